/*
 * Holds the shared state of a map scene: the game it belongs to, the heroes, the current PMap,
 * state values, the Entity pathfinder, a pass grid, and lists for bullets, enemies, money and star
 * effects and achievements. Every lifecycle, input, paint and HUD hook here, along with
 * setMapType, loadRes and addBossEnemy, has an empty body, so this class itself does no work per
 * frame.
 */
package framework.map;

import com.nortator.throwingShoes.bullet.Bullet;
import com.nortator.throwingShoes.enemy.BaseEnemy;
import com.nortator.throwingShoes.enemy.MoneyFly;
import com.nortator.throwingShoes.enemy.MoneyShow;
import com.nortator.throwingShoes.map.Achievement;
import com.nortator.throwingShoes.map.Star;

import framework.BaseSystem;
import framework.SimpleGame;
import framework.entity.Entity;
import framework.map.sprite.Role;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public class MapManager extends BaseSystem {

    /**
     * BlankMap uses it to repaint and to switch the game's current system.
     */
    public SimpleGame game;
    public Role[] heroes;
    /**
     * Entity reads tileXSum, tileYSum, canPass and mapTileDiv from this map, so it must be set
     * before any path request.
     */
    public PMap map;
    public int state;
    public int lastState;

    // a star 寻路
    public Entity entity;

    public byte[][] pass; // 地图阻挡

    // ---------------------------战斗模块---------------------------------//
    // 子弹
    public ArrayList<Bullet> bulletList = new ArrayList<Bullet>();
    // 怪物
    public ArrayList<BaseEnemy> enemyList = new ArrayList<BaseEnemy>();
    // 飞钱特效
    public ArrayList<MoneyFly> moneyFly = new ArrayList<MoneyFly>();
    // 金钱特效
    public ArrayList<MoneyShow> moneyShow = new ArrayList<MoneyShow>();
    // 星星特效
    public ArrayList<Star> starList = new ArrayList<Star>();
    // 成就
    public ArrayList<Achievement> AchievementList = new ArrayList<Achievement>();

    /**
     * Only stores game; map, heroes and entity are not set here.
     */
    public MapManager(SimpleGame game) {
        super();
        this.game = game;
    }

    @Override
    public void init() {
    }

    public void setMapType() {
    }

    public void loadRes() {
    }

    @Override
    public void logic() {
    }

    public void addBossEnemy() {
    }

    @Override
    public void paint(Graphics g) {
    }

    @Override
    public void pointerPressed(float x, float y, int pointer) {
    }

    @Override
    public void pointerDragged(float x, float y, int pointer) {

    }

    @Override
    public void pointerReleased(float x, float y, int pointer) {

    }

    @Override
    public void paintHUD(Graphics g) {
    }

    @Override
    public void HUDPointerPressed(float x, float y, int pointer) {
    }

    @Override
    public void HUDPointerDragged(float x, float y, int pointer) {

    }

    @Override
    public void HUDPointerReleased(float x, float y, int pointer) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
