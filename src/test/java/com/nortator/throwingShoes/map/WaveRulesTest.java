package com.nortator.throwingShoes.map;

import static com.nortator.throwingShoes.Harness.run;
import static org.junit.Assert.*;

import com.nortator.throwingShoes.ConstData;
import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.Harness;
import com.nortator.throwingShoes.def.readEnemyData;
import com.nortator.throwingShoes.enemy.MoneyFly;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** EnemyHandler's tick rules, run on the render thread against the game's Map while the cover shows. */
public class WaveRulesTest {
	static Map map;

	@BeforeClass
	public static void start() {
		Harness.start();
		map = Map.instance;
	}

	static readEnemyData rec(int delay) {
		readEnemyData r = new readEnemyData();
		r.type = 1;
		r.index = 9;
		r.delay = delay;
		r.direction = 2;
		return r;
	}

	/** Ticks h until tick `to` (1-based), returning the enemy count after each. */
	static int[] tick(EnemyHandler h, int from, int to) {
		// The array is sized to + 1 so tick t reads as n[t]. Entries before `from` stay 0.
		int[] n = new int[to + 1];
		for (int t = from; t <= to; t++) {
			h.logic(map.enemyList);
			n[t] = map.enemyList.size();
		}
		return n;
	}

	@Test
	public void spawnsByDelayAndAdvancesOnlyWhenClear() {
		run(() -> {
			// Wave 5 of level 2: rec(1) is due at 30 + 1 x 30 = tick 60 and rec(2) at 30 + 2 x 30
			// = tick 90.
			readEnemyData.datas2[5] = new readEnemyData[] { rec(2), rec(1) };
			ConstData.wave[2] = 5;
			map.enemyList.clear();
			map.moneyFly.clear();
			EnemyHandler h = new EnemyHandler(map);
			h.request(2, 5);
			int[] n = tick(h, 1, 60);
			assertEquals(0, n[59]); // 30 ticks of start delay, then delay x 30
			assertEquals(1, n[60]);
			assertSame(h.enemy[1], map.enemyList.get(0));
			map.enemyList.clear(); // killed before the second is due
			tick(h, 61, 89);
			assertEquals(5, ConstData.wave[2]); // the wave waits for its last enemy
			assertSame(h.enemy[0], tick(h, 90, 90)[90] == 1 ? map.enemyList.get(0) : null);
			tick(h, 91, 100);
			assertEquals(5, ConstData.wave[2]);
			map.enemyList.clear();
			// A crystal still flying counts like a live enemy.
			map.moneyFly.add(new MoneyFly(map.game, 0, 0, 1));
			tick(h, 101, 110);
			assertEquals(5, ConstData.wave[2]); // a crystal in flight holds the wave
			map.moneyFly.clear();
			tick(h, 111, 111);
			assertEquals(6, ConstData.wave[2]);
			// Advancing loads wave 6's records into the handler.
			assertEquals(readEnemyData.datas2[6].length, h.enemy.length);
		});
	}

	@Test
	public void unlocksNextLevelOncePastWave39() throws Exception {
		run(() -> {
			// Level 0 goes from 38 to 39 and must not unlock anything. Level 1 goes from 39 to 40
			// and unlocks Cover.isOpen[2].
			readEnemyData.datas0[38] = readEnemyData.datas1[39] = new readEnemyData[] { rec(1) };
			Cover.isOpen[1] = Cover.isOpen[2] = false;
			for (int level = 0; level < 2; level++) {
				ConstData.wave[level] = 38 + level;
				map.enemyList.clear();
				EnemyHandler h = new EnemyHandler(map);
				h.request(level, 38 + level);
				// The single delay-1 enemy appears at tick 60. Clearing it lets tick 61 advance
				// the wave.
				tick(h, 1, 60);
				map.enemyList.clear();
				tick(h, 61, 61);
				assertEquals(39 + level, ConstData.wave[level]);
			}
			assertFalse(Cover.isOpen[1]);
			assertTrue(Cover.isOpen[2]);
		});
		byte[] rec = Files.readAllBytes(Harness.save("data").toPath());
		// Bytes 16 and 17 are Cover.isOpen[1] and [2].
		assertArrayEquals(new byte[] { 0, 1 }, new byte[] { rec[16], rec[17] });
		// Cover.isOpen is static and shared with the other tests.
		Cover.isOpen[2] = false;
	}
}
