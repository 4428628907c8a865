/*
 * Sets up the shared ChatInputBar on the UI thread for a chat message addressed to a given chat
 * id. Send mode and the emoticon bar are turned on. The field is emptied and limited to 100
 * characters of plain text.
 */
package app.game.group;

import android.text.InputType;

class ApplyPrefixedChatRunnable implements Runnable {
	ApplyPrefixedChatRunnable(ChatInputBar owner, TextInputControl inputTarget, BaseGroupScreen messageBox, int chatId, String prefix) {
		this.owner = owner;
		this.inputTarget = inputTarget;
		this.messageBox = messageBox;
		this.chatId = chatId;
		this.prefix = prefix;
	}

	public void run() {
		owner.inputTarget = inputTarget;
		owner.sendMode = true;
		owner.emotionBarVisible = true;
		owner.messageBox = messageBox;
		// Mode 1 is the branch of finishExecute that calls sendChat with chatId, so this setup
		// always sends through it.
		owner.mode = 1;
		owner.chatId = chatId;
		owner.prefix = prefix;
		owner.editText.setText("");
		owner.setMaxLength(100);
		owner.editText.setTransformationMethod(null);
		owner.editText.setRawInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		owner.editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

    final ChatInputBar owner;
    private final TextInputControl inputTarget;
    private final BaseGroupScreen messageBox;
    private final int chatId;
    private final String prefix;
}
