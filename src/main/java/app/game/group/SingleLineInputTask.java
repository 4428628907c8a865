/*
 * Binds the shared chat editor to a screen with a starting text and activates it, then stores
 * requestCode as the owner's messageBoxType and sets inputPending, with no length or emotion
 * options.
 */
package app.game.group;

class SingleLineInputTask implements Runnable {
	final BaseGroupScreen owner;
	private final int inputKind;
	private final int requestCode;
	private final String initialText;

	SingleLineInputTask(BaseGroupScreen owner, int inputKind, int requestCode, String initialText) {
		this.owner = owner;
		this.inputKind = inputKind;
		this.requestCode = requestCode;
		this.initialText = initialText;
	}

	@Override
	public void run() {
		ChatInputBar editor = GameController.chatTextEditor;
		editor.setData2(owner, inputKind, requestCode, null);
		editor.getTVLabel().setText(initialText);
		editor.setIsMutiline(false);
		editor.onActive();
		owner.messageBoxType = requestCode;
		owner.inputPending = true;
	}
}
