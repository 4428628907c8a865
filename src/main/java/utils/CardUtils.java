package utils;

import app.board.Card;
import app.board.PlayerSeatView;
import app.game.group.GameController;

import java.util.Vector;

// Card positions and card lists of the boards. A position is a card's bottom-left corner in board space.
public class CardUtils {

	private static final float CARD_W = 35;
	private static final float CARD_H = 47;

	// count cards in a row (or a column), centred on center, step apart
	public static Vector getPosListAlignCenter(p.a.m.f_2 cardSize, int count, p.a.m.c_2 center, boolean horizontal, float step) {
		Vector result = new Vector();
		float length = (count - 1) * step + (horizontal ? cardSize.a : cardSize.b);
		for (int i = 0; i < count; i++) {
			if (horizontal) {
				result.add(p.a.m.c_2.make(center.a - length / 2 + i * step, center.b));
			} else {
				result.add(p.a.m.c_2.make(center.a, center.b + length / 2 - cardSize.b - i * step));
			}
		}
		return result;
	}

	// cards fanned beside the avatar: on its left when the seat is on the right of the board, else on its right
	private static Vector besideAvatar(PlayerSeatView player, int count, p.a.m.f_2 size, float step) {
		p.a.m.c_2 avatar = player.getAvatarPos();
		float margin = 40;
		if (player.getAvatarBg() != null) {
			margin = player.getAvatarSize().a * GameController.screenScale / 2 + 11;
		}
		float length = (count - 1) * step + size.a;
		float x = (player.getAlign() & 2) == 2 ? avatar.a - margin - length / 2 : avatar.a + margin + length / 2;
		return getPosListAlignCenter(size, count, p.a.m.c_2.make(x, avatar.b - size.b / 2), true, step);
	}

	private static Vector besideAvatar(PlayerSeatView player, int count, float cardWidth, float step) {
		return besideAvatar(player, count, p.a.m.f_2.make(cardWidth, cardWidth * CARD_H / CARD_W), step);
	}

	// a hand: the bottom seat's cards spread along the bottom of the board (y 32, as Card.moveOnTouch), the others' beside the avatar
	private static Vector handPos(PlayerSeatView player, int count, float cardWidth) {
		if (player.timerIndex != 1) {
			return besideAvatar(player, count, cardWidth, cardWidth / 5);
		}
		float step = cardWidth;
		if (count > 1) {
			step = Math.min(cardWidth, (GameController.getWidth() * 2 / 3 - cardWidth) / (count - 1));
		}
		p.a.m.f_2 size = p.a.m.f_2.make(cardWidth, cardWidth * CARD_H / CARD_W);
		return getPosListAlignCenter(size, count, p.a.m.c_2.make(GameController.getWidth() / 2, 32), true, step);
	}

	public static Vector getInitCardPostion(PlayerSeatView player, int count, float cardWidth) {
		return handPos(player, count, cardWidth);
	}

	public static Vector getInitTaLaCardPostion(PlayerSeatView player, int count, float cardWidth) {
		return handPos(player, count, cardWidth);
	}

	public static Vector getInitXamCardPostion(PlayerSeatView player, int count, float cardWidth) {
		return handPos(player, count, cardWidth);
	}

	// Chan cards are long and narrow (app.cards.Card); the bottom seat's hand lies right of its caught cards, which
	// take two rows from the left edge (PlayerSeat.getChanCaPosMySelf)
	public static Vector getInitChanCardPostion(PlayerSeatView player, int caughtCount, int handCount) {
		p.a.m.f_2 size = p.a.m.f_2.make(app.cards.Card.cardWidth, app.cards.Card.cardHeight);
		if (player.timerIndex != 1) {
			return besideAvatar(player, handCount, size, size.a * 0.45f);
		}
		float step = size.a * 0.55f;
		float x = GameController.getWidth() / 2 - ((handCount - 1) * step + size.a) / 2;
		if (caughtCount > 0) {
			x = Math.max(x, size.a * 0.45f * ((caughtCount - 1) / 2) + 2 + size.a + 4);
		}
		Vector result = new Vector();
		for (int i = 0; i < handCount; i++) {
			result.add(p.a.m.c_2.make(x + i * step, 20));
		}
		return result;
	}

	public static Vector getCardDealPosForXitoPlayer(PlayerSeatView player, int count, float cardWidth) {
		return besideAvatar(player, count, cardWidth, cardWidth * 0.6f);
	}

	public static Vector getCardDealPosForLiengPlayer(PlayerSeatView player, int count, float cardWidth) {
		return besideAvatar(player, count, cardWidth, cardWidth / 2);
	}

	public static Vector getCardDealPosForBaCayPlayer(PlayerSeatView player, int count, float cardWidth) {
		return besideAvatar(player, count, cardWidth, cardWidth / 2);
	}

	public static Vector getCardDealPosForPockerPlayer(PlayerSeatView player, int count, float cardWidth) {
		return besideAvatar(player, count, cardWidth, cardWidth / 2);
	}

	// the cards a player shows at the end of a game
	public static Vector getPosOnEndGame(PlayerSeatView player) {
		return besideAvatar(player, player.data.length, CARD_W, CARD_W / 2);
	}

	// the dealer's targets, card by card: round r goes to every player in turn
	private static Vector dealPos(Vector players, int perPlayer, float cardWidth) {
		Vector hands = new Vector();
		for (int i = 0; i < players.size(); i++) {
			hands.add(handPos((PlayerSeatView) players.get(i), perPlayer, cardWidth));
		}
		Vector result = new Vector();
		for (int r = 0; r < perPlayer; r++) {
			for (int i = 0; i < hands.size(); i++) {
				result.add(((Vector) hands.get(i)).get(r));
			}
		}
		return result;
	}

	public static Vector getBeginGameDealPos(Vector players) {
		return dealPos(players, 13, CARD_W);
	}

	// Tala deals 9 cards, drawn at 0.7 of the size
	public static Vector getBeginDealPosForTalaPlayer(Vector players) {
		return dealPos(players, 9, CARD_W * 0.7f);
	}

	// Xam deals 10 cards, drawn 1.35 times larger
	public static Vector getBeginGameXamDealPos(Vector players) {
		return dealPos(players, 10, CARD_W * 1.35f);
	}

	// the board cards in the middle, left to right from the same first slot whatever the count
	public static Vector getCenterBoardCardPos(int count, float gap) {
		Vector result = new Vector();
		float step = CARD_W + gap;
		float x = GameController.getWidth() / 2 - (4 * step + CARD_W) / 2;
		for (int i = 0; i < count; i++) {
			result.add(p.a.m.c_2.make(x + i * step, GameController.getHeight() / 2 - CARD_H / 2));
		}
		return result;
	}

	// the chosen cards dragged along with the touch, centred on it
	public static Vector getPosOnPlayByTouch(Vector cards, p.a.m.c_2 touch) {
		return getPosListAlignCenter(p.a.m.f_2.make(CARD_W, CARD_H), cards.size(), p.a.m.c_2.make(touch.a, touch.b - CARD_H / 2), true, 25);
	}

	public static Vector getChoosenCards(Vector cards) {
		Vector result = new Vector();
		for (int i = 0; i < cards.size(); i++) {
			if (((Card) cards.get(i)).isSelected()) {
				result.add(cards.get(i));
			}
		}
		return result;
	}

	public static Vector getTouchingCards(Vector cards) {
		Vector result = new Vector();
		for (int i = 0; i < cards.size(); i++) {
			if (((Card) cards.get(i)).touchInside) {
				result.add(cards.get(i));
			}
		}
		return result;
	}

	public static void moveAllTouchingCard(Vector cards) {
		Vector touching = getTouchingCards(cards);
		for (int i = 0; i < touching.size(); i++) {
			((Card) touching.get(i)).moveOnTouch();
		}
	}

	public static int inCard(Card card, Vector cards) {
		for (int i = 0; i < cards.size(); i++) {
			if (((Card) cards.get(i)).getValue() == card.getValue()) {
				return i;
			}
		}
		return -1;
	}

	public static void removeCard(Card card, Vector cards) {
		int index = inCard(card, cards);
		if (index != -1) {
			cards.remove(index);
		}
	}

	// a fresh view of the same card, where the old one stood
	public static Card replaceCardView(Card card) {
		Card view = new Card(card.getValue());
		view.setCardType(card.getCardType());
		view.renderView();
		view.setPosition(card.getPosition());
		view.setScale(card.getScale());
		card.removeFromParentAndCleanup(true);
		return view;
	}

	public static Vector getCards(byte[] values) {
		return Card.getCards(values, 0, values.length);
	}

	public static byte[] getBytesFromCards(Vector cards) {
		byte[] result = new byte[cards.size()];
		for (int i = 0; i < cards.size(); i++) {
			result[i] = (byte) ((Card) cards.get(i)).getValue();
		}
		return result;
	}

	public static Vector cloneVector(Vector v) {
		return new Vector(v);
	}
}
