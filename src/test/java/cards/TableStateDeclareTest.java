package cards;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.blog.Social;
import app.board.Opponent;
import app.cards.PlayerSeat;
import app.cards.TitledSprite;
import app.game.group.App;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TableStateDeclareTest {
	@Test
	public void myUWithChosenCombinations() throws Exception {
		App app = App.start();
		Opponent rival = TableStateHandTest.deal(app);
		TableState board = (TableState) GameController.currentScreen;
		// the U of mine is announced (action 0x81: int the player, byte type, byte pairs, 20 cards, byte 0 extra cards)
		java.nio.ByteBuffer u = java.nio.ByteBuffer.allocate(27).putInt(GameController.userData.userId).put((byte) 2).put((byte) 9);
		for (Object v : ((PlayerSeat) board.getMyseft()).getCardValues()) {
			u.put((byte) (int) (Integer) v);
		}
		rival.move(0x81, u.put(26, (byte) 0).array());
		app.tick(4000);
		assertTrue(App.texts().contains(EncodedStrings.textMyDeclare));
		// I choose my combinations in the list (as a row's tap does: the list's frame art is missing): type 1 once, type 17 (up to four) twice
		Social.pick(app, row(board, 1));
		Social.pick(app, row(board, 17));
		Social.pick(app, row(board, 17));
		String chosen = EncodedStrings.xuongType1Label + ", 2" + EncodedStrings.xuongType17Label;
		assertTrue(App.texts().contains(chosen));
		app.tap(Opponent.itemCalling(board, TableState.class, "onClickXuong"));
		// the stand-in ends the hand with my combinations
		assertTrue(new String(rival.read(4120), "UTF-8").contains(chosen));
		app.tick(3000);
		assertTrue(App.texts().contains("player " + EncodedStrings.msgDeclaredU));
	}

	static TitledSprite row(TableState board, int type) {
		for (Object row : board.uLayer.itemList.getListItem()) {
			if (((TitledSprite) row).index == type) {
				return (TitledSprite) row;
			}
		}
		return null;
	}
}
