/*
 * List row for a player entry holding index, id, name and size, drawn as a striped background with
 * the name on the left and the size right-aligned in yellow. The name turns red when the id
 * matches GameController.lastSelectedSubIndex. Selection tints the background red until the
 * selection ends or is reset.
 */
package app.game.group;

import widget.ListItem;

public class PlayerListItem extends ListItem{
	  public int index;
	  public int id;
	  public String name;
	  public int size;
	  private p.a.h.j_2 background;
	  public PlayerListItem(int index, int id, String name, int size){
		  this.index=index;
		  this.id=id;
		  this.name=name;
		  this.size=size;
		  background=p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("FBUZOgsdAgIxBwBPHQsF"));
		  // The background image holds two stripes, and index%2 picks the lower or upper half, so
		  // rows alternate. With a 40-unit image, index 3 uses y 20 and index 4 uses y 0, both 20
		  // high and 183*uiScale wide.
		  background.setTextureRect(p.a.m.d_2.make(0.0F, index%2*background.getContentSize().b/2.0F, 183*GameController.uiScale, background.getContentSize().b/2.0F));
		  background.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		  background.setPosition(p.a.m.c_2.ccp(0.0F,0.0F));
		  addChild(background);
		  setContentSize(background.getContentSize());
		  p.a.h.d_2 labName=p.a.h.d_2.makeLabel(name, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		  if (GameController.lastSelectedSubIndex==this.id) labName.setColor(p.a.m.j_2.ccc3(255, 0, 0));
		  else labName.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		  labName.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		  labName.setPosition(p.a.m.c_2.ccp(3.0F, (getContentSize().b*GameController.screenScale-labName.getContentSize().b*GameController.screenScale)/2.0F));
		  addChild(labName);
		  p.a.h.d_2 labSize=p.a.h.d_2.makeLabel(""+size, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		  labSize.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		  labSize.setAnchorPoint(p.a.m.c_2.ccp(1.0F, 0.0F));
		  // The size label reuses the name label's height for its y, keeping both labels on one
		  // line.
		  labSize.setPosition(p.a.m.c_2.ccp(getContentSize().a*GameController.screenScale-4.0F, (getContentSize().b*GameController.screenScale-labName.getContentSize().b*GameController.screenScale)/2.0F));
		  addChild(labSize);
	  }
	  public int getId(){
		  return id;
	  }
	  public String getName(){
		  return name;
	  }
	  public int getSize(){
		  return size;
	  }
	@Override
	  public void onBeginSelect() {
		  background.setColor(p.a.m.j_2.ccc3(255, 0, 0));
		  super.onBeginSelect();
	  }
	@Override
	public void onEndSelect() {
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		super.onEndSelect();
	}
	@Override
	public void resetState() {
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));		
	}
	  
}
