/*
 * Defines a walker that uses one set of actions regardless of direction. Its logic moves it only
 * in NORMAL or EHURT and runs the freeze state machine; reaching the bottom pays the hero 30
 * money. Its death plays action 1 and, unlike the bomb and ice enemies, drawDead advances the
 * animation itself.
 */
package com.nortator.throwingShoes.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.throwingShoes.hero.Hero;
import com.nortator.throwingShoes.map.Achievement;
import com.nortator.throwingShoes.map.Map;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public class princeEnemy extends BaseEnemy {

	public princeEnemy(int t, int index, int direction, Map m) {
		super(t, index, direction, m);
		anim = new Playerr(Sys.spriteRoot + "wangzi", "wangzi");
	
		anim.setAction(0, 1);
	}

	@Override
	public void init() {

	}

	@Override
	public void clear() {
		super.clear();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}

	@Override
	public void logic() {
		// Any state other than NORMAL, EHURT or FROZEN does nothing here, so movement stops; there
		// is no side bounce.
		switch (state) {
		case NORMAL:// 正常状态
		case EHURT:// 延迟
		
			anim.playAction();
			x = x + vX;
			y = y + vY;
			if (y > Global.scrHeight) {
				isDead = true;
				Hero.addMoney(30);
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
		}
	}

	@Override
	public void setDead(ArrayList enemyList) {
		anim.setAction(1, 1);
		// The enemy list is ignored; drawDead touches no other enemy.
		setState(DEAD);
	}

	@Override
	public void drawDead(Graphics g, float x, float y) {
		anim.paint(g, x, y);
		// logic has no DEAD case, so this call is what moves the death animation on.
		anim.playAction();
		if (anim.isEnd) {
			isDead = true;
		}
	}

}
