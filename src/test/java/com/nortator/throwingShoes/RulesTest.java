/*
 * Checks game rules that need no window: Tool's hit tests and string helpers, Playerr's collision
 * by area type and scale, Hero's clamps on HP, MP and money, and the save and read of
 * GhostBlowsLightData. Hero, ConstData, Achievement and Cover keep their values in statics shared
 * across the JVM, so a test that widens a limit puts it back. The save test touches Harness.HOME
 * before anything else, so files land in the temporary home.
 */
package com.nortator.throwingShoes;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.nortator.throwingShoes.android.GhostBlowsLightData;
import com.nortator.throwingShoes.hero.Hero;
import com.nortator.throwingShoes.map.Achievement;

import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.Rectangle;
import framework.util.Tool;

import org.junit.Test;

/** Rules without a window: hit tests, Hero clamps, the save round trip. */
public class RulesTest {

	/**
	 * Wraps a single box of the given type in an array, since the hit tests and collision checks
	 * take arrays of areas.
	 */
	static CollisionArea[] area(int type, float x, float y, float w, float h) {
		CollisionArea a = new CollisionArea();
		a.type = type;
		a.x = x;
		a.y = y;
		a.width = w;
		a.height = h;
		return new CollisionArea[] { a };
	}

	@Test
	public void insideAndIntersects() {
		Rectangle r = new Rectangle(10, 20, 30, 40); // buttons: [x, x+w) x [y, y+h)
		assertTrue(Tool.inside(10, 20, r));
		assertTrue(Tool.inside(39.9f, 59.9f, r));
		// x = 40 is r.x + r.width, the first column outside, just as y = 60 on the next line is
		// the first row outside.
		assertFalse(Tool.inside(40, 30, r));
		assertFalse(Tool.inside(20, 60, r));
		assertFalse(Tool.inside(9.9f, 30, r));
		// With width 0 the range [10, 10) is empty, so not even the corner hits.
		assertFalse(Tool.inside(10, 20, new Rectangle(10, 20, 0, 40)));
		// Map's HUD areas are relative to the screen centre (240, 400), edges included
		CollisionArea[] hud = area(0, -20, -10, 40, 20);
		// The box spans -20..20 by -10..10 about (240, 400), so 220..260 and 390..410 hit at both
		// ends, while 261 and 389 lie one step outside.
		assertTrue(Tool.inside(220, 390, hud, 0));
		assertTrue(Tool.inside(260, 410, hud, 0));
		assertFalse(Tool.inside(261, 400, hud, 0));
		assertFalse(Tool.inside(240, 389, hud, 0));
		// touching edges intersect
		assertTrue(Tool.intersects(0f, 0, 10, 10, 10, 0, 10, 10));
		// A gap of half a pixel, on either axis, is enough to separate the boxes.
		assertFalse(Tool.intersects(0f, 0, 10, 10, 10.5f, 0, 10, 10));
		assertFalse(Tool.intersects(0f, 0, 10, 10, 0, -10.5f, 10, 10));
	}

	@Test
	public void stringsAndAngles() {
		assertEquals("a-b-c", Tool.replaceAll("a b c", " ", "-"));
		// The replacement holds the target, and the result shows it is inserted once and not
		// searched again.
		assertEquals("xx", Tool.replaceAll("x", "x", "xx"));
		assertArrayEquals(new String[] { "" }, Tool.cutString(10, "", 100));
		assertEquals(0, Tool.getSpeed(0, 0, 0, 10, 5).angle, 1e-9); // vertical
		assertEquals(-90, Tool.getSpeed(0, 0, 10, 0, 5).angle, 1e-9); // horizontal
	}

	@Test
	public void collisionByTypeAndScale() {
		CollisionArea[] shoe = area(1, 0, 0, 40, 40), enemy = area(0, 0, 0, 40, 40);
		// The number after each position picks the area type, so a type-1 shoe against a type-0
		// enemy at (30, 30) overlaps on a 10x10 square.
		assertTrue(Playerr.isCollision(shoe, 0, 0, 1, enemy, 30, 30, 0));
		assertFalse(Playerr.isCollision(shoe, 0, 0, 1, enemy, 30, 30, 2));
		assertFalse(Playerr.isCollision(shoe, 0, 0, 0, enemy, 30, 30, 0));
		// 41 is past the 40 px width, so the boxes don't touch.
		assertFalse(Playerr.isCollision(shoe, 0, 0, 1, enemy, 41, 0, 0));
		assertFalse(Playerr.isCollision(null, 0, 0, 1, enemy, 0, 0, 0));
		// scaled boxes shrink about their centres: 40 at 0.5 is [10,30), 32 away is [42,62)
		assertTrue(Playerr.isCollision(shoe, 0, 0, 1, 1f, enemy, 32, 0, 0, 1f));
		assertFalse(Playerr.isCollision(shoe, 0, 0, 1, 0.5f, enemy, 32, 0, 0, 0.5f));
		// At scale 0.5, 15 away gives [25,45), which overlaps [10,30).
		assertTrue(Playerr.isCollision(shoe, 0, 0, 1, 0.5f, enemy, 15, 0, 0, 0.5f));
	}

	@Test
	public void heroClamps() {
		// The order is HP, MP, score, money, as the save test's expected values show.
		Hero.initHero(50, 100, 0, 5);
		Hero.addHP(-80);
		assertEquals(0, Hero.getHP());
		int max = Hero.MaxHP;
		// From 0, adding max + 20 raises MaxHP to that total instead of stopping at the old max.
		Hero.addHP(max + 20);
		assertEquals(max + 20, Hero.MaxHP);
		Hero.addMP(Hero.MaxMP);
		assertEquals(Hero.MaxMP, Hero.getMP());
		// MP stops at MaxMP going up and at 0 going down.
		Hero.addMP(-Hero.MaxMP - 1);
		assertEquals(0, Hero.getMP());
		Hero.addMoney(-6);
		assertEquals(0, Hero.getMoney());
		// Money has a floor of 0 but may pass MaxMoney.
		Hero.addMoney(Hero.MaxMoney + 1);
		assertEquals(Hero.MaxMoney + 1, Hero.getMoney());
		// MaxHP is static and other tests read it, so the old limit goes back.
		Hero.MaxHP = max;
	}

	@Test
	public void saveAndReadRoundTrip() {
		assertNotNull(Harness.HOME); // sets user.home before Lwjgl3Files reads it
		Gdx.files = new Lwjgl3Files();
		GhostBlowsLightData data = new GhostBlowsLightData();
		Hero.initHero(77, 333, 1234, 555);
		ConstData.wave[1] = 5;
		ConstData.scoreMax[1] = 100;
		data.save(1);
		// Level 1's slot is the file data1 in the game folder.
		assertTrue(Harness.save("data1").isFile());
		// Everything is cleared so that each value checked below must come from the file.
		ConstData.wave[1] = ConstData.HP[1] = ConstData.MP[1] = ConstData.score[1] = 0;
		ConstData.scoreMax[1] = ConstData.money = 0;
		assertTrue(data.read(1));
		// The best score comes back as 1234, the current score, and not as the 100 set before
		// saving.
		assertArrayEquals(new int[] { 5, 77, 333, 1234, 1234, 555 }, new int[] { ConstData.wave[1],
				ConstData.HP[1], ConstData.MP[1], ConstData.score[1], ConstData.scoreMax[1], ConstData.money });
		assertFalse(data.read(2));
		// the shared record: 16 achievements, then levels 2 and 3 unlocked
		Achievement.achievementBoolean[4] = true;
		Cover.isOpen[2] = true;
		data.saveAchievement();
		// The flags are cleared in memory so that only readAchievement can set them again.
		Achievement.achievementBoolean[4] = false;
		Cover.isOpen[2] = false;
		data.readAchievement();
		assertTrue(Achievement.getAchievementBoolean(4));
		assertTrue(Cover.isOpen[2]);
		assertFalse(Cover.isOpen[1]);
	}
}
