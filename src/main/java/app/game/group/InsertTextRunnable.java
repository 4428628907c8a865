/*
 * Inserts a string at the field's cursor, replacing any selected text, and runs on the UI thread.
 */
package app.game.group;

import android.text.Editable;

class InsertTextRunnable implements Runnable {
	InsertTextRunnable(ChatInputBar owner, String s) {
		this.owner = owner;
		this.s = s;
	}

    public void run()
    {
      int i = this.owner.editText.getSelectionStart();
      int j = this.owner.editText.getSelectionEnd();
      // The selection can run backwards, so min and max order it. With the cursor at 4 and nothing
      // selected, both are 4 and the text is inserted there.
      int k = Math.min(i, j);
      int l = Math.max(i, j);
      Editable localEditable = this.owner.editText.getText();
      localEditable.replace(k, l, this.s, 0, this.s.length());
    }

	final ChatInputBar owner;
    private final String s;
}
