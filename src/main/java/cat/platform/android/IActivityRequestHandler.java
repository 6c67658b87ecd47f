/*
 * Calls the game makes into its host: language, lite or full edition, vendor screens, toasts and
 * exit; CN and EN are the language codes.
 */
package cat.platform.android;

public interface IActivityRequestHandler {
	/**
	 * 中文版标识
	 */
	public static final int CN = 1;
	/**
	 * 英文版标识
	 */
	public static final int EN = 0;

	/**
	 * 设置了弹出Toast的方法
	 * 
	 * @param text
	 */
	public void showToast(final String text);

	/**
	 * 设置了语言的方法（0代表英文版，1代表中文版）
	 */
	public void setLanguage();

	/**
	 * 返回布尔值判断是否是lite版本
	 * 
	 * @return
	 */
	public boolean isLiteVersion();

	public void init();

	public void checkVendor();

	public void showVendor();

	/**
	 * 显示付费版
	 */
	public void showFullVersion();

	/**
	 * 显示Lite版
	 */
	public void showLiteVersion();

	/**
	 * 退出游戏
	 */
	public void exitGame();
}
