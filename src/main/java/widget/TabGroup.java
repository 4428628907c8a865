package widget;

import app.board.SoundManager;
import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class TabGroup extends CCLayer
{	
	public int activeTab;
	CCNode frontPanel;
	CCNode tabButtons;
	String tabImage;
	public TabGroup(String bgImage, String tabImage, float height){
		super();
		this.tabImage = tabImage;
		this.tabWidth = -1;
		
		//Init bg
		CCSprite bg = CCSprite.sprite(bgImage);
		bg.setAnchorPoint(CGPoint.ccp(0, 0));
		bg.setPosition(CGPoint.ccp(0, 0));
		addChild(bg);
		
		//front panel
		frontPanel = CCNode.node();
		frontPanel.setAnchorPoint(CGPoint.ccp(0, 0));
		frontPanel.setPosition(CGPoint.ccp(0,0));
		frontPanel.setContentSize(CGSize.make(bg.getContentSize().width, bg.getContentSize().height-height*GameController.uiScale));
		addChild(frontPanel);
		
		//tab
		CCSprite tab = CCSprite.sprite(tabImage);
		//tabButtons
		tabButtons = CCNode.node();
		tabButtons.setAnchorPoint(CGPoint.ccp(0, 0));
		tabButtons.setPosition(CGPoint.ccp(0,bg.getContentSize().height*GameController.screenScale));
		tabButtons.setContentSize(CGSize.make(bg.getContentSize().width,	tab.getContentSize().height));
		addChild(tabButtons);
		
		setContentSize(CGSize.make(bg.getContentSize().width, bg.getContentSize().height+tab.getContentSize().height));
	}

	public CCNode getFrontPanel(){
		return frontPanel;
	}
	
	/**
	 * call when show
	 */
	public void onActivate(){
		
		if (tabButtons.getChildren().size() == 0) {
			activeTab = -1;
			return;
		}
		if (activeTab == -1) activeTab = 0;
		
		for(CCNode it1: (List<CCNode>) tabButtons.getChildren()) ((TabButton) it1).unSelectTab();
		((TabButton) tabButtons.getChildren().get(activeTab)).selectTab();
		
		CCNode node = (CCNode) frontPanel.getChildren().get(activeTab);
		for(CCNode it: (List<CCNode>) frontPanel.getChildren()) it.setVisible(false);
		node.setVisible(true);
	}
	
	public void addTab(String caption, CCNode panel, int tabIndex){
		frontPanel.addChild(panel);
		TabButton tab;
		if (tabWidth == -1) tab = new TabButton(tabImage, caption, captionColor, selectedCaptionColor);
		else tab = new TabButton(tabImage, caption, captionColor, selectedCaptionColor, tabWidth);
		tab.setAnimatedWhenClick(animatedWhenClick);
		tabButtons.addChild(tab);
		int count = tabButtons.getChildren().size()-1;
		
		tab.setAnchorPoint(CGPoint.ccp(0, 0));
		tab.setPosition(CGPoint.ccp(count*(tab.getContentSize().width*GameController.screenScale + tabGap) + tabOffset, 0));
		tab.tabIndex = tabIndex;
		tab.setUserData(frontPanel.getChildren().size()-1);
		
		tab.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("EwAPJxcdEwAAJgsIDg4="));
		panel.setVisible(true);
	}
	
	public void tabButtonClick(Object target){
		TabButton tab = (TabButton) target;
		int index = 0;
		try {
			index = Integer.parseInt(tab.getUserData().toString());
		} catch (Exception e) {}
		if (index < 0 || index >= frontPanel.getChildren().size()) return;
		if (activeTab == index) return;
		
		SoundManager.playSound(13);
		activeTab = index;
		CCNode node = (CCNode) frontPanel.getChildren().get(activeTab);
		for(CCNode it1: (List<CCNode>) tabButtons.getChildren()) ((TabButton) it1).unSelectTab();
		for(CCNode it: (List<CCNode>) frontPanel.getChildren()) it.setVisible(false);
		((TabButton) tabButtons.getChildren().get(activeTab)).selectTab();
		node.setVisible(true);
	}
	
	/**
	 * Caption color
	 * @param captionColor color of the tab captions
	 */
	public void setCaptionColor(ccColor3B captionColor) {this.captionColor = captionColor;}
	
	public void setActiveTabPerId(int id){
		int count = tabButtons.getChildren().size();
		for(int i=0; i<count; i++){
			TabButton tab = (TabButton) tabButtons.getChildren().get(i);
			if(tab.tabIndex==id){
				setActiveTab(i);
				break;
			}
		}
	}
	
	public void setActiveTab(int index){
		this.activeTab = index;
		CCNode node = (CCNode) frontPanel.getChildren().get(activeTab);
		for(CCNode it1: (List<CCNode>) tabButtons.getChildren()) ((TabButton) it1).unSelectTab();
		for(CCNode it: (List<CCNode>) frontPanel.getChildren()) it.setVisible(false);
		((TabButton) tabButtons.getChildren().get(activeTab)).selectTab();
		node.setVisible(true);
	}
	
	ccColor3B captionColor = ccColor3B.ccc3(255, 255, 255);
	ccColor3B selectedCaptionColor = ccColor3B.ccc3(255, 255, 255);
	float tabOffset = 5;       //left padding
	float tabGap = 1;			//gap between tabs
	//setting for tab
	float tabWidth;
	boolean animatedWhenClick = false;
	public void setTabInfo(float offset, float gap, boolean animatedWhenClick, float tabWidth){
		this.tabOffset = offset;
		this.tabGap = gap;
		this.animatedWhenClick = animatedWhenClick;
		this.tabWidth = tabWidth;
	}
	
	/** Invokes the registered tab-changed callback with this group. */
	public void onTabChanged(){
		if (tabChangedTarget != null & tabChangedCallback != null) {
			try {
				tabChangedCallback.invoke(tabChangedTarget, this);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				if (e1.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e1.getTargetException();
				}
				e1.printStackTrace();
			}
		}
	}
	protected Object tabChangedTarget;
	protected String tabChangedMethodName;
	private Method tabChangedCallback;
	public void setTabChangedTarget(Object target, String methodName) {
		tabChangedTarget = target;
		tabChangedMethodName = methodName;
		tabChangedCallback = null;
		if ((tabChangedTarget != null) && (tabChangedMethodName != null)) {
			Class clazz = tabChangedTarget.getClass();
			try {
				tabChangedCallback = clazz.getMethod(tabChangedMethodName, Object.class);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
}
