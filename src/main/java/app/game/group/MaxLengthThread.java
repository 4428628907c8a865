/*
 * Replaces the field's input filters with a single length cap, and ChatInputBar runs it as a
 * Runnable on the UI thread.
 */
package app.game.group;

import android.text.InputFilter;
import android.widget.EditText;

class MaxLengthThread extends Thread {
	
	EditText editText;

	public MaxLengthThread(ChatInputBar owner, EditText editText, int length) {
		this.owner = owner;
		this.editText = editText;
		maxLength = length;
	}

	public void run() {

		// Any filter set on the field earlier is dropped, not kept alongside the new cap.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		editText.setFilters(FilterArray);
	}

	private int maxLength;
	final ChatInputBar owner;
}
