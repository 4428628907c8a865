package app.chess;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import app.game.group.App;

/** The other seat of the chess tests: a raw socket client of the server stand-in speaking the packet format. */
public class Rival {
	final Socket sock;
	final DataInputStream in;
	final DataOutputStream out;
	short code;
	int seq;

	/** Logs in (a new account), picks the game and opens a table for two. */
	public Rival(String name, int game) throws IOException {
		sock = new Socket("localhost", App.server.getPort());
		sock.setSoTimeout(20000);
		in = new DataInputStream(sock.getInputStream());
		out = new DataOutputStream(sock.getOutputStream());
		code = read(4156).readShort();
		StringBuilder pw = new StringBuilder();
		for (char c : "pw".toCharArray()) {
			pw.append((char) (c ^ code ^ 0x1d));
		}
		send(1, (byte) 2, (byte) 0, (short) 1, 0, name, pw.toString());
		read(4098);
		send(2, (byte) game);
		read(4100);
		send(16, 1000, "", (byte) 2);
		read(4109);
	}

	/** A request of the given fields in order: Integer, Short, Byte, String, byte[]. */
	public void send(int cmd, Object... fields) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (Object f : fields) {
			if (f instanceof String) {
				d.writeUTF((String) f);
			} else if (f instanceof Short) {
				d.writeShort((Short) f);
			} else if (f instanceof Integer) {
				d.writeInt((Integer) f);
			} else if (f instanceof byte[]) {
				d.write((byte[]) f);
			} else {
				d.writeByte((Byte) f);
			}
		}
		out.writeInt(17 + b.size());
		out.writeShort(cmd);
		out.writeByte(0);
		out.writeInt(++seq);
		out.writeInt(code);
		out.writeShort(0);
		b.writeTo(out);
		out.flush();
	}

	/** A move (34): flags, [from, to] seen from this seat, turn counter 0. */
	public void move(int flags, int from, int to) throws IOException {
		send(34, (byte) flags, (byte) 2, new byte[] { (byte) from, (byte) to }, 0);
	}

	/** Reads packets, passing over others, until one of the command comes; its body. */
	public DataInputStream read(int cmd) throws IOException {
		while (true) {
			byte[] p = new byte[in.readInt() - 4];
			in.readFully(p);
			DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(p));
			int got = d.readShort() & 0xFFFF;
			d.skipBytes(9);
			if (got == cmd) {
				return d;
			}
		}
	}
}
