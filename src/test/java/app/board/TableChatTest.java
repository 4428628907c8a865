package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.group.App;
import app.game.group.GameController;
import app.game.group.Seat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableChatTest {
	@Test
	public void aLineTypedAtTheTableReachesTheOthersAndTheirsShow() throws Exception {
		App app = App.start();
		BoardScreen board = AtTable.host(app, "host");
		Seat guest = AtTable.join(app, "guest");
		p.a.h.h_2 chat = AtTable.image(board, widget.ButtonSprite.class, "BAkMET0LEhsaCglPHQsF");
		app.type(chat, "");
		app.type(chat, "hello table");
		java.io.DataInputStream line = AtTable.read(guest.await(4107));
		assertEquals(GameController.userData.userId, line.readInt());
		assertEquals("hello table", line.readUTF());
		guest.send(15, "hello host");
		for (int i = 0; i < 40 && !App.texts().contains("hello host"); i++) {
			app.tick(50);
		}
		assertTrue(App.texts().contains("hello host"));
		app.tap(chat); // an emoticon picked from the input dialog's bar goes out as its code and shows as its icon
		android.app.Dialog dialog = GameController.activeDialog;
		assertTrue(dialog.findViewById(com.os.danhbai.R.id.e17).isShown());
		dialog.findViewById(com.os.danhbai.R.id.e17).performClick();
		App.locked(dialog.findViewById(com.os.danhbai.R.id.btn_ok)::performClick);
		app.tick(100);
		line = AtTable.read(guest.await(4107));
		assertEquals(GameController.userData.userId, line.readInt());
		assertEquals("<3", line.readUTF());
		assertEquals(17, emoticon(board, GameController.userData.userId));
		guest.send(15, "hi :D");
		for (int i = 0; i < 40 && emoticon(board, guest.userId) != 0; i++) {
			app.tick(50);
		}
		assertEquals(0, emoticon(board, guest.userId));
	}

	/** The emoticon shown in that player's chat bubble (its icon's place in the strip), or -1. */
	static int emoticon(BoardScreen board, int userId) {
		p.a.h.j_2 icon = AtTable.image(board.getGamePlayerById(userId).messageBox, p.a.h.j_2.class, "AgwCEQsKCAEdSxcPCg==");
		return icon == null ? -1 : Math.round(icon.getTextureRect().a.a / (20 * GameController.uiScale));
	}
}
