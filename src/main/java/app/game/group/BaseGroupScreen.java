/*
 * Base for group screens that keeps navigation state and offers empty hooks for subclasses to
 * override. Back navigation treats GameController.messageQueue as a history stack of
 * PendingRequest entries: setParentB1 pushes an entry for the parent screen and records it in
 * parentRef, and backToPreviousScreen pops the top entry and shows its target again. Text input is
 * handled by tasks posted to the Android UI thread.
 */
package app.game.group;

import android.view.MotionEvent;

import java.util.Vector;

public class BaseGroupScreen extends p.a.f.b_2 {
	public int screenType;
	public int screenId;
	public boolean inputPending;
	public int messageBoxType;
	public String title;
	public boolean allowBack;
	public boolean clickLocked;
	public boolean skipHistory;
	protected int softKeyLeftId;
	protected int softKeyRightId;
	protected int softKeyMiddleId;
	protected String softKeyLeftText;
	protected String softKeyRightText;
	protected String softKeyMiddleText;
	public static Vector registry = new Vector();
	/**
	 * History entry that setParentB1 pushed to describe the screen this one returns to.
	 */
	public PendingRequest parentRef;

	public BaseGroupScreen() {
		this.title = "";
		this.screenType = -1;
		this.screenId = -1;
		this.bf = true;
		this.allowBack = true;
		this.clickLocked = false;
		// Content fills the full width and the height minus 32; for example, 480x800 gives
		// 480x768.
		this.setContentSize(p.a.m.f_2.make(GameController.getWidth(), GameController.getHeight() - 32.0F));
	}

	public void backToPreviousScreen() {
		// Type 6 skips the history entirely; type 5 shows a notice and then still navigates back.
		if (this.screenType != 6) {
			if (this.screenType == 5) {
				GameController.showCNotifyMessage(3, EncodedStrings.decodedText029, this);
			}

			int count = 0;
			if (GameController.messageQueue != null) {
				count = GameController.messageQueue.size();
			}

			// With an empty or null queue, the group screen singleton is shown with mode 2.
			if (count == 0) {
				GameController.setScreen(GroupScreen.getInstance(), 2);
			} else {
				PendingRequest previous = null;
				if (count > 0) {
					previous = (PendingRequest) GameController.messageQueue.get(count - 1);
				}

				// make sure this screen's own parent entry is on top of the history
				if (previous != this.parentRef) {
					GameController.messageQueue.add(this.parentRef);
					previous = this.parentRef;
					++count;
				}

				if (count > 0) {
					// A null entry or a target of type 23 falls through to the blog main menu.
					if (previous != null && previous.target.screenType != 23) {
						// The target is reused as it stands only when the entry has no args, the
						// target's screenId equals the requestCode and it is not marked
						// skipHistory; otherwise loadingScreen rebuilds it from the stored args.
						if (previous.args == null && previous.target.screenId == previous.requestCode
								&& !previous.target.skipHistory) {
							GameController.setScreen(previous.target, 2, false);
						} else {
							previous.target.loadingScreen(previous.args);
						}

						// The size is checked again because activating the target can change the
						// queue. For example, with [A, B] and count 2, index 1 is removed, leaving
						// [A], and B's target gets A as its parentRef so that its own back step
						// works.
						if (GameController.messageQueue.size() >= count) {
							GameController.messageQueue.removeElementAt(count - 1);
							if (GameController.messageQueue.size() > 0) {
								previous.target.parentRef = (PendingRequest) GameController.messageQueue.get(GameController.messageQueue.size() - 1);
							}
						}

						// The subclass hook runs only after navigation has finished.
						this.onBackPressed();
					} else {
						app.blog.BlogMainMenu.getInstance().goToBlogMainMenu(2);
					}

				}
			}
		} else if (GameController.lastInput.length() != 0 && GameController.lastOutput.length() != 0) {
			GameController.showCNotifyMessage(71, GameController.lastOutput, this);
		} else {
			GameController.stop();
		}

	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Returning false means this base class does not claim touch-begin events.
		return false;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

	public void emotionBarExecute(int emotion) {
	}

	public void fly(boolean enabled) {
	}

	public float getHeight() {
		return GameController.getHeight();
	}

	public int getInstantMenuIndex(int x, int y) {
		return -1;
	}

	/**
	 * Returns the target of the newest history entry, or null when there is none.
	 */
	public BaseGroupScreen getParentB1() {
		BaseGroupScreen parent = null;
		int count = GameController.messageQueue.size();
		if (count > 0) {
			parent = ((PendingRequest) GameController.messageQueue.get(count - 1)).target;
		}

		return parent;
	}

	public Object[] getParentParams() {
		return null;
	}

	public float getWidth() {
		return GameController.getWidth();
	}

	public boolean isPopupShow() {
		return false;
	}

	public void loadingScreen(Object[] params) {
	}

	public void menuExecute(int index) {
	}

	public void messageBoxInputExecute(String text) {
	}

	public void onActivate() {
		// Each activation makes this the current screen, unlocks clicks and removes the tagged
		// nodes left on the root layer and on this screen.
		GameController.currentScreen = this;
		GameController.addTitleText(this);
		this.clickLocked = false;
		utils.NodeUtils.removeAllChildByTag(GameController.rootLayer, 12942071, true);
		GameController.rootLayer.removeChildByTag(16773127, true);
		this.removeChildByTag(2733511, true);
		GameController.rootLayer.removeChildByTag(3189786, true);
		this.removeChildByTag(16161328, true);
	}

	public void onBackClicked(Object sender) {
		// While clickLocked is set, back clicks are ignored.
		if (!this.clickLocked) {
			this.backToPreviousScreen();
		}
	}

	public void onBackPressed() {
	}

	public void onDeactivate() {
		this.clickLocked = false;
	}

	public void onMenuButtonClicked(Object sender) {
	}

	public void onTick(long time) {
	}

	public void optionMenuClosed() {
	}

	public void optionMenuExecute(int index) {
	}

	public void paint() {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void popupFormClosed() {
	}

	public void popupFormExecute() {
	}

	public void setData(int type, String data) {
	}

	public void setParentB1(BaseGroupScreen parent) {
		// The requestCode is the parent's own screenId, and getParentParams returns null by
		// default, so going back shows the same parent instance unless a subclass supplies params.
		PendingRequest request = new PendingRequest(parent.screenId, parent.getParentParams(), parent);
		GameController.messageQueue.addElement(request);
		this.parentRef = request;
	}

	public void setParentRef(PendingRequest parentRef) {
		this.parentRef = parentRef;
	}

	public void setSoftKey(int leftId, int rightId, int middleId, String leftText, String rightText, String middleText) {
		this.softKeyLeftId = leftId;
		this.softKeyRightId = rightId;
		this.softKeyMiddleId = middleId;
		this.softKeyLeftText = leftText;
		this.softKeyRightText = rightText;
		this.softKeyMiddleText = middleText;
	}

	public void setSoftKey(int leftId, int rightId, String leftText, String rightText) {
		this.softKeyLeftId = leftId;
		this.softKeyRightId = rightId;
		this.softKeyLeftText = leftText;
		this.softKeyRightText = rightText;
		// The two-key form clears the middle key to -1 and an empty label.
		this.softKeyMiddleId = -1;
		this.softKeyMiddleText = "";
	}

	public void setTitleU(String title) {
		this.title = title;
	}

	public void show() {
	}

	public void showMessageInput(final int inputKind, final String initialText, final int requestCode) {
		// Input dialogs must be built on the Android UI thread, so the task is posted there rather
		// than run on the caller's thread.
		AppDelegate.getInstance().runOnUiThread(new SingleLineInputTask(this, inputKind, requestCode, initialText));
	}

	public void showMessageInput(final int inputKind, final String initialText, final int requestCode, final int maxLength, final boolean showEmotions) {
		AppDelegate.getInstance().runOnUiThread(new MultiLineInputTask(this, inputKind, requestCode, initialText, maxLength, showEmotions));
	}

	public void sizeChanged(int width, int height) {
	}

	public void updateTitle() {
	}
}
