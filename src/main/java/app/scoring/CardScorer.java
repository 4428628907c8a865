/*
 * Scores a hand of Card values and turns a score into display text. getCardPoint returns {sum,
 * max}, using special values that showScoreCards recognises: 100, 99, 1 for a hand over the limit,
 * 98 minus the total for five cards, and 0 for a total below 16. The class holds no state, so the
 * single lazily created instance is shared by all callers.
 */
package app.scoring;

import app.board.Card;
import app.game.group.Strings;

import java.util.Vector;

public class CardScorer
{
    private static CardScorer instance;
    
    public static CardScorer getInstance() {
        if (CardScorer.instance == null) {
            CardScorer.instance = new CardScorer();
        }
        return CardScorer.instance;
    }
    
    /**
     * Every element is cast to Card, so any other element type throws. An empty vector falls
     * through to a sum below 16 and returns {0, 0}.
     */
    public int[] getCardPoint(final Vector<?> cards) {
        final int numCard = cards.size();
        byte card1 = 0;
        byte card2 = 0;
        int total = 0;
        // Two-card hands: 100 for two aces (44..47), 99 for an ace with a ten-value card (28..43)
        if (numCard == 2) {
            card1 = (byte)(int)((Card)cards.elementAt(0)).getValue();
            card2 = (byte)(int)((Card)cards.elementAt(1)).getValue();
            if (card1 <= 47 && card1 >= 44) {
                if (card2 <= 47 && card2 >= 44) {
                    total = 100;
                }
                else if (card2 >= 28 && card2 <= 43) {
                    total = 99;
                }
            }
            else if (card2 <= 47 && card2 >= 44 && card1 >= 28 && card1 <= 43) {
                total = 99;
            }
        }
        if (total == 0) {
            int sum = 0;
            int zeroAceCount = 0;
            for (int i = 0; i < numCard; ++i) {
                final byte card3 = (byte)(int)((Card)cards.elementAt(i)).getValue();
                int cardScore;
                if (card3 <= 27) {
                    // Values up to 27 score value/4 + 3, so 13 scores 6. Values of 48 and above
                    // score 2. Values 44 to 47 score 0 here and are counted for the ace adjustment
                    // below.
                    cardScore = card3 / 4 + 3;
                }
                else if (card3 >= 28 && card3 <= 43) {
                    cardScore = 10;
                }
                else if (card3 >= 48) {
                    cardScore = 2;
                }
                else {
                    cardScore = 0;
                    ++zeroAceCount;
                }
                sum += cardScore;
            }
            // 1 marks a hand over 21; five cards within the limit score 98 minus their total
            int max = 1;
            // Counts each ace as 1 when checking the limit. For example, 10 + 10 + 2 plus one ace
            // is 23, which scores 1.
            if (sum + zeroAceCount > 21) {
                sum = 1;
                max = 1;
            }
            else if (numCard == 5) {
                // Five cards totalling 15 with one ace give 98 - 15 - 1 = 82.
                sum = 98 - sum - zeroAceCount;
                max = sum;
            }
            else if (sum + zeroAceCount * 11 < 16) {
                sum = 0;
                max = 0;
            }
            else if (zeroAceCount > 0) {
                // max counts every ace as 1, while sum tries the higher ace value.
                max = sum + zeroAceCount;
                if (numCard > 3) {
                    sum = max;
                }
                else if (zeroAceCount == 1) {
                    // With one ace, 7 becomes 18, 10 or 11 become 21, and 14 becomes 15, which is
                    // then zeroed below.
                    if (sum < 10) {
                        sum += 11;
                    }
                    else if (sum == 10 || sum == 11) {
                        sum = 21;
                    }
                    else {
                        ++sum;
                    }
                }
                else if (zeroAceCount > 1) {
                    // With several aces, all but one count as 1 and the last follows the
                    // single-ace rule. Sum 5 with two aces gives 6, then 17.
                    int temp11 = sum + zeroAceCount - 1;
                    if (temp11 < 10) {
                        temp11 += 11;
                    }
                    else if (temp11 == 10 || temp11 == 11) {
                        temp11 = 21;
                    }
                    else {
                        ++temp11;
                    }
                    sum = temp11;
                }
                // Both results drop to 0 when they fall below 16.
                if (sum < 16) {
                    sum = 0;
                }
                if (max < 16) {
                    max = 0;
                }
            }
            else {
                max = sum;
            }
            return new int[] { sum, max };
        }
        return new int[] { total, total };
    }
    
    public String showScoreCards(final int point, final boolean added) {
        // Zero and negative points leave the string empty.
        String resultStr = "";
        if (point == 1) {
            resultStr = Strings.overLimitText;
        }
        else if (point == 99) {
            resultStr = Strings.aceTenText;
        }
        else if (point == 100) {
            resultStr = Strings.doubleAceText;
        }
        else if (point > 21) {
            resultStr = Strings.fiveCardText;
        }
        else if (point > 0) {
            // Shows the pending text for an unconfirmed score unless that score is already 21.
            if (!added && point != 21) {
                resultStr = Strings.pendingScoreText;
            }
            else {
                resultStr = String.valueOf(point) + " " + Strings.pointUnitText;
            }
        }
        return resultStr;
    }
}
