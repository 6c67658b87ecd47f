/*
 * Defines an enemy that turns stealthy: after BaseEnemy.logic, every 51st call spent in NORMAL
 * calls setStealth. The timer is not reset outside NORMAL, so NORMAL calls accumulate across
 * interruptions.
 */
package com.nortator.throwingShoes.enemy;

import com.nortator.throwingShoes.map.Map;

import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class ghostEnemy extends BaseEnemy {
	int timer;
	public ghostEnemy(int t, int index, int direction, Map m) {
		super(t, index, direction, m);
		anim = new Playerr(Sys.spriteRoot + "guai5", "guai");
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
		super.clear();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}

	@Override
	public void logic() {
		super.logic();
		
		if (state == NORMAL) {
			
			if (++timer > 50) {
				setStealth();
				timer = 0;
			}
		}
	}
	@Override
	public void setEhurt() {
	
	}
}
