/*
 * Implements the platform data service by storing progress in DataBase files under one folder: a
 * file per level holding six ints, and a shared file holding achievement flags and level-unlock
 * flags. save writes the hero's live stats and then rewrites the shared file. read restores the
 * level fields into the ConstData arrays in the same order, so the two methods must change
 * together. initData supplies defaults when no level file loads, exitGame closes the app, and pay
 * forwards to BillingService. Most other hooks are empty, and isExist always reports false.
 */
package com.nortator.throwingShoes.android;

import com.badlogic.gdx.Gdx;
import com.nortator.throwingShoes.ConstData;
import com.nortator.throwingShoes.Cover;
import com.nortator.throwingShoes.Game;
import com.nortator.throwingShoes.hero.Hero;
import com.nortator.throwingShoes.map.Achievement;

import billing.BillingService;

import framework.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

public class GhostBlowsLightData implements AndroidData {

	public final static String DATA_PATH = "game/";

	/**
	 * Level files use this prefix plus the level number, so level 3 uses data3; the bare prefix
	 * names the shared achievement file.
	 */
	public final static String gameData = "data";
	@Override
	public boolean read(int level) {
		boolean loaded;
		DataBase dataBase = new DataBase(DATA_PATH, gameData + level);
		// Existence is checked on the path built from the same two parts passed to DataBase, so
		// both must keep agreeing.
		if (Gdx.files.external(DATA_PATH + gameData + level).exists()) {
			loaded = true;
			DataInputStream dis = dataBase.getDataInputStream();
			try {
				// Fields are read in exactly the order save writes them: wave, HP, MP, score, best
				// score, money. Fields read before a failure stay assigned.
				ConstData.wave[level] = dis.readInt();

				ConstData.HP[level] = dis.readInt();

				ConstData.MP[level] = dis.readInt();

				ConstData.score[level] = dis.readInt();
				
				ConstData.scoreMax[level] = dis.readInt();
				
				// Money is one global value, so loading any level overwrites it with that level's
				// saved amount.
				ConstData.money = dis.readInt();

			} catch (IOException e) {
				// A truncated or corrupt save counts as none.
				loaded = false;
				e.printStackTrace();
			}
		} 
		else {
			loaded = false;
		}
		return loaded;
	}
	@Override
	public void initData(int level) {
		ConstData.wave[level] = 0;

		ConstData.HP[level] = 100;
		
		ConstData.MP[level] = 1000;

		ConstData.score[level] = 0;
		
		// Money is only raised to a floor of 300, never lowered. The best score is not reset.
		if (ConstData.money < 300) {
			ConstData.money = 300;
		}
	}

	@Override
	public void save(int level) {
		// The best score is raised before writing, so the file stores the larger of old best and
		// current score; a best of 900 and a score of 1200 writes 1200.
		if (Hero.getScore() > ConstData.scoreMax[level]) {
			ConstData.scoreMax[level] = Hero.getScore();
		}
		DataBase dataBase = new DataBase(DATA_PATH, gameData + level);
		dataBase.putInt(ConstData.wave[level]);
		// HP, MP, score and money come from the live Hero, while wave comes from ConstData.
		dataBase.putInt(Hero.getHP());
		dataBase.putInt(Hero.getMP());
		dataBase.putInt(Hero.getScore());
		dataBase.putInt(ConstData.scoreMax[level]);
		dataBase.putInt(Hero.getMoney());
		dataBase.storeRec();

		// Every level save also rewrites the shared achievement and unlock file.
		saveAchievement();
	}

	@Override
	public void saveAchievement() {
		// Uses the unnumbered file name shared across all levels.
		DataBase dataBase = new DataBase(DATA_PATH, gameData);
		// 保存成就
		for (int i = 0; i < Achievement.achievementBoolean.length; i++) {
			dataBase.putBool(Achievement.getAchievementBoolean(i));
		}
		// 保存关卡开启状态
		for (int i = 1; i < Cover.isOpen.length; i++) {
			dataBase.putBool(Cover.isOpen[i]);
		}
		dataBase.storeRec();
	}

	@Override
	public void readAchievement() {
		DataBase dataBase = new DataBase(DATA_PATH, gameData);
		if (Gdx.files.external(DATA_PATH + gameData).exists()) {
			DataInputStream dis = dataBase.getDataInputStream();
			try {
				for (int i = 0; i < Achievement.achievementBoolean.length; i++) {
					// A stored false leaves the in-memory achievement as it is; only true flags
					// are applied. Unlock flags, by contrast, are assigned directly.
					if (dis.readBoolean()) {
						Achievement.setAchievementBoolean(i);
					}
				}
				for (int i = 1; i < Cover.isOpen.length; i++) {
					Cover.isOpen[i] = dis.readBoolean();
				}
			} catch (IOException e) {
				// Flags read before the error stay applied; the rest keep their current values.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void delete(int level) {

	}

	@Override
	public boolean isExist() {
		return false;
	}

	@Override
	public void hideLoad() {
		
	}
	
	@Override
	public void showLoad() {
		
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}
	
	@Override
	public void aboutGame() {
	
	}

	@Override
	public void moreGame() {
		
	}

	@Override
	public void xingshoulibao() {
		
	}

	@Override
	public void pay(int payId) {
		// The billing answer ends the purchase: state 1 paid, 0 unpaid.
		BillingService.pay(payId, (id, paid) -> Game.instance.throwingShoesMap.payend(id, paid ? 1 : 0));
	}

}
