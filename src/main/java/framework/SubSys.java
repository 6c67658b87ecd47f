/*
 * Contract for one game mode that SimpleGame can make current: init and clear bracket its active
 * period, logic and paint run each frame, and pointer, HUD pointer, key and zoom callbacks deliver
 * input. Through Saveable it also loads from a DataInputStream and saves to a DataBase.
 */
package framework;

import framework.storage.Saveable;

import javax.microedition.lcdui.Graphics;

public interface SubSys extends Saveable
{
	public abstract void init();

	public abstract void clear();

	public abstract void logic();

	public abstract void paint(Graphics g);

	public abstract void paintHUD(Graphics g);

	public abstract void keyDown(int keyCode);

	public abstract void keyUp(int keyCode);

	public abstract void keyTyped(char character);

	public abstract void GestureZoom(float initialDistance, float distance);

	public abstract void pointerPressed(float x, float y, int id);

	public abstract void pointerReleased(float x, float y, int id);

	public abstract void pointerDragged(float x, float y, int id);

	public abstract void HUDPointerPressed(float x, float y, int id);

	public abstract void HUDPointerReleased(float x, float y, int id);

	public abstract void HUDPointerDragged(float x, float y, int id);

	public abstract void pause();

	public abstract void resume();
}
