/*
 * Points the shared chat editor at a screen, fills in the starting text, applies an optional
 * length limit and emotion bar, and activates it. It then stores requestCode as the owner's
 * messageBoxType and sets inputPending, so the owner's messageBoxInputExecute can branch on that
 * code.
 */
package app.game.group;

class MultiLineInputTask implements Runnable {
	final BaseGroupScreen owner;
	private final int inputKind;
	private final int requestCode;
	private final String initialText;
	private final int maxLength;
	private final boolean showEmotions;

	MultiLineInputTask(BaseGroupScreen owner, int inputKind, int requestCode, String initialText, int maxLength, boolean showEmotions) {
		this.owner = owner;
		this.inputKind = inputKind;
		this.requestCode = requestCode;
		this.initialText = initialText;
		this.maxLength = maxLength;
		this.showEmotions = showEmotions;
	}

	@Override
	public void run() {
		ChatInputBar editor = GameController.chatTextEditor;
		editor.setData2(owner, inputKind, requestCode, null);
		editor.getTVLabel().setText(initialText);
		// -1 keeps the editor's current length limit
		if (maxLength != -1) {
			editor.setMaxLength(maxLength);
		}
		if (showEmotions) {
			editor.showEmotionBar(true);
		}
		editor.setIsMutiline(false);
		editor.onActive();
		owner.messageBoxType = requestCode;
		owner.inputPending = true;
	}
}
