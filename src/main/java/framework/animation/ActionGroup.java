package framework.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import cat.platform.android.resource.TextureManager;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The modules, frames and actions of one ".bin" animation file, shared by its players. The file
 * is big-endian: a u8 count of image names (UTF), a short count of Module records, a short count
 * of Frame records, then a short count of actions, each a byte type and a short count of
 * {short frame index, short milliseconds}.
 */
public class ActionGroup {
	public String path;
	public boolean enableFreeRotate;
	public Module[] modules;
	public Frame[] frames;
	public Action[] actions;
	private String[] imgNames;
	private boolean isPack;
	private Vector<Playerr> players = new Vector<Playerr>();

	/**
	 * Each module gets its own region, cut from the atlas region named after its image (without
	 * folder and ".png"), or from the texture Sys.spriteRoot + image name without an atlas.
	 */
	public ActionGroup(String path, boolean enableFreeRotate, boolean isPack, TextureAtlas atlas) {
		this.path = path;
		this.enableFreeRotate = enableFreeRotate;
		this.isPack = isPack;
		DataInputStream din = Tool.getDataInputStream(path);
		try {
			// Unsigned byte, so at most 255 image names.
			imgNames = new String[din.readUnsignedByte()];
			for (int i = 0; i < imgNames.length; i++) {
				imgNames[i] = din.readUTF();
			}
			// Counts are signed shorts; a value above 32767 reads as negative and the array cannot
			// be created.
			modules = new Module[din.readShort()];
			for (int i = 0; i < modules.length; i++) {
				Module m = new Module();
				m.read(i, din, this);
				if (m.type == Module.TYPE_IMG) {
					// imgIndex must be below the image count read above.
					String name = imgNames[m.imgIndex];
					if (isPack) {
						// Strips folder and extension, e.g. "sprite/hero.png" becomes "hero"; only
						// a trailing ".png" is removed.
						name = name.substring(name.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
						m.atlasRegion = atlas.findRegion(name);
						// m.x and m.y are taken relative to the atlas region, not the whole atlas
						// page.
						m.textureRegion = new TextureRegion(m.atlasRegion, m.x, m.y, m.width, m.height);
					} else {
						m.textureRegion = new TextureRegion(
								TextureManager.loadTexture(Sys.spriteRoot + name), m.x, m.y, m.width, m.height);
					}
				}
				modules[i] = m;
			}
			frames = new Frame[din.readShort()];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = new Frame();
				frames[i].read(i, din, this);
			}
			actions = new Action[din.readShort()];
			for (int i = 0; i < actions.length; i++) {
				Action a = new Action();
				a.id = i;
				// Action type byte: read only to keep the stream aligned, then dropped.
				din.readByte();
				int n = din.readShort();
				a.frames = new Frame[n];
				a.lastTime = new short[n];
				for (int f = 0; f < n; f++) {
					// Frames are all read before any action, so an index below frames.length is
					// already filled.
					a.frames[f] = frames[din.readShort()];
					a.lastTime[f] = din.readShort();
				}
				actions[i] = a;
			}
			din.close();
		} catch (IOException e) {
			throw new RuntimeException("cannot read " + path, e);
		}
	}

	public void addPlayer(Playerr p) {
		players.addElement(p);
	}

	public void removePlayer(Playerr p) {
		players.removeElement(p);
	}

	/** Drops the data; textures it loaded itself are unloaded, an atlas is left to Playerr. */
	public void clear() {
		// imgNames is nulled at the end, so a second clear skips this loop instead of walking the
		// null modules.
		if (!isPack && imgNames != null) {
			for (Module m : modules) {
				if (m.type == Module.TYPE_IMG) {
					TextureManager.unloadTexture(m.textureRegion.getTexture());
				}
			}
		}
		modules = null;
		frames = null;
		actions = null;
		imgNames = null;
	}
}
