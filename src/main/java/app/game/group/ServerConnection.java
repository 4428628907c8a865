/*
 * Keeps one TCP connection to the game server on its own thread. run opens the socket, may send a
 * reconnect request and install itself as GameController.connection, then reads packets that each
 * start with a 15-byte header and passes each payload to execute, which routes it by command to a
 * PacketHandler method. Outgoing requests go through sendRequestMessage under
 * GameController.netLock, which records most of them in GameController.pendingMessages so later
 * message ids can prune or resend them. A replaced connection is queued in
 * GameController.pendingScreens and closed once a newer message id arrives. A read failure on the
 * current connection starts a fresh ServerConnection thread, but only while reconnectAttempts is
 * below three.
 */
package app.game.group;

import big.net.handler.DataReader;
import big.net.handler.PacketBuilder;
import big.net.handler.PacketHandler;
import big.net.handler.PacketWriter;
import big.net.handler.RequestState;
import app.blog.PhotoCache;
import app.board.BoardScreen;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

public class ServerConnection
implements Runnable {
    /**
     * Shared by every instance. sendReconnectReq increments it. closeAllPendingConnection resets
     * it, and so does each received packet whose command is not 4154, 4156 or 12289. run compares
     * it with 3 to decide whether a read failure leads to another attempt.
     */
    public static int reconnectAttempts;
    /**
     * Set by initSocket and set back to null by closeConnection once it closes without error.
     */
    private Socket socket;
    /**
     * Read only by the run thread, through the header loop, the payload loop and skip.
     */
    private InputStream input;
    /**
     * Written by run and by sendRequestMessage, which other threads call. Both writers hold
     * GameController.netLock, except sendData and flush.
     */
    private OutputStream output;
    /**
     * Becomes true once initSocket returns. It goes back to false on a slow connect, in
     * closeConnection(-1) and in stop. It is the read loop's condition and one of the checks for a
     * retry after an IOException.
     */
    public boolean connected = false;
    /**
     * run clears it at start and closeConnection(-1) sets it. A closed connection that fails with
     * a non-IO exception shows no error alert.
     */
    public boolean closed = false;
    public short flags;
    /**
     * Chooses how run retires the previous GameController.connection. True closes it at once;
     * false queues it until a later message id arrives.
     */
    private boolean reconnecting = false;

    /**
     * Used by sendReconnectReq. Leaves reconnecting false, so run queues the old connection
     * instead of closing it at once.
     */
    public ServerConnection() {
    }

    /**
     * Passing true makes run close the previous GameController.connection immediately after
     * sending its reconnect request.
     */
    public ServerConnection(boolean reconn) {
        this.reconnecting = reconn;
    }

    /**
     * Returns false for the five listed command types and true for every other one.
     * sendRequestMessage adds a RequestState to pendingMessages only when this returns true, so
     * requests of those five types are written but never tracked, pruned or resent by run.
     */
    public static boolean canBuffered(int type) {
        switch (type) {
            case 62: 
            case 78: 
            case 138: 
            case 145: 
            case 59: {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes every connection queued by closeConnection(index) without waiting for a later message
     * id, then empties the queue. It also resets the retry counter, so the next read failure may
     * again lead to up to three reconnect attempts.
     */
    public static void closeAllPendingConnection() {
        reconnectAttempts = 0;
        int i = 0;
        while (i < GameController.pendingScreens.size()) {
            PageSlot se = (PageSlot)GameController.pendingScreens.elementAt(i);
            // Each PageSlot's target is a connection that was replaced. Passing -1 performs the
            // real close instead of queueing it again.
            se.target.closeConnection(-1);
            ++i;
        }
        GameController.pendingScreens.removeAllElements();
    }

    /**
     * Wraps the payload, meaning the bytes after the 15-byte header, in a DataReader and routes it
     * by command type to exactly one PacketHandler method. Types with no case are ignored. Any
     * exception a handler throws is caught and printed, so one bad packet does not end the read
     * loop in run. run calls this while holding GameController.uiLock, so every handler runs on
     * the network thread with that lock held.
     */
    private void execute(ServerConnection c, byte[] data, short type) {
        try {
            DataReader r = new DataReader(data);
            switch (type) {
                case 4097: {
                    PacketHandler.onSMessage(r);
                    return;
                }
                case 4098: {
                    PacketHandler.onSUserInfo(r);
                    return;
                }
                case 4099: {
                    PacketHandler.onSNews(r);
                    return;
                }
                case 4100: {
                    PacketHandler.onSRoomListRsp(r);
                    return;
                }
                case 4101: {
                    PacketHandler.onSPlayerListRsp(r);
                    return;
                }
                case 4104: {
                    PacketHandler.onSInvitePlayReq(r);
                    return;
                }
                case 4105: {
                    PacketHandler.onSTableListRsp(r);
                    return;
                }
                case 4106: {
                    PacketHandler.onSOpponentReadyInform(r);
                    return;
                }
                case 4107: {
                    PacketHandler.onSChatOnboardInform(r);
                    return;
                }
                case 4108: {
                    PacketHandler.onSOpponentExitPlayInform(r);
                    return;
                }
                case 4109: {
                    PacketHandler.onSCreateTableRsp(r);
                    return;
                }
                case 4110: {
                    PacketHandler.onSUserDataRsp(r);
                    return;
                }
                case 4120: {
                    PacketHandler.onSEndGameInform(r);
                    return;
                }
                case 4111: {
                    PacketHandler.onSUserRateRsp(r);
                    return;
                }
                case 4112: {
                    PacketHandler.onSUserGiftRsp(r);
                    return;
                }
                case 4113: {
                    PacketHandler.onSUserAvatarRsp(r);
                    return;
                }
                case 4114: {
                    PacketHandler.onSBetList(r);
                    return;
                }
                case 4116: {
                    PacketHandler.onSChat(r);
                    return;
                }
                case 4119: {
                    PacketHandler.onSUserDataEndRsp(r);
                    return;
                }
                case 4123: {
                    PacketHandler.onSExitPlayWithBotRsp(r);
                    return;
                }
                case 4121: {
                    PacketHandler.onSOpponentTurnPosInform(r);
                    return;
                }
                case 4122: {
                    PacketHandler.onSCreateBoardWithBotRsp(r);
                    return;
                }
                case 4125: {
                    PacketHandler.onSQueryEndGameInform(r);
                    return;
                }
                case 4126: {
                    PacketHandler.onSNewVersionInform(r);
                    return;
                }
                case 4124: {
                    PacketHandler.onSDisconnectReq(r);
                    return;
                }
                case 4127: {
                    PacketHandler.onSGetClientUrlInvitationRsp(r);
                    return;
                }
                case 4128: {
                    PacketHandler.onSRoomChatHistoryRsp(r);
                    return;
                }
                case 4129: {
                    PacketHandler.onSRoomChatListRsp(r);
                    return;
                }
                case 4130: {
                    PacketHandler.onSChatRoomChat(r);
                    return;
                }
                case 4131: {
                    PacketHandler.onSBoardInfo(r);
                    return;
                }
                case 4132: {
                    PacketHandler.onSNewPlayerJoinBoardInform(r);
                    return;
                }
                case 4133: {
                    PacketHandler.onSStartGameInform(r);
                    return;
                }
                case 4134: {
                    PacketHandler.onSPlayOldGameReq(r);
                    return;
                }
                case 4135: {
                    PacketHandler.onSTurnBackReq(r);
                    return;
                }
                case 4136: {
                    PacketHandler.onSGameChatHistoryRsp(r);
                    return;
                }
                case 4137: {
                    PacketHandler.onSMessageOnBoard(r);
                    return;
                }
                case 4139: {
                    PacketHandler.onSTurnBackAcceptRsp(r);
                    return;
                }
                case 4138: {
                    PacketHandler.onSGameRuleRsp(r);
                    return;
                }
                case 4142: {
                    PacketHandler.onSListFeedsRsp(r);
                    return;
                }
                case 4143: {
                    // The photo handler gets the raw payload array as well as the reader over it.
                    PacketHandler.onSPhotoRsp(r, data);
                    return;
                }
                case 4144: {
                    PacketHandler.onSListCommentsRsp(r);
                    return;
                }
                case 4146: {
                    PacketHandler.onSBlogGetUserProfileRsp(r);
                    return;
                }
                case 4145: {
                    PacketHandler.onSPingReq(r);
                    return;
                }
                case 4147: {
                    PacketHandler.onSBlogMainmenuRsp(r);
                    return;
                }
                case 4148: {
                    PacketHandler.onSBlogGetListFriendRsp(r);
                    return;
                }
                case 4149: {
                    PacketHandler.onSBlogGetListRequestRsp(r);
                    return;
                }
                case 4150: {
                    PacketHandler.onSBlogGetListAlbumPhotoRsp(r);
                    return;
                }
                case 4151: {
                    PacketHandler.onSBlogGetListAlbumRsp(r);
                    return;
                }
                case 4152: {
                    PacketHandler.onSBlogGetListMessageRsp(r);
                    return;
                }
                case 4153: {
                    PacketHandler.onSBlogGetMessageRsp(r);
                    return;
                }
                case 4155: {
                    PacketHandler.onSPingRsp(r);
                    return;
                }
                case 4154: {
                    // The handlers for 4154, 4156 and 12289 also receive the connection c. These
                    // same three types pass run's table-id filter and leave the retry counter and
                    // currentTableId untouched.
                    PacketHandler.onSReconnectRsp(c, r);
                    return;
                }
                case 4156: {
                    PacketHandler.onSValidationCode(c, r);
                    return;
                }
                case 4157: {
                    PacketHandler.onSChangeBetRsp(r);
                    return;
                }
                case 7687: {
                    PacketHandler.onSNofityRun(r);
                    return;
                }
                case 11785: {
                    PacketHandler.onSAndroidGetProductIdsRsp(r);
                    return;
                }
                case 4158: {
                    PacketHandler.onSNotifyUploadingProgress(r);
                    return;
                }
                case 4159: {
                    PacketHandler.onSShopCategoryRsp(r);
                    return;
                }
                case 4162: {
                    PacketHandler.onSUserRights(r);
                    return;
                }
                case 4166: {
                    PacketHandler.onSListGroupsRsp(r);
                    return;
                }
                case 4169: {
                    PacketHandler.onSGroupGetListMemberdRsp(r);
                    return;
                }
                case 4170: {
                    PacketHandler.onSForgotPasswordRsp(r);
                    return;
                }
                case 4168: {
                    PacketHandler.onSListGroupPostRsp(r);
                    return;
                }
                case 4172: {
                    PacketHandler.onSQuestionSelectInform(r);
                    return;
                }
                case 4164: {
                    PacketHandler.onSBlogGetListNotificationRsp(r);
                    return;
                }
                case 4165: {
                    PacketHandler.onSSendGroupInfoRsp(r);
                    return;
                }
                case 11786: {
                    PacketHandler.onSListGameRsp(r);
                    return;
                }
                case 4171: {
                    PacketHandler.onSQuestionYesNoInform(r);
                    return;
                }
                case 4175: {
                    PacketHandler.onSRollLuckyCircleRsp(r);
                    return;
                }
                case 4174: {
                    PacketHandler.onSJoinLuckyCircleRsp(r);
                    return;
                }
                case 4176: {
                    PacketHandler.onSBlogGetListNewsRsp(r);
                    return;
                }
                case 4177: {
                    PacketHandler.onSSendIntRsp(r);
                    return;
                }
                case 28683: {
                    PacketHandler.onSActionEventRep(r);
                    return;
                }
                case 4173: {
                    PacketHandler.onSChangeServerIP(r);
                    return;
                }
                case 4181: {
                    PacketHandler.onSTopRankingListRsp(r);
                    return;
                }
                case 4180: {
                    PacketHandler.onSGetServerListRsp(r);
                    return;
                }
                case 4160: {
                    PacketHandler.onSShopGiftRsp(r);
                    return;
                }
                case 4163: {
                    PacketHandler.onSUserValidateRsp(r);
                    return;
                }
                case 4161: {
                    PacketHandler.onSShopAvatarRsp(r);
                    return;
                }
                case 12289: {
                    PacketHandler.onFacebookIdInform(c, r);
                    return;
                }
                case 28673: {
                    PacketHandler.onSUpdateTimeTreasureRsp(r);
                    return;
                }
                case 4102: {
                    PacketHandler.onSShopListRsp(r);
                    return;
                }
                case 28674: {
                    PacketHandler.onSFinishTimeTreasureRsp(r);
                    return;
                }
                case 28675: {
                    PacketHandler.onSJoinLuckyCircleExRsp(r);
                    return;
                }
                case 28677: {
                    PacketHandler.onSFreeLuckyCircleTicketExRsp(r);
                    return;
                }
                case 28679: {
                    PacketHandler.onSReceiveBonusTimeTreasureRsp(r);
                    return;
                }
                case 28676: {
                    PacketHandler.onSRollLuckyCircleExRsp(r);
                    return;
                }
                case 28678: {
                    PacketHandler.onSUpdateUserBalanceRsp(r);
                    return;
                }
                case 28680: {
                    PacketHandler.onSQuitAdvertiseMessageRsp(r);
                    return;
                }
                case 28681: {
                    PacketHandler.onSDailyTaskRsp(r);
                    return;
                }
                case 28682: {
                    PacketHandler.onSDailyRewardRsp(r);
                    return;
                }
                case 8192: {
                    PacketHandler.onSShowActivePhoneRsp(r);
                    return;
                }
                case 8193: {
                    PacketHandler.onSSendedPhoneRep(r);
                }
            }
        }
        catch (Exception e) {
            // The exception is printed and swallowed; run goes on to read the next header.
            e.printStackTrace();
        }
    }

    /**
     * In remote-config mode, tries each entry of RemoteConfig.serverUrls in order on
     * GameController.serverPort. The first that connects stays in GameController.serverName, and
     * RemoteConfig.enabled is cleared so later calls connect straight to that name. If every entry
     * fails, the last IOException is rethrown and serverName is left at the last entry tried.
     * Otherwise it makes a single attempt with the current serverName and rethrows any failure.
     */
    private void initSocket() throws IOException {
        IOException ex = null;
        if (RemoteConfig.enabled) {
            // try each configured server in turn until one accepts
            for (int i = 0; i < RemoteConfig.serverUrls.length; ++i) {
                GameController.serverName = RemoteConfig.serverUrls[i];
                try {
                    this.socket = new Socket(GameController.serverName, GameController.serverPort);
                    this.output = this.socket.getOutputStream();
                    this.input = this.socket.getInputStream();
                    // Cleared only on success, so after a total failure the next connection walks
                    // the whole list again.
                    RemoteConfig.enabled = false;
                    return;
                }
                catch (IOException e) {
                    ex = e;
                    continue;
                }
            }
        } else {
            try {
                this.socket = new Socket(GameController.serverName, GameController.serverPort);
                this.output = this.socket.getOutputStream();
                this.input = this.socket.getInputStream();
            }
            catch (IOException e) {
                ex = e;
            }
        }
        // Rethrowing lets run's IOException handler decide whether to retry.
        if (ex != null) {
            throw ex;
        }
    }

    /**
     * Reads and discards exactly n bytes, so the stream stays aligned on the next 15-byte header.
     * A packet whose length field is 15 gives n = 0, and no read happens. Reaching end of stream
     * before n bytes have arrived throws IOException, which run handles like any other read
     * failure.
     */
    private void skip(int n) throws IOException {
        byte[] data = new byte[n];
        int i = 0;
        while (i < n) {
            long len = this.input.read(data, i, n - i);
            if (len != -1) {
                int n2 = i;
                // A read may return fewer bytes than requested, so the offset advances by the
                // count actually read and the loop asks for the rest. For example, with n = 100
                // and a first read of 60, the next read asks for 40 bytes at offset 60.
                i = (int)((long)n2 + len);
                continue;
            }
            throw new IOException();
        }
    }

    /**
     * Removes every held photo request (status 2, command 63) from pendingMessages and deletes the
     * matching PhotoCache item, so images that were never sent leave no cache entry behind. Within
     * this class it is called from sendRequestMessage while GameController.netLock is held.
     */
    public void clearOldPhotoRequest() {
        int i = 0;
        while (i < GameController.pendingMessages.size()) {
            RequestState request = (RequestState)GameController.pendingMessages.elementAt(i);
            if (request.status == 2 && request.command == 63) {
                byte[] data = request.getData();
                // The node id is the big-endian int in bytes 17 to 20 of the stored packet, the
                // same offsets sendRequestMessage reads. Byte 21 is the item index passed along
                // with it. For example, bytes 00 00 01 2C give node id 300.
                int nodeId = (data[17] & 0xFF) << 24 | (data[18] & 0xFF) << 16 | (data[19] & 0xFF) << 8 | data[20] & 0xFF;
                byte index = data[21];
                PhotoCache.getInstance().deleteItemByNodeID(nodeId, index);
                GameController.pendingMessages.removeElementAt(i);
                // i is not incremented here because removeElementAt shifts the next entry into
                // slot i.
                continue;
            }
            ++i;
        }
    }

    /**
     * Any index other than -1 only queues this connection in GameController.pendingScreens under
     * that index. run on a newer connection closes it once a message id greater than the index
     * arrives, and the socket stays open until then. With -1 it marks the connection closed and
     * not connected, then shuts down and closes the input, the output and the socket. Each step
     * has its own try, so one failure does not skip the rest, and a field is nulled only when its
     * close succeeds.
     */
    public void closeConnection(int index) {
        if (index != -1) {
            GameController.pendingScreens.addElement(new PageSlot(this, index, this));
            return;
        }
        // connected goes false before the streams close. When run's blocked read then fails, its
        // IOException handler sees connected false and does not schedule a retry.
        this.closed = true;
        this.connected = false;
        if (this.input != null) {
            try {
                this.socket.shutdownInput();
                this.input.close();
                this.input = null;
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
        if (this.output != null) {
            try {
                this.socket.shutdownOutput();
                this.output.close();
                this.output = null;
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
        if (this.socket != null) {
            try {
                this.socket.close();
                this.socket = null;
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
    }

    /**
     * Flushes without taking netLock and swallows any failure, including a null stream after
     * closeConnection.
     */
    public void flush() {
        try {
            this.output.flush();
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    /**
     * Thread body. It connects, optionally takes over from the current connection, then loops
     * reading one packet per iteration until connected turns false or a read fails. On exit the
     * finally block either starts a reconnect through the current connection or closes this one.
     */
    @Override
    public void run() {
        // Set only in the IOException handler. The finally block uses it to choose between
        // reconnecting and closing.
        boolean retry = false;
        try {
            // State is cleared before connecting, so a failure inside initSocket leaves connected
            // false and there are no stale streams for closeConnection to close.
            this.connected = false;
            this.closed = false;
            this.socket = null;
            this.input = null;
            this.output = null;
            // While isLoading is true, sendRequestMessage records bufferable requests but does not
            // write them.
            GameController.isLoading = true;
            long time = System.currentTimeMillis();
            this.initSocket();
            this.connected = true;
            // If opening the socket took 40000 ms or more, the connection is abandoned. connected
            // goes back to false so the read loop is skipped and the finally block closes the
            // socket, and the controller timers are reset. For example, a connect that returns
            // after 41000 ms is discarded even though it succeeded.
            if (System.currentTimeMillis() - time >= 40000L) {
                this.connected = false;
                GameController.isLoading = false;
                GameController.reconnectInterval = 10000;
                GameController.pingCountdown = 200000;
                GameController.connectTimeout = 5000;
            } else if (GameController.titleButtonsShown) {
                synchronized (GameController.netLock) {
                    this.output.write(PacketBuilder.createMReconnectReq(GameController.userData.userId, GameController.userData.password));
                    this.output.flush();
                    if (GameController.connection != null) {
                        if (this.reconnecting) {
                            GameController.connection.closeConnection(-1);
                        } else {
                            // The old connection is queued under the current PacketWriter.sequence
                            // and closed when this connection receives a packet whose message id
                            // is greater than that value.
                            GameController.connection.closeConnection(PacketWriter.sequence);
                        }
                    }
                    GameController.connection = this;
                }
            } else {
                // On a fresh start the outgoing sequence restarts at 0 and currentTableId becomes
                // -1, so the table-id filter below accepts the next packet with any table id of 0
                // or more.
                PacketWriter.sequence = 0;
                GameController.currentTableId = -1;
            }
            while (this.connected) {
                int len;
                int pos = 0;
                // The header is read fully before anything is decoded. Partial reads are completed
                // in the loop, and end of stream raises IOException.
                byte[] buffer = new byte[15];
                while (pos < 15) {
                    len = this.input.read(buffer, pos, 15 - pos);
                    if (len == -1) throw new IOException();
                    pos += len;
                }
                // header: total length, command, message type, message id, table id
                int length = (buffer[0] & 0xFF) << 24 | (buffer[1] & 0xFF) << 16 | (buffer[2] & 0xFF) << 8 | buffer[3] & 0xFF;
                short cmdId = (short) ((buffer[4] << 8) + buffer[5]);
                byte msgType = buffer[6];
                int messageId = (buffer[7] & 0xFF) << 24 | (buffer[8] & 0xFF) << 16 | (buffer[9] & 0xFF) << 8 | buffer[10] & 0xFF;
                int tableID = (buffer[11] & 0xFF) << 24 | (buffer[12] & 0xFF) << 16 | (buffer[13] & 0xFF) << 8 | buffer[14] & 0xFF;
                // Packets whose table id is not greater than currentTableId are skipped without
                // being parsed. The exceptions are commands 4156, 12289 and 4154, which always
                // pass. For example, with currentTableId 7, a packet with table id 7 or 5 is
                // skipped, while one with 8 is handled and raises currentTableId to 8.
                if (GameController.currentTableId >= tableID && cmdId != 4156 && cmdId != 12289 && cmdId != 4154) {
                    this.skip(length - 15);
                    continue;
                }
                boolean isWaitingScreen = false;
                // A 4156 packet that arrives while the title buttons are shown clears isLoading at
                // once, so requests its handler sends are written rather than only recorded.
                if (cmdId == 4156 && GameController.titleButtonsShown) {
                    GameController.isLoading = false;
                }
                // For every other command, the retry counter returns to 0, currentTableId moves to
                // this packet's table id and the reconnect interval is reset. The three special
                // commands leave all of these unchanged.
                if (cmdId != 4154 && cmdId != 4156 && cmdId != 12289) {
                    reconnectAttempts = 0;
                    GameController.currentTableId = tableID;
                    GameController.reconnectInterval = 10000;
                }
                // A message id of -1 acknowledges nothing. Any other id prunes queued state under
                // netLock and resets the timers.
                if (messageId != -1) {
                    synchronized (GameController.netLock) {
                    int i = 0;
                    while (i < GameController.pendingScreens.size()) {
                        PageSlot se = (PageSlot)GameController.pendingScreens.elementAt(i);
                        // A replaced connection queued with an index below this message id is
                        // closed now and dropped. For example, an old connection queued at
                        // sequence 12 is closed when a packet with message id 13 arrives.
                        if (se.index < messageId) {
                            se.target.closeConnection(-1);
                            GameController.pendingScreens.removeElementAt(i);
                            continue;
                        }
                        ++i;
                    }
                    if (cmdId != 4154 && cmdId != 4156 && cmdId != 12289) {
                        int i4 = 0;
                        while (i4 < GameController.pendingMessages.size()) {
                            RequestState state = (RequestState)GameController.pendingMessages.elementAt(i4);
                            // Requests with a lower message id are removed. A request with the
                            // same id is removed only when msgType is 0. Packets of the three
                            // special commands remove nothing here.
                            if (state.messageId < messageId || state.messageId == messageId && msgType == 0) {
                                GameController.pendingMessages.removeElementAt(i4);
                                continue;
                            }
                            ++i4;
                        }
                    }
                    // The size is taken after pruning and does not change inside the loop, because
                    // the loop only changes status.
                    int size = GameController.pendingMessages.size();
                        // resend at most five held requests
                        int k = 0;
                        // k counts every entry examined, not only those written, so only the first
                        // five entries of pendingMessages are looked at. Among them, held entries
                        // (status 2) are set to status 0 and written again.
                        int i2 = 0;
                        while (i2 < size) {
                            RequestState request = (RequestState)GameController.pendingMessages.elementAt(i2);
                            if (request.status == 2) {
                                request.status = 0;
                                this.output.write(request.getData());
                                this.output.flush();
                            }
                            if (++k >= 5) break;
                            ++i2;
                        }
                    }
                    // After an acknowledged packet the connect timeout goes to 20000, the ping
                    // countdown to 200000 and loading ends.
                    GameController.connectTimeout = 20000;
                    GameController.pingCountdown = 200000;
                    GameController.isLoading = false;
                }
                // The waiting box is closed after handling when the message id matches
                // GameController.pendingRequest with msgType 0, or when the message id is -2.
                if (GameController.pendingRequest.messageId == messageId && msgType == 0 || messageId == -2) {
                    isWaitingScreen = true;
                }
                // releaseCache receives the full packet length, header included, before the
                // payload buffer is allocated.
                PhotoCache.getInstance().releaseCache(length);
                byte[] buf = new byte[length - 15];
                pos = 0;
                // The payload is always read in full, even when it is not executed below, so the
                // next header starts at the right byte.
                while (pos < length - 15) {
                    len = this.input.read(buf, pos, length - 15 - pos);
                    if (len == -1) throw new IOException();
                    pos += len;
                }
                // The UI lock is held for the status check, the handler call and the waiting-box
                // update.
                synchronized (GameController.uiLock) {
                    // A payload is not executed when a request with the same message id has status
                    // 1, either in pendingMessages or as GameController.pendingRequest. Its bytes
                    // have already been read, so the stream stays aligned.
                    boolean needUpdate = false;
                    for (int i3 = 0; i3 < GameController.pendingMessages.size(); ++i3) {
                        RequestState rs = (RequestState)GameController.pendingMessages.elementAt(i3);
                        if (rs.messageId != messageId || rs.status != 1) continue;
                        needUpdate = true;
                        break;
                    }
                    if (GameController.pendingRequest.messageId == messageId && GameController.pendingRequest.status == 1) {
                        needUpdate = true;
                    }
                    if (!needUpdate) {
                        this.execute(this, buf, cmdId);
                        if (isWaitingScreen) {
                            GameController.screenSwitching = false;
                            WaitingBox.getInstance().closeWaitingBox();
                        }
                    }
                }
            }
        }
        catch (IOException e2) {
            // A read failure schedules a retry only when this is still the current connection,
            // connected is still true (not set false by closeConnection or stop) and fewer than
            // three attempts have been counted since the last counted packet. For example, with
            // reconnectAttempts at 3 the connection is simply closed.
            if (this == GameController.connection && this.connected && reconnectAttempts < 3) {
                retry = true;
            }
        }
        catch (Exception e3) {
            // Other exceptions show the connection error alert, but only for the current
            // connection that has not been closed.
            if (this == GameController.connection && !this.closed) {
                GameController.errorAlert(Texts.connectionError);
            }
        }
        finally {
            // A connection that is not GameController.connection when it ends, whether never
            // installed or already replaced, clears the loading state. If a screen switch is in
            // progress, it also restarts the waiting box's reconnect count.
            if (this != GameController.connection) {
                GameController.isLoading = false;
                GameController.connectTimeout = 20000;
                if (GameController.screenSwitching) {
                    GameController.waitingBox.setReconnectTimeCount(0);
                }
            }
            if (retry) {
                GameController.connectTimeout = 20000;
                // retry is set only when this was the current connection. The forced flag bypasses
                // sendReconnectReq's screen check, and that call starts a new default
                // ServerConnection thread.
                GameController.connection.sendReconnectReq(true);
            } else {
                // Without a retry, this connection closes itself completely.
                this.closed = false;
                this.closeConnection(-1);
            }
        }
    }

    /**
     * Like every typed sender below, it builds the packet with PacketBuilder and passes it to
     * sendRequestMessage, so tracking, photo holding and the isLoading check apply to it.
     */
    void senUpNewsImage(int nodeID, int subType, int option) {
        this.sendRequestMessage(PacketBuilder.createMNewsImage(nodeID, subType, option));
    }

    public void senUpUserImage(byte subType, int nodeID) {
        this.sendRequestMessage(PacketBuilder.createMUserImage(subType, nodeID));
    }

    public void sendActivateUser() {
        this.sendRequestMessage(PacketBuilder.createMActivateUserReq());
    }

    public void sendActiveCode(String requestCode) {
        this.sendRequestMessage(PacketBuilder.createMActiveCode(requestCode));
    }

    public void sendActivePhone(String phone) {
        this.sendRequestMessage(PacketBuilder.createMActivePhone(phone));
    }

    public void sendAddToContactList(int userID) {
        this.sendRequestMessage(PacketBuilder.createMAddToContactListReq(userID));
    }

    public void sendBadAccountNotify(int userID, String reason) {
        this.sendRequestMessage(PacketBuilder.createMBadAccountReq(userID, reason));
    }

    public void sendBlogCreateNewAlbumReq(String nameAlbum) {
        this.sendRequestMessage(PacketBuilder.createBlogCreateNewAlbumReq(nameAlbum));
    }

    public void sendBlogCreateNewMessageReq(int userId, String subject, String content) {
        this.sendRequestMessage(PacketBuilder.createNewMessageReq(userId, subject, content));
    }

    public void sendBlogDeleteObjectReq(int objectId, int userId, byte objectType) {
        this.sendRequestMessage(PacketBuilder.createMBlogDeleteObjectReq(objectId, userId, objectType));
    }

    public void sendBlogEditAlbumTitleReq(int imageId, String nameAlbum) {
        this.sendRequestMessage(PacketBuilder.createBlogEditAlbumTitleReq(imageId, nameAlbum));
    }

    public void sendBlogGetListAlbumReq(int page, int userId, String limit) {
        this.sendRequestMessage(PacketBuilder.createBlogGetListAlbumReq(page, userId, limit));
    }

    public void sendBlogGetListFriendReq(int page, int userId) {
        this.sendRequestMessage(PacketBuilder.createBlogGetListFriendReq(page, userId));
    }

    public void sendBlogGetMessageReq(int messageId, byte userType) {
        this.sendRequestMessage(PacketBuilder.createGetMessageReq(messageId, userType));
    }

    public void sendBlogGetUserProfileReq(int userId) {
        this.sendRequestMessage(PacketBuilder.createMBlogGetUserProfileReq(userId));
    }

    public void sendBlogLikeReq(int objectId, int userId, int index, byte objectType, int targetUserId, byte updateId) {
        this.sendRequestMessage(PacketBuilder.createMBlogLikeReq(objectId, userId, index, objectType, targetUserId, updateId));
    }

    public void sendBlogListMessagesReq(int numMessages, int messageId) {
        this.sendRequestMessage(PacketBuilder.createListMessagesReq(numMessages, messageId));
    }

    void sendBlogListNewsReq(int page, int userId, byte userType, String limit, int friend, byte option) {
        this.sendRequestMessage(PacketBuilder.createListNewsReq(page, userId, userType, limit, friend, option));
    }

    void sendBlogListNotificationsReq(int page, int userId) {
        this.sendRequestMessage(PacketBuilder.createListNotificationsReq(page, userId));
    }

    public void sendBlogMainmenuReq(int userId) {
        this.sendRequestMessage(PacketBuilder.createBlogMainmenuReq(userId));
    }

    void sendBlogSetPermissionReq(int type, byte subtype, byte value) {
        this.sendRequestMessage(PacketBuilder.createBlogSetPermissionReq(type, subtype, value));
    }

    public void sendBlogUpAlbumPhotoReq(int objectId, int userId) {
        this.sendRequestMessage(PacketBuilder.createUpAlbumPhotoReq(objectId, userId));
    }

    public void sendBlogUpdateNotificationReq(int objectId, byte userId, byte objectType) {
        this.sendRequestMessage(PacketBuilder.createUpdateNotificationReq(objectId, userId, objectType));
    }

    /**
     * Sends two separate requests, the purchase first and then an avatar change with the same
     * type. Each is recorded in pendingMessages on its own.
     */
    public void sendBuyAvatar(int type, int subType, boolean isBuyAndWear) {
        this.sendRequestMessage(PacketBuilder.createMBuyAvatarReq(type, subType));
        if (isBuyAndWear) {
            this.sendRequestMessage(PacketBuilder.createMChangeAvatarReq(type));
        }
    }

    public void sendBuyGameItem(int transactionId) {
        this.sendRequestMessage(PacketBuilder.createMBuyGameItemReq(transactionId));
    }

    public void sendBuyGift(int type, int subType, String receiver) {
        this.sendRequestMessage(PacketBuilder.createMBuyGiftReq(type, subType, receiver));
    }

    public void sendBuyLuckyCircleTicketEx() {
        this.sendRequestMessage(PacketBuilder.createMBuyLuckyCircleTicketExReq());
    }

    public void sendCancelInvite(int messageId) {
        this.sendRequestMessage(PacketBuilder.createMInvitePlayGameCancelReq(messageId));
    }

    public void sendCardInput(short groupID, String[] done) {
        this.sendRequestMessage(PacketBuilder.createMCardInput(groupID, done));
    }

    public void sendChangeAvatar(int insert) {
        this.sendRequestMessage(PacketBuilder.createMChangeAvatarReq(insert));
    }

    public void sendChangeBet(int bet) {
        this.sendRequestMessage(PacketBuilder.createMChangeBetReq(bet));
    }

    void sendChangeServerReq(Integer serverID) {
        this.sendRequestMessage(PacketBuilder.createMChangeServer(serverID));
    }

    public void sendChat(int chatId, String message) {
        this.sendRequestMessage(PacketBuilder.createMChat(chatId, message));
    }

    public void sendChatImgReq(int chatId, int imageId) {
        this.sendRequestMessage(PacketBuilder.createChatImgReq(chatId, imageId));
    }

    public void sendChatOnBoard(String message) {
        this.sendRequestMessage(PacketBuilder.createMChatOnBoardReq(message));
    }

    public void sendChatRoomChat(String message) {
        this.sendRequestMessage(PacketBuilder.createMChatRoomChat(message));
    }

    public void sendComment(String s) {
        this.sendRequestMessage(PacketBuilder.createMCommentReq(s));
    }

    public void sendConfirmRequestReq(int userId, int requestId) {
        this.sendRequestMessage(PacketBuilder.createBlogSendConfirmRequestReq(userId, requestId));
    }

    public void sendCoupAllTakePiecesReq() {
        this.sendRequestMessage(PacketBuilder.createMCoupAllTakePiecesReq());
    }

    /**
     * BoardScreen.getBoardScreen is called with GameController.lastSelectedIndex before the
     * request is built. index is cast to byte, so 200 becomes -56.
     */
    public void sendCreateBoard(int money, String s, int index) {
        BoardScreen.getBoardScreen(GameController.lastSelectedIndex);
        this.sendRequestMessage(PacketBuilder.createMCreateTableReq(money, s, (byte)index));
    }

    void sendCreateChatRoomReq(int nodeID, int subType, String password, String name, int guid) {
        this.sendRequestMessage(PacketBuilder.createCreateChatRoomReq(nodeID, subType, password, name, guid));
    }

    public void sendCreateNewCommentReq(int index, int transactionId, String s, byte subType) {
        this.sendRequestMessage(PacketBuilder.createMCreateNewCommentReq(index, transactionId, s, subType));
    }

    public void sendCreateNewFeedReq(int index, int transactionId, byte subType, String message, int nodeID) {
        this.sendRequestMessage(PacketBuilder.createMCreateNewFeedReq(index, transactionId, subType, message, nodeID));
    }

    public void sendCreateNewPostGroupReq(int index, String s) {
        this.sendRequestMessage(PacketBuilder.createMCreateNewPostGroupReq(index, s));
    }

    void sendCreateOrUpdateGroupReq(int index, String guid, String description, byte subType, int balance, int blogId) {
        this.sendRequestMessage(PacketBuilder.createMCreateOrUpdateGroupReq(index, guid, description, subType, balance, blogId));
    }

    public void sendDailyRewardReward() {
        this.sendRequestMessage(PacketBuilder.creatMDailyRewardReward());
    }

    public void sendDailyTaskReward(int selectedTask) {
        this.sendRequestMessage(PacketBuilder.createMDailyTaskReward(selectedTask));
    }

    /**
     * Writes raw bytes straight to the output without netLock, without recording a RequestState,
     * without checking isLoading and without flushing. Failures, including a null output, are
     * swallowed.
     */
    public void sendData(byte[] data) {
        try {
            this.output.write(data);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    void sendDeleteChatRoomReq() {
        this.sendRequestMessage(PacketBuilder.createDeleteChatRoomReq());
    }

    public void sendDeleteContact(int userID) {
        this.sendRequestMessage(PacketBuilder.createMDeleteContactReq(userID));
    }

    public void sendDeleteFriendReq(int friendId, int userId) {
        this.sendRequestMessage(PacketBuilder.createBlogSendDeleteFriendReq(friendId, userId));
    }

    void sendDeleteGroupReq(int index) {
        this.sendRequestMessage(PacketBuilder.createDeleteGroupReq(index));
    }

    /**
     * boardID and tableStatus are cast to byte, so only their low eight bits are sent.
     */
    public void sendEndGame(int boardID, int tableStatus, byte[] subType) {
        this.sendRequestMessage(PacketBuilder.createMEndGameReq((byte)boardID, (byte)tableStatus, subType));
    }

    public void sendEndGameRequest(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMQueryEndGameReq((byte)boardID));
    }

    public void sendEndGameRsp(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMAcceptEndGameCnf((byte)boardID));
    }

    public void sendExitPlayWithBotReq() {
        this.sendRequestMessage(PacketBuilder.createMExitPlayWithBotReq());
    }

    /**
     * Resets PacketWriter.sequence and currentTableId before sending, like sendInit. The recorded
     * RequestState therefore carries sequence 0 and table id -1, and run's table filter accepts
     * any table id of 0 or more again.
     */
    public void sendFacebookErrorReq() {
        PacketWriter.sequence = 0;
        GameController.currentTableId = -1;
        this.sendRequestMessage(PacketBuilder.createMFacebookErrorReq());
    }

    /**
     * key is passed to the builder as a raw ArrayList, with no element type checked here.
     */
    public void sendFacebookResult(int index, String s, ArrayList key) {
        this.sendRequestMessage(PacketBuilder.createMFacebookResult(index, s, key));
    }

    /**
     * Same reset-then-send order as sendFacebookErrorReq.
     */
    public void sendFacebookTestReq() {
        PacketWriter.sequence = 0;
        GameController.currentTableId = -1;
        this.sendRequestMessage(PacketBuilder.createMFacebookTestReq());
    }

    public void sendFacebookToken(String first, String last) {
        this.sendRequestMessage(PacketBuilder.createFacebookToken(first, last));
    }

    void sendFindChatRoomReq(String name) {
        this.sendRequestMessage(PacketBuilder.createFindChatRoomReq(name));
    }

    public void sendForgotPasswordReq(String uId) {
        this.sendRequestMessage(PacketBuilder.createMForgotPasswordReq(uId));
    }

    public void sendGameRoomChat(String s) {
        this.sendRequestMessage(PacketBuilder.createMGameRoomChat(s));
    }

    public void sendGameRule(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMGameRuleReq((byte)boardID));
    }

    public void sendGetAccountAvatarDeleteReq(int insert) {
        this.sendRequestMessage(PacketBuilder.createMAccountAvatarDeleteReq(insert));
    }

    public void sendGetAccountAvatarListReq(int itemId, int tID) {
        this.sendRequestMessage(PacketBuilder.createMAccountAvatarListReq(itemId, (short)tID));
    }

    public void sendGetAccountGiftDeleteReq(int insert) {
        this.sendRequestMessage(PacketBuilder.createMAccountGiftDeleteReq(insert));
    }

    public void sendGetAccountGiftListReq(int itemId, int tID) {
        this.sendRequestMessage(PacketBuilder.createMAccountGiftListReq(itemId, (short)tID));
    }

    public void sendGetAlbumReq(int limit, int blogID, byte operand, String permision) {
        this.sendRequestMessage(PacketBuilder.createBlogsendGetAlbumReq(limit, blogID, operand, permision));
    }

    /**
     * The ascending flag goes out as byte 1 for true and 0 for false.
     */
    public void sendGetBalanceRankingList(int number, boolean asc) {
        this.sendRequestMessage(PacketBuilder.createMTopBalancePlayerListReq(number, (byte)(asc ? 1 : 0)));
    }

    public void sendGetClientUrlInvitation(String s) {
        this.sendRequestMessage(PacketBuilder.createMGetClientUrlInvitationReq(s));
    }

    public void sendGetContactList(int index) {
        this.sendRequestMessage(PacketBuilder.createMGetContactListReq(index));
    }

    public void sendGetFreePlayerListToInvite() {
        this.sendRequestMessage(PacketBuilder.createMGetFreePlayerListToInviteReq());
    }

    public void sendGetGameOrder(int offset, int boardID) {
        this.sendRequestMessage(PacketBuilder.createMGetGameOrderReq((byte)offset, boardID));
    }

    public void sendGetGamePlayerInfo(int subType, byte tID) {
        this.sendRequestMessage(PacketBuilder.createMGamePlayerInfoReq(subType, tID));
    }

    public void sendGetGameRoomInfo(int avatarID) {
        this.sendRequestMessage(PacketBuilder.createMGameRoomInfoReq((short)avatarID));
    }

    public void sendGetGameRoomList(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMGameRoomListReq((byte)boardID));
    }

    public void sendGetGameRoomList(int subType, int len) {
        this.sendRequestMessage(PacketBuilder.createMGameRoomListReq((byte)subType, len));
    }

    void sendGetGroupInfoReq(int gid) {
        this.sendRequestMessage(PacketBuilder.createMGetGroupInfoReq(gid));
    }

    void sendGetListGroupReq(int numTables, byte GIFTINFO, byte inputCheckPt, byte s, String page2, int error) {
        this.sendRequestMessage(PacketBuilder.createMGetListGroupReq(numTables, GIFTINFO, inputCheckPt, s, page2, error));
    }

    public void sendGetListRequestReq(int numMessages, int messageId) {
        this.sendRequestMessage(PacketBuilder.createBlogSendGetListRequestReq(numMessages, messageId));
    }

    public void sendGetPhotoReq(int limit, byte blogID, short operand, short permision) {
        this.sendRequestMessage(PacketBuilder.createMPhotoReq(limit, blogID, operand, permision));
    }

    public void sendGetPlayerListInChatRoom(int index) {
        this.sendRequestMessage(PacketBuilder.createMGetPlayerListInChatRoomReq(index));
    }

    public void sendGetPlayerListInGameRoom(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMPlayListInGameRoomReq(boardID));
    }

    public void sendGetRankingList() {
        this.sendRequestMessage(PacketBuilder.createMTopPlayerListReq());
    }

    public void sendGetRateRankingList(int rating, boolean asc, short type) {
        this.sendRequestMessage(PacketBuilder.createMTopRatePlayerListReq(rating, (byte)(asc ? 1 : 0), type));
    }

    public void sendGetRoomChatList() {
        this.sendRequestMessage(PacketBuilder.createMRoomChatListReq());
    }

    public void sendGetServerList() {
        this.sendRequestMessage(PacketBuilder.createMGetServerListReq());
    }

    public void sendGetShopCategory(int index) {
        this.sendRequestMessage(PacketBuilder.createMShopCategoryReq(index));
    }

    public void sendGetShopData() {
        this.sendRequestMessage(PacketBuilder.createMShopListReq());
    }

    public void sendGetTableInfo(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMTableInfoReq(boardID));
    }

    public void sendGetTableList() {
        this.sendRequestMessage(PacketBuilder.createMTableListReq());
    }

    public void sendGetTopRateByGamePlayerList(int rating, boolean asc, int type) {
        this.sendRequestMessage(PacketBuilder.createMTopRateByGamePlayerListReq(rating, (byte)(asc ? 1 : 0), (byte)type));
    }

    public void sendGetUserData(int index) {
        this.sendRequestMessage(PacketBuilder.createMUserDataReq(index));
    }

    public void sendGooglePlusResult(int index, int transactionId) {
        this.sendRequestMessage(PacketBuilder.createGooglePlusResult(index, transactionId));
    }

    void sendGroupGetListMemberReq(int page2, int groupId, byte index, String message) {
        this.sendRequestMessage(PacketBuilder.createGroupGetListMemberReq(page2, groupId, index, message));
    }

    public void sendGroupSendMsgToAllMemberReq(int imageId, String message, String blogID) {
        this.sendRequestMessage(PacketBuilder.createSendAllMemberReq(imageId, message, blogID));
    }

    void sendGroupTransferMoneyReq(int imageId, int playerId, byte type) {
        this.sendRequestMessage(PacketBuilder.createGroupTransferMoneyReq(imageId, playerId, type));
    }

    public void sendHidenLocation(String longs, String lat) {
        this.sendRequestMessage(PacketBuilder.createMHidenLocationInf(longs, lat));
    }

    /**
     * Starts a login exchange. The sequence and table id reset happen first, so this request is
     * recorded with sequence 0. Login type, width, height and login state are cast to byte or
     * short. The constant 39 is the same value sendUpdateVersion passes. The language tag "vi" is
     * fixed here.
     */
    public void sendInit() {
        PacketWriter.sequence = 0;
        GameController.currentTableId = -1;
        this.sendRequestMessage(PacketBuilder.createMInitReq((byte)GameController.userData.loginType, (byte)39, (short)GameController.loginState, GameController.stateFlags, GameController.userData.accountName, GameController.userData.password, "vi", (short)(int)GameController.getWidth(), (short)(int)GameController.getHeight(), GameController.getDevicePlatform(), GameController.getDeviceDescription(), GameController.lastLoginTime));
    }

    public void sendInvitePlayGame(int subState, int money, int boardID, int numPlayer) {
        BoardScreen.getBoardScreen(boardID);
        this.sendRequestMessage(PacketBuilder.createMInvitePlayGameReq(subState, money, (byte)boardID, (byte)numPlayer));
    }

    /**
     * result decides both the byte sent (1 or 0, held in the local named boardID) and whether
     * BoardScreen.getBoardScreen is called with categoryID. A declined invite calls nothing on
     * BoardScreen.
     */
    public void sendInvitePlayGameRsp(int messageId, int categoryID, boolean result) {
        byte boardID = (byte)(result ? 1 : 0);
        if (result) {
            BoardScreen.getBoardScreen(categoryID);
        }
        this.sendRequestMessage(PacketBuilder.createMInvitePlayGameRsp(messageId, boardID));
    }

    /**
     * categoryIDRsp, not categoryID, is the value handed to BoardScreen.getBoardScreen.
     */
    public void sendJoinBoard(int categoryID, String tableName, byte categoryIDRsp) {
        BoardScreen.getBoardScreen(categoryIDRsp);
        this.sendRequestMessage(PacketBuilder.createMJoinBoardReq(categoryID, tableName, categoryIDRsp));
    }

    void sendJoinChatRoomCustomReq(String name, int nodeID, int subType) {
        this.sendRequestMessage(PacketBuilder.createCreateChatRoomReq(name, nodeID, subType));
    }

    public void sendJoinGroupReq(int currentId, int value, byte messageId) {
        this.sendRequestMessage(PacketBuilder.createMJoinGroupReq(currentId, value, messageId));
    }

    public void sendJoinLuckyCircle() {
        this.sendRequestMessage(PacketBuilder.createMJoinLuckyCircleReq());
    }

    public void sendJoinLuckyCircleEx() {
        this.sendRequestMessage(PacketBuilder.createMJoinLuckyCircleExReq());
    }

    /**
     * This overload casts bet to byte and categoryID to short, and passes bet to
     * BoardScreen.getBoardScreen.
     */
    public void sendJoinRandomBoard(int bet, int categoryID) {
        BoardScreen.getBoardScreen(bet);
        this.sendRequestMessage(PacketBuilder.createMRandomPlayReq((byte)bet, (short)categoryID));
    }

    /**
     * This overload casts categoryID to byte and gameID to short, and sends moneyToBuy as a full
     * int.
     */
    public void sendJoinRandomBoard(int categoryID, int gameID, int moneyToBuy) {
        BoardScreen.getBoardScreen(categoryID);
        this.sendRequestMessage(PacketBuilder.createMRandomPlayReq((byte)categoryID, (short)gameID, moneyToBuy));
    }

    public void sendJoinRoomChat(int index, int boardID) {
        this.sendRequestMessage(PacketBuilder.createMJoinRoomChatReq((byte)index, boardID));
    }

    public void sendKickPlayer(int index) {
        this.sendRequestMessage(PacketBuilder.createMKickReq(index));
    }

    void sendKickPlayerChatRoomReq(Integer index) {
        this.sendRequestMessage(PacketBuilder.createKickPlayerChatRoomReq(index));
    }

    public void sendLikeFanPage(int boardID, int categoryID, String clientID) {
        this.sendRequestMessage(PacketBuilder.createLikeFanPage(boardID, categoryID, clientID));
    }

    public void sendListCommentsReq(int index, int transactionId, byte subType) {
        this.sendRequestMessage(PacketBuilder.createMListCommentsReq(index, transactionId, subType));
    }

    public void sendListDailyTask() {
        this.sendRequestMessage(PacketBuilder.createMListDailyTask());
    }

    public void sendListExistGame(int index, String key) {
        this.sendRequestMessage(PacketBuilder.createMListExistGameReq(index, key));
    }

    public void sendListFeedsReq(int index, int transactionId, byte subType, int offset) {
        this.sendRequestMessage(PacketBuilder.createMListFeedsReq(index, transactionId, subType, offset));
    }

    public void sendListGroupPostReq(int ID, int groupId, int guiId) {
        this.sendRequestMessage(PacketBuilder.createMListGroupPostReq(ID, groupId, guiId));
    }

    void sendListMoreChatRoomReq() {
        this.sendRequestMessage(PacketBuilder.createListMoreChatRoomReq());
    }

    public void sendListNewGameReq() {
        this.sendRequestMessage(PacketBuilder.createMListNewGameReq());
    }

    public void sendMakeFriendRequestReq(int categoryID, int gameID) {
        this.sendRequestMessage(PacketBuilder.createBlogSendMakeFriendRequestReq(categoryID, gameID));
    }

    public void sendNotificationId(String notificationID) {
        this.sendRequestMessage(PacketBuilder.createMSendNotificationId(notificationID));
    }

    void sendNotifyBadPhotoReq(int subtype, int limit) {
        this.sendRequestMessage(PacketBuilder.createNotifyBadPhotoReq(subtype, limit));
    }

    public void sendOnOffChatOnBoardReq(int index, int flag) {
        this.sendRequestMessage(PacketBuilder.createMOnOffChatOnBoardReq((byte)index, flag));
    }

    public void sendOnOffMessageOnBoardReq(int index) {
        this.sendRequestMessage(PacketBuilder.createMOnOffMessageOnBoardReq((byte)index));
    }

    public void sendOnOffRoomChat(boolean status) {
        this.sendRequestMessage(PacketBuilder.createMOnOffRoomChatReq((byte)(status ? 1 : 0)));
    }

    /**
     * Resets the reconnect interval to 10000 and the ping countdown to 200000 before sending, the
     * same values run sets after a counted packet.
     */
    public void sendPingReq() {
        GameController.reconnectInterval = 10000;
        GameController.pingCountdown = 200000;
        this.sendRequestMessage(PacketBuilder.createMPingReq());
    }

    public void sendPingRsp() {
        this.sendRequestMessage(PacketBuilder.createMPingRsp());
    }

    public void sendPlayOldGameCnf(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMPlayOldGameCnf((byte)boardID));
    }

    /**
     * BoardScreen.getCurrentBoard is called before the request is built. level is cast to byte.
     */
    public void sendPlayWithBotReq(int level) {
        BoardScreen.getCurrentBoard();
        this.sendRequestMessage(PacketBuilder.createMPlayWithBotReq((byte)level));
    }

    public void sendPurchaseVertify(String name, String address) {
        this.sendRequestMessage(PacketBuilder.createPurchaseVertifyReq(name, address));
    }

    public void sendQuestionSelectRsp(int index, byte value, int selection) {
        this.sendRequestMessage(PacketBuilder.createMQuestionSelectRsp(index, value, selection));
    }

    public void sendQuestionYesNoRsp(int index, byte value) {
        this.sendRequestMessage(PacketBuilder.createMQuestionYesNoRsp(index, value));
    }

    public void sendReadyPlay() {
        this.sendRequestMessage(PacketBuilder.createMPlayReadyReq());
    }

    public void sendReceiveBonusTimeTreasureReq() {
        this.sendRequestMessage(PacketBuilder.createMReceiveBonusTimeTreasureReq());
    }

    /**
     * Acts only when the current screen is a BoardScreen, a screen switch is in progress, or
     * forced is true. The counter is incremented before the new thread starts, so run's retry
     * check includes this attempt. Any exception from starting the thread is swallowed.
     */
    public void sendReconnectReq(boolean forced) {
        if (GameController.currentScreen instanceof BoardScreen || GameController.screenSwitching || forced) {
            try {
                ++reconnectAttempts;
                GameController.reconnectInterval = 10000;
                GameController.pingCountdown = 200000;
                GameController.connectTimeout = 20000;
                // The default constructor leaves reconnecting false. If the new connection takes
                // over, it queues the old one rather than closing it at once.
                new Thread(new ServerConnection()).start();
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
    }

    public void sendRejectRequestReq(int userId, int index) {
        this.sendRequestMessage(PacketBuilder.createBlogSendRejectRequestReq(userId, index));
    }

    public void sendRequestActionByType(int boardID) {
        this.sendRequestMessage(PacketBuilder.createMRequestActionByType(boardID));
    }

    /**
     * Every typed sender in this class funnels into this method. It runs under netLock and reads
     * the command from bytes 4 and 5. It then decides whether to hold a photo request, records
     * bufferable commands in pendingMessages, and writes the packet unless loading or holding. For
     * example, a command 63 request with six requests pending and a node id that matches no system
     * icon is recorded with status 2 and not written. run may later write it, or the next
     * non-photo send removes it through clearOldPhotoRequest.
     */
    public void sendRequestMessage(byte[] data) {
        synchronized (GameController.netLock) {
            try {
                int isNeedRemoveOldestPhotoReq;
                // The two bytes are masked to unsigned, so a byte of 0xFF adds 255 rather than -1.
                int cmdId = (data[4] & 255) << 8 | data[5] & 255;
                // Every non-photo send first discards held photo requests, together with their
                // cache items.
                if (cmdId != 63) {
                    this.clearOldPhotoRequest();
                }
                // A photo request is held back when five or more requests are already pending.
                if (cmdId == 63 && GameController.pendingMessages.size() >= 5) {
                    // hold back photo requests while many are pending, unless it is a system icon
                    isNeedRemoveOldestPhotoReq = 1;
                    int photoNodeID = (data[17] & 255) << 24 | (data[18] & 255) << 16 | (data[19] & 255) << 8 | data[20] & 255;
                    int i = 0;
                    // A node id matching any entry of GameController.systemIcons cancels the hold,
                    // so the request is written even when the queue is long.
                    while (i < GameController.systemIcons.length) {
                        if (GameController.systemIcons[i].photoId == photoNodeID) {
                            isNeedRemoveOldestPhotoReq = 0;
                            break;
                        }
                        ++i;
                    }
                } else {
                    isNeedRemoveOldestPhotoReq = 0;
                }
                if (ServerConnection.canBuffered(cmdId)) {
                    // The state records the current PacketWriter.sequence and currentTableId.
                    // Status 2 marks a held request and 0 marks one that is written now.
                    RequestState state = new RequestState(cmdId, PacketWriter.sequence, GameController.currentTableId, isNeedRemoveOldestPhotoReq != 0 ? 2 : 0);
                    state.setData(data);
                    GameController.pendingMessages.addElement(state);
                }
                // Nothing is written while isLoading is true or the request is held. Any failure,
                // including a null output before connecting, is swallowed after the request has
                // already been recorded.
                if (!GameController.isLoading && isNeedRemoveOldestPhotoReq == 0) {
                    this.output.write(data);
                    this.output.flush();
                }
            }
            catch (Exception exception) {
                // empty catch block
            }
        }
    }

    public void sendRollLuckyCircle() {
        this.sendRequestMessage(PacketBuilder.createMRollLuckyCircleReq());
    }

    public void sendRollLuckyCircleEx() {
        this.sendRequestMessage(PacketBuilder.createMRollLuckyCircleExReq());
    }

    /**
     * option becomes byte 1 or 0, and version, message, session and value are cast to byte.
     */
    public void sendSearchGPSPlayerReq(String userID, int version, int message, int session, int order, int value, boolean option, String northEast, String southWest) {
        this.sendRequestMessage(PacketBuilder.createMSearchGPSPlayerReq(userID, (byte)version, (byte)message, (byte)session, order, (byte)value, (byte)(option ? 1 : 0), northEast, southWest));
    }

    public void sendSearchPlayer(String keyword, int transactionId, int type, int balanceAfter, int index, int added, boolean approved) {
        this.sendRequestMessage(PacketBuilder.createMSearchPlayerReq(keyword, (byte)transactionId, (byte)type, (byte)balanceAfter, index, (byte)added, (byte)(approved ? 1 : 0)));
    }

    void sendSetPhotoAsAvatarReq(int nodeID) {
        this.sendRequestMessage(PacketBuilder.createSetPhotoAsAvatarReq(nodeID));
    }

    /**
     * The builder receives the arguments in a different order from this method's parameters: name,
     * avatarID, socialID, phone, type, message, zip, address, index, cc, s, password. socialID,
     * type, message and zip are cast to byte.
     */
    public void sendSetUserInfo(String name, String password, int socialID, String index, String phone, int type, int message, int zip, String address, String cc, String s, String avatarID) {
        this.sendRequestMessage(PacketBuilder.createMUpdateUserInfoReq(name, avatarID, (byte)socialID, phone, (byte)type, (byte)message, (byte)zip, address, index, cc, s, password));
    }

    public void sendSetUserPassword(String password) {
        this.sendRequestMessage(PacketBuilder.createMUpdateUserPasswordReq(password));
    }

    public void sendShopHelpTopupReq(byte returnMoney, short index) {
        this.sendRequestMessage(PacketBuilder.createMShopHelpTopupReq(returnMoney, index));
    }

    public void sendSignAccountWithFacebookRsp(String first, String last) {
        this.sendRequestMessage(PacketBuilder.createSignAccountWithFacebookRsp(first, last));
    }

    public void sendStopInviteNext() {
        this.sendRequestMessage(PacketBuilder.createMStopInviteNextReq());
    }

    /**
     * Resets the sequence and table id before sending, like sendInit.
     */
    public void sendTermOfUseReq() {
        PacketWriter.sequence = 0;
        GameController.currentTableId = -1;
        this.sendRequestMessage(PacketBuilder.createMTermOfUseReq());
    }

    public void sendTopupSMS(String smsCode, String smsContent, String rspCode) {
        this.sendRequestMessage(PacketBuilder.createMTopupSMS(smsCode, smsContent, rspCode));
    }

    public void sendTransferBalance(int categoryID, int gameID) {
        this.sendRequestMessage(PacketBuilder.createMTransferBalanceReq(categoryID, gameID));
    }

    public void sendTurnBackAcceptCnf(boolean isTurnBack) {
        this.sendRequestMessage(PacketBuilder.createMTurnBackAcceptCnf((byte)(isTurnBack ? 1 : 0)));
    }

    public void sendTurnBackMainMenu() {
        this.sendRequestMessage(PacketBuilder.createMTurnBackMainMenuReq());
    }

    public void sendTurnBackReq() {
        this.sendRequestMessage(PacketBuilder.createMTurnBackReq());
    }

    public void sendTurnPos(int boardID, byte[] subType, int index) {
        this.sendRequestMessage(PacketBuilder.createMTurnPosReq((byte)boardID, subType, index));
    }

    public void sendTurnPosReceivedConfirm(int index) {
        this.sendRequestMessage(PacketBuilder.createMCreateTurnPosReceivedConfirm(index));
    }

    void sendUniversalMsgReq(short categoryID, int index, byte[] subType) {
        this.sendRequestMessage(PacketBuilder.createUniversalMsgReq(categoryID, index, subType));
    }

    public void sendUpdateVersion() {
        this.sendRequestMessage(PacketBuilder.createMUpdateVersionReq((byte)39));
    }

    public void sendUserLikeReq(int index, byte subType) {
        this.sendRequestMessage(PacketBuilder.createMUserLikeReq(index, subType));
    }

    /**
     * Each boolean becomes byte 1 or 0. asc is passed as an int.
     */
    public void sendUserSettings(boolean status, int asc, boolean playTableId, boolean playerId) {
        this.sendRequestMessage(PacketBuilder.createMChangeSettingsReq((byte)(status ? 1 : 0), asc, (byte)(playTableId ? 1 : 0), (byte)(playerId ? 1 : 0)));
    }

    /**
     * subType goes to BoardScreen.getBoardScreen before the view request is built.
     */
    public void sendViewBoard(int boardID, byte subType) {
        BoardScreen.getBoardScreen(subType);
        this.sendRequestMessage(PacketBuilder.createMViewBoardReq(boardID, subType));
    }

    /**
     * connected goes false and the socket is closed. The read failure that follows in run
     * therefore fails the connected check and schedules no retry, and closed being true suppresses
     * the error alert.
     */
    public void stop() {
        this.connected = false;
        this.closed = false;
        this.closeConnection(-1);
    }

}
