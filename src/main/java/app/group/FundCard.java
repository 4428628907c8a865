/*
 * Builds a list row for a fund entry. It holds the same stretched three-slice frame, a wrapped
 * body text, a description header, a TV count and duration line, an owner line, lines for the
 * fund, reserve and total amounts, and a percent badge drawn from a sheet of frames. The
 * constructor formats each text, sets the row height from the body height and places labels
 * downward from the header. Later calls refresh parts in place: setFund rewrites the reserve line,
 * setInfo rebuilds the fund, TV and total texts from the public fields, and setPercent redraws the
 * badge from gridSize. onAppear loads the photo once, and the selection callbacks tint the frame.
 */
package app.group;

import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;
import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ListItem2;
import widget.RichTextLabel;

public class FundCard extends ListItem2 {
	
	public int id;
	public int level;
	private String ownerName;
	private String description;
	public RichTextLabel bodyText;
	private int photoId;
	public short gridSize;
	private j_2 photo;
	private j_2 topFrame;
	private j_2 middleFrame;
	private j_2 bottomFrame;
	public byte tier;
	public int tvCount;
	public int tvDuration;
	public int fundAmount;
	public int totalAmount;
	private String tagline;
	
	private d_2 priceLabel;
	private d_2 reserveLabel;
	private d_2 tvLabel;
	private d_2 totalLabel;
	private h_2 percentBar;
	private d_2 percentLabel;
	
	/**
	 * This form only clears the photo and builds no children. setFund, setInfo, setPercent and the
	 * selection callbacks use the frame and labels, which only the full constructor creates.
	 */
	public FundCard() {
		setDefault();
	}
	
	public int getId() {
		return id;
	}
		
	/**
	 * Amounts are formatted with '.' as the separator and then joined to their prefixes. Inside
	 * this constructor, ownerName means the bare parameter, not the prefixed field, so the owner
	 * name label further down shows it without the prefix, which has a label of its own.
	 */
	public FundCard(int id, String description, String body, int level, int photoId, int tvCount, int extraValue, byte type, String tagline, String ownerName, byte tier, int tvDuration, int fundAmount, int reserveAmount, short gridSize, short percent, int totalAmount) {
		setDefault();
		this.id = id;
		this.description = CryptoUtils.adaptEmotionText(description);
		this.level = level;
		this.photoId = photoId;
		this.tvCount = tvCount;
		this.tagline = tagline;
		this.ownerName = EncodedStrings.ownerPrefix + ownerName;
		// A grid size of 0 becomes 1 so setPercent's arithmetic has at least one cell. With 0,
		// Java gives (-1)%3 = -1, so max_col would be 0 and no cells would be drawn.
		this.gridSize = (short) (gridSize == 0 ? 1 : gridSize);
		String percentText = "+" + percent + "%";
		this.tier = tier;
		this.tvDuration = tvDuration;
		this.fundAmount = fundAmount;
		this.totalAmount = totalAmount;
		String fundText = EncodedStrings.fundPrefix + CryptoUtils.getDisplayAmount(fundAmount, '.') + "xu";
		String reserveText = EncodedStrings.reservePrefix + CryptoUtils.getDisplayAmount(reserveAmount, '.') + "xu";
		String tvText = "(" + tvCount + "TV," + tvDuration + EncodedStrings.tvDurationSuffix + ")";
		String totalText = EncodedStrings.totalPrefix + CryptoUtils.getDisplayAmount(totalAmount, '.') + EncodedStrings.totalSuffix;
		// These are the same three slices as in the comment row: a 10-scaled top strip, the
		// stretchable middle and a 10-scaled bottom strip.
		topFrame = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		topFrame.setTextureRect(p.a.m.d_2.make(0, 0, topFrame.getContentSize().a, 10*GameController.uiScale));
		topFrame.setAnchorPoint(c_2.ccp(0, 0));
		
		middleFrame = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		middleFrame.setTextureRect(p.a.m.d_2.make(0, 10*GameController.uiScale, middleFrame.getContentSize().a, middleFrame.getContentSize().b - 20*GameController.uiScale));
		middleFrame.setAnchorPoint(c_2.ccp(0, 0));
		
		bottomFrame = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQYyDBYMCjAAABASQxUMDg=="));
		bottomFrame.setTextureRect(p.a.m.d_2.make(0, bottomFrame.getContentSize().b - 10*GameController.uiScale, bottomFrame.getContentSize().a, 10*GameController.uiScale));
		bottomFrame.setAnchorPoint(c_2.ccp(0, 0));
		
		this.addChild(topFrame);
		this.addChild(middleFrame);
		this.addChild(bottomFrame);
		
		this.bodyText = new RichTextLabel(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 
				p.a.m.j_2.ccc3(255, 255, 255), 
				14, 
				topFrame.getContentSize().a - 4*GameController.uiScale, 
				1000.0f, 20);
		bodyText.setEmoParse(true);
		bodyText.setText(body);
		bodyText.setMargin(0, 0);
		this.addChild(bodyText);
		
		// The row height is the body's wrapped height plus the scaled header column plus a fixed
		// 64 scaled for the amount lines; the description's own height is not part of the sum.
		this.setContentSize(f_2.make(topFrame.getContentSize().a, bodyText.getContentSize().b + GroupMenuConfig.cellHeight*GameController.uiScale + 64*GameController.uiScale));
		
		// This label shows the description, not the owner name. Its wrap width is narrower by the
		// photo column plus 10 scaled.
		RichTextLabel ownerNameLabel = new RichTextLabel(
				StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 
				p.a.m.j_2.ccc3(255, 255, 0), 
				14, 
				topFrame.getContentSize().a - GroupMenuConfig.cellHeight*GameController.uiScale - 10*GameController.uiScale, 
				1000.0f, 20);
		ownerNameLabel.setEmoParse(true);
		ownerNameLabel.setText(this.description);
		ownerNameLabel.setMargin(0, 0);
		ownerNameLabel.setAnchorPoint(c_2.ccp(0, 0));
		// The label is placed so its top sits 3 below the row top, with its x set to the unscaled
		// photo column width plus 6.
		ownerNameLabel.setPosition(c_2.ccp(GroupMenuConfig.cellHeight + 6, this.getContentSize().b * GameController.screenScale - ownerNameLabel.getContentSize().b*GameController.screenScale - 3));
		this.addChild(ownerNameLabel);
		
		tvLabel = d_2.makeLabel(tvText, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 13);
		tvLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		tvLabel.setAnchorPoint(c_2.ccp(0, 0));
		// Each following line steps down a fixed 20 from the one above, whatever the font height,
		// so the TV line and then the owner line stack under the description.
		tvLabel.setPosition(c_2.ccp(ownerNameLabel.getPosition().a, ownerNameLabel.getPosition().b - 20));
		this.addChild(tvLabel);
		
		d_2 ownerLabel = d_2.makeLabel(EncodedStrings.ownerPrefix, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 13);
		ownerLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		ownerLabel.setAnchorPoint(c_2.ccp(0, 0));
		ownerLabel.setPosition(c_2.ccp(ownerNameLabel.getPosition().a, tvLabel.getPosition().b - 20));
		this.addChild(ownerLabel);
		
		d_2 ownerNameLabel_2 = d_2.makeLabel(ownerName, StringCodec.StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 13);
		ownerNameLabel_2.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		ownerNameLabel_2.setAnchorPoint(c_2.ccp(0, 0));
		// The name starts 3 past the right end of the prefix label, in scaled units.
		ownerNameLabel_2.setPosition(c_2.ccp(ownerLabel.getPosition().a + ownerLabel.getContentSize().a * GameController.screenScale + 3, ownerLabel.getPosition().b));
		this.addChild(ownerNameLabel_2);
		
		// The bar stays empty and unplaced here, and percentLabel gets no position either;
		// setPercent fills and places both.
		percentBar = h_2.node();
		this.addChild(percentBar);
		
		percentLabel = d_2.makeLabel(percentText, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		percentLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		this.addChild(percentLabel);
		
		// The body sits below the header area (unscaled cellHeight plus 6) at x 1, and the three
		// amount lines then step down 18 each from it.
		bodyText.setPosition(c_2.ccp(1, this.getContentSize().b*GameController.screenScale - GroupMenuConfig.cellHeight - bodyText.getContentSize().b*GameController.screenScale - 6));
		
		priceLabel = d_2.makeLabel(fundText, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		priceLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		priceLabel.setAnchorPoint(c_2.ccp(0, 0));
		priceLabel.setPosition(c_2.ccp(4, bodyText.getPosition().b - 18));
		// Bit 0x40 of the user flags hides the fund and reserve lines but not the total. The
		// labels are still created, so setFund and setInfo can update them.
		if((GameController.userData.flags & 0x40) > 0) {
			priceLabel.setVisible(false);
		} 
		this.addChild(priceLabel);
		
		reserveLabel = d_2.makeLabel(reserveText, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		reserveLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		reserveLabel.setAnchorPoint(c_2.ccp(0, 0));
		reserveLabel.setPosition(c_2.ccp(4, priceLabel.getPosition().b - 18));
		if((GameController.userData.flags & 0x40) > 0) {
			reserveLabel.setVisible(false);
		} 
		this.addChild(reserveLabel);
		
		totalLabel = d_2.makeLabel(totalText, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
		totalLabel.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		totalLabel.setAnchorPoint(c_2.ccp(0, 0));
		totalLabel.setPosition(c_2.ccp(4, reserveLabel.getPosition().b - 18));
		this.addChild(totalLabel);
		
		topFrame.setPosition(c_2.ccp(0, this.getContentSize().b * GameController.screenScale - topFrame.getContentSize().b*GameController.screenScale));
		middleFrame.setScaleY((this.getContentSize().b - 18*GameController.uiScale) / middleFrame.getContentSize().b);
		middleFrame.setPosition(c_2.ccp(0, 10));
		bottomFrame.setPosition(c_2.ccp(0, 0));
	}

	@Override
	public void onAppear() {
		if(photoId != -1 && this.photo == null) {
			this.photo = PhotoCache.getInstance().findCPhoto(photoId, (byte) 1);
			if(photo != null) {
				photo.setAnchorPoint(c_2.ccp(0, 0));
				photo.setPosition(
						c_2.ccp(3, this.getContentSize().b * GameController.screenScale - photo.getContentSize().b*GameController.screenScale - 4));				
				this.addChild(photo);			
			}
		}
	}
	
	@Override
	public void onBeginSelect() {
		super.onBeginSelect();
		topFrame.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		middleFrame.setColor(p.a.m.j_2.ccc3(255, 255, 0));
		bottomFrame.setColor(p.a.m.j_2.ccc3(255, 255, 0));		
	}
	
	@Override
	public void onEndSelect() {
		super.onEndSelect();
		topFrame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleFrame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomFrame.setColor(p.a.m.j_2.ccc3(255, 255, 255));		
	}

	@Override
	public void resetState() {
		super.resetState();
		topFrame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		middleFrame.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		bottomFrame.setColor(p.a.m.j_2.ccc3(255, 255, 255));		
	}
	
	public void setDefault() {
		this.photo = null;
	}
	
	/**
	 * Only the reserve line is rebuilt, from the given amount, with the same prefix, separator and
	 * suffix as in the constructor.
	 */
	public void setFund(int fund) {
		String reserveText = EncodedStrings.reservePrefix + CryptoUtils.getDisplayAmount(fund, '.') + "xu";
		this.reserveLabel.setString(reserveText);
	}

	/**
	 * This reads fundAmount, tvCount, tvDuration and totalAmount again, so callers set those
	 * public fields first. The TV text built here has no parentheses, unlike the one the
	 * constructor builds.
	 */
	public void setInfo() {
		String fundText = EncodedStrings.fundPrefix + CryptoUtils.getDisplayAmount(fundAmount, '.') + "xu";
		this.priceLabel.setString(fundText);
		String tvText = tvCount + "TV," + tvDuration + EncodedStrings.tvDurationSuffix;
		this.tvLabel.setString(tvText);
		this.tvLabel.setString(tvText);
		String totalText = EncodedStrings.totalPrefix + CryptoUtils.getDisplayAmount(totalAmount, '.') + EncodedStrings.totalSuffix;
		this.totalLabel.setString(totalText);
	}

	public void setPercent(short percent) {
		// Old cells are cleared first so that repeated calls do not pile them up.
		this.percentBar.removeAllChildren(true);
		j_2 bar = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
		// the sheet holds three frames side by side
		float w = bar.getContentSize().a/3;
		// gridSize sets both how many cells are drawn and which frame they all use. The column
		// count cycles through 1 to 3, and max_row picks the frame offset. For example, gridSize 5
		// gives max_col (4%3)+1 = 2 cells and max_row 4/3 = 1, so both cells show the frame
		// starting at x w.
		int max_col = (gridSize-1)%3 + 1;
		int max_row = (gridSize-1)/3;
		// The bar is sized to its cells laid side by side, so the placement below can right-align
		// it by its width.
		this.percentBar.setContentSize(f_2.make(max_col*w, bar.getContentSize().b));
		for(int i=0;i<max_col;i++) {
			j_2 cell = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
			cell.setTextureRect(p.a.m.d_2.make(max_row*w, 0, w, bar.getContentSize().b));
			cell.setAnchorPoint(c_2.ccp(0, 0));
			cell.setPosition(c_2.ccp(i*w*GameController.screenScale, 0));
			this.percentBar.addChild(cell);
		}
		percentBar.setAnchorPoint(c_2.ccp(0, 0));
		// The bar sits 45 in from the right edge and 4 below the top. The percent text goes 40 in
		// from the right, 2 below the bar's lower edge.
		this.percentBar.setPosition(c_2.ccp(this.getContentSize().a * GameController.screenScale - this.percentBar.getContentSize().a*GameController.screenScale - 45, this.getContentSize().b * GameController.screenScale - this.percentBar.getContentSize().b*GameController.screenScale - 4));
		String percentText = "+" + percent + "%";
		percentLabel.setString(percentText);
		this.percentLabel.setAnchorPoint(c_2.ccp(0, 0));
		this.percentLabel.setPosition(c_2.ccp(this.getContentSize().a * GameController.screenScale - 40, percentBar.getPosition().b - 2));
	}

}
