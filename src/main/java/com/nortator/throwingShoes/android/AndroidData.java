/*
 * Declares the platform services the game calls: per-level load, default init, save and delete,
 * achievement persistence, loading-indicator toggles, exit, extra menu actions and payment by id.
 */
package com.nortator.throwingShoes.android;

public interface AndroidData {

	public boolean read(int level);
	
	/** 初始化数据 数据不存在执行本方法 */
	public void initData(int level);

	public void save(int level);

	public void saveAchievement();

	public void readAchievement();

	/** 删除 */
	public void delete(int level);
	
	/** 判断数据是否存在 */
	public boolean isExist();
	
	public void hideLoad();

	public void showLoad();
	
	/** 退出游戏 */
	public void exitGame();
	
	/** 关于游戏 */
	public void aboutGame();
	
	//更多游戏
	public void moreGame();
	
	//星手礼包
	public void xingshoulibao();
	
	
	/** 计费 */
	public void pay(int payId);
}
