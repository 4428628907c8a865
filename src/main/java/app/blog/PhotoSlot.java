/*
 * Serves as one slot in a horizontal photo strip. Its size comes from the PhotoCache dimensions of
 * type 8, it loads its photo lazily in onAppear, and it holds a delete button that starts hidden.
 * changeEditState shows or hides the button, and a click reaches onDelButtonClicked, which hands
 * off to AlbumScreen.
 */
package app.blog;

import app.game.group.GameController;
import codec.StringCodec;
import widget.ButtonSprite;
import widget.HorizontalItem;
import codec.Selector;

public class PhotoSlot extends HorizontalItem
{
 	int slotId;
	int photoNodeId; 
	p.a.h.j_2 photo;  
	ButtonSprite editButton;
	public PhotoSlot(int _slotId,int photo_node_id)
	{
		slotId=_slotId;
		photoNodeId=photo_node_id;
		photo=null;
		short[] dimension=PhotoCache.getDimensionByType((byte) 8);
		// Uses the first two entries of the type-8 dimensions times uiScale; onAppear fetches the
		// photo with the same type 8.
		this.setContentSize(p.a.m.f_2.make(dimension[0]*GameController.uiScale,dimension[1]*GameController.uiScale));
		marginX=5;
		marginY=5;
		editButton=new ButtonSprite(StringCodec.getInstance().decode("EwAPOgEFCBwLSxcPCg=="), 1);
		editButton.setTouchMargin(5, 5);
		// This encoded string is the same literal as the @Selector value on onDelButtonClicked, so
		// the two must change together.
		editButton.setClickTarget(this,StringCodec.getInstance().decode("CA8pAA4rEhsaCgkiAQwBAgIL"));
		editButton.setAnchorPoint(p.a.m.c_2.ccp(0,0));
		editButton.setPosition(p.a.m.c_2.ccp(this.getContentSize().a*GameController.screenScale-editButton.getContentSize().a*GameController.screenScale-3,this.getContentSize().b*GameController.screenScale-editButton.getContentSize().b*GameController.screenScale-5));
		editButton.setVisible(false);
		this.addChild(editButton, 1);
	}
	 
	@Selector("CA8pAA4rEhsaCgkiAQwBAgIL")
	public void onDelButtonClicked(Object obj)
	{
		// Neither slotId nor photoNodeId is passed on; AlbumScreen's singleton is called with no
		// arguments.
		AlbumScreen.getInstance().confirmDeletePhoto();
	}
	public void changeEditState(boolean bShowDeleteBtn)
	{
		editButton.setVisible(bShowDeleteBtn);
	}
	
	public int getId()
	{
		return this.slotId;
	}
	public void onAppear()
	{
		// Fetches only while photoNodeId is not -1 and no photo is held; a null result allows a
		// retry on the next onAppear.
		if(photoNodeId!=-1&&null==photo)
		{
			photo=PhotoCache.getInstance().findCPhoto(photoNodeId, (byte) 8);
			if(photo!=null)
			{
				photo.setAnchorPoint(p.a.m.c_2.ccp(0,0));
				photo.setPosition(p.a.m.c_2.ccp(3, this.getContentSize().b*GameController.screenScale-photo.getContentSize().b*GameController.screenScale-4));
				addChild(photo);
			} 
		}
	}
	public void setPhoto(p.a.h.j_2 image)
	{
		photo=image;
	}
	public void onBeginSelect() {  
		super.onBeginSelect();
	}
	public void onEndSelect() {  
		super.onEndSelect();
	}
	public p.a.h.j_2 getPhoto()
	{
		return photo;
	}
	public int getPhoto_node_id()
	{
		return photoNodeId;
	}
	public void resetState() {
		super.resetState();
	}
}
