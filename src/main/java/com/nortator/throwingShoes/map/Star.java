/*
 * Makes a short particle effect of star sprites: either a burst of ten stars flying out from a
 * point, or a single star placed near it. Each star has its own position, velocity, alpha,
 * rotation and scale, and its own Playerr animation built from the same sprite. logic moves the
 * burst stars and shrinks every star by 0.05 scale per call until all reach zero, then sets
 * isDead. paint draws each star with its alpha and advances its animation, and clear releases the
 * animations.
 */
package com.nortator.throwingShoes.map;

import framework.Sys;
import framework.animation.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Star {

	boolean isDead;
	/**
	 * 爆炸类型的值
	 */
	int bomb = 0;

	int star = 1;
	/**
	 * 显示的星星个数
	 */
	int numStar = 10;
	/**
	 * 速度X 速度Y
	 */
	float vX[] = new float[10];

	float vY[] = new float[10];
	/**
	 * 设置透明度
	 */
	float Alpha[] = new float[10];
	/**
	 * 设置旋转角度
	 */
	int angle[] = new int[10];
	/**
	 * 缩放比例，逐渐减小
	 */
	float reduce[] = new float[10];

	public Playerr anim[] = new Playerr[10];
	/**
	 * 坐标X 坐标Y
	 */
	float sX[] = new float[10];

	float sY[] = new float[10];
	/**
	 * 用来标记球体是否是处于爆炸状态
	 */
	int type;

	/**
	 * A type equal to bomb (0) makes a ten-star burst; any other type makes one star.
	 */
	public Star(float x, float y, int type) {
		this.type = type;
		/**
		 * 如果为爆炸球体
		 */
		if (this.type == bomb) {
			setNum(10);
			for (int i = 0; i < numStar; i++) {
				sX[i] = x;
				sY[i] = y;
			}
			/**
			 * 设置方向
			 */
			for (int i = 0; i < numStar; i++) {
				// Each axis gets a random speed, and the chosen case flips the signs, so stars
				// scatter in different directions.
				vX[i] = Tool.getRandom(10);
				vY[i] = Tool.getRandom(10);
				switch (Tool.getRandom(3)) {
				case 0:
					vX[i] = -vX[i];
					vY[i] = -vY[i];
					break;
				case 1:
					vX[i] = vX[i];
					vY[i] = -vY[i];
					break;
				case 2:
					vX[i] = -vX[i];
					vY[i] = vY[i];
					break;
				case 3:
					vX[i] = vX[i];
					vY[i] = vY[i];
					break;
				default:
					break;
				}
			}
			for (int i = 0; i < numStar; i++) {
				// Burst stars are more opaque than the single star; a draw of 7 gives alpha 0.7.
				Alpha[i] = Tool.getRandomIn(6, 10) / 10.0f;
			}
			for (int i = 0; i < numStar; i++) {
				// reduce holds ten times the drawn scale, so 5 to 10 means half size to full size.
				reduce[i] = Tool.getRandomIn(5, 10);
			}
			for (int i = 0; i < numStar; i++) {
				angle[i] = Tool.getRandomIn(0, 360);
			}
		} else {
			setNum(1);
			// The single star sits up to getRandom(20) away from (x, y) on each axis, on the side
			// the case picks.
			for (int i = 0; i < numStar; i++) {
				sX[i] = Tool.getRandom(20);
				sY[i] = Tool.getRandom(20);
				switch (Tool.getRandom(3)) {
				case 0:
					sX[i] = x - sX[i];
					sY[i] = y - sY[i];
					break;
				case 1:
					sX[i] = sX[i] + x;
					sY[i] = y - sY[i];
					break;
				case 2:
					sX[i] = x - sX[i];
					sY[i] = sY[i] + y;
					break;
				case 3:
					sX[i] = sX[i] + x;
					sY[i] = sY[i] + y;
					break;
				default:
					break;
				}
			}
			for (int i = 0; i < numStar; i++) {
				Alpha[i] = Tool.getRandomIn(5, 8) / 10.0f;
			}
			for (int i = 0; i < numStar; i++) {
				reduce[i] = Tool.getRandomIn(5, 10);
			}
			for (int i = 0; i < numStar; i++) {
				angle[i] = Tool.getRandomIn(0, 360);
			}
		}

		// The arrays hold ten slots, but only the first numStar get an animation. paint, logic and
		// clear stop at numStar, so they touch only these.
		for (int i = 0; i < numStar; i++) {
			anim[i] = new Playerr(Sys.spriteRoot + "zhujiemian", "zhujiemian");
			anim[i].setAction(0, -1);
		}
	}

	void setNum(int num) {
		numStar = num;
	}

	public void clear() {
		for (int i = 0; i < numStar; i++) {
			anim[i].clear();
			anim[i] = null;
		}
		// After clear, anim is null, so paint must not run again.
		anim = null;
	}

	public void init() {

	}

	public void paint(Graphics g) {
		for (int i = 0; i < numStar; i++) {
			g.setColor(1f, 1f, 1f, Alpha[i]);
			anim[i].paint(g, sX[i], sY[i], false, false, angle[i],
					reduce[i] / 10f, reduce[i] / 10f);
			anim[i].playAction();
		}

		// Resets the colour to opaque white so later drawing is not tinted by the last star's
		// alpha.
		g.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * 移动爆炸星星并逐渐缩小，全部缩小到0后标记销毁
	 */
	public void logic() {
		if (type == bomb) {
			for (int i = 0; i < numStar; i++) {
				sX[i] += vX[i];
				sY[i] += vY[i];
			}
		}
		int num = 0;

		for (int i = 0; i < numStar; i++) {
			// A star with reduce 10 shrinks over 20 calls to exactly 0 and then stops counting.
			// isDead is set on the first call where no star is still above 0.
			if (reduce[i] / 10f > 0) {
				reduce[i] -= 0.5;
				num++;
			}
		}
		if (num == 0) {
			isDead = true;

		}

	}
}
