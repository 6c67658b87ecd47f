/*
 * Plays level 1 in the running window through Harness: taps on HUD, pause, shop and lose buttons,
 * shoe throws made of drag gestures, and enemies put straight into Map's enemy list, then waits
 * frame by frame for each result. Before each test, reset goes back to the cover, turns sound on
 * and deletes the level-0 save and the shared record, so a test starts with no save and can see
 * exactly what it writes. Hero, ConstData, Cover.isOpen and Achievement are static and shared, so
 * tests that change them put them back. Saves are read as ints in the order wave, HP, MP, score,
 * best score, money.
 */
package com.nortator.throwingShoes.map;

import static com.nortator.throwingShoes.Harness.*;
import static org.junit.Assert.*;

import com.nortator.throwingShoes.ConstData;
import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.Harness;
import com.nortator.throwingShoes.Main;
import com.nortator.throwingShoes.enemy.BaseEnemy;
import com.nortator.throwingShoes.hero.Hero;

import billing.BillingService;

import framework.Global;
import framework.util.Rectangle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Play on level 1. Map's areas are relative to the screen centre. */
public class MapTest {
	static Map m;

	@BeforeClass
	public static void start() {
		Harness.start();
		m = Map.instance;
	}

	@Before
	public void reset() {
		// Without data0, play() finds no save and starts a fresh level.
		toCover();
		Global.enableSound = true;
		save("data0").delete();
		save("data").delete();
		// The game folder must exist before a test writes data0 itself through FileOutputStream,
		// as waves does.
		save("data").getParentFile().mkdirs();
	}

	static void press(Rectangle[] areas, int i) {
		// Adds the screen centre (240, 400) to turn Map's centre-relative area into window
		// coordinates.
		tap(areas[i], 240, 400);
	}

	/** An upward 62 px drag from the bottom centre, in 10 px steps: a shoe flying 16 px a tick. */
	static int toss() {
		return toss(240, 700, 241, 638);
	}

	static int toss(int x1, int y1, int x2, int y2) {
		// The count and the gesture share one render-thread call, so no frame runs in between and
		// the difference counts only the shoes this drag threw.
		int n = on(() -> {
			int k = m.bulletList.size();
			gesture(x1, y1, x2, y2, 6);
			return m.bulletList.size() - k;
		});
		frames(2);
		return n;
	}

	/** A witch (type 1) coming straight down at (240, y). */
	static BaseEnemy witch(int y) {
		return on(() -> {
			BaseEnemy e = EnemyHandler.instance.getEnemy(1, 8, 2);
			e.y = y;
			e.reduce = 0.75f;
			m.enemyList.add(e);
			return e;
		});
	}

	static int[] readSave(String name, int n) throws Exception {
		int[] v = new int[n];
		try (DataInputStream in = new DataInputStream(new FileInputStream(save(name)))) {
			for (int i = 0; i < n; i++)
				v[i] = in.readInt();
		}
		return v;
	}

	@Test
	public void playing() {
		play();
		// Each play starts with the red shoe, which costs nothing.
		assertEquals(Map.RED, m.shoes);
		int money = Hero.getMoney();
		frames(3);
		assertTrue(on(() -> m.stripY[2] < 0)); // strips scroll up
		assertEquals(1, toss());
		assertEquals(money, Hero.getMoney());
		// Button 4 cycles the kinds: red, then blue (1 shoe for 2), then a 3-shoe throw for 4,
		// then red again.
		press(m.playerColl, 4);
		assertEquals(Map.BLUE, m.shoes);
		assertEquals(1, toss());
		assertEquals(money - 2, Hero.getMoney());
		press(m.playerColl, 4);
		assertEquals(3, toss());
		assertEquals(money - 6, Hero.getMoney());
		double[] side = on(() -> m.getV(3, -10).clone()); // side shots of a throw with vY < 0
		assertTrue(side[1] < 0 && side[3] < 0);
		press(m.playerColl, 4);
		assertEquals(Map.RED, m.shoes);
		press(m.playerColl, 3);
		assertEquals(Map.WHITE, m.shoes);
		run(() -> Hero.setMoney(3));
		assertEquals(0, toss()); // too poor for the white shoe
		press(m.playerColl, 4);
		// A 62 px drag throws and a 54 px one doesn't, so the shortest throw lies between the two.
		assertEquals(0, toss(240, 700, 241, 646)); // 54 px
		assertEquals(0, toss(240, 600, 241, 700)); // downward
		// Clearing the shoes first means a hit below can only come from the next throws.
		await("shoes gone", 150, () -> m.bulletList.isEmpty());
		BaseEnemy e = witch(450);
		run(() -> {
			// Each hit takes 10 HP, so 20 needs two throws, and the coin of 2 added to the 3 set
			// above gives the 5 checked at the end.
			e.hp = 20;
			e.money = 2;
		});
		int score = Hero.getScore(), mp = Hero.getMP();
		toss();
		await("hit", 60, () -> e.hp == 10);
		toss();
		await("killed", 60, () -> e.state == BaseEnemy.DEAD);
		await("removed", 90, () -> !m.enemyList.contains(e));
		assertEquals(score + e.score, Hero.getScore());
		assertEquals(mp + e.mp, Hero.getMP());
		// The money from a kill arrives only once its crystal has finished flying.
		await("crystal", 90, () -> m.moneyFly.isEmpty());
		assertEquals(5, Hero.getMoney());
	}

	@Test
	public void waves() throws Exception {
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(save("data0")))) {
			for (int v : new int[] { 38, 1000, 0, 0, 0, 50 }) // wave 39, HP 1000, money 50
				o.writeInt(v);
		}
		// Level 2 starts closed, so reaching wave 40 must be what opens it.
		Cover.isOpen[1] = false;
		int[] tenth = spySound(13), unlock = spySound(12);
		// Since data0 exists, play() takes the continue button and resumes at wave 39 with 1000 HP
		// and 50 money.
		play();
		assertTrue(m.enemyList.isEmpty());
		await("a spawn", 200, () -> !m.enemyList.isEmpty());
		BaseEnemy e = m.enemyList.get(0);
		assertTrue(java.util.Arrays.asList(EnemyHandler.instance.enemy).contains(e));
		run(() -> e.y = Global.scrHeight - 1); // past the bottom: its attack in HP and a coin
		await("passed", 5, () -> !m.enemyList.contains(e));
		assertEquals(1000 - e.att, Hero.getHP());
		assertEquals(49, Hero.getMoney());
		for (int wave = 39; wave <= 40; wave++) {
			int w = wave;
			await("wave " + w, 600, () -> {
				// Every enemy is pushed past the bottom at each check, so each wave empties
				// without throws.
				m.enemyList.forEach(x -> x.y = Global.scrHeight - 1);
				return ConstData.wave[0] == w;
			});
			assertEquals(1, tenth[0]); // the 40th wave (39) is a 10th
			assertEquals(w == 40, Cover.isOpen[1]);
		}
		assertEquals(1, unlock[0]);
		// The shared record holds 16 achievement bytes and then the level flags, so byte 16 is
		// level 2's flag.
		assertEquals(1, Files.readAllBytes(save("data").toPath())[16]);
		Cover.isOpen[1] = false;
	}

	/** A witch killed by a bomb witch's blast dies once, while the blast still runs. */
	@Test
	public void bombWitchBlast() {
		play();
		BaseEnemy w = witch(300);
		BaseEnemy b = on(() -> {
			BaseEnemy e = EnemyHandler.instance.getEnemy(6, 8, 2);
			e.y = 300;
			m.enemyList.add(e);
			// Killing the bomb witch at the same height sets off the blast that reaches the plain
			// witch.
			e.setDead(m.enemyList);
			return e;
		});
		await("witch killed", 5, () -> w.state == BaseEnemy.DEAD);
		await("witch gone", 30, () -> !m.enemyList.contains(w));
		assertTrue(m.enemyList.contains(b));
		await("bomb witch gone", 30, () -> !m.enemyList.contains(b));
	}

	@Test
	public void bomb() {
		play();
		BaseEnemy e = witch(300);
		run(() -> {
			// With a kill worth no MP, the bomb's use alone decides the MP checked below.
			e.mp = 0;
			Hero.setMP(Hero.MaxMP - 1);
		});
		// One short of full MP, the bomb button leaves the game running.
		press(m.playerColl, 1);
		assertEquals(Map.GAME, m.state);
		run(() -> Hero.setMP(Hero.MaxMP));
		press(m.playerColl, 1);
		assertEquals(Map.BOMB, m.state);
		await("bomb", 200, () -> m.state == Map.GAME);
		assertEquals(BaseEnemy.DEAD, e.state);
		assertEquals(0, Hero.getMP());
		await("removed", 90, () -> !m.enemyList.contains(e));
	}

	@Test
	public void pause() throws Exception {
		play();
		press(m.playerColl, 5);
		assertEquals(Map.PAUSE, m.state);
		press(m.pauseColl, 0); // continue
		assertEquals(Map.GAME, m.state);
		press(m.playerColl, 5);
		press(m.pauseColl, 1); // shop
		assertEquals(Map.SHOP, m.state);
		press(m.shopColl, 0);
		press(m.playerColl, 5);
		run(() -> {
			Hero.initHero(55, 66, 77, 88);
			// With the best score at 0, the saved best equals the current score, 77.
			ConstData.scoreMax[0] = 0;
		});
		press(m.pauseColl, 3); // save
		assertTrue(m.isSave);
		assertArrayEquals(new int[] { ConstData.wave[0], 55, 66, 77, 77, 88 }, readSave("data0", 6));
		// A tap outside the buttons closes the save notice and keeps the game paused.
		tap(10, 10);
		assertFalse(m.isSave);
		assertEquals(Map.PAUSE, m.state);
		press(m.pauseColl, 2); // exit
		assertEquals(Cover.LEVEL, coverState());
	}

	@Test
	public void shop() throws Exception {
		play();
		press(m.playerColl, 6);
		assertEquals(Map.SHOP, m.state);
		press(m.shopColl, 0); // close
		assertEquals(Map.GAME, m.state);
		int money = Hero.getMoney();
		press(m.playerColl, 6);
		press(m.shopColl, 3); // the stand-in answers unpaid
		assertEquals(Map.GAME, m.state);
		assertEquals(money, Hero.getMoney());
		// An unpaid answer changes nothing and writes no save.
		assertFalse(save("data0").exists());
		// Items 1 to 6 add gold and items 7 and 8 add HP.
		int[] gold = { 30, 70, 200, 300, 480, 700, 0, 0 }, hp = { 0, 0, 0, 0, 0, 0, 200, 300 };
		BillingService.setAnswerPaid(true);
		try {
			for (int i = 1; i <= 8; i++) {
				int[] before = on(() -> new int[] { Hero.getMoney(), Hero.getHP() });
				press(m.playerColl, 6);
				press(m.shopColl, i);
				assertEquals(Map.GAME, m.state);
				assertEquals(before[0] + gold[i - 1], Hero.getMoney());
				assertEquals(before[1] + hp[i - 1], Hero.getHP());
				// Each purchase is saved right away, with the new money as the sixth int.
				assertEquals(Hero.getMoney(), readSave("data0", 6)[5]);
			}
		} finally {
			// Unpaid is put back even on failure, so other tests never see paid answers.
			BillingService.setAnswerPaid(false);
		}
	}

	@Test
	public void losing() {
		for (int button = 0; button < 2; button++) {
			play();
			// Zero HP brings the lose screen within a few frames.
			run(() -> Hero.HP = 0);
			await("lose screen", 5, () -> m.state == Map.LOSE);
			press(m.loseColl, button);
			// Button 0 leads to level selection and button 1 to the cover, and either way Map is
			// left in GAME for the next play.
			assertEquals(button == 0 ? Cover.LEVEL : Cover.COVER, coverState());
			assertEquals(Map.GAME, m.state);
		}
	}

	@Test
	public void achievementInPlay() throws Exception {
		play();
		// Cleared first, so the three throws below must earn it again.
		Achievement.achievementBoolean[1] = false;
		int[] sound = spySound(0);
		for (int i = 0; i < 3; i++) // three quick throws
			run(() -> {
				Main.instance.root.touchDown(240, 700, 0, 0);
				Main.instance.root.touchDragged(250, 600, 0);
				Main.instance.root.touchUp(250, 600, 0, 0);
			});
		assertTrue(Achievement.getAchievementBoolean(1));
		assertEquals(1, sound[0]);
		Achievement a = m.AchievementList.get(0);
		await("popup in", 90, () -> a.popupY == 30);
		// The record isn't written while the popup is on screen, only once it has left, and byte 1
		// then holds achievement 1.
		assertFalse(save("data").exists());
		await("popup out", 300, () -> m.AchievementList.isEmpty());
		assertEquals(1, Files.readAllBytes(save("data").toPath())[1]);
	}
}
