/*
 * Shows a scrollable list of player entries and a context menu whose one entry opens the player
 * search form in a popup. A single shared instance comes from getInstance, and clearInstance drops
 * it so the next call builds a fresh one. setPlayerList fills the list with ChatBubble entries
 * built from ItemRecord data. Selecting a row opens an option menu for that entry. Text later
 * typed into a message box is sent along with the same selected entry, and messageBoxType decides
 * which call it goes to.
 */
package app.game.group;

import app.board.BoardScreen;
import big.packet.model.ItemRecord;
import java.util.Vector;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ContextMenu;
import widget.ListItem2;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;
import codec.Selector;

public class PlayerListPanel extends BaseGroupScreen {

    private ListView playerList;
    private ContextMenu contextMenu;
    /**
     * Lazily created by getInstance and reset to null by clearInstance.
     */
    private static PlayerListPanel instance;

    public PlayerListPanel() {
        this.screenType = 17;
        j_2 backgroundSprite = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float centerX = getWidth();
        float centerY = getHeight();
        backgroundSprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        backgroundSprite.setPosition(c_2.ccp(centerX / 2.0f, centerY / 2.0f));
        addChild(backgroundSprite);
        // Scales the current content size by uiScale on both axes, after the background sprite has
        // been added.
        setContentSize(f_2.make(getContentSize().a * GameController.uiScale, getContentSize().b * GameController.uiScale));
        this.playerList = new ListView(this, 7.0f, 3.0f, 3.0f, 7.0f);
        // The selector string is identical to the @Selector value on onPlayerItemSelected, which
        // is how a row tap reaches that method; change both together.
        this.playerList.setItemSelectedTarget(this, StringCodec.StringDecoder.getInstance().decode("CA89CQMQAh0nEQIMPgAODAQbCwE="));
        this.playerList.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
        this.playerList.setPosition(c_2.ccp(0.0f, 0.0f));
        addChild(this.playerList);
        this.contextMenu = new ContextMenu();
        this.contextMenu.addItem(1, EncodedStrings.decodedText186);
        addChild(this.contextMenu, 95);
        // The string matches the @Selector on onContextMenuClick, so menu clicks are dispatched
        // there.
        this.contextMenu.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        this.contextMenu.onActivate();
    }

    public static void clearInstance() {
        instance = null;
    }

    public static PlayerListPanel getInstance() {
        if (instance == null) {
            instance = new PlayerListPanel();
        }
        return instance;
    }

    @Override
    public void messageBoxInputExecute(String text) {
        // The selection is read when the text is submitted, not when the box was opened; if no row
        // is selected, every branch does nothing.
        ChatBubble selectedPlayer = (ChatBubble) this.playerList.selectedItem;
        if (this.messageBoxType == 5) {
            if (selectedPlayer != null) {
                GroupPlayerMenu.c_transferMoney(this, selectedPlayer, text);
            }
        } else if (this.messageBoxType == 4) {
            if (selectedPlayer != null) {
                // viewingGameId is cleared to -1 before request 12 is sent with the player id, the
                // typed text and the entry's game type.
                BoardScreen.viewingGameId = -1;
                GameController.c_request(this, 12, false, new Object[]{Integer.valueOf(selectedPlayer.playerId), text, Byte.valueOf(selectedPlayer.gameType)});
            }
        } else if (this.messageBoxType == 14 && selectedPlayer != null) {
            GroupPlayerMenu.c_badAccountInform(this, selectedPlayer, text);
        }
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object object) {
        // Only id 1, the single item added in the constructor, has an action; any other id is
        // ignored.
        switch (((ContextMenu) object).selectedId) {
            case 1: {
                PlayerSearchPanel playerSearchPanel = PlayerSearchPanel.getInstance();
                PopupBox popupLayer = new PopupBox();
                popupLayer.setPanel(playerSearchPanel);
                popupLayer.setTitle(EncodedStrings.decodedText186);
                popupLayer.showPopup(GameController.rootLayer);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.playerList.onActivate();
    }

    @Override
    public void onMenuButtonClicked(Object object) {
        this.contextMenu.onToggleMenu(object);
    }

    @Selector("CA89CQMQAh0nEQIMPgAODAQbCwE=")
    public void onPlayerItemSelected(Object object) {
        // Rows other than the selected one get cancelMove, so only the tapped row keeps its moved
        // state.
        for (ListItem2 listItem : (Vector<ListItem2>) this.playerList.getListItem()) {
            if (!listItem.selected) {
                listItem.cancelMove();
            }
        }
        ChatBubble selectedPlayer = (ChatBubble) this.playerList.selectedItem;
        if (selectedPlayer != null) {
            // A new option menu is created for each selection, and the entry is stored as its user
            // data so later handlers can tell which player it refers to.
            OptionMenu popupMenu = GroupPlayerMenu.getInstance().createPlayerOptionMenu();
            popupMenu.setUserData(selectedPlayer);
            GroupPlayerMenu.c_updatePlayerOptionMenu(this, popupMenu, selectedPlayer);
            popupMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    /**
     * Builds one ChatBubble per record, in array order, passing z to every entry; an empty array
     * yields an empty list, and the list is reactivated after replacement.
     */
    public void setPlayerList(ItemRecord[] itemRecords, boolean z) {
        Vector v = new Vector<>();
        for (int i = 0; i < itemRecords.length; i++) {
            ItemRecord itemRecord = itemRecords[i];
            v.add(new ChatBubble(itemRecord.id, itemRecord.name, itemRecord.typeCode, itemRecord.flagB, itemRecord.flagA, itemRecord.count, itemRecord.value, itemRecord.text, itemRecord.flagC, itemRecord.flagD, z));
        }
        this.playerList.setList(v, this);
        this.playerList.onActivate();
    }
}
