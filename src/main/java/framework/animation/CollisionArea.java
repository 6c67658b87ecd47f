package framework.animation;

import framework.util.Rectangle;

/**
 * Collision box of a frame, relative to the frame origin. type 0 is an enemy's hurt box, 1 a
 * shoe's or blast's hit box, 2 an ice blast or critical box.
 */
public class CollisionArea extends Rectangle {
	public int type;

	@Override
	public CollisionArea clone() {
		try {
			// Shallow copy of the four floats and type; Rectangle implements Cloneable, so the
			// catch cannot be reached.
			return (CollisionArea) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
