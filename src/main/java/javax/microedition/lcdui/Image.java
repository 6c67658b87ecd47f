package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;

/**
 * J2ME-style image: a texture region, cut from an atlas (packPath names the atlas) or loaded
 * whole from an internal file.
 */
public class Image {
	public TextureRegion region;
	public AtlasRegion atlasRegion;
	public String packPath;
	/** Texture this image loaded itself and disposes on recycle; null for atlas regions. */
	private Texture texture;

	public Image(TextureRegion region, String packPath) {
		this.region = region;
		this.packPath = packPath;
		// atlasRegion stays null for a plain region.
		if (region instanceof AtlasRegion) {
			atlasRegion = (AtlasRegion) region;
		}
	}

	public static Image createImage(String path) throws IOException {
		Texture texture;
		try {
			// Loads an internal file. A load failure comes back as IOException, as in J2ME.
			texture = new Texture(path);
		} catch (RuntimeException e) {
			throw new IOException("cannot load " + path, e);
		}
		Image img = new Image(new TextureRegion(texture), null);
		// Only this path owns a texture, so only these images free GPU memory on recycle.
		img.texture = texture;
		return img;
	}

	public int getWidth() {
		return region.getRegionWidth();
	}

	public int getHeight() {
		return region.getRegionHeight();
	}

	public void recycle() {
		// Does nothing on a second call or for atlas images.
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}
}
