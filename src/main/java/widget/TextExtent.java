/*
 * Holds a string with its width measured by CryptoUtils.getWidthEP and its style's line height.
 */
package widget;

import app.game.group.CryptoUtils;

public class TextExtent {
	public String text;
	public float width;
	public float height;
	public TextExtent(String text, TextStyle style) {
		this.text = text;
		this.width = CryptoUtils.getWidthEP(style, text);
		this.height = style.lineHeight();
	}
}
