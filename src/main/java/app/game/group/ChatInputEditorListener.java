/*
 * Ends the input session when the soft keyboard reports its Done action.
 */
package app.game.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChatInputEditorListener implements TextView.OnEditorActionListener {
	ChatInputEditorListener(ChatInputBar owner) {
		this.owner = owner;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns false in both cases, so the keyboard still does its default handling of the
		// action.
		if(actionId == EditorInfo.IME_ACTION_DONE) {
	        owner.finishExecute();
	      //close it when ime done
	        return false;
	    }
		return false;
	}

	final ChatInputBar owner;
}
