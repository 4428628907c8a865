// Stands in for the cocos2d-android engine (CCLabelAtlas).
package p.a.h;

public class g_2 extends h_2 {
	private String text, charMapFile;
	private int itemWidth, itemHeight;
	private char startChar;
	private p.a.m.j_2 color = p.a.m.j_2.a;

	public static g_2 label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		g_2 l = new g_2();
		l.charMapFile = charMapFile;
		l.itemWidth = itemWidth;
		l.itemHeight = itemHeight;
		l.startChar = startChar;
		l.setString(text);
		return l;
	}

	public void setString(String text) {
		this.text = text;
		setContentSize(itemWidth * (text == null ? 0 : text.length()), itemHeight);
	}

	public String getString() {
		return text;
	}

	public void setColor(p.a.m.j_2 color) {
		this.color = color;
	}
}
