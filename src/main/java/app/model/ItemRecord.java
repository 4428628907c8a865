/*
 * Pairs an int slot with a byte type, both set at construction.
 */
package app.model;

public class ItemRecord {
 
    public int slot;
    public byte type;

    public ItemRecord(int slot, byte type) {
        this.slot = slot;
        this.type = type;
    }
}
