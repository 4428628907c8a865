/*
 * Mutable record of one message's fields, all public and set by the constructor, with no checks or
 * behaviour of its own.
 */
package app.blog;

import java.util.Vector;

public class MessageInfo {

    public int id;
    public Vector items;
    public int offset;
    public int total;
    public byte kind;
    public String author;
    public String body;
    public int timestamp;
    public int size;
    public byte flagA;
    public byte flagB;

    /**
     * Each argument goes to the field of the same name; the items Vector is kept by reference, so
     * later changes by the caller show here.
     */
    public MessageInfo(int id, Vector items, int offset, int total, byte kind, String author, String body, int timestamp, int size, byte flagA, byte flagB) {
        this.id = id;
        this.items = items;
        this.offset = offset;
        this.total = total;
        this.kind = kind;
        this.author = author;
        this.body = body;
        this.timestamp = timestamp;
        this.size = size;
        this.flagA = flagA;
        this.flagB = flagB;
    }
}
