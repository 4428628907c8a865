/*
 * Item with an id and tag that keeps its selected state in the texture rect of its first child
 * sprite.
 */
package widget;

public class SelectableItem extends p.a.f.b_2 {
	int itemId;
	String tag;
	public SelectableItem(int aId, String aTag){
		itemId = aId;
		tag = aTag;
	}
	public int getId(){
		return itemId;
	}
	public boolean getMISelected(){
		p.a.h.j_2 checkImg = (p.a.h.j_2)by_2.get(0);
		if(((checkImg.getTextureRect().a.a/checkImg.getContentSize().a)) == 1)
			return true;
		else
			return false;
	}
	public void setMISeledted(boolean aState){
		p.a.h.j_2 checkImg = (p.a.h.j_2)by_2.get(0);
		// Selected shifts the rect x by one content width (width 32 gives x 32), otherwise 0;
		// getMISelected reads that ratio back as 1.
		checkImg.setTextureRect(p.a.m.d_2.make(checkImg.getContentSize().a*(aState ? 1 : 0), 
											0, 
											checkImg.getContentSize().a, 
											checkImg.getContentSize().b));
	}
}
