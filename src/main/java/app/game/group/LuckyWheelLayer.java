/*
 * Runs a lucky-wheel popup: it builds the wheel, pointer, labels and a chip animation, and starts
 * a spin when a touch begins on the wheel ring or a tap both begins and ends in the wheel centre.
 * roll() spends a ticket, resets the spin state, schedules timeHandle and sends a roll request.
 * The reply arrives through onGetLuckyCircleResult, which sets luckyIndex. timeHandle spins at
 * full speed until the wheel angle passes that segment, then steps the speed down and calls
 * finishRoll, which unschedules the handler, shows the prize and flies a chip. getInstance lazily
 * creates and caches one shared instance; showPopup and hidePopup attach it to and detach it from
 * the root layer behind a dimming mask.
 */
package app.game.group;

import static p.a.m.c_2.ccp;
import static p.a.m.j_2.ccc3;

import android.view.MotionEvent;

import app.board.ChipStack2;
import app.board.SoundManager;
import codec.StringDecoder;
import p.a.a.d.l_2;
import p.a.f.b_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import widget.ButtonSprite;
import widget.PopupBox;
import widget.RichTextLabel;
import utils.NodeUtils;

import java.util.Random;
import codec.Selector;

public class LuckyWheelLayer extends b_2
{
    /**
     * Created lazily by getInstance and dropped by clearInstance, so the next getInstance call
     * builds a fresh layer.
     */
    private static LuckyWheelLayer instance;
    private ButtonSprite rollButton;
    private j_2 wheelSprite;
    /**
     * Centre of the wheel in layer coordinates; the wheel, centre dot and both centre labels are
     * placed from it, and both touch handlers measure distances from it.
     */
    private static final p.a.m.c_2 wheelCenter = ccp(110.0F, 107.0F);
    /**
     * Set by ccTouchesBegan and read by ccTouchesEnded; at most one of this flag and touchInCenter
     * is true for a touch.
     */
    private boolean touchOnWheel;
    private boolean touchInCenter;
    private d_2 ticketCountLabel;
    private j_2 pointerSprite;
    private d_2 rollingLabel;
    private d_2 resultLabel;
    private d_2 prizeLabel;
    /**
     * Winning segment index from the server, 0 to 11 for the twelve 30-degree segments; -1 means
     * no result yet, which keeps timeHandle at full speed and gives a prize of 0 in finishRoll.
     */
    public int luckyIndex;
    public int freeTicketCount;
    /**
     * Accumulated wheel angle in degrees, never wrapped; timeHandle takes it modulo 360 for
     * segment checks and modulo 30 for the pointer.
     */
    private float rotationAngle;
    private float elapsedTime;
    /**
     * Value of elapsedTime when slowing began; 0 means slowing has not started yet.
     */
    private float slowdownStartTime;
    private boolean landed;
    private boolean rollFinished;
    private boolean rolling;
    /**
     * Value from -4 to 4 that shifts the final stop point inside the winning segment, because %
     * keeps the sign of a negative nextInt.
     */
    private int randomOffset;
    /**
     * One prize per segment, indexed by luckyIndex; for example index 5 pays 2000.
     */
    private int[] prizeValues;
    private ChipStack2 chipAnimator;

    public LuckyWheelLayer()
    {
        this.touchOnWheel = false;
        this.touchInCenter = false;
        this.luckyIndex = -1;
        this.freeTicketCount = 0;
        this.rotationAngle = 0.0F;
        this.elapsedTime = 0.0F;
        this.slowdownStartTime = 0.0F;
        this.landed = false;
        this.rollFinished = false;
        this.rolling = false;
        this.randomOffset = 0;
        this.prizeValues = new int[] { 1000, 100, 200, 100, 500, 2000, 100, 200, 1000, 200, 500, 100 };
        this.setAnchorPoint(ccp(0.0F, 0.0F));
        float layerW = GameController.getWidth();
        float layerH = GameController.getHeight();
        j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("ERAACD0LAEEeCwA="));
        bg.setAnchorPoint(ccp(0.0F, 0.0F));
        bg.setPosition(ccp(0.0F, 0.0F));
        this.addChild(bg);
        this.rollButton = new ButtonSprite(StringDecoder.getInstance().decode("ERAACD0RSR8AAg=="), 1);
        this.rollButton.setTouchPriority(0);
        this.rollButton.setTouchMargin(4.0F, 4.0F);
        this.rollButton.setAnchorPoint(ccp(0.0F, 0.0F));
        // Puts the button near the top-right corner of the scaled background: the background size
        // minus the button size, moved 10 right and 22 down.
        this.rollButton.setPosition(ccp(bg.getContentSize().a * GameController.screenScale - this.rollButton.getContentSize().a * GameController.screenScale + 10.0F, bg.getContentSize().b * GameController.screenScale - this.rollButton.getContentSize().b * GameController.screenScale - 22.0F));
        // The selector string matches the one on closeBoxClick, so this button closes the popup
        // rather than calling roll.
        this.rollButton.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
        this.setContentSize(bg.getContentSize());
        // Starts horizontally centred with its bottom at the screen height; showPopup moves it to
        // the screen centre.
        this.setPosition(ccp((layerW - this.getContentSize().a * GameController.screenScale) / 2.0F, layerH));
        this.addChild(this.rollButton);
        this.wheelSprite = j_2.sprite(StringDecoder.getInstance().decode("ERAACD0LCA4cAUkRAwI="));
        this.wheelSprite.setAnchorPoint(ccp(0.5F, 0.5F));
        this.wheelSprite.setPosition(LuckyWheelLayer.wheelCenter);
        this.addChild(this.wheelSprite);
        j_2 centerDot = j_2.sprite(StringDecoder.getInstance().decode("ERAACD0bCAMCOgVPHQsF"));
        centerDot.setAnchorPoint(ccp(0.5F, 0.5F));
        centerDot.setPosition(LuckyWheelLayer.wheelCenter);
        this.addChild(centerDot);
        d_2 titleLabel = d_2.makeLabel(EncodedStrings.luckyCircleTitle, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 11.0F);
        titleLabel.setAnchorPoint(ccp(0.5F, 0.0F));
        titleLabel.setPosition(ccp(LuckyWheelLayer.wheelCenter.a, LuckyWheelLayer.wheelCenter.b + 4.0F));
        titleLabel.setColor(ccc3(255, 255, 255));
        this.addChild(titleLabel);
        this.ticketCountLabel = d_2.makeLabel("0 " + EncodedStrings.ticketUnit, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 10.0F);
        this.ticketCountLabel.setAnchorPoint(ccp(0.5F, 0.0F));
        this.ticketCountLabel.setPosition(ccp(LuckyWheelLayer.wheelCenter.a, LuckyWheelLayer.wheelCenter.b - 16.0F));
        this.ticketCountLabel.setColor(ccc3(200, 200, 200));
        this.addChild(this.ticketCountLabel);
        this.pointerSprite = j_2.sprite(StringDecoder.getInstance().decode("ERAACD0bCAMCOhNPHQsF"));
        // The anchor sits at the pointer's pivot, so the small rotations set in timeHandle swing
        // it around that point.
        this.pointerSprite.setAnchorPoint(ccp(0.7108F, 0.8095F));
        this.pointerSprite.setPosition(ccp(168.0F, 209.0F));
        this.addChild(this.pointerSprite);
        this.rollingLabel = d_2.makeLabel(EncodedStrings.rollingText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 10.0F);
        this.rollingLabel.setAnchorPoint(ccp(0.0F, 0.0F));
        this.rollingLabel.setPosition(ccp(250.0F, 150.0F));
        this.rollingLabel.setColor(ccc3(255, 255, 255));
        this.addChild(this.rollingLabel);
        this.resultLabel = d_2.makeLabel(EncodedStrings.winText, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 12.0F);
        this.resultLabel.setAnchorPoint(ccp(0.0F, 0.0F));
        this.resultLabel.setPosition(ccp(230.0F, 150.0F));
        this.resultLabel.setColor(ccc3(255, 255, 255));
        this.addChild(this.resultLabel);
        this.prizeLabel = d_2.makeLabel(EncodedStrings.prizeText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 10.0F);
        this.prizeLabel.setAnchorPoint(ccp(0.0F, 0.0F));
        this.prizeLabel.setPosition(ccp(this.resultLabel.getPosition().a, this.resultLabel.getPosition().b - 18.0F));
        this.prizeLabel.setColor(ccc3(255, 255, 255));
        this.addChild(this.prizeLabel);
        // The three result labels stay hidden until roll or finishRoll shows them.
        this.rollingLabel.setVisible(false);
        this.resultLabel.setVisible(false);
        this.prizeLabel.setVisible(false);
        d_2 hintLabel = d_2.makeLabel(EncodedStrings.luckyCircleHint, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 10.0F);
        hintLabel.setAnchorPoint(ccp(0.0F, 0.0F));
        hintLabel.setPosition(ccp(227.0F, 90.0F));
        hintLabel.setColor(ccc3(255, 255, 0));
        this.addChild(hintLabel);
        RichTextLabel richText = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), ccc3(255, 255, 255), 8, 250.0F, 300.0F, 20);
        richText.setEmoParse(true);
        richText.setText(EncodedStrings.luckyCircleDescription);
        richText.setAnchorPoint(ccp(0.0F, 0.0F));
        richText.setPosition(ccp(225.0F, 20.0F));
        this.addChild(richText);
        (this.chipAnimator = new ChipStack2()).renderVitualChip(0, ccp(140.0F, 160.0F));
        // The selector matches onMoveCoinFinish, which hides the chip again when its move ends.
        this.chipAnimator.setOnMoveFinishCallback(this, StringDecoder.getInstance().decode("CA8gChQMJAAHCyEIAwwRAQ=="), true);
        this.chipAnimator.setVisible(false);
        this.addChild(this.chipAnimator);
        this.bf = true;
    }

    public static void clearInstance()
    {
        LuckyWheelLayer.instance = null;
    }

    /**
     * Ends a spin. win is false only from the 30-second timeout in timeHandle; in that case the
     * lose text shows and the prize label stays hidden. The prize falls back to 0 when luckyIndex
     * is outside 0..11.
     */
    private void finishRoll(final boolean win)
    {
        this.rollButton.enabled = true;
        this.rollButton.updateImagesVisibilit();
        this.rollFinished = true;
        this.rolling = false;
        this.rollingLabel.setVisible(false);
        this.resultLabel.setVisible(true);
        int prize = 0;
        if (win)
        {
            this.resultLabel.setString(EncodedStrings.winText);
        }
        else
        {
            this.resultLabel.setString(EncodedStrings.loseText);
        }
        if (this.luckyIndex >= 0 && this.luckyIndex < 12)
        {
            prize = this.prizeValues[this.luckyIndex];
        }
        if (win)
        {
            this.prizeLabel.setString(String.valueOf(EncodedStrings.prizeText) + " " + prize + "xu");
            this.prizeLabel.setVisible(true);
        }
        // Shows freeTicketCount, which roll already lowered or a server callback overwrote.
        this.ticketCountLabel.setString(String.valueOf(this.freeTicketCount) + " " + EncodedStrings.ticketUnit);
        // Stops timeHandle; rollFinished has already been set, which also makes any further tick a
        // no-op.
        this.unschedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="));
        this.chipAnimator.setVisible(true);
        this.chipAnimator.moveChip(11111, ccp(140.0F, 160.0F), ccp(0.0F, 0.0F), 400.0F, 2.0F, true);
        // Refreshes the balance shown on both screens through their getInstance singletons.
        GroupScreen.getInstance().updateBalanceLabel();
        RoomSelectScreen.getInstance().updateBalanceLabel();
    }

    public static LuckyWheelLayer getInstance()
    {
        if (LuckyWheelLayer.instance == null)
        {
            LuckyWheelLayer.instance = new LuckyWheelLayer();
        }
        return LuckyWheelLayer.instance;
    }

    private void onBoardSlided()
    {
        this.roll();
    }

    private void onRollClicked()
    {
        this.roll();
    }

    /**
     * Works only with a ticket and no spin in progress. The count is lowered locally before the
     * server replies, and onGetLuckyCircleResult later replaces it. With no tickets, a notice
     * shows, but only while idle; a press during a spin is ignored.
     */
    private void roll()
    {
        if (this.freeTicketCount > 0)
        {
            if (!this.rolling)
            {
                --this.freeTicketCount;
                this.elapsedTime = 0.0F;
                this.rotationAngle = 0.0F;
                this.slowdownStartTime = 0.0F;
                this.landed = false;
                this.rollFinished = false;
                this.rolling = true;
                // For example, nextInt() = -7 gives -7 % 5 = -2.
                this.randomOffset = new Random(System.currentTimeMillis()).nextInt() % 5;
                this.rollingLabel.setVisible(true);
                this.resultLabel.setVisible(false);
                this.prizeLabel.setVisible(false);
                // Resets the sprite to match rotationAngle = 0, so the segment maths in timeHandle
                // starts from the wheel's real position.
                this.wheelSprite.setRotation(0.0F);
                this.rollButton.enabled = false;
                this.rollButton.updateImagesVisibilit();
                this.schedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="));
                // The reply reaches onGetLuckyCircleResult; until luckyIndex is set, timeHandle
                // keeps spinning at full speed.
                GameController.connection.sendRollLuckyCircleEx();
            }
        }
        else if (!this.rolling)
        {
            GameController.showCNotifyMessage(69, EncodedStrings.noTicketMessage, null);
        }
    }

    /**
     * Classifies where a touch began, by squared distance from wheelCenter: below 625 (radius 25)
     * is the centre, below 8100 (radius 90) is the ring. For example, (130,107) gives 400, the
     * centre; (170,107) gives 3600, the ring. Always returns true, whether or not the touch hit
     * the wheel.
     */
    @Override
    public boolean ccTouchesBegan(final MotionEvent event)
    {
        this.touchOnWheel = false;
        this.touchInCenter = false;
        p.a.m.c_2 pos = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
        float distSq = (pos.a - LuckyWheelLayer.wheelCenter.a) * (pos.a - LuckyWheelLayer.wheelCenter.a) + (pos.b - LuckyWheelLayer.wheelCenter.b) * (pos.b - LuckyWheelLayer.wheelCenter.b);
        if (distSq < 625.0F)
        {
            this.touchInCenter = true;
        }
        if (!this.touchInCenter && distSq < 8100.0F)
        {
            this.touchOnWheel = true;
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(final MotionEvent event)
    {
        p.a.m.c_2 pos = GameController.convertToSDCoor(this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()))));
        // A touch that began on the ring starts a spin wherever it ends, while a centre tap needs
        // both its begin and end inside radius 25. Since the flags exclude each other, one touch
        // calls roll at most once.
        if (this.touchOnWheel)
        {
            this.onBoardSlided();
        }
        float distSq = (pos.a - LuckyWheelLayer.wheelCenter.a) * (pos.a - LuckyWheelLayer.wheelCenter.a) + (pos.b - LuckyWheelLayer.wheelCenter.b) * (pos.b - LuckyWheelLayer.wheelCenter.b);
        if (distSq < 625.0F && this.touchInCenter)
        {
            this.onRollClicked();
        }
        return false;
    }

    @Selector("BA0CFgcrCBctCQ4CBg==")
    public void closeBoxClick(final Object sender)
    {
        // hidePopup already ends by calling onBoxClosed through onHideFinished, so onBoxClosed
        // runs twice on this path.
        this.hidePopup();
        this.onBoxClosed();
    }

    /**
     * The parent must be a PopupBox, otherwise the cast throws ClassCastException; with no parent
     * nothing happens.
     */
    public void closePanel()
    {
        if (this.getParent() != null)
        {
            ((PopupBox)this.getParent()).hidePopup();
        }
    }

    public void hidePopup()
    {
        // Removes the dimming mask that showPopup added under tag 3189786.
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189786, true);
        this.setScale(1.0F);
        final p.a.a.b.c_2 shrink = p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2F, 0.0F), 4.0F);
        this.runAction(shrink);
        // Scales to 0 over 0.2 seconds with rate 4, then calls onHideFinished, whose selector
        // matches this string.
        final l_2 seq = l_2.actions(shrink, p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8lDAYMIQYADBQJCAE=")));
        // Cancels every running action, including the shrink just started, before the sequence
        // runs.
        this.stopAllActions();
        this.runAction(seq);
    }

    public void onBoxClosed()
    {
    }

    /**
     * Resets the spin state each time the layer enters the scene, so a fresh spin waits for a new
     * server result. The wheel angle and ticket count are left as they were.
     */
    @Override
    public void onEnter()
    {
        this.rollButton.enabled = true;
        this.rollButton.updateImagesVisibilit();
        this.rollFinished = false;
        this.rolling = false;
        this.luckyIndex = -1;
        this.resultLabel.setVisible(false);
        this.prizeLabel.setVisible(false);
        this.pointerSprite.stopAllActions();
        this.wheelSprite.stopAllActions();
        this.unschedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="));
        super.onEnter();
    }

    public void onGetFreeTicket(final int count)
    {
        this.freeTicketCount = count;
        this.ticketCountLabel.setString(String.valueOf(count) + " " + EncodedStrings.ticketUnit);
    }

    /**
     * result becomes the target segment that timeHandle steers toward, and count replaces the
     * locally lowered ticket count.
     */
    public void onGetLuckyCircleResult(final int count, final int result)
    {
        this.luckyIndex = result;
        this.freeTicketCount = count;
        this.ticketCountLabel.setString(String.valueOf(count) + " " + EncodedStrings.ticketUnit);
    }

    @Selector("CA8lDAYMIQYADBQJCAE=")
    public void onHideFinished()
    {
        this.onBoxClosed();
        // Passes false, so the cached instance is detached without cleanup and later showPopup
        // calls can reuse it.
        this.removeFromParentAndCleanup(false);
    }

    public void onJoinLuckyCircle(final int count)
    {
        this.freeTicketCount = count;
        this.ticketCountLabel.setString(String.valueOf(count) + " " + EncodedStrings.ticketUnit);
    }

    @Selector("CA8gChQMJAAHCyEIAwwRAQ==")
    public void onMoveCoinFinish(final Object target, final Object data)
    {
        try
        {
            this.chipAnimator.setVisible(false);
        }
        catch (Exception ex) {}
    }

    public void onPopupPanelClosed(final Object param)
    {
    }

    @Override
    protected void registerWithTouchDispatcher()
    {
        // Registers for targeted touches with priority 0 and the flag true.
        p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    public void setClosedBoxTarget()
    {
    }

    /**
     * Centres the layer at scale 0, detaches it from any earlier parent, replaces the mask, and
     * adds the mask at z 98 and itself at z 100 on the root layer. It then plays sound 14 and
     * scales up to 1 over 0.2 seconds with rate 4.
     */
    public void showPopup(final h_2 node)
    {
        this.setTag(16773127);
        this.setAnchorPoint(ccp(0.5F, 0.5F));
        this.setPosition(ccp((GameController.getWidth() - this.getContentSize().a * GameController.screenScale) / 2.0F, (GameController.getHeight() - this.getContentSize().b * GameController.screenScale) / 2.0F));
        this.setScale(0.0F);
        // Detaching first lets the cached instance be added to the root layer again even while it
        // is still attached.
        this.removeFromParentAndCleanup(true);
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189786, true);
        final p.a.f.a_2 mask = p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 200), GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale);
        GameController.rootLayer.addChild(mask, 98, 3189786);
        GameController.rootLayer.addChild(this, 100);
        SoundManager.playSound(14);
        final l_2 seq = l_2.actions(p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2F, 1.0F), 4.0F));
        this.stopAllActions();
        this.runAction(seq);
    }

    /**
     * Per-frame spin, at 360 degrees per second for the first 3 seconds, while luckyIndex is -1,
     * and until the target segment is reached. Past 30 seconds it ends as a loss; that tick still
     * advances at full speed.
     */
    @Selector("EwgAACoICQsCAA==")
    public void timeHandle(final float dt)
    {
        if (!this.rollFinished)
        {
            this.elapsedTime += dt;
            float speed;
            if (this.elapsedTime < 3.0F)
            {
                speed = 360.0F;
            }
            else if (this.elapsedTime > 30.0F)
            {
                this.finishRoll(false);
                speed = 360.0F;
            }
            else if (this.luckyIndex == -1)
            {
                speed = 360.0F;
            }
            else
            {
                float k = 0.05F;
                // Angle modulo 360 for non-negative angles; for example, 750 gives 750 - 2*360 =
                // 30.
                float normalized = this.rotationAngle - (int)(this.rotationAngle / 360.0F) * 360;
                // For example, luckyIndex 4 sets landed when the normalized angle lies between 115
                // and 125.
                if (!this.landed && Math.abs(normalized - this.luckyIndex * 30) < 5.0F)
                {
                    this.landed = true;
                }
                if (!this.landed)
                {
                    speed = 360.0F;
                }
                else
                {
                    // once the target segment has been passed, slow the wheel down step by step
                    if (this.slowdownStartTime == 0.0F)
                    {
                        this.slowdownStartTime = this.elapsedTime;
                    }
                    float slowdownTime = this.elapsedTime - this.slowdownStartTime;
                    // Speed factor by time since slowing began: 0.9, 0.7, 0.5, 0.3, 0.15, then 0.1
                    // until 2.7 s. After that, k keeps its default 0.05, or 18 degrees per second.
                    if (slowdownTime < 0.2)
                    {
                        k = 0.9F;
                    }
                    else if (slowdownTime < 0.5)
                    {
                        k = 0.7F;
                    }
                    else if (slowdownTime < 0.9)
                    {
                        k = 0.5F;
                    }
                    else if (slowdownTime < 1.4)
                    {
                        k = 0.3F;
                    }
                    else if (slowdownTime < 2.0)
                    {
                        k = 0.15F;
                    }
                    else if (slowdownTime < 2.7)
                    {
                        k = 0.1F;
                    }
                    else if (!(slowdownTime < 3.5) && Math.abs(normalized - this.luckyIndex * 30 - 15.0F + this.randomOffset) < 5.0F)
                    {
                        this.finishRoll(true);
                        k = 0.0F;
                    }
                    speed = k * 360.0F;
                }
            }
            this.rotationAngle += speed * dt;
            this.wheelSprite.setRotation(this.rotationAngle);
            // Angle modulo 30 divided by 5 tilts the pointer from 0 to 6 degrees per segment; for
            // example, an angle of 47 gives 17 / 5 = 3.4.
            float pointerNorm = this.rotationAngle - (int)(this.rotationAngle / 30.0F) * 30;
            this.pointerSprite.setRotation(pointerNorm / 5.0F);
        }
    }
}
