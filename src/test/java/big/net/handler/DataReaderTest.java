package big.net.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import org.junit.Test;

public class DataReaderTest {
	@Test
	public void readsAReplyBodyInTheOrderTheServerWritesIt() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(4156);
		out.writeShort(-2);
		out.writeByte(7);
		out.writeUTF("name");
		out.write(new byte[] { 1, 2, 3 });
		DataReader reader = new DataReader(bytes.toByteArray());
		assertEquals(4156, reader.readInt());
		assertEquals(-2, reader.readShort());
		assertEquals(7, reader.readByte());
		assertEquals("name", reader.readUTF());
		assertArrayEquals(new byte[] { 1, 2, 3 }, reader.readBytes(3));
	}

	@Test(expected = EOFException.class)
	public void aShortBlobEndsTheRead() throws Exception {
		new DataReader(new byte[] { 1, 2 }).readBytes(3);
	}
}
