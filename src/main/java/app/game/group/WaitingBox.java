/*
 * Shows one shared modal waiting overlay while a server request is in flight, and sends most of
 * those requests itself. A caller first calls setInfo, which clears the earlier arguments, owner
 * and message. It then calls setData with positional arguments, and then onActivate. onActivate
 * attaches the overlay to GameController.rootLayer, schedules timeout and reconnect timers, and
 * picks one GameController.connection send call by requestType. The overlay shows one of three
 * faces (the default sprite, a message panel with a cancel button, or a percent label), chosen by
 * setText and updateVisible. Timers and the cancel button reach the annotated methods through
 * @Selector strings that match the strings given to schedule, unschedule and setClickTarget;
 * closing can call back a method stored by setCloseBoxTarget.
 */
package app.game.group;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import big.net.handler.RequestState;
import util.StringDecoder;
import widget.ButtonSprite;
import codec.Selector;

/**
 * Kept as a lazily created singleton, so every screen shares one overlay together with its flags,
 * arguments and scheduled timers.
 */
public class WaitingBox extends p.a.f.b_2 {
  private static WaitingBox instance = null;

  /**
   * The first call creates the instance and later calls return it. State left by the previous
   * request stays in place until setInfo or onActivate resets it.
   */
  public static WaitingBox getInstance() {
    if (instance == null)
      instance = new WaitingBox();
    return instance;
  }

  /**
   * Positional arguments for the current request, read by index and cast in onActivate. Each case
   * expects its own count and types; for example, case 16 reads Integer, String, Integer. setInfo
   * sets this back to null, so setData must be called after setInfo.
   */
  private Object[] requestArgs = null;
  private BaseGroupScreen owner;
  /**
   * Decides which send call onActivate makes, which timers it schedules, whether the timeout is
   * multiplied (isUpload), and whether cancelRequest sends anything.
   */
  private int requestType;
  private boolean cancelable;

  @Override
  protected void registerWithTouchDispatcher() {
    p.a.c.d_2.sharedDispatcher()
        .addTargetedDelegate(this, 0, true);
  }

  /**
   * The face shown when there is neither message text nor percent text. Its size becomes the box
   * size in that state.
   */
  p.a.h.j_2 defaultSprite = p.a.h.j_2.sprite(
      StringDecoder.getInstance().decode("BQ0CBAYACQhAFQkG")); //$NON-NLS-1$
  p.a.h.h_2 messageNode;
  p.a.h.d_2 messageLabel;
  p.a.h.d_2 percentLabel;
  boolean timedOut;
  /**
   * Stops the reconnect timers from starting a second attempt during one activation. reconnect
   * sets it, and setInfo and onActivate clear it.
   */
  boolean reconnecting = false;

  public WaitingBox() {
    // Centers the sprite inside a box of its own size. A 64x64 sprite gets anchor (0.5, 0.5) and
    // position (32, 32), so the box origin sits at the sprite's lower-left corner.
    defaultSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
    defaultSprite.setPosition(p.a.m.c_2.ccp(defaultSprite
        .getContentSize().a / 2, defaultSprite.getContentSize().b / 2));
    addChild(defaultSprite);
    setContentSize(defaultSprite.getContentSize());

    messageNode = p.a.h.h_2.node();
    p.a.h.j_2 bg = p.a.h.j_2.sprite(
        StringDecoder.getInstance().decode("Cw4MAT0LAEEeCwA="));
    // The panel takes bg's unscaled size. setText and updateVisible later use it as the box size,
    // and setText multiplies it by screenScale when centering.
    messageNode.setContentSize(bg.getContentSize());
    bg.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
    bg.setPosition(p.a.m.c_2.ccp(0, 0));
    messageNode.addChild(bg);

    p.a.a.d.i_2 fadeOut = p.a.a.d.i_2.action(0.5f, 180.0f);
    defaultSprite.runAction(p.a.a.a.c_2.action(fadeOut));

    // The label width is the scaled background width minus 10, and its height is 50. With a
    // 300-wide background at scale 1 the label is 290 wide; the lines below center it
    // horizontally, 25 above the bottom.
    messageLabel = p.a.h.d_2.makeLabel("",
        p.a.m.f_2.make(bg.getContentSize().a * GameController.screenScale - 10, 50),
        p.a.h.f_2.CENTER, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 16.0f);
    messageLabel.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0));
    messageLabel.setPosition(p.a.m.c_2.ccp(
        bg.getContentSize().a * GameController.screenScale / 2, 25));
    messageLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
    messageNode.addChild(messageLabel);

    ButtonSprite cancelButton = new ButtonSprite(
        StringDecoder.getInstance().decode("BA0CFgc2BQAWSxcPCg=="), //$NON-NLS-1$
        1);
    cancelButton.setTouchPriority(0);
    cancelButton.setTouchMargin(4, 4);
    cancelButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
    // Puts the button in the panel's top-right corner, inset by 6 and 3. With a 300x150
    // background, a 30x30 button and scale 1, the position is (300-30-6, 150-30-3) = (264, 117).
    cancelButton.setPosition(p.a.m.c_2.ccp(bg.getContentSize().a * GameController.screenScale
        - cancelButton.getContentSize().a * GameController.screenScale - 6,
        bg.getContentSize().b * GameController.screenScale
            - cancelButton.getContentSize().b * GameController.screenScale - 3));
    // This string matches the @Selector on closeBoxClick, so a tap runs cancelRequest,
    // closeWaitingBox and onBoxClosed in that order.
    cancelButton.setClickTarget(this, StringDecoder.getInstance().decode(
        "BA0CFgcrCBctCQ4CBg=="));
    messageNode.addChild(cancelButton);

    addChild(messageNode);
    // The panel starts hidden, so the default sprite is the first face until setText or
    // updateVisible changes it.
    messageNode.setVisible(false);

    // The percent label starts hidden, in blue. It becomes the face only when updateVisible finds
    // its string non-empty.
    percentLabel = p.a.h.d_2.makeLabel(EncodedStrings.decodedText561,
        StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 16.0f);
    percentLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
    percentLabel.setPosition(p.a.m.c_2.ccp(0, 0));
    percentLabel.setColor(p.a.m.j_2.ccc3(0, 0, 255));
    percentLabel.setVisible(false);
    addChild(percentLabel);
    setTag(8342213);
    bf = true;
  }

  @Override
  public void onEnter() {
    super.onEnter();
    // Re-attaching the box picks the face that matches the current label texts, so a box reopened
    // during an upload keeps showing its percent.
    updateVisible();
  }

  /**
   * Centers using the unscaled content size, whereas setText and updateVisible multiply by
   * screenScale when they recenter.
   */
  public void openWaitingBox() {
    GameController.screenSwitching = true;
    setAnchorPoint(p.a.m.c_2.ccp(0, 0));
    setPosition(p.a.m.c_2.ccp(
        (GameController.getWidth() - getContentSize().a) / 2,
        (GameController.getHeight() - getContentSize().b) / 2));
    // A box still attached from an earlier request is detached first (its actions stopped), so
    // addChild never gets a node that already has a parent. It is then added at z order 99.
    if (getParent() != null)
      closeWaitingBox();
    GameController.rootLayer.addChild(this, 99);
  }

  /**
   * A null or empty string brings back the default sprite. Any other text shows the message panel,
   * resizes the box to it and recenters with the scaled size: width 1080, panel 300 and scale 2
   * give x = (1080 - 600) / 2 = 240. The percent label is hidden in both branches.
   */
  public void setText(String str) {
    messageLabel.setString(str);
    percentLabel.setVisible(false);
    if ((str == null) || (str == "")) {
      setContentSize(defaultSprite.getContentSize());
      messageNode.setVisible(false);
      defaultSprite.setVisible(true);
    } else {
      setContentSize(messageNode.getContentSize());
      messageNode.setVisible(true);
      defaultSprite.setVisible(false);
      setPosition(p.a.m.c_2.ccp(
          (GameController.getWidth() - getContentSize().a * GameController.screenScale) / 2,
          (GameController.getHeight() - getContentSize().b * GameController.screenScale) / 2));
    }
  }

  /**
   * Clears screenSwitching, stops running actions and detaches the box. The singleton stays
   * reusable for the next openWaitingBox.
   */
  public void closeWaitingBox() {
    GameController.screenSwitching = false;
    stopAllActions();
    removeFromParentAndCleanup(false);
  }

  /**
   * Scheduled with interval 5 by onActivate. It looks only at the oldest pending request (index 0)
   * and reconnects once that request is more than 30000 ms old, for example one created 31 s ago.
   * It does nothing when the queue is empty or a reconnect has already started.
   */
  @Selector("CQQIATAMBAAACwICGSMNG1IcOQQTCAMC")
  public void needReconnectFor5sWating(float f) {
    if (!reconnecting && GameController.pendingMessages.size() > 0) {
      RequestState rs = (RequestState) GameController.pendingMessages
        .get(0);
      if (System.currentTimeMillis() - rs.getCreatedTime() > 30000) {
        reconnect();
      }
    }
  }

  /**
   * Scheduled with the same delay as forceCloseWating. It never unschedules itself, but reconnect
   * sets reconnecting, so later ticks do nothing until setInfo or onActivate clears the flag.
   */
  @Selector("CQQIATAMBAAACwICGTIDHQ4BCQ==")
  public void needReconnectWating(float f) {
    if (!reconnecting) {
      reconnect();
    }
  }

  /**
   * Scheduled by reconnect with interval 15 after a fresh connection thread is started; it shows
   * the shared connection error alert.
   */
  @Selector("FAkCEiEGCQELBhMIAgsnGxUAHDIGFQQLBQ==")
  public void showConnectionErrorWating(float f) {
    GameController.errorAlert(EncodedStrings.decodedText031);
  }

  /**
   * Used only for requestType 0, scheduled at 30. It unschedules itself by its own selector
   * string, so it fires once, and marks timedOut before alerting.
   */
  @Selector("FAkCEicbFQAcJggPAwABHQ4AAA==")
  public void showErrorConnection(float f) {
    timedOut = true;
    unschedule(StringDecoder.getInstance().decode(
        "FAkCEicbFQAcJggPAwABHQ4AAA==")); //$NON-NLS-1$
    GameController.errorAlert(EncodedStrings.decodedText031);
  }

  /**
   * Scheduled for every type except 0 and 7. Like showErrorConnection, it removes itself after its
   * first run, sets timedOut and shows the same alert.
   */
  @Selector("AQ4fBgcqCwAdADAAGQwMDg==")
  public void forceCloseWating(float f) {
    timedOut = true;
    unschedule(StringDecoder.getInstance().decode(
        "AQ4fBgcqCwAdADAAGQwMDg==")); //$NON-NLS-1$
    GameController.errorAlert(EncodedStrings.decodedText031);
  }

  /**
   * Sets reconnecting first so the timer callbacks stop starting new attempts, and sets
   * connectTimeout to 20000. With title buttons shown, it asks the current connection to reconnect
   * while reconnectAttempts is 0, 1 or 2, and shows the error alert from 3 on. Otherwise it closes
   * the current connection with -1, replaces GameController.connection with a new ServerConnection
   * running on its own thread, and schedules the error check at 15.
   */
  public void reconnect() {
    reconnecting = true;
    GameController.connectTimeout = 20000;
    if (GameController.titleButtonsShown) {
      if (ServerConnection.reconnectAttempts < 3) {
        GameController.connection.sendReconnectReq(false);
      }
      else {
        GameController.errorAlert(EncodedStrings.decodedText031);
          }
    }
    else {
      GameController.connection.closeConnection(-1);
      GameController.connection = new ServerConnection();
      Thread thread = new Thread(GameController.connection);
      thread.start();
      schedule(StringDecoder.getInstance().decode("FAkCEiEGCQELBhMIAgsnGxUAHDIGFQQLBQ=="), 15.0f); //$NON-NLS-1$
    }
  }

  /**
   * Types 59, 62, 78 and 138 count as uploads. onActivate multiplies their timeout by 5, and
   * setInfo keeps their percent text instead of clearing it.
   */
  private boolean isUpload(int type) {
    switch (type) {
      case 59:
      case 62:
      case 78:
      case 138:
        return true;
    }
    return false;
  }

  /**
   * An empty string hides the percent face; updateVisible then falls back to the message panel or
   * the default sprite.
   */
  public void setStrUploadedPercent(String speed) {
    percentLabel.setString(speed);
    updateVisible();
  }

  /**
   * The percent text takes priority over the message text, which takes priority over the default
   * sprite. Only the percent branch recenters the box; the message branch resizes it but leaves
   * its position unchanged.
   */
  public void updateVisible() {
    if (!percentLabel.getString().equals("")) {
      defaultSprite.setVisible(false);
      messageNode.setVisible(false);
      percentLabel.setVisible(true);
      setContentSize(percentLabel.getContentSize());
      setPosition(p.a.m.c_2.ccp(
          (GameController.getWidth() - getContentSize().a * GameController.screenScale) / 2,
          (GameController.getHeight() - getContentSize().b * GameController.screenScale) / 2));
    } else {
      percentLabel.setVisible(false);
      if ((messageLabel.getString() == null) || (messageLabel.getString() == "")) {
        setContentSize(defaultSprite.getContentSize());
        messageNode.setVisible(false);
        defaultSprite.setVisible(true);
      } else {
        setContentSize(messageNode.getContentSize());
        messageNode.setContentSize(messageNode.getContentSize());
        messageNode.setVisible(true);
        defaultSprite.setVisible(false);
      }
    }
  }

  /**
   * Only an invite (type 7) has something to withdraw, and it sends the cancel for the id in
   * requestArgs[0]. Every type returns true, so closeBoxClick always goes on to close.
   */
  public boolean cancelRequest() {
    if (requestType == 7)
      GameController.connection.sendCancelInvite((Integer) requestArgs[0]);
    return true;
  }

  protected String closeMethodName;
  protected Object closeTarget;
  private Method closeMethod;

  /**
   * Looks up the callback once through codec.Selectors.find: a method named methodName, taking one
   * Object, on the target's class. A null target or name, or a failed lookup, leaves closeMethod
   * null, so onBoxClosed later does nothing; lookup errors are only printed.
   */
  public void setCloseBoxTarget(Object target, String methodName) {
    closeTarget = target;
    closeMethodName = methodName;
    closeMethod = null;
    if (target != null && methodName != null) {
      Class<?> cl = target.getClass();
      try {
        closeMethod = codec.Selectors.find(cl, methodName, Object.class);
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Calls the stored method with this box as its argument. A RuntimeException thrown inside the
   * callback is rethrown unwrapped, so callers see the original; checked exceptions and reflection
   * errors are only printed.
   */
  public void onBoxClosed() {
    boolean ready = (closeTarget != null) & (closeMethod != null);
    if (ready) {
      try {
        closeMethod.invoke(closeTarget, this);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        if (e.getTargetException() instanceof RuntimeException)
          throw (RuntimeException) e.getTargetException();
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns true for every touch-begin, wherever it lands. The cancelled, ended and moved handlers
   * below just pass the event to the superclass.
   */
  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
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
    if (cancelRequest()) {
      closeWaitingBox();
      onBoxClosed();
    }
  }

  /**
   * Stores the caller's array as given. Its entries must be in the order and types that the
   * matching case in onActivate reads.
   */
  public void setData(Object[] opts) {
    requestArgs = opts;
  }

  /**
   * Resets per-request state and therefore must come before setData and setOwner, since it nulls
   * both. For example, setInfo(59, ...) keeps any percent text, while setInfo(11, ...) clears it
   * through setStrUploadedPercent.
   */
  public void setInfo(int requestType, boolean cancelable) {
    this.requestType = requestType;
    this.cancelable = cancelable;
    timedOut = false;
    requestArgs = null;
    owner = null;
    messageLabel.setString("");
    if (!isUpload(this.requestType)) {
      setStrUploadedPercent("");
    }

    reconnecting = false;
  }

  public void setOwner(BaseGroupScreen owner) {
    this.owner = owner;
  }

  public void setReconnectTimeCount(int val) {
  }

  /**
   * Any exception thrown in this body is caught by the empty catch at the end, so the request is
   * not sent. Anything done before the throw stays in place: the box may already be open and its
   * timers scheduled.
   */
  public void onActivate() {
    try {
      openWaitingBox();
      reconnecting = false;
      timedOut = false;
      // Drops the timers of any previous activation, so an old timeout cannot fire against this
      // request.
      unscheduleAllSelectors();
      // uploads get a longer timeout
      int waitTimes = 1;
      if (isUpload(requestType)) {
        waitTimes = 5;
      }
      // Types 7 and 0 skip these timers. Every other type gets forceCloseWating and
      // needReconnectWating after waitTimes * 25 (25 normally, 125 for an upload such as 62), plus
      // the oldest-request check at interval 5.
      if (requestType != 7
          && requestType != 0) {
        schedule(StringDecoder.getInstance().decode(
            "AQ4fBgcqCwAdADAAGQwMDg=="), waitTimes * 25); //$NON-NLS-1$
        schedule(StringDecoder.getInstance().decode(
            "CQQIATAMBAAACwICGTIDHQ4BCQ=="), waitTimes * 25); //$NON-NLS-1$
        schedule(StringDecoder.getInstance().decode(
            "CQQIATAMBAAACwICGSMNG1IcOQQTCAMC"), 5.0f); //$NON-NLS-1$
      }
      // Type 0 instead gets only the one-shot showErrorConnection at 30.
      if (requestType == 0) {
        schedule(StringDecoder.getInstance().decode(
            "FAkCEicbFQAcJggPAwABHQ4AAA=="), 30.0f); //$NON-NLS-1$
      }
      // Each case casts requestArgs entries by index. A missing array or a wrong count or type
      // throws, which ends the method through the catch; the box stays open and the timers
      // scheduled above still run.
      switch (requestType) {
        case 16:
          GameController.connection.sendCreateBoard(
              (Integer) requestArgs[0],
              (String) requestArgs[1],
              (Integer) requestArgs[2]);
          break;
        case 42:
          GameController.connection.sendPlayOldGameCnf((Integer) requestArgs[0]);
          break;
        // Creates-or-sends: with no connection, a new ServerConnection is started on its own
        // thread, and no init message is sent here in that branch. Otherwise the existing
        // connection sends init.
        case 1:
        case 747:
        case 2048:
          if (GameController.connection == null) {
            GameController.connection = new ServerConnection();
            Thread thread = new Thread(GameController.connection);
            thread.start();
          } else {
            GameController.connection.sendInit();
          }
          break;
        // Same create-or-send pattern as the cases above, with a different message when a
        // connection already exists.
        case 2053: {
          if (GameController.connection == null) {
            GameController.connection = new ServerConnection();
            Thread thread = new Thread(GameController.connection);
            thread.start();
          } else {
            GameController.connection.sendFacebookErrorReq();
          }
        }
        break;
        case 756: {
          GameController.connection
            .sendSignAccountWithFacebookRsp(
                (String) requestArgs[0],
                (String) requestArgs[1]);
        }
        break;
        case 95: {
          GameController.connection.sendGetAccountGiftListReq((Integer) requestArgs[0],
              (Integer) requestArgs[1]);
        }
        break;
        case 96: {
          GameController.connection.sendGetAccountAvatarListReq((Integer) requestArgs[0],
              (Integer) requestArgs[1]);
        }
        break;
        case 98: {
          GameController.connection.sendGetAccountAvatarDeleteReq((Integer) requestArgs[0]);
        }
        break;
        case 97: {
          GameController.connection.sendGetAccountGiftDeleteReq((Integer) requestArgs[0]);
        }
        break;
        case 100: {
          GameController.connection.sendBadAccountNotify(
              (Integer) requestArgs[0],
              (String) requestArgs[1]);
        }
        break;
        case 99: {
          GameController.connection.sendNotifyBadPhotoReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
        }
        break;
        case 41:
          GameController.connection
              .sendViewBoard(
                  (Integer) requestArgs[0],
                  (Byte) requestArgs[1]);
          break;
        case 9:
          GameController.connection
              .sendInvitePlayGameRsp((Integer) requestArgs[0],
                  (Integer) requestArgs[1], (Boolean) requestArgs[2]);
          break;
        case 127:
          GameController.connection.sendActivateUser();
          break;
        case 754:
          GameController.connection.sendListNewGameReq();
          break;
        case 11:
          GameController.connection.sendGetTableList();
          break;
        case 2:
          GameController.connection
              .sendGetGameRoomList((Integer) requestArgs[0]);
          break;
        // Uses the two-argument overload of sendGetGameRoomList, while case 2 passes only
        // requestArgs[0].
        case 178:
          GameController.connection
              .sendGetGameRoomList((Integer) requestArgs[0],
                  (Integer) requestArgs[1]);
          break;
        case 50:
          GameController.connection.sendGetRoomChatList();
          break;
        case 47:
          GameController.connection
              .sendJoinRoomChat((Integer) requestArgs[0],
                  (Integer) requestArgs[1]);
          break;
        case 139:
          GameController.connection.sendCreateChatRoomReq((Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (String) requestArgs[2],
              (String) requestArgs[3],
              (Integer) requestArgs[4]);
          break;
        case 140:
          GameController.connection.sendJoinChatRoomCustomReq((String) requestArgs[0],
              (Integer) requestArgs[1], (Integer) requestArgs[2]);
          break;
        case 141:
          GameController.connection.sendKickPlayerChatRoomReq((Integer) requestArgs[0]);
          break;
        case 142:
          GameController.connection.sendFindChatRoomReq((String) requestArgs[0]);
          break;
        case 143:
          GameController.connection.sendDeleteChatRoomReq();
          break;
        case 157:
          GameController.connection.sendSetUserPassword((String) requestArgs[0]);
          break;
        case 49:
          GameController.connection.sendGetPlayerListInChatRoom((Integer) requestArgs[0]);
          break;
        case 144:
          GameController.connection.sendListMoreChatRoomReq();
          break;
        case 51:
          GameController.connection.sendGetTableInfo((Integer) requestArgs[0]);
          break;
        case 54:
          GameController.connection.sendGetRankingList();
          break;
        case 45: {
          GameController.connection.sendGetTopRateByGamePlayerList(
              (Integer) requestArgs[0],
              (Boolean) requestArgs[1],
              (Integer) requestArgs[2]);
        }
        break;
        case 46:
          GameController.connection.sendGameRule((Integer) requestArgs[0]);
          break;
        case 147: {
          GameController.connection.sendChangeServerReq((Integer) requestArgs[0]);
        }
        break;
        case 135:
          GameController.connection.sendGetServerList();
          break;
        case 52:
          GameController.connection.sendUpdateVersion();
          break;
        case 12:
          GameController.connection.sendJoinBoard(
              (Integer) requestArgs[0],
              (String) requestArgs[1],
              (Byte) requestArgs[2]);
          break;
        case 10: {
          GameController.connection.sendJoinRandomBoard((Integer) requestArgs[0],
              (Integer) requestArgs[1]);
        }
        break;
        case 58:
          GameController.connection.sendTransferBalance(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 13:
          GameController.connection.sendReadyPlay();
          break;
        case 3:
          GameController.connection.sendGetGameRoomInfo((Integer) requestArgs[0]);
          break;
        case 21:
          GameController.connection.sendGetRateRankingList(
              (Integer) requestArgs[0],
              (Boolean) requestArgs[1],
              (Short) requestArgs[2]);
          break;
        case 22:
          GameController.connection.sendGetBalanceRankingList(
              (Integer) requestArgs[0],
              (Boolean) requestArgs[1]);
          break;
        case 4:
          GameController.connection.sendGetPlayerListInGameRoom((Integer) requestArgs[0]);
          break;
        case 18:
          GameController.connection.sendGetUserData((Integer) requestArgs[0]);
          break;
        case 177:
          GameController.connection
              .sendRequestActionByType((Integer) requestArgs[0]);
          break;
        // Reads twelve entries, indices 0 to 11, mixing String and Integer in a fixed order. A
        // shorter array ends the dispatch at the first missing index.
        case 19:
          GameController.connection.sendSetUserInfo(
              (String) requestArgs[0],
              (String) requestArgs[1],
              (Integer) requestArgs[2],
              (String) requestArgs[3],
              (String) requestArgs[4],
              (Integer) requestArgs[5],
              (Integer) requestArgs[6],
              (Integer) requestArgs[7],
              (String) requestArgs[8],
              (String) requestArgs[9],
              (String) requestArgs[10],
              (String) requestArgs[11]);
          break;
        case 32:
          GameController.connection.sendUserSettings((Boolean) requestArgs[0],
              (Integer) requestArgs[1], (Boolean) requestArgs[2],
              (Boolean) requestArgs[3]);
          break;
        case 27:
          GameController.connection
              .sendGetContactList((Integer) requestArgs[0]);
          break;
        case 28:
          GameController.connection.sendSearchPlayer(
              (String) requestArgs[0],
              (Integer) requestArgs[1],
              (Integer) requestArgs[2],
              (Integer) requestArgs[3],
              (Integer) requestArgs[4],
              (Integer) requestArgs[5],
              (Boolean) requestArgs[6]);
          break;
        // Reads nine entries: the first seven have the same types as case 28's, followed by two
        // Strings.
        case 750:
          GameController.connection.sendSearchGPSPlayerReq(
              (String) requestArgs[0],
              (Integer) requestArgs[1],
              (Integer) requestArgs[2],
              (Integer) requestArgs[3],
              (Integer) requestArgs[4],
              (Integer) requestArgs[5],
              (Boolean) requestArgs[6],
              (String) requestArgs[7],
              (String) requestArgs[8]);
          break;
        case 30:
          GameController.connection
              .sendAddToContactList((Integer) requestArgs[0]);
          break;
        case 31:
          GameController.connection
              .sendDeleteContact((Integer) requestArgs[0]);
          break;
        case 20:
          GameController.connection
              .sendChangeAvatar((Integer) requestArgs[0]);
          break;
        case 25:
          GameController.connection.sendComment((String) requestArgs[0]);
          break;
        case 40:
          GameController.connection.sendGetClientUrlInvitation((String) requestArgs[0]);
          break;
        // An upload type, so it runs with the fivefold timeout and keeps its percent text through
        // setInfo.
        case 59: {
          GameController.connection
              .senUpUserImage(
                  (Byte) requestArgs[0],
                  (Integer) requestArgs[1]);
        }
        break;
        // Three-argument overload of sendJoinRandomBoard; case 10 sends only two.
        case 179: {
          GameController.connection.sendJoinRandomBoard(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1], (Integer) requestArgs[2]);
        }
        break;
        case 91:
          GameController.connection
              .sendGetShopCategory((Integer) requestArgs[0]);
          break;
        case 92:
          GameController.connection.sendGetGameOrder(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 5:
          GameController.connection.sendGetShopData();
          break;
        case 94:
          GameController.connection.sendBuyGameItem(
              (Integer) requestArgs[0]);
          break;
        case 106:
          GameController.connection.sendShopHelpTopupReq(
              (Byte) requestArgs[0],
              (Short) requestArgs[1]);
          break;
        case 749:
          GameController.connection
              .sendPurchaseVertify((String) requestArgs[0], (String) requestArgs[1]);
          break;
        case 176:
          GameController.connection.sendCoupAllTakePiecesReq();
          break;
        case 93:
          GameController.connection
              .sendSetPhotoAsAvatarReq((Integer) requestArgs[0]);
          break;
        case 38:
          GameController.connection.sendEndGameRequest((Integer) requestArgs[0]);
          break;
        case 128:
          GameController.connection
              .sendQuestionYesNoRsp((Integer) requestArgs[0], (Byte) requestArgs[1]);
          break;
        // Shows the invite message before sending. No timers are scheduled for type 7, so the box
        // stays up until it is closed, and its cancel button withdraws the invite through
        // cancelRequest.
        case 7:
          setText(EncodedStrings.inviteWaitingText);
          GameController.connection
              .sendInvitePlayGame((Integer) requestArgs[0],
                  (Integer) requestArgs[1],
                  (Integer) requestArgs[2],
                  (Integer) requestArgs[3]);
          break;
        case 55:
          GameController.connection.sendGetFreePlayerListToInvite();
          break;
        case 36:
          GameController.connection.sendPlayWithBotReq((Integer) requestArgs[0]);
          break;
        case 56:
          GameController.connection.sendExitPlayWithBotReq();
          break;
        case 130:
          GameController.connection.sendJoinLuckyCircle();
          break;
        case 2050:
          GameController.connection.sendJoinLuckyCircleEx();
          break;
        case 2049:
          GameController.connection.sendBuyLuckyCircleTicketEx();
          break;
        case 2051:
          GameController.connection.sendRollLuckyCircleEx();
          break;
        case 23:
          GameController.connection.sendBuyGift(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (String) requestArgs[2]);
          break;
        case 24:
          GameController.connection.sendBuyAvatar(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1], (Boolean) requestArgs[2]);
          break;
        case 70:
          GameController.connection
              .sendBlogMainmenuReq((Integer) requestArgs[0]);
          break;
        case 137:
          GameController.connection.sendUserLikeReq(
              (Integer) requestArgs[0],
              (Byte) requestArgs[1]);
          break;
        case 71:
          GameController.connection.sendBlogGetListFriendReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 73:
          GameController.connection.sendGetListRequestReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 79:
          GameController.connection.sendBlogGetListAlbumReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (String) requestArgs[2]);
          break;
        case 103:
          GameController.connection.sendBlogListNotificationsReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 104:
          GameController.connection.sendBlogUpdateNotificationReq(
              (Integer) requestArgs[0],
              (Byte) requestArgs[1],
              (Byte) requestArgs[2]);
          break;
        case 72:
          GameController.connection.sendMakeFriendRequestReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 74:
          GameController.connection.sendConfirmRequestReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 75:
          GameController.connection.sendRejectRequestReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 76:
          GameController.connection.sendDeleteFriendReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 64:
          GameController.connection.sendListCommentsReq((Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2]);
          break;
        case 69:
          GameController.connection
              .sendBlogGetUserProfileReq((Integer) requestArgs[0]);
          break;
        case 61:
          GameController.connection.sendListFeedsReq((Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2],
              (Integer) requestArgs[3]);
          break;
        case 62:
          GameController.connection.sendCreateNewFeedReq((Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2],
              (String) requestArgs[3],
              (Integer) requestArgs[4]);
          break;
        case 101:
          GameController.connection.sendBlogSetPermissionReq((Integer) requestArgs[0],
              (Byte) requestArgs[1],
              (Byte) requestArgs[2]);
          break;
        case 65:
          GameController.connection.sendCreateNewCommentReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (String) requestArgs[2], (Byte) requestArgs[3]
          );
          break;
        case 77: {
          GameController.connection.sendGetAlbumReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2], (String) requestArgs[3]);
        }
        break;
        case 82:
          GameController.connection.sendBlogListMessagesReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 132:
          GameController.connection.sendBlogListNewsReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2],
              (String) requestArgs[3],
              (Integer) requestArgs[4],
              (Byte) requestArgs[5]);
          break;
        case 68:
          GameController.connection
              .sendBlogDeleteObjectReq((Integer) requestArgs[0],
                  (Integer) requestArgs[1], (Byte) requestArgs[2]);
          break;
        case 81: {
          GameController.connection.sendBlogEditAlbumTitleReq((Integer) requestArgs[0],
              (String) requestArgs[1]);
        }
        break;
        case 80:
          GameController.connection
              .sendBlogCreateNewAlbumReq((String) requestArgs[0]);
          break;
        case 78:
          GameController.connection.sendBlogUpAlbumPhotoReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1]);
          break;
        case 67:
          GameController.connection.sendBlogLikeReq((Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Integer) requestArgs[2],
              (Byte) requestArgs[3],
              (Integer) requestArgs[4],
              (Byte) requestArgs[5]);
          break;
        case 83:
          GameController.connection
              .sendBlogGetMessageReq((Integer) requestArgs[0],
                  (Byte) requestArgs[1]);
          break;
        case 84: {
          GameController.connection.sendBlogCreateNewMessageReq(
              (Integer) requestArgs[0],
              (String) requestArgs[1],
              (String) requestArgs[2]
          );
        }
        break;
        // An upload type like 59: longer timeout, and percent text kept by setInfo.
        case 138: {
          GameController.connection
              .sendChatImgReq((Integer) requestArgs[0], (Integer) requestArgs[1]);
        }
        break;
        case 145: {
          GameController.connection
              .senUpNewsImage(
                  (Integer) requestArgs[0],
                  (Integer) requestArgs[1],
                  (Integer) requestArgs[2]);
        }
        break;
        case 113:
          GameController.connection.sendCreateOrUpdateGroupReq(
              (Integer) requestArgs[0],
              (String) requestArgs[1],
              (String) requestArgs[2],
              (Byte) requestArgs[3],
              (Integer) requestArgs[4],
              (Integer) requestArgs[5]
          );
          break;

        case 114:
          GameController.connection.sendGetGroupInfoReq((Integer) requestArgs[0]);
          break;
        case 115:
          GameController.connection.sendGetListGroupReq(
              (Integer) requestArgs[0],
              (Byte) requestArgs[1],
              (Byte) requestArgs[2],
              (Byte) requestArgs[3],
              (String) requestArgs[4],
              (Integer) requestArgs[5]
          );
          break;
        case 117:
          GameController.connection.sendJoinGroupReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2]
          );
          break;
        case 118:
          GameController.connection.sendListGroupPostReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Integer) requestArgs[2]
          );
          break;
        case 119:
          GameController.connection.sendCreateNewPostGroupReq(
              (Integer) requestArgs[0],
              (String) requestArgs[1]
          );
          break;
        case 120:
          GameController.connection.sendGroupGetListMemberReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2],
              (String) requestArgs[3]
          );
          break;
        case 121:
          GameController.connection.sendGroupSendMsgToAllMemberReq(
              (Integer) requestArgs[0],
              (String) requestArgs[1],
              (String) requestArgs[2]
          );
          break;
        case 123:
          GameController.connection.sendDeleteGroupReq((Integer) requestArgs[0]);
          break;
        case 126:
          GameController.connection.sendGroupTransferMoneyReq(
              (Integer) requestArgs[0],
              (Integer) requestArgs[1],
              (Byte) requestArgs[2]
          );
          break;
        case 2058: {
          GameController.connection.sendDailyTaskReward((Integer) requestArgs[0]);
        }
        break;
        case 2057: {
          GameController.connection.sendListDailyTask();
        }
        break;
        case 2059: {
          GameController.connection.sendDailyRewardReward();
        }
        break;
        // The third entry is passed through as a raw byte array together with a Short and an
        // Integer.
        case 122:
          GameController.connection
              .sendUniversalMsgReq((Short) requestArgs[0],
                  (Integer) requestArgs[1], (byte[]) requestArgs[2]);
          break;
        case 762: {
          GameController.connection.sendActiveCode((String) requestArgs[0]);
        }
        break;
        // Two types share the create-or-send pattern; when no connection exists, the terms request
        // is not sent here.
        case 124:
        case 2054: {
          if (GameController.connection == null) {
            GameController.connection = new ServerConnection();
            Thread thread = new Thread(GameController.connection);
            thread.start();
          } else {
            GameController.connection.sendTermOfUseReq();
          }
        }
        break;
        case 761: {

          GameController.connection.sendActivePhone((String) requestArgs[0]);
        }
        break;
        // Same create-or-send pattern; requestArgs[0] is read only when a connection already
        // exists.
        case 125: {
          if (GameController.connection == null) {
            GameController.connection = new ServerConnection();
            Thread thread = new Thread(GameController.connection);
            thread.start();
          } else {
            GameController.connection.sendForgotPasswordReq(
                (String) requestArgs[0]);
          }
        }
        break;
      }
    } catch (Exception e) {
    }
  }

}
