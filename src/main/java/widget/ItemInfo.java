/*
 * Holds a list entry's label and value; subtitle starts empty and group starts at -1.
 */
package widget;

public class ItemInfo {
	public String label,subtitle;
	public int value,group;
	public ItemInfo(String label,int value){
		this.label=label;
		this.value=value;
		this.subtitle="";
		group=-1;
	}
}
