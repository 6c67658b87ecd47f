/*
 * Shows a popup for a newly earned achievement. Constructing it sets the achievement's flag, takes
 * two light images and the achievement's own picture from Cover, and plays a sound. Each
 * logicAchievement call advances one frame. The popup slides down from y -200 to 30, stays until
 * frame 160, then slides back up. Once it is off screen it sets isDead, drops its images and saves
 * the flags. drawAchievement paints it at the current popupY. The static flag array is shared by
 * every popup.
 */
package com.nortator.throwingShoes.map;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.Main;

import framework.Global;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 成就界面 类
 * 
 */
public class Achievement {

	/**
	 * Holds one flag per achievement at indexes 0 to 15. Any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean achievementBoolean[] = new boolean[16];

	int angle;

	int angle2;

	int popupY;

	/**
	 * 定时器
	 */
	int timerAchievement = 0;
	/**
	 * 成就的图片
	 */
	Image[] imgAchievement = new Image[3];
	/**
	 * 定义成员变量，界面是否销毁
	 */
	boolean isDead;

	/**
	 * 标记第index个成就为已获得
	 */
	public static void setAchievementBoolean(int index) {
		achievementBoolean[index] = true;
	}

	public static boolean getAchievementBoolean(int index) {
		return achievementBoolean[index];
	}

	public Achievement(int index) {
		setAchievementBoolean(index);
		initAchievement(index);
		// 播放成就音效
		SoundPlayer.play(0, true);

	}

	/**
	 * 初始化
	 */
	public void initAchievement(int index) {
		imgAchievement[0] = Cover.achievementLightImg[0];
		imgAchievement[1] = Cover.achievementLightImg[1];
		// The index selects both the achievement flag and the image from Cover.achievementPopupImg,
		// so it must be valid for both arrays.
		imgAchievement[2] = Cover.achievementPopupImg[index];
		timerAchievement = 0;
		popupY = -200;
	}

	/**
	 * paint
	 */
	public void drawAchievement(Graphics g) {
		// Each image is centred on the screen width. The two light layers are drawn first, with
		// angle and angle2, so the achievement picture lies over them.
		g.drawImage(imgAchievement[0], Global.halfScrW
				- imgAchievement[0].getWidth() / 2, popupY, 0, angle);
		g.drawImage(imgAchievement[1], Global.halfScrW
				- imgAchievement[1].getWidth() / 2, popupY, 0, angle2);
		g.drawImage(imgAchievement[2], Global.halfScrW
				- imgAchievement[2].getWidth() / 2, popupY, 0);
	}

	/**
	 * logic
	 */
	public void logicAchievement() {
		// 定时器++
		timerAchievement++;
		// 角度逐渐增加
		angle++;
		if (angle > 360) {
			angle = 0;
		}
		// 角度逐渐增加
		angle2 += 3;
		if (angle2 > 360) {
			angle2 = 0;
		}
		// 显示超过160帧后向上移出屏幕，移出后标记销毁并清理
		if (timerAchievement > 160) {
			// Once it is back at -200, the popup is marked dead and its images are set to null, so
			// drawAchievement must not be called after isDead is set.
			if (popupY <= -200) {
				isDead = true;

				clearAchievement();
			} else {
				popupY -= 5;
			}
		} else {
			// Moves 5 pixels per frame from -200 and stops after 46 frames, because -200 + 46 * 5
			// = 30.
			if (popupY < 30) {
				popupY += 5;
			}
		}
	}

	/**
	 * 清理
	 */
	public void clearAchievement() {
		for(int i=0;i<imgAchievement.length;i++){
			imgAchievement[i]=null;
		}
		timerAchievement = 0;
		Main.instance.data.saveAchievement();
	}
}
