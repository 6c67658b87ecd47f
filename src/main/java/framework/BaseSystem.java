/*
 * Implements every SubSys method as an empty body, so a subsystem can extend it and override only
 * the callbacks it needs.
 */
package framework;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class BaseSystem implements SubSys{

	@Override
	public void paintHUD(Graphics g) {
		
	}

	@Override
	public void keyDown(int keyCode) {
		
	}

	@Override
	public void keyUp(int keyCode) {
		
	}

	@Override
	public void keyTyped(char character) {
		
	}

	@Override
	public void logic() {
		
	}

	@Override
	public void paint(Graphics g) {
		
	}

	@Override
	public void init() {
		
	}

	@Override
	public void clear() {
		
	}

	/**
	 * Reads nothing from the stream, so a subclass whose save writes data must override this to
	 * read the same fields in the same order.
	 */
	@Override
	public void load(DataInputStream in) throws IOException {
		
	}

	@Override
	public void save(DataBase dataBase) {
		
	}

	@Override
	public void GestureZoom(float initialDistance, float distance) {
		
	}

	/**
	 * SimpleGame.pause and resume call these on the current subsystem before changing the paused
	 * flag.
	 */
	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pointerDragged(float x, float y, int id) {
		
	}

	@Override
	public void pointerPressed(float x, float y, int id) {
		
	}

	@Override
	public void pointerReleased(float x, float y, int id) {
		
	}

	@Override
	public void HUDPointerDragged(float x, float y, int id) {
		
	}

	@Override
	public void HUDPointerPressed(float x, float y, int id) {
		
	}

	@Override
	public void HUDPointerReleased(float x, float y, int id) {
		
	}

}
