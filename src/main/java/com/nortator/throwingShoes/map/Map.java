/*
 * Runs one shoe-throwing level as a state machine over the inherited state field, with GAME,
 * PAUSE, LOSE (same value as END), BOMB and SHOP. logic first advances any camera shake. In GAME
 * it then steps enemies, coins, bullets, stars and the achievement queue, scrolls six background
 * strips and hands the enemy list to EnemyHandler; in BOMB it runs a three-phase bomb that clears
 * the screen. paint draws the strips, the entities and the HUD bars from Hero's values, then the
 * overlay for the current state. Pointer events form gestures through lastPointX and lastPointY:
 * an upward drag in GAME throws shoes, and a button acts only when press and release land on the
 * same area.
 */
package com.nortator.throwingShoes.map;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.nortator.throwingShoes.ConstData;
import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.Game;
import com.nortator.throwingShoes.Main;
import com.nortator.throwingShoes.bullet.Bullet;
import com.nortator.throwingShoes.enemy.BaseEnemy;
import com.nortator.throwingShoes.enemy.MoneyFly;
import com.nortator.throwingShoes.enemy.MoneyShow;
import com.nortator.throwingShoes.hero.Hero;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map extends MapManager {

	/**
	 * Set by the constructor, so it refers to the most recently built Map; enemyListLogic adds
	 * MoneyFly coins through it.
	 */
	public static Map instance;
	int rollingSpeed = 5;
	int shoes;
	int typeFrame;
	int sub, add, pause, shop;
	/**
	 * Ticks until the next laugh sound; logicLaugh counts it down only while sound is enabled.
	 */
	int laughTimer = 700;
	/**
	 * Thirteen HUD players from one sprite. Index 0 supplies the hit areas in playerColl, indexes
	 * 1 and 2 run the flashing low-HP and full-MP actions, and the rest only paint fixed frames.
	 */
	Playerr[] zhujiemian = new Playerr[13];
	Playerr[] bomb = new Playerr[2];
	Playerr[] shopPlayer = new Playerr[2];
	Playerr[] lose = new Playerr[3];
	/**
	 * Frame of Button to highlight, or -1 for none. In PAUSE it is the area index plus one, in
	 * LOSE it is 2 or 4, and in SHOP it is the area index plus two.
	 */
	int ButtonNum = -1;
	Playerr Button;
	/**
	 * Top y of six background strips, kept one screen height apart and moved upward each GAME
	 * tick.
	 */
	int[] stripY = new int[6];
	Image[] map0 = new Image[6];
	Image[] map1 = new Image[6];
	Image[] map2 = new Image[6];
	int level;
	CollisionArea[] playerColl;
	CollisionArea[] shopColl;
	CollisionArea[] loseColl;

	/**
	 * Values of the inherited state field.
	 */
	static final int GAME = 0;
	static final int PAUSE = 1;
	static final int END = 2;
	static final int BOMB = 3;
	static final int SHOP = 4;
	static final int RED = 17;
	static final int BLUE = 18;
	static final int WHITE = 19;
	/**
	 * Same value as END, so the LOSE branches in logic, paint and the pointer handlers serve both
	 * names.
	 */
	static final int LOSE = 2;
	static final int STAR = 0;
	static final int ING = 1;

	private Bullet bullet;
	private MoneyFly moneyEl;
	private MoneyShow moneyshow;
	private BaseEnemy enemy;

	private Achievement achievement;
	private Star star;
	private EnemyHandler enemyHandler;

	CollisionArea[] pauseColl;

	Playerr pausePlayer;

	/**
	 * Y of the falling bomb picture; -200 keeps it above the screen between uses.
	 */
	int bombY = -200;
	int bombTimer = 0;
	int stateBomb = 0;

	/**
	 * Static and assigned outside this class; paint uses it on every frame, so it must be set
	 * before the first paint.
	 */
	public static BitmapFont Font;
	
	boolean isSave;
	Image saveImg;
	int saveTimer;
	
	/**
	 * Distance shockY must pass before logicShock turns the shake around; nothing here assigns it,
	 * so it stays 0 unless set from outside.
	 */
	public int shockLimit;

	public Game game;
	
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Map(Game game) {
		super(game);
		instance = this;
		this.game = game;
	}

	void setButtonNum(int num) {
		ButtonNum = num;
	}

	public void setShoes(int shoes) {
		this.shoes = shoes;
	}

	/**
	 * Types 3 to 6 select the minus, plus, pause and shop buttons. The pointer handlers pass the
	 * pressed frame (14, 16, 10, 12) on press and the normal frame (13, 15, 9, 11) on release. Any
	 * other type only changes typeFrame.
	 */
	public void setFrameNum(int type, int num) {
		typeFrame = type;
		switch (typeFrame) {
		case 3:
			sub = num;
			break;
		case 4:
			add = num;
			break;
		case 5:
			pause = num;
			break;
		case 6:
			shop = num;
			break;
		}
	}

	/**
	 * Restores the normal frame of the button last chosen through typeFrame. Type 0 is the field's
	 * starting value; it falls through into case 3 and so resets all four buttons.
	 */
	public void initFrameNum() {
		switch (typeFrame) {
		case 0:
			sub = 13;
			add = 15;
			pause = 9;
			shop = 11;
		case 3:
			sub = 13;
			break;
		case 4:
			add = 15;
			break;
		case 5:
			pause = 9;
			break;
		case 6:
			shop = 11;
			break;
		}

	}

	@Override
	public void init() {
		// Hero stats and the enemy request come from the ConstData tables at index level, so
		// setLevel has to come first. drawMap later reads the images that initMap loads.
		enemyHandler = new EnemyHandler(this);
		Hero.initHero(ConstData.HP[level], ConstData.MP[level],
				ConstData.score[level], ConstData.money);
		// A wave table value above 39 is replaced by a value from Tool.getRandomIn(11, 39) before
		// the request is made.
		enemyHandler.request(level,
				ConstData.wave[level] > 39 ? Tool.getRandomIn(11, 39)
						: ConstData.wave[level]);
		// With screen height H the starting tops are -2H, -H, 0, H, 2H and 3H, so the strip at
		// index 2 fills the screen first.
		for (int i = 0; i < stripY.length; i++) {
			stripY[i] = -Global.scrHeight * 2 + Global.scrHeight * i;
		}
		for (int i = 0; i < bomb.length; i++)
			bomb[i] = new Playerr(Sys.spriteRoot + "dazhao", "dazhao");

		for (int i = 0; i < zhujiemian.length; i++)
			zhujiemian[i] = new Playerr(Sys.spriteRoot + "zhujiemian",
					"zhujiemian");

		zhujiemian[1].setAction(1, -1);// 急救包
		zhujiemian[2].setAction(2, -1);// 炸弹

		// Frame 0's collision areas are the HUD hit boxes. Area 0 is the money bar, 1 is the bomb
		// bar (also the bomb trigger), 2 is the HP bar, and 3 to 6 are the minus, plus, pause and
		// shop buttons.
		playerColl = zhujiemian[0].getFrame(0).getCollisionAreas();
		shoes = RED;
		initFrameNum();
		MusicPlayer.stop();
		MusicPlayer.play(1);
	}

	/**
	 * Same setup as init, except that the music is left as it is.
	 */
	public void init2() {// 主界面初始化
		enemyHandler = new EnemyHandler(this);
		Hero.initHero(ConstData.HP[level], ConstData.MP[level],
				ConstData.score[level], ConstData.money);
		enemyHandler.request(level,
				ConstData.wave[level] > 39 ? Tool.getRandomIn(11, 39)
						: ConstData.wave[level]);
		for (int i = 0; i < stripY.length; i++) {
			stripY[i] = -Global.scrHeight * 2 + Global.scrHeight * i;
		}
		for (int i = 0; i < bomb.length; i++)
			bomb[i] = new Playerr(Sys.spriteRoot + "dazhao", "dazhao");

		for (int i = 0; i < zhujiemian.length; i++)
			zhujiemian[i] = new Playerr(Sys.spriteRoot + "zhujiemian",
					"zhujiemian");

		zhujiemian[1].setAction(1, -1);// 急救包
		zhujiemian[2].setAction(2, -1);// 炸弹

		playerColl = zhujiemian[0].getFrame(0).getCollisionAreas();
		shoes = RED;
		initFrameNum();
	}

	@Override
	public void clear() {

		// Releases the HUD and bomb players and empties every entity list after clearing each
		// element. The HUD arrays keep null slots afterwards, so init or init2 must run again
		// before paint.
		if (zhujiemian != null) {
			for (int i = 0; i < zhujiemian.length; i++) {
				zhujiemian[i].clear();
				zhujiemian[i] = null;
			}
		}
		if (bomb != null) {
			for (int i = 0; i < bomb.length; i++) {
				bomb[i].clear();
				bomb[i] = null;
			}
		}
		if (Button != null)
			Button.clear();

		for (int i = 0; i < enemyList.size(); i++)
			enemyList.get(i).clear();
		enemyList.clear();
		for (int i = 0; i < bulletList.size(); i++)
			bulletList.get(i).clear();
		bulletList.clear();
		for (int i = 0; i < moneyFly.size(); i++)
			moneyFly.get(i).clear();
		moneyFly.clear();
		for (int i = 0; i < moneyShow.size(); i++)
			moneyShow.get(i).clear();
		moneyShow.clear();
		for (int i = 0; i < starList.size(); i++)
			starList.get(i).clear();
		starList.clear();
		for (int i = 0; i < AchievementList.size(); i++)
			AchievementList.get(i).clearAchievement();
		AchievementList.clear();
	}

	@Override
	public void logic() {
		// The shake runs before the state switch, so it keeps going in every state, including
		// PAUSE and SHOP.
		if(shockRemain > 0){
			logicShock();
		}
		switch (state) {
		case GAME:
			enemyListLogic();
			moneyShowLogic();
			moneyFlyLogic();
			bulletListLogic();
			starListLogic();
			AchievementListLogic();
			// Integer maths: with MaxHP 500 the first-aid icon flashes once HP is 100 or less.
			if (Hero.getHP() <= Hero.MaxHP * 20 / 100)
				zhujiemian[1].playAction();

			if (Hero.getMP() >= Hero.MaxMP)
				zhujiemian[2].playAction();

			// Each strip moves up by rollingSpeed, and one that reaches -2H jumps to 4H -
			// rollingSpeed, exactly one screen below the last strip, so the spacing holds. Example
			// with H 800: the strip at -1600 moves to -1605 and is placed at 3195, below the strip
			// now at 2395.
			for (int i = 0; i < stripY.length; i++) {
				stripY[i] -= rollingSpeed;
				if (stripY[i] <= -Global.scrHeight * 2)
					stripY[i] = Global.scrHeight * 4 - rollingSpeed;
			}
			// On death the lose screen opens. The rest of this tick (laugh timer and enemy
			// handler) still runs, and from the next tick logic skips the GAME branch.
			if (Hero.getHP() <= 0) {
				initLose();
				Button = new Playerr(Sys.spriteRoot + "shibai", "shibai");
				Button.setAction(1, -1);
				SoundPlayer.play(6, true);
			}
			logicLaugh();

			enemyHandler.logic(enemyList);
			break;
		case PAUSE:
			// While the save notice shows, logicSave closes it after a fixed number of ticks.
			if(this.isSave)
				logicSave();
			break;
		case BOMB:
			switch (stateBomb) {
			// Phase 0 drops the bomb 20 pixels per tick. Starting at -200 with halfScrH 400, it
			// lands after 30 ticks; then the explosion sound plays and a 6-tick vertical shake
			// starts.
			case 0:
				bombY += 20;
				if (bombY >= Global.halfScrH) {
					stateBomb = 1;
					SoundPlayer.play(3, true);
					setShock(6, 0);
				}
				break;
			// Phase 1 plays the explosion action. After 21 ticks the picture returns to -200,
			// where the bombY > 0 check in paint hides it.
			case 1:
				bombTimer++;
				if (bombTimer > 20) {
					bombY = -200;
					bombTimer = 0;
				}// 回归
				bomb[1].playAction();
				if (bomb[1].isEnd)
					stateBomb = 2;
				break;
			// Phase 2 kills every enemy, empties MP and returns to GAME, resetting the phase for
			// the next bomb.
			case 2:
				for (int i = 0; i < enemyList.size(); i++) {
					enemy = enemyList.get(i);
					enemy.setDead(enemyList);
				}

				Hero.setMP(0);
				setState(GAME);
				stateBomb = 0;
				break;
			}

			break;
		}
	}

	@Override
	public void paint(Graphics g) {
		// Draw order sets the layering: background, enemies, coins, HUD bars, bullets, buttons,
		// text, stars, and then the overlay for the current state.
		drawMap(g);
		if (enemyList.size() > 0) {
			for (int i = 0; i < enemyList.size(); i++) {
				enemy = enemyList.get(i);
				enemy.paint(g);
			}
		}
		if (moneyFly.size() > 0) {
			for (int i = 0; i < moneyFly.size(); i++)
				moneyFly.get(i).paint(g);

		}
		if (moneyShow.size() > 0) {
			for (int i = 0; i < moneyShow.size(); i++) {
				moneyShow.get(i).paint(g);
			}
		}

		zhujiemian[0].getFrame(1).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 金钱
		zhujiemian[1].getFrame(2).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 急救包
		// The money bar fills from the right: the clip starts width * (1 - money / MaxMoney) into
		// area 0. Example: width 200 and money 250 of 1000 start the clip 150 px in, so the right
		// 50 px show. At full money no clip is set here.
		if (Hero.getMoney() < Hero.MaxMoney)
			g.setClip(
					(int) (playerColl[0].x
							+ Global.halfScrW
							+ playerColl[0].width * (1 - (float) Hero
							.getMoney() / Hero.MaxMoney)),
					(int) playerColl[0].y + Global.halfScrH,
					(int) playerColl[0].width, (int) playerColl[0].height);
		zhujiemian[4].getFrame(6).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 金钱条

		// The MP and HP bars fill from the left: the clip width is the area width scaled by the
		// value's ratio to its maximum.
		g.setClip((int) playerColl[1].x + Global.halfScrW,
				(int) playerColl[1].y + Global.halfScrH,
				(int) (playerColl[1].width * ((float) Hero.getMP() / Hero.MaxMP)),
				(int) playerColl[1].height);
		zhujiemian[5].getFrame(7).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 炸弹条
		g.setClip((int) (playerColl[2].x + Global.halfScrW),
				(int) playerColl[2].y + Global.halfScrH,
				(int) (playerColl[2].width * ((float) Hero.getHP() / Hero.MaxHP)),
				(int) playerColl[2].height);
		zhujiemian[6].getFrame(8).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 血条

		// The full-screen clip is restored before the frame and everything drawn after it.
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		zhujiemian[3].getFrame(5).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 血条框
		if (bulletList.size() > 0) {
			for (int i = 0; i < bulletList.size(); i++)
				bulletList.get(i).paint(g);
		}

		// 左右菱形
		zhujiemian[11].getFrame(add).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 加
		zhujiemian[10].getFrame(sub).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 减
		// shoes holds the frame index 17, 18 or 19 directly.
		zhujiemian[12].getFrame(shoes).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 鞋
		zhujiemian[8].getFrame(pause).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 暂停
		zhujiemian[9].getFrame(shop).paintFrame(g, Global.halfScrW,
				Global.halfScrH);// 商城

		// 显示文字
		Font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// The three bar numbers use scale 1.0 and are centred across each bar area's width at y
		// 25.
		Font.getData().setScale(1.0f);
		Font.draw(g, "" + Hero.getMoney(),
				playerColl[0].x + Global.halfScrW, 25, playerColl[0].width,
				Align.center, true);
		Font.draw(g, "" + Hero.getMP(),
				playerColl[1].x + Global.halfScrW, 25, playerColl[1].width,
				Align.center, true);
		Font.draw(g, "" + Hero.getHP(),
				playerColl[2].x + Global.halfScrW, 25, playerColl[2].width,
				Align.center, true);
		Font.getData().setScale(1.5f);
		Font.draw(g, "" + Hero.getScore(), 0, 780, Global.scrWidth,
				Align.center, true);// 得分
		// The level label shows the wave table value plus one.
		Font.draw(g, "" + (ConstData.wave[level] + 1), 0, 750,
				Global.scrWidth, Align.center, true);// 关卡
		if (Hero.getHP() <= Hero.MaxHP * 20 / 100)
			zhujiemian[1].paint(g, Global.halfScrW, Global.halfScrH);

		if (Hero.getMP() >= Hero.MaxMP)
			zhujiemian[2].paint(g, Global.halfScrW, Global.halfScrH);

		if (starList.size() > 0) {
			for (int i = 0; i < starList.size(); i++)
				starList.get(i).paint(g);
		}
		// Only the head of the achievement queue is drawn. AchievementListLogic removes it when it
		// finishes, so achievements show one at a time.
		if (AchievementList.size() > 0) {
			AchievementList.get(0).drawAchievement(g);
		}

		switch (state) {
		case PAUSE:
			Cover.drawFog(g, 0);

			pausePlayer.getFrame(0).paintFrame(g, Global.halfScrW,
					Global.halfScrH);// 暂停背景
			// The highlighted frame is the touched pauseColl index plus one, set by the pointer
			// handlers.
			if (ButtonNum > 0)
				Button.getFrame(ButtonNum).paintFrame(g, Global.halfScrW,
						Global.halfScrH);
			if(isSave)drawSave(g);
			break;
		case LOSE:
			Cover.drawFog(g, 0);
			lose[0].getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
			lose[1].getFrame(1).paintFrame(
					g,
					loseColl[0].x + loseColl[0].width / 2.0f + Global.halfScrW,
					loseColl[0].y + loseColl[0].height / 2.0f + Global.halfScrH);
			lose[2].getFrame(3).paintFrame(
					g,
					loseColl[1].x + loseColl[1].width / 2.0f + Global.halfScrW,
					loseColl[1].y + loseColl[1].height / 2.0f + Global.halfScrH);
			if (ButtonNum == 2) {// 下一关
				Button.getFrame(ButtonNum).paintFrame(
						g,
						loseColl[0].x + loseColl[0].width / 2.0f
								+ Global.halfScrW,
						loseColl[0].y + loseColl[0].height / 2.0f
								+ Global.halfScrH);
			} else if (ButtonNum == 4) {
				Button.getFrame(ButtonNum).paintFrame(
						g,
						loseColl[1].x + loseColl[1].width / 2.0f
								+ Global.halfScrW,
						loseColl[1].y + loseColl[1].height / 2.0f
								+ Global.halfScrH);
			}
			Font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			Font.getData().setScale(1.0f);
			// The score y is scrHeight minus the area's screen y, so the position is mirrored
			// vertically while x is used as is.
			Font.draw(g, "" + Hero.getScore(),
					loseColl[2].x + Global.halfScrW, Global.scrHeight
							- (loseColl[2].y + Global.halfScrH),
					loseColl[2].width, Align.center, true);
			Font.draw(g, "" + ConstData.scoreMax[level],
					loseColl[3].x + Global.halfScrW, Global.scrHeight
							- (loseColl[3].y + Global.halfScrH),
					loseColl[3].width, Align.center, true);
			break;
		case BOMB:
			switch (stateBomb) {
			case 0:
				bomb[0].getFrame(15).paintFrame(g, Global.halfScrW, bombY);// 炸弹图
				break;
			case 1:
				if (bombY > 0)
					bomb[0].getFrame(15).paintFrame(g, Global.halfScrW, bombY);// 炸弹图
				bomb[1].paint(g, Global.halfScrW, Global.halfScrH);// 炸弹爆炸
				break;
			}
			break;
		case SHOP:
			shopPlayer[0].getFrame(0).paintFrame(g, Global.halfScrW,
					Global.halfScrH);// 弹出钱币
			shopPlayer[1].getFrame(1).paintFrame(
					g,
					shopColl[0].x + shopColl[0].width / 2.0f + Global.halfScrW,
					shopColl[0].y + shopColl[0].height / 2.0f + Global.halfScrH);// X按钮
			// ButtonNum is the shop area index plus 2, so shopColl[ButtonNum - 2] is the touched
			// area and the highlight draws at its centre. Touching the close area gives 2 and uses
			// area 0.
			if (ButtonNum > 0)
				Button.getFrame(ButtonNum).paintFrame(
						g,
						shopColl[ButtonNum - 2].x
								+ shopColl[ButtonNum - 2].width / 2.0f
								+ Global.halfScrW,
						shopColl[ButtonNum - 2].y
								+ shopColl[ButtonNum - 2].height / 2.0f
								+ Global.halfScrH);
			break;
		}
	}

	/**
	 * Draws only strips whose top lies strictly between -H and H, the ones that can overlap the
	 * screen. A level outside 0 to 2 draws no background.
	 */
	private void drawMap(Graphics g) {
		switch (level) {
		case 0:
			for (int i = 0; i < map0.length; i++) {
				if (stripY[i] < Global.scrHeight && stripY[i] > -Global.scrHeight)
					g.drawImage(map0[i], 0, stripY[i], 0);
			}
			break;
		case 1:
			for (int i = 0; i < map1.length; i++) {
				if (stripY[i] < Global.scrHeight && stripY[i] > -Global.scrHeight)
					g.drawImage(map1[i], 0, stripY[i], 0);
			}
			break;
		case 2:
			for (int i = 0; i < map2.length; i++) {
				if (stripY[i] < Global.scrHeight && stripY[i] > -Global.scrHeight)
					g.drawImage(map2[i], 0, stripY[i], 0);
			}
			break;
		}

	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Loads six strips for each level. Region names are the level number 1 to 3 followed by the
	 * strip number 1 to 6.
	 */
	public void initMap() {
		for (int i = 0; i < map0.length; i++) {
			map0[i] = Tool.getImage(Sys.texturePacker, "level1" + (i + 1),
					"level1");
		}
		for (int i = 0; i < map1.length; i++) {
			map1[i] = Tool.getImage(Sys.texturePacker, "level2" + (i + 1),
					"level2");
		}
		for (int i = 0; i < map2.length; i++) {
			map2[i] = Tool.getImage(Sys.texturePacker, "level3" + (i + 1),
					"level3");
		}
	}

	/**
	 * Point of the press that started the current gesture, or -1 when there is none. addBullet and
	 * pointerReleased clear it.
	 */
	float lastPointX = -1;
	float lastPointY = -1;

	@Override
	public void pointerPressed(float x, float y, int pointer) {
		super.pointerPressed(x, y, pointer);
		// A press while a point is still recorded clears the point instead of recording a new one,
		// so that press does not start a gesture.
		if (lastPointX == -1) {
			lastPointX = x;
			lastPointY = y;
		} else {
			lastPointX = -1;
			lastPointY = -1;
		}
		switch (state) {
		case GAME:
			// The bomb starts only when MP equals MaxMP exactly and the press lands in area 1.
			// Each bomb[i] then gets action i.
			if (Hero.getMP() == Hero.MaxMP
					&& Tool.inside(x, y, playerColl, 1)) {
				setState(BOMB);
				for (int i = 0; i < bomb.length; i++) {
					bomb[i].setAction(i, 1);
				}
			}
			// Presses on buttons 3 to 6 only switch to the pressed frame; the action waits for the
			// release.
			if (Tool.inside(x, y, playerColl, 3))
				setFrameNum(3, 14);
			if (Tool.inside(x, y, playerColl, 4))
				setFrameNum(4, 16);
			if (Tool.inside(x, y, playerColl, 5))
				setFrameNum(5, 10);
			if (Tool.inside(x, y, playerColl, 6))
				setFrameNum(6, 12);
			break;
		case PAUSE:
			// While the save notice shows, presses are ignored; the next release closes the
			// notice.
			if(isSave)return;
			for (int i = 0; i < pauseColl.length; i++) {
				if (Tool.inside(x, y, pauseColl, i))
					setButtonNum(i + 1);
			}
			break;
		case LOSE:
			for (int i = 0; i <= 1; i++) {
				if (Tool.inside(x, y, loseColl, i)) {
					if (i == 0)
						setButtonNum(2);
					else if (i == 1)
						setButtonNum(4);
				}
			}
			break;
		case SHOP:
			for (int i = 0; i < shopColl.length; i++) {
				if (Tool.inside(x, y, shopColl, i))
					setButtonNum(i + 2);
			}
			break;
		}

	}
	
	public void initTimer() {
		timer = 0;
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		// Drags count only after a recorded press. Outside GAME the recorded point follows the
		// finger, so the release check compares with the latest position. In GAME it stays at the
		// press point, so the throw is measured from there.
		if (lastPointX != -1) {
			if (getState() != GAME) {
				lastPointX = x;
				lastPointY = y;
			}

			super.pointerDragged(x, y, pointer);
			switch (state) {
			case GAME:
				addBullet(x, y);

				break;
			case PAUSE:
				if(isSave)return;
				
				for (int i = 0; i < pauseColl.length; i++) {
					if (Tool.inside(x, y, pauseColl, i))
						setButtonNum(i + 1);
				}
				break;
			case LOSE:
				for (int i = 0; i <= 1; i++) {
					if (Tool.inside(x, y, loseColl, i)) {
						if (i == 0)
							setButtonNum(2);
						else if (i == 1)
							setButtonNum(4);
					}
				}
				break;
			case SHOP:
				for (int i = 0; i < shopColl.length; i++) {
					if (Tool.inside(x, y, shopColl, i))
						setButtonNum(i + 2);
				}
				break;
			}
		}
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
		super.pointerReleased(x, y, pointer);
		switch (state) {
		case GAME:
			// A button fires only when both the release point and the recorded press point lie
			// inside the same area.
			if (Tool.inside(x, y, playerColl, 3)
					&& Tool.inside(lastPointX, lastPointY, playerColl, 3)) {
				// Shoe frames run from 17 to 19 (RED, BLUE, WHITE); stepping past either end wraps
				// to the other.
				shoes--;
				if (shoes < RED)
					shoes = WHITE;
				setShoes(shoes);
				setFrameNum(3, 13);
				SoundPlayer.play(1, true);
			} else if (Tool.inside(x, y, playerColl, 4)
					&& Tool.inside(lastPointX, lastPointY, playerColl, 4)) {
				shoes++;
				if (shoes > WHITE)
					shoes = RED;
				setShoes(shoes);
				setFrameNum(4, 15);

				SoundPlayer.play(1, true);
			} else if (Tool.inside(x, y, playerColl, 5)
					&& Tool.inside(lastPointX, lastPointY, playerColl, 5)) {
				Button = new Playerr(Sys.spriteRoot + "zanting", "zanting");
				Button.setAction(1, -1);
				initPause();
				setFrameNum(5, 9);
				SoundPlayer.play(1, true);
			} else if (Tool.inside(x, y, playerColl, 6)
					&& Tool.inside(lastPointX, lastPointY, playerColl, 6)) {
				Button = new Playerr(Sys.spriteRoot + "shangcheng",
						"shangcheng");
				Button.setAction(1, -1);
				initShop();
				setFrameNum(6, 11);
				SoundPlayer.play(1, true);
			} else {
				initFrameNum();
			}
			// Each release in GAME restarts the drag timer that addBullet divides by.
			initTimer();
			break;
		case PAUSE:
			if(isSave){
				clearSave();
				break;
			}
			// Every area that fails the press-and-release check resets ButtonNum to -1; the
			// matching area leaves it unchanged.
			for (int i = 0; i < pauseColl.length; i++) {
				if (Tool.inside(x, y, pauseColl, i)
						&& Tool.inside(lastPointX, lastPointY, pauseColl, i)) {
					switch (i) {
					case 0:// 继续
						clearPause();
						break;
					case 1:// 商城
						clearPause();
						initShop();
						Button = new Playerr(Sys.spriteRoot + "shangcheng",
								"shangcheng");
						Button.setAction(1, -1);
						break;
					case 2:// 退出
						clearPause();
						game.setCurrSys(game.cover, -1, true, true, false);
						game.cover.initLevel();
						break;
					// Saving shows the notice and keeps the state at PAUSE.
					case 3:// 存盘
						Main.instance.data.save(level);
						initSave();
						break;
					}
					SoundPlayer.play(1, true);
				} else {
					setButtonNum(-1);
				}
			}
			break;
		case LOSE:
			// clearLose already puts the map back in GAME before the scene change. Only areas 0
			// and 1 are buttons; 2 and 3 hold the score texts.
			for (int i = 0; i <= 1; i++) {
				if (Tool.inside(x, y, loseColl, i)
						&& Tool.inside(lastPointX, lastPointY, loseColl, i)) {
					clearLose();
					switch (i) {
					case 0:// 下一关
						game.setCurrSys(game.cover, -1, true, true, false);
						game.cover.initLevel();
						break;
					case 1:// 退出
						game.setCurrSys(game.cover, -1, true, true, false);
						break;
					}
					SoundPlayer.play(1, true);
				} else {
					setButtonNum(-1);
				}
			}
			break;
		case SHOP:
			// Area 0 closes the shop. Areas 1 to 8 pass their index to Main.instance.data.pay as
			// the item id.
			for (int i = 0; i < shopColl.length; i++) {
				if (Tool.inside(x, y, shopColl, i)
						&& Tool.inside(lastPointX, lastPointY, shopColl, i)) {
					switch (i) {
					case 0:
						clearShop();
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						Main.instance.data.pay(i);
						break;
					}
					SoundPlayer.play(1, true);
				} else {
					setButtonNum(-1);
				}
			}
			break;
		}
		// The gesture ends on every release, whatever the state.
		lastPointX = -1;
		lastPointY = -1;
	}

	/**
	 * result 0 closes the shop with no reward; any other result credits the item for payid and
	 * saves.
	 */
	public void payend(int payid, int result) {

		if (result == 0)
			clearShop();
		else {
			clearShop();
			// Ids 1 to 6 add money and 7 and 8 add HP. Any other id adds nothing but still saves.
			switch (payid) {
			case 1:
				Hero.addMoney(30);
				break;
			case 2:
				Hero.addMoney(70);
				break;
			case 3:
				Hero.addMoney(200);
				break;
			case 4:
				Hero.addMoney(300);
				break;
			case 5:
				Hero.addMoney(480);
				break;
			case 6:
				Hero.addMoney(700);
				break;
			case 7:
				Hero.addHP(200);
				break;
			case 8:
				Hero.addHP(300);
				break;
			}
			savedata();
		}
	}

	public void savedata() {// 升级以及积分金钱储存
		Main.instance.data.save(level);
	}

	private void initPause() {
		pausePlayer = new Playerr(Sys.spriteRoot + "zanting", "zanting");
		pauseColl = pausePlayer.getFrame(0).getCollisionAreas();
		setState(PAUSE);
	}

	private void clearPause() {
		pausePlayer.clear();
		setState(GAME);
	}

	/**
	 * Loads the shop sprite into both players and takes the hit areas from frame 0. clearShop
	 * releases both players, so it has to follow each initShop.
	 */
	private void initShop() {
		for (int i = 0; i < shopPlayer.length; i++)
			shopPlayer[i] = new Playerr(Sys.spriteRoot + "shangcheng",
					"shangcheng");
		shopColl = shopPlayer[0].getFrame(0).getCollisionAreas();
		setState(SHOP);
	}

	public void clearShop() {
		for (int i = 0; i < shopPlayer.length; i++) {
			shopPlayer[i].clear();
			shopPlayer[i] = null;
		}
		setState(GAME);
	}

	/**
	 * loseColl areas 0 and 1 are the two buttons; areas 2 and 3 position the score and the best
	 * score.
	 */
	private void initLose() {
		for (int i = 0; i < lose.length; i++)
			lose[i] = new Playerr(Sys.spriteRoot + "shibai", "shibai");
		loseColl = lose[0].getFrame(0).getCollisionAreas();
		setState(LOSE);

	}

	private void clearLose() {
		for (int i = 0; i < lose.length; i++) {
			lose[i].clear();
			lose[i] = null;
		}
		setState(GAME);
	}

	/**
	 * Grows by 10 on each drag event, up to 30, and is reset on release and after each throw. It
	 * is the divisor for throw speed.
	 */
	int timer;
	int fastThrowCount;
	double lineLength;
	int attackNum;
	double[] V = new double[4];

	/**
	 * Throws at most once per gesture. Example: press at (200,700) and drag to (250,600). Y
	 * decreased and x changed, so once the Tool.lineSpace2 value passes 60 the throw goes ahead
	 * with speed lineLength / timer.
	 */
	private void addBullet(float x, float y) {

		// Raising the timer before the division keeps it at 10 or more, so the division below
		// never divides by zero.
		if (timer < 30)
			timer += 10;
		
		lineLength = Tool.lineSpace2((int)x,(int)y,(int)lastPointX, (int)lastPointY);
		if (lineLength <= 60)
			return;
		
		// Only upward drags throw: the press y must be greater than the current y, and x must
		// differ on either side. These early returns keep the recorded point, so later drag events
		// in the same gesture can still throw.
		if (!(lastPointX > x && lastPointY > y || lastPointY > y
				&& lastPointX < x))
			return;
		
		int v = (int)(lineLength / timer);
		// Three throws in a row with speed above 4 unlock achievement 1; a slower throw resets the
		// count.
		if (!Achievement.getAchievementBoolean(1)) {// 快速连发
			if (v > 4) {
				fastThrowCount++;
				if (fastThrowCount >= 3) {
					game.throwingShoesMap.AchievementList
							.add(new Achievement(1));
				}
			}
			else
			{
				fastThrowCount = 0;
			}
		}
		int vX = Tool.getVx2((int) x, (int) lastPointX,
				 (int) lineLength, timer);
		int vY = Tool.getVy2((int) y, (int) lastPointY,
				 (int) lineLength, timer);
		// The cost and damage tables are indexed by shoes % 17, giving 0 for RED, 1 for BLUE and 2
		// for WHITE. Without enough money nothing is thrown, but the gesture still ends below.
		if (Hero.getMoney() >= Hero.consumeMoney[shoes % 17]) {
			switch (shoes) {
			case RED:
				game.throwingShoesMap.bulletList.add(new Bullet(Global.halfScrW,
						Global.scrHeight - 55, vX, vY, 0, 10f));
				break;
			case BLUE:
				game.throwingShoesMap.bulletList.add(new Bullet(Global.halfScrW,
						Global.scrHeight - 55, vX, vY, 1, 10f));
				break;
			case WHITE:
				// The white shoe adds two more shoes, turned 0.3 radians to each side of the drag
				// direction.
				V = getV(vX, vY);
				game.throwingShoesMap.bulletList.add(new Bullet(Global.halfScrW,
						Global.scrHeight - 55, vX, vY, 2, 10f));
				game.throwingShoesMap.bulletList.add(new Bullet(Global.halfScrW,
						Global.scrHeight - 55, V[0], V[1], 2, 10f));
				game.throwingShoesMap.bulletList.add(new Bullet(Global.halfScrW,
						Global.scrHeight - 55, V[2], V[3], 2, 10f));
				break;
			}
			Hero.addMoney(-Hero.consumeMoney[shoes % 17]);
		}

		// Clearing the point ends the gesture, and pointerDragged ignores further drags until the
		// next press.
		lastPointX = -1;
		lastPointY = -1;
		initTimer();
		SoundPlayer.play(11, true);
	}

	/**
	 * The law of cosines with a = vX and b = vY gives cos B = vX / |v|, the throw's angle from the
	 * x axis. A zero vX is nudged to 0.00001 so the division stays finite. Example: (3, -4) gives
	 * |v| 5 and B = -0.927, so the side shoes leave at -1.227 and -0.627 with speed 5. Results go
	 * into the shared V field, which is also returned.
	 */
	public double[] getV(double vX, double vY) {
		double a, b = vY;
		if (vX == 0)
			a = 0.00001;
		else
			a = vX;
		double c = Math.sqrt(vX * vX + vY * vY);
		double B = Math.acos((a * a + c * c - b * b) / (2.0 * a * c));
		// acos gives 0..pi only; the sign of vY picks the half the throw points into.
		if (b < 0)
			B = -B;
		V[0] = Math.cos(B - 0.3) * c;
		V[1] = Math.sin(B - 0.3) * c;
		V[2] = Math.cos(0.3 + B) * c;
		V[3] = Math.sin(0.3 + B) * c;
		return V;
	}

	/**
	 * Each bullet's area 1 is tested against area 0 of every living enemy. A hit marks the bullet
	 * dead, adds a Star and subtracts Hero.attack for the shoe selected at that moment. The bullet
	 * is removed only after all enemies are checked, so one bullet can hit several enemies in a
	 * tick.
	 */
	private void bulletListLogic() {
		if (bulletList.size() > 0) {
			for (int i = 0; i < bulletList.size(); i++) {
				bullet = bulletList.get(i);
				bullet.logic();

				for (int j = 0; j < enemyList.size(); j++) {
					enemy = enemyList.get(j);
					if (enemy.getState() == BaseEnemy.DEAD)
						continue;
					boolean hit = Playerr.isCollision(bullet.anim.getCurrFrame()
							.getCollisionAreas(), bullet.x, bullet.y, 1,
							bullet.reduce, enemy.anim.getCurrFrame()
									.getCollisionAreas(), enemy.x, enemy.y, 0,
							enemy.reduce);
					if (hit) {
						bullet.isDead = true;
						// Frozen enemies skip the reaction. Other enemies below type 5 facing
						// direction 1 or 3 take setEhurt; a senior enemy whose moveTimer is 0
						// starts moving.
						if (enemy.state != BaseEnemy.FROZEN)
							if ((enemy.direction == 1 || enemy.direction == 3)
									&& enemy.type < 5) {// 闪避
								enemy.setEhurt();
							} else {// 敢死队动
								if (enemy.type == BaseEnemy.seniorEnemy
										&& enemy.moveTimer == 0) {
									enemy.setMove();
								}
							}
						game.throwingShoesMap.starList.add(new Star(enemy.x, enemy.y, 0));
						enemy.hp -= Hero.attack[shoes % 17];
						// At zero HP the dead sound is skipped for ice and bomb enemies. Killing a
						// senior enemy that never moved unlocks achievement 12, and killing a
						// frozen gold enemy unlocks 14.
						if (enemy.hp <= 0) {
							enemy.setDead(enemyList);
							if (enemy.type != BaseEnemy.iceEnemy && enemy.type != BaseEnemy.bombEnemy)
								SoundPlayer.play(4, true);// Dead
							if (!Achievement.getAchievementBoolean(12)
									&& enemy.type == BaseEnemy.seniorEnemy && enemy.isMove == false) {// 成就
															// 起趟没起来
								game.throwingShoesMap.AchievementList
										.add(new Achievement(12));
							}
							if (!Achievement.getAchievementBoolean(14)
									&& enemyList.get(j).type == BaseEnemy.goldEnemy
									&& enemyList.get(j).state == BaseEnemy.FROZEN) {// 王八王子
								game.throwingShoesMap.AchievementList
										.add(new Achievement(14));
							}
						}
						SoundPlayer.play(8, true);
					}

					// A hit on collision area 2 counts into attackNum for achievements 9, 10 and
					// 11 at 2, 4 and 6 hits. A hit on an enemy outside area 2 resets the count, so
					// hits must come in a row.
					if (!Achievement.getAchievementBoolean(9)
							|| !Achievement.getAchievementBoolean(10)
							|| !Achievement.getAchievementBoolean(11)) {
						if (Playerr.isCollision(bullet.anim.getCurrFrame()
								.getCollisionAreas(), bullet.x, bullet.y, 1,
								enemy.anim.getCurrFrame().getCollisionAreas(),
								enemy.x, enemy.y, 2)) {
							attackNum++;
							if (!Achievement.getAchievementBoolean(9)
									&& attackNum >= 2) {
								game.throwingShoesMap.AchievementList
										.add(new Achievement(9));
								attackNum = 0;
							}
							if (!Achievement.getAchievementBoolean(10)
									&& attackNum >= 4) {
								game.throwingShoesMap.AchievementList
										.add(new Achievement(10));
								attackNum = 0;
							}
							if (!Achievement.getAchievementBoolean(11)
									&& attackNum >= 6) {
								game.throwingShoesMap.AchievementList
										.add(new Achievement(11));
								attackNum = 0;
							}
						} else if (hit) {
							attackNum = 0;
						}
					}
				}
				// Removing at i and then stepping i back keeps the loop on the element that slid
				// into slot i.
				if (bullet.isDead) {
					bulletList.remove(i);
					i--;
					bullet.clear();
				}
			}
		}
	}

	private void moneyFlyLogic() {
		if (moneyFly.size() > 0) {
			for (int i = 0; i < moneyFly.size(); i++) {
				moneyEl = moneyFly.get(i);
				moneyEl.logic();
				if (moneyEl.isDead) {
					moneyFly.remove(i);
					i--;
					moneyEl.clear();
				}
			}
		}
	}

	private void starListLogic() {
		if (starList.size() > 0) {
			for (int i = 0; i < starList.size(); i++) {
				star = starList.get(i);
				star.logic();
				if (star.isDead) {
					starList.remove(i);
					i--;
				}
			}
		}
	}

	private void moneyShowLogic() {
		if (moneyShow.size() > 0) {
			for (int i = 0; i < moneyShow.size(); i++) {
				moneyShow.get(i).logic();
				moneyshow = moneyShow.get(i);
				if (moneyshow.isDead) {
					moneyShow.remove(i);
					moneyshow.clear();
					i--;
				}
			}
		}
	}

	/**
	 * Dead enemies whose y is still above scrHeight pay out MP, score and a money label; any at or
	 * past it are removed with no reward. The prince enemy's money goes straight to the hero,
	 * while others send a MoneyFly coin. Killing any of those others while its reduce is below
	 * 0.75 unlocks achievement 0.
	 */
	private void enemyListLogic() {
		if (enemyList.size() > 0) {
			for (int i = 0; i < enemyList.size(); i++) {
				enemyList.get(i).logic();
				enemy = enemyList.get(i);
				if (enemy.isDead) {
					if(enemy.y<Global.scrHeight){
						Hero.addMP(enemy.mp);
						Hero.addScore(enemy.score);
						game.throwingShoesMap.moneyShow.add(new MoneyShow(enemy.x, enemy.y, enemy.money));
						if (enemy.type != BaseEnemy.princeEnemy) {
							instance.moneyFly.add(new MoneyFly(game, enemy.x, enemy.y,
									enemy.money));
							//成就 对他们施行非人的待遇
							if(!Achievement.getAchievementBoolean(0)&&enemy.reduce<0.75){
								game.throwingShoesMap.AchievementList.add(new Achievement(0));
							}
						} else {
							Hero.addMoney(enemy.money);
						}
					}
					
					enemyList.remove(i);
					enemy.clear();
					i--;
				}
			}
		}
	}

	/**
	 * Only the head of the queue runs, so later achievements wait their turn.
	 */
	private void AchievementListLogic() {
		if (AchievementList.size() > 0) {
			achievement = AchievementList.get(0);
			achievement.logicAchievement();
			if (achievement.isDead)
				AchievementList.remove(0);
		}
	}
	
	/**
	 * While isSave is true, PAUSE presses and drags are ignored, and the next release or logicSave
	 * closes the notice.
	 */
	public void initSave(){
		saveImg = Tool.getImage(Sys.texturePacker, "isSave","isSave");
		this.isSave = true;
		saveTimer = 0;
	}
	public void logicSave(){
		// With the post-increment the notice clears on the 62nd tick, when the old value 61 first
		// exceeds 60.
		if(saveTimer++>60){
			clearSave();
		}
	}
	public void drawSave(Graphics g){
		g.drawImage(saveImg, Global.halfScrW- saveImg.getWidth()/2, Global.halfScrH - saveImg.getHeight()/2, 0);
	}
	public void clearSave(){
		isSave = false;
		saveImg= null;
		saveTimer = 0;
	}
	
	void logicLaugh() {
		if (Global.enableSound) {
			if (laughTimer <= 0) {
				// After each laugh a fresh wait is drawn from Tool.getRandomIn(450, 900) ticks.
				laughTimer = Tool.getRandomIn(450, 900);
				SoundPlayer.play(10, true);
			} else
				laughTimer--;
		}
	}
	
	//animate
	public int shockRemain;
	public int shockType;
	public int shockX;
	public int shockY;
	public boolean shockUp = true;
	public boolean shockLeft = true;
	public final byte shock_displace = 8;

	/**
	 * remain is the number of logic ticks the shake lasts; logic calls logicShock while it is above
	 * zero.
	 */
	public void setShock(int remain,int type){
		// Offsets and directions are reset, so every shake starts by moving up.
		shockRemain = remain;
		shockType = type;
		shockX = shockY = 0;
		shockUp = true;
		shockLeft = true;
	}
	
	/*******************************************************************************************
	shockType mean:
		0:UP/DOWN
		1:UP/DOWN,LEFT/RIGHT
	*******************************************************************************************/
	public void logicShock(){
		
		// In the up phase shockY falls by 8 per tick until it is below -shockLimit, then the phase
		// turns and shockLeft flips. With shockLimit 0, the first tick gives -8 and turns at once.
		shockRemain--;
		
		//上下
		if(shockUp){
			shockY -= shock_displace;
			if(shockY < -shockLimit){
				shockUp = false;
				
				//左右
				shockLeft = !shockLeft;
			}
		}else{
			shockY = shock_displace;
			if(shockType == 1){
				if(shockY >= 0)shockUp = true;
			}else{
				if(shockY > shockLimit)shockUp = true;
			}
		}
		// Type 1 adds an x offset the same size as shockY, with its sign chosen by shockUp and
		// shockLeft.
		if(shockType == 1){
			if(shockLeft)shockX = shockUp ? shockY: -shockY;
			else shockX = shockUp ? -shockY: shockY;
		}
		// The offsets are applied to the camera of Main.instance.root on every shake tick.
		Main.instance.root.getCamera().translate(shockX, shockY);
	}
	
}
