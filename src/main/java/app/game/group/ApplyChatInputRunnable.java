/*
 * Sets up the shared ChatInputBar on the UI thread for a plain chat message. It points the bar at
 * the given control and screen and turns on send mode and the emoticon bar. It then empties the
 * field and allows up to 100 characters of unmasked text with no suggestions.
 */
package app.game.group;

import android.text.InputType;

class ApplyChatInputRunnable implements Runnable {
	ApplyChatInputRunnable(ChatInputBar owner, TextInputControl inputTarget, BaseGroupScreen chatScreen, int mode) {
		this.owner = owner;
		this.inputTarget = inputTarget;
		this.messageBox = chatScreen;
		this.mode = mode;
	}

	public void run() {
		owner.inputTarget = inputTarget;
		owner.sendMode = true;
		owner.emotionBarVisible = true;
		owner.messageBox = messageBox;
		owner.mode = mode;
		// Setting -1 and an empty prefix clears any chat id and prefix left by an earlier
		// ApplyPrefixedChatRunnable.
		owner.chatId = -1;
		owner.prefix = "";

		owner.editText.setText("");
		owner.setMaxLength(100);
		// A null transformation undoes any password masking left by an earlier setup.
		owner.editText.setTransformationMethod(null);
		owner.editText.setRawInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		owner.editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

    final ChatInputBar owner;
    private final TextInputControl inputTarget;
    private final BaseGroupScreen messageBox;
    private final int mode;
}
