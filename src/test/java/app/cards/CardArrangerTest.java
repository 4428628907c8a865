package app.cards;

import static org.junit.Assert.assertArrayEquals;

import java.util.Vector;

import org.junit.Test;

/** How CardArranger groups a hand (card value = rank * 3 + suit): identical pairs, pairs of one rank, threes. */
public class CardArrangerTest {
	static Vector<Card> cards(int... values) {
		Vector<Card> v = new Vector<Card>();
		for (int value : values) {
			v.add(new Card(value));
		}
		return v;
	}

	static int[] values(Vector<Card> v) {
		int[] out = new int[v.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = v.get(i).getValue();
		}
		return out;
	}

	@Test
	public void countsIdenticalPairsAndPairsOfARankAndPutsThemFirst() {
		Vector<Card> hand = cards(9, 3, 0, 0, 4);
		CardArranger.getInstance().sortCards(hand);
		assertArrayEquals(new int[] { 0, 0, 3, 4, 9 }, values(hand));
		assertArrayEquals(new int[] { 1, 1, 0 }, CardArranger.getInstance().arrangeCards(hand));
		assertArrayEquals(new int[] { 0, 0, 3, 4, 9 }, values(hand));
	}

	@Test
	public void aRankThreeTimesIsAThreeNotAPair() {
		Vector<Card> hand = cards(7, 3, 4, 3);
		assertArrayEquals(new int[] { 0, 0, 1 }, CardArranger.getInstance().arrangeCards(hand));
		assertArrayEquals(new int[] { 3, 4, 3, 7 }, values(hand));
	}

	@Test
	public void loneCardsMakeNoGroup() {
		Vector<Card> hand = cards(0, 4, 8, 12);
		assertArrayEquals(new int[] { 0, 0, 0 }, CardArranger.getInstance().arrangeCards(hand));
	}
}
