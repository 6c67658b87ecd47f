/*
 * Base for enemies that come down from the top of the screen, run a state machine (normal, frozen,
 * hurt, dead, stealth, move) and harm the Hero if they get through. The constructor takes a spawn
 * point by index and fills HP, attack, MP, score and a random money value from per-type tables.
 * logic moves the enemy and advances the frozen and move phases each tick. paint draws the current
 * state and also finishes the hurt and stealth phases when their animations end, so both must run
 * every frame. isDead is set once the enemy passes the bottom or its death animation ends.
 */
package com.nortator.throwingShoes.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.throwingShoes.hero.Hero;
import com.nortator.throwingShoes.map.Achievement;
import com.nortator.throwingShoes.map.Map;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.util.Tool;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public abstract class BaseEnemy {
	public int state = NORMAL;
	public static final int NORMAL = 0;
	public static final int FROZEN = 1;// 冻结
	public static final int EHURT = 2;
	public static final int DEAD = 3;
	public static final int STEALTH = 4;
	public static final int MOVE = 5;
	public static final int hurt = 2;
	// 各方向的移动速度
	int[][] xyV = new int[][] { { -2, 2 }, { 0, 2 }, { 2, 2 } };
	public boolean isDead;
	String[] enemyName = { "普通巫婆", "南瓜巫婆", "冰晶巫婆", "幽灵巫婆", "高阶巫婆", "炸弹巫婆", "金色巫婆", "王子" };// 敌方
	/**
	 * Stat tables are indexed by type minus one, so type 1 (witchEnemy) reads column 0 and type 8
	 * (princeEnemy) column 7.
	 */
	int[] enemyHP = { 15, 20, 30, 20, 30, 40, 45, 1 };
	int[] enemyAtt = { 3, 6, 12, 15, 15, 12, 21, 0 };
	int[] enemyMP = { 5, 10, 20, 30, 30, 20, 40, -30 };
	/**
	 * One of three values is picked at random per spawn; the last type's row holds -10 in every
	 * slot.
	 */
	int[][] enemyMoney = { { 0, 1, 2 }, { 0, 1, 2 }, { 0, 1, 2 }, { 0, 1, 2 },
			{ 0, 1, 2 }, { 0, 1, 2 }, { 1, 2, 3 }, { -10, -10, -10 } };
	int[] enemyScore = { 50, 100, 300, 400, 500, 300, 650, 0 };
	/**
	 * Spawn points by index: 0 to 5 above the top at y -60, 6 to 10 on the top edge at y 0, and 11
	 * and 12 at x -80 and 560 with y -80.
	 */
	int[][] enemyInit = { { 40, -60 }, { 120, -60 }, { 200, -60 },
			{ 280, -60 }, { 360, -60 }, { 440, -60 }, { 80, 0 }, { 160, 0 }, { 240, 0 },
			{ 320, 0 }, { 400, 0 }, { -80, -80 }, { 560, -80 } };

	int frozenState = frozenStart;
	/**
	 * Sub-state values for the frozen, stealth and move sequences; only their being distinct
	 * matters to the switches.
	 */
	public static final int frozenStart = 0, frozenIng = 2, frozenEnd = 4;
	int stealthState = stealthNo;
	public static final int stealthNo = 0, stealthStart = 2, stealthIng = 4,
			stealthEnd = 6;
	int moveState = moveNo;
	public int moveTimer = 0;
	public static final int moveNo = 0, moveStart = 2, moveEnd = 7;
	public int type, index, direction;
	boolean overturn;
	public float x, y;
	public int att;
	public float hp;
	float maxHp;// 最大体力
	public static final int witchEnemy = 1;
	public static final int pumpkinEnemy = 2;
	public static final int iceEnemy = 3;
	public static final int ghostEnemy = 4;
	public static final int seniorEnemy = 5;
	public static final int bombEnemy = 6;
	public static final int goldEnemy = 7;
	public static final int princeEnemy = 8;

	int vX, vY;
	public Playerr anim;
	public int score;
	public int mp;

	public Map throwingShoesMap;
	public int money;

	public BaseEnemy(int type, int index, int direction, Map throwingShoesMap) {
		// Creates the death and ice animations up front, so both exist from construction.
		initPlayer();
		this.type = type;
		this.index = index;
		this.direction = direction;
		// Only direction 3 starts mirrored; elsewhere the action pairs are chosen by whether
		// direction is 2.
		if (direction == 3) {
			overturn = true;
		} else {
			overturn = false;
		}
		x = enemyInit[index][0];
		y = enemyInit[index][1];
		hp = maxHp = enemyHP[type - 1];
		money = enemyMoney[type - 1][Tool.getRandom(3)];
		mp = enemyMP[type - 1];
		score = enemyScore[type - 1];
		att = enemyAtt[type - 1];
		// A type outside 1 to 8, an index outside 0 to 12 or a direction outside 1 to 3 throws
		// ArrayIndexOutOfBoundsException in these lookups.
		vX = xyV[direction - 1][0];
		vY = xyV[direction - 1][1];

		this.throwingShoesMap = throwingShoesMap;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void init() {

	}

	public void clear() {
		anim.clear();
		frozenNum = 0;
	}

	public Playerr frozen;
	int frozenNum;
	int frozenTimer;
	Playerr xingxing;
	public float reduce;

	public void paint(Graphics g) {
		// Scale starts at 0 and grows by 0.01 per painted frame until it is no longer below 0.75,
		// so the enemy grows in as it appears.
		if (reduce < 0.75) {
			reduce += 0.01;
		}
		switch (state) {
		case NORMAL:
			anim.paint(g, x, y, overturn, false, 0, reduce, reduce);
			break;
		case FROZEN:
			anim.paint(g, x, y, overturn, false, 0, reduce, reduce);
			if (frozen != null) {
				frozen.paint(g, x, y, overturn, false, 0, reduce, reduce);
			}
			break;
		case EHURT:
			// The hurt state ends here in paint, not in logic: once the one-shot hit animation
			// finishes, the walk action is set again.
			if (anim.isEnd) {
				setState(NORMAL);
				if (direction == 2) {
					anim.setAction(0, 1);
				} else {
					anim.setAction(1, 1);
				}
			}
			anim.paint(g, x, y, overturn, false, 0, reduce, reduce);
			break;
		case DEAD:
			drawDead(g, x, y);
			break;
		case STEALTH:
			switch (stealthState) {
			case stealthNo:
				break;
			case stealthStart:
				if (anim.isEnd) {
					stealthState = stealthIng;
					stealthTimer = 0;
					if (direction == 2) {
						anim.setAction(4, -1);
					} else {
						anim.setAction(5, -1);
					}
				}
				break;
			case stealthIng:
				// Post-increment means the end animation starts on the 32nd paint after the timer
				// is zeroed, when it reads 31.
				if (stealthTimer++ > 30) {
					if (direction == 2) {
						anim.setAction(6, 1);
					} else {
						anim.setAction(7, 1);
					}
					stealthState = stealthEnd;
				}
				break;
			case stealthEnd:
				if (anim.isEnd) {
					if (direction == 2) {
						anim.setAction(0, -1);
					} else {
						anim.setAction(1, -1);
					}
					setState(NORMAL);
				}
				break;
			}
			// Stealth draws at half alpha, then restores full opacity so later drawing is
			// unaffected.
			g.setColor(1f, 1f, 1f, 0.5f);
			anim.paint(g, x, y, overturn, false, 0, reduce, reduce);
			g.setColor(1f, 1f, 1f, 1);
			break;
		case MOVE:
			// Also draws the xingxing sprite 50 pixels below the enemy; setMove creates it before
			// this state is entered.
			xingxing.paint(g, x, y + 50, false, false, 0, reduce, reduce);
			anim.paint(g, x, y, overturn, false, 0, reduce, reduce);
			break;
		}
	}

	int stealthTimer;

	public void logic() {
		switch (state) {
		case NORMAL:
		case EHURT:
		case STEALTH:
			// The move cooldown only counts down in these three states.
			if (moveTimer > 0) {
				moveTimer--;
			}
			anim.playAction();
			x += vX;
			y += vY;
			// The side bounce only happens once on screen (y > 0) and only while heading outward,
			// so an enemy past an edge flips once rather than every tick.
			if (y > 0 && ((x < 0 && vX < 0) || (x > Global.scrWidth && vX > 0))) {
				vX = -vX;
				if (overturn) {
					overturn = false;
				} else {
					overturn = true;
				}
			}
			// Getting through costs the hero the enemy's attack in HP plus 1 money; a type 3 enemy
			// takes 12 HP.
			if (y > Global.scrHeight) {
				isDead = true;
				Hero.addHP(-att);
				Hero.addMoney(-1);
			}
			break;
		case FROZEN:
			frozen.playAction();
			// Once the enemy has been frozen twice and achievement 5 is unset, it is queued on the
			// map.
			if (!Achievement.getAchievementBoolean(5) && frozenNum >= 2) {
				throwingShoesMap.AchievementList.add(new Achievement(5));
			}
			switch (frozenState) {
			case frozenStart:
				if (frozen.isEnd) {
					if (direction == 2) {
						frozen.setAction(2, -1);
					} else {
						frozen.setAction(3, -1);
					}
					frozenState = frozenIng;
					frozenTimer = 0;

					// The sound starts when the ice-forming animation ends.
					SoundPlayer.play(7, true);
				}
				break;
			case frozenIng:
				frozenTimer++;
				// The hold lasts 81 ticks before the thaw animation starts.
				if (frozenTimer > 80) {
					if (direction == 2) {
						frozen.setAction(4, 1);
					} else {
						frozen.setAction(5, 1);
					}
					frozenState = frozenEnd;
				}
				break;
			case frozenEnd:
				if (frozen.isEnd) {
					setState(NORMAL);
					// The ice animation is released on thaw; setFrozen recreates it, and paint
					// checks it for null.
					frozen.clear();
					frozen = null;
				}
				break;
			}
			break;
		case DEAD:
			if (dead != null) {
				dead.playAction();
			}
			break;
		case MOVE:
			anim.playAction();
			switch (moveState) {
			case moveNo:
				break;
			case moveStart:
				if (anim.isEnd) {
					// Jumps left or right by a random distance from Tool.getRandomIn(45, 120),
					// clamped to the screen edges.
					if (Tool.getRandomBoolean()) {// 随机向左右　移动
						x += Tool.getRandomIn(45, 120);
						if (x > Global.scrWidth) {
							x = Global.scrWidth;
						}
					} else {
						x -= Tool.getRandomIn(45, 120);
						if (x < 0) {
							x = 0;
						}
					}
					moveState = moveEnd;
					if (direction == 2) {
						anim.setAction(7, 1);
					} else {
						anim.setAction(8, 1);
					}
				}
				break;
			case moveEnd:
				if (anim.isEnd) {
					setState(NORMAL);
					if (direction == 2) {
						anim.setAction(0, -1);
					} else {
						anim.setAction(1, -1);
					}
					// After a move the enemy walks again with a 90-tick cooldown and isMove set.
					moveTimer = 90;
					isMove = true;
				}
				break;
			}
			break;
		}
	}

	public void setEhurt() {
		anim.setAction(2, 1);
		setState(EHURT);
	}

	public void setFrozen() {
		if (frozen == null) {
			frozen = new Playerr(Sys.spriteRoot + "bingdong", "bingdong");
		}
		if (direction == 2) {
			frozen.setAction(0, 1);
		} else {
			frozen.setAction(1, 1);
		}
		frozenState = frozenStart;
		setState(FROZEN);

		// Freezing a prince queues achievement 15 if it is not yet earned.
		if (!Achievement.getAchievementBoolean(15) && type == princeEnemy) {
			throwingShoesMap.AchievementList.add(new Achievement(15));
		}
		// Counts freezes for achievement 5; clear resets it.
		frozenNum++;
	}

	public boolean isMove;

	public void setStealth() {
		if (direction == 2) {
			anim.setAction(2, 1);
		} else {
			anim.setAction(3, 1);
		}
		stealthState = stealthStart;
		setState(STEALTH);
	}

	public void setMove() {
		// The star sprite is built once and reused on later moves.
		if (xingxing == null) {
			xingxing = new Playerr(Sys.spriteRoot + "guai6", "guai");
			xingxing.setAction(6, -1);
		}
		if (direction == 2) {
			anim.setAction(2, 1);
		} else {
			anim.setAction(3, 1);
		}

		moveState = moveStart;
		setState(MOVE);
	}

	public Playerr dead;

	public void setDead(ArrayList enemyList) {
		if (dead == null) {
			dead = new Playerr(Sys.spriteRoot + "siwang", "dead");
		}
		// Death starts the one-shot death animation; drawDead sets isDead when it ends, or at once
		// if dead is null.
		dead.setAction(0, 1);
		setState(DEAD);

	}

	public void drawDead(Graphics g, float x, float y) {
		if (dead != null) {
			dead.paint(g, x, y);
			if (dead.isEnd) {
				isDead = true;
			}
		} else {
			isDead = true;
		}
	}

	public void initPlayer() {
		if (dead == null) {
			dead = new Playerr(Sys.spriteRoot + "siwang", "dead");
		}
		if (frozen == null) {
			frozen = new Playerr(Sys.spriteRoot + "bingdong", "bingdong");
		}
	}
}
