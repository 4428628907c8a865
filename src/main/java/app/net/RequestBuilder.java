/*
 * Serializes outgoing requests into the shared PacketWriter singleton. Each builder resets the
 * writer, writes a header and then its fields in a fixed wire order, and returns or sends the
 * resulting bytes. The two static builders return bytes for a login request and a reconnect
 * request, and both hash the password with the controller's sequence number. writeMessage writes
 * its arguments generically and sends the bytes straight to the network connection. Because every
 * path reuses one writer, each one resets it first and takes the bytes before another build
 * begins.
 */
package app.net;

import app.filecache.NetworkConnection;
import app.game.group.CryptoUtils;
import app.game.group.GameController;
import big.net.handler.PacketWriter;
import big.net.handler.RequestState;

public class RequestBuilder
{
	private static RequestBuilder instance = null;

	public synchronized static byte[] createMInitReq(byte Os, byte Seperator, short MoreInfo, int LobbyChan, String Id, String Pwd, String Email, short DisplayWidth, short DisplayHeight, String DeviceID, String Language, int Version)
	{
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();

		// The test flag selects header command 747 instead of 1; both variants also put the id in
		// the header.
		if( GameController.getInstance().userData.isTest == true )
		{
			pw.writeHeader((short) 747, Id);
		}
		else
		{
			pw.writeHeader((short) 1, Id);
		}

		pw.writeByte(Os);
		pw.writeByte(Seperator);
		pw.writeShort(MoreInfo);
		pw.writeInt(LobbyChan);
		pw.writeUTF(Id);
		// The password goes out as a hash keyed on GameController.sequenceNo, not as the given
		// string.
		pw.writeUTF(CryptoUtils.hashCodeStr(GameController.sequenceNo, Pwd));
		pw.writeUTF(Email);
		pw.writeShort(DisplayWidth);
		pw.writeShort(DisplayHeight);
		pw.writeUTF(DeviceID);
		pw.writeUTF(Language);
		pw.writeInt(Version);

		return pw.getBytes();
	}

	public synchronized static byte[] createMReconnectReq(int LobbyChan, String Pwd)
	{
		PacketWriter pw = PacketWriter.getInstance();
		pw.reset();

		pw.writeHeader((short) 87);
		pw.writeInt(LobbyChan);
		pw.writeUTF(CryptoUtils.hashCodeStr(GameController.sequenceNo, Pwd));

		// Sends the message id of the first queued pending request when any exist, otherwise the
		// writer's current sequence counter; for example, pending ids 12 and 13 send 12.
		int lastSeqNum = 0;
		if( GameController.pendingMessages.size() == 0 )
		{
			lastSeqNum = PacketWriter.sequence;
		}
		else
		{
			RequestState rs = (RequestState) GameController.pendingMessages.elementAt(0);
			lastSeqNum = rs.messageId;
		}
		pw.writeInt(lastSeqNum);

		return pw.getBytes();
	}

	public static RequestBuilder getInstance()
	{
		if( instance == null )
		{
			instance = new RequestBuilder();
		}

		return instance;
	}

	/**
	 * Arguments go through writeObject in the order given, so the argument order is the wire
	 * order.
	 */
	public void writeMessage(short command, Object... args)
	{
		PacketWriter writer = PacketWriter.getInstance();
		writer.reset();
		writer.writeHeader(command);
		for( int i = 0; i < args.length; i++ )
		{
			writer.writeObject(args[i]);
		}

		NetworkConnection.getInstance().write(writer.getBytes());
	}
}
