/*
 * Shows the players of one group as a lazily created singleton. A context menu drives list
 * requests: code 45 carries the page offset, the filter flag and the group id, code 92 carries the
 * group id and the user's own id, and item 5 opens an inventory popup. Selecting a row opens a
 * per-player option menu, and text typed into a message box is routed by messageBoxType to a money
 * transfer, request 12 or c_badAccountInform, all aimed at the selected row. setPlayerList
 * rebuilds the rows from records. offset and filterEnabled live on the singleton, so they survive
 * leaving and re-entering the screen.
 */
package app.game.group;

import big.packet.model.ItemRecord;
import app.board.BoardScreen;
import java.util.Vector;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ContextMenu;
import widget.ListItem;
import widget.ListView;
import widget.OptionMenu;
import widget.PopupBox;
import codec.Selector;

public class PlayerListScreen extends BaseGroupScreen {
    private static PlayerListScreen instance = null;
    /**
     * Set from GameController.lastSelectedIndex in onEnter; until then it is 0, which is what the
     * constructor's title uses.
     */
    private int groupId;
    private ListView playerList;
    private ContextMenu contextMenu;
    
    /* Toggled by context menu item 4 and sent with every list request */
    public boolean filterEnabled;
    
    /* Page index sent with list requests; reset to 0 when the filter changes */
    public int offset;

    @Override
    public void backToPreviousScreen() {
        GameController.setScreen(RoomSelectScreen.getInstance(), 2);
    }

    public static void clearInstance() {
        instance = null;
    }
    
    @Override
    public void messageBoxInputExecute(String inputText) {
        // Every branch needs a selected row; with none selected the input is dropped.
        ChatBubble selectedPlayer = (ChatBubble)this.playerList.selectedItem;
        if (messageBoxType == 5) {
            if (selectedPlayer != null) {
                GroupPlayerMenu.c_transferMoney(this, selectedPlayer, inputText);
            }
        } else if (messageBoxType == 4) {
            if (selectedPlayer != null) {
                // viewingGameId is reset to -1 before request 12, which sends the player's id, the
                // typed text and the player's game type.
                BoardScreen.viewingGameId = -1;
                GameController.c_request(
                    this, 
                    12, 
                    false, 
                    new Object[]{
                        Integer.valueOf(selectedPlayer.playerId), 
                        inputText, 
                        Byte.valueOf(selectedPlayer.gameType)
                    }
                );
            }
        } else if (messageBoxType == 14) {
            if (selectedPlayer != null) {
                GroupPlayerMenu.c_badAccountInform(this, selectedPlayer, inputText);
            }
        }
    }
    
    public static PlayerListScreen getInstance() {
        if (instance == null) {
            instance = new PlayerListScreen();
        }
        return instance;
    }
    
    public PlayerListScreen() {
        super();
        screenType = 9;
        j_2 bkg;
        bkg = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("BQAODgUbCBoAAUkLHQI="));
        
        // w and h are read before the resize below, so the background is centred on the unscaled
        // size: if w and h are 480 and 320 and uiScale is 2, it sits at 240, 160 while the content
        // size is doubled.
        float w = getWidth();
        float h = getHeight();
        
        setContentSize(f_2.make(getContentSize().a * GameController.uiScale, getContentSize().b * GameController.uiScale));
        bkg.setAnchorPoint(c_2.ccp(0.5F, 0.5F));
        bkg.setPosition(c_2.ccp(w / 2.0F, h / 2.0F));
        addChild(bkg);
        
        /* Player list view */
        playerList = new ListView(this, 7.0F, 3.0F, 3.0F, 7.0F);
        // Same string as the @Selector on onPlayerItemSelected.
        playerList.setItemSelectedTarget(this, StringCodec.StringDecoder.getInstance().decode("CA89CQMQAh0nEQIMPgAODAQbCwE="));
        playerList.setAnchorPoint(c_2.ccp(0.0F, 0.0F));
        playerList.setPosition(c_2.ccp(0.0F, 0.0F));
        addChild(playerList);
        
        contextMenu = new ContextMenu();
        contextMenu.addItem(1, Strings.textRefresh);
        contextMenu.addItem(2, Strings.textNextPage);
        contextMenu.addItem(3, Strings.textSearchPlayer);
        contextMenu.addItem(4, Strings.textFilterOff);
        contextMenu.addItem(5, Strings.textInventory);
        addChild(contextMenu, 95);
        // Same string as the @Selector on onContextMenuClick, whose switch handles items 1 to 5.
        contextMenu.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        contextMenu.onActivate();
        
        offset = 0;
        filterEnabled = false;
        
        // groupId is still 0 here, so this title is provisional until onEnter rebuilds it.
        setTitleU(Strings.textPlayerList + " " + BoardScreen.getGameTitleAgg(groupId));
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object sender) {
        switch (((ContextMenu)sender).selectedId) {
            case 1:
                // Refresh repeats the current page without touching offset.
                GameController.c_request(
                    this, 
                    45, 
                    true, 
                    new Object[]{
                        Integer.valueOf(offset), 
                        Boolean.valueOf(filterEnabled), 
                        Integer.valueOf(groupId)
                    }
                );
                break;
            
            case 2:
                // offset rises before the request, so the first press from 0 asks for page 1;
                // nothing here caps it, and only the filter toggle resets it.
                offset++;
                GameController.c_request(
                    this, 
                    45, 
                    true, 
                    new Object[]{
                        Integer.valueOf(offset), 
                        Boolean.valueOf(filterEnabled), 
                        Integer.valueOf(groupId)
                    }
                );
                break;

            case 3:
                // Search sends the group id and the user's own id, not the paging state.
                GameController.c_request(
                    this, 
                    92, 
                    true, 
                    new Object[]{
                        Integer.valueOf(groupId), 
                        Integer.valueOf(GameController.userData.userId)
                    }
                );
                break;
            case 4:
                // The menu text follows the new flag value, so it always shows the current state.
                filterEnabled = !filterEnabled;
                if (filterEnabled) {
                    contextMenu.setItemText(4, Strings.textFilterOn);
                } else {
                    contextMenu.setItemText(4, Strings.textFilterOff);
                }
                
                /* Reset offset to reload players */
                offset = 0;
                GameController.c_request(
                    this, 
                    45, 
                    true, 
                    new Object[]{
                        Integer.valueOf(offset), 
                        Boolean.valueOf(filterEnabled), 
                        Integer.valueOf(groupId)
                    }
                );
                break;
            case 5:
                /* Show the inventory panel in a popup */
                PlayerSearchPanel parentPanel = PlayerSearchPanel.getInstance();
                // A new popup is built on each press, but the panel inside it is the shared
                // PlayerSearchPanel instance.
                PopupBox popup = new PopupBox();
                popup.setPanel(parentPanel);
                popup.setTitle(Strings.textInventoryTitle);
                popup.showPopup(GameController.rootLayer);
                break;
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        
        this.playerList.onActivate();
        
        // Restores the filter item text from the retained flag, since the menu object persists
        // with the singleton.
        if (this.filterEnabled) {
            this.contextMenu.setItemText(4, Strings.textFilterOn);
        } else {
            this.contextMenu.setItemText(4, Strings.textFilterOff);
        }
        
        // offset is not reset on entry, so paging resumes where it left off even if the selected
        // group changed.
        this.groupId = GameController.lastSelectedIndex;
        setTitleU(Strings.textPlayerList + " " + BoardScreen.getGameTitleAgg(groupId));
    }

    @Override
    public void onMenuButtonClicked(Object sender) {
        contextMenu.onToggleMenu(sender);
    }
    
    /**
     * Handle player selection - show player options popup menu
     */
    @Selector("CA89CQMQAh0nEQIMPgAODAQbCwE=")
    public void onPlayerItemSelected(Object sender) {
        for (ListItem item : (Vector<ListItem>) playerList.getListItem()) {
            if (!item.selected) {
                item.cancelMove();
            }
        }
        
        ChatBubble selectedPlayer = (ChatBubble)this.playerList.selectedItem;
        if (selectedPlayer != null) {
            GroupPlayerMenu menu = GroupPlayerMenu.getInstance();
            OptionMenu optionMenu = menu.createPlayerOptionMenu();
            // The player is attached to the menu before c_updatePlayerOptionMenu runs, and the
            // menu opens on the root layer only after that update.
            optionMenu.setUserData(selectedPlayer);
            
            GroupPlayerMenu.c_updatePlayerOptionMenu(
                this, 
                optionMenu, 
                selectedPlayer
            );
            optionMenu.openOptionMenu(GameController.rootLayer);
        }
    }

    /**
     * Populate player list from protocol record data
     * @param playerRecords Array of ItemRecord from protocol
     * @param clearExisting Passed on to every created list item
     */
    public void setPlayerList(ItemRecord[] playerRecords, boolean clearExisting) {
        // playerRecords must be non-null, since its length is read first; an empty array still
        // replaces the list with an empty one and reactivates it.
        Vector newItems = new Vector(playerRecords.length);
        for (int i = 0; i < playerRecords.length; i++) {
            ItemRecord record = playerRecords[i];
            ChatBubble player = new ChatBubble(
                record.id, record.name, record.typeCode, 
                record.flagB, record.flagA, record.count, 
                record.value, record.text, record.flagC, 
                record.flagD, clearExisting
            );
            newItems.add(player);
        }
        // setList replaces the rows, then onActivate is called, as onEnter also does.
        playerList.setList(newItems, this);
        playerList.onActivate();
    }
}
