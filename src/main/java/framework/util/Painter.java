package framework.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**绘图助手
 * @class Painter
 *
 */
public final class Painter {
	
	/**绘制文本
	 * @param Graphics g
	 * @param String str
	 * @param int x
	 * @param int y
	 * @param int anchor
	 */
	public static void drawString(Graphics g,String str,int x,int y,int anchor){
		g.drawString(str,x,y,anchor);
	}
	
	/**绘制文本
	 * @param Graphics g
	 * @param String str
	 * @param float x
	 * @param float y
	 * @param int anchor
	 * @param int color
	 */
	public static void drawString(Graphics g,String str,float x,float y,int anchor,int color){
		g.setColor2D(color);
		g.drawString(str,x,y,anchor);
	}
	
	/**绘制文本
	 * @param Graphics g
	 * @param String str
	 * @param float x
	 * @param float y
	 * @param int anchor
	 * @param int subColor
	 * @param int color
	 */
	public static void drawString(Graphics g,String str,float x,float y,int anchor,int subColor,int color){
		// Draws the outline colour at all eight one-pixel offsets, then the main colour on top,
		// giving a one-pixel border.
		g.setColor2D(subColor);
		g.drawString(str,x-1,y-1,anchor);
		g.drawString(str,x,y-1,anchor);
		g.drawString(str,x+1,y-1,anchor);
		g.drawString(str,x-1,y,anchor);
		g.drawString(str,x+1,y,anchor);
		g.drawString(str,x-1,y+1,anchor);
		g.drawString(str,x,y+1,anchor);
		g.drawString(str,x+1,y+1,anchor);
		g.setColor2D(color);
		g.drawString(str,x,y,anchor);
	}
	
	/**绘制文本
	 * @param Graphics g
	 * @param char chr
	 * @param int x
	 * @param int y
	 * @param int anchor
	 * @param int subColor
	 * @param int color
	 */
	public static void drawChar(Graphics g,char chr,int x,int y,int anchor,int subColor,int color){
		g.setColor2D(subColor);
		g.drawChar(chr,x-1,y-1,anchor);
		g.drawChar(chr,x,y-1,anchor);
		g.drawChar(chr,x+1,y-1,anchor);
		g.drawChar(chr,x-1,y,anchor);
		g.drawChar(chr,x+1,y,anchor);
		g.drawChar(chr,x-1,y+1,anchor);
		g.drawChar(chr,x,y+1,anchor);
		g.drawChar(chr,x+1,y+1,anchor);
		g.setColor2D(color);
		g.drawChar(chr,x,y,anchor);
	}
	
	/**绘制圆角矩形框
	 * @param Graphics g
	 * @param int x
	 * @param int y
	 * @param int width
	 * @param int height
	 * @param int subColor
	 * @param int color
	 */
	public static void drawRoundBox(Graphics g,int x,int y,int width,int height,int subColor,int color){
		g.setColor2D(subColor);
		// The inner box is inset by 2 pixels on each side, leaving a 2-pixel border of subColor;
		// width or height below 4 gives a negative inner size.
		g.fillRoundRect(x,y,width,height,5,5);
		g.setColor2D(color);
		g.fillRoundRect(x+2,y+2,width-4,height-4,5,5);
	}
	
	/**绘制区域
	 * @param int id
	 * @param Image img
	 * @param int paintx
	 * @param int painty
	 * @param int srcX
	 * @param int srcY
	 * @param int w
	 * @param int h
	 * @param int rotate
	 */
	public static void drawRegion(Graphics g,int id,Image img,int paintx,int painty,int srcX,int srcY,int w,int h,int rotate) {
		g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty, Graphics.TOP | Graphics.LEFT);
	}
	
	/**画区域手动指定
	 * @param Graphics g
	 * @param Image img
	 * @param int paintx
	 * @param int painty
	 * @param int srcX
	 * @param int srcY
	 * @param int w
	 * @param int h
	 * @param int rotate
	 */
	public static void drawRegion(Graphics g,Image img,int paintx,int painty,int srcX,int srcY,int w,int h,int rotate) {
		g.drawRegion(img, srcX, srcY, w, h, rotate, paintx, painty, Graphics.TOP | Graphics.LEFT);
	}
	
	/**绘制区域
	 * @param Graphics g
	 * @param Image img
	 * @param int dstX
	 * @param int dstY
	 * @param int anchor
	 * @param int srcX
	 * @param int srcY
	 * @param int w
	 * @param int h
	 * @param int rotate
	 */
	public static void drawRegion(Graphics g,Image img,int dstX, int dstY, int anchor,int srcX,int srcY, int w, int h, int rotate){
		g.drawRegion(img,srcX,srcY,w,h,rotate,dstX,dstY,anchor);
	}
	
	/**绘制局部图片
	 * @param Graphics g
	 * @param Image img
	 * @param int x
	 * @param int y
	 * @param int imgX
	 * @param int imgY
	 * @param int w
	 * @param int h
	 * @param int anchor
	 */
	public static void drawPartImg(Graphics g,Image img,int x,int y,int imgX,int imgY,int w,int h,int anchor){
		// The current clip is saved and restored so the caller's clip is unchanged after drawing.
		int oX = g.getClipX();
		int oY = g.getClipY();
		int oW = g.getClipWidth();
		int oH = g.getClipHeight();
		// Only the w by h area at (x,y) is shown; the image itself is drawn at (imgX,imgY) with
		// the given anchor.
		g.setClip(x,y,w,h);
		g.drawImage(img,imgX,imgY,anchor);
		g.setClip(oX,oY,oW,oH);
	}
	
	/**绘制局部图片
	 * @param Graphics g
	 * @param Image img
	 * @param int paintx
	 * @param int painty
	 * @param int srcX
	 * @param int srcY
	 * @param int w
	 * @param int h 绘制区域的高度
	 */
	public static void drawPartImg(Graphics g,Image img,int paintx,int painty,int srcX,int srcY,int w,int h) {
		int oX = g.getClipX();
		int oY = g.getClipY();
		int oW = g.getClipWidth();
		int oH = g.getClipHeight();
		g.setClip(paintx,painty,w,h);		
		// Offsets the image so that source point (srcX,srcY) lands on (paintx,painty), with the
		// clip showing only w by h from there.
		g.drawImage(img,paintx-srcX,painty-srcY, 0);
		g.setClip(oX,oY,oW,oH);		
	}
	
}
