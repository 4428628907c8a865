/*
 * Shows the games the server offers that are not installed on the device, held in one lazily built
 * shared instance. setNewGameList filters the incoming array with an install check, keeps the
 * missing games in items and reports all installed packages in one message. removePackage drops
 * one entry, reports it alone, updates the group screen's alert and rebuilds the rows through
 * resetList. getInstance starts an InstalledPackageWatcher only when it creates the instance.
 */
package ui.gamelist;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.CryptoUtils;

import big.packet.model.GameInfo;

import codec.StringDecoder;

import java.util.ArrayList;
import java.util.Vector;

import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;

import widget.ListView;

public class NewGameListLayer extends BaseGroupScreen{
	private static NewGameListLayer instance = null;

	
	private ListView listView;
	private ArrayList items;
	
	private InstalledPackageWatcher watcher;
	public NewGameListLayer(){
		items = new ArrayList();
		screenType = 9;
		j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float myWidth = this.getWidth();
		float myHeight = this.getHeight();
		// myWidth and myHeight were read before this rescaling, so the background is centred on
		// the unscaled size.
		setContentSize(f_2.make(getContentSize().a*GameController.uiScale, getContentSize().b*GameController.uiScale));
		bg.setAnchorPoint(c_2.ccp(0.5f,0.5f));
		bg.setPosition(c_2.ccp(myWidth/2,myHeight/2 ));
		addChild(bg);

		listView = new ListView(this, 7, 3,3,7);
		listView.setAnchorPoint(c_2.ccp(0,0));
		listView.setPosition(c_2.ccp(0,0));	
		addChild(listView);
		
		this.setTitleU(EncodedStrings.decodedText780);
	}
	
	/**
	 * Only the reference is dropped; the next getInstance builds a new layer and starts a new
	 * watcher.
	 */
	public static void clearInstance(){
		instance = null;
	}
	public static NewGameListLayer getInstance(){
		if(instance == null){
			instance = new NewGameListLayer();
			instance.watcher = new InstalledPackageWatcher();
			instance.watcher.start();
		}
		
		return instance;
	}
	
	/**
	 * Builds a fresh list of package names in items order, so callers can change it without
	 * touching items.
	 */
	public synchronized ArrayList getListPackage(){
		ArrayList result = new ArrayList();
		for(int i = 0; i < items.size(); i++){
			result.add(((GameInfo)items.get(i)).getPackage());
		}
		return result;
	}
	@Override
	public void onEnter() {
		super.onEnter();
		listView.onActivate();
	}

	public synchronized void removePackage(String pkg){
		for(int i = 0; i < items.size(); i++){
			// Only the first entry with an equal package name is removed and reported with code 1;
			// an unknown name sends nothing.
			if(((GameInfo)items.get(i)).getPackage().compareTo(pkg) == 0){
				GameController.connection.sendListExistGame(1,((GameInfo)items.get(i)).getPackage());
				items.remove(i);
				break;
			}
		}
		
		GroupScreen.getInstance().setNewGameAlertVisible(items.size() == 0?false:true);
		resetList();
	}
	
	public synchronized void resetList(){
		Vector itemSet = new Vector(items.size());

		for(int i = 0; i < items.size(); i++){
			GameInfo item = (GameInfo) items.get(i);
			itemSet.add(new GameListItem(item));
		}
		
		listView.setList(itemSet, this);
		listView.onActivate();
	}
	// Lists games not yet installed and reports the installed ones as a ';'-separated list
	public synchronized void setNewGameList(GameInfo[] list){
		String pkg = "";
		// Clearing first makes each call replace the previous list instead of adding to it.
		items.clear();
		Vector itemSet = new Vector(list.length);

		for(int i = 0; i < list.length; i++){
			if(!CryptoUtils.isPackageExists(list[i].getPackage())){
				GameInfo item = list[i];
				itemSet.add(new GameListItem(item));
				items.add(list[i]);
			}else{
				pkg += list[i].getPackage() + ";";
			}
		}
		
		// Every name ends with ';', so a non-empty string is longer than 1, and trimming the last
		// ';' turns "a;b;" into "a;b".
		if(pkg.length() > 1){
			pkg = pkg.substring(0, pkg.length() - 1);
			GameController.connection.sendListExistGame(0,pkg);

		}
		
		listView.setList(itemSet, this);
		listView.onActivate();
	}

	
}
