/*
 * Loads enemy wave definitions from binary files into three static tables, one per file group 1 to
 * 3, each with 40 waves indexed from zero. Each file starts with a count and that many type bytes,
 * kept in the shared types array. Then come a record count and that many five-int records, each
 * stored as one instance of this class. Each wave row is replaced by an array sized to its record
 * count, so the initial four-column rows only last until load succeeds for that row.
 */
package com.nortator.throwingShoes.def;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;

public class readEnemyData {
	public int type;
	@Deprecated
	public int num;
	public int index;
	public int delay;
	public int direction;
	public final static int BYTE = 0;
	public final static int SHORT = 1;
	public final static int INT = 2;
	public final static int STRING = 3;

	/**
	 * Overwritten by every file read, so after a full load it holds the list from 3_40.bin.
	 */
	public static int[] types;
	
	public readEnemyData() {
	}

	public static readEnemyData datas0[][] = new readEnemyData[40][4];
	public static readEnemyData datas1[][] = new readEnemyData[40][4];
	public static readEnemyData datas2[][] = new readEnemyData[40][4];

	
	public static void load(int firstModel, int gameMode) {
		try {
			for (int i = 0; i < datas0.length; i++) {
				// Names follow group_wave.bin with waves numbered from 1, so row 0 of group 1
				// reads 1_1.bin.
				DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + 1 + "_" + (i+1) + ".bin");
				int length = dis.readInt();
				types = new int[length];
				for (int j = 0; j < types.length; j++) {
					types[j] = dis.readByte();
				}
				
				int num = dis.readInt();
				datas0[i] = new readEnemyData[num];
				for (int j = 0; j < num; j++) {
					datas0[i][j] = new readEnemyData();
					// Each record is five big-endian ints in this fixed order: type, num, index,
					// delay, direction.
					datas0[i][j].type = dis.readInt();
					
					datas0[i][j].num = dis.readInt();
					datas0[i][j].index = dis.readInt();
					datas0[i][j].delay = dis.readInt();
					datas0[i][j].direction = dis.readInt();
				}
				dis.close();
			}
			for (int i = 0; i < datas1.length; i++) {
				DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + 2 + "_" + (i+1) + ".bin");
				int length = dis.readInt();
				types = new int[length];
				for (int j = 0; j < types.length; j++) {
					types[j] = dis.readByte();
				}
				
				int num = dis.readInt();
				datas1[i] = new readEnemyData[num];
				for (int j = 0; j < num; j++) {
					datas1[i][j] = new readEnemyData();
					datas1[i][j].type = dis.readInt();
					
					datas1[i][j].num = dis.readInt();
					datas1[i][j].index = dis.readInt();
					datas1[i][j].delay = dis.readInt();
					datas1[i][j].direction = dis.readInt();
				}
				dis.close();
			}
			for (int i = 0; i < datas2.length; i++) {
				DataInputStream dis = Tool.getDataInputStream(Sys.defRoot + 3 + "_" + (i+1) + ".bin");
				int length = dis.readInt();
				types = new int[length];
				for (int j = 0; j < types.length; j++) {
					types[j] = dis.readByte();
				}
				
				int num = dis.readInt();
				datas2[i] = new readEnemyData[num];
				for (int j = 0; j < num; j++) {
					datas2[i][j] = new readEnemyData();
					datas2[i][j].type = dis.readInt();
					
					datas2[i][j].num = dis.readInt();
					datas2[i][j].index = dis.readInt();
					datas2[i][j].delay = dis.readInt();
					datas2[i][j].direction = dis.readInt();
				}
				dis.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
