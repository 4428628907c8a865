/*
 * Runs the client side of a turn-based card game board on top of BoardScreen. It parses server
 * board data into seats, hands, a turn circle and the combination on the table, deals and animates
 * cards, checks and sends the local player's plays, and applies opponents' plays, passes and
 * exits. Turn state is shared through playerCircle (user ids still in the round), ownerId (the
 * player whose play leads) and currentGroupType/playingCards (the table combination, -1 when the
 * table is open). A non-pass turn runs getTurnPosPlayingCards, animateTurningCard, getNextPlay and
 * showTimeLineAndMenu in that order. A round resets when play returns to the owner or the circle
 * empties. Touch handlers separate taps from steep drags on selected cards, and a drag released on
 * the local turn plays the selection.
 */
package app.board2;

import welvavel.CardHand;
import android.view.MotionEvent;

import app.board.BoardScreen;
import app.board.Card;
import app.board.CardDealer;
import app.board.CountdownTimer;
import app.board.PlayerSeatView;
import app.board.SoundManager;
import codec.StringDecoder;
import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;
import app.game.group.GameController;

import p.a.g.e_2;
import p.a.m.c_2;
import p.a.m.d_2;

import widget.ButtonSprite;

import utils.CardUtils;
import utils.MenuFactory;

import java.util.Iterator;
import java.util.Vector;
import codec.Selector;

public class CardBoard extends BoardScreen{
	/**
	 * Set once a drag of selected cards begins in ccTouchesMoved, so later moves skip the angle
	 * test; ccTouchesEnded clears it only when the touch began on a selected card.
	 */
	private boolean dragStarted			= false;
	/**
	 * Z-order for the next card put on playedCardLayer; animateTurningCard raises it per card so
	 * later cards draw on top, and playerPassTurn sets it back to 0 when the table clears.
	 */
	private int playedLayerZOrder		= 0;
	/**
	 * Arrangement flag passed to arrangeCards as mauBinh; onResetBoard sets it to true, and
	 * arrangeCardAnimation keeps or toggles it.
	 */
	private boolean cardsSorted			= false;
	/**
	 * User id of the player whose play currently leads, or -1; it comes from turn data or parsed
	 * board data and moves on through transferNextOwner.
	 */
	protected int ownerId;
	/**
	 * Group code from getCardGroup for the cards on the table; -1 means any valid group may be
	 * played.
	 */
	protected int currentGroupType;
	/**
	 * Selection captured when a touch begins and refreshed while dragging.
	 */
	private Vector choosenCards			= new Vector();
	/**
	 * Shared board built lazily by getInstance and dropped by clearInstance.
	 */
	private static CardBoard instance;
	//====record data client===
	
	protected Vector playerCircle = new Vector();
	/**
	 * Cards of the last play in the order received; isValidTurn compares a new play with its last
	 * element.
	 */
	protected Vector playingCards = new Vector();
	/**
	 * Holds the card sprites moved onto the table; removePlayedCards empties it.
	 */
	private p.a.f.b_2 playedCardLayer;
	protected CardDealer cardDealer;
	
	
	private e_2 playButton;
	private e_2 tipButton;
	private e_2 passButton;
	private ButtonSprite arrangeButton;
	/**
	 * Touch flags set in ccTouchesBegan, refined in ccTouchesMoved and read in ccTouchesEnded.
	 */
	private boolean isDragging;
	private boolean isTouchOnSelectedCard;
	private c_2 touchStartPos;
	private boolean isTouchOnEmptyArea;
	private boolean isTapping;
	
	public CardBoard()   {
		super();
		selectedPosition = 5;
		this.setIsTouchEnabled(true);
		renderPlayMenu();
		// The played-card layer and dealer must exist before any deal or turn animation, because
		// onStartPlay and animateTurningCard use them without null checks.
		playedCardLayer = p.a.f.b_2.node_2();
		cardDealer = new CardDealer();
		addChild(cardDealer, stateStarted);
		addChild(playedCardLayer, bottomLayer);
		renderPlayMenu();
	}
	
	public void renderPlayMenu() {
		playButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText696,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
                14, this, StringDecoder.getInstance().decode("CA8uCQsKDD8CBB4="), 201, 14);
		
		passButton =  MenuFactory.createMenuItemLable(EncodedStrings.decodedText697,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
                14, this, StringDecoder.getInstance().decode("CA8uCQsKDD8PFhQ1GBcM"), 439, 14);
		tipButton = MenuFactory.createMenuItemLable(EncodedStrings.decodedText698,
                StringDecoder.getInstance().decode("JhMEBA5EJQACASo1"),
                14, this,  StringDecoder.getInstance().decode("CA8uCQsKDC4cFwYPCgA="), 350, 14);
		arrangeButton = new ButtonSprite(StringDecoder.getInstance().decode("BAkMET0LEhsaCglPHQsF"),1);
		arrangeButton.setTouchMargin(8, 1);
		arrangeButton.setAnchorPoint(c_2.ccp(0, 0)) ;
		arrangeButton.setPosition(c_2.ccp(20,1));
		arrangeButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8uCQsKDCwGBBM="));
		playingLabel = p.a.g.a_2.menu(playButton,passButton, tipButton);
		playingLabel.setPosition(c_2.make(0, 0));
		invisibleMenu();
		addChild(arrangeButton);
		arrangeButton.setVisible(false);
		addChild(playingLabel, topLayer, stateEnded);
	}
	
	/**
	 * Builds the board on first use; after clearInstance the next call constructs a fresh board
	 * with new menus and a new dealer.
	 */
	public static CardBoard getInstance() {
		if(instance == null) {
			instance = new CardBoard();
		} 
		return instance;
	}
	
	public static void clearInstance() {
		instance = null;
	}
	
	/**
	 * Tears down player views, played cards, dealer state and menus before BoardScreen finishes
	 * the exit.
	 */
	@Override
	public void onExit() {
		cleanupAllPlayerView();
		removePlayedCards();
		cardDealer.clearUpCardDealer();
		invisibleMenu();
		super.onExit();
	}
	

	/**
	 * Returns a new vector sorted ascending by getValue and leaves the input untouched. Each
	 * out-of-order pair is swapped by removing and reinserting both cards. Example values
	 * [30,10,20]: i=0,j=1 gives [10,30,20]; i=1,j=2 gives [10,20,30].
	 */
	public Vector sortCards(Vector cardList) {
		int size = cardList.size();
		Vector sortedList = new Vector();
		for (int i=0; i<size;i++ ) {
			sortedList.add((Card)cardList.get(i));
		}
		
		for (int i=0; i<size-1; i++) {
			for (int j=i+1; j<size; j++) {
				Card card1 = (Card)sortedList.get(i);
				Card card2 = (Card)sortedList.get(j);
				if (card1.getValue() > card2.getValue()) {
					sortedList.remove(card2);
					sortedList.add(i,card2);
					sortedList.remove(card1);
					sortedList.add(j,card1);
				}
			}
		}
		return sortedList;
	}

	@Override
	public int getPlayerMenuAlign(int pos) {
		int result = -1;
		switch (pos) {
		case 1:
			result = 2;
			break;
		case 2:
			result = 0;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 1;
			break;
		}
		return result;
	}

	@Override
	public void onParseData(boolean isInvited) {
		super.parseDataS();
		// State 1 is a game in progress: rebuild the win counter, the turn circle and the table
		// from the parsed data.
		if (boardState == 1) {
			canEndGame = true;
			changeWaitingState(false);
			waitingLabel.setVisible(false);
			// Counts finishers by scanning seats in order and bumping the counter whenever a
			// seat's winOrderState reaches it. Example states [1,0,2]: 1 becomes 2, 0 is skipped,
			// 2 becomes 3, so winOrderCounter is 2.
			byte winOder = 1;
			for (int tmpIndex = 0 ; tmpIndex < players.size() ; ++tmpIndex) {
				if (winOder <= ((PlayerSeatView)players.elementAt(tmpIndex)).winOrderState) {
					++winOder;
				}
			}
			winOrderCounter = winOder - 1;
			boardJustCreated = false;
			playerCircle = new Vector();
			for (int j = 0 ; j < players.size(); ++j) {
				PlayerSeatView player = (PlayerSeatView)players.elementAt(j);
				// Bit 0x80 of a seat's index marks membership in the current turn circle.
				if ((player.index & 0x80) == 0x80) 
					playerCircle.addElement(player.userId);
			}
			
			// boardData holds the table play (four-byte owner id, group code, card values); an
			// empty array means the table is open.
			if (boardData.length > 0) {
				getParsePlayingCards(boardData);
			} else {
				currentGroupType = -1;
			}
		} else {
			winOrderCounter = 0;
		}
		// Keeps only the low four bits of each index, so later checks such as index == 2 or index
		// == 3 see the plain state without the circle flag.
		for (int j = 0 ; j < players.size(); ++j) {
			((PlayerSeatView)players.elementAt(j)).index &= 0x0F;
		}
		// An invited player who is not spectating gets their own hand from parsed data and
		// placeholders for the others; a spectator gets placeholders for every seat.
		if (isInvited) {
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
	
	/**
	 * Saves 13 placeholder values of 100 for every seat, the same placeholder that
	 * parseCardListForViewer uses.
	 */
	private void createVitualCardForAllPlayer() {
		for (int i = 0; i < players.size(); i++) {
			CardHand player = (CardHand)players.get(i);
			int[] cardValue = new int[13];
			for (int j = 0; j < cardValue.length; j++) {
				cardValue[j] = 100;
			}
			player.saveCardValues(cardValue);
		}
	}
	
	/**
	 * Like createVitualCardForAllPlayer but skips seat 0, which holds the local player whose real
	 * values parseMyCard saved.
	 */
	private void createVitualCardForRemainPlayer() {
		for (int i = 0; i < players.size(); i++) {
			if (i == 0) continue;
			CardHand player = (CardHand)players.get(i);
			int[] cardValue = new int[13];
			for (int j = 0; j < cardValue.length; j++) {
				cardValue[j] = 100;
			}
			player.saveCardValues(cardValue);
		}
	}
	
	@Override
	public void onResetBoard() {
		super.resetBoardS();
		cardsSorted = true;
		currentGroupType = -1;
		ownerId = -1;
		playingCards = new Vector();
	}

	@Override
	public CardHand initPlayer(int userId, String name, byte index, byte state, int money, int winCount,byte seatPos, boolean morChi) {
		return new CardHand(userId, name, index, state, money, winCount,seatPos, morChi);
	}

	

	
	/**
	 * Selector target of the play item; ccTouchesEnded also calls it when a drag ends on the
	 * selection.
	 */
	@Selector("CA8uCQsKDD8CBB4=")
	public void onClickPlay(Object sender) {
		handleOnClickPlay();
	}
	

	@Override
	public int getBoardGameId() {
		return 19;
	}

	@Override
	public void backToPreviousScreen() {
		if (!cardDealer.isMustDeal() || cardDealer.isDealFinish()) {
			super.backToPreviousScreen();
		}
	}

	public void handleExitBoard() {
		super.exitBoard();
	}

	@Override
	public void doWhenTimeOut() {
		passTurn();
	}

	@Override
	protected void invisibleAllTaskbar() {
		playButton.setVisible(false);
		passButton.setVisible(false);
		tipButton.setVisible(false);
		arrangeButton.setVisible(false);
	}
	
	/**
	 * Turn payload layout: byte 0 is the group code and every following byte is one card value.
	 * The sender becomes the owner.
	 */
	protected void getTurnPosPlayingCards(int userId, byte[] data) {
		int index = 0;
		currentGroupType = data[index++];
		ownerId = userId;
		playingCards.clear();
		Card card;
		for (int i = index; i < data.length; i++) {
			card = new Card(data[i]);
			playingCards.add(card);
		}
	}

	@Override
	public void onStartPlay() {
		super.onStartPlay();
		resetPlayerCircle();
		CountdownTimer.getInstance().stop();
		showTimeLineAndMenu(((PlayerSeatView)players.get(currentPlayerIndex)).userId);
		if (checkForWinST()) {
			changeWaitingState(true);
			GameController.connection.sendEndGame(1, 3, new byte[]{});
		}
		changeWaitingState(false);
		clearBoard();
		renderCardDealer();
		if (viewingGameId == -1) {
			// The tip item appears only when the local seat's masked index equals 0x02.
			if (getMyseft().index == 0x02) {
				tipButton.setVisible(true);
			}
		}
	}

	/**
	 * Deals 13 slots per playing player from the screen centre; for example, 4 players give 52
	 * slots. When the deal ends the dealer calls onFinisDealCard through the matching selector
	 * string.
	 */
	private void renderCardDealer() {
		cardDealer.setMustDeal(true);
		Vector players = getPlayingPlayers();
		int totalSlot = players.size()*13;
		cardDealer.init(players, totalSlot, c_2.ccp(GameController.getWidth()/2.0f, GameController.getHeight()/2.0f));
		cardDealer.setOnDealFinishListener(this, StringDecoder.getInstance().decode("CA8rDAwAFCsLBAsiDBcG"));
		cardDealer.deal(players, 0, totalSlot, 1f, CardUtils.getBeginGameDealPos(players), true);
	}
	
	/*
	 * Called when dealing finishes; shows the time line and menu of the current player.
	 */
	@Selector("CA8rDAwAFCsLBAsiDBcG")
	public void onFinisDealCard(Object sender) {
		// Exceptions from the seat lookup, such as an out-of-range currentPlayerIndex, are
		// swallowed and nothing is shown.
		try {
			int pos = ((PlayerSeatView)players.get(currentPlayerIndex)).userId;
			showTimeLineAndMenu(pos);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * The argument is a user id. The countdown runs only during play with a valid seat index; play
	 * and pass show only for the local user, and spectators see no menu.
	 */
	protected void showTimeLineAndMenu(int position) {
		if (boardState == 1 && currentPlayerIndex != -1 && currentPlayerIndex < players.size()) {
			showTimeLineFor(position);
		}
		if (viewingGameId == -1) {
			if (position == GameController.userData.userId) {
				playButton.setVisible(true);
				passButton.setVisible(true);
			} else {
				playButton.setVisible(false);
				passButton.setVisible(false);
			}	
		} else {
			invisibleMenu();
		}
	}
	
	
	
	@Override
	public void addHostPlayerToList() {
		PlayerSeatView player;
		CardHand pHand = new CardHand(GameController.userData.userId, GameController.userData.accountName, GameController.userData.index, (byte)GameController.userData.state,GameController.userData.money, GameController.userData.winCount, (byte)1, true);
		player = pHand;
		players.addElement(player);
		player.renderPlayer(this,playerLayer,tagPlayerView);
	}
	
	/**
	 * Removes the first matching id and does nothing if the id is absent; ids are stored boxed,
	 * hence the Integer cast.
	 */
	protected void removePlayerFromCircle(int pid) {
		int size = playerCircle.size();
		for (int i = 0; i < size; i++) {
			if (((Integer)playerCircle.elementAt(i)).intValue() == pid) {
				playerCircle.removeElementAt(i);
				break;
			}
		}
	}
	
	public synchronized void removePlayedCards() {
		playedCardLayer.removeAllChildren(false);
	}
	
	public void removePlayerRemainCard() {
		for (int i = 0; i < players.size(); i++) {
			CardHand player = (CardHand)players.get(i);
			player.removeAllCard(true);
		}
	}
	
	public void setPlayedCardLayerZOder(int val) {
		playedLayerZOrder = val;
	}
	
	public void clearBoard() {
		removePlayerRemainCard();
		removePlayedCards();
	}
	
	public void clearnUpAllPlayerView() {
		for (int i = 0; i < players.size(); i++) {
			PlayerSeatView player = (PlayerSeatView) players .get(i);
			player.clearupPlayerView();
		}
	}

	public void onShowTimeOnBoard(Object sender) {
		int pos = ((PlayerSeatView)players.get(currentPlayerIndex)).userId;
		showTimeLineAndMenu(pos);
	}
	
	/**
	 * Sends a pass only on the local turn while not waiting; changeWaitingState(true) blocks
	 * repeats until onOpponentTurnPos clears it.
	 */
	public void passTurn() {
		if (viewingGameId == -1 && !waiting && currentPlayerIndex == 0 && boardState == 1) {
			changeWaitingState(true);
			GameController.connection.sendTurnPos(defaultMode, new byte[0], lastWinnerIndex);
		}
	}
	
	/**
	 * The next player is found before the passer leaves the circle, so getNextPlay can still
	 * locate them. Passing while a group is on the table drops the passer for the round. Example
	 * circle [A,B,C] with owner A: B passes, C is next, circle [A,C]; C passes, A is next and is
	 * owner, so the table clears and the circle is rebuilt.
	 */
	protected void playerPassTurn() {
		int nextPlay = getNextPlay();
		if (currentGroupType != -1)
			removePlayerFromCircle(((PlayerSeatView)players.elementAt(currentPlayerIndex)).userId);
		
		currentPlayerIndex = nextPlay;
		if (ownerId == ((PlayerSeatView)players.elementAt(nextPlay)).userId || playerCircle.size() < 1) {
			removePlayedCards();
			currentGroupType = -1;
			resetPlayerCircle();
			setPlayedCardLayerZOder(0);
		}
		showTimeLineAndMenu(((PlayerSeatView)players.elementAt(currentPlayerIndex)).userId);
	}
	
	/**
	 * Kiem tra xemcos du dieu kien to tom hay ko?.
	 */
	protected boolean checkForWinST() {
		// Builds cards from the saved values and sorts them, then tests four patterns in turn:
		// consecutive pairs spanning at least 10 indexes, a run of at least 12 cards, six pairs,
		// or cards i and i+3 both of rank 12.
		CardHand player = (CardHand)getMyseft();
		Vector cardVals = player.getCardValues();
		if (cardVals != null) {
			Vector cardList = new Vector();
			Iterator iterator = cardVals.iterator();
			while(iterator.hasNext()) {
				cardList.add(new Card(((Integer)iterator.next()).intValue()));
			}
			cardList = sortCards(cardList);
			int[] group2Indexes = findCardGroup2Ctn(cardList);
			if (group2Indexes != null) {
				if (group2Indexes.length >= 10)  // 5 SanhDoi
					return true;
			}
			int[] groupIndexes = findCardGroupCtn(cardList);
			if (groupIndexes != null) {
				if (groupIndexes.length >= 12) // San Rong
					return true;
			}
			int group2Cnt = findCardGroup2Count(cardList);
			if (group2Cnt == 6) { // 6 doi
				return true;
			}
			for (int i = 0 ; i < cardList.size()-3 ; ++i) {
				Card card = (Card)cardList.get(i);
				Card card2 = (Card)cardList.get(i+3);
				if (card.getRank() == 12 && card2.getRank() == card.getRank()) {
					return true;   // Tu bak 2
				}
			}
			return false;
		} else {
			return false;
		}
		
	}
	/*
	 * Finds a straight (consecutive ranks without 2s) and returns its card indexes.
	 */
	private int[] findCardGroupCtn(Vector cardList) {
		int rank;
		int rank2;
		int size = cardList.size();
		for (int firstIndex = 0; firstIndex < size - 2; firstIndex++) {
			rank = ((Card) cardList.get(firstIndex)) .getRank();
			int count = 1;
			for (int checkIndex = firstIndex + 1; checkIndex < size; checkIndex++) {
				Card testCard = (Card) cardList.get(checkIndex);
				if (testCard.getRank() != 12 && testCard.getRank() == rank + 1) {
					count++;
					rank = testCard.getRank();
				} else if (testCard.getRank() == 12 || testCard.getRank() > (rank+1)) {
					break;
				}
			}
			if (count > 2) {
				int resultSize = count;
				int[] groupIndexes = new int[resultSize];
				int insertIndex = 0;
				groupIndexes[insertIndex++] = firstIndex;
				rank2 = ((Card) cardList.get(firstIndex)).getRank();
				for (int j = firstIndex + 1; j < size; j++) {
					Card addCard = (Card) cardList.get(j);
					if (addCard.getRank() != 12 && addCard.getRank() == rank2 + 1) {
						groupIndexes[insertIndex++] = j;
						rank2 = addCard.getRank();
					} else if (addCard.getRank() == 12 || addCard.getRank() > rank2+1) {
						break;
					}
				}
				return groupIndexes;
			}
		}
		return null;
	}
	
	/*
	 * Counts the pairs in a sorted card list.
	 */
	private int findCardGroup2Count(Vector cardList) {
		int rank;
		int groupCnt = 0;
		int size = cardList.size();
		if (size != 0) {
			Card startCard = (Card)cardList.get(0);
			rank = startCard.getRank();
			int count = 1;
			for (int i = 1;i < size;++i) {
				Card card = (Card)cardList.get(i);
				if (card.getRank() == rank) {
					++count;
					if (count == 2) {
						++groupCnt;
						count = 0;
					}
				} else {
					rank = card.getRank();
					count = 1;
				}
			}
		}
		return groupCnt;
	}
	
	/**
	 * Finds at least three consecutive ranks, each holding two or more cards, and returns two
	 * indexes per rank. Needs six or more cards, and start indexes before the last scan's stop
	 * point are skipped. Example ranks [4,4,5,5,5,6,6,9]: the scan stops at 9 with three groups,
	 * and the second pass returns [0,1,2,3,5,6], leaving out the third 5.
	 */
	private int[] findCardGroup2Ctn(Vector cardList) {
		int rank;
		int rank2;
		int position = 0;
		int size = cardList.size();
		for (int firstIndex = 0; firstIndex < size - 5; firstIndex++) {
			if (firstIndex<position) continue;
			rank = ((Card) cardList.get(firstIndex)) .getRank();
			int count = 0;
			int countGroup = 0;
			for (int checkIndex = firstIndex; checkIndex < size; checkIndex++) {
				Card testCard = (Card) cardList.get(checkIndex);
				if (testCard.getRank() == rank) {
					++count;
					if (count == 2) {
						++countGroup;
					}
				} else {
					if (count < 2) {
						position = checkIndex;
						break;
					}
					if (testCard.getRank() == 12 || (testCard.getRank() - rank) != 1) {
						position = checkIndex;
						break;
					}
					count = 1;
					rank = testCard.getRank();
				}
				position = checkIndex;
			}
			if (countGroup > 2) {
				int resultSize = countGroup*2;
				countGroup = 0;
				count = 0;
				int[] groupIndexes = new int[resultSize];
				int insertIndex = 0;
				
				rank2 = ((Card) cardList.get(firstIndex)) .getRank();
				for (int checkIndex = firstIndex; checkIndex < size; checkIndex++) {
					Card testCard = (Card) cardList.get(checkIndex);
					if (testCard.getRank() == rank2) {
						++count;
						if (count < 3) {
							groupIndexes[insertIndex++] = checkIndex;
						}
					} else {
						if (count < 2) {
							break;
						}
						if (testCard.getRank() == 12 || (testCard.getRank() - rank2) != 1) {
							break;
						}
						count = 1;
						rank2 = testCard.getRank();
						if (insertIndex < resultSize) {
							groupIndexes[insertIndex++] = checkIndex;
						} else {
							return groupIndexes;
						}
					}
				}
				return groupIndexes;
			}
		}
		return null;
	}
	
	/**
	 * Returns the seat index of the circle entry after the current player, wrapping to the start.
	 * Example circle [7,9,4] with current id 4 gives next 3, which wraps to 0, so the seat of id
	 * 7. With one member or none, the current index is returned unchanged.
	 */
	protected int getNextPlay() {
		int result = currentPlayerIndex;
		int pid = ((PlayerSeatView)players.elementAt(currentPlayerIndex)).userId;
		int size = playerCircle.size();
		if (size > 1) {
			// when the current player is not in the circle, the second entry follows
			int next = 1;
			for (int i = 0; i < size; i++) {
				if (((Integer)playerCircle.elementAt(i)).intValue() == pid) {
					next = i+1;
					break;
				}
			}
			if (next == size) {
				next = 0;
			}
			pid = ((Integer)playerCircle.elementAt(next)).intValue();
			result = getGamePlayerIdById(pid);
		}
		return result;
	}
	
	/**
	 * When pid matches a seated player, returns cards from getMyCardList whose status bit 0 is
	 * set; otherwise the result is empty.
	 */
	protected Vector getChoosenCardsByPlayerId(int pid) {
		Vector cardList = new Vector();
		for (int i = 0; i < players.size(); i++) {
			if (((PlayerSeatView) players.elementAt(i)).userId != pid)continue;
			Vector myCardList = getMyCardList();
			int size = myCardList.size();
			for (int j = 0; j < size; j++) {
				Card card = (Card) myCardList.get(j);
				if ((card.status & 1) == 1) {
					cardList.add(card);
				}
			}
			break;
		}
		return cardList;
	}
	
	/**
	 * Expects a list sorted ascending. The codes are 0 for a single, 1 for two of one rank, 2 for
	 * three whose first and last ranks match, 3 for four of one rank, 4 for a run using every
	 * card, 5 for consecutive pairs using every card, and -1 otherwise. Example ranks
	 * [3,3,4,4,5,5]: the run check covers only 3 indexes, and the pairs check covers all 6, giving
	 * 5.
	 */
	protected int getCardGroup(Vector chossenCardList) {
		Card c1;
		Card c2;
		int size = chossenCardList.size();
		int result = -1;
		switch (size) {
		case 1:
			result = 0;
			break;
		case 2:
			c1 = (Card) chossenCardList.get(0);
			c2 = (Card) chossenCardList.get(1);
			if (c1.getRank() == c2.getRank())result = 1;
			break;
		case 3:
			c1 = (Card) chossenCardList.get(0);
			c2 = (Card) chossenCardList.get(2);
			if (c1.getRank() == c2.getRank()) {
				result = 2;
			} else if (findCardGroupCtn(chossenCardList) != null) {
				result = 4;
			}
			break;
		case 4:
			c1 = (Card) chossenCardList.get(0);
			c2 = (Card) chossenCardList.get(3);
			if (c1.getRank() == c2.getRank()) {
				result = 3;
			} else {
				int[] resultCtn = findCardGroupCtn(chossenCardList);
				if (resultCtn != null && resultCtn.length == chossenCardList.size()) {
					result = 4;
				}
			}
			break;
		default:
			int[] ctn = findCardGroupCtn(chossenCardList);
			if (ctn != null && ctn.length ==  chossenCardList.size()) {
				result =  4;
				break;
			}
			
			int[] ctn2 = findCardGroup2Ctn(chossenCardList);
			if (ctn2 != null && ctn2.length == chossenCardList.size()) {
				result =  5;
			}
			break;
		}
		return result;
	}

	/**
	 * A play beats the table when it has the same group, the same count and a higher top value.
	 * Other wins: a single of rank 12 falls to group 5 or 3; a pair of rank 12 to group 3 or an
	 * 8-card group 5; a 6-card group 5 to group 3 or an 8-card group 5; group 3 to an 8-card group
	 * 5.
	 */
	protected boolean isValidTurn(int group, Vector chossenCardList) {
		boolean result = false;
		if (group == -1) {
			result = false;
		} else if(currentGroupType == -1) {
			result =  true;
		} else {
			int size = chossenCardList.size();
			Card cc = (Card) chossenCardList.get(size - 1);
			// size is reused here to hold the table card count.
			size = playingCards.size();
			Card lc = (Card) playingCards.get(size - 1);
			if (group == currentGroupType && size == chossenCardList.size()
					&& cc.getValue() > lc.getValue()) {
				result = true;
			} else if (currentGroupType == 0 && lc.getRank() == 12
					&& (group == 5 || group == 3)) {
				result = true;
			} else if (currentGroupType == 1
					&& lc.getRank() == 12
					&& (group == 5 && chossenCardList.size() == 8 || group == 3)) {
				result = true;
			} else if (currentGroupType == 5
					&& size == 6
					&& (group == 3 || group == 5
							&& chossenCardList.size() == 8)) {
				result = true;
			} else if ( (currentGroupType == 3 && (group == 5 && chossenCardList.size() == 8)) ) {
				result = true;
			}
		}
		return result;
	}
		
	/**
	 * Reads the bits getTurnPostData sets: 0x10 with or without 0x02, otherwise 0x02 and 0x08
	 * alone or together. After that at most one of 0x20, 0x40 and 0x80 adds a message, in that
	 * priority.
	 */
	protected void getOpponentTurnPosStatus(PlayerSeatView player, int status) {
		if ((status & 0x10) == 0x10) {
			if ((status & 0x02) == 0x02 ) {
				addBoardMessage(player, EncodedStrings.decodedText359);
				
			}
			else {
				addBoardMessage(player, EncodedStrings.decodedText360);
			}
		} else {
			if ((status & 0x02) == 0x02 && (status & 0x08) == 0x08) {
				addBoardMessage(player, EncodedStrings.decodedText361);
			}
			else if ((status & 0x02) == 0x02 ) {
				addBoardMessage(player, EncodedStrings.decodedText356);
			}
			else if ((status & 0x08) == 0x08 ) {
				addBoardMessage(player, EncodedStrings.decodedText357);
			}
		}
		
		if ((status & 0x20) == 0x20) {
			addBoardMessage(player, EncodedStrings.decodedText386);
		}
		else if ((status & 0x40) == 0x40) {
			addBoardMessage(player, EncodedStrings.decodedText385);
		}
		else if ((status & 0x80) == 0x80) {
			addBoardMessage(player, EncodedStrings.decodedText387);
		}
		
		
	}
	
	@Override
	public void onOpponentTurnPos(int playerId, int tposLen, byte tposData[], int winnerId) {
		if (tposData == null) {
			return;
		}
		changeWaitingState(false);
		lastWinnerIndex = winnerId;
		// A turn is a pass when tposLen contains every bit of defaultMode.
		if ((defaultMode & tposLen) == defaultMode) {
			addBoardMessage(playerId, EncodedStrings.decodedText292);
			playerPassTurn();
		} else {
			// Any unfinished deal is completed first, so the cards that animateTurningCard removes
			// are in the hands.
			if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
				cardDealer.forceDealAllCard(false);
			}
			getTurnPosPlayingCards(playerId, tposData);
			
			
			// animate the played cards
			int size = playingCards.size();
			animateTurningCard(playerId, playingCards);
			int nextPlay = getNextPlay();
			if (ownerId == ((PlayerSeatView)players.elementAt(nextPlay)).userId || playerCircle.size()<1) {
				playingCards.clear();
				currentGroupType = -1;
				resetPlayerCircle();
			}
			
			PlayerSeatView player = getGamePlayerById(playerId);
			if (player != null) {
				boolean finish = false;
				if (playerId == GameController.userData.userId) {
					finish = player.getCardList().size() == 0;
				} else {
					// data[0] holds an opponent's remaining card count; reaching 0 means that
					// player has finished.
					player.data[0] -= size;
					finish = player.data[0] == 0;
				}
				
				if (finish == true) {
					removePlayerFromCircle(playerId);
					// Flag 0x04 in the turn status is passed to setWinOrder, and ownership moves
					// to the next seat with index 2.
					setWinOrder(currentPlayerIndex, ((tposLen & 0x04) == 0x04?true:false));
					transferNextOwner(playerId);
				}
				
			}
			getOpponentTurnPosStatus(player, tposLen);

			currentPlayerIndex = nextPlay;
			// Receipt is confirmed only when the turn passes to the local seat, the user is not
			// spectating and the play lacks flag 0x04.
			if (currentPlayerIndex == 0 && viewingGameId == -1 && (tposLen & 0x04) != 0x04 ) {
				GameController.connection.sendTurnPosReceivedConfirm(winnerId);
			}
			showTimeLineAndMenu(((PlayerSeatView)players.elementAt(currentPlayerIndex)).userId);
		}
		super.onOpponentTurnPos(playerId, tposLen, tposData, winnerId);
	}
	
	@Override
	public void onOpponentExitBoard(int userId, int code, byte data[]) {
		// The next turn is resolved by user id before the super call, and the id is turned back
		// into a seat index after it with getGamePlayerIdById.
		int turnUserId = 0, nextplay = 0;
		if (boardState == 1) {
			turnUserId = ((PlayerSeatView)players.elementAt(currentPlayerIndex)).userId;
			nextplay = getNextPlay();
			if (turnUserId == userId) {
				
				turnUserId = ((PlayerSeatView)players.elementAt(nextplay)).userId;
				if(turnUserId == GameController.userData.userId) {
					GameController.connection.sendTurnPosReceivedConfirm(lastWinnerIndex);
				}
				if (ownerId == ((PlayerSeatView) players.elementAt(nextplay)).userId || playerCircle.size()<=1) {
					
					currentGroupType = -1;
					playingCards.clear();
					resetPlayerCircle();
				}
				showTimeLineAndMenu(((PlayerSeatView)players.elementAt(nextplay)).userId);
			}
			if (ownerId == userId)  {
				transferNextOwner(userId);
			}
			removePlayerFromCircle(userId);
		}
		super.onOpponentExitBoard(userId, code, data);
		if (boardState == 1) {
			currentPlayerIndex = getGamePlayerIdById(turnUserId);
			// With fewer than two players left the game cannot continue, so the timer stops and
			// every table and hand card is removed.
			if(getPlayingCount() < 2) {
				canEndGame = false;
				CountdownTimer.getInstance().stop();
				removePlayedCards();
				for (int i = 0; i < players.size(); i++) {
					Vector cardList = ((PlayerSeatView)players.get(i)).getCardList();
					for(int k = 0; k < cardList.size(); k++) {
						((Card)cardList.get(k)).removeFromParentAndCleanup(false);
					}
					cardList.clear();
				}
			} 
		}
		
	}
	
	/**
	 * Walks seats forward from the leaver, wrapping at the end; the first seat whose index is 2
	 * becomes owner. If none qualifies, ownerId is unchanged. Example with 4 seats and the leaver
	 * at 2: seats 3, 0, 1, 2 are checked.
	 */
	protected void transferNextOwner(int userId) {
		int pos = getGamePlayerIdById(userId);
		int playerSize = players.size();
		for (int i = 0; i< playerSize;i++ ) {
			pos = pos + 1;
			if (pos == playerSize) {
				pos = 0;
			}
			if (((PlayerSeatView) players.elementAt(pos)).index == 2) {
				ownerId = ((PlayerSeatView) players.elementAt(pos)).userId;
				break;
			}
		}
	}
	
	@Override
	@Selector("CA8uCQsKDD0LBAMY")
	public void onClickReady(Object sender) {
		super.onClickReady(sender);
		clearBoard();
	}
	
	@Override
	public void onOpponentReady(int userId) {
		super.onOpponentReady(userId);
		removePlayedCards();
		removePlayerRemainCard();
	}
	
	@Override
	public void onCreateBoard() {
		super.onCreateBoard();
		arrangeButton.setVisible(true);
	}
	
	@Override
	public void onEndGame() {
		if (endGameFlag == 3) {
			PlayerSeatView player = getWinner();
			if (player != null) {
				addBoardMessage(player , EncodedStrings.decodedText388);
			}
		}
		super.onEndGame();
		if (!cardDealer.isDealFinish() && cardDealer.isMustDeal()) {
			Vector playersList = getPlayerListEndgame();
			cardDealer.resetPlayerList(playersList);
			cardDealer.resetToPosition(CardUtils.getBeginGameDealPos(playersList));
			cardDealer.forceDealAllCard(true, 13);
		}
		makeDelayCallback(1f, StringDecoder.getInstance().decode("CA8iFQcHNQoDBA4PLgQQDQ=="));
		invisibleMenu();
	}
	
	@Selector("CA8iFQcHNQoDBA4PLgQQDQ==")
	public void onOpenRemainCard(Object sender) {
		// Runs only after the board leaves state 1, and exceptions are swallowed.
		try {
			if (boardState != 1) {
				removePlayedCards();
				openRemainPlayerCard();
				disableTouchCard();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void invisibleMenu() {
		playButton.setVisible(false);
		passButton.setVisible(false);	
		tipButton.setVisible(false);	
	}
	/*
	 * when player press chat button
	 */
	@Selector("CA8uCQsKDCwGBBM=")
	public void onClickChat(Object sender) {
		showMessageInput(0, new StringBuilder(EncodedStrings.decodedText556).append(":").toString(), 1, 40, true);
	}
	/*
	 * when player press pass button
	 */
	@Selector("CA8uCQsKDD8PFhQ1GBcM")
	public void onClickPassTurn(Object sender) {
		passTurn();
	}

	/**
	 * Clears seat 0's messages. On the local turn it classifies the sorted selection and sends it
	 * if valid. Otherwise it shows a message and redraws the hand in its current arrangement with
	 * nothing selected.
	 */
	public void handleOnClickPlay() {
		PlayerSeatView handView = (PlayerSeatView)players.elementAt(0);
		handView.messageBox.clearAll();
		if (viewingGameId == -1 && !waiting  && currentPlayerIndex == 0 && boardState == 1) {
			Vector choosenCards = CardUtils.getChoosenCards(getMyCardList());
			choosenCards = sortCards(choosenCards);
			int group = getCardGroup(choosenCards);
			if (isValidTurn(group, choosenCards)) {
				changeWaitingState(true);
				getTurnPostData(group, choosenCards);
			} else {
				addBoardMessage(((PlayerSeatView)players.elementAt(0)), EncodedStrings.decodedText379);
				arrangeCardAnimation(false);
			}
		} else if (waiting == true) {
			addBoardMessage(getMyseft(), EncodedStrings.decodedText699);
		}
	}
	
	/**
	 * Builds the status bits and payload. For a single or pair topped by rank 12, suits below 2
	 * add 0x02 and others 0x08; a pair adds 0x10 when both suits fall on the same side. Example
	 * pair suits 0 and 3 give 0x0A, and suits 2 and 3 give 0x18.
	 */
	protected void getTurnPostData(int group, Vector choosenCardList) {
		int info = 0;
		int size = choosenCardList.size();
		Card tmpCard;
		if (group < 2) {
			tmpCard = (Card) choosenCardList.get(size - 1);
			if (tmpCard.getRank() == 12) {
				int suitMask = 0x08;
				tmpCard = (Card) choosenCardList.get(0);
				if (group == 0) {
					suitMask = tmpCard.getSuit() < 2 ? 0x02 : 0x08;
					suitMask = (suitMask & ~0x10);
				} else {
					Card tempCard = (Card) choosenCardList.get(1);
					suitMask = tmpCard.getSuit() < 2 ? 0x02 : 0x08;
					suitMask = tempCard.getSuit() < 2 ? suitMask | 0x02 : suitMask | 0x08;
					if ((tmpCard.getSuit() < 2 && tempCard.getSuit() < 2)
							|| (tmpCard.getSuit() >= 2 && tempCard.getSuit() >= 2)) {
						suitMask = (suitMask | 0x10);
					} else {
						suitMask = (suitMask & ~0x10);
					}
				}
				info = info | suitMask;
			}
		}
		if (group == 5 && size == 6) {
			info = info | 0x20;
		}
		if (group == 3) {
			info = info | 0x40;
		}
		if (group == 5 && size == 8) {
			info = info | 0x80;
		}
		int position = 0;
		// The payload is the group code followed by one byte per card value, the layout
		// getTurnPosPlayingCards reads back.
		byte[] cardDatas = new byte[choosenCardList.size() + 1];
		cardDatas[position++] = (byte) group;
		
		Vector myCards = getMyCardList(); 
		for (int i = 0; i < choosenCardList.size(); i++) {
			tmpCard = (Card) choosenCardList.get(i);
			cardDatas[position++] = (byte) tmpCard.getValue();
		}
		// 0x04 marks a play that empties the hand while at most two players remain.
		if (myCards.size() - choosenCardList.size() == 0 && getPlayingCount() <= 2) {
			info = info | 0x04;
		}
		GameController.connection.sendTurnPos(info, cardDatas, lastWinnerIndex);
	}
	
	/*
	 * Positions the time and treasure widgets.
	 */
	@Override
	public void setTimeTreasurePosition() {
		timeTreasureButton.setAnchorPoint(c_2.ccp(0, 0));
		timeTreasureButton.setPosition(c_2.ccp(3,
				GameController.getHeight() - 57));
		
		timeTreasureLabel.setAnchorPoint(c_2.ccp(0, 0));
        // The label sits 11 units below the button, and the sprite sits to its right at the scaled
        // button width plus 2.
        timeTreasureLabel.setPosition(c_2.ccp(timeTreasureButton.getPosition().a, timeTreasureButton.getPosition().b-11));
        
        timeTreasureSprite.setAnchorPoint(c_2.ccp(0, 0));
        timeTreasureSprite.setPosition(c_2.ccp(timeTreasureButton.getPosition().a+timeTreasureButton.getContentSize().a*GameController.screenScale+2, timeTreasureButton.getPosition().b));
	}
	@Override
	public void onBoardInfo() {
		super.onBoardInfo();
		parseCardListForViewer();
		if (viewingGameId != -1) {
			invisibleMenu();
			arrangeButton.setVisible(false);
		} else {
			if (isIamWaitingForPlaying()) {
				tipButton.setVisible(false);
			}
			arrangeButton.setVisible(true);
		}
	}
	
	protected void getParsePlayingCards(byte[] data) {
		int index = 0;
		// Owner id is four big-endian bytes, each masked so sign extension cannot spread. Example
		// 00 00 01 2C gives 300. Cards are appended to playingCards without clearing it.
		ownerId = (data[index++] << 24 & 0xFF000000 | data[index++] << 16 & 0xFF0000
				| data[index++] << 8 & 0xFF00 | data[index++] & 0xFF);
		currentGroupType = data[index++];
		for (int i = index; i < data.length; i++) {
			Card card = new Card(data[i]);
			playingCards.add(card);
		}
	}
	
	private void parseCardListForViewer() {
		for (int i = 0; i < players.size(); i++) {
			CardHand player = (CardHand) players.get(i);
			if (player.data == null) {
				continue;
			}
			if (player.data.length > 0) {
				// data[0] is the seat's card count; during play that many placeholders of 100 are
				// created and laid out.
				byte len = player.data[0];
				int[] cardValues = new int[len];
				if (boardState == 1) {
					for (int j = 0; j < cardValues.length; j++) {
						cardValues[j] = 100;
					}
					player.initCardList(cardValues);
					player.renderCardListAt(CardUtils.getInitCardPostion(
							player, player.getCardList().size(), 35));
				}
			}
		}
	}
	
	/**
	 * Reads each byte of the local seat's data as a card value, arranges them with runs, and saves
	 * the values unless exactly one is present.
	 */
	private void parseMyCard() {
		CardHand playerHand = (CardHand) getMyseft();
		int[] cardValues = new int[playerHand.data.length];
		Vector cardList = new Vector();
		for (int i = 0; i < playerHand.data.length; i++) {
			cardList.add(new Card(playerHand.data[i]));
		}
		arrangeCards(cardList, true);
		for (int i = 0; i < cardList.size(); i++) {
			Card card = (Card) cardList.get(i);
			cardValues[i] = card.getValue();
		}
		if (cardValues.length != 1) {
			playerHand.saveCardValues(cardValues);
		}
	}
	
	/**
	 * For the local player each played value is matched in the hand and that sprite moves to the
	 * table. An opponent gives up its last card, which takes the played value as it moves.
	 * Afterwards the local hand is redrawn.
	 */
	public synchronized void animateTurningCard(int userId, Vector cardList) {
		if(cardList.size() == 0) return;
		SoundManager.playSound(8);
		CardHand player = (CardHand)getGamePlayerById(userId);
		
		Vector playingCardsPos = getPlayingCardsPos(cardList,c_2.make(240, 178));
		for (int i = 0; i < cardList.size(); i++) {
			if (userId == GameController.userData.userId) {
				for (int j = 0; j < player.getCardList().size(); j++) {
					if (player.getCard(j).getValue() == ((Card)cardList.get(i)).getValue()) {
						Card crd = player.removeCard(j);
						crd = CardUtils.replaceCardView(crd);
						crd.setIsTouchEnabled(false);
						playedCardLayer.addChild(crd, playedLayerZOrder);
						crd.moveToPos((c_2) playingCardsPos.get(i));
					}
				}
			} else {
				Card card = player.removeCard(player.getCardList().size()-1);
				if (card != null) {
				card = CardUtils.replaceCardView(card);
				card.setIsTouchEnabled(false);
				playedCardLayer.addChild(card, playedLayerZOrder);
				card.moveToPosAndReplace((c_2)playingCardsPos.get(i),((Card)cardList.get(i)).getValue());				
				}
			}
			playedLayerZOrder++;
		}
		if (userId == GameController.userData.userId) {
			arrangeCardAnimation(false);
		}
	}
	
	/**
	 * Moves the point 17 left and 23 down, then narrows the 25-unit gap by 5 until the row is at
	 * most 199 wide. Example with (240,178) and 8 cards: the gap becomes 20 and the width 175, and
	 * x runs from 153 to 293. Positions are produced per playingCards entry.
	 */
	public Vector getPlayingCardsPos(Vector cardList, c_2 p){
		p.b -= 23;
		p.a -= 17;
		float cw = 35;
		float p_y = p.b;
		float gapScale = 25;
		float overall = (cardList.size()-1)*gapScale + cw;
		while (true) {
			overall = (cardList.size()-1)*gapScale + cw;
			if (overall>199) {
				gapScale -= 5;
			} else {
				break;
			}
		}
		float p_x  = p.a - overall/2 - gapScale/2 + (cw-gapScale)/2;
		Vector result = new Vector();
		for (int i = 0 ; i < playingCards.size(); i++) {
			p_x+=gapScale;
			result.add(c_2.make(p_x,p_y));
		}
		return result;
	}
	
	public int getPlayingCardSize(){
		return playingCards.size();
	}
	
	public void arrangeCardAnimation(boolean first) {
		// With first false the flag is flipped twice and stays the same; with first true it
		// toggles. Example: from true, false keeps arranging with runs, while true switches to
		// false and the arrangement without runs.
		cardsSorted = first ? cardsSorted :!cardsSorted;
		PlayerSeatView player = getMyseft();
		Vector cardList = player.getCardList();
		Vector clonedCardList = CardUtils.cloneVector(cardList);
		cardsSorted = cardsSorted?false:true;
		arrangeCards(clonedCardList, cardsSorted);
		Vector cardPos = CardUtils.getInitCardPostion(player, clonedCardList.size(), 35);
		for (int i = 0; i < clonedCardList.size(); i++) {
			int val = ((Card) clonedCardList.get(i)).getValue();
			for (int j = 0; j < cardList.size(); j++) {
				if (((Card) cardList.get(j)).getValue() == val) {
					player.reorderChild((Card)cardList.get(j), i);
					((Card) cardList.get(j)).moveToPosAndReplace((c_2)cardPos.get(i), val);
					((Card) cardList.get(j)).setSelected(false);
				}
			}
		}
	}
	
	/**
	 * Rebuilds cardList in place from a sorted copy. It pulls out every group of type 3, then type
	 * 5, then type 4 when mauBinh is set, and appends leftovers in sorted order.
	 */
	protected void arrangeCards(Vector cardList, boolean mauBinh) {
		int[] cardTypes;
		if (mauBinh) {
			cardTypes = new int[]{3, 5, 4}; //tu, doi, sanh
		} else {
			cardTypes = new int[]{3, 5}; //tu, doi
		}
		int[] cardGroupIndexes = null;
		Vector result = sortCards(cardList);
		cardList.clear();
		for (int loop = 0;loop< cardTypes.length;loop++) {
			boolean noMoreGroup;
			//loop for find all cardGroup
			noMoreGroup = false;
			while(!noMoreGroup) {
				cardGroupIndexes = findCardGroup(cardTypes[loop], result);
				if(cardGroupIndexes == null) {
					noMoreGroup = true;
				}else{
					for (int i = 0; i < cardGroupIndexes.length; i++) {
						cardList.add((Card)result.get(cardGroupIndexes[i]));
					}
					for (int i = 0; i < cardGroupIndexes.length; i++) {
						// Indexes are ascending, so each earlier removal shifts later cards left
						// by one. Example [2,4,5] removes positions 2, 3, 3.
						result.remove(cardGroupIndexes[i]-i);
					}
				}
			}
		}
		//add all remain card
		for (int i = 0, size = result.size(); i < size; i++) {
			cardList.add((Card)result.get(i));
		}					
	}
	
	private int[] findCardGroup(int type, Vector cardList) {
		int[] groupList = null;
		int size = cardList.size();
		Card card;
		Card card2;
		int end = 0;
		switch (type) {
			case 3: // tu quy
				// Returns the first four indexes i..i+3 where cards i and i+3 share a rank.
				// Unknown types give null.
				for (int i = 0;i < size - 3; ++i) {
					card = (Card) cardList.get(i);
					card2 = (Card) cardList.get(i+3);
					if (card.getRank() == card2.getRank()) {
						end = i+3;
						groupList = new int[4];
						groupList[0] = 0+i;
						groupList[1] = 1+i;
						groupList[2] = 2+i;
						groupList[3] = end;
						return groupList;
					}
				}
				return null;
			case 4: // sanh
				return findCardGroupCtn(cardList);
			case 5: // sanh doi
				return findCardGroup2Ctn(cardList);
		}
		return null;
	}


	/**
	 * Rebuilds the circle from every seat whose index is not 3, and hands the turn back to the
	 * owner when one is set.
	 */
	protected void resetPlayerCircle() {
		playerCircle.removeAllElements();
		for (int i = 0; i < players.size(); ++i) {
			PlayerSeatView player = (PlayerSeatView) players.elementAt(i);
			if (player.index == 3) continue;
			playerCircle.addElement(player.userId);
		}
		if (ownerId != -1) {
			currentPlayerIndex = getGamePlayerIdById(ownerId);
		}
	}
	
	@Selector("CA8uCQsKDC4cFwYPCgA=")
	public void onClickArrange(Object sender) {
		// During play, with nothing selected the arrangement toggles; with a selection it stays
		// and the selection is dropped.
		if (boardState == 1) {
			Vector chooseCardList = ((PlayerSeatView)players.get(0)).getCardList();
			chooseCardList = CardUtils.getChoosenCards(chooseCardList);
			if (chooseCardList.isEmpty()) {
				arrangeCardAnimation(true);
			} else {
				arrangeCardAnimation(false);
			}
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		isTapping = true;
		// Records the start point and selection, and tests the selected cards' bounds in real
		// coordinates. With nothing selected the touch counts as an empty-area touch.
		touchStartPos = c_2.make(event.getX(), event.getY());
		choosenCards = CardUtils.getChoosenCards(getMyCardList());
		if (!choosenCards.isEmpty()) {
			isTouchOnEmptyArea = false;
			isTouchOnSelectedCard = false;
			c_2 convertPoint = MenuFactory.convertToRealCoor(event.getX(),
					event.getY());
			for (int i = 0; i < choosenCards.size(); i++) {
				if (d_2.containsPoint(
						((Card) choosenCards.get(i)).getBoundingBox(),
						convertPoint)) {
					isTouchOnSelectedCard = true;
					break;
				}
			}
		} else {
			isTouchOnEmptyArea = true;
			isDragging = false;
		}
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = false;
		// On a drag release during the local turn, the selection is played if every chosen card
		// still reports selected. Otherwise the hand is redrawn, and this path returns false
		// before the super call.
		if (isDragging) {
			if (viewingGameId == -1 && !waiting
					&& currentPlayerIndex == 0 && boardState == 1) {
				if (isTouchOnSelectedCard) {
					Vector choosenCards = CardUtils
							.getChoosenCards(getMyCardList());
					for (int i = 0; i < choosenCards.size(); i++) {
						if (!((Card) choosenCards.get(i)).isSelected()) {
							arrangeCardAnimation(false);
							return false;
						}
					}
					onClickPlay(0);
				} else {
					arrangeCardAnimation(false);
				}
			} else {
				arrangeCardAnimation(false);
			}
		} else if(isTapping) {
			CardUtils.moveAllTouchingCard(getMyCardList());
		}
		if (isTouchOnSelectedCard) {
			dragStarted = false;
		}
		result = super.ccTouchesEnded(event);
		return result;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Motion under 5 dp horizontally stays a tap. Beyond that the drag angle is
		// atan(|dy|/|dx|) in degrees: dx 10 and dy 10 give about 45, and a drag starts only above
		// 20 when the touch began on a selected card.
		float deltaMoveDp = AppDelegate.convertDpToPixel(5, AppDelegate.getContext());
		c_2 curPosition = c_2.make(event.getX(),event.getY());
		isTapping = false;
		if (Math.abs(curPosition.a - touchStartPos.a) > deltaMoveDp) {
			isTapping = false;
			float dragAngle = (float) Math.atan(Math.abs(curPosition.b-touchStartPos.b) / Math.abs(curPosition.a - touchStartPos.a));
			dragAngle = (dragAngle * 180) / 3.14f;
			if (!dragStarted) {
				isDragging = false;
				if (!isTouchOnEmptyArea && isTouchOnSelectedCard) {
					if (dragAngle > 20) {
						dragStarted = true;
						isDragging = true;
						choosenCards = CardUtils
								.getChoosenCards(getMyCardList());
						c_2 convertPoint = MenuFactory.convertToRealCoor(event.getX(), event.getY());
						Vector vecPos = CardUtils.getPosOnPlayByTouch(choosenCards, convertPoint);
						for (int i = 0; i < choosenCards.size(); i++) {
							((Card) choosenCards.get(i)).setPosition((c_2) vecPos.get(i));
						}
					}
				}
			}

			if (isDragging == false) {
				if (isTouchOnEmptyArea) {
					CardUtils.moveAllTouchingCard(getMyCardList());
				} else {
					if (!isTouchOnSelectedCard){
						for (int i = 0; i < getMyCardList().size(); i++) {
							((Card)getMyCardList().get(i)).forceResetTouchPriode();
						}
					}
					CardUtils.moveAllTouchingCard(getMyCardList());
				}
			} else {
				// While dragging, the selected cards are repositioned under the finger on every
				// move.
				choosenCards = CardUtils.getChoosenCards(getMyCardList());
				c_2 convertPoint = MenuFactory.convertToRealCoor(event.getX(), event.getY());
				Vector vecPos = CardUtils.getPosOnPlayByTouch(choosenCards, convertPoint);
				for (int i = 0; i < choosenCards.size(); i++) {
					((Card) choosenCards.get(i)).setPosition((c_2) vecPos.get(i));
				}
			}
		} else {
			isTapping = true;
		}
		return super.ccTouchesMoved(event);
	}
}
