package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import codec.stringDecoder;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import p.a.a.b.c_2;
import p.a.a.c.a_2;
import app.board.SoundManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContextMenu extends CCLayer {

	NinePatchSprite animation;
	protected Object target;
	protected String selector;
	private Method clickMethod;
	
	CCNode itemContainer;
	public int selectedId;
	
	boolean animating;
	
	public ContextMenu() {
		setContentSize(CGSize.make(160*GameController.uiScale, (int)8*GameController.uiScale));
		bf = true;
		
		itemContainer = CCNode.node();
		itemContainer.setContentSize(getContentSize());
		itemContainer.setAnchorPoint(CGPoint.ccp(0, 0));
		itemContainer.setPosition(CGPoint.ccp(0, 0));
		
		selectedId = -1;
		
		addChild(itemContainer,1);
		
		animating = false;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}

	public void activate(){
		
		if(!animating && ((target != null ? 1:0) & (clickMethod != null ? 1:0)) != 0){
			try {
				clickMethod.invoke(target, this);
				closeContextMenu();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				if( e1.getTargetException() instanceof RuntimeException)
					throw (RuntimeException) e1.getTargetException();
				e1.printStackTrace();
			}
		}
	}
	
	public void addItem(int id, String text){
		SelectableItem item = new SelectableItem(id, text);
		CCSprite buttonBackground = CCSprite.sprite(stringDecoder.getInstance().decode("CBEyCAcHEjAHEQIMQxUMDg=="));
		buttonBackground.setTextureRect(CGRect.make(0, 0, buttonBackground.getContentSize().width/2, buttonBackground.getContentSize().height));
		buttonBackground.setAnchorPoint(CGPoint.ccp(0, 0));
		buttonBackground.setPosition(0, 0);
		buttonBackground.setScaleX(item.getContentSize().width/buttonBackground.getContentSize().width);
		
		item.addChild(buttonBackground);
		
		CCLabel label =CCLabel.makeLabel(text,stringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		label.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		label.setPosition(CGPoint.ccp((getContentSize().width*GameController.screenScale)/2,16));
		label.setColor(ccColor3B.ccc3(255, 255, 255));
		item.addChild(label);
		
		item.setAnchorPoint(CGPoint.ccp(0, 0));
		item.setPosition(CGPoint.ccp(0, -24));
		item.setContentSize(CGSize.make(160*GameController.uiScale, 32*GameController.uiScale));
		
		itemContainer.setContentSize(CGSize.make(160*GameController.uiScale, itemContainer.getContentSize().height + 32*GameController.uiScale));
		setContentSize(itemContainer.getContentSize());
		
		itemContainer.addChild(item,1);
		
		for(CCNode n : itemContainer.getChildren()){
			n.setPosition(CGPoint.ccp(n.getPosition().x,n.getPosition().y+32));
		}
	}
	
	public void setClickTarget(Object target, String methodName) {  
		this.target = target;
		this.selector = methodName;   
		
        this.clickMethod=null;
        
        if(target != null && methodName != null) {
	        Class pollClass = target.getClass();
	        
	        try {	
				clickMethod = pollClass.getMethod(methodName,Object.class);
				
	        } catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
        }
    }
	
	public void closeFinished(){
		animating = false;
		resetAll();
		setVisible(false);
	}
	
	public void closeContextMenu(){
		
		animating = true;
		CCSequence act_seq = CCSequence.actions(c_2.action_3(
			         CCMoveTo.action(0.5f,CGPoint.ccp(GameController.getWidth() + 1, GameController.getHeight() - getContentSize().height * GameController.screenScale - 38)),4),
			         a_2.action(this, stringDecoder.getInstance().decode("BA0CFgcvDgEHFg8ECQ==")));
		stopAllActions();	
		runAction(act_seq);
		
	}
	
	public void openContextMenu(){
		
		animating = false;
		
		setVisible(true);
		
		float screenWidth = GameController.getWidth();
		float screenHeight = GameController.getHeight();
		
		SoundManager.playSound(16);
		c_2 a1 = c_2.action_3(
			         CCMoveTo.action(0.5f,CGPoint.ccp(screenWidth - getContentSize().width * GameController.screenScale, screenHeight - getContentSize().height * GameController.screenScale - 38)),4);

		stopAllActions();
		runAction(a1);
		
	}
	
	public void onToggleMenu(Object obj) {
		float screenWidth = GameController.getWidth();
		if (getPosition().x >= screenWidth) 
			openContextMenu();
		else 
			closeContextMenu();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(getPosition().x >= GameController.getWidth()) return false;
		
		CCDirector director = CCDirector.sharedDirector();
		CGPoint uiPoint = GameController.convertToSDCoor(convertToNodeSpace(director.convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if(CGRect.containsPoint(CGRect.make(0, 0, (getContentSize().width*GameController.screenScale), (getContentSize().height*GameController.screenScale)), uiPoint)){
			//touched on itemContainer
			for(CCNode item : itemContainer.getChildren()){
				SelectableItem button = (SelectableItem)item;
				
				if(button.getVisible()){  
					if(CGRect.containsPoint(CGRect.make(0, button.getPosition().y, button.getContentSize().width*GameController.screenScale, button.getContentSize().height*GameController.screenScale), uiPoint)){
						resetAll();
						button.setMISeledted(true);
					}
				}
			}
		} else {
			if(getPosition().x <= GameController.getWidth()*GameController.uiScale - getContentSize().width)
				closeContextMenu();
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		resetAll();
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		CCDirector director = CCDirector.sharedDirector();
		CGPoint uiPoint = GameController.convertToSDCoor(convertToNodeSpace(director.convertToGL(CGPoint.make(event.getX(), event.getY()))));
	
		if(CGRect.containsPoint(CGRect.make(0, 0, getContentSize().width*GameController.screenScale, getContentSize().height*GameController.screenScale), uiPoint)){
			for(CCNode item: itemContainer.getChildren()){
				SelectableItem btn = (SelectableItem) item;
				if(btn.getMISelected()){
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
		CCDirector director = CCDirector.sharedDirector();
		CGPoint uiPoint = GameController.convertToSDCoor(convertToNodeSpace(director.convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if(!CGRect.containsPoint(CGRect.make(0, 0, getContentSize().width*GameController.screenScale, getContentSize().height*GameController.screenScale), uiPoint)){
			resetAll();
			return true;
		}
		
		for(CCNode item : itemContainer.getChildren()){
			SelectableItem button = (SelectableItem)item;
			
			if(button.getVisible()){  
				if(CGRect.containsPoint(CGRect.make(0, button.getPosition().y, button.getContentSize().width*GameController.screenScale, button.getContentSize().height*GameController.screenScale), uiPoint)){
					resetAll();
					button.setMISeledted(true);
				}
			}
		}
		return true;
	}
	
	public SelectableItem getItem(int id){
		for(CCNode item : itemContainer.getChildren()){
			SelectableItem child = (SelectableItem)item;
			if(child.getId() == id)
				return child;
		}
		
		return null;
	}
	
	public void onActivate(){
		//Resize
		this.removeChildByTag(300, true);
		
		animation = new NinePatchSprite(stringDecoder.getInstance().decode("CgQDEAAOSR8AAg=="),20,20,60,90);
		CCSprite s = animation.getFinalSprite(CGSize.make(getContentSize().width, getContentSize().height));
		s.setContentSize(CGSize.make(getContentSize().width, getContentSize().height));
		s.setAnchorPoint(CGPoint.ccp(0, 0));
		s.setPosition(CGPoint.ccp(0, 0));
		s.setTag(300);
		addChild(s,0);
		
		
		setPosition(CGPoint.ccp(GameController.getWidth() + 1, GameController.getHeight() - getContentSize().height * GameController.screenScale - 32));
		setVisible(false);	
		
		animating = false;
	}
	
	public void resetAll(){
		for(CCNode item : itemContainer.getChildren()){
			SelectableItem button = (SelectableItem)item;
			button.setMISeledted(false);
		}
		selectedId = -1;
	}
	
	public void resetPosition(){
		onActivate();
		setPosition(CGPoint.ccp(GameController.getWidth() + 1, GameController.getHeight() - getContentSize().height * GameController.screenScale - 38));
		setVisible(false);
	}
	
	public void setEnabled( int itemID, boolean enable ){
		setVisibled(itemID, enable);
	}
	
	public void setItemText( int itemID, String itemText ){
		SelectableItem button = getItem(itemID);
		
		if(button != null)
			((CCLabel)button.getChildren().get(1)).setString(itemText);
	}
	
	public void setVisibled(int itemID, boolean isVisibled){
		SelectableItem button = getItem(itemID);
		
		if(button != null){
			if(button.getVisible() == isVisibled)
				return;
			
			button.setVisible(isVisibled);
			
			int offset = isVisibled ? 1:-1;
			
			for(CCNode item : itemContainer.getChildren()){
				SelectableItem button_r = (SelectableItem)item;
				if(button_r.getId() == itemID){
					button_r.setVisible(isVisibled);
					//Resize container and ContextMenu
					itemContainer.setContentSize(CGSize.make(itemContainer.getContentSize().width, 
							itemContainer.getContentSize().height + offset * 32 * GameController.uiScale));
					
					setContentSize(itemContainer.getContentSize());
					setPosition(CGPoint.ccp(getPosition().x, getPosition().y + offset * 32));
					break;
				} else
					button_r.setPosition(CGPoint.ccp(button_r.getPosition().x, button_r.getPosition().y + offset * 32));
			}
		}
		
	}
}
