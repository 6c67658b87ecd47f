package framework.map.sprite;

import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

/**
 * Block that draws a looping or counted animation, anchored at the horizontal centre of its bottom
 * edge.
 */
public class AnimatedBlock extends Block {
	public String path;
	public Playerr ag;
	public int aniNo;
	public boolean excite;
	public boolean isFromScript;
	/**
	 * Play count passed to playAction; -1 is the default and is kept for every replay in paint.
	 */
	private int count = -1;

	public AnimatedBlock(String s, int ani, int count) {
		super();
		this.count  = count;
		setAni(s, ani);
	}

	public AnimatedBlock() {
	}

	public void setAni(String anipath, int ani) {
		this.path = Sys.spriteRoot + anipath;
		this.aniNo = ani;
		ag = new Playerr(Sys.spriteRoot + anipath);
		// The player is created and started here, so this overload must be used before paint when
		// no Playerr is supplied.
		ag.playAction(ani, count);
	}

	public void setAni(Playerr play, int ani) {
		this.ag = play;
		this.path = play.ag.path;
		this.aniNo = ani;
	}

	public void paint(Graphics g, int xOffset, int yOffset) {
		if (isVisible()) {
			if (excite) {
				// While excited, the action at half the action count plus aniNo plays once; the
				// second half of the action list is assumed to hold the excited variants.
				ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
				if (ag.isEnd()) {
					excite = false;
				}
				ag.paint(g, getPaintX() - xOffset, y + height - yOffset);
			} else {
				// When the counted play ends, the player is released and the block hidden, so it
				// is never painted again until reload.
				ag.playAction(aniNo, count);
				if (ag.isEnd()) {
					clear();
					setVisible(false);
				} else {
					ag.paint(g, getPaintX() - xOffset, y + height - yOffset);
				}
			}
		}
	}

	public float getPaintX() {
		// Example: x 100 and width 32 give a paint x of 116.
		return x + (width >> 1);
	}

	public float getPaintY() {
		return y + height;
	}

	public void clear() {
		if (ag != null) {
			ag.clear();
			ag = null;
		}
	}

	public void reload() {
		if (ag != null) {
			clear();
		}
		// Rebuilds from the stored path but does not restart an action; paint calls playAction on
		// the next frame.
		this.ag = new Playerr(path);
	}
}
