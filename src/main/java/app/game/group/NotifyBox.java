/*
 * Builds and runs a modal message box whose behaviour is chosen by a numeric box type. The
 * constructor lays out a background, title, close button, three action buttons and a scrolling
 * rich-text body, and onActivate then sets the title and which buttons show for the type.
 * openNotifyBox centres the box over a dim mask on the root layer. Each button runs doLeft,
 * doMiddle or doRight, which may close the box and then act on the type, reading payload from data
 * or an id or parent box from userData. Closing ends in onCloseFinished, which runs an optional
 * reflective close callback and detaches the node; boxes of type 49 and 50 open a follow-up box
 * (51 or 52) whose userData points back to them.
 */
package app.game.group;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import app.blog.AlbumScreen;
import app.blog.BlogAlbumPage;
import app.blog.CommentPage;
import app.blog.MessageListScreen2;
import app.blog.NotificationScreen;
import app.board.BoardScreen;
import app.board.SoundManager;
import codec.StringDecoder;
import app.group.GroupListScreen;
import app.group.PostPage;
import hand.BigTwoBoard;
import app.hand2.CardBoard;
import p.a.a.d.l_2;
import p.a.a.d.k_2;
import p.a.f.b_2;
import p.a.f.a_2;
import p.a.m.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;
import board.maubinh.MauBinhBoard;
import utils.FacebookHelper;
import utils.NodeUtils;
import widget.ButtonSprite;
import widget.OptionMenu;
import widget.RichTextLabel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import codec.Selector;

/**
 * The type fixed in the constructor drives layout, onActivate and all three button handlers, so
 * one instance serves one kind of message.
 */
public class NotifyBox extends b_2 {
	/**
	 * Resolved by setCloseBoxTarget; while null, onBoxClosed does nothing.
	 */
	private Method closeBoxMethod;
	protected String closeBoxMethodName;
	protected Object closeBoxTarget;
	/**
	 * Set true by closeNotifyBox and cleared by onCloseFinished or openNotifyBox; while true, taps
	 * outside the box do not start the wobble.
	 */
	boolean closing;
	/**
	 * Per-type payload set through setData and cast by index without checks, e.g. type 4 reads two
	 * Integers and type 50 expects [Integer question id, Long start time, option texts...].
	 */
	Object[] data;
	/**
	 * Softkey codes: -1 hides the matching button in setSoftKey, and any other left or middle code
	 * makes doLeft or doMiddle close the box before acting.
	 */
	int leftSoftkey;
	String leftSoftkeyText;
	ButtonSprite leftButton;
	p.a.h.d_2 messageLabel;
	RichTextLabel messageText;
	int middleSoftkey;
	String middleSoftkeyText;
	ButtonSprite middleButton;
	int mode;
	/**
	 * Used as the owner of requests and SMS sends made by the handlers; setScreen can replace it.
	 */
	BaseGroupScreen screen;
	int rightSoftkey;
	String rightSoftkeyText;
	ButtonSprite rightButton;
	int type;

	/**
	 * Only defaults are set here; button titles and visibility stay unset until onActivate or
	 * setSoftKey runs.
	 */
	public NotifyBox(int boxType, String text, BaseGroupScreen screen) {
		this.type = boxType;
		this.mode = 1;
		this.screen = screen;
		this.setTag(12779951);
		this.data = null;
		this.leftSoftkey = -1;
		this.rightSoftkey = -1;
		this.middleSoftkey = -1;
		this.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		this.closing = false;

		// Type 7 gets its own background resource; every other type shares the second one.
		String resource = boxType == 7
				? StringDecoder.getInstance().decode("BAkMET0ZCB8bFUkRAwI=") : StringDecoder
						.getInstance().decode("CQ4ZDAQQOB8BFRIRQxUMDg==");
		p.a.h.j_2 background = p.a.h.j_2.sprite(resource);
		background.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		background.setPosition(c_2.ccp(0.0f, 0.0f));
		this.addChild(background);
		this.messageLabel = p.a.h.d_2.makeLabel(EncodedStrings.decodedText825, StringDecoder.getInstance()
				.decode("JhMEBA4kMw=="), 17.0f);
		this.messageLabel.setColor(j_2.ccc3(255, 255, 255));
		this.messageLabel.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		// Centres the title horizontally and places it 20 units below the top edge, with sizes
		// scaled by screenScale.
		this.messageLabel.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale / 2.0f, background.getContentSize().b * GameController.screenScale - 20.0f));
		this.addChild(this.messageLabel);

		ButtonSprite close = new ButtonSprite(StringDecoder.getInstance().decode("BA0CFgc2BQAWSxcPCg=="), 1);
		close.setIsTouchEnabled(true);
		close.setTouchPriority(-1);
		close.setTouchMargin(5.0f, 5.0f);
		close.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		// Pins the close button 2 units inside the top-right corner of the background.
		close.setPosition(c_2.ccp(background.getContentSize().a * GameController.screenScale - close.getContentSize().a * GameController.screenScale - 2.0f,
				background.getContentSize().b * GameController.screenScale - close.getContentSize().b * GameController.screenScale - 2.0f));
		// This selector string equals the @Selector value on closeBoxClick, so a tap calls it; the
		// left, right and middle buttons likewise match doLeft, doRight and doMiddle.
		close.setClickTarget(this, StringDecoder.getInstance().decode("BA0CFgcrCBctCQ4CBg=="));
		this.addChild(close);
		this.leftButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOg4MARtAFQkG"), 1);
		this.leftButton.setTouchPriority(-1);
		this.leftButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		this.leftButton.setPosition(c_2.ccp(10.0f, 10.0f));
		this.leftButton.setClickTarget(this, StringDecoder.getInstance().decode("Aw4hAAQd"));
		this.leftButton.setTouchSwallow(true);
		this.addChild(this.leftButton);
		this.rightButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOhAAAAcaSxcPCg=="), 1);
		this.rightButton.setTouchPriority(-1);
		this.rightButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		this.rightButton.setPosition(c_2.ccp(background.getContentSize().a
				* GameController.screenScale
				- this.rightButton.getContentSize().a
				* GameController.screenScale - 12.0f, 10.0f));
		this.rightButton.setClickTarget(this, StringDecoder.getInstance().decode("Aw4/DAUBEw=="));
		this.rightButton.setTouchSwallow(true);
		this.addChild(this.rightButton);
		this.middleButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOhAAAAcaSxcPCg=="), 1);
		this.middleButton.setTouchPriority(-1);
		this.middleButton.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		// Centres the middle button using the right button's width, which fits because both are
		// built from the same image resource.
		this.middleButton.setPosition(c_2.ccp((background.getContentSize().a
				* GameController.screenScale - this.rightButton.getContentSize().a
				* GameController.screenScale) / 2.0f, 10.0f));
		this.middleButton.setTouchSwallow(true);
		this.middleButton.setClickTarget(this, StringDecoder.getInstance().decode("Aw4gDAYNCwo="));
		this.addChild(this.middleButton);
		this.setContentSize(background.getContentSize());
		this.bf = true;

		// Text wraps at the background width minus 20*uiScale, the same width given to the body
		// node and the scroll view.
		float availableWidth = background.getContentSize().a - 20.0f * GameController.uiScale;
		j_2 bodyColor = j_2.ccc3(0, 0, 0);
		this.messageText = new RichTextLabel(StringDecoder.getInstance().decode("JhMEBA4kMw=="), bodyColor, 15, availableWidth, 1000.0f,
				3);
		this.messageText.setMargin(0, 0);
		this.messageText.setEmoParse(true);
		// Types 7, 12 and 46 use alignment 4 from the start; onActivate sets it again for these
		// types.
		if (boxType == 7 || boxType == 12 || boxType == 46) {
			this.messageText.setTextAlign(4);
		}
		this.messageText.setText(text);
		b_2 body = b_2.node_2();
		body.setContentSize(f_2.make(background.getContentSize().a - 20.0f
				* GameController.uiScale, this.messageText.getContentSize().b + 8.0f));
		this.messageText.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		f_2 scrollViewSize = f_2.make(background.getContentSize().a - 20.0f * GameController.uiScale, background.getContentSize().b - 92
				* GameController.uiScale);
		// Short text is padded up to the viewport height; e.g. viewport 200 and text 60 give a
		// body of 68, raised to 200, and the text is placed at y 140.
		if (body.getContentSize().b < scrollViewSize.b) {
			body.setContentSize(f_2.make(body.getContentSize().a, scrollViewSize.b));
		}
		// The x value centres the text with a 4-unit adjustment, and the y value pins it to the
		// top of the body.
		this.messageText.setPosition(c_2.ccp((body.getContentSize().a * GameController.screenScale - this.messageText.getContentSize().a
				* GameController.screenScale - 4.0f) / 2.0f, body.getContentSize().b * GameController.screenScale - this.messageText.getContentSize().b * GameController.screenScale));
		body.addChild(this.messageText);
		p.a.d.a.b_2 scroll = p.a.d.a.b_2.view(scrollViewSize);
		body.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		body.setPosition(c_2.ccp(0.0f, 0.0f));
		scroll.setAnchorPoint(c_2.ccp(0.0f, 0.0f));
		scroll.setPosition(c_2.ccp(10.0f, 55.0f));
		scroll.l = 2;
		// The offset is zero when the body was padded and negative by the overflow otherwise, e.g.
		// view 200 and body 350 give -150 times screenScale, which lines the top of the body up
		// with the top of the view.
		scroll.setContentOffset(c_2.ccp(0.0f, (scrollViewSize.b - body.getContentSize().b)
				* GameController.screenScale));
		scroll.setViewSize(scrollViewSize);
		scroll.setContentSize(body.getContentSize());
		scroll.addChild(body);
		this.addChild(scroll);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// The touch is converted to GL and then to node coordinates so it can be tested against
		// the box bounds from (0,0) to the content size.
		c_2 point = p.a.h.c_2.sharedDirector()
				.convertToGL(c_2.make(event.getX(), event.getY()));

		point = this.convertToNodeSpace(point);
		d_2 r = d_2.make(0.0f, 0.0f, this.getContentSize().a, getContentSize().b);

		// touching outside the box makes it wobble instead of closing
		if (!d_2.containsPoint(r, point) && !this.closing)
		{
			l_2 actions = l_2.actions(k_2.action(0.1f, 0.96f),
					k_2.action(0.1f, 1.0f), k_2.action(0.1f, 0.98f),
					k_2.action(0.1f, 1.0f));
			this.stopAllActions();
			this.runAction(actions);
		}
		// Returns true whether or not the point lies inside, and touches inside the box are left
		// to the buttons.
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

	/**
	 * Type 70 shows no softkeys and just closes; every other type treats the close button as a
	 * right-button press, including doRight's rules for when to close.
	 */
	@Selector("BA0CFgcrCBctCQ4CBg==")
	public void closeBoxClick(Object sender) {
		if (this.type == 70) {
			this.closeNotifyBox();
		} else {
			this.doRight(this.rightButton);
		}
	}

	/**
	 * Marks the box as closing and removes the dim mask, which openNotifyBox adds under tag
	 * 2733511. It resets scale to 1 and runs a sequence that ends by calling onCloseFinished
	 * through its matching Selector string.
	 */
	public void closeNotifyBox() {
		this.closing = true;
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 2733511, true);
		this.setScale(1.0f);
		p.a.a.b.c_2 scale = p.a.a.b.c_2.action_3(k_2.action(0.2f, 0.0f), 4.0f);
		this.runAction(scale);
		l_2 actions = l_2.actions(scale, p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8uCQ0aAikHCw4SBQAG")));
		this.stopAllActions();
		this.runAction(actions);
	}

	public void confirmGetImg(byte b) {
	}

	/**
	 * Closes first only when the left softkey is not -1, then runs the action for the type using
	 * data or userData.
	 */
	@Selector("Aw4hAAQd")
	public void doLeft(Object sender) {
		if (this.leftSoftkey != -1) {
			this.closeNotifyBox();
		}
		switch (this.type) {
		case 3:
			GameController.logout();
			GameController.setScreen(LoginScene.getInstance(), 2);
			break;
		case 4:
			// Accepts an invitation with data[0] and data[1] plus true, and resets currentBet.
			GameController.c_request(this.screen, 9, false,
					new Object[] { this.data[0], this.data[1], Boolean.valueOf(true) });
			GameController.currentBet = 0;
			break;
		case 6: {
			int screenType = this.screen.screenType;
		}
		case 13:
			GameController.connection
					.sendEndGameRsp((Integer) this.data[0]);
			break;
		case 8:
			if (GameController.currentScreen instanceof BoardScreen) {
				((BoardScreen) GameController.currentScreen).exitBoard();
			}
			break;
		case 14:
			// Type 14 expects data[0] to be the link string used by downloadClient.
			downloadClient();
			break;
		case 16:
			// The board classes are tried in order, and the first one matching the current screen
			// passes the turn.
			if (GameController.currentScreen instanceof BigTwoBoard) {
				((BigTwoBoard) GameController.currentScreen).passTurn();
				break;
			}
			if (GameController.currentScreen instanceof welvavel.BigTwoBoard) {
				((welvavel.BigTwoBoard) GameController.currentScreen).passTurn();
				break;
			}
			if (GameController.currentScreen instanceof CardBoard) {
				((CardBoard) GameController.currentScreen).passTurn();
				break;
			}
			if (GameController.currentScreen instanceof app.board2.CardBoard) {
				((app.board2.CardBoard) GameController.currentScreen).passTurn();
			}
			break;
		case 18: {
			// Forwards data[0] to the current board when there is one, and sends the acceptance
			// confirmation either way.
			BoardScreen screen2 = BoardScreen.getCurrentBoardScreen();
			if (screen2 != null) {
				screen2.turnBackReq((Integer) this.data[0]);
			}
			GameController.connection.sendTurnBackAcceptCnf(true);
			break;
		}
		case 21:
			// Acts only when bit 0x40 of the user flags is clear.
			if ((GameController.userData.flags & 0x40) == 0) {
				ShopPanel.getInstance().setActiveTab(0);
				GameController.c_request(this.screen, 5, true, null);
			}
			break;
		case 22:
			GroupFeedScreen.getInstance().deleteFeed();
			break;
		case 23:
			CommentPage.getInstance().deleteComment();
			break;
		case 24:
			BlogAlbumPage.getInstance().deleteAlbum();
			break;
		case 25:
			AlbumScreen.getInstance().deletePhoto();
			break;
		case 26:
			MessageListScreen2.getInstance().deleteMesage();
			break;
		case 27:
			blog.NotifyBox.getInstance().deleteFriend();
			break;
		case 28:
			if ((GameController.userData.flags & 0x40) == 0) {
				ShopPanel.getInstance().setActiveTab(1);
				GameController.c_request(null, 5, true, null);
			}
			break;
		case 29:
			GameController.c_request(this.screen, 94, true, this.data);
			break;
		case 35:
			new SmsInvite((String) this.data[0], (String) this.data[1], this.screen,
					EncodedStrings.decodedText392, EncodedStrings.decodedText393).sendSms();
			break;
		case 39:
			NotificationScreen.getInstance().deleteNotification();
			break;
		case 41:
			if (GameController.currentScreen instanceof MauBinhBoard) {
				((MauBinhBoard) GameController.currentScreen).completeArrange();
			}
			break;
		case 43:
			PostPage.getInstance().deletePost();
			break;
		case 44:
			PostPage.getInstance().joinToGroupReq();
			break;
		case 45:
			GroupListScreen.getInstance().deleteGroup();
			break;
		case 47:
			new SmsInvite((String) this.data[0], (String) this.data[1], this.screen,
					EncodedStrings.decodedText394, EncodedStrings.decodedText395).sendSms();
			break;
		case 48:
			GroupListScreen.getInstance().outGroup();
			break;
		case 49:
			GameController.connection.sendQuestionYesNoRsp((Integer) this.data[0], (byte) 1);
			break;
		case 51: {
			// A type 51 box is opened by doRight for a type 49 box, which it holds as userData, so
			// confirming also closes that parent.
			NotifyBox parent = (NotifyBox) this.getUserData();
			if (parent != null) {
				parent.closeNotifyBox();
			}
			break;
		}
		case 52: {
			NotifyBox parent = (NotifyBox) this.getUserData();
			if (parent != null) {
				parent.closeNotifyBox();
			}
			// The parent is a type 50 box, and data[0] is its question id copied in doRight; the
			// reply carries -1 and a duration of 0.
			GameController.connection.sendQuestionSelectRsp((Integer) this.data[0], (byte) -1, 0);
			break;
		}
		case 57:
			this.confirmGetImg((byte) 1);
			break;
		case 61:
			GameController.c_request(this.screen, 143, true, new Object[0]);
			break;
		case 62: {
			// data[0] holds "<number> <message>"
			String text = (String) this.data[0];
			// data[0] must contain a space; e.g. "8100 REG" gives the number "8100" and the
			// message "REG " followed by the account name. Without a space, indexOf returns -1 and
			// substring throws.
			int index = text.indexOf(" ");
			String message = text.substring(index).trim() + " " + GameController.userData.accountName;
			String smstoNumber = text.substring(0, index).trim();
			SmsInvite sms4 = new SmsInvite(smstoNumber, message, this.screen, EncodedStrings.decodedText175, EncodedStrings.decodedText176, true);
			sms4.sendSms();
			break;
		}
		case 63:
			BlogAlbumPage.getInstance().setTopAlbum();
			break;
		case 64: {
			String title = (String) this.data[0];
			String sdt = (String) this.data[1];
			String context = (String) this.data[2];
			String tag = (String) this.data[3];
			SmsInvite sms5 = new SmsInvite(title, sdt, this.screen, context, tag);
			sms5.sendSms();
			break;
		}
		case 65:
			if (GameController.currentScreen instanceof CardBoard) {
				((CardBoard) GameController.currentScreen).baoXam();
			}
			break;
		case 68:
			if (GameController.userData.isFacebookLogin) {
				FacebookHelper.getInstance().logout();
			}
			GameController.logout();
			GameController.setScreen(LoginScene.getInstance(), 2);
			break;
		case 69:
			GameController.c_request(null, 2049, true, null);
			break;
		case 70: {
			// For type 70, userData holds an Integer id; when it is absent the -1 default means
			// nothing is sent, and doMiddle and doRight follow the same pattern.
			int uinLogout = -1;
			if (this.getUserData() != null) {
				uinLogout = ((Integer) this.getUserData()).intValue();
			}
			if (uinLogout != -1) {
				GameController.connection.sendAddToContactList(uinLogout);
			}
			break;
		}
		case 71:
			// Opens lastInput as a link only if it is non-empty, then stops the game controller.
			this.downloadQuitUrl();
			GameController.stop();
			break;
		case 72: {
			// Opens serverText as a URI with the Android VIEW intent.
			String urlExit = RemoteConfig.serverText;
			Intent browserIntent = new Intent(
					"android.intent.action.VIEW",
					Uri.parse(urlExit));
			AppDelegate.getInstance().startActivity(browserIntent);
			break;
		}
		case 101:
			if (GameController.currentScreen instanceof BoardScreen) {
				((BoardScreen) GameController.currentScreen).endGameQuery();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Closes first only when the middle softkey is not -1, then acts on the type.
	 */
	@Selector("Aw4gDAYNCwo=")
	public void doMiddle(Object sender) {
		if (this.middleSoftkey != -1)
			this.closeNotifyBox();
		switch (this.type) {
		case 2:
			// Logs in again only when stored account name and password are both non-empty;
			// otherwise it closes the connection and returns.
			if ((GameController.userData == null)
					|| (GameController.userData.accountName.length() <= 0 || GameController.userData.password
							.length() <= 0)) {
				GameController.closeConnectionAndReturn();
			} else {
				GameController.closeConnection();
				GameController.userData.loginState = 0;
				GameController.c_request(null, 1, true, null);
			}
			break;
		case 4:
			GameController.connection.sendInvitePlayGameRsp(
					(Integer) this.data[0], (Integer) this.data[1], false);
			GameController.connection.sendStopInviteNext();
			break;
		case 7:
			GameController.showChatTextEdit(this.screen,
					((Integer) this.data[0]).intValue(), (String) this.data[1], null);
			break;
		case 10:
			GameController.showCNotifyMessage(11, "",
					this.screen);
			break;
		case 50: {
			OptionMenu otp = new OptionMenu(EncodedStrings.decodedText027);
			// Options come from data[2] onward with ids 0 to n-1; e.g. a data array of length 5
			// gives three items with ids 0, 1 and 2.
			int n = this.data.length - 2;
			for (int i = 0; i < n; ++i) {
				otp.addItem(i, (String) this.data[i + 2], StringDecoder.getInstance().decode("CAxDFQwO"));
			}
			// The menu carries the question id, the start time and this box so its callbacks can
			// reach all three.
			otp.setData(new Object[] { this.data[0], this.data[1], this });
			otp.onActivate();
			// These selector strings match onOptionMenuQuestionSelect and
			// onOptionMenuQuestionSelectClosed. The box was closed above because its middle code
			// is 1, and the close callback reopens it.
			otp.setClickTarget(
					this,
					StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUPBAHGhMGAQs0BAEAAR0="));
			otp.setCloseBoxTarget(
					this,
					StringDecoder.getInstance().decode("CA8iFRYACAEjAAkUPBAHGhMGAQs0BAEAAR0kAwEWAgU="));
			otp.openOptionMenu(GameController.rootLayer);
			break;
		}
		case 70: {
			int uinContact2 = -1;
			if (this.getUserData() != null) {
				uinContact2 = ((Integer) this.getUserData()).intValue();
			}
			if (uinContact2 != -1) {
				GameController.connection.sendKickPlayer(uinContact2);
			}
			break;
		}
		case 201: {
			int uin = -1;
			if (this.getUserData() != null) {
				uin = ((Integer) this.getUserData()).intValue();
			}
			if (uin != -1) {
				// The id is stored in viewingGameId before request 41 is sent with
				// lastSelectedIndex narrowed to a byte.
				BoardScreen.viewingGameId = uin;
				GameController.c_request(GameController.currentScreen,
						41, false, new Object[] {
								Integer.valueOf(uin), Byte.valueOf((byte) GameController.lastSelectedIndex) });
			}
			break;
		}
		default:
			break;
		}
	}

	@Selector("Aw4/DAUBEw==")
	public void doRight(Object sender) {
		// Types 49 and 50 decide for themselves below whether to close.
		if (this.type != 49 && this.type != 50) {
			this.closeNotifyBox();
		}

		switch (this.type) {
		case -2:
		case 2:
			GameController.setScreen(LoginScene.getInstance(), 2);
			if (GameController.connection != null) {
				GameController.connection.stop();
				GameController.connection = null;
			}
			ServerConnection.closeAllPendingConnection();
			break;
		case 4:
			GameController.connection.sendInvitePlayGameRsp(
					(Integer) this.data[0], (Integer) this.data[1], false);
			break;
		case 14:
			if (((Integer) this.data[1]).intValue() == 1) {
				GameController.stop();
			}
			break;
		case 18:
			GameController.connection.sendTurnBackAcceptCnf(false);
			break;
		case 49: {
			int number = (Integer) this.data[0];
			// Closes only when data[0] is above 1000000 or equals 3. Otherwise it stays open under
			// a type 51 confirmation box that holds it as userData.
			if (number > 1000000 || number == 3)
				this.closeNotifyBox();
			else {
				GameController.showCNotifyMessage(
						51, EncodedStrings.decodedText194, GameController.currentScreen
								).setUserData(this);
			}
			break;
		}
		case 50: {
			// The type 50 box stays open, and the type 52 box gets it as userData and gets its
			// question id as data.
			NotifyBox infoNote2 = GameController.showCNotifyMessage(52, EncodedStrings.decodedText194, GameController.currentScreen);
			infoNote2.setUserData(this);
			infoNote2.setData(new Object[] { this.data[0] });
			break;
		}
		case 57:
			confirmGetImg((byte) 0);
		case 70: {
			int uinContact2 = -1;
			if (this.getUserData() != null) {
				uinContact2 = ((Integer) this.getUserData()).intValue();
			}
			// Sends only when bit 0x10 of the user flags is set and an id is present.
			if ((GameController.userData.flags & 0x10) > 0 && uinContact2 != -1) {
				GameController.connection.sendOnOffChatOnBoardReq(0, uinContact2);
			}
			break;
		}
		case 71:
			GameController.stop();
			break;
		default:
			break;
		}
	}

	public void downloadClient() {
		CryptoUtils.goLink((String) this.data[0]);
	}

	public void downloadQuitUrl() {
		// An empty lastInput opens nothing.
		if (GameController.lastInput.length() > 0) {
			CryptoUtils.goLink(GameController.lastInput);
		}
	}

	public int getLeftSoftkey() {
		return this.leftSoftkey;
	}

	public String getLeftSoftkeyText() {
		return this.leftSoftkeyText;
	}

	public int getMiddleSoftkey() {
		return this.middleSoftkey;
	}

	public String getMiddleSoftkeyText() {
		return this.middleSoftkeyText;
	}

	public int getRightSoftkey() {
		return this.rightSoftkey;
	}

	public String getRightSoftkeyText() {
		return this.rightSoftkeyText;
	}

	public int getType() {
		return this.type;
	}

	public boolean isClosing() {
		return this.closing;
	}

	/**
	 * Sets the title and buttons for the type, and calling it again overwrites the earlier setup.
	 * The long type list gets a left "Có" button and a right button, type 4 gets all three, and
	 * types 12, 46, 70 and any unlisted type show none.
	 */
	public void onActivate() {
		switch (this.type) {
		case 2:
			this.setSoftKey(1, EncodedStrings.decodedText307);
			break;
		case 3:
		case 8:
		case 13:
		case 14:
		case 16:
		case 18:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 35:
		case 39:
		case 41:
		case 43:
		case 44:
		case 45:
		case 47:
		case 48:
		case 49:
		case 51:
		case 52:
		case 57:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 68:
		case 69:
		case 71:
		case 72:
		case 101:
			this.messageLabel.setString(EncodedStrings.decodedText824);
			this.setSoftKey(1, 1, "Có",
					EncodedStrings.decodedText305);
			break;
		case 4:
			this.messageLabel.setString(EncodedStrings.decodedText827);
			this.setSoftKey(1, 1, 1,
					EncodedStrings.decodedText527, EncodedStrings.decodedText528, EncodedStrings.decodedText529);
			break;
		case 7:
			this.messageLabel.setString(EncodedStrings.decodedText826);
			this.mode = 4;
			this.messageText.setTextAlign(4);
			this.messageText.setEmoParse(true);
			this.setSoftKey(1, EncodedStrings.decodedText021);
			break;
		case 10:
			this.setSoftKey(1, "OK");
			break;
		case 11:
			this.setSoftKey(1, EncodedStrings.itemInfoButtonText);
			break;
		case 12:
		case 46:
			this.mode = 4;
			this.messageText.setTextAlign(4);
			// With every softkey hidden, only the close button can dismiss these boxes.
			this.setSoftKey(-1, -1, "", "");
			break;
		case 50:
			// Type 50 hides the left button and shows the right and middle ones; middle opens the
			// option menu.
			this.setSoftKey(-1, 1, 1, "",
					EncodedStrings.decodedText193, EncodedStrings.decodedText192);
			break;
		case 70:
			this.setSoftKey(-1, -1, "", "");
			break;
		case 201:
			this.setSoftKey(1, EncodedStrings.inviteButtonText);
			break;
		default:
			this.setSoftKey(-1, -1, "", "");
			break;
		}
	}

	/**
	 * Calls the registered callback with this box. RuntimeExceptions thrown by the callback are
	 * rethrown, while other failures are printed and swallowed.
	 */
	public void onBoxClosed() {
		if ((this.closeBoxTarget != null) & (this.closeBoxMethod != null))
			try {
				this.closeBoxMethod.invoke(this.closeBoxTarget, new Object[] { this });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if ((e.getTargetException() instanceof RuntimeException))
					throw ((RuntimeException) e.getTargetException());
				e.printStackTrace();
			}
	}

	/**
	 * The callback runs before the node is detached, and closing is cleared so the same box can be
	 * opened again.
	 */
	@Selector("CA8uCQ0aAikHCw4SBQAG")
	public void onCloseFinished() {
		this.onBoxClosed();
		this.removeFromParentAndCleanup(false);
		this.closing = false;
	}

	@Selector("CA8iFRYACAEjAAkUPBAHGhMGAQs0BAEAAR0=")
	public void onOptionMenuQuestionSelect(Object sender) {
		OptionMenu menu = (OptionMenu) sender;
		Object[] objs = (Object[]) menu.getData();
		long startTime = ((Long) objs[1]).longValue();
		long duration = System.currentTimeMillis() - startTime;
		if (duration > 2147483647L)
			duration = 2147483647L;
		int selectedId = menu.selectedId;
		GameController.connection.sendQuestionSelectRsp(
				(Integer) objs[0], (byte) selectedId, (int) duration);
	}

	@Selector("CA8iFRYACAEjAAkUPBAHGhMGAQs0BAEAAR0kAwEWAgU=")
	public void onOptionMenuQuestionSelectClosed(Object sender) {
		((NotifyBox) ((OptionMenu) sender).getData()[2]).openNotifyBox();
	}

	/**
	 * Closes any waiting box, centres this box using its scaled size and starts from scale 0. It
	 * detaches the box from any parent so reopening never adds it twice, and it removes old masks
	 * so only one dims the screen.
	 */
	public void openNotifyBox() {
		WaitingBox.getInstance().closeWaitingBox();
		this.setAnchorPoint(c_2.ccp(0.5f, 0.5f));
		this.setPosition(c_2.ccp((GameController.getWidth() - this.getContentSize().a * GameController.screenScale) / 2.0f, (GameController.getHeight() - this.getContentSize().b * GameController.screenScale) / 2.0f));
		this.setScale(0.0f);
		this.closing = false;
		this.removeFromParentAndCleanup(true);
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 2733511, true);
		// The mask is black at alpha 130 and sized to the screen width and height times uiScale.
		a_2 mask = a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 130), GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale);
		GameController.rootLayer.addChild(mask, 100, 2733511);
		// Mask and box share z 100, and the box is added afterwards so it is drawn above the mask.
		GameController.rootLayer.addChild(this, 100);
		SoundManager.playSound(14);
		l_2 actions = l_2.actions(p.a.a.b.c_2.action_3(k_2.action(0.2f, 1.0f), 4.0f));
		this.stopAllActions();
		this.runAction(actions);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this,
				0, true);
	}

	/**
	 * A null target or method name leaves no callback. The method must take one Object, and a
	 * failed lookup is printed and leaves closeBoxMethod null.
	 */
	public void setCloseBoxTarget(Object passTarget, String passMethod) {
		this.closeBoxTarget = passTarget;
		this.closeBoxMethodName = passMethod;
		this.closeBoxMethod = null;
		if ((passTarget == null) || (passMethod == null))
			return;
		Class cls = passTarget.getClass();
		try {
			this.closeBoxMethod = codec.Selectors.find(cls, passMethod,
					new Class[] { Object.class });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void setData(Object[] object) {
		this.data = object;
	}

	public void setScreen(BaseGroupScreen screen1) {
		this.screen = screen1;
	}

	/**
	 * Stores codes and texts and hides a button when its code is -1 or its text is empty. Text is
	 * read only when the code is not -1, so null text is allowed only together with -1.
	 */
	public void setSoftKey(int left, int right, int middle, String ltext,
			String rtext, String mtext) {
		this.leftSoftkey = left;
		this.rightSoftkey = right;
		this.middleSoftkey = middle;
		this.leftSoftkeyText = ltext;
		this.rightSoftkeyText = rtext;
		this.middleSoftkeyText = mtext;
		if (left == -1 || ltext.length() == 0)
			this.leftButton.setVisible(false);
		else {
			this.leftButton.setTitle(ltext, j_2.ccc3(255, 255, 255));
			this.leftButton.setVisible(true);
		}
		if (right == -1 || rtext.length() == 0)
			this.rightButton.setVisible(false);
		else {
			this.rightButton.setTitle(rtext, j_2.ccc3(255, 255, 255));
			this.rightButton.setVisible(true);
		}
		if (middle == -1 || mtext.length() == 0)
			this.middleButton.setVisible(false);
		else {
			this.middleButton.setTitle(mtext, j_2.ccc3(255, 255, 255));
			this.middleButton.setVisible(true);
		}
	}

	/**
	 * Shows at most the left and right buttons; the middle one is hidden with code -1.
	 */
	public void setSoftKey(int left, int right, String ltext, String rtext) {
		this.setSoftKey(left, right, -1, ltext, rtext, "");
	}

	/**
	 * Shows at most the middle button; left and right are hidden.
	 */
	public void setSoftKey(int middle, String mtext) {
		this.setSoftKey(-1, -1, middle, "", "", mtext);
	}
}
