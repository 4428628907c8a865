/*
 * A modal dialog for changing the bet, built from a background sprite, a title, a text input, a
 * 3x3 grid of preset amounts and OK and Close buttons. openChangeBetLayer attaches it to
 * parentLayer with a dim layer tagged 3189790. Each button's click target is an encoded selector
 * that equals the @Selector string on onClickButtonBet, doChangeBet or closeBoxClick. Both bet
 * handlers check the amount against the range from GameController.getBetRange, which the account
 * flags can raise, and then either show a notice or send the bet; they close the dialog in every
 * case. closeNotifyBox removes the dim layer and runs an action sequence that ends in
 * onCloseFinished, which calls the callback set through setCloseBoxTarget and then detaches the
 * dialog.
 */
package app.board;

import android.view.MotionEvent;

import app.game.group.BaseGroupScreen;
import app.game.group.GameController;
import app.game.group.Strings;
import app.game.group.WaitingBox;

import codec.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import utils.NodeUtils;

import widget.ButtonSprite;
import widget.TextInputSprite;
import codec.Selector;

public class BetChangeDialog extends p.a.f.b_2 {
    protected String closeMethodName;
    protected Object closeTarget;
    private Method closeMethod;
    /**
     * True from closeNotifyBox until onCloseFinished; while it is set, touches outside the box do
     * not start the pulse.
     */
    boolean closing;
    int mode;
    BaseGroupScreen parentLayer;
	TextInputSprite betInput;
    /**
     * Holds one value per grid cell in row-major order; the grid loop reads indexes 0 to 8, so the
     * array needs exactly nine entries.
     */
    private static final int[] betValues=new int[]{50,100,200,500,1000,2000,5000,10000,20000};
    public BetChangeDialog(BaseGroupScreen parent) {
        super();
        this.parentLayer=parent;
        this.mode=1;
        // The dialog carries tag 3189789 and the dim layer carries 3189790, so removing children
        // by the dim tag leaves the dialog in place.
        setTag(3189789);
        setContentSize(p.a.m.f_2.make(240 * GameController.uiScale, 160 * GameController.uiScale));
        setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        this.closing=false;
        p.a.h.j_2 g_sprite = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyBgoICQgLOgUEGUsSBwA="));
        g_sprite.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        g_sprite.setPosition(p.a.m.c_2.ccp(0.0f,0.0f));
        addChild(g_sprite);
        // Replaces the earlier size with the background sprite's size, and the layout below and
        // the touch hit test both use it.
        setContentSize(g_sprite.getContentSize());
        bf=true;
        p.a.h.d_2 lblTitle = p.a.h.d_2.makeLabel(Strings.changeBetTitle, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 14);
        lblTitle.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.5f));
        // Places the title one scaled label height below the scaled top edge.
        lblTitle.setPosition(p.a.m.c_2.ccp(10.0f, (getContentSize().b* GameController.screenScale) - (lblTitle.getContentSize().b* GameController.screenScale)));
        addChild(lblTitle);
        betInput=new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="),StringDecoder.getInstance().decode("FAkCFT0dBUEeCwA="));
        betInput.setTextType(2);
        betInput.setHintText(Strings.betHintText);
        betInput.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.5f));
        betInput.setPosition(p.a.m.c_2.ccp((lblTitle.getContentSize().a* GameController.screenScale) + 25.0f, ((getContentSize().b-betInput.getContentSize().b)* GameController.screenScale) - 5.0f));
        addChild(betInput);
        float btwidth=0;
        float btheight=0;
        float vpadding=8;
        float hpadding=10;
        float topY = getContentSize().b* GameController.screenScale;
        int index;
        // 3x3 grid of preset bet buttons
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Row-major index; for example, i=1 and j=2 give index 5, which is 2000.
                index = (i * 3) + j;
                int betValue=betValues[index];
                ButtonSprite btn_caputure = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HOAgcChIRMhcDBwMAA0sXDwo="), 1);
                btn_caputure.setScale(0.7f);
                // Size is measured once from the first button and reused, since every button uses
                // the same image; the width includes the 0.7 scale.
                if (btwidth == 0f && btheight == 0f) {
                    btwidth = ((btn_caputure.getContentSize().a * GameController.screenScale) * 0.7f);
                    btheight = btn_caputure.getContentSize().b * GameController.screenScale;
                }
                // x = (j+1)*10 + j*btwidth, so with btwidth 60 the third column sits at
                // 30+120=150; each row steps down btheight+8 from 30 below the top.
                btn_caputure.setPosition(p.a.m.c_2.ccp(((j+1) * hpadding) + ((j) * btwidth), (topY - 30.0f) - (((btheight+vpadding) * (i+1)))));
				p.a.h.d_2 lblBet = p.a.h.d_2.makeLabel(String.valueOf(betValue), StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14);
				lblBet.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.5f));
                lblBet.setPosition(p.a.m.c_2.ccp(30.0f, btheight/2.0f));
                btn_caputure.setUserData(betValue);
                btn_caputure.addChild(lblBet);
                btn_caputure.setUserData(betValue);
                // This selector string is the same as the @Selector on onClickButtonBet.
                btn_caputure.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDC0bERMOAycHHQ=="));
                addChild(btn_caputure);
            }
        }
        ButtonSprite btnOk = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOg4MARtAFQkG"), 1);
        btnOk.setTitle(Strings.okButtonText);
        btnOk.setTouchPriority(-1);
        btnOk.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        btnOk.setPosition(p.a.m.c_2.ccp(10.0f, 5.0f));
        // This selector string is the same as the @Selector on doChangeBet.
        btnOk.setClickTarget(this, StringDecoder.getInstance().decode("Aw4uDQMHAAosABM="));
        btnOk.setTouchSwallow(true);
        addChild(btnOk);
        ButtonSprite btnClose = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOhAAAAcaSxcPCg=="), 1);
        btnClose.setTitle(Strings.closeButtonText);
        btnClose.setTouchPriority(-1);
        btnClose.setAnchorPoint(p.a.m.c_2.ccp(0.0f, 0.0f));
        // Right-aligns the button 12 units in from the background's scaled right edge.
        btnClose.setPosition(p.a.m.c_2.ccp((g_sprite.getContentSize().a * GameController.screenScale) - (btnClose.getContentSize().a * GameController.screenScale) - 12.0f, 5.0f));
        // This selector string is the same as the @Selector on closeBoxClick.
        btnClose.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
        btnClose.setTouchSwallow(true);
        addChild(btnClose);
    }
    @Override
    public boolean ccTouchesBegan(MotionEvent motionEvent) {
        p.a.m.c_2 touchLocation = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(motionEvent.getX(), motionEvent.getY()));
        // Makes the point relative to the dialog, so a rectangle from (0,0) to the content size
        // covers the box.
        touchLocation = convertToNodeSpace(touchLocation);
        // A touch outside the box makes it pulse
        if (!p.a.m.d_2.containsPoint(p.a.m.d_2.make(0.0f, 0.0f, getContentSize().a, getContentSize().b), touchLocation) && !closing==true) {
            p.a.a.d.l_2 actionSeq = p.a.a.d.l_2.actions(p.a.a.d.k_2.action(0.1f, 0.96f), p.a.a.d.k_2.action(0.1f, 1.0f), p.a.a.d.k_2.action(0.1f, 0.98f), p.a.a.d.k_2.action(0.1f, 1.0f));
            // Stops the running actions before starting the sequence, so repeated taps restart the
            // pulse instead of stacking it.
            stopAllActions();
            runAction(actionSeq);
        }
        // Returns true on every path, so the dialog claims every touch, including those outside
        // it.
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent pTouch) {
        return super.ccTouchesCancelled(pTouch);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent pTouch) {
        return super.ccTouchesEnded(pTouch);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent pTouch) {
        return super.ccTouchesMoved(pTouch);
    }

    @Selector("BA0CFgcrCBctCQ4CBg==")
    public void closeBoxClick(Object pSender) {
        closeNotifyBox();
    }

    public void closeNotifyBox() {
        // Set first, so a touch that lands during the close does not start a pulse.
        this.closing=true;
        // Removes the dim layer that openChangeBetLayer added.
        NodeUtils.removeAllChildByTag(this.parentLayer, 3189790, true);
        setScale(1.0f);
        p.a.a.b.c_2 actionFadeout = p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2f, 0.0f), 4.0f);
        runAction(actionFadeout);
        // The last step calls back through the selector on onCloseFinished, so teardown waits
        // until the first action has finished.
        p.a.a.d.l_2 actionSeq = p.a.a.d.l_2.actions(actionFadeout, p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8uCQ0aAikHCw4SBQAG")));
        stopAllActions();
        runAction(actionSeq);
    }
    @Selector("Aw4uDQMHAAosABM=")
    public void doChangeBet(Object pSender) {
        int betValue=0;
		// Empty or non-numeric text makes the parse fail, and betValue stays 0.
		try{betValue= Integer.parseInt(this.betInput.getText());}catch(Exception ex){}
		// limits[0] is the minimum and limits[1] is the maximum.
		int[] limits=GameController.getBetRange(GameController.userData.betLevel);
		int minBet=limits[0];
		int maxBet=limits[1];
        // The account flags raise the maximum bet
        if ((GameController.userData.flags & 512) > 0) {
            maxBet *= 10;
        } else if ((GameController.userData.flags & 256) > 0) {
            maxBet *= 5;
        } else if ((GameController.userData.flags & 128) > 0) {
            maxBet *= 2;
        }
        // Only an in-range value is sent; otherwise the message shows the limit that was crossed.
        if(betValue<minBet){
			GameController.showCNotifyMessage(-1,Strings.minBetMessage + " " + minBet + "$",GameController.currentScreen);
        }else if(betValue>maxBet){
			GameController.showCNotifyMessage(-1,Strings.maxBetMessage + " " + maxBet + "$",GameController.currentScreen);
        }else{
			GameController.connection.sendChangeBet(betValue);
        }
        // Closes the dialog whether the bet was sent or rejected.
        closeNotifyBox();
    }
    public void onBoxClosed() {
        // Both must be set; closeMethod stays null when setCloseBoxTarget got null arguments or
        // failed the lookup.
        if ((this.closeTarget != null) & (this.closeMethod != null)) {
            try {
                this.closeMethod.invoke(this.closeTarget, new Object[]{this});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException invocationEx) {
                // Runtime exceptions from the callback reach the caller, while other exceptions
                // are only printed.
                if (invocationEx.getTargetException() instanceof RuntimeException) {
                    throw ((RuntimeException) invocationEx.getTargetException());
                }
                invocationEx.printStackTrace();
            }
        }
    }
    @Selector("CA8uCQsKDC0bERMOAycHHQ==")
    public void onClickButtonBet(Object pSender) {
        // pSender is the preset button that was clicked; its user data holds the value assigned in
        // the constructor.
        ButtonSprite button = (ButtonSprite) pSender;
        int betValue=0;
		try{betValue= Integer.parseInt(button.getUserData().toString());}catch(Exception ex){}
		int[] limits=GameController.getBetRange(GameController.userData.betLevel);
		int minBet=limits[0];
		int maxBet=limits[1];
        // The account flags raise the maximum bet
        if ((GameController.userData.flags & 512) > 0) {
            maxBet *= 10;
        } else if ((GameController.userData.flags & 256) > 0) {
            maxBet *= 5;
        } else if ((GameController.userData.flags & 128) > 0) {
            maxBet *= 2;
        }
        if(betValue<minBet){
			GameController.showCNotifyMessage(-1,Strings.minBetMessage + " " + minBet + "$",GameController.currentScreen);
        }else if(betValue>maxBet){
			GameController.showCNotifyMessage(-1,Strings.maxBetMessage + " " + maxBet + "$",GameController.currentScreen);
        }else{
			GameController.connection.sendChangeBet(betValue);
        }
        closeNotifyBox();
    }

    @Selector("CA8uCQ0aAikHCw4SBQAG")
    public void onCloseFinished() {
        // Runs the callback while the dialog is still attached, then detaches it and clears
        // closing so the dialog can be opened again.
        onBoxClosed();
        removeFromParentAndCleanup(false);
        this.closing=false;
    }

    public void openChangeBetLayer() {
		WaitingBox.getInstance().closeWaitingBox();
        setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        // Centres the box: (screen size minus scaled size) / 2 on each axis.
        setPosition(p.a.m.c_2.ccp((GameController.getWidth() - (getContentSize().a * GameController.screenScale)) / 2.0f, (GameController.getHeight() - (getContentSize().b * GameController.screenScale)) / 2.0f));
        // Starts at scale 0, and the action built below is given 1.0; closeNotifyBox sets the
        // scale back to 1.0 before its own action.
        setScale(0.0f);
        this.closing=false;
        // Detaching from any earlier parent and clearing old dim layers by tag stop repeated opens
        // from adding the dialog twice or stacking dim layers.
        removeFromParentAndCleanup(true);
        NodeUtils.removeAllChildByTag(this.parentLayer, 3189790, true);
        // Dim the screen behind the box
        p.a.f.a_2 colorLayer = p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale);
        // The dim layer is added before the dialog at the same z-order 101.
        this.parentLayer.addChild(colorLayer, 101, 3189790);
        this.parentLayer.addChild(this, 101);
        SoundManager.playSound(14);
        p.a.a.b.c_2 actionShow = p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2f, 1.0f), 4.0f);
        p.a.a.d.l_2 actionSeq = p.a.a.d.l_2.actions(actionShow);
        stopAllActions();
        runAction(actionSeq);
    }

    @Override
    protected void registerWithTouchDispatcher() {
        p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    public void setCloseBoxTarget(Object pTarget, String pSelector) {
        this.closeTarget = pTarget;
        this.closeMethodName = pSelector;
        this.closeMethod = null;
        // With a null target or selector, closeMethod stays null.
        if (!(pTarget == null || pSelector == null)) {
            Class<? extends Object> cls = pTarget.getClass();
            try {
                // Looks for a method that takes one Object, which matches how onBoxClosed invokes
                // it with this dialog.
                this.closeMethod = codec.Selectors.find(cls, pSelector, new Class[]{Object.class});
            } catch (SecurityException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException notfoundEx) {
                notfoundEx.printStackTrace();
            }
        }
    }
}
