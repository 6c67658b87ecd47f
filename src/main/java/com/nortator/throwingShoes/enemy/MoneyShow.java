/*
 * Shows a floating money amount that fades out over about 100 logic calls, drawn cyan with a plus
 * sign when positive and red otherwise.
 */
package com.nortator.throwingShoes.enemy;

import com.badlogic.gdx.utils.Align;
import com.nortator.throwingShoes.map.Map;

import framework.Global;

import javax.microedition.lcdui.Graphics;

public class MoneyShow {
	private int money;
	private float x, y;
	public boolean isDead;
	float Alpha=1.0f;
	public MoneyShow(float x,float y, int money){
		this.x=x;
		this.y=y;
	
		this.money=money;
	
	}
	public void clear(){
		isDead=true;
	}
	public void paint(Graphics g){
		if(money>0){
			Map.Font.setColor(0.2f, 1, 1,Alpha);
		}else{
			Map.Font.setColor(1, 0, 0,Alpha);
		}
		
		Map.Font.getData().setScale(1.5f);
		// Centred in a 100-wide box on x; y is flipped against screen height and offset by 80.
		Map.Font.draw(g, money>0?"+"+money:""+money, x-50 ,80+ (Global.scrHeight-y), 100, Align.center, true);
		
	}
	public void logic(){
		Alpha-=0.01f;
		if(Alpha<=0){
			isDead=true;
		}
		
		
		
	}
	
}
