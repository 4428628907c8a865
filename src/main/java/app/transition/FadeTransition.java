/*
 * Swaps the screen shown on the shared root layer from the screen that was current at construction
 * to a new one, with an overlay node placed over both. execute adds the hidden new screen and the
 * overlay, then runs a sequence on the overlay: a half-duration step, hideOutShowIn, another
 * half-duration step, and finally finish. GameController holds the shared state: currentScreen,
 * rootLayer and titlePanel.
 */
package app.transition;

import app.game.group.BaseGroupScreen;
import app.game.group.GameController;

import StringCodec.StringDecoder;

import p.a.a.d.d_2;
import p.a.a.d.l_2;
import p.a.m.k_2;
import codec.Selector;

public class FadeTransition {

	private BaseGroupScreen nextPanel;
	private BaseGroupScreen currentPanel;
	float duration;
	boolean deferActivate;

	public FadeTransition(float pDuration, BaseGroupScreen newPanel, boolean flag) {
		currentPanel = GameController.currentScreen;
		nextPanel = newPanel;
		duration = pDuration;
		deferActivate = flag;
	}

	public void execute() {
		p.a.f.a_2 hiddenScreen = p.a.f.a_2.node(
				new k_2(0xff, 0xff, 0xff, 0xff),
				GameController.getWidth() * GameController.uiScale, GameController.getHeight()
						* GameController.uiScale);
		nextPanel.setVisible(false);
		GameController.rootLayer.addChild(nextPanel);
		// The same tag is used later to find the overlay and to remove it, so no field is needed
		// to hold it.
		GameController.rootLayer.addChild(hiddenScreen, 2, -86050096);

		p.a.a.c.a_2 acStop = p.a.a.c.a_2.action(this,
				StringDecoder.getInstance().decode("DwgJAC0cEzwGChAoAw=="));
		p.a.a.c.a_2 acShow = p.a.a.c.a_2.action(this,
				StringDecoder.getInstance().decode("AQgDDBEB"));

		// With a duration of 1.0, each timed step gets 0.5, so the screens swap visibility at the
		// midpoint.
		GameController.rootLayer.getChildByTag(-86050096).runAction(
				l_2.actions(d_2.action_3(duration / 2.0F), acStop,
						p.a.a.d.e_2.action_3(duration / 2.0F), acShow));
	}

	@Selector("AQgDDBEB")
	public void finish() {
		if (nextPanel != null) {
			currentPanel.onDeactivate();
		}
		GameController.currentScreen = nextPanel;
		// The overlay must be gone before the new screen activates.
		GameController.rootLayer.removeChildByTag(-86050096, true);
		if (!deferActivate) {
			nextPanel.onActivate();
		}
		nextPanel.clickLocked = false;
		GameController.rootLayer.removeChild(currentPanel, true);
	}

	@Selector("DwgJAC0cEzwGChAoAw==")
	public void hideOutShowIn() {
		nextPanel.setVisible(true);
		GameController.getInstance().createTitlePanel(nextPanel);
		GameController.updateTitlePanelButtonVisible();
		GameController.titlePanel.setVisible(nextPanel.allowBack);
		currentPanel.setVisible(false);
	}
}
