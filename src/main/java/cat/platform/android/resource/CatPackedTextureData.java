/*
 * Reads one encoded image out of a shared pack file and decodes it into a Pixmap for a libGDX
 * Texture, which calls prepare and then consumePixmap and may repeat that pair to rebuild the
 * texture. prepare seeks to the image, reads its bytes, decodes them and records size and format;
 * consumePixmap hands the pixmap over and clears the prepared flag so the next prepare is allowed.
 * disposePixmap returning true leaves disposal of each handed-over pixmap to the caller.
 */
package cat.platform.android.resource;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Texture data for one encoded image (PNG/JPEG) stored as len bytes at absOffset inside a
 * CatImagePack file. Managed: after a context loss it is read again from the pack.
 */
public class CatPackedTextureData implements TextureData {
	private final FileHandle packFile;
	private final int absOffset;
	private final int len;
	private final boolean useMipMaps;
	private Pixmap pixmap;
	private boolean prepared;
	/** Kept after consumePixmap, because Texture reads them afterwards. */
	private int width, height;
	private Format format;

	public CatPackedTextureData(FileHandle packFile, int absOffset, int len, boolean useMipMaps) {
		this.packFile = packFile;
		this.absOffset = absOffset;
		this.len = len;
		this.useMipMaps = useMipMaps;
	}

	@Override
	public TextureDataType getType() {
		return TextureDataType.Pixmap;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void prepare() {
		// prepare and consumePixmap must alternate; a second prepare before the pixmap is taken
		// throws.
		if (prepared)
			throw new GdxRuntimeException("Already prepared");
		byte[] bytes = new byte[len];
		DataInputStream din = new DataInputStream(packFile.read());
		try {
			// A pack shorter than absOffset + len ends in an EOFException from skipNBytes or
			// readFully, which is reported with the offset and length.
			din.skipNBytes(absOffset);
			din.readFully(bytes);
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't read " + len + " bytes at " + absOffset + " of " + packFile, e);
		} finally {
			StreamUtils.closeQuietly(din);
		}
		pixmap = new Pixmap(bytes, 0, len);
		width = pixmap.getWidth();
		height = pixmap.getHeight();
		format = pixmap.getFormat();
		prepared = true;
	}

	@Override
	public Pixmap consumePixmap() {
		if (!prepared)
			throw new GdxRuntimeException("Call prepare() before calling consumePixmap()");
		// Resetting prepared lets a later reload call prepare again; nulling the field leaves the
		// returned pixmap with the caller alone.
		prepared = false;
		Pixmap p = pixmap;
		pixmap = null;
		return p;
	}

	@Override
	public boolean disposePixmap() {
		return true;
	}

	@Override
	public void consumeCustomData(int target) {
		throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public Format getFormat() {
		return format;
	}

	@Override
	public boolean useMipMaps() {
		return useMipMaps;
	}

	@Override
	public boolean isManaged() {
		return true;
	}
}
