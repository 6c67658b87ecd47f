/*
 * Defines an enemy using the guai6 sprite sheet, starting on action 0 when direction is 2 and
 * action 1 otherwise; all other behaviour is inherited from BaseEnemy.
 */
package com.nortator.throwingShoes.enemy;

import com.nortator.throwingShoes.map.Map;

import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class seniorEnemy extends BaseEnemy {

	public seniorEnemy(int t, int index, int direction, Map m) {
		super(t, index, direction, m);
		anim = new Playerr(Sys.spriteRoot + "guai6", "guai");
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

	}

}
