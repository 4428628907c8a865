/*
 * Builds one seat tile: a background chosen by a layout template, up to six marker pips along its
 * edges, a player-number label, a centered amount label, a hidden rotated notice badge and an
 * optional fill overlay. The template comes from BoardScreen.maxPlayerCountGame for
 * GameController.lastSelectedIndex, and most offsets are multiplied by GameController.screenScale.
 * After construction, the base class's selection callbacks tint the background and toggle the
 * notice badge, while cancelMove and resetState each undo one of those effects.
 */
package app.game.group;

import codec.StringCodec;
import app.board.BoardScreen;
import p.a.a.d.k_2;
import p.a.h.d_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.HorizontalItem;

public class SeatView extends HorizontalItem{

	public int seatNumber;
	public int columnIndex;
	public int rowIndex;
	public int playerNumber;
	/**
	 * Built as the raw amount followed by "$", for example 250 becomes "250$"; the on-screen
	 * amount label is formatted separately through CryptoUtils.getDisplayAmount.
	 */
	public String amountText;
	public int pipCount;
	/**
	 * Assigned inside the template branch and then read for label placement, the final content
	 * size and the selection tint.
	 */
	private j_2 background;
	public boolean highlighted ;
	/**
	 * Set to true only when onEndSelect hides a visible notice, and to false when it shows one;
	 * setNoticeVisible and cancelMove leave it unchanged.
	 */
	public boolean noticeToggled = false;
	/**
	 * Created hidden and centered on the background; onEndSelect, setNoticeVisible and cancelMove
	 * change its visibility.
	 */
	private j_2 noticeSprite;
	
	
	public SeatView(int seatNumber, int playerNumber, int amount, int pipCount, Boolean highlighted, int columnIndex, int rowIndex) {
		
		this.seatNumber = seatNumber;
		this.playerNumber = playerNumber;
		this.amountText =  amount +  "$" ;
		this.pipCount = pipCount;
		this.highlighted = highlighted;
		this.columnIndex = columnIndex;
		this.rowIndex = rowIndex;
		
		// The template value picks the branch below; only the values 2, 4, 5 and 6 have a branch.
		int viewTemplate = BoardScreen.maxPlayerCountGame(GameController.lastSelectedIndex);
		
		// A spamCount of exactly 101 forces template 2, whatever the selected game returned.
		if(GameController.spamCount == 101){
			viewTemplate = 2;
		}
		// Template 2 holds at most two pips: bottom center and top center.
		if(viewTemplate == 2){
			
			background = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0dBg0CAFVPHQsF"));
			// Anchoring at the origin makes the background's lower-left corner the tile origin, so
			// every later offset is measured from that corner.
			background.setAnchorPoint(c_2.ccp(0, 0));
			background.setPosition(c_2.ccp(0, 0));
			this.addChild(background);
			
			// The pip checks add up: each threshold adds one pip, so a pipCount of 0 draws none
			// and a count above the branch's maximum draws that maximum.
			if(this.pipCount >= 1){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				// With a background width of 80, a pip height of 10 and a scale of 1, the pip is
				// centered at (40, 5): horizontally centered and resting on the bottom edge,
				// because its anchor is its center.
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale / 2, 0 + pip.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);
			}
			
			if(this.pipCount >= 2){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				// Turning it 180 degrees makes it face inward from the top edge; its y is the
				// scaled height minus half the pip height.
				pip.setRotation(180);		
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale/2, background.getContentSize().b * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2 -  0));
				this.addChild(pip);			
			}
			
		}else if(viewTemplate == 4){
			
			background = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0dBg0CAFNPHQsF"));
			background.setAnchorPoint(c_2.ccp(0, 0));
			background.setPosition(c_2.ccp(0, 0));
			this.addChild(background);
			
			if(this.pipCount >= 1){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale/2, pip.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);
			}
			
			if(this.pipCount >= 2){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(180);		
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale/2, background.getContentSize().b * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 3){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				// After the -90 turn, the pip's height lies along x, so half of it is subtracted
				// from the scaled width to sit the pip on the right edge.
				pip.setRotation(-90);		
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 4){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(90);		
				// Mirror of the right-edge pip: a 90 degree turn, with x set to half the pip
				// height so it sits on the left edge.
				pip.setPosition(c_2.ccp(pip.getContentSize().b * GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);			
			}
			
		}else if(viewTemplate == 5){
			
			background = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0dBg0CAFJPHQsF"));
			background.setAnchorPoint(c_2.ccp(0, 0));
			background.setPosition(c_2.ccp(0, 0));
			this.addChild(background);
			
			if(this.pipCount >= 1){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale/2, pip.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);
			}
			
			if(this.pipCount >= 2){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(180);		
				// These fixed x values are not multiplied by screenScale, unlike the computed
				// offsets.
				pip.setPosition(c_2.ccp(39, background.getContentSize().b * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 3){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(180);		
				pip.setPosition(c_2.ccp(74, background.getContentSize().b * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 4){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(-90);		
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 5){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(90);		
				pip.setPosition(c_2.ccp(pip.getContentSize().b * GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);			
			}
			
		}else if(viewTemplate == 6){
			
			background = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0dBg0CAFFPHQsF"));
			background.setAnchorPoint(c_2.ccp(0, 0));
			background.setPosition(c_2.ccp(0, 0));
			this.addChild(background);
			
			if(this.pipCount >= 1){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
				pip.setPosition(c_2.ccp(74, pip.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);
			}
			
			if(this.pipCount >= 2){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(180);		
				pip.setPosition(c_2.ccp(74, background.getContentSize().b * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			
			if(this.pipCount >= 3){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(90);		
				pip.setPosition(c_2.ccp(pip.getContentSize().b * GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 4){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f, 0.5f));			
				pip.setPosition(c_2.ccp(39, pip.getContentSize().b * GameController.screenScale/2));			
				this.addChild(pip);
			}
				
			
			
			if(this.pipCount >= 5){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(-90);		
				pip.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
				this.addChild(pip);			
			}
			
			if(this.pipCount >= 6){
				j_2 pip = j_2.sprite(StringCodec.getInstance().decode("FQ4CCD0ZCw4XABVPHQsF"));
				pip.setAnchorPoint(c_2.ccp(0.5f,0.5f));
				pip.setRotation(180);		
				pip.setPosition(c_2.ccp(39, background.getContentSize().b * GameController.screenScale - pip.getContentSize().b*GameController.screenScale/2));
				this.addChild(pip);			
			}
		
		}		
				
		// The bottom-center anchor places this label's base 14 units below the scaled top edge, at
		// x 10 from the left.
		d_2 label = d_2.makeLabel(String.valueOf(this.playerNumber) , StringCodec.getInstance().decode("JhMEBA4kMw=="), 12);
		label.setAnchorPoint(c_2.ccp(0.5f, 0));
		label.setPosition(c_2.ccp(10, background.getContentSize().b*GameController.screenScale - 14));
		label.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(label);
		
		// The amount is formatted by CryptoUtils.getDisplayAmount with '.' as the character
		// argument, then "$" is appended.
		d_2 betLabel = d_2.makeLabel(String.valueOf(CryptoUtils.getDisplayAmount(amount, '.')) + "$" , StringCodec.getInstance().decode("JhMEBA4kMw=="), 15);
		betLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		betLabel.setPosition(c_2.ccp(background.getContentSize().a*GameController.screenScale/2, background.getContentSize().b * GameController.screenScale/2));
		betLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(betLabel);		
		
		noticeSprite = j_2.sprite(StringCodec.getInstance().decode("CQ4ZDAEMOAYaAApPHQsF"));
		noticeSprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		noticeSprite.setPosition(c_2.ccp(background.getContentSize().a*GameController.screenScale/2, background.getContentSize().b*GameController.screenScale/2));
		
		d_2 noticeLabel = d_2.makeLabel(GameTexts.noticeText, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 15);
		noticeLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		// The position is in the badge's own coordinates, because the label is added to the badge
		// rather than to the tile.
		noticeLabel.setPosition(c_2.ccp(noticeSprite.getContentSize().a * GameController.screenScale/2,noticeSprite.getContentSize().b * GameController.screenScale/2));
		noticeLabel.setColor(p.a.m.j_2.ccc3(255, 0, 0));
		noticeSprite.addChild(noticeLabel);
		// The badge is tilted and hidden at build time, and appears only through onEndSelect or
		// setNoticeVisible.
		noticeSprite.setRotation(-30);
		noticeSprite.setVisible(false);
		this.addChild(noticeSprite);
		
		
			
		if(highlighted == true){
			
			// The overlay uses a fixed, unscaled inset of (2, 2) from the tile origin.
			j_2 fillSprite = j_2.sprite(StringCodec.getInstance().decode("EwMBOg4GBARAFQkG"));
			fillSprite.setAnchorPoint(c_2.ccp(0, 0));
			fillSprite.setPosition(c_2.ccp(2, 2));
			this.addChild(fillSprite);
		}
		
		// The content size uses the background's unscaled size, while child positions above
		// include screenScale.
		this.setContentSize(f_2.make(background.getContentSize().a, background.getContentSize().b));
	}
	
	/**
	 * Only changes visibility; noticeToggled keeps its last value.
	 */
	public void setNoticeVisible(boolean visible){
		noticeSprite.setVisible(visible);
	}
	
	public boolean getNoticeVisible(){
		return noticeSprite.getVisible();
	}

	@Override
	public void onBeginSelect() {		
		super.onBeginSelect();
		// The tint lasts while the tile is pressed; onEndSelect and resetState set it back to
		// white.
		background.setColor(p.a.m.j_2.ccc3(200, 155, 155));		
	}

	@Override
	public void onEndSelect() {
		super.onEndSelect();
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		
		// Toggle the notice; noticeToggled is set when it gets hidden
		if(noticeSprite.getVisible()){
			// cleanup is called on the badge before hiding it, on the same path that sets
			// noticeToggled.
			noticeSprite.cleanup();
			noticeSprite.setVisible(false);
			noticeToggled = true;
		}else{			
			// The badge starts at double scale, and the action built from 0.3f and 1.0f is started
			// right after it is made visible.
			noticeSprite.setScale(2.0f);
			k_2 scaleAction = k_2.action(0.3f, 1.0f);		
			noticeSprite.setVisible(true);
			noticeSprite.runAction(scaleAction);		
			noticeToggled = false;
		}
		
	}

	@Override
	public void cancelMove() {		
		// Hides the notice but leaves the background tint and noticeToggled unchanged.
		noticeSprite.cleanup();
		noticeSprite.setVisible(false);	
	}

	@Override
	public void resetState() {	
		// Restores only the tint; the notice badge keeps its current visibility.
		background.setColor(p.a.m.j_2.ccc3(255, 255, 255));	
	}


}
