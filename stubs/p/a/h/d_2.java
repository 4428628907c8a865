// Stands in for the cocos2d-android engine (CCLabel).
package p.a.h;

public class d_2 extends j_2 {
	private String text, fontName;
	private float fontSize;
	private p.a.m.f_2 dimensions;
	private f_2 alignment;

	private d_2(String text, p.a.m.f_2 dimensions, f_2 alignment, String fontName, float fontSize) {
		super(null, new p.a.m.d_2());
		this.dimensions = dimensions;
		this.alignment = alignment;
		this.fontName = fontName;
		this.fontSize = fontSize;
		setString(text);
	}

	public static d_2 makeLabel(String text, String fontName, float fontSize) {
		return new d_2(text, null, f_2.CENTER, fontName, fontSize);
	}

	public static d_2 makeLabel(String text, float w, float h, f_2 alignment, String fontName, float fontSize) {
		return new d_2(text, p.a.m.f_2.make(w, h), alignment, fontName, fontSize);
	}

	public static d_2 makeLabel(String text, p.a.m.f_2 dimensions, f_2 alignment, String fontName, float fontSize) {
		return new d_2(text, dimensions, alignment, fontName, fontSize);
	}

	/** The longest start of s that fits in maxWidth (at least one character). */
	public static String adaptTextByWidth(String s, float maxWidth, String fontName, int fontSize) {
		int n = s.length();
		while (n > 1 && p.a.i.c_2.calculateTextSize(s.substring(0, n), fontName, fontSize).a > maxWidth)
			n--;
		return s.substring(0, n);
	}

	public void setString(String text) {
		this.text = text;
		p.a.m.f_2 s = dimensions != null ? dimensions : p.a.i.c_2.calculateTextSize(text, fontName, fontSize);
		setTextureRect(p.a.m.d_2.make(0, 0, s.a, s.b));
	}

	public String getString() {
		return text;
	}
}
