/*
 * Encodes each outgoing client request as a byte array. Every static factory here gets a
 * PacketWriter from PacketWriter.getInstance(), calls reset() before any write, writes a short
 * message code with writeHeader, then appends its arguments in a fixed order with writeInt,
 * writeShort, writeByte, writeUTF or writeBytes, and returns getBytes() or getBytes(n). Methods
 * declared static synchronized hold the PacketBuilder class lock for that whole reset-write-read
 * sequence. A few builders also read or change GameController state: user data, the sequence
 * number, the frame counter, lastNotice, avatarUrl and the pending message queue.
 */
package big.net.handler;

import app.game.group.CryptoUtils;
import app.game.group.GameController;

import java.util.ArrayList;

/**
 * Holds only static builders and declares no fields, so any state a packet depends on comes from
 * the PacketWriter instance or from GameController.
 */
public class PacketBuilder {
	
	/**
	 * Header-only request under code 2059. It is one of the daily-task group with 2057
	 * (createMListDailyTask) and 2058 (createMDailyTaskReward). It lacks the synchronized
	 * modifier, so it does not take the class lock.
	 */
	public static byte[] creatMDailyRewardReward() {
		// Every builder repeats this getInstance, reset, writeHeader prologue. The packet layout
		// is exactly the order of the write calls that follow, so reordering, inserting or
		// dropping a write changes the wire format for that code.
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2059);
		return pw.getBytes();
	}
	public static synchronized byte[] createBlogCreateNewAlbumReq(String name) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 80);
		// The album name is the whole body of code 80.
		pw.writeUTF(name);
		return pw.getBytes();
	}

	/**
	 * Writes the album id before the new title. Code 81 sits next to create-album code 80 and
	 * list-album code 79.
	 */
	public static synchronized byte[] createBlogEditAlbumTitleReq(int id, String title) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 81);
		pw.writeInt(id);
		pw.writeUTF(title);
		return pw.getBytes();
	}

	/**
	 * Both ints, the player id and the page, precede the album-name string.
	 */
	public static synchronized byte[] createBlogGetListAlbumReq(int player, int page, String albumName) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 79);
		pw.writeInt(player);
		pw.writeInt(page);
		pw.writeUTF(albumName);
		return pw.getBytes();
	}

	/**
	 * Friend-list request 71 carries the player and a page number as two ints.
	 */
	public static synchronized byte[] createBlogGetListFriendReq(int player, int page) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 71);
		pw.writeInt(player);
		pw.writeInt(page);
		return pw.getBytes();
	}

	public static synchronized byte[] createBlogMainmenuReq(int player) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 70);
		pw.writeInt(player);
		return pw.getBytes();
	}

	/**
	 * Codes 72 to 76 all write two ints after the header. Only createBlogSendGetListRequestReq
	 * (73) sends a page number as the second int; the others send a friend id.
	 */
	public static synchronized byte[] createBlogSendConfirmRequestReq(int player, int friendId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 74);
		pw.writeInt(player);
		pw.writeInt(friendId);
		return pw.getBytes();
	}

	public static synchronized byte[] createBlogSendDeleteFriendReq(int player, int friendId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 76);
		pw.writeInt(player);
		pw.writeInt(friendId);
		return pw.getBytes();
	}

	public static synchronized byte[] createBlogSendGetListRequestReq(int player, int page) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 73);
		pw.writeInt(player);
		pw.writeInt(page);
		return pw.getBytes();
	}

	public static synchronized byte[] createBlogSendMakeFriendRequestReq(int player, int friendId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 72);
		pw.writeInt(player);
		pw.writeInt(friendId);
		return pw.getBytes();
	}

	public static synchronized byte[] createBlogSendRejectRequestReq(int player, int friendId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 75);
		pw.writeInt(player);
		pw.writeInt(friendId);
		return pw.getBytes();
	}

	/**
	 * The two bytes go out in parameter order right after the player id, as separate one-byte
	 * fields.
	 */
	public static synchronized byte[] createBlogSetPermissionReq(int player, byte array1, byte array2) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 101);
		pw.writeInt(player);
		pw.writeByte(array1);
		pw.writeByte(array2);
		return pw.getBytes();
	}

	/**
	 * Code 77 mixes widths: two ints, one byte for the album type, then the name string last.
	 */
	public static synchronized byte[] createBlogsendGetAlbumReq(int player, int albumId, byte albumType, String albumName) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 77);
		pw.writeInt(player);
		pw.writeInt(albumId);
		pw.writeByte(albumType);
		pw.writeUTF(albumName);
		return pw.getBytes();
	}
	
	/**
	 * The same length value is written as the second int and also passed to getBytes(int) instead
	 * of the no-argument getBytes().
	 */
	public static synchronized byte[] createChatImgReq(int uid, int length){
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 138);
		pw.writeInt(uid);
		pw.writeInt(length);
		return pw.getBytes(length);
	}
	/**
	 * This overload uses code 139. The other createCreateChatRoomReq overload uses code 140 with a
	 * different field list, so the argument types decide the message code: (int, int, String,
	 * String, int) sends 139, and (String, int, int) sends 140.
	 */
	public static byte[] createCreateChatRoomReq(int boardID, int betValue,
			String title, String pass, int playerNum) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 139);
		pw.writeInt(boardID);
		pw.writeInt(betValue);
		// Title comes before the password string; the bet value and board id are written first as
		// ints.
		pw.writeUTF(title);
		pw.writeUTF(pass);
		pw.writeInt(playerNum);
		return pw.getBytes();
	}
	public static byte[] createCreateChatRoomReq(String title, int xu,
			int timeOut) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 140);
		pw.writeUTF(title);
		pw.writeInt(xu);
		pw.writeInt(timeOut);
		return pw.getBytes();
	}
	public static byte[] createDeleteChatRoomReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Sends only code 143 with no body fields.
		pw.writeHeader((short) 143);
		
		return pw.getBytes();
	}
	
	public static synchronized byte[] createDeleteGroupReq(int idGroup) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 123);
		// The group id is the only field of code 123.
		pw.writeInt(idGroup);
		return pw.getBytes();
	}
	/**
	 * create define is on Facebook
	 */
	public static byte[] createFacebookToken(String facebookId, String platformTag) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Writes both strings in argument order, id first. createSignAccountWithFacebookRsp uses
		// the same two-string layout under code 756.
		pw.writeHeader((short) 757);
		pw.writeUTF(facebookId);
		pw.writeUTF(platformTag);
		return pw.getBytes();
	}
	
	
	
	
	/**
	 * build command find room
	 */
	public static byte[] createFindChatRoomReq(String nameFilter) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 142 carries only the name filter string.
		pw.writeHeader((short) 142);
		pw.writeUTF(nameFilter);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createGetMessageReq(int idPure,
			byte categoryPure) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 83);
		// An int id followed by a one-byte category.
		pw.writeInt(idPure);
		pw.writeByte(categoryPure);
		return pw.getBytes();
	}
	/**
	 * The third field is not a parameter. It is read from GameController.lastNotice when this
	 * runs, so the packet carries whatever that static holds at build time.
	 */
	public static byte[] createGooglePlusResult(int id, int xu) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 759);
		pw.writeInt(id);
		pw.writeInt(xu);
		pw.writeUTF(GameController.lastNotice);
		return pw.getBytes();
	}
	
	
	
	/**
	 * Member-list request 120: group id, an int, a byte, and the search text last.
	 */
	public static synchronized byte[] createGroupGetListMemberReq(int idPure,int i2,byte i3,String txtSearch) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 120);
		pw.writeInt(idPure);
		pw.writeInt(i2);
		pw.writeByte(i3);
		pw.writeUTF(txtSearch);
		return pw.getBytes();
	}
	
	/**
	 * Code 126 writes the group id, the amount as an int, then a trailing one-byte flag.
	 */
	public static synchronized byte[] createGroupTransferMoneyReq(int idGroup, int xuTransfer, byte array) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 126);
		pw.writeInt(idGroup);
		pw.writeInt(xuTransfer);
		pw.writeByte(array);
		return pw.getBytes();
	}
	
	public static byte[] createKickPlayerChatRoomReq(Integer uid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 141);
		pw.writeInt(uid);
		return pw.getBytes();
	}
	/**
	 * Command post  facebook
	 */
	public static byte[] createLikeFanPage(int id, int i2, String content) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 760);
		pw.writeInt(id);
		pw.writeInt(i2);
		// This string comes from GameController.avatarUrl at build time, not from a parameter.
		pw.writeUTF(GameController.avatarUrl);
		return pw.getBytes();
	}
	public static synchronized byte[] createListMessagesReq(int idPure,int page) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Message list 82 carries an id and a page number, both as ints.
		pw.writeHeader((short) 82);
		pw.writeInt(idPure);
		pw.writeInt(page);
		return pw.getBytes();
	}
	/**
	 * Builds code 144 and changes shared state as a side effect. Building a packet that is never
	 * sent still advances the counter.
	 */
	public static byte[] createListMoreChatRoomReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 144);
		// The counter is incremented before it is written, so each call sends the next value. If
		// frameCount is 5, the first call writes 6 and the next call writes 7.
		GameController.frameCount++;
		pw.writeInt(GameController.frameCount);
		return pw.getBytes();
	}
	/**
	 * Code 132 interleaves widths in this order: nhId, p2 (int), cat (byte), txtSearch, p3 (int),
	 * p4 (byte).
	 */
	public static synchronized byte[] createListNewsReq(int nhId,int p2,byte cat,String txtSearch, int p3,
			byte p4) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 132);
		pw.writeInt(nhId);
		pw.writeInt(p2);
		pw.writeByte(cat);
		pw.writeUTF(txtSearch);
		pw.writeInt(p3);
		pw.writeByte(p4);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createListNotificationsReq(int p1,int p2) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Notifications list 103 carries two ints, while createUpdateNotificationReq uses code 104
		// with an int and two bytes.
		pw.writeHeader((short) 103);
		pw.writeInt(p1);
		pw.writeInt(p2);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMAcceptEndGameCnf(byte p1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 39);
		// A single byte answer under code 39.
		pw.writeByte(p1);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMAccountAvatarDeleteReq(int p1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 98);
		pw.writeInt(p1);
		return pw.getBytes();
	}
	
	/**
	 * pageIndex is a short, so pages above 32767 cannot be requested through this builder.
	 */
	public static synchronized byte[] createMAccountAvatarListReq(int uid,short pageIndex) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 96);
		pw.writeInt(uid);
		pw.writeShort(pageIndex);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMAccountGiftDeleteReq(int idGift) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 97);
		pw.writeInt(idGift);
		return pw.getBytes();
	}
	/**
	 * Same uid-plus-short-page layout as the avatar list at code 96, but under code 95.
	 */
	public static synchronized byte[] createMAccountGiftListReq(int uid, short pageIndex) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 95);
		pw.writeInt(uid);
		pw.writeShort(pageIndex);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMActivateUserReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Header-only activation request, code 127.
		pw.writeHeader((short) 127);
		return pw.getBytes();
	}
	
	/**
	 * send build & write Active Code
	 * @param code active 
	 */
	public static byte[] createMActiveCode(String code) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 762 carries the activation code as its only string.
		pw.writeHeader((short) 762);
		pw.writeUTF(code);
		return pw.getBytes();
	}
	/**
	 * build & write Active phone
	 * @param code phone need active
	 */
	public static byte[] createMActivePhone(String code) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Same single-string layout as createMActiveCode, but under code 761.
		pw.writeHeader((short) 761);
		pw.writeUTF(code);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMAddToContactListReq(int iid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Contact add (30) and createMDeleteContactReq (31) each send one int id.
		pw.writeHeader((short) 30);
		pw.writeInt(iid);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMBadAccountReq(int id, String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Report request 100: target id first, then the free text.
		pw.writeHeader((short) 100);
		pw.writeInt(id);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	/**
	 * Code 68 writes two ints, then the type byte.
	 */
	public static synchronized byte[] createMBlogDeleteObjectReq(int farmid, int Id, byte type) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 68);
		pw.writeInt(farmid);
		pw.writeInt(Id);
		pw.writeByte(type);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMBlogGetUserProfileReq(int uid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 69);
		pw.writeInt(uid);
		return pw.getBytes();
	}
	
	
	/**
	 * Code 67 has six fields alternating widths: Id, uid, uid1 as ints, Type as a byte, uid2 as an
	 * int, and p5 as a final byte.
	 */
	public static synchronized byte[] createMBlogLikeReq(int Id, int uid,int uid1, byte Type, int uid2, byte p5) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 67);
		pw.writeInt(Id);
		pw.writeInt(uid);
		pw.writeInt(uid1);
		pw.writeByte(Type);
		pw.writeInt(uid2);
		pw.writeByte(p5);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMBuyAvatarReq(int uid, int idAva) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 24);
		pw.writeInt(uid);
		pw.writeInt(idAva);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMBuyGameItemReq(int id) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 94);
		pw.writeInt(id);
		return pw.getBytes();
	}
	
	
	/**
	 * Buyer id, gift id, then the free-text string i, under code 23.
	 */
	public static synchronized byte[] createMBuyGiftReq(int u, int iGift, String i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 23);
		pw.writeInt(u);
		pw.writeInt(iGift);
		pw.writeUTF(i);
		return pw.getBytes();
	}
	
	/**
	 * The Ex lucky-circle requests use codes 2049, 2050 and 2051. The plain join and roll requests
	 * use 130 and 131 and are synchronized, while these three are not.
	 */
	public static byte[] createMBuyLuckyCircleTicketExReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2049);
		return pw.getBytes();
	}
	
	
	/**
	 * A null vec throws NullPointerException at vec.length, after the header has already been
	 * written into the writer.
	 */
	public static synchronized byte[] createMCardInput(short id, String[] vec) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 112);
		pw.writeShort(id);
		// The count is cast to short and used both as the written count and as the loop bound. An
		// array of 3 strings writes 3 and then three UTF fields. A length above 32767 wraps to a
		// negative short, which writes a negative count and makes the loop write no strings.
		short count = (short) vec.length;
		pw.writeShort(count);
		for (int i = 0; i < count; i++) {
			String string = vec[i];
			pw.writeUTF(string);
		}
		
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMChangeAvatarReq(int i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 20);
		pw.writeInt(i);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMChangeBetReq(int i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Bet change 89 sends the new value as a single int.
		pw.writeHeader((short) 89);
		pw.writeInt(i);
		return pw.getBytes();
	}
	
	/**
	 * Code 147 carries only the game id.
	 */
	public static byte[] createMChangeServer(int idGame) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 147);
		pw.writeInt(idGame);
		return pw.getBytes();
	}
	
	/**
	 * Field widths are byte, int, byte, byte, in parameter order.
	 */
	public static synchronized byte[] createMChangeSettingsReq(byte id, int idPure, byte i3, byte i4) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 32);
		pw.writeByte(id);
		pw.writeInt(idPure);
		pw.writeByte(i3);
		pw.writeByte(i4);
		return pw.getBytes();
	}
	
	/**
	 * Board chat (15), room chat (48), game-room chat (29) and comment (25) send only the text.
	 * This one, code 26, prefixes an int before it.
	 */
	public static synchronized byte[] createMChat(int i, String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 26);
		pw.writeInt(i);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMChatOnBoardReq(String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 15);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMChatRoomChat(String i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 48);
		pw.writeUTF(i);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMCommentReq(String i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 25);
		pw.writeUTF(i);
		return pw.getBytes();
	}
	
	/**
	 * Header-only request, code 176.
	 */
	public static byte[] createMCoupAllTakePiecesReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 176);
		return pw.getBytes();
	}
	
	/**
	 * Two ints, the text, then a byte b after the string.
	 */
	public static synchronized byte[] createMCreateNewCommentReq(int p1, int uid, String i3, byte b) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 65);
		pw.writeInt(p1);
		pw.writeInt(uid);
		pw.writeUTF(i3);
		pw.writeByte(b);
		return pw.getBytes();
		
	}
	
	
	public static synchronized byte[] createMCreateNewFeedReq(int id, int iUid, byte b, String i3, int uid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 62);
		pw.writeInt(id);
		pw.writeInt(iUid);
		pw.writeByte(b);
		pw.writeUTF(i3);
		pw.writeInt(uid);
		// The last int written is uid, and getBytes receives uid + 1. For uid 200 it passes 201.
		return pw.getBytes(uid + 1);
	}
	
	
	public static synchronized byte[] createMCreateNewPostGroupReq(int i1, String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Group post 119: group id int, then the post text.
		pw.writeHeader((short) 119);
		pw.writeInt(i1);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	/**
	 * Group create or update under code 113: id, name, description, type byte, then iConfig as the
	 * last int.
	 */
	public static synchronized byte[] createMCreateOrUpdateGroupReq(int id, String name, String des, byte type,int iConfig,int p4) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 113);
		pw.writeInt(id);
		pw.writeUTF(name);
		pw.writeUTF(des);
		pw.writeByte(type);
		pw.writeInt(iConfig);
		// p4 is not written into the body. It only adds to the getBytes argument, so iConfig 10
		// and p4 2 pass 10 + 4 + 2 = 16.
		return pw.getBytes(iConfig + 4 + p4);
	}
	
	
	public static synchronized byte[] createMCreateTableReq(int iConfig, String name, byte type) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Table creation 16 writes the config int before the name and the type byte.
		pw.writeHeader((short) 16);
		pw.writeInt(iConfig);
		pw.writeUTF(name);
		pw.writeByte(type);
		return pw.getBytes();
	}
	
	/**
	 * Command confirming a received turn position
	 */
	public static synchronized byte[] createMCreateTurnPosReceivedConfirm(int turn) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 86);
		// The turn value is sent back as the single int of code 86.
		pw.writeInt(turn);
		return pw.getBytes();
	}
	
	public static byte[] createMDailyTaskReward(int dailyTaskId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2058);
		// Code 2058 names one task by its int id; code 2057 lists the tasks with no body.
		pw.writeInt(dailyTaskId);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMDeleteContactReq(int uid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 31);
		pw.writeInt(uid);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMEndGameReq(byte p1, byte p2, byte[] p3) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Two leading bytes, then the array with its own length prefix.
		pw.writeHeader((short) 35);
		pw.writeByte(p1);
		pw.writeByte(p2);
		// The length goes out as one byte ahead of the raw bytes. Arrays of up to 127 entries
		// encode directly, but 128 wraps to -128 and 256 to 0, because the cast keeps only the low
		// eight bits. A null p3 throws NullPointerException here.
		pw.writeByte((byte)p3.length);
		pw.writeBytes(p3);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMExitPlayWithBotReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 56);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMFacebookErrorReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Codes 2053 and 2054 (createMFacebookTestReq) are both header only.
		pw.writeHeader((short) 2053);
		return pw.getBytes();
	}
	
	
	public static byte[] createMFacebookResult(int uid, String ID, ArrayList vecId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 753);
		pw.writeInt(uid);
		pw.writeUTF(ID);
		// The list size is written as an int before the items. Each element is cast to String as
		// it is written, so a non-String element throws ClassCastException partway through, after
		// earlier items are already in the writer. An empty list writes a count of 0 and no
		// strings.
		pw.writeInt(vecId.size());
		for (int i = 0; i < vecId.size(); i++) {
			String item = (String) vecId.get(i);
			pw.writeUTF(item);
		}
		
		return pw.getBytes();
	}
	public static synchronized byte[] createMFacebookTestReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2054);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMForgotPasswordReq(String i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// The only field of code 125 is the string i.
		pw.writeHeader((short) 125);
		pw.writeUTF(i);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGamePlayerInfoReq(int uid, byte id) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Player info 37: uid int followed by a one-byte id.
		pw.writeHeader((short) 37);
		pw.writeInt(uid);
		pw.writeByte(id);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGameRoomChat(String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 29);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGameRoomInfoReq(short i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Room index sent as a short under code 3.
		pw.writeHeader((short) 3);
		pw.writeShort(i);
		return pw.getBytes();
	}
	
	
	/**
	 * Both createMGameRoomListReq overloads share code 2. The two-argument form appends an int
	 * after the byte, so the body length, not the header, tells them apart.
	 */
	public static synchronized byte[] createMGameRoomListReq(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGameRoomListReq(byte u, int i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2);
		pw.writeByte(u);
		pw.writeInt(i);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMGameRuleReq(byte gameType) {
		// Uses a local named out, but it follows the same reset, header, write sequence as the
		// rest.
		PacketWriter out = PacketWriter.getInstance();
		out.reset();
		out.writeHeader((short) 46);
		out.writeByte(gameType);
		return out.getBytes();
	}
	
	
	public static synchronized byte[] createMGetClientUrlInvitationReq(String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Invitation URL request 40 carries one string.
		pw.writeHeader((short) 40);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGetContactListReq(int uid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 27);
		pw.writeInt(uid);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGetFreePlayerListToInviteReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 55);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMGetGameOrderReq(byte b, int i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Order is byte b then int i, under code 92.
		pw.writeHeader((short) 92);
		pw.writeByte(b);
		pw.writeInt(i);
		
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMGetGroupInfoReq(int iid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 114);
		pw.writeInt(iid);
		return pw.getBytes();
	}
	
	
	/**
	 * Code 115 writes uid, three bytes, the search text, then iid as a trailing int.
	 */
	public static synchronized byte[] createMGetListGroupReq(int uid, byte id,byte i3,byte b4, String txt, int iid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 115);
		pw.writeInt(uid);
		pw.writeByte(id);
		pw.writeByte(i3);
		pw.writeByte(b4);
		pw.writeUTF(txt);
		pw.writeInt(iid);
		return pw.getBytes();
	}

	public static synchronized byte[] createMGetPlayerListInChatRoomReq(int uid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 49);
		pw.writeInt(uid);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMGetServerListReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Header-only server list request, code 135.
		pw.writeHeader((short) 135);
		return pw.getBytes();
	}
	/**
	 * send buid & write info GPS
	 * @param absuluteLatitude
	 * @param absuluteLongitude
	 */
	public static byte[] createMHidenLocationInf(String absuluteLatitude, String absuluteLongitude) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Coordinates are sent as strings, latitude first, under code 752.
		pw.writeHeader((short) 752);
		pw.writeUTF(absuluteLatitude);
		pw.writeUTF(absuluteLongitude);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMInitReq(byte platform, byte appType, short version, int uid, String name, String pass, String deviceId, short screenWidth, short screenHeight, String deviceInfor, String deviceOs, int pos) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// The header code depends on GameController.userData flags, checked in this order:
		// Facebook login gives 747, otherwise quick play gives 2048, otherwise 1. When both flags
		// are set, the Facebook branch wins.
		if (GameController.userData.isFacebookLogin) {
			// For Facebook logins, a non-empty platformTag replaces name. The replacement is used
			// both in the header and in the name field written below; an empty tag leaves the
			// caller's name.
			if (GameController.userData.platformTag.length() > 0) {
				name = GameController.userData.platformTag;
			}
			// This builder is the only one here that calls the two-argument writeHeader taking a
			// name.
			pw.writeHeader((short) 747, name);
		} else if(GameController.userData.isQuickPlay) {
			pw.writeHeader((short) 2048, name);
		} else {
			pw.writeHeader((short) 1, name);
		}

		pw.writeByte(platform);
		pw.writeByte(appType);
		pw.writeShort(version);
		pw.writeInt(uid);
		pw.writeUTF(name);
		// The password is not written as given. It is passed through CryptoUtils.hashCodeStr
		// together with GameController.sequenceNo, and that result is what goes into the packet.
		pw.writeUTF(CryptoUtils.hashCodeStr(GameController.sequenceNo, pass));
		pw.writeUTF(deviceId);
		pw.writeShort(screenWidth);
		pw.writeShort(screenHeight);
		pw.writeUTF(deviceInfor);
		pw.writeUTF(deviceOs);
		// pos is the final int, after the device strings and the two screen-size shorts.
		pw.writeInt(pos);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMInvitePlayGameCancelReq(int u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 8);
		pw.writeInt(u);
		return pw.getBytes();
	}
	
	
	/**
	 * Invite 7 writes two ints and two bytes. Cancel (8) sends only the invitee int, and response
	 * (9) adds a one-byte answer.
	 */
	public static synchronized byte[] createMInvitePlayGameReq(int u, int iid,byte uu,byte b) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 7);
		pw.writeInt(u);
		pw.writeInt(iid);
		pw.writeByte(uu);
		pw.writeByte(b);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMInvitePlayGameRsp(int u,byte b) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 9);
		pw.writeInt(u);
		pw.writeByte(b);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMJoinBoardReq(int u,String txt,byte b) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Join board 12: board int, then the string txt, then a trailing byte.
		pw.writeHeader((short) 12);
		pw.writeInt(u);
		pw.writeUTF(txt);
		pw.writeByte(b);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMJoinGroupReq(int u1, int u2,byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Group join 117: two ints and a byte.
		pw.writeHeader((short) 117);
		pw.writeInt(u1);
		pw.writeInt(u2);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	public static byte[] createMJoinLuckyCircleExReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2050);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMJoinLuckyCircleReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 130);
		return pw.getBytes();
	}
		
	public static synchronized byte[] createMJoinRoomChatReq(byte u, int boardID) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Byte u comes before the board id here, the reverse of createMJoinBoardReq's int-first
		// layout.
		pw.writeHeader((short) 47);
		pw.writeByte(u);
		pw.writeInt(boardID);
		return pw.getBytes();
	}
		
	
	
	public static synchronized byte[] createMKickReq(int u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 90);
		pw.writeInt(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMListCommentsReq(int u, int iid,byte ud) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Comment list 64: two ints then a byte.
		pw.writeHeader((short) 64);
		pw.writeInt(u);
		pw.writeInt(iid);
		pw.writeByte(ud);
		return pw.getBytes();
	}
	public static byte[] createMListDailyTask() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2057);
		return pw.getBytes();
	}
	public static byte[] createMListExistGameReq(int id, String guid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 755 sends the id and then the guid string; code 754 (createMListNewGameReq) is
		// header only.
		pw.writeHeader((short) 755);
		pw.writeInt(id);
		pw.writeUTF(guid);
		return pw.getBytes();
	}

	
	
	public static synchronized byte[] createMListFeedsReq(int uid, int iid,byte b,int i3) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Feed list 61: uid, iid, a byte, then i3 as an int.
		pw.writeHeader((short) 61);
		pw.writeInt(uid);
		pw.writeInt(iid);
		pw.writeByte(b);
		pw.writeInt(i3);
		return pw.getBytes();
	}

	public static synchronized byte[] createMListGroupPostReq(int uid, int i1, int i2) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Group post list 118 carries three ints.
		pw.writeHeader((short) 118);
		pw.writeInt(uid);
		pw.writeInt(i1);
		pw.writeInt(i2);
		return pw.getBytes();
	}

	public static byte[] createMListNewGameReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 754);
		return pw.getBytes();
	}
	
	
	public static byte[] createMNewsImage(int id, int id2, int iid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 145);
		pw.writeInt(id);
		pw.writeInt(id2);
		pw.writeInt(iid);
		// getBytes receives iid, which is also the last int written.
		return pw.getBytes(iid);
	}
	
	
	public static synchronized byte[] createMOnOffChatOnBoardReq(byte u, int iid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Board chat toggle 14: byte flag then an int.
		pw.writeHeader((short) 14);
		pw.writeByte(u);
		pw.writeInt(iid);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMOnOffMessageOnBoardReq(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 53);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMOnOffRoomChatReq(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 105);
		pw.writeByte(u);
		return pw.getBytes();
	}
    
	
	public static synchronized byte[] createMPhotoReq(int uid, byte u, short u1, short u2) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Photo request 63: uid int, byte u, then two shorts u1 and u2.
		pw.writeHeader((short) 63);
		pw.writeInt(uid);
		pw.writeByte(u);
		pw.writeShort(u1);
		pw.writeShort(u2);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMPingReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Ping request uses code 88, while createMPingRsp uses code 66. Both are header only.
		pw.writeHeader((short) 88);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMPingRsp() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 66);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMPlayListInGameRoomReq(int u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Player list in room 4 sends one int.
		pw.writeHeader((short) 4);
		pw.writeInt(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMPlayOldGameCnf(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 42);
		pw.writeByte(u);
		return pw.getBytes();
	}
		
	
	
	
	public static synchronized byte[] createMPlayReadyReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 13);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMPlayWithBotReq(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 36);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMQueryEndGameReq(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 38);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMQuestionSelectRsp(int u,byte u1,int id) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Question select response 129: int, byte, int.
		pw.writeHeader((short) 129);
		pw.writeInt(u);
		pw.writeByte(u1);
		pw.writeInt(id);
		return pw.getBytes();
	}
	
	
	
	
	public static synchronized byte[] createMQuestionYesNoRsp(int iid, byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Yes/no answer 128: id int then a one-byte answer.
		pw.writeHeader((short) 128);
		pw.writeInt(iid);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	
	/**
	 * Both createMRandomPlayReq overloads use code 10. The three-argument form appends uId after
	 * the short, so only the body length differs.
	 */
	public static synchronized byte[] createMRandomPlayReq(byte u,short u1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 10);
		pw.writeByte(u);
		pw.writeShort(u1);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMRandomPlayReq(byte u, short u1,
			int uId) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 10);
		pw.writeByte(u);
		pw.writeShort(u1);
		pw.writeInt(uId);
		return pw.getBytes();
	}
	
	public static byte[] createMReceiveBonusTimeTreasureReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Header-only request, code 2052.
		pw.writeHeader((short) 2052);
		return pw.getBytes();
	}


	public static synchronized byte[] createMReconnectReq(int iid, String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 87);
		pw.writeInt(iid);
		// txt goes through CryptoUtils.hashCodeStr with GameController.sequenceNo, as the password
		// does in createMInitReq.
		pw.writeUTF(CryptoUtils.hashCodeStr(GameController.sequenceNo, txt));
		// The last int is chosen by queue state. With no pending messages it is
		// PacketWriter.sequence. Otherwise it is the messageId of the first element of
		// GameController.pendingMessages, which must be a RequestState or the cast throws
		// ClassCastException. A queue holding messages 41 and 42 writes 41.
		pw.writeInt(GameController.pendingMessages.size() == 0 ? PacketWriter.sequence : ((RequestState)GameController.pendingMessages.elementAt(0)).messageId);
		return pw.getBytes();
	}
	public static byte[] createMRequestActionByType(int i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 177 carries an action type as one int.
		pw.writeHeader((short) 177);
		pw.writeInt(i);
		return pw.getBytes();
	}
	public static byte[] createMRollLuckyCircleExReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 2051);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMRollLuckyCircleReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 131);
		return pw.getBytes();
	}

	public static synchronized byte[] createMRoomChatListReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 50);
		return pw.getBytes();
	}
	
	
	/**
	 * Writes the same first seven fields as createMSearchPlayerReq (code 28), in the same order,
	 * then appends latitude and longitude strings, under code 750.
	 */
	public static byte[] createMSearchGPSPlayerReq(String txt, byte u,byte u1,byte u2,int iid,byte u3,byte u4,String absuluteLatitude,String absuluteLongitude) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 750);
		pw.writeUTF(txt);
		pw.writeByte(u);
		pw.writeByte(u1);
		pw.writeByte(u2);
		pw.writeInt(iid);
		pw.writeByte(u3);
		pw.writeByte(u4);
		pw.writeUTF(absuluteLatitude);
		pw.writeUTF(absuluteLongitude);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMSearchPlayerReq(String txt,byte u,byte u1,byte u2,int iid,byte u3,byte u4) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 28);
		pw.writeUTF(txt);
		pw.writeByte(u);
		pw.writeByte(u1);
		pw.writeByte(u2);
		pw.writeInt(iid);
		pw.writeByte(u3);
		pw.writeByte(u4);
		return pw.getBytes();
	}
	
	
	
	public static byte[] createMSendNotificationId(String txt) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// The notification id string is the whole body of code 751.
		pw.writeHeader((short) 751);
		pw.writeUTF(txt);
		return pw.getBytes();
	}
	
	
	
	
	
	public static synchronized byte[] createMShopCategoryReq(int iid) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 91);
		pw.writeInt(iid);
		return pw.getBytes();
	}
	
	
	
	
	public static synchronized byte[] createMShopHelpTopupReq(byte u,short u1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Top-up help 106: byte then short.
		pw.writeHeader((short) 106);
		pw.writeByte(u);
		pw.writeShort(u1);
		return pw.getBytes();
	}
    
	
	
	public static synchronized byte[] createMShopListReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Shop list (5), table list (11) and terms of use (124) are header-only requests.
		pw.writeHeader((short) 5);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMStopInviteNextReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 134);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMTableInfoReq(int u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 51);
		pw.writeInt(u);
		return pw.getBytes();
	}
	
	
	public static synchronized byte[] createMTableListReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 11);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMTermOfUseReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 124);
		return pw.getBytes();
	}
	public static synchronized byte[] createMTopBalancePlayerListReq(int id,byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Balance ranking 22: int then byte. Code 54 (createMTopPlayerListReq) has no body.
		pw.writeHeader((short) 22);
		pw.writeInt(id);
		pw.writeByte(u);
		return pw.getBytes();
	}
	public static synchronized byte[] createMTopPlayerListReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 54);
		return pw.getBytes();
	}
	
	
	
	/**
	 * The field order differs from the parameter order: u1 is written first, then id, then u.
	 */
	public static synchronized byte[] createMTopRateByGamePlayerListReq(int id,byte u,byte u1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 45);
		pw.writeByte(u1);
		pw.writeInt(id);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	

	
	public static synchronized byte[] createMTopRatePlayerListReq(int id,byte u,short u1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Rate ranking 21: int, byte, then a short.
		pw.writeHeader((short) 21);
		pw.writeInt(id);
		pw.writeByte(u);
		pw.writeShort(u1);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMTopupSMS(String phone,String ref,String tc) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 102);
		// Three strings in argument order: phone, ref, tc.
		pw.writeUTF(phone);
		pw.writeUTF(ref);
		pw.writeUTF(tc);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMTransferBalanceReq(int uid,int balance) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Transfer 58: target uid then the balance amount, both ints.
		pw.writeHeader((short) 58);
		pw.writeInt(uid);
		pw.writeInt(balance);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMTurnBackAcceptCnf(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 44);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMTurnBackMainMenuReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 57);
		return pw.getBytes();
	}
	
	
	
	
	public static synchronized byte[] createMTurnBackReq() {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 43);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMTurnPosReq(byte p1,byte[] p2, int p3) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 34);
		pw.writeByte(p1);
		// Uses the same one-byte length prefix as createMEndGameReq, so more than 127 positions
		// wraps negative. p3 is written after the bytes, not before them.
		pw.writeByte((byte)p2.length);
		pw.writeBytes(p2);
		pw.writeInt(p3);
		return pw.getBytes();
	}

	public static synchronized byte[] createMUpdateUserInfoReq(String p1,String p2,byte p3, String p4, byte p5,byte p6,byte p7,String p8,String p9,String p10,String p11,String p12) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 19 writes twelve fields in parameter order.
		pw.writeHeader((short) 19);
		pw.writeUTF(p1);
		// Only p2 is passed through hashCodeStr with the sequence number; every other string goes
		// out as given.
		pw.writeUTF(CryptoUtils.hashCodeStr(GameController.sequenceNo, p2));
		pw.writeByte(p3);
		pw.writeUTF(p4);
		pw.writeByte(p5);
		pw.writeByte(p6);
		pw.writeByte(p7);
		pw.writeUTF(p8);
		pw.writeUTF(p9);
		pw.writeUTF(p10);
		pw.writeUTF(p11);
		pw.writeUTF(p12);
		return pw.getBytes();
	}
	
	

	
	public static synchronized byte[] createMUpdateUserPasswordReq(String p) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 157);
		// The only field is p passed through hashCodeStr with GameController.sequenceNo, under
		// code 157.
		pw.writeUTF(CryptoUtils.hashCodeStr(GameController.sequenceNo, p));
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createMUpdateVersionReq(byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 52);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMUserDataReq(int u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 18);
		pw.writeInt(u);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createMUserImage(byte u,int i1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 59);
		pw.writeByte(u);
		pw.writeInt(i1);
		// getBytes receives i1, the int written just before.
		return pw.getBytes(i1);
	}
	
	

	
	public static synchronized byte[] createMUserLikeReq(int u,byte gameType) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Like request 137: uid int then a game-type byte.
		pw.writeHeader((short) 137);
		pw.writeInt(u);
		pw.writeByte(gameType);
		return pw.getBytes();
	}
	
	

	
	public static synchronized byte[] createMViewBoardReq(int iid,byte u) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 41);
		pw.writeInt(iid);
		pw.writeByte(u);
		return pw.getBytes();
	}
	
	
	
	public static synchronized byte[] createNewMessageReq(int iid, String title, String body) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Recipient id, then title, then body.
		pw.writeHeader((short) 84);
		pw.writeInt(iid);
		pw.writeUTF(title);
		pw.writeUTF(body);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createNotifyBadPhotoReq(int uid, int u1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 99);
		pw.writeInt(uid);
		pw.writeInt(u1);
		return pw.getBytes();
	}

	public static synchronized byte[] createPurchaseVertifyReq(String Id,
			String data) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 749 writes the Id string and then the data string.
		pw.writeHeader((short) 749);
		pw.writeUTF(Id);
		pw.writeUTF(data);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createSendAllMemberReq(int idGroup, String subject, String body) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Mass message 121: group id, subject, body.
		pw.writeHeader((short) 121);
		pw.writeInt(idGroup);
		pw.writeUTF(subject);
		pw.writeUTF(body);
		return pw.getBytes();
	}
	
	public static synchronized byte[] createSetPhotoAsAvatarReq(int i) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 93);
		pw.writeInt(i);
		return pw.getBytes();
	}
	
	
	public static byte[] createSignAccountWithFacebookRsp(String facebookId, String platformTag) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Same two-string layout as createFacebookToken, but code 756 instead of 757.
		pw.writeHeader((short) 756);
		pw.writeUTF(facebookId);
		pw.writeUTF(platformTag);
		return pw.getBytes();
		
	}
	
	
	public static synchronized byte[] createUniversalMsgReq(short u,int i1,byte[] p2) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 122);
		// The short u follows the header. p2 then goes to the two-argument writeBytes together
		// with i1, with no one-byte length prefix as in createMEndGameReq.
		pw.writeShort(u);
		pw.writeBytes(i1, p2);
		return pw.getBytes();
		
	}

	public static synchronized byte[] createUpAlbumPhotoReq(int i, int i1) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		pw.writeHeader((short) 78);
		pw.writeInt(i);
		pw.writeInt(i1);
		// getBytes receives i1, the second int written.
		return pw.getBytes(i1);
	}
	
	public static synchronized byte[] createUpdateNotificationReq(int i, byte id, byte uu) {
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();
		// Code 104: int id followed by two one-byte fields.
		pw.writeHeader((short) 104);
		pw.writeInt(i);
		pw.writeByte(id);
		pw.writeByte(uu);
		return pw.getBytes();
	}
}
