/*
 * Builds a modal list menu of MenuItem rows. Callers add rows with addItem, call onActivate to
 * draw the frame, title and close button around them, then call openOptionMenu to dim the parent
 * and scale the menu in. Touch handlers highlight the row under the finger on begin and move. On
 * release over a highlighted row they store its id in selectedId, invoke the click callback by
 * reflection, and close. closeOptionMenu scales the menu out and chains onCloseFinished, which
 * detaches it. The closing flag is shared across these steps and blocks click callbacks and the
 * outside-tap pulse while the menu is closing.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import codec.Selector;

public class OptionMenu extends p.a.f.b_2 {
	Object[] data;
	String title;
	public int selectedId;
	/**
	 * Used unscaled for label and title layout and multiplied by uiScale for row and menu size, so
	 * setOptionMenuWidth only affects rows added after it is called.
	 */
	float optionMenuWidth = 170;
	
	
	protected Object clickTarget;
	protected String clickMethodName;
	private Method clickMethod;
	
	protected Object closeBoxTarget;
	protected String closeBoxMethodName;
	private Method closeBoxMethod;
	
	p.a.h.h_2 items;
	p.a.h.h_2 contentNode;
	/**
	 * Set by closeOptionMenu, cleared by onCloseFinished and openOptionMenu.
	 */
	boolean closing;
	
	NinePatchSprite frame;
	
	public OptionMenu(String title) {
		super();
		this.title = title;
		
		setTag(16161328);
		// Starts at a height of 37 uiScale units, and each addItem adds 32 more.
		setContentSize(p.a.m.f_2.make(0, 34 * GameController.uiScale + 3 * GameController.uiScale));
		bf = true;
		
		items = p.a.h.h_2.node();
		items.setContentSize(getContentSize());
		items.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		items.setPosition(p.a.m.c_2.ccp(0, 0));
		
		contentNode = p.a.h.h_2.node();
		contentNode.setContentSize(getContentSize());
		contentNode.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		contentNode.setPosition(p.a.m.c_2.ccp(0, 0));
		
		selectedId = -1;
		addChild(items, 1);
		addChild(contentNode);
		closing = false;
	}
	
	public void addItem(int id, String title, String icon) {
		MenuItem item = new MenuItem(id, title, icon);
		addItem(item);
	}
	
	public void addItem(int id, String title, String icon, int framing, int total) {
		MenuItem item = new MenuItem(id, title, icon, framing, total);
		addItem(item);
	}
	
	/**
	 * The background is added before the image so that they become children 0 and 1, the indices
	 * MenuItem reads; its rect keeps the first of the two frames, half the sprite's content-size
	 * .a.
	 */
	public void addItem(MenuItem menuItem) {
		p.a.h.j_2 backgroundSprite = p.a.h.j_2.sprite(StringDecoder.getInstance()
				.decode("CBEyCAcHEjAHEQIMQxUMDg=="));
		backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, backgroundSprite.getContentSize().a / 2.0f, backgroundSprite.getContentSize().b));
		backgroundSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		backgroundSprite.setPosition(p.a.m.c_2.ccp(0, 0));
		backgroundSprite.setScaleX(menuItem.getContentSize().a / backgroundSprite.getContentSize().a);
		menuItem.addChild(backgroundSprite);
		
		p.a.h.j_2 sprite = menuItem.getImageSprite();
		sprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
		sprite.setPosition(p.a.m.c_2.ccp(5, 16));
		menuItem.addChild(sprite);
		
		menuItem.label =  p.a.h.d_2.makeLabel(menuItem.getText(), optionMenuWidth - sprite.getContentSize().a * GameController.screenScale - 8, 18, p.a.h.f_2.LEFT, StringDecoder.getInstance()
				.decode("JhMEBA4kMw=="), 15);
		menuItem.label.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
		menuItem.label.setPosition(p.a.m.c_2.ccp(10 + sprite.getContentSize().a * GameController.screenScale, 16));
		menuItem.label.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		
		menuItem.addChild(menuItem.label);
		
		menuItem.setAnchorPoint(p.a.m.c_2.ccp(0, 0));;
		// The new row starts at -29, and the loop below then lifts every row, including this one,
		// by 32: the first row ends at 3, and after a second add it sits at 35 with the new row at
		// 3, so the newest row is always lowest.
		menuItem.setPosition(p.a.m.c_2.ccp(0, -29));
		menuItem.setContentSize(p.a.m.f_2.make(optionMenuWidth * GameController.uiScale, 32 * GameController.uiScale ));
		
		items.setContentSize(p.a.m.f_2.make(optionMenuWidth * GameController.uiScale, items.getContentSize().b + 32 * GameController.uiScale));
		setContentSize(items.getContentSize());
		items.addChild(menuItem, 1);
		
		for( p.a.h.h_2 it : (List<p.a.h.h_2>) items.getChildren()) {
			it.setPosition(p.a.m.c_2.ccp(it.getPosition().a, it.getPosition().b + 32));
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touch coordinates are converted to GL, then to this node's space, then through
		// GameController.convertToSDCoor; hit rects are scaled by screenScale to match.
		p.a.m.c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2
				.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
		
		if(p.a.m.d_2.containsPoint(
				p.a.m.d_2.make(0, 0, getContentSize().a * GameController.screenScale, getContentSize().b * GameController.screenScale), point)) {
			
			for( p.a.h.h_2 n : (List<p.a.h.h_2>) items.getChildren() ) {
				MenuItem menuItem = (MenuItem) n;
				// Only visible rows are hit-tested, and resetAll runs before each highlight so
				// older highlights are cleared.
				if(menuItem.getVisible() && p.a.m.d_2.containsPoint(
						p.a.m.d_2.make(0, menuItem.getPosition().b, menuItem.getContentSize().a * GameController.screenScale, menuItem.getContentSize().b * GameController.screenScale), point)) {
					resetAll();
					menuItem.setMISeledted(true);
				}
			}
			
			return true;
		} else {
			// A tap outside the menu does not close it; it plays a short scale pulse (0.95, 1,
			// 0.98, 1, each 0.1 s), and the touch is still reported as handled.
			if(!closing) {
				p.a.a.d.l_2 as = p.a.a.d.l_2.actions(
						p.a.a.d.k_2.action(0.1f, 0.95f), p.a.a.d.k_2.action(0.1f, 1f), p.a.a.d.k_2.action(0.1f, 0.98f), p.a.a.d.k_2.action(0.1f, 1f));
				stopAllActions();
				runAction(as);
			}
		}
		return true;
	}
	 
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Drops any highlight so a cancelled gesture cannot select a row.
		resetAll();
		return super.ccTouchesCancelled(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		p.a.m.c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2
				.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
		
		if(p.a.m.d_2.containsPoint(
				p.a.m.d_2.make(0, 0, getContentSize().a * GameController.screenScale, getContentSize().b * GameController.screenScale), point)) {
			// Only a row left highlighted by began or moved is chosen. resetAll sets selectedId
			// back to -1 right after the callback, so the callback must read it during the call;
			// the menu instance is passed in.
			for( p.a.h.h_2 n : (List<p.a.h.h_2>) items.getChildren() ) {
				MenuItem menuItem = (MenuItem) n;
				if(menuItem.getMISelected()) {
					selectedId = menuItem.getId();
					selectItemActivate();
					resetAll();
					closeOptionMenu();
					break;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		p.a.m.c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2
				.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
		
		if(!p.a.m.d_2.containsPoint(
				p.a.m.d_2.make(0, 0, getContentSize().a * GameController.screenScale, getContentSize().b * GameController.screenScale), point)) {
			// Dragging outside the menu clears the highlight, so lifting there selects nothing.
			resetAll();
		} else {
			for( p.a.h.h_2 n : (List<p.a.h.h_2>) items.getChildren() ) {
				MenuItem menuItem = (MenuItem) n;
				if(menuItem.getVisible() && p.a.m.d_2.containsPoint(
						p.a.m.d_2.make(0, menuItem.getPosition().b , menuItem.getContentSize().a * GameController.screenScale, menuItem.getContentSize().b * GameController.screenScale), point)) {
					resetAll();
					menuItem.setMISeledted(true);
				}
			}
		}
		
		return true;
	}
	
	
	/**
	 * Calls the close-box callback with this menu as its one argument. A RuntimeException thrown
	 * by the target is rethrown unwrapped, while other failures are only printed.
	 */
	public void closeBoxActivate() {
		if (this.closeBoxTarget != null & this.closeBoxMethod != null) {
			try {
				this.closeBoxMethod.invoke(this.closeBoxTarget, this);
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
	
	/**
	 * The annotation string matches the name passed to closeBox.setClickTarget in onActivate,
	 * which is how the close button reaches this method.
	 */
	@Selector("BA0CFgcrCBctCQ4CBg==")
	public void closeBoxClick(Object takeBack) {
		closeOptionMenu();
		closeBoxActivate();
	}
	
	public void closeOptionMenu() {
		closing = true;
		// Removes the dim layer that openOptionMenu added under the same tag; the menu must still
		// have a parent here.
		this.getParent().removeChildByTag(2733511, true);
		this.setScale(1);
		// Scales to 0 over 0.2 s with rate 4, then invokes the method whose Selector string
		// matches the one given here, onCloseFinished.
		p.a.a.b.c_2 rate = p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2f, 0f), 4.0f);
		this.runAction(rate);
		
		p.a.a.d.l_2 as = p.a.a.d.l_2.actions(rate,
				p.a.a.c.a_2.action(this, StringDecoder.getInstance()
						.decode("CA8uCQ0aAikHCw4SBQAG")));
		
		this.stopAllActions();
		this.runAction(as);
	}
	
	public Object[] getData() {
		return data;
	}
	
	public MenuItem getItem(int itemId) {
		for( p.a.h.h_2  n : (List<p.a.h.h_2>) items.getChildren()) {
			MenuItem menuItem = (MenuItem) n;
			if(menuItem.getId() == itemId) {
				return menuItem;
			}
		}
		return null;
	}
	
	
	/**
	 * Counts visible rows in child order and hides every visible row after the ninth: with 12
	 * visible rows, rows 10 to 12 are hidden and the menu shrinks accordingly. Call it after all
	 * rows are added and before opening, since the frame is sized from the current content size.
	 */
	public void onActivate() {
		int totalActived = 0;
		for( p.a.h.h_2 n : (List<p.a.h.h_2>) items.getChildren()) {
			MenuItem menuItem = (MenuItem) n;
			if(menuItem.getVisible()) {
				totalActived ++;
			}
			
			if(totalActived > 9) {
				setVisibled(menuItem.getId(), false);
			}
		}
		
		// Clearing contentNode first lets repeated calls replace the frame, title and close box
		// rather than stack them.
		contentNode.removeAllChildren(true);
		frame = new NinePatchSprite(StringDecoder.getInstance()
				.decode("ExUyChI2CgoAEEkRAwI="),
				20, 20 + 16, 64 + 22 + 22, 78 + 16 + 16);
		p.a.h.j_2 framingSprite =  frame.getFinalSprite(p.a.m.f_2.make(getContentSize().a, getContentSize().b));
		framingSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		framingSprite.setPosition(p.a.m.c_2.ccp(0, 0));
		framingSprite.setContentSize(getContentSize());
		contentNode.addChild(framingSprite);
		
		p.a.h.d_2 titleLabel = p.a.h.d_2.makeLabel(title, StringDecoder.getInstance()
				.decode("JhMEBA5EJQACASo1"), 16);
		titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		// Centres the title on the unscaled menu width, 17 below the top edge.
		titleLabel.setPosition(p.a.m.c_2.ccp(optionMenuWidth/2.0f, getContentSize().b * GameController.screenScale - 17));
		titleLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		contentNode.addChild(titleLabel);
		
		ButtonSprite closeBox = new ButtonSprite(StringDecoder.getInstance().decode("BA0CFgc2BQAWSxcPCg=="), 1);
		closeBox.setTouchPriority(0);
		closeBox.setTouchMargin(4, 4);
		closeBox.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// Places the close box at the frame's top-right corner, pushed 7 outward on each axis.
		closeBox.setPosition(p.a.m.c_2.ccp(framingSprite.getContentSize().a * GameController.screenScale - closeBox.getContentSize().a * GameController.screenScale + 7, framingSprite.getContentSize().b * GameController.screenScale - closeBox.getContentSize().b * GameController.screenScale + 7));
		closeBox.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
		contentNode.addChild(closeBox);
		
		contentNode.setContentSize(framingSprite.getContentSize());
	}
	
	@Selector("CA8uCQ0aAikHCw4SBQAG")
	public void onCloseFinished() {
		closing = false;
		removeFromParentAndCleanup(true);
	}
	
	/**
	 * Centres the menu in the parent, starts it at scale 0 and detaches it from any earlier parent
	 * so it can be reopened.
	 */
	public void openOptionMenu(p.a.h.h_2 parent) {
		setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		setPosition(p.a.m.c_2.ccp((parent.getContentSize().a * GameController.screenScale - getContentSize().a * GameController.screenScale)/2.0f, (parent.getContentSize().b * GameController.screenScale - getContentSize().b * GameController.screenScale)/2.0f));
		setScale(0);
		removeFromParentAndCleanup(true);
		closing = false;
		// The full-screen dim layer (alpha 100) goes in at z 0 under the tag that closeOptionMenu
		// removes, replacing any older one, while the menu goes in at z 98.
		p.a.f.a_2 layer = p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 100), GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale);
		parent.removeChildByTag(2733511, true);
		parent.addChild(layer, 0, 2733511);
		parent.addChild(this, 98);
		
		
		// Grows to scale 1 over 0.3 s with rate 4.
		p.a.a.d.l_2 as = p.a.a.d.l_2.actions(p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.3f, 1f), 4.0f));
		this.stopAllActions();
		this.runAction(as);
	}
	
	
	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	
	public void removeAll() {
		items.removeAllChildren(true);
	}
	
	/**
	 * Clears the highlight on every row and resets selectedId to -1.
	 */
	public void resetAll() {
		for(p.a.h.h_2 n : (List<p.a.h.h_2>) items.getChildren() )
		{
			MenuItem menuItem = (MenuItem) n;
			menuItem.setMISeledted(false);
		}
		selectedId = -1;
	}
	
	public void selectItemActivate() {
		// Skipped while closing, so taps during the close animation fire no callback.
		if (!closing & clickTarget != null & clickMethod != null) {
			try {
				clickMethod.invoke(clickTarget, this);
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
	
	/**
	 * Resolves the method once, through codec.Selectors.find, with a single Object parameter. If
	 * lookup fails or an argument is null, clickMethod stays null and selectItemActivate does
	 * nothing.
	 */
	public void setClickTarget(Object target, String methodName) {
		clickTarget = target;
		clickMethodName = methodName;

		clickMethod = null;
		if (target != null && methodName != null) {
			Class cls = target.getClass();
			try {
				clickMethod = codec.Selectors.find(cls, methodName, new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Works like setClickTarget, but for the close-box callback.
	 */
	public void setCloseBoxTarget(Object target, String methodName) {
		closeBoxTarget = target;
		closeBoxMethodName = methodName;

		closeBoxMethod = null;
		if (target != null && methodName != null) {
			Class cls = target.getClass();
			try {
				closeBoxMethod = codec.Selectors.find(cls, methodName, new Class[] { Object.class });
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setData(Object[] data) {
		this.data = data;
	}
	
	public void setItemText(int id, String text) {
		MenuItem menuItem = getItem(id);
		// An unknown id is ignored.
		if(menuItem != null) {
			menuItem.label.setString(text);
		}
	}
	
	public void setOptionMenuWidth(float width) {
		optionMenuWidth = width;
	}
	
	/**
	 * Does nothing for an unknown id or an unchanged state. Because addItem pushes older rows up,
	 * children earlier in the list sit above the target, so shifting them by status*32 closes or
	 * opens its gap. Hiding a row moves them down 32 and shrinks the height by 32*uiScale; rows
	 * after the target stay put.
	 */
	public void setVisibled(int id, boolean visibled) {
		MenuItem menuItem = getItem(id);
		if(menuItem == null || menuItem.getVisible() == visibled) {
			return;
		}
		
		menuItem.setVisible(visibled);
		int status = visibled ? 1 : -1;
		for(p.a.h.h_2 n : (List<p.a.h.h_2>) items.getChildren()) {
			MenuItem item = ((MenuItem)n);
			if(item.getId() == id) {
				item.setVisible(visibled);
				items.setContentSize(p.a.m.f_2.make(items.getContentSize().a, items.getContentSize().b + status * 32 * GameController.uiScale));
				setContentSize(items.getContentSize());
				break;
			} else {
				item.setPosition(p.a.m.c_2.ccp(item.getPosition().a, item.getPosition().b + status * 32));
			}
		}
	}
}
