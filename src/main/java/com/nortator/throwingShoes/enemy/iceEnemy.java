/*
 * Defines an enemy that freezes its neighbours when killed. Its logic matches the bomb enemy's:
 * downward walk with side bounces, escape penalty, freeze and hop state machines. After setDead
 * keeps the enemy list, each drawDead call freezes every colliding enemy that is in NORMAL and is
 * not an ice enemy, checking freeze achievements, until the death animation ends.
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

public class iceEnemy extends BaseEnemy {
	int frozenNumber;
	public ArrayList<BaseEnemy> enemyList;

	public iceEnemy(int t, int index, int direction, Map m) {
		super(t, index, direction, m);
		anim = new Playerr(Sys.spriteRoot + "guai3", "guai");
		if (direction == 2) {
			anim.setAction(0, 1);
		} else {
			anim.setAction(1, 1);
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void clear() {

	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}

	@Override
	public void logic() {
		switch (state) {
		case NORMAL:// 正常状态
		case EHURT:// 计时
		case STEALTH:// 隐身
			if (moveTimer > 0) {
				moveTimer--;
			}
			anim.playAction();
			x = x + vX;
			y = y + vY;
			if (y > 0) {
				if (((x < 0 && vX < 0) || (x > Global.scrWidth) && vX > 0)) {
					vX = -vX;
					if (overturn) {
						overturn = false;
					} else {
						overturn = true;
					}
				}
			}
			// Passing the bottom removes the enemy with no death animation and costs the hero att
			// HP and 1 money.
			if (y > Global.scrHeight) {
				isDead = true;
				Hero.addHP(-att);
				Hero.addMoney(-1);
			}
			break;

		case FROZEN:// 冰冻
			frozen.playAction();
			// This check repeats on every frozen call while frozenNum is at least 2 and the
			// achievement is not yet held.
			if(!Achievement.getAchievementBoolean(5)&&frozenNum>=2){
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
					SoundPlayer.play(7, true);
				}
				break;
		
			case frozenIng:
				frozenTimer++;
				// frozenTimer starts at 0 and is incremented before the test, so the loop runs 81
				// calls before action 4 or 5.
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
				
					frozen.clear();
					frozen = null;
				}
				break;
			}
			break;
		case DEAD:// 死亡
			anim.playAction();
			break;
	
		case MOVE:
			anim.playAction();
			switch (moveState) {
			
			case moveStart:
				if (anim.isEnd) {
					if (Tool.getRandomBoolean()) {
						// Hop distance comes from Tool.getRandomIn(45, 120), direction from a coin
						// flip, and x is clamped into 0..scrWidth.
						x = x + Tool.getRandomIn(45, 120);
						if (x > Global.scrWidth) {
							x = Global.scrWidth;
						}
					} else {
						x = x - Tool.getRandomIn(45, 120);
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
						if (overturn) {
							anim.setAction(0, -1);
						} else {
							anim.setAction(0, -1);
						}
					} else {
						if (overturn) {
							anim.setAction(1, -1);
						} else {
							anim.setAction(1, -1);
						}
					}
					// The wait of 90 is counted down once per NORMAL, EHURT or STEALTH call.
					moveTimer = 90;
					isMove = true;
				}
				break;
			}
			break;
		}
	}

	@Override
	public void setDead(ArrayList enemyList) {
		anim.setAction(5, 1);
		setState(DEAD);
		// drawDead reads this list on every call, so setDead must run first.
		this.enemyList =  enemyList;
		SoundPlayer.play(9, true);
	}

	@Override
	public void drawDead(Graphics g, float x, float y) {
		anim.paint(g, x, y);
		frozenNumber = 0;
		for (int j=0;j<enemyList.size();j++) {

			
			if (Playerr.isCollision(anim.getCurrFrame().getCollisionAreas(), this.x,
					this.y, 2, enemyList.get(j).anim
							.getCurrFrame().getCollisionAreas(), enemyList.get(j).x,
					enemyList.get(j).y, 0)) {
				// Only NORMAL enemies that are not ice enemies are frozen, which also keeps this
				// enemy from freezing itself.
				if (enemyList.get(j).state == NORMAL) {
					if(enemyList.get(j).type!=BaseEnemy.iceEnemy){
					enemyList.get(j).setFrozen();
					frozenNumber++;
					// Achievements 2, 3 and 4 are queued when frozenNum reaches 5, 7 or 9;
					// frozenNumber separately counts freezes made by this call.
					if(!Achievement.getAchievementBoolean(2)&&frozenNum>=5){
						throwingShoesMap.AchievementList.add(new Achievement(2));
					}
					if(!Achievement.getAchievementBoolean(3)&&frozenNum>=7){
						throwingShoesMap.AchievementList.add(new Achievement(3));
					}
					if(!Achievement.getAchievementBoolean(4)&&frozenNum>=9){
						throwingShoesMap.AchievementList.add(new Achievement(4));
					}
					}
					
				}
			}
		}
		if (anim.isEnd) {
			isDead = true;
		}

	}

}
