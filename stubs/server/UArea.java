// Stands in for the game server's end of a U (win declaration) at the cards board 22 (cards.TableState).
package server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A move with action 0x81 is first the announcement of a U (int the declaring player, byte type, ...), relayed as any
 * move; the player it names then answers with the same action and its combinations (int bits, UTF text): that answer
 * ends the hand (4120, data as TableState.onEndGame reads it: int winner, byte type, 4 bytes, byte points, byte 0, UTF).
 */
class UArea {
	/** The announcement waiting for its answer, by table. */
	static final Map<GameServer.Table, byte[]> announced = new WeakHashMap<GameServer.Table, byte[]>();

	static boolean answer(GameServer server, GameServer.Table t, GameServer.Client c, int seq, byte action, byte[] data) throws IOException {
		if (t.game != 22 || action != (byte) 0x81 || data.length < 5) {
			return false;
		}
		byte[] u = announced.get(t);
		if (u == null || java.nio.ByteBuffer.wrap(u).getInt() != c.account.id) {
			announced.put(t, data);
			return false;
		}
		announced.remove(t);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		in.readInt();
		byte[] end = new GameServer.Body().writeInt(c.account.id).writeByte(u[4]).write(new byte[4]).writeByte(0).writeByte(0)
				.writeUTF(in.readUTF()).bytes.toByteArray();
		GameServer.Body b = new GameServer.Body().writeByte(1).writeShort(end.length).write(end).writeByte(t.seats.size());
		for (GameServer.Client p : t.seats) {
			b.writeInt(p.account.id).writeInt(p.account.balance).writeShort(0);
		}
		t.state = 0;
		t.ready.clear();
		server.toTable(t, c, seq, 4120, b);
		return true;
	}
}
