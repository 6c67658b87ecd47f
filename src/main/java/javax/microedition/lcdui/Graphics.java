package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import framework.Global;

/**
 * J2ME-style Graphics on a libGDX SpriteBatch. Its own drawing methods take the game's y-down
 * coordinates (origin top-left, Global.scrWidth x scrHeight) and draw onto the y-up batch; the
 * inherited batch methods stay y-up, except draw(TextureRegion, 9 floats), which Frame and Module
 * call with y-down positions and which flips to batchY = scrHeight - y - height.
 */
public class Graphics extends SpriteBatch {
	/**
	 * J2ME anchor bits. Without HCENTER or RIGHT the box is left-aligned; without VCENTER, BOTTOM
	 * or BASELINE it is top-aligned.
	 */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32,
			BASELINE = 64;

	/** White pixel that the fill and line methods stretch and tint. */
	private final Texture pixel;
	private final Color color2D = new Color(Color.WHITE);
	private final Color batchColor = new Color();
	private BitmapFont font;
	private OrthographicCamera camera;
	/**
	 * The clip starts as the whole screen.
	 */
	private int clipX, clipY, clipWidth = Global.scrWidth, clipHeight = Global.scrHeight;
	private int offX, offY;
	private int clipScreenX, clipScreenY;
	private float clipScaleX = 1, clipScaleY = 1;
	private final Rectangle scissor = new Rectangle();

	public Graphics() {
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		p.fill();
		pixel = new Texture(p);
		p.dispose();
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	/** Translates everything the y-down methods draw. */
	public void setOffset(int x, int y) {
		offX = x;
		offY = y;
	}

	/** Screen offset and scale that setClip applies when no camera is set. */
	public void setClipScale(int screenX, int screenY, float scaleX, float scaleY) {
		clipScreenX = screenX;
		clipScreenY = screenY;
		clipScaleX = scaleX;
		clipScaleY = scaleY;
	}

	/** Colour (0xAARRGGBB) of the fill, line and string methods; images keep the batch colour. */
	public void setColor2D(int argb) {
		Color.argb8888ToColor(color2D, argb);
	}

	private float flipY(float y, float height) {
		// E.g. scrHeight 800, y 100, height 50, offY 0 gives batch y 650. A positive offY moves
		// things down the screen.
		return Global.scrHeight - y - offY - height;
	}

	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY,
			float width, float height, float scaleX, float scaleY, float rotation) {
		super.draw(region, x + offX, flipY(y, height), originX, originY, width, height, scaleX,
				scaleY, rotation);
	}

	/** Frame's role painter: clockwise turns the region by -90 degrees, as SpriteBatch does. */
	public void draw(TextureRegion region, float x, float y, float originX, float originY,
			float width, float height, float scaleX, float scaleY, boolean clockwise) {
		draw(region, x, y, originX, originY, width, height, scaleX, scaleY, clockwise ? -90 : 0);
	}

	public void draw(TextureRegion region, float x, float y, int anchor) {
		int w = region.getRegionWidth(), h = region.getRegionHeight();
		super.draw(region, anchorX(x, w, anchor) + offX, flipY(anchorY(y, h, anchor), h), w, h);
	}

	private static float anchorX(float x, float w, int anchor) {
		// HCENTER is tested before RIGHT, so setting both centres the box.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static float anchorY(float y, float h, int anchor) {
		// BASELINE is placed like BOTTOM.
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & (BOTTOM | BASELINE)) != 0 ? y - h : y;
	}

	private void fill(float x, float y, float w, float h, float rotation) {
		// The batch colour is saved and restored, so images drawn later keep their own tint.
		batchColor.set(getColor());
		setColor(color2D);
		// Origin (0, h) is the top-left corner on screen, so a rotated line turns about its start
		// point.
		super.draw(pixel, x + offX, flipY(y, h), 0, h, w, h, 1, 1, rotation, 0, 0, 1, 1, false,
				false);
		setColor(batchColor);
	}

	public void fillRect(float x, float y, float width, float height) {
		fill(x, y, width, height, 0);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		float len = (float) Math.hypot(x2 - x1, y2 - y1);
		// y is negated for the y-up batch. E.g. (0,0) to (10,10), going down-right, gives
		// atan2(-10, 10) = -45 degrees. A zero-length line still draws one pixel.
		fill(x1, y1, Math.max(len, 1), 1, (float) Math.toDegrees(Math.atan2(y1 - y2, x2 - x1)));
	}

	/**
	 * Fills the pie of the ellipse bounded by the box from startAngle through arcAngle degrees,
	 * counter-clockwise from three o'clock, as one quad per slice of at most 10 degrees.
	 */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		float c = color2D.toFloatBits(), rx = width / 2f, ry = height / 2f;
		// Centre in batch coordinates. A positive sine then points up on screen, which makes the
		// angles run counter-clockwise.
		float cx = x + offX + rx, cy = flipY(y + ry, 0);
		// E.g. 90 degrees gives 9 slices. A negative arc runs clockwise.
		int n = Math.max(1, (int) Math.ceil(Math.abs(arcAngle) / 10f));
		// One quad: 4 vertices of x, y, colour, u, v, as the SpriteBatch vertex layout expects.
		float[] v = new float[20];
		for (int i = 0; i < n; i++) {
			double a0 = Math.toRadians(startAngle + arcAngle * i / (double) n);
			double a1 = Math.toRadians(startAngle + arcAngle * (i + 1) / (double) n);
			float[] pts = { cx, cy, cx + rx * (float) Math.cos(a0), cy + ry * (float) Math.sin(a0),
					cx + rx * (float) Math.cos(a1), cy + ry * (float) Math.sin(a1) };
			for (int k = 0; k < 4; k++) {
				// The fourth vertex repeats the third, so each quad collapses into the triangle
				// centre, a0, a1.
				int p = Math.min(k, 2) * 2;
				v[k * 5] = pts[p];
				v[k * 5 + 1] = pts[p + 1];
				// The colour is written into the vertices, so the batch tint does not apply to
				// arcs.
				v[k * 5 + 2] = c;
				v[k * 5 + 3] = 0;
				v[k * 5 + 4] = 0;
			}
			super.draw(pixel, v, 0, 20);
		}
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		// Two rectangles form a cross; the four quarter arcs below fill the corners.
		fillRect(x + arcWidth / 2f, y, width - arcWidth, height);
		fillRect(x, y + arcHeight / 2f, width, height - arcHeight);
		// Top-left corner, 90 to 180 degrees; the next three cover 0 to 90, 180 to 270 and 270 to
		// 360.
		fillArc(x, y, arcWidth, arcHeight, 90, 90);
		fillArc(x + width - arcWidth, y, arcWidth, arcHeight, 0, 90);
		fillArc(x, y + height - arcHeight, arcWidth, arcHeight, 180, 90);
		fillArc(x + width - arcWidth, y + height - arcHeight, arcWidth, arcHeight, 270, 90);
	}

	public void drawString(String str, float x, float y, int anchor) {
		if (font == null) {
			// Created on first use with libGDX's default font.
			font = new BitmapFont();
		}
		GlyphLayout layout = new GlyphLayout(font, str);
		font.setColor(color2D);
		font.draw(this, layout, anchorX(x, layout.width, anchor) + offX,
				flipY(anchorY(y, layout.height, anchor), 0));
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		drawImage(img, x, y, anchor, 0);
	}

	/** Turns the image by angle degrees, clockwise on the y-down screen, about its centre. */
	public void drawImage(Image img, float x, float y, int anchor, float angle) {
		int w = img.getWidth(), h = img.getHeight();
		// The batch turns counter-clockwise in y-up space, so the sign is flipped to turn
		// clockwise on screen.
		super.draw(img.region, anchorX(x, w, anchor) + offX, flipY(anchorY(y, h, anchor), h), w / 2f,
				h / 2f, w, h, 1, 1, -angle);
	}

	/**
	 * Draws the source box of img with a J2ME transform (0 none, 1 mirror+180, 2 mirror, 3 180,
	 * 4 mirror+270, 5 90, 6 270, 7 mirror+90), the anchor taken on the transformed box.
	 */
	public void drawRegion(Image img, int srcX, int srcY, int width, int height, int transform,
			int x, int y, int anchor) {
		boolean mirror = transform == 1 || transform == 2 || transform == 4 || transform == 7;
		// & 7 keeps the index inside the table.
		int turn = new int[] { 0, 180, 0, 180, 270, 90, 270, 90 }[transform & 7];
		// A quarter turn swaps the width and height of the box the anchor is placed on.
		int w = turn % 180 == 0 ? width : height, h = turn % 180 == 0 ? height : width;
		float cx = anchorX(x, w, anchor) + w / 2f, cy = anchorY(y, h, anchor) + h / 2f;
		TextureRegion part = new TextureRegion(img.region, srcX, srcY, width, height);
		// Rotation and mirroring act about the box centre, so the anchored centre stays put.
		// scaleX -1 gives the mirror.
		super.draw(part, cx - width / 2f + offX, flipY(cy + height / 2f, 0), width / 2f,
				height / 2f, width, height, mirror ? -1 : 1, 1, -turn);
	}

	/** Clips later drawing to the box (y-down); the whole screen turns clipping off. */
	public void setClip(int x, int y, int width, int height) {
		// Flushes so quads already batched are drawn under the old clip.
		flush();
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
		if (x <= 0 && y <= 0 && x + width >= Global.scrWidth && y + height >= Global.scrHeight) {
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			return;
		}
		Rectangle area = new Rectangle(x + offX, flipY(y, height), width, height);
		if (camera != null) {
			ScissorStack.calculateScissors(camera, getTransformMatrix(), area, scissor);
		} else {
			// Maps game pixels to window pixels when no camera is set.
			scissor.set(clipScreenX + area.x * clipScaleX, clipScreenY + area.y * clipScaleY,
					area.width * clipScaleX, area.height * clipScaleY);
		}
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		// Negative sizes are clamped to 0, because glScissor rejects a negative width or height.
		HdpiUtils.glScissor(Math.round(scissor.x), Math.round(scissor.y),
				Math.max(Math.round(scissor.width), 0), Math.max(Math.round(scissor.height), 0));
	}

	public int getClipX() {
		// The clip getters return the last setClip values, not an intersection with earlier clips.
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}
}
