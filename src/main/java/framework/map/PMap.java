package framework.map;

import framework.Global;
import framework.Sys;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.EnemyList;
import framework.map.sprite.Role;
import framework.map.sprite.TowerList;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tile map: a grid of tileWH-pixel tiles with passability, plus background and foreground layers.
 * Map files are big-endian and read in the order loadBaseMap, loadNpc, loadEvent, one skipped
 * byte, loadBgNFg (see BlankMap.loadMap).
 */
public abstract class PMap {
	/** Tile edge in pixels; even, so tileWH >> 1 is the tile centre. */
	public static final int tileWH = 32;

	public MapManager mm;
	public EnemyList enemyList;
	public TowerList towerList;
	public String mapName;
	/** Set by subclasses only; PMap never changes it. */
	public boolean cleared;
	public Vector<AnimatedBlock> excitableBlock = new Vector<AnimatedBlock>();
	public Vector<Block> hittableBlock = new Vector<Block>();
	public boolean needSortSpr;
	/** ARGB colour behind everything else. */
	public int bgColor;
	/** Top-left of the view, in map pixels. */
	public int viewX, viewY;
	public int viewWidth = Global.scrWidth, viewHeight = Global.scrHeight;
	public int mapRealWidth, mapRealHeight;
	/** Number of columns and rows. */
	public int tileXSum, tileYSum;

	/** Indexed [row][column]; null where the cell has no tile. */
	protected MapTile[][] tiles;
	protected Image[] tileImgs;
	/** Background and foreground layers in file order. */
	protected Vector<MapLayer> layers = new Vector<MapLayer>();

	/**
	 * The lists are left to the subclass, so they are still null here.
	 */
	public PMap(MapManager mm) {
		this.mm = mm;
	}

	public static int mapTileDiv(int px) {
		// floorDiv rounds down for negative pixels: floorDiv(-1, 32) is -1, while -1 / 32 would
		// give 0.
		return Math.floorDiv(px, tileWH);
	}

	public static int mapTileMul(int tile) {
		return tile * tileWH;
	}

	public abstract void paintMap(Graphics g, int offx, int offy, boolean usePeerFont);

	public abstract void paintRole(Graphics g, int offx, int offy, boolean usePeerFont);

	public abstract void loadMap(String mapName, int playerRow, int playerCol, boolean loadFromSaveGame, boolean rewriteCurrMap);

	public void loadMap(String mapName, int playerRow, int playerCol) {
		loadMap(mapName, playerRow, playerCol, false, false);
	}

	/**
	 * Frees tile images, layers and blocks. Safe on a map that was never loaded.
	 */
	public void release() {
		if (tileImgs != null) {
			for (int i = 0; i < tileImgs.length; i++) {
				if (tileImgs[i] != null)
					tileImgs[i].recycle();
			}
			tileImgs = null;
		}
		tiles = null;
		for (int i = 0; i < layers.size(); i++) {
			if (layers.elementAt(i).layerImg != null)
				layers.elementAt(i).clear();
		}
		// Lists are emptied after clearing, so release can be called again.
		layers.removeAllElements();
		for (int i = 0; i < excitableBlock.size(); i++)
			excitableBlock.elementAt(i).clear();
		for (int i = 0; i < hittableBlock.size(); i++)
			hittableBlock.elementAt(i).clear();
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
	}

	/**
	 * Layout: short columns, short rows, int bgColor, u8 image count and that many UTF image names
	 * (under Sys.imgRoot), then per cell in row-major order: byte tile image (-1 = none),
	 * byte rotate, byte pass (0 = walkable).
	 */
	public void loadBaseMap(DataInputStream din) throws IOException {
		tileXSum = din.readShort();
		tileYSum = din.readShort();
		// E.g. 20 columns by 32 pixels gives a width of 640.
		mapRealWidth = tileXSum * tileWH;
		mapRealHeight = tileYSum * tileWH;
		bgColor = din.readInt();
		tileImgs = new Image[din.readUnsignedByte()];
		for (int i = 0; i < tileImgs.length; i++)
			tileImgs[i] = Tool.getImage(Sys.imgRoot + din.readUTF());
		tiles = new MapTile[tileYSum][tileXSum];
		// pass has the same [row][column] shape as tiles.
		mm.pass = new byte[tileYSum][tileXSum];
		for (int ty = 0; ty < tileYSum; ty++) {
			for (int tx = 0; tx < tileXSum; tx++) {
				// Signed byte: -1, and any value from 128 to 255, reads as negative and leaves the
				// cell empty. A non-negative value must be below the image count.
				int no = din.readByte();
				// Read even for an empty cell, so every cell uses exactly three bytes.
				byte rotate = din.readByte();
				if (no >= 0) {
					tiles[ty][tx] = new MapTile(tileImgs[no], no);
					tiles[ty][tx].setRotate(rotate);
				}
				mm.pass[ty][tx] = din.readByte();
			}
		}
	}

	/**
	 * Keeps the view inside the map; a map smaller than the view is pinned at 0.
	 */
	public void adjustViewPort() {
		// min runs before max, so a map narrower than the view ends at 0. E.g. map 320, view 480:
		// min(viewX, -160), then max(0, -160) = 0.
		viewX = Math.max(0, Math.min(viewX, mapRealWidth - viewWidth));
		viewY = Math.max(0, Math.min(viewY, mapRealHeight - viewHeight));
	}

	/**
	 * Layout: short count. No Role subclass exists to build, so a non-zero count is rejected.
	 */
	public void loadNpc(DataInputStream din) throws IOException {
		int n = din.readShort();
		if (n != 0)
			throw new IOException("map " + mapName + ": " + n + " NPC records, but NPCs are not supported");
	}

	/**
	 * Layout: short count, then per event: UTF animation path (under Sys.spriteRoot), byte action,
	 * short x, short y, short width, short height, short hurtValue. Every event block is
	 * excitable; those with hurtValue above 0 are also hittable.
	 */
	public void loadEvent(DataInputStream din) throws IOException {
		int n = din.readShort();
		for (int i = 0; i < n; i++) {
			// Java evaluates arguments left to right, so the path is read before the action byte,
			// as the layout requires.
			AnimatedBlock b = new AnimatedBlock(din.readUTF(), din.readByte(), -1);
			// x is read before y, again by left-to-right argument order.
			b.setLocation(din.readShort(), din.readShort());
			b.width = din.readShort();
			b.height = din.readShort();
			b.hurtValue = din.readShort();
			excitableBlock.addElement(b);
			// The same block object then sits in both lists.
			if (b.hurtValue > 0)
				hittableBlock.addElement(b);
		}
	}

	/**
	 * Layout: u8 count, then that many MapLayer records.
	 */
	public void loadBgNFg(DataInputStream din) throws IOException {
		int n = din.readUnsignedByte();
		for (int i = 0; i < n; i++) {
			MapLayer layer = new MapLayer(this);
			// Each layer consumes its own record, so the next read starts at the following layer.
			layer.read(din);
			layers.addElement(layer);
		}
	}

	/**
	 * Paints the background layers when bg is true, otherwise the foreground layers.
	 */
	public void drawBg(Graphics g, boolean bg) {
		for (int i = 0; i < layers.size(); i++) {
			if (layers.elementAt(i).isBg == bg)
				layers.elementAt(i).paint(g);
		}
	}

	/**
	 * Draws the tiles that overlap the view, shifted by (offx, offy).
	 */
	public void drawNormalTile(Graphics g, int offx, int offy) {
		if (tiles == null)
			return;
		// The -1 keeps a view ending on a tile edge from taking in the next column. E.g. viewX 0,
		// width 480: columns 0 to floorDiv(479, 32) = 14, which is 15 tiles.
		int c0 = Math.max(0, mapTileDiv(viewX - offx));
		int c1 = Math.min(tileXSum - 1, mapTileDiv(viewX - offx + viewWidth - 1));
		int r0 = Math.max(0, mapTileDiv(viewY - offy));
		int r1 = Math.min(tileYSum - 1, mapTileDiv(viewY - offy + viewHeight - 1));
		for (int ty = r0; ty <= r1; ty++) {
			for (int tx = c0; tx <= c1; tx++) {
				if (tiles[ty][tx] != null)
					tiles[ty][tx].drawCell(g, tx * tileWH - viewX + offx, ty * tileWH - viewY + offy);
			}
		}
	}

	/**
	 * True when tile (tx, ty) is on the map and not blocked. The role is not consulted.
	 */
	public boolean canPass(Role r, int tx, int ty) {
		// Bounds are tested first, so pass is indexed only inside the map.
		return tx >= 0 && tx < tileXSum && ty >= 0 && ty < tileYSum && mm.pass[ty][tx] == 0;
	}

	/**
	 * Moves r one step within whichever list holds it.
	 */
	public void sortSpr(Role r, boolean forward) {
		// enemyList is searched first; a role found in neither list is left where it is.
		if (enemyList != null && contains(enemyList.start, r))
			enemyList.sort(r, forward);
		else if (towerList != null && contains(towerList.start, r))
			towerList.sort(r, forward);
	}

	private static boolean contains(Role p, Role r) {
		// Walks the next chain until null.
		for (; p != null; p = p.next) {
			if (p == r)
				return true;
		}
		return false;
	}

	/**
	 * Fully re-sorts both lists. The lists call this from add and remove, so it must not call
	 * those.
	 */
	public void sortAllSpr() {
		if (enemyList != null)
			enemyList.sort();
		if (towerList != null)
			towerList.sort();
		needSortSpr = false;
	}
}
