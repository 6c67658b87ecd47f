/*
 * Turns raw key and pointer events into shared input state. A key press is filtered by
 * Global.standardKey and kept in a press-ordered list of held keys. It is also written to
 * Global.keyState and added to the curKeyCode bit mask. A release clears its bit and list entry,
 * then points keyState back at the newest key still held. Pointer and HUD pointer callbacks write
 * coordinates into Global, with -1 for no active touch, and paint hands drawing to the subclass's
 * render.
 */
package framework;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BaseGame implements Engine
{
	/**
	 * Each key owns one distinct bit so held keys combine in curKeyCode; KEY_NULL is the bit for
	 * any code convertKey does not recognise.
	 */
	public static final int KEY_NULL = 0x80000;
	public static final int KEY_SOFT_RIGHT = 0x20000;
	public static final int KEY_SOFT_LEFT = 0x40000;
	public static final int KEY_0 = 0x1;
	public static final int KEY_1 = 0x2;
	public static final int KEY_2 = 0x4;
	public static final int KEY_3 = 0x8;
	public static final int KEY_4 = 0x10;
	public static final int KEY_5 = 0x20;
	public static final int KEY_6 = 0x40;
	public static final int KEY_7 = 0x80;
	public static final int KEY_8 = 0x100;
	public static final int KEY_9 = 0x200;
	public static final int KEY_STAR = 0x400;
	public static final int KEY_POUND = 0x800;
	public static final int KEY_UP = 0x1000;
	public static final int KEY_DOWN = 0x2000;
	public static final int KEY_LEFT = 0x4000;
	public static final int KEY_RIGHT = 0x8000;
	public static final int KEY_FIRE = 0x10000;
	public static int curKeyCode = 0;
	public static boolean keyPressed;
	/**
	 * Boxed standard key codes in press order, without duplicates; the last element is the newest
	 * key still down.
	 */
	static Vector heldKeys = new Vector();

	public BaseGame()
	{

	}

	public void paint(Graphics g)
	{
		render(g);
	}

	public abstract void  render(Graphics g);
	/**
	 * Maps a standard key code to its bit, for example Global.KEY_UP (-1) gives 0x1000; an
	 * unsupported key, which standardKey turns into 0, falls through to KEY_NULL.
	 */
	protected int convertKey(int keycode)
	{
		switch (keycode)
		{
			case Global.KEY_FIRE:
				return KEY_FIRE;
			case Global.KEY_RIGHT:
				return KEY_RIGHT;
			case Global.KEY_LEFT:
				return KEY_LEFT;
			case Global.KEY_DOWN:
				return KEY_DOWN;
			case Global.KEY_UP:
				return KEY_UP;
			case Global.KEY_CMDLEFT:
				return KEY_SOFT_LEFT;
			case Global.KEY_CMDRIGHT:
				return KEY_SOFT_RIGHT;
			case Global.KEY_NUM0:
				return KEY_0;
			case Global.KEY_NUM1:
				return KEY_1;
			case Global.KEY_NUM2:
				return KEY_2;
			case Global.KEY_NUM3:
				return KEY_3;
			case Global.KEY_NUM4:
				return KEY_4;
			case Global.KEY_NUM5:
				return KEY_5;
			case Global.KEY_NUM6:
				return KEY_6;
			case Global.KEY_NUM7:
				return KEY_7;
			case Global.KEY_NUM8:
				return KEY_8;
			case Global.KEY_NUM9:
				return KEY_9;
			case Global.KEY_STAR:
				return KEY_STAR;
			case Global.KEY_POUND:
				return KEY_POUND;
		}
		return KEY_NULL;
	}

	public void keyPressed(int keyCode)
	{
		int keycode = Global.standardKey(keyCode);
		keyPressed = true;
		Integer ki = new Integer(keycode);
		if (!heldKeys.contains(ki))
		{
			heldKeys.addElement(ki);
		}
		Global.keyState = keycode;
		// OR keeps the bits of keys already held, so holding UP and FIRE gives 0x11000.
		curKeyCode |= convertKey(keycode);
	}

	public void keyReleased(int keyCode)
	{
		int keycode = Global.standardKey(keyCode);
		// Only this key's bit is cleared: releasing UP from 0x11000 leaves 0x10000.
		curKeyCode &= ~convertKey(keycode);
		heldKeys.removeElement(new Integer(keycode));

		restoreKeyState();

	}

	public void restoreKeyState()
	{
		// When the list is empty nothing changes, so keyState still reads as the released key
		// until another press.
		if (!heldKeys.isEmpty())
		{
			Integer ki = (Integer) heldKeys.lastElement();
			Global.keyState = ki.intValue();
		}
	}

	public void pointerPressed(float x, float y, int id)
	{
		Global.pressX = x;
		Global.pressY = y;
		Global.currX = x;
		Global.currY = y;
		Global.dragged = false;
		Global.pointerPressed = true;
	}

	public void pointerReleased(float x, float y, int id)
	{
		// pressX and pressY are left alone, so the start point of the finished touch stays
		// readable after release.
		Global.currX = -1;
		Global.currY = -1;
		Global.pointerPressed = false;
	}

	public void pointerDragged(float x, float y, int id)
	{
		// The old position is saved before it is overwritten, so currX minus lastX is the movement
		// of this one drag step.
		Global.lastX = Global.currX;
		Global.lastY = Global.currY;
		Global.currX = x;
		Global.currY = y;
		Global.dragged = true;
	}


	public void HUDPointerPressed(float x, float y, int id)
	{
		Global.HUDpressX = x;
		Global.HUDpressY = y;
		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}

	public void HUDPointerReleased(float x, float y, int id)
	{
		Global.HUDcurrX = -1;
		Global.HUDcurrY = -1;
	}

	public void HUDPointerDragged(float x, float y, int id)
	{
		Global.HUDlastX = Global.HUDcurrX;
		Global.HUDlastY = Global.HUDcurrY;
		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}
}
