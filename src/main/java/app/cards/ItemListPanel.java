/*
 * Builds a side panel that holds a scrolling list of twenty titled entries and slides in from the
 * left edge and back out. The constructor sets up the background and list, then fills the list
 * through initItem. onActivate parks the panel off-screen, and onToggleLayer then opens or closes
 * it based on its x position. After the slide-out finishes, a selector callback hides the panel.
 * getUBits packs each entry's current count into one int.
 */
package app.cards;

import app.board.SoundManager;
import app.util.StringDecoder;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import p.a.a.d.l_2;
import widget.ListView;
import widget.TouchNode;

import java.util.Vector;
import codec.Selector;

public class ItemListPanel extends TouchNode {
	public ListView itemList;
	/**
	 * Cleared when opening and by the close callback; set when closing starts and in onActivate.
	 */
	boolean hidden;
	/**
	 * Only ever cleared here, in closeFinished.
	 */
	boolean opened;
	
	public ItemListPanel(){
		this.setTouchSwallow(true);
		this.setIsTouchEnabled(true);
		
		p.a.h.j_2 backSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HxQCCwUKEgANSxcPCg=="));
		backSprite.setContentSize(p.a.m.f_2.make(this.getContentSize().a, this.getContentSize().b));
		this.setContentSize(p.a.m.f_2.make(130*GameController.uiScale,320*GameController.uiScale));
		
		backSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		backSprite.setPosition(p.a.m.c_2.ccp(0, 0));
		
		this.addChild(backSprite, 0);

		itemList = new ListView(this, 3, 0, 67, 7f);
		itemList.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		itemList.setPosition(p.a.m.c_2.ccp(0, 50));
		this.addChild(itemList);
		
		this.initItem();
	}
	
	public void openULayer(){
		hidden = false;
		this.setVisible(true);
		float scWidth = GameController.getWidth();
		float scHeight = GameController.getHeight();
		p.a.m.c_2 newPos = p.a.m.c_2.ccp(0,0);
		
		SoundManager.playSound(16);
		p.a.a.b.c_2 ac = p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(0.5f, newPos), 4f);
		
		// Stopping running actions first keeps a half-finished slide from fighting the new one.
		this.stopAllActions();
		this.runAction(ac);
	}
	
	public void closeULayer(){
		// slide out, then run the named callback
		hidden = true;

		float scWidth = GameController.getWidth();
		float scHeight = GameController.getHeight();
		// The panel is moved to x = -130, which puts it left of the screen edge, so onToggleLayer
		// reads it as closed.
		p.a.m.c_2 newPos = p.a.m.c_2.ccp(- 130f,0);
		// The callback string matches the @Selector value on closeFinished, which is how that
		// method is reached after the move.
		l_2 seq = l_2.actions(p.a.a.b.c_2.action_3(p.a.a.d.h_2.action(0.5f, newPos), 4f),
				p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("BA0CFgcvDgEHFg8ECQ==")));
		
		this.stopAllActions();
		this.runAction(seq);		

	}
	
	@Selector("BA0CFgcvDgEHFg8ECQ==")
	public void closeFinished(){
		this.hidden = false;
		this.opened = false;
		this.setVisible(false);
	}
	
    public void onToggleLayer(Object sender)
    {
    	
        // Any negative x counts as closed, so toggling while the panel is still sliding out
        // reopens it.
        if (this.getPosition().a < 0)
        {            
            openULayer();
        }else{
        	closeULayer();
        }
    }
	
	/**
	 * Each entry with a positive count is ORed in at its own bit offset. For example, count 2 at
	 * offset 3 adds 2 << 3 = 16. Counts are not masked, so each one must fit below the next
	 * entry's offset.
	 */
	public int getUBits(){
		int result = 0;
		Vector list = itemList.getListItem();
		for (int i=0;i<list.size();i++){
			TitledSprite item = (TitledSprite) list.get(i);
			if (item.target.count > 0){
				result |= (item.target.count << item.target.bitOffset);
			}
		}
		return result;
	}
	
	public void initItem(){		
		String[] itemArray = new String[]{
				EncodedStrings.decodedText739,
				EncodedStrings.decodedText740,
				EncodedStrings.decodedText741,
				EncodedStrings.decodedText742 + " Ù",
				EncodedStrings.decodedText743 + " Ù",
				EncodedStrings.decodedText744,
				EncodedStrings.decodedText745,
				EncodedStrings.decodedText746,
				"có " +EncodedStrings.decodedText747,
				"Ù " +EncodedStrings.decodedText747,
				"có " + EncodedStrings.decodedText748,
				"có " +EncodedStrings.decodedText749,
				EncodedStrings.decodedText749 + " Ù",
				"có " +EncodedStrings.decodedText750,
				EncodedStrings.decodedText751,
				EncodedStrings.decodedText752,
				EncodedStrings.decodedText753,
				EncodedStrings.decodedText754,
				EncodedStrings.decodedText755,
				EncodedStrings.decodedText756};
		
		// This array, itemArray and itemInfoArray are read by the same index i. All three must
		// keep the same order and length, twenty each, or get(i) fails or entries are mismatched.
		int[] itemsId = new int[]{0,									  
									  1,
									  2,
									  3,
									  4,
									  7,
									  8,									  
									  17,
									  18,
									  6,									  
									  16,
									  19,
									  5,
									  15,
									  9,
									  10,
									  11,
									  12,
									  13,
									  14};
		
		Vector itemInfoArray = new Vector();
		itemInfoArray.add(new ItemInfo(-1,0,0));
		
		itemInfoArray.add(new ItemInfo(0,0,1));
		itemInfoArray.add(new ItemInfo(1,0,1));
		
		itemInfoArray.add(new ItemInfo(2,0,1));
		
		itemInfoArray.add(new ItemInfo(3,0,1));
		itemInfoArray.add(new ItemInfo(4,0,1));
		itemInfoArray.add(new ItemInfo(5,0,1));
		itemInfoArray.add(new ItemInfo(6,0,4));
		itemInfoArray.add(new ItemInfo(9,0,4));
		
		itemInfoArray.add(new ItemInfo(12,0,1));
		itemInfoArray.add(new ItemInfo(13,0,4));
		itemInfoArray.add(new ItemInfo(16,0,4));
		
		itemInfoArray.add(new ItemInfo(19,0,1));
		
		itemInfoArray.add(new ItemInfo(20,0,4));
		itemInfoArray.add(new ItemInfo(23,0,1));
		itemInfoArray.add(new ItemInfo(24,0,1));
		itemInfoArray.add(new ItemInfo(25,0,1));
		itemInfoArray.add(new ItemInfo(26,0,1));
		itemInfoArray.add(new ItemInfo(27,0,1));
		itemInfoArray.add(new ItemInfo(28,0,1));
		
		Vector newList = new Vector(itemArray.length);
		for (int i=0;i<itemArray.length;i++){
			// Each title is passed through CryptoUtils.upperFirstString before the sprite is
			// built.
			TitledSprite item = new TitledSprite(itemsId[i],CryptoUtils.upperFirstString(itemArray[i]), (ItemInfo)itemInfoArray.get(i));
			newList.add(item);
		}

		itemList.setList(newList, this);
		// The list is activated right after it is filled, and again in onEnter.
		itemList.onActivate();
	}
	
	public void onActivate() {
		// The panel is offset left by its own width, 130 * uiScale, so it starts hidden and the
		// first toggle opens it.
		this.setPosition(p.a.m.c_2.ccp(-130*GameController.uiScale, 0));
		this.setVisible(false);
		hidden = true;
	}
	
	@Override
	public void onEnter(){
		super.onEnter();
		itemList.onActivate();
	}
	
	
	@Override
	protected void registerWithTouchDispatcher()
	{
		// The panel registers as a targeted touch delegate with priority 100, with the swallow
		// flag set.
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 100, true);
	}
	

}
