/*
 * Draws an image region at the block's top-left with a rotation, and in debug mode draws a line at
 * getBottomY even when the block is hidden. clear recycles and drops img, and reload does not
 * restore it.
 */
package framework.map.sprite;

import framework.Sys;
import framework.util.Painter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StillBlock extends Block {
	public Image img;
	public String name;
	public byte rotate;

	@Override
	public void paint(Graphics g, int xOffset, int yOffset) {
		if (isVisible()) {
			Painter.drawRegion(g, img, (int) x - xOffset, (int) y - yOffset, 0, 0, width, height, rotate);
		}
		if (Sys.DEBUG_DRAW_ON) {
			g.setColor2D(0x8800FF00);
			g.drawLine((int) x - xOffset, (int) getBottomY() - yOffset,
					(int) x + width - xOffset, (int) getBottomY() - yOffset);
		}
	}

	@Override
	public void reload() {

	}

	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	@Override
	public void clear() {
		if (img != null) {
			img.recycle();
			img = null;
		}
		
	}

}
