/*
 * Runs a card or board game table screen: the constructor builds the shared table interface, and
 * the game-specific subclasses are reached through the static lookup tables keyed by game id
 * (board singleton, seat view, title, seat count, seat positions). The table moves through
 * boardState 0 (waiting), 1 (playing) and 2 (ended) as server callbacks arrive: onCreateBoard,
 * onStartPlay and onEndGame; onEndGame returns the table to 0 in the same call. The players vector
 * holds the seat views, and getMyseft, isPlaying and the menu updates all treat element 0 as the
 * local seat. Each seat's index field holds its status code: 0 not ready, 1 ready, 2 playing, 3
 * finished. Button and action callbacks are bound by encoded selector strings, and each string
 * equals the @Selector value on the handler it reaches. The static fields viewingGameId,
 * jointBoard, chatOpen and betAmount are shared by every board instance.
 */
package app.board;

import app.game.group.CryptoUtils;
import app.game.group.AppDelegate;
import app.game.group.BaseGroupScreen;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.PendingRequest;
import app.game.group.ServerConnection;
import app.game.group.SettingsPanel;
import app.game.group.ShopPanel;
import big.net.handler.RequestState;
import board.TalaBoard;
import board.maubinh.MauBinhBoard;

import java.util.Vector;

import decoder.StringDecoder;
import p.a.a.c.b_2;
import p.a.a.d.g_2;
import p.a.a.d.l_2;
import p.a.g.a_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.OptionMenu;
import widget.PopupBox;
import widget.ScaledSpriteSheet;
import utils.CardUtils;
import utils.NodeUtils;
import utils.MenuFactory;
import codec.Selector;

/**
 * Implements ReadyTimerListener so the CountdownBar that showReadyTime creates with readyTimerKey
 * reports its elapsed time to onReadyTimerTick.
 */
public class BoardScreen extends BaseGroupScreen implements ReadyTimerListener {
    /**
     * Set in onActivate from maxPlayerCountGame for the selected game; onEnter passes it to
     * getAvailablePosList, and a value of 2 switches on twoPlayerLayout.
     */
    public static int playerCount;

    public static boolean chatOpen;
    /**
     * -1 means the user is seated rather than watching; isViewing tests this, and ready, end-game,
     * bet and host actions are all skipped while it holds a game id.
     */
    public static int viewingGameId;
    /**
     * Makes onActivate and onStartPlay choose jointMenu, and makes exitBoard send request 56
     * instead of request 3.
     */
    public static boolean jointBoard;
    
    /**
     * Z orders for child nodes: bottomLayer 50, menuLayer 51 and topLayer 52 are chained, so
     * changing bottomLayer shifts the other two; startButton sits at topLayer+1, which is 53.
     */
    public static int defaultLayer = 0;
    public static int backgroundLayer = 1;
    public static int bottomLayer = 50;
    public static int menuLayer = bottomLayer+1;
    public static int topLayer = menuLayer+1;
    public static int playerLayer = 2;
    public static int sideLayer = 4;
    public static int popupLayer = 52;
    public static int effectLayer = 3;
    
    public static int renderStyle = 2;
    
    protected int pendingEvent;
    /**
     * Position in players, set by setCurrentPlay and left at -1 when the user id is not seated;
     * onBoardInfo checks its range before it uses the value.
     */
    protected int currentPlayerIndex;
    /**
     * True only while a game runs (onStartPlay, onActivate in state 1, parseDataS); gates context
     * items 5, 6 and 7 and endGameQuery.
     */
    public boolean canEndGame;
    public boolean waiting;

    /**
     * Set when the local player taps ready, and cleared by changeBet, onBoardInfo, onEndGame and
     * onNewOpponentJoin; while it is true, onMoveReadyAnimation does not slide the ready halves
     * back in and openRemainPlayerCard does nothing.
     */
    private boolean readyPhase = false;
    /**
     * True while a ready slide runs; onMoveFinish clears it at the end of each slide sequence, and
     * moveReadyAnimation returns early while it is set.
     */
    protected boolean readyAnimating = false;
    protected boolean aboveMenuOpen = false;
    
    public boolean boardActive;
    protected boolean boardAccepting;
    protected boolean boardPaused;
    /**
     * Derived from timeLimitMillis when play starts or resumes; for example, 30000 ms gives 30
     * seconds.
     */
    protected int remainingSeconds;
    protected int remainingMillis;
    protected int timeLimitMillis;
    protected boolean turnBackPending;
    protected int turnBackCount;
    protected int endRequestCount;
    protected int backRequestState;
    protected boolean gameEnding;
    protected boolean boardJustCreated;
    /**
     * Last finishing rank handed out; setWinOrder increments it before assigning it, so the first
     * finisher gets 1. parseDataS rebuilds it after a state restore.
     */
    protected int winOrderCounter;
    public int lastWinnerIndex;
    public static byte defaultMode = 1;
    
    protected boolean boardImagesLoaded;
    protected boolean jointBoardRequesting;
    protected byte[] boardData;
    protected byte endGameFlag;
    protected byte[] endGameData;
    protected boolean optionMessagesOff;
    
    protected a_2 playingLabel;
    protected d_2 waitingLabel;
    
    private p.a.g.f_2 leftReadyAnim;
    private p.a.g.f_2 rightReadyAnim;
    private l_2 slideInLeft;
    private l_2 slideInRight;
    private l_2 slideOutLeft;
    private l_2 slideOutRight;
    
    /**
     * onReadyTimerTick compares ids with ==, so the CountdownBar must report this very String
     * instance and not an equal copy.
     */
    public static final String readyTimerKey = StringDecoder.getInstance().decode("LiUyNycoIzYxMS4sKDc=");
    public static int betAmount = 0;
    public static int menuKindA = 2;
    public static int menuKindB = 4;
    /**
     * Child tag for the ready CountdownBar, so showReadyTime reuses an existing bar instead of
     * stacking new ones.
     */
    public static int tagReadyTime = 5; 
    /**
     * Seat views and chips are added under these tags so that cleanupBoard and removeAllPlayers
     * can remove them in one sweep.
     */
    public static int tagPlayerView = 1;
    public static int tagChip = 6;
    public static int stateStarted = 10;
    public static int stateEnded = 7;
    public static int playerMenuZOrder = menuLayer;
    public static int playerMenuTag = 8;
    /**
     * Stays null until showReadyTime first runs for a non-host seat, so every use checks it for
     * null first.
     */
    protected CountdownBar countdownTimer = null;
    /**
     * True while the ready halves are slid in; moveReadyAnimation slides in only when it is false
     * and slides out only when it is true.
     */
    private boolean readyMoving;
    /**
     * Gates the time-treasure countdown in onTick; only onStartPlay sets it true, and only for a
     * seated user.
     */
    private boolean timerRunning;

    /**
     * Starts at -1 and is what getBoardGameId returns, which picks the seat layout, the seat view
     * class and the description image.
     */
    protected int selectedPosition;
    public boolean twoPlayerLayout;
    protected boolean showMenuFlag;
    ContextMenu playMenu;
    ContextMenu viewMenu;
    ContextMenu jointMenu;
    /**
     * Points at one of the three menus above; onEndGame nulls it, and returnWaitingStatus
     * reassigns it in the same call.
     */
    ContextMenu activeMenu;
    protected OptionMenu optionMenu;
    protected boolean menuEnabled;
    /**
     * 0 waiting, 1 playing, 2 ended; onEndGame sets 2 and then returnWaitingStatus puts it back to
     * 0.
     */
    protected int boardState;
    /**
     * Element 0 is read as the local seat by getMyseft and the menu updates; each element's index
     * field holds the status code described above.
     */
    public Vector<PlayerSeatView> players;
    public int tableTurnIndex;
    public int blindLevel;
    protected String lastStatusText;

    /**
     * Builds every fixed part of the table in dependency order: the menus, the render hooks, the
     * labels inside boardInfoPanel, the buttons, and then the time-treasure widgets, which are
     * placed relative to timeTreasureButton and so must come after it. leftReadyAnim and
     * rightReadyAnim exist only after renderReadyAnimation, so nothing before that call may touch
     * them.
     */
    public BoardScreen() {
        screenType = 19;
        countdownTimer = null;
        aboveMenuOpen = false;
        readyMoving = false;
        allowBack = false;
        selectedPosition = -1;
        twoPlayerLayout = false;
        showMenuFlag = true;
        
        // Item ids are the cases of onContextMenuClick; items 5 to 7 (turn back, end game, end
        // request) start disabled and are enabled by other code.
        ContextMenu menu = playMenu = new ContextMenu();
        menu.addItem(2, EncodedStrings.decodedText262);
        menu.addItem(5, EncodedStrings.decodedText271);
        menu.addItem(6, EncodedStrings.decodedText272);
        menu.addItem(7, EncodedStrings.decodedText273);
        menu.addItem(10, EncodedStrings.decodedText083);
        menu.addItem(12, EncodedStrings.decodedText004);
        menu.setEnabled(5, false);
        menu.setEnabled(6, false);
        menu.setEnabled(7, false);
        menu.onActivate();
        addChild(menu, 95);
        // Each of the three menus uses the selector of onContextMenuClick, which branches on
        // menu.selectedId.
        menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        
        menu = viewMenu = new ContextMenu();
        menu.addItem(2, EncodedStrings.decodedText262);
        menu.addItem(11, EncodedStrings.decodedText274);
        menu.addItem(10, EncodedStrings.decodedText083);
        menu.addItem(12, EncodedStrings.decodedText004);
        menu.onActivate();
        addChild(menu, 95);
        menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));
        
        menu = jointMenu = new ContextMenu();
        menu.addItem(3, EncodedStrings.decodedText269);
        menu.addItem(5, EncodedStrings.decodedText271);
        menu.addItem(6, EncodedStrings.decodedText272);
        menu.addItem(7, EncodedStrings.decodedText273);
        menu.addItem(9, EncodedStrings.decodedText260);
        menu.addItem(10, EncodedStrings.decodedText083);
        menu.addItem(12, EncodedStrings.decodedText004);
        menu.setEnabled(5, false);
        menu.setEnabled(6, false);
        menu.setEnabled(7, false);
        menu.onActivate();
        addChild(menu, 95);
        menu.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCgwdAhcaKAIPGCYOAAQE"));

        // Only a default; onActivate and onStartPlay pick the menu again from viewingGameId and
        // jointBoard.
        activeMenu = playMenu;

        optionMenu = new OptionMenu(EncodedStrings.decodedText027);
        // Routed to onOptionMenuFunction, which handles item ids 1 and 7.
        optionMenu.setClickTarget(this, StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUKxAMChMGAQs="));
        optionMenu.addItem(1, EncodedStrings.decodedText263, StringDecoder.getInstance().decode("CAxDFQwO"));
        optionMenu.addItem(7, EncodedStrings.decodedText260, StringDecoder.getInstance().decode("CAxDFQwO"));
        optionMenu.onActivate();

        menuEnabled = true;
        boardState = 0;
        players = new Vector();
        tableTurnIndex = 1;
        blindLevel = 0;
        chatOpen = false;
        lastStatusText = "";

        readyPhase = false;

        // renderAboveMenu and renderTongleAboveMenu are empty in this class; renderReadyAnimation
        // creates the ready halves and their slide actions.
        renderBackground();
        // Builds the image name from getBoardGameId, which in this class returns selectedPosition,
        // and the constructor has just set that to -1.
        renderGameDescImage();
        renderAboveMenu();
        renderReadyAnimation();
        renderTongleAboveMenu();

        setIsTouchEnabled(true);
        renderWaitingLable();
        
        // infoLabel and betLabel start empty; changeBet and onActivate fill them with the
        // blind/room text and the bet text.
        infoLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 10);
        infoLabel.setColor(p.a.m.j_2.ccc3(200,200,200));
        infoLabel.setAnchorPoint(c_2.ccp(0,0));
        infoLabel.setPosition(c_2.ccp(4,20));
        
        betLabel = d_2.makeLabel("", StringDecoder.getInstance().decode("JhMEBA4kMw=="), 10);
        betLabel.setColor(p.a.m.j_2.ccc3(200,200,200));
        betLabel.setAnchorPoint(c_2.ccp(0,0));
        betLabel.setPosition(c_2.ccp(4,3));
        
        boardInfoPanel = j_2.sprite(StringDecoder.getInstance().decode("BQ4MFwY2DgEICjgRDAsHBUkfAAI="));
        boardInfoPanel.addChild(infoLabel);
        boardInfoPanel.addChild(betLabel);
        addChild(boardInfoPanel);
        // Needs boardInfoPanel already created, since it only anchors and positions the existing
        // panel.
        setBoardInfoPanelPosition();

        settingsButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOA0PBgw+DwoDGwNBHgsA"), 1);
        settingsButton.setTouchMargin(8,7);
        // The selector is the one on onBackButton, so this button goes back from the table.
        settingsButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vBAECJRoaEQgP"));
        addChild(settingsButton);

        functionButton = new ButtonSprite(StringDecoder.getInstance().decode("DgICCz0EAgEbSxcPCg=="), 1);
        functionButton.setTouchMargin(5, 5);
        // The selector is the one on onMenuButton, which toggles activeMenu.
        functionButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8gAAwcJRoaEQgP"));
        addChild(functionButton);

        startButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAwGBAkGCDoADBNBHgsA"), 1);
        startButton.setTitle(EncodedStrings.decodedText263);
        // The selector is the one on onChangeBetButton, so tapping this button opens the bet
        // change dialog.
        startButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uDQMHAAosABMjGBEWBgk="));
        startButton.setPosition(getWidth()-startButton.getContentSize().a*GameController.screenScale, 0);
        addChild(startButton, topLayer+1);
        startButton.setVisible(false);
        // Positions settingsButton and functionButton, so it must run after both exist.
        setFunctionButtonPostion(); // reset position
        
        treasureBadge = new ScaledSpriteSheet(StringDecoder.getInstance().decode("BAAfAT1cVUEeCwA="), 35, 47);
        bonusBadge = new ScaledSpriteSheet(StringDecoder.getInstance().decode("BAIMFwY2VVpAFQkG"), 38, 146);
        
        timeTreasureButton = new ButtonSprite(StringDecoder.getInstance().decode("ExMIBBEcFQoxBwgZQxUMDg=="), 0, 2);
        timeTreasureButton.setTouchMargin(0,16,0,-8);
        timeTreasureButton.setUserData(0); // 0: counting down, 1: bonus can be received
        // onTimeTreasureButton reads this user data: 1 requests the bonus, 0 toggles the amount
        // sprite.
        timeTreasureButton.setClickTarget(this, StringDecoder.getInstance().decode("CA85DA8MMx0LBBQUHwAgHBMbAQs="));
        timeTreasureButton.setAnchorPoint(c_2.ccp(0, 0));
        timeTreasureButton.setPosition(c_2.ccp(GameController.getWidth()-32, 40));
        addChild(timeTreasureButton);

        shareButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOhEBBh0LOgUODBcGRxcBCQ=="), 1);
        shareButton.setTouchMargin(5, 5);
        shareButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8+DQMbAi0bERMOAw=="));
        shareButton.setAnchorPoint(c_2.ccp(0, 0));
        shareButton.setPosition(c_2.ccp(5,30));
        addChild(shareButton);

        // The seconds cache starts at -1 so that the first setTimeTreasureValue call sees a
        // change: 0 ms gives second 0, which differs from -1, and the label becomes 00.00.
        timeTreasureMillis = 0;
        timeTreasureLabel = p.a.h.g_2.label("0", StringDecoder.getInstance().decode("AREeOgsEBggLFkkRAwI="), 8, 8, '.');
        timeTreasureLabel.setScale(0.8f);
        timeTreasureSeconds = -1;
        setTimeTreasureValue();
        timeTreasureLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        timeTreasureLabel.setAnchorPoint(c_2.ccp(1, 0));
        // Anchored at its right edge, so the time text ends at the button's right edge, 11 units
        // below the button.
        timeTreasureLabel.setPosition(c_2.ccp(timeTreasureButton.getPosition().a+
                timeTreasureButton.getContentSize().a*GameController.screenScale, timeTreasureButton.getPosition().b-11));
        addChild(timeTreasureLabel);
        
        timeTreasureSprite = j_2.sprite(StringDecoder.getInstance().decode("DwgDET0dDgILOhMTCAQRHBUKQBUJBg=="));
        timeTreasureSprite.setAnchorPoint(c_2.ccp(0, 0));
        // Placed 105 units left of the button; onTimeTreasureButton shows it, and hideTimeTreasure
        // hides it after 5 seconds.
        timeTreasureSprite.setPosition(c_2.ccp(timeTreasureButton.getPosition().a-105, timeTreasureButton.getPosition().b));
        timeTreasureSprite.setVisible(false);
        timeTreasureAmountLabel = d_2.makeLabel("0$", StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12);
        timeTreasureAmountLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
        timeTreasureAmountLabel.setAnchorPoint(c_2.ccp(0.5f, 0));
        timeTreasureAmountLabel.setPosition(c_2.ccp(timeTreasureSprite.getContentSize().a*GameController.screenScale/2, 7));
        timeTreasureSprite.addChild(timeTreasureAmountLabel);
        timeTreasureSprite.setVisible(false);
        addChild(timeTreasureSprite, 10);
        
        setTimeTreasurePosition();
        setSharePositon();
        
        // Init chip animator
        chipAnimator = new ChipStack2();
        // Starts at the button so that onGetBonusTimeTreasure can fly chips from there to the
        // local avatar.
        chipAnimator.renderVitualChip(0, timeTreasureButton.getPosition());
        // The selector matches onMoveBonusTimeTreasureFinish, which hides the animator and resets
        // the button frame when a move ends.
        chipAnimator.setOnMoveFinishCallback(this, StringDecoder.getInstance().decode("CA8gChQMJQAAEBQ1BAgHPRUKDxYSEwgjCwcOHAY="), true);
        chipAnimator.setVisible(false);
        addChild(chipAnimator);
        
    }

    /**
     * Clears the singleton of the board for the selected game before a different board is used;
     * unlisted ids fall through to the empty default and clear nothing.
     */
    public static void clearInstance() {
        switch (GameController.lastSelectedIndex) {
            case 2: {
                app.chess.ChessBoardLayer.clearInstance();
            }
            break;
            case 4: {
                hand.BigTwoBoard.clearInstance();
            }
            break;
            case 5: {
                welvavel.BigTwoBoard.clearInstance();
            }
            break;
            case 6: {
                board.TalaBoard.clearInstance();
            }
            break;
            case 7: {
                app.garbenor.GarbeNorBoard.clearInstance();
            }
            break;
            case 9: {
                game.board.CardGameBoard.clearInstance();
            }
            break;
            case 10: {
                app.player.BetBoard.clearInstance();
            }
            break;
            case 12: {
                app.cards.CardGameBoard.clearInstance();
            }
            break;
            case 17: {
                game.seat.PokerBoard.clearInstance();
            }
            break;
            case 19: {
                app.board2.CardBoard.clearInstance();
            }
            break;
            case 20: {
                app.hand2.CardBoard.clearInstance();
            }
            break;
            case 21: {
                chess.ChessBoardLayer2.clearInstance();
            }
            break;
            case 22: {
                cards.TableState.clearInstance();
            }
            break;
            case 23: {
                app.chess.ChessGameLayer.clearInstance();
            }
            break;
            case 24: {
                chess.ChessBoardLayer.clearInstance();
            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * Makes a fresh seat view of the class the given game uses; some ids share a class (2 with 23,
     * 21 with 24, and 19 uses the same class as 5). Unlisted ids return null, and onEnter
     * dereferences the result, so callers must pass a supported id.
     */
    public static PlayerSeatView getBasePlayer(int gameId) {
        PlayerSeatView player = null;

        switch (gameId) {
            case 2:
            case 23: {
                player = new app.chess.PlayerView();
            }
            break;
            case 4: {
                player = new hand.CardHand();
            }
            break;
            case 5: {
                player = new welvavel.CardHand();
            }
            break;
            case 6: {
                player = new board.PlayerView();
            }
            break;
            case 7: {
                player = new app.garbenor.BaCayPlayer();
            }
            break;
            case 8: {
                player = new app.scoring.PlayerView(0, "", (byte) 0, (byte) 0, 0, 0, (byte) 0, false);
            }
            break;
            case 9: {
                player = new game.board.CardPlayerView();
            }
            break;
            case 10: {
                player = new app.player.PlayerSeat();
            }
            break;
            case 11: {
                player = new board.maubinh.PlayerHandView();
            }
            break;
            case 12: {
                player = new app.cards.PlayerCardView();
            }
            break;
            case 17: {
                player = new game.seat.PokerPlayerView();
            }
            break;
            case 19: {
                player = new welvavel.CardHand();
            }
            break;
            case 20: {
                player = new app.hand2.PlayerHandView();
            }
            break;
            case 21:
            case 24: {
                player = new chess.PlayerSlot();
            }
            break;
            case 22: {
                player = new app.cards.PlayerSeat();
            }
            break;
            default: {
            }
            break;
        }

        return player;
    }

    /**
     * Returns the board singleton for a game id, or null for an unlisted id such as 1 or 3; both
     * getCurrentBoard wrappers pass the selected game.
     */
    public static BoardScreen getBoardScreen(int gameId) {
        BoardScreen board = null;

        switch (gameId) {
            case 2: {
                board = app.chess.ChessBoardLayer.getInstance();
            }
            break;
            case 4: {
                board = hand.BigTwoBoard.getInstance();
            }
            break;
            case 5: {
                board = welvavel.BigTwoBoard.getInstance();
            }
            break;
            case 6: {
                board = TalaBoard.getInstance();
            }
            break;
            case 7: {
                board = app.garbenor.GarbeNorBoard.getInstance();
            }
            break;
            case 8: {
                board = app.scoring.CardGameBoard.getInstance();
            }
            break;
            case 9: {
                board = game.board.CardGameBoard.getInstance();
            }
            break;
            case 10: {
                board = app.player.BetBoard.getInstance();
            }
            break;
            case 11: {
                board = MauBinhBoard.getInstance();
            }
            break;
            case 12: {
                board = app.cards.CardGameBoard.getInstance();
            }
            break;
            case 17: {
                board = game.seat.PokerBoard.getInstance();
            }
            break;
            case 19: {
                board = app.board2.CardBoard.getInstance();
            }
            break;
            case 20: {
                board = app.hand2.CardBoard.getInstance();
            }
            break;
            case 21: {
                board = chess.ChessBoardLayer2.getInstance();
            }
            break;
            case 22: {
                board = cards.TableState.getInstance();
            }
            break;
            case 23: {
                board = app.chess.ChessGameLayer.getInstance();
            }
            break;
            case 24: {
                board = chess.ChessBoardLayer.getInstance();
            }
            break;
            default: {
            }
            break;
        }

        return board;
    }

    public static BoardScreen getCurrentBoard() {
        return getBoardScreen(GameController.lastSelectedIndex);
    }

    public static BoardScreen getCurrentBoardScreen() {
        return getBoardScreen(GameController.lastSelectedIndex);
    }
    
    public static final boolean isViewing() {
        return viewingGameId != -1;
    }

    /**
     * A negative countdown shows a fixed string; otherwise the label is rewritten only when the
     * whole second changes. For example, 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s,
     * shown as 01.02.05; 65000 ms has no hours and is shown as 01.05.
     */
    private void setTimeTreasureValue() {
        if (timeTreasureMillis < 0) {
            timeTreasureLabel.setString(StringDecoder.getInstance().decode("V1FDVVI="));
        } else {
            int seconds = (int) (timeTreasureMillis / 1000);

            if (seconds != timeTreasureSeconds) {
                timeTreasureSeconds = seconds;

                int hours = seconds / 3600;
                String hourText = "" + hours;
                if (hours < 10) {
                    hourText = "0" + hours;
                }

                int minutes = (seconds - hours * 3600) / 60;
                String minuteText = "" + minutes;
                if (minutes < 10) {
                    minuteText = "0" + minutes;
                }

                int secs = seconds % 60;
                String secondText = "" + secs;
                if (secs < 10) {
                    secondText = "0" + secs;
                }

                String text = (hours == 0) ? (minuteText + "." + secondText)
                        : (hourText + "." + minuteText + "." + secondText);
                timeTreasureLabel.setString(text);
            }
        }
    }

    public void RenderPlayers() {
        int count = players.size();

        for (int n = 0; n < count; n++) {
            PlayerSeatView view = (PlayerSeatView) players.elementAt(n);
            view.render();
        }

    }

    /**
     * Board messages use type 1 and chat uses type 0, so resetBoardS can clear board messages
     * while chat stays; unknown ids are ignored.
     */
    public void addBoardMessage(int playerId, String message) {
        PlayerSeatView player = getGamePlayerById(playerId);

        if (player != null) {
            player.messageBox.addMessage(message, 1);
        }

    }

    public void addBoardMessage(PlayerSeatView view, String message) {
        if (view != null) {
            view.messageBox.addMessage(message, 1);
        }

    }

    public void addChatMessage(int playerId, String message) {
        PlayerSeatView player = getGamePlayerById(playerId);

        if (player != null) {
            player.messageBox.addMessage(message, 0);
        }

    }

    public void addHostPlayerToList() {
    }

    public void addPlayer(PlayerSeatView view) {
        players.addElement(view);
    }

    @Override
    public void backToPreviousScreen() {
        // A seated player whose own seat has status 2 in a running game gets notification 8 with
        // this screen as target instead of leaving.
        if (boardState == 1 && (viewingGameId == -1) && (getMyseft().index == 2)) {
            GameController.showCNotifyMessage(8, EncodedStrings.decodedText700, this);
        } else {
            exitBoard();
        }
    }

    /**
     * Applies a new bet: it updates both labels (for example, blind 0 and room 12 give "B: 0, P:
     * 12") and sets every seat back to not ready, so everyone must ready again. If the table is
     * waiting and the user is seated, the ready halves slide in, and the ready bar restarts for a
     * non-host only.
     */
    public void changeBet(int betAmount) {
        readyPhase = false;
        BoardScreen.betAmount = betAmount;
        String infoText = "B: "+blindLevel+", P: "+GameController.userData.roomNumber;
        String betText = EncodedStrings.decodedText275+" "+CryptoUtils.getDisplayAmount(BoardScreen.betAmount, '.')+"$";        
        infoLabel.setString(infoText);
        betLabel.setString(betText);
        
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView player = (PlayerSeatView)players.get(n);
            player.index = 0;
            player.renderReadyIcon(false);
        }

        resetReadyAnimation();

        if ((boardState != 1) && (viewingGameId == -1)) {
            moveReadyAnimation(false);

            PlayerSeatView me = getMainPlayer();

            if ((me != null) && !me.isActive && (countdownTimer != null)) {
                countdownTimer.start();
            }
        }

    }

    public void changeWaitingState(boolean isWaiting) {
        waiting = isWaiting;
        waitingLabel.setVisible(isWaiting);
        playingLabel.setVisible(!isWaiting);
    }

    /**
     * Stops both halves and parks them off-screen: the left half past the left edge and the right
     * half past the right edge, each offset from y 160 by half its scaled size.
     */
    protected void cleanUpReadyAnimation() {
        readyMoving = false;
        readyPhase = false;
        readyMoving = false;
        readyAnimating = false;
        leftReadyAnim.setVisible(false);
        rightReadyAnim.setVisible(false);
        leftReadyAnim.stopAllActions();
        rightReadyAnim.stopAllActions();

        f_2 sz = leftReadyAnim.getContentSize();
        f_2 sz2 = rightReadyAnim.getContentSize();
        leftReadyAnim.setPosition((-sz.a * GameController.screenScale), (((160F + ((sz.b * GameController.screenScale) / 2.0F)))));
        rightReadyAnim.setPosition(((GameController.getWidth() + (sz2.a * GameController.screenScale))), (((160F - (sz2.b * GameController.screenScale) / 2.0F))));
    }

    public void cleanupAllPlayerView() {
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView view = (PlayerSeatView) players.get(n);
            view.clearupPlayerView();
        }

    }

    /**
     * Removes the seat and chip nodes by tag, slides the ready halves out (this takes effect only
     * if they are in), and stops both the ready bar and the shared CountdownTimer.
     */
    public void cleanupBoard() {
        NodeUtils.removeAllChildByTag(this, tagPlayerView, true);
        NodeUtils.removeAllChildByTag(this, tagChip, true); 
        moveReadyAnimation(true);
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        CountdownTimer.getInstance().stop();
    }

    /**
     * Turns off touch on every card in the local seat's hand.
     */
    public void disableTouchCard() {
        Vector cards = getMyseft().getCardList();
        for (int i=0; i<cards.size(); i++) {
            Card card = (Card) cards.get(i);
            card.setIsTouchEnabled(false);
        }
    }

    public void doWhenTimeOut() {
    }

    public void endGameQuery() {
        if ((viewingGameId == -1) && canEndGame) {
            // Request 38 with argument 0, the same request that context item 6 sends.
            GameController.c_request(this, 38, false, new Object[]{new Integer(0)});
        }

    }

    /**
     * Records exitState 1, then asks to leave: request 56 for a joint board, otherwise request 3
     * with the current room id.
     */
    public void exitBoard() {
        GameController.userData.exitState = 1;
        SoundManager.playSound(0);

        if (jointBoard) {
            GameController.c_request(this, 56, true, null);
        } else {
            GameController.c_request(this, 3, false, new Object[]{new Integer(GameController.userData.roomId)});
        }

    }

    public float getAvatarHolderScale() {
        return 1;
    }

    public int getBoardGameId() {
        return selectedPosition;
    }

    protected void getBoardImages() {
        boardImagesLoaded = true;
    }

    public void getCardFromDealer(Card card) {
    }

    public int getCurrentPlayerIndex() {
        return currentPlayerIndex;
    }

    /**
     * Linear search that returns the first seat with the user id, or null.
     */
    public PlayerSeatView getGamePlayerById(int userId) {
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView tmp = (PlayerSeatView) players.elementAt(n);

            if (tmp.userId == userId) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Returns the seat's position in players, or -1; getGamePlayerIndexById below does the same
     * search.
     */
    public int getGamePlayerIdById(int userId) {
        for (int n = 0; n < players.size(); n++) {
            if (((PlayerSeatView) players.elementAt(n)).userId != userId) {
                continue;
            }
            return n;
        }
        return -1;
    }

    public int getGamePlayerIndexById(int userId) {
        for (int n = 0; n < players.size(); n++) {
            if (((PlayerSeatView) players.elementAt(n)).userId != userId) {
                continue;
            }
            return n;
        }
        return -1;
    }

    /**
     * Maps a game id to its display title; an unknown id gives a single space, while
     * getGameTitleAgg returns an empty string.
     */
    public static String getGameTitle(int gameId) {
        String title = " ";

        switch (gameId) {
            case 1: {
                title = EncodedStrings.decodedText196;
            }
            break;
            case 2: {
                title = EncodedStrings.decodedText197;
            }
            break;
            case 3: {
                title = EncodedStrings.decodedText198;
            }
            break;
            case 4: {
                title = EncodedStrings.decodedText199;
            }
            break;
            case 5: {
                title = EncodedStrings.decodedText200;
            }
            break;
            case 6: {
                title = EncodedStrings.decodedText201;
            }
            break;
            case 7: {
                title = EncodedStrings.decodedText202;
            }
            break;
            case 8: {
                title = EncodedStrings.decodedText203;
            }
            break;
            case 9: {
                title = EncodedStrings.decodedText204;
            }
            break;
            case 10: {
                title = EncodedStrings.decodedText205;
            }
            break;
            case 11: {
                title = EncodedStrings.decodedText206;
            }
            break;
            case 12: {
                title = EncodedStrings.decodedText207;
            }
            break;
            case 13: {
                title = EncodedStrings.decodedText209;
            }
            break;
            case 14: {
                title = EncodedStrings.decodedText210;
            }
            break;
            case 15: {
                title = EncodedStrings.decodedText211;
            }
            break;
            case 16: {
                title = EncodedStrings.decodedText212;
            }
            break;
            case 17: {
                title = EncodedStrings.decodedText213;
            }
            break;
            case 18: {
                title = EncodedStrings.decodedText214;
            }
            break;
            case 19: {
                title = EncodedStrings.decodedText215;
            }
            break;
            case 20: {
                title = EncodedStrings.decodedText216;
            }
            break;
            case 21: {
                title = EncodedStrings.decodedText217;
            }
            break;
            case 22: {
                title = EncodedStrings.decodedText208;
            }
            break;
            case 23: {
                title = EncodedStrings.decodedText220;
            }
            break;
            case 24: {
                title = EncodedStrings.decodedText218;
            }
            break;
            default: {
                                
            }
            break;
        }

        return title;
    }

    /**
     * Same mapping as getGameTitle, except that ids 2, 4, 5, 14, 18 and 19 use other texts.
     */
    public static String getGameTitleAgg(int gameId) {
        String title = "";

        switch (gameId) {
            case 1: {
                title = EncodedStrings.decodedText196;
            }
            break;
            case 2: {
                title = EncodedStrings.decodedText219;
            }
            break;
            case 3: {
                title = EncodedStrings.decodedText198;
            }
            break;
            case 4: {
                title = EncodedStrings.decodedText222;
            }
            break;
            case 5: {
                title = EncodedStrings.decodedText223;
            }
            break;
            case 6: {
                title = EncodedStrings.decodedText201;
            }
            break;
            case 7: {
                title = EncodedStrings.decodedText202;
            }
            break;
            case 8: {
                title = EncodedStrings.decodedText203;
            }
            break;
            case 9: {
                title = EncodedStrings.decodedText204;
            }
            break;
            case 10: {
                title = EncodedStrings.decodedText205;
            }
            break;
            case 11: {
                title = EncodedStrings.decodedText206;
            }
            break;
            case 12: {
                title = EncodedStrings.decodedText207;
            }
            break;
            case 13: {
                title = EncodedStrings.decodedText209;
            }
            break;
            case 14: {
                title = EncodedStrings.decodedText221;
            }
            break;
            case 15: {
                title = EncodedStrings.decodedText211;
            }
            break;
            case 16: {
                title = EncodedStrings.decodedText212;
            }
            break;
            case 17: {
                title = EncodedStrings.decodedText213;
            }
            break;
            case 18: {
                title = EncodedStrings.decodedText224;
            }
            break;
            case 19: {
                title = EncodedStrings.decodedText225;
            }
            break;
            case 20: {
                title = EncodedStrings.decodedText216;
            }
            break;
            case 21: {
                title = EncodedStrings.decodedText217;
            }
            break;
            case 22: {
                title = EncodedStrings.decodedText208;
            }
            break;
            case 23: {
                title = EncodedStrings.decodedText220;
            }
            break;
            case 24: {
                title = EncodedStrings.decodedText218;
            }
            break;
            default: {
                                
            }
            break;
        }

        return title;
    }

    /**
     * The host is the first seat with isActive set; returns -1 when no seat has it.
     */
    public int getHostId() {
        int count = players.size();

        for (int n = 0; n < count; n++) {
            PlayerSeatView tmp = (PlayerSeatView) players.get(n);

            if (tmp.isActive) {
                return tmp.userId;
            }
        }

        return -1;
    }

    /**
     * Finds the seat by the logged-in user id, unlike getMyseft, which just takes element 0.
     */
    public PlayerSeatView getMainPlayer() {
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView tmp = (PlayerSeatView) players.elementAt(n);

            if (tmp.userId == GameController.userData.userId) {
                return tmp;
            }
        }

        return null;
    }

    public Vector getMyCardList() {
        return getMyseft().getCardList();
    }

    public PlayerSeatView getMyseft() {
        // Null when no seat exists; callers such as isPlaying and disableTouchCard dereference the
        // result directly.
        return (players.isEmpty() ? null : ((PlayerSeatView) players.get(0)));
    }

    public PlayerSeatView getPlayerById(int userId) {
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView tmp = (PlayerSeatView) players.elementAt(n);

            if (tmp.userId == userId) {
                return tmp;
            }
        }

        return null;
    }
    
    /**
     * Collects only the seats that have card values to show at game end.
     */
    public Vector getPlayerListEndgame() {
        Vector endgamePlayer = new Vector();
        for (int i=0; i<players.size(); i++) {
            PlayerSeatView item = (PlayerSeatView) players.get(i);
            if (item.getCardValues()!=null) {
                endgamePlayer.add(item);
            }
        }
        return endgamePlayer;
    }

    public int getPlayerMenuAlign(int userId) {
        return -1;
    }

    /**
     * Copies the three menu item flags from the first matching seat that has a menu; the result is
     * all false if none matches.
     */
    public boolean[] getPlayerMenuStatus(int userId) {
        boolean[] status = new boolean[3];
        for (PlayerSeatView player: (Vector<PlayerSeatView>) players) {
            if (player.userId == userId && player.playerMenu != null) {
                status[0] = player.playerMenu.firstItem;
                status[1] = player.playerMenu.secondItem;
                status[2] = player.playerMenu.thirdItem;
                break;
            }
        }
        return status;
    }

    /**
     * 16 game ids run on this board family; every other id returns false.
     */
    public static boolean isGameSupported(int gameId) {
        switch (gameId) {
            default: {
                return false;
            }
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24: {
                return true;
            }
        }
    }

    public static boolean isGameTLType(int gameId) {
        switch (gameId) {
            default: {
                return false;
            }
            case 4:
            case 5:
            case 19:
            case 20: {
                return true;
            }
        }
    }

    public static boolean isShowWinMove(int gameId) {
        switch (gameId) {
            default: {
                return false;
            }
            case 1: {
                return true;
            }
        }
    }

    /**
     * Every game shows winners at the end except ids 11 and 16.
     */
    public static boolean isShowWinOnEndGame(int gameId) {
        switch (gameId) {
            default: {
                return true;
            }
            case 11:
            case 16: {
                return false;
            }
        }
    }

    /**
     * Seat count per game id: 2, 4, 5 or 6, and 0 for an unknown id.
     */
    public static int maxPlayerCountGame(int gameId) {
        switch (gameId) {
            default: {
                return 0;
            }
            case 1:
            case 2:
            case 3:
            case 15:
            case 21:
            case 23:
            case 24: {
                return 2;
            }
            case 4:
            case 5:
            case 6:
            case 11:
            case 12:
            case 13:
            case 14:
            case 18:
            case 19:
            case 20:
            case 22: {
                return 4;
            }
            case 7:
            case 9:
            case 16:
            case 17: {
                return 6;
            }
            case 8:
            case 10: {
                return 5;
            }
        }
    }

    /**
     * Seat numbers start at 1: a game with 4 or more seats gets 1..n, and any other game gets
     * seats 1 and 3. For example, id 7 (6 seats) gives 1 to 6, and id 2 (2 seats) gives {1,3}.
     */
    public static int[] getAvailablePosList(int gameId) {
        int playerNum = maxPlayerCountGame(gameId);
        int[] posList = 
            (playerNum >= 4)?
            (new int[playerNum]): (new int[]{1,3});
        
        if (playerNum >= 4) {
            for (int i=0; i<playerNum; i++) {
                posList[i] = (i+1);
            }
        }
        return posList;
    }
    
    /**
     * With num 2, the two seats face each other: {1,3}, or {1,4} when the game has more than 5
     * seats. For example, id 17 with num 2 gives {1,4}, and id 6 with num 4 gives {1,2,3,4}.
     */
    public static int[] getAvailablePosList(int gameId, int num) {
        int playerNum = maxPlayerCountGame(gameId);
        
        int[] posList = (num == 2)? (new int[]{1,3}): 
            ((playerNum >= 4)? (new int[playerNum]): (new int[]{1,3}));

        if (num == 2) {
            posList[0] = 1;
            posList[1] = 3;
            if (playerNum > 5) {
                posList[1] = 4;
            }
        } else if (playerNum >= 4) {
            for (int i=0; i<playerNum; i++) {
                posList[i] = (i+1);
            }
        }
        return posList;
    }
    
    public static boolean playWithBotSupported(int gameId) {
        return false;
    }

    /**
     * Counts seats whose status is not 3 (finished); showWinOrderMessage compares ranks against
     * this count.
     */
    protected int getPlayingCount() {
        int count = players.size();
        int active = 0;

        for (int n = 0; n < count; n++) {
            if (((PlayerSeatView) players.elementAt(n)).index != 3) {
                active++;
            }
        }

        return active;
    }

    /**
     * Returns seats with status 2 (playing); getPlayingPlayers below builds the same list.
     */
    public Vector getPlayingPlayer() {
        Vector playingPlayer = new Vector();
        for (int i=0; i<players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            if (player.index == 2) {
                playingPlayer.add(player);
            }
        }
        return playingPlayer;
    }

    public Vector getPlayingPlayers() {
        Vector playingPlayers = new Vector();
        int count = players.size();

        for (int n = 0; n < count; n++) {
            PlayerSeatView tmp = (PlayerSeatView) players.get(n);

            if (tmp.index == 2) {
                playingPlayers.add(tmp);
            }
        }

        return playingPlayers;
    }

    /**
     * The winner is the first seat holding rank 1, or null if none does.
     */
    protected PlayerSeatView getWinner() {
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView tmp = (PlayerSeatView) players.elementAt(n);

            if (tmp.winOrderState == 1) {
                return tmp;
            }
        }

        return null;
    }

    @Selector("DwgJADYACgo6FwIAHhAQDA==")
    public void hideTimeTreasure(float delta) {
        unschedule(StringDecoder.getInstance().decode("DwgJADYACgo6FwIAHhAQDA=="));
        timeTreasureSprite.setVisible(false);
    }

    public PlayerSeatView initPlayer(int playerId, String name, byte avatar, byte flag, int levelB, int y, byte z, boolean owner) {
        return null;
    }

    protected void invisibleAllTaskbar() {
    }

    protected void invisibleMenu() {
    }

    protected boolean isBoardPlaying() {
        return (boardState == 1);
    }

    /**
     * True for a seated user whose own seat is not playing; false when the table is empty or when
     * watching.
     */
    public boolean isIamWaitingForPlaying() {
        PlayerSeatView player = getMyseft();
        return ((player != null) && (player.index != 2) && (viewingGameId == -1));
    }

    public boolean isPlaying() {
        return (viewingGameId == -1) && (getMyseft().index == 2);
    }

    /**
     * Runs the named selector after the delay; the fixed tag lets onExit cancel a pending callback
     * with stopAction.
     */
    protected void makeDelayCallback(float delay, String funcName) {
        l_2 action = l_2.actions(p.a.a.d.c_2.action_3(delay), 
                b_2.action_2(this, funcName));
        action.setTag(10422853);
        runAction(action);
    }

    @Override
    public void messageBoxInputExecute(String input) {
        if (messageBoxType == 4) {
            GameController.c_request(this, 12, false, 
                new Object[]{
                (new Integer(((PlayerSeatView) players.elementAt(0)).userId)),
                (input),
                ((new Byte((byte) GameController.lastSelectedIndex)))
            });
        } else if (messageBoxType == 1) {
            if (input.length() > 0) {
                addChatMessage(GameController.userData.userId, input);
                GameController.connection.sendChatOnBoard(input);
            }
        } else if (messageBoxType == 12) {
            int newBet = 0;
            try {
                newBet = Integer.parseInt(input.trim());
            } catch (Exception e) {
                
            }

            int[] betRange = GameController.getBetRange(GameController.userData.betLevel);
            int min = betRange[0];
            int max = betRange[1];
            // The highest flag wins: bit 9 multiplies the top of the range by 10, otherwise bit 8
            // by 5, otherwise bit 7 by 2. For example, a range of 100 to 1000 with bit 8 set
            // allows up to 5000, so an input of 6000 is refused and 3000 is sent.
            if ((GameController.userData.flags & (1 << 9)) > 0) {
                max = max*10;
            } else if ((GameController.userData.flags & (1 << 8)) > 0) {
                max = max*5;
            } else if ((GameController.userData.flags & (1 << 7)) > 0) {
                max = max*2;
            }
            if (newBet < min) {
                GameController.showCNotifyMessage(-1,
                    (EncodedStrings.decodedText265+" "+min+"$"), 
                    this);
            } else if (newBet > max) {
                GameController.showCNotifyMessage(-1, 
                    (EncodedStrings.decodedText266+" "+max+"$"), 
                    this);
            } else {
                GameController.connection.sendChangeBet(newBet);                
            }
        }

    }

    /**
     * Slides the two ready halves in or out. Sliding out happens only when they are in and sliding
     * in only when they are out, and nothing happens while a slide runs; onMoveFinish clears
     * readyAnimating to allow the next slide. Sliding in also clears the local ready icon.
     */
    public void moveReadyAnimation(boolean slideOut) {
        if ((slideOut && !readyMoving) || (!slideOut && readyMoving) || readyAnimating) {
            return;
        }

        leftReadyAnim.setVisible(true);
        rightReadyAnim.setVisible(true);
        readyAnimating = true;
        leftReadyAnim.stopAllActions();
        rightReadyAnim.stopAllActions();

        if (slideOut) {
            readyMoving = false;
            leftReadyAnim.runAction(slideOutLeft);
            rightReadyAnim.runAction(slideOutRight);
        } else {
            PlayerSeatView me = getMyseft();

            if (me != null) {
                me.renderReadyIcon(false);
            }

            readyMoving = true;
            leftReadyAnim.runAction(slideInLeft);
            rightReadyAnim.runAction(slideInRight);
        }

    }

    @Override
    public void onActivate() {
        // The registry restarts with a single PendingRequest that references GroupScreen's
        // instance.
        registry.removeAllElements();
        allowBack = false;
        registry.addElement(new PendingRequest(-1, null, GroupScreen.getInstance()));
        playerCount = maxPlayerCountGame(GameController.lastSelectedIndex);
        
        if (viewingGameId == -1) {
            if (jointBoard) {
                activeMenu = jointMenu;
            } else {
                activeMenu = playMenu;
            }
        } else {
            activeMenu = viewMenu;
        }

        turnBackCount = 0;
        endRequestCount = 0;
        backRequestState = 0;
        gameEnding = false;
        turnBackPending = false;
        changeWaitingState(false);
        updateOptionMenuFunction();
        updatePlayerMenuFunction();

        // In a waiting table, items 5 to 7 are hidden from the normal menu; the table is reset,
        // and the setTimeToReady hook runs.
        if (boardState == 0) {
            if (!jointBoard) {
                activeMenu.setVisibled(5, false);
                activeMenu.setVisibled(6, false);
                activeMenu.setVisibled(7, false);
                activeMenu.onActivate();
            }

            onResetBoard();
            setTimeToReady();
        }

        if (boardState == 1) {
            boardActive = true;
            remainingSeconds = timeLimitMillis/1000;
            remainingMillis = timeLimitMillis;
            canEndGame = true;
        } else {
            boardActive = false;
            remainingSeconds = 0;
            canEndGame = false;
        }

        boardAccepting = true;
        boardPaused = false;
        String infoText = "B: "+blindLevel+", P: "+GameController.userData.roomNumber;
        infoLabel.setString(infoText);
        String betText = EncodedStrings.decodedText275+" "+CryptoUtils.getDisplayAmount(betAmount, '.')+"$";
        betLabel.setString(betText);
        
        // Bet level 0 is raised to 1 before the screen becomes active.
        if (GameController.userData.betLevel == 0) {
            GameController.userData.betLevel = 1;
        }
        timeTreasureSprite.setVisible(false);
        // Calls the parent last, so it sees the menu, labels and state prepared above.
        super.onActivate();
    }
    
    @Selector("CA8vBAECJRoaEQgP")
    public void onBackButton(Object sender) {
        onBackClicked(sender);
    }
    
    /**
     * Redraws the whole table from the current seat list: cleanupBoard first removes the old seat
     * nodes, then each seat renders again. A waiting table shows balances and ready icons (status
     * 1) and starts the ready flow; a running table shows win order and the current player's
     * timeline. The start button is shown only to a seated host while not playing.
     */
    public void onBoardInfo() {
        readyPhase = false;
        cleanupBoard();

        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView player = (PlayerSeatView)players.get(n);

            player.renderPlayer(this, playerLayer, tagPlayerView);

            if (boardState == 0) {
                player.showBalance(true);
            } else {
                player.showBalance(false);
                player.updateWinOrder();
            }
        }

        if (!isViewing() && (boardState == 0)) {
            moveReadyAnimation(false);

            showReadyTime();
        }

        if (boardState == 1) {
            if (currentPlayerIndex >= 0 && currentPlayerIndex < players.size()) {
                CountdownTimer.getInstance().stop();
                showTimeLineFor(((PlayerSeatView)players.get(currentPlayerIndex)).userId);
            }
        } else if (boardState == 0) {
            for (int n = 0; n < players.size(); n++) {
                PlayerSeatView player = (PlayerSeatView)players.get(n);

                player.renderReadyIcon(player.index == 1);
            }
        }
        startButton.setVisible(false);
        if (boardState != 1 && viewingGameId == -1) {
            PlayerSeatView me = getMainPlayer();
            if (me != null && me.isActive) {
                startButton.setVisible(true);               
            }
        }
    }

    @Selector("CA8uDQMHAAosABMjGBEWBgk=")
    public void onChangeBetButton(Object sender) {
        (new BetChangeDialog(this)).openChangeBetLayer();
    }

    @Selector("CA8uCQsKDD0LBAMY")
    public void onClickReady(Object sender) {
        if ((boardState != 1) && (viewingGameId == -1)) {
            readyPhase = true;
            ((PlayerSeatView)players.elementAt(0)).index = 1;
            GameController.connection.sendReadyPlay();
        }

        moveReadyAnimation(true);
        getMyseft().renderReadyIcon(true);

        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer.setVisible(false);
        }

        for (int i=0; i<players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            player.showWinOrderIcon(false);
        }
    }

    @Selector("CA8uCgwdAhcaKAIPGCYOAAQE")
    public void onContextMenuClick(Object sender) {
        ContextMenu menu = (ContextMenu)sender;

        switch (menu.selectedId) {
            case 2: {
                optionMenu.openOptionMenu(GameController.rootLayer);

                break;
            }
            case 5: {
                if (canEndGame) {
                    changeWaitingState(true);
                    GameController.connection.sendTurnBackReq();
                    turnBackCount++;

                    if ((viewingGameId == -1) && (activeMenu != null)) {
                        activeMenu.setEnabled(5, false);
                        activeMenu.resetPosition();
                    }
                }

                break;
            }
            case 6: {
                if (canEndGame) {
                    GameController.c_request(this, 38, false, new Object[]{new Integer(0)});
                }

                break;
            }
            case 7: {
                if (canEndGame) {
                    GameController.connection.sendEndGameRequest(2);
                    endRequestCount++;

                    if ((endRequestCount > 3) && (activeMenu != null)) {
                        activeMenu.setEnabled(7, false);
                        activeMenu.resetPosition();
                    }
                }

                break;
            }
            case 9: {
                if (activeMenu != null) {
                    if (!optionMessagesOff) {
                        activeMenu.setItemText(9, EncodedStrings.decodedText261);
                        optionMessagesOff = true;
                        GameController.connection.sendOnOffMessageOnBoardReq(0);
                    } else {
                        activeMenu.setItemText(9, EncodedStrings.decodedText260);
                        optionMessagesOff = false;
                        GameController.connection.sendOnOffMessageOnBoardReq(1);
                    }
                }

                break;
            }
            case 12: {
                PopupBox pbSetting = new PopupBox();
                SettingsPanel setting = SettingsPanel.getInstance();
                pbSetting.setPanel(setting);
                pbSetting.setClosedBoxTarget(setting, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));
                pbSetting.setTitle(EncodedStrings.decodedText004);
                pbSetting.showPopup(GameController.rootLayer);   
                break;
            }
            case 10: {
                ShopPanel.getInstance().setActiveTab(0);
                GameController.c_request(null, 5, true, null);
                break;
            }
            case 11: {
                int checkPlayerNum = maxPlayerCountGame(GameController.lastSelectedIndex);
                // A full table (seat count equal to the game's maximum) only shows a notification;
                // otherwise chatOpen decides between prompting for an invite message (type 4) and
                // sending request 12 with empty text.
                if (players.size() == checkPlayerNum) {
                    int hostId = 0;
                    for (int n = 0; n < players.size(); n++) {
                        PlayerSeatView tmp = (PlayerSeatView)players.get(n);
                        if (tmp.isActive) {
                            hostId = tmp.userId;
                            break;
                        }
                    }
                    GameController.showCNotifyMessage(-1, EncodedStrings.decodedText278, this); 
                } else {
                    if (chatOpen) {
                        showMessageInput(0, EncodedStrings.decodedText337+":", 
                                4);
                    } else {
                        GameController.c_request(this, 12, false, 
                            new Object[]{
                                (new Integer(((PlayerSeatView) players.get(0)).userId)),
                                (""),
                                ((new Byte((byte) GameController.lastSelectedIndex)))
                            });
                    }
                }
                
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * Resets the table to waiting for a new board; the start button is shown to a seated host.
     */
    public void onCreateBoard() {
        boardState = 0;
        boardData = null;
        tableTurnIndex = 1;
        boardJustCreated = true;
        timerRunning = false;
        updatePlayerMenuFunction();
        CountdownTimer.getInstance().stop();
        if ((boardState != 1) && (viewingGameId == -1)) {
            PlayerSeatView me = getMainPlayer();
            if (me != null && me.isActive) {
                startButton.setVisible(true);               
            }
        }        
    }

    /**
     * Ends the game: every seat goes to status 3, items 5 to 7 are disabled, and
     * returnWaitingStatus puts the table back to state 0 within this call. Seated users get
     * onMoveReadyAnimation (by matching selector) after 3 seconds, which brings the ready halves
     * back.
     */
    public void onEndGame() {
        boardState = 2;
        timerRunning = false;
        gameEnding = true;
        changeWaitingState(false);
        canEndGame = false;
        readyAnimating = false;
        readyPhase = false;
        CountdownTimer.getInstance().stop();
        
        for (int i=0; i<players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
            player.index = 3;
            player.updateBalanceLabel();
        }
        
        if ((viewingGameId == -1) && (activeMenu != null)) {
            activeMenu.setEnabled(5, false);
            activeMenu.setEnabled(6, false);
            activeMenu.setEnabled(7, false);
            activeMenu.resetPosition();
        }

        // Nulled here and reassigned by returnWaitingStatus below, so it is not null when this
        // method returns.
        activeMenu = null;

        if (viewingGameId == -1) {
            runAction(l_2.actions(
                p.a.a.d.c_2.action_3(3.0F), 
                b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMNQoPAR4gAwwPCBMGAQs="))));
        }

        if ((boardState != 1) && (viewingGameId == -1)) {
            PlayerSeatView me = getMainPlayer();

            if ((me != null) && me.isActive) {

                startButton.setVisible(true);
            }
        }

        returnWaitingStatus();
        updatePlayerMenuFunction();
        SoundManager.playSound(12);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        CountdownTimer cd = CountdownTimer.getInstance();
        cd.removeFromParentAndCleanup(true);
        addChild(cd);
        
        GameController.titlePanel.setVisible(false);
        GameController.titlePanel.setPosition(c_2.ccp(0, GameController.getHeight()-GameController.titlePanel.getContentSize().b));
        
        NodeUtils.removeAllChildByTag(this, 12715817, true);
        int playerNum = playerCount;
        if (playerNum == 2) {
            twoPlayerLayout = true;
        } else {
            twoPlayerLayout = false;
        }
        int[] posList = getAvailablePosList(getBoardGameId(), playerNum);
        
        for (int n = 0; n < posList.length; n++) {
            int position = posList[n];
            h_2 avatarHolderNode = h_2.node();
            j_2 avatarHolder = j_2.sprite(StringDecoder.getInstance().decode("BhcMEQMbOA0BFwMEH0sSBwA="));
            avatarHolder.setScale(getAvatarHolderScale());
            avatarHolder.setAnchorPoint(c_2.ccp(0,0));
            
            // A throwaway seat view of the game's class, given this seat number only so that
            // getAvatarPos returns where the placeholder goes.
            PlayerSeatView player = getBasePlayer(getBoardGameId());
            player.timerIndex = (byte)position;
            c_2 pos = player.getAvatarPos();
            
            avatarHolder.setAnchorPoint(c_2.ccp(0,0));
            avatarHolder.setPosition(c_2.ccp(0,0));
            avatarHolder.setVisible(true);
            avatarHolderNode.addChild(avatarHolder, 0);            
            float width = avatarHolder.getContentSize().a*avatarHolder.getScale();
            float height = avatarHolder.getContentSize().b;
            float scale = avatarHolder.getScale();
            avatarHolderNode.setContentSize(f_2.make(width, scale*height));
            
            ButtonSprite button = new ButtonSprite(
                    StringDecoder.getInstance().decode("BRQZEQ0HOAYAEw4VCEsSBwA="), 
                    0,
                    2);
            button.setClickTarget(this, StringDecoder.getInstance().decode("CA8kCxQAEwosEBMVAgs="));
            button.setAnchorPoint(c_2.ccp(0,0));
            button.setAnchorPointScale(c_2.ccp(0.5f,0.5f));
            button.setPosition(c_2.ccp(
                    avatarHolderNode.getContentSize().a*GameController.screenScale/2-(button.getContentSize().a*GameController.screenScale/2), 
                    avatarHolderNode.getContentSize().b*GameController.screenScale/2-(button.getContentSize().b*GameController.screenScale/2)));
            // The seat number stored here is what onInviteButton reads to check whether the seat
            // is taken.
            button.setUserData(position);
            avatarHolderNode.addChild(button, 0);
            
            avatarHolderNode.setAnchorPoint(c_2.ccp(0.5f,0.5f));
            avatarHolderNode.setPosition(pos);
            addChild(avatarHolderNode, 0, 12715817);
            
        }
    }

    @Override
    public void onExit() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        CountdownTimer.getInstance().stop();
        cleanupBoard();
        cleanupAllPlayerView();
        invisibleMenu();
        cleanUpReadyAnimation();
        stopAction(10422853);
        super.onExit();
    }

    /**
     * Switches the button to frame 1 and user data 1 so the next tap claims the bonus; nothing
     * happens with no seats.
     */
    public void onFinishTimeTreasure(int treasure, int totalTime) {
        if (players != null && players.size() >= 1) {
            timeTreasureButton.changeSprite(1, 2);
            timeTreasureButton.setUserData(1);
        }
    }
    
    /**
     * Restarts the countdown from timeLeft seconds; for example, 90 becomes 90000 ms, shown as
     * 01.30. Chips fly from the button to seat 0's avatar, and seat 0's balance grows by
     * bonusAmount locally. The seconds cache is set to 0, so a timeLeft under 1 second leaves the
     * label unchanged.
     */
    public void onGetBonusTimeTreasure(int bonusAmount, int treasure, int timeLeft) {
        if (players != null && players.size() >= 1) {
            timeTreasureButton.setUserData(0); // display the timer again
            timeTreasureMillis = timeLeft*1000;
            timeTreasureSeconds = 0;
            timeTreasureSprite.setVisible(false);
            setTimeTreasureValue();
            timeTreasureAmountLabel.setString(EncodedStrings.decodedText763+treasure+"$");
            PlayerSeatView me = (PlayerSeatView)players.get(0);
            // Animate money added
            chipAnimator.setVisible(true);
            chipAnimator.moveChip(11111, c_2.ccp(timeTreasureButton.getPosition().a+ 10,
                    timeTreasureButton.getPosition().b+20), me.getAvatarPos(), 400, 2, true);
            addBoardMessage(me, EncodedStrings.decodedText764+bonusAmount+"$");
            me.balance += bonusAmount;
            me.balanceText = CryptoUtils.getDisplayAmount(me.balance, '.')+"$";
            me.updateBalanceLabel();
        }
    }
    
    @Selector("CA8kCxQAEwosEBMVAgs=")
    public void onInviteButton(Object sender) {
        int playerIndex = (Integer)((h_2)sender).getUserData();
        boolean validPlayer = true;
        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView tmp = (PlayerSeatView)players.get(n);
            if (tmp.timerIndex == playerIndex) {
                validPlayer = false;
            }
        }
        if (validPlayer) {
            if (viewingGameId == -1) {
                GameController.c_request(this, 55, true, null); 
            } else {
                int checkPlayerNum = maxPlayerCountGame(GameController.lastSelectedIndex);
                if (players.size() == checkPlayerNum) {
                    int hostId = 0;
                    for (int n = 0; n < players.size(); n++) {
                        PlayerSeatView tmp = (PlayerSeatView)players.get(n);
                        if (tmp.isActive) {
                            hostId = tmp.userId;
                            break;
                        }
                    }
                    GameController.showCNotifyMessage(-1, EncodedStrings.decodedText278, this); 
                } else {
                    if (chatOpen) {
                        showMessageInput(0, EncodedStrings.decodedText337+":", 
                                4);
                    } else {
                        GameController.c_request(this, 12, false, 
                            new Object[]{
                                (new Integer(((PlayerSeatView) players.get(0)).userId)),
                                (""),
                                ((new Byte((byte) GameController.lastSelectedIndex)))
                            });
                    }
                }
            }
        }
    }
    
    @Selector("CA8gAAwcJRoaEQgP")
    public void onMenuButton(Object sender) {
        onMenuButtonClicked(sender);        
    }
    
    @Override
    public void onMenuButtonClicked(Object sender) {
        if (activeMenu != null) {
            activeMenu.onToggleMenu(sender);
        }
    }    
    
    @Selector("CA8gChQMJQAAEBQ1BAgHPRUKDxYSEwgjCwcOHAY=")
    public void onMoveBonusTimeTreasureFinish(Object target, Object userData) {
        try {
            chipAnimator.setVisible(false);
            timeTreasureButton.changeSprite(0, 2);
        } catch (Exception ex) {
            
        }
    }
    
    @Selector("CA8gChQMIQYADBQJ")
    public void onMoveFinish(Object sender) {
        try {
            readyAnimating = false;
        } catch (Exception e) {
        }
    }

    @Selector("CA8gChQMNQoPAR4gAwwPCBMGAQs=")
    public void onMoveReadyAnimation(Object sender) {
        try {
            if (!readyPhase && (boardState != 1) && (viewingGameId == -1)) {
                moveReadyAnimation(false);

                showReadyTime();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds the seat and draws it. In a waiting table, every seat returns to not ready so everyone
     * must ready again for the new player. A seated non-host restarts the ready bar.
     */
    public void onNewOpponentJoin(PlayerSeatView player, byte[] data) {
        SoundManager.playSound(1);
        players.addElement(player);
        player.renderPlayer(this, playerLayer, tagPlayerView);

        if (boardState == 0) {
            for (int n = 0; n < players.size(); n++) {
                ((PlayerSeatView)players.elementAt(n)).index = 0;
                ((PlayerSeatView)players.elementAt(n)).renderReadyIcon(false);
            }

            player.showBalance(true);
        } else {
            player.showBalance(false);
        }

        if ((boardState != 1) && (viewingGameId == -1)) {
            readyPhase = false;
            moveReadyAnimation(false);

            PlayerSeatView me = getMainPlayer();

            if ((me != null) && !me.isActive && (countdownTimer != null)) {
                countdownTimer.start();
            }
        }

        updatePlayerMenuFunction();
    }

    /**
     * Applies the host the server sent: that seat gets isActive and the owner icon, and every
     * other seat loses isActive. If the local user has just become host, the menus are refreshed
     * and the local ready bar stops. The leaving seat is then removed, first match only.
     */
    public void onOpponentExitBoard(int playerId, int hostId, byte[] data) {
        SoundManager.playSound(0);

        boolean changeOwner = false;

        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView view = (PlayerSeatView)players.elementAt(n);

            if (view.userId == hostId) {
                if ((view.isActive == false) && (hostId == GameController.userData.userId)) {
                    changeOwner = true;
                }

                view.isActive = true;
                view.renderOwnerIcon(true);

                if ((hostId == GameController.userData.userId) && (countdownTimer != null)) {
                    countdownTimer.stop();
                }
            } else {
                view.isActive = false;
            }
        }

        if (changeOwner) {
            updateOptionMenuFunction();
            updatePlayerMenuFunction();
        }

        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView tmp = (PlayerSeatView)players.elementAt(n);

            if (tmp.userId == playerId) {
                tmp.clearupPlayerView();
                players.removeElementAt(n);

                break;
            }
        }

    }

    /**
     * Marks the seat ready (status 1); an unknown id is ignored.
     */
    public void onOpponentReady(int playerId) {
        PlayerSeatView v = getGamePlayerById(playerId);

        if (v != null) {
            v.index = 1;
            v.renderReadyIcon(true);

            if (v.isActive) {
                v.renderOwnerIcon(true);
            }
        }

    }

    public void onOpponentTurnBackAccepted(int playerId, byte accepted) {
        // 0 means the turn back was refused, so only the waiting label is cleared; any other value
        // is handled as an accepted turn back.
        if (accepted == 0) {
            changeWaitingState(false);
        } else {
            onTurnBackRsp(playerId);
        }

    }

    public void onOpponentTurnPos(int position, int turnState, byte[] timeBank, int timeLimit) {
        int userId = GameController.userData.userId;

        // Only bit 2 of turnState is handled: for example, 4 or 5 puts the table into waiting with
        // the timers at zero, while 3 does nothing.
        if ((turnState & (1 << 2)) == (1 << 2)) {
            changeWaitingState(true);
            boardActive = false;
            remainingMillis = 0;
            remainingSeconds = 0;
        }

    }

    @Selector("CA8iFRYACAEjAAkUKxAMChMGAQs=")
    public void onOptionMenuFunction(Object sender) {
        int id = ((OptionMenu)sender).selectedId;

        // Item 1 opens the bet input as type 12, which messageBoxInputExecute checks and sends.
        // Item 7 switches the same optionMessagesOff flag as context item 9, sending 0 to turn
        // messages off and 1 to turn them on.
        if (id == 1) {
            showMessageInput(2, EncodedStrings.decodedText263+":", 12);
        } else if (id == 7) {
            if (!optionMessagesOff) {
                optionMenu.setItemText(7, EncodedStrings.decodedText261);
                optionMessagesOff = true;
                GameController.connection.sendOnOffMessageOnBoardReq(0);
            } else {
                optionMenu.setItemText(7, EncodedStrings.decodedText260);
                optionMessagesOff = false;
                GameController.connection.sendOnOffMessageOnBoardReq(1);
            }
        }

    }

    public void onParseData(boolean quickMode) {
    }

    @Override
    public void onReadyTimerTick(float time, String id) {
        if (id == readyTimerKey) {
            if (time >= 25.0F) {
                if (countdownTimer != null) {
                    countdownTimer.stop();
                }

                if (getBoardGameId() == GameController.lastSelectedIndex) {
                    GameController.connection.sendGetGameRoomInfo(GameController.userData.roomId);
                }
            }
            
            if (countdownTimer != null) {
                countdownTimer.setPercentage(100.0F-((time*100.0F)/25.0F));
            }
        }
    }

    public void onResetBoard() {
    }
    
    @Selector("CA8+DQMbAi0bERMOAw==")
    public void onShareButton(Object sender) {
        if( !GameController.isLoggedIn ) {
                GameController.isLoggedIn = true;
                AppDelegate.getInstance().runOnUiThread(new CornerSpriteTask(this));
                makeDelayCallback(0.1f, StringDecoder.getInstance().decode("FAQDATEBBh0L"));
        }
    }

    /**
     * Starts play: every seat becomes status 2 with no rank, the ready animation and bar are
     * cleared, and the time treasure starts counting down for a seated user. On a normal board,
     * option item 1 is hidden during play.
     */
    public void onStartPlay() {
        boardState = 1;

        resetReadyAnimation();

        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer.setVisible(false);
        }

        SoundManager.playSound(4);

        if (viewingGameId == -1) {
            if (jointBoard) {
                activeMenu = jointMenu;
            } else {
                activeMenu = playMenu;
                optionMenu.setVisibled(1, false);
                optionMenu.onActivate();
            }
            
            activeMenu.resetPosition();
        }

        onResetBoard();
        canEndGame = true;
        boardActive = true;
        boardPaused = false;
        boardAccepting = true;
        changeWaitingState(false);

        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView view = (PlayerSeatView)players.elementAt(n);

            view.index = 2;
            view.winOrderState = -1;
            view.showBalance(false);
            view.showWinOrderIcon(false);
        }

        winOrderCounter = 0;
        if (viewingGameId == -1) {
            boardJustCreated = true;
            timerRunning = true;
        }
       
        for (int i=0; i<players.size(); i++) {
            PlayerSeatView player = (PlayerSeatView) players.get(i);
            player.renderReadyIcon(false);
        }
        updatePlayerMenuFunction();
        startButton.setVisible(false);
    }
    
    @Override
    public void onTick(long tick) {
        super.onTick(tick);
        
        // The time-treasure countdown runs before the screen-switch check, so it keeps counting
        // while loading; it runs only while the button's user data is 0.
        if (timerRunning && (Integer)timeTreasureButton.getUserData() == 0) {
            timeTreasureMillis -= tick;
            setTimeTreasureValue();
        }
        
        if (GameController.screenSwitching || GameController.isLoading) {
            return;
        }

        // reconnectInterval counts down per tick; once it is negative, a ping goes out on every
        // tick.
        if (GameController.reconnectInterval >= 0) {
            GameController.reconnectInterval -= tick;
        } else {
            GameController.connection.sendPingReq();
        }

        if (GameController.pendingMessages.size() > 0) {

            int count = GameController.pendingMessages.size();
            boolean found = false;

            for (int n = 0; n < count; n++) {
                RequestState tmp = (RequestState)GameController.pendingMessages.elementAt(n);

                if ((tmp.command == 88) || (tmp.command == 34)) {
                    found = true;

                    break;
                }
            }

            // While a pending message with command 88 or 34 exists, connectTimeout counts down
            // first. After that, a reconnect is sent with a new 20000 ms timeout while
            // ServerConnection.reconnectAttempts is below 3.
            if (found) {
                if (GameController.connectTimeout >= 0) {
                    GameController.connectTimeout -= tick;

                    return;
                }

                if (ServerConnection.reconnectAttempts < 3) {
                    GameController.connectTimeout = 20000;
                    GameController.connection.sendReconnectReq(false);
                    return;
                }
            }
        }
    }
    
    @Selector("CA85DA8MMx0LBBQUHwAgHBMbAQs=")
    public void onTimeTreasureButton(Object sender) {
        if ((Integer)timeTreasureButton.getUserData() == 1) {
            GameController.connection.sendReceiveBonusTimeTreasureReq();
        } else {
            timeTreasureSprite.setVisible(!timeTreasureSprite.getVisible());
            if (timeTreasureSprite.getVisible()) {
                unschedule(StringDecoder.getInstance().decode("DwgJADYACgo6FwIAHhAQDA=="));
                schedule(StringDecoder.getInstance().decode("DwgJADYACgo6FwIAHhAQDA=="), 5f);
            }
        }
    }

    public void onTongleAboveMenu(Object sender) {
        aboveMenuOpen = !aboveMenuOpen;
    }

    /**
     * Disables context item 5 and records backRequestState 2; turnBackReq below does the same.
     */
    protected void onTurnBackRsp(int playerId) {
        if ((viewingGameId == -1) && (activeMenu != null)) {
            activeMenu.setEnabled(5, false);
            activeMenu.resetPosition();
        }

        backRequestState = 2;
        changeWaitingState(false);
    }

    /**
     * Syncs from the server: the amount text, the countdown in seconds, and the button frame/user
     * data, which become 1 when finish is true.
     */
    public void onUpdateTimeTreasure(int treasure, int totalTime, boolean finish) {
        timeTreasureAmountLabel.setString(EncodedStrings.decodedText763+treasure+"$");
        timeTreasureMillis = totalTime * 1000;
        timeTreasureSeconds = 0;
        timeTreasureSprite.setVisible(false);
        setTimeTreasureValue(); // initial value
        timeTreasureButton.changeSprite(finish? 1: 0, 2);
        timeTreasureButton.setUserData(finish? 1: 0);
    }

    /**
     * After a game, reveals the other seats' cards at their end positions with the values in
     * tmp.data. A seated user skips seat 0, their own hand; a watcher sees every seat. Cards
     * beyond the data length are detached. For example, 3 values and 5 cards move and replace
     * cards 0 to 2 and detach cards 3 and 4. pos must hold an entry for each moved card.
     */
    protected void openRemainPlayerCard() {
        if (readyPhase || (boardState == 1)) {
            return;
        }

        for (int i = 0; i < players.size(); i++) {
            PlayerSeatView tmp = (PlayerSeatView)players.get(i);

            if (tmp.data == null) {
                continue;
            }

            Vector pos = CardUtils.getPosOnEndGame(tmp);
            Vector cards = tmp.getCardList();

            if (viewingGameId == -1) {
                if (i == 0) {
                    continue;
                }

                if (tmp.data.length == cards.size()) {
                    for (int n = 0; n < tmp.data.length; n++) {
                        ((Card)cards.get(n)).moveToPosAndReplace(((c_2)pos.get(n)), tmp.data[n]);
                    }
                } else {
                    for (int n = 0; n < tmp.data.length; n++) {
                        if (n < cards.size()) {
                            ((Card)cards.get(n)).moveToPosAndReplace(((c_2)pos.get(n)), tmp.data[n]);
                        }
                    }

                    for (int n = tmp.data.length; n < cards.size(); n++) {
                        if (n < cards.size()) {
                            ((Card)cards.get(n)).removeFromParentAndCleanup(false);
                        }
                    }
                }
            } else if (tmp.data.length != cards.size()) {
                for (int n = 0; n < tmp.data.length; n++) {
                    if (n < cards.size()) {
                        ((Card)cards.get(n)).moveToPosAndReplace(((c_2)pos.get(n)), tmp.data[n]);
                    }
                }

                for (int n = tmp.data.length; n < cards.size(); n++) {
                    if (n < cards.size()) {
                        ((Card)cards.get(n)).removeFromParentAndCleanup(false);
                    }
                }

                continue;
            } else {
                for (int n = 0; n < tmp.data.length; n++) {
                    if (n < cards.size()) {
                        ((Card)cards.get(n)).moveToPosAndReplace(((c_2)pos.get(n)), tmp.data[n]);
                    }
                }
            }
        }
    }

    protected int[] parseCardValues(Vector cards) {
        int[] cVals = new int[cards.size()];

        for (int n = 0; n < cards.size(); n++) {
            cVals[n] = ((Card)cards.get(n)).getValue();
        }

        return cVals;
    }

    /**
     * After a state restore during play, it rebuilds the timers and counts the ranks already
     * given, in seat order. For example, states 1, 2, -1 give a counter of 2, while 2, 1, -1 give
     * 1.
     */
    public void parseDataS() {
        if (boardState == 1) {
            remainingSeconds = timeLimitMillis/1000;
            remainingMillis = timeLimitMillis;
            canEndGame = true;
            changeWaitingState(false);
            boardActive = true;
            boardAccepting = true;
            boardPaused = false;

            int count = players.size();
            byte order = 1;

            for (int n = 0; n < count; n++) {
                order = (byte)((order <= ((PlayerSeatView)players.elementAt(n)).winOrderState) ? (order+1) : order);
            }

            winOrderCounter = (order-1);
            boardJustCreated = false;
        } else {
            winOrderCounter = 0;
        }

    }

    /**
     * Removes the seat and chip nodes and empties the list; the vector object itself is kept.
     */
    public void removeAllPlayers() {
        NodeUtils.removeAllChildByTag(this, tagPlayerView, true);
        NodeUtils.removeAllChildByTag(this, tagChip, true);
        players.removeAllElements();
    }

    protected void renderAboveMenu() {
    }

    protected void renderBackground() {
        j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("BQAODj0OFQAbCwM+XEsIGQA="));
        bg.setPosition(c_2.ccp((GameController.getWidth() / 2.0F), (GameController.getHeight() / 2.0F)));
        addChild(bg);
    }

    public void renderGameDescImage () {
        // The image name is "ig", then the game id, then a decoded suffix; it is drawn at 40
        // opacity.
        j_2 gameDesc = j_2.sprite("ig" + getBoardGameId() + StringDecoder.getInstance().decode("SREDAg=="));
        gameDesc.setOpacity(40);
        gameDesc.setPosition(c_2.ccp(10, 30));
        gameDesc.setAnchorPoint(c_2.ccp(0, 0));
        addChild(gameDesc);
    }

    /**
     * Builds the two ready halves, which route taps to onClickReady. They start off-screen at
     * fixed width 480 and slide by relative moves in 0.1 s. With a scaled width of 200, the left
     * half goes from -200 to 300 and the right half from 680 to 180. The slide-out actions are the
     * reverses, and all four end in the one shared onMoveFinish call.
     */
    protected void renderReadyAnimation() {
        leftReadyAnim = p.a.g.f_2.item(StringDecoder.getInstance().decode("FQQMARs2VkEeCwA="), 
                StringDecoder.getInstance().decode("FQQMARs2VkEeCwA="), this, 
                StringDecoder.getInstance().decode("CA8uCQsKDD0LBAMY"));
        rightReadyAnim = p.a.g.f_2.item(StringDecoder.getInstance().decode("FQQMARs2VUEeCwA="), 
                StringDecoder.getInstance().decode("FQQMARs2VUEeCwA="), this, 
                StringDecoder.getInstance().decode("CA8uCQsKDD0LBAMY"));

        f_2 sz = leftReadyAnim.getContentSize();

        sz.a *= GameController.screenScale;
        sz.b *= GameController.screenScale;

        f_2 sz2 = rightReadyAnim.getContentSize();

        sz2.a *= GameController.screenScale;
        sz2.b *= GameController.screenScale;
        leftReadyAnim.setPosition((-sz.a), (160F + (sz.b / 2.0F)));
        rightReadyAnim.setPosition((480F + sz2.a), (160F - (sz2.b / 2.0F)));
        leftReadyAnim.setVisible(false);
        rightReadyAnim.setVisible(false);
        
        a_2 readyMenu = a_2.menu(leftReadyAnim, rightReadyAnim);
        readyMenu.setPosition(0.0F, 0.0F);
        addChild(readyMenu, 100);
        
        g_2 slideIn2Center = g_2.action_3(0.1F, c_2.make(((sz.a / 2.0F)+(480F))-80, 0.0F));
        g_2 slideIn2Center2 = g_2.action_3(0.1F, c_2.make(-((480F + (sz2.a / 2.0F)))+80, 0.0F));
        b_2 moveFinishAction = b_2.action_2(this, StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"));
        slideInLeft = l_2.actions(slideIn2Center, moveFinishAction);
        slideInRight = l_2.actions(slideIn2Center2, moveFinishAction);
        slideOutLeft = l_2.actions(slideIn2Center.reverse(), moveFinishAction);
        slideOutRight = l_2.actions(slideIn2Center2.reverse(), moveFinishAction);
    }

    protected void renderTongleAboveMenu() {
    }

    protected void renderWaitingLable() {
        waitingLabel = d_2.makeLabel(EncodedStrings.decodedText287, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14F);
        waitingLabel.setPosition(278F, 14F);
        waitingLabel.setVisible(false);
        addChild(waitingLabel);
    }

    /**
     * Clears only board messages (type 1), keeping chat, and resets the per-game flags and
     * counters.
     */
    public void resetBoardS () {
        int count = players.size();

        for (int n = 0; n < count; n++) {
            MessageBoard mb = ((PlayerSeatView)players.get(n)).messageBox;

            if (mb != null) {
                mb.clearMessages(1);
            }
        }

        lastStatusText = "";
        gameEnding = false;
        boardActive = false;
        boardAccepting = true;
        boardPaused = false;
        turnBackPending = false;
        canEndGame = false;
        changeWaitingState(false);
        endRequestCount = (turnBackCount = 0);
        lastWinnerIndex = -1;
        boardJustCreated = false;
        timerRunning = false;
    }

    /**
     * Sorts seats by seat number with pairwise swaps: for example, 3, 1, 2 becomes 1, 3, 2 and
     * then 1, 2, 3. The sort changes which seat getMyseft returns, since that method reads element
     * 0.
     */
    public void resetPlayersPosition() {

        int count = players.size();
        PlayerSeatView curr;
        PlayerSeatView comp;

        for (int n = 0; n < count-1; n++) {
            for (int n1 = (n+1); n1 < count; n1++) {
                curr = (PlayerSeatView)players.elementAt(n);
                comp = (PlayerSeatView)players.elementAt(n1);

                if (curr.timerIndex > comp.timerIndex) {
                    players.setElementAt(comp, n);
                    players.setElementAt(curr, n1);
                }
            }
        }
    }

    /**
     * Stops and parks the ready halves off-screen; unlike cleanUpReadyAnimation, it leaves
     * readyPhase as it is.
     */
    public void resetReadyAnimation() {
        readyAnimating = false;
        readyMoving = false;
        leftReadyAnim.setVisible(false);
        rightReadyAnim.setVisible(false);

        f_2 sz = leftReadyAnim.getContentSize();

        sz.a *= GameController.screenScale;
        sz.b *= GameController.screenScale;

        f_2 sz2 = rightReadyAnim.getContentSize();

        sz2.a *= GameController.screenScale;
        sz2.b *= GameController.screenScale;
        leftReadyAnim.setPosition((-sz.a), (160F + (sz.b / 2.0F)));
        rightReadyAnim.setPosition((480F + sz2.a), (160F - (sz2.b / 2.0F)));
        leftReadyAnim.stopAllActions();
        rightReadyAnim.stopAllActions();
    }

    /**
     * Returns to waiting: the menu reverts to playMenu with items 5 to 7 hidden (or to viewMenu
     * for a watcher), and each seat loses its rank and shows its balance again.
     */
    protected void returnWaitingStatus() {
        boardState = 0;

        if (viewingGameId == -1) {
            activeMenu = playMenu;
            activeMenu.setVisibled(5, false);
            activeMenu.setVisibled(6, false);
            activeMenu.setVisibled(7, false);
            activeMenu.onActivate();
        } else {
            activeMenu = viewMenu;
        }

        for (int n = 0; n < players.size(); n++) {
            PlayerSeatView view = (PlayerSeatView)players.elementAt(n);

            view.winOrderState = -1;
            view.updateBalanceLabel();
            view.showBalance(true);
        }

        updateOptionMenuFunction();
        updateOptionMenuFunction();
    }

    public void sendChatMessage(String msg) {
        GameController.connection.sendChatOnBoard(msg);
    }

    public void sendInvitePlayer(int userId) {
        // Invites with the current bet and selected game; the last argument is -1.
        GameController.connection.sendInvitePlayGame(
                userId, betAmount, GameController.lastSelectedIndex, -1);
    }
    
    @Selector("FAQDATEBBh0L")
    public void sendShare(Object sender) {
        GameController.c_request(null, 128, true, new Object[]{
                    new Integer(2000322), new Byte((byte) 1)
                });
    }
    
    public void setBoardData(int boardState, byte[] boardData) {
        this.boardState = boardState;
        this.boardData = boardData;
    }

    public void setBoardData(byte[] boardData) {
        this.boardData = boardData;
    }
    
    public void setBoardInfoPanelPosition() {
        boardInfoPanel.setAnchorPoint(c_2.ccp(1, 1));
        // Anchored at its top-right corner, 50 units left of the right edge and 31 units above the
        // content height.
        boardInfoPanel.setPosition(c_2.ccp(getContentSize().a-50, getContentSize().b+31));
    }

    /**
     * Stores the seat position for the user id, or -1 when the user is not seated.
     */
    public void setCurrentPlay(int playerId) {
        for (int n = 0; n < players.size(); n++) {
            if (((PlayerSeatView)players.elementAt(n)).userId == playerId) {
                currentPlayerIndex = n;

                return;
            }
        }

        currentPlayerIndex = -1;
    }

    /**
     * Chat submit path: it shows the text on the local seat, sends it, then clears the pending
     * flag and the editor.
     */
    public void setData(Object data) {
        addChatMessage(GameController.userData.userId, ((String) data));
        sendChatMessage(((String) data));
        inputPending = false;
        GameController.chatTextEditor.setText("");
    }
    
    public void setEndGameData(byte flag, byte[] data) {
        this.endGameFlag = flag;
        this.endGameData = data;
    }

    public void setFunctionButtonPostion() {
        settingsButton.setAnchorPoint(c_2.ccp(0, 0));
        settingsButton.setPosition(c_2.ccp(0, getHeight()-settingsButton.getContentSize().b*GameController.screenScale));
        
        functionButton.setAnchorPoint(c_2.ccp(0, 0));
        functionButton.setPosition(c_2.ccp((getContentSize().a-functionButton.getContentSize().a*GameController.screenScale),
                getContentSize().b));
        functionButton.setAnchorPointScale(c_2.ccp(1, 0.5f));
    }
    
    public void setIsJointBoardRequesting(boolean jointBoardRequesting) {
        this.jointBoardRequesting = jointBoardRequesting;
    }
    
    public void setPlayerList(Vector players) {
        // Replaces the list reference, so the caller and this board share one vector afterwards.
        this.players = players;
    }

    public void setSharePositon() {
        shareButton.setAnchorPoint(c_2.ccp(0, 0));
        shareButton.setPosition(c_2.ccp(100, getHeight()-shareButton.getContentSize().b*GameController.screenScale));
    }
    
    protected void setTimeToReady() {
    }

    public void setTimeTreasurePosition() {
    }
    
    protected void setWaitLableVisible(boolean visible) {
        if (visible) {
            invisibleAllTaskbar();
        }

        waitingLabel.setVisible(visible);
    }
    
    /**
     * playerId is a position in players, not a user id. The seat gets the next rank and status 3,
     * which removes it from getPlayingCount.
     */
    protected void setWinOrder(int playerId, boolean silent) {
        winOrderCounter++;

        PlayerSeatView view = (PlayerSeatView)players.elementAt(playerId);
        view.winOrderState = (byte)winOrderCounter;

        if (!silent) {
            showWinOrderMessage(view);
        }

        view.index = 3;
    }

    protected void showBoardSoftKey() {
    }

    /**
     * Only a non-host seated user gets the ready bar; an existing bar is reused by tag, otherwise
     * a new one is placed at (0,27) on layer 100. Both paths restart it.
     */
    protected void showReadyTime() {
        PlayerSeatView me = getMainPlayer();

        if ((me != null) && !me.isActive) {
            if (getChildByTag(tagReadyTime)!= null) {
                countdownTimer = (CountdownBar)(this.getChildByTag(tagReadyTime));
                countdownTimer.setVisible(true);
            } else {
                countdownTimer = new CountdownBar(this, readyTimerKey);
                MenuFactory.setPos(countdownTimer, 0F, 27F);
                countdownTimer.initView();
                removeChildByTag(tagReadyTime, true);
                addChild(countdownTimer, 100, tagReadyTime);
                countdownTimer.setVisible(true);
            }

            countdownTimer.start();
        }
    }

    /**
     * Starts the shared CountdownTimer at the seat number and time limit of each seat with that
     * user id.
     */
    public void showTimeLineFor(int userId) {
        PlayerSeatView view;

        for (int n = 0; n < players.size(); n++) {
            view = (PlayerSeatView)players.elementAt(n);

            if (view.userId == userId) {
                CountdownTimer.getInstance().start(view.timerIndex, view.timeLimit);
            }
        }
    }

    /**
     * Picks a rank icon by game type. Two-seat games and ids 8, 9, 11, 12, 16 and 22 map rank 1 to
     * icon 4, rank 0 to 5, and others to 6. Ids 7, 10, 13, 14, 15 and 17 map rank 1 to 4 and
     * others to 5. Remaining games map ranks 1 to 4 to icons 0, 1, 2 and 3. Rank -1 hides the
     * icon, and the animation plays only when the icon was not already shown.
     */
    public void showWinOrderMessage(PlayerSeatView view) {
        int iconIndex = 2;
        boolean showOrderState;
        boolean makeOrderString;

        if (maxPlayerCountGame(GameController.lastSelectedIndex) == 2) {
            showOrderState = true;
            makeOrderString = false;
        } else {
            switch (GameController.lastSelectedIndex) {
                case 7:
                case 10:
                case 13:
                case 14:
                case 15:
                case 17: {
                    showOrderState = false;
                    makeOrderString = true;

                    break;
                }
                case 8:
                case 9:
                case 11:
                case 12:
                case 16:
                case 22: {
                    showOrderState = true;
                    makeOrderString = false;

                    break;
                }
                default: {
                    showOrderState = false;
                    makeOrderString = false;

                    break;
                }
            }
        }

        if (makeOrderString) {
            if (view.winOrderState == 1) {
                String orderText = EncodedStrings.decodedText252;
                iconIndex = 4;
            } else {
                String orderText = EncodedStrings.decodedText253;
                iconIndex = 5;
            }
        } else if (showOrderState) {
            if (view.winOrderState == 1) {
                String orderText = EncodedStrings.decodedText252;
                iconIndex = 4;
            } else if (view.winOrderState == 0) {
                String orderText = EncodedStrings.decodedText253;
                iconIndex = 5;
            } else {
                String orderText = EncodedStrings.decodedText254;
                iconIndex = 6;
            }
        } else {
            switch (view.winOrderState) {
                case 1: {
                    String orderText = EncodedStrings.decodedText282;
                    iconIndex = 0;
                    
                    break;
                }
                case 2: {
                    String orderText = EncodedStrings.decodedText283;
                    iconIndex = 1;
                    
                    break;
                }
                case 3: {
                    String orderText = EncodedStrings.decodedText284;
                    
                    break;
                }
                case 4: {
                    String orderText = EncodedStrings.decodedText285;
                    iconIndex = 3;
                    
                    break;
                }
                default: {
                    iconIndex = 0;
                    
                    break;
                }
            }

            // A rank above 1 that equals the number of seats not yet at status 3 counts as last
            // place: for example, rank 2 with two such seats gives icon 3.
            if ((view.winOrderState > 1) && (view.winOrderState == getPlayingCount())) {
                String orderText = EncodedStrings.decodedText285;
                iconIndex = 3;
            }
        }

        if (((view.winOrderState <= 0) && !makeOrderString && !showOrderState) || (view.winOrderState == -1)) {
            view.showWinOrderIcon(false);
        } else {
            boolean isInverse = view.isWinOrderIconShow();
            view.updateWinOrderIcon(iconIndex);

            if (!isInverse) {
                view.animateWinOrder();
            }
        }
    }

    protected void startWinMove() {
    }
    
    public void turnBackReq(int playerId) {
        if ((viewingGameId == -1) && (activeMenu != null)) {
            activeMenu.setEnabled(5, false);
            activeMenu.resetPosition();
        }

        backRequestState = 2;
        changeWaitingState(false);
    }
    
    /**
     * Option item 1 is shown only to a seated host while the table is waiting; it reads seat 0
     * directly, so the list must not be empty.
     */
    protected void updateOptionMenuFunction() {
        PlayerSeatView me = (PlayerSeatView)players.get(0);
        boolean showRematch = ((viewingGameId == -1) && me.isActive);
        optionMenu.setVisibled(1, showRematch);        
        
        if (boardState != 0) {
            optionMenu.setVisibled(1, false);            
        }
        
        optionMenu.onActivate();
    }
    
    /**
     * Own seat gets all three menu flags false; every other seat gets the first two true, and the
     * third only when the user counts as host. That requires being seated and either host or
     * having flag bit 3 (value 8), and only in a waiting table.
     */
    public void updatePlayerMenuFunction() {
        if (players.size() >= 1) {
            PlayerSeatView me = (PlayerSeatView) players.get(0);
            boolean isHost = ((viewingGameId == -1) && (me.isActive || (GameController.userData.flags & (1 << 3)) > 0));
            if ((boardState != 0)) {
                isHost = false;
            }
            for (PlayerSeatView player: (Vector<PlayerSeatView>) players) {
                if (player.userId == GameController.userData.userId) {
                    player.updateMenuItemStatus(false, false, false);
                } else {
                    player.updateMenuItemStatus(true, true, isHost);
                }
            }
        }
    }
    
    d_2 infoLabel;
    d_2 betLabel;
    public j_2 boardInfoPanel;
    public ButtonSprite settingsButton;
    public ButtonSprite functionButton;
    public ButtonSprite startButton;
    public ScaledSpriteSheet treasureBadge;
    public ScaledSpriteSheet bonusBadge;
    protected ButtonSprite timeTreasureButton;
    protected ButtonSprite shareButton;
    /**
     * Remaining time-treasure milliseconds, decremented by the tick length in onTick.
     */
    long timeTreasureMillis;
    protected p.a.h.g_2 timeTreasureLabel;
    /**
     * Last whole second drawn, so setTimeTreasureValue skips label updates within the same second.
     */
    int timeTreasureSeconds;
    protected j_2 timeTreasureSprite;
    protected d_2 timeTreasureAmountLabel;
    ChipStack2 chipAnimator;
    
}
