/*
 * Models a thrown shoe that moves against its velocity each tick (a positive vY moves it up),
 * spins, and shrinks once it is above y 200. It dies past the top, when fully shrunk, or at a side
 * edge. Type 0 dies at a side edge, while other types reverse horizontally and die on the fourth
 * edge hit.
 */
package com.nortator.throwingShoes.bullet;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class Bullet {
	public Playerr anim;
	public int bulletType;
	public boolean isDead;
	public int x, y;
	public float reduce = 0.8f;
	int angle;
	double vX;
	double vY;
	public float hurt;
	int bounceCount;
	
	public Bullet(int x, int y, double vX, double vY, int type, float hurt) {
		this.x = x;
		this.y = y;
		this.hurt = hurt;
		bulletType = type;
		this.vX = vX;
		this.vY = vY;
		anim = new Playerr(Sys.spriteRoot + "xiezi", "xiezi");
		anim.setAction(bulletType, -1);
	}

	public void paint(Graphics g) {
		anim.paint(g, x, y, false, false, angle, reduce, reduce);
	}

	public void logic() {
		y -= vY;
		x -= vX;

		// Net spin is +50 per tick; past 360 the angle resets to 0 before the 10 is taken off,
		// giving -10.
		angle += 60;
		if (angle > 360) {
			angle = 0;
		}
		angle -= 10;
		if (y < 200) {
			reduce -= 0.05;
		}
		if (y < 0 || reduce <= 0) {
			isDead = true;
		}
		if (x < 0 || x > Global.scrWidth) {
			if (bulletType == 0) {
				isDead = true;
			} else {
				vX = -vX;
				bounceCount++;
				if (bounceCount > 3) {
					isDead = true;
				}
			}
		}
		anim.playAction();
	}

	public void clear() {
		anim.clear();
	}
}
