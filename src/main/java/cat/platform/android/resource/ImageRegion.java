/*
 * Holds three parallel static arrays of image paths, texture widths and heights, which set
 * replaces together with the caller's own arrays.
 */
package cat.platform.android.resource;

/**
 * 一个储存图片信息的类<br>
 * 不包含具体内容，只是包含每个图片的名称、尺寸等基本信息
 *
 */
public class ImageRegion {
	/**各个图片的路径*/
	public static String paths[]= new String[0];
	/**各个图片的纹理的宽度*/
	public static int widths[] = new int[0];
	/**各个图片的纹理的高度*/
	public static int heights[] = new int[0];
	
	/**设置ImageRegion的内容*/
	public static void set(final String[] path,final int[] width,final int[] height){
		paths = path;
		widths = width;
		heights = height;
	}
}
