/*
 * Shows a paged list of players: setPlayerList turns each ItemRecord into a ChatBubble and puts
 * them in a ListView. Picking an entry opens a player option menu, and a context menu either sends
 * request 27 with the current page offset or opens a search popup. Text typed into a message box
 * is sent to a transfer, request 12 or a report call, depending on messageBoxType. The list's
 * selectedItem is the state shared by the selection and input handlers, and contactOffset is
 * shared by the menu and setContactOffset.
 */
package app.blog;

import app.game.group.BaseGroupScreen;
import app.game.group.ChatBubble;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupPlayerMenu;
import app.game.group.PlayerSearchPanel;
import big.packet.model.ItemRecord;
import app.board.BoardScreen;
import codec.StringDecoder;
import p.a.h.j_2;
import p.a.m.c_2;
import widget.ContextMenu;
import widget.ListItem2;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;

import java.util.Enumeration;
import java.util.Vector;
import codec.Selector;

public class PlayerListPage extends BaseGroupScreen {

    //Member
    private ListView playerList;
    private ContextMenu menu;
    /**
     * Page offset sent as the only argument of request 27; starts at 0, is raised by the next-page
     * item or replaced by setContactOffset, and has no upper bound here.
     */
    private int contactOffset;

    private static PlayerListPage instance;

    /**
     * Creates the screen lazily and is not synchronized; after clearInstance the next call builds
     * a fresh screen, and the public constructor can make instances this method never returns.
     */
    public static PlayerListPage getInstance() {
        if (instance == null){
            instance = new PlayerListPage();
        }
        return instance;
    }

    public PlayerListPage() {
        screenType = 9;
        j_2 tmpSprite = j_2.sprite(StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        float tmpFloat = this.getWidth();
        float tmpFloat2 = this.getHeight();
        tmpSprite.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
        tmpSprite.setPosition(c_2.ccp(tmpFloat / 2, tmpFloat2 / 2));
        this.addChild(tmpSprite);
        // Scales the content size on both axes by GameController.uiScale.
        this.setContentSize(this.getContentSize().a * GameController.uiScale, this.getContentSize().b * GameController.uiScale);
        this.playerList = new ListView(this, 7, 3, 3, 7);
        // This encoded selector string must match the @Selector on onPlayerItemSelected for the
        // callback to be found.
        this.playerList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA89CQMQAh0nEQIMPgAODAQbCwE="));
        this.playerList.setAnchorPoint(c_2.ccp(0, 0));
        this.playerList.setPosition(c_2.ccp(0, 0));
        this.addChild(this.playerList);
        this.menu = new ContextMenu();
        this.menu.addItem(1, EncodedStrings.decodedText702);
        this.menu.addItem(2, EncodedStrings.decodedText155);
        this.menu.addItem(5, EncodedStrings.decodedText159);
        this.addChild(this.menu, 95);
        // Must match the @Selector string on onContextMenuClick.
        this.menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        this.menu.onActivate();
        this.contactOffset = 0;
        this.setTitleU(EncodedStrings.decodedText038);
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.playerList.onActivate();
    }

    /**
     * Every bubble gets the same isContact flag; an empty array gives an empty list, and a null
     * array throws NullPointerException on records.length.
     */
    public void setPlayerList(ItemRecord[] records, boolean isContact) {
        Vector tmpVector = new Vector();
        for (int i = 0; i < records.length; i++) {
            ItemRecord recordItem = records[i];
            tmpVector.add(new ChatBubble(recordItem.id, recordItem.name,
                    recordItem.typeCode, recordItem.flagB,
                    recordItem.flagA, recordItem.count,
                    recordItem.value, recordItem.text,
                    recordItem.flagC, recordItem.flagD, isContact));
        }
        this.playerList.setList(tmpVector, this);
        this.playerList.onActivate();
    }

    @Selector("CA89CQMQAh0nEQIMPgAODAQbCwE=")
    public void onPlayerItemSelected(Object sender) {
        Vector listItem = this.playerList.getListItem();
        Enumeration enumObj = listItem.elements();
        // Entries not marked selected get cancelMove, which resets every entry except the chosen
        // one; any element that is not a ListItem2 throws ClassCastException.
        while (enumObj.hasMoreElements()) {
            ListItem2 nextElement = (ListItem2) enumObj.nextElement();
            if (!nextElement.selected) {
                nextElement.cancelMove();
            }
        }
        ChatBubble item = (ChatBubble) this.playerList.selectedItem;
        // A null selection means nothing was picked, so no menu opens.
        if (item != null) {
            OptionMenu tmpOptionMenu = GroupPlayerMenu.getInstance().createPlayerOptionMenu();
            // The chosen bubble rides along as user data, so the menu's later handlers can tell
            // which player it is for.
            tmpOptionMenu.setUserData(item);
            GroupPlayerMenu.c_updatePlayerOptionMenu(this, tmpOptionMenu, item);
            tmpOptionMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    @Override
    public void messageBoxInputExecute(String output) {
        // The selection is read when the input arrives, so it must still hold the player the box
        // was opened for; with no selection the input is dropped.
        ChatBubble tChatBubble = (ChatBubble) this.playerList.selectedItem;
        if (this.messageBoxType == 5) {
            if (tChatBubble != null) {
                GroupPlayerMenu.c_transferMoney(this, tChatBubble, output);
            }
        } else if (this.messageBoxType == 4) {
            if (tChatBubble != null) {
                // Resets the viewed game to -1 before request 12 carries playerId, the typed text
                // and gameType.
                BoardScreen.viewingGameId = -1;
                GameController.c_request(this, 12, false, new Object[]{Integer.valueOf(tChatBubble.playerId), output, Byte.valueOf(tChatBubble.gameType)});
            }
        } else if (this.messageBoxType == 14 && tChatBubble != null) {
            GroupPlayerMenu.c_badAccountInform(this, tChatBubble, output);
        }
    }

    @Override
    public void onMenuButtonClicked(Object sender) {
        this.menu.onToggleMenu(sender);
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object sender) {
        ContextMenu tMenu = (ContextMenu) sender;
        switch (tMenu.selectedId) {
            case 1: //REFRESH

                // Re-sends the current offset unchanged.
                GameController.c_request(this, 27, true, new Object[]{this.contactOffset});
                break;
            case 2: //GOTO NEXT PAGE

                // Offset goes up before the request, so from 0 the request sends 1; nothing here
                // lowers it.
                this.contactOffset += 1;
                GameController.c_request(this, 27, true, new Object[]{this.contactOffset});
                break;
            case 5: //SEARCH PLAYER

                PlayerSearchPanel tmpPlayerSearchPanel = PlayerSearchPanel.getInstance();
                // A new PopupBox is made on each click but wraps the single shared search panel.
                PopupBox popupBox = new PopupBox();
                popupBox.setPanel(tmpPlayerSearchPanel);
                popupBox.setTitle(EncodedStrings.decodedText186);
                popupBox.showPopup(GameController.rootLayer);
                break;
        }
    }

    public void setContactOffset(int offset) {
        // The next refresh uses this value directly, and next page adds 1 to it, so setting 3 and
        // then choosing next page sends 4.
        this.contactOffset = offset;
    }
}
