/*
 * Builds and runs the per-player context menu for group screens. createPlayerOptionMenu fills an
 * OptionMenu with numbered items and names onOptionMenuPlayer as its click handler through an
 * encoded selector string. c_updatePlayerOptionMenu then hides, shows or relabels items for one
 * ChatBubble and activates the menu, and the handler turns the chosen id into a
 * GameController.c_request call or a local dialog. The item ids shared by these methods must stay
 * in step, and the player's level and flags and the local user's flag bit 0x40 decide which
 * actions appear and run.
 */
package app.game.group;

import big.packet.model.ItemRecord;
import app.blog.PlayerListPage;
import app.blog.UserProfileScreen;
import codec.StringDecoder;
import app.board.BoardScreen;
import widget.OptionMenu;
import widget.PopupBox;
import codec.Selector;

public class GroupPlayerMenu {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static GroupPlayerMenu instance = null;

    public static GroupPlayerMenu getInstance() {
        if (instance == null) {
            instance = new GroupPlayerMenu();
        }
        return instance;
    }

    // ==================== Player context menu ====================

    public void c_playerMenuExecute(final BaseGroupScreen screen, final int menuId, final ChatBubble player) {
        // Runs an action by menu id for the given player without going through an OptionMenu. Ids
        // 1, 2, 9 and 12 follow the same branches as onOptionMenuPlayer, with two differences: the
        // level-2 VIP prompt opens on GameController.currentScreen rather than the passed screen,
        // and id 6 always sends request 30.
        switch (menuId) {
            case 1:
                if (player.level == 1 || player.level == 4) {
                    c_invitePlayer(screen, player);
                } else if (player.level == 2) {
                    if (BoardScreen.isGameSupported(player.gameType)) {
                        if (player.vip) {
                            GameController.currentScreen.showMessageInput(0, EncodedStrings.decodedText337 + ":", 4);
                        } else {
                            // The level-2 branch stores -1 in this shared static before request
                            // 12, while the level-3 branch stores the player id before request 41,
                            // so the two branches leave different values behind.
                            BoardScreen.viewingGameId = -1;
                            GameController.c_request(screen, 12, false,
                                    new Object[]{Integer.valueOf(player.playerId), "", Byte.valueOf(player.gameType)});
                        }
                    } else {
                        GameController.showCNotifyMessage(-1, EncodedStrings.decodedText701, null);
                    }
                } else if (player.level == 3) {
                    if (BoardScreen.isGameSupported(player.gameType)) {
                        BoardScreen.viewingGameId = player.playerId;
                        GameController.c_request(screen, 41, false,
                                new Object[]{Integer.valueOf(player.playerId), Byte.valueOf(player.gameType)});
                    } else {
                        GameController.showCNotifyMessage(-1, EncodedStrings.decodedText701, null);
                    }
                }
                break;
            case 2: // Private message
                GameController.showChatTextEdit(screen, player.playerId, player.nickname, null);
                break;
            case 6:
                GameController.c_request(screen, 30, true,
                        new Object[]{Integer.valueOf(player.playerId)});
                break;
            case 9:
                // This action only runs when bit 0x40 of the local user's flags is clear;
                // otherwise the id is accepted and nothing happens.
                if ((GameController.userData.flags & 0x40) == 0) {
                    screen.showMessageInput(2, EncodedStrings.decodedText160, 5);
                }
                break;
            case 12:
                GameController.c_request(screen, 147, true,
                        new Object[]{Integer.valueOf(player.playerId)});
                break;
        }
    }

    public OptionMenu createPlayerOptionMenu() {
        // The ids passed to addItem are the values the handler switches on. Item 6 gets a
        // different label and arguments when the current screen is a PlayerListPage, which matches
        // the handler sending request 31 there and request 30 elsewhere.
        OptionMenu menu = new OptionMenu(EncodedStrings.decodedText027);
        menu.addItem(1, EncodedStrings.decodedText143, StringDecoder.getInstance().decode("Fw5DFQwO"), 0, 8);
        menu.addItem(2, EncodedStrings.decodedText021, StringDecoder.getInstance().decode("Fw5DFQwO"), 1, 8);
        menu.addItem(3, EncodedStrings.decodedText314, StringDecoder.getInstance().decode("Fw5DFQwO"), 3, 8);
        if (GameController.currentScreen instanceof PlayerListPage) {
            menu.addItem(6, EncodedStrings.decodedText040,
                    StringDecoder.getInstance().decode("DgwMAgc2BQMBAlVVQxUMDg=="), 1, 10);
        } else {
            menu.addItem(6, EncodedStrings.decodedText148, StringDecoder.getInstance().decode("Fw5DFQwO"), 4, 8);
        }
        menu.addItem(7, EncodedStrings.decodedText149, StringDecoder.getInstance().decode("Fw5DFQwO"), 5, 8);
        menu.addItem(9, EncodedStrings.decodedText152, StringDecoder.getInstance().decode("Fw5DFQwO"), 7, 8);
        menu.addItem(12, EncodedStrings.decodedText694, StringDecoder.getInstance().decode("CAxDFQwO"));
        // The encoded name given here must equal the @Selector value on onOptionMenuPlayer,
        // because the menu finds its handler by that name, so both strings have to change
        // together.
        menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUPQkDEAId"));
        return menu;
    }

    @Selector("CA8iFRYACAEjAAkUPQkDEAId")
    public void onOptionMenuPlayer(final Object menuObj) {
        OptionMenu menu = (OptionMenu) menuObj;
        // The menu's user data has to hold the tapped player's ChatBubble, because every case
        // except 9 reads its fields.
        ChatBubble player = (ChatBubble) menu.getUserData();
        // Actions run against the screen that is current when the click arrives, not the screen
        // the menu was built on.
        BaseGroupScreen screen = GameController.currentScreen;
        switch (menu.selectedId) {
            case 1:
                // The player's level picks the action. Levels 1 and 4 open the invite popup. Level
                // 2 shows input box 0 of type 4 for a VIP player, and otherwise sends request 12
                // with the id, an empty string and the game type. Level 3 sends request 41. Any
                // other level does nothing. For example, a level-3 player with a supported game
                // type sets viewingGameId to its playerId and then sends request 41.
                if (player.level == 1 || player.level == 4) {
                    c_invitePlayer(screen, player);
                } else if (player.level == 2) {
                    if (BoardScreen.isGameSupported(player.gameType)) {
                        if (player.vip) {
                            screen.showMessageInput(0, EncodedStrings.decodedText337 + ":", 4);
                        } else {
                            BoardScreen.viewingGameId = -1;
                            GameController.c_request(screen, 12, false,
                                    new Object[]{Integer.valueOf(player.playerId), "", Byte.valueOf(player.gameType)});
                        }
                    } else {
                        GameController.showCNotifyMessage(-1, EncodedStrings.decodedText701, null);
                    }
                } else if (player.level == 3) {
                    if (BoardScreen.isGameSupported(player.gameType)) {
                        BoardScreen.viewingGameId = player.playerId;
                        GameController.c_request(screen, 41, false,
                                new Object[]{Integer.valueOf(player.playerId), Byte.valueOf(player.gameType)});
                    } else {
                        GameController.showCNotifyMessage(-1, EncodedStrings.decodedText701, null);
                    }
                }
                break;
            case 2: // Private message
                GameController.showChatTextEdit(screen, player.playerId, player.nickname, null);
                break;
            case 3:
                // The profile screen gets the current screen as its parent before request 69 is
                // sent for this player.
                UserProfileScreen.getInstance().setParentB1(screen);
                GameController.c_request(screen, 69, true,
                        new Object[]{Integer.valueOf(player.playerId)});
                break;
            case 4:
                // Request 117 carries the player id, -1 and the byte 6.
                GameController.c_request(screen, 117, true,
                        new Object[]{Integer.valueOf(player.playerId), Integer.valueOf(-1), Byte.valueOf((byte) 6)});
                break;
            case 5:
                // The feed screen's parent and sortMode 1 are set before request 61 is sent, so
                // they are already in place when its reply is handled. The request's arguments are
                // the player id, 0, byte 1 and -1.
                GroupFeedScreen.getInstance().setParentB1(screen);
                GroupFeedScreen.getInstance().sortMode = 1;
                GameController.c_request(screen, 61, true,
                        new Object[]{Integer.valueOf(player.playerId), Integer.valueOf(0), Byte.valueOf((byte) 1), Integer.valueOf(-1)});
                break;
            case 6:
                if (screen instanceof PlayerListPage) {
                    GameController.c_request(screen, 31, true,
                            new Object[]{Integer.valueOf(player.playerId)});
                } else {
                    GameController.c_request(screen, 30, true,
                            new Object[]{Integer.valueOf(player.playerId)});
                }
                break;
            case 7:
                // Request 72 sends the local user's id followed by the player's id twice.
                GameController.c_request(screen, 72, true,
                        new Object[]{Integer.valueOf(GameController.userData.userId),
                                     Integer.valueOf(player.playerId),
                                     Integer.valueOf(player.playerId)});
                break;
            case 9:
                if ((GameController.userData.flags & 0x40) == 0) {
                    screen.showMessageInput(2, EncodedStrings.decodedText160, 5);
                }
                break;
            case 12:
                GameController.c_request(screen, 147, true,
                        new Object[]{Integer.valueOf(player.playerId)});
                break;
        }
    }

    /**
     * Shows or hides items for one player. For the local user's own bubble it hides 1, 2, 6, 9 and
     * 12. For other players, level 0 hides 1, 2 and 12. Any other level up to 4, including
     * negative levels, shows 1 and 2, hides 12 and relabels item 1. Level 5 hides 1 and shows 2
     * and 12, and levels above 5 leave 1, 2 and 12 as they were. Items 3 and 7 are never touched.
     * For example, a level-2 player with flags 2 and local flags 0 ends with 1 shown under the
     * decodedText144 label, 2 and 9 shown, and 6 and 12 hidden.
     */
    public static void c_updatePlayerOptionMenu(final BaseGroupScreen screen, final OptionMenu menu, final ChatBubble player) {
        if (GameController.userData.userId == player.playerId) {
            menu.setVisibled(1, false);
            menu.setVisibled(2, false);
            menu.setVisibled(6, false);
            menu.setVisibled(9, false);
            menu.setVisibled(12, false);
        } else {
            if (player.level == 0) {
                menu.setVisibled(1, false);
                menu.setVisibled(2, false);
                menu.setVisibled(12, false);
            } else if (player.level <= 4) {
                menu.setVisibled(12, false);
                menu.setVisibled(1, true);
                menu.setVisibled(2, true);
                if (player.level == 1 || player.level == 4) {
                    menu.setItemText(1, EncodedStrings.decodedText143);
                } else if (player.level == 2) {
                    menu.setItemText(1, EncodedStrings.decodedText144);
                } else {
                    menu.setItemText(1, EncodedStrings.decodedText145);
                }
            } else if (player.level == 5) {
                menu.setVisibled(1, false);
                menu.setVisibled(12, true);
                menu.setVisibled(2, true);
            }
            // Item 6 is shown only while bit 2 of the player's flags is clear.
            menu.setVisibled(6, (player.flags & 2) == 0);
            // Item 9 is only ever switched on in this branch; hiding it is left to the own-bubble
            // branch and the bit-64 check below.
            if ((GameController.userData.flags & 64) == 0) {
                menu.setVisibled(9, true);
            }
        }
        // Runs after both branches, so bit 64 in the local user's flags hides items 1 and 9
        // whatever the level rules decided.
        if ((GameController.userData.flags & 64) > 0) {
            menu.setVisibled(1, false);
            menu.setVisibled(9, false);
        }
        menu.onActivate();
    }

    /**
     * Shows an incoming invite notice only when the local user's bit 64 is clear and the game type
     * is supported; otherwise the invite is dropped without a message. The text joins the sender
     * name, the game title and the amount, formatted with '.' and suffixed with "$". The notice's
     * data holds the player id and game type for the handler of notice type 4.
     */
    public static void getInvite(final BaseGroupScreen screen, final int playerId,
                                 final String playerName, final int amount, final int gameType) {
        String gameTitle = BoardScreen.getGameTitle(gameType);
        if ((GameController.userData.flags & 64) == 0 && BoardScreen.isGameSupported(gameType)) {
            GameController.showCNotifyMessage(4,
                    EncodedStrings.decodedText249 + " " + playerName + ". "
                            + gameTitle + ". " + EncodedStrings.decodedText325 + " "
                            + CryptoUtils.getDisplayAmount(amount, '.') + "$",
                    screen).setData(new Object[]{Integer.valueOf(playerId), Integer.valueOf(gameType)});
        }
    }

    public static void c_invitePlayer(final BaseGroupScreen screen, final ChatBubble player) {
        // Routes through invitePlayer2 using the bubble's playerId.
        invitePlayer2(screen, player.playerId);
    }

    public static void c_invitePlayer2(final BaseGroupScreen screen, final int playerId) {
        // Sets the opponent id on the shared CreateBoardPanel before calling setTable, then wraps
        // the panel in a new PopupBox and shows it on the root layer.
        CreateBoardPanel panel = CreateBoardPanel.getInstance();
        panel.setOpponentId(playerId);
        panel.setTable();
        PopupBox popup = new PopupBox();
        popup.setPanel(panel);
        popup.setTitle(EncodedStrings.decodedText338);
        popup.showPopup(GameController.rootLayer);
    }

    public static void c_badAccountInform(final BaseGroupScreen screen, final ChatBubble player, final String reason) {
        // Request 100 carries the player id and the reason text exactly as given.
        GameController.c_request(screen, 100, true,
                new Object[]{Integer.valueOf(player.playerId), reason});
    }

    public static void c_transferMoney(final BaseGroupScreen screen, final ChatBubble player, final String amountStr) {
        // Money can only be sent when bit 2 of the local user's flags is set; otherwise notice
        // type 28 is shown.
        if ((GameController.userData.flags & 2) > 0) {
            int amount = 0;
            // If the text does not parse, amount stays 0, and the check below treats that like any
            // non-positive value. For example, "150" sends request 58 with the player id and 150,
            // while "abc" or "-5" shows the decodedText161 notice.
            try {
                amount = Integer.parseInt(amountStr);
            } catch (Exception e) {
            }
            if (amount <= 0) {
                GameController.showCNotifyMessage(-1, EncodedStrings.decodedText161, screen);
            } else {
                GameController.c_request(screen, 58, true,
                        new Object[]{Integer.valueOf(player.playerId), Integer.valueOf(amount)});
            }
        } else {
            GameController.showCNotifyMessage(28, EncodedStrings.decodedText049, screen);
        }
    }

    public static void invitePlayer2(final BaseGroupScreen screen, final int playerId) {
        // Reached from c_invitePlayer. It sets the opponent id on the shared panel before calling
        // setTable, then shows the panel in a new popup on the root layer.
        CreateBoardPanel panel = CreateBoardPanel.getInstance();
        panel.setOpponentId(playerId);
        panel.setTable();
        PopupBox popup = new PopupBox();
        popup.setPanel(panel);
        popup.setTitle(EncodedStrings.decodedText338);
        popup.showPopup(GameController.rootLayer);
    }

    public static void setMessageBoxInput(final BaseGroupScreen screen) {
    }

    /**
     * Lists at most the first eight records. Each item uses the record id as its item id, and its
     * label is the name followed by the count formatted with '.' and "$" in parentheses. Clicks go
     * to the RoomSelectScreen instance under its own encoded selector, and an empty array opens a
     * menu with no items.
     */
    public void showFreePlayersToInvite(final BaseGroupScreen screen, final ItemRecord[] players) {
        OptionMenu menu = new OptionMenu(EncodedStrings.decodedText027);
        menu.setOptionMenuWidth(250.0f);
        for (int i = 0; i < players.length && i < 8; i++) {
            ItemRecord item = players[i];
            menu.addItem(item.id,
                    item.name + " (" + CryptoUtils.getDisplayAmount(item.count, '.') + "$)",
                    StringDecoder.getInstance().decode("CAxDFQwO"));
        }
        menu.onActivate();
        menu.setClickTarget(RoomSelectScreen.getInstance(), StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUJAsUABMK"));
        menu.openOptionMenu(GameController.rootLayer);
    }
}
