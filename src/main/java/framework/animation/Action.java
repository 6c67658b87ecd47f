package framework.animation;

/**
 * One animation: the frames it shows in order and how long each stays, in milliseconds.
 */
public class Action {
	public int id;
	public Frame[] frames;
	/**
	 * Parallel to frames: lastTime[i] belongs to frames[i], and both arrays keep the same length.
	 */
	public short[] lastTime;
}
