/*
 * Moves a new screen in from the left, with the screen that was current at construction running
 * the same action. execute places the new screen left of the origin and starts the action on both
 * panels, then chains finish after the current panel's action. finish sets GameController's
 * current screen and title panel, and then removes the old screen.
 */
package app.transition;

import app.game.group.BaseGroupScreen;
import app.game.group.GameController;

import StringCodec.StringDecoder;

import app.board.SoundManager;

import p.a.a.d.f_2;
import p.a.a.d.g_2;
import p.a.a.d.l_2;
import codec.Selector;

public class SlideFromLeftTransition {

	private BaseGroupScreen nextPanel;
	private BaseGroupScreen currentPanel;
	float duration;
	boolean deferActivate;

	public SlideFromLeftTransition(float pDuration, BaseGroupScreen newPanel,
			boolean flag) {
		currentPanel = GameController.currentScreen;
		nextPanel = newPanel;
		duration = pDuration;
		deferActivate = flag;
	}

	public f_2 action() {
		// The point is the negation of the start position set in execute. With a width of 480 it
		// is (479.5, 0), against a start of (-479.5, 0).
		return g_2.action_3(duration,
				p.a.m.c_2.ccp(-(0.5F - GameController.getWidth()), 0.0F));
	}

	public f_2 easeActionWithAction(f_2 pAction) {
		return p.a.a.b.c_2.action_3(pAction, 5F);
	}

	public void execute() {
		nextPanel.setAnchorPoint(p.a.m.c_2.ccp(0.0F, 0.0F));
		nextPanel
				.setPosition(p.a.m.c_2.ccp(0.5F - GameController.getWidth(), 0.0F));
		GameController.rootLayer.addChild(nextPanel);
		f_2 slideFromLeft = action();
		f_2 slideCurrentRight = action();
		SoundManager.playSound(15);
		nextPanel.runAction(easeActionWithAction(slideFromLeft));
		p.a.a.c.a_2 acAction = p.a.a.c.a_2.action(this,
				StringDecoder.getInstance().decode("AQgDDBEB"));
		// finish is chained only after the current panel's action, so it runs once, when that
		// action ends.
		currentPanel.runAction(l_2.actions(
				easeActionWithAction(slideCurrentRight), acAction));
	}

	@Selector("AQgDDBEB")
	public void finish() {
		if (nextPanel != null) {
			currentPanel.onDeactivate();
		}
		GameController.currentScreen = nextPanel;
		GameController.getInstance().createTitlePanel(nextPanel);
		GameController.updateTitlePanelButtonVisible();
		GameController.titlePanel.setVisible(nextPanel.allowBack);
		if (!deferActivate) {
			nextPanel.onActivate();
		}
		nextPanel.clickLocked = false;
		GameController.rootLayer.removeChild(currentPanel, true);
	}
}
