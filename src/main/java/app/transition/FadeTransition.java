package app.transition;

import app.game.group.BaseScreen;
import app.game.group.Game;

import StringCodec.StringDecoder;

import p.a.a.d.d_2;
import p.a.a.d.l_2;
import p.a.m.k_2;

public class FadeTransition {

	private BaseScreen nextPanel;
	private BaseScreen currentPanel;
	float duration;
	boolean deferActivate;

	public FadeTransition(float pDuration, BaseScreen newPanel, boolean flag) {
		currentPanel = Game.currentScreen;
		nextPanel = newPanel;
		duration = pDuration;
		deferActivate = flag;
	}

	public void execute() {
		p.a.f.a_2 hiddenScreen = p.a.f.a_2.node(
				new k_2(0xff, 0xff, 0xff, 0xff),
				Game.getWidth() * Game.uiScale, Game.getHeight()
						* Game.uiScale);
		nextPanel.setVisible(false);
		Game.rootLayer.addChild(nextPanel);
		Game.rootLayer.addChild(hiddenScreen, 2, -86050096);

		p.a.a.c.a_2 acStop = p.a.a.c.a_2.action(this,
				StringDecoder.getInstance().decode("DwgJAC0cEzwGChAoAw=="));
		p.a.a.c.a_2 acShow = p.a.a.c.a_2.action(this,
				StringDecoder.getInstance().decode("AQgDDBEB"));

		Game.rootLayer.getChildByTag(-86050096).runAction(
				l_2.actions(d_2.action_3(duration / 2.0F), acStop,
						p.a.a.d.e_2.action_3(duration / 2.0F), acShow));
	}

	public void finish() {
		if (nextPanel != null) {
			currentPanel.onDeactivate();
		}
		Game.currentScreen = nextPanel;
		Game.rootLayer.removeChildByTag(-86050096, true);
		if (!deferActivate) {
			nextPanel.onActivate();
		}
		nextPanel.clickLocked = false;
		Game.rootLayer.removeChild(currentPanel, true);
	}

	public void hideOutShowIn() {
		nextPanel.setVisible(true);
		Game.getInstance().createTitlePanel(nextPanel);
		Game.updateTitlePanelButtonVisible();
		Game.titlePanel.setVisible(nextPanel.allowBack);
		currentPanel.setVisible(false);
	}
}
