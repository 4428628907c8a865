package app.scoring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import app.board.Card;
import app.game.group.Strings;

/** The points CardScorer gives a hand (card value = rank * 4 + suit; ranks 0-6 are 3-9, 7-10 the tens, 11 aces, 12 twos). */
public class CardScorerTest {
	static int[] score(int... values) {
		Vector<Card> cards = new Vector<Card>();
		for (int v : values) {
			cards.add(new Card(v));
		}
		return CardScorer.getInstance().getCardPoint(cards);
	}

	@Test
	public void twoAcesAndAceWithTenAreTheBestHands() {
		assertArrayEquals(new int[] { 100, 100 }, score(44, 47));
		assertArrayEquals(new int[] { 99, 99 }, score(40, 45));
		assertArrayEquals(new int[] { 99, 99 }, score(46, 28));
	}

	@Test
	public void cardsAddUpAndOverTwentyOneIsBust() {
		assertArrayEquals(new int[] { 21, 21 }, score(28, 27, 48));
		assertArrayEquals(new int[] { 1, 1 }, score(40, 36, 8));
		assertArrayEquals(new int[] { 0, 0 }, score(0, 4));
	}

	@Test
	public void fiveCardsWithinTheLimitAndAces() {
		assertArrayEquals(new int[] { 82, 82 }, score(0, 1, 4, 5, 48));
		assertArrayEquals(new int[] { 19, 0 }, score(8, 44, 0));
	}

	@Test
	public void scoreTexts() {
		CardScorer s = CardScorer.getInstance();
		assertEquals(Strings.overLimitText, s.showScoreCards(1, true));
		assertEquals(Strings.doubleAceText, s.showScoreCards(100, true));
		assertEquals(Strings.pendingScoreText, s.showScoreCards(18, false));
		assertEquals("18 " + Strings.pointUnitText, s.showScoreCards(18, true));
	}
}
