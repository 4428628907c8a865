/*
 * Builds a player search form whose controls are laid out top-down. Each label or control is
 * placed relative to the one before it, using its position plus its content size times
 * screenScale. Two buttons read the same fields and apply the same checks: a trimmed name must not
 * be empty, and the minimum level must not exceed the maximum. On a failed check a notify message
 * is shown and nothing is sent. The plain search sends request 28 through GameController, while
 * the GPS search passes the same values to LocationHelper2. The panel closes itself through its
 * parent, so it must be shown inside a PopupBox, as PlayerListPanel does.
 */
package app.game.group;

import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import utils.LocationHelper2;
import widget.ButtonSprite;
import widget.CheckBox;
import widget.OptionSelector;
import widget.PopupBox;
import widget.TextInputSprite;
import codec.Selector;

public class PlayerSearchPanel extends h_2 {

    private OptionSelector raceSelector;
    private OptionSelector minLevelSelector;
    private OptionSelector maxLevelSelector;
    private OptionSelector rankSelector;
    private CheckBox onlineOnlyCheckbox;
    private ButtonSprite searchButton;
    /**
     * Shared instance created lazily by getInstance; clearInstance resets it so the form is
     * rebuilt with fresh controls.
     */
    private static PlayerSearchPanel instance;
    private TextInputSprite nameField;
    private TextInputSprite numberField;

    public PlayerSearchPanel() {
        j_2 backgroundSprite = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("FAgDAg4MOAkcBAoEQxUMDg=="));
        backgroundSprite.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        backgroundSprite.setPosition(c_2.ccp(0.0f, 0.0f));
        // The panel takes the background sprite's size, so every later position is measured inside
        // that area.
        setContentSize(backgroundSprite.getContentSize());
        addChild(backgroundSprite);
        d_2 title6 = d_2.makeLabel(EncodedStrings.decodedText180, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        title6.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        title6.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // The first row sits 60 units below the top edge, which is content height times
        // screenScale.
        title6.setPosition(c_2.ccp(20.0f, getContentSize().b * GameController.screenScale - 60.0f));
        addChild(title6);
        this.nameField = new TextInputSprite(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="));
        this.nameField.setLimit(20);
        this.nameField.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // x is the label's x plus its scaled width plus a 10-unit gap, so a label at x 20 with
        // width 50 and screenScale 2 puts the field at 20 + 100 + 10 = 130. The 3-unit drop lines
        // the field up with the label.
        this.nameField.setPosition(c_2.ccp(title6.getPosition().a + (title6.getContentSize().a * GameController.screenScale) + 10.0f, title6.getPosition().b - 3.0f));
        addChild(this.nameField);
        d_2 title7 = d_2.makeLabel(EncodedStrings.decodedText059, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        title7.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        title7.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        title7.setPosition(c_2.ccp(this.nameField.getPosition().a + (this.nameField.getContentSize().a * GameController.screenScale) + 20.0f, title6.getPosition().b));
        addChild(title7);
        this.raceSelector = new OptionSelector();
        // Value -1 is a blank first choice, followed by values 0 and 1.
        this.raceSelector.addItem(-1, " ");
        this.raceSelector.addItem(0, "Nam");
        this.raceSelector.addItem(1, EncodedStrings.decodedText060);
        this.raceSelector.selectItem(0);
        this.raceSelector.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.raceSelector.setPosition(c_2.ccp(title7.getPosition().a + (title7.getContentSize().a * GameController.screenScale) + 10.0f, title7.getPosition().b - 3.0f));
        addChild(this.raceSelector);
        d_2 title;
        d_2 title2;
        int i;
        d_2 title3;
        int i2;
        d_2 title4 = d_2.makeLabel(EncodedStrings.decodedText181, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        title4.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        title4.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Each new row starts back at x 20, 35 units below the row above it.
        title4.setPosition(c_2.ccp(20.0f, title7.getPosition().b - 35.0f));
        addChild(title4);
        this.minLevelSelector = new OptionSelector();
        this.minLevelSelector.addItem(-1, " ");
        // After the blank -1 entry, levels 0 to 99 are added with each value equal to its text, so
        // getCurrentValue returns a number from -1 to 99.
        for (i = 0; i < 100; i++) {
            OptionSelector optionSelector = this.minLevelSelector;
            optionSelector.addItem(i, "" + i);
        }
        this.minLevelSelector.selectItem(0);
        this.minLevelSelector.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.minLevelSelector.setPosition(c_2.ccp(title4.getPosition().a + (title4.getContentSize().a * GameController.screenScale) + 10.0f, title4.getPosition().b - 3.0f));
        addChild(this.minLevelSelector);
        title = d_2.makeLabel(EncodedStrings.decodedText182, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        title.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        title.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        title.setPosition(c_2.ccp(this.minLevelSelector.getPosition().a + (this.minLevelSelector.getContentSize().a * GameController.screenScale) + 10.0f, title4.getPosition().b));
        addChild(title);
        this.maxLevelSelector = new OptionSelector();
        this.maxLevelSelector.addItem(-1, " ");
        for (i2 = 0; i2 < 100; i2++) {
            OptionSelector optionSelector2 = this.maxLevelSelector;
            optionSelector2.addItem(i2, "" + i2);
        }
        this.maxLevelSelector.selectItem(0);
        this.maxLevelSelector.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.maxLevelSelector.setPosition(c_2.ccp(title.getPosition().a + (title.getContentSize().a * GameController.screenScale) + 10.0f, title.getPosition().b - 3.0f));
        addChild(this.maxLevelSelector);
        title2 = d_2.makeLabel(EncodedStrings.decodedText183, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        title2.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        title2.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        title2.setPosition(c_2.ccp(20.0f, title4.getPosition().b - 35.0f));
        addChild(title2);
        this.numberField = new TextInputSprite(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="));
        this.numberField.setLimit(20);
        this.numberField.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.numberField.setPosition(c_2.ccp(title2.getPosition().a + (title2.getContentSize().a * GameController.screenScale) + 10.0f, title2.getPosition().b - 3.0f));
        addChild(this.numberField);
        // When bit 64 of the user flags is set, the number label and field are hidden. The field
        // is still read by both search handlers, and with no input it falls back to -1.
        if ((GameController.userData.flags & 64) > 0) {
            title2.setVisible(false);
            this.numberField.setVisible(false);
        }
        title3 = d_2.makeLabel(EncodedStrings.decodedText184, StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        title3.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        title3.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        title3.setPosition(c_2.ccp(20.0f, title2.getPosition().b - 35.0f));
        addChild(title3);
        this.rankSelector = new OptionSelector();
        // Rank offers values 0 to 9 only, with no blank -1 entry, so a rank is always sent.
        for (i2 = 0; i2 < 10; i2++) {
            OptionSelector optionSelector3 = this.rankSelector;
            optionSelector3.addItem(i2, "" + i2);
        }
        this.rankSelector.selectItem(0);
        this.rankSelector.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.rankSelector.setPosition(c_2.ccp(title3.getPosition().a + (title3.getContentSize().a * GameController.screenScale) + 10.0f, title3.getPosition().b - 3.0f));
        addChild(this.rankSelector);
        // The online-only box starts unchecked.
        this.onlineOnlyCheckbox = new CheckBox(EncodedStrings.decodedText185, p.a.m.j_2.ccc3(0, 0, 0), false);
        this.onlineOnlyCheckbox.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.onlineOnlyCheckbox.setPosition(c_2.ccp(20.0f, title3.getPosition().b - 35.0f));
        addChild(this.onlineOnlyCheckbox);
        this.searchButton = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        this.searchButton.setTitle(EncodedStrings.decodedText187);
        this.searchButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Both buttons sit 45 units below the checkbox, with the search button at x 20 and the GPS
        // button at a fixed x of 220.
        this.searchButton.setPosition(c_2.ccp(20.0f, this.onlineOnlyCheckbox.getPosition().b - 45.0f));
        // Matches the @Selector on onSearchButtonClicked; the string on the GPS button likewise
        // matches onSearchGPSButtonClicked.
        this.searchButton.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8+AAMbBAcsEBMVAgshBQ4MBQAD"));
        addChild(this.searchButton);
        ButtonSprite sngpsButton = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BRVDFQwO"), 1);
        sngpsButton.setTitle(EncodedStrings.decodedText188);
        sngpsButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        sngpsButton.setPosition(c_2.ccp(220.0f, this.onlineOnlyCheckbox.getPosition().b - 45.0f));
        sngpsButton.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8+AAMbBAcpNTQjGBEWBgksAgwECggB"));
        addChild(sngpsButton);
    }

    public static void clearInstance() {
        instance = null;
    }

    public static PlayerSearchPanel getInstance() {
        if (instance == null) {
            instance = new PlayerSearchPanel();
        }
        return instance;
    }

    /**
     * Casts the parent to PopupBox and hides it; a panel added anywhere else would fail this cast.
     */
    public void closePanel() {
        ((PopupBox) getParent()).hidePopup();
    }

    @Selector("CA8+AAMbBAcsEBMVAgshBQ4MBQAD")
    public void onSearchButtonClicked(Object object) {
        // The popup closes before the checks run, so after a failed check the form is already
        // hidden when the message appears.
        closePanel();
        String playerName = this.nameField.getText().trim();
        // The name is trimmed first, so a name of only spaces is rejected like an empty one.
        if (playerName.length() <= 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText190, null);
            return;
        }
        int minLevel = this.minLevelSelector.getCurrentValue();
        int maxLevel = this.maxLevelSelector.getCurrentValue();
        // Two blank selections (-1 and -1) pass, as does -1 with 20; a minimum of 30 with a
        // maximum of 20 is rejected.
        if (minLevel > maxLevel) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText189, null);
            return;
        }
        int sex = this.raceSelector.getCurrentValue();
        Integer clanId = -1;
        try {
            // Integer.valueOf does not trim, so empty text, letters or " 12" throw and leave -1,
            // while "12" gives 12.
            clanId = Integer.valueOf(this.numberField.getText().toString());
        } catch (Exception e) {
            // non-numeric input keeps -1
        }
        // Arguments go in a fixed order: name, sex value, min level, max level, number, rank and
        // online flag. The receiver of request 28 depends on that order.
        GameController.c_request(null, 28, true, new Object[]{playerName, Integer.valueOf(sex), Integer.valueOf(minLevel), Integer.valueOf(maxLevel), clanId, Integer.valueOf(this.rankSelector.getCurrentValue()), Boolean.valueOf(this.onlineOnlyCheckbox.isChecked())});
    }

    /**
     * Repeats the checks of onSearchButtonClicked line for line, so a change to one handler's
     * validation must be copied to the other.
     */
    @Selector("CA8+AAMbBAcpNTQjGBEWBgksAgwECggB")
    public void onSearchGPSButtonClicked(Object object) {
        closePanel();
        String playerName = this.nameField.getText().trim();
        if (playerName.length() <= 0) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText190, null);
            return;
        }
        int minLevel = this.minLevelSelector.getCurrentValue();
        int maxLevel = this.maxLevelSelector.getCurrentValue();
        if (minLevel > maxLevel) {
            GameController.showCNotifyMessage(-1, EncodedStrings.decodedText189, null);
            return;
        }
        int sex = this.raceSelector.getCurrentValue();
        Integer clanId = -1;
        try {
            clanId = Integer.valueOf(this.numberField.getText().toString());
        } catch (Exception e) {
            // non-numeric input keeps -1
        }
        // Passes the same values, in the same order as the plain search, to LocationHelper2
        // instead of sending them through GameController.
        LocationHelper2.getInstance().requestSearchGPSPlayer(playerName, sex, minLevel, maxLevel, clanId, this.rankSelector.getCurrentValue(), this.onlineOnlyCheckbox.isChecked());
    }
}
