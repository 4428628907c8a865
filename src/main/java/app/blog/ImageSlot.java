package app.blog;

import org.cocos2d.nodes.CCSprite;

public class ImageSlot {
	public CCSprite image;
	public int slotIndex;
}
