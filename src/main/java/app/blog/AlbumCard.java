/*
 * Builds one album row for a list: a background made from three slices of one image, a title
 * label, and a row of thumbnail slots, one per album photo that fits across the card. The
 * constructor creates the slots with no image, keyed by each photo's node id. Pictures arrive
 * later: each onAppear call asks PhotoCache for any slot still empty and adds the thumbnail it
 * finds. A slot that is still empty is retried on the next call, so thumbnails can appear over
 * several calls.
 */
package app.blog;

import app.game.group.GameController;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;
import util.StringDecoder;

import java.util.Vector;

public class AlbumCard extends ListItem2{
	
	/**
	 * ImageSlot entries in album photo order; slot i holds the node id of album item i and, once
	 * loaded, its thumbnail.
	 */
	private Vector items;
	private boolean flag;
	private AlbumScreen album;
	private RichTextLabel title;
	private int albumId;
	private short commentCount = 0;
 
	public AlbumCard(boolean flag, AlbumScreen album) {
		
		
		this.albumId = album.screenId;
		this.album = album;
		this.flag = flag;
		
		// The same image is cut three ways: a 10*uiScale strip from the start, the band between
		// that leaves 10*uiScale at each end, and the final 10*uiScale strip, so the ends keep
		// their shape while only the middle is stretched.
		j_2 top = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		
		top.setTextureRect(d_2.make(0, 0, top.getContentSize().a, 10*GameController.uiScale));
		top.setAnchorPoint(c_2.ccp(0, 0));
		
		j_2 middle = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middle.setTextureRect(d_2.make(0, 10*GameController.uiScale, middle.getContentSize().a,
						middle.getContentSize().b- 20 * GameController.uiScale));
		middle.setAnchorPoint(c_2.ccp(0,0));
		
		j_2 bottom = j_2.sprite(StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottom.setTextureRect(d_2.make(0, bottom.getContentSize().b- 10 * GameController.uiScale,
						bottom.getContentSize().a, 10*GameController.uiScale));
		
		bottom.setAnchorPoint(c_2.ccp(0,0));

		this.addChild(top);
		this.addChild(middle);
		this.addChild(bottom);
		
		short size[] = PhotoCache.getDimensionByType((byte) 8);
		
		short w_normal = size[0];
		short h_normal = size[1];
		
		items = new Vector();
		ImageSlot currSlot;
		int baseTag;
		 
		// The int cast truncates, so only whole slots count: with a size of 300, w_normal 60 and
		// uiScale 1 this is 300/65 = 4.6, giving 4 slots, and an album of 2 photos then gets 2.
		int maxIndex = (int) (top.getContentSize().a /  (w_normal*GameController.uiScale + 5*GameController.uiScale));
		
		if(this.album.getPhoto_count()<=maxIndex)
			maxIndex = this.album.getPhoto_count();
		
		for (int i = 0; i < maxIndex; i++) {
			
			baseTag = this.album.getAlbumItem(i).getPhoto_node_id();
		
			currSlot = new ImageSlot();
			currSlot.image = null;
			currSlot.slotIndex=baseTag;
		
			items.add(currSlot);
		}
		
		
		float w = top.getContentSize().a  - 4 * GameController.uiScale;
		title = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
				p.a.m.j_2.ccc3(255,255,0), 14, w, 1000.0f, 20);
		
		title.setEmoParse(true);
		title.setText(album.getAlbumTitle());
		title.setMargin(0, 0);
		this.addChild(title);
		
		// This has to follow setText, because the card's height adds the title's measured height
		// to the thumbnail height plus 8*uiScale of padding.
		this.setContentSize(f_2.make(
				top.getContentSize().a, (float) (h_normal*GameController.uiScale 
						+ title.getContentSize().b+ (8*GameController.uiScale))));
		
		title.setPosition(c_2.ccp(2, 3 ));
		top.setPosition(c_2.ccp(0, (this.getContentSize().b*GameController.screenScale )- (top.getContentSize().b*GameController.screenScale)));
		
		// Stretches the middle slice to fill whatever height is left once the two 10*uiScale end
		// strips are taken away; for example, a card of 100 with a middle slice of 80 at uiScale 1
		// gives a scale of 1.0.
		float y = (this.getContentSize().b - 20 * GameController.uiScale) / middle.getContentSize().b;
		middle.setScaleY(y);
		middle.setPosition(c_2.ccp(0, 10));
		
		bottom.setPosition(c_2.ccp(0, 0));
	}
	
	/**
	 * Slots with id -1 or with a thumbnail already set are skipped, so each thumbnail is added
	 * only once however often this runs.
	 */
	@Override
	public void onAppear() {
		ImageSlot currSlot;
		int slotIndex;
		j_2 thumb;
		
		int count = items.size();
		
		for (int i = 0; i < count; i++) {
			
			currSlot = (ImageSlot)items.get(i);
			slotIndex = currSlot.slotIndex;
			thumb = currSlot.image;
	
			if(slotIndex != -1 && thumb == null) {
				thumb = PhotoCache.getInstance().findCPhoto
				(slotIndex, (byte) 8);
				
				if(thumb != null) {
					currSlot.image = thumb;
					thumb.setAnchorPoint(c_2.ccp(0, 0));
					// Thumbnails step by their own scaled size plus a 5-unit gap and start 5 units
					// in: at size 60 and screenScale 1, slot 2 goes to 5 + 2*65 = 135.
					thumb.setPosition(c_2.ccp(5 + (i*(thumb.getContentSize().a*GameController.screenScale + 5)),
					  (this.getContentSize().b*GameController.screenScale - thumb.getContentSize().b*GameController.screenScale-4)));
					this.addChild(thumb);
				}
		
			}
		
		
		}
		
	}

	
	public int getId(){
		
		return this.albumId;
	}


	public short getComment_count() {
		return commentCount;
	}


	public void setComment_count(short comment_count) {
		this.commentCount = comment_count;
	}
}
