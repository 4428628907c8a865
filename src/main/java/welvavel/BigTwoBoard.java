/*
 * Runs one card-game table on top of BoardScreen. It deals 13 cards per playing seat, lays out and
 * reorders the local hand, and turns touch gestures into choosing, dragging and playing cards. A
 * chosen set is given a group code and checked against the cards on the table before it is sent
 * over GameController.connection. Server messages arrive through onParseData, onOpponentTurnPos
 * and onOpponentExitBoard, which update the shared round state: playingCards, lastPlayType,
 * ownerId and playerCircle. When the turn comes back to the owner of the table, or the circle runs
 * short, the table is cleared, lastPlayType becomes -1 and the circle is rebuilt. One shared board
 * is kept through getInstance and dropped by clearInstance.
 */
package welvavel;

import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.CountdownTimer;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import codec.StringDecoder;
import p.a.f.b_2;
import p.a.g.a_2;
import p.a.g.e_2;
import p.a.m.c_2;
import p.a.m.d_2;
import widget.ButtonSprite;
import utils.CardUtils;
import utils.MenuFactory;

import java.util.Iterator;
import java.util.Vector;
import codec.Selector;

public class BigTwoBoard extends BoardScreen {

  /**
   * Layer that holds the card views moved onto the table. removePlayedCards empties it, and cards
   * are added at the rising playedCardZOrder so that later plays draw on top.
   */
  private b_2 playedCardsLayer;
  /**
   * Group code of the cards on the table, numbered as getCardGroup numbers them. A value of -1
   * means there is nothing to beat, so isValidTurn accepts any valid group.
   */
  protected int lastPlayType;
  /**
   * User id of the player whose cards lie on the table, or -1 after a reset. When the turn order
   * reaches this player again the table is cleared. transferNextOwner moves it when that player
   * leaves or runs out of cards.
   */
  protected int ownerId;
  /**
   * Boxed user ids of the players still in the current round, in seat order. getNextPlay walks it,
   * passes and finished hands remove entries, and resetPlayerCircle refills it.
   */
  protected Vector playerCircle = new Vector();
  /**
   * Cards of the last play on the table, filled from server bytes. isValidTurn compares a new play
   * against its last element.
   */
  protected Vector playingCards = new Vector();
  /**
   * Selects one of the two hand layouts: when true, arrangeCards is asked to group runs as well as
   * four of a kind and consecutive pairs.
   */
  private boolean cardsArranged = false;
  private e_2 chatButton;
  private e_2 passButton;
  private e_2 arrangeButton;
  /**
   * Gesture state shared by ccTouchesBegan, ccTouchesMoved and ccTouchesEnded. ccTouchesBegan
   * overwrites most of it at the start of each touch.
   */
  private Vector selectedCards = new Vector();
  private boolean dragStarted = false;
  private boolean touchedSelectedCard;
  private boolean touchedNoCard;
  private c_2 touchStartPos;
  private boolean dragSelected;
  private boolean tapMode;
  private ButtonSprite tapButton;
  protected CardDealer cardDealer;
  /**
   * Shared board created lazily by getInstance.
   */
  private static BigTwoBoard instance;
  /**
   * Z order for the next card added to playedCardsLayer. It rises by one per played card and is
   * reset to 0 when the table clears after a pass.
   */
  private int playedCardZOrder = 0;

  /**
   * After this, the next getInstance call builds a fresh board.
   */
  public static void clearInstance() {
    instance = null;
  }

  public void clearBoard() {
    removePlayerRemainCard();
    removePlayedCards();
  }

  /**
   * Stores 13 card values of 100 for every seat. This is used when the real cards are not known:
   * when viewing, or when there is no card data during play.
   */
  private void createVitualCardForAllPlayer() {
    int i = 0;
    for (i = 0; i < players.size(); i++) {
      CardHand playerView = (CardHand) players.get(i);
      int cardvalues[] = new int[13];
      for (int j = 0; j < cardvalues.length; j++) {
        cardvalues[j] = 100;
      }
      playerView.saveCardValues(cardvalues);
    }
  }

  /**
   * Same as above but skips seat 0, whose real values parseMyCard supplies.
   */
  private void createVitualCardForRemainPlayer() {
    int i = 0;
    for (i = 0; i < players.size(); i++) {
      if (i != 0) {
        CardHand playerView = (CardHand) players.get(i);
        int cardvalues[] = new int[13];
        for (int j = 0; j < cardvalues.length; j++) {
          cardvalues[j] = 100;
        }
        playerView.saveCardValues(cardvalues);
      }
    }
  }

  // Finds the indexes of a card group of the wanted kind in a sorted list, or null
  private int[] findCardGroup(int gamewant, Vector listcards) {
    int size = listcards.size();
    switch (gamewant) {
    // Code 5: three or more consecutive pairs, found by findCardGroup2Ctn.
    case 5:
      return findCardGroup2Ctn(listcards);
    case 3:
      // Code 3: equal ranks sit next to each other, so cards i and i + 3 sharing a rank means four
      // of a kind. The first such block is returned; ranks 5,7,7,7,7 give {1,2,3,4}. The bound
      // size - 3 keeps i + 3 in range.
      for (int i = 0; i < size - 3; i++) {
        Card curCard = (Card) listcards.get(i);
        Card nextCard = (Card) listcards.get(i + 3);
        if (curCard.getRank() == nextCard.getRank()) {
          return new int[] { i, i + 1, i + 2, i + 3 };
        }
      }
      break;
    case 4:
      // Code 4: a run of ranks, found by findCardGroupCtn.
      return findCardGroupCtn(listcards);
    }
    // Unknown codes, and lists with no match, give null, which ends arrangeCards' repeated search
    // for that code.
    return null;
  }

  // Counts the pairs of equal rank in a sorted list
  private int findCardGroup2Count(Vector listcards) {
    int size = listcards.size();
    int compVal = 0;
    int result = 0;
    if (size != 0) {
      compVal = ((Card) listcards.get(0)).getRank();
      int snum = 1;
      // snum counts the cards of the current rank. When it reaches 2 one pair is counted and it
      // restarts at 0, so three equal ranks give one pair and four give two; ranks 3,3,3,3 return
      // 2.
      for (int i = 1; i < size; i++) {
        Card nextCard = (Card) listcards.get(i);
        if (nextCard.getRank() == compVal) {
          snum++;
          if (snum == 2) {
            result++;
            snum = 0;
          }
        } else {
          compVal = nextCard.getRank();
          snum = 1;
        }
      }
    }
    return result;
  }

  // Finds more than two consecutive pairs in a sorted list, or null
  private int[] findCardGroup2Ctn(Vector listcards) {
    int size = listcards.size();
    int compVal;
    int i = 0;
    int j = 0;
    int decIdx = 0;
    // Only start points up to size - 6 are tried, so lists with fewer than six cards never match.
    // decIdx skips start points that an earlier scan already passed over.
    for (i = 0; i < size - 5; i++) {
      if (i >= decIdx) {
        compVal = ((Card) listcards.get(i)).getRank();
        int snum = 0;
        int checknum = 0;
        // First pass: checknum counts the ranks that reach two cards along the chain. At a rank
        // change the chain stops if the current rank had fewer than two cards, if the next rank is
        // 12, or if the next rank is not exactly one higher.
        for (j = i; j < size; j++) {
          Card nextCard = (Card) listcards.get(j);
          if (nextCard.getRank() == compVal) {
            snum++;
            if (snum == 2) {
              checknum++;
            }
          } else {
            if (snum < 2 || nextCard.getRank() == 12 || nextCard.getRank() - compVal != 1) {
              decIdx = j;
              break;
            }
            snum = 1;
            compVal = nextCard.getRank();
          }
          decIdx = j;
        }
        int idxCount = 0;
        int[] groupIdx = null;
        // More than two counted ranks are needed, that is three or more consecutive pairs. The
        // second pass keeps only the first two cards of each rank, so ranks 3,3,3,4,4,5,5 give
        // {0,1,3,4,5,6}. The idxCount bound stops at a trailing single card, such as the 6 in
        // 3,3,4,4,5,5,6.
        if (checknum > 2) {
          groupIdx = new int[checknum * 2];
          compVal = ((Card) listcards.get(i)).getRank();
          snum = 0;
          for (j = i, idxCount = 0; j < size; j++) {
            Card nextCard = (Card) listcards.get(j);
            if (nextCard.getRank() == compVal) {
              snum++;
              if (snum < 3) {
                groupIdx[idxCount] = j;
                idxCount++;
              }
            } else {
              if (snum >= 2 && nextCard.getRank() != 12
                  && nextCard.getRank() - compVal == 1 && idxCount < checknum * 2) {
                compVal = nextCard.getRank();
                groupIdx[idxCount] = j;
                ++idxCount;
                snum = 1;
              } else {
                break;
              }
            }
          }
          // The first start point with enough pairs wins; later start points are not tried.
          return groupIdx;
        }
      }
    }
    return null;
  }

  // Finds a run of at least three consecutive ranks (rank 12 excluded) in a sorted list, or null
  private int[] findCardGroupCtn(Vector listcards) {
    int size = listcards.size();
    int coutStreak = 0;
    int compVal = 0;
    for (int i = 0; i < size - 2; i++) {
      int j = i + 1;
      coutStreak = 1;
      compVal = ((Card) listcards.get(i)).getRank();
      // Cards of a repeated rank are stepped over without ending the run; a rank 12 or a gap ends
      // it.
      while (j < size) {
        Card nextCard = (Card) listcards.get(j);
        if (nextCard.getRank() != 12 && nextCard.getRank() == compVal + 1) {
          coutStreak++;
          compVal = nextCard.getRank();
        } else if (nextCard.getRank() == 12 || nextCard.getRank() > compVal + 1) {
          break;
        }
        j++;
      }
      // Three or more distinct ranks make a run. The second pass records the first card of each
      // rank, so ranks 3,3,4,5 give {0,2,3}.
      if (coutStreak > 2) {
        int[] groupIdx = new int[coutStreak];
        groupIdx[0] = i;
        compVal = ((Card) listcards.get(i)).getRank();
        for (j = i + 1, coutStreak = 1; j < size; j++) {
          Card nextCard = (Card) listcards.get(j);
          if (nextCard.getRank() != 12 && nextCard.getRank() == compVal + 1) {
            groupIdx[coutStreak] = j;
            coutStreak++;
            compVal = nextCard.getRank();
          } else if (nextCard.getRank() == 12 || nextCard.getRank() > compVal + 1) {
            return groupIdx;
          }
        }
        return groupIdx;
      }
    }
    return null;
  }

  /**
   * Creates the shared board on first use and returns the same object afterwards.
   */
  public static BigTwoBoard getInstance() {
    if (instance == null) {
      instance = new BigTwoBoard();
    }
    return instance;
  }

  /**
   * For each seat with data, data[0] is taken as that seat's card count. While boardState is 1 it
   * builds that many cards of value 100 and lays them out at CardUtils' 35-spaced positions.
   */
  private void parseCardListForViewer() {
    for (int i = 0; i < players.size(); i++) {
      CardHand cardHand = (CardHand) players.get(i);
      if (cardHand.data != null && cardHand.data.length > 0) {
        int size = cardHand.data[0];
        int cards[] = new int[size];
        if (boardState == 1) {
          for (int j = 0; j < cards.length; j++) {
            cards[j] = 100;
          }
          cardHand.initCardList(cards);
          Vector cardListPos = CardUtils.getInitCardPostion(cardHand, cardHand.getCardList().size(),
              35);
          cardHand.renderCardListAt(cardListPos);
        }
      }
    }
  }

  /**
   * Turns the local seat's data bytes into cards, orders them with arrangeCards (runs grouped as
   * well), and stores their values in that order. A one-entry array is not stored.
   */
  private void parseMyCard() {
    CardHand player = (CardHand) getMyseft();
    int cardvalues[] = new int[player.data.length];
    int i = 0;
    Vector cardlist = new Vector();
    for (i = 0; i < player.data.length; i++) {
      cardlist.add(new Card(player.data[i]));
    }
    arrangeCards(cardlist, true);
    for (i = 0; i < cardlist.size(); i++) {
      cardvalues[i] = ((Card) cardlist.get(i)).getValue();
    }
    if (cardvalues.length != 1) {
      player.saveCardValues(cardvalues);
    }
  }

  private void renderCardDealer() {
    cardDealer.setMustDeal(true);
    Vector playerList = getPlayingPlayers();
    int cardCount = playerList.size() * 13;
    cardDealer.init(playerList, cardCount, c_2.ccp(GameController.getWidth() / 2f,
        GameController.getHeight() / 2f));
    cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode(
        "CA8rDAwAFCsLBAsiDBcG"));
    Vector animPos = CardUtils.getBeginGameDealPos(playerList);
    cardDealer.deal(playerList, 0, cardCount, 1.0f, animPos, true);
  }

  @Override
  public void addHostPlayerToList() {
    PlayerSeatView player = new CardHand(GameController.userData.userId, GameController.userData.accountName,
        GameController.userData.type, (byte) GameController.userData.level,
        GameController.userData.chips, GameController.userData.rank, (byte) 1, true);
    players.addElement(player);
    player.renderPlayer(this, playerLayer, tagPlayerView);
  }

  /**
   * Moves the cards of one play from a hand to playedCardsLayer, aimed at positions around (240,
   * 178). For the local player each hand card is matched by value. For others the last hand card
   * is taken, because their hands hold value-100 placeholders, and moveToPosAndReplace gives it
   * the played value. The local hand is laid out again afterwards.
   */
  public synchronized void animateTurningCard(int playerid, Vector cardlist) {
    if (cardlist.size() == 0) {
      return;
    }
    SoundManager.playSound(8);
    CardHand player = (CardHand) getGamePlayerById(playerid);
    Vector playingCardsPos = getPlayingCardsPos(cardlist, c_2.make(240f, 178f));
    for (int j = 0; j < cardlist.size(); j++) {
      if (playerid == GameController.userData.userId) {
        for (int i = 0; i < player.getCardList().size(); i++) {
          Card playerCard = player.getCard(i);
          Card remainCard = (Card) cardlist.get(j);
          if (playerCard.getValue() == remainCard.getValue()) {
            playerCard = player.removeCard(i);
            playerCard = CardUtils.replaceCardView(playerCard);
            playerCard.setIsTouchEnabled(false);
            playedCardsLayer.addChild(playerCard, playedCardZOrder);
            playerCard.moveToPos((c_2) playingCardsPos.get(j));
          }
        }
      } else {
        Card playerCard = player.removeCard(player.getCardList().size() - 1);
        if (playerCard != null) {
          playerCard = CardUtils.replaceCardView(playerCard);
          playerCard.setIsTouchEnabled(false);
          playedCardsLayer.addChild(playerCard, playedCardZOrder);
          playerCard.moveToPosAndReplace((c_2) playingCardsPos.get(j), ((Card) cardlist.get(j))
              .getValue());
        }
      }
      // Raised once per played card so that each card is drawn above the one before it.
      playedCardZOrder++;
    }
    if (playerid == GameController.userData.userId) {
      arrangeCardAnimation(false);
    }
  }

  /**
   * With keepSate false the flag is flipped twice, so the current layout is applied again. With
   * keepSate true it is flipped once, switching between the two layouts. Each hand card whose
   * value matches the j-th card of the sorted copy is moved to child index j and to the j-th
   * 35-spaced position, and is deselected.
   */
  public void arrangeCardAnimation(boolean keepSate) {
    if (!keepSate) {
      cardsArranged = !cardsArranged;
    }
    PlayerSeatView myPlayer = getMyseft();
    Vector cardlist = myPlayer.getCardList();
    Vector tempList = CardUtils.cloneVector(cardlist);
    cardsArranged = !cardsArranged;
    arrangeCards(tempList, cardsArranged);
    Vector postions = CardUtils.getInitCardPostion(myPlayer, tempList.size(), 35);
    for (int j = 0; j < tempList.size(); j++) {
      Card card1 = (Card) tempList.get(j);
      int cardvalues = card1.getValue();
      for (int i = 0; i < cardlist.size(); i++) {
        Card card2 = (Card) cardlist.get(i);
        if (card2.getValue() == cardvalues) {
          myPlayer.reorderChild(card2, j);
          card2.moveToPosAndReplace((c_2) postions.get(j), cardvalues);
          card2.setSelected(false);
        }
      }
    }
  }

  /**
   * Reorders the given cards so that the found groups come first, followed by the remaining
   * cards in sorted order.
   */
  protected void arrangeCards(Vector listcards, boolean sameValue) {
    Vector newlist = sortCards(listcards);
    listcards.clear();
    int[] result1 = null;
    // Codes are tried in this order: four of a kind, then consecutive pairs, then runs when
    // sameValue is true. Each code is searched again until findCardGroup returns null, so one hand
    // can give several groups of the same kind.
    int[] game_wants = sameValue ? new int[] { 3, 5, 4 } : new int[] { 3, 5 };
    boolean isChecked = false;
    for (int j = 0; j < game_wants.length; j++) {
      isChecked = false;
      while (!isChecked) {
        result1 = findCardGroup(game_wants[j], newlist);
        if (result1 != null) {
          for (int i = 0; i < result1.length; i++) {
            listcards.add((Card) newlist.get(result1[i]));
          }
          for (int i = 0; i < result1.length; i++) {
            // The indexes are ascending, so each earlier removal shifts the later ones left by
            // one; subtracting i corrects for this. For {0,2,3} the positions removed are 0, 1, 1.
            newlist.remove(result1[i] - i);
          }
        } else {
          isChecked = true;
        }
      }
    }
    // Cards that no group took follow in ascending value order.
    for (int i = 0; i < newlist.size(); i++) {
      listcards.add((Card) newlist.get(i));
    }
  }

  @Override
  public void backToPreviousScreen() {
    // Leaving is ignored while a required deal animation is still running.
    if (!cardDealer.isMustDeal() || cardDealer.isDealFinish()) {
      super.backToPreviousScreen();
    }
  }

  /**
   * Builds the played-cards layer, the dealer and the play menu. The button fields stay null until
   * renderPlayMenu runs, so it must run here before anything changes their visibility.
   */
  public BigTwoBoard() {
    super();
    selectedPosition = 5;
    setIsTouchEnabled(true);
    playedCardsLayer = b_2.node_2();
    addChild(playedCardsLayer, bottomLayer);
    cardDealer = new CardDealer();
    addChild(cardDealer, stateStarted);
    renderPlayMenu();
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    tapMode = true;
    touchStartPos = c_2.make(event.getX(), event.getY());
    Vector tempPlayer = getMyCardList();
    selectedCards = CardUtils.getChoosenCards(tempPlayer);
    if (!selectedCards.isEmpty()) {
      touchedNoCard = false;
      touchedSelectedCard = false;
      c_2 touchPoint = MenuFactory.convertToRealCoor(event.getX(), event.getY());
      for (int i = 0; i < selectedCards.size(); i++) {
        Card card = (Card) selectedCards.get(i);

        if (d_2.containsPoint(card.getBoundingBox(), touchPoint)) {
          touchedSelectedCard = true;
          break;
        }
      }
    } else {
      touchedNoCard = true;
      dragSelected = false;
    }
    return super.ccTouchesBegan(event);
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    boolean eventDispatched = false;

    if (dragSelected) {
      if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0
          && boardState == 1 && touchedSelectedCard) {
        Vector temp = CardUtils.getChoosenCards(getMyCardList());
        Card card = null;
        boolean hasIgnoreCard = false;
        for (int i = 0; i < temp.size(); i++) {
          card = (Card) temp.get(i);
          if (!card.isSelected()) {
            hasIgnoreCard = true;
            break;
          }
        }

        if (hasIgnoreCard) {
          arrangeCardAnimation(false);
          return eventDispatched;
        }
        onClickPlay(0);
      } else {
        arrangeCardAnimation(false);
      }
    } else if (tapMode) {
      CardUtils.moveAllTouchingCard(getMyCardList());
    }

    if (touchedSelectedCard) {
      dragStarted = false;
    }
    eventDispatched = super.ccTouchesEnded(event);
    return eventDispatched;
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    float cardSpace = AppDelegate.convertDpToPixel(5.0f, AppDelegate.getContext());

    c_2 touchPoint = c_2.make(event.getX(), event.getY());

    if (Math.abs(touchPoint.a - touchStartPos.a) > cardSpace) {

      tapMode = false;
      float deltaY = Math.abs(touchPoint.b - touchStartPos.b);
      float deltaX = Math.abs(touchPoint.a - touchStartPos.a);
      float angle = (float) Math.atan(deltaY / deltaX) * 180.0f / 3.14f;

      // The drag decision is made once per gesture. dragStarted stays true until ccTouchesEnded
      // clears it for a gesture that began on a chosen card.
      if (!dragStarted) {
        dragSelected = false;
        if (!touchedNoCard) {
          if (touchedSelectedCard && angle > 20) {
            dragStarted = true;
            dragSelected = true;
            selectedCards = CardUtils.getChoosenCards(getMyCardList());
            c_2 pos = MenuFactory.convertToRealCoor(event.getX(), event.getY());
            Vector cardPos = CardUtils.getPosOnPlayByTouch(selectedCards, pos);
            for (int i = 0; i < selectedCards.size(); i++) {
              Card tempCard = (Card) selectedCards.get(i);
              tempCard.setPosition((c_2) cardPos.get(i));
            }
          }
        }
      }

      // Without a drag, the finger slides across the hand. If the gesture began away from the
      // chosen cards, forceResetTouchPriode is called on every hand card first.
      if (!dragSelected) {
        if (touchedNoCard) {
          CardUtils.moveAllTouchingCard(getMyCardList());
        } else {
          if (!touchedSelectedCard) {
            for (int i = 0; i < getMyCardList().size(); i++) {
              Card card1 = (Card) getMyCardList().get(i);
              card1.forceResetTouchPriode();
            }
          }

          CardUtils.moveAllTouchingCard(getMyCardList());
        }
      } else {
        // While dragging, the chosen cards follow the finger; their positions are computed again
        // from the converted touch point on every move.
        selectedCards = CardUtils.getChoosenCards(getMyCardList());
        c_2 pos1 = MenuFactory.convertToRealCoor(event.getX(), event.getY());
        Vector cardPos1 = CardUtils.getPosOnPlayByTouch(selectedCards, pos1);

        for (int i = 0; i < selectedCards.size(); i++) {
          Card tempCard = (Card) selectedCards.get(i);
          tempCard.setPosition((c_2) cardPos1.get(i));

        }
      }
    } else {
      tapMode = true;
    }

    return super.ccTouchesMoved(event);
  }

  /**
   * Rebuilds the local hand from its stored values, sorts it and tests four hand patterns;
   * onStartPlay asks the server to end the game when any of them holds. With no stored values it
   * returns false.
   */
  protected boolean checkForWinST() {
    CardHand cardHand = (CardHand) getMyseft();
    Vector tempList = cardHand.getCardValues();
    Vector listcards = new Vector();
    if (tempList != null) {
      for (Iterator itr = tempList.iterator(); itr.hasNext();) {
        listcards.add(new Card(((Integer) itr.next()).intValue()));
      }
      listcards = sortCards(listcards);

      // five or more consecutive pairs
      int[] tower_arr = findCardGroup2Ctn(listcards);
      if (tower_arr != null) {
        if (tower_arr.length >= 10) {
          return true;
        }
      }

      // a run of twelve cards
      int[] club_arr = findCardGroupCtn(listcards);
      if (club_arr != null) {
        if (club_arr.length >= 12) {
          return true;
        }
      }

      // six pairs
      int tower_num = findCardGroup2Count(listcards);
      if (tower_num == 6) {
        return true;
      }

      // four cards of rank 12
      int size = listcards.size();
      for (int i = 0; i < size - 3; i++) {
        Card curCard = (Card) listcards.get(i);
        Card nextCard = (Card) listcards.get(i + 3);
        if (curCard.getRank() == 12 && nextCard.getRank() == curCard.getRank()) {
          return true;
        }
      }
    }
    return false;
  }

  public void clearnUpAllPlayerView() {
    for (int i = 0; i < players.size(); i++) {
      PlayerSeatView playerView = (PlayerSeatView) players.get(i);
      playerView.clearupPlayerView();
    }
  }

  @Override
  public void doWhenTimeOut() {
    passTurn();
  }

  @Override
  public int getBoardGameId() {
    return 5;
  }

  /**
   * Sorts a value-sorted selection into a group code. 0 is one card; 1 is two of one rank; 2 is
   * three whose first and last share a rank; 3 is four of one rank; 4 is a run covering every
   * card; 5 is consecutive pairs covering every card; -1 is anything else. An empty list reaches
   * the last branch and gives -1.
   */
  protected int getCardGroup(Vector listcards) {
    int cardGroup = 0;
    int size = listcards.size();
    Card firstCard = null;
    Card lastCard = null;
    if (size == 1) {
      cardGroup = 0;
    } else if (size == 2) {
      firstCard = (Card) listcards.get(0);
      lastCard = (Card) listcards.get(1);
      if (firstCard.getRank() == lastCard.getRank()) {
        cardGroup = 1;
      } else {
        cardGroup = -1;
      }
    } else if (size == 3) {
      firstCard = (Card) listcards.get(0);
      lastCard = (Card) listcards.get(2);
      if (firstCard.getRank() == lastCard.getRank()) {
        cardGroup = 2;
      } else if (findCardGroupCtn(listcards) != null) {
        cardGroup = 4;
      } else {
        cardGroup = -1;
      }
    } else if (size == 4) {
      firstCard = (Card) listcards.get(0);
      lastCard = (Card) listcards.get(3);
      if (firstCard.getRank() == lastCard.getRank()) {
        cardGroup = 3;
      } else {
        int[] result = findCardGroupCtn(listcards);
        // The search helpers can match only part of the cards, so the result length must equal the
        // selection size. Ranks 3,4,5,5 give a 3-entry run and are rejected.
        if (result == null || result.length != listcards.size()) {
          cardGroup = -1;
        } else {
          cardGroup = 4;
        }
      }
    } else {
      int[] result = findCardGroupCtn(listcards);
      if (result == null || result.length != listcards.size()) {
        result = findCardGroup2Ctn(listcards);
        // Consecutive pairs need at least six cards, so a five-card selection that is not a run
        // gives -1.
        if (result == null || result.length != listcards.size()) {
          cardGroup = -1;
        } else {
          cardGroup = 5;
        }
      } else {
        cardGroup = 4;
      }
    }

    return cardGroup;
  }

  protected Vector getChoosenCardsByPlayerId(int playerId) {
    int size = 0;
    int i = 0;
    Vector chosenCardList = new Vector();
    for (i = 0; i < players.size(); i++) {
      if (((PlayerSeatView) players.get(i)).userId == playerId) {
        Vector myCardList = getMyCardList();
        size = myCardList.size();
        for (i = 0; i < size; i++) {
          Card card = (Card) myCardList.get(i);
          // Status bit 1 marks a chosen card.
          if ((card.status & 1) == 1) {
            chosenCardList.add(card);
          }
        }
        break;
      }
    }
    return chosenCardList;
  }

  /**
   * Returns the seat index of the user after the current player in playerCircle, wrapping to the
   * start. With circle [11, 22, 33] and 33 current, the result is the seat of 11. If the current
   * user is not in the circle, circleIndex stays 0 and the second entry is chosen. With one or no
   * entries the current seat is returned.
   */
  protected int getNextPlay() {
    int oldPlayer = currentPlayerIndex;
    int tempPlayerIndex = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;
    int playerCount;
    if ((playerCount = (playerCircle.size())) > 1) {
      int circleIndex = 0;
      for (int i = 0; i < playerCount; i++) {
        if (((Integer) playerCircle.elementAt(i)).intValue() == tempPlayerIndex) {
          circleIndex = i;
          break;
        }
      }
      circleIndex = ++circleIndex == playerCount ? 0 : circleIndex;
      int nextPlayerIndex = getGamePlayerIdById(((Integer) playerCircle.elementAt(circleIndex))
          .intValue());
      return nextPlayerIndex;
    } else {
      return oldPlayer;
    }
  }

  /**
   * Picks board messages from the status bits built by getTurnPostData. Bit 0x10 picks one of two
   * messages depending on bit 2. Otherwise bits 2 and 8 together, 2 alone and 8 alone each have a
   * message. At most one of 0x20, 0x40 and 0x80 adds a second message, checked in that order.
   */
  protected void getOpponentTurnPosStatus(PlayerSeatView player, int TurnPosStatus) {
    if ((TurnPosStatus & 0x10) == 0x10) {
      if ((TurnPosStatus & 2) == 2) {
        addBoardMessage(player, EncodedStrings.decodedText359);
      } else {
        addBoardMessage(player, EncodedStrings.decodedText360);
      }
    } else if ((TurnPosStatus & 2) == 2 && (TurnPosStatus & 8) == 8) {
      addBoardMessage(player, EncodedStrings.decodedText361);
    } else if ((TurnPosStatus & 2) == 2) {
      addBoardMessage(player, EncodedStrings.decodedText356);
    } else if ((TurnPosStatus & 8) == 8) {
      addBoardMessage(player, EncodedStrings.decodedText357);
    }

    if ((TurnPosStatus & 0x20) == 0x20) {
      addBoardMessage(player, EncodedStrings.decodedText386);
    } else if ((TurnPosStatus & 0x40) == 0x40) {
      addBoardMessage(player, EncodedStrings.decodedText385);
    } else if ((TurnPosStatus & 0x80) == 0x80) {
      addBoardMessage(player, EncodedStrings.decodedText387);
    }
  }

  /**
   * Layout: four big-endian bytes of owner id, one byte of group code, then one byte per card.
   * Bytes 0,0,1,2 give owner 258. The cards are appended to playingCards.
   */
  protected void getParsePlayingCards(byte[] data) {
    ownerId = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8)
        | (data[3] & 0xFF);
    lastPlayType = data[4];
    for (int i = 5; i < data.length; i++) {
      playingCards.add(new Card(data[i]));
    }
  }

  /**
   * Maps seat positions 1 to 4 to alignments 2, 0, 3 and 1; any other position gives -1.
   */
  @Override
  public int getPlayerMenuAlign(int position) {
    int align = -1;
    switch (position) {
    case 1:
      align = 2;
      break;
    case 2:
      align = 0;
      break;
    case 3:
      align = 3;
      break;
    case 4:
      align = 1;
      break;
    default:
      align = -1;
    }
    return align;
  }

  public int getPlayingCardSize() {
    return playingCards.size();
  }

  /**
   * Shifts the given origin by (-17, -23) in place, then spaces cards 25 apart. The gap shrinks by
   * 5 until the span (n - 1) * gap + 35 is at most 199: 5 cards span 135 at gap 25, while 8 cards
   * span 210, so the gap drops to 20 and the span to 175. One x position is produced per entry in
   * playingCards, each one gap to the right of the last, all at the shifted y.
   */
  public Vector getPlayingCardsPos(Vector selectedCards, c_2 highOrig) {
    highOrig.b -= 23;
    highOrig.a -= 17;
    Vector cardsPos = new Vector();
    float cardLength = 35;
    float cardSpace = 25;
    float distance = (selectedCards.size() - 1) * cardSpace + cardLength;
    while (distance > 199) {
      cardSpace -= 5;
      distance = (selectedCards.size() - 1) * cardSpace + cardLength;
    }
    float currentX = (cardLength - cardSpace) / 2 + (highOrig.a - distance / 2 - cardSpace / 2);

    for (int i = 0; i < playingCards.size(); i++) {
      currentX += cardSpace;
      cardsPos.add(c_2.make(currentX, highOrig.b));
    }
    return cardsPos;
  }

  /**
   * Replaces the table cards with a played set: byte 0 is the group code, the remaining bytes are
   * card values, and the given user becomes owner.
   */
  protected void getTurnPosPlayingCards(int currentPlayer, byte[] turnPosData) {
    lastPlayType = turnPosData[0];
    this.ownerId = currentPlayer;
    playingCards.clear();
    for (int i = 1; i < turnPosData.length; i++) {
      Card tempCard = new Card(turnPosData[i]);
      playingCards.add(tempCard);
    }
  }

  /**
   * Sends the local play. For a single or pair whose last card has rank 12, each card sets bit 2
   * or bit 8 depending on whether its suit is below 2. A pair whose two suits fall on the same
   * side also sets 0x10: suits 0 and 3 give 2 | 8 = 10, while suits 0 and 1 give 0x12. Six-card
   * consecutive pairs set 32, four of a kind sets 64 and eight-card consecutive pairs set 128. The
   * payload is the group code followed by each card value.
   */
  protected void getTurnPostData(int cardGroup, Vector listCards) {
    int turnPosStatus = 0x00;
    byte[] indexes = null;
    int size = listCards.size();
    if ((cardGroup < 2) && (((Card) listCards.get(size - 1)).getRank() == 12)) {
      Card firstCard = (Card) listCards.get(0);
      if (cardGroup == 0) {
        int suit = firstCard.getSuit();
        turnPosStatus = (suit < 2) ? 2 : 8;
        turnPosStatus &= ~(0x10);
      } else {
        Card secondCard = (Card) listCards.get(1);
        turnPosStatus = (firstCard.getSuit() < 2) ? 2 : 8;
        turnPosStatus |= (secondCard.getSuit() < 2) ? 2 : 8;
        if ((firstCard.getSuit() < 2 && secondCard.getSuit() < 2)
            || (firstCard.getSuit() >= 2 && secondCard.getSuit() >= 2)) {
          turnPosStatus |= 0x10;
        } else {
          turnPosStatus &= ~(0x10);
        }
      }
    } else if (cardGroup == 5 && size == 6) {
      turnPosStatus = 32;
    } else {
      if (cardGroup == 3) {
        turnPosStatus = 64;
      } else if (cardGroup == 5 && size == 8) {
        turnPosStatus = 128;
      }
    }
    indexes = new byte[size + 1];
    indexes[0] = (byte) cardGroup;
    Vector myCardList = getMyCardList();
    for (int i = 0; i < size; i++) {
      indexes[i + 1] = (byte) ((Card) listCards.get(i)).getValue();
    }
    // Bit 4 is added when the play uses every card left in the hand while getPlayingCount() is at
    // most 2.
    if ((myCardList.size() - listCards.size()) == 0 && getPlayingCount() <= 2) {
      turnPosStatus |= 4;
    }
    GameController.connection.sendTurnPos(turnPosStatus, indexes, lastWinnerIndex);
  }

  public void handleExitBoard() {
    super.exitBoard();
  }

  /**
   * Acts only on the local player's own turn, and only when the player is neither viewing nor
   * waiting. The chosen cards are sorted, given a group code and checked with isValidTurn. A valid
   * play sets waiting until the server answers; an invalid one shows a message and lays the hand
   * out again, which also deselects the cards.
   */
  public void handleOnClickPlay() {
    ((PlayerSeatView) players.elementAt(0)).messageBox.clearAll();
    if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0
        && boardState == 1) {
      Vector listCards = CardUtils.getChoosenCards(getMyCardList());
      Vector sortedCards = sortCards(listCards);
      int cardGroup = getCardGroup(sortedCards);
      if (isValidTurn(cardGroup, sortedCards)) {
        changeWaitingState(true);
        getTurnPostData(cardGroup, sortedCards);
      } else {
        addBoardMessage((PlayerSeatView) players.elementAt(0),
            EncodedStrings.decodedText379);
        arrangeCardAnimation(false);
      }
    } else if (waiting) {
      addBoardMessage(getMyseft(), EncodedStrings.decodedText699);
    }
  }

  @Override
  public CardHand initPlayer(int userId, String name, byte type, byte level, int chip, int rank,
      byte position, boolean isHostPlayer) {
    CardHand playerView = new CardHand(userId, name, type, level, chip, rank, position,
        isHostPlayer);
    return playerView;
  }

  /**
   * Unlike invisibleMenu, this also hides tapButton.
   */
  @Override
  protected void invisibleAllTaskbar() {
    chatButton.setVisible(false);
    passButton.setVisible(false);
    arrangeButton.setVisible(false);
    tapButton.setVisible(false);
  }

  @Override
  protected void invisibleMenu() {
    chatButton.setVisible(false);
    passButton.setVisible(false);
    arrangeButton.setVisible(false);
  }

  /**
   * A play with the same code and card count beats the table when its last card has the higher
   * value. Other codes can only cut in. Four of a kind (3) or consecutive pairs (5) beat a single
   * rank 12. Four of a kind or eight-card pairs beat a pair topped by rank 12. Either of those
   * beats six-card pairs, and eight-card pairs beat four of a kind. Relies on playingCards being
   * non-empty whenever lastPlayType is not -1.
   */
  protected boolean isValidTurn(int cardGroup, Vector listCards) {
    boolean canturn = false;
    if (cardGroup == -1) {
      canturn = false;
    } else if (lastPlayType == -1) {
      canturn = true;
    } else {
      int size = listCards.size();
      Card lastCard = (Card) listCards.get(size - 1);
      Card playingLastCard = null;
      int playingSize = playingCards.size();
      playingLastCard = (Card) playingCards.get(playingSize - 1);
      if (cardGroup == lastPlayType && playingSize == listCards.size()
          && lastCard.getValue() > playingLastCard.getValue()) {
        canturn = true;
      } else if (lastPlayType == 0 && playingLastCard.getRank() == 12
          && (cardGroup == 5 || cardGroup == 3)) {
        canturn = true;
      } else if (lastPlayType == 1 && playingLastCard.getRank() == 12
          && ((cardGroup == 5 && size == 8) || cardGroup == 3)) {
        canturn = true;
      } else if (lastPlayType == 5 && playingSize == 6
          && (cardGroup == 3 || (cardGroup == 5 && size == 8))) {
        canturn = true;
      } else if (lastPlayType == 3 && cardGroup == 5 && size == 8) {
        canturn = true;
      } else {
        canturn = false;
      }
    }
    return canturn;
  }

  @Override
  public void onBoardInfo() {
    super.onBoardInfo();
    parseCardListForViewer();
    if (viewingGameId != -1) {
      invisibleMenu();
      tapButton.setVisible(false);
    } else {
      if (isIamWaitingForPlaying())
        arrangeButton.setVisible(false);

      tapButton.setVisible(true);
    }
  }

  @Selector("CA8uCQsKDC4cFwYPCgA=")
  public void onClickArrange(Object obj) {
    // With no chosen cards the hand switches layout. With some chosen, the current layout is
    // applied again, which deselects them.
    if (boardState == 1) {
      PlayerSeatView myPlayer = (PlayerSeatView) players.get(0);
      Vector cards = CardUtils.getChoosenCards(myPlayer.getCardList());
      if (cards.isEmpty())
        arrangeCardAnimation(true);
      else
        arrangeCardAnimation(false);
    }
  }

  @Selector("CA8uCQsKDCwGBBM=")
  public void onClickChat(Object obj) {
    showMessageInput(0, EncodedStrings.decodedText556 + ":", 1,
        40, true);
  }

  @Selector("CA8uCQsKDD8PFhQ1GBcM")
  public void onClickPassTurn(Object obj) {
    passTurn();
  }

  @Selector("CA8uCQsKDD8CBB4=")
  public void onClickPlay(Object obj) {
    handleOnClickPlay();

  }

  @Override
  @Selector("CA8uCQsKDD0LBAMY")
  public void onClickReady(Object obj) {
    super.onClickReady(obj);
    clearBoard();
  }

  @Override
  public void onCreateBoard() {
    super.onCreateBoard();
    tapButton.setVisible(true);
  }

  /**
   * For end flag 3 the winner gets a message first. If a required deal never finished, the dealer
   * is reset to the remaining players and all 13 cards are dealt at once. After one second the
   * callback whose encoded name matches onOpenRemainCard's selector runs.
   */
  @Override
  public void onEndGame() {
    if (endGameFlag == 3) {
      PlayerSeatView winner = getWinner();
      if (winner != null) {
        addBoardMessage(winner, EncodedStrings.decodedText388);
      }
    }
    super.onEndGame();
    if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
      Vector plist = getPlayerListEndgame();
      cardDealer.resetPlayerList(plist);
      cardDealer.resetToPosition(CardUtils.getBeginGameDealPos(plist));
      cardDealer.forceDealAllCard(true, 13);
    }
    makeDelayCallback(1f, StringDecoder.getInstance().decode(
        "CA8iFQcHNQoDBA4PLgQQDQ=="));
    invisibleMenu();
  }

  @Override
  public void onExit() {
    cleanupAllPlayerView();
    removePlayedCards();
    cardDealer.clearUpCardDealer();
    invisibleMenu();
    super.onExit();
  }

  /**
   * Runs when dealing ends. Any exception, for example from an out-of-range currentPlayerIndex, is
   * swallowed.
   */
  @Selector("CA8rDAwAFCsLBAsiDBcG")
  public void onFinisDealCard(Object obj) {
    try {
      showTimeLineAndMenu(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
    } catch (Exception e) {

    }
  }

  @Selector("CA8iFQcHNQoDBA4PLgQQDQ==")
  public void onOpenRemainCard(Object obj) {
    try {
      // The remaining cards are opened only after play has stopped.
      if (boardState != 1) {
        removePlayedCards();
        openRemainPlayerCard();
        disableTouchCard();
      }
    } catch (Exception e) {

    }
  }

  /**
   * While playing, the turn moves on only if the leaver held it. The next seat comes from
   * getNextPlay, a confirm is sent when that seat is local, and the table resets if the next seat
   * owns the table or the circle has one entry or fewer. Ownership moves on when the leaver owned
   * the table, and the leaver is removed from the circle.
   */
  @Override
  public void onOpponentExitBoard(int playerId, int status, byte[] data) {
    final int oldPlayerIndex;
    int nextPlayerId = 0;
    if (boardState == 1) {
      oldPlayerIndex = ((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId;
      nextPlayerId = oldPlayerIndex;
      // Computed before the leaver is removed from playerCircle, because getNextPlay looks up the
      // current user there.
      int nextPlayerIndex = getNextPlay();
      if (oldPlayerIndex == playerId) {
        nextPlayerId = ((PlayerSeatView) players.elementAt(nextPlayerIndex)).userId;
        if (nextPlayerId == GameController.userData.userId) {
          GameController.connection.sendTurnPosReceivedConfirm(lastWinnerIndex);
        }
        if (ownerId == ((PlayerSeatView) players.elementAt(nextPlayerIndex)).userId
            || playerCircle.size() <= 1) {
          lastPlayType = -1;
          playingCards.clear();
          resetPlayerCircle();
        }
        showTimeLineAndMenu(((PlayerSeatView) players.elementAt(nextPlayerIndex)).userId);
      }
      if (ownerId == playerId) {
        transferNextOwner(playerId);
      }
      removePlayerFromCircle(playerId);
    }
    super.onOpponentExitBoard(playerId, status, data);
    if (boardState == 1) {
      // When someone other than the current player left, nextPlayerId still holds the current
      // user, so the index follows that user after the superclass handling.
      currentPlayerIndex = getGamePlayerIdById(nextPlayerId);
      // With fewer than two players still playing, the timer stops and every card view is detached
      // and cleared.
      if (getPlayingCount() < 2) {
        canEndGame = false;
        CountdownTimer.getInstance().stop();
        removePlayedCards();
        for (int i = 0; i < players.size(); i++) {
          PlayerSeatView playerView = (PlayerSeatView) players.get(i);
          Vector cardList = playerView.getCardList();
          for (int j = 0; j < cardList.size(); j++) {
            Card cardView = (Card) cardList.get(j);
            cardView.removeFromParentAndCleanup(false);
          }
          cardList.clear();
        }
      }
    }
  }

  @Override
  public void onOpponentReady(int readyPlayerId) {
    super.onOpponentReady(readyPlayerId);
    removePlayedCards();
    removePlayerRemainCard();
  }

  /**
   * A status containing every bit of defaultMode is a pass. Otherwise an unfinished deal is
   * completed at once, and the played cards become the table and are animated out of the player's
   * hand.
   */
  @Override
  public void onOpponentTurnPos(int playerid, int turnposStatus, byte[] turnposData, int turnNo) {
    if (turnposData != null) {
      changeWaitingState(false);
      lastWinnerIndex = turnNo;
      if ((defaultMode & turnposStatus) == defaultMode) {
        addBoardMessage(playerid, EncodedStrings.decodedText292);
        playerPassTurn();
      } else {
        if (!this.cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
          cardDealer.forceDealAllCard(false);
        }
        getTurnPosPlayingCards(playerid, turnposData);
        // Read before playingCards may be cleared below. An opponent's remaining count in data[0]
        // is reduced by it: 13 minus a 5-card play leaves 8.
        int count = playingCards.size();
        animateTurningCard(playerid, playingCards);
        int nextPlayerIndex = getNextPlay();
        if (ownerId == ((PlayerSeatView) players.elementAt(nextPlayerIndex)).userId
            || playerCircle.size() < 1) {
          playingCards.clear();
          lastPlayType = -1;
          resetPlayerCircle();
        }
        PlayerSeatView player = getGamePlayerById(playerid);
        boolean isNotRemain = false;
        if (player != null) {
          if (playerid == GameController.userData.userId) {
            if (player.getCardList().size() == 0) {
              isNotRemain = true;
            }
          } else {
            player.data[0] -= count;
            if (player.data[0] == 0) {
              isNotRemain = true;
            }
          }
          // A player with no cards left leaves the circle, gets a finishing place through
          // setWinOrder with bit 4 as its flag, and hands ownership on.
          if (isNotRemain) {
            removePlayerFromCircle(playerid);
            boolean isWinnerPlayer = false;
            isWinnerPlayer = (turnposStatus & 4) == 4 ? true
                : false;
            setWinOrder(currentPlayerIndex, isWinnerPlayer);
            transferNextOwner(playerid);
          }
        }
        getOpponentTurnPosStatus(player, turnposStatus);

        currentPlayerIndex = nextPlayerIndex;
        // Receipt is confirmed only when the turn now falls to seat 0, the player is not viewing,
        // and bit 4 is clear.
        if (currentPlayerIndex == 0 && viewingGameId == -1
            && (turnposStatus & 4) != 4) {
          GameController.connection.sendTurnPosReceivedConfirm(turnNo);
        }
        showTimeLineAndMenu(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);
      }
      super.onOpponentTurnPos(playerid, turnposStatus, turnposData, turnNo);
    }
  }

  /**
   * Rebuilds state from a full board snapshot. While playing, winOrderCounter is counted from the
   * seats' winOrderState values; 1, 0, 2 give 2. Seats whose index has bit 0x80 form the circle,
   * and boardData, when present, holds the table cards. Afterwards only the low four bits of each
   * index are kept. The local seat gets real card values when it has cards and is not viewing;
   * other seats get value-100 placeholders.
   */
  @Override
  public void onParseData(boolean isHasCard) {
    byte count = 1;
    super.parseDataS();
    if (boardState == 1) {
      canEndGame = true;
      changeWaitingState(false);
      for (int i = 0; i < players.size(); i++) {
        if (count <= ((PlayerSeatView) players.elementAt(i)).winOrderState) {
          count++;
        }
      }
      winOrderCounter = count - 1;
      boardJustCreated = false;
      playerCircle = new Vector();
      for (int i = 0; i < players.size(); i++) {
        PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
        if ((player.index & 0x80) == 0x80) {
          playerCircle.addElement(player.userId);
        }
      }
      if (boardData.length > 0) {
        getParsePlayingCards(boardData);
      } else {
        lastPlayType = -1;
      }
    } else {
      winOrderCounter = 0;
    }
    for (int i = 0; i < players.size(); i++) {
      ((PlayerSeatView) players.elementAt(i)).index &= 0x0F;
    }
    if (isHasCard) {
      if (viewingGameId == -1) {
        parseMyCard();
        createVitualCardForRemainPlayer();
      } else {
        createVitualCardForAllPlayer();
      }
    } else {
      if (boardState == 1) {
        createVitualCardForAllPlayer();
      }
    }
  }

  @Override
  public void onResetBoard() {
    // Starts from the layout that groups runs, with no table cards and no owner.
    cardsArranged = true;
    super.resetBoardS();
    lastPlayType = -1;
    ownerId = -1;
    playingCards = new Vector();
  }

  public void onShowTimeOnBoard(Object obj) {
    showTimeLineAndMenu(((PlayerSeatView) players.get(currentPlayerIndex)).userId);
  }

  /**
   * Resets the circle and the timer and shows whose turn it is, then checks the local hand with
   * checkForWinST and asks the server to end the game when it matches. Dealing starts after the
   * board is cleared. The arrange button appears for a seated local player whose index is 2.
   */
  @Override
  public void onStartPlay() {
    super.onStartPlay();
    resetPlayerCircle();
    {
      CountdownTimer.getInstance().stop();
    }
    showTimeLineAndMenu(((PlayerSeatView) players.get(currentPlayerIndex)).userId);

    if (checkForWinST()) {
      changeWaitingState(true);
      GameController.connection.sendEndGame(1, 3,
          new byte[0]);
    }
    changeWaitingState(false);
    clearBoard();
    renderCardDealer();
    if (viewingGameId == -1 && getMyseft().index == 2) {
      arrangeButton.setVisible(true);
    }
  }

  /**
   * Sends defaultMode with an empty card payload. It is ignored unless it is the local player's
   * own turn and nothing is pending; doWhenTimeOut also goes through here.
   */
  public void passTurn() {
    if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0
        && boardState == 1) {
      changeWaitingState(true);
      GameController.connection.sendTurnPos(defaultMode, new byte[0], lastWinnerIndex);
    }
  }

  /**
   * The next seat is found before the passer is removed from playerCircle, because getNextPlay
   * looks up the current user there; removing first would make it fall back to the second entry. A
   * pass while lastPlayType is -1 keeps the player in the circle. When the turn reaches the table
   * owner or the circle is empty, the table clears and the round starts afresh.
   */
  protected void playerPassTurn() {
    int nextPlay = getNextPlay();
    if (lastPlayType != -1) {
      removePlayerFromCircle(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);
    }
    currentPlayerIndex = nextPlay;
    if (ownerId == ((PlayerSeatView) players.elementAt(nextPlay)).userId
        || playerCircle.size() < 1) {
      removePlayedCards();
      lastPlayType = -1;
      resetPlayerCircle();
      setPlayedCardLayerZOder(0);
    }
    showTimeLineAndMenu(((PlayerSeatView) players.elementAt(currentPlayerIndex)).userId);
  }

  public synchronized void removePlayedCards() {
    playedCardsLayer.removeAllChildren(false);
  }

  /**
   * Removes the first matching id; an id that is not in the circle leaves it unchanged.
   */
  protected void removePlayerFromCircle(int playerId) {
    int playerCount = playerCircle.size();
    for (int i = 0; i < playerCount; i++) {
      if (((Integer) playerCircle.elementAt(i)).intValue() == playerId) {
        playerCircle.removeElementAt(i);
        break;
      }
    }
  }

  public void removePlayerRemainCard() {
    for (int i = 0; i < players.size(); i++) {
      CardHand playerView = (CardHand) players.get(i);
      playerView.removeAllCard(true);
    }
  }

  /**
   * The three menu items and tapButton are bound to methods by encoded selector names. chatButton
   * uses the string on onClickPlay, passButton the one on onClickPassTurn, arrangeButton the one
   * on onClickArrange, and tapButton the one on onClickChat. All start hidden;
   * showTimeLineAndMenu, onBoardInfo and onCreateBoard reveal them.
   */
  public void renderPlayMenu() {
    chatButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText696,
        StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance()
            .decode("CA8uCQsKDD8CBB4="), 201.0f, 14.0f);
    passButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText697,
        StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance()
            .decode("CA8uCQsKDD8PFhQ1GBcM"), 439.0f, 14.0f);
    arrangeButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText698,
        StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"), 14, this, StringDecoder.getInstance()
            .decode("CA8uCQsKDC4cFwYPCgA="), 350.0f, 14.0f);
    tapButton = new ButtonSprite(StringDecoder.getInstance().decode(
        "BAkMET0LEhsaCglPHQsF"), 1);
    tapButton.setTouchMargin(8, 1);
    tapButton.setAnchorPoint(c_2.ccp(0, 0));
    tapButton.setPosition(c_2.ccp(20, 1));
    tapButton.setClickTarget(this, StringDecoder.getInstance().decode(
        "CA8uCQsKDCwGBBM="));
    playingLabel = a_2.menu(chatButton, passButton, arrangeButton);
    playingLabel.setPosition(c_2.make(0, 0));
    invisibleMenu();
    addChild(tapButton);
    tapButton.setVisible(false);
    addChild(playingLabel, topLayer, stateEnded);
  }

  /**
   * Puts every seat whose index is not 3 back into the circle in seat order. When a table owner
   * exists, that owner's seat becomes current, so the owner leads the new round.
   */
  protected void resetPlayerCircle() {
    int tempPlayerIndex = 0;
    playerCircle.removeAllElements();
    for (int i = 0; i < players.size(); i++) {
      PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
      if (player.index != 3)
        playerCircle.addElement(player.userId);
    }
    if (ownerId != -1) {
      tempPlayerIndex = getGamePlayerIdById(ownerId);
      currentPlayerIndex = tempPlayerIndex;
    }
  }

  public void setPlayedCardLayerZOder(int zOreder) {
    playedCardZOrder = zOreder;
  }

  /**
   * Anchors the button at the left edge, 57 below the screen top. The label goes 11 below the
   * button, and the sprite sits just right of the button's scaled width, plus 2.
   */
  @Override
  public void setTimeTreasurePosition() {
    timeTreasureButton.setAnchorPoint(c_2.ccp(0, 0));
    timeTreasureButton.setPosition(c_2.ccp(3, GameController.getHeight() - 57f));

    timeTreasureLabel.setAnchorPoint(c_2.ccp(0, 0));
    timeTreasureLabel.setPosition(c_2.ccp(timeTreasureButton.getPosition().a,
        timeTreasureButton.getPosition().b - 11));

    timeTreasureSprite.setAnchorPoint(c_2.ccp(0, 0));
    timeTreasureSprite.setPosition(c_2.ccp(timeTreasureButton.getPosition().a
        + (timeTreasureButton.getContentSize().a * GameController.screenScale) + 2,
        timeTreasureButton.getPosition().b));
  }

  /**
   * The timer runs only during play with currentPlayerIndex in range. The chat and pass items show
   * only when the given user is local; viewers see neither.
   */
  protected void showTimeLineAndMenu(int playerid) {

    if (boardState == 1 && currentPlayerIndex != -1
        && currentPlayerIndex < players.size()) {
      showTimeLineFor(playerid);
    }

    if (viewingGameId != -1) {
      invisibleMenu();
    } else {
      if (playerid == GameController.userData.userId) {
        chatButton.setVisible(true);
        passButton.setVisible(true);
      } else {
        chatButton.setVisible(false);
        passButton.setVisible(false);
      }
    }

  }

  /**
   * Returns a new vector in ascending getValue order and leaves the input unchanged. Each
   * out-of-order pair found is swapped by removing both cards and reinserting them at positions j
   * and i.
   */
  public Vector sortCards(Vector listcards) {
    int size = listcards.size();
    Card touchCard, nextCard;
    Vector clonelistcards = new Vector();
    for (int i = 0; i < size; i++) {
      clonelistcards.add((Card) listcards.get(i));
    }
    for (int j = 0; j < size - 1; j++) {
      for (int i = j + 1; i < size; i++) {
        touchCard = (Card) clonelistcards.get(j);
        nextCard = (Card) clonelistcards.get(i);
        if (touchCard.getValue() > nextCard.getValue()) {
          clonelistcards.remove(nextCard);
          clonelistcards.add(j, nextCard);
          clonelistcards.remove(touchCard);
          clonelistcards.add(i, touchCard);
        }
      }
    }
    return clonelistcards;
  }

  /**
   * Gives ownership to the first seat after the leaver, wrapping round, whose index is 2; if none
   * qualifies, ownerId stays as it was. The leaver's own seat is the last one checked.
   */
  protected void transferNextOwner(int leavePlayerId) {
    int oldPlayer;
    oldPlayer = getGamePlayerIdById(leavePlayerId);
    int size = players.size();
    for (int i = 0; i < size; i++) {
      oldPlayer = ++oldPlayer;
      if (oldPlayer == size) {
        oldPlayer = 0;
      }
      if (((PlayerSeatView) players.elementAt(oldPlayer)).index == 2) {
        ownerId = ((PlayerSeatView) players.elementAt(oldPlayer)).userId;
        return;
      }
    }
  }
}
