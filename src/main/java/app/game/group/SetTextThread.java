/*
 * Sets the field's text, and ChatInputBar runs it as a Runnable on the UI thread.
 */
package app.game.group;

import android.widget.EditText;

class SetTextThread extends Thread {

	EditText editText;

	public SetTextThread(ChatInputBar owner, EditText editText, String text) {
		this.owner = owner;
		this.editText = editText;
		this.text = text;
	}

	public void run() {

		editText.setText((text));

	}

	final ChatInputBar owner;
	private String text;
}
