/*
 * Mutable record of an int id, two strings, and three byte fields.
 */
package big.packet.model;

public class ByteFieldRecord {

	public int id;
	public String name;
	public byte typeCode;
	public String title;
	public byte flagA;
	public byte flagB;
}
