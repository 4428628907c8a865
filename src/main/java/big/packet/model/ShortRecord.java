/*
 * Mutable record of an int id, two strings, and a short level.
 */
package big.packet.model;

public class ShortRecord {

	public int id;
	public String name;
	public String title;
	public short level;
}
