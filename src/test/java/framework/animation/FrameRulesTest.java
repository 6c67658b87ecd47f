package framework.animation;

import static com.nortator.throwingShoes.Harness.on;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ScreenUtils;
import com.nortator.throwingShoes.Harness;
import com.nortator.throwingShoes.Main;

import framework.Sys;
import framework.util.AniFont;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reading a .bin, Playerr timing, and drawing through Graphics in the running window. */
public class FrameRulesTest {
	/**
	 * Colours are 0xRRGGBBAA, as Pixels.rgba returns them.
	 */
	static final long RED = 0xff0000ffL, BLUE = 0x0000ffffL, BLACK = 0x000000ffL;
	static ActionGroup ag;
	static TextureAtlas atlas;

	/** A 64x16 image, left half green, right half blue, packed at (8,4) of a page. */
	@BeforeClass
	public static void load() throws Exception {
		Harness.start();
		File bin = new File(Harness.HOME, "t.bin");
		try (DataOutputStream o = new DataOutputStream(new FileOutputStream(bin))) {
			o.writeByte(1);
			o.writeUTF("sprite/img.png");
			o.writeShort(2); // modules: type IMG, x, y, w, h, image
			// Module 0 takes 20x10 at (32,2) of the region, which is the blue half. Module 1 takes
			// 8x8 at (0,0).
			for (int[] m : new int[][] { { 32, 2, 20, 10 }, { 0, 0, 8, 8 } }) {
				o.writeByte(Module.TYPE_IMG);
				for (int v : m)
					o.writeShort(v);
				o.writeByte(0);
			}
			// Frame 0 has module 0 at (-10,-5) plus areas of type 1 and type 0. Frame 1 has no
			// modules and no areas.
			o.writeShort(2); // frames: modules {id, x, y, rotate}, areas {type, x, y, w, h}
			o.writeShort(1);
			o.writeShort(0);
			o.writeShort(-10);
			o.writeShort(-5);
			o.writeByte(0);
			o.writeByte(2);
			for (int[] a : new int[][] { { 1, -10, -5, 20, 10 }, { 0, 1, 2, 3, 4 } })
				for (int v : a)
					o.writeShort(v);
			o.writeShort(0);
			o.writeByte(0);
			// Action 0 shows frame 0 for 100 ms, then frame 1 for 50 ms. Action 1 shows frame 1
			// for 10 ms.
			o.writeShort(2); // actions: type, {frame, ms}
			o.writeByte(0);
			o.writeShort(2);
			o.writeShort(0);
			o.writeShort(100);
			o.writeShort(1);
			o.writeShort(50);
			o.writeByte(0);
			o.writeShort(1);
			o.writeShort(1);
			o.writeShort(10);
		}
		ag = on(() -> {
			// Green covers x 8..40 and blue covers x 40..72, so the region (8,4,64,16) holds green
			// in its left half and blue in its right.
			Pixmap p = new Pixmap(80, 24, Pixmap.Format.RGBA8888);
			p.setColor(Color.GREEN);
			p.fillRectangle(8, 4, 32, 16);
			p.setColor(Color.BLUE);
			p.fillRectangle(40, 4, 32, 16);
			atlas = new TextureAtlas();
			atlas.addRegion("img", new Texture(p), 8, 4, 64, 16);
			return new ActionGroup(bin.getPath(), false, true, atlas);
		});
	}

	@Test
	public void readsModulesFramesAndActions() {
		Module m = ag.modules[0];
		assertEquals(20, m.width);
		assertEquals(10, m.height);
		assertSame(atlas.findRegion("img"), m.atlasRegion);
		assertEquals(8 + 32, m.textureRegion.getRegionX());
		assertEquals(4 + 2, m.textureRegion.getRegionY());
		assertEquals(20, m.textureRegion.getRegionWidth());
		assertNotSame(m.textureRegion, ag.modules[1].textureRegion);
		Frame f = ag.frames[0];
		assertSame(m, f.modules[0]);
		assertEquals(-10, f.locx[0]);
		assertEquals(-5, f.locy[0]);
		CollisionArea a = f.collides[1];
		assertEquals(0, a.type);
		assertEquals(1, a.x, 0);
		assertEquals(4, a.height, 0);
		assertEquals(1, f.getCollisionAreas(1).length);
		assertEquals(0, ag.frames[1].modules.length);
		assertSame(ag.frames[1], ag.actions[0].frames[1]);
		assertArrayEquals(new short[] { 100, 50 }, ag.actions[0].lastTime);
		assertSame(ag.frames[1], ag.actions[1].frames[0]);
	}

	/** A frame advances once its time (ms) is used up, at 33 ms per tick. */
	@Test
	public void playerTiming() {
		Playerr p = new Playerr();
		p.ag = ag;
		p.setAction(0, 1);
		int[] frameAt = new int[8];
		boolean[] endAt = new boolean[8];
		for (int i = 0; i < 8; i++) {
			p.playAction();
			frameAt[i] = p.currentFrameID;
			endAt[i] = p.isEnd;
		}
		// 100 ms lasts 4 ticks and 50 ms lasts 2. The loop wraps on the 7th tick, and isEnd is set
		// for that tick only.
		assertArrayEquals(new int[] { 0, 0, 0, 0, 1, 1, 0, 0 }, frameAt);
		assertArrayEquals(new boolean[] { false, false, false, false, false, false, true, false }, endAt);
		// With -1 the action loops forever and never ends.
		p.setAction(0, -1);
		for (int i = 0; i < 50; i++) {
			p.playAction();
			assertFalse(p.isEnd);
		}
	}

	/** A frame painted at y-down (100, 50) lands 45..55 rows from the window top; clips clip. */
	@Test
	public void drawsYDownAndClips() {
		Pixels px = on(() -> {
			Graphics g = Main.instance.root.getSpriteBatch();
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			g.begin();
			g.setColor(Color.WHITE);
			// Module 0 sits at (-10,-5) from (100,50) and is 20x10, so it covers [90,110) x
			// [45,55).
			ag.frames[0].paintFrame(g, 100, 50);
			g.setColor2D(0xffff0000);
			g.setClip(300, 200, 50, 60);
			g.fillRect(0, 0, 480, 800);
			// After this whole-screen clip, the fill at (0,700) must show.
			g.setClip(0, 0, 480, 800);
			g.fillRect(0, 700, 10, 10);
			g.end();
			// true flips the rows, so row 0 is the window top.
			return new Pixels(ScreenUtils.getFrameBufferPixels(0, 0, 480, 800, true));
		});
		assertEquals(BLUE, px.rgba(90, 45)); // module: blue half, top-left at (90, 45)
		assertEquals(BLUE, px.rgba(109, 54));
		assertEquals(BLACK, px.rgba(110, 50));
		assertEquals(BLACK, px.rgba(95, 44));
		assertEquals(BLACK, px.rgba(95, 55));
		assertEquals(RED, px.rgba(300, 200)); // clip box [300,350) x [200,260), give or take the last pixel
		assertEquals(RED, px.rgba(348, 258));
		assertEquals(BLACK, px.rgba(350, 230));
		assertEquals(BLACK, px.rgba(320, 260));
		assertEquals(BLACK, px.rgba(299, 230));
		assertEquals(BLACK, px.rgba(320, 199));
		assertEquals(BLACK, px.rgba(20, 400));
		assertEquals(RED, px.rgba(5, 705)); // whole-screen clip turns clipping off
	}

	/** A vertical flip mirrors a module's y about the player's point and keeps its x. */
	@Test
	public void flipsVertically() {
		Pixels px = on(() -> {
			Frame f = ag.frames[0];
			// Offsets are zeroed so the module starts at the player's point. ag is shared, so they
			// are restored before returning.
			f.locx[0] = f.locy[0] = 0;
			Playerr p = new Playerr();
			p.ag = ag;
			Graphics g = Main.instance.root.getSpriteBatch();
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			g.begin();
			g.setColor(Color.WHITE);
			p.paint(g, 100, 50, false, true, 0);
			g.end();
			f.locx[0] = -10;
			f.locy[0] = -5;
			return new Pixels(ScreenUtils.getFrameBufferPixels(0, 0, 480, 800, true));
		});
		// Unflipped the module would cover rows [50,60). Mirrored about y 50, it covers [40,50).
		assertEquals(BLUE, px.rgba(105, 45)); // [100,120) x [40,50)
		assertEquals(BLACK, px.rgba(95, 45));
		assertEquals(BLACK, px.rgba(105, 55));
	}

	/** The last player of an atlas that it loaded itself releases it. */
	@Test
	public void clearReleasesTheAtlas() {
		assertFalse(Playerr.loadedPackFile.contains("shuijing"));
		Playerr p = on(() -> new Playerr(Sys.spriteRoot + "shuijing", "shuijing"));
		assertTrue(Playerr.loadedPackFile.contains("shuijing"));
		// The atlas's textures are released on the render thread.
		Harness.run(p::clear);
		assertFalse(Playerr.loadedPackFile.contains("shuijing"));
		assertNull(p.atlas);
	}

	/** With autoSplit, a glyph wider than the clip width still gets drawn, once. */
	@Test(timeout = 20000)
	public void splitsAGlyphWiderThanTheClip() {
		Playerr p = new Playerr();
		p.ag = ag;
		AniFont font = new AniFont(p, new char[] { 'a' }, 30, 20);
		Harness.run(() -> {
			Graphics g = Main.instance.root.getSpriteBatch();
			g.begin();
			font.drawStringWithSplit(g, "aa", 0, 0, 0, 1, 10, true, false);
			g.end();
		});
	}

	static final class Pixels {
		final byte[] b;

		Pixels(byte[] b) {
			this.b = b;
		}

		/** Pixel (x, y) counted from the window's top-left, as 0xRRGGBBAA. */
		long rgba(int x, int y) {
			// Four bytes per pixel and 480 per row. For example, (90,45) starts at (45*480+90)*4 =
			// 86760.
			int i = (y * 480 + x) * 4;
			// The top byte is masked as a long so shifting it by 24 cannot go negative.
			return ((b[i] & 0xffL) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
		}
	}
}
