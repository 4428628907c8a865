/*
 * Sets up the shared ChatInputBar on the UI thread to edit an existing control in form mode. The
 * control's current text, length limit, text type and emoticon setting are copied into the field.
 * Send mode stays off, so finishExecute later writes the edited text back to the same control.
 */
package app.game.group;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;

class ApplyMessageBoxInputRunnable implements Runnable {
	ApplyMessageBoxInputRunnable(ChatInputBar owner, BaseGroupScreen chatScreen, TextInputControl inputTarget, int mode) {
		this.owner = owner;
		this.messageBox = chatScreen;
		this.inputTarget = inputTarget;
		this.mode = mode;
	}

	public void run() {
		owner.sendMode = false;
		owner.messageBox = messageBox;
		owner.inputTarget = inputTarget;
		// The emoticon bar follows the control's own isEmoParse setting rather than a fixed value.
		owner.emotionBarVisible = owner.inputTarget.isEmoParse();
		owner.mode = mode;
		// Prefilling the field lets editing continue from the control's current text.
		owner.editText.setText(owner.inputTarget == null ? "" : owner.inputTarget.getText());
		// The cap comes from the control's getLimit, or 255 when there is no control.
		owner.setMaxLength(owner.inputTarget == null ? 255 : (owner.inputTarget.getLimit()));
		int type = InputType.TYPE_CLASS_TEXT ;
		owner.editText.setTransformationMethod(null);
		// map the control's text type to an Android input type
		switch (owner.inputTarget.getTextType()) {
			// 65536 masks the field as a password, 3 gives a phone keypad and 2 a numeric keypad.
			// Any other value stays plain text.
			case 65536:
				type = InputType.TYPE_TEXT_VARIATION_PASSWORD;
				owner.editText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				break;
			case 3:
				type = InputType.TYPE_CLASS_PHONE;
				break;
			case 2:
				type = InputType.TYPE_CLASS_NUMBER;
				break;
			default:
				break;

		}
		type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS; //disable suggestions

		owner.editText.setRawInputType(type);
		owner.editText.setInputType(type);
	}

    final ChatInputBar owner;
    private final BaseGroupScreen messageBox;
    private final TextInputControl inputTarget;
    private final int mode;
}
