/*
 * Self-sizing popup node that shows a title above a rich-text message on a nine-patch background.
 * showHintPopup keeps it on screen, replaces any earlier popup with the same tag, grows it from
 * zero scale and schedules hideHintPopup after five seconds. A tap outside its bounds hides it
 * sooner. hideHintPopup shrinks it, then calls finishHideHintPopup through its selector to detach
 * it.
 */
package app.game.group;

import android.view.MotionEvent;

import widget.NinePatchSprite;
import widget.RichTextLabel;
import codec.Selector;

public class HintPopup extends p.a.f.b_2{
	public HintPopup(String title, String message){
		setIsTouchEnabled(true);
		p.a.h.d_2 labTitle=p.a.h.d_2.makeLabel(title, StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), (float)16.0);
		labTitle.setColor(p.a.m.j_2.ccc3(0, 0, 100));
		float width=200*GameController.uiScale;
		float height=(float) (100.0f*GameController.uiScale);
		RichTextLabel labMessage=new RichTextLabel(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(0, 0, 0), 15, width, height, (int)20);
		labMessage.setEmoParse(true);
		labMessage.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		labMessage.setText(message);
		// The background is sized from the laid-out labels: the wider label plus a 10*uiScale
		// margin, and both heights plus 20*uiScale. For example, labels 150 and 120 wide with
		// uiScale 1 give width 160.
		width=Math.max(labMessage.getContentSize().a, labTitle.getContentSize().a)+10*GameController.uiScale;
		height=labMessage.getContentSize().b+labTitle.getContentSize().b+20*GameController.uiScale;
		NinePatchSprite nps=new NinePatchSprite( StringCodec.StringDecoder.getInstance().decode("DwgDET0ZCB9AFQkG"),(float)30, (float)15, (float)40, (float)12);
		p.a.h.j_2 bg=nps.getFinalSprite(p.a.m.f_2.make(width, height));
		bg.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		bg.setPosition(p.a.m.c_2.ccp(0.0F,0.0F));
		addChild(bg);
		setContentSize(bg.getContentSize());
		labTitle.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		// The title sits 5 units in from the left and top edges, in screen-scaled units, and the
		// message is stacked 2 units below it.
		labTitle.setPosition(p.a.m.c_2.ccp(5.0F, bg.getContentSize().b*GameController.screenScale-labTitle.getContentSize().b*GameController.screenScale-5.0F));
		addChild(labTitle);
		labMessage.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		labMessage.setPosition(p.a.m.c_2.ccp(0.0F, labTitle.getPosition().b-labMessage.getContentSize().b*GameController.screenScale-2));
		addChild(labMessage);
		// showHintPopup removes any rootLayer child with this tag, so only one popup is shown at a
		// time.
		setTag(16773124);
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent motion) {
		return true;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent motion) {
		p.a.m.c_2 pt=convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(motion.getX(), motion.getY())));
		if (!p.a.m.d_2.containsPoint(p.a.m.d_2.make(0.0F, 0.0F, getContentSize().a, getContentSize().b), pt)){
			cleanup();
			hideHintPopup(0);
		}
		return true;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		// Registered as a targeted delegate with priority 0 and the swallow flag set;
		// ccTouchesBegan returns true, so the popup claims every touch.
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	@Selector("DwgJACoACRs+ChcUHQ==")
	public void hideHintPopup(float dt) {
		runAction(p.a.a.d.l_2.actions(p.a.a.d.k_2.action(0.3F, 0.0F), p.a.a.c.a_2.action(this, StringCodec.StringDecoder.getInstance().decode("AQgDDBEBLwYKAC8IAxEyBhcaHg=="))));
		  // Unscheduling the selector of this method stops the five-second timer from firing again
		  // after a hide.
		  unschedule(StringCodec.StringDecoder.getInstance().decode("DwgJACoACRs+ChcUHQ=="));
	}
	@Selector("AQgDDBEBLwYKAC8IAxEyBhcaHg==")
	public void finishHideHintPopup(){
		super.removeFromParentAndCleanup(true);
	}
	public void showHintPopup(p.a.m.c_2 pos) {
		  setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		  float screenWidth=GameController.getWidth();
		  float screenHeight = GameController.getHeight();
		  if (pos.a < 0) pos.a = 0;
		  if (pos.b < 0) pos.b = 0;
		  // Clamps the origin so the scaled popup stays on screen. With screen width 480, content
		  // width 200 and screenScale 1, x 400 becomes 280.
		  if (pos.a+getContentSize().a*GameController.screenScale> screenWidth) pos.a = screenWidth-getContentSize().a*GameController.screenScale;
		  if (pos.b+getContentSize().b*GameController.screenScale > screenHeight) pos.b = screenHeight-getContentSize().b*GameController.screenScale;
		  setPosition(pos);
		  setScale(0.0F);
		  p.a.a.d.k_2 action=p.a.a.d.k_2.action(0.3F, 1.0F);
		  GameController.rootLayer.removeChildByTag(16773124, true);
		  GameController.rootLayer.addChild(this, 97);
		  runAction(p.a.a.b.c_2.action_3(action, 3.0F));
		  schedule(StringCodec.StringDecoder.getInstance().decode("DwgJACoACRs+ChcUHQ=="), 5.0F);
		 }
}
