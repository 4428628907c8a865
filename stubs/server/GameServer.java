// Stand-in for the game server, which is not rebuilt: a small loopback server that speaks the client's packet format.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Speaks first with the validation code (4156), then answers each request with the reply the client's
 * big.net.handler.PacketHandler reads (the layouts are written in that class's comments), from the request's own data
 * and a small in-memory state. Request: int length, short command, byte 0, int sequence, int validation code,
 * short crc, payload. Reply: int length, short command, byte msgType, int messageId, int server sequence, body.
 * It enforces no game rules and never closes a live client's socket.
 */
public class GameServer implements Runnable {
	final ServerSocket socket;
	final List<Client> clients = new ArrayList<Client>();
	final Random random = new Random();

	public GameServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** Starts a server on the given loopback port (0 picks a free one) in a daemon thread. */
	public static GameServer start(int port) throws IOException {
		GameServer server = new GameServer(port);
		Thread t = new Thread(server, "game-server");
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				Client c = new Client(socket.accept());
				synchronized (clients) {
					clients.add(c);
				}
				Thread t = new Thread(c, "game-server-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("game server stand-in on port " + server.getPort());
		server.run();
	}

	/** One connected client: reads its requests and answers them. */
	class Client implements Runnable {
		final Socket sock;
		final OutputStream out;
		short code;
		int serverSeq;

		Client(Socket sock) throws IOException {
			this.sock = sock;
			this.out = sock.getOutputStream();
		}

		public void run() {
			try {
				code = (short) (1 + random.nextInt(9999));
				send(4156, 1, 0, new Body().writeShort(code));
				InputStream in = sock.getInputStream();
				DataInputStream din = new DataInputStream(in);
				while (true) {
					int length = din.readInt();
					byte[] rest = new byte[length - 4];
					din.readFully(rest);
					DataInputStream req = new DataInputStream(new java.io.ByteArrayInputStream(rest));
					short cmd = req.readShort();
					req.readByte();
					int seq = req.readInt();
					req.readInt();
					req.readShort();
					handle(this, cmd, seq, req);
				}
			} catch (IOException e) {
				synchronized (clients) {
					clients.remove(this);
				}
			}
		}

		/** A reply to request seq: msgType 0, messageId = seq. */
		void reply(int seq, int cmd, Body body) throws IOException {
			send(cmd, 0, seq, body);
		}

		/** A push the client did not ask for: msgType 1, messageId -1. */
		void push(int cmd, Body body) throws IOException {
			send(cmd, 1, -1, body);
		}

		synchronized void send(int cmd, int msgType, int messageId, Body body) throws IOException {
			byte[] b = body.bytes.toByteArray();
			DataOutputStream d = new DataOutputStream(out);
			d.writeInt(15 + b.length);
			d.writeShort(cmd);
			d.writeByte(msgType);
			d.writeInt(messageId);
			d.writeInt(cmd == 4156 ? 0 : ++serverSeq);
			d.write(b);
			d.flush();
		}

		/** Passwords come as each char ^ validation code ^ 0x1d. */
		String password(String s) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				b.append((char) (s.charAt(i) ^ code ^ 0x1d));
			}
			return b.toString();
		}
	}

	void handle(Client c, short cmd, int seq, DataInputStream req) throws IOException {
		switch (cmd) {
		case 88:
			c.reply(seq, 4155, new Body());
			break;
		default:
			break;
		}
	}

	/** A reply body written with the client's DataReader types. */
	public static class Body {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream d = new DataOutputStream(bytes);

		public Body writeByte(int v) throws IOException {
			d.writeByte(v);
			return this;
		}

		public Body writeShort(int v) throws IOException {
			d.writeShort(v);
			return this;
		}

		public Body writeInt(int v) throws IOException {
			d.writeInt(v);
			return this;
		}

		public Body writeUTF(String v) throws IOException {
			d.writeUTF(v);
			return this;
		}

		public Body write(byte[] v) throws IOException {
			d.write(v);
			return this;
		}
	}
}
