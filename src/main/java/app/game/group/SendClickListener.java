/*
 * Ends the input session when the OK button is clicked.
 */
package app.game.group;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	SendClickListener(ChatInputBar owner) {
		this.owner = owner;
	}

    public void onClick(View v)
    {
      this.owner.finishExecute();
    }

	final ChatInputBar owner;
}
