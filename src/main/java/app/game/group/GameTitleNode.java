/*
 * Shows an icon picked by id with a white title centered beneath it, sizes the item to the icon
 * alone, and tints the icon green while selected.
 */
package app.game.group;

import app.board.BoardScreen;
import widget.HorizontalItem;

public class GameTitleNode extends HorizontalItem {
	 private int id;
	 private p.a.h.j_2 icon;
	 public GameTitleNode(int id) {
	  this.id=id;
	  // The image name is "ig" plus the id plus a decoded suffix, so id 3 gives "ig3" followed by
	  // that suffix.
	  icon=p.a.h.j_2.sprite ("ig"+this.id+StringCodec.StringDecoder.getInstance().decode("SREDAg=="));
	  icon.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
	  icon.setPosition(p.a.m.c_2.ccp(0.0F,0.0F));
	  addChild(icon);
	  p.a.h.d_2 title=p.a.h.d_2.makeLabel(BoardScreen.getGameTitleAgg(this.id), StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),12);
	  title.setAnchorPoint(p.a.m.c_2.ccp(0.5F, 0.0F));
	  // A y of -15 puts the title below the item's own content area, which covers only the icon.
	  title.setPosition(p.a.m.c_2.ccp(icon.getContentSize().a*GameController.screenScale/2.0F, -15.0F));
	  title.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	  addChild(title);
	  setContentSize(p.a.m.f_2.make(icon.getContentSize().a, icon.getContentSize().b));
	 }
	 public int getId() {
	  return id;
	 }
	 @Override
	 public void onBeginSelect() {
	  super.onBeginSelect();
	  icon.setColor(p.a.m.j_2.ccc3(190, 255, 190));
	 }
	 @Override
	 public void onEndSelect() {
	  super.onEndSelect();
	  icon.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	 }
	 @Override
	 public void resetState() {
	  icon.setColor(p.a.m.j_2.ccc3(255, 255, 255));
	 }
}
