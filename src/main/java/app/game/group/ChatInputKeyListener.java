/*
 * Ends the input session on a key press of Enter or Back.
 */
package app.game.group;

import android.view.KeyEvent;
import android.view.View;

class ChatInputKeyListener implements View.OnKeyListener {
	ChatInputKeyListener(ChatInputBar owner) {
		this.owner = owner;
	}

	public boolean onKey(View view, int keyCode, KeyEvent ev) {
		// Action 0 is ACTION_DOWN, and key codes 66 and 4 are Enter and Back. Returning false lets
		// the view handle the key as usual.
		if (ev.getAction() == 0) {
			if ((keyCode == 66) || (keyCode == 4)){
				owner.finishExecute();
			}

		}
		return false;
	}

	final ChatInputBar owner;
}
