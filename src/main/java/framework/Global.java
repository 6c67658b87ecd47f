/*
 * Holds the input, pointer and screen state shared across the game as static fields, plus the
 * helpers that read it. Raw key codes arrive as character codes for keypad keys and negative
 * numbers for directions, fire and the two soft keys. standardKey filters them, BaseGame writes
 * the result into keyState, and the Up, Down, Fire and similar tests read keyState back.
 * setScreenResolution must run before setDevSize, because the scale factors divide by the current
 * scrWidth and scrHeight.
 */
package framework;

import framework.map.sprite.Role;

public class Global extends Sys
{
	/**
	 * Keypad keys use their character codes, so KEY_NUM0 is 48 and KEY_STAR is 42; the negative
	 * codes below cannot collide with them.
	 */
	public static final int KEY_NUM0 = '0';
	public static final int KEY_NUM1 = '1';
	public static final int KEY_NUM2 = '2';
	public static final int KEY_NUM3 = '3';
	public static final int KEY_NUM4 = '4';
	public static final int KEY_NUM5 = '5';
	public static final int KEY_NUM6 = '6';
	public static final int KEY_NUM7 = '7';
	public static final int KEY_NUM8 = '8';
	public static final int KEY_NUM9 = '9';
	public static final int KEY_STAR = '*';
	public static final int KEY_POUND = '#';
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_FIRE = -5;
	public static final int KEY_CMDLEFT = -6;
	public static final int KEY_CMDRIGHT = -7;
	public static final int ORG_KEY_NUM0 = '0';
	public static final int ORG_KEY_NUM1 = '1';
	public static final int ORG_KEY_NUM2 = '2';
	public static final int ORG_KEY_NUM3 = '3';
	public static final int ORG_KEY_NUM4 = '4';
	public static final int ORG_KEY_NUM5 = '5';
	public static final int ORG_KEY_NUM6 = '6';
	public static final int ORG_KEY_NUM7 = '7';
	public static final int ORG_KEY_NUM8 = '8';
	public static final int ORG_KEY_NUM9 = '9';
	public static final int ORG_KEY_STAR = '*';
	public static final int ORG_KEY_POUND = '#';
	public static final int ORG_KEY_UP = -1;
	public static final int ORG_KEY_DOWN = -2;
	public static final int ORG_KEY_LEFT = -3;
	public static final int ORG_KEY_RIGHT = -4;
	public static final int ORG_KEY_FIRE = -5;
	public static final int ORG_KEY_CMDLEFT = -6;
	public static final int ORG_KEY_CMDRIGHT = -7;
	public static boolean pointerPressed;
	/**
	 * Last standard key pressed, or the newest one still held after a release; 0 when the last
	 * press was an unsupported key.
	 */
	public static int keyState;
	/**
	 * Position where the current touch began, as BaseGame receives it; -1 until the first press.
	 */
	public static float pressX = -1;
	public static float pressY = -1;
	public static float currX = -1;
	public static float currY = -1;
	public static float lastX = -1;
	public static float lastY = -1;
	public static float HUDpressX = -1;
	public static float HUDpressY = -1;
	public static float HUDcurrX = -1;
	public static float HUDcurrY = -1;
	public static float HUDlastX = -1;
	public static float HUDlastY = -1;
	public static boolean dragged;
	public static int DEV_WIDTH;
	public static int DEV_HEIGHT;
	public static float SCALE_WIDTH;
	public static float SCALE_HEIGHT;
	public static int scrWidth = 480;
	public static int scrHeight = 800;
	public static int HUDWidth = 480;
	public static int HUDHeight = 800;
	/**
	 * Derived from the default 480 by 800 size; setScreenResolution recomputes them, so a width of
	 * 720 gives 360.
	 */
	public static int halfScrW = scrWidth >> 1;
	public static int halfScrH = scrHeight >> 1;
	public static boolean needBoldFont;
	public static boolean needItalicFont;
	public static boolean enableSound = true;
	public static String rmsPath = "/sdcard/SampleStudio/";
	public static String rmsName = "defendhome";
	public static Role walkHero;
	public static long last_timer = 0;
	public static short disp_frame_count = 0;
	public static short frame_count = 0;

	public static void setFrameDuration(int frame_dur)
	{
		Sys.FRAME_PER_MM = frame_dur;
	}
	
	// Returns the key code if it is a supported key, otherwise 0
	public static int standardKey(int key)
	{
		switch (key)
		{
			case KEY_NUM0:
			case KEY_NUM1:
			case KEY_NUM2:
			case KEY_NUM3:
			case KEY_NUM4:
			case KEY_NUM5:
			case KEY_NUM6:
			case KEY_NUM7:
			case KEY_NUM8:
			case KEY_NUM9:
			case KEY_STAR:
			case KEY_POUND:
			case KEY_UP:
			case KEY_RIGHT:
			case KEY_DOWN:
			case KEY_LEFT:
			case KEY_FIRE:
			case KEY_CMDLEFT:
			case KEY_CMDRIGHT:
				return key;
		}
		return 0;
	}

	/**
	 * Keypad 2 doubles as up, as 8, 4, 6 and 5 do below for down, left, right and fire; each test
	 * compares the single keyState value, so two keys held together never both read true.
	 */
	public static final boolean Up()
	{
		return keyState == KEY_UP || keyState == KEY_NUM2;
	}

	public static final boolean Down()
	{
		return keyState == KEY_DOWN || keyState == KEY_NUM8;
	}

	public static final boolean Left()
	{
		return keyState == KEY_LEFT || keyState == KEY_NUM4;
	}

	public static final boolean Right()
	{
		return keyState == KEY_RIGHT || keyState == KEY_NUM6;
	}

	public static final boolean Fire()
	{
		return keyState == KEY_FIRE || keyState == KEY_NUM5;
	}

	public static final boolean Confirm()
	{
		// Unlike Fire, this also accepts the left soft key.
		return keyState == KEY_FIRE || keyState == KEY_NUM5 ||keyState == KEY_CMDLEFT;
	}
	public static final boolean LeftCmd()
	{
		return keyState == KEY_CMDLEFT;
	}

	public static final boolean Cancel()
	{
		return keyState == KEY_CMDRIGHT;
	}

	public static final boolean Star()
	{
		return keyState == KEY_STAR;
	}

	public static final boolean Pound()
	{
		return keyState == KEY_POUND;
	}

	/**
	 * True whenever keyState holds a supported key, including a released one kept by
	 * restoreKeyState.
	 */
	public static final boolean AnyKey()
	{
		return keyState != 0;
	}

	public static void setScreenResolution(int Width, int Height)
	{
		Global.scrWidth = Width;
		Global.scrHeight = Height;
		Global.halfScrW = Global.scrWidth >> 1;
		Global.halfScrH = Global.scrHeight >> 1;
	}
	
	public static void setDevSize(int Width, int Height)
	{
		Global.DEV_WIDTH = Width;
		Global.DEV_HEIGHT = Height;
		// Ratio of device pixels to logical pixels: a 720 by 1280 device on the default 480 by 800
		// screen gives 1.5 and 1.6.
		Global.SCALE_WIDTH = ((float) Global.DEV_WIDTH) / Global.scrWidth;
		Global.SCALE_HEIGHT = ((float) Global.DEV_HEIGHT) / Global.scrHeight;
	}
}
