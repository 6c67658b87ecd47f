package framework.util;

/**
 * Box with its top-left corner at (x, y) in the game's y-down coordinates.
 */
public class Rectangle implements Cloneable {
	public float x, y, width, height;

	/**
	 * Every field starts at 0.
	 */
	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
