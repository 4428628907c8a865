/*
 * Mutable holder for a binary block: its kind, length, bytes and photo id.
 */
package big.packet.model;

public class BinaryChunk {

	public short kind;
	public int length;
	public byte[] data;
	public int photoId;
}
