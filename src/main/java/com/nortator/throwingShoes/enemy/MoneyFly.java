/*
 * Animates a crystal that homes in on (0, 800) at 15 units per logic call, adding a Star to the
 * map's star list on every call as a trail. When y comes within 10 of 800 it snaps to the target,
 * adds its money to the hero, plays a sound and sets isDead.
 */
package com.nortator.throwingShoes.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.throwingShoes.Game;
import com.nortator.throwingShoes.hero.Hero;
import com.nortator.throwingShoes.map.Star;

import framework.Sys;
import framework.animation.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class MoneyFly {
	public Game game;
	private int money;
	private float x, y;
	private float endX, endY;
	public boolean isDead;
	private float currentXSpeed, currentYSpeed;
	private Playerr anim;
	public MoneyFly(Game g,float x,float y, int money){
		this.x=x;
		this.y=y;
		this.money=money;
		endX=0;
		endY=800;
		anim=new Playerr(Sys.spriteRoot+"shuijing", "shuijing");
		anim.setAction(0, -1);
		game=g;
	}
	public void clear(){
		
	}
	public void paint(Graphics g){
		anim.paint(g, x, y);
	}
	public void logic(){
		// Uses the speed set by the previous call, so the first call after construction does not
		// move.
		x +=  currentXSpeed;
		y +=  currentYSpeed;
		if (Math.abs( y - endY) <= 10) {
			x = endX;
			y = endY;
			isDead=true;
			Hero.addMoney(money);
			SoundPlayer.play(2, true);
		}else{
			
			movePoint( endX,  endY, 15);
		}
		anim.playAction();
		game.throwingShoesMap.starList.add(new Star(x, y, 1));
	}
	public void movePoint(float endx, float endy,float speed) {
		int dis  = Tool.getDistance((int)x, (int)y, (int)endx, (int)endy);
		
		// Avoids dividing by zero; example: from (300, 400), dis is 500, giving speeds -9 and 12.
		if(dis == 0) {
			dis = 1;
		}
		currentXSpeed = (endx -  x) / dis * speed;
		currentYSpeed = (endy - y) / dis * speed;
	}
}
