/*
 * Builds a scene2d Window styled with a bitmap font loaded by name from Sys.fontRoot and a
 * 10-by-10 corner of xiezi.png as its background, then sizes and centers it on the current screen.
 */
package com.nortator.throwingShoes;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import framework.Sys;

public class Dialog {
	Window dialog;
	BitmapFont bf;
	Stack stage;
	boolean hasdialog;

	public Dialog(String font) {
		bf = new BitmapFont(CatFileReader.read(Sys.fontRoot + font + ".fnt"),
				CatFileReader.read(Sys.fontRoot + font + ".png"), false);
		TextureRegion t = new TextureRegion(new Texture(
				Gdx.files.internal("xiezi.png")), 10, 10);
		dialog = new Window("dialog", new Window.WindowStyle(bf, new Color(),
				new NinePatchDrawable(new NinePatch(t))));
		// Both sides scale by screen width over 800, which keeps a 2:1 ratio: on a 1600-wide
		// screen the window is 1228.8 by 614.4, and the next two lines center it.
		dialog.setWidth(614.4f * Gdx.graphics.getWidth() / 800);
		dialog.setHeight(307.2f * Gdx.graphics.getWidth() / 800);
		dialog.setX((Gdx.graphics.getWidth() - dialog.getWidth()) / 2);
		dialog.setY((Gdx.graphics.getHeight() - dialog.getHeight()) / 2);
	}



	public boolean keyDown(int keycode) {
		return false;
	}
}
