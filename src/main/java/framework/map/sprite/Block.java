/*
 * Base for positioned map objects with a top-left box (x, y, width, height), a depth added to the
 * draw-order key getBottomY, and a visibility flag. Subclasses supply paint, clear and reload.
 */
package framework.map.sprite;

import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public abstract class Block {
	public int id = -1;
	public float x;
	public float y;
	public int width;
	public int height;
	public int aniNo;
	public float depth;
	public int hurtValue;
	private boolean visible = true;

	public Block() {
	}

	public float getBottomY() {
		return y + height + depth;
	}

	public float getPaintX() {
		return x;
	}

	public float getPaintY() {
		return y;
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void paintAlf(Graphics g, int xOffset, int yOffset) {
		paint(g, xOffset, yOffset);
	}

	public abstract void paint(Graphics g, int xOffset, int yOffset);

	/**
	 * A box that only touches the view edge still counts as on screen.
	 */
	public boolean inScreen(int xOffset, int yOffset, int width, int height) {
		if ((x + this.width < xOffset) || (x > xOffset + width)
				|| (y + this.height < yOffset) || (y > yOffset + height)) {
			return false;
		}
		return true;
	}

	public boolean intersects(Block sprite) {
		return Tool.intersects(x, y, width, height, sprite.x, sprite.y,
				sprite.width, sprite.height);
	}

	/**
	 * Role coordinates mark the horizontal centre and the feet, so the role's box is shifted left
	 * by half its width and up by its height.
	 */
	public boolean intersects(Role role) {
		return Tool.intersects(x, y, width, height, role.x
				- (role.width >> 1), role.y - role.height, role.width,
				role.height);
	}

	public abstract void clear();

	public abstract void reload();
}
