package widget;

// select item for option picker
public class OptionItem extends p.a.h.h_2{
	int value;
	String text;
	
	public OptionItem(String text, int value) {
		this.value = value;
		this.text = text;
	}
	
	// set or get image index in spriteSheet
	public int getImageId(){
		p.a.h.j_2 img = (p.a.h.j_2)by_2.get(0);
		return (int)(img.getTextureRect().a.a/img.getContentSize().a);
	}
	
	public int getValue(){
		return value;
	}
	
	public void setImageId(int id){
		p.a.h.j_2 img = (p.a.h.j_2)by_2.get(0);
		img.setTextureRect(p.a.m.d_2.make(id*img.getContentSize().a, 0, img.getContentSize().a, img.getContentSize().b));
	}
}
