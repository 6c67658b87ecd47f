/*
 * Schedules the enemies of one wave and moves on to later waves. request picks the wave table for
 * a level, scales each entry's delay by Sys.LIMIT_FPS_COUNT into a frame number and builds every
 * enemy in advance. logic runs one step per call: it waits startDelay calls, then counts frames
 * and adds each enemy to map.enemyList when its frame comes. When the wave has fully spawned and
 * the map has no enemies or flying money left, logic increases ConstData.wave for the level,
 * requests the next wave and may unlock the next level. level, delaysCount and instance are static
 * and follow the last request.
 */
package com.nortator.throwingShoes.map;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.throwingShoes.ConstData;
import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.Main;
import com.nortator.throwingShoes.def.readEnemyData;
import com.nortator.throwingShoes.enemy.BaseEnemy;
import com.nortator.throwingShoes.enemy.bombEnemy;
import com.nortator.throwingShoes.enemy.ghostEnemy;
import com.nortator.throwingShoes.enemy.goldEnemy;
import com.nortator.throwingShoes.enemy.iceEnemy;
import com.nortator.throwingShoes.enemy.princeEnemy;
import com.nortator.throwingShoes.enemy.pumpkinEnemy;
import com.nortator.throwingShoes.enemy.seniorEnemy;
import com.nortator.throwingShoes.enemy.witchEnemy;

import framework.Sys;
import framework.util.Tool;

import java.util.ArrayList;

/**
 * 处理敌人的出场
 * 
 */
public class EnemyHandler {

	public static EnemyHandler instance;
	/**
	 * 委托 对象
	 */
	public Map map;

	/**
	 * 当前关卡
	 */
	public static int level;
	// 第xxx 波 数据
	private readEnemyData enemyBean[];

	public BaseEnemy[] enemy;

	public int delays[];

	public static int delaysCount = 0;

	private int start;

	private int startDelay = 30;

	private int freshStep;

	private int counterLimit = 30;

	private int counter;

	public int total;

	public int elementSum;

	public EnemyHandler(Map map) {
		this.map = map;
	}

	/**
	 * 传递关卡 和 要获取第几波敌人
	 */
	public void request(int levels, int wave) {
		instance = this;
		// 给成员变量赋值
		level = levels;
		// Only levels 0 to 2 have tables. Any other level leaves enemyBean unchanged, so the level
		// must stay in that range.
		switch (levels) {
		case 0:
			enemyBean = readEnemyData.datas0[wave];
			break;
		case 1:
			enemyBean = readEnemyData.datas1[wave];
			break;
		case 2:
			enemyBean = readEnemyData.datas2[wave];
			break;

		}
		// 重置开始延时计数
		start = 0;
		delays = new int[enemyBean.length];
		enemy = new BaseEnemy[enemyBean.length];

		for (int i = 0; i < enemyBean.length; i++) {
			// If LIMIT_FPS_COUNT were 30, a delay of 2 would spawn the enemy on frame 60 after the
			// start wait.
			delays[i] = enemyBean[i].delay * Sys.LIMIT_FPS_COUNT;
			// Wave data numbers the index from 1, while enemies take it from 0.
			enemy[i] = getEnemy(enemyBean[i].type, enemyBean[i].index - 1,
					enemyBean[i].direction);
		}
		total = enemyBean.length;
		System.out.println("wave " + (wave + 1) + " total " + total);

	}

	public BaseEnemy getEnemy(int type, int index, int direction) {
		BaseEnemy tmpEnemy;
		// Any type that matches no case falls to the default and becomes a witchEnemy.
		switch (type) {
		case BaseEnemy.pumpkinEnemy:
			tmpEnemy = new pumpkinEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		case BaseEnemy.iceEnemy:
			tmpEnemy = new iceEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		case BaseEnemy.ghostEnemy:
			tmpEnemy = new ghostEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		case BaseEnemy.seniorEnemy:
			tmpEnemy = new seniorEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		case BaseEnemy.bombEnemy:
			tmpEnemy = new bombEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		case BaseEnemy.goldEnemy:
			tmpEnemy = new goldEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		case BaseEnemy.princeEnemy:
			tmpEnemy = new princeEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		default:
			tmpEnemy = new witchEnemy(type, index, direction,
					map.game.throwingShoesMap);
			break;
		}
		return tmpEnemy;
	}

	/**
	 * 传递敌人数组给 EnemyHandler这个类使用
	 * 
	 * @param enemyList
	 */
	public void logic(ArrayList enemyList) {
		// At exactly startDelay, start is pushed one past it, so the reset block runs once per
		// wave.
		if (start < startDelay) {
			start++;
		} else {
			if (start == startDelay) {
				start++;
				freshStep = 0;
				delaysCount = delays.length;
			}

			if (delaysCount > 0) {
				freshStep++;
				for (int i = 0; i < delays.length; i++) {
					// An enemy whose delay is 0 or negative is never spawned, and delaysCount
					// never reaches 0, so that wave never ends.
					if (delays[i] == freshStep) {
						// Setting the delay to -1 keeps the enemy from spawning twice. total
						// counts the enemies of the wave not yet spawned.
						delaysCount--;
						delays[i] = -1;
						map.enemyList.add(enemy[i]);
						total--;
					}
				}
			}

			// The next wave is checked only every 31 frames, and only once every enemy of the wave
			// has spawned and no enemies or flying coins remain.
			if (counter < counterLimit) {
				counter++;
			} else {
				// 如果出现的敌人个数 和抛出白银硬币的个数都是0的话，将波次数++
				// 防止敌人死后要一定时间才能捡起白银
				if (enemyList.size() == 0 && map.moneyFly.size() == 0 && delaysCount == 0) {
					// 波次数 加加 超过39波 在 11-39之间 随机取波次数据
					ConstData.wave[level]++;
					// The request below resets start to 0, so each new wave again waits startDelay
					// calls and recomputes delaysCount before its first spawn.
					int nextWave = 0;
					if (ConstData.wave[level] > 39) {
						nextWave = Tool.getRandomIn(11, 39);
					} else {
						nextWave = ConstData.wave[level];
					}
					// 请求下一波敌人
					request(level, nextWave);

					// 重置计数器
					counter = 0;

					// 每隔10波，播放攻城音乐
					if ((ConstData.wave[level] + 1) % 10 == 0) {
						// Plays when the printed wave number, index plus 1, is a multiple of 10,
						// as with index 9 or 19.
						SoundPlayer.play(13, true);
					}
					// 超过39波后解锁下一关
					if (level < 2) {
						// The isOpen check makes the unlock, sound and save happen once. Level 2
						// has no next level to open.
						if (Cover.isOpen[level + 1] == false
								&& ConstData.wave[level] > 39) {
							Cover.isOpen[level + 1] = true;
							SoundPlayer.play(12, true);
							Main.instance.data.saveAchievement();
						}
					}

				}
			}
		}
	}
}
