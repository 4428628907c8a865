/*
 * Mutable pair of a short id and two strings, name and value.
 */
package big.packet.model;

public class ShortStringPair {

	public short id;
	public String name;
	public String value;
}
