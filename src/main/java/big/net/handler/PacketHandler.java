package big.net.handler;

import app.blog.AlbumItem;
import app.blog.AlbumScreen;
import app.blog.AuthorPostItem;
import app.blog.BlogAlbumPage;
import app.blog.BlogMainMenu;
import app.blog.CommentItem2;
import app.blog.CommentPage;
import app.blog.CommentedPostItem;
import app.blog.FriendItem;
import app.blog.MessageItem;
import app.blog.MessageListScreen;
import app.blog.MessageListScreen2;
import app.blog.NewsItem;
import app.blog.NewsPage;
import app.blog.NotificationItem;
import app.blog.NotificationScreen;
import app.blog.PhotoCache;
import app.blog.PlayerListPage;
import app.blog.UserProfileScreen;
import app.board.BoardScreen;
import app.board.PlayerSeatView;
import app.game.group.BaseGroupScreen;
import app.game.group.CryptoUtils;
import app.game.group.GameController;
import app.game.group.GameEntry;
import app.game.group.GroupFeedScreen;
import app.game.group.GroupMemberScreen;
import app.game.group.GroupPlayerMenu;
import app.game.group.GroupScreen;
import app.game.group.HelpItem;
import app.game.group.ItemCell;
import app.game.group.LoginScene;
import app.game.group.LuckyWheelLayer;
import app.game.group.MessageTabPanel;
import app.game.group.NotifyBox;
import app.game.group.PlayerInfo;
import app.game.group.PlayerListPanel;
import app.game.group.PlayerListScreen;
import app.game.group.RoomItem;
import app.game.group.RoomSelectScreen;
import app.game.group.SeatView;
import app.game.group.ServerConnection;
import app.game.group.ShopPanel;
import app.game.group.SplitToggleItem;
import app.game.group.TopupItem;
import app.game.group.UserProfilePanel;
import app.game.group.WaitingBox;
import app.group.CommentItem;
import app.group.FundCard;
import app.group.GroupCreateDialog;
import app.group.GroupListScreen;
import app.group.MemberCell;
import app.group.MemberListScreen;
import app.group.PostPage;
import app.model.EventItem;
import app.model.LabeledCount;
import app.reward.TaskListPopup;
import big.net.protocol.data.model.TaskItem;
import big.packet.model.GameInfo;
import big.packet.model.ItemRecord;
import big.packet.model.ShortRecord;
import big.packet.model.ShortStringPair;
import big.packet.model.ShortStringRecord;
import java.io.IOException;
import java.util.Vector;
import ui.gamelist.NewGameListLayer;
import widget.ListItem;
import widget.PopupBox;

/**
 * The reply side of the protocol: ServerConnection.execute hands each packet body to one handler here.
 * Each handler's comment gives its body layout, read in order with DataReader (big-endian):
 * int = 4 bytes, short = 2, byte = 1, bool = 1 byte (0 false), UTF = writeUTF (2-byte length + modified UTF-8),
 * "bytes(len)" = raw bytes whose length is the field read just before; every list has its count first.
 * PLAYER (a seat at a table) = int userId, UTF nickname, byte avatar, byte rank, int balance, int photoId,
 * byte seatIndex, byte status (0 idle, 1 ready, 2 playing, 3 finished), short dataLen, bytes(dataLen) data;
 * the six fields after the nickname are the arguments of the board's initPlayer in order.
 */
public class PacketHandler {

	private static BoardScreen board() {
		return BoardScreen.getBoardScreen(GameController.lastSelectedIndex);
	}

	private static void show(BaseGroupScreen screen) {
		GameController.setScreen(screen, 1);
	}

	private static void notify(int type, String text, Object[] data) {
		NotifyBox box = GameController.showCNotifyMessage(type, text, GameController.currentScreen);
		if (box != null && data != null) {
			box.setData(data);
		}
	}

	private static void setBalance(int balance) {
		PlayerInfo user = GameController.userData;
		user.money = user.chips = user.curChip = balance;
		if (GameController.currentScreen instanceof GroupScreen) {
			GroupScreen.getInstance().updateBalanceLabel();
		} else if (GameController.currentScreen instanceof RoomSelectScreen) {
			RoomSelectScreen.getInstance().updateBalanceLabel();
		}
	}

	private static PlayerSeatView readPlayer(DataReader r, BoardScreen b, int hostId) throws IOException {
		int userId = r.readInt();
		PlayerSeatView view = b.initPlayer(userId, r.readUTF(), r.readByte(), r.readByte(), r.readInt(), r.readInt(), r.readByte(), userId == hostId);
		view.index = r.readByte();
		view.data = r.readBytes(r.readShort());
		return view;
	}

	private static ItemRecord[] readItemRecords(DataReader r) throws IOException {
		ItemRecord[] records = new ItemRecord[r.readShort()];
		for (int i = 0; i < records.length; i++) {
			ItemRecord rec = new ItemRecord();
			rec.id = r.readInt();
			rec.name = r.readUTF();
			rec.typeCode = r.readByte();
			rec.flagA = r.readByte();
			rec.flagB = r.readByte();
			rec.count = r.readInt();
			rec.value = r.readInt();
			rec.text = r.readUTF();
			rec.flagC = r.readByte();
			rec.flagD = r.readByte();
			records[i] = rec;
		}
		return records;
	}

	/** ITEMCELL list: short n, n x (int id, UTF name, UTF description, int level, int price, byte bitIndex). */
	private static ListItem[] readItemCells(DataReader r) throws IOException {
		ListItem[] items = new ListItem[r.readShort()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new ItemCell(r.readInt(), r.readUTF(), r.readUTF(), r.readInt(), r.readInt(), r.readByte());
		}
		return items;
	}

	private static Vector toVector(Object[] items) {
		Vector v = new Vector();
		for (int i = 0; i < items.length; i++) {
			v.addElement(items[i]);
		}
		return v;
	}

	/**
	 * Shared by 4131, 4109 and 4122: see onSBoardInfo. A table just created seats only the creator, as the board's
	 * own addHostPlayerToList makes and renders that seat, and runs onCreateBoard in place of the parse and onBoardInfo.
	 */
	private static void boardInfo(DataReader r, boolean created) throws IOException {
		int gameId = r.readByte();
		int state = r.readByte();
		int hostId = r.readInt();
		int bet = r.readInt();
		int turnId = r.readInt();
		int turnCounter = r.readInt();
		byte[] blob = r.readBytes(r.readShort());
		BoardScreen b = BoardScreen.getBoardScreen(gameId);
		if (b == null) {
			return;
		}
		GameController.lastSelectedIndex = gameId;
		if (GameController.pendingRequest.command != 41) {
			BoardScreen.viewingGameId = -1;
		}
		b.removeAllPlayers();
		if (created) {
			b.addHostPlayerToList();
			BoardScreen.betAmount = bet;
			b.onCreateBoard();
			show(b);
			return;
		}
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			b.addPlayer(readPlayer(r, b, hostId));
		}
		b.setBoardData(state, blob);
		b.setCurrentPlay(turnId);
		b.lastWinnerIndex = turnCounter;
		BoardScreen.betAmount = bet;
		b.onParseData(state != 1);
		show(b);
		b.onBoardInfo();
	}

	/** A chat line outside a chat-room screen (the tree has none): to the board, else a notify box. */
	private static void chatLine(int userId, String nick, String text) {
		if (GameController.currentScreen instanceof BoardScreen) {
			((BoardScreen) GameController.currentScreen).addChatMessage(userId, text);
		} else {
			notify(-1, nick + ": " + text, null);
		}
	}

	/**
	 * 4097 message: byte boxType, UTF text. Shown as NotifyBox of that type; the answer to the shop's card help (106)
	 * goes under the card form instead (ShopPanel.addDescriptCard takes the text between '{' and '}').
	 */
	public static void onSMessage(DataReader r) throws IOException {
		byte type = r.readByte();
		String text = r.readUTF();
		if (ShopPanel.topupPending) {
			ShopPanel.topupPending = false;
			ShopPanel.getInstance().addDescriptCard(text);
			return;
		}
		notify(type, text, null);
	}

	/**
	 * 4098 login reply (user info): int userId, UTF nickname, int balance, int photoId, byte level,
	 * int flags, byte betLevel (a key of the 4114 bet list).
	 * Fills GameController.userData, saves it and opens the lobby (GroupScreen).
	 */
	public static void onSUserInfo(DataReader r) throws IOException {
		PlayerInfo user = GameController.userData;
		user.userId = r.readInt();
		user.accountName = r.readUTF();
		setBalance(r.readInt());
		user.avatarId = r.readInt();
		user.level = r.readByte();
		user.flags = r.readInt();
		user.betLevel = r.readByte();
		GameController.saveUserDataStore();
		GameController.titleButtonsShown = true;
		GameController.onLogin();
		WaitingBox.getInstance().closeWaitingBox(); // also when the lobby is already shown (a server change logs in again)
		show(GroupScreen.getInstance());
	}

	/** 4099 news: byte n, n x (short id, UTF title, UTF text). Stored by GameController.saveNews. */
	public static void onSNews(DataReader r) throws IOException {
		ShortStringPair[] news = new ShortStringPair[r.readByte()];
		for (int i = 0; i < news.length; i++) {
			news[i] = new ShortStringPair();
			news[i].id = r.readShort();
			news[i].name = r.readUTF();
			news[i].value = r.readUTF();
		}
		GameController.saveNews(news);
	}

	/**
	 * 4100 room list: byte n, n x (int roomId, short number, byte level), then the whole 4105 body
	 * (the tables of the first room). Fills RoomSelectScreen and shows it.
	 */
	public static void onSRoomListRsp(DataReader r) throws IOException {
		Vector rooms = new Vector();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			RoomItem room = new RoomItem();
			room.id = r.readInt();
			room.number = r.readShort();
			room.level = r.readByte();
			rooms.addElement(room);
		}
		RoomSelectScreen.getInstance().setRoomList(rooms, new Vector(), new Vector());
		onSTableListRsp(r);
	}

	/**
	 * 4101 player list: short n, n x (int id, UTF name, byte typeCode, byte flagA, byte flagB, int count,
	 * int value, UTF text, byte flagC, byte flagD), bool flag (the setter's second argument).
	 * Goes to the screen of the request it answers (GameController.pendingRequest.command):
	 * 54/21/22/92 GroupMemberScreen, 45 PlayerListScreen, 27 PlayerListPage, 28/750 PlayerListPanel,
	 * 55 the invite menu (GroupPlayerMenu.showFreePlayersToInvite).
	 */
	public static void onSPlayerListRsp(DataReader r) throws IOException {
		ItemRecord[] records = readItemRecords(r);
		boolean flag = r.readByte() != 0;
		switch (GameController.pendingRequest.command) {
		case 45:
			PlayerListScreen.getInstance().setPlayerList(records, flag);
			show(PlayerListScreen.getInstance());
			break;
		case 27:
			PlayerListPage.getInstance().setPlayerList(records, flag);
			show(PlayerListPage.getInstance());
			break;
		case 28:
		case 750:
			PlayerListPanel.getInstance().setPlayerList(records, flag);
			show(PlayerListPanel.getInstance());
			break;
		case 55:
			GroupPlayerMenu.getInstance().showFreePlayersToInvite(GameController.currentScreen, records);
			break;
		default:
			GroupMemberScreen screen = GroupMemberScreen.getInstance();
			screen.setPlayerList(records, flag);
			screen.showTopRankingListView(GameController.pendingRequest.command == 54);
			show(screen);
			break;
		}
	}

	/**
	 * 4102 shop: byte n, n x (int id, byte type 0 SMS/1 card/3 other, UTF msisdn) top-up items;
	 * byte n, n x (int id, int price, int amount, UTF hotline) SMS items; ITEMCELL list (readItemCells);
	 * byte n, n x (short id, UTF name, UTF title, UTF description, short level) cards.
	 * Fills ShopPanel.setShopData and opens it in a PopupBox.
	 */
	public static void onSShopListRsp(DataReader r) throws IOException {
		Vector topup = new Vector();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			topup.addElement(new TopupItem(r.readInt(), r.readByte(), r.readUTF()));
		}
		Vector sms = new Vector();
		n = r.readByte();
		for (int i = 0; i < n; i++) {
			sms.addElement(new TopupItem(r.readInt(), r.readInt(), r.readInt(), r.readUTF()));
		}
		ListItem[] items = readItemCells(r);
		ShortStringRecord[] cards = new ShortStringRecord[r.readByte()];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new ShortStringRecord();
			cards[i].id = r.readShort();
			cards[i].name = r.readUTF();
			cards[i].title = r.readUTF();
			cards[i].description = r.readUTF();
			cards[i].level = r.readShort();
			for (int k = 0; k < topup.size(); k++) {
				TopupItem item = (TopupItem) topup.elementAt(k);
				if (item.getTopupType() == 1 && item.getId() == cards[i].id) {
					item.setUserData(cards[i]);
				}
			}
		}
		ShopPanel.getInstance().setShopData(topup, sms, items, cards);
		PopupBox box = new PopupBox();
		box.setPanel(ShopPanel.getInstance());
		box.showPopup(GameController.rootLayer);
	}

	/** 4104 invitation to play: int inviteId, byte gameId, UTF text. NotifyBox 4 with data {inviteId, gameId}. */
	public static void onSInvitePlayReq(DataReader r) throws IOException {
		Integer inviteId = Integer.valueOf(r.readInt());
		Integer gameId = Integer.valueOf(r.readByte());
		notify(4, r.readUTF(), new Object[] { inviteId, gameId });
	}

	/**
	 * 4105 table list: int roomId, short roomNumber, short n, n x (int tableId, byte playerCount, int bet,
	 * byte seatedCount, bool hasPassword) = the SeatView constructor's order. Fills RoomSelectScreen and shows it.
	 */
	public static void onSTableListRsp(DataReader r) throws IOException {
		GameController.userData.roomId = r.readInt();
		GameController.userData.roomNumber = r.readShort();
		Vector tables = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			tables.addElement(new SeatView(r.readInt(), r.readByte(), r.readInt(), r.readByte(), Boolean.valueOf(r.readByte() != 0), i, 0));
		}
		RoomSelectScreen screen = RoomSelectScreen.getInstance();
		screen.setTableList(tables);
		if (GameController.currentScreen != screen) {
			show(screen);
		}
		screen.setChoosenRoomGame(true);
	}

	/** 4106 a player is ready: int userId. */
	public static void onSOpponentReadyInform(DataReader r) throws IOException {
		board().onOpponentReady(r.readInt());
	}

	/** 4107 chat at the table: int userId, UTF text. */
	public static void onSChatOnboardInform(DataReader r) throws IOException {
		board().addChatMessage(r.readInt(), r.readUTF());
	}

	/** 4108 a player left the table: int userId, int newHostId, short len, bytes(len) data. */
	public static void onSOpponentExitPlayInform(DataReader r) throws IOException {
		board().onOpponentExitBoard(r.readInt(), r.readInt(), r.readBytes(r.readShort()));
	}

	/** 4109 table created: the 4131 layout (normally only the creator as PLAYER); the board's onCreateBoard runs. */
	public static void onSCreateTableRsp(DataReader r) throws IOException {
		boardInfo(r, true);
	}

	/**
	 * 4110 profile: the 21 arguments of UserProfilePanel.setUserData in order: int userId, UTF name,
	 * UTF description, byte gender (-1 unset, 0, 1), int avatarId, int level, int rank, int percent, int money,
	 * int gold, UTF extraText1, int extraValue1, int extraValue2, int extraValue3, UTF extraText2, UTF extraText3,
	 * UTF extraText4, UTF extraText5, int extraValue4, int extraValue5, int extraValue6.
	 */
	public static void onSUserDataRsp(DataReader r) throws IOException {
		UserProfilePanel.getInstance().setUserData(r.readInt(), r.readUTF(), r.readUTF(), r.readByte(), r.readInt(),
				r.readInt(), r.readInt(), r.readInt(), r.readInt(), r.readInt(), r.readUTF(), r.readInt(), r.readInt(),
				r.readInt(), r.readUTF(), r.readUTF(), r.readUTF(), r.readUTF(), r.readInt(), r.readInt(), r.readInt());
	}

	/** 4111 profile ranks: byte n, n x (byte gameId, int medals, int userCount, byte priority) = GameEntry's constructor. */
	public static void onSUserRateRsp(DataReader r) throws IOException {
		GameEntry[] rates = new GameEntry[r.readByte()];
		for (int i = 0; i < rates.length; i++) {
			rates[i] = new GameEntry(r.readByte(), r.readInt(), r.readInt(), r.readByte());
		}
		UserProfilePanel.getInstance().setUserRates(rates);
	}

	/** 4112 owned gifts: int userId, ITEMCELL list. */
	public static void onSUserGiftRsp(DataReader r) throws IOException {
		UserProfilePanel.getInstance().setUserGifts(r.readInt(), readItemCells(r));
	}

	/** 4113 owned avatars: int userId, ITEMCELL list. */
	public static void onSUserAvatarRsp(DataReader r) throws IOException {
		UserProfilePanel.getInstance().setUserAvatars(r.readInt(), readItemCells(r));
	}

	/**
	 * 4114 bet ranges: byte n, n x (int minBet, byte key). The last entry is a sentinel closing the range
	 * of the one before it (GameController.getBetRange reads entry i+1).
	 */
	public static void onSBetList(DataReader r) throws IOException {
		app.model.ItemRecord[] ranges = new app.model.ItemRecord[r.readByte()];
		for (int i = 0; i < ranges.length; i++) {
			ranges[i] = new app.model.ItemRecord(r.readInt(), r.readByte());
		}
		GameController.betRanges = ranges;
	}

	/** 4116 private chat: int fromId, UTF nickname, UTF text. NotifyBox 7 with data {fromId, nickname}. */
	public static void onSChat(DataReader r) throws IOException {
		Integer fromId = Integer.valueOf(r.readInt());
		String nick = r.readUTF();
		notify(7, nick + ": " + r.readUTF(), new Object[] { fromId, nick });
	}

	/** 4119 end of the profile data: empty. Opens UserProfilePanel. */
	public static void onSUserDataEndRsp(DataReader r) throws IOException {
		UserProfilePanel.getInstance().setUserDataFinish();
	}

	/**
	 * 4120 end of game: byte flag, short len, bytes(len) endGameData, byte n,
	 * n x (int userId, int balance after the game, short len, bytes(len) player data).
	 */
	public static void onSEndGameInform(DataReader r) throws IOException {
		BoardScreen b = board();
		b.setEndGameData(r.readByte(), r.readBytes(r.readShort()));
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			int userId = r.readInt();
			int balance = r.readInt();
			byte[] data = r.readBytes(r.readShort());
			PlayerSeatView view = b.getGamePlayerById(userId);
			if (view != null) {
				if (BoardScreen.maxPlayerCountGame(GameController.lastSelectedIndex) == 2) {
					// a two-seat game's result: 1 won, 0 lost, 2 drawn (PlayerSeatView.updateWinOrder)
					view.winOrderState = (byte) (balance > view.balance ? 1 : balance < view.balance ? 0 : 2);
					view.updateWinOrder();
				}
				view.balance = balance;
				view.balanceText = CryptoUtils.getDisplayAmount(balance, '.') + "$";
				view.data = data;
			}
			if (userId == GameController.userData.userId) {
				setBalance(balance);
			}
		}
		b.onEndGame();
	}

	/**
	 * 4121 a move (also echoed to its sender): int userId, byte action, byte len (0-255), bytes(len) data,
	 * int turnCounter. Passed to the board's onOpponentTurnPos.
	 */
	public static void onSOpponentTurnPosInform(DataReader r) throws IOException {
		int userId = r.readInt();
		int action = r.readByte();
		byte[] data = r.readBytes(r.readByte() & 0xFF);
		board().onOpponentTurnPos(userId, action, data, r.readInt());
	}

	/** 4122 table with bots created: the 4131 layout, as 4109. */
	public static void onSCreateBoardWithBotRsp(DataReader r) throws IOException {
		boardInfo(r, true);
	}

	/** 4123 left the table with bots: empty. Back to RoomSelectScreen. */
	public static void onSExitPlayWithBotRsp(DataReader r) throws IOException {
		show(RoomSelectScreen.getInstance());
	}

	/** 4124 the server closes the session: UTF text. */
	public static void onSDisconnectReq(DataReader r) throws IOException {
		GameController.errorAlert(r.readUTF());
	}

	/** 4125 an opponent asks to end the game: UTF text, byte gameId. NotifyBox 13 with data {gameId}. */
	public static void onSQueryEndGameInform(DataReader r) throws IOException {
		String text = r.readUTF();
		notify(13, text, new Object[] { Integer.valueOf(r.readByte()) });
	}

	/** 4126 new version: UTF text, UTF url, byte mandatory (1 = must update). NotifyBox 14 with data {url, mandatory}. */
	public static void onSNewVersionInform(DataReader r) throws IOException {
		String text = r.readUTF();
		String url = r.readUTF();
		notify(14, text, new Object[] { url, Integer.valueOf(r.readByte()) });
	}

	/** 4127 SMS invitation: byte boxType (35 or 47), UTF text, UTF phone, UTF smsText. Data {phone, smsText}. */
	public static void onSGetClientUrlInvitationRsp(DataReader r) throws IOException {
		int type = r.readByte();
		String text = r.readUTF();
		String phone = r.readUTF();
		notify(type, text, new Object[] { phone, r.readUTF() });
	}

	/** 4128 chat-room history: byte n, n x (int userId, UTF nickname, UTF text). */
	public static void onSRoomChatHistoryRsp(DataReader r) throws IOException {
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			chatLine(r.readInt(), r.readUTF(), r.readUTF());
		}
	}

	/** 4129 chat rooms: byte n, n x (int roomId, UTF name). Listed in a notify box (the tree has no chat-room screen). */
	public static void onSRoomChatListRsp(DataReader r) throws IOException {
		StringBuffer names = new StringBuffer();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			r.readInt();
			names.append(r.readUTF()).append('\n');
		}
		notify(-1, names.toString(), null);
	}

	/** 4130 a chat-room line: int userId, UTF nickname, UTF text. */
	public static void onSChatRoomChat(DataReader r) throws IOException {
		chatLine(r.readInt(), r.readUTF(), r.readUTF());
	}

	/**
	 * 4131 table state (join, watch, quick play, accepted invitation, resume): byte gameId, byte boardState
	 * (0 waiting, 1 playing, 2 ended), int hostId, int bet, int turnUserId, int turnCounter, short len,
	 * bytes(len) boardData (the board's own blob), byte n, n x PLAYER, the local player first.
	 * A table in play (resume, watch) parses its blob without the fresh start: onParseData(false) (the chess boards
	 * lay out their pieces from the blob, then would reset them on true).
	 */
	public static void onSBoardInfo(DataReader r) throws IOException {
		boardInfo(r, false);
	}

	/** 4132 a player joined: one PLAYER; its data also goes to onNewOpponentJoin. */
	public static void onSNewPlayerJoinBoardInform(DataReader r) throws IOException {
		BoardScreen b = board();
		PlayerSeatView view = readPlayer(r, b, b.getHostId());
		b.onNewOpponentJoin(view, view.data);
	}

	/**
	 * 4133 game start: int firstUserId, int turnCounter, short len, bytes(len) boardData (len 0 keeps the old one),
	 * byte n, n x (int userId, short len, bytes(len) data: for the local player its cards). The board parses them (onParseData) before it starts.
	 */
	public static void onSStartGameInform(DataReader r) throws IOException {
		BoardScreen b = board();
		int first = r.readInt();
		b.lastWinnerIndex = r.readInt();
		byte[] blob = r.readBytes(r.readShort());
		if (blob.length > 0) {
			b.setBoardData(blob);
		}
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			PlayerSeatView view = b.getGamePlayerById(r.readInt());
			byte[] data = r.readBytes(r.readShort());
			if (view != null) {
				view.data = data;
			}
		}
		b.setCurrentPlay(first);
		b.onParseData(true);
		b.onStartPlay();
	}

	/** 4134 an unfinished game waits: byte gameId. The client asks to resume it (request 42). */
	public static void onSPlayOldGameReq(DataReader r) throws IOException {
		int gameId = r.readByte();
		GameController.lastSelectedIndex = gameId;
		GameController.c_request(GameController.currentScreen, 42, true, new Object[] { Integer.valueOf(gameId) });
	}

	/** 4135 an opponent asks to take back a move: int userId, UTF text. NotifyBox 18 with data {userId}. */
	public static void onSTurnBackReq(DataReader r) throws IOException {
		Integer userId = Integer.valueOf(r.readInt());
		notify(18, r.readUTF(), new Object[] { userId });
	}

	/** 4136 game-room chat history: byte n, n x (int userId, UTF nickname, UTF text). */
	public static void onSGameChatHistoryRsp(DataReader r) throws IOException {
		onSRoomChatHistoryRsp(r);
	}

	/** 4137 system message at the table: int userId, UTF text. */
	public static void onSMessageOnBoard(DataReader r) throws IOException {
		board().addBoardMessage(r.readInt(), r.readUTF());
	}

	/** 4138 game rules: byte n, n x (UTF title, UTF text). Shown in MessageTabPanel. */
	public static void onSGameRuleRsp(DataReader r) throws IOException {
		int n = r.readByte();
		String[] titles = new String[n];
		String[] texts = new String[n];
		for (int i = 0; i < n; i++) {
			titles[i] = r.readUTF();
			texts[i] = r.readUTF();
		}
		MessageTabPanel.getInstance().setText(n, titles, texts);
		show(MessageTabPanel.getInstance());
	}

	/** 4139 answer to my take-back request: int userId, byte accepted (0 no, 1 yes). */
	public static void onSTurnBackAcceptRsp(DataReader r) throws IOException {
		board().onOpponentTurnBackAccepted(r.readInt(), r.readByte());
	}

	/**
	 * 4142 feed: int screenId, UTF groupName, int pageCount, int pageIndex, short n, n x (int itemId, int nodeId,
	 * int userId, UTF name, UTF snippet, int secondaryPhotoId, short commentCount, short count, int photoId,
	 * UTF content, int flags, byte relationship), byte sortMode, byte permissionViewWall, byte permissionPostWall.
	 */
	public static void onSListFeedsRsp(DataReader r) throws IOException {
		int screenId = r.readInt();
		String name = r.readUTF();
		int pages = r.readInt();
		int page = r.readInt();
		CommentedPostItem[] items = new CommentedPostItem[r.readShort()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new CommentedPostItem(r.readInt(), r.readInt(), r.readInt(), r.readUTF(), r.readUTF(), r.readInt(),
					r.readShort(), r.readShort(), r.readInt(), r.readUTF(), r.readInt(), r.readByte());
		}
		GroupFeedScreen.getInstance().setFeedList(screenId, name, pages, page, items, r.readByte(), r.readByte(), r.readByte());
		show(GroupFeedScreen.getInstance());
	}

	/**
	 * 4143 photo: int photoId, byte type, short width, short height, int imageLen, bytes(imageLen) image
	 * (the image starts at byte 13). The whole body goes to PhotoCache.updateCacheItem.
	 */
	public static void onSPhotoRsp(DataReader r, byte[] data) throws IOException {
		PhotoCache.getInstance().updateCacheItem(data);
	}

	/**
	 * 4144 comments: int screenId, int pageCount, int pageIndex, short n, n x (int itemId, int nodeId, UTF name,
	 * UTF snippet, int count, int photoId, byte relationship), byte objectType.
	 */
	public static void onSListCommentsRsp(DataReader r) throws IOException {
		int screenId = r.readInt();
		int pages = r.readInt();
		int page = r.readInt();
		Vector items = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			items.addElement(new AuthorPostItem(r.readInt(), r.readInt(), r.readUTF(), r.readUTF(), r.readInt(), r.readInt(), r.readByte()));
		}
		CommentPage.getInstance().setCommentList(screenId, pages, page, items, r.readByte());
		show(CommentPage.getInstance());
	}

	/** 4145 the server pings: empty. Answered with 66 PingRsp. */
	public static void onSPingReq(DataReader r) throws IOException {
		GameController.connection.sendPingRsp();
	}

	/** 4146 blog profile: int userId, UTF name, int photoId, UTF filePath, byte friendStatus, UTF status. */
	public static void onSBlogGetUserProfileRsp(DataReader r) throws IOException {
		UserProfileScreen.getInstance().SetUserProfile(r.readInt(), r.readUTF(), r.readInt(), r.readUTF(), r.readByte(), r.readUTF());
		show(UserProfileScreen.getInstance());
	}

	/** 4147 social home counters: short messages, short requests, short notifications. */
	public static void onSBlogMainmenuRsp(DataReader r) throws IOException {
		BlogMainMenu.getInstance().setMainmenuParams(r.readShort(), r.readShort(), r.readShort());
	}

	/**
	 * 4148 friends: int ownerId, UTF ownerName, short n, n x (int id, UTF name, int photoId, byte relationship,
	 * byte level, byte state), int pageCount, int pageIndex.
	 */
	public static void onSBlogGetListFriendRsp(DataReader r) throws IOException {
		int ownerId = r.readInt();
		String ownerName = r.readUTF();
		Vector friends = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			friends.addElement(new FriendItem(r.readInt(), r.readUTF(), r.readInt(), r.readByte(), r.readByte(), r.readByte()));
		}
		blog.NotifyBox.getInstance().setFriendList(ownerId, ownerName, friends, r.readInt(), r.readInt());
		show(blog.NotifyBox.getInstance());
	}

	/** 4149 friend requests: int itemCount, short n, n x (int id, int clubId, UTF author, int photoType), int pageCount, int pageIndex. */
	public static void onSBlogGetListRequestRsp(DataReader r) throws IOException {
		int count = r.readInt();
		Vector items = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			items.addElement(new CommentItem2(r.readInt(), r.readInt(), r.readUTF(), r.readInt()));
		}
		MessageListScreen.getInstance().setRequestList(count, items, r.readInt(), r.readInt());
		show(MessageListScreen.getInstance());
	}

	/** 4150 album photos: int albumId, int screenId, UTF title, short n, n x int photoId, int photoCount. */
	public static void onSBlogGetListAlbumPhotoRsp(DataReader r) throws IOException {
		int albumId = r.readInt();
		int screenId = r.readInt();
		String title = r.readUTF();
		int[] photos = new int[r.readShort()];
		for (int i = 0; i < photos.length; i++) {
			photos[i] = r.readInt();
		}
		AlbumScreen.getInstance().setAlbum(albumId, screenId, title, photos, r.readInt());
		show(AlbumScreen.getInstance());
	}

	/**
	 * 4151 albums: int userId, short n, n x (int id, UTF title, short photoCount, int coverPhotoId, byte permission),
	 * int pageCount, int pageIndex.
	 */
	public static void onSBlogGetListAlbumRsp(DataReader r) throws IOException {
		int userId = r.readInt();
		Vector albums = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			albums.addElement(new AlbumItem(r.readInt(), r.readUTF(), r.readShort(), r.readInt(), r.readByte()));
		}
		BlogAlbumPage.getInstance().setAlbumList(userId, albums, r.readInt(), r.readInt());
		show(BlogAlbumPage.getInstance());
	}

	/**
	 * 4152 messages: short n, n x (int id, int authorId, UTF authorName, UTF subject, int photoId, UTF title,
	 * byte isRead), short newCount, int pageCount, int pageIndex, byte permission.
	 */
	public static void onSBlogGetListMessageRsp(DataReader r) throws IOException {
		Vector messages = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			messages.addElement(new MessageItem(r.readInt(), r.readInt(), r.readUTF(), r.readUTF(), r.readInt(), r.readUTF(), r.readByte()));
		}
		MessageListScreen2.getInstance().setMessageList(messages, r.readShort(), r.readInt(), r.readInt(), r.readByte());
		show(MessageListScreen2.getInstance());
	}

	/** 4153 one message: int id, UTF authorName, UTF subject, UTF body. The body is shown in a notify box. */
	public static void onSBlogGetMessageRsp(DataReader r) throws IOException {
		r.readInt();
		r.readUTF();
		r.readUTF();
		notify(-1, r.readUTF(), null);
	}

	/**
	 * 4154 reconnect answer (on the new socket): bool accepted, UTF text. Accepted: the new connection is the
	 * current one and every pending request is written again on it; refused: the text in an error box.
	 */
	public static void onSReconnectRsp(ServerConnection c, DataReader r) throws IOException {
		boolean accepted = r.readByte() != 0;
		String text = r.readUTF();
		if (!accepted) {
			GameController.errorAlert(text);
			return;
		}
		synchronized (GameController.netLock) {
			GameController.connection = c;
			for (int i = 0; i < GameController.pendingMessages.size(); i++) {
				RequestState request = (RequestState) GameController.pendingMessages.elementAt(i);
				request.status = 0;
				c.sendData(request.getData());
			}
			c.flush();
		}
	}

	/** 4155 answer to 88 PingReq: empty. */
	public static void onSPingRsp(DataReader r) throws IOException {
		GameController.pingCountdown = 200000;
	}

	/**
	 * 4156 validation code, the first packet on a new socket: short code. Stored in GameController.sequenceNo,
	 * then the request that opened the socket is sent on c (1/747/2048 login, 125 forgot password, 124/2054
	 * terms of use, 2053 Facebook error). While reconnecting nothing is sent (87 went first).
	 */
	public static void onSValidationCode(ServerConnection c, DataReader r) throws IOException {
		GameController.sequenceNo = r.readShort();
		if (GameController.titleButtonsShown) {
			return;
		}
		switch (GameController.pendingRequest.command) {
		case 1:
		case 747:
		case 2048:
			c.sendInit();
			break;
		case 125:
			c.sendForgotPasswordReq(GameController.userData.accountName);
			break;
		case 124:
		case 2054:
			c.sendTermOfUseReq();
			break;
		case 2053:
			c.sendFacebookErrorReq();
			break;
		}
	}

	/** 4157 new bet at the table: int bet. */
	public static void onSChangeBetRsp(DataReader r) throws IOException {
		board().changeBet(r.readInt());
	}

	/** 7687 running notice: UTF text. Kept in GameController.lastNewsText and shown in a notify box. */
	public static void onSNofityRun(DataReader r) throws IOException {
		GameController.lastNewsText = r.readUTF();
		notify(-1, GameController.lastNewsText, null);
	}

	/**
	 * 11785 in-app products: byte n, n x (UTF productId, UTF description, UTF msisdn, int price, int amount)
	 * = HelpItem's constructor.
	 */
	public static void onSAndroidGetProductIdsRsp(DataReader r) throws IOException {
		Vector products = new Vector();
		int n = r.readByte();
		for (int i = 0; i < n; i++) {
			products.addElement(new HelpItem(r.readUTF(), r.readUTF(), r.readUTF(), r.readInt(), r.readInt()));
		}
		ShopPanel.getInstance().setShopInappPurchaseData(products);
	}

	/** 4158 upload progress: UTF percentText. */
	public static void onSNotifyUploadingProgress(DataReader r) throws IOException {
		WaitingBox.getInstance().setStrUploadedPercent(r.readUTF());
	}

	/** 4159 shop categories: byte n, n x (UTF label, int count). */
	public static void onSShopCategoryRsp(DataReader r) throws IOException {
		LabeledCount[] items = new LabeledCount[r.readByte()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new LabeledCount();
			items[i].label = r.readUTF();
			items[i].count = r.readInt();
		}
		ShopPanel.getInstance().showAvatarCategory(items);
	}

	/** 4160 gifts of a category: ITEMCELL list. */
	public static void onSShopGiftRsp(DataReader r) throws IOException {
		ShopPanel.getInstance().setShopGiftData(toVector(readItemCells(r)));
	}

	/** 4161 avatars of a category: ITEMCELL list. */
	public static void onSShopAvatarRsp(DataReader r) throws IOException {
		ShopPanel.getInstance().setShopAvatarData(toVector(readItemCells(r)));
	}

	/** 4162 rights: int permissions, int flags, int authority (bit 0x4000: may create a group). */
	public static void onSUserRights(DataReader r) throws IOException {
		GameController.userData.permissions = r.readInt();
		GameController.userData.flags = r.readInt();
		GameController.userData.authority = r.readInt();
	}

	/** 4163 validation result: UTF text. */
	public static void onSUserValidateRsp(DataReader r) throws IOException {
		notify(-1, r.readUTF(), null);
	}

	/**
	 * 4166 groups: byte sortType, byte sortOrder, byte listMode, int pageCount, int pageIndex, short n,
	 * n x (int id, UTF description, UTF body, int level, int photoId, int tvCount, int extraValue, byte type,
	 * UTF tagline, UTF ownerName, byte tier, int tvDuration, int fundAmount, int reserveAmount, short gridSize,
	 * short percent, int totalAmount) = FundCard's constructor.
	 */
	public static void onSListGroupsRsp(DataReader r) throws IOException {
		byte sort = r.readByte();
		byte order = r.readByte();
		byte mode = r.readByte();
		int pages = r.readInt();
		int page = r.readInt();
		Vector groups = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			groups.addElement(new FundCard(r.readInt(), r.readUTF(), r.readUTF(), r.readInt(), r.readInt(), r.readInt(), r.readInt(),
					r.readByte(), r.readUTF(), r.readUTF(), r.readByte(), r.readInt(), r.readInt(), r.readInt(), r.readShort(),
					r.readShort(), r.readInt()));
		}
		GroupListScreen.getInstance().setGroupList(sort, order, mode, pages, page, groups);
		show(GroupListScreen.getInstance());
	}

	/**
	 * 4169 group members: int ownerId, int groupId, UTF groupName, byte permission, byte inviteAllowed, short n,
	 * n x (int id, UTF name, int photoId, byte role, int point, byte online, byte level), byte listType,
	 * int pageCount, int pageIndex.
	 */
	public static void onSGroupGetListMemberdRsp(DataReader r) throws IOException {
		int ownerId = r.readInt();
		int groupId = r.readInt();
		String name = r.readUTF();
		byte permission = r.readByte();
		byte invite = r.readByte();
		Vector members = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			members.addElement(new MemberCell(r.readInt(), r.readUTF(), r.readInt(), r.readByte(), r.readInt(), r.readByte(), r.readByte()));
		}
		MemberListScreen.getInstance().setMemberList(ownerId, groupId, name, permission, invite, members, r.readByte(), r.readInt(), r.readInt());
		show(MemberListScreen.getInstance());
	}

	/** 4170 forgot-password answer: UTF text, shown over LoginScene. */
	public static void onSForgotPasswordRsp(DataReader r) throws IOException {
		GameController.showCNotifyMessage(-1, r.readUTF(), LoginScene.getInstance());
	}

	/**
	 * 4168 group posts: int groupId, UTF topic, int ownerId, int pageCount, int pageIndex, short n,
	 * n x (int id, int authorId, UTF authorName, UTF message, short editable, short score, int image, UTF content),
	 * byte flag.
	 */
	public static void onSListGroupPostRsp(DataReader r) throws IOException {
		int groupId = r.readInt();
		String topic = r.readUTF();
		int ownerId = r.readInt();
		int pages = r.readInt();
		int page = r.readInt();
		Vector posts = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			posts.addElement(new CommentItem(r.readInt(), r.readInt(), r.readUTF(), r.readUTF(), r.readShort(), r.readShort(), r.readInt(), r.readUTF()));
		}
		PostPage.getInstance().setPostList(groupId, topic, ownerId, pages, page, posts, r.readByte());
		show(PostPage.getInstance());
	}

	/** 4172 multiple-choice question: UTF text, int questionId, byte n, n x UTF option. NotifyBox 50. */
	public static void onSQuestionSelectInform(DataReader r) throws IOException {
		String text = r.readUTF();
		int questionId = r.readInt();
		Object[] data = new Object[r.readByte() + 2];
		data[0] = Integer.valueOf(questionId);
		data[1] = Long.valueOf(System.currentTimeMillis());
		for (int i = 2; i < data.length; i++) {
			data[i] = r.readUTF();
		}
		notify(50, text, data);
	}

	/**
	 * 4164 notifications: short n, n x (UTF content, bool selectable, int objectNodeId, byte notificationType,
	 * byte nodeType, int authorId, byte status, UTF dateLabel), short newCount, int pageCount, int pageIndex.
	 */
	public static void onSBlogGetListNotificationRsp(DataReader r) throws IOException {
		Vector items = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			items.addElement(new NotificationItem(r.readUTF(), r.readByte() != 0, r.readInt(), r.readByte(), r.readByte(), r.readInt(), r.readByte(), r.readUTF()));
		}
		NotificationScreen.getInstance().setNotificationList(items, r.readShort(), r.readInt(), r.readInt());
		show(NotificationScreen.getInstance());
	}

	/** 4165 group info for editing: int id, UTF name, UTF slogan, int members, byte option, UTF shortName. */
	public static void onSSendGroupInfoRsp(DataReader r) throws IOException {
		GroupCreateDialog panel = GroupCreateDialog.getInstance();
		panel.setGroupScreen(r.readInt(), r.readUTF(), r.readUTF(), r.readInt(), r.readByte(), r.readUTF());
		PopupBox box = new PopupBox();
		box.setPanel(panel);
		box.showPopup(GameController.rootLayer);
	}

	/** 11786 promoted games: byte n, n x (UTF title, UTF subtitle, UTF description, UTF imageUrl, UTF link). */
	public static void onSListGameRsp(DataReader r) throws IOException {
		GameInfo[] games = new GameInfo[r.readByte()];
		for (int i = 0; i < games.length; i++) {
			games[i] = new GameInfo();
			games[i].title = r.readUTF();
			games[i].subtitle = r.readUTF();
			games[i].description = r.readUTF();
			games[i].imageUrl = r.readUTF();
			games[i].link = r.readUTF();
		}
		NewGameListLayer.getInstance().setNewGameList(games);
		show(NewGameListLayer.getInstance());
	}

	/** 4171 yes/no question: UTF text, int questionId. NotifyBox 49 with data {questionId}. */
	public static void onSQuestionYesNoInform(DataReader r) throws IOException {
		String text = r.readUTF();
		notify(49, text, new Object[] { Integer.valueOf(r.readInt()) });
	}

	/** 4175 old lucky circle spin: int tickets, int prizeIndex. */
	public static void onSRollLuckyCircleRsp(DataReader r) throws IOException {
		onSRollLuckyCircleExRsp(r);
	}

	/** 4174 old lucky circle joined: int tickets. */
	public static void onSJoinLuckyCircleRsp(DataReader r) throws IOException {
		onSJoinLuckyCircleExRsp(r);
	}

	/**
	 * 4176 news page: the 11 arguments of NewsPage.setNewsList in order: int screenId, short n,
	 * n x (int id, byte type, byte flag, UTF title), int pageCount, int pageIndex, byte resetFlag, UTF optionList, UTF title,
	 * int unused, int boardId, byte newsType, byte subType.
	 */
	public static void onSBlogGetListNewsRsp(DataReader r) throws IOException {
		int screenId = r.readInt();
		Vector items = new Vector();
		int n = r.readShort();
		for (int i = 0; i < n; i++) {
			NewsItem item = new NewsItem();
			item.id = r.readInt();
			item.type = r.readByte();
			item.flag = r.readByte();
			item.setTitle(r.readUTF());
			items.addElement(item);
		}
		NewsPage.getInstance().setNewsList(screenId, items, r.readInt(), r.readInt(), r.readByte(), r.readUTF(), r.readUTF(), r.readInt(), r.readInt(), r.readByte(), r.readByte());
		show(NewsPage.getInstance());
	}

	/** 4177 a number answering the last request: int value. For 137 (like) it is 1 when the like counted. */
	public static void onSSendIntRsp(DataReader r) throws IOException {
		int value = r.readInt();
		if (GameController.pendingRequest.command == 137) {
			UserProfilePanel.getInstance().setLikeInc(value != 0);
		}
	}

	/** 28683 lobby event: int id, UTF image, int action, UTF text, UTF param = EventItem's constructor. */
	public static void onSActionEventRep(DataReader r) throws IOException {
		GroupScreen.getInstance().setEventItem(new EventItem(r.readInt(), r.readUTF(), r.readInt(), r.readUTF(), r.readUTF()));
		GroupScreen.getInstance().showEventGame();
	}

	/** 4173 move to another server: UTF host, short port. The connection is closed and the login sent again there. */
	public static void onSChangeServerIP(DataReader r) throws IOException {
		GameController.serverName = r.readUTF();
		GameController.serverPort = r.readShort();
		GameController.closeConnection();
		GameController.c_request(null, 1, true, null);
	}

	/** 4181 ranking categories: byte n, n x (short index, UTF text). A 4101 list follows. */
	public static void onSTopRankingListRsp(DataReader r) throws IOException {
		SplitToggleItem[] items = new SplitToggleItem[r.readByte()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new SplitToggleItem(r.readShort(), r.readUTF());
		}
		GroupMemberScreen.getInstance().setTopRankingList(items);
	}

	/** 4180 servers: byte n, n x (int id, UTF name, UTF host, short port). */
	public static void onSGetServerListRsp(DataReader r) throws IOException {
		ShortRecord[] servers = new ShortRecord[r.readByte()];
		for (int i = 0; i < servers.length; i++) {
			servers[i] = new ShortRecord();
			servers[i].id = r.readInt();
			servers[i].name = r.readUTF();
			servers[i].title = r.readUTF();
			servers[i].level = r.readShort();
		}
		GroupScreen.getInstance().showServerList(servers);
	}

	/** 12289 Facebook id of the account: UTF facebookId. */
	public static void onFacebookIdInform(ServerConnection c, DataReader r) throws IOException {
		GameController.userData.platformTag = r.readUTF();
	}

	/** 28673 time treasure update: int treasure, int totalTime, bool finish. */
	public static void onSUpdateTimeTreasureRsp(DataReader r) throws IOException {
		board().onUpdateTimeTreasure(r.readInt(), r.readInt(), r.readByte() != 0);
	}

	/** 28674 time treasure finished: int treasure, int totalTime. */
	public static void onSFinishTimeTreasureRsp(DataReader r) throws IOException {
		board().onFinishTimeTreasure(r.readInt(), r.readInt());
	}

	/** 28675 lucky wheel joined: int tickets. Opens LuckyWheelLayer. */
	public static void onSJoinLuckyCircleExRsp(DataReader r) throws IOException {
		LuckyWheelLayer.getInstance().onJoinLuckyCircle(r.readInt());
		LuckyWheelLayer.getInstance().showPopup(GameController.rootLayer);
	}

	/** 28677 free ticket: int tickets. */
	public static void onSFreeLuckyCircleTicketExRsp(DataReader r) throws IOException {
		LuckyWheelLayer.getInstance().onGetFreeTicket(r.readInt());
	}

	/** 28679 time treasure bonus: int bonus, int treasure, int timeLeft. */
	public static void onSReceiveBonusTimeTreasureRsp(DataReader r) throws IOException {
		board().onGetBonusTimeTreasure(r.readInt(), r.readInt(), r.readInt());
	}

	/** 28676 lucky wheel spin: int tickets, int prizeIndex. */
	public static void onSRollLuckyCircleExRsp(DataReader r) throws IOException {
		LuckyWheelLayer.getInstance().onGetLuckyCircleResult(r.readInt(), r.readInt());
	}

	/** 28678 new balance: int balance. */
	public static void onSUpdateUserBalanceRsp(DataReader r) throws IOException {
		setBalance(r.readInt());
	}

	/** 28680 message shown when quitting: UTF link, UTF text (GameController.lastInput / lastOutput). */
	public static void onSQuitAdvertiseMessageRsp(DataReader r) throws IOException {
		GameController.lastInput = r.readUTF();
		GameController.lastOutput = r.readUTF();
	}

	/** 28681 daily tasks: byte n, n x (int id, UTF title, UTF description, UTF background, int reward). */
	public static void onSDailyTaskRsp(DataReader r) throws IOException {
		TaskItem[] tasks = new TaskItem[r.readByte()];
		for (int i = 0; i < tasks.length; i++) {
			tasks[i] = new TaskItem();
			tasks[i].id = r.readInt();
			tasks[i].title = r.readUTF();
			tasks[i].description = r.readUTF();
			tasks[i].background = r.readUTF();
			tasks[i].reward = r.readInt();
		}
		TaskListPopup.getInstance().setTaskList(tasks);
		show(TaskListPopup.getInstance());
	}

	/** 28682 daily login reward: byte n, n x int coins (one per day), byte daysClaimed. */
	public static void onSDailyRewardRsp(DataReader r) throws IOException {
		int[] coins = new int[r.readByte()];
		for (int i = 0; i < coins.length; i++) {
			coins[i] = r.readInt();
		}
		GameController.getInstance().showDailyReward(coins, r.readByte());
	}

	/** 8192 account activation: bool authentication, UTF phone. Opens ActiveAccountBox. */
	public static void onSShowActivePhoneRsp(DataReader r) throws IOException {
		GameController.showActiveAccount(r.readByte() != 0, r.readUTF(), GameController.currentScreen);
	}

	/** 8193 activation code sent to the phone: bool authentication, UTF phone, as 8192. */
	public static void onSSendedPhoneRep(DataReader r) throws IOException {
		onSShowActivePhoneRsp(r);
	}
}
