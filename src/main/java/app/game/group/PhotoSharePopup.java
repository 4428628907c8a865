/*
 * Shows a modal panel that previews an image, takes a message, and passes both to a
 * feed-publishing helper. The constructor lays out a fixed box with a close button, a message
 * field and a share button. setImage then fills the preview slot and caches the image bytes, and
 * showPopup attaches the popup to a parent and slides it in. The buttons are bound by selector
 * strings that match the Selector annotations on closeBoxClick and onBtnShareClick. Closing goes
 * through hidePopup, whose last step names the same selector as onHideFinished, and a reflective
 * callback set with setClosedBoxTarget fires on a close click.
 */
package app.game.group;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.board.SoundManager;
import codec.StringDecoder;
import p.a.a.d.l_2;
import p.a.f.b_2;
import p.a.f.a_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.k_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.EditBox;
import widget.PopupBox;
import codec.Selector;

public class PhotoSharePopup extends b_2 {
	
	/**
	 * Parent of every visible control and of the preview sprite tagged 3189787; it is centred on
	 * the window in the constructor.
	 */
	private h_2 contentPanel;
	/**
	 * Receivers and method names for the two reflective callbacks. The names are kept as given,
	 * while the resolved Method fields below may stay null if lookup fails.
	 */
	protected Object clickTarget, closingTarget;
	protected String clickMethodName, closingMethodName;
	private Method clickMethod, closingMethod;
	
	private d_2 captionLabel;
	private EditBox messageField;
	/**
	 * Byte form of image, made by setImage(Bitmap, String); onBtnShareClick publishes only when
	 * this is non-null.
	 */
	private byte[] imageBytes;
	/**
	 * Null until setImage(Bitmap, String) runs; onBtnShareClick refuses to share while it is null.
	 */
	private Bitmap image;

	public PhotoSharePopup() {
        
		this.setAnchorPoint(c_2.ccp(0, 0));
		image = null;
		
        this.contentPanel = h_2.node();
        contentPanel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        
        float nWinWidth = GameController.getWidth();
        float nWinHeight = GameController.getHeight();
        
        j_2 boxBack = j_2.sprite(StringDecoder.getInstance().decode("BQY+DQMbAkEeCwA="));

        boxBack.setAnchorPoint(c_2.ccp(0, 0));
        
        this.contentPanel.addChild(boxBack);
        
        widget.ButtonSprite closeButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRUDOhEBBh0LOgQNAhYHRxcBCQ=="), 1);
        
        closeButton.setTouchPriority(0);
        closeButton.setTouchMargin(4, 4);
        
        // Places the close button at the box's top-right. With box width 400, button width 30 and
        // screenScale 1, closeX = 400 - 30 - 2 = 368; closeY drops it by half its own height plus
        // 15.
        float closeX = boxBack.getContentSize().a * GameController.screenScale - closeButton.getContentSize().a * GameController.screenScale - 2;
        float closeY = boxBack.getContentSize().b * GameController.screenScale - closeButton.getContentSize().b * GameController.screenScale / 2 - 15;
        
        closeButton.setAnchorPoint(c_2.ccp(0, 0));
        closeButton.setPosition(c_2.ccp(closeX, closeY));
        // This string equals the Selector on closeBoxClick.
        closeButton.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
        
        messageField = new widget.EditBox(StringDecoder.getInstance().decode("JhMEBA4kMw=="), 300);
        messageField.setEmoParse(true);
        messageField.setAnchorPoint(c_2.ccp(0, 0));
        messageField.setPosition(c_2.ccp(7, 2));
    
        contentPanel.addChild(messageField);

        widget.ButtonSprite messageButton = new widget.ButtonSprite(StringDecoder.getInstance().decode("BRUDOhEBBh0LSxcPCg=="), 1); 	
        messageButton.setAnchorPoint(c_2.ccp(0, 0));
        // Places the button just right of the message field: 7 + 300 + 3 = 310, where 300 matches
        // the width passed to EditBox.
        messageButton.setPosition(c_2.ccp(messageField.getPosition().a + 300 + 3, messageField.getPosition().b));
        // Matches the Selector on onBtnShareClick.
        messageButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw6Dw4cACQNBAYJ"));         
        contentPanel.addChild(messageButton);
        
        captionLabel = d_2.makeLabel(Strings.shareTitleText, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 18);
		captionLabel.setAnchorPoint(c_2.ccp(0.5f, 0));
		captionLabel.setPosition(c_2.ccp(boxBack.getContentSize().a * GameController.screenScale / 2, 
				boxBack.getContentSize().b * GameController.screenScale - 25));
		captionLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		contentPanel.addChild(captionLabel);
        
        // The panel takes the background's size, so centring it on the window below uses the
        // background's bounds.
        this.contentPanel.setContentSize(boxBack.getContentSize());
        

        this.contentPanel.setPosition(c_2.ccp(nWinWidth / 2, nWinHeight / 2));

        this.contentPanel.addChild(closeButton, 2);

        // The full-window backdrop is added before contentPanel, and contentPanel is added with z
        // 1 so it draws above it.
        this.addChild(a_2.node(k_2.ccc4(0, 0, 0, 200), GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale));
        this.addChild(contentPanel, 1);
        this.setContentSize(f_2.make(GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale));
        this.setPosition(c_2.ccp(0, 0));
                
        bf = true;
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
	
	/**
	 * Close handler. It starts the slide-out and then fires the closed callback at once, without
	 * waiting for the slide-out to end.
	 */
	@Selector("BA0CFgcrCBctCQ4CBg==")
	public void closeBoxClick(Object object) {
		hidePopup();
		onBoxClosed();
	}

	/**
	 * Builds a sequence aimed at startPoint on the top edge, where x = (window width - scaled
	 * content width) / 2. Its last step names the same selector as onHideFinished.
	 */
	public void hidePopup() {
		float nWinWidth = GameController.getWidth();
		float nWinHeight = GameController.getHeight();
	
		c_2 startPoint = c_2.ccp((nWinWidth - getContentSize().a * GameController.screenScale) / 2, nWinHeight);
		this.setAnchorPoint(c_2.ccp(0, 0));
		
		this.runAction(l_2.actions(p.a.a.b.c_2.action_3(
				p.a.a.d.h_2.action(0.5f, startPoint), 2), 
				p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8lDAYMIQYADBQJCAE="))));
	}
	
	/**
	 * Invokes the closed callback with this popup as the argument, and does nothing when no target
	 * was set or its method was not resolved. A RuntimeException thrown by the callback is
	 * rethrown unwrapped; checked exceptions and reflection failures are only printed.
	 */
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
	
	/**
	 * Follows the same contract as onBoxClosed, but for the target and method stored by
	 * setClosingBoxTarget.
	 */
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

	@Selector("CA8vEQw6Dw4cACQNBAYJ")
	public void onBtnShareClick(Object pSender) {
		String text = messageField.getText();
		
		// The suffix is appended before the length test, so the emptiness check sees the combined
		// text rather than only what the user typed.
		text = text + GameController.tabTitleC; 
		
		// Sharing needs a bitmap from setImage(Bitmap, String); the sprite-only overload does not
		// set image.
		if (image == null || text.length() <= 0) {
			GameController.showCNotifyMessage(-1, Strings.shareErrorMessage, null);
		} else {
			// The popup starts hiding before publishing. The publish call also passes tabTitleC
			// separately from the combined text.
			hidePopup();
			
			if (imageBytes != null) {
				utils.FacebookHelper.getInstance().publishFeed(text, GameController.tabTitleC, imageBytes);
			}
		}
	}
	
	@Override
	public void onExit() {
		// Leaving the scene clears the login flag and drops any panel adopted by setPanel (tag
		// 16773123).
		GameController.isLoggedIn = false;
		removeChildByTag(16773123,true);
		super.onExit();
	}
	
	/**
	 * Final step of hidePopup: removes the adopted panel, then detaches the popup with cleanup set
	 * to false.
	 */
	@Selector("CA8lDAYMIQYADBQJCAE=")
	public void onHideFinished() {
		removeChildByTag(16773123,true);
		removeFromParentAndCleanup(false);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	/**
	 * Stores the target and name, then resolves a method taking one Object on the target's runtime
	 * class. The old Method is cleared first, so a failed lookup leaves the callback disabled
	 * rather than pointing at a stale method.
	 */
	public void setClosedBoxTarget(Object boxClickTarget, String boxClickMethodName) {
		this.clickTarget = boxClickTarget;
		this.clickMethodName = boxClickMethodName;
		this.clickMethod = null;
		if (boxClickTarget != null & boxClickMethodName != null) {
			Class clickTargetClass = boxClickTarget.getClass();
			try {
				clickMethod = codec.Selectors.find(clickTargetClass, boxClickMethodName, Object.class );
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
				closingMethod = codec.Selectors.find(closingTargetClass, boxClosingMethodName, Object.class );
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the bitmap, updates the caption and replaces the preview. Any child tagged 3189787 is
	 * removed before the new sprite is added under that tag, so repeated calls keep one preview.
	 * The sharing bytes come from the copied image.
	 */
	public void setImage(Bitmap bitmap, String caption) {
		
		image = Bitmap.createBitmap(bitmap);
		
		captionLabel.setString(caption);
		
		contentPanel.removeChildByTag(3189787, true);
		
		j_2 imgSprite = j_2.sprite(image, null);
		
		// Scales the preview to 360 units wide, times uiScale; a 720-wide image with uiScale 1
		// gets a scale of 0.5.
		imgSprite.setScale(GameController.uiScale * 360 / imgSprite.getContentSize().a);

		imgSprite.setAnchorPoint(c_2.ccp(0, 0));
		
		// The preview sits directly above the message field: field y 2 + its scaled height + 2.
		imgSprite.setPosition(c_2.ccp(7, messageField.getPosition().b + messageField.getContentSize().b * GameController.screenScale + 2));
		
		contentPanel.addChild(imgSprite, 1, 3189787);

		imageBytes = CryptoUtils.convertBitmapToByteArray(image);
	}
	
	/**
	 * Shows a sprite as the preview with a fixed caption, but leaves image and imageBytes
	 * untouched, so sharing still depends on an earlier setImage(Bitmap, String).
	 */
	public void setImage(j_2 sprite) {
		captionLabel.setString(StringDecoder.getInstance().decode("EwQeEQ=="));

		contentPanel.removeChildByTag(3189787, true);

		sprite.setScale(GameController.uiScale * 360 / sprite.getContentSize().a);

		sprite.setAnchorPoint(c_2.ccp(0, 0));

		sprite.setPosition(c_2.ccp(7, messageField.getPosition().b + messageField.getContentSize().b * GameController.screenScale + 2));

		contentPanel.addChild(sprite, 1, 3189787);
	}

	public void setPanel(h_2 popupPanel) {
		// The parent must be null or a PopupBox, otherwise this cast throws.
		PopupBox parentBox = (PopupBox) popupPanel.getParent();
		
		// Moves the panel here unless it already sits in a PopupBox directly under rootLayer. A
		// moved panel is centred horizontally at y 5 and tagged 16773123 so onExit and
		// onHideFinished can remove it.
		if (parentBox == null || GameController.rootLayer != parentBox.getParent()) {
			popupPanel.setAnchorPoint(c_2.ccp(0, 0));
			popupPanel.setPosition(c_2.ccp(
					(getContentSize().a * GameController.screenScale - popupPanel.getContentSize().a * GameController.screenScale) / 2, 5));
			popupPanel.setTag(16773123);
   		    
			// Detaches the panel from its old parent with cleanup before re-adding it here.
			popupPanel.removeFromParentAndCleanup(true);
			addChild(popupPanel);
		}
	}

	/**
	 * Tags the popup 12942071 and adds it to parentNode at z 96. It then starts at the window's
	 * top edge, moves to 0,0 and plays sound 14.
	 */
	public void showPopup(h_2 parentNode) {
		this.setTag(12942071);
		
		parentNode.addChild(this, 96);
		
		float nWinWidth = GameController.getWidth();
		float nWinHeight = GameController.getHeight();
	
		c_2 startPoint = c_2.ccp(0, nWinHeight);
		c_2 endPoint = c_2.ccp(0, 0);
		
		this.setAnchorPoint(c_2.ccp(0, 0));
		this.setPosition(startPoint);
		
		this.runAction(p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(
				0.05f, endPoint), 2));
		
		SoundManager.playSound(14);
	}
	
}
