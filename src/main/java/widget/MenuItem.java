/*
 * Wraps one option-menu row: the constructors store an id and text and load an image sprite,
 * optionally cropped to one frame of a horizontal strip. OptionMenu.addItem attaches a background
 * sprite as child 0 and the image sprite as child 1. The selection methods depend on that child
 * order.
 */
package widget;

public class MenuItem extends p.a.h.h_2 {
	int id;
	public p.a.h.d_2 label;
	String text;
	
	p.a.h.j_2 imageSprite;
	
	public MenuItem(int id, String title, String bitmapHD) {
		super();
		this.id = id;
		this.text = title;
		
		imageSprite = p.a.h.j_2.sprite(bitmapHD);
	}
	
	/**
	 * Crops the image to slice number framing of total equal slices: if getContentSize().a is 128
	 * and total is 4, each slice is 32 and framing 2 starts the rect at 64.
	 */
	public MenuItem(int id, String title, String bitmapHD, int framing, int total) {
		super();
		this.id = id;
		this.text = title;
		
		imageSprite = p.a.h.j_2.sprite(bitmapHD);
		float width = imageSprite.getContentSize().a / total;
		imageSprite.setTextureRect(p.a.m.d_2.make(framing * width, 0, width, imageSprite.getContentSize().b));
	}
	
	public int getId() {
		return id;
	}
	
	public p.a.h.j_2 getImageSprite() {
		return imageSprite;
	}
	
	// The background holds two frames side by side; the second one marks the selected state.
	public boolean getMISelected() {
		p.a.h.j_2 backgroundSprite = (p.a.h.j_2) by_2.get(0);
		// Reads back what setMISeledted writes: the rect origin equals one full content-size .a
		// only in the selected state, so the ratio is 1 exactly then.
		return backgroundSprite.getTextureRect().a.a / backgroundSprite.getContentSize().a == 1;
	}
	
	public String getText() {
		return text;
	}
	
	public void setMISeledted(boolean seledted) {
		p.a.h.j_2 backgroundSprite = (p.a.h.j_2) by_2.get(0);
		backgroundSprite.setTextureRect(p.a.m.d_2.make((seledted ? 1 : 0) * backgroundSprite.getContentSize().a, 
				0, backgroundSprite.getContentSize().a, backgroundSprite.getContentSize().b));
		
		// Child 1 is the image sprite added second by OptionMenu.addItem; the selected row shrinks
		// it to 90%.
		p.a.h.j_2 imageSprite = (p.a.h.j_2) by_2.get(1);
		if(seledted) {
			imageSprite.setScale(0.9f);
		} else {
			imageSprite.setScale(1f);
		}
	}
	
	public void setText() {
		
	}
}
