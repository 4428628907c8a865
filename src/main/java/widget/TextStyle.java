/*
 * Pairs a font name with a size scaled by GameController.uiScale.
 */
package widget;

import app.game.group.CryptoUtils;
import app.game.group.GameController;

public class TextStyle {
	public String fontName;
	public int fontSize;

	public TextStyle(String font, int size) {
		this.fontName = font;
		this.fontSize = GameController.uiScale * size;
	}

	public float lineHeight() {
		// Measures a fixed decoded sample string in this style and returns the b field of that
		// size.
		String str = StringCodec.StringDecoder.getInstance().decode("CgADDQ==");
		return CryptoUtils.sizeWithFont(str, this).b;
	}
}
