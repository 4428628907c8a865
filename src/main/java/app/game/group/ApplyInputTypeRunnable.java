/*
 * Sets up the shared ChatInputBar on the UI thread for form input whose text type the caller
 * supplies. Send mode and the emoticon bar are turned off, so finishExecute writes the text back
 * to the control instead of sending it. The field is emptied and capped at 255 characters.
 */
package app.game.group;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

class ApplyInputTypeRunnable implements Runnable {
	ApplyInputTypeRunnable(ChatInputBar owner, TextInputControl inputTarget, BaseGroupScreen chatScreen, int mode, int inputType) {
		this.owner = owner;
		this.inputTarget = inputTarget;
		this.messageBox = chatScreen;
		this.mode = mode;
		this.textType = inputType;
	}

	public void run() {
		owner.inputTarget = inputTarget;
		owner.sendMode = false;
		owner.emotionBarVisible = false;
		owner.messageBox = messageBox;
		owner.mode = mode;
		owner.editText.setText("");
		owner.setMaxLength(255);
		int type = InputType.TYPE_CLASS_TEXT ;
		// Cleared before the switch, so only the password case leaves the field masked.
		owner.editText.setTransformationMethod(null);
		// 65536 gives the password variation with masking, and 2 gives a numeric keypad. Any other
		// value keeps plain class text, and every case then gets the no-suggestions flag.
		switch (textType) {
			case 65536:
				type = InputType.TYPE_TEXT_VARIATION_PASSWORD;
				owner.editText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				break;
			case 2:
				type = InputType.TYPE_CLASS_NUMBER;
				break;

		}
		type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

		owner.editText.setRawInputType(type);
		owner.editText.setInputType(type);
	}

    final ChatInputBar owner;
    private final TextInputControl inputTarget;
    private final BaseGroupScreen messageBox;
    private final int mode;
    private final int textType;
}
