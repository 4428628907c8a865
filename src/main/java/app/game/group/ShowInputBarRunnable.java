/*
 * Shows the input dialog on the UI thread for the session set up by a setData runnable. It moves
 * the cursor to the end of the text and makes the field single- or multi-line for EditBox targets.
 * It then rebuilds the emoticon rows and forces the soft keyboard open.
 */
package app.game.group;

import android.view.inputmethod.InputMethodManager;

import widget.EditBox;

class ShowInputBarRunnable implements Runnable {
	ShowInputBarRunnable(ChatInputBar owner) {
		this.owner = owner;
	}

    public void run()
    {
      this.owner.editText.setFocusable(true);
      // Puts the cursor after the last character, so a prefilled text is appended to.
      this.owner.editText.setSelection(this.owner.editText.getText().toString().length());
      // Only EditBox targets change the line mode; other targets keep the field's current setting.
      if ((this.owner.inputTarget instanceof EditBox) && (this.owner.multiline))
        this.owner.editText.setSingleLine(false);
      else if (((this.owner.inputTarget instanceof EditBox) && (!this.owner.multiline))) {
          this.owner.editText.setSingleLine(true);
      }

      // Both rows are removed before being re-added at positions 0 and 1, so repeated shows never
      // add them twice.
      GameController.chatTextEditor.panel.removeView(owner.keyboardBar);
      GameController.chatTextEditor.panel.removeView(owner.emotionBar);
      if (this.owner.emotionBarVisible)
      {
    	  GameController.chatTextEditor.panel.addView(owner.emotionBar, 0);
    	  GameController.chatTextEditor.panel.addView(owner.keyboardBar, 1);

      }

      ((InputMethodManager)p.a.h.c_2.sharedDirector().getActivity().getSystemService("input_method")).toggleSoftInput(2, 0);

  		GameController.activeDialog.show();
    }

	final ChatInputBar owner;
}
