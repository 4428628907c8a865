/*
 * Popup content that lets the user pick one of four permission levels for a target and sends any
 * change when onPopupPanelClosed runs. One shared instance is built on demand. setPermission loads
 * the target, current level and type and lays out the label and picker. Closing runs saveSettings,
 * which updates local screen state by type and then sends request 101. setPermission should come
 * first, since saveSettings relies on the fields it sets.
 */
package app.blog;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupFeedScreen;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import util.StringDecoder;
import widget.OptionPicker;
import widget.RichTextLabel;
import codec.Selector;

public class PermissionPanel extends h_2 {

    /**
     * Created lazily by getInstance; clearInstance drops it so the next call builds a fresh panel.
     */
    private static PermissionPanel instance = null;
    private int targetId;
    /**
     * Level last loaded or saved; saveSettings compares the picker against it so unchanged values
     * are skipped.
     */
    private byte permission;
    private RichTextLabel descriptionLabel;
    private OptionPicker permissionPicker;
    /**
     * Selects the local update in saveSettings: 1 album item, 2 wall posting, 3 wall viewing, 4
     * private messages; any other value updates nothing locally but still sends the request.
     */
    private byte permissionType;

    public static PermissionPanel getInstance() {
        if (instance == null) {
            instance = new PermissionPanel();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public PermissionPanel() {
        j_2 background = j_2.sprite(StringDecoder.getInstance().decode("FAgDAg4MOAkcBAoEQxUMDg=="));
        background.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        background.setPosition(c_2.ccp(0.0f, 0.0f));
        // Panel size follows the background sprite, and the label's position is measured from its
        // height.
        setContentSize(f_2.make(background.getContentSize().a, background.getContentSize().b));
        addChild(background);
        this.descriptionLabel = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), p.a.m.j_2.ccc3(0, 0, 0), 15, getContentSize().a, GameController.uiScale * 200, 20);
        this.descriptionLabel.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        // Puts the label's top 10 units below the panel top, with both heights scaled by
        // screenScale.
        this.descriptionLabel.setPosition(c_2.ccp(10.0f, getContentSize().b * GameController.screenScale - 10.0f - this.descriptionLabel.getContentSize().b * GameController.screenScale));
        addChild(this.descriptionLabel);
        this.permissionPicker = new OptionPicker();
        this.permissionPicker.add(1, EncodedStrings.textPermissionLevel1);
        this.permissionPicker.add(2, EncodedStrings.textPermissionLevel2);
        this.permissionPicker.add(3, EncodedStrings.textPermissionLevel3);
        this.permissionPicker.add(4, EncodedStrings.textPermissionLevel4);
        this.permissionPicker.onActivate();
        // Level 4 is only a starting value until setPermission sets the real one.
        this.permissionPicker.setValue(4);
        this.permissionPicker.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.permissionPicker.setPosition(c_2.ccp(10.0f, 0.0f));
        addChild(this.permissionPicker);
    }

    @Selector("CA89ChIcFz8PCwINLgkNGgIL")
    public void onPopupPanelClosed(Object obj) {
        saveSettings();
    }

    public void setPermission(int targetId, byte permission, String title, String description, byte permissionType) {
        this.descriptionLabel.setEmoParse(true);
        this.descriptionLabel.setText(description);
        // Placed after setText so the 20-unit top offset uses the label height for the new text.
        this.descriptionLabel.setPosition(c_2.ccp(12.0f, getContentSize().b * GameController.screenScale - 20.0f - this.descriptionLabel.getContentSize().b * GameController.screenScale));
        this.targetId = targetId;
        this.permission = permission;
        this.permissionType = permissionType;
        // Picker sits 3 units right of the label and 5 units below its bottom, with its own height
        // scaled.
        this.permissionPicker.setPosition(c_2.ccp(this.descriptionLabel.getPosition().a + 3.0f, this.descriptionLabel.getPosition().b - this.permissionPicker.getContentSize().b * GameController.screenScale - 5.0f));
        this.permissionPicker.setValue(permission);
    }

    public void saveSettings() {
        // Equal values end the method here, so closing without a change sends no request.
        if (this.permission != ((byte) this.permissionPicker.getValue())) {
            this.permission = (byte) this.permissionPicker.getValue();
            switch (this.permissionType) {
                case 1: {
                    // Type 1 needs a selected album item; with none, only the request below is
                    // sent.
                    AlbumItem selectedItem = BlogAlbumPage.getInstance().getSelectedItem();
                    if (selectedItem != null) {
                        selectedItem.setPermission(this.permission);
                    }
                    break;
                }
                case 2:
                    GroupFeedScreen.getInstance().setPermission_post_wall(this.permission);
                    break;
                case 3:
                    GroupFeedScreen.getInstance().setPermission_view_wall(this.permission);
                    break;
                case 4:
                    MessageListScreen2.getInstance().setPermission_send_pm(this.permission);
                    break;
                default:
                    break;
            }
            // Sent for every changed value, after the local update, with target id, new level and
            // type in that order.
            GameController.c_request(null, 101, true, new Object[]{Integer.valueOf(this.targetId), Byte.valueOf(this.permission), Byte.valueOf(this.permissionType)});
        }
    }
}
