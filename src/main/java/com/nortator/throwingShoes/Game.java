/*
 * Configures the game when the class first loads: registers the music and sound files, sets both
 * volumes to full, builds the shared map font and calls the data object's readAchievement. When
 * loading finishes it builds the map and the cover, then makes the cover current.
 */
package com.nortator.throwingShoes;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nortator.throwingShoes.map.Map;

import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;

public class Game extends SimpleGame {
	
	public static Game instance;
	static {
		MusicPlayer.init(new String[] {
				Sys.soundRoot + "main.mp3", Sys.soundRoot + "bg.mp3",  }, new boolean[] {
				true, true });
		SoundPlayer.init(new String[] {
				Sys.soundRoot + "achi.ogg", Sys.soundRoot + "button.ogg",
				Sys.soundRoot + "crystal.ogg", Sys.soundRoot + "dazhao.ogg",
				Sys.soundRoot + "death.mp3", Sys.soundRoot + "explode.mp3",
				Sys.soundRoot + "fail.ogg", Sys.soundRoot + "froze.ogg",
				Sys.soundRoot + "hit.mp3", Sys.soundRoot + "icebreak.ogg",
				Sys.soundRoot + "laugh.ogg", Sys.soundRoot + "shoes.ogg",
				Sys.soundRoot + "unlock.ogg", Sys.soundRoot + "witch.ogg", });
		MusicPlayer.setMusicVolume(1f); 
		SoundPlayer.setSoundVolume(1f);
		// Linear filtering smooths the font glyphs when they are drawn scaled.
		TextureRegion font=new TextureRegion(new Texture(Sys.fontRoot+"font.png"));
		font.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Map.Font=new BitmapFont(Gdx.files.internal(Sys.fontRoot+"font.fnt"), font,
				false);
		// Depends on Main.instance being set, which Main's constructor does before create() builds
		// a Game.
		Main.instance.data.readAchievement();
	}
	public Game()
	{
		instance=this;
	}
	public void onLoadFinish() {
		// The superclass step runs first, and the map is built before the cover that is then made
		// current.
		super.onLoadFinish();
		throwingShoesMap=new Map(this);
		cover = new Cover(this);
		setCurrSys(cover, -1, true, true, false);
	}
	public static Playerr loadRes;
}
