/*
 * List row showing a framed user cell with a title, a red count label, an optional message button
 * and a delete button. The message button opens a hint popup with the stored name and message near
 * the cell. The delete button sends request 97 with the user id through GameController. The user
 * photo comes from PhotoCache lazily when the row appears, and selection tints the frame.
 */
package app.game.group;

import app.blog.PhotoCache;
import widget.ButtonSprite;
import widget.ListItem;
import codec.Selector;

public class MessageCellNode extends ListItem {
	 String message;
	 int userId;
	 String name;
	 p.a.h.j_2 photoSprite;
	 p.a.h.j_2 frameSprite;
	 /**
	  * stragg becomes the popup title, and requestType is only displayed as the red number. A
	  * userId of -1 means no photo is ever loaded.
	  */
	 public MessageCellNode(int userId, String strtitle, String stragg, int requestType, String strmessage){
		  this.userId=userId;
		  message=strmessage;
		  name=stragg;
		  frameSprite=p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("Dw4fOhIICQoCSxcPCg=="));
		  frameSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		  frameSprite.setPosition(p.a.m.c_2.ccp(3.0F,0.0F));
		  addChild(frameSprite);
		  setContentSize(p.a.m.f_2.make(frameSprite.getContentSize().a, frameSprite.getContentSize().b));
		  p.a.h.d_2 labTitle=p.a.h.d_2.makeLabel(strtitle, StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
		  labTitle.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.0F));
		  labTitle.setPosition(p.a.m.c_2.ccp(getContentSize().a*GameController.screenScale/2.0F,getContentSize().b*GameController.screenScale-22));
		  labTitle.setColor(p.a.m.j_2.ccc3(100, 0, 100));
		  addChild(labTitle);
		  p.a.h.d_2 labLoveCount=p.a.h.d_2.makeLabel(""+requestType, StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		  labLoveCount.setAnchorPoint(p.a.m.c_2.ccp(1.0F, 0.0F));
		  labLoveCount.setPosition(p.a.m.c_2.ccp(getContentSize().a*GameController.screenScale-12.0F, 40.0F));
		  addChild(labLoveCount);
		  labLoveCount.setColor(p.a.m.j_2.ccc3(255, 0, 0));
		  // The message button is added only for a non-empty message, so an empty message never
		  // opens a popup.
		  if (message.length()>0){
			  ButtonSprite leftButton=new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("Dw4fOg8MCRpAFQkG"), 0, 3);
			  leftButton.setTouchSwallow(true);
			  leftButton.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8vEQwkAhwdBAAELgkLCgw="));
			  leftButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
			  leftButton.setPosition(p.a.m.c_2.ccp(5,7));
			  addChild(leftButton);
		  }
		  ButtonSprite rightButton=new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("Dw4fOg8MCRpAFQkG"), 2, 3);
		  rightButton.setIsTouchEnabled(true);
		  rightButton.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8vEQwtAgMLEQIiAQwBAg=="));
		  rightButton.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		  // Right-aligned, with a 2-unit margin from the frame's scaled right edge.
		  rightButton.setPosition(p.a.m.c_2.ccp(getContentSize().a*GameController.screenScale-rightButton.getContentSize().a*GameController.screenScale-2,7));
		  addChild(rightButton);
	 }
	 @Selector("CA8vEQwkAhwdBAAELgkLCgw=")
	 public void onBtnMessageClick(Object sender){
		 // The cell position is converted to world space, so the popup position is given in world
		 // coordinates rather than the list's.
		 p.a.m.c_2 pos=convertToWorldSpace(getPosition().a, getPosition().b);
		  GameController.showHintPopup(name, message, pos);
	 }
	 @Selector("CA8vEQwtAgMLEQIiAQwBAg==")
	 public void onBtnDeleteClick(Object sender) {
	  GameController.c_request(null, 97, true, new Object[] {userId});
	 } 
	 @Override
	 public void onAppear() {
	  
	  super.onAppear();
	  // The photoSprite check makes the fetch happen once; if the cache returns null, the next
	  // appearance tries again.
	  if (userId!=-1&&photoSprite==null) {
	   photoSprite=PhotoCache.getInstance(). findCPhoto(userId,(byte)7);
	   if (photoSprite!=null) {
		photoSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.0F));
		// Centered horizontally and placed 26 units below the frame's top, under the title.
		photoSprite.setPosition(p.a.m.c_2.ccp(getContentSize().a*GameController.screenScale/2.0F,getContentSize().b*GameController.screenScale-photoSprite.getContentSize().b*GameController.screenScale-26));
		addChild(photoSprite);
	   }
	  }
	 }
	 @Override
	 public void onBeginSelect() {
	  super.onBeginSelect();
	  // A green tint marks the pressed row; onEndSelect and resetState restore white.
	  frameSprite.setColor(p.a.m.j_2.ccc3(190, 255, 190));
	 }
	 @Override
	 public void onEndSelect() {
	  super.onEndSelect();
	  frameSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	 }
	 @Override
	 public void resetState() {
	  super.resetState();
	  frameSprite.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	 }
}
