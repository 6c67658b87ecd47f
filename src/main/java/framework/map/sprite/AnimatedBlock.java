/*
 * Plays a Playerr animation as a map block, anchored at its horizontal centre and bottom edge.
 * While excite is set, paint plays the matching action from the second half of the action set once
 * and then returns to aniNo. When the normal action finishes, the block frees its animation and
 * hides itself.
 */
package framework.map.sprite;

import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

public class AnimatedBlock extends Block {
	public String path;
	public Playerr anim;
	public int aniNo;
	public boolean excite;
	public boolean isFromScript;
	/**
	 * Play count passed to playAction. It stays -1 when the no-argument constructor is used.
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
		// path keeps the spriteRoot prefix, so reload can pass it straight to Playerr.
		this.path = Sys.spriteRoot + anipath;
		this.aniNo = ani;
		anim = new Playerr(Sys.spriteRoot + anipath);
		anim.playAction(ani, count);
	}

	public void setAni(Playerr play, int ani) {
		this.anim = play;
		this.path = play.ag.path;
		this.aniNo = ani;
	}

	public void paint(Graphics g, int xOffset, int yOffset) {
		if (isVisible()) {
			if (excite) {
				// With 8 actions and aniNo 1, this plays action 5.
				anim.playAction((anim.getActionSum() >> 1) + aniNo, 1);
				if (anim.isEnd()) {
					excite = false;
				}
				anim.paint(g, getPaintX() - xOffset, y + height - yOffset);
			} else {
				anim.playAction(aniNo, count);
				if (anim.isEnd()) {
					clear();
					setVisible(false);
				} else {
					anim.paint(g, getPaintX() - xOffset, y + height - yOffset);
				}
			}
		}
	}

	public float getPaintX() {
		return x + (width >> 1);
	}

	public float getPaintY() {
		return y + height;
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public void reload() {
		if (anim != null) {
			clear();
		}
		this.anim = new Playerr(path);
	}
}
