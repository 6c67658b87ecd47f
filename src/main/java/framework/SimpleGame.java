/*
 * Runs the game as one active subsystem at a time, with an animated black transition between them.
 * Each frame, render clears to black, lets currSubSys paint, then draws the transition overlay.
 * The overlay advances its own counter and ends the transition when done. logic reaches currSubSys
 * only while the game is unpaused and no transition runs. setCurrSys swaps subsystems, optionally
 * clearing the old one and initialising the new one, before starting a transition. Pointer events
 * update Global and reach currSubSys only when Tool.assetManager.update() returns true.
 */
package framework;

import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.map.Map;

import framework.map.MapManager;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SimpleGame extends BaseGame
{
	/**
	 * Transition kinds: shrinking black squares, a black disc that opens sector by sector, and one
	 * that closes sector by sector.
	 */
	public static final int CHANGE_BLOCK = 0;
	public static final int CHANGE_ROLL_SUB = 1;
	public static final int CHANGE_ROLL_ADD = 100;
	/**
	 * Assigned by the constructor, so it refers to the most recently created game.
	 */
	public static SimpleGame instance = null;

	public Vector subSys = new Vector();
	/**
	 * Starts as a subsystem that ignores every call, so frames and input before the first
	 * setCurrSys do nothing.
	 */
	public SubSys currSubSys = new NullSystem();
	public SubSys lastSubSys;
	public Cover  cover;
	public Map throwingShoesMap;
	public MapManager mm;

	private Platform platform;
	private boolean paused;
	private int blockCounter;
	private int rollCounter;
	public int currX;
	public int currY;
	public int currX2 = Global.scrWidth;
	public int currY2 = Global.scrHeight;
	public int x;
	public int y;
	public int x2 = Global.scrWidth;
	public int y2 = Global.scrHeight;
	public int changeState;
	private boolean changingScene;

	public SimpleGame()
	{
		instance = this;
		mm  = new MapManager(this);
		onLoadFinish();
	}

	public void onLoadFinish()
	{
		subSys.addElement(cover);
		subSys.addElement(mm);
	}

	public void addSubSys(SubSys sub)
	{
		subSys.addElement(sub);
	}

	public void render(Graphics g)
	{
		g.setColor2D(0xff000000);
		g.fillRect(0,0,Global.scrWidth, Global.scrHeight);
		
		currSubSys.paint(g);
		// A running transition draws over the subsystem and ends itself, which lets logic run again.
		if (changingScene)
			renderScene(g);
	}
	
	public void resetRect()
	{
		x2 = currX2 = Global.scrWidth;
		y2 = currY2 = Global.scrHeight;
		x = currX = y = currY = 0;
	}

	/**
	 * The old subsystem is cleared before the new one is initialised; a chg_state of -1 skips the
	 * transition and cancels one already running.
	 */
	public void setCurrSys(SubSys subsys, int chg_state, boolean clsMem, boolean init, boolean canMute)
	{
		if (Sys.ENABLE_LOG)
			System.out.print("====SimpleGame.setGameState from" + currSubSys + " ");
		lastSubSys = currSubSys;
		currSubSys = subsys;
		if (Sys.ENABLE_LOG)
			System.out.println("====to " + currSubSys);

		if (clsMem)
		{
			if (Sys.ENABLE_LOG)
				System.out.println("====" + lastSubSys + " clear");
			lastSubSys.clear();
		}

		if (init)
		{
			if (Sys.ENABLE_LOG)
				System.out.println("====" + currSubSys + " init");
			currSubSys.init();
		}

		if (chg_state != -1)
		{
			setChangeScene(chg_state);
		}
		else
		{
			changingScene = false;
		}
	}

	private void setChangeScene(int state)
	{
		changeState = state;
		switch (state)
		{
		case CHANGE_BLOCK:
			// Matches the 40 pixel grid cell, so the first frame, drawn at 38, covers almost the
			// whole screen.
			blockCounter = 40;
			break;
		case CHANGE_ROLL_SUB:
			// Five sectors of 72 degrees make the full circle.
			rollCounter = 72;
			break;
		case CHANGE_ROLL_ADD:
			rollCounter = 0;
			break;
		}
		changingScene = true;
	}

	// Draws the scene transition effect for the current changeState
	private void renderScene(Graphics g)
	{
		switch (changeState)
		{
		case CHANGE_BLOCK:
		    //the bigger the faster
			if (blockCounter > 0)
				blockCounter -= 2;
			else
				changingScene = false;

			g.setColor2D(0xff000000);
			// The extra column and row cover any remainder when the size is not a multiple of 40;
			// at 480 by 800 this draws 13 by 21 squares.
			for (int i = 0; i < (Global.scrWidth / 40) + 1; i++)
			{
				for (int j = 0; j < (Global.scrHeight / 40) + 1; j++)
				{
					// Each square is centred in its cell: at blockCounter 30 it is offset by 5
					// pixels and 30 pixels wide.
					g.fillRect(i * 40 + ((40 - blockCounter) >> 1), j * 40 + ((40 - blockCounter) >> 1), blockCounter, blockCounter);
				}
			}
			break;
		case CHANGE_ROLL_SUB:
			//the less the faster
			if (rollCounter > 0)
				rollCounter -= 3;

			else
				changingScene = false;

			g.setColor2D(0xff000000);

			// Centres a 640 pixel circle on the screen; at 480 wide, left is -80.
			int left = (Global.scrWidth - 640) >> 1;
			int top = (Global.scrHeight - 640) >> 1;
			for (int i = 0; i < 5; i++)
			{
				// Each of the five sectors keeps a black arc ending at 162 + i*72 degrees,
				// shrinking from 72 degrees to 0 over 24 frames as the counter falls by 3.
				g.fillArc(left, top, 640, 640, 90 + 72 - rollCounter + i * 72, rollCounter);
			}
			break;
		case CHANGE_ROLL_ADD:
			if (rollCounter < 72)
				rollCounter += 3;

			else
				changingScene = false;

			g.setColor2D(0xff000000);

			left = (Global.scrWidth - 640) >> 1;
			top = (Global.scrHeight - 640) >> 1;
			for (int i = 0; i < 5; i++)
			{
				// Arcs start at 90 + i*72 degrees and grow by 3 degrees a frame until, at 72, the
				// five arcs close the full circle.
				g.fillArc(left, top, 640, 640, 90 + i * 72, rollCounter);
			}
			break;
		}
	}

	public void logic()
	{
		if (!isPaused())
			checkLogic();
	}

	public void checkLogic()
	{
		if(!changingScene)
		    currSubSys.logic();
	}

	public void stop()
	{
		// Needs setPlatform to have been called first, because platform is used here without a
		// check.
		platform.exit();
	}

	public void setPlatform(Platform platform)
	{
		this.platform = platform;
	}

	public void repaint()
	{
		// Before setPlatform has supplied a platform this does nothing.
		if (this.platform != null)
		{
			platform.repaint();
			platform.serviceRepaints();
		}
	}

	/**
	 * The flag only stops logic; render keeps drawing the current subsystem while paused.
	 */
	public void pause()
	{
		currSubSys.pause();
		paused = true;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void resume()
	{
		currSubSys.resume();
		paused = false;
	}

	public void clear()
	{

	}

	public void init()
	{

	}

	public void pointerPressed(float x, float y, int id)
	{
		// When update() returns false both Global and the subsystem are skipped, so that touch is
		// dropped rather than stored.
		if (Tool.assetManager.update())
		{
			super.pointerPressed(x, y, id);
			currSubSys.pointerPressed(x, y, id);
		}
	}

	public void pointerReleased(float x, float y, int id)
	{
		if (Tool.assetManager.update())
		{
			super.pointerReleased(x, y, id);
			currSubSys.pointerReleased(x, y, id);
		}
	}

	public void pointerDragged(float x, float y, int id)
	{
		if (Tool.assetManager.update())
		{
			super.pointerDragged(x, y, id);
			currSubSys.pointerDragged(x, y, id);
		}
	}

	public void keyPressed(int keyCode)
	{
		// Keys are recorded only in the shared state kept by BaseGame; currSubSys.keyDown is not
		// called here.
		super.keyPressed(keyCode);
	}
}
