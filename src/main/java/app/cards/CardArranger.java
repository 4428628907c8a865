/*
 * Regroups a Vector of Card objects in place. arrangeCards repeatedly asks findCardGroup for
 * groups of types 1, 2 and 3 in that order, moves each found group to the front in the order
 * found, then appends the leftover cards and reports how many groups of each type it took.
 * sortCards orders cards by a key built from rank and suit, and clone gives a shallow copy.
 * arrangeCards and sortCards change the caller's Vector directly.
 */
package app.cards;

import java.util.Vector;

public class CardArranger {
	static private CardArranger instance;

	static public CardArranger getInstance() {
		if (instance == null)
			instance = new CardArranger();
		return instance;
	}
	

	/**
	 * Returns counts indexed by type minus one, so slot 0 is for type 1, slot 1 for type 2 and
	 * slot 2 for type 3. The loop for a type ends once findCardGroup returns null, and every hit
	 * removes cards, so it always stops.
	 */
	public int[] arrangeCards(Vector vecCard) {
		Vector tmp = new Vector();
		int[] eachCount = new int[3];
		int[] arrayCaseFind = new int[] { 1, 2, 3 };
		for (int index = 0; index < arrayCaseFind.length; index++) {
			boolean stop = false;
			while (!stop) {
				int[] indexArr = findCardGroup(arrayCaseFind[index], vecCard);
				if (indexArr == null) {
					stop = true;
					continue;

				}
				eachCount[arrayCaseFind[index] - 1]++;

				for (int i = 0; i < indexArr.length; i++) {
					Card card = (Card) vecCard.elementAt(indexArr[i]);
					tmp.addElement(card);
				}

				for (int j = 0; j < indexArr.length; j++) {
					// Group indices are ascending and consecutive, so each removal shifts the rest
					// down by one. For {4,5}, element 4 is removed and then 5-1=4.
					vecCard.removeElementAt(indexArr[j] - j);
				}

			}
		}
		int count = vecCard.size();
		for (int i = 0; i < count; i++) {

			Card card = (Card) vecCard.elementAt(i);
			tmp.addElement(card);
		}
		int countMax = tmp.size();
		// Refills the caller's Vector rather than returning a new one.
		vecCard.removeAllElements();
		for (int i = 0; i < countMax; i++) {
			vecCard.addElement((Card) tmp.elementAt(i));
		}
		return eachCount;
	}

	public Vector clone(Vector vecCard) {
		Vector vecCardClone = new Vector();
		int count = vecCard.size();
		for (int i = 0; i < count; i++) {
			// Adds the same Card objects, so a change to a card shows in both Vectors.
			vecCardClone.addElement((Card) vecCard.elementAt(i));
		}
		return vecCardClone;
	}

	public int[] findCardGroup(int type, Vector arrCard) {
		int count = arrCard.size();
		switch (type) {
		case 1: {
		
			for (int i = 0; i < count - 1; i++) {
				Card card = (Card) arrCard.elementAt(i);
				Card card2 = (Card) arrCard.elementAt(i + 1);
				if((card.rank == card2.rank) && (card.suit == card2.suit)){
					return new int[] {i, i+1 };
				}
				
			}
			break;
			
		}
		case 2: {
			for (int i = 0; i < count - 1; i++) {
				Card card = (Card) arrCard.elementAt(i);
				Card card2 = (Card) arrCard.elementAt(i + 1);
				// A pair only qualifies when its rank appears exactly twice in a row, because a
				// neighbour of the same rank on either side rejects it.
				if (card.rank == card2.rank && card.suit != card2.suit) {
					Card priCard, nexCard;
					if (i > 0) {
						priCard = (Card) arrCard.elementAt(i - 1);
					} else {
						priCard = null;
					}
					if (i < count -2)
					{
						nexCard = (Card) arrCard.elementAt(i + 2);
					}
					else
					{
						nexCard = null;
						
					}
					boolean check = true;
					
					if (priCard != null)
					{
						if (priCard.rank == card.rank)
							check = false;
					}
					if (nexCard != null)
					{
						if (nexCard.rank == card2.rank)
							check = false;
					}
					if (check)
					{
						return new int[] { i, i + 1 };
					}
	
					
				}
			}
			break;

		}
		case 3: {
			for (int i = 0; i < count - 2; i++) {
				Card card = (Card) arrCard.elementAt(i);
				Card card2 = (Card) arrCard.elementAt(i + 1);
				Card card3 = (Card) arrCard.elementAt(i + 2);
				// first and third share a rank, and the middle card's suit
				// differs from both neighbours
				if (card.rank == card3.rank && card.suit != card2.suit
						&& card.rank == card3.rank && card2.suit != card3.suit) {
					return new int[] { i, i + 1, i + 2 };
				}
			}
			break;
		}
		}
		// Also reached for any type other than 1, 2 or 3, or when the Vector is too short to hold
		// a group.
		return null;

	}

	/**
	 * Exchange sort: each position i ends up with the smallest remaining key, because the cards
	 * swap whenever a later card's key is smaller.
	 */
	public void sortCards(Vector vecCard) {
			int count = vecCard.size();
			for (int i = 0; i < count - 1; i++) {
				for (int j = i + 1; j < count; j++) {
					Card card = (Card) vecCard.elementAt(i);
					Card tempCard = (Card) vecCard.elementAt(j);

					// sort key: value 24 goes first, every other value is shifted up by 3
					int valueCard = card.rank * 3 + card.suit;
					int valueTempCard = tempCard.rank * 3 + tempCard.suit;
					int valueDifferResult;
					// Example: rank 8 and suit 0 give 24 and key 0, while rank 2 and suit 1 give 7
					// and key 10. Equal keys are never swapped.
					int valueOfCard = valueCard == 24 ? 0 : (valueCard + 3);
					int valueOfTempCard = valueTempCard == 24 ? 0
							: (valueTempCard + 3);
					valueDifferResult = valueOfCard > valueOfTempCard ? 1 : 0;
					if (valueDifferResult > 0) {
						vecCard.setElementAt(tempCard, i);
						vecCard.setElementAt(card, j);
					}
				}
			}
	}

}
