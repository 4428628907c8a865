/*
 * Shows a panel that slides between a point above the screen and the centre, with a close button
 * at its top-right. The constructor builds the background and button and parks the box at the
 * closed position. showPopup adds a dim layer and slides it in, and setTitle and setPanel add
 * content. The close button calls closeBoxClick, which starts hidePopup and fires the closed
 * callback at once; when the slide ends, onHideFinished removes the dim layers, the panel and the
 * box itself.
 */
package widget;

import android.view.MotionEvent;

import app.board.SoundManager;
import app.game.group.GameController;
import codec.StringDecoder;
import utils.NodeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import codec.Selector;

public class PopupBox extends p.a.f.b_2 {
	protected Object closedBoxTarget;
	protected String closedBoxMethodName;
	private Method closedBoxMethod;
	
	protected Object closingBoxTarget;
	protected String closingBoxMethodName;
	private Method closingBoxMethod;
	
	public PopupBox() {
		super();
		setAnchorPoint(p.a.m.c_2.ccp(0, 0));;
		float w = GameController.getWidth();
		float h = GameController.getHeight();
		
		p.a.h.j_2 bg = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("Fw4dEBI2Fw4AAAs+DwJMGQkI"));
		bg.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		bg.setPosition(p.a.m.c_2.ccp(0, 0));
		addChild(bg);
		
		ButtonSprite closeBox = new ButtonSprite(StringDecoder.getInstance().decode("BA0CFgc2BQAWSxcPCg=="), 1);
		closeBox.setTouchPriority(0);
		closeBox.setTouchMargin(4, 4);
		closeBox.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Puts the close box at the background's top-right corner, with sizes scaled by
		// screenScale.
		closeBox.setPosition(p.a.m.c_2.ccp(bg.getContentSize().a * GameController.screenScale - closeBox.getContentSize().a * GameController.screenScale, bg.getContentSize().b * GameController.screenScale - closeBox.getContentSize().b * GameController.screenScale));
		closeBox.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
		
		setContentSize(bg.getContentSize());
		// Horizontally centred at y equal to the screen height, the same closedPos that showPopup
		// starts from and hidePopup returns to.
		setPosition(p.a.m.c_2.ccp( (w-getContentSize().a * GameController.screenScale)/2, h));
		addChild(closeBox);
		bf = true;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}
	
	@Selector("BA0CFgcrCBctCQ4CBg==")
	public void closeBoxClick(Object object) {
		// The closed callback fires as soon as the slide-out starts, not when it ends.
		hidePopup();
		onBoxClosed();
	}
	
	public void hidePopup() {
		float w = GameController.getWidth();
		float h = GameController.getHeight();
		p.a.m.c_2 closedPos = p.a.m.c_2.ccp( (w-getContentSize().a * GameController.screenScale)/2, h);
		
		setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Moves back to closedPos over 0.5 s with rate 2, then invokes the method whose Selector
		// string matches this one, onHideFinished.
		p.a.a.d.l_2 as = p.a.a.d.l_2.actions(
				p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(0.5f, closedPos), 2f),
				p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8lDAYMIQYADBQJCAE=")));
		runAction(as);
	}
	 
	public  void onBoxClosed() {
		// Passes this box as the only argument. A RuntimeException from the target is rethrown
		// unwrapped, while other failures are only printed.
		if (this.closedBoxTarget != null & this.closedBoxMethod != null) {
			try {
				this.closedBoxMethod.invoke(this.closedBoxTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}
	
	public  void onBoxClosing() {
		if (this.closingBoxTarget != null & this.closingBoxMethod != null) {
			try {
				this.closingBoxMethod.invoke(this.closingBoxTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onExit() {
		// Removes the panel that setPanel tagged before the base exit runs.
		removeChildByTag(16773123, true);
		super.onExit();
	}
	
	@Selector("CA8lDAYMIQYADBQJCAE=")
	public void onHideFinished() {
		// Removes every child tagged 3189791 under bw (the tag showPopup gives its dim layer),
		// then the panel, then detaches the box.
		NodeUtils.removeAllChildByTag(bw, 3189791, true);
		removeChildByTag(16773123, true);
		removeFromParentAndCleanup(false);
	}
	
	
	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this,
				0, true);
	}
	
	/**
	 * Resolves the callback once with a single Object parameter; a failed lookup or null argument
	 * leaves it null, so onBoxClosed does nothing.
	 */
	public void setClosedBoxTarget(Object target, String methodName) {
		closedBoxTarget = target;
		closedBoxMethodName = methodName;

		closedBoxMethod = null;
		if (target != null && methodName != null) {
			Class cls = target.getClass();
			try {
				closedBoxMethod = codec.Selectors.find(cls, methodName, new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Works like setClosedBoxTarget, but for the closing callback used by onBoxClosing.
	 */
	public void setClosingBoxTarget(Object target, String methodName) {
		closingBoxTarget = target;
		closingBoxMethodName = methodName;

		closingBoxMethod = null;
		if (target != null && methodName != null) {
			Class cls = target.getClass();
			try {
				closingBoxMethod = codec.Selectors.find(cls, methodName, new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setPanel(p.a.h.h_2 panel) {
		PopupBox parent= (PopupBox) panel.getParent();
		// Adopts the panel unless its parent is a PopupBox that sits directly in
		// GameController.rootLayer.
		if(parent == null || GameController.rootLayer != parent.getParent()) {
			panel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			// Centres the panel horizontally, 5 above the box's lower edge, and tags it so onExit
			// and onHideFinished can remove it.
			panel.setPosition(p.a.m.c_2.ccp((getContentSize().a * GameController.screenScale - panel.getContentSize().a * GameController.screenScale)/2, 5));
			panel.setTag(16773123);
			panel.removeFromParentAndCleanup(true);
			addChild(panel);
		}
	}
	
	public void setTitle(String title) {
		// Each call adds another label 30 below the top edge, centred; earlier titles stay.
		p.a.h.d_2 titleLabel = p.a.h.d_2.makeLabel(title, StringDecoder.getInstance()
				.decode("JhMEBA5EJQACASo1"), 18);
		titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0f));
		titleLabel.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale / 2.0f, getContentSize().b * GameController.screenScale - 30));
		titleLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		addChild(titleLabel);
	}
	
	public void showPopup(p.a.h.h_2 parent) {
		
		setTag(12942071);
		// Drops dim layers left from earlier popups before adding a new one at alpha 130 under the
		// same tag.
		NodeUtils.removeAllChildByTag(parent, 3189791, true);
		
		p.a.f.a_2 layer = p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale);
		parent.addChild(layer, 96, 3189791);
		parent.addChild(this, 96);
		
		float w = GameController.getWidth();
		float h = GameController.getHeight();
		p.a.m.c_2 closedPos =  p.a.m.c_2.ccp( (w-getContentSize().a * GameController.screenScale)/2, h);
		// The open y centres the scaled height with a 5 offset: with h 480, content-size .b 300
		// and screenScale 1, y is (480 - 300 - 5) / 2 = 87.5.
		p.a.m.c_2 openedPos = p.a.m.c_2.ccp( (w-getContentSize().a * GameController.screenScale)/2, (h-getContentSize().b * GameController.screenScale-5)/2);
		setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		setPosition(closedPos);
		p.a.a.b.c_2 ai = p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(0.5f, openedPos), 2f);
		this.runAction(ai);
		
		SoundManager.playSound(14);
	}
}
