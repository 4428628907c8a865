/*
 * Reads values in order from an in-memory byte array through a DataInputStream. Each call advances
 * one shared read position, so callers must read fields in the exact order and widths in which
 * they were written.
 */
package big.net.handler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class DataReader {
	DataInputStream stream;

	private DataReader() {
	}

	public DataReader(byte[] data) {
		stream = new DataInputStream(new ByteArrayInputStream(data));
	}

	public byte readByte() throws IOException {
		return stream.readByte();
	}

	/**
	 * Loops because a single read may return fewer bytes than requested; a count of zero returns
	 * an empty array without reading.
	 */
	public byte[] readBytes(int count) throws IOException {
		byte[] buffer = new byte[count];
		int readBytes = 0;
		while (readBytes < count) {
			int read = stream.read(buffer, readBytes, count - readBytes);
			if (read != -1) {
				readBytes += read;
			} else {
				// The data ended before count bytes arrived, so no partial array is returned.
				throw new EOFException();
			}
		}
		return buffer;
	}

	public int readInt() throws IOException {
		return stream.readInt();
	}

	public short readShort() throws IOException {
		return stream.readShort();
	}

	/**
	 * Expects the two-byte length prefix and modified UTF-8 body that DataOutputStream.writeUTF
	 * produces.
	 */
	public String readUTF() throws IOException {
		return stream.readUTF();
	}
}
