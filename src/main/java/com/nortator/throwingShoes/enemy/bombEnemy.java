/*
 * Defines an enemy that explodes when killed. Its logic walks it down the screen with side-edge
 * bounces, runs the freeze and sideways-hop state machines and charges the hero if it passes the
 * bottom. After setDead stores the enemy list, each drawDead call hits every colliding enemy not
 * yet DEAD for 200, kills those at 0 or less and queues achievements, until the death animation
 * ends.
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

public class bombEnemy extends BaseEnemy {
	int bombNumber;
	public ArrayList<BaseEnemy> enemyList;

	public bombEnemy(int t, int index, int direction, Map m) {
		super(t, index, direction, m);
		anim = new Playerr(Sys.spriteRoot + "guai4", "guai");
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
				// The bounce applies only once y is positive and only when moving outward, so an
				// enemy past an edge flips once rather than on every call; overturn toggles with
				// each bounce.
				if (((x < 0 && vX < 0) || (x > Global.scrWidth) && vX > 0)) {
					vX = -vX;
					if (overturn) {
						overturn = false;
					} else {
						overturn = true;
					}
				}
			}
			// Escaping off the bottom costs the hero att HP and 1 money and removes the enemy
			// directly, without setDead or a death animation.
			if (y > Global.scrHeight) {
				isDead = true;
				Hero.addHP(-att);
				Hero.addMoney(-1);
			}
			break;
		case FROZEN:// 冰冻
			frozen.playAction();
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
						// The hop moves x by Tool.getRandomIn(45, 120) in a random direction,
						// clamped to 0..scrWidth, then plays action 7 or 8 by direction.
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
						// Both overturn branches pick the same action, so only direction decides;
						// moveTimer 90 is counted down one per NORMAL, EHURT or STEALTH call.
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
		// Kept for drawDead, which reads it on every call; drawDead before setDead would fail on a
		// null list.
		this.enemyList =  enemyList;
		SoundPlayer.play(5, true);
	}

	@Override
	public void drawDead(Graphics g, float x, float y) {
		

	
		anim.paint(g, x, y);
		
		
		
		// bombNumber counts kills made by this call only, so the 3, 5 and 7 thresholds for
		// achievements 6, 7 and 8 must be reached within one call.
		bombNumber = 0;
		for (int j=0;j<enemyList.size();j++) {
			// Dying enemies, this bomb among them, are skipped, so each is killed and counted once.
			if (enemyList.get(j).state == DEAD)
				continue;
			if (Playerr.isCollision(
					anim.getCurrFrame().getCollisionAreas(), this.x,this.y, 1,
					enemyList.get(j).anim.getCurrFrame().getCollisionAreas(),
					enemyList.get(j).x, enemyList.get(j).y,
					0)) {
				enemyList.get(j).hp -= 200;
				if (enemyList.get(j).hp <= 0) {
					// Passing the same list gives a struck bombEnemy or iceEnemy the list its own
					// drawDead needs.
					enemyList.get(j).setDead(enemyList);
					bombNumber++;
					if(!Achievement.getAchievementBoolean(6)&&bombNumber>=3){
						throwingShoesMap.AchievementList.add(new Achievement(6));
					}
					if(!Achievement.getAchievementBoolean(7)&&bombNumber>=5){
						throwingShoesMap.AchievementList.add(new Achievement(7));
					}
					if(!Achievement.getAchievementBoolean(8)&&bombNumber>=7){
						throwingShoesMap.AchievementList.add(new Achievement(8));
					}
					if(!Achievement.getAchievementBoolean(13)&&enemyList.get(j).type==BaseEnemy.goldEnemy){
						throwingShoesMap.AchievementList.add(new Achievement(13));
					}
				}
			}
		}

		if (anim.isEnd) {
			isDead = true;
		}

	}
}
