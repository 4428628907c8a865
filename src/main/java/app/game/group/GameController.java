/*
 * Holds the client's shared state in static fields and coordinates screen changes, request waiting
 * boxes, the title bar, the network thread and small files kept in app-private storage. A typical
 * run calls initB1 to reset state and restart the network thread, then loadUserDataStore to fill
 * userData, then start to show the splash screen; later, setScreen runs transitions and c_request
 * opens the waiting box and records the pending request. onTick forwards frame ticks to the
 * current screen and sends pings. logout, closeConnection and stop tear state down. Many helpers
 * look up nodes on rootLayer and titlePanel by integer tags that createTitlePanel and
 * showSharePanel assign, so those nodes must exist first. When bit 0x40 of userData.flags is set,
 * several popups and title buttons are suppressed.
 */
package app.game.group;

import static p.a.m.c_2.ccp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.garbenor.GarbeNorBoard;
import big.net.handler.PacketWriter;
import big.net.handler.RequestState;
import big.packet.model.BinaryChunk;
import big.packet.model.ShortStringPair;
import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;
import app.blog.PlayerListPage;
import app.board.BoardScreen;
import app.board.SoundManager;
import app.chess.ChessBoardLayer;
import codec.StringDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.IntBuffer;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import board.maubinh.MauBinhBoard;
import app.model.ItemRecord;
import p.a.a.c.a_2;
import p.a.a.d.l_2;
import p.a.h.c_2;
import p.a.h.d_2;
import p.a.h.h_2;
import p.a.h.j_2;
import p.a.m.k_2;
import app.player.BetBoard;
import game.seat.PokerBoard;
import app.reward.RewardPopup;
import board.TalaBoard;
import app.transition.FadeTransition;
import app.transition.SlideFromLeftTransition;
import app.transition.SlideFromRightTransition;
import widget.ButtonSprite;
import widget.ContextMenu;
import widget.EditBox;
import widget.PopupBox;
import widget.TouchLayer;
import utils.NodeUtils;
import utils.PushManager;
import codec.Selector;

public class GameController {

	/**
	 * Created lazily by getInstance; the instance methods serve as click targets and
	 * delayed-callback targets, while all other state is static.
	 */
	private static GameController sharedInstance = null;
	public static float scaleX = 1;
	public static float scaleY = 1;
	public static final String appCode = StringDecoder.getInstance().decode("Bg8JFw0AAzANBBQIAwo=");
	public static final String defaultName = StringDecoder.getInstance().decode("CA8IFg0PEw==");
	public static final String platformTag = StringDecoder.getInstance().decode("UVdVUldZUFZXXVQ=");
	/**
	 * Session key used by initB1 and restored by loadUserDataStore whenever the stored record
	 * cannot be read.
	 */
	public static final String defaultSessionKey = StringDecoder.getInstance().decode("V1heUVRQX19fUQ==");
	public static String deviceId;
	public static String pushId = "";
	public static byte flagByte = 0;
	public static boolean isOnline = false;
	public static BaseGroupScreen currentScreen;
	public static int activeRequests = 0;
	public static Object lock = new Object();
	public static Object netLock;
	public static Object uiLock;
	public static Object workLock;
	public static NetworkThread networkThread;
	public static float elapsedTime = 0;
	public static boolean isConnecting = false;
	public static BaseGroupScreen previousScreen;
	public static ServerConnection connection;
	public static String serverName;
	public static short serverPort;
	public static PlayerInfo userData;
	public static int lastLoginTime;
	public static String sessionKey;
	public static Vector pendingScreens;
	public static int lastSelectedIndex;
	public static int lastSelectedSubIndex;
	public static boolean screenSwitching;
	public static int loginState;
	public static int transitionType;
	public static TouchLayer titlePanel;
	public static int uiScale = 1;
	public static int stateFlags;
	public static boolean isSoundOn = true;
	public static boolean musicEnabled;
	public static int userLevel;
	/**
	 * initB1 creates this with all four fields set to -1; c_request overwrites it with the action,
	 * the packet sequence and the table id, but only while a connection object exists.
	 */
	public static RequestState pendingRequest;
	/**
	 * Copy of PacketWriter.sequence taken when a request is made; closeConnection zeroes both of
	 * them.
	 */
	public static int currentAction;
	public static Vector pendingMessages;
	public static int defaultPhotoId;
	/**
	 * -1 means no table; initB1, logout and closeConnection all reset it to -1.
	 */
	public static int currentTableId;
	/**
	 * Zeroed by initB1 and logout.
	 */
	public static short sequenceNo;
	public static boolean isLoading;
	public static boolean titleButtonsShown;
	public static int sessionIndex;
	public static String channelCode;
	public static short pendingItemId;
	public static short selectedItemId;
	public static int retryCount;
	public static boolean isInitialized;
	public static String serverMessage;
	public static String noticeText;
	public static String nickname;
	public static String avatarUrl;
	public static String gameVersion;
	public static String pushToken;
	public static ChatInputBar chatTextEditor;
	public static WaitingBox waitingBox;
	public static String infoStoreKey = StringDecoder.getInstance().decode("EQ9DBg0ESQAAABQOCxFMCw4ICBAJDwIADkcGDBoMEQgZHA==");
	public static String newsStoreKey = StringDecoder.getInstance().decode("EQgIEQwICgpAAgYMCEsPBgUGQAIGEwkADA==");
	public static int photoLoadFailures = 0;
	/**
	 * Ordered entries that getBetRange reads in pairs, where each entry's slot is the end of the
	 * previous entry's range.
	 */
	public static ItemRecord[] betRanges;
	public static float screenScale = 1F;
	public static int currentBet;
	public static int bonusAmount;
	public static int pendingPayment;
	public static String pendingText;
	public static float defaultZoom = 5F;
	public static float minZoom = 3.5F;
	public static final String[] emoticons = {":D", "8->", ";))", ":)", ":\"", ":(", "0_0", "X(", ":P", ":S", "B)", "X-|", ":>", "S.S", "-.-", "(*)", "~D|", "<3", "@--", "O-", "UFO", "@.@", "O>", "-@-", "(#)"};
	public static boolean isPaused = false;
	public static Vector messageQueue;
	public static int lastActionIndex;
	public static int currentTabIndex = -1;
	public static String lastNewsText = "";
	public static String lastAlertText = "";
	public static boolean isShowingTutorial = false;
	public static boolean isLoggedIn = false;
	public static int frameCount;
	public static String serverHost;
	public static String serverAddress;
	public static String tabTitleA = EncodedStrings.firstTabTitle;
	public static String tabTitleB = EncodedStrings.secondTabTitle;
	public static String tabTitleC = EncodedStrings.thirdTabTitle;
	public static String tabTitleD = EncodedStrings.thirdTabTitle;
	public static String lastWarning = "";
	public static String lastInput = "";
	public static String lastOutput = "";
	public static String lastNotice = "";
	public static float fadeDuration = 2;
	public static Socket spamSocket = null;
	public static boolean isSpamClosing = false;
	public static boolean isReady = false;
	public static int spamCount = 0;
	public static int spamLimit = 0;
	/**
	 * Parent node for popups, the title panel, the share panel and the network indicator; it must
	 * be set before any of the UI helpers here run.
	 */
	public static LuckyWheelPanel rootLayer;
	/**
	 * closeConnection resets this field and the next one to 20000 and 10000.
	 */
	public static int connectTimeout;
	public static int reconnectInterval;
	/**
	 * onTick lowers this by each tick's delta while connected and idle; once it is below zero,
	 * onTick sends a ping instead of lowering it. closeConnection puts it back to 200000.
	 */
	public static int pingCountdown;
	public static String shareText = "";
	/**
	 * Must be non-null before findSystemIcons runs.
	 */
	public static BinaryChunk[] systemIcons;
	public static Dialog activeDialog;

	/**
	 * Deletes the same file name that saveNews writes and getLastNewsId reads.
	 */
	public static void clearNews() {
		deleteRMSData(StringDecoder.getInstance().decode("JSgqKiwsOCErMjQ="));
	}

	/**
	 * Puts the new items ahead of the stored ones and keeps at most five. Example: with 3 new and
	 * 4 stored, length is 7 and is capped to 5, so slots 0-2 hold the new items and slots 3-4 hold
	 * stored items 0-1. With 7 new items, length is 5 and only the first five new items are kept;
	 * the stored-item loop does not run because it starts at 7. An empty array returns at once and
	 * leaves the file untouched.
	 */
	public static void saveNews(ShortStringPair[] item) {
		if (item.length == 0)
			return;

		ShortStringPair[] oldItems = loadNews();
		int countLimit = 5;

		// Caps the new items alone at five before the stored count is added.
		int length = item.length > countLimit ? countLimit : item.length;

		if (oldItems != null) {
			length += oldItems.length;
			if (length > countLimit) {
				length = countLimit;
			}
		}

		ShortStringPair[] items = new ShortStringPair[length];

		// The second bound stops the copy at the capped length when more than five new items
		// arrive.
		for (int i = 0; i < item.length && i < length; i++)
			items[i] = item[i];

		// older items fill the remaining slots after the new ones
		if (oldItems != null) {
			for (int i = item.length; i < length; i++)
				items[i] = oldItems[i - item.length];
		}

		// File layout: one count byte, then for each item a short id followed by two modified-UTF
		// strings. Exceptions are ignored, so a write that fails partway can leave a truncated
		// file.
		FileOutputStream fos = null;
		DataOutputStream dos = null;

		try {
			fos = AppDelegate.getContext().openFileOutput(StringDecoder.getInstance().decode("JSgqKiwsOCErMjQ="), Context.MODE_PRIVATE);
			dos = new DataOutputStream(fos);
			dos.write(items.length);
			for (int i = 0; i < items.length; i++) {
				dos.writeShort(items[i].id);
				dos.writeUTF(items[i].name);
				dos.writeUTF(items[i].value);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null)
					fos.close();

				if (dos != null)
					dos.close();
			} catch (Exception result) {
			}
		}

	}

	/**
	 * Reads the count byte and, if it is positive, the id of the first item. saveNews puts the
	 * newest items first, so this is the id of the newest item. Returns 0 when the file is
	 * missing, empty or cannot be read.
	 */
	public static int getLastNewsId() {
		int result = 0;
		FileInputStream fis = null;
		DataInputStream dis = null;
		try {
			fis = AppDelegate.getContext().openFileInput(StringDecoder.getInstance().decode("JSgqKiwsOCErMjQ="));
			dis = new DataInputStream(fis);
			int length = dis.readByte();
			if (length > 0) {
				result = dis.readShort();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fis != null)
					fis.close();

				if (dis != null)
					dis.close();
			} catch (Exception d) {
			}
		}
		return result;
	}

	/**
	 * Linear filter that keeps the array's order; returns an empty Vector when no icon has the
	 * requested kind.
	 */
	public static Vector findSystemIcons(int kind) {
		Vector result = new Vector();
		for (int i = 0; i < systemIcons.length; i++) {
			if (systemIcons[i].kind == kind) {
				result.addElement(systemIcons[i]);
			}
		}
		return result;
	}

	/**
	 * Reads the count-and-items layout that saveNews writes. Returns null when the file cannot be
	 * opened. If reading fails partway, the array is still returned, and every slot from the
	 * failed item onward stays null.
	 */
	public static ShortStringPair[] loadNews() {
		ShortStringPair[] item = null;
		FileInputStream fis = null;
		DataInputStream dis = null;
		try {
			fis = AppDelegate.getContext().openFileInput(StringDecoder.getInstance().decode("ICMiVD0nIjg9"));
			dis = new DataInputStream(fis);
			// readByte is signed, so a stored count above 127 reads as negative. The array
			// allocation then throws and is caught, and null is returned.
			int length = dis.readByte();
			item = new ShortStringPair[length];
			for (int i = 0; i < length; i++) {
				item[i] = new ShortStringPair();
				item[i].id = dis.readShort();
				item[i].name = dis.readUTF();
				item[i].value = dis.readUTF();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fis != null)
					fis.close();

				if (dis != null)
					dis.close();
			} catch (Exception d) {
			}
		}
		return item;
	}

	/**
	 * Returns null and shows nothing when bit 0x40 of userData.flags is set; otherwise opens the
	 * box and returns it to the caller.
	 */
	public static ActiveAccountBox showActiveAccount(boolean authentication, String phoneNumber, BaseGroupScreen owner) {
		if ((userData.flags & 0x40) > 0)
			return null;
		ActiveAccountBox gameBox = new ActiveAccountBox(authentication, phoneNumber, owner);
		gameBox.openActiveAccount();
		return gameBox;
	}

	/**
	 * Type 3 messages are shown even when bit 0x40 of userData.flags is set; any other type
	 * returns null in that case. The box is activated before it is opened.
	 */
	public static NotifyBox showCNotifyMessage(int type, String message, BaseGroupScreen owner) {
		if ((userData.flags & 0x40) > 0 && type != 3)
			return null;

		NotifyBox box = new NotifyBox(type, message, owner);
		box.onActivate();
		box.openNotifyBox();
		return box;
	}

	public static void showHintPopup(String title, String message, p.a.m.c_2 rect) {
		HintPopup hintPopup = new HintPopup(title, message);
		hintPopup.showHintPopup(rect);
	}

	public static void showTutorial(int boardID) {
		PagedPopup pagedPopup = null;
		pagedPopup = new PagedPopup(boardID);
		pagedPopup.showPopup(GameController.rootLayer);
	}

	/**
	 * Closes the waiting box, then avoids stacking error boxes. A new type-2 box is shown unless
	 * the node tagged 12779951 on rootLayer is already an open type-2 box. The cast assumes that
	 * any node under that tag is a NotifyBox.
	 */
	public static void errorAlert(String message) {
		WaitingBox.getInstance().closeWaitingBox();
		NotifyBox notifyBox = (NotifyBox) rootLayer.getChildByTag(12779951);
		if (notifyBox == null || notifyBox.getType() != 2 || notifyBox.isClosing()) {
			showCNotifyMessage(2, message, null);
		}
	}

	/**
	 * Builds one string from encoded label pieces: runtime total and free memory, the channel
	 * code, the system id, appCode and three fixed numbers. As side effects, it stores the current
	 * push id in pushId and the channel code in channelCode.
	 */
	public static String getDeviceDescription() {
		String kVersion = StringDecoder.getInstance().decode("JSgqKiwsKSo5");
		String aId = CryptoUtils.getSysId(AppDelegate.getInstance());
		Runtime runtime = Runtime.getRuntime();
		final PushManager pushManager = PushManager.getInstance();
		pushId = pushManager.getPushId();
		channelCode = BO1InstallReferrerReceiver.getCp();
		String description = "" + ";" + "" + ";" + kVersion + StringDecoder.getInstance().decode("XBUAXw==") + runtime.totalMemory() + StringDecoder.getInstance().decode("XAcAXw==") + runtime.freeMemory() + StringDecoder.getInstance().decode("XCA9NSstXQ==") + channelCode + StringDecoder.getInstance().decode("XAgAAAtT") + aId + StringDecoder.getInstance().decode("XAQDE1g=") + appCode + StringDecoder.getInstance().decode("XAcYC1g=") + 7 + StringDecoder.getInstance().decode("XAseDFg=") + 0 + StringDecoder.getInstance().decode("XBMIE1g=") + 204 + StringDecoder.getInstance().decode("XBUCDlg=");
		// The push id is added only when it is non-empty, and the invite code only when it has at
		// least three characters.
		if (pushId != null && pushId.length() > 0)
			description += pushId;
		final String inviteCode = BO1InstallReferrerReceiver.getInviter();

		if (inviteCode != null && inviteCode.length() >= 3) {
			description += StringDecoder.getInstance().decode("XAgbXw==") + inviteCode;
		}
		return description;
	}

	public static String getDevicePlatform() {
		return StringDecoder.getInstance().decode("Jg8JFw0AAw==");
	}

	/**
	 * Fixed logical height of 320, paired with a width of 480; createTitlePanel lays out the title
	 * bar from these values and not from the real window size.
	 */
	public static float getHeight() {
		return 320;
	}

	public static float getWidth() {
		return 480;
	}

	public static GameController getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new GameController();
		}
		return sharedInstance;
	}

	/**
	 * Replaces the label tagged 16773126 with a new white label centered at half the panel width
	 * times screenScale, 5 units up. It hides the sprite tagged 16773129 while a title is shown
	 * and shows it when the title is empty. Bit 0x40 of userData.flags always hides that sprite.
	 * The else branch assumes the sprite exists.
	 */
	public static void addTitleText(BaseGroupScreen owner) {
		h_2 gName = titlePanel.getChildByTag(16773129);
		if (owner.title != null && owner.title.length() > 0) {
			titlePanel.removeChildByTag(16773126, true);
			d_2 label = d_2.makeLabel(owner.title, StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 17);
			label.setAnchorPoint(ccp(0.5F, 0));
			label.setPosition(ccp(titlePanel.getContentSize().a * screenScale / 2, 5));
			label.setColor(p.a.m.j_2.ccc3(0xff, 0xff, 0xff));
			label.setTag(16773126);
			titlePanel.addChild(label);
			if (gName != null) {
				gName.setVisible(false);
			}
		} else
			gName.setVisible(true);
		if ((userData.flags & 0x40) > 0) {
			gName.setVisible(false);
		}
	}

	/**
	 * Bare form: sets screenSwitching and shows the waiting box with action 0. It sets no owner or
	 * data and does not touch pendingRequest.
	 */
	public static void c_request() {
		screenSwitching = true;
		waitingBox = WaitingBox.getInstance();
		waitingBox.setInfo(0, false);
		waitingBox.onActivate();
	}

	/**
	 * Does nothing while the current screen is click-locked. Otherwise it sets screenSwitching,
	 * which pauses pings in onTick until setScreen clears it, configures and shows the waiting
	 * box, and records the request. data is passed to the waiting box only when it is non-null.
	 */
	public static void c_request(BaseGroupScreen screen, int action, boolean flag, Object[] data) {
		if (currentScreen != null && currentScreen.clickLocked)
			return;
		screenSwitching = true;

		waitingBox = WaitingBox.getInstance();
		waitingBox.setInfo(action, flag);
		waitingBox.setOwner(screen);
		if (data != null) {
			waitingBox.setData(data);
		}
		waitingBox.onActivate();
		if (connection != null) {
			currentAction = PacketWriter.sequence;
			pendingRequest.set(action, currentAction, currentTableId, 0);
		}
	}

	/**
	 * Draws the view into a new ARGB bitmap at its measured size. Returns null for a null view or
	 * when drawing fails, for example when createBitmap rejects a zero measured size.
	 */
	public static Bitmap captureScreen(View v) {
		Bitmap screenshot = null;
		if (v != null) {
			try {
				screenshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				v.draw(canvas);
			} catch (Exception e) {
			}
		}
		return screenshot;
	}

	/**
	 * Empties the in-memory photo cache and deletes its stored file.
	 */
	public static void clearCache() {
		PhotoCache.getInstance().deleteAllItems();
		deleteRMSData(PhotoCache.storeName);
	}

	/**
	 * Drops every board singleton, so the next game builds a fresh board.
	 */
	public static void clearGameInstances() {
		ChessBoardLayer.clearInstance();
		app.cards.CardGameBoard.clearInstance();
		welvavel.BigTwoBoard.clearInstance();
		hand.BigTwoBoard.clearInstance();
		TalaBoard.clearInstance();
		GarbeNorBoard.clearInstance();
		game.board.CardGameBoard.clearInstance();
		BetBoard.clearInstance();
		app.hand2.CardBoard.clearInstance();
		PokerBoard.clearInstance();
		app.board2.CardBoard.clearInstance();
		MauBinhBoard.clearInstance();
	}

	public static void clearInfoData() {
		deleteRMSData(StringDecoder.getInstance().decode("JSgqKiws"));
	}

	/**
	 * Resets sequence numbers, the table id and the three timers to their defaults. It closes the
	 * current connection and any pending ones, then hides the network indicator tagged 16773125.
	 * pendingMessages must already exist, which initB1 ensures.
	 */
	public static void closeConnection() {
		pendingMessages.removeAllElements();
		currentAction = 0;
		PacketWriter.sequence = 0;
		currentTableId = -1;
		connectTimeout = 20000;
		reconnectInterval = 10000;
		pingCountdown = 200000;
		titleButtonsShown = false;
		if (connection != null) {
			connection.closeConnection(-1);
			connection = null;
		}
		ServerConnection.closeAllPendingConnection();
		h_2 netIndicator = rootLayer.getChildByTag(16773125);
		if (netIndicator != null) {
			netIndicator.setVisible(false);
		}
	}

	public static void closeConnectionAndReturn() {
		// Starts the slide-from-left transition to the login screen first, then closes the
		// connection.
		setScreen(LoginScene.getInstance(), 2);
		closeConnection();
	}

	/**
	 * Scales both coordinates by screenScale; for example (10, 20) with screenScale 1.5 becomes
	 * (15, 30).
	 */
	public static p.a.m.c_2 convertToSDCoor(p.a.m.c_2 a) {
		return ccp(a.a * screenScale, a.b * screenScale);
	}

	/**
	 * Errors are ignored, so deleting a file that does not exist is harmless.
	 */
	public static void deleteRMSData(String recordName) {
		try {
			AppDelegate.getContext().deleteFile(recordName);
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the name with the index appended, the same naming as loadRMSData and saveRMSData; for
	 * example, index 1 targets the name followed by "1".
	 */
	public static void deleteRMSData(String recordName, int index) {
		try {
			AppDelegate.getContext().deleteFile(recordName + index);
		} catch (Exception e) {
		}
	}

	// the range ends at the slot of the entry that follows the matching one
	public static int[] getBetRange(int type) {
		// Example: for entries [type A slot 0, type B slot 10, type C slot 25], getBetRange(B)
		// returns {10, 25}. The last entry is never matched because it only supplies an end, and
		// no match at all returns {0, 0}.
		int begin = 0;
		int end = 0;

		for (int i = 0, length = betRanges.length; i < length - 1; i++) {
			if (betRanges[i].type != type)
				continue;

			begin = betRanges[i].slot;
			end = betRanges[i + 1].slot;

			break;
		}

		return new int[]{begin, end};
	}

	/**
	 * Reads the record that saveRMSData wrote. Returns null when the file is missing or any read
	 * fails.
	 */
	public static byte[] loadRMSData(String recordName, int index) {
		byte[] result = null;
		FileInputStream fis = null;
		try {
			fis = AppDelegate.getContext().openFileInput(recordName + index);
			// the record starts with a 4-byte length prefix
			int v1 = fis.read();
			int v2 = fis.read();
			int v3 = fis.read();
			int v4 = fis.read();
			// CryptoUtils.byteToInt must use the same byte order as CryptoUtils.toByte in
			// saveRMSData, or the length comes out wrong.
			int length = CryptoUtils.byteToInt(new byte[]{(byte) v1, (byte) v2, (byte) v3, (byte) v4});
			result = new byte[length];
			fis.read(result);
		} catch (Exception e) {
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception d) {
			}
		}
		return result;
	}

	/**
	 * Writes the first four bytes of CryptoUtils.toByte of the payload length, then the payload.
	 * Errors are ignored.
	 */
	public static void saveRMSData(byte[] data, String recordName, int index) {
		FileOutputStream fos = null;
		try {
			fos = AppDelegate.getContext().openFileOutput(recordName + index, Context.MODE_PRIVATE);
			fos.write(CryptoUtils.toByte(data.length), 0, 4);
			fos.write(data);
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null)
					fos.close();

			} catch (Exception d) {
			}
		}
	}

	/**
	 * Logs out and stops the network thread, waiting for it to end and retrying the join if
	 * interrupted. It then stops the connection, closes pending connections and ends the process.
	 * The thread is stopped before the connection so it no longer runs during shutdown.
	 */
	public static void stop() {
		logout();
		if (networkThread != null) {
			boolean retry = true;
			networkThread.setRunning(false);
			while (retry) {
				try {
					networkThread.join();
					retry = false;
				} catch (InterruptedException x) {
				}
			}
		}
		if (connection != null) {
			connection.stop();
		}

		ServerConnection.closeAllPendingConnection();

		System.exit(0);
	}

	/**
	 * Copies the GL framebuffer into a Bitmap. The director is paused only for the glReadPixels
	 * call. The int buffers hold width times height pixels, so a 480x320 window needs two arrays
	 * of 153600 ints.
	 */
	public static Bitmap getScreen() {
		int width = (int) c_2.sharedDirector().winSize().a;
		int heightOffset = 0;
		int height = (int) c_2.sharedDirector().winSize().b + heightOffset;

		int[] pixelsBuffer = new int[width * height];
		int[] bitmapBuffer = new int[width * height];
		IntBuffer pixels = IntBuffer.wrap(pixelsBuffer);
		pixels.position(0);

		c_2.sharedDirector().pause();
		c_2.sharedDirector().gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
		c_2.sharedDirector().resume();

		// swap the red and blue channels and flip the image vertically
		for (int i = 0, k = 0; i < height; i++, k++) {
			for (int j = 0; j < width; j++) {
				// Swaps the lowest byte with the third byte. Example: 0xFF0000FF gives pb 0x00 and
				// pr 0xFF0000, so the result is 0xFFFF0000. The >> is signed, so the mask on pb is
				// required to drop the sign-extended high bits.
				int pix = pixelsBuffer[i * width + j];
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0xff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				// GL rows run from bottom to top, so source row k is written to row height-k-1 of
				// the bitmap.
				bitmapBuffer[(height - k - 1) * width + j] = pix1;
			}
		}

		return Bitmap.createBitmap(bitmapBuffer, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Resets all session state. It creates a new PlayerInfo and new lock objects, stops any
	 * earlier network thread and waits for it, and stops any earlier connection, before starting a
	 * new thread that shares workLock.
	 */
	public static void initB1() {
		userData = new PlayerInfo();
		netLock = new Object();
		uiLock = new Object();
		workLock = new Object();
		if (networkThread != null) {
			networkThread.setRunning(false);
			boolean retry = true;
			while (retry) {
				try {
					networkThread.join();
					retry = false;
				} catch (InterruptedException x) {
				}
			}
		}
		if (connection != null) {
			connection.stop();
		}

		networkThread = new NetworkThread(workLock);

		if (!networkThread.isRuning()) {
			networkThread.setRunning(true);
			networkThread.start();
		} else {
			networkThread.onResume();
		}

		serverName = RemoteConfig.selectedUrl;
		// The port comes from the system property game.server.port and defaults to 23456.
		// shortValue keeps only the low 16 bits, so values above 32767 wrap to negative numbers.
		serverPort = Integer.getInteger("game.server.port", 23456).shortValue();
		connection = null;
		sessionKey = defaultSessionKey;
		pendingScreens = new Vector();
		lastSelectedIndex = -1;
		lastSelectedSubIndex = -1;
		screenSwitching = false;
		loginState = 0;
		stateFlags = 0;
		SoundManager.getInstance().soundEnabled = true;
		musicEnabled = false;
		userLevel = 13;
		pendingRequest = new RequestState(-1, -1, -1, -1);
		pendingMessages = new Vector();
		currentTableId = -1;
		sequenceNo = 0;
		isLoading = false;
		titleButtonsShown = false;
		ServerConnection.reconnectAttempts = 0;
		currentBet = 0;
		bonusAmount = 0;
		pendingPayment = 0;
		pendingText = "";
		messageQueue = new Vector();
		// Resets channelCode to the same encoded text as defaultName; getDeviceDescription later
		// overwrites it.
		channelCode = StringDecoder.getInstance().decode("CA8IFg0PEw==");
		selectedItemId = 0;
		isReady = false;
	}

	/**
	 * Reads the fields in exactly the order saveUserDataStore writes them, so both methods must
	 * change together. If the record is missing, loadRMSData returns null and the stream
	 * constructor throws, so the catch block restores defaults.
	 */
	public static void loadUserDataStore() {
		short s = 0;
		short k = 0;
		try {
			byte[] buffer = loadRMSData(StringDecoder.getInstance().decode("ICMiVA=="), 1);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bais);
			userData.userId = dis.readInt();
			userData.accountName = dis.readUTF();
			userData.password = dis.readUTF();
			userData.muted = (dis.readByte() == 1);
			SoundManager.getInstance().soundEnabled = (dis.readByte() == 1);
			musicEnabled = (dis.readByte() == 1);
			s = dis.readShort();
			userData.gridY = dis.readInt();
			lastLoginTime = dis.readInt();
			sessionKey = dis.readUTF();
			userLevel = dis.readByte();
			// 39 is the first marker saveUserDataStore writes. A different value clears news and
			// the photo cache, but reading continues.
			if (s != 39) {
				clearNews();
				clearCache();
			}
			// Bit 0 of stateFlags is set only after the first part of the record has been read;
			// the catch block clears it.
			stateFlags |= 1;
			k = dis.readShort();
			userData.blocked = (dis.readByte() == 1);
			userData.online = (dis.readByte() == 1);
			userData.friend = (dis.readByte() == 1);
			userData.banned = (dis.readByte() == 1);
			userData.vip = (dis.readByte() == 1);
			userData.signature = dis.readUTF();
		} catch (Exception e) {
			userData.userId = -1;
			userData.accountName = "";
			userData.password = "";
			userData.muted = false;
			stateFlags &= ~1;
			SoundManager.getInstance().soundEnabled = true;
			musicEnabled = false;
			userData.gridY = -1;
			lastLoginTime = 0;
			sessionKey = defaultSessionKey;
			userLevel = 13;
			userData.blocked = false;
			userData.online = false;
			userData.friend = false;
			userData.banned = false;
			userData.vip = false;
			userData.signature = "";
		}
		// k stays 0 when reading fails before the second marker, so a missing or short record also
		// clears news and the photo cache.
		if (k != 204) {
			clearNews();
			clearCache();
		}
	}

	/**
	 * Resets per-session fields and clears every screen and panel singleton, so the next login
	 * rebuilds them. The network connection is left open.
	 */
	public static void logout() {
		lastSelectedIndex = -1;
		lastSelectedSubIndex = -1;
		currentTableId = -1;
		sequenceNo = 0;
		isLoading = false;
		titleButtonsShown = false;
		currentBet = 0;
		photoLoadFailures = 0;
		clearGameInstances();
		LoginScene.clearInstance();
		GroupScreen.clearInstance();
		RoomSelectScreen.clearInstance();
		PlayerListPanel.clearInstance();
		HelpScreen.clearInstance();
		GroupMemberScreen.clearInstance();
		MessageTabPanel.clearInstance();
		PhotoViewScene.clearInstance();
		FileUploadManager.clearInstance();
		PhotoCache.clearInstance();
		GroupMenuConfig.clearInstance();
		CameraManager.clearInstance();
		UserProfilePanel.clearInstance();
		ShopPanel.clearInstance();
		PlayerSearchPanel.clearInstance();
		SettingsPanel.clearInstance();
		CreateBoardPanel.clearInstance();
		PlayerListPage.clearInstance();
	}

	public static void onLogin() {
	}

	/**
	 * Ticks reach the screen only while it is not click-locked. Pings are handled only while
	 * connected and not switching or loading. Example: with pingCountdown at 30 and a delta of 50,
	 * it drops to -20, and the next such tick sends a ping. Exceptions are swallowed, so one
	 * failing tick does not stop the caller's loop.
	 */
	public static void onTick(long _deltaT) {
		try {
			if (currentScreen != null && !currentScreen.clickLocked) {
				currentScreen.onTick(_deltaT);
			}

			if (connection != null && connection.connected && !screenSwitching && !isLoading) {
				if (pingCountdown >= 0) {
					pingCountdown = (int) (pingCountdown - _deltaT);
				} else {
					connection.sendPingReq();
				}
			}
		} catch (Exception x) {
		}
	}

	/**
	 * The account name and password are stored only when userData.ready is true; otherwise two
	 * empty strings take their place, and the next load reads an empty account.
	 */
	public static void saveUserDataStore() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(userData.userId);
			if (userData.ready) {
				dos.writeUTF(userData.accountName);
				dos.writeUTF(userData.password);
			} else {
				dos.writeUTF("");
				dos.writeUTF("");
			}
			dos.writeByte(((userData.muted ? 1 : 0)));
			dos.writeByte((SoundManager.getInstance().soundEnabled ? 1 : 0));
			dos.writeByte((musicEnabled ? 1 : 0));
			// These two marker values must match the ones loadUserDataStore checks, or every load
			// clears news and the photo cache.
			dos.writeShort(39);
			dos.writeInt(userData.gridY);
			dos.writeInt(lastLoginTime);
			dos.writeUTF(sessionKey);
			dos.writeByte(userLevel);
			dos.writeShort(204);
			dos.writeByte((userData.blocked ? 1 : 0));
			dos.writeByte((userData.online ? 1 : 0));
			dos.writeByte((userData.friend ? 1 : 0));
			dos.writeByte((userData.banned ? 1 : 0));
			dos.writeByte((userData.vip ? 1 : 0));
			dos.writeUTF(userData.signature);
			byte[] buffer = baos.toByteArray();
			saveRMSData(buffer, StringDecoder.getInstance().decode("ICMiVA=="), 1);
		} catch (Exception x) {
		}
	}

	public static void setScreen(BaseGroupScreen toScreen, int screenSwitchAction) {
		setScreen(toScreen, screenSwitchAction, false);
	}

	/**
	 * Locks clicks on both screens. When the target is already current, it only reactivates that
	 * screen, unless disableActivate is set, and returns without a transition. Otherwise it clears
	 * screenSwitching so pings can resume, closes the waiting box and runs a 0.5 second
	 * transition: 0 fades, 1 slides from the right, 2 slides from the left, and any other value
	 * starts no transition. currentScreen must be non-null.
	 */
	public static void setScreen(BaseGroupScreen toScreen, int screenSwitchAction, boolean disableActivate) {
		currentScreen.clickLocked = true;
		toScreen.clickLocked = true;

		if (currentScreen == toScreen) {
			if (!disableActivate)
				currentScreen.onActivate();
			return;
		}

		transitionType = screenSwitchAction;
		screenSwitching = false;
		WaitingBox.getInstance().closeWaitingBox();

		if (transitionType == 0) {
			new FadeTransition(0.5F, toScreen, disableActivate).execute();
		} else if (transitionType == 1) {
			new SlideFromRightTransition(0.5F, toScreen, disableActivate).execute();
		} else if (transitionType == 2) {
			new SlideFromLeftTransition(0.5F, toScreen, disableActivate).execute();
		}
	}

	/**
	 * Changes only an existing label tagged 16773126. Without one, only the 0x40 flag rule can
	 * affect the sprite tagged 16773129, and that rule assumes the sprite exists.
	 */
	public static void setTitleText(String text) {
		d_2 label = (d_2) titlePanel.getChildByTag(16773126);
		h_2 gName = titlePanel.getChildByTag(16773129);
		if (label != null) {
			label.setString(text);
			if (text.length() > 0 && gName != null) {
				gName.setVisible(false);
			}
		}
		if ((userData.flags & 0x40) > 0) {
			gName.setVisible(false);
		}
	}

	/**
	 * Opens the shared editor as a single-line chat input with the emoticon bar and marks the
	 * current screen as waiting for input.
	 */
	public static void showChatTextEdit(BaseGroupScreen owner, int action, TextInputControl input) {
		chatTextEditor.setData(owner, action, input);
		chatTextEditor.setIsMutiline(false);
		chatTextEditor.getTVLabel().setText(EncodedStrings.inputLabel + ":");
		chatTextEditor.showEmotionBar(true);
		chatTextEditor.onActive();
		currentScreen.inputPending = true;
	}

	/**
	 * Same as the other chat overload, except setData3 also passes the starting text.
	 */
	public static void showChatTextEdit(BaseGroupScreen owner, int action, String text, TextInputControl input) {
		chatTextEditor.setData3(owner, action, text, input);
		chatTextEditor.setIsMutiline(false);
		chatTextEditor.getTVLabel().setText(EncodedStrings.inputLabel + ":");
		chatTextEditor.showEmotionBar(true);
		chatTextEditor.onActive();
		currentScreen.inputPending = true;
	}

	/**
	 * The editor is multi-line only for an EditBox. The emoticon bar is shown only when the input
	 * parses emoticons. inputPending is set in every case.
	 */
	public static void showTextEdit(BaseGroupScreen owner, TextInputControl input, int action) {
		chatTextEditor.setData(owner, input, action);
		if (input instanceof EditBox) {
			chatTextEditor.setIsMutiline(true);
		} else {
			chatTextEditor.setIsMutiline(false);
		}
		chatTextEditor.getTVLabel().setText(EncodedStrings.inputLabel + ":");
		if (input != null && input.isEmoParse()) {
			chatTextEditor.showEmotionBar(true);
			currentScreen.inputPending = true;
		}
		currentScreen.inputPending = true;
		chatTextEditor.onActive();
	}

	/**
	 * The four title buttons follow titleButtonsShown. Bit 0x40 of userData.flags then hides three
	 * of them, leaving only the one tagged 12578821. The node tagged 12578824 on rootLayer is
	 * shown only on a BoardScreen, and the nodes tagged 3189792 and 3189793 are removed whenever
	 * the current screen is not a GroupScreen.
	 */
	public static void updateTitlePanelButtonVisible() {
		h_2 fStatus0 = titlePanel.getChildByTag(12578820);
		h_2 fStatus3 = titlePanel.getChildByTag(12578823);
		h_2 fStatus2 = titlePanel.getChildByTag(12578822);
		h_2 fStatus1 = titlePanel.getChildByTag(12578821);
		fStatus0.setVisible(titleButtonsShown);
		fStatus3.setVisible(titleButtonsShown);
		fStatus2.setVisible(titleButtonsShown);
		fStatus1.setVisible(titleButtonsShown);
		if ((userData.flags & 0x40) > 0) {
			fStatus3.setVisible(false);
			fStatus2.setVisible(false);
			fStatus0.setVisible(false);
		}
		h_2 node_share = GameController.rootLayer.getChildByTag(12578824);
		if (node_share != null) {
			if (GameController.currentScreen instanceof BoardScreen) {
				node_share.setVisible(true);
			} else {
				node_share.setVisible(false);
			}
		}
		if (!(GameController.currentScreen instanceof GroupScreen)) {
			GameController.rootLayer.removeChildByTag(3189792, true);
			GameController.rootLayer.removeChildByTag(3189793, true);
		}
	}

	/**
	 * Runs ConnectTask on a new thread so the caller does not wait on the network.
	 */
	public void ConnectToServer(final String host, final int port, final String message) {
		new Thread(new ConnectTask(this, host, port, message)).start();
	}

	/**
	 * Like ConnectToServer, runs SpamCloseTask on its own thread.
	 */
	public void closeSpamSocket() {
		new Thread(new SpamCloseTask(this)).start();
	}

	public void createTitlePanel(BaseGroupScreen owner) {
		rootLayer.removeChildByTag(12578818, false);
		titlePanel = new TouchLayer(k_2.ccc4(0x53, 0x03, 0x04, 0xff), GameController.getWidth() * uiScale, 38 * uiScale);
		titlePanel.setTag(12578818);
		titlePanel.setAnchorPoint(ccp(0, 0));
		float l1 = GameController.getHeight();
		float r1 = GameController.getWidth();
		titlePanel.setPosition(ccp(0, l1 - 38));

		j_2 ten = j_2.sprite(StringDecoder.getInstance().decode("AAAAAD0FCAgBOhMOHUsSBwA="));
		ten.setAnchorPoint(ccp(0.5f, 0));
		ten.setPosition(ccp(r1 / 2, 0));
		ten.setTag(16773129);
		titlePanel.addChild(ten);

		ButtonSprite button = new ButtonSprite(StringDecoder.getInstance().decode("EwgZCQc2Fw4AAAs+BAYNBxRBHgsA"), 0, 6);
		button.setTag(12578819);
		button.setAnchorPoint(ccp(0, 0));
		button.setPosition(ccp(0, 0));
		button.setClickTarget(this, StringDecoder.getInstance().decode("CA8vBAECJAMHBgwECQ=="));
		titlePanel.addChild(button);

		ButtonSprite _refresh = new ButtonSprite(StringDecoder.getInstance().decode("EwgZCQc2Fw4AAAs+BAYNBxRBHgsA"), 1, 6);
		_refresh.setClickTarget(this, StringDecoder.getInstance().decode("CA85ChIcFy0bERMOAyYOAAQECwE="));
		_refresh.setTag(12578820);
		_refresh.setAnchorPoint(ccp(0, 0));
		_refresh.setPosition(ccp(48, 0));
		if ((userData.flags & 0x40) > 0) {
			_refresh.setVisible(false);
		}
		titlePanel.addChild(_refresh);

		ButtonSprite _home = new ButtonSprite(StringDecoder.getInstance().decode("EwgZCQc2Fw4AAAs+BAYNBxRBHgsA"), 2, 6);
		_home.setTag(12578821);
		_home.setAnchorPoint(ccp(0, 0));
		_home.setPosition(ccp(48 * 2, 0));
		_home.setClickTarget(this, StringDecoder.getInstance().decode("CA8sBgEGEgEaJxIVGQoMKgsGDQ4CBQ=="));
		titlePanel.addChild(_home);

		ButtonSprite _bankruptcy = new ButtonSprite(StringDecoder.getInstance().decode("EwgZCQc2Fw4AAAs+BAYNBxRBHgsA"), 3, 6);
		_bankruptcy.setClickTarget(this, StringDecoder.getInstance().decode("CA8/BAwCJRoaEQgPLgkLCgwKCg=="));
		_bankruptcy.setTag(12578822);
		_bankruptcy.setAnchorPoint(ccp(0, 0));
		_bankruptcy.setPosition(ccp(334, 1));
		titlePanel.addChild(_bankruptcy);

		ButtonSprite _send = new ButtonSprite(StringDecoder.getInstance().decode("EwgZCQc2Fw4AAAs+BAYNBxRBHgsA"), 4, 6);
		_send.setClickTarget(this, StringDecoder.getInstance().decode("CA8+ABYdDgEJFiUUGRENByQDBwYMBAk="));
		_send.setTag(12578823);
		_send.setAnchorPoint(ccp(0, 0));
		_send.setPosition(ccp(382, 1));
		if ((userData.flags & 0x40) > 0) {
			_send.setVisible(false);
		}
		titlePanel.addChild(_send);

		ButtonSprite _share = new ButtonSprite(StringDecoder.getInstance().decode("EwgZCQc2Fw4AAAs+BAYNBxRBHgsA"), 5, 6);
		_share.setTag(12578824);
		_share.setAnchorPoint(ccp(0, 0));
		_share.setPosition(ccp(432, 1));
		_share.setClickTarget(this, StringDecoder.getInstance().decode("CA8gAAwcJRoaEQgPLgkLCgwKCg=="));
		titlePanel.addChild(_share);

		// With bit 0x40 of userData.flags set, two buttons are hidden, and the third and fourth
		// buttons move into their slots at x 48 and x 382.
		if ((userData.flags & 0x40) > 0) {
			_home.setPosition(_refresh.getPosition());
			_bankruptcy.setPosition(_send.getPosition());
		}
		titlePanel.setVisible(false);
		rootLayer.addChild(titlePanel, 1);
	}

	/**
	 * Runs an action sequence on currentScreen that waits delay seconds and then calls the named
	 * method on this controller, so the callback depends on that screen running its actions.
	 */
	protected void makeDelayCallback(float delay, String methodName) {
		l_2 delayAction = l_2.actions(p.a.a.d.c_2.action_3(delay), a_2.action(this, methodName));
		currentScreen.runAction(delayAction);
	}

	@Selector("CA8sBgEGEgEaJxIVGQoMKgsGDQ4CBQ==")
	public void onAccountButtonClicked(Object pSender) {
		// Request 18 carries the current user's id as its only data item.
		c_request(null, 18, true, new Object[]{Integer.valueOf(GameController.userData.userId)});
	}

	@Selector("CA8vBAECJAMHBgwECQ==")
	public void onBackClicked(Object pSender) {
		GameController.currentScreen.onBackClicked(pSender);
	}

	@Selector("CA8gAAwcJRoaEQgPLgkLCgwKCg==")
	public void onMenuButtonClicked(Object pSender) {
		GameController.currentScreen.onMenuButtonClicked(pSender);
	}

	@Selector("CA8/BAwCJRoaEQgPLgkLCgwKCg==")
	public void onRankButtonClicked(Object pSender) {
		// Resets the member list paging and ordering before request 54 so the list starts from the
		// top.
		GroupMemberScreen instance = GroupMemberScreen.getInstance();
		instance.offset = 0;
		instance.reverseOrder = false;
		c_request(null, 54, true, null);
	}

	@Selector("CA8+ABYdDgEJFiUUGRENByQDBwYMBAk=")
	public void onSettingsButtonClicked(Object pSender) {
		PopupBox popupBox = new PopupBox();
		SettingsPanel instance = SettingsPanel.getInstance();
		popupBox.setPanel(instance);

		// When the popup closes, the settings panel's own selector method is called.
		popupBox.setClosedBoxTarget(instance, StringDecoder.getInstance().decode("CA89ChIcFz8PCwINLgkNGgIL"));

		popupBox.setTitle(EncodedStrings.settingsTitle);
		popupBox.showPopup(rootLayer);
	}

	@Selector("CA8+DQ0eNAcPFwI=")
	public void onShowShare(Object pSender) {
		// Captures the GL screen, shows it with shareText in a share popup, then removes the share
		// panel nodes tagged 3189788 that showSharePanel added.
		Bitmap bitmap = GameController.getScreen();
		PhotoSharePopup sharePopup = new PhotoSharePopup();
		sharePopup.setImage(bitmap, GameController.shareText);
		sharePopup.showPopup(rootLayer);

		NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189788, true);
	}

	@Selector("CA85ChIcFy0bERMOAyYOAAQECwE=")
	public void onTopupButtonClicked(Object pSender) {
		// Selects the first shop tab before request 5 opens the shop.
		ShopPanel.getInstance().setActiveTab(0);
		c_request(null, 5, true, null);
	}

	/**
	 * Removes any menu tagged 16773121 first, so only one context menu is on rootLayer at a time.
	 */
	public void setContextMenu(ContextMenu contextMenu) {
		rootLayer.removeChildByTag(16773121, true);
		contextMenu.setTag(16773121);
		rootLayer.addChild(contextMenu);
	}

	public void showDailyReward(int[] data, int daysClaimed) {
		// Skipped when bit 0x40 of userData.flags is set.
		if ((userData.flags & 0x40) > 0)
			return;
		final RewardPopup instance = RewardPopup.getInstance();
		instance.addRewardItem(data, daysClaimed);
		instance.showPopup(GameController.rootLayer);
	}

	/**
	 * Skipped when bit 0x40 of userData.flags is set. Otherwise it closes the waiting box,
	 * replaces any panel tagged 3189788 with a new one placed at the bottom-right edge, at x = 480
	 * minus its width times screenScale, and stores the message. After 0.2 seconds it calls
	 * onShowShare through its selector string.
	 */
	public void showSharePanel(String message) {
		if ((userData.flags & 0x40) > 0)
			return;

		WaitingBox.getInstance().closeWaitingBox();
		NodeUtils.removeAllChildByTag(GameController.rootLayer, 3189788, true);

		j_2 sharePanelRoot = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2AA4DAAUICgoMDEkfAAI="));
		sharePanelRoot.setAnchorPoint(0.0f, 0.0f);
		sharePanelRoot.setPosition(GameController.getWidth() - sharePanelRoot.getContentSize().a * GameController.screenScale, 0);
		GameController.rootLayer.addChild(sharePanelRoot, 1, 3189788);
		shareText = message;
		makeDelayCallback(0.2F, StringDecoder.getInstance().decode("CA8+DQ0eNAcPFwI="));
	}

	public void start() {
		// Begins the app with a fade transition to the splash screen.
		setScreen(SplashScene.getInstance(), 0);
	}

}
