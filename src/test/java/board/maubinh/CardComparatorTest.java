package board.maubinh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hand ranking of MauBinh's CardComparator (card value = rank * 4 + suit; rank 0 is a three, 11 an ace, 12 a two). */
public class CardComparatorTest {
	static final CardComparator C = CardComparator.getInstance();

	/** A hand, sorted as the board sorts it; each card as face (2-14) * 10 + suit. */
	static byte[] hand(int... cards) {
		byte[] b = new byte[cards.length];
		for (int i = 0; i < cards.length; i++) {
			int face = cards[i] / 10;
			b[i] = (byte) ((face == 2 ? 12 : face - 3) * 4 + cards[i] % 10);
		}
		C.sortCards(b);
		return b;
	}

	static int type(int... cards) {
		return C.getCardsType(hand(cards))[0];
	}

	@Test
	public void typesOfFiveCards() {
		assertEquals(8, type(50, 60, 70, 80, 90));
		assertEquals(7, type(50, 51, 52, 53, 90));
		assertEquals(6, type(40, 41, 42, 90, 91));
		assertEquals(5, type(30, 60, 80, 100, 130));
		assertEquals(4, type(50, 61, 72, 83, 90));
		assertEquals(4, type(140, 21, 32, 43, 50));
		assertEquals(3, type(70, 71, 72, 90, 111));
		assertEquals(2, type(40, 41, 80, 81, 130));
		assertEquals(1, type(30, 31, 60, 91, 112));
		assertEquals(0, type(30, 51, 72, 93, 110));
	}

	@Test
	public void typesOfThreeCards() {
		assertArrayEquals(new int[] { 3, 3 }, C.getCardsType(hand(50, 51, 52)));
		assertEquals(1, type(90, 91, 120));
		assertEquals(0, type(90, 101, 120));
	}

	@Test
	public void higherTypeAndHigherCardsWin() {
		assertEquals(0, C.compareCardPoint(hand(30, 60, 80, 100, 130), hand(50, 61, 72, 83, 90)));
		assertEquals(1, C.compareCardPoint(hand(50, 61, 72, 83, 90), hand(30, 60, 80, 100, 130)));
		assertEquals(0, C.compareCardPoint(hand(90, 91, 92, 30, 41), hand(70, 71, 72, 100, 111)));
		assertEquals(1, C.compareCardPoint(hand(30, 51, 72, 93, 110), hand(30, 51, 72, 93, 120)));
		assertEquals(0, C.compareCardPoint(hand(80, 81, 82), hand(70, 71, 72, 130, 140)));
	}

	@Test
	public void aThreeCardPairAgainstAFiveCardPair() {
		assertEquals(0, C.compareCardPoint(hand(130, 131, 40), hand(90, 91, 30, 51, 72)));
		assertEquals(1, C.compareCardPoint(hand(90, 91, 40), hand(130, 131, 30, 51, 72)));
		assertEquals(1, C.compareCardPoint(null, hand(90, 91, 40)));
	}
}
