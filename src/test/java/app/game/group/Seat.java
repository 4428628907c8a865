package app.game.group;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** A second player at the table: a raw socket client of the server stand-in, speaking the client's packet format. */
public class Seat {
	final Socket sock;
	final DataOutputStream out;
	final List<Object[]> got = new ArrayList<Object[]>();
	short code;
	int seq;
	public int userId;

	/** Connects, logs in with a new account of that name and waits for the user info (4098). */
	public Seat(String name) throws Exception {
		App.server.addAccount(name, "secret");
		sock = new Socket("localhost", App.server.getPort());
		out = new DataOutputStream(sock.getOutputStream());
		final DataInputStream in = new DataInputStream(sock.getInputStream());
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						byte[] b = new byte[in.readInt() - 4];
						in.readFully(b);
						DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(b));
						int cmd = d.readShort();
						d.skipBytes(9);
						byte[] body = new byte[b.length - 11];
						d.readFully(body);
						synchronized (got) {
							got.add(new Object[] { cmd, body });
						}
					}
				} catch (IOException e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		code = new DataInputStream(new java.io.ByteArrayInputStream(await(4156))).readShort();
		StringBuilder pw = new StringBuilder();
		for (char c : "secret".toCharArray()) {
			pw.append((char) (c ^ code ^ 0x1d));
		}
		send(1, (byte) 0, (byte) 39, (short) 0, 0, name, pw.toString(), "", (short) 480, (short) 320, "", "", 0);
		userId = new DataInputStream(new java.io.ByteArrayInputStream(await(4098))).readInt();
	}

	/** A request: its Byte, Short, Integer, String and byte[] fields in order. */
	public void send(int cmd, Object... fields) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (Object f : fields) {
			if (f instanceof Short) {
				d.writeShort((Short) f);
			} else if (f instanceof Byte) {
				d.writeByte((Byte) f);
			} else if (f instanceof String) {
				d.writeUTF((String) f);
			} else if (f instanceof byte[]) {
				d.write((byte[]) f);
			} else {
				d.writeInt((Integer) f);
			}
		}
		synchronized (out) {
			out.writeInt(17 + b.size());
			out.writeShort(cmd);
			out.writeByte(0);
			out.writeInt(++seq);
			out.writeInt(code);
			out.writeShort(0);
			b.writeTo(out);
			out.flush();
		}
	}

	/** Waits (up to ten seconds) for a packet of that command not yet taken, and takes it: its body. */
	public byte[] await(int cmd) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			synchronized (got) {
				for (Object[] p : got) {
					if ((Integer) p[0] == cmd) {
						got.remove(p);
						return (byte[]) p[1];
					}
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no packet " + cmd);
	}

	/** The same body as a stream to read. */
	public DataInputStream read(int cmd) throws InterruptedException {
		return new DataInputStream(new java.io.ByteArrayInputStream(await(cmd)));
	}

	/** Picks the game and opens a table of it (bet 1000, no password, four seats). */
	public void openTable(int game) throws Exception {
		send(2, (byte) game);
		await(4100);
		send(16, 1000, "", (byte) 4);
		await(4109);
	}

	/** Ready (13). */
	public void ready() throws IOException {
		send(13);
	}

	/** A move (34): byte action, byte len, data, int turnCounter. */
	public void move(int action, byte[] data) throws IOException {
		send(34, (byte) action, (byte) data.length, data, 0);
	}

	/** The end of the hand (35): byte game, byte flag, byte len, data. */
	public void end(int game, int flag, byte[] data) throws IOException {
		send(35, (byte) game, (byte) flag, (byte) data.length, data);
	}
}
