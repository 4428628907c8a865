/*
 * Mutable record of an int id, two strings, two ints, and five byte fields.
 */
package big.packet.model;

public class ItemRecord {

	public int id;
	public String name;
	public byte typeCode;
	public byte flagA;
	public byte flagB;
	public int count;
	public int value;
	public String text;
	public byte flagC;
	public byte flagD;
}
