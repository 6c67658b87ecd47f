/*
 * Holds the player's hit points, mana, money and score in static fields, so every caller reads and
 * changes one shared set of values. initHero overwrites four of them at once, and the add methods
 * adjust them with bounds.
 */
package com.nortator.throwingShoes.hero;

public class Hero {

	public static int[] consumeMoney = new int[] { 0, 2, 4 };

	public static int[] attack = new int[] { 10, 20, 15 };

	public static int HP = 100;

	public static int MaxHP = 100;

	static int MP = 1000;

	public static int MaxMP = 1500;

	static int Money = 300;

	public static int MaxMoney = 1000;

	static int Score = 0;

	/**
	 * initialize player's data
	 */
	public static void initHero(int Hp, int Mp, int score, int money) {
		HP = Hp;
		MP = Mp;
		Score = score;
		Money = money;
	}

	public static int getHP() {
		return HP;
	}

	/**
	 * HP is held at zero or above. A value above MaxHP is not capped; instead it raises MaxHP to
	 * match, so 100 plus 20 gives HP 120 and MaxHP 120.
	 */
	public static void addHP(int hP) {
		HP += hP;
		if (HP < 0) {
			HP = 0;
		}
		if (MaxHP < HP) {
			MaxHP = HP;
		}
	}

	public static int getMP() {
		return MP;
	}

	public static void setMP(int mP) {
		MP = mP;
	}

	/**
	 * MP is kept within 0 to MaxMP, so 1400 plus 300 gives 1500.
	 */
	public static void addMP(int mP) {
		MP += mP;
		if (MP < 0)
			MP = 0;
		if (MP > MaxMP)
			MP = MaxMP;
	}

	public static int getMoney() {
		return Money;
	}

	public static void addMoney(int add) {
		Money += add;
		if (Money < 0)
			Money = 0;

	}

	public static void setMoney(int mon) {
		Money = mon;
	}

	public static int getScore() {
		return Score;
	}

	public static void addScore(int add) {
		Score += add;
	}

	public static void setScore(int score) {
		Score = score;
	}

	public void logic() {

	}

	public void paint() {

	}
}
