/*
 * Ranks Mậu Binh hands stored as byte card codes and decides which of two hands wins. getCardsType
 * turns a sorted 3- or 5-card hand into a type code from 0 to 8 plus a tie-break value.
 * compareCardPoint compares the type codes first, then applies a tie-break that depends on the
 * type, built on getNewRank and getNewCard. A card's rank is value/4 and its suit is value%4.
 * getNewRank moves rank 12 to the bottom of the order, and both sortCards overloads sort ascending
 * in that order, which getCardsType relies on so that equal ranks sit next to each other.
 */
package board.maubinh;

import app.board.Card;

import java.util.Vector;

public class CardComparator{
	
	/**
	 * Created by getInstance on its first call and returned to every later caller.
	 */
	private static CardComparator instance;
	
	/**
	 * - Nếu 2 cây bài có cùng mã bài -> so sánh từng lá: lá nhỏ hơn thì thua
	 * - Nếu 2 cây bài có mã bài khác nhau -> mã bài lớn hơn thì thắng
	 * @param cards0	Cây bài thứ nhất
	 * @param cards1	Cây bài thứ hai
	 * @return	0: cards0 thắng, 1: cards0 thua
	 */
	public int compareCardPoint(byte cards0[], byte cards1[]){
		/**
		 * cards[0]: mã bài<br/>
		 * cards[1]: vị trí hoặc giá trị của lá bài tụ (sảnh: lá cao nhất)
		 */
		int cards[];
		
		// Lấy ra mã bài của cây bài thứ nhất
		if(cards0 == null) return 1;
		// cards0 is checked first, so when both hands are null the result is 1.
		if(cards1 == null) return 0;
		cards = getCardsType(cards0);
		int cd0Type	= cards[0];
		int cd0Idx	= cards[1];
		
		// Lấy ra mã bài của cây bài thứ hai
		cards = getCardsType(cards1);
		int cd1Type	= cards[0];
		int cd1Idx	= cards[1];
		
		// Xác định cây bài có mã bài cao hơn
		if(cd0Type > cd1Type) return 0;
		if(cd0Type < cd1Type) return 1;
		
		// Hai cây bài có mã bài như nhau
		if(cards0.length == cards1.length){
			int rank1, rank2;
			byte cardList0[] = null;
			byte cardList1[] = null;
			switch(cd0Type){
				case 0: // mậu thầu
					return comparePerSingleCard(cards0, cards1);
					
				case 1: // đôi
					// For a pair, cd0Idx is the position of the pair's first card, found by
					// getCardsType's adjacent scan, so the pair sits at idx and idx+1.
					rank1 = getNewRank(cards0[cd0Idx]);
					rank2 = getNewRank(cards1[cd1Idx]);
					if(rank1 != rank2){
						return (rank1 > rank2) ? 0 : 1;
					}
					// Copies the cards outside the pair, e.g. a 5-card hand with its pair at 1
					// keeps cards 0, 2, 3 and 4.
					cardList0 = new byte[cards0.length - 2];
					cardList1 = new byte[cards1.length - 2];
					int ii, jj;
					for(ii = 0, jj = 0; ii<cards0.length; ii++){
						if(ii != cd0Idx && ii != cd0Idx+1){
							cardList0[jj] = cards0[ii];
							jj++;
						}
					}
					for(ii = 0, jj = 0; ii<cards1.length; ii++){
						if(ii != cd1Idx && ii != cd1Idx+1){
							cardList1[jj] = cards1[ii];
							jj++;
						}
					}
					// comparePerSingleCard returns only 0 or 1, comparing the remaining cards from
					// the highest down.
					int re = comparePerSingleCard(cardList0, cardList1);
					if(re == -1){
						int suit0 = cards0[cd0Idx + 1];
						int suit1 = cards1[cd1Idx + 1];
						return (suit0 > suit1) ? 0 : 1;
					}
					return re;
					
				case 2: // thú
					int r01, r02, r03;
					int max1;
					int r11, r12, r13;
					int max2;
					// A thú's index is the position of its single card: 0 means pairs at 1-2 and
					// 3-4, 2 means pairs at 0-1 and 3-4, and 4 means pairs at 0-1 and 2-3. r?1 is
					// the lower pair, r?2 the higher pair, r?3 the single card, and max is the
					// getNewCard code of the higher pair's last card.
					if(cd0Idx == 0){
						r01 = getNewRank(cards0[1]);
						r02 = getNewRank(cards0[4]);
						r03 = getNewRank(cards0[0]);
						
						max1 = getNewCard(cards0[4]);
					} else if(cd0Idx == 2){
						r01 = getNewRank(cards0[0]);
						r02 = getNewRank(cards0[4]);
						r03 = getNewRank(cards0[2]);
						
						max1 = getNewCard(cards0[4]);
					} else{
						r01 = getNewRank(cards0[0]);
						r02 = getNewRank(cards0[3]);
						r03 = getNewRank(cards0[4]);
						
						max1 = getNewCard(cards0[3]);
					}
					
					if(cd1Idx == 0){
						r11 = getNewRank(cards1[1]);
						r12 = getNewRank(cards1[4]);
						r13 = getNewRank(cards1[0]);
						
						max2 = getNewCard(cards1[4]);
					} else if(cd1Idx == 2){
						r11 = getNewRank(cards1[0]);
						r12 = getNewRank(cards1[4]);
						r13 = getNewRank(cards1[2]);
						
						max2 = getNewCard(cards1[4]);
					} else{
						r11 = getNewRank(cards1[0]);
						r12 = getNewRank(cards1[3]);
						r13 = getNewRank(cards1[4]);
						
						max2 = getNewCard(cards1[3]);
					}
					
					// Order of tie-breaks: higher pair, then lower pair, then single card, then
					// the code of the higher pair's top card, which can differ only by suit.
					if(r02 != r12){
						return (r02 > r12) ? 0 : 1;
					} else if(r01 != r11){
						return (r01 > r11) ? 0 : 1;
					} else if(r03 != r13){
						return (r03 > r13) ? 0 : 1;
					} else{
						return (max1 > max2) ? 0 : 1;
					}
					
				case 3:
				case 4:
				case 6:
				case 7:
				case 8:
					// For these types the index already orders the hands: it is the triple or quad
					// rank (cd2), or rank*4+suit of a straight's top card, so straights of equal
					// rank are split by suit.
					return (cd0Idx > cd1Idx) ? 0 : 1;
				
				case 5: // thùng
					return comparePerSingleCard(cards0, cards1);
				
				default:
					return 0;
			}
		} else{ // so sánh 2 mã bài khác số lá (3 lá - đôi 5 lá)
			// Lengths differ only when a 3-card hand meets a 5-card hand, and getCardsType gives a
			// 3-card hand only type 0, 1 or 3.
			if(cd0Type == 1){ // đôi
				int rank1, rank2;
				rank1 = getNewRank(cards0[cd0Idx]);
				rank2 = getNewRank(cards1[cd1Idx]);
				
				if(rank1 != rank2){
					return (rank1 > rank2) ? 0 : 1;
				}
				
				byte cardList0[] = new byte[cards0.length - 2];
				byte cardList1[] = new byte[cards1.length - 2];
				int ii, jj;
				for(ii = 0, jj = 0; ii<cards0.length; ii++){
					if(ii != cd0Idx && ii != cd0Idx+1){
						cardList0[jj] = cards0[ii];
						jj++;
					}
				}
				for(ii = 0, jj = 0; ii<cards1.length; ii++){
					if(ii != cd1Idx && ii != cd1Idx+1){
						cardList1[jj] = cards1[ii];
						jj++;
					}
				}
				// Compares the remaining cards, e.g. 1 card against 3, which
				// comparePerSingleCardEx aligns at the top.
				return comparePerSingleCardEx(cardList0, cardList1);
			} else if(cd0Type == 3){ // sám
				// The index is the triple's rank for both the 3-card and the 5-card form.
				return (cd0Idx > cd1Idx) ? 0 : 1;
			} else return comparePerSingleCardEx(cards0, cards1);
		}
	}
	
	/**
	 * Expects equal-length, ascending arrays and compares new ranks from the last card down. If
	 * every rank matches, the raw byte of the last card decides, and equal bytes give 1.
	 */
	private int comparePerSingleCard(byte cards0[], byte cards1[]){
		int newRank1, newRank2;
		for(int ii = cards0.length - 1; ii >= 0; ii--){
			newRank1 = getNewRank(cards0[ii]);
			newRank2 = getNewRank(cards1[ii]);
			if(newRank1 > newRank2){
				return 0;
			} else if(newRank1 < newRank2){
				return 1;
			}
		}
		int lastIdx = cards0.length - 1;
		return (cards0[lastIdx] > cards1[lastIdx]) ? 0 : 1;
	}
	
	/**
	 * Pads the shorter array at the front with -1, which getNewRank keeps as -1, below every real
	 * rank, so both hands line up at their top cards. Example: [a] against [b,c,d] becomes
	 * [-1,-1,a] against [b,c,d], and a meets d first.
	 */
	private int comparePerSingleCardEx(byte cards0[], byte cards1[]){
		int len;
		if(cards0.length < cards1.length){
			len = cards1.length - cards0.length;
			
			byte[] unknownCard = new byte[cards1.length];
			
			for(int i = 0 ; i < len; i ++){
				unknownCard[i] = -1;
			}
			
			for (int i = len; i < cards1.length; i++) {
				unknownCard[i] = cards0[i - len];
			}
			
			cards0 = unknownCard;
			len = cards1.length;
		}
		else if(cards0.length > cards1.length){
			len = cards0.length - cards1.length;
			
			byte[] unknownCard = new byte[cards0.length];
			
			for(int i = 0 ; i < len; i ++){
				unknownCard[i] = -1;
			}
			
			for (int i = len; i < cards0.length; i++) {
				unknownCard[i] = cards1[i - len];
			}
			
			cards1 = unknownCard;
			len = cards0.length;
		}
		else{
			cards1 = null;
			cards0 = null;
			len = 0;
		}
		int newRank1, newRank2;
		for(int ii = len - 1; ii >= 0; ii--){
			newRank1 = getNewRank(cards0[ii]);
			newRank2 = getNewRank(cards1[ii]);
			if(newRank1 > newRank2){
				return 0;
			} else if(newRank1 < newRank2){
				return 1;
			}
		}
		int lastIdx = len - 1;
		return (cards0[lastIdx] > cards1[lastIdx]) ? 0 : 1;
	}
	
	public static CardComparator getInstance(){
		if(instance == null){
			instance = new CardComparator();
		}
		
		return instance;
	}
	
	/**
	 * Values 48 to 51 map to 0 to 3 and the others shift up by 4, keeping the getNewRank order
	 * with suit as the low part. Examples: 49 gives 1, 0 gives 4, 47 gives 51, and -1 stays -1.
	 */
	private int getNewCard(int value){
		return value == -1 ? -1 : value >= 48 ? value % 4 : value + 4;
	}
	
	/**
	 * rank is value/4 with 12 moved to 0 and the others raised by one. Examples: 50 gives rank 12
	 * and then 0, and 9 gives rank 2 and then 3.
	 */
	private int getNewRank(int value){
		int rank = -1;
		if(value != -1){
			rank = value / 4;
			rank = rank == 12 ? 0 : rank + 1;
		}
		return rank;
	}
	
	/**
	 * - Paramaters: mảng chưa các lá bài của quân bài.
	 * - Return: mảng 2 phần tử:<br/>
	 * 		+ phần tử thứ nhất là mã bài.<br/>
	 * 		+ phần tử thứ hai là vị trí hoặc giá trị lá bài tụ.<br/>
	 * Với sảnh, giá trị này là lá bài cao nhất của dãy.
	 */
	public int[] getCardsType(byte cards[]){
		// byteCards holds the new ranks. The checks use it for ranks and the raw cards for suits.
		byte byteCards[] = new byte[cards.length];
		for(int ii=0; ii<cards.length; ii++) byteCards[ii] = (byte)getNewRank(cards[ii]);
		if(cards.length == 3){
			int cd0 = byteCards[0];
			int cd1 = byteCards[1];
			// The order of the checks matters: a triple returns its rank, and a pair returns the
			// position of its first card, 0 or 1.
			if(cd0 == byteCards[2]) return new int[]{3, cd0};
			else if(cd0 == cd1) return new int[]{1, 0};
			else if(cd1 == byteCards[2]) return new int[]{1, 1};
		} else if(cards.length == 5){
			int cd0 = byteCards[0];
			int cd1 = byteCards[1];
			int cd2 = byteCards[2];
			int cd3 = byteCards[3];
			int cd4 = byteCards[4];
			// cù lũ [xxxaa, aaxxx]
			if(cd0 == cd2 && cd3 == cd4
			|| cd0 == cd1 && cd2 == cd4){
				// Both sorted shapes, xxxaa and aaxxx, put cd2 inside the triple, so cd2 is the
				// triple's rank. Checking for a full house before flushes and straights fixes its
				// type at 6.
				return new int[]{6, cd2};
			}
			
			// thùng
			if(cards[0] % 4 == cards[1] % 4
			&& cards[1] % 4 == cards[2] % 4
			&& cards[2] % 4 == cards[3] % 4
			&& cards[3] % 4 == cards[4] % 4){
				// Consecutive new ranks within a flush give type 8 with index topRank*4+suit, e.g.
				// top rank 9 of suit 3 gives 39.
				if(cd0 == cd1 - 1 && cd1 == cd2 - 1 && cd2 == cd3 - 1 && cd3 == cd4 - 1){
					return new int[]{8, cd4 * 4 + cards[4] % 4};
				}
				// New ranks 0, 1, 2, 3 and 12 also count as a run, ranked by the fourth card
				// rather than the 12.
				if(cd0 == cd1 - 1 && cd1 == cd2 - 1 && cd2 == cd3 - 1 && cd4 == 12 && cd0 == 0){
					return new int[]{8, cd3 * 4 + cards[3] % 4};
				}
				return new int[]{5, -1};
			}
			
			// sảnh
			if(cd0 == cd1 - 1
			&& cd1 == cd2 - 1
			&& cd2 == cd3 - 1
			&& cd3 == cd4 - 1){
				// Same run tests as the flush block, but with mixed suits the type is 4.
				return new int[]{4, cd4 * 4 + cards[4] % 4};
			}
			if(cd0 == cd1 - 1
			&& cd1 == cd2 - 1
			&& cd2 == cd3 - 1
			&& cd4 == 12
			&& cd0 == 0){
				return new int[]{4, cd3 * 4 + cards[3] % 4};
			}
			
			// tứ quý
			if(cd0 == cd3 || cd1 == cd4){
				// In sorted order four equal ranks cover cards 0-3 or 1-4, so cd2 is always one of
				// the four.
				return new int[]{7, cd2};
			}
			
			// sám
			if(cd0 == cd2
			|| cd1 == cd3
			|| cd2 == cd4){
				// A triple at 0-2, 1-3 or 2-4 always includes cd2.
				return new int[]{3, cd2};
			}
			
			// thú
			if(cd0 == cd1 && cd2 == cd3){
				// For a thú, the second value is the position of the single card.
				return new int[]{2, 4};
			}
			if(cd0 == cd1 && cd3 == cd4){
				return new int[]{2, 2};
			}
			if(cd1 == cd2 && cd3 == cd4){
				return new int[]{2, 0};
			}
			
			// đôi
			for(int ii=0; ii<cards.length - 1; ii++){
				// Returns the position of the first pair found scanning upward.
				if(byteCards[ii] == byteCards[ii+1]){
					return new int[]{1, ii};
				}
			}
		}
		
		// Hands with no match, and lengths other than 3 or 5, fall through to type 0.
		return new int[]{0, -1};
	}
	
	/**
	 * In-place exchange sort, ascending, with the same key as getNewCard: rank 12 keeps only its
	 * suit, and other ranks become (rank+1)*4+suit.
	 */
	public void sortCards(Vector cards){
		int size = cards.size();
		for(int ii=0; ii<size - 1; ii++){
			for(int jj=ii+1; jj<size; jj++){
				Card obj1 = (Card)cards.elementAt(ii);
				Card obj2 = (Card)cards.elementAt(jj);
				int bbVal0 = obj1.rank == 12 ? obj1.suit : (obj1.rank + 1) * 4 + obj1.suit;
				int bbVal1 = obj2.rank == 12 ? obj2.suit : (obj2.rank + 1) * 4 + obj2.suit;
				if(bbVal0 > bbVal1){
					cards.setElementAt(obj2, ii);
					cards.setElementAt(obj1, jj);
				}
			}
		}
	}
	
	/**
	 * Same exchange sort on raw codes, ordered by getNewCard.
	 */
	public void sortCards(byte cards[]){
		int size = cards.length;
		for(int ii=0; ii<size - 1; ii++){
			for(int jj=ii+1; jj<size; jj++){
				byte obj1 = cards[ii];
				byte obj2 = cards[jj];
				int bbVal0 = getNewCard(obj1);
				int bbVal1 = getNewCard(obj2);
				if(bbVal0 > bbVal1){
					cards[ii] = obj2;
					cards[jj] = obj1;
				}
			}
		}
	}
}
