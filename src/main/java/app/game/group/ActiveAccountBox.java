/*
 * Builds a modal box that asks the user for either an activation code or a phone number, chosen by
 * the constructor flag, and sends the trimmed input over GameController.connection.
 * openActiveAccount shows it centred over a dimmed overlay on GameController.rootLayer and grows
 * it in; closeNotifyBox shrinks it away and, when that finishes, onCloseFinished runs the optional
 * callback set by setCloseBoxTarget and detaches the box. The closing flag is shared by these
 * steps: it blocks the outside-touch wobble while the close runs and is reset once the box is
 * removed.
 */
package app.game.group;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import codec.StringDecoder;
import app.board.SoundManager;
import utils.NodeUtils;
import widget.ButtonSprite;
import widget.RichTextLabel;
import widget.TextInputSprite;
import codec.Selector;

public class ActiveAccountBox extends p.a.f.b_2 {
    BaseGroupScreen parentLayer;
    /**
     * Resolved by setCloseBoxTarget; stays null when no target is set or lookup fails, and
     * onBoxClosed then does nothing.
     */
    private Method closeMethod;
    protected Object closeTarget;
    protected String closeSelector;
    RichTextLabel contentLabel;
    /**
     * True from closeNotifyBox until onCloseFinished; ccTouchesBegan checks it so a touch outside
     * the box does not wobble a box that is shrinking away.
     */
    boolean closing;
    TextInputSprite inputField;
    int mode;
    boolean codeMode;

    public ActiveAccountBox(Boolean cMode, String text, BaseGroupScreen parent) {
        parentLayer = parent;
        mode = 1;
        setTag(3189789);
        setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        closing = false;
        codeMode = cMode;

        // Later elements are positioned from this board's size, and its size also becomes the
        // box's content size.
        p.a.h.j_2 titleBoard = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("BQYyBAEdDhkLOgYCDgoXBxNBHgsA"));
        titleBoard.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        titleBoard.setPosition(p.a.m.c_2.ccp(0, 0));
        addChild(titleBoard);

        // Close button
        ButtonSprite button = new ButtonSprite(StringDecoder.getInstance().decode("BA0CFgc2BQAWSxcPCg=="), 1);
        button.setIsTouchEnabled(true);
        button.setTouchPriority(-1);
        button.setTouchMargin(5, 5);
        button.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        // Puts the button at the board's top-right corner, half sticking out above it, e.g. a
        // 300x200 board, a 40x40 button and scale 1 give (262, 169).
        button.setPosition(
          p.a.m.c_2.ccp(
            titleBoard.getContentSize().a * GameController.screenScale - button.getContentSize().a * GameController.screenScale + 2,
            titleBoard.getContentSize().b * GameController.screenScale - button.getContentSize().b * GameController.screenScale / 2
              - 14 + 3));
        // The encoded selector is the same string as the @Selector annotation on closeBoxClick, so
        // a click closes the box.
        button.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
        addChild(button);

        // Input field
        inputField =
          new TextInputSprite(StringDecoder.getInstance().decode("JhMEBA4kMw=="), StringDecoder.getInstance().decode(
            "EwMyBAEdDhkLSxcPCg=="));
        // Input is capped at 20 characters; doSendData still checks the lower bound for codes.
        inputField.setLimit(20);
        if (codeMode) {
            inputField.setHintText(Strings.activeCodeHint);
        } else {
            inputField.setHintText(Strings.phoneNumberHint);
        }
        inputField.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        inputField.setPosition(
          p.a.m.c_2.ccp((titleBoard.getContentSize().a * GameController.screenScale - inputField.getContentSize().a * GameController.screenScale) / 2,
            50));
        addChild(inputField);

        // button de gui
        ButtonSprite okButton = new ButtonSprite(StringDecoder.getInstance().decode("BRQZEQ0HFF5AFQkG"), 1);
        okButton.setTouchPriority(-1);
        okButton.setTitle(Strings.sendButtonTitle);
        okButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
        okButton.setPosition(p.a.m.c_2.ccp(
          (titleBoard.getContentSize().a * GameController.screenScale - okButton.getContentSize().a * GameController.screenScale) / 2, 10));
        okButton.setTouchSwallow(true);
        // Uses the same encoded selector as doSendData's annotation, so pressing this button
        // validates and sends the input.
        okButton.setClickTarget(this, StringDecoder.getInstance().decode("Aw4+AAwNIw4aBA=="));
        addChild(okButton);
        setContentSize(titleBoard.getContentSize());
        this.bf = true;

        // Content
        float width = titleBoard.getContentSize().a - 20 * 2 * GameController.uiScale;
        p.a.m.j_2 c = p.a.m.j_2.ccc3(255, 255, 255);
        contentLabel =
          new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), c, 13, width, 1000, 3);
        contentLabel.setAnchorPoint(0, 1);
        contentLabel.setMargin(0, 0);
        contentLabel.setEmoParse(true);
        if (this.codeMode) {
            contentLabel.setText(Strings.activeCodeMessage);
        } else {
            contentLabel.setText(Strings.activePhoneMessage);
        }
        // A non-empty text argument replaces the default message chosen by codeMode above; an
        // empty one keeps that default.
        if (text.length() > 0)
            contentLabel.setText(text);
        contentLabel.setPosition(20, 160);

        addChild(contentLabel);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        p.a.m.c_2 location = this.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY())));
        // Only touches outside the box's own rectangle, in node space, get the wobble; touches
        // inside fall through unchanged.
        if (!p.a.m.d_2.containsPoint(p.a.m.d_2.make(0, 0, this.getContentSize().a, this.getContentSize().b), location)) // untouch
        {
            if (!closing) {
                p.a.a.d.l_2 action =
                  p.a.a.d.l_2.actions(p.a.a.d.k_2.action(0.1f, 0.96f), p.a.a.d.k_2.action(0.1f, 1),
                    p.a.a.d.k_2.action(0.1f, 0.98f), p.a.a.d.k_2.action(0.1f, 1));
                // Stopping first keeps repeated outside taps from stacking wobbles.
                this.stopAllActions();
                this.runAction(action);
            }
        }

        // Returns true for every touch, inside or outside, so this box claims it.
        return true;
    }

    @Override
    public boolean ccTouchesCancelled(MotionEvent event) {
        return super.ccTouchesCancelled(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return super.ccTouchesEnded(event);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return super.ccTouchesMoved(event);
    }

    @Selector("BA0CFgcrCBctCQ4CBg==")
    public void closeBoxClick(Object sender) {
        closeNotifyBox();
    }

    public void closeNotifyBox() {
        // Set before anything else so outside touches during the shrink no longer start the
        // wobble.
        closing = true;

        // Removes the dim overlay that openActiveAccount added under the same tag.
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189790, true);

        setScale(1);
        p.a.a.b.c_2 action2 = p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2f, 0), 4);
        this.runAction(action2);

        // The callback's encoded selector matches onCloseFinished's annotation, so that method
        // runs after the shrink step.
        p.a.a.d.l_2 action =
          p.a.a.d.l_2.actions(action2,
            p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8uCQ0aAikHCw4SBQAG")));
        // The running actions are cleared, so the sequence started on the next line is what
        // remains on the box.
        this.stopAllActions();
        this.runAction(action);
    }

    @Selector("Aw4+AAwNIw4aBA==")
    public void doSendData(Object obj) {
        // Phone mode rejects an empty or malformed number with a notice; code mode only requires
        // at least six characters after trimming, e.g. "  12345 " trims to five and is refused.
        if (!codeMode) {
            String text = inputField.getText();
            text = text.trim();
            if (text.length() == 0) {
                GameController.showCNotifyMessage(-1, Strings.emptyPhoneMessage, null);
            } else {
                if (!CryptoUtils.isPhoneNumber(text)) {
                    GameController.showCNotifyMessage(-1, Strings.invalidPhoneMessage, null);
                } else {
                    GameController.connection.sendActivePhone(text);
                }
            }
        } else {
            String text = inputField.getText();
            text = text.trim();

            if (text.length() < 6) {
                GameController.showCNotifyMessage(-1, Strings.shortActiveCodeMessage, null);
            } else {
                GameController.connection.sendActiveCode(text);
            }
        }
        // Runs on every path, so the box also closes after a validation notice.
        closeNotifyBox();
    }

    public void onBoxClosed() {
        // Passes this box as the single argument; a RuntimeException thrown by the callback is
        // rethrown, while other failures are only printed.
        if (closeTarget != null & closeMethod != null) {
            try {
                closeMethod.invoke(closeTarget, this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException ex) {
                if (ex.getTargetException() instanceof RuntimeException)
                    throw (RuntimeException) ex.getTargetException();
                ex.printStackTrace();
            }
        }
    }

    @Selector("CA8uCQ0aAikHCw4SBQAG")
    public void onCloseFinished() {
        onBoxClosed();
        // Passes false so the node is detached without cleanup; closing is cleared afterwards so
        // the same instance can be opened again.
        removeFromParentAndCleanup(false);
        closing = false;
    }

    public void openActiveAccount() {
        WaitingBox.getInstance().closeWaitingBox();
        setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
        // Centres the scaled box on screen, e.g. an 800-wide screen and a 300-wide box at scale 1
        // give x = 250.
        setPosition(p.a.m.c_2.ccp((GameController.getWidth() - getContentSize().a * GameController.screenScale) / 2,
          (GameController.getHeight() - getContentSize().b * GameController.screenScale) / 2));

        // Starts at scale 0 so the action run at the end grows it to full size.
        setScale(0);
        closing = false;
        // Detaching first and removing any old overlay lets the box be reopened without a second
        // copy or a stacked overlay.
        removeFromParentAndCleanup(true);
        NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189790, true);

        p.a.f.a_2 bkLayer =
          p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.uiScale, GameController.getHeight()
            * GameController.uiScale);
        // The overlay is tagged 3189790 so closeNotifyBox can remove it; both overlay and box sit
        // at z-order 100.
        GameController.rootLayer.addChild(bkLayer, 100, 3189790);
        GameController.rootLayer.addChild(this, 100);

        SoundManager.playSound(14);

        p.a.a.b.c_2 action2 = p.a.a.b.c_2.action_3(p.a.a.d.k_2.action(0.2f, 1), 4);
        p.a.a.d.l_2 action = p.a.a.d.l_2.actions(action2);
        this.stopAllActions();
        this.runAction(action);
    }

    @Override
    protected void registerWithTouchDispatcher() {
        // Registers the box as a targeted delegate with priority 0, so ccTouchesBegan receives the
        // touches.
        p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    public void setCloseBoxTarget(Object obj, String selector) {
        this.closeTarget = obj;
        this.closeSelector = selector;
        closeMethod = null;
        // The target method must take one Object parameter; a missing method or a security failure
        // leaves closeMethod null.
        if (obj != null && selector != null) {
            Class mClass = obj.getClass();
            try {
                closeMethod = codec.Selectors.find(mClass, selector, new Class[] {Object.class});
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }
}
