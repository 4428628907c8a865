package app.game.group;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.board.SoundManager;
import codec.StringDecoder;
import engine.core.actions.ease.EaseRateAction;
import engine.core.actions.instant.CallFunc;
import engine.core.actions.interval.ActionSequence;
import engine.core.actions.interval.MoveTo;
import engine.core.events.TouchDispatcher;
import engine.core.layers.CardLayer;
import engine.core.layers.ColorLayer;
import engine.core.nodes.Label;
import engine.core.nodes.Node;
import engine.core.nodes.Sprite;
import engine.core.types.Color;
import engine.core.types.Color4;
import engine.core.types.Point;
import engine.core.types.Size;
import widget.EditBox;
import widget.PopupBox;

public class PhotoSharePopup extends CardLayer {
	
	private Node contentPanel;
	protected Object clickTarget, closingTarget;
	protected String clickMethodName, closingMethodName;
	private Method clickMethod, closingMethod;
	
	private Label captionLabel;
	private EditBox messageField;
	private byte[] imageBytes;
	private Bitmap image;

	public PhotoSharePopup() {
        
		this.setAnchorPoint(Point.ccp(0, 0));
		image = null;
		
        this.contentPanel = Node.node();
        contentPanel.setAnchorPoint(Point.ccp(0.5f, 0.5f));
        
        float nWinWidth = Game.getWidth();
        float nWinHeight = Game.getHeight();
        
        Sprite boxBack = Sprite.sprite(StringDecoder.getInstance().decode("BQY+DQMbAkEeCwA="));

        boxBack.setAnchorPoint(Point.ccp(0, 0));
        
        this.contentPanel.addChild(boxBack);
        
        widget.ButtonSprite closeButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRUDOhEBBh0LOgQNAhYHRxcBCQ=="), 1);
        
        closeButton.setTouchPriority(0);
        closeButton.setTouchMargin(4, 4);
        
        float closeX = boxBack.getContentSize().width * Game.screenScale - closeButton.getContentSize().width * Game.screenScale - 2;
        float closeY = boxBack.getContentSize().height * Game.screenScale - closeButton.getContentSize().height * Game.screenScale / 2 - 15;
        
        closeButton.setAnchorPoint(Point.ccp(0, 0));
        closeButton.setPosition(Point.ccp(closeX, closeY));
        closeButton.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
        
        messageField = new widget.EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 300);
        messageField.setEmoParse(true);
        messageField.setAnchorPoint(Point.ccp(0, 0));
        messageField.setPosition(Point.ccp(7, 2));
    
        contentPanel.addChild(messageField);

        widget.ButtonSprite messageButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRUDOhEBBh0LSxcPCg=="), 1); 	
        messageButton.setAnchorPoint(Point.ccp(0, 0));
        messageButton.setPosition(Point.ccp(messageField.getPosition().x + 300 + 3, messageField.getPosition().y));
        messageButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw6Dw4cACQNBAYJ"));         
        contentPanel.addChild(messageButton);
        
        captionLabel = Label.makeLabel(Strings.shareTitleText, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 18);
		captionLabel.setAnchorPoint(Point.ccp(0.5f, 0));
		captionLabel.setPosition(Point.ccp(boxBack.getContentSize().width * Game.screenScale / 2, 
				boxBack.getContentSize().height * Game.screenScale - 25));
		captionLabel.setColor(Color.ccc3(255, 255, 255));
		contentPanel.addChild(captionLabel);
        
        this.contentPanel.setContentSize(boxBack.getContentSize());
        

        this.contentPanel.setPosition(Point.ccp(nWinWidth / 2, nWinHeight / 2));

        this.contentPanel.addChild(closeButton, 2);

        this.addChild(ColorLayer.node(Color4.ccc4(0, 0, 0, 200), Game.getWidth() * Game.uiScale, Game.getHeight() * Game.uiScale));
        this.addChild(contentPanel, 1);
        this.setContentSize(Size.make(Game.getWidth() * Game.uiScale, Game.getHeight() * Game.uiScale));
        this.setPosition(Point.ccp(0, 0));
                
        touchEnabled = true;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent motionevent) {
		return super.ccTouchesBegan(motionevent);
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent motionevent) {
		return super.ccTouchesCancelled(motionevent);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent motionevent) {
		return super.ccTouchesEnded(motionevent);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent motionevent) {
		return super.ccTouchesMoved(motionevent);
	}	
	
	public void closeBoxClick(Object object) {
		hidePopup();
		onBoxClosed();
	}

	public void hidePopup() {
		float nWinWidth = Game.getWidth();
		float nWinHeight = Game.getHeight();
	
		Point startPoint = Point.ccp((nWinWidth - getContentSize().width * Game.screenScale) / 2, nWinHeight);
		this.setAnchorPoint(Point.ccp(0, 0));
		
		this.runAction(ActionSequence.actions(EaseRateAction.actionWithRate(
				MoveTo.action(0.5f, startPoint), 2), 
				CallFunc.action(this, StringDecoder.getInstance().decode("CA8lDAYMIQYADBQJCAE="))));
	}
	
	public void onBoxClosed() {
		if (clickTarget != null & clickMethod != null) {
			try {
				clickMethod.invoke(clickTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException)e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void onBoxClosing() {
		if (closingTarget != null & closingMethod != null ) {
			try {
				closingMethod.invoke(closingTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException)e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}

	public void onBtnShareClick(Object pSender) {
		String text = messageField.getText();
		
		text = text + Game.tabTitleC; 
		
		if (image == null || text.length() <= 0) {
			Game.showCNotifyMessage(-1, Strings.shareErrorMessage, null);
		} else {
			hidePopup();
			
			if (imageBytes != null) {
				utils.FacebookHelper.getInstance().publishFeed(text, Game.tabTitleC, imageBytes);
			}
		}
	}
	
	@Override
	public void onExit() {
		Game.isLoggedIn = false;
		removeChildByTag(16773123,true);
		super.onExit();
	}
	
	public void onHideFinished() {
		removeChildByTag(16773123,true);
		removeFromParentAndCleanup(false);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		TouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	public void setClosedBoxTarget(Object boxClickTarget, String boxClickMethodName) {
		this.clickTarget = boxClickTarget;
		this.clickMethodName = boxClickMethodName;
		this.clickMethod = null;
		if (boxClickTarget != null & boxClickMethodName != null) {
			Class clickTargetClass = boxClickTarget.getClass();
			try {
				clickMethod = clickTargetClass.getMethod(boxClickMethodName, Object.class );
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setClosingBoxTarget(Object boxClosingTarget, String boxClosingMethodName) {
		this.closingTarget = boxClosingTarget;
		this.closingMethodName = boxClosingMethodName;
		this.closingMethod = null;
		if (boxClosingTarget != null & boxClosingMethodName != null) {
			Class closingTargetClass = boxClosingTarget.getClass();
			try {
				closingMethod = closingTargetClass.getMethod(boxClosingMethodName, Object.class );
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void setImage(Bitmap bitmap, String caption) {
		
		image = Bitmap.createBitmap(bitmap);
		
		captionLabel.setString(caption);
		
		contentPanel.removeChildByTag(3189787, true);
		
		Sprite imgSprite = Sprite.sprite(image, null);
		
		imgSprite.setScale(Game.uiScale * 360 / imgSprite.getContentSize().width);

		imgSprite.setAnchorPoint(Point.ccp(0, 0));
		
		imgSprite.setPosition(Point.ccp(7, messageField.getPosition().y + messageField.getContentSize().height * Game.screenScale + 2));
		
		contentPanel.addChild(imgSprite, 1, 3189787);

		imageBytes = AccountUtils.convertBitmapToByteArray(image);
	}
	
	public void setImage(Sprite sprite) {
		captionLabel.setString(StringDecoder.getInstance().decode("EwQeEQ=="));

		contentPanel.removeChildByTag(3189787, true);

		sprite.setScale(Game.uiScale * 360 / sprite.getContentSize().width);

		sprite.setAnchorPoint(Point.ccp(0, 0));

		sprite.setPosition(Point.ccp(7, messageField.getPosition().y + messageField.getContentSize().height * Game.screenScale + 2));

		contentPanel.addChild(sprite, 1, 3189787);
	}

	public void setPanel(Node popupPanel) {
		PopupBox parentBox = (PopupBox) popupPanel.getParent();
		
		if (parentBox == null || Game.rootLayer != parentBox.getParent()) {
			popupPanel.setAnchorPoint(Point.ccp(0, 0));
			popupPanel.setPosition(Point.ccp(
					(getContentSize().width * Game.screenScale - popupPanel.getContentSize().width * Game.screenScale) / 2, 5));
			popupPanel.setTag(16773123);
   		    
			popupPanel.removeFromParentAndCleanup(true);
			addChild(popupPanel);
		}
	}

	public void showPopup(Node parentNode) {
		this.setTag(12942071);
		
		parentNode.addChild(this, 96);
		
		float nWinWidth = Game.getWidth();
		float nWinHeight = Game.getHeight();
	
		Point startPoint = Point.ccp(0, nWinHeight);
		Point endPoint = Point.ccp(0, 0);
		
		this.setAnchorPoint(Point.ccp(0, 0));
		this.setPosition(startPoint);
		
		this.runAction(EaseRateAction.actionWithRate(MoveTo.action(
				0.05f, endPoint), 2));
		
		SoundManager.playSound(14);
	}
	
}
