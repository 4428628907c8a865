package board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.board.Card;
import app.game.group.GameController;
import app.game.group.ServerConnection;

/** Tala's card rules as CardGrouper computes them (card = rank * 4 + suit; rank 11 is the ace, 12 the two, 0 the three). */
@RunWith(RobolectricTestRunner.class)
public class CardGrouperTest {
	final CardGrouper rules = CardGrouper.getInstance();

	static Card card(int rank, int suit) {
		return new Card(rank * 4 + suit);
	}

	static Vector<Card> cards(Card... cs) {
		Vector<Card> v = new Vector<Card>();
		for (Card c : cs) {
			v.add(c);
		}
		return v;
	}

	@Test
	public void threeOfARankAreASet() {
		assertTrue(rules.isFom(card(4, 0), card(4, 1), card(4, 3)));
		assertFalse(rules.isFom(card(4, 0), card(4, 1), card(5, 3)));
	}

	@Test
	public void threeInARowOfOneSuitAreASetAndTheAceStartsTheRow() {
		assertTrue(rules.isFom(card(2, 1), card(3, 1), card(4, 1)));
		assertTrue(rules.isFom(card(11, 2), card(12, 2), card(0, 2)));
		assertFalse(rules.isFom(card(2, 1), card(3, 1), card(5, 1)));
		assertFalse(rules.isFom(card(2, 1), card(3, 2), card(4, 1)));
	}

	@Test
	public void sortingPutsTheAceAndTheTwoFirst() {
		Vector sorted = rules.sortCards(cards(card(10, 0), card(0, 3), card(12, 1), card(11, 2), card(0, 1)));
		int[] values = new int[sorted.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((Card) sorted.get(i)).value;
		}
		assertArrayEquals(new int[] { 11 * 4 + 2, 12 * 4 + 1, 1, 3, 40 }, values);
	}

	@Test
	public void aPairIsFoundAmongSortedCards() {
		assertArrayEquals(new int[] { 1, 2 }, rules.findCardGroup(1, rules.sortCards(cards(card(3, 0), card(7, 1), card(7, 2)))));
		assertNull(rules.findCardGroup(1, cards(card(3, 0), card(7, 1))));
		assertEquals(2, rules.findCardGroup(2, cards(card(7, 0), card(7, 1), card(7, 2)))[2]);
	}

	@Test
	public void aForcedLayDownSendsTheSetsAlreadyDownWithTheNewOnes() {
		final byte[][] sent = new byte[1][];
		GameController.connection = new ServerConnection() {
			@Override
			public void sendTurnPos(int boardID, byte[] subType, int index) {
				sent[0] = subType;
			}
		};
		PlayerView me = new PlayerView(1, "me", (byte) 0, (byte) 0, 0, 0, (byte) 0, true);
		me.addFom(cards(card(7, 0), card(7, 1), card(7, 2)));
		rules.forceTurnFoms(me, cards(card(2, 1), card(3, 1), card(4, 1), card(9, 0)), 5);
		assertArrayEquals(new byte[] { 2, 3, 28, 29, 30, 3, 9, 13, 17 }, sent[0]);
	}
}
