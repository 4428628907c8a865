package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import static app.game.group.GameController.screenScale;
import static app.game.group.GameController.uiScale;

public class TabButton extends TouchNode {
	ccColor3B unselectedColor,selectedColor;
	CCSprite background;
	CCLabel titleLabel;
	boolean animatedWhenClick = true;
    String title;
    public int tabIndex=-1;
	public TabButton(String bg,String title,ccColor3B unselectedColor,ccColor3B selectedColor){
		touchable=true;
		this.unselectedColor=unselectedColor;
		this.selectedColor=selectedColor;
		this.background=CCSprite.sprite(bg);
		this.background.setAnchorPoint(CGPoint.ccp(0.5f,0));
		// the image holds the unselected and the selected state side by side
        background.setTextureRect(CGRect.make(0,0,background.getContentSize().a/2,background.getContentSize().b));
		background.setPosition(CGPoint.ccp(background.getContentSize().a*screenScale/2,0));
		addChild(background);
		setContentSize(background.getContentSize());
		
		titleLabel=CCLabel.makeLabel(title, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		titleLabel.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		titleLabel.setPosition(CGPoint.ccp(getContentSize().a*screenScale/2,getContentSize().b*screenScale/2));
		titleLabel.setColor(unselectedColor);
		addChild(titleLabel,1);
		updateImagesVisibility();
		setTouchSwallow(true);
	}
	public TabButton(String bg,String title,ccColor3B unselectedColor,ccColor3B selectedColor,float w){
		animatedWhenClick=false;
		touchable=true;
		this.unselectedColor=unselectedColor;
		this.selectedColor=selectedColor;
		this.background=CCSprite.sprite(bg);

		background.setTextureRect(CGRect.make(0,0,background.getContentSize().a/2,background.getContentSize().b));
		background.setScaleX(w*uiScale/background.getContentSize().a);
		background.setPosition(CGPoint.ccp(w/2,0));
		background.setAnchorPoint(CGPoint.ccp(0.5f,0));
		addChild(background);
		setContentSize(CGSize.make(w*uiScale, background.getContentSize().b));
		this.title=title;
		titleLabel=CCLabel.makeLabel(title, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15);
		titleLabel.setAnchorPoint(CGPoint.ccp(0.5f,0.5f));
		titleLabel.setPosition(CGPoint.ccp(getContentSize().a*screenScale/2,getContentSize().b*screenScale/2));
		titleLabel.setColor(unselectedColor);
		addChild(titleLabel,1);
		updateImagesVisibility();
		setTouchSwallow(true);
	}
	public void selectTab(){
        background.setTextureRect(CGRect.make(background.getContentSize().a,0,background.getContentSize().a,background.getContentSize().b));
		titleLabel.setColor(selectedColor);
                activate();
	}
	public void unSelectTab(){
        background.setTextureRect(CGRect.make(0,0,background.getContentSize().a,background.getContentSize().b));
		titleLabel.setColor(unselectedColor);
	}
	public void updateImagesVisibility(){
        background.setTextureRect(CGRect.make(0,0,background.getContentSize().a,background.getContentSize().b));
	}

	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		if(!super.checkVisibleAndEnable()) return false;

		CGPoint point = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
        
        CGRect rect = CGRect.make(0, 0,getContentSize().a*screenScale,getContentSize().b*screenScale);
                 
                if ( CGRect.containsPoint(rect,  point)){
                	dragged=false;
                	if(animatedWhenClick){
	                	background.stopAllActions();
	                	background.setScale(.8f);
                	}
                	return true;
                }
		return false;
	}
	protected Object clickTarget;
    protected String clickMethodName;
    private Method clickMethod;
    
    public void setClickTarget(Object target, String methodName) {
        clickTarget = target;
        clickMethodName = methodName;
        clickMethod = null;

        if (clickTarget != null && clickMethodName != null) {
            Class targetClass = clickTarget.getClass();

            try {
                clickMethod = targetClass.getMethod(clickMethodName,
                    Object.class);

            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

    }
    public void activate() {
        boolean flag = clickTarget != null;
        flag &= clickMethod != null;

        if (flag) {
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
	public void setTitle(String str, ccColor3B color){
		title=str;
		titleLabel.setString(str);
		titleLabel.setColor(color);
	}

	public void setTitle(String str){
		title=str;
		titleLabel.setString(str);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint point = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
		
		if (CGRect.containsPoint(CGRect.make(0,0,getContentSize().a*screenScale,getContentSize().b*screenScale),point)){
			if(animatedWhenClick) shrinkGrow();
			if(!dragged) activate();
		}
		else{
			if(animatedWhenClick){
				background.stopAllActions();
	        	background.setScale(1);
			}
		}
		return true;
	}
	public void shrinkGrow(){
	    CCSequence jumpf = CCSequence.actions(  CCScaleTo.action(0.1f,1),
	    		CCScaleTo.action(0.1f,.85f),
	    		CCScaleTo.action(0.1f,1),
	    		CCScaleTo.action(0.1f,.95f),
	    		CCScaleTo.action(0.1f,1));
	    background.stopAllActions();
		background.runAction(jumpf);
	}
	public void setAnimatedWhenClick(boolean b){
		animatedWhenClick=b;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		boolean b=false;
		if(super.checkCancel()){
			if(animatedWhenClick){
				background.stopAllActions();
	        	background.setScale(1);
			}
			return b;
		}
		if(animatedWhenClick){
			CGPoint point = GameController.convertToSDCoor(this.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()))));
	        CGRect rect = CGRect.make(0, 0,getContentSize().a*screenScale,getContentSize().b*screenScale);
			b=true;			 
	        
	        if ( !CGRect.containsPoint(rect,  point)){        	
	        	background.stopAllActions();
	        	background.setScale(1);
			}
	        else{
	        	background.stopAllActions();
	        	background.setScale(.8f);
	        	
	        }
		}
		return b;
	}
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		if(animatedWhenClick){
			background.stopAllActions();
			background.setScale(1);
		}
		return super.ccTouchesCancelled(event);
	}
	
	public void setImageSelectTab(){
		titleLabel.setColor(selectedColor);
		background.setTextureRect(CGRect.make(background.getContentSize().a,0,background.getContentSize().a,background.getContentSize().b));
	}
}
