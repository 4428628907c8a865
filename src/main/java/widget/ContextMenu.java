/*
 * A slide-in menu of fixed-height text items that reports a tapped item to a registered object by
 * reflection. addItem stacks rows and grows the menu, onActivate builds the background and parks
 * the menu hidden just past the right screen edge, and openContextMenu / closeContextMenu run the
 * slide in and out. Touch began and moved highlight the item under the finger, and touch ended
 * copies its id into selectedId before calling activate. activate invokes the method found by
 * setClickTarget and then starts the close, and closeFinished clears the selection and hides the
 * menu.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.StringDecoder;
import p.a.a.d.l_2;
import p.a.f.b_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.d_2;
import p.a.m.f_2;
import p.a.a.b.c_2;
import p.a.a.c.a_2;
import app.board.SoundManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import codec.Selector;

public class ContextMenu extends b_2 {

	NinePatchSprite animation;
	protected Object target;
	protected String selector;
	/**
	 * Found by setClickTarget; stays null when that lookup fails, so activate then does nothing.
	 */
	private Method clickMethod;
	
	h_2 itemContainer;
	/**
	 * -1 means no item. It holds a real id only while activate runs from ccTouchesEnded, because
	 * resetAll sets it back to -1 right after.
	 */
	public int selectedId;
	
	/**
	 * Set by closeContextMenu and cleared by closeFinished, openContextMenu and onActivate;
	 * activate ignores clicks while it is true.
	 */
	boolean animating;
	
	public ContextMenu() {
		// The base height of 8 units sits under the rows; addItem adds 32 units per item.
		setContentSize(f_2.make(160*GameController.uiScale, (int)8*GameController.uiScale));
		bf = true;
		
		itemContainer = h_2.node();
		itemContainer.setContentSize(getContentSize());
		itemContainer.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		itemContainer.setPosition(p.a.m.c_2.ccp(0, 0));
		
		selectedId = -1;
		
		addChild(itemContainer,1);
		
		animating = false;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	public void activate(){
		
		// Both operands of the & are 0 or 1, so the call needs a target and a resolved method as
		// well as no running close.
		if(!animating && ((target != null ? 1:0) & (clickMethod != null ? 1:0)) != 0){
			try {
				clickMethod.invoke(target, this);
				// Skipped when invoke throws, so a failing handler leaves the menu open.
				closeContextMenu();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				// Runtime exceptions from the handler are passed on to the caller; checked ones
				// are only printed.
				if( e1.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e1.getTargetException();
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Each new row is placed at -24 and then every row, the new one included, is raised by 32. The
	 * newest row therefore ends at 8 and older rows move up. For example, after two adds the first
	 * row sits at 40 and the second at 8.
	 */
	public void addItem(int id, String text){
		SelectableItem item = new SelectableItem(id, text);
		j_2 buttonBackground = j_2.sprite(StringDecoder.getInstance().decode("CBEyCAcHEjAHEQIMQxUMDg=="));
		buttonBackground.setTextureRect(d_2.make(0, 0, buttonBackground.getContentSize().a/2, buttonBackground.getContentSize().b));
		buttonBackground.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		buttonBackground.setPosition(0, 0);
		// Stretches the background so that its first content component matches the item's.
		buttonBackground.setScaleX(item.getContentSize().a/buttonBackground.getContentSize().a);
		
		item.addChild(buttonBackground);
		
		p.a.h.d_2 label =p.a.h.d_2.makeLabel(text,StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		label.setAnchorPoint(p.a.m.c_2.ccp(0.5f,0.5f));
		label.setPosition(p.a.m.c_2.ccp((getContentSize().a*GameController.screenScale)/2,16));
		label.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		item.addChild(label);
		
		item.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		item.setPosition(p.a.m.c_2.ccp(0, -24));
		item.setContentSize(f_2.make(160*GameController.uiScale, 32*GameController.uiScale));
		
		// The menu's own size follows the container's, so the hit rectangles used for touches grow
		// with each item.
		itemContainer.setContentSize(f_2.make(160*GameController.uiScale, itemContainer.getContentSize().b + 32*GameController.uiScale));
		setContentSize(itemContainer.getContentSize());
		
		itemContainer.addChild(item,1);
		
		for(h_2 n : itemContainer.getChildren()){
			n.setPosition(p.a.m.c_2.ccp(n.getPosition().a,n.getPosition().b+32));
		}
	}
	
	/**
	 * The method is looked up with one Object parameter because activate passes this menu as the
	 * only argument.
	 */
	public void setClickTarget(Object target, String methodName) {  
		this.target = target;
		this.selector = methodName;   
		
        // Cleared first so that a failed lookup or a null argument leaves no method from an
        // earlier target.
        this.clickMethod=null;
        
        if(target != null && methodName != null) {
	        Class pollClass = target.getClass();
	        
	        try {	
				clickMethod = codec.Selectors.find(pollClass, methodName,Object.class);
				
	        } catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
        }
    }
	
	/**
	 * Carries the same encoded string that closeContextMenu decodes and hands, with this, to its
	 * action sequence.
	 */
	@Selector("BA0CFgcvDgEHFg8ECQ==")
	public void closeFinished(){
		animating = false;
		resetAll();
		setVisible(false);
	}
	
	public void closeContextMenu(){
		
		// Blocks activate until closeFinished runs. The target x of width + 1 is the value that
		// onToggleMenu and ccTouchesBegan treat as closed.
		animating = true;
		l_2 act_seq = l_2.actions(c_2.action_3(
			         p.a.a.d.h_2.action(0.5f,p.a.m.c_2.ccp(GameController.getWidth() + 1, GameController.getHeight() - getContentSize().b * GameController.screenScale - 38)),4),
			         a_2.action(this, StringDecoder.getInstance().decode("BA0CFgcvDgEHFg8ECQ==")));
		stopAllActions();	
		runAction(act_seq);
		
	}
	
	/**
	 * The target x is the screen width minus the scaled content size, which puts the menu's far
	 * edge at the screen edge.
	 */
	public void openContextMenu(){
		
		animating = false;
		
		setVisible(true);
		
		float screenWidth = GameController.getWidth();
		float screenHeight = GameController.getHeight();
		
		SoundManager.playSound(16);
		c_2 a1 = c_2.action_3(
			         p.a.a.d.h_2.action(0.5f,p.a.m.c_2.ccp(screenWidth - getContentSize().a * GameController.screenScale, screenHeight - getContentSize().b * GameController.screenScale - 38)),4);

		// Stops any slide still in progress so the open move does not run alongside a close.
		stopAllActions();
		runAction(a1);
		
	}
	
	public void onToggleMenu(Object obj) {
		float screenWidth = GameController.getWidth();
		// An x at or past the screen width means the menu is parked off-screen, so a toggle opens
		// it.
		if (getPosition().a >= screenWidth) 
			openContextMenu();
		else 
			closeContextMenu();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// When the menu is parked off-screen, the touch is not claimed and passes to other
		// handlers.
		if(getPosition().a >= GameController.getWidth()) return false;
		
		p.a.h.c_2 director = p.a.h.c_2.sharedDirector();
		p.a.m.c_2 uiPoint = GameController.convertToSDCoor(convertToNodeSpace(director.convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
		
		if(d_2.containsPoint(d_2.make(0, 0, (getContentSize().a*GameController.screenScale), (getContentSize().b*GameController.screenScale)), uiPoint)){
			//touched on itemContainer
			for(h_2 item : itemContainer.getChildren()){
				SelectableItem button = (SelectableItem)item;
				
				if(button.getVisible()){  
					// Each row's hit box starts at its own y and spans its scaled size. resetAll
					// first, so at most one row stays highlighted.
					if(d_2.containsPoint(d_2.make(0, button.getPosition().b, button.getContentSize().a*GameController.screenScale, button.getContentSize().b*GameController.screenScale), uiPoint)){
						resetAll();
						button.setMISeledted(true);
					}
				}
			}
		} else {
			// A touch outside the menu closes it only when its x is at or left of the scaled width
			// minus the content size.
			if(getPosition().a <= GameController.getWidth()*GameController.uiScale - getContentSize().a)
				closeContextMenu();
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancelled gesture must not leave a highlighted row that a later touch-up would
		// activate.
		resetAll();
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		p.a.h.c_2 director = p.a.h.c_2.sharedDirector();
		p.a.m.c_2 uiPoint = GameController.convertToSDCoor(convertToNodeSpace(director.convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
	
		if(d_2.containsPoint(d_2.make(0, 0, getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale), uiPoint)){
			for(h_2 item: itemContainer.getChildren()){
				SelectableItem btn = (SelectableItem) item;
				if(btn.getMISelected()){
					// selectedId has to be set before activate so the handler can read it.
					// resetAll then clears it back to -1.
					selectedId = btn.getId();
					//Activate listener
					activate();
					resetAll();
					return true;
				}
			}
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		p.a.h.c_2 director = p.a.h.c_2.sharedDirector();
		p.a.m.c_2 uiPoint = GameController.convertToSDCoor(convertToNodeSpace(director.convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
		
		// Sliding off the menu drops the highlight, so a release there activates nothing.
		if(!d_2.containsPoint(d_2.make(0, 0, getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale), uiPoint)){
			resetAll();
			return true;
		}
		
		for(h_2 item : itemContainer.getChildren()){
			SelectableItem button = (SelectableItem)item;
			
			if(button.getVisible()){  
				if(d_2.containsPoint(d_2.make(0, button.getPosition().b, button.getContentSize().a*GameController.screenScale, button.getContentSize().b*GameController.screenScale), uiPoint)){
					resetAll();
					button.setMISeledted(true);
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns the first row with the id, or null when none has it.
	 */
	public SelectableItem getItem(int id){
		for(h_2 item : itemContainer.getChildren()){
			SelectableItem child = (SelectableItem)item;
			if(child.getId() == id)
				return child;
		}
		
		return null;
	}
	
	public void onActivate(){
		//Resize
		this.removeChildByTag(300, true);
		
		animation = new NinePatchSprite(StringDecoder.getInstance().decode("CgQDEAAOSR8AAg=="),20,20,60,90);
		j_2 s = animation.getFinalSprite(f_2.make(getContentSize().a, getContentSize().b));
		s.setContentSize(f_2.make(getContentSize().a, getContentSize().b));
		s.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		s.setPosition(p.a.m.c_2.ccp(0, 0));
		s.setTag(300);
		addChild(s,0);
		
		
		// Parks the menu just past the right edge and hidden, in the same closed state that
		// onToggleMenu detects.
		setPosition(p.a.m.c_2.ccp(GameController.getWidth() + 1, GameController.getHeight() - getContentSize().b * GameController.screenScale - 32));
		setVisible(false);	
		
		animating = false;
	}
	
	public void resetAll(){
		for(h_2 item : itemContainer.getChildren()){
			SelectableItem button = (SelectableItem)item;
			button.setMISeledted(false);
		}
		selectedId = -1;
	}
	
	public void resetPosition(){
		// Rebuilds the background, then moves the menu to the closed position using the 38 offset
		// that closeContextMenu also uses.
		onActivate();
		setPosition(p.a.m.c_2.ccp(GameController.getWidth() + 1, GameController.getHeight() - getContentSize().b * GameController.screenScale - 38));
		setVisible(false);
	}
	
	public void setEnabled( int itemID, boolean enable ){
		// Enabling maps to showing or hiding the row, which also resizes the menu.
		setVisibled(itemID, enable);
	}
	
	public void setItemText( int itemID, String itemText ){
		SelectableItem button = getItem(itemID);
		
		if(button != null)
			((p.a.h.d_2)button.getChildren().get(1)).setString(itemText);
	}
	
	public void setVisibled(int itemID, boolean isVisibled){
		SelectableItem button = getItem(itemID);
		
		if(button != null){
			// Returning here keeps a repeated call from resizing the menu twice.
			if(button.getVisible() == isVisibled)
				return;
			
			button.setVisible(isVisibled);
			
			int offset = isVisibled ? 1:-1;
			
			for(h_2 item : itemContainer.getChildren()){
				SelectableItem button_r = (SelectableItem)item;
				// Rows before the changed one are moved by 32 in the offset's direction. The loop
				// stops at the changed row, and the container, menu size and menu position change
				// by one row.
				if(button_r.getId() == itemID){
					button_r.setVisible(isVisibled);
					//Resize container and ContextMenu
					itemContainer.setContentSize(f_2.make(itemContainer.getContentSize().a, 
							itemContainer.getContentSize().b + offset * 32 * GameController.uiScale));
					
					setContentSize(itemContainer.getContentSize());
					setPosition(p.a.m.c_2.ccp(getPosition().a, getPosition().b + offset * 32));
					break;
				} else
					button_r.setPosition(p.a.m.c_2.ccp(button_r.getPosition().a, button_r.getPosition().b + offset * 32));
			}
		}
		
	}
}
