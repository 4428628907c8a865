/*
 * Runs one text-entry dialog shared by chat and form input. A caller picks a setData variant,
 * which queues a runnable on the UI thread to fill the mode fields and set up the EditText, and
 * onActive then shows the dialog. The OK button, the Enter or Back key and the IME Done action all
 * end in finishExecute. In send mode it sends the text as chat; otherwise it writes the text back
 * to the target and screen. State lives in package-private fields that the helper runnables read
 * and write directly, and emoticon buttons insert their strings at the cursor.
 */
package app.game.group;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.os.danhbai.R;
import widget.EditBox;
import widget.TextInputSprite;

public class ChatInputBar implements View.OnClickListener {
	LinearLayout panel;
	TextView label;
	EditText editText;
	Button okButton;

	/**
	 * The control being edited; the setData runnables set it and finishExecute clears it to null
	 * at the end.
	 */
	TextInputControl inputTarget;
	/**
	 * True for chat sessions, where finishExecute trims and sends the text. False for form input,
	 * where the text goes back to inputTarget.
	 */
	boolean sendMode;

	/**
	 * line1 to line4 become the emoticon bar, the keyboard bar and two extra panels. Until a
	 * setData runnable runs, the field starts as a masked password entry with no suggestions.
	 */
	public ChatInputBar(final LinearLayout _panel, final TextView _label,
						final EditText content, final Button btn, LinearLayout line1, LinearLayout line2,
						LinearLayout line3, LinearLayout line4) {
		panel = _panel;
		label = _label;
		editText = content;
		okButton = btn;
		emotionBar = line1;
		keyboardBar = line2;
		extraPanelA = line3;
		extraPanelB = line4;

		// Must follow the okButton assignment, since setOnClick attaches its listener to that
		// button.
		setOnClick();
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its own full-screen editor.
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		editText.setOnKeyListener(new ChatInputKeyListener(this));
		editText.setOnEditorActionListener(new ChatInputEditorListener(this));
		editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		editText.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		editText.setText("");
	}

	/**
	 * Queues an InsertTextRunnable, which replaces the current selection with the text on the UI
	 * thread.
	 */
	public void addText(String text) {
		AppDelegate.getInstance().runOnUiThread(new InsertTextRunnable(this, text));
	}

	/**
	 * For multiline sessions the field is also emptied.
	 */
	public void close() {
		closed = true;
		if (multiline)
			editText.setText("");
	}

	/**
	 * Re-enables touch on EditBox and TextInputSprite targets and hands the text out according to
	 * sendMode. It then hides the soft keyboard and dismisses the dialog.
	 */
	public void finishExecute() {
		if ((inputTarget != null) && (inputTarget instanceof EditBox))
			((EditBox) inputTarget).setIsTouchEnabled(true);

		if ((inputTarget != null) && (inputTarget instanceof TextInputSprite))
			((TextInputSprite) inputTarget).setIsTouchEnabled(true);

		// Computed before the branches, while inputTarget is still set.
		boolean emoparse = ((inputTarget != null) && (inputTarget.isEmoParse()))
				|| (emotionBarVisible);
		String text = editText.getText().toString();

		if (!sendMode) {
			if (inputTarget != null) {
				inputTarget.setText(text);
			}
			// messageBox.setData runs only for non-empty text, but messageBoxInputExecute is
			// called even with an empty string.
			if ((text.length() > 0) && (messageBox != null))
				messageBox.setData(mode, text);
			if (messageBox != null)
				messageBox.messageBoxInputExecute(text);

			if (emoparse)
				showEmotionBar(false);

			if (messageBox != null) {
				messageBox.show();
			}

		} else {
			// Trimming and turning newlines into spaces sends "  hi\nthere " as "hi there". Input
			// that is only whitespace sends nothing and leaves the emoticon bar and the screen as
			// they were.
			text = text.trim();
			text = text.replace('\n', ' ');
			if (text.length() > 0) {
				// Mode 1 sends to chatId, 2 to the game room and 3 to the chat room. Any other
				// mode drops the text but still hides the emoticon bar and shows the screen again.
				if (mode == 1)
					GameController.connection.sendChat(chatId, text);
				else if (mode == 2)
					GameController.connection.sendGameRoomChat(text);
				else if (mode == 3)
					GameController.connection.sendChatRoomChat(text);
				showEmotionBar(false);
				if (messageBox != null) {
					messageBox.show();
				}
			}
		}

		((InputMethodManager) p.a.h.c_2.sharedDirector().getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		// inputTarget is cleared only after the text has been delivered, and the dialog is
		// dismissed last.
		inputTarget = null;
		GameController.activeDialog.dismiss();
	}

	public Button getBtnOK() {
		return okButton;
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Uses the same test finishExecute uses to decide whether to hide the emoticon bar.
	 */
	public boolean getEmoParse() {
		return ((inputTarget != null) && (inputTarget.isEmoParse()))
				|| (emotionBarVisible);
	}

	public View getPanel() {
		return panel;
	}

	public TextView getTVLabel() {
		return label;
	}

	/**
	 * Does nothing while the dialog is already showing, so repeated calls do not toggle the soft
	 * keyboard again.
	 */
	public void onActive() {
		if (!GameController.activeDialog.isShowing())
			p.a.h.c_2.sharedDirector().getActivity().runOnUiThread(new ShowInputBarRunnable(this));
	}

	/**
	 * Buttons e0 to e24 insert the emoticon string at the same index; other ids are ignored.
	 */
	public void onClick(View ele) {
		switch (ele.getId()) {
			case R.id.e0:
				addText(GameController.emoticons[0]);
				break;
			case R.id.e1:
				addText(GameController.emoticons[1]);
				break;
			case R.id.e2:
				addText(GameController.emoticons[2]);
				break;
			case R.id.e3:
				addText(GameController.emoticons[3]);
				break;
			case R.id.e4:
				addText(GameController.emoticons[4]);
				break;
			case R.id.e5:
				addText(GameController.emoticons[5]);
				break;
			case R.id.e6:
				addText(GameController.emoticons[6]);
				break;
			case R.id.e7:
				addText(GameController.emoticons[7]);
				break;
			case R.id.e8:
				addText(GameController.emoticons[8]);
				break;
			case R.id.e9:
				addText(GameController.emoticons[9]);
				break;
			case R.id.e10:
				addText(GameController.emoticons[10]);
				break;
			case R.id.e11:
				addText(GameController.emoticons[11]);
				break;
			case R.id.e12:
				addText(GameController.emoticons[12]);
				break;
			case R.id.e13:
				addText(GameController.emoticons[13]);
				break;
			case R.id.e14:
				addText(GameController.emoticons[14]);
				break;
			case R.id.e15:
				addText(GameController.emoticons[15]);
				break;
			case R.id.e16:
				addText(GameController.emoticons[16]);
				break;
			case R.id.e17:
				addText(GameController.emoticons[17]);
				break;
			case R.id.e18:
				addText(GameController.emoticons[18]);
				break;
			case R.id.e19:
				addText(GameController.emoticons[19]);
				break;
			case R.id.e20:
				addText(GameController.emoticons[20]);
				break;
			case R.id.e21:
				addText(GameController.emoticons[21]);
				break;
			case R.id.e22:
				addText(GameController.emoticons[22]);
				break;
			case R.id.e23:
				addText(GameController.emoticons[23]);
				break;
			case R.id.e24:
				addText(GameController.emoticons[24]);
				break;
		}
	}

	/**
	 * Anchors the dialog window at top centre (gravity 49 is TOP | CENTER_HORIZONTAL) with width
	 * winSize().a. The 25 emoticon buttons become squares one thirteenth of that value, and each
	 * is wired to this listener.
	 */
	public void resizeButton() {
		WindowManager.LayoutParams localLayoutParams = GameController.activeDialog
				.getWindow().getAttributes();
		localLayoutParams.gravity = 49;
		localLayoutParams.x = 0;
		localLayoutParams.y = 0;
		localLayoutParams.width = (int) p.a.h.c_2.sharedDirector().winSize().a;
		int i = (int) (p.a.h.c_2.sharedDirector().winSize().a / 13.0F);
		// If winSize().a is 720, i = 55 and j = 720 % 13 = 5. Every button is then 55 by 55, and
		// only e0 and e13 get a left margin of 2.
		int j = (int) (p.a.h.c_2.sharedDirector().winSize().a % 13.0F);

		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams1.setMargins(j / 2, 0, 0, 0);
		localLayoutParams1.width = (i);
		localLayoutParams1.height = (i);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams2.setMargins(j / 2, 0, 0, 0);
		localLayoutParams2.width = (i);
		localLayoutParams2.height = (i);

		Button b0 = (Button) GameController.activeDialog.findViewById(R.id.e0);
		b0.setLayoutParams(localLayoutParams1);
		b0.setOnClickListener(this);

		Button b1 = (Button) GameController.activeDialog.findViewById(R.id.e1);
		b1.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b1.setOnClickListener(this);

		Button b2 = (Button) GameController.activeDialog.findViewById(R.id.e2);
		b2.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b2.setOnClickListener(this);

		Button b3 = (Button) GameController.activeDialog.findViewById(R.id.e3);
		b3.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b3.setOnClickListener(this);

		Button b4 = (Button) GameController.activeDialog.findViewById(R.id.e4);
		b4.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b4.setOnClickListener(this);

		Button b5 = (Button) GameController.activeDialog.findViewById(R.id.e5);
		b5.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b5.setOnClickListener(this);

		Button b6 = (Button) GameController.activeDialog.findViewById(R.id.e6);
		b6.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b6.setOnClickListener(this);

		Button b7 = (Button) GameController.activeDialog.findViewById(R.id.e7);
		b7.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b7.setOnClickListener(this);

		Button b8 = (Button) GameController.activeDialog.findViewById(R.id.e8);
		b8.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b8.setOnClickListener(this);

		Button b9 = (Button) GameController.activeDialog.findViewById(R.id.e9);
		b9.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b9.setOnClickListener(this);

		Button b10 = (Button) GameController.activeDialog
				.findViewById(R.id.e10);
		b10.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b10.setOnClickListener(this);

		Button b11 = (Button) GameController.activeDialog
				.findViewById(R.id.e11);
		b11.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b11.setOnClickListener(this);

		Button b12 = (Button) GameController.activeDialog
				.findViewById(R.id.e12);
		b12.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b12.setOnClickListener(this);

		Button b13 = (Button) GameController.activeDialog
				.findViewById(R.id.e13);
		b13.setLayoutParams(localLayoutParams2);
		b13.setOnClickListener(this);

		Button b14 = (Button) GameController.activeDialog
				.findViewById(R.id.e14);
		b14.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b14.setOnClickListener(this);

		Button b15 = (Button) GameController.activeDialog
				.findViewById(R.id.e15);
		b15.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b15.setOnClickListener(this);

		Button b16 = (Button) GameController.activeDialog
				.findViewById(R.id.e16);
		b16.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b16.setOnClickListener(this);

		Button b17 = (Button) GameController.activeDialog
				.findViewById(R.id.e17);
		b17.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b17.setOnClickListener(this);

		Button b18 = (Button) GameController.activeDialog
				.findViewById(R.id.e18);
		b18.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b18.setOnClickListener(this);

		Button b19 = (Button) GameController.activeDialog
				.findViewById(R.id.e19);
		b19.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b19.setOnClickListener(this);

		Button b20 = (Button) GameController.activeDialog
				.findViewById(R.id.e20);
		b20.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b20.setOnClickListener(this);

		Button b21 = (Button) GameController.activeDialog
				.findViewById(R.id.e21);
		b21.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b21.setOnClickListener(this);

		Button b22 = (Button) GameController.activeDialog
				.findViewById(R.id.e22);
		b22.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b22.setOnClickListener(this);

		Button b23 = (Button) GameController.activeDialog
				.findViewById(R.id.e23);
		b23.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b23.setOnClickListener(this);

		Button b24 = (Button) GameController.activeDialog
				.findViewById(R.id.e24);
		b24.setLayoutParams(new LinearLayout.LayoutParams(i, i));
		b24.setOnClickListener(this);
	}

	public void setBtnOK(Button btn) {
		okButton = btn;
	}

	/**
	 * Queues plain chat setup; the fields change only when the runnable runs on the UI thread, not
	 * when this returns.
	 */
	public void setData(BaseGroupScreen chatScreen, int mode, TextInputControl inputTarget) {
		p.a.h.c_2.sharedDirector().getActivity().runOnUiThread(new ApplyChatInputRunnable(this, inputTarget, chatScreen, mode));
	}

	/**
	 * Form input bound to an existing control, whose text, limit, text type and emoticon setting
	 * are copied in.
	 */
	public void setData(BaseGroupScreen chatScreen, TextInputControl inputTarget, int mode) {
		p.a.h.c_2.sharedDirector().getActivity().runOnUiThread(new ApplyMessageBoxInputRunnable(this, chatScreen, inputTarget, mode));
	}

	public void setData(BaseGroupScreen chatScreen, TextInputControl inputTarget, int mode, boolean keepBar) {
		setData(chatScreen, inputTarget, mode);
	}

	/**
	 * Form input whose text type comes from the caller instead of the control.
	 */
	public void setData2(BaseGroupScreen messageBox, int intputType, int mode,
						 TextInputControl inputTarget) {
		p.a.h.c_2.sharedDirector().getActivity().runOnUiThread(new ApplyInputTypeRunnable(this, inputTarget, messageBox, mode, intputType));
	}

	/**
	 * Chat to the given chatId in mode 1, with prefix stored on the bar.
	 */
	public void setData3(BaseGroupScreen messageBox, int chatId, String prefix,
						 TextInputControl inputTarget) {
		p.a.h.c_2.sharedDirector().getActivity().runOnUiThread(new ApplyPrefixedChatRunnable(this, inputTarget, messageBox, chatId, prefix));
	}

	public void setEditText(EditText text) {
		editText = text;
	}

	boolean multiline;

	/**
	 * Reopens the bar by clearing closed. The flag decides whether the next EditBox session edits
	 * multiple lines.
	 */
	public void setIsMutiline(boolean isMulti) {
		closed = false;
		multiline = isMulti;
	}

	/**
	 * MaxLengthThread is used here only as a Runnable; its run executes on the UI thread and no
	 * new thread starts.
	 */
	public void setMaxLength(int max) {

		AppDelegate.getInstance().runOnUiThread(new MaxLengthThread(this, editText, max));
	}

	/**
	 * The constructor calls this; call it again after setBtnOK so the new button also ends the
	 * session.
	 */
	public void setOnClick() {
		okButton.setOnClickListener(new SendClickListener(this));
	}

	public void setPanel(LinearLayout _panel) {
		panel = _panel;
	}

	public void setTVLabel(TextView _label) {
		label = _label;
	}

	public void setText(String text) {
		AppDelegate.getInstance().runOnUiThread(new SetTextThread(this, editText, text));
	}

	/**
	 * INVISIBLE hides the field but keeps its layout space.
	 */
	public void setVisible(boolean state) {
		if (state)
			editText.setVisibility(View.VISIBLE);
		else
			editText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Row of emoticon buttons. ShowInputBarRunnable adds it and keyboardBar to the panel only
	 * while emotionBarVisible is true.
	 */
	LinearLayout emotionBar;

	LinearLayout keyboardBar;
	LinearLayout extraPanelA;
	LinearLayout extraPanelB;

	/**
	 * close sets this flag and setIsMutiline clears it.
	 */
	boolean closed;

	/**
	 * Starts true, and each of the four setData runnables overwrites it.
	 */
	boolean emotionBarVisible = true;
	BaseGroupScreen messageBox;
	int chatId;
	String prefix;
	/**
	 * In send mode, 1, 2 or 3 picks the chat channel; in form mode the value is passed on to
	 * messageBox.setData.
	 */
	int mode;

	int defaultMaxLength = 1000;

	/**
	 * Only records the flag; the bars are added or removed the next time ShowInputBarRunnable
	 * runs.
	 */
	public void showEmotionBar(boolean state) {
		emotionBarVisible = state;
	}

}
