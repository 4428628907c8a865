/*
 * Mutable record of a short id, three strings, and a short level.
 */
package big.packet.model;

public class ShortStringRecord {

	public short id;
	public String name;
	public String title;
	public String description;
	public short level;
}
