/*
 * Declares the per-axis accelerometer readings the platform layer supplies, plus a nested callback
 * a quit dialog uses to confirm, cancel, or ask whether quitting is allowed.
 */
package com.nortator.throwingShoes.android;

public interface AndroidAccelerometer {
	/**
	 * 获得加速计的X轴的值
	 */
	public float getAccelerometerX_Android();

	/**
	 * 获得加速计的Y轴的值
	 */
	public float getAccelerometerY_Android();

	/**
	 * 获得加速计的Z轴的值
	 */
	public float getAccelerometerZ_Android();

	/**
	 * 打开对话框的回调方法
	 * 
	 */
	public interface IOpenQuitDialogCallback {
		/**
		 * 可以退出游戏时
		 * 
		 */
		public void ok();

		/**
		 * 取消游戏
		 * 
		 */
		public void cancel();

		/**
		 * 是否退出
		 */
		public boolean ok2Quit();
	}
}
