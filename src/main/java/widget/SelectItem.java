/*
 * Pairs an integer value with display text and reads both back through accessor methods.
 */
package widget;

public class SelectItem {
	String text;
	int value;
	public SelectItem(int v,String t){
		value=v;
		text=t;
	}
	public String text(){
		return text;
	}
	public int value(){
		return value;
	}
}
