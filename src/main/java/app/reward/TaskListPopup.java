/*
 * Shows a singleton screen that lists tasks. setTaskList turns each TaskItem into a RewardItem2
 * row, hands the rows to the list view and activates it, and onEnter activates the list again each
 * time the screen is shown. Unlike FreeXuPopup, it registers no item selection callback, and
 * onRewardButtonClick does nothing.
 */
package app.reward;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import big.net.protocol.data.model.TaskItem;

import java.util.Vector;

import p.a.h.j_2;

import text.StringDecoder;

import widget.ListView;

public class TaskListPopup extends BaseGroupScreen
{
	/**
	 * Created lazily by getInstance; clearInstance drops it so that the next call rebuilds the
	 * screen.
	 */
	private static TaskListPopup instance = null;
	private ListView list;
	public TaskListPopup()
	{
		super();
		this.screenType = 48;
		j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float width = this.getWidth();
		float height = this.getHeight();
		setContentSize(p.a.m.f_2.make(getContentSize().a * GameController.uiScale, getContentSize().b * GameController.uiScale));
		bg.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		bg.setPosition(p.a.m.c_2.ccp(width / 2, height / 2));
		this.addChild(bg );
		
		list = new ListView(this, 7, 3, 3, 7);
		list.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		list.setPosition(p.a.m.c_2.ccp(0, 0));
		this.addChild(list);
		setTitleU(EncodedStrings.decodedText786);
	} 
	
	public static void clearInstance(){
		instance = null;
	}
	
	public static TaskListPopup getInstance(){
		if(instance == null){
			instance = new TaskListPopup();
		}
		return instance;
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		list.onActivate();
	}
	public void onRewardButtonClick(Object owner)
	{
	}
	
	
	/**
	 * Makes one row per task, in array order, copying id, title, description, background and
	 * reward into each RewardItem2. The rows replace the list's contents through setList.
	 */
	public void setTaskList(TaskItem[] itemlist)
	{
		Vector v = new Vector(itemlist.length);
		TaskItem item;
		for(int i = 0; i < itemlist.length; i++)
		{		
			item = itemlist[i];
			RewardItem2 newItem = new RewardItem2(item.id, item.title, item.description, item.background, item.reward);
			v.add(newItem);
		}
		this.list.setList(v, this);
		this.list.onActivate();
	}
}
