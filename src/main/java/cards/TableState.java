package cards;

import android.view.MotionEvent;

import app.game.group.CryptoUtils;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import big.net.handler.PacketWriter;
import app.board.BoardScreen;
import app.cards.Card;
import app.cards.CardArranger;
import app.cards.ItemListPanel;
import app.cards.MessagePanel;
import app.cards.PlayerSeat;
import app.cards.TitledSprite;
import app.board.CountdownTimer;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import codec.StringDecoder;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;
import widget.ButtonSprite;
import widget.ListView;
import widget.ScaledSpriteSheet;
import utils.MenuFactory;
import codec.Selector;

public class TableState extends BoardScreen {
    private static TableState instance;
    private Vector<Card> initialCards;
    private Vector<Card> nocCards;
    public int pairCount;
    public int singleCount;
    public int wildCount;
    public int nocCount;
    private Vector<Card> myTakenCards;
    private Vector<Card> discardedCards;
    private Vector<Card> dealCardSprites;
    private Vector<Card> boardCardSprites;
    private Vector<p.a.m.c_2> dealPositions;
    private Vector<p.a.m.c_2> boardPositions;
    private Vector<TitledSprite> selectedUItems;
    public p.a.f.b_2 cardLayer;
    public p.a.f.b_2 noticeLayer;
    public ItemListPanel uLayer;
    public MessagePanel messageLayer;
    public MessagePanel gaMessageLayer;
    private p.a.h.j_2 nocSprite;
    private p.a.h.j_2 gaSprite;
    private p.a.g.f_2 takeMenuItem;
    private p.a.g.f_2 chiuMenuItem;
    private p.a.g.f_2 nextMenuItem;
    private p.a.g.f_2 skipChiuMenuItem;
    private p.a.g.f_2 playChiuMenuItem;
    private p.a.g.f_2 chiuMenuItemB;
    private ButtonSprite waitingButton;
    private p.a.g.f_2 startMenuItem;
    private p.a.g.f_2 discardMenuItem;
    private p.a.g.a_2 remainMenu;
    private p.a.h.d_2 messageLabel;
    private p.a.h.j_2 messageSprite;
    private p.a.h.j_2 parkSprite;
    private p.a.h.d_2 parkCountLabel;
    private int parkCount = 23;
    private int waitState;
    private byte[] rawData;
    private int uCountdown = 60;
    private p.a.h.j_2 uTimerSprite;
    private p.a.h.g_2 uTimerLabel;
    int currentPlayerId = 0;
    int boardState2 = 0;
    int bocCaiValue = -1;
    private int moveFinishCount = 0;
    private int dealTickCount = 0;
    private boolean canTouch = false;
    private boolean bocCaiActive = false;
    private boolean nocShown = false;
    private boolean gaShown = false;
    private Card chiuCard;
    private Card lastPlayedCard;
    private Card pendingChiuCard;
    private boolean chiuPending;
    private int chiuStage;
    private boolean turnLocked;
    private boolean noTakeFlag;
    private boolean chiuFromPrevious;
    private int savedTurnIndex;
    private String xuongMessage;
    private String xuongSelection;
    private int uPlayerId;
    private int uType;
    private int uCount;

    public static void clearInstance() {
        instance = null;
    }

    public static TableState getInstance() {
        if (instance == null) {
            instance = new TableState();
        }
        return instance;
    }

    public TableState() {
        selectedPosition = 22;
        menuEnabled = false;
        this.initialCards = new Vector<>();
        this.nocCards = new Vector<>();
        this.myTakenCards = new Vector<>();
        this.discardedCards = new Vector<>();
        this.dealCardSprites = new Vector<>();
        this.boardCardSprites = new Vector<>();
        this.dealPositions = new Vector<>();
        this.boardPositions = new Vector<>();
        this.selectedUItems = new Vector<>();
        // renderPlayMenu has to run before invisibleAllTaskbar, which touches every menu item and
        // remainMenu.
        renderCardLayers();
        renderPlayMenu();
        invisibleAllTaskbar();
        addULayer();
        addMessageULayer();
    }

    public void addULayer() {
        this.uLayer = new ItemListPanel();
        this.uLayer.onActivate();
        this.uLayer.itemList.setItemSelectedTarget(this, StringDecoder.getInstance().decode("CA84KQMQAh0nEQIMLgkLCgw="));
        addChild(this.uLayer, 100);
        this.uTimerSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYuCQ0KDEEeCwA="));
        this.uTimerSprite.setAnchorPoint(0.5f, 0.5f);
        this.uTimerSprite.setPosition(40.0f, 30.0f);
        this.uTimerLabel = p.a.h.g_2.label(StringDecoder.getInstance().decode("SFBfVlZcUVhWXA=="), StringDecoder.getInstance().decode("BAIFABEaOAEbCAUEH0sSBwA="), 9, 15, '/');
        this.uTimerLabel.setAnchorPoint(0.5f, 0.5f);
        this.uTimerLabel.setPosition(20.0f, 20.0f);
        this.uTimerLabel.setString("60");
        this.uTimerSprite.addChild(this.uTimerLabel);
        addChild(this.uTimerSprite, 100);
        this.uTimerSprite.setVisible(false);
    }

    public void addMessageULayer() {
        this.messageLayer = new MessagePanel(GameController.uiScale * 182, GameController.uiScale * 100);
        this.messageLayer.onActivate();
        addChild(this.messageLayer, 95);
        this.gaMessageLayer = new MessagePanel(GameController.uiScale * 182, GameController.uiScale * 160);
        this.gaMessageLayer.onActivate();
        addChild(this.gaMessageLayer, 100);
        this.gaMessageLayer.setText(EncodedStrings.textGa);
    }

    @Override
    protected void renderBackground() {
        p.a.h.j_2 bg = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQAODj0OFQAbCwM+Dg0DB0kFHgI="));
        bg.setPosition(p.a.m.c_2.ccp(((float) GameController.getWidth()) / 2.0f, ((float) GameController.getHeight()) / 2.0f));
        addChild(bg);
        this.parkSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("AwgMOgwGBEEeCwA="));
        this.parkSprite.setAnchorPoint(0.5f, 0.5f);
        this.parkSprite.setPosition(p.a.m.c_2.ccp((((float) GameController.getWidth()) / 2.0f) + 10.0f, ((float) GameController.getHeight()) / 2.0f));
        this.parkCount = 23;
        this.parkCountLabel = p.a.h.d_2.makeLabel(String.format("%d", new Object[]{Integer.valueOf(this.parkCount)}), StringDecoder.getInstance().decode("JhMEBA5EJQACASo1QxEWDw=="), 14.0f);
        this.parkCountLabel.setPosition(p.a.m.c_2.make(80.0f, 32.0f));
        this.parkSprite.addChild(this.parkCountLabel);
        this.parkSprite.setScale(0.8f);
        addChild(this.parkSprite, 60);
        this.parkSprite.setVisible(false);
        this.messageSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyFQ0ZEh9AFQkG"));
        this.messageSprite.setAnchorPoint(0.5f, 0.5f);
        this.messageSprite.setPosition(p.a.m.c_2.make(250.0f, 80.0f));
        this.messageLabel = p.a.h.d_2.makeLabel("", p.a.m.f_2.make(250.0f, 12.0f), p.a.h.f_2.LEFT, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1QxEWDw=="), 11.0f);
        this.messageLabel.setColor(new p.a.m.j_2(0, 0, 0));
        this.messageLabel.setAnchorPoint(0.0f, 0.5f);
        this.messageLabel.setPosition(p.a.m.c_2.make(10.0f, 20.0f));
        this.messageSprite.addChild(this.messageLabel);
        addChild(this.messageSprite, 60);
        this.messageSprite.setVisible(true);
    }

    @Override
    public void renderGameDescImage() {
    }

    public void renderPlayMenu() {
        ScaledSpriteSheet sheet = new ScaledSpriteSheet(StringDecoder.getInstance().decode("BAkMCz0LEhsaCglPHQsF"), 82.5f, 27.0f);
        // Each item's selector matches a handler's @Selector: start to onClickPlay, chiuMenuItemB
        // to onClickPlayReturnDoor, discard to onClickTake, chiu to onClickReportU, take to
        // onClickTakePack, next to onClickNext.
        this.startMenuItem = MenuFactory.createMenuItem(sheet, 1, 1, 1, 2, this, StringDecoder.getInstance().decode("CA8uCQsKDD8CBB4="), 45.0f, 15.0f);
        this.chiuMenuItemB = MenuFactory.createMenuItem(sheet, 1, 3, 1, 4, this, StringDecoder.getInstance().decode("CA8uCQsKDD8CBB4zCBEXGwkrAQoV"), 45.0f, 15.0f);
        this.discardMenuItem = MenuFactory.createMenuItem(sheet, 2, 1, 2, 2, this, StringDecoder.getInstance().decode("CA8uCQsKDDsPDgI="), 439.0f, 15.0f);
        this.chiuMenuItem = MenuFactory.createMenuItem(sheet, 2, 3, 2, 4, this, StringDecoder.getInstance().decode("CA8uCQsKDD0LFQgTGTA="), 130.0f, 15.0f);
        this.takeMenuItem = MenuFactory.createMenuItem(sheet, 3, 1, 3, 2, this, StringDecoder.getInstance().decode("CA8uCQsKDDsPDgIxDAYJ"), 45.0f, 15.0f);
        this.nextMenuItem = MenuFactory.createMenuItem(sheet, 3, 3, 3, 4, this, StringDecoder.getInstance().decode("CA8uCQsKDCELHRM="), 130.0f, 15.0f);
        this.skipChiuMenuItem = MenuFactory.createMenuItem(sheet, 4, 1, 4, 2, this, StringDecoder.getInstance().decode("CA8uCQsKDCwGDBI="), 45.0f, 15.0f);
        this.playChiuMenuItem = MenuFactory.createMenuItem(sheet, 4, 3, 4, 4, this, StringDecoder.getInstance().decode("CA8uCQsKDDwFDBciBQwX"), 120.0f, 15.0f);
        // The two remainMenu items call onClickXuong and onClickXoa.
        p.a.g.f_2 takeRemainedCard = MenuFactory.createMenuItem(sheet, 5, 1, 5, 2, this, StringDecoder.getInstance().decode("CA8uCQsKDDcbCgkG"), 360.0f, 15.0f);
        p.a.g.f_2 playRemainedCard = MenuFactory.createMenuItem(sheet, 5, 3, 5, 4, this, StringDecoder.getInstance().decode("CA8uCQsKDDcBBA=="), 439.0f, 15.0f);
        this.waitingButton = new ButtonSprite(StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"), 1);
        this.waitingButton.setTouchMargin(6.0f, 1.0f);
        this.waitingButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.waitingButton.setPosition(p.a.m.c_2.ccp(53.0f, 295.0f));
        this.waitingButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));
        this.nocSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("HwQACw0KSR8AAg=="));
        this.nocSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.nocSprite.setPosition(p.a.m.c_2.ccp(360.0f, 250.0f));
        this.gaSprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("AABDFQwO"));
        this.gaSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.gaSprite.setPosition(p.a.m.c_2.ccp(400.0f, 250.0f));
        this.playingLabel = p.a.g.a_2.menu(this.startMenuItem, this.discardMenuItem, this.takeMenuItem, this.chiuMenuItem, this.nextMenuItem, this.skipChiuMenuItem, this.playChiuMenuItem, this.chiuMenuItemB);
        this.playingLabel.setPosition(p.a.m.c_2.make(0.0f, 0.0f));
        invisibleMenu();
        addChild(this.waitingButton);
        addChild(this.nocSprite);
        addChild(this.gaSprite);
        this.waitingButton.setVisible(false);
        this.playingLabel.setPosition(p.a.m.c_2.make(0.0f, 0.0f));
        invisibleMenu();
        addChild(this.playingLabel, topLayer, stateEnded);
        this.remainMenu = p.a.g.a_2.menu(takeRemainedCard, playRemainedCard);
        this.remainMenu.setPosition(p.a.m.c_2.make(0.0f, 0.0f));
        addChild(this.remainMenu);
        this.remainMenu.setVisible(false);
    }

    @Override
    protected void invisibleAllTaskbar() {
        this.discardMenuItem.setVisible(false);
        this.startMenuItem.setVisible(false);
        this.waitingLabel.setVisible(false);
        this.chiuMenuItem.setVisible(false);
        this.takeMenuItem.setVisible(false);
        this.nextMenuItem.setVisible(false);
        this.skipChiuMenuItem.setVisible(false);
        this.playChiuMenuItem.setVisible(false);
        this.chiuMenuItemB.setVisible(false);
        this.remainMenu.setVisible(false);
        this.nocSprite.setVisible(false);
        hidenMessage();
    }

    @Override
    public void setTimeTreasurePosition() {
        GameController.getInstance();
        this.timeTreasureButton.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.timeTreasureButton.setPosition(p.a.m.c_2.ccp(((float) GameController.getWidth()) - 32.0f, ((float) GameController.getHeight()) - 65.0f));
        this.timeTreasureLabel.setAnchorPoint(p.a.m.c_2.ccp(1.0f, 0.0f));
        // The label's right edge lines up with the button's right edge: x + width * screenScale.
        this.timeTreasureLabel.setPosition(p.a.m.c_2.ccp(this.timeTreasureButton.getPosition().a + (this.timeTreasureButton.getContentSize().a * GameController.screenScale), this.timeTreasureButton.getPosition().b - 11.0f));
        this.timeTreasureSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.timeTreasureSprite.setPosition(p.a.m.c_2.ccp(this.timeTreasureButton.getPosition().a - 105.0f, this.timeTreasureButton.getPosition().b));
    }

    @Override
    public int getBoardGameId() {
        return 22;
    }

    @Override
    public PlayerSeat initPlayer(int userId, String nickname, byte avatar, byte status, int money, int level, byte index, boolean isMe) {
        return new PlayerSeat(userId, nickname, avatar, status, money, level, index, isMe);
    }

    @Override
    public void addHostPlayerToList() {
        PlayerSeatView player = new PlayerSeat(GameController.userData.userId, GameController.userData.accountName, (byte) GameController.userData.avatarId, (byte) GameController.userData.type, GameController.userData.money, GameController.userData.level, (byte) 1, true);
        this.players.addElement(player);
        player.renderPlayer(this, this.renderStyle, this.tagPlayerView);
    }

    public Vector getMyCards() {
        return ((PlayerSeat) getMyseft()).getCCardList();
    }

    public void resetCards() {
        Vector<Card> cards = new Vector<>();
        PlayerSeat seat = (PlayerSeat) getMyseft();
        Vector vals = ((PlayerSeat) getMyseft()).getCardValues();
        for (int i = 0; i < vals.size(); i++) {
            cards.add(new Card(((Integer) vals.get(i)).intValue()));
        }
        CardArranger.getInstance().sortCards(cards);
        int[] result = CardArranger.getInstance().arrangeCards(cards);
        int len = cards.size();
        for (int i2 = 0; i2 < len; i2++) {
            Card card = (Card) cards.elementAt(i2);
            // Bit 1 of status marks a selected card. It is cleared so that a re-arranged hand
            // starts with nothing picked.
            card.status &= -2;
        }
        int[] values = new int[cards.size()];
        for (int i3 = 0; i3 < cards.size(); i3++) {
            values[i3] = ((Card) cards.get(i3)).getValue();
        }
        seat.saveMyCardValues(values);
        // arrangeCards returns [pairs, single groups, wild]. The indexing in catchCard and
        // checkMyChiu depends on the hand order this leaves.
        this.pairCount = result[0];
        this.singleCount = result[1];
        this.wildCount = result[2];
    }

    public void ResetParkCard() {
        this.parkCountLabel.setString(String.format("%d", new Object[]{Integer.valueOf(this.parkCount)}));
    }

    private void parseMyCard() {
        if (viewingGameId == -1 && boardState == 0) {
            Vector cards = Card.getCards(getMyseft().data, 10);
            resetCards();
            PlayerSeat seat = (PlayerSeat) this.players.elementAt(0);
            int[] values = new int[cards.size()];
            for (int i = 0; i < cards.size(); i++) {
                values[i] = ((Card) cards.get(i)).getValue();
            }
            seat.saveMyCardValues(values);
        }
    }

    private void createVitualCardForAllPlayer(int firstCardIndex, boolean hasRemain) {
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat player = (PlayerSeat) this.players.get(i);
            // The first-to-act seat gets 20 placeholder cards and the others 19. The placeholders
            // use value 100, the same value as the deal sprites.
            if (hasRemain || (!hasRemain && player.index == 2)) {
                int cardsCount = 19;
                if (i == firstCardIndex) {
                    cardsCount = 20;
                }
                int[] cardsInts = new int[cardsCount];
                for (int j = 0; j < cardsCount; j++) {
                    cardsInts[j] = 100;
                }
                player.saveMyCardValues(cardsInts);
            }
        }
    }

    private void createVitualCardForRemainPlayer(int firstCardIndex) {
        for (int i = 0; i < this.players.size(); i++) {
            // Seat 0 is skipped because its real cards come from parseMyCard.
            if (i != 0) {
                PlayerSeat player = (PlayerSeat) this.players.get(i);
                int cardsCount = 19;
                if (i == firstCardIndex) {
                    cardsCount = 20;
                }
                int[] cardsInts = new int[cardsCount];
                for (int j = 0; j < cardsCount; j++) {
                    cardsInts[j] = 100;
                }
                player.saveMyCardValues(cardsInts);
            }
        }
    }

    @Selector("DwADAQ4MMigPCAI=")
    public void handleUGame(Object sender) {
        // Clearing has to come first, because initialCards and nocCards are appended to below.
        cleanupBoardOnStartPlay();
        this.waitState = 4;
        PlayerSeatView avatar = getMyseft();
        if (avatar != null) {
            avatar.getAvatarBg().setScale(1.0f);
            reorderChild(avatar, this.renderStyle);
        }
        openTickU();
        // The menu is refreshed before the delayed onMoveRemainCard, which shows remainMenu for
        // the declarer afterwards. Refreshing later would hide it again through
        // invisibleAllTaskbar.
        updateMenuContent();
        this.uPlayerId = CryptoUtils.byteToInt(this.rawData);
        PlayerSeatView player = getPlayerById(this.uPlayerId);
        if (player.isMyself()) {
            this.messageLayer.setText(EncodedStrings.textMyDeclare);
            this.messageLayer.openMessageULayer();
            this.uLayer.openULayer();
        } else {
            this.messageLayer.setText(player.nickname + " " + EncodedStrings.textDeclaredU + "\n" + EncodedStrings.textPlayerPrefix + player.nickname + EncodedStrings.textXuongSuffix);
            this.messageLayer.openMessageULayer();
        }
        // rawData layout: bytes 0..3 hold the declaring player's id, 4 the type, 5 the count and
        // 6..25 twenty cards (read only when the count is positive). Byte 26 holds the noc count
        // and 27 to the end the noc cards.
        this.uType = this.rawData[4];
        this.uCount = this.rawData[5];
        if (this.uCount > 0) {
            for (int i = 6; i < 26; i++) {
                this.initialCards.addElement(new Card(this.rawData[i]));
            }
        }
        this.nocCount = this.rawData[26];
        if (this.nocCount > 0) {
            for (int i = 27; i < this.rawData.length; i++) {
                this.nocCards.addElement(new Card(this.rawData[i]));
            }
        }
        onFillNoc();
        p.a.a.d.c_2 delayTime = p.a.a.d.c_2.action_3(0.5f);
        // The three reveals run 0.5 s apart. The callback strings match onMoveChan, onMoveCa and
        // onMoveRemainCard, which place rows at y 140, 80 and 20.
        runAction(p.a.a.d.l_2.actions(delayTime, p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMJAcPCw==")), delayTime, p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMJA4=")), delayTime, p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMNQoDBA4PLgQQDQ=="))));
        changeWaitingState(true);
        this.boardActive = false;
        this.boardPaused = true;
        this.boardAccepting = false;
        CountdownTimer.getInstance().stop();
    }

    public void onFillNoc() {
        try {
            this.nocSprite.setVisible(true);
            float scale = 0.45f * Card.cardWidth;
            PlayerSeat uSeat = (PlayerSeat) getGamePlayerById(this.uPlayerId);
            if (this.nocCount > 0) {
                // noc cards are laid out in rows of at most 8
                int numOfSlot = (this.nocCount / 8) + 1;
                // The row count is nocCount/8 + 1. The extra test stops an empty row when nocCount
                // is an exact multiple of 8. For example, 8 cards compute 2 rows but only draw
                // one.
                for (int iSlot = 0; iSlot < numOfSlot && this.nocCount > 0; iSlot++) {
                    int numCardOnSlot;
                    if (this.nocCount >= 8) {
                        numCardOnSlot = 8;
                    } else {
                        numCardOnSlot = this.nocCount;
                    }
                    Vector points;
                    if (uSeat.isMyself()) {
                        points = PlayerSeat.getAlignPos(numCardOnSlot, p.a.m.c_2.ccp(GameController.uiScale * 130 + (GameController.getWidth() - GameController.uiScale * 130) / 2.0f, GameController.getHeight() / 2.0f), scale, scale);
                    } else {
                        points = PlayerSeat.getAlignPos(numCardOnSlot, p.a.m.c_2.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f), scale, scale);
                    }
                    for (int i = 0; i < numCardOnSlot; i++) {
                        Card card = (Card) this.nocCards.get((iSlot * 8) + i);
                        // Each row sits 60 points below the previous one, starting at y 140.
                        card.setPosition(p.a.m.c_2.make(((p.a.m.c_2) points.get(i)).a, (float) (140 - (iSlot * 60))));
                        card.renderView();
                        this.noticeLayer.addChild(card);
                        card.scaleTo(0.45f);
                    }
                    // The loop consumes nocCount, so it is 0 after this method returns.
                    this.nocCount -= numCardOnSlot;
                }
            }
        } catch (Exception e) {
        }
    }

    @Selector("CA8gChQMJA4=")
    public synchronized void onMoveCa(Object sender) {
        try {
            // The first uCount*2 cards belong to onMoveChan. For example, with 20 cards and uCount
            // 3, this row shows indices 6..17, which is 20-6-2 = 12 cards.
            int index = this.uCount * 2;
            float scale = 0.45f * Card.cardWidth;
            PlayerSeat uSeat = (PlayerSeat) getGamePlayerById(this.uPlayerId);
            Vector points;
            if (uSeat.isMyself()) {
                points = PlayerSeat.getAlignPos(this.initialCards.size() - index - 2, p.a.m.c_2.ccp((GameController.getWidth() - GameController.uiScale * 130) / 2.0f + GameController.uiScale * 130, GameController.getHeight() / 2.0f), scale, scale);
            } else {
                points = PlayerSeat.getAlignPos(this.initialCards.size() - index - 2, p.a.m.c_2.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f), scale, scale);
            }
            // the last two cards are shown separately by onMoveRemainCard
            for (int i = index; i < this.initialCards.size() - 2; i++) {
                Card card = (Card) this.initialCards.get(i);
                card.setPosition(uSeat.getPlayerPostion());
                card.renderView();
                this.cardLayer.addChild(card);
                card.moveToPos(p.a.m.c_2.make(((p.a.m.c_2) points.get(i - index)).a, 80.0f));
                card.scaleTo(0.45f);
            }
        } catch (Exception e) {
        }
    }

    @Selector("CA8gChQMJAcPCw==")
    public synchronized void onMoveChan(Object sender) {
        try {
            // uCount*2 cards go in the top row. For example, uCount 3 moves indices 0..5.
            int index = this.uCount * 2;
            float scale = 0.45f * Card.cardWidth;
            PlayerSeat uSeat = (PlayerSeat) getGamePlayerById(this.uPlayerId);
            Vector points;
            if (uSeat.isMyself()) {
                points = PlayerSeat.getAlignPos(index, p.a.m.c_2.ccp(GameController.uiScale * 130 + (GameController.getWidth() - GameController.uiScale * 130) / 2.0f, GameController.getHeight() / 2.0f), scale, scale);
            } else {
                points = PlayerSeat.getAlignPos(index, p.a.m.c_2.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f), scale, scale);
            }
            for (int i = 0; i < index; i++) {
                Card card = (Card) this.initialCards.get(i);
                card.setPosition(uSeat.getPlayerPostion());
                card.renderView();
                this.cardLayer.addChild(card);
                card.moveToPos(p.a.m.c_2.make(((p.a.m.c_2) points.get(i)).a, 140.0f));
                card.scaleTo(0.45f);
            }
        } catch (Exception e) {
        }
    }

    @Selector("CA8gChQMNQoDBA4PLgQQDQ==")
    public synchronized void onMoveRemainCard(Object sender) {
        try {
            float scale = 0.45f * Card.cardWidth;
            PlayerSeat uSeat = (PlayerSeat) getGamePlayerById(this.uPlayerId);
            Vector points;
            if (uSeat.isMyself()) {
                this.remainMenu.setVisible(true);
                // For the declarer the last two cards are centred in the space right of a
                // 130*uiScale strip and above the message panel. Showing remainMenu here is the
                // point where its buttons become available.
                points = PlayerSeat.getAlignPos(2, p.a.m.c_2.ccp(GameController.uiScale * 130 + (GameController.getWidth() - GameController.uiScale * 130) / 2.0f, (GameController.getHeight() - this.messageLayer.getContentSize().b) / 2.0f), scale, scale);
            } else {
                points = PlayerSeat.getAlignPos(2, p.a.m.c_2.ccp(GameController.getWidth() / 2.0f, GameController.getHeight() / 2.0f), scale, scale);
            }
            for (int i = this.initialCards.size() - 2; i < this.initialCards.size(); i++) {
                Card card = (Card) this.initialCards.get(i);
                card.setPosition(uSeat.getPlayerPostion());
                card.renderView();
                this.cardLayer.addChild(card);
                card.moveToPos(p.a.m.c_2.make(((p.a.m.c_2) points.get(i - (this.initialCards.size() - 2))).a, 20.0f));
                card.scaleTo(0.45f);
            }
        } catch (Exception e) {
        }
    }

    public void handleDealingCardAtBeginRound() {
        for (int i = 0; i < this.players.size(); i++) {
            PlayerSeat ps = (PlayerSeat) this.players.get(i);
            if (ps.index == 2) {
                SoundManager.playSound(8);
                if (ps.isMyself()) {
                    // My avatar is shrunk and raised to the menu layer while my cards are dealt.
                    // handleUGame restores scale 1.0 and renderStyle.
                    ps.getAvatarBg().setScale(0.65f);
                    reorderChild(ps, this.menuLayer);
                }
                ps.takeCardsFromPark();
            }
        }
    }

    @Override
    public void onBoardInfo() {
        super.onBoardInfo();
        invisibleAllTaskbar();
        if (viewingGameId != -1) {
            this.waitingButton.setVisible(false);
        } else {
            this.waitingButton.setVisible(true);
        }
        if (this.boardState == 1) {
            makeDelayCallback(0.01f, StringDecoder.getInstance().decode("CA8+DQ0eMwYDACgPLwoDGwM="));
            // The two conditions exclude each other and together cover every seat, so each seat is
            // rendered exactly once.
            for (PlayerSeatView element : (Vector<PlayerSeatView>) this.players) {
                if (!isIamWaitingForPlaying() || element.userId == GameController.userData.userId) {
                    ((PlayerSeat) element).renderAllCardOnBoardInfo();
                }
                if (isIamWaitingForPlaying() && element.userId != GameController.userData.userId) {
                    ((PlayerSeat) element).renderAllCardOnBoardInfo();
                }
            }
        }
    }

    private void clearCAllTurnCards() {
        int playerCount = this.players.size();
        for (int i = 0; i < playerCount; i++) {
            PlayerSeat player = (PlayerSeat) this.players.get(i);
            Vector playingCards = player.getPlayingCard();
            int cardCount = playingCards.size();
            for (int j = 0; j < cardCount; j++) {
                Card card = (Card) playingCards.elementAt(j);
                card.status &= -5;
            }
        }
    }

    /**
     * Walks backwards, with wrap-around, to the nearest seat whose index is 2. For example, 4
     * seats with only seats 0 and 2 active, starting from 0, give 2. If no seat qualifies, the
     * loop ends after one full lap back on the start index.
     */
    private int getPrevousPlay(int prevIndex) {
        int playerCount = this.players.size();
        int i = 0;
        while (i < playerCount) {
            prevIndex--;
            if (prevIndex < 0) {
                prevIndex = playerCount - 1;
            }
            if (((PlayerSeatView) this.players.elementAt(prevIndex)).index == 2) {
                break;
            }
            i++;
        }
        return prevIndex;
    }

    /**
     * Forward counterpart of getPrevousPlay, with the same one-lap bound and the same wrap at
     * playerCount.
     */
    private int getNextPlay(int nextIndex) {
        int playerCount = this.players.size();
        int i = 0;
        while (i < playerCount) {
            nextIndex++;
            if (nextIndex == playerCount) {
                nextIndex = 0;
            }
            if (((PlayerSeatView) this.players.elementAt(nextIndex)).index == 2) {
                break;
            }
            i++;
        }
        return nextIndex;
    }

    private void catchCard(boolean isFromFrontDoor) {
        Vector myCards = getMyCards();
        Card myPlayingCard = null;
        int cardsCount = myCards.size();
        for (int i = 0; i < cardsCount; i++) {
            if ((((Card) myCards.elementAt(i)).status & 1) > 0) {
                myPlayingCard = (Card) myCards.elementAt(i);
                break;
            }
        }
        if (myPlayingCard == null) {
            addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeNoCard);
            return;
        }
        int playPos;
        if (isFromFrontDoor) {
            playPos = getPrevousPlay(this.currentPlayerIndex);
        } else {
            playPos = 0;
        }
        PlayerSeat takenSeat = (PlayerSeat) this.players.get(playPos);
        Vector playingCards = takenSeat.getPlayingCard();
        // The target is the last card of the previous active seat's playing cards when taking from
        // the front door, otherwise seat 0's own. An empty playing-card list throws here before
        // any rule is checked.
        Card lastPlayingCard = (Card) playingCards.elementAt(playingCards.size() - 1);
        boolean valid;
        // A take needs the selected card to match the target card's rank. Each check below only
        // runs when the ones before it passed, and each failure shows its own message. The first
        // checks are that the target is not already among myTakenCards or discardedCards, and that
        // its value differs from pendingChiuCard, the chiu card this client declined earlier.
        if (lastPlayingCard.rank == myPlayingCard.rank) {
            Vector compareCards = new Vector();
            cardsCount = this.myTakenCards.size();
            for (int i2 = 0; i2 < cardsCount; i2++) {
                compareCards.addElement((Card) this.myTakenCards.elementAt(i2));
            }
            cardsCount = this.discardedCards.size();
            for (int i3 = 0; i3 < cardsCount; i3++) {
                compareCards.addElement((Card) this.discardedCards.elementAt(i3));
            }
            valid = !isInCards(compareCards, lastPlayingCard);
            if (this.pendingChiuCard != null && this.pendingChiuCard.value == lastPlayingCard.value) {
                valid = false;
            }
            if (!valid) {
                addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeNotAllowed);
            } else {
                // The rules from here on apply only to a take with a different suit. A same-suit
                // match skips them.
                if (lastPlayingCard.suit != myPlayingCard.suit) {
                    cardsCount = compareCards.size();
                    for (int i4 = 0; i4 < cardsCount; i4++) {
                        if (((Card) compareCards.elementAt(i4)).rank == myPlayingCard.rank) {
                            valid = false;
                            break;
                        }
                    }
                }
                if (!valid) {
                    addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeNotAllowed);
                } else {
                    if (lastPlayingCard.suit != myPlayingCard.suit && isInCards(myCards, lastPlayingCard)) {
                        valid = false;
                    }
                    if (!valid) {
                        addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeCardInHand);
                    } else {
                        if (lastPlayingCard.suit != myPlayingCard.suit) {
                            // The arranged hand is read as consecutive two-card groups: pairCount
                            // groups first, then singleCount groups. For group i the cards are at
                            // 2*i and 2*i+1. For example, with pairCount 3 and singleCount 2 this
                            // looks at indices 6..9. The take is refused if a group's first card
                            // has the target's rank while neither card has its suit.
                            for (int i4 = this.pairCount; i4 < this.pairCount + this.singleCount; i4++) {
                                Card card1 = (Card) myCards.elementAt(i4 * 2);
                                Card card2 = (Card) myCards.elementAt((i4 * 2) + 1);
                                if (card1.rank == lastPlayingCard.rank && card1.suit != lastPlayingCard.suit && card2.suit != lastPlayingCard.suit) {
                                    valid = false;
                                    break;
                                }
                            }
                        }
                        if (!valid) {
                            addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeNotAllowed);
                        } else {
                            // a pair of the same rank among my discarded cards
                            boolean hasDiscardedPair = false;
                            cardsCount = this.discardedCards.size();
                            for (int i4 = 0; i4 < cardsCount - 1; i4++) {
                                Card card11 = (Card) this.discardedCards.elementAt(i4);
                                for (int j = i4 + 1; j < cardsCount; j++) {
                                    if (card11.rank == ((Card) this.discardedCards.elementAt(j)).rank) {
                                        hasDiscardedPair = true;
                                        break;
                                    }
                                }
                            }
                            if (hasDiscardedPair && lastPlayingCard.suit != myPlayingCard.suit) {
                                valid = false;
                            }
                            if (!valid) {
                                addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeNotAllowed);
                            } else {
                                int[] cardState = getTotalCardsState();
                                // This applies only when getTotalCardsState reports exactly 5
                                // same-suit groups and 4 mixed groups. In that state, taking with
                                // a different suit is refused when the last card in hand is
                                // identical to the selected card and shares the target's rank.
                                if (cardState[0] == 5 && cardState[1] == 4) {
                                    Card lastCard = (Card) myCards.elementAt(myCards.size() - 1);
                                    if (lastCard.rank == myPlayingCard.rank && lastCard.suit == myPlayingCard.suit && lastPlayingCard.rank == lastCard.rank && lastPlayingCard.suit != lastCard.suit) {
                                        valid = false;
                                        addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeLastCard);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            valid = false;
            addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeWrongRank);
        }
        if (valid) {
            cardsCount = 0;
            for (int i = 0; i < myCards.size(); i++) {
                if (((Card) myCards.elementAt(i)).rank == myPlayingCard.rank && ((Card) myCards.elementAt(i)).suit == myPlayingCard.suit) {
                    cardsCount++;
                }
            }
            // Before sending, identical copies of the selected card (same rank and suit) are
            // counted in the hand. With 2 or 4 copies, a different-suit take is refused because it
            // would break that group.
            if ((cardsCount == 2 || cardsCount == 4) && lastPlayingCard.suit != myPlayingCard.suit) {
                addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgTakeSplitsGroup);
                valid = false;
            }
        }
        if (valid) {
            changeWaitingState(true);
            byte[] data = new byte[1];
            // a card is sent as rank * 3 + suit
            data[0] = (byte) ((myPlayingCard.rank * 3) + myPlayingCard.suit);
            // Outgoing turn types are 1 play, 2 take from the front door, 3 draw from the park, 4
            // take from the own door, 5 next, 6 chiu answer and 7 play back to a door. They match
            // the low four bits decoded in onOpponentTurnPos.
            int turnType = isFromFrontDoor ? 2 : 4;
            GameController.connection.sendTurnPos(turnType, data, this.lastWinnerIndex);
        }
    }

    private int[] getTotalCardsState() {
        Vector chanCaCards = ((PlayerSeat) getMyseft()).getChanCaCards();
        // Chan/ca cards come in consecutive pairs. Same-suit pairs count with pairCount and
        // mixed-suit pairs with singleCount. The result is [pairs, singles, wild].
        int pairCount = chanCaCards.size() >> 1;
        int pairSuit = 0;
        int pairColor = 0;
        for (int idx = 0; idx < pairCount; idx++) {
            if (((Card) chanCaCards.elementAt(idx * 2)).suit == ((Card) chanCaCards.elementAt((idx * 2) + 1)).suit) {
                pairSuit++;
            } else {
                pairColor++;
            }
        }
        return new int[]{this.pairCount + pairSuit, this.singleCount + pairColor, this.wildCount};
    }

    private boolean canTurnCard(Card card) {
        boolean isAvailable = true;
        if (isInCards(this.myTakenCards, card)) {
            isAvailable = false;
        }
        if (isAvailable && isInCards(this.discardedCards, card)) {
            isAvailable = false;
        }
        if (isAvailable && isInCards(((PlayerSeat) getMyseft()).getChanCaCards(), card)) {
            isAvailable = false;
        }
        // While a mixed-suit chan/ca pair exists, a card may not be played if an own discard of
        // the same rank lacks status bit 2.
        if (isAvailable && isAnCa()) {
            int len = this.discardedCards.size();
            for (int i = 0; i < len; i++) {
                Card card2 = (Card) this.discardedCards.elementAt(i);
                if ((card2.status & 2) == 0 && card2.rank == card.rank) {
                    return false;
                }
            }
        }
        return isAvailable;
    }

    private void turnCard(Card card) {
        if (canTurnCard(card)) {
            changeWaitingState(true);
            byte[] data = new byte[1];
            data[0] = (byte) ((card.rank * 3) + card.suit);
            GameController.connection.sendTurnPos(1, data, this.lastWinnerIndex);
            return;
        }
        addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgCannotPlayCard);
    }

    private Card getForceOneTurnCard() {
        Card card = null;
        Vector myCards = getMyCards();
        // The hand is searched from the end for the first playable card, which is marked selected.
        // If none qualifies, index 0 is the last one looked at, and that card is marked and
        // returned anyway.
        for (int i = myCards.size() - 1; i >= 0; i--) {
            card = (Card) myCards.elementAt(i);
            if (canTurnCard(card)) {
                card.status |= 1;
                return card;
            }
        }
        card.status |= 1;
        return card;
    }

    private void getCatchCard(int playerId, Card card, boolean fromFrontDoor) {
        int position = getGamePlayerIndexById(playerId);
        int playPos;
        if (fromFrontDoor) {
            playPos = getPrevousPlay(this.currentPlayerIndex);
        } else {
            playPos = position;
        }
        PlayerSeat takeSeat = (PlayerSeat) this.players.get(position);
        takeSeat.takeCardFromDoor(card, (PlayerSeat) this.players.get(playPos));
        if (GameController.userData.userId == playerId) {
            this.waitState = 2;
            changeWaitingState(false);
        }
    }

    /**
     * True as soon as any chan/ca pair has two different suits.
     */
    private boolean isAnCa() {
        boolean exists = false;
        Vector chanCaCards = ((PlayerSeat) getMyseft()).getChanCaCards();
        int pairCount = chanCaCards.size() >> 1;
        for (int i = 0; i < pairCount; i++) {
            if (((Card) chanCaCards.elementAt(i * 2)).suit != ((Card) chanCaCards.elementAt((i * 2) + 1)).suit) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Cards match on rank and suit only. Status bits and other fields are ignored.
     */
    private boolean isInCards(Vector cards, Card card) {
        boolean existInMyTakenCard = false;
        int len = cards.size();
        for (int i = 0; i < len; i++) {
            Card card2 = (Card) cards.elementAt(i);
            if (card.rank == card2.rank && card.suit == card2.suit) {
                existInMyTakenCard = true;
                break;
            }
        }
        return existInMyTakenCard;
    }

    private void checkMyChiu() {
        if (this.chiuCard != null) {
            Vector myCards = getMyCards();
            int len = myCards.size();
            for (int i = 0; i < this.pairCount; i++) {
                boolean isValidChiu = false;
                Card card1 = (Card) myCards.elementAt(i * 2);
                if (card1.rank == this.chiuCard.rank && card1.suit == this.chiuCard.suit) {
                    int j = this.pairCount * 2;
                    while (j < len) {
                        Card card2 = (Card) myCards.elementAt(j);
                        if (card2.rank == card1.rank && card2.suit == card1.suit) {
                            isValidChiu = true;
                            break;
                        }
                        j++;
                    }
                    if (isValidChiu) {
                        // A chiu is possible when the chiu card is the first card of one of the
                        // identical pairs at 2*i, and another identical copy lies after the pair
                        // area, starting at pairCount*2. The turn is handed to seat 0 temporarily,
                        // and the real turn is parked in savedTurnIndex.
                        this.chiuPending = true;
                        this.chiuStage = 1;
                        changeWaitingState(false);
                        this.savedTurnIndex = this.currentPlayerIndex;
                        this.currentPlayerIndex = 0;
                        updateMenuContent();
                        return;
                    }
                }
            }
        }
    }

    @Override
    @Selector("CA8uCQsKDD0LBAMY")
    public void onClickReady(Object sender) {
        super.onClickReady(sender);
        cleanupBoardOnStartPlay();
    }

    @Override
    public void onCreateBoard() {
        super.onCreateBoard();
        this.boardState2 = 0;
        this.waitingButton.setVisible(true);
        invisibleAllTaskbar();
    }

    @Override
    public void onStartPlay() {
        super.onStartPlay();
        this.boardState2 = 1;
        cleanupBoardOnStartPlay();
        this.parkCount = 23;
        ResetParkCard();
        if (viewingGameId == -1) {
            this.waitState = this.currentPlayerIndex == 0 ? 2 : 0;
        }
        if (this.uCount > 0) {
            for (int i = 6; i < 26; i++) {
                this.initialCards.addElement(new Card(this.endGameData[i]));
            }
        }
        handleDealCard();
    }

    public synchronized void handleDealCard() {
        int i;
        // Positions are filled once and reused while five are present. Each deal starts five
        // face-down sprites per pile from the screen centre.
        if (this.dealPositions.size() < 5) {
            this.dealPositions.clear();
            this.dealPositions.add(p.a.m.c_2.make(180.0f, 160.0f));
            this.dealPositions.add(p.a.m.c_2.make(140.0f, 200.0f));
            this.dealPositions.add(p.a.m.c_2.make(100.0f, 160.0f));
            this.dealPositions.add(p.a.m.c_2.make(120.0f, 110.0f));
            this.dealPositions.add(p.a.m.c_2.make(160.0f, 110.0f));
        }
        this.dealCardSprites.clear();
        for (i = 0; i < this.dealPositions.size(); i++) {
            Card card = new Card(100);
            card.setPosition(p.a.m.c_2.make(getWidth() / 2.0f, getHeight() / 2.0f));
            card.scaleTo(0.35f);
            card.renderView();
            this.cardLayer.addChild(card);
            this.dealCardSprites.add(card);
        }
        if (this.boardPositions.size() < 5) {
            this.boardPositions.clear();
            this.boardPositions.add(p.a.m.c_2.make(300.0f, 160.0f));
            this.boardPositions.add(p.a.m.c_2.make(340.0f, 200.0f));
            this.boardPositions.add(p.a.m.c_2.make(380.0f, 160.0f));
            this.boardPositions.add(p.a.m.c_2.make(320.0f, 110.0f));
            this.boardPositions.add(p.a.m.c_2.make(360.0f, 110.0f));
        }
        this.boardCardSprites.clear();
        for (i = 0; i < this.boardPositions.size(); i++) {
            Card card2 = new Card(100);
            card2.setPosition(p.a.m.c_2.make(getWidth() / 2.0f, getHeight() / 2.0f));
            card2.scaleTo(0.35f);
            card2.renderView();
            this.cardLayer.addChild(card2);
            this.boardCardSprites.add(card2);
        }
        // With t = 2.0 a sprite pair leaves every 0.2 s.
        dealCardForBoard(2.0f);
    }

    public synchronized void dealCardForBoard(float t) {
        try {
            // Unscheduling first keeps a repeated call from running two tick schedules.
            unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));
            schedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="), t / 10.0f);
        } catch (Exception e) {
        }
    }

    public synchronized void onDealCardTimeout(float dt) {
    }

    @Selector("CA8pAAMFJA4cATMIDg4=")
    public synchronized void onDealCardTick(float dt) {
        try {
            SoundManager.playSound(6);
            // Each tick sends one sprite from each pile. Both piles report to onMoveChanFinish,
            // which fires the finish handler after 10 arrivals.
            if (this.dealTickCount < 5) {
                ((Card) this.dealCardSprites.get(this.dealTickCount)).moveToPos((p.a.m.c_2) this.dealPositions.get(this.dealTickCount), this, StringDecoder.getInstance().decode("CA8gChQMJAcPCyEIAwwRAQ=="), null);
                ((Card) this.dealCardSprites.get(this.dealTickCount)).setRotation(30.0f);
                ((Card) this.boardCardSprites.get(this.dealTickCount)).moveToPos((p.a.m.c_2) this.boardPositions.get(this.dealTickCount), this, StringDecoder.getInstance().decode("CA8gChQMJAcPCyEIAwwRAQ=="), null);
                ((Card) this.boardCardSprites.get(this.dealTickCount)).setRotation(30.0f);
                this.dealTickCount++;
                if (this.dealTickCount == 5) {
                    unschedule(StringDecoder.getInstance().decode("CA8pAAMFJA4cATMIDg4="));
                }
            }
        } catch (Exception e) {
        }
    }

    @Selector("CA8pAAMFIQYADBQJ")
    public synchronized void onDealFinish(Object sender) {
        this.parkSprite.setVisible(true);
        this.cardLayer.removeAllChildren(true);
        // Runs when the boc cai card reaches its winner. Cards are then dealt to active seats, and
        // the menu is refreshed 2 s later through delayUpdateContent's selector.
        handleDealingCardAtBeginRound();
        makeDelayCallback(2.0f, StringDecoder.getInstance().decode("AwQBBBs8FwsPEQIiAgsWDAkb"));
    }

    @Selector("CA8gChQMJAcPCyEIAwwRAQ==")
    public synchronized void onMoveChanFinish(Object s, Object userData) {
        try {
            this.moveFinishCount++;
            // both card piles of all five slots have arrived
            if (this.moveFinishCount == 10) {
                handleFinishDealEvent();
            }
        } catch (Exception e) {
        }
    }

    public synchronized void handleFinishDealEvent() {
        this.moveFinishCount = 0;
        this.dealTickCount = 0;
        int n = 0;
        while (n < this.players.size()) {
            PlayerSeatView player = (PlayerSeatView) this.players.get(n);
            // There is one sprite per seat index, so at most five seats are expected. Sprites of
            // seats that are empty or not playing fly off to (240, 400).
            if (player == null || player.index != 2) {
                ((Card) this.dealCardSprites.get(n)).moveToPosAndRemove(p.a.m.c_2.make(240.0f, 400.0f), 0.0f, 0.1f);
                ((Card) this.boardCardSprites.get(n)).moveToPos(p.a.m.c_2.make(240.0f, 400.0f));
            } else {
                p.a.m.c_2 np = ((PlayerSeat) player).getDealPos();
                ((Card) this.dealCardSprites.get(n)).moveToPosAndRemove(np, 0.0f, 0.1f);
                ((Card) this.boardCardSprites.get(n)).moveToPos(np);
            }
            n++;
        }
        for (n = this.players.size(); n < this.dealCardSprites.size(); n++) {
            ((Card) this.dealCardSprites.get(n)).moveToPosAndRemove(p.a.m.c_2.make(240.0f, 400.0f), 0.0f, 0.1f);
            ((Card) this.boardCardSprites.get(n)).moveToPos(p.a.m.c_2.make(240.0f, 400.0f));
        }
        this.dealCardSprites.clear();
        String msg;
        PlayerSeat seat = (PlayerSeat) getGamePlayerById(this.currentPlayerId);
        if (seat.isMyself()) {
            msg = EncodedStrings.textMyPick;
            // Only the picking player may touch a board sprite.
            this.canTouch = true;
        } else {
            this.canTouch = false;
            msg = EncodedStrings.textPlayerPrefix + seat.nickname.toString() + EncodedStrings.textPickSuffix;
        }
        displayMessage(msg);
        setIsTouchEnabled(true);
    }

    @Selector("CA85DAECPxoBCwA=")
    public synchronized void onTickXuong(float dt) {
        // Shows 60 down to "00", zero-padded below 10, and unschedules on the tick after reaching
        // -1.
        if (this.uCountdown < 0) {
            unschedule(StringDecoder.getInstance().decode("CA85DAECPxoBCwA="));
        } else {
            if (this.uCountdown < 10) {
                this.uTimerLabel.setString(String.format("0%d", new Object[]{Integer.valueOf(this.uCountdown)}));
            } else {
                this.uTimerLabel.setString(String.format("%d", new Object[]{Integer.valueOf(this.uCountdown)}));
            }
            this.uCountdown--;
        }
    }

    public void openTickU() {
        this.uTimerSprite.setVisible(true);
        this.uCountdown = 60;
        schedule(StringDecoder.getInstance().decode("CA85DAECPxoBCwA="), 1.0f);
    }

    @Override
    public void onParseData(boolean hasDealInfo) {
        super.parseDataS();
        if (this.boardData != null) {
            this.boardState2 = this.boardData[0];
            if (hasDealInfo) {
                // With deal info, bytes 0..3 of boardData hold the picking player's id and bytes
                // 4..7 the boc cai card value.
                this.currentPlayerId = CryptoUtils.byteToInt(this.boardData, 0);
                this.bocCaiValue = CryptoUtils.byteToInt(this.boardData, 4);
            }
        }
        if (this.boardState == 1) {
            this.waitState = 0;
            int size = this.players.size();
            for (int i = 0; i < size; i++) {
                PlayerSeat seat = (PlayerSeat) this.players.elementAt(i);
                if (seat.data.length > 0) {
                    // layout: chan/ca count, chan/ca cards, playing count, playing cards
                    byte chanCaCount = seat.data[0];
                    for (int j = 0; j < chanCaCount; j++) {
                        seat.addChanCaCard(new Card(seat.data[j + 1]));
                    }
                    int countPos = 1 + chanCaCount;
                    byte playingCount = seat.data[countPos];
                    int start = countPos + 1;
                    for (int j = 0; j < playingCount; j++) {
                        seat.addCardToPlayingCards(new Card(seat.data[j + start]));
                    }
                }
            }
        } else if (this.boardState == 0) {
            this.myTakenCards.removeAllElements();
            this.discardedCards.removeAllElements();
        }
        if (hasDealInfo) {
            if (viewingGameId == -1) {
                parseMyCard();
                // parseMyCard stores the cards in received order. This call sorts them and
                // refreshes pairCount, singleCount and wildCount.
                resetCards();
                createVitualCardForRemainPlayer(this.currentPlayerIndex);
            } else {
                // Watchers know no real cards, so every seat gets placeholders.
                createVitualCardForAllPlayer(this.currentPlayerIndex, hasDealInfo);
            }
        } else if (this.boardState == 1) {
            // Without deal info, only active seats get placeholders.
            createVitualCardForAllPlayer(this.currentPlayerIndex, hasDealInfo);
        }
    }

    @Override
    public void onResetBoard() {
        super.resetBoardS();
        this.waitState = 0;
        this.boardState2 = 0;
        this.pendingChiuCard = null;
        this.initialCards = new Vector<>();
        this.nocCards = new Vector<>();
        this.uCount = 0;
        this.nocCount = 0;
        this.parkCount = 23;
        this.myTakenCards = new Vector<>();
        this.discardedCards = new Vector<>();
        this.dealCardSprites = new Vector<>();
        this.boardCardSprites = new Vector<>();
        this.chiuCard = null;
        this.lastPlayedCard = null;
        this.chiuPending = false;
        this.chiuStage = 0;
        this.turnLocked = false;
        this.noTakeFlag = false;
        this.chiuFromPrevious = false;
        this.savedTurnIndex = this.currentPlayerIndex;
        this.xuongMessage = "";
        this.xuongSelection = EncodedStrings.textNoXuong;
        this.uType = -1;
        this.uPlayerId = -1;
        this.uLayer.closeULayer();
        this.messageLayer.closeMessageULayer();
        this.uTimerSprite.setVisible(false);
        unschedule(StringDecoder.getInstance().decode("CA85DAECPxoBCwA="));
        resetListCuoc();
    }

    private p.a.m.c_2 getParkPos() {
        p.a.m.c_2.zero();
        return p.a.m.c_2.make(240.0f, 160.0f);
    }

    @Selector("CA8uCQsKDDsPDgIxDAYJ")
    public void onClickTakePack(Object sender) {
        if (this.waitState == 1) {
            changeWaitingState(true);
            GameController.connection.sendTurnPos(3, new byte[0], this.lastWinnerIndex);
        }
    }

    @Selector("CA8uCQsKDCELHRM=")
    public void onClickNext(Object sender) {
        if (this.waitState == 3) {
            changeWaitingState(true);
            GameController.connection.sendTurnPos(5, new byte[0], this.lastWinnerIndex);
        }
    }

    @Selector("CA8uCQsKDDsPDgI=")
    public void onClickTake(Object sender) {
        switch (this.waitState) {
            case 1:
                if (this.turnLocked || this.noTakeFlag) {
                    addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgCannotTake);
                    return;
                } else {
                    catchCard(true);
                    return;
                }
            case 3:
                if (this.noTakeFlag) {
                    addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgCannotTake);
                    return;
                } else {
                    catchCard(false);
                    return;
                }
            default:
                return;
        }
    }

    public void handleTakingCardFromPark(int playerId, int i, byte[] msgData) {
        if (msgData.length >= 1) {
            // A park card is decoded from one byte as rank = b/3, suit = b%3. The byte is read
            // signed, so only codes up to 127 come through intact.
            Card card = new Card((byte) (msgData[0] / 3), (byte) (msgData[0] % 3), (byte) 6);
            clearCAllTurnCards();
            if (this.lastPlayedCard != null) {
                this.lastPlayedCard.setScale(0.45f);
            }
            PlayerSeat takeSeat = (PlayerSeat) getGamePlayerById(playerId);
            takeSeat.takeOneCardFromVitualPark(card.getValue(), getParkPos());
            SoundManager.playSound(8);
            if (takeSeat.getPlayingCard().size() > 0) {
                this.lastPlayedCard = (Card) takeSeat.getPlayingCard().lastElement();
            }
            if (GameController.userData.userId == playerId) {
                // Unless the turn is locked, the card the previous seat showed goes into
                // myTakenCards. catchCard and canTurnCard then treat it as unavailable.
                if (!this.turnLocked) {
                    int prevousPlay = getPrevousPlay(this.currentPlayerIndex);
                    Vector playingCards = ((PlayerSeat) this.players.get(prevousPlay)).getPlayingCard();
                    if (playingCards.size() > 0) {
                        this.myTakenCards.addElement((Card) playingCards.lastElement());
                    }
                }
                // After drawing, waitState 3 offers taking the drawn card or moving on. The
                // timeout answer for this state is "next".
                this.waitState = 3;
                changeWaitingState(false);
            }
            this.turnLocked = false;
            this.noTakeFlag = false;
            if ((i & 16) == 16) {
                changeWaitingState(true);
                this.chiuCard = card;
                // A park draw does not advance the turn, so the drawer is the current seat.
                this.chiuFromPrevious = false;
                this.chiuStage = 1;
                checkMyChiu();
            }
        }
    }

    public void handleChiu(int playerId, int i, byte[] msgData) {
        changeWaitingState(false);
        // A first byte of 0 means the chiu was declined. If this client was the one asked, the
        // card is kept in pendingChiuCard so that catchCard refuses to take it later. The turn
        // goes back to savedTurnIndex, and when that is seat 0, noTakeFlag blocks a take this
        // turn.
        if (msgData[0] == 0) {
            if (this.chiuPending) {
                this.pendingChiuCard = this.chiuCard;
                this.currentPlayerIndex = this.savedTurnIndex;
                if (this.currentPlayerIndex == 0) {
                    this.noTakeFlag = true;
                }
            }
            this.chiuStage = 0;
            this.chiuPending = false;
        } else {
            if (this.chiuPending) {
                this.currentPlayerIndex = this.savedTurnIndex;
            }
            int turnPos;
            // The chiu card is taken from the seat that showed it. That is the previous active
            // seat after a play, because handlePlayCard has already advanced the turn. After a
            // park draw it is the current seat.
            if (this.chiuFromPrevious) {
                turnPos = getPrevousPlay(this.currentPlayerIndex);
            } else {
                turnPos = this.currentPlayerIndex;
            }
            PlayerSeat takeSeat = (PlayerSeat) getGamePlayerById(playerId);
            PlayerSeat playSeat = (PlayerSeat) this.players.get(turnPos);
            takeSeat.takeChiuCard(this.chiuCard, playSeat);
            SoundManager.playSound(8);
            int playerPos = getGamePlayerIndexById(playerId);
            addBoardMessage((PlayerSeatView) this.players.elementAt(playerPos), EncodedStrings.msgChiu);
            if (this.chiuPending) {
                resetCards();
            }
            // If the chiu-ing player already holds the turn, the chiu is over: this client gets
            // waitState 2 (must play) when it was the one asked, and 0 otherwise. If not, stage 2
            // starts, in which the chiu-ing player plays a card back.
            if (this.currentPlayerIndex == playerPos) {
                this.chiuStage = 0;
                this.chiuCard = null;
                if (this.chiuPending) {
                    this.waitState = 2;
                } else {
                    this.waitState = 0;
                }
                this.chiuPending = false;
            } else {
                this.chiuStage = 2;
                // When checkMyChiu has already saved the turn, that value is kept so it is not
                // overwritten with seat 0.
                if (!this.chiuPending) {
                    this.savedTurnIndex = this.currentPlayerIndex;
                }
                // The turn moves to the chiu-ing seat until it plays back.
                // handlePlayingCardReturnDoor then restores savedTurnIndex.
                this.currentPlayerIndex = playerPos;
            }
        }
    }

    public void handleTurnOverCard(int playerId, int i, byte[] msgData) {
        this.turnLocked = false;
        this.noTakeFlag = false;
        // The turn advances to the next active seat. When that seat is 0 and someone else acted,
        // this client acknowledges the turn unless it is only watching.
        this.currentPlayerIndex = getNextPlay(this.currentPlayerIndex);
        if (GameController.userData.userId == playerId) {
            Vector playingCards = ((PlayerSeat) getMyseft()).getPlayingCard();
            if (playingCards.size() > 0) {
                this.myTakenCards.addElement((Card) playingCards.lastElement());
            }
            this.waitState = 0;
            changeWaitingState(false);
        } else if (this.currentPlayerIndex == 0) {
            this.waitState = 1;
            if (viewingGameId == -1) {
                GameController.connection.sendTurnPosReceivedConfirm(this.lastWinnerIndex);
            }
        }
    }

    public void handlePlayingCardReturnDoor(int playerId, int i, byte[] msgData) {
        if (msgData.length >= 1) {
            this.noTakeFlag = false;
            this.turnLocked = false;
            Card card = new Card(msgData[0]);
            // A play back to a door ends stage 2. The turn returns to the one saved when the chiu
            // began.
            this.currentPlayerIndex = this.savedTurnIndex;
            int playPos;
            if (this.chiuFromPrevious) {
                playPos = getPrevousPlay(this.currentPlayerIndex);
            } else {
                playPos = this.currentPlayerIndex;
            }
            clearCAllTurnCards();
            if (this.lastPlayedCard != null) {
                this.lastPlayedCard.setScale(0.45f);
            }
            PlayerSeat playSeat = (PlayerSeat) getGamePlayerById(playerId);
            PlayerSeat takeSeat = (PlayerSeat) this.players.get(playPos);
            playSeat.playCardReturnDoor(takeSeat, card.getValue());
            SoundManager.playSound(8);
            if (takeSeat.getPlayingCard().size() > 0) {
                this.lastPlayedCard = (Card) takeSeat.getPlayingCard().lastElement();
            }
            if (GameController.userData.userId == playerId) {
                // My own played-back card is recorded as discarded, and the hand is re-arranged so
                // that the pair counts stay in step with the cards.
                this.discardedCards.addElement(card);
                resetCards();
                changeWaitingState(false);
            }
            this.chiuStage = 0;
            this.chiuCard = null;
            this.chiuPending = false;
            // The played-back card can itself be chiu'd. In that case chiuFromPrevious is left
            // unchanged, so the next handleChiu looks at the same seat as before.
            if ((i & 16) == 16) {
                changeWaitingState(true);
                this.waitingLabel.setVisible(true);
                this.chiuCard = card;
                checkMyChiu();
                return;
            }
            this.chiuFromPrevious = false;
        }
    }

    public void handleTakingCardFromFrontDoor(int playerId, int i, byte[] msgData) {
        if (msgData.length >= 1) {
            getCatchCard(playerId, new Card((byte) (msgData[0] / 3), (byte) (msgData[0] % 3), (byte) 0), true);
            SoundManager.playSound(8);
            if ((i & 64) == 64) {
                addBoardMessage(playerId, EncodedStrings.msgSpecialTake);
            }
        }
    }

    public void handelTakingCardFromChiDoor(int playerId, int i, byte[] msgData) {
        if (msgData.length >= 1) {
            // A take from the own door restarts the turn clock. For example, timeLimitMillis 20000
            // gives 20 s.
            this.remainingSeconds = this.timeLimitMillis / 1000;
            this.remainingMillis = this.timeLimitMillis;
            getCatchCard(playerId, new Card(msgData[0]), false);
            SoundManager.playSound(8);
            if ((i & 64) == 64) {
                addBoardMessage(playerId, EncodedStrings.msgSpecialTake);
            }
        }
    }

    public void handlePlayCard(int playerId, int i, byte[] msgData) {
        if (msgData.length >= 1) {
            this.turnLocked = false;
            this.noTakeFlag = false;
            Card card = new Card((byte) (msgData[0] / 3), (byte) (msgData[0] % 3), (byte) 4);
            clearCAllTurnCards();
            if (this.lastPlayedCard != null) {
                this.lastPlayedCard.setScale(0.45f);
            }
            this.currentPlayerIndex = getNextPlay(this.currentPlayerIndex);
            PlayerSeat playSeat = (PlayerSeat) getGamePlayerById(playerId);
            playSeat.playCard(card.getValue());
            SoundManager.playSound(8);
            if (playSeat.getPlayingCard().size() > 0) {
                this.lastPlayedCard = (Card) playSeat.getPlayingCard().lastElement();
            }
            if (GameController.userData.userId == playerId) {
                this.waitState = 0;
                changeWaitingState(false);
                this.discardedCards.add(card);
            } else if (this.currentPlayerIndex == 0) {
                this.waitState = 1;
                if (viewingGameId == -1) {
                    GameController.connection.sendTurnPosReceivedConfirm(this.lastWinnerIndex);
                }
            }
            if ((i & 16) == 16) {
                changeWaitingState(true);
                this.chiuCard = card;
                // handlePlayCard has already moved currentPlayerIndex on, so the player who showed
                // this card is the previous active seat.
                this.chiuFromPrevious = true;
                this.chiuStage = 1;
                checkMyChiu();
            }
        }
    }

    @Override
    public void onOpponentTurnPos(int playerId, int turnType, byte[] msgData, int repeatWin) {
        if (msgData != null) {
            // repeatWin is stored on every message and sent back with every sendTurnPos call from
            // this class.
            this.lastWinnerIndex = repeatWin;
            // -128 and -127 share their low eight bits with the 128 (boc cai pick) and 129
            // (declaration) that this class sends. They are checked before the bitmask split.
            if (turnType == -128) {
                int packPlayerId = CryptoUtils.byteToInt(msgData);
                int playerPos = 0;
                // The sender's user id is mapped to a seat index. If no seat matches, the index
                // stays 0.
                for (int i = 0; i < this.players.size(); i++) {
                    if (((PlayerSeatView) this.players.get(i)).userId == packPlayerId) {
                        playerPos = i;
                        break;
                    }
                }
                // Only the first pick result of a round is animated. bocCaiActive is cleared again
                // in cleanupBoardOnStartPlay.
                if (!this.bocCaiActive) {
                    handleBocCai(playerPos);
                }
                return;
            }
            if (turnType == -127) {
                this.boardState2 = 3;
                // The payload is kept for handleUGame. The delayed selector given here is the same
                // string as handleUGame's @Selector.
                this.rawData = msgData;
                makeDelayCallback(2.0f, StringDecoder.getInstance().decode("DwADAQ4MMigPCAI="));
            } else {
                // The low four bits of turnType carry the action (1..7). Bit 16 marks a card that
                // can be chiu'd, bit 32 puts this client into waiting state, and bit 64 adds the
                // special-take message.
                int type = turnType & 15;
                if (type == 1) {
                    handlePlayCard(playerId, turnType, msgData);
                } else if (type == 2) {
                    handleTakingCardFromFrontDoor(playerId, turnType, msgData);
                } else if (type == 3) {
                    // The park counter starts at 23 and never drops below 1 on screen, however
                    // many draws arrive.
                    if (this.parkCount > 1) {
                        this.parkCount--;
                    }
                    handleTakingCardFromPark(playerId, turnType, msgData);
                    ResetParkCard();
                } else if (type == 4) {
                    handelTakingCardFromChiDoor(playerId, turnType, msgData);
                } else if (type == 5) {
                    handleTurnOverCard(playerId, turnType, msgData);
                } else if (type == 6) {
                    handleChiu(playerId, turnType, msgData);
                } else if (type == 7) {
                    handlePlayingCardReturnDoor(playerId, turnType, msgData);
                }
                if ((turnType & 32) == 32) {
                    changeWaitingState(true);
                }
                onShowTimeOnBoard(null);
                updateMenuContent();
            }
        }
    }

    @Override
    public void onOpponentExitBoard(int playerId, int i, byte[] msgData) {
        int userId = CryptoUtils.byteToInt(msgData);
        super.onOpponentExitBoard(playerId, i, msgData);
        if (this.boardState == 1) {
            if (userId == -1) {
                // A user id of -1 leaves no current seat. onShowTimeOnBoard is not called on this
                // path because it indexes players by currentPlayerIndex.
                this.currentPlayerIndex = -1;
                changeWaitingState(true);
            } else {
                this.currentPlayerIndex = getGamePlayerIndexById(userId);
                onShowTimeOnBoard(null);
                this.savedTurnIndex = this.currentPlayerIndex;
                // The rest of this block reads msgData bytes 0..3 as the new turn holder and
                // indexes 4 and 6 as flags, so at least 7 bytes are expected. A 1 at index 6
                // cancels a running chiu. A 1 at index 4 locks taking for this client.
                if (this.chiuStage > 0 && msgData[6] == (byte) 1) {
                    this.chiuStage = 0;
                    this.chiuCard = null;
                    this.chiuPending = false;
                    this.chiuFromPrevious = false;
                    changeWaitingState(false);
                }
                if (msgData[4] == (byte) 1 && userId == GameController.userData.userId) {
                    this.turnLocked = true;
                }
                // If the new turn holder is this client while it was idle, it may now take or
                // draw.
                if (GameController.userData.userId == userId && this.waitState == 0) {
                    this.waitState = 1;
                }
            }
        }
        if (this.currentPlayerIndex == 0) {
            updateMenuContent();
        }
    }

    @Selector("CA8uCQsKDCwGBBM=")
    public void onClickChat(Object sender) {
        showMessageInput(0, EncodedStrings.textChat + ":", 1, 40, true);
    }

    @Selector("CA8uCQsKDD0LFQgTGTA=")
    public void onClickReportU(Object sender) {
    }

    @Selector("CA8uCQsKDDwFDBciBQwX")
    public void onClickSkipChiu(Object sender) {
        if (this.chiuPending && this.chiuStage == 1) {
            changeWaitingState(true);
            // A one-byte zero payload declines the chiu. onClickChiu sends 1 to accept.
            GameController.connection.sendTurnPos(6, new byte[1], this.lastWinnerIndex);
        }
    }

    @Selector("CA8uCQsKDD8CBB4=")
    public void onClickPlay(Object sender) {
        Card myPlayingCard = null;
        Vector myCards = getMyCards();
        int i = 0;
        while (i < myCards.size()) {
            if ((((Card) myCards.elementAt(i)).status & 1) > 0) {
                myPlayingCard = (Card) myCards.elementAt(i);
                break;
            }
            i++;
        }
        if (myPlayingCard == null) {
            addBoardMessage(getMyseft(), EncodedStrings.msgNoCardSelected);
        } else {
            turnCard(myPlayingCard);
        }
    }

    @Selector("CA8uCQsKDCwGDBI=")
    public void onClickChiu(Object sender) {
        Card myPlayingCard = null;
        Vector myCards = getMyCards();
        if (this.chiuPending) {
            if (this.chiuStage == 1) {
                changeWaitingState(true);
                GameController.connection.sendTurnPos(6, new byte[]{(byte) 1}, this.lastWinnerIndex);
            } else if (this.chiuStage == 2) {
                int len = myCards.size();
                int j = 0;
                while (j < len) {
                    if ((((Card) myCards.elementAt(j)).status & 1) > 0) {
                        myPlayingCard = (Card) myCards.elementAt(j);
                        break;
                    }
                    j++;
                }
                if (myPlayingCard == null) {
                    addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgNoCardSelected);
                } else if (canTurnCard(myPlayingCard)) {
                    changeWaitingState(true);
                    byte[] data = new byte[1];
                    data[0] = (byte) ((myPlayingCard.rank * 3) + myPlayingCard.suit);
                    GameController.connection.sendTurnPos(7, data, this.lastWinnerIndex);
                } else {
                    addBoardMessage((PlayerSeatView) this.players.firstElement(), EncodedStrings.msgCannotPlayCard);
                }
            }
        }
    }

    @Selector("CA8uCQsKDD8CBB4zCBEXGwkrAQoV")
    public void onClickPlayReturnDoor(Object sender) {
        Card myPlayingCard = null;
        Vector myCards = getMyCards();
        int len = myCards.size();
        int i = 0;
        while (i < len) {
            if ((((Card) myCards.elementAt(i)).status & 1) > 0) {
                myPlayingCard = (Card) myCards.elementAt(i);
                break;
            }
            i++;
        }
        if (myPlayingCard == null) {
            addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgNoCardSelected);
        } else if (canTurnCard(myPlayingCard)) {
            changeWaitingState(true);
            byte[] data = new byte[1];
            data[0] = (byte) ((myPlayingCard.rank * 3) + myPlayingCard.suit);
            GameController.connection.sendTurnPos(7, data, this.lastWinnerIndex);
        } else {
            addBoardMessage((PlayerSeatView) this.players.elementAt(0), EncodedStrings.msgCannotPlayCard);
        }
    }

    @Selector("CA8uCQsKDDcbCgkG")
    public void onClickXuong(Object sender) {
        byte[] data = getXuongData(this.uLayer.getUBits(), this.xuongSelection);
        GameController.connection.sendTurnPos(129, data, this.lastWinnerIndex);
        this.uLayer.closeULayer();
        this.messageLayer.closeMessageULayer();
        // Sending a declaration ends the declaration phase locally and clears the picks.
        this.boardState2 = 0;
        resetListCuoc();
        updateMenuContent();
    }

    @Selector("CA8uCQsKDDcBBA==")
    public void onClickXoa(Object sender) {
        resetListCuoc();
        this.xuongSelection = EncodedStrings.textNoXuong;
        this.messageLayer.setText(this.xuongSelection);
    }

    @Selector("CA84KQMQAh0nEQIMLgkLCgw=")
    public void onULayerItemClick(Object sender) {
        TitledSprite selectedItem = (TitledSprite) ((ListView) sender).selectedItem;
        app.cards.ItemInfo currentValue = selectedItem.target;
        // Item index 0 clears every selection.
        if (selectedItem.index < 1) {
            resetListCuoc();
            this.xuongSelection = EncodedStrings.textNoXuong;
        } else {
            // Each click adds the item once more until count reaches its limit. The next click
            // resets count to 0 and drops it. For example, with limit 2 the third click clears it.
            if (currentValue.count >= currentValue.limit) {
                currentValue.count = 0;
                CryptoUtils.clearItemULayer(this.selectedUItems, selectedItem);
            } else {
                currentValue.count++;
                this.selectedUItems.add(selectedItem);
            }
            this.xuongSelection = getTextXuong(this.selectedUItems);
        }
        this.messageLayer.setText(this.xuongSelection);
    }

    public String getTextXuong(Vector items) {
        if (items.size() > 0) {
            // sort the selected items by xuong type
            for (int i = 0; i < items.size() - 1; i++) {
                for (int j = i + 1; j < items.size(); j++) {
                    if (((TitledSprite) items.get(i)).index > ((TitledSprite) items.get(j)).index) {
                        TitledSprite tmp = (TitledSprite) items.get(i);
                        items.set(i, (TitledSprite) items.get(j));
                        items.set(j, tmp);
                    }
                }
            }
            int type18Count = 0;
            int type17Count = 0;
            int type19Count = 0;
            int type15Count = 0;
            int type16Count = 0;
            String highTypesText = "";
            String midTypesText = "";
            String lowTypesText = "";
            for (int i = 0; i < items.size(); i++) {
                switch (((TitledSprite) items.get(i)).index) {
                    case 1:
                        lowTypesText = lowTypesText + EncodedStrings.xuongType1Label;
                        break;
                    case 2:
                        if (lowTypesText.length() > 0) {
                            lowTypesText = lowTypesText + ", " + EncodedStrings.xuongType2Label;
                            break;
                        }
                        lowTypesText = lowTypesText + EncodedStrings.xuongType2Label;
                        break;
                    case 3:
                        if (midTypesText.length() > 0) {
                            midTypesText = midTypesText + ", " + EncodedStrings.xuongType3Label + " " + "\u00d9";
                            break;
                        }
                        midTypesText = midTypesText + EncodedStrings.xuongType3Label + " " + "\u00d9";
                        break;
                    case 4:
                        if (midTypesText.length() > 0) {
                            midTypesText = midTypesText + ", " + EncodedStrings.xuongType4Label + " " + "\u00d9";
                            break;
                        }
                        midTypesText = midTypesText + EncodedStrings.xuongType4Label + " " + "\u00d9";
                        break;
                    case 5:
                        if (midTypesText.length() > 0) {
                            midTypesText = midTypesText + ", " + EncodedStrings.xuongType19Label + " " + "\u00d9";
                            break;
                        }
                        midTypesText = midTypesText + EncodedStrings.xuongType19Label + " " + "\u00d9";
                        break;
                    case 6:
                        if (midTypesText.length() > 0) {
                            midTypesText = midTypesText + ", \u00d9 " + EncodedStrings.xuongType18Label;
                            break;
                        }
                        midTypesText = midTypesText + "\u00d9 " + EncodedStrings.xuongType18Label;
                        break;
                    case 7:
                        if (midTypesText.length() > 0) {
                            midTypesText = midTypesText + ", " + EncodedStrings.xuongType7Label;
                            break;
                        }
                        midTypesText = EncodedStrings.xuongType7Label;
                        break;
                    case 8:
                        if (midTypesText.length() > 0) {
                            midTypesText = midTypesText + ", " + EncodedStrings.xuongType8Label;
                            break;
                        }
                        midTypesText = midTypesText + EncodedStrings.xuongType8Label;
                        break;
                    case 9:
                        if (highTypesText.length() > 0) {
                            highTypesText = highTypesText + ", " + EncodedStrings.xuongType9Label;
                            break;
                        }
                        highTypesText = highTypesText + EncodedStrings.xuongType9Label;
                        break;
                    case 10:
                        if (highTypesText.length() > 0) {
                            highTypesText = highTypesText + ", " + EncodedStrings.xuongType10Label;
                            break;
                        }
                        highTypesText = highTypesText + EncodedStrings.xuongType10Label;
                        break;
                    case 11:
                        if (highTypesText.length() > 0) {
                            highTypesText = highTypesText + ", " + EncodedStrings.xuongType11Label;
                            break;
                        }
                        highTypesText = highTypesText + EncodedStrings.xuongType11Label;
                        break;
                    case 12:
                        if (highTypesText.length() > 0) {
                            highTypesText = highTypesText + ", " + EncodedStrings.xuongType12Label;
                            break;
                        }
                        highTypesText = highTypesText + EncodedStrings.xuongType12Label;
                        break;
                    case 13:
                        if (highTypesText.length() > 0) {
                            highTypesText = highTypesText + ", " + EncodedStrings.xuongType13Label;
                            break;
                        }
                        highTypesText = highTypesText + EncodedStrings.xuongType13Label;
                        break;
                    case 14:
                        if (highTypesText.length() > 0) {
                            highTypesText = highTypesText + ", " + EncodedStrings.xuongType14Label;
                            break;
                        }
                        highTypesText = highTypesText + EncodedStrings.xuongType14Label;
                        break;
                    case 15:
                        type15Count++;
                        break;
                    case 16:
                        type16Count++;
                        break;
                    case 17:
                        type17Count++;
                        break;
                    case 18:
                        type18Count++;
                        break;
                    case 19:
                        type19Count++;
                        break;
                    default:
                        break;
                }
            }
            // Types 15..19 are counted instead of listed. A single one gets a fixed prefix and
            // more than one its count. They are all appended to the high group.
            if (type15Count > 0) {
                if (type15Count > 1) {
                    if (highTypesText.length() > 0) {
                        highTypesText = highTypesText + String.format(StringDecoder.getInstance().decode("S0FIAQ==") + EncodedStrings.xuongType15Label, Integer.valueOf(type15Count));
                    } else {
                        highTypesText = highTypesText + String.format("%d" + EncodedStrings.xuongType15Label, Integer.valueOf(type15Count));
                    }
                } else if (highTypesText.length() > 0) {
                    highTypesText = highTypesText + ", c\u00f3 " + EncodedStrings.xuongType15Label;
                } else {
                    highTypesText = highTypesText + "c\u00f3 " + EncodedStrings.xuongType15Label;
                }
            }
            if (type16Count > 0) {
                if (type16Count > 1) {
                    if (highTypesText.length() > 0) {
                        highTypesText = highTypesText + String.format(StringDecoder.getInstance().decode("S0FIAQ==") + EncodedStrings.xuongType16Label, Integer.valueOf(type16Count));
                    } else {
                        highTypesText = highTypesText + String.format("%d" + EncodedStrings.xuongType16Label, Integer.valueOf(type16Count));
                    }
                } else if (highTypesText.length() > 0) {
                    highTypesText = highTypesText + ", c\u00f3 " + EncodedStrings.xuongType16Label;
                } else {
                    highTypesText = highTypesText + "c\u00f3 " + EncodedStrings.xuongType16Label;
                }
            }
            if (type19Count > 0) {
                if (type19Count > 1) {
                    if (highTypesText.length() > 0) {
                        highTypesText = highTypesText + String.format(StringDecoder.getInstance().decode("S0FIAQ==") + EncodedStrings.xuongType19Label, Integer.valueOf(type19Count));
                    } else {
                        highTypesText = highTypesText + String.format("%d" + EncodedStrings.xuongType19Label, Integer.valueOf(type19Count));
                    }
                } else if (highTypesText.length() > 0) {
                    highTypesText = highTypesText + ", c\u00f3 " + EncodedStrings.xuongType19Label;
                } else {
                    highTypesText = highTypesText + "c\u00f3 " + EncodedStrings.xuongType19Label;
                }
            }
            if (type17Count > 0) {
                if (type17Count > 1) {
                    if (highTypesText.length() > 0) {
                        highTypesText = highTypesText + String.format(StringDecoder.getInstance().decode("S0FIAQ==") + EncodedStrings.xuongType17Label, Integer.valueOf(type17Count));
                    } else {
                        highTypesText = highTypesText + String.format("%d" + EncodedStrings.xuongType17Label, Integer.valueOf(type17Count));
                    }
                } else if (highTypesText.length() > 0) {
                    highTypesText = highTypesText + ", c\u00f3 " + EncodedStrings.xuongType17Label;
                } else {
                    highTypesText = highTypesText + "c\u00f3 " + EncodedStrings.xuongType17Label;
                }
            }
            if (type18Count > 0) {
                if (type18Count > 1) {
                    if (highTypesText.length() > 0) {
                        highTypesText = highTypesText + String.format(StringDecoder.getInstance().decode("S0FIAQ==") + EncodedStrings.xuongType18Label, Integer.valueOf(type18Count));
                    } else {
                        highTypesText = highTypesText + String.format("%d" + EncodedStrings.xuongType18Label, Integer.valueOf(type18Count));
                    }
                } else if (highTypesText.length() > 0) {
                    highTypesText = highTypesText + ", c\u00f3 " + EncodedStrings.xuongType18Label;
                } else {
                    highTypesText = highTypesText + "c\u00f3 " + EncodedStrings.xuongType18Label;
                }
            }
            // The groups are joined low, then mid, then high with ", ", skipping any that are
            // empty.
            String lowText = "" + lowTypesText;
            if (midTypesText.length() > 0) {
                if (lowText.length() > 0) {
                    midTypesText = lowText + ", " + midTypesText;
                }
            } else {
                midTypesText = lowText;
            }
            if (highTypesText.length() > 0) {
                if (midTypesText.length() > 0) {
                    highTypesText = midTypesText + ", " + highTypesText;
                }
                return highTypesText;
            }
            return midTypesText;
        }
        // An empty selection yields textNoXuong.
        return EncodedStrings.textNoXuong;
    }

    public byte[] getXuongData(int xuongValue, String xuongText) {
        // An empty text is replaced so that the packet always carries a label after the int.
        if (xuongText.length() == 0) {
            xuongText = EncodedStrings.textNoXuong;
        }
        // Packet: a 4-byte int with the selection bits, then the text as UTF.
        PacketWriter writer = PacketWriter.getInstance();
        writer.reset();
        writer.writeInt(xuongValue);
        writer.writeUTF(xuongText);
        return writer.getBytesTest();
    }

    private void handleBocCai(int userIndex) {
        this.bocCaiActive = true;
        hidenMessage();
        int i;
        Card bc = new Card(this.bocCaiValue);
        bc.setPosition(((Card) this.boardCardSprites.get(userIndex)).getPosition());
        bc.scaleTo(0.35f);
        bc.renderView();
        this.cardLayer.addChild(bc);
        int playingU = this.players.size();
        Vector<PlayerSeatView> activePlayers = new Vector<>();
        for (i = 0; i < playingU; i++) {
            PlayerSeatView view = (PlayerSeatView) this.players.get(i);
            if (view != null && view.index == 2) {
                activePlayers.add(view);
            }
        }
        // Active seats are sorted by timerIndex, so counting follows seating order and not list
        // order.
        for (i = 0; i < activePlayers.size() - 1; i++) {
            int j = i + 1;
            while (j < activePlayers.size()) {
                if (((PlayerSeatView) activePlayers.get(i)).timerIndex > ((PlayerSeatView) activePlayers.get(j)).timerIndex) {
                    PlayerSeatView tp = (PlayerSeatView) activePlayers.get(i);
                    activePlayers.set(i, (PlayerSeatView) activePlayers.get(j));
                    activePlayers.set(j, tp);
                }
                j++;
            }
        }
        int index = 0;
        // The number of cards counted comes from the boc cai rank: value/3 + 2, or 1 when that
        // exceeds 9. For example, value 14 gives rank 4 and 6 cards.
        int cardCount = (this.bocCaiValue / 3) + 2;
        if (cardCount > 9) {
            cardCount = 1;
        }
        for (i = 0; i < activePlayers.size(); i++) {
            if (((PlayerSeatView) activePlayers.get(i)).userId == this.currentPlayerId) {
                index = i;
                break;
            }
        }
        // count around the table from the picking player to find who gets the card
        i = ((index + ((cardCount % activePlayers.size()) - 1)) + activePlayers.size()) % activePlayers.size();
        // Adding activePlayers.size() keeps the result non-negative when cardCount is a multiple
        // of the seat count. For example, with 4 seats, index 1 and cardCount 6: (1 + (6%4 - 1) +
        // 4) % 4 = 2. With cardCount 4: (1 - 1 + 4) % 4 = 0. When the card arrives, the callback
        // given here is onDealFinish's selector.
        bc.moveToPosAndRemove(((PlayerSeatView) activePlayers.get(i)).getAvatarPos(), 1.0f, 1.0f, this, StringDecoder.getInstance().decode("CA8pAAMFIQYADBQJ"));
        // The board sprites are rotated so that the one at userIndex (the sprite that was picked)
        // flies to the winner i. For j = i the index is (size % size + userIndex) % size =
        // userIndex. userIndex is a seat index taken modulo the active-seat count.
        for (int j = 0; j < activePlayers.size(); j++) {
            ((Card) this.boardCardSprites.get(((((activePlayers.size() - i) + j) % activePlayers.size()) + userIndex) % activePlayers.size())).moveToPosAndRemove(((PlayerSeatView) activePlayers.get(j)).getAvatarPos(), 1.0f, 1.0f);
        }
        // boardState2 2 marks that the boc cai result has been shown.
        this.boardState2 = 2;
    }

    @Selector("AwQBBBssCQspBAoE")
    public void delayEndGame(Object args) {
        this.messageLayer.closeMessageULayer();
        this.uLayer.closeULayer();
        changeWaitingState(false);
        this.waitState = 0;
        super.onEndGame();
    }

    @Selector("AwQBBBs6DwAZPRIOAwI=")
    public void delayShowXuong(Object args) {
        this.messageLayer.openMessageULayer();
        this.messageLayer.setText(this.xuongMessage);
    }

    @Selector("AwQBBBs8FwsPEQIiAgsWDAkb")
    public void delayUpdateContent(Object args) {
        onShowTimeOnBoard(null);
        updateMenuContent();
    }

    public void updateMenuContent() {
        invisibleAllTaskbar();
        if (!isViewing() && !isIamWaitingForPlaying()) {
            setIsTouchEnabled(true);
            this.waitingButton.setVisible(true);
            // Chiu stage 1 shows skipChiuMenuItem, wired to onClickChiu's selector, and
            // playChiuMenuItem, wired to onClickSkipChiu's. Stage 2 shows chiuMenuItemB, wired to
            // onClickPlayReturnDoor.
            if (this.chiuStage == 1) {
                if (this.chiuPending) {
                    this.skipChiuMenuItem.setVisible(true);
                    this.playChiuMenuItem.setVisible(true);
                } else {
                    this.waitingLabel.setVisible(this.waiting);
                }
            } else if (this.chiuStage == 2) {
                if (this.chiuPending) {
                    this.chiuMenuItemB.setVisible(true);
                } else {
                    this.waitingLabel.setVisible(this.waiting);
                }
            } else {
                // waitState: 0 not my move, 1 take or draw, 2 must play, 3 after a draw, 4
                // declaration or end-of-game display.
                if (this.waitState == 0) {
                    if (this.chiuStage == 1) {
                        this.waitingLabel.setVisible(true);
                    }
                } else if (this.waitState == 2) {
                    this.startMenuItem.setVisible(true);
                } else if (this.waitState == 1) {
                    this.takeMenuItem.setVisible(true);
                    this.discardMenuItem.setVisible(true);
                } else if (this.waitState == 3) {
                    this.discardMenuItem.setVisible(true);
                    this.nextMenuItem.setVisible(true);
                } else if (this.waitState == 4) {
                    this.waitingLabel.setVisible(true);
                }
                if (this.boardState2 != 3) {
                    this.remainMenu.setVisible(false);
                }
            }
        }
    }

    private void resetListCuoc() {
        // Every picked item's count is reset before it is removed, so that a later pick starts
        // from zero.
        while (this.selectedUItems.size() > 0) {
            ((TitledSprite) this.selectedUItems.get(0)).target.count = 0;
            this.selectedUItems.remove(0);
        }
    }

    @Selector("CA8+DQ0eMwYDACgPLwoDGwM=")
    public void onShowTimeOnBoard(Object sender) {
        showTimeLineFor(((PlayerSeatView) this.players.get(this.currentPlayerIndex)).userId);
    }

    @Override
    public void onEndGame() {
        this.boardState2 = 0;
        this.messageLayer.closeMessageULayer();
        this.uLayer.closeULayer();
        this.uTimerSprite.setVisible(false);
        unschedule(StringDecoder.getInstance().decode("CA85DAECPxoBCwA="));
        // A one-byte end payload means no declaration, so the game ends at once.
        if (this.endGameData.length == 1) {
            this.waitState = 0;
            this.uCount = 0;
            this.nocCount = 0;
            invisibleAllTaskbar();
            super.onEndGame();
            return;
        }
        changeWaitingState(true);
        this.waitState = 4;
        this.uPlayerId = CryptoUtils.byteToInt(this.endGameData);
        PlayerSeatView uPlayer = getPlayerById(this.uPlayerId);
        if (uPlayer != null) {
            addBoardMessage(uPlayer, uPlayer.nickname + " " + EncodedStrings.msgDeclaredU);
        }
        updateMenuContent();
        byte uType = this.endGameData[4];
        byte bettingPoint = this.endGameData[9];
        int winModers = this.endGameData[10];
        // Layout: bytes 0..3 declarer id, 4 type, 9 betting point, then a modified-UTF string from
        // offset 11.
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(this.endGameData, 11, this.endGameData.length - 10));
        try {
            this.xuongMessage = input.readUTF();
            if (bettingPoint <= 0) {
                this.xuongMessage = String.format(StringDecoder.getInstance().decode("QhJNQAZJQhw="), new Object[]{this.xuongMessage, Integer.valueOf(uType), EncodedStrings.textScoreUnit});
            } else {
                this.xuongMessage = String.format(StringDecoder.getInstance().decode("QhJNQAZJQhxCRUIFTUAR"), new Object[]{this.xuongMessage, Integer.valueOf(uType), EncodedStrings.textScoreUnit, Integer.valueOf(bettingPoint), "g\u00e0"});
            }
            // The text appears after 2 s and the game ends after 5 s. Both callbacks are scheduled
            // only after the string was read.
            makeDelayCallback(2.0f, StringDecoder.getInstance().decode("AwQBBBs6DwAZPRIOAwI="));
            makeDelayCallback(5.0f, StringDecoder.getInstance().decode("AwQBBBssCQspBAoE"));
        } catch (Exception e) {
            this.xuongMessage = "";
        }
        invisibleAllTaskbar();
    }

    @Override
    public synchronized void onExit() {
        this.cardLayer.removeAllChildren(true);
        this.noticeLayer.removeAllChildren(true);
        unschedule(StringDecoder.getInstance().decode("CA85DAECPxoBCwA="));
        cleanupAllPlayerView();
        invisibleMenu();
        invisibleAllTaskbar();
        super.onExit();
    }

    /**
     * Shared by ready, start and declaration. It clears sprites, the deal counters and the
     * declaration data of the previous round.
     */
    public synchronized void cleanupBoardOnStartPlay() {
        for (int i = 0; i < this.players.size(); i++) {
            ((PlayerSeat) this.players.get(i)).cleanupPlayerViewEndgame();
        }
        this.cardLayer.removeAllChildren(true);
        this.noticeLayer.removeAllChildren(true);
        this.parkSprite.setVisible(false);
        hidenMessage();
        this.canTouch = false;
        this.bocCaiActive = false;
        this.dealTickCount = 0;
        this.moveFinishCount = 0;
        this.dealCardSprites.clear();
        this.boardCardSprites.clear();
        this.initialCards.clear();
        this.nocCount = 0;
        this.nocCards.clear();
        resetListCuoc();
        this.uLayer.closeULayer();
        this.messageLayer.closeMessageULayer();
    }

    @Override
    public void doWhenTimeOut() {
        try {
            boolean needUpdate = true;
            // Timeout answers: chiu stage 1 declines with {0}, stage 2 forces a card back,
            // waitState 1 draws from the park, 2 forces a play and 3 moves on. Any other state
            // sends nothing and keeps the menus unchanged.
            if (this.chiuPending) {
                if (this.chiuStage == 1) {
                    GameController.connection.sendTurnPos(6, new byte[1], this.lastWinnerIndex);
                } else if (this.chiuStage == 2) {
                    Card forceCard = getForceOneTurnCard();
                    byte[] data = new byte[1];
                    data[0] = (byte) ((forceCard.rank * 3) + forceCard.suit);
                    GameController.connection.sendTurnPos(7, data, this.lastWinnerIndex);
                } else {
                    needUpdate = false;
                }
            } else if (this.waitState == 1) {
                GameController.connection.sendTurnPos(3, new byte[0], this.lastWinnerIndex);
            } else if (this.waitState == 2) {
                Card forcedCard = getForceOneTurnCard();
                byte[] data2 = new byte[1];
                data2[0] = (byte) ((forcedCard.rank * 3) + forcedCard.suit);
                GameController.connection.sendTurnPos(1, data2, this.lastWinnerIndex);
            } else if (this.waitState == 3) {
                GameController.connection.sendTurnPos(5, new byte[0], this.lastWinnerIndex);
            } else {
                needUpdate = false;
            }
            if (needUpdate) {
                changeWaitingState(true);
            }
        } catch (Exception e) {
        }
    }

    public void displayMessage(String msg) {
        this.messageSprite.setVisible(true);
        this.messageLabel.setString(msg);
    }

    public void hidenMessage() {
        this.messageSprite.setVisible(false);
        this.messageLabel.setString("");
    }

    private void renderCardLayers() {
        this.cardLayer = p.a.f.b_2.node_2();
        addChild(this.cardLayer, bottomLayer);
        this.noticeLayer = p.a.f.b_2.node_2();
        addChild(this.noticeLayer, bottomLayer);
        this.noticeLayer.setVisible(false);
    }

    public void displayNoc(boolean show) {
        // Hiding noc brings back cardLayer. Both layers share bottomLayer, so only one is visible
        // at a time.
        if (!show) {
            this.cardLayer.setVisible(true);
            this.noticeLayer.setVisible(false);
            this.nocShown = false;
            return;
        }
        this.noticeLayer.setVisible(true);
        this.cardLayer.setVisible(false);
    }

    public void displayGa(boolean show) {
        if (show) {
            this.gaMessageLayer.openMessageULayer();
            this.gaMessageLayer.setText(EncodedStrings.textGa);
            return;
        }
        this.gaMessageLayer.closeMessageULayer();
        this.gaMessageLayer.setText(EncodedStrings.textGa);
        this.gaShown = false;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        p.a.m.c_2 pos = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        Vector myCards = getMyCards();
        if (myCards != null && myCards.size() > 0) {
            boolean hasOk = false;
            // Cards are hit-tested from the top card down. hasOk makes only the first hit card
            // move. Any other selected card also gets moveOnTouch, and touches on my own avatar
            // pick nothing.
            for (int i = myCards.size() - 1; i >= 0; i--) {
                Card card = (Card) myCards.get(i);
                if (!card.touched || p.a.m.d_2.containsPoint(getMyseft().getAvatarBg().getBoundingBox(), pos) || hasOk) {
                    if (card.selected) {
                        card.moveOnTouch();
                    }
                } else {
                    card.moveOnTouch();
                    PlayerSeatView myV = getMyseft();
                    if (!(myV == null || myV.messageBox == null)) {
                        myV.messageBox.clearMessages(1);
                    }
                    hasOk = true;
                }
            }
        }
        // The ga panel and the noc view stay open only while the finger is down. ccTouchesEnded
        // closes them.
        if (p.a.m.d_2.containsPoint(this.gaSprite.getBoundingBox(), pos)) {
            this.gaShown = true;
            displayGa(true);
        }
        // Noc cards can only be viewed while a declaration is being shown (boardState2 3).
        if (p.a.m.d_2.containsPoint(this.nocSprite.getBoundingBox(), pos) && this.boardState2 == 3) {
            this.nocShown = true;
            displayNoc(true);
        }
        // Touching board sprite i sends the user id of seat i. The 128 reply arrives as turn type
        // -128 and sets bocCaiActive, after which further touches are ignored.
        if (this.canTouch && !this.bocCaiActive) {
            for (int i = 0; i < this.boardCardSprites.size(); i++) {
                if (p.a.m.d_2.containsPoint(((Card) this.boardCardSprites.get(i)).getBoundingBox(), pos)) {
                    byte[] userIdByte = CryptoUtils.toByte(((PlayerSeatView) this.players.get(i)).userId);
                    GameController.connection.sendTurnPos(128, userIdByte, this.lastWinnerIndex);
                    break;
                }
            }
        }
        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (this.gaShown) {
            displayGa(false);
        }
        if (this.nocShown) {
            displayNoc(false);
        }
        return true;
    }
}
