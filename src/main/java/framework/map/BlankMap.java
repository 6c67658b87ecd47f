/*
 * Builds a map from a .map resource and paints it, giving the base PMap its own tower and enemy
 * lists. The loading constructor sizes the view to the whole map once loadMap returns. loadMap
 * clears the previous map's sprites and events and reads the file section by section. It then
 * makes mm the game's current system, unless the load comes from a save.
 */
package framework.map;

import framework.Global;
import framework.Sys;
import framework.map.sprite.EnemyList;
import framework.map.sprite.TowerList;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class BlankMap extends PMap {
	public BlankMap(MapManager mm) {
		super(mm);
		towerList = new TowerList(this);
		enemyList = new EnemyList(this);
	}

	/**
	 * 加载地图。
	 * 
	 * @param mapName
	 */
	public BlankMap(MapManager mm, String mapName, int playerRow, int playerCol, boolean loadFromSaveGame, boolean rewriteCurrMap, int type) {
		this(mm);
		loadMap(mapName, playerCol, playerCol, loadFromSaveGame, rewriteCurrMap);
		viewWidth = mapRealWidth;
		viewHeight = mapRealHeight;
	}

	/**
	 * 加载地图。
	 * 
	 * @param mapName
	 */
	public void loadMap(String mapName, int playerRow, int playerCol, boolean loadFromSaveGame, boolean rewriteCurrMap) {
		cleared = false;
		mm.game.repaint();
		// Appends the .map suffix only when it is missing, so it is never doubled.
		if (!mapName.endsWith(".map")) {
			mapName += ".map";
		}
		this.mapName = mapName;
		// 读取地图文件
		DataInputStream din = Tool.getDataInputStream(Sys.mapRoot + mapName);
		release();
		// 清空怪物和炮塔列表
		enemyList.removeAll();
		towerList.removeAll();
		// 地图事件
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		enemyList.removeAll();
		towerList.removeAll();

		// Sections are read in file order, and one byte between events and layers is skipped, so
		// this sequence must match the file format. An IOException stops the load partway and is
		// only printed.
		try {
			// 1.读基本参数
			loadBaseMap(din);
			// 2.设置视口位置
			adjustViewPort();
			// 3.地图精灵
			loadNpc(din);
			// 4.地图事件
			loadEvent(din);
			// 跳过一个字节
			din.readByte();
			// 5.地图背景和前景
			loadBgNFg(din);
			// 需要重新排序精灵
			needSortSpr = true;

			// 切换到当前地图系统
			if (!loadFromSaveGame) {
                if (mm.equals(mm.game.currSubSys)) {
                    mm.game.setCurrSys(mm, -1, false, false, true);
                } else {
                    mm.game.setCurrSys(mm, -1, true, true, true);
                }
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**
     * 绘出地图
     * 
     * @param g
     * @param offx
     * @param offy
     * @param usePeerFont
     */
	@Override
	public void paintMap(Graphics g, int offx, int offy, boolean usePeerFont) {
		// offx and offy are not used: the screen is cleared to bgColor, then layers passed true,
		// then the tiles, then layers passed false are drawn, in that order.
		g.setColor2D(bgColor);
		g.fillRect(0.0F, 0.0F, Global.scrWidth, Global.scrHeight);
		// 背景
		drawBg(g, true);
		drawNormalTile(g, 0, 0);
		drawBg(g, false);
	}

	@Override
	public void paintRole(Graphics g, int offx, int offy, boolean usePeerFont) {

	}
}
