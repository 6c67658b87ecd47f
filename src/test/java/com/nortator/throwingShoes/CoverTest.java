/*
 * Drives the running game through the Harness helpers, tapping and dragging on the cover and
 * checking its state, the sound flags, the level and help pages, the achievement list and what a
 * saved game restores. The game and its cover are fetched once, after a save record is written and
 * the program started. Before each test the cover is shown again, sound is turned on and the data0
 * save is deleted, so each test starts on the cover with no saved game.
 */
package com.nortator.throwingShoes;

import static com.nortator.throwingShoes.Harness.*;
import static org.junit.Assert.*;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.nortator.throwingShoes.hero.Hero;
import com.nortator.throwingShoes.map.Achievement;
import com.nortator.throwingShoes.map.EnemyHandler;
import com.nortator.throwingShoes.map.Map;

import framework.Global;
import framework.SimpleGame;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Start, the cover's buttons, level select, new game / continue, help, achievements. */
public class CoverTest {
	static Game game;
	static Cover c;

	@BeforeClass
	public static void start() throws Exception {
		// Byte 3 set to 1 is what makes achievement 3 read as earned in startOpensCover and show
		// image 41 in achievements.
		byte[] record = new byte[18]; // 16 achievements, levels 2 and 3
		record[3] = 1;
		save("data").getParentFile().mkdirs();
		Files.write(save("data").toPath(), record);
		// The record is written first because the game reads it while starting.
		Harness.start();
		game = Main.instance.game;
		c = game.cover;
	}

	@Before
	public void cover() {
		toCover();
		Global.enableSound = true;
		save("data0").delete();
	}

	static void tapArea(int i) {
		tap(c.coverArea[i], 0, 0);
	}

	@Test
	public void startOpensCover() {
		assertEquals(480, Gdx.graphics.getWidth());
		assertEquals(800, Gdx.graphics.getHeight());
		assertSame(c, game.currSubSys);
		assertEquals(Cover.COVER, c.state);
		assertEquals(6, c.coverArea.length);
		for (int i = 0; i < 6; i++)
			assertEquals(Math.max(0, 2 * i - 1), c.cover[i].currActionId);
		assertNotNull(c.name.region);
		assertNotNull(Map.Font);
		for (Sound s : SoundPlayer.snds)
			assertNotNull(s);
		assertTrue(Achievement.getAchievementBoolean(3)); // read from game/data at start
		await("cover music", 30, () -> MusicPlayer.musics[0].isPlaying());
		await("button animation", 60, () -> c.cover[1].currentFrameID == 1);
		run(() -> game.setCurrSys(c, SimpleGame.CHANGE_BLOCK, false, false, false));
		frames(30); // the block transition takes 20 frames, then the cover's logic runs again
		// currLast is sampled across one frame; a change shows the cover's animation runs again
		// after the switch.
		int t = on(() -> c.cover[0].currLast);
		frames(1);
		assertNotEquals(t, (int) on(() -> c.cover[0].currLast));
	}

	@Test
	public void coverButtons() {
		tapArea(1); // about and more games: empty desktop hooks
		tapArea(4);
		assertEquals(Cover.COVER, coverState());
		drag(c.coverArea[0].x + 5, c.coverArea[0].y + 5, c.coverArea[3].x + 5, c.coverArea[3].y + 5);
		assertEquals(Cover.COVER, coverState()); // released in another button
		// Area 5 toggles sound and the cover music together, so two taps restore the starting
		// state.
		tapArea(5);
		assertFalse(Global.enableSound);
		assertFalse(on(() -> MusicPlayer.musics[0].isPlaying()));
		tapArea(5);
		assertTrue(Global.enableSound);
		assertTrue(on(() -> MusicPlayer.musics[0].isPlaying()));
		tapArea(2);
		assertEquals(Cover.ACHIEVEMENT, coverState());
		toCover();
		tapArea(3);
		assertEquals(Cover.HELP, coverState());
		toCover();
		tapArea(0);
		assertEquals(Cover.LEVEL, coverState());
	}

	@Test
	public void levelSelect() {
		Cover.isOpen[1] = Cover.isOpen[2] = false;
		tapArea(0);
		assertEquals(0, c.level);
		int y = (int) c.xuanguanArea[1].y - 20; // clear of the enter and return buttons
		int[] pages = { 1, 2, 0 };
		for (int p : pages) {
			// Each 100-pixel leftward drag turns one page, from 2 wrapping back to 0.
			drag(400, y, 300, y);
			assertEquals(p, c.level);
			if (p > 0) {
				tap(c.xuanguanArea[1], 0, 0); // locked: stays
				assertEquals(Cover.LEVEL, coverState());
			}
		}
		// A rightward drag from page 0 wraps back to page 2.
		drag(300, y, 400, y);
		assertEquals(2, c.level);
		drag(340, y, 300, y); // 40 px: no turn
		assertEquals(2, c.level);
		Cover.isOpen[2] = true;
		// With level 2 open, entering starts the map on level 2 at wave 0.
		tap(c.xuanguanArea[1], 0, 0);
		assertSame(game.throwingShoesMap, game.currSubSys);
		assertEquals(2, EnemyHandler.level);
		assertEquals(0, ConstData.wave[2]);
		toCover();
		tapArea(0);
		// Area 2 of the level select leads back to the cover.
		tap(c.xuanguanArea[2], 0, 0);
		assertEquals(Cover.COVER, coverState());
		Cover.isOpen[2] = false;
	}

	@Test
	public void newGameOrContinue() throws Exception {
		// Six ints in the order wave, HP, MP, score, scoreMax[0] and money, which continue
		// restores one for one; a new game resets wave, HP, MP and score to 0, 100, 1000, 0 and
		// keeps money at 555.
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(save("data0")))) {
			for (int v : new int[] { 5, 77, 333, 1234, 2000, 555 })
				o.writeInt(v);
		}
		tapArea(0);
		tap(c.xuanguanArea[1], 0, 0);
		// With a save present, the enter button first opens a second choice instead of starting
		// the map.
		assertTrue(c.isSecond);
		assertSame(c, game.currSubSys);
		tap(c.xuanguanAreaSecond[1], 0, 0); // continue
		assertSame(game.throwingShoesMap, game.currSubSys);
		assertArrayEquals(new int[] { 5, 77, 333, 1234, 2000, 555 }, on(() -> new int[] { ConstData.wave[0],
				Hero.getHP(), Hero.getMP(), Hero.getScore(), ConstData.scoreMax[0], Hero.getMoney() }));
		toCover();
		tapArea(0);
		tap(c.xuanguanArea[1], 0, 0);
		tap(c.xuanguanAreaSecond[0], 0, 0); // new game
		assertSame(game.throwingShoesMap, game.currSubSys);
		assertArrayEquals(new int[] { 0, 100, 1000, 0, 555 },
				on(() -> new int[] { ConstData.wave[0], Hero.getHP(), Hero.getMP(), Hero.getScore(), Hero.getMoney() }));
	}

	@Test
	public void help() {
		tapArea(3);
		assertEquals(0, c.helpIndex);
		for (int p : new int[] { 1, 2, 0 }) {
			drag(400, 400, 300, 400);
			assertEquals(p, c.helpIndex);
		}
		assertArrayEquals(new int[] { -480, 0, 480 }, c.helpX);
		// A rightward drag moves each page's x by 480, the one pushed past 480 wrapping to -480.
		drag(300, 400, 400, 400);
		assertEquals(2, c.helpIndex);
		assertArrayEquals(new int[] { 0, 480, -480 }, c.helpX);
		tap(240, c.helpButton[0].getHeight() / 2f);
		assertEquals(Cover.COVER, coverState());
	}

	@Test
	public void achievements() {
		tapArea(2);
		assertEquals(Cover.ACHIEVEMENT, coverState());
		assertEquals(16, c.achievementImg.length);
		assertEquals("41", c.achievementImg[3].atlasRegion.name); // earned (from the record)
		assertEquals("10", c.achievementImg[0].atlasRegion.name); // locked
		int a0 = (int) c.achievementArea[0].y;
		float x = c.achievementArea[2].x + 5, top = c.achievementArea[2].y + 5;
		float bottom = top + c.achievementArea[2].height - 10, d = bottom - top;
		// Each upward drag of d pixels scrolls the list up by d; the third drag passes the end and
		// the list clamps with entry 15 at a0 + 320.
		drag(x, bottom, x, top, 1);
		assertEquals(a0 - d, c.achievementY[0], 1);
		drag(x, bottom, x, top, 1);
		drag(x, bottom, x, top, 1); // past the end: snaps to the last entries
		assertEquals(a0 + 320, c.achievementY[15]);
		// Dragging down scrolls back by d, and past the start the first entry returns to a0.
		drag(x, top, x, bottom, 1);
		assertEquals(a0 + 320 + d, c.achievementY[15], 1);
		drag(x, top, x, bottom, 1);
		drag(x, top, x, bottom, 1); // past the start: snaps back
		assertEquals(a0, c.achievementY[0]);
		tap(c.achievementArea[1], 0, 0);
		assertEquals(Cover.COVER, coverState());
	}
}
