/*
 * Builds the form for starting a game table, with bet amount, player count, title and game choice,
 * plus a create button. One shared instance is used: callers set an opponent or the create-board
 * flag, then call setTable to prefill it. The button checks the amount against the user's bet
 * level, sends one of two requests and hides the enclosing popup, keeping the game id in
 * GameController.lastSelectedIndex for the next setTable.
 */
package app.game.group;

import app.board.BoardScreen;
import widget.ButtonSprite;
import widget.OptionSelector;
import widget.PopupBox;
import widget.TextInputSprite;
import codec.Selector;

public class CreateBoardPanel extends p.a.h.h_2 {
    /**
     * Shared panel; null until the first getInstance call and again after clearInstance.
     */
    private static CreateBoardPanel instance = null;
    private TextInputSprite amountField, titleField;
    private OptionSelector gameSelector, maxPlayersField;
    /**
     * Opponent to challenge; -1 means none, which setTable uses to choose which controls are
     * enabled.
     */
    private int opponentId;
    /**
     * When true the button sends the create-board request instead of the challenge request.
     */
    private boolean createBoard;

    /**
     * The next getInstance call builds a new panel with fresh controls.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static CreateBoardPanel getInstance() {
        if (instance == null)
            instance = new CreateBoardPanel();
        return instance;
    }

    public CreateBoardPanel() {
        // This node is stretched 1.15 times vertically, and the panel's content size uses the same
        // factor so the rows below fit inside it.
        p.a.h.j_2 bgSprite = p.a.h.j_2.sprite(StringCodec.StringDecoder.getInstance().decode("Fw4dEBI2Ew4MOgUGQxUMDg=="));
        bgSprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        bgSprite.setPosition(p.a.m.c_2.ccp(0.0f, 0.0f));
        bgSprite.setScaleY(1.15f);
        this.setContentSize(p.a.m.f_2.make(bgSprite.getContentSize().a, bgSprite.getContentSize().b * 1.15f));
        this.addChild(bgSprite);

        p.a.h.d_2 amountLabel = p.a.h.d_2.makeLabel(Strings.amountLabelText + ":",
                StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        amountLabel.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        amountLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Rows run top down: the first label sits 40 units below the scaled top edge and each
        // later label 35 units below the one before.
        amountLabel.setPosition(p.a.m.c_2.ccp(13.0f, bgSprite.getContentSize().b * GameController.screenScale * 1.15f - 40.0f));
        this.addChild(amountLabel);

        amountField = new TextInputSprite(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="));
        amountField.setTextType(2);
        // Each input sits 10 units right of its label's scaled width and 3 units lower than the
        // label.
        amountField.setPosition(p.a.m.c_2.ccp(amountLabel.getPosition().a + amountLabel.getContentSize().a * GameController.screenScale + 10.0f,
                amountLabel.getPosition().b - 3.0f));
        this.addChild(amountField);

        p.a.h.d_2 playerCountLabel = p.a.h.d_2.makeLabel(Strings.playerCountLabelText + ":",
                StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        playerCountLabel.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        playerCountLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        playerCountLabel.setPosition(p.a.m.c_2.ccp(13.0f, amountLabel.getPosition().b - 35.0f));
        this.addChild(playerCountLabel);

        maxPlayersField = new OptionSelector();
        maxPlayersField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        maxPlayersField.setPosition(p.a.m.c_2.ccp(playerCountLabel.getPosition().a + playerCountLabel.getContentSize().a * GameController.screenScale + 10.0f,
                playerCountLabel.getPosition().b - 3.0f));
        this.addChild(maxPlayersField);

        p.a.h.d_2 titleLabel = p.a.h.d_2.makeLabel(Strings.titleLabelText + ":",
                StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        titleLabel.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        titleLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        titleLabel.setPosition(p.a.m.c_2.ccp(13.0f, playerCountLabel.getPosition().b - 35.0f));
        this.addChild(titleLabel);

        titleField = new TextInputSprite(StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="));
        titleField.setLimit(20);
        titleField.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        titleField.setPosition(p.a.m.c_2.ccp(amountField.getPosition().a, titleLabel.getPosition().b - 3.0f));
        this.addChild(titleField);

        p.a.h.d_2 gameLabel = p.a.h.d_2.makeLabel(Strings.gameLabelText + ":",
                StringCodec.StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0f);
        gameLabel.setColor(p.a.m.j_2.ccc3(0, 0, 0));
        gameLabel.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        gameLabel.setPosition(p.a.m.c_2.ccp(13.0f, titleLabel.getPosition().b - 35.0f));
        this.addChild(gameLabel);

        gameSelector = new OptionSelector(StringCodec.StringDecoder.getInstance().decode("FBEEC1BHFwEJ"));

        // Offers game ids 1 to 24 and skips those BoardScreen reports as unsupported; each item's
        // value is the id itself.
        for (int i = 0; i < 24; i++)
            if (BoardScreen.isGameSupported(i + 1))
                gameSelector.addItem(i + 1, BoardScreen.getGameTitleAgg(i + 1));

        gameSelector.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        gameSelector.setPosition(p.a.m.c_2.ccp(titleField.getPosition().a, gameLabel.getPosition().b - 3.0f));
        this.addChild(gameSelector);

        ButtonSprite button = new ButtonSprite(StringCodec.StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
        // The target string matches the Selector annotation on onBtCreateBoardClick, which routes
        // button taps to that method.
        button.setClickTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8vESEbAg4aACUODBcGKgsGDQ4="));
        button.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        button.setPosition(p.a.m.c_2.ccp(15.0f, gameLabel.getPosition().b - 45.0f));
        button.setTitle(Strings.createButtonText);
        this.addChild(button);

        opponentId = -1;
        createBoard = false;
    }

    /**
     * Expects the panel to sit inside a PopupBox; the cast fails for any other parent.
     */
    public void closePanel() {
        ((PopupBox) this.getParent()).hidePopup();
    }

    @Selector("CA8vESEbAg4aACUODBcGKgsGDQ4=")
    public void onBtCreateBoardClick(Object sender) {
        // Empty or non-numeric text leaves the amount at 0, which is then checked like any other
        // value.
        int amount = 0;
        try {
            amount = Integer.parseInt(amountField.getText().trim());
        } catch (Exception e) {
        }

        boolean isValid = true;
        // Bet level 0 accepts 0 to 1,000,000,000; other levels use the range from getBetRange.
        if (GameController.userData.betLevel == 0) {
            if (amount < 0 || amount > 1000000000) {
                GameController.showCNotifyMessage(-1, Strings.invalidAmountText, null);
                isValid = false;
            }

        } else {
            int[] betRange = GameController.getBetRange(GameController.userData.betLevel);
            int min = betRange[0], max = betRange[1];

            // Flag bits raise the upper limit, highest bit tested first so only one multiplier
            // applies: range 100 to 1000 with flags 0x300 gives a limit of 10000.
            if ((GameController.userData.flags & 0x200) > 0)
                max *= 10;
            else if ((GameController.userData.flags & 0x100) > 0)
                max *= 5;
            else if ((GameController.userData.flags & 0x80) > 0)
                max *= 2;

            if (amount < min) {
                GameController.showCNotifyMessage(-1, Strings.minBetText + " " + min + "$", null);
                isValid = false;
            } else if (amount > max) {
                GameController.showCNotifyMessage(-1, Strings.maxBetText + " " + max + "$", null);
                isValid = false;
            }
        }

        if (isValid) {
            int gameId = GameController.lastSelectedIndex = gameSelector.getCurrentValue();
            int playerCount = maxPlayersField.getCurrentValue();
            String title = titleField.getText();

            BoardScreen.betAmount = amount;
            BoardScreen.playerCount = playerCount;

            // Create mode sends request 16 with amount, title and player count, opening chat only
            // if a title was typed; otherwise request 7 carries opponent, amount, game id and
            // player count.
            if (createBoard) {
                BoardScreen.chatOpen = title.length() > 0;
                GameController.c_request(null, 16, false, new Object[]{amount, title, playerCount});
            } else
                GameController.c_request(null, 7, true, new Object[]{opponentId, amount, gameId, playerCount});

            closePanel();
        }
    }

    @Selector("CA8qBA8MNAoCAAQVLg0DBwAK")
    public void onGameSelectChange(Object sender) {
        int gameId = gameSelector.getCurrentValue();
        int maxPlayerCount = BoardScreen.maxPlayerCountGame(gameId);


        // Rebuilds player counts from 2 up to the game's maximum and picks the last, so a maximum
        // of 4 offers 2, 3, 4 and starts on 4; a maximum below 2 leaves the list empty and row at
        // -1.
        maxPlayersField.removeAll();

        for (int i = 2; i <= maxPlayerCount; i++)
            maxPlayersField.addItem(i, String.valueOf(i));

        int row = maxPlayersField.itemCount() - 1;
        maxPlayersField.selectItem(row);
    }

    public void setIsCreateBoard(boolean createBoard) {
        this.createBoard = createBoard;
    }

    /**
     * Also clears create mode, so call setIsCreateBoard afterwards when both apply.
     */
    public void setOpponentId(int id) {
        opponentId = id;
        createBoard = false;
    }

    /**
     * Call after the mode setters, since the enabled state at the end depends on opponentId.
     */
    public void setTable() {
        int min, age = GameController.userData.betLevel;

        // Level 0 borrows the level 1 range only for the starting amount.
        if (age == 0)
            age = 1;

        min = GameController.getBetRange(age)[0];
        min = CryptoUtils.getMinBet(min);
        amountField.setText(String.valueOf(min));

        int lastSelectedIndex = GameController.lastSelectedIndex;

        gameSelector.setValueChangeTarget(this, StringCodec.StringDecoder.getInstance().decode("CA8qBA8MNAoCAAQVLg0DBwAK"));
        // Falls back to the first game, then switches to the remembered id if it lies in 1 to 24;
        // outside that range player counts are built for game 1.
        gameSelector.selectItem(0);

        if (lastSelectedIndex >= 1 && lastSelectedIndex <= 24)
            gameSelector.selectItemById(lastSelectedIndex);
        else
            lastSelectedIndex = 1;

        if (lastSelectedIndex == -1) lastSelectedIndex = 1;


        int maxPlayerCount = BoardScreen.maxPlayerCountGame(lastSelectedIndex);

        // When spamCount equals 101 only the two-player option is offered.
        if (GameController.spamCount == 101)
            maxPlayerCount = 2;

        maxPlayersField.removeAll();

        for (int i = 2; i <= maxPlayerCount; i++)
            maxPlayersField.addItem(i, String.valueOf(i));

        int row = maxPlayersField.itemCount() - 1;
        maxPlayersField.selectItem(row);

        // With no opponent the title is editable and the game selector is locked; with an opponent
        // it is the other way round.
        if (opponentId == -1) {
            titleField.setTBEnable(true);
            gameSelector.enabled = false;
        } else {
            titleField.setTBEnable(false);
            gameSelector.enabled = true;
        }
    }
}
