/*
 * Shows a screen-sized message panel: a nine-patch background with a centred rich-text label,
 * which slides between a parked spot above the screen and the screen's top edge. onActivate parks
 * and hides it, openMessageULayer shows it and slides it down, and closeMessageULayer slides it
 * back up and then calls closeFinished to hide it.
 */
package app.cards;

import app.board.SoundManager;
import app.util.StringDecoder;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import p.a.a.d.l_2;
import widget.NinePatchSprite;
import widget.RichTextLabel;
import widget.TouchNode;
import codec.Selector;

public class MessagePanel extends TouchNode {
	private boolean closed;
	private float width;
	private float height;
	private RichTextLabel textView;
	
	public MessagePanel(float scWidth,float scHeight){
		this.setTouchSwallow(true);
		this.setIsTouchEnabled(true);
		width = scWidth;
		height = scHeight;
		this.setContentSize(p.a.m.f_2.make(scWidth, scHeight));
		this.setAnchorPoint(0f, 0f);
		
		p.a.h.j_2 sprite=new NinePatchSprite(StringDecoder.getInstance().decode("BQYyFQMZAh07SxcPCg=="), 30, 30, 122, 40).getFinalSprite(p.a.m.f_2.make(scWidth, scHeight));
		sprite.setContentSize(p.a.m.f_2.make(this.getContentSize().a, this.getContentSize().b));
		sprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		sprite.setPosition(p.a.m.c_2.ccp(0, 0));
		
		this.addChild(sprite, 0);
		
		// The label is 30 uiScale units narrower and 10 shorter than the panel, which leaves a
		// margin around the text.
		textView = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(0, 0, 0), 10, scWidth - 30*GameController.uiScale, scHeight - 10*GameController.uiScale, 3);
		textView.setMargin(0, 0);
		textView.setEmoParse(true);
		textView.setWidth(scWidth - 30*GameController.uiScale);
		textView.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		textView.setPosition(p.a.m.c_2.ccp(GameController.screenScale * scWidth / 2, GameController.screenScale * scHeight / 2));
		textView.setText(EncodedStrings.decodedText733);
		this.addChild(textView);
	}
	
	public void openMessageULayer(){
		closed = false;
		this.setVisible(true);
		float scWidth = GameController.getWidth();
		float scHeight = GameController.getHeight();
		// x centres the scaled panel, so screen width 800, width 400 and screenScale 1 give 800/2
		// - 400/2 = 200, and y puts the panel's top edge on the screen's top.
		p.a.m.c_2 newPos = p.a.m.c_2.ccp(scWidth / 2 - width * GameController.screenScale / 2, scHeight - height * GameController.screenScale);
		
		SoundManager.playSound(16);
		p.a.a.b.c_2 ac = p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(0.1f, newPos), 4f);
		
		// Stopping first keeps a pending close sequence from reaching closeFinished and hiding the
		// panel just after this open.
		this.stopAllActions();
		
		this.runAction(ac);
	}
	
	public void closeMessageULayer(){
		// slide up out of the screen, then run the named callback
		closed = true;

		float scWidth = GameController.getWidth();
		float scHeight = GameController.getHeight();
		l_2 seq = l_2.actions(p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(0.5f, p.a.m.c_2.ccp(scWidth / 2 - width * GameController.screenScale / 2, scHeight + height * GameController.screenScale)), 4f),
				p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("BA0CFgcvDgEHFg8ECQ==")));
		
		this.stopAllActions();
		this.runAction(seq);		
	}
	
	/**
	 * This selector string equals the one passed as the callback in closeMessageULayer, so both
	 * must change together or the close callback will not reach this method.
	 */
	@Selector("BA0CFgcvDgEHFg8ECQ==")
	public void closeFinished(){
		this.closed = false;
		this.setVisible(false);
	}
	
	public void setText(String text){
		// The width is set again before each text so the label always wraps at the panel width
		// minus the 30 uiScale margin.
		textView.setWidth(width - 30*GameController.uiScale);
		textView.setText(text);
	}
	
	
	public String getText(){
		return textView.getText();
	}
	
	public void onActivate() {
		float scWidth = GameController.getWidth();
		float scHeight = GameController.getHeight();
		// Parks the panel at the same spot the close animation ends at, so the next open slides in
		// from there.
		this.setPosition(p.a.m.c_2.ccp(scWidth / 2 - width * GameController.screenScale / 2, scHeight + height * GameController.screenScale));
		this.setVisible(false);
		closed = false;
	}

}
