/*
 * Builds a tabbed panel from a background sprite, a front panel node holding one content node per
 * tab, and a row of TabButton nodes placed on top of the background. addTab adds a content node
 * and a button together, so the child at index i of each container belongs to the same tab, and
 * the button keeps that index as user data. A click, setActiveTab or onActivate selects one button
 * and shows only its panel; only a click plays a sound and calls the callback set by
 * setTabChangedTarget. setTabInfo and setCaptionColor must run before addTab, since their values
 * are read when each button is made.
 */
package widget;

import app.board.SoundManager;
import app.game.group.GameController;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import p.a.c.d_2;
import p.a.f.b_2;
import p.a.h.h_2;
import p.a.m.c_2;
import p.a.m.f_2;
import p.a.m.j_2;
import codec.Selector;

public class TabGroup extends b_2
{	
	/**
	 * Index into both child lists; onActivate sets it to -1 when there are no tabs.
	 */
	public int activeTab;
	h_2 frontPanel;
	h_2 tabButtons;
	String tabImage;
	/**
	 * The tab sprite is loaded only to measure its height; the button row starts at the top edge
	 * of the background, the group's size is background plus one tab height, and frontPanel is
	 * height*uiScale shorter than the background.
	 */
	public TabGroup(String bgImage, String tabImage, float height){
		super();
		this.tabImage = tabImage;
		this.tabWidth = -1;
		
		//Init bg
		p.a.h.j_2 bg = p.a.h.j_2.sprite(bgImage);
		bg.setAnchorPoint(c_2.ccp(0, 0));
		bg.setPosition(c_2.ccp(0, 0));
		addChild(bg);
		
		//front panel
		frontPanel = h_2.node();
		frontPanel.setAnchorPoint(c_2.ccp(0, 0));
		frontPanel.setPosition(c_2.ccp(0,0));
		frontPanel.setContentSize(f_2.make(bg.getContentSize().a, bg.getContentSize().b-height*GameController.uiScale));
		addChild(frontPanel);
		
		//tab
		p.a.h.j_2 tab = p.a.h.j_2.sprite(tabImage);
		//tabButtons
		tabButtons = h_2.node();
		tabButtons.setAnchorPoint(c_2.ccp(0, 0));
		tabButtons.setPosition(c_2.ccp(0,bg.getContentSize().b*GameController.screenScale));
		tabButtons.setContentSize(f_2.make(bg.getContentSize().a,	tab.getContentSize().b));
		addChild(tabButtons);
		
		setContentSize(f_2.make(bg.getContentSize().a, bg.getContentSize().b+tab.getContentSize().b));
	}

	public h_2 getFrontPanel(){
		return frontPanel;
	}
	
	/**
	 * call when show
	 */
	public void onActivate(){
		
		// With no tabs the index becomes -1; otherwise -1 falls back to the first tab, and any
		// other stored value must be a valid index in both containers.
		if (tabButtons.getChildren().size() == 0) {
			activeTab = -1;
			return;
		}
		if (activeTab == -1) activeTab = 0;
		
		for(h_2 it1: (List<h_2>) tabButtons.getChildren()) ((TabButton) it1).unSelectTab();
		((TabButton) tabButtons.getChildren().get(activeTab)).selectTab();
		
		h_2 node = (h_2) frontPanel.getChildren().get(activeTab);
		for(h_2 it: (List<h_2>) frontPanel.getChildren()) it.setVisible(false);
		node.setVisible(true);
	}
	
	/**
	 * Buttons go left to right at count*(button width*screenScale + tabGap) + tabOffset; width 80,
	 * screenScale 1 and the defaults put the third tab at 2*81 + 5 = 167. Panels stay visible
	 * until a tab is activated.
	 */
	public void addTab(String caption, h_2 panel, int tabIndex){
		frontPanel.addChild(panel);
		TabButton tab;
		// A tabWidth of -1, as set in the constructor, means the button is built without a width
		// argument.
		if (tabWidth == -1) tab = new TabButton(tabImage, caption, captionColor, selectedCaptionColor);
		else tab = new TabButton(tabImage, caption, captionColor, selectedCaptionColor, tabWidth);
		tab.setAnimatedWhenClick(animatedWhenClick);
		tabButtons.addChild(tab);
		int count = tabButtons.getChildren().size()-1;
		
		tab.setAnchorPoint(c_2.ccp(0, 0));
		tab.setPosition(c_2.ccp(count*(tab.getContentSize().a*GameController.screenScale + tabGap) + tabOffset, 0));
		tab.tabIndex = tabIndex;
		tab.setUserData(frontPanel.getChildren().size()-1);
		
		// The selector string is the same literal as the @Selector annotation on tabButtonClick,
		// which is what routes button clicks to that method.
		tab.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("EwAPJxcdEwAAJgsIDg4="));
		panel.setVisible(true);
	}
	
	/**
	 * Reads the panel index from the button's user data and uses 0 if parsing fails; an
	 * out-of-range or already-active index is ignored, so repeat clicks play no sound and fire no
	 * callback.
	 */
	@Selector("EwAPJxcdEwAAJgsIDg4=")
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
		h_2 node = (h_2) frontPanel.getChildren().get(activeTab);
		for(h_2 it1: (List<h_2>) tabButtons.getChildren()) ((TabButton) it1).unSelectTab();
		for(h_2 it: (List<h_2>) frontPanel.getChildren()) it.setVisible(false);
		((TabButton) tabButtons.getChildren().get(activeTab)).selectTab();
		node.setVisible(true);
		onTabChanged();
	}
	
	/**
	 * Caption color
	 * @param captionColor color of the tab captions
	 */
	public void setCaptionColor(j_2 captionColor) {this.captionColor = captionColor;}
	
	/**
	 * Picks the first button whose tabIndex equals id; if none matches, the active tab stays as it
	 * was.
	 */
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
	
	/**
	 * Switches tab with no sound and no callback; index must be valid in both containers or the
	 * child list lookup fails.
	 */
	public void setActiveTab(int index){
		this.activeTab = index;
		h_2 node = (h_2) frontPanel.getChildren().get(activeTab);
		for(h_2 it1: (List<h_2>) tabButtons.getChildren()) ((TabButton) it1).unSelectTab();
		for(h_2 it: (List<h_2>) frontPanel.getChildren()) it.setVisible(false);
		((TabButton) tabButtons.getChildren().get(activeTab)).selectTab();
		node.setVisible(true);
	}
	
	j_2 captionColor = j_2.ccc3(255, 255, 255);
	j_2 selectedCaptionColor = j_2.ccc3(255, 255, 255);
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
		// Runs only when both the target and the resolved method exist; a RuntimeException from
		// the callback is rethrown, and other failures are printed.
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
	/**
	 * Resolves the method once with one Object parameter; if the lookup fails, the callback stays
	 * null and onTabChanged does nothing.
	 */
	public void setTabChangedTarget(Object target, String methodName) {
		tabChangedTarget = target;
		tabChangedMethodName = methodName;
		tabChangedCallback = null;
		if ((tabChangedTarget != null) && (tabChangedMethodName != null)) {
			Class clazz = tabChangedTarget.getClass();
			try {
				tabChangedCallback = codec.Selectors.find(clazz, tabChangedMethodName, Object.class);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	protected void registerWithTouchDispatcher() {
		d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
}
