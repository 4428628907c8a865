/*
 * Builds outgoing packets in one buffer owned by a lazily created shared instance. A caller writes
 * a header, which reserves a four-byte zero length field, then writes body fields. getBytes then
 * copies the buffer and patches the total length into that reserved field, and reset clears the
 * buffer for the next packet. Every write helper swallows IOExceptions, so a failed write leaves
 * the packet short without any signal.
 */
package big.net.handler;

import app.game.group.CryptoUtils;
import app.game.group.GameController;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class PacketWriter {
    private static PacketWriter instance;
    /**
     * Static and public, so it counts headers across all packets; the constructor zeroes it only
     * when the instance is first created.
     */
    public static int sequence = 0;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private DataOutputStream dataOut = new DataOutputStream(buffer);

    private PacketWriter() {
        sequence = 0;
    }

    public static PacketWriter getInstance() {
        if (instance == null) {
            instance = new PacketWriter();
        }
        return instance;
    }

    /**
     * Needs at least four bytes already written, which writeHeader guarantees. A 300-byte buffer
     * gets the prefix 0,0,1,44 (big-endian 300), and that total includes the four prefix bytes.
     */
    public byte[] getBytes() {
        byte[] bytes = buffer.toByteArray();
        int length = bytes.length;
        bytes[0] = (byte) (length >> 24 & 255);
        bytes[1] = (byte) (length >> 16 & 255);
        bytes[2] = (byte) (length >> 8 & 255);
        bytes[3] = (byte) (length & 255);
        return bytes;
    }

    /**
     * The length also counts bytes not yet in the buffer, such as data sent after this array: a
     * 20-byte buffer with extraLength 100 gets the prefix 120.
     */
    public byte[] getBytes(int extraLength) {
        byte[] bytes = buffer.toByteArray();
        int length = bytes.length + extraLength;
        bytes[0] = (byte) (length >> 24 & 255);
        bytes[1] = (byte) (length >> 16 & 255);
        bytes[2] = (byte) (length >> 8 & 255);
        bytes[3] = (byte) (length & 255);
        return bytes;
    }

    /**
     * Returns the raw copy without patching the length prefix.
     */
    public byte[] getBytesTest() {
        return buffer.toByteArray();
    }

    /**
     * Must run between packets, or the next header is appended after the previous packet's bytes.
     */
    public void reset() {
        buffer.reset();
    }

    public void writeByte(byte b) {
        try {
            dataOut.writeByte(b);
        } catch (Exception e) {
        }
    }

    /**
     * The length is written as given and is not checked against b.length.
     */
    public void writeBytes(int len, byte[] b) {
        try {
            dataOut.writeInt(len);// length
            dataOut.write(b);// value
        } catch (Exception e) {
        }
    }

    public void writeBytes(byte[] b) {
        try {
            dataOut.write(b);// value
        } catch (Exception e) {
        }
    }

    /**
     * Writes a 17-byte header: a 4-byte length placeholder, the 2-byte cmd, one zero byte, the
     * incremented sequence, GameController.sequenceNo, and a 2-byte check value derived from both
     * counters.
     */
    public synchronized void writeHeader(short cmd) {
        writeInt(0);
        writeShort(cmd);
        writeByte((byte) 0);
        sequence++;
        writeInt(sequence);
        writeInt(GameController.sequenceNo);
        short crc = CryptoUtils.hashCodeShort(GameController.sequenceNo, sequence);
        writeShort(crc);
    }

    /**
     * Same 17-byte layout, but the check value comes from sequenceNo and str; str itself is not
     * written.
     */
    public synchronized void writeHeader(short cmd, String str) {
        writeInt(0);
        writeShort(cmd);
        writeByte((byte) 0);
        sequence++;
        writeInt(sequence);
        writeInt(GameController.sequenceNo);

        short crc = CryptoUtils.hashCodeShort(GameController.sequenceNo, str);
        writeShort(crc);
    }

    public void writeInt(int b) {
        try {
            dataOut.writeInt(b);// value
        } catch (Exception e) {
        }
    }

    /**
     * Byte arrays get a four-byte length prefix. Any type not listed, including null, writes
     * nothing.
     */
    public void writeObject(Object value) {
        if (value instanceof Byte) {
            writeByte((Byte) value);
        } else if (value instanceof Integer) {
            writeInt((Integer) value);
        } else if (value instanceof Short) {
            writeShort((Short) value);
        } else if (value instanceof String) {
            writeUTF((String) value);
        } else if (value instanceof byte[]) {
            byte[] b_value = (byte[]) value;
            writeBytes(b_value.length, b_value);
        }
    }

    public void writeShort(short b) {
        try {
            dataOut.writeShort(b);// value
        } catch (Exception e) {
        }
    }

    public void writeUTF(String str) {
        try {
            dataOut.writeUTF(str);// value
        } catch (Exception e) {
        }
    }
}
