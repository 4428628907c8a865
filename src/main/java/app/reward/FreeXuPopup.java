/*
 * Shows a singleton screen with a list of rows; tapping a row either sends a request through
 * GameController or opens a friend invite. The constructor builds the background and list view,
 * then fills the list from two parallel arrays of icon names and descriptions. Last, it registers
 * onItemClick as the list's selection callback, using the same encoded selector string as that
 * method's @Selector annotation. setFreeXuList writes into the list field, so it can only run
 * after the list has been created.
 */
package app.reward;

import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import java.util.Vector;

import p.a.h.j_2;

import text.StringDecoder;

import utils.FacebookHelper;

import widget.ListView;
import codec.Selector;

public class FreeXuPopup extends BaseGroupScreen
{
	/**
	 * Created lazily by getInstance; clearInstance drops it so that the next call rebuilds the
	 * screen.
	 */
	private static FreeXuPopup instance = null;
	private ListView list;
	public FreeXuPopup()
	{
		super();
		this.screenType = 47;
		j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
		float width = this.getWidth();
		float height = this.getHeight();
		// Width and height are read before this scaling, so the background is centred on the
		// unscaled size.
		setContentSize(p.a.m.f_2.make(getContentSize().a * GameController.uiScale, getContentSize().b * GameController.uiScale));
		bg.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		bg.setPosition(p.a.m.c_2.ccp(width / 2, height / 2));
		this.addChild(bg );
		
		list = new ListView(this, 7, 1, 1, 7);
		list.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		list.setPosition(p.a.m.c_2.ccp(0, 0));
		this.addChild(list);
		setTitleU(EncodedStrings.decodedText785);
		setFreeXuList(new String[]{
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVVMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVRMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVdMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVZMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVFMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVBMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVNMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXVJMGQkI"),
			StringDecoder.getInstance().decode("HxQLFwcMSgYNCgkSXV1MGQkI")
			
		},
		
			new String[]{
				EncodedStrings.decodedText786,
				EncodedStrings.decodedText787,
				EncodedStrings.decodedText788,
				EncodedStrings.decodedText789,
				EncodedStrings.decodedText790,
				EncodedStrings.decodedText791,
				EncodedStrings.decodedText792,
				EncodedStrings.decodedText793,
				EncodedStrings.decodedText794,
			
			}
		);
		// This string matches the @Selector value on onItemClick.
		this.list.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA8kEQcEJAMHBgw="));
	} 
	
	public static void clearInstance(){
		instance = null;
	}
	
	public static FreeXuPopup getInstance(){
		if(instance == null){
			instance = new FreeXuPopup();
		}
		return instance;
	}
	
	@Override
	public void onEnter()
	{
		super.onEnter();
		list.onActivate();
	}
	@Selector("CA8kEQcEJAMHBgw=")
	public void onItemClick(Object owner)
	{
		// The cast holds because setFreeXuList adds only FreeXuItem objects to the list.
		FreeXuItem selected = (FreeXuItem)((ListView)owner).selectedItem;
		// Each entry index maps to one action. Codes 2057 and 2050 are sent with no arguments, and
		// only 2057 passes this screen. Index 1 opens the friend invite. Every other index sends
		// code 128 with its own integer and the byte 1.
		switch(selected.index)
		{
			case 0:
				GameController.c_request( this, 2057, true, null);
				
				break;
				
			case 1:
				FacebookHelper.getInstance().inviteFriendNoLogin();
				break;
				
			case 2:
				GameController.c_request( null, 128, true, new Object[]{ Integer.valueOf(2000171), Byte.valueOf((byte)1) });
				
				break;
				
			case 3:
				GameController.c_request( null, 128, true, new Object[]{ Integer.valueOf(2000222), Byte.valueOf((byte)1) });
				break;
				
			case 4:
				GameController.c_request( null, 2050, true, null);
				
				break;
				
			case 5:
				GameController.c_request( null, 128, true, new Object[]{ Integer.valueOf(2000224), Byte.valueOf((byte)1) });
				break;
				
			case 6:
				GameController.c_request( null, 128, true, new Object[]{ Integer.valueOf(2000225), Byte.valueOf((byte)1) });
				break;
				
			case 7:
				GameController.c_request( null, 128, true, new Object[]{ Integer.valueOf(2000008), Byte.valueOf((byte)1) });
				break;
			case 8:
				
				GameController.c_request( null, 128, true, new Object[]{ Integer.valueOf(2000282), Byte.valueOf((byte)1) });
				break;
		}
		
	}
	
	
	/**
	 * The two arrays are parallel, so description must be at least as long as list or the indexing
	 * throws. Index 0 is skipped. With the nine entries the constructor passes, the rows carry
	 * indices 1 to 8, and the first row shown has index 1.
	 */
	public void setFreeXuList(String[] list, String[] description)
	{
		Vector v = new Vector(list.length);
		for(int i = 0; i < list.length; i++)
		{
			if(i == 0)
			{
				continue;
			}
			FreeXuItem item = new FreeXuItem(i, list[i], description[i]);
			v.add(item);
		}
		// The list is activated here and again in onEnter, so it is refreshed both when filled and
		// whenever the screen is shown.
		this.list.setList(v, this);
		this.list.onActivate();
	}
}
