/*
 * Runs the game's front menu as a state machine on `state`, with cover buttons, a level-select
 * carousel, a help carousel and a scrolling achievement list. `init` loads the cover sprites and
 * resources and enters COVER, then `paint` and `logic` dispatch on `state` every frame. Each press
 * records a point in `lastPointX`/`lastPointY`, drags update highlights or `lineLength`, and a
 * release acts only when the release and the recorded point fall in the same area. Each sub-screen
 * has an init method that loads its images and sets the state, and a clear method that drops them
 * and returns to COVER.
 */
package com.nortator.throwingShoes;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.nortator.throwingShoes.def.readEnemyData;
import com.nortator.throwingShoes.map.Achievement;

import framework.BaseSystem;
import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Cover extends BaseSystem {
	/**
	 * LOGO, ABOUT, LIST and MUSIC have no drawing, logic or input handling here; the other four
	 * each have their own branch in every dispatcher.
	 */
	public static final int LOGO = 0, COVER = 1, HELP = 2, ABOUT = 3,
			ACHIEVEMENT = 4, LIST = 5, MUSIC = 6, LEVEL = 7;

	/**
	 * Sixteen popup images, filled by initAchievementImg during init; nothing in this class draws
	 * them.
	 */
	public static Image achievementPopupImg[] = new Image[16];

	public static Image achievementLightImg[] = new Image[2];

	/**
	 * Static, so the map system and the screen switcher reached through it are shared by every
	 * Cover; the constructor overwrites it.
	 */
	public static Game game;

	int state = LOGO;

	static Image fog;

	/**
	 * Six players on one sprite; index j matches coverArea[j] and the value pressedButton takes
	 * for that button.
	 */
	Playerr[] cover = new Playerr[6];

	public Cover(Game game) {
		Cover.game = game;
	}

	public void setState(int setstate) {
		if (this.state != setstate) {
			this.state = setstate;
		}
	}

	/**
	 * Builds the cover screen, restarts music track 0, preloads enemy data and the map, and loads
	 * the achievement popups, leaving state at COVER.
	 */
	@Override
	public void init() {

		name = Tool.getImage(Sys.texturePacker, "name", "name");
		for (int i = 0; i < this.cover.length; i++) {
			cover[i] = new Playerr(Sys.spriteRoot + "fengmian", "Cover");
		}
		// Hit areas come from frame 0's collision boxes placed around the screen centre, so
		// coverArea[j] lines up with cover[j] as painted.
		coverArea = cover[0].getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		state = COVER;
		for (int i = 0; i < cover.length; i++) {
			// Odd actions are idle and even ones are pressed: i = 0 gets 0, i = 1 gets 1, i = 5
			// gets 9, while a press on button 5 sets 10.
			cover[i].setAction(i * 2 - 1 < 0 ? 0 : i * 2 - 1, -1);
		}
		MusicPlayer.stop();
		MusicPlayer.play(0);
		readEnemyData.load(0, 0);
		game.throwingShoesMap.initMap();
		game.throwingShoesMap.init2();
		initAchievementImg();

	}

	/**
	 * Drops the cover, level-select and fog resources and puts state back to COVER.
	 */
	@Override
	public void clear() {
		this.name = null;
		for (int i = 0; i < cover.length; i++) {
			cover[i].clear();
		}
		for (int i = 0; i < this.xuanguanImg.length; i++) {
			xuanguanImg[i] = null;
		}
		for (int i = 0; i < xuanguanPlayer.length; i++) {
			xuanguanPlayer[i].clear();
			xuanguanPlayer[i] = null;
		}
		for (int i = 0; i < xuanguanPlayerSecond.length; i++) {
			xuanguanPlayerSecond[i].clear();
			xuanguanPlayerSecond[i] = null;
		}
		for (int i = 0; i < xuanguanPlayer1.length; i++) {
			xuanguanPlayer1[i].clear();
			xuanguanPlayer1[i] = null;
		}
		Return.clear();
		Return = null;
		state = COVER;
		if (fog != null) {
			fog = null;
		}

	}

	/**
	 * Static unlock flags by level index; only level 0 starts open, and a locked level shows a
	 * different frame and cannot be entered.
	 */
	public static boolean isOpen[] = { true, false, false };

	/**
	 * Loads the fog tile on first use and tiles it across the screen, shifted horizontally by x so
	 * it moves with a carousel page.
	 */
	public static void drawFog(Graphics g, int x) {
		if (fog == null)
			fog = Tool.getImage(Sys.texturePacker, "fog", "fog");
		// Tile counts use integer division, so an 800-pixel width with a 256-pixel tile gives 3
		// columns, starting at x.
		for (int i = 0; i < Global.scrWidth / fog.getWidth(); i++) {
			for (int j = 0; j < Global.scrHeight / fog.getHeight(); j++) {
				g.drawImage(fog, fog.getWidth() * i + x, fog.getHeight() * j, 0);
			}
		}
	}

	Image name;

	/**
	 * Draws one level-select page at horizontal offset x: background, fog, then the level's sprite
	 * frame and its enter button.
	 */
	public void drawLevel(Graphics g, int level, int x) {
		switch (level) {
		case 0:
			g.drawImage(this.xuanguanImg[0], x, 0f, 0);
			break;
		case 1:
			g.drawImage(this.xuanguanImg[1], x, 0f, 0);
			break;
		case 2:
			g.drawImage(this.xuanguanImg[2], x, 0f, 0);
			break;
		}
		drawFog(g, x);
		switch (level) {
		case 0:
			// Frame choice per level: level 0 uses 0 with enter frames 2 pressed and 1 idle; level
			// 1 uses 3 with 4 and 5; level 2 uses 6 with 8 and 7.
			xuanguanPlayer[0].getFrame(0).paintFrame(g, Global.halfScrW + x,
					Global.halfScrH);
			if (enterPressed)
				xuanguanPlayer1[0].getFrame(2).paintFrame(g,
						Global.halfScrW + x, Global.halfScrH);
			else
				xuanguanPlayer1[0].getFrame(1).paintFrame(g,
						Global.halfScrW + x, Global.halfScrH);
			break;
		case 1:
			// A locked level draws frame 9 or 10 and no enter button.
			if (isOpen[1]) {
				xuanguanPlayer[1].getFrame(3).paintFrame(g,
						Global.halfScrW + x, Global.halfScrH);
				if (enterPressed)
					xuanguanPlayer1[1].getFrame(4).paintFrame(g,
							Global.halfScrW + x, Global.halfScrH);
				else
					xuanguanPlayer1[1].getFrame(5).paintFrame(g,
							Global.halfScrW + x, Global.halfScrH);
			} else {
				xuanguanPlayer[1].getFrame(9).paintFrame(g,
						Global.halfScrW + x, Global.halfScrH);
			}
			break;
		case 2:
			if (isOpen[2]) {
				xuanguanPlayer[2].getFrame(6).paintFrame(g,
						Global.halfScrW + x, Global.halfScrH);
				if (enterPressed)
					xuanguanPlayer1[2].getFrame(8).paintFrame(g,
							Global.halfScrW + x, Global.halfScrH);
				else
					xuanguanPlayer1[2].getFrame(7).paintFrame(g,
							Global.halfScrW + x, Global.halfScrH);
			} else {
				xuanguanPlayer[2].getFrame(10).paintFrame(g,
						Global.halfScrW + x, Global.halfScrH);
			}
			break;
		}
		// The return button uses returnNum (11 pressed, 12 idle) and stays centred on
		// xuanguanArea[2], so it does not slide with x.
		Return.getFrame(returnNum).paintFrame(
				g,
				xuanguanArea[2].x + xuanguanArea[2].width / 2f,
				xuanguanArea[2].y + xuanguanArea[2].height / 2f);
	}

	/**
	 * Help page 2 is drawn 30 pixels lower than the other two.
	 */
	public void drawHelp(Graphics g, int helpIndex, int x) {
		switch (helpIndex) {
		case 0:
			g.drawImage(helpImg[0], x, 0f, 0);
			break;
		case 1:
			g.drawImage(helpImg[1], x, 0f, 0);
			break;
		case 2:
			g.drawImage(helpImg[2], x, 30f, 0);
			break;
		}
	}

	public void drawAchievement(Graphics g) {
		achievementPlayer.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH);
		// Clipping to achievementArea[2] hides rows scrolled outside the list box; the clip is
		// reset before the button so that stays visible.
		g.setClip((int) achievementArea[2].x, (int) achievementArea[2].y,
				(int) achievementArea[2].width, (int) achievementArea[2].height);
		for (int i = 0; i < achievementImg.length; i++) {
			g.drawImage(achievementImg[i], achievementArea[0].x,
					achievementY[i], 0);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		g.drawImage(achievementButton[achievementButtonNum],
				achievementArea[1].x, achievementArea[1].y, 0);
	}

	/**
	 * Draws the screen for the current state; states with no branch body draw nothing.
	 */
	@Override
	public void paint(Graphics g) {
		switch (state) {
		case LOGO:
			break;
		case COVER:
			for (int i = 0; i < cover.length; i++) {
				if (i == 0)
					cover[i].paint(g, Global.halfScrW, Global.halfScrH);
				else
					cover[i].paint(g, coverArea[i].x + coverArea[i].width / 2f,
							coverArea[i].y + coverArea[i].height / 2f);
			}
			g.drawImage(name, -50f, 0f, 0);
			break;
		case HELP:
			// Page 2 sits at helpX[0], page 0 at helpX[1] and page 1 at helpX[2], all shifted by
			// the live drag offset.
			drawHelp(g, 2, helpX[0] + (int) lineLength);
			drawHelp(g, 0, helpX[1] + (int) lineLength);
			drawHelp(g, 1, helpX[2] + (int) lineLength);
			g.drawImage(helpButton[helpButtonNum], Global.halfScrW
					- helpButton[0].getWidth() / 2, 0f, 0);
			break;
		case ABOUT:
			break;
		case ACHIEVEMENT:
			for (int i = 0; i < cover.length; i++) {
				if (i == 0)
					cover[i].paint(g, Global.halfScrW, Global.halfScrH);
				else
					cover[i].paint(g, coverArea[i].x + coverArea[i].width / 2f,
							coverArea[i].y + coverArea[i].height / 2f);
			}
			// The achievement screen draws over the cover and fog, so the cover stays visible
			// behind the list.
			drawFog(g, 0);
			drawAchievement(g);
			break;
		case LIST:
			break;
		case MUSIC:
			break;
		case LEVEL:
			// isSecond shows a two-option screen for the chosen level instead of the carousel.
			if (isSecond) {
				switch (level) {
				case 0:
					g.drawImage(this.xuanguanImg[0], 0f, 0f, 0);
					break;
				case 1:
					g.drawImage(this.xuanguanImg[1], 0f, 0f, 0);
					break;
				case 2:
					g.drawImage(this.xuanguanImg[2], 0f, 0f, 0);
					break;
				}
				drawFog(g, 0);
				xuanguanPlayerSecond[0].getFrame(2).paintFrame(g,
						Global.halfScrW, Global.halfScrH);
				xuanguanPlayerSecond[1].getFrame(3).paintFrame(
						g,
						xuanguanAreaSecond[0].x + xuanguanAreaSecond[0].width
								/ 2f,
						xuanguanAreaSecond[0].y + xuanguanAreaSecond[0].height
								/ 2f);
				xuanguanPlayerSecond[2].getFrame(4).paintFrame(
						g,
						xuanguanAreaSecond[1].x + xuanguanAreaSecond[1].width
								/ 2f,
						xuanguanAreaSecond[1].y + xuanguanAreaSecond[1].height
								/ 2f);
				// A highlight is drawn only while a second-screen area is touched, centred on that
				// area.
				if (xuanguanSecondButtonNum >= 0)
					xuanguanSecondButton.getFrame(xuanguanSecondButtonNum)
							.paintFrame(
									g,
									xuanguanAreaSecond[xuanguanSecondButtonNum].x
											+ xuanguanAreaSecond[xuanguanSecondButtonNum].width
											/ 2f,
									xuanguanAreaSecond[xuanguanSecondButtonNum].y
											+ xuanguanAreaSecond[xuanguanSecondButtonNum].height
											/ 2f);
			} else {
				// With scrWidth 800, levelX starts {-800, 0, 800}, so level 0 is centred, level 2
				// is to the left and level 1 to the right.
				drawLevel(g, 2, levelX[0] + (int) lineLength);
				drawLevel(g, 0, levelX[1] + (int) lineLength);
				drawLevel(g, 1, levelX[2] + (int) lineLength);
			}
			break;
		}
	}

	CollisionArea coverArea[];

	/**
	 * Only the cover animates per frame; the other states are driven purely by input.
	 */
	@Override
	public void logic() {
		switch (state) {
		case LOGO:
			break;
		case COVER:
			for (int i = 0; i < cover.length; i++) {
				cover[i].playAction();
			}
			break;
		case HELP:
			break;
		case ABOUT:
			break;
		case ACHIEVEMENT:
			break;
		case LIST:
			break;
		case MUSIC:
			break;
		case LEVEL:
			break;
		}
	}

	Playerr Return;

	int pressedButton = -1;// 按下按钮那个开始游戏关于游戏等等

	/**
	 * -1 means no press is recorded for the current gesture.
	 */
	float lastPointX = -1, lastPointY = -1;

	@Override
	public void pointerPressed(float x, float y, int i) {
		super.pointerPressed(x, y, i);
		// A press while a point is already recorded clears it, and pointerDragged then ignores
		// moves until the next press.
		if (lastPointX == -1) {
			lastPointX = x;
			lastPointY = y;
		} else {
			lastPointX = -1;
			lastPointY = -1;
		}
		switch (state) {
		case LOGO:
			break;
		case COVER:
			// Every cover area under the point is checked, but pressedButton keeps the first hit
			// for this gesture.
			for (int j = 0; j < coverArea.length; j++) {
				if (Tool.inside(x, y, coverArea[j])) {
					if (j != 0)
						cover[j].setAction(j * 2, -1);
					if (pressedButton == -1)
						pressedButton = j;
				}
			}
			break;
		case HELP:
			if (Tool.inside(x, y, Global.halfScrW - helpButton[0].getWidth()
					/ 2, 0f, helpButton[0].getWidth(), helpButton[0].getHeight())) {
				helpButtonNum = 1;
			}
			break;
		case ABOUT:
			break;
		case ACHIEVEMENT:
			if (Tool.inside(x, y, achievementArea[1])) {
				isReturn = true;
				achievementButtonNum = 1;
			} else {
				achievementButtonNum = 0;
				isReturn = false;
			}
			break;
		case LIST:
			break;
		case MUSIC:
			break;
		case LEVEL:
			// The loop clears the highlight for each area it passes and stops at the first hit, so
			// it ends at -1 when nothing is touched.
			if (isSecond) {
				for (int j = 0; j < xuanguanAreaSecond.length; j++) {
					if (Tool.inside(x, y, xuanguanAreaSecond[j])) {
						if (xuanguanSecondButtonNum != j)
							xuanguanSecondButtonNum = j;
						break;
					} else
						xuanguanSecondButtonNum = -1;
				}
			} else {
				// enterPressed freezes swiping for this gesture, and a press on the return area
				// switches its frame to pressed.
				if (Tool.inside(x, y, xuanguanArea[1])) {
					this.enterPressed = true;
				}
				if (Tool.inside(x, y, xuanguanArea[2])) {
					this.returnNum = 11;
				}
			}
			break;
		}
	}

	/**
	 * For help and level it holds the drag distance from the press point; for achievements it
	 * holds only the latest step.
	 */
	double lineLength;

	/**
	 * True while the current achievement gesture began on the return button, so drags then move
	 * the highlight and not the list.
	 */
	boolean isReturn;

	/**
	 * Updates highlights and swipe or scroll offsets for the current gesture.
	 */
	@Override
	public void pointerDragged(float x, float y, int i) {
		// Moves with no recorded press are ignored before the superclass sees them.
		if (lastPointX == -1)
			return;
		super.pointerDragged(x, y, i);
		switch (state) {
		case LOGO:
			break;
		case COVER:
			for (int j = 0; j < coverArea.length - 1; j++) {
				if (Tool.inside(x, y, coverArea[j])) {
					if (j != 0)
						cover[j].setAction(j * 2, -1);
					// pressedButton keeps the first button touched in a gesture, so sliding onto another
					// button does not change which action runs on release.
					if (pressedButton == -1)
						pressedButton = j;
				} else {
					cover[j].setAction(j * 2 - 1 < 0 ? 0 : j * 2 - 1, -1);
				}
			}
			break;
		case HELP:
			// Measured from the press point, not the last move, so the pages follow the finger.
			lineLength = Tool.lineSpace(x, lastPointX);
			break;
		case ABOUT:
			break;
		case ACHIEVEMENT:
			if (isReturn) {
				if (Tool.inside(x, y, achievementArea[1])) {
					isReturn = true;
					achievementButtonNum = 1;
				} else {
					achievementButtonNum = 0;
				}
				break;
			}
			// Updating lastPointY each step makes lineLength a per-event delta that is added
			// cumulatively to every row.
			lineLength = Tool.lineSpace(y, lastPointY);
			lastPointY = y;
			for (int j = 0; j < achievementY.length; j++) {
				achievementY[j] += lineLength;
			}
			break;
		case LIST:
			break;
		case MUSIC:
			break;
		case LEVEL:
			if (isSecond) {
				for (int j = 0; j < xuanguanAreaSecond.length; j++) {
					if (Tool.inside(x, y, xuanguanAreaSecond[j])) {
						xuanguanSecondButtonNum = j;
					}
				}
				// The recorded point follows the drag, so the release test compares the release
				// with the last drag position.
				lastPointX = x;
				lastPointY = y;
			} else {
				// A drag that began on the enter button never swipes the level pages.
				if (!enterPressed)
					lineLength = Tool.lineSpace(x, lastPointX);
			}
			break;
		}
	}

	/**
	 * Acts on completed taps and swipes, then clears the recorded press point.
	 */
	@Override
	public void pointerReleased(float x, float y, int i) {
		super.pointerReleased(x, y, i);
		switch (state) {
		case LOGO:
			break;
		case COVER:
			// All cover buttons drop back to their idle action before any action runs.
			for (int j = 0; j < cover.length; j++) {
				cover[j].setAction(j * 2 - 1 < 0 ? 0 : j * 2 - 1, -1);
			}
			// An action runs only when the release point and the recorded press point are both
			// inside the same area; pressedButton then picks the action, not the area that matched.
			for (int j = 0; j < coverArea.length; j++) {
				if (Tool.inside(x, y, coverArea[j])
						&& Tool.inside(lastPointX, lastPointY, coverArea[j])) {
					switch (pressedButton) {
					case 0:
						initLevel();
						break;
					case 1:
						aboutgame();
						break;
					case 2:
						initAchievement();
						break;
					case 3:
						initHelp();
						break;
					case 4:
						moregame();
						break;
					case 5:
						if (Global.enableSound) {// 音乐开
							Global.enableSound = false;
							MusicPlayer.pause();
						} else {// 音乐关
							Global.enableSound = true;
							MusicPlayer.play(0);
						}
						break;
					}
					SoundPlayer.play(1, true);
				}
			}
			// pressedButton is reset on every release so the next gesture starts with no button chosen.
			pressedButton = -1;
			break;
		case HELP:
			// A swipe past 50 either way moves one page: from helpX {-800, 0, 800} and lineLength
			// 60, helpIndex 0 becomes 2 and helpX becomes {0, 800, -800}.
			if (lineLength > 50) {
				helpIndex--;
				if (helpIndex < 0)
					helpIndex = 2;
				for (int j = 0; j < helpX.length; j++) {
					helpX[j] += Global.scrWidth;
					if (helpX[j] >= Global.scrWidth * 2)
						helpX[j] = -Global.scrWidth;
				}
			} else if (lineLength < -50) {
				helpIndex++;
				if (helpIndex > 2)
					helpIndex = 0;
				for (int j = 0; j < helpX.length; j++) {
					helpX[j] -= Global.scrWidth;
					if (helpX[j] <= -Global.scrWidth * 2)
						helpX[j] = Global.scrWidth;
				}

			}
			// The same rectangle is tested against both the press and release points, so sliding
			// off the button cancels it.
			if (Tool.inside(x, y, Global.halfScrW - helpButton[0].getWidth()
					/ 2, 0f, helpButton[0].getWidth(), helpButton[0].getHeight())
					&& Tool.inside(lastPointX, lastPointY, Global.halfScrW
							- helpButton[0].getWidth() / 2, 0f,
							helpButton[0].getWidth(), helpButton[0].getHeight())) {
				clearHelp();
				SoundPlayer.play(1, true);
			}
			// Clearing lineLength and the button frame keeps the next gesture from starting offset
			// or highlighted.
			lineLength = 0;
			helpButtonNum = 0;
			break;
		case MUSIC:
			break;
		case LIST:
			break;
		case ABOUT:
			break;
		case ACHIEVEMENT:
			if (isReturn) {

				if (Tool.inside(x, y, achievementArea[1])
						&& Tool.inside(lastPointX, lastPointY,
								achievementArea[1])) {
					clearAchievement();
					SoundPlayer.play(1, true);
				}
				achievementButtonNum = 0;
				isReturn = false;
			}
			// Snaps the list when overscrolled: if row 0 is below the list top it goes back to the
			// start; if row 15 sits at or above top + 320 it goes to the end.
			if (achievementY[0] >= achievementArea[0].y) {
				setAchievementY(false);
			} else if (achievementY[15] <= achievementArea[0].y + 40 * 8) {
				setAchievementY(true);
			}
			// The level and help swipes read the same field on release, so it must not carry over.
			lineLength = 0;
			break;
		case LEVEL:
			if (isSecond) {
				if (Tool.inside(x, y, xuanguanAreaSecond[0])
						&& Tool.inside(lastPointX, lastPointY,
								xuanguanAreaSecond[0])) {
					// Both options set the level and switch to the map system; only area 0 also
					// calls initData first.
					game.throwingShoesMap.setLevel(level);
					Main.instance.data.initData(level);
					game.setCurrSys(game.throwingShoesMap, -1, true, true, false);
					isSecond = false;
					SoundPlayer.play(1, true);
				} else if (Tool.inside(x, y, xuanguanAreaSecond[1])
						&& Tool.inside(lastPointX, lastPointY,
								xuanguanAreaSecond[1])) {
					game.throwingShoesMap.setLevel(level);
					game.setCurrSys(game.throwingShoesMap, -1, true, true, false);
					isSecond = false;
					SoundPlayer.play(1, true);
				}
				xuanguanSecondButtonNum = -1;
			} else {
				// The level carousel uses the same 50-pixel swipe rule and wrapping as help, with
				// levelX and level.
				if (lineLength > 50) {
					level--;
					if (level < 0)
						level = 2;
					for (int j = 0; j < levelX.length; j++) {
						levelX[j] += Global.scrWidth;
						if (levelX[j] >= Global.scrWidth * 2)
							levelX[j] = -Global.scrWidth;
					}
				} else if (lineLength < -50) {
					level++;
					if (level > 2)
						level = 0;
					for (int j = 0; j < levelX.length; j++) {
						levelX[j] -= Global.scrWidth;
						if (levelX[j] <= -Global.scrWidth * 2)
							levelX[j] = Global.scrWidth;
					}
				}
				// Entering a level needs a press and release both inside the enter area, the level
				// unlocked in isOpen, and enterPressed set by a press on that area in this gesture.
				if (Tool.inside(x, y, xuanguanArea[1])
						&& Tool.inside(lastPointX, lastPointY, xuanguanArea[1])
						&& isOpen[level] && enterPressed) {
					// When data.read(level) is true, entering shows the second screen; otherwise
					// the level is initialised and started at once.
					if (Main.instance.data.read(level)) {
						this.isSecond = true;
					} else {
						game.throwingShoesMap.setLevel(level);
						Main.instance.data.initData(level);
						game.setCurrSys(game.throwingShoesMap, -1, true, true,
								false);
					}
					SoundPlayer.play(1, true);
				}
				if (Tool.inside(x, y, xuanguanArea[2])
						&& Tool.inside(lastPointX, lastPointY, xuanguanArea[2])) {
					clearLevel();
					SoundPlayer.play(1, true);
				}
				// Resets the enter flag, swipe offset and return frame so the next gesture starts
				// idle.
				enterPressed = false;
				lineLength = 0;
				returnNum = 12;
			}
			break;
		}
		// Runs after every state branch, so each release ends the recorded gesture.
		lastPointX = -1;
		lastPointY = -1;
	}

	public void aboutgame() {
		Main.instance.data.aboutGame();
	}

	public void moregame() {
		Main.instance.data.moreGame();
	}

	// /////////////////////////////////////////选关
	boolean enterPressed;

	/**
	 * Index of the centred level page, wrapping through 0..2.
	 */
	int level;

	Image[] xuanguanImg = new Image[3];

	Playerr[] xuanguanPlayer = new Playerr[3];

	Playerr[] xuanguanPlayer1 = new Playerr[3];

	int returnNum = 12;

	/**
	 * Page x positions, kept at -scrWidth, 0 and scrWidth in some order by the wrap rule.
	 */
	int levelX[] = new int[3];

	CollisionArea xuanguanArea[];

	Playerr[] xuanguanPlayerSecond = new Playerr[3];

	Playerr xuanguanSecondButton = new Playerr();

	/**
	 * -1 means no second-screen area is highlighted.
	 */
	int xuanguanSecondButtonNum = -1;

	CollisionArea[] xuanguanAreaSecond;

	boolean isSecond;

	/**
	 * Loads backgrounds and level-select players, takes hit areas from their frame 0 and the
	 * second screen's frame 2, and centres level 0.
	 */
	public void initLevel() {
		for (int i = 0; i < xuanguanImg.length; i++) {
			xuanguanImg[i] = Tool.getImage(Sys.texturePacker,
					"background" + (i + 1), "background");
		}
		for (int i = 0; i < xuanguanPlayer.length; i++) {
			xuanguanPlayer[i] = new Playerr(Sys.spriteRoot + "xuanguan",
					"xuanguanPlayer");
		}
		xuanguanArea = xuanguanPlayer[0].getFrame(0)
				.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		for (int i = 0; i < xuanguanPlayer1.length; i++) {
			xuanguanPlayer1[i] = new Playerr(Sys.spriteRoot + "xuanguan",
					"xuanguanPlayer");
		}
		Return = new Playerr(Sys.spriteRoot + "xuanguan", "xuanguanPlayer");
		for (int i = 0; i < xuanguanPlayerSecond.length; i++) {
			xuanguanPlayerSecond[i] = new Playerr(Sys.spriteRoot + "xuanguan2",
					"xuanguan2");
		}
		// The second-screen areas are index 0 and 1, matching the two options checked on release.
		xuanguanAreaSecond = xuanguanPlayerSecond[0].getFrame(2)
				.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		xuanguanSecondButton = new Playerr(Sys.spriteRoot + "xuanguan2",
				"xuanguan2");

		level = 0;
		for (int i = 0; i < levelX.length; i++) {
			// Gives -scrWidth, 0 and scrWidth for i = 0, 1 and 2.
			levelX[i] = -Global.scrWidth + Global.scrWidth * i;
		}
		setState(LEVEL);
	}

	/**
	 * Drops the carousel images and players, recentres level 0 and returns to the cover.
	 */
	public void clearLevel() {
		for (int i = 0; i < xuanguanImg.length; i++) {
			xuanguanImg[i] = null;
		}
		for (int i = 0; i < xuanguanPlayer.length; i++) {
			xuanguanPlayer[i].clear();
			xuanguanPlayer[i] = null;
		}

		for (int i = 0; i < xuanguanPlayer1.length; i++) {
			xuanguanPlayer1[i].clear();
			xuanguanPlayer1[i] = null;
		}
		Return.clear();
		Return = null;
		level = 0;
		for (int i = 0; i < levelX.length; i++) {
			levelX[i] = -Global.scrWidth + Global.scrWidth * i;
		}
		setState(COVER);
	}

	// ///////////////////////////////////////帮助
	Image helpImg[] = new Image[3];

	int helpIndex;

	/**
	 * Page offsets for the three help images, handled like levelX.
	 */
	int[] helpX = new int[3];

	Image[] helpButton = new Image[2];

	int helpButtonNum;

	/**
	 * Loads the three help pages and two button frames, centres page 0 and switches to HELP.
	 */
	public void initHelp() {
		for (int i = 0; i < helpImg.length; i++) {
			helpImg[i] = Tool.getImage(Sys.texturePacker, "bangzhu" + (i + 1),
					"bangzhu");
		}
		for (int i = 0; i < helpButton.length; i++) {
			helpButton[i] = Tool.getImage(Sys.texturePacker, "help" + (i),
					"bangzhu");
		}
		helpIndex = 0;
		helpButtonNum = 0;
		for (int i = 0; i < helpX.length; i++) {
			helpX[i] = -Global.scrWidth + Global.scrWidth * i;
		}
		setState(Cover.HELP);
	}

	public void clearHelp() {
		for (int i = 0; i < helpImg.length; i++) {
			helpImg[i] = null;
		}
		for (int i = 0; i < helpButton.length; i++) {
			helpButton[i] = null;
		}
		helpIndex = 0;
		helpButtonNum = 0;
		for (int i = 0; i < helpX.length; i++) {
			helpX[i] = -Global.scrWidth + Global.scrWidth * i;
		}
		setState(COVER);
	}

	// ////////////////////////////////////成就

	Playerr achievementPlayer = new Playerr();

	/**
	 * From frame 0's collision boxes: index 0 is the list origin, 1 the return button and 2 the
	 * clip box.
	 */
	CollisionArea[] achievementArea;

	/**
	 * Row y positions, 80 pixels apart, moved together when the list scrolls.
	 */
	int[] achievementY = new int[16];

	Image[] achievementImg = new Image[16];

	Image achievementButton[] = new Image[2];

	int achievementButtonNum;

	/**
	 * Reads achievement data, then loads the board, one row image per achievement and the two
	 * return button frames.
	 */
	public void initAchievement() {
		Main.instance.data.readAchievement();
		achievementPlayer = new Playerr(Sys.spriteRoot + "chengjiu", "chengjiu");
		achievementArea = achievementPlayer.getFrame(0)
				.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		for (int i = 0; i < achievementImg.length; i++) {
			// The image name is the row number followed by "1" when
			// Achievement.getAchievementBoolean(i) is true, otherwise "0"; row 3 gives "31" or
			// "30".
			achievementImg[i] = Tool.getImage(
					Sys.texturePacker,
					Achievement.getAchievementBoolean(i) ? "" + (i + 1) + "1"
							: (i + 1) + "0", "chengjiu");
		}
		for (int i = 0; i < achievementButton.length; i++) {
			achievementButton[i] = Tool.getImage(Sys.texturePacker, "button"
					+ (i), "chengjiu");
		}
		for (int i = 0; i < achievementY.length; i++) {
			achievementY[i] = (int) (achievementArea[0].y + i * 40 * 2);
		}
		achievementButtonNum = 0;
		setState(ACHIEVEMENT);
	}

	/**
	 * The end layout puts row 11 at the list top: row i goes to top + (i - 11) * 80, so row 15
	 * lands at top + 320, which is the snap limit.
	 */
	public void setAchievementY(boolean isEnd) {
		for (int i = 0; i < achievementY.length; i++) {
			achievementY[i] = isEnd ? (int) (achievementArea[0].y + (i - 11)
					* 40 * 2) : (int) (achievementArea[0].y + i * 40 * 2);
		}
	}

	/**
	 * Drops the board and row images, zeroes the row positions and returns to the cover.
	 */
	public void clearAchievement() {
		achievementPlayer.clear();
		achievementPlayer = null;
		for (int i = 0; i < achievementImg.length; i++) {
			achievementImg[i] = null;
		}
		for (int i = 0; i < achievementButton.length; i++) {
			achievementButton[i] = null;
		}
		for (int i = 0; i < achievementY.length; i++) {
			achievementY[i] = 0;
		}
		achievementButtonNum = 0;
		setState(COVER);
	}

	/**
	 * Loads the sixteen popup images and the two highlight images used outside this menu.
	 */
	public void initAchievementImg() {
		for (int i = 0; i < achievementPopupImg.length; i++) {
			achievementPopupImg[i] = Tool.getImage(Sys.texturePacker, "achievement" + (i + 1),
					"achievement");
		}
		// achievementLightImg holds exactly two highlight images, matching its array size.
		for (int i = 0; i < 2; i++) {
			achievementLightImg[i] = Tool.getImage(Sys.texturePacker, "achievement_light"
					+ (i + 1), "achievement");
		}
	}
}
