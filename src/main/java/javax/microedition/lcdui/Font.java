package javax.microedition.lcdui;

/**
 * Monospaced font metrics for J2ME-style text layout: every character is charWidth pixels wide.
 */
public class Font {
	private final int charWidth;

	public Font(int charWidth) {
		this.charWidth = charWidth;
	}

	/**
	 * Width in pixels of str drawn in this font.
	 */
	public int stringWidth(String str) {
		// E.g. charWidth 6 and "abc" give 18. Counts UTF-16 chars, and a null string throws.
		return str.length() * charWidth;
	}
}
