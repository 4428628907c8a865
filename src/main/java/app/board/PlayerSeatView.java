/*
 * Builds and keeps up the on-screen seat for one player at a board: the avatar background, rank
 * icons, nickname and balance labels, owner and ready markers, a countdown line and a win-order
 * marker. The constructor only stores player data. renderPlayer must then build the children in a
 * fixed order, attach the view to a parent node and register it with CountdownTimer; onExit
 * removes that registration. The photo is loaded lazily during visit. Touching the avatar and the
 * onClick methods send requests through GameController.connection, and the card, bet and message
 * hooks return empty or default values here.
 */
package app.board;

import android.view.MotionEvent;

import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import app.blog.PhotoCache;
import app.chess.PlayerView;
import codec.StringCodec;
import chess.PlayerSlot;
import utils.MenuFactory;

/**
 * Receives onTimerTick, onTimeOut and onTimerVisible from CountdownTimer once renderPlayer has
 * registered it.
 */
public class PlayerSeatView extends p.a.f.b_2 implements TimerListener {
    public static int MODE_DOUBLE = 2;
    public static int MODE_SINGLE = 1;
    protected p.a.h.j_2 avatarBg;
    protected int[] layerOrders = new int[]{0, 1, 2, 3};
    private p.a.h.d_2 balanceLabel;
    /**
     * Set only by the constructor; updateBalanceLabel copies it into the label, so changing
     * balance alone does not change what is drawn.
     */
    public String balanceText;
    public int balance;
    public boolean avatarClicked = false;
    public byte[] data;
    public boolean isActive;
    public p.a.h.j_2 overlaySprite = null;
    public int photoId;
    public p.a.h.j_2 photo;
    public PlayerMenu playerMenu;
    protected p.a.h.j_2 ownerIcon;
    protected p.a.h.j_2 readyIcon;
    protected p.a.h.j_2 winOrderIcon;
    protected p.a.h.j_2 winOrderGlow;
    /**
     * Drives how many rank icons renderGeneral draws and which cell of their sheet it uses.
     */
    public byte rank;
    protected p.a.h.d_2 statusLabel;
    public int index;
    public int value;
    public int stateCounter;
    protected p.a.a.d_2 timeLine;
    /**
     * Divisor in onTimerTick, so it must be positive before ticks arrive for the time line to show
     * a meaningful percentage.
     */
    public int timeLimit;
    /**
     * Compared with the timerId of each tick to decide whether this seat's time line is the one
     * that runs.
     */
    public byte timerIndex;
    public MessageBoard messageBox;
    public boolean menuShown;
    public String nickname;
    public int userId;
    /**
     * Raw placing from the game; -1 keeps the win-order icon hidden, and updateWinOrder maps other
     * values to a row of the icon's sheet.
     */
    public byte winOrderState;
    /**
     * Depth layers inside avatarBg: index 0 holds the photo, 1 the icons and labels, 2 the time
     * line.
     */
    protected int[] zOrders = new int[]{0, 1, 2, 3};

    public PlayerSeatView() {
    }

    /**
     * A nickname with a dash keeps only the part after the first dash ("12-Bob" gives "Bob",
     * "a-b-c" gives "b"); without a dash the whole string is kept.
     */
    public PlayerSeatView(int uid, String nick, byte seatPos, byte rank, int balance, int photoId, byte timerIndex, boolean active) {
        this.userId = uid;
        String[] strs = nick.split("-");
        if (strs.length > 1) {
            this.nickname = strs[1];
        } else {
            this.nickname = nick;
        }
        this.index = seatPos;
        this.rank = rank;
        this.balance = balance;
        // The amount is formatted with '.' as the separator and a "$" suffix; later balance
        // changes need balanceText reset and updateBalanceLabel called.
        this.balanceText = CryptoUtils.getDisplayAmount(balance, '.') + "$";
        this.photoId = photoId;
        this.timerIndex = timerIndex;
        this.isActive = active;
        this.winOrderState = (byte) -1;
        this.menuShown = false;
        this.stateCounter = 0;
        setIsTouchEnabled(true);
    }

    public void AvatarClickHandle() {
        this.avatarClicked = true;
    }

    /**
     * Adds every child at the same zOrder; an empty argument list adds nothing.
     */
    protected void addChilds(p.a.h.h_2 parentNode, int zOrder, p.a.h.h_2... childs) {
        for (p.a.h.h_2 child : childs) {
            parentNode.addChild(child, zOrder);
        }
    }

    public void addMessage(MessageNode msg) {
    }

    /**
     * The row stored in the icon's user data by updateWinOrder or updateWinOrderIcon picks the
     * effect; with no user data the row counts as -1 and takes the second path.
     */
    public void animateWinOrder() {
        int winOrder = -1;
        if (this.winOrderIcon.getUserData() != null) {
            winOrder = ((Integer) this.winOrderIcon.getUserData()).intValue();
        }
        // Rows 0 and 4 restart the icon 25 below the avatar position and pass it a 1.0 step toward
        // 15 above, then a 5.0 step; the glow also gets its own sequence of a 6.0 step and a final
        // action.
        if (winOrder == 0 || winOrder == 4) {
            this.winOrderIcon.setVisible(true);
            this.winOrderIcon.stopAllActions();
            this.winOrderIcon.setPosition(p.a.m.c_2.ccp(getAvatarPos().a, getAvatarPos().b - 25.0f));
            this.winOrderIcon.runAction(p.a.a.d.l_2.actions(p.a.a.d.h_2.action(1.0f, p.a.m.c_2.ccp(getAvatarPos().a, getAvatarPos().b + 15.0f)), p.a.a.d.c_2.action_3(5.0f), p.a.a.c.d_2.action_2()));
            this.winOrderGlow.stopAllActions();
            this.winOrderGlow.setVisible(true);
            this.winOrderGlow.runAction(p.a.a.d.l_2.actions(p.a.a.d.i_2.action(6.0f, 480.0f), p.a.a.c.d_2.action_2()));
            return;
        }
        // Every other row starts at scale 0.3 and runs two 0.2 steps, named for 1.5 and 1.0, then
        // a 5.6 step and a final action.
        this.winOrderIcon.setVisible(true);
        this.winOrderIcon.setScale(0.3f);
        p.a.a.d.k_2 scale1 = p.a.a.d.k_2.action(0.2f, 1.5f);
        p.a.a.d.k_2 scale2 = p.a.a.d.k_2.action(0.2f, 1.0f);
        this.winOrderIcon.stopAllActions();
        this.winOrderIcon.runAction(p.a.a.d.l_2.actions(scale1, scale2, p.a.a.d.c_2.action_3(5.6f), p.a.a.c.d_2.action_2()));
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Screen coordinates are converted before the hit test so they match avatarBg's bounding
        // box; the touch is reported as handled whether or not it hits.
        p.a.m.c_2 point = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        if (p.a.m.d_2.containsPoint(this.avatarBg.getBoundingBox(), point)) {
            onClickViewInfo();
        }
        return true;
    }

    /**
     * The menu goes first because renderPlayerMenu attached it to the parent node, not to this
     * view, so removing this view would leave it behind; any exception is swallowed, so a seat
     * that was never rendered can still be cleared.
     */
    public void clearupPlayerView() {
        try {
            removePlayerMenu();
            cleanup();
            removeFromParentAndCleanup(true);
        } catch (Exception e) {
        }
    }

    /**
     * Bit flags read by renderGeneral: bit 1 anchors the balance label left, bit 2 puts the rank
     * icons left of the avatar and anchors the balance right. With 9, bit 1 is set and bit 2 is
     * clear.
     */
    public int getAlign() {
        return 9;
    }

    public p.a.h.j_2 getAvatarBg() {
        return this.avatarBg;
    }

    /**
     * Both win-order placements are measured from this point, which is the origin here.
     */
    public p.a.m.c_2 getAvatarPos() {
        return p.a.m.c_2.zero();
    }

    public p.a.m.f_2 getAvatarSize() {
        return this.avatarBg.getContentSize();
    }

    public int getBet() {
        return 0;
    }

    public void getCardFromDealer(Card card) {
    }

    public Vector getCardList() {
        return null;
    }

    public Vector getCardValues() {
        return null;
    }

    public void getForceCardFromDealer(Card card) {
    }

    public int getHintAlign() {
        return -1;
    }

    protected p.a.m.c_2 getMesageBoxPos() {
        return p.a.m.c_2.ccp(0.0f, 0.0f);
    }

    public int getPlayerMenuAlign() {
        return -1;
    }

    public p.a.m.c_2 getPlayerPostion() {
        return this.avatarBg.getPosition();
    }

    public boolean isMyself() {
        return this.userId == GameController.userData.userId;
    }

    public boolean isWinOrderIconShow() {
        return this.winOrderIcon.getVisible();
    }

    public void onClickAddContact() {
        GameController.connection.sendAddToContactList(this.userId);
    }

    public void onClickChat() {
        // The request is sent only when bit 16 of the current user's flags is set.
        if ((GameController.userData.flags & 16) > 0) {
            GameController.connection.sendOnOffChatOnBoardReq(0, this.userId);
        }
    }

    public void onClickKickUser() {
        // Nothing happens without a current board screen, and the host cannot be kicked; a notice
        // is shown instead.
        BoardScreen boardScreen = BoardScreen.getCurrentBoardScreen();
        if (boardScreen != null) {
            if (boardScreen.getHostId() == this.userId) {
                GameController.showCNotifyMessage(-1, EncodedStrings.hostKickNotAllowed, null);
                return;
            }
            GameController.connection.sendKickPlayer(this.userId);
        }
    }

    public void onClickMakeFriend() {
        GameController.connection.sendMakeFriendRequestReq(GameController.userData.userId, this.userId);
    }

    public void onClickViewInfo() {
        GameController.connection.sendGetGamePlayerInfo(this.userId, (byte) GameController.lastSelectedIndex);
    }

    @Override
    public void onExit() {
        // Unregistering before the parent's exit stops ticks from reaching a view that is leaving
        // the scene.
        CountdownTimer.removeListener(this);
        super.onExit();
    }

    @Override
    public void onTimeOut(int timerId) {
        // Timeouts are handled regardless of timerId; the board's timeout step runs only when the
        // current player index is 0 and no game is being watched (viewingGameId of -1).
        if (this.timeLine != null) {
            this.timeLine.setVisible(false);
            BoardScreen currentBoardScreen = BoardScreen.getCurrentBoardScreen();
            if (currentBoardScreen.getCurrentPlayerIndex() == 0 && BoardScreen.viewingGameId == -1) {
                currentBoardScreen.doWhenTimeOut();
            }
        }
    }

    @Override
    public void onTimerTick(int timerId, float percent) {
        if (this.timeLine != null) {
            if (this.timerIndex == timerId) {
                this.timeLine.setVisible(true);
                // percent is scaled against timeLimit; for example percent 15 with timeLimit 30
                // gives 50. Seats whose timerIndex does not match hide their line.
                this.timeLine.setPercentage((percent * 100.0f) / ((float) this.timeLimit));
                return;
            }
            this.timeLine.setVisible(false);
        }
    }

    @Override
    public void onTimerVisible(boolean visible) {
        if (this.timeLine != null) {
            this.timeLine.setVisible(visible);
        }
    }

    protected void removePlayerMenu() {
        if (this.playerMenu != null) {
            this.playerMenu.removeFromParentAndCleanup(true);
        }
    }

    public void render() {
    }

    protected void renderGeneral() {
        // PlayerView and PlayerSlot instances get a different background asset from other seats,
        // matching the different photo sizing in visit.
        if ((this instanceof PlayerView) || (this instanceof PlayerSlot)) {
            this.avatarBg = p.a.h.j_2.sprite(StringCodec.getInstance().decode("BAIFABEaOA4YBBMAH0sSBwA="));
        } else {
            this.avatarBg = p.a.h.j_2.sprite(StringCodec.getInstance().decode("BhcMEQMbOA0JSxcPCg=="));
        }
        this.avatarBg.setAnchorPoint(0.5f, 0.5f);
        MenuFactory.setPos(this.avatarBg, p.a.m.c_2.ccp(0.0f, 0.0f));
        addChild(this.avatarBg);
        this.winOrderGlow = p.a.h.j_2.sprite(StringCodec.getInstance().decode("EAgDOg4AAAcaSxcPCg=="));
        this.winOrderGlow.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        // The glow is centred on avatarBg, using its content size multiplied by screenScale.
        this.winOrderGlow.setPosition(p.a.m.c_2.ccp((this.avatarBg.getContentSize().a * GameController.screenScale) / 2.0f, (this.avatarBg.getContentSize().b * GameController.screenScale) / 2.0f));
        this.winOrderGlow.setVisible(false);
        this.avatarBg.addChild(this.winOrderGlow, 2);
        this.ownerIcon = p.a.h.j_2.sprite(StringCodec.getInstance().decode("DgICCz0dBg0CADgOGgsHG0kfAAI="));
        // The owner icon sits 12 below and the ready icon 12 above avatarBg's mid-height, both 12
        // in from its right edge.
        this.ownerIcon.setPosition((getAvatarSize().a * GameController.screenScale) - 12.0f, ((getAvatarSize().b * GameController.screenScale) / 2.0f) - 12.0f);
        this.ownerIcon.setVisible(false);
        this.readyIcon = p.a.h.j_2.sprite(StringCodec.getInstance().decode("DgICCz0dDgwFABVPHQsF"));
        this.readyIcon.setPosition((getAvatarSize().a * GameController.screenScale) - 12.0f, ((getAvatarSize().b * GameController.screenScale) / 2.0f) + 12.0f);
        this.readyIcon.setVisible(false);
        // the rank shows as 1 to 3 icons, all cut from cell (rank - 1) / 3 of the sheet
        p.a.h.j_2 frameTmp = p.a.h.j_2.sprite(StringCodec.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
        float width = frameTmp.getContentSize().a / 3.0f;
        // Example: rank 5 gives counter 2 and row 1, so two icons cut at x = width. Rank 0 gives
        // counter 0 in Java, because -1 % 3 is -1, so no icons are drawn.
        int counter = ((this.rank - 1) % 3) + 1;
        int row = (this.rank - 1) / 3;
        p.a.h.h_2 parentNode = p.a.h.h_2.node();
        // Content size overlaps each further icon by 9 units, matching the step used for the icon
        // positions below.
        parentNode.setContentSize(p.a.m.f_2.make((((float) (counter - 1)) * (width - 9.0f)) + width, frameTmp.getContentSize().b));
        for (int i = 0; i < counter; i++) {
            p.a.h.j_2 frame = p.a.h.j_2.sprite(StringCodec.getInstance().decode("FQADDj0aEw4cFkkRAwI="));
            frame.setTextureRect(p.a.m.d_2.make(width * ((float) row), 0.0f, width, frameTmp.getContentSize().b));
            frame.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            frame.setPosition(p.a.m.c_2.ccp(((float) i) * ((GameController.screenScale * width) - 9.0f), 0.0f));
            parentNode.addChild(frame);
        }
        // Bit 2 of the alignment flags puts the rank icons right-anchored just left of the avatar;
        // otherwise they start 3 units right of it, 17 below its top.
        int align = getAlign();
        if ((align & 2) == 2) {
            parentNode.setAnchorPoint(p.a.m.c_2.ccp(1.0f, 0.0f));
            parentNode.setPosition(p.a.m.c_2.ccp(-3.0f, (getAvatarSize().b * GameController.screenScale) - 17.0f));
        } else {
            parentNode.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            parentNode.setPosition(p.a.m.c_2.ccp((getAvatarSize().a * GameController.screenScale) + 3.0f, (getAvatarSize().b * GameController.screenScale) - 17.0f));
        }
        // The nickname label is 4 units narrower than the scaled avatar and centred on its bottom
        // edge.
        p.a.h.d_2 label = p.a.h.d_2.makeLabel(this.nickname, (getAvatarSize().a * GameController.screenScale) - 4.0f, 15.0f, p.a.h.f_2.LEFT, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 11.0f);
        label.setColor(p.a.m.j_2.ccc3(255, 255, 0));
        label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.0f));
        label.setPosition(p.a.m.c_2.ccp((getAvatarSize().a * GameController.screenScale) / 2.0f, 1.0f));
        this.balanceLabel = p.a.h.d_2.makeLabel(this.balanceText, StringCodec.getInstance().decode("JhMEBA5EJQACASo1"), 13.0f);
        this.balanceLabel.setColor(p.a.m.j_2.ccc3(0, 255, 255));
        // The balance label sits 15 below avatarBg: left-anchored for bit 1, right-anchored at the
        // avatar's right edge for bit 2, otherwise centred.
        if ((align & 1) == 1) {
            this.balanceLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
            this.balanceLabel.setPosition(p.a.m.c_2.ccp(0.0f, -15.0f));
        } else if ((align & 2) == 2) {
            this.balanceLabel.setAnchorPoint(p.a.m.c_2.ccp(1.0f, 0.0f));
            this.balanceLabel.setPosition(p.a.m.c_2.ccp(GameController.screenScale * getAvatarSize().a, -15.0f));
        } else {
            this.balanceLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.0f));
            this.balanceLabel.setPosition(p.a.m.c_2.ccp((GameController.screenScale * getAvatarSize().a) / 2.0f, -15.0f));
        }
        // Layer 1 puts these above the photo (layer 0) and below the time line (layer 2).
        this.avatarBg.addChild(this.ownerIcon, this.zOrders[1]);
        this.avatarBg.addChild(this.readyIcon, this.zOrders[1]);
        this.avatarBg.addChild(parentNode, this.zOrders[1]);
        this.avatarBg.addChild(this.balanceLabel, this.zOrders[1]);
        this.avatarBg.addChild(label, this.zOrders[1]);
    }

    public void renderOwnerIcon(boolean isActive) {
        this.ownerIcon.setVisible(true);
    }

    /**
     * Order matters: renderGeneral creates avatarBg, which renderTimeLine measures, and
     * renderPlayerMenu must run before renderWinOrder and the message box, since both are added to
     * playerMenu. The view starts hidden and registers for ticks last, once every child exists.
     */
    public void renderPlayer(p.a.h.h_2 parentNode, int zOrder, int tag) {
        renderGeneral();
        renderTimeLine();
        renderPlayerMenu(parentNode);
        renderWinOrder();
        setVisible(false);
        parentNode.addChild(this, zOrder, tag);
        this.messageBox = new MessageBoard(getMesageBoxPos(), getAlign(), getHintAlign());
        this.messageBox.setVisible(false);
        this.playerMenu.addChild(this.messageBox, 20);
        CountdownTimer.registerListener(this);
    }

    protected void renderPlayerMenu(p.a.h.h_2 parentNode) {
        // The menu is a child of the given parent node, not of this view, at the board's fixed
        // menu depth and tag.
        this.playerMenu = new PlayerMenu(this);
        parentNode.addChild(this.playerMenu, BoardScreen.playerMenuZOrder, BoardScreen.playerMenuTag);
    }

    public void renderReadyIcon(boolean ready) {
        this.readyIcon.setVisible(ready);
    }

    public void renderTimeLine() {
        // The line starts full and hidden, centred horizontally, with its top 1 unit below
        // avatarBg's scaled top edge.
        this.timeLine = p.a.a.d_2.progress(StringCodec.getInstance().decode("EwgAAD0FDgELSxcPCg=="));
        this.timeLine.setType(2);
        this.timeLine.setPercentage(100.0f);
        this.timeLine.setVisible(false);
        this.timeLine.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        this.timeLine.setPosition((GameController.screenScale * getAvatarSize().a) / 2.0f, ((GameController.screenScale * getAvatarSize().b) - ((this.timeLine.getContentSize().b * GameController.screenScale) / 2.0f)) - 1.0f);
        this.avatarBg.addChild(this.timeLine, this.zOrders[2]);
    }

    public void renderWinOrder() {
        this.winOrderIcon = p.a.h.j_2.sprite(StringCodec.getInstance().decode("EAgDOg0bAwocSxcPCg=="));
        // The sheet holds seven stacked rows; only the first row is cut here, and
        // updateWinOrderIcon selects rows 0 to 6 later.
        this.winOrderIcon.setTextureRect(p.a.m.d_2.make(0.0f, 0.0f, this.winOrderIcon.getContentSize().a, this.winOrderIcon.getContentSize().b / 7.0f));
        this.winOrderIcon.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.0f));
        this.winOrderIcon.setPosition(p.a.m.c_2.ccp(getAvatarPos().a, getAvatarPos().b + 15.0f));
        this.winOrderIcon.setVisible(false);
        this.playerMenu.addChild(this.winOrderIcon);
    }

    public void resetPlayerValue() {
    }

    public void setBet(int betValue) {
    }

    public void showBalance(boolean isShow) {
        this.balanceLabel.setVisible(isShow);
    }

    public void showWinOrderIcon(boolean show) {
        this.winOrderIcon.setVisible(show);
        // The glow is stopped and hidden only when hiding; showing leaves the glow for
        // animateWinOrder to start.
        if (!show) {
            this.winOrderGlow.stopAllActions();
            this.winOrderGlow.setVisible(show);
        }
    }

    public void updateBalanceLabel() {
        this.balanceLabel.setString(this.balanceText);
    }

    public void updateMenuItemStatus(boolean enableVisibilityItem, boolean enableAddFriendItem, boolean enableIgnoreItem) {
        if (this.playerMenu != null) {
            this.playerMenu.updateMenuItemStatus(enableVisibilityItem, enableAddFriendItem, enableIgnoreItem);
        }
    }

    public void updateWinOrder() {
        boolean meStateIsWin = false;
        boolean meStateIsWinBiggest = false;
        // Two-player games and the listed game indexes use the win or biggest-win rows; every
        // other game index maps the placing directly.
        if (BoardScreen.maxPlayerCountGame(GameController.lastSelectedIndex) == 2) {
            meStateIsWinBiggest = true;
        } else {
            switch (GameController.lastSelectedIndex) {
                case 7:
                case 10:
                case 13:
                case 14:
                case 15:
                case 17:
                    meStateIsWin = true;
                    break;
                case 8:
                case 9:
                case 11:
                case 12:
                case 16:
                case 20:
                case 22:
                    meStateIsWinBiggest = true;
                    break;
            }
        }
        // row of the win order icon in its sprite sheet
        int state = -1;
        if (meStateIsWin) {
            if (this.winOrderState == (byte) 1) {
                state = 4;
            } else {
                state = 5;
            }
        } else if (meStateIsWinBiggest) {
            if (this.winOrderState == (byte) 1) {
                state = 4;
            } else if (this.winOrderState == (byte) 0) {
                state = 5;
            } else {
                state = 6;
            }
        } else {
            switch (this.winOrderState) {
                case 1:
                    state = 0;
                    break;
                case 2:
                    state = 1;
                    break;
                case 3:
                    state = 2;
                    break;
                case 4:
                    state = 3;
                    break;
                default:
                    state = 0;
                    break;
            }
        }
        // The row is stored even when the icon ends up hidden, so animateWinOrder still finds a
        // value.
        this.winOrderIcon.setUserData(Integer.valueOf(state));
        // State -1 always hides the icon and glow; 0 or below hides them only for direct-placing
        // games, where 0 has no row of its own.
        if ((this.winOrderState <= (byte) 0 && !meStateIsWin && !meStateIsWinBiggest) || this.winOrderState == (byte) -1) {
            this.winOrderIcon.setVisible(false);
            this.winOrderGlow.stopAllActions();
            this.winOrderGlow.setVisible(false);
            return;
        }
        updateWinOrderIcon(state);
    }

    public void updateWinOrderIcon(int state) {
        // itemH is the icon's current content height, and the row offset is state times itemH; for
        // example, state 4 with itemH 40 starts the cut at y 160.
        float itemH = this.winOrderIcon.getContentSize().b;
        this.winOrderIcon.setTextureRect(p.a.m.d_2.make(0.0f, ((float) state) * itemH, this.winOrderIcon.getContentSize().a, itemH));
        this.winOrderIcon.setUserData(Integer.valueOf(state));
        this.winOrderIcon.setVisible(true);
    }

    @Override
    public void visit(GL10 gl) {
        super.visit(gl);
        // While photoId is not -1 and no photo is attached, the lookup repeats on every visit, so
        // a null result from findCPhoto is tried again next frame.
        if (this.photoId != -1 && this.photo == null) {
            if (this.photoId != GameController.defaultPhotoId) {
                this.photo = PhotoCache.getInstance().findCPhoto(this.photoId, (byte) 1);
            } else {
                this.photo = p.a.h.j_2.sprite(StringCodec.getInstance().decode("BhcMEQMbOAsLAwYUARFMGQkI"));
            }
            if (this.photo != null) {
                p.a.m.f_2 size = this.photo.getContentSize();
                // PlayerView and PlayerSlot photos are scaled to 45 by 45 times uiScale at a fixed
                // position; other seats scale to 60 by 48 and are centred on avatarBg.
                if ((this instanceof PlayerView) || (this instanceof PlayerSlot)) {
                    this.photo.setScaleX((45.0f / size.a) * GameController.uiScale);
                    this.photo.setScaleY((45.0f / size.b) * GameController.uiScale);
                    this.photo.setPosition(28.3f, 37.2f);
                } else {
                    float tempaleX = (60.0f / size.a) * GameController.uiScale;
                    float tempaleY = (48.0f / size.b) * GameController.uiScale;
                    // The cut drops 6 times tempaleY from the top; for example, a 120 by 96 photo
                    // at uiScale 1 gives scales of 0.5 and a rect from y 3 with height 93.
                    this.photo.setTextureRect(p.a.m.d_2.make(0.0f, 6.0f * tempaleY, size.a, size.b - (6.0f * tempaleY)));
                    this.photo.setScaleX(tempaleX);
                    this.photo.setScaleY(tempaleY);
                    this.photo.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
                    this.photo.setPosition(p.a.m.c_2.ccp((GameController.screenScale * getAvatarSize().a) / 2.0f, ((GameController.screenScale * getAvatarSize().b) / 2.0f) + 0.5f));
                }
                // Layer 0 keeps the photo beneath the icons, labels and time line.
                this.avatarBg.addChild(this.photo, this.zOrders[0]);
            }
        }
    }
}
