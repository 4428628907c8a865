package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.game.group.App;
import app.game.group.GameController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShareButtonTest {
	@Test
	public void theShareButtonAnswersTheShareQuestion() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "sharer");
		widget.ButtonSprite share = App.button(board, "onShareButton", null);
		app.tapAt(share, 0.5f, 0.9f); // its lower part lies under the chat button (placeholder art)
		for (int i = 0; i < 40 && !App.texts().contains("Thank you."); i++) {
			app.tick(50);
		}
		assertTrue(App.texts().contains("Thank you."));
		assertNotNull(GameController.rootLayer.getChildByTag(3189788));
		assertEquals(1, java.util.Collections.frequency(server.ShopArea.log(App.server, "sharer"), "128 2000322 1"));
	}
}
