/*
 * Holds a public image field together with an integer slot index.
 */
package app.blog;

import p.a.h.j_2;

public class ImageSlot {
	public j_2 image;
	public int slotIndex;
}
