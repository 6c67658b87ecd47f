/*
 * Contract between the hosting platform and the game: it is given the platform through
 * setPlatform, steps with logic, draws with paint, receives raw key codes and pointer events, and
 * is paused, resumed and stopped through the remaining methods.
 */
package framework;

import javax.microedition.lcdui.Graphics;

public interface Engine
{
	public abstract void setPlatform(Platform platform);

	public abstract boolean isPaused();

	public abstract void logic();

	public abstract void paint(Graphics g);

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public abstract void repaint();

	public abstract void clear();

	public abstract void init();

	public abstract void keyPressed(int keyCode);

	public abstract void keyReleased(int keyCode);

	public abstract void pointerPressed(float x, float y, int id);

	public abstract void pointerReleased(float x, float y, int id);

	public abstract void pointerDragged(float x, float y, int id);

}
