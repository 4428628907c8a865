/*
 * Shows one shop item as a list row: an icon, its name, level and price labels with divider lines,
 * a description, an owned stamp when the item's bit is set in the user's item flags, and for some
 * item ids a badge cut from a 6x2 sheet. Selecting the row tints the icon; releasing it restores
 * the colour and, if the item is not owned, raises a buy prompt that carries the item id.
 */
package app.game.group;

import codec.StringDecoder;
import widget.ListItem;
import widget.RichTextLabel;

public class ItemCell extends ListItem {
    private int itemId;
    public String name;
    public String description;
    public String levelText;
    public String priceText;
    /**
     * Bit position in GameController.userData.itemFlags that marks this item as owned, e.g. 3
     * tests mask 8.
     */
    public byte bitIndex;

    private p.a.h.j_2 rankBadge;
    private p.a.h.j_2 icon;

    public ItemCell(int id, String name, String desc, int level, int price, byte bitIdx) {
        itemId = id;
        this.name = name;
        description = desc;
        // Level and price are shown with a fixed suffix, e.g. level 5 gives "5$" and price 100
        // gives "100G".
        levelText = level + "$";
        priceText = price + "G";
        bitIndex = bitIdx;

        icon = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("AAAAAD0AEwoDOgUGQxUMDg=="));
        icon.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        icon.setPosition(p.a.m.c_2.ccp(3, 0));
        this.addChild(icon);

        // The row takes the icon's size, so every label below is positioned from the icon's
        // height.
        setContentSize(p.a.m.f_2.make(icon.getContentSize().a, icon.getContentSize().b));

        p.a.h.d_2 label = p.a.h.d_2.makeLabel(name, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15f);
        label.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        // Name sits 26 units below the top; level and price follow 30 and 20 units lower, all at x
        // = 80 or 100.
        label.setPosition(p.a.m.c_2.ccp(80, getContentSize().b * GameController.screenScale - 26));
        label.setColor(p.a.m.j_2.ccc3(100, 0, 100));
        addChild(label);

        p.a.h.d_2 levelLabel = p.a.h.d_2.makeLabel(levelText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15f);
        levelLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        levelLabel.setPosition(p.a.m.c_2.ccp(80 + 20, label.getPosition().b - 30));
        levelLabel.setColor(p.a.m.j_2.ccc3(255, 0, 255));
        addChild(levelLabel);

        p.a.h.d_2 priceLabel = p.a.h.d_2.makeLabel(priceText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15f);
        priceLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        priceLabel.setPosition(p.a.m.c_2.ccp(80 + 20, levelLabel.getPosition().b - 20));
        priceLabel.setColor(p.a.m.j_2.ccc3(200, 90, 0));
        addChild(priceLabel);

        p.a.h.j_2 vline = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
        // Shows the right half of the divider texture above the level line; the second divider
        // below uses the left half above the price line.
        vline.setTextureRect(p.a.m.d_2.make(vline.getContentSize().a / 2, 0, vline.getContentSize().a / 2, vline
          .getContentSize().b));
        vline.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        vline.setPosition(p.a.m.c_2.ccp(80, levelLabel.getPosition().b + 3));
        addChild(vline);

        vline = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HxQyAg0FA0EeCwA="));
        vline.setTextureRect(p.a.m.d_2.make(0, 0, vline.getContentSize().a / 2, vline.getContentSize().b));
        vline.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        vline.setPosition(p.a.m.c_2.ccp(80, priceLabel.getPosition().b + 3));
        addChild(vline);

        RichTextLabel lb =
          new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(0, 0, 250), 15,
            getContentSize().a - GameController.uiScale * 6, 80, 20);
        lb.setEmoParse(true);
        lb.setText(desc);
        lb.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        lb.setPosition(p.a.m.c_2.ccp(5, getContentSize().b * GameController.screenScale - 80 - lb.getContentSize().b
          * GameController.screenScale));
        addChild(lb);

        // An owned item gets a stamp at the bottom-right corner with a green label tilted -36
        // degrees.
        if ((GameController.userData.itemFlags & (1 << bitIdx)) > 0) {
            p.a.h.j_2 spr = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQ4YAgodSR8AAg=="));
            spr.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
            spr.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale
              - spr.getContentSize().a * GameController.screenScale + 3, 0));

            label = p.a.h.d_2.makeLabel(Strings.ownedItemLabel, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 15f);
            label.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
            label.setPosition(p.a.m.c_2.ccp(32, -5));
            label.setColor(p.a.m.j_2.ccc3(0, 200, 30));
            label.setRotation(-36);
            spr.addChild(label);
            addChild(spr);
        }

        // Only the listed ids get a badge; any other id leaves col at -1, so no badge is drawn.
        int row = -1;
        int col = -1;
        switch (itemId) {
            case 76:
                col = 0;
                row = 0;
                break;
            case 78:
                col = 1;
                row = 0;
                break;
            case 80:
                col = 2;
                row = 0;
                break;
            case 81:
                col = 3;
                row = 0;
                break;
            case 82:
                col = 4;
                row = 0;
                break;
            case 83:
                col = 0;
                row = 1;
                break;
            case 84:
                col = 1;
                row = 1;
                break;
            case 85:
                col = 2;
                row = 1;
                break;
            case 86:
                col = 3;
                row = 1;
                break;
            case 87:
                col = 4;
                row = 1;
                break;
            case 88:
                col = 5;
                row = 1;
                break;
        }

        // Badge cut from a 6x2 sprite sheet
        if (col >= 0) {
            rankBadge = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("AAAAAD0AEwoDOgEIFUsSBwA="));
            float g1 = rankBadge.getContentSize().a / 6;
            float g2 = rankBadge.getContentSize().b / 2;
            // Picks one cell of the sheet, e.g. id 85 gives col 2, row 1; with a 300x100 sheet
            // each cell is 50x50, so the rect is (100, 50, 50, 50).
            rankBadge.setTextureRect(p.a.m.d_2.make(col * g1, row * g2, g1, g2));
            rankBadge.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
            rankBadge.setPosition(p.a.m.c_2.ccp(42, getContentSize().b * GameController.screenScale - 43));
            addChild(rankBadge);
        }
    }

    public int getId() {
        return itemId;
    }

    @Override
    public void onBeginSelect() {
        super.onBeginSelect();
        icon.setColor(p.a.m.j_2.ccc3(190, 255, 190));
    }

    @Override
    public void onEndSelect() {
        super.onEndSelect();
        icon.setColor(p.a.m.j_2.ccc3(255, 255, 255));

        // Only unowned items prompt; the notice type 29 carries the item id as data for the
        // purchase.
        if ((GameController.userData.itemFlags & (1 << bitIndex)) == 0) {
            GameController.showCNotifyMessage(29, Strings.buyItemPrompt, null).setData(
              new Object[] {itemId});
        }
    }

    @Override
    public void resetState() {
        // Restores only the icon tint and does not call the superclass.
        icon.setColor(p.a.m.j_2.ccc3(255, 255, 255));
    }
}
