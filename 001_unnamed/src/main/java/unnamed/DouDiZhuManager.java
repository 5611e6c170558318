/*
 * Runs the client side of a three-seat card game with a landlord role, where the server sends
 * state snapshots and this code rebuilds hands, played cards, bottom cards and seat statistics
 * from them. Stage messages enter through onStageChange, which checks that the stage sequence is
 * valid and then hands off to the start, grab, play or game-over handler for the current stage.
 * Each handler updates the shared fields and reports numbered events to registered ResultCallback2
 * listeners through notifyEvent. Seats are relative to the viewer: buildSeatUids always puts the
 * local user at index 1, and every seat index here uses that rotation. Outgoing actions become
 * request objects queued on NetSceneQueue, and initCards has to run before anything that reads the
 * card arrays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuView;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Process-wide singleton that also receives topic events through onTPFEvent, because it implements
 * EventListener2.
 */
public class DouDiZhuManager implements EventListener2{
	protected final String logTag;

	/**
	 * Monitor for setPlayedCards, which replaces a seat's played list and trims that seat's hand.
	 */
	public static Object sLockPlayed = new Object();	
	/**
	 * Guards creation of the handCards array, reads in getHandCards and hand trimming in
	 * setPlayedCards.
	 */
	public static Object sLockGrab = new Object();
	/**
	 * Guards seatUids; buildSeatUids, updateSeatUids, initCards and resetState all lock on it
	 * before touching the list.
	 */
	public static Object sLockUids = new Object();
	/**
	 * Used only by clearPlayed.
	 */
	public static Object sLockCards = new Object();

	/**
	 * Topics registered by registerTopics; onTPFEvent ignores any other topic string.
	 */
	private final static String TOPICS[] = {
		"GLOBAL_TOPIC_NETWORK_CHANGE",
		"topic_talk_room"
	};
	/**
	 * Stage ids as they arrive in StageMsg.stage; onStageChange accepts a repeat of the current
	 * stage, the next stage, S_OVER from any stage, or a jump from S_INIT straight to S_GRABDZ.
	 */
	private final static int S_INIT = 0;
	private final static int S_START = 1;
	private final static int S_GRABDZ = 2;
	private final static int S_PLAY = 3;
	private final static int S_OVER = 4;
	/**
	 * Posted 10 seconds after resetRound and removed by release.
	 */
	private final static int MSG_CHECK_TIMEOUT = 1;

	/**
	 * Sizes every per-seat array; seat indices run 0..2, with the local user always at 1.
	 */
	private final static int NUM_SEAT = 3;
	
	private static  DouDiZhuManager instance = null;

	boolean ready = false;

	/**
	 * The 54 master Card instances from initCards; findCardByName returns these same objects, so
	 * hands and played lists share them and flags set through one list show in the others.
	 */
	Card []cards = null;
	/**
	 * One list per viewer seat; initCards creates the array with null entries and updateHands
	 * fills it.
	 */
	ArrayList<Card> []handCards = null;
	ArrayList<Card> bottomCards = null;
	/**
	 * Derived in updateRoomInfo by mapping the message's landlord uid through getSeatOfUid, so 1
	 * means the local user is landlord and -1 means no seated landlord.
	 */
	int landlordSeat = -1; //seat index of the landlord

	/**
	 * Seat whose turn it is, taken from state.curUid during grab and play.
	 */
	int grabSeat = 0;
	int prevSeat = 0;
	ArrayList<Card> []playedCards = null;

	boolean active = false;
	boolean cardsDealt = false;
	boolean ended = false;
	boolean playing = false;

	//for game stake
	int baseScore = 10;

	/**
	 * Uids in the order the server lists seats; buildSeatUids rotates this list into viewer seats.
	 */
	List<Integer> seatUids = null;
	/**
	 * Filled from WxAccountManager.getUuid in resetRound and set back to -1 by resetState.
	 */
	int selfUid = -1;
	//uid of the landlord
	int landlordUid = -1;

	/**
	 * Last stage accepted through setStage, compared against each incoming stage in onStageChange.
	 */
	int stage = 0;
	/**
	 * tableId and roundId are copied from every accepted StageMsg and sent with grab and play
	 * requests.
	 */
	int tableId = -1;
	int roundId = -1;

	//seat uids taken when the game is over
	int[] seatOrder = null;
	/**
	 * Three slots indexed by viewer seat; each slot stays null until updatePlayerInfoSeat creates
	 * a DdzStats for it.
	 */
	List<DdzStats> playerInfos = null;

	Handler mHandler;

	/**
	 * Most recent accepted stage message; replayLastStage feeds it back with fromHistory true.
	 */
	private DdzStateMessage lastStageMsg = null;

	public boolean reconnected = false;

	/**
	 * notifyEvent calls every entry here synchronously, in the order the listeners were added.
	 */
	List<ResultCallback2> listeners = null;
		
	/**
	 * Needs PhoneBookUtils.APPLICATION_CONTEXT to be set; the handler runs on the main looper, so
	 * the timeout message is handled on the main thread.
	 */
	DouDiZhuManager(){	
		this.logTag = getClass().getSimpleName();
		mHandler = new StateHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
		listeners = new ArrayList<ResultCallback2>();
	}

	/**
	 * Calls each listener on the caller's thread; stat is an event number and the type of obj
	 * depends on that event (int[] for 10, seat Integer for 11 and 12, Boolean for 15).
	 */
	public void notifyEvent(int stat, Object obj) {
		if (listeners != null) {
			for (ResultCallback2 l : listeners) {
				l.onResult(stat, obj);
			}
		}
	}

	/**
	 * Creates the instance on the first call, rechecking under the class lock so two first calls
	 * yield one manager.
	 */
	public static DouDiZhuManager getInstance(){
		if(instance == null){
			synchronized(DouDiZhuManager.class) {
				if(instance == null)
        			instance = new DouDiZhuManager();
    		}
		}
		return instance;
	}

	/**
	 * Called from resetRound; topic events then arrive in onTPFEvent until unregisterTopics runs
	 * at game over, on sendAction or on leaving.
	 */
	public void registerTopics() {
		EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
		eventCenter.addListener(this, TOPICS);
	}

	public void unregisterTopics() {
		EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
		eventCenter.removeListener(TOPICS, this);
	}

	public void addListener(ResultCallback2 cb) {
		listeners.add(cb);
	}

	public void removeListener(ResultCallback2 cb) {
		listeners.remove(cb);
	}

	public boolean getPlaying() {
		return playing;
	}

	/**
	 * The 20-second value appears only in the log line; the request itself is sent with fixed
	 * arguments 5 and 7.
	 */
	final void requestSync() {
		long timeout = 1000*20;
		Log.d("MicroMsg.yqddz", logTag, "doSyncMsgReq " + timeout/1000 + "sec");
		ForeStageProxy.sendRequest(5, 7, null, null);
	}

	/**
	 * Clears per-game data but keeps handCards, playerInfos and listeners; the seatUids list is
	 * emptied in place under its lock, not replaced.
	 */
	private void resetState() {
		cards = null;
		playedCards = null;
		bottomCards = null;
		synchronized(sLockUids) {
			if (seatUids != null) seatUids.clear();
		}
		selfUid = -1;
		lastStageMsg = null;
		stage = 0;

		seatOrder = null;
	}
	public boolean getActive() {
		return active;
	}
	public void setActive(boolean _active) {
		active = _active;
	}

	/**
	 * Builds four runs of values 3..15, named "a<run>_<value>", then the two extra cards, for 54
	 * in all. For example, index 0 is a1_3, index 12 is a1_15 and index 13 is a2_3. The handCards
	 * entries stay null, and playerInfos is created only when it is still null.
	 */
	public void initCards() {
		int total = 54;
		cards = new Card[total];
		String name = null;

		int cardID = 0;
		int ValueIndex = 0;
		for(int cardValue = 1; cardValue <= 4; cardValue++) {
			for (ValueIndex = 3 ; ValueIndex <= 15; ValueIndex++){
				int value = ValueIndex;
				name = "a"+cardValue+"_"+value;
				cards[cardID] = new Card();
				cards[cardID++].mName = name;
			}
		}
		cards[52] = new Card();
		cards[52].mName = "a5_16";
		cards[53] = new Card();
		cards[53].mName = "a5_17";
		playedCards = new ArrayList[NUM_SEAT];
		for (int i = 0; i < NUM_SEAT; i++) {
			playedCards[i] = new ArrayList<Card>();
		}
		bottomCards = new ArrayList<Card>();
		synchronized(sLockGrab) {
			handCards = new ArrayList[NUM_SEAT];
		}
		synchronized(sLockUids) {
			seatUids = new ArrayList<Integer>();
		}

		if (playerInfos == null) {
			playerInfos = new ArrayList<DdzStats>();
			for (int i = 0; i < NUM_SEAT; i++) 
				playerInfos.add(null);
		}
	}

	/**
	 * Prepares a new round: it reloads selfUid, arms the timeout, registers for topics and events,
	 * empties hands, played lists and bottom cards, and clears selections. Listeners get event 10,
	 * with every seat at 1, before baseScore and the flags are reset.
	 */
	public void resetRound(boolean shouldNotify) {
		selfUid = WxAccountManager.getUuid();
		landlordUid = -1;
		grabSeat = -1;
		prevSeat = -1;
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 10 * 1000);
		tableId = -1;
		roundId = -1;
		registerTopics();
		DdzStateListener.getInstance().registerEvents();
		if (handCards != null) {
			for (int i = 0; i < NUM_SEAT; i++) {
				clearPlayed(i);
				if (handCards[i] != null) handCards[i].clear();
			}
		}
			
		if (cards != null) {
			for(Card card : cards) {
				if(card != null)
					card.selected = false;
			}
		}
		if (bottomCards != null) {
			bottomCards.clear();
		}

		if (shouldNotify) notifyMultipleInit();
		baseScore = 10;
		playing = false;
		cardsDealt = false;
		landlordSeat = -1;
	}

	/**
	 * Uses landlordUid, which only onGameOver sets, so during play this returns -1;
	 * getLandlordSeat holds the live value.
	 */
	public int getCurrentLandlordSeat() {
		return getSeatOfUid(landlordUid);
	}

	/**
	 * Linear search over the master array; returns null for an unknown name, and needs initCards
	 * to have run.
	 */
	private Card findCardByName(String name) {
		for (int i = 0; i < 54; i++) {
			if (cards[i].mName.equals(name)) return cards[i];
		}
		return null;
	}

	/**
	 * Skips dealing when cards were already dealt or required parts are missing; otherwise
	 * DealCardTask does the work on ThreadPool.executor so that the caller is not blocked.
	 */
	public void handleCards(DdzStateMessage stageMsg) {
    	if(stageMsg == null || stageMsg.state == null
    			|| handCards == null
    			|| stageMsg.bottomCards == null
    			|| stageMsg.seats == null
    			|| cardsDealt) {
    		Log.w("MicroMsg.yqddz", logTag, "handCards invalid some data null");
    		return;
    	}
    	//deal the cards off the main thread
    	ThreadPool.executor.execute(new DealCardTask(this, stageMsg));
	}

    /**
     * Stops at the first viewer seat with no matching SeatMsg, leaving the later seats unfilled;
     * every ddzCards[i] must already exist, and unknown card names add null entries.
     */
    protected void fillHands(ArrayList<Card>[] ddzCards,
                                      SeatMsg[] SeatMsgs) {
    	for (int i = 0; i < NUM_SEAT; i++) {
    		SeatMsg playerCards = findSeatData(i, SeatMsgs);
    		if (playerCards == null) break;
			for (CardMsg card: playerCards.handCards) {
				ddzCards[i].add(findCardByName(card.name));
			}
    	}
    }

    /**
     * Looks at no more than the first three entries and matches a message to a seat by mapping its
     * uid through getSeatOfUid.
     */
    private SeatMsg findSeatData(int SeatId, SeatMsg[] SeatMsgs) {
    	if (SeatMsgs.length > 0 && SeatId== getSeatOfUid(SeatMsgs[0].uid)) return SeatMsgs[0];
    	if (SeatMsgs.length > 1 && SeatId== getSeatOfUid(SeatMsgs[1].uid)) return SeatMsgs[1];
    	if (SeatMsgs.length > 2 && SeatId== getSeatOfUid(SeatMsgs[2].uid)) return SeatMsgs[2];
    	return null;
    }

	public static void sortCards(List<Card> cardlist) {
		Collections.sort(cardlist, new CardComparator());
	}

	public Card getCard(int index) {
		return cards[index];
	}
	/**
	 * Returns the live list rather than a copy, so the caller sees later changes; returns null
	 * while the seat's list is missing.
	 */
	public List<Card> getHandCards(int seatId) {
		List<Card> ret = null;
		synchronized(sLockGrab) {
			if(handCards != null && seatId <= handCards.length -1 
					&& handCards[seatId] != null )
				ret = handCards[seatId];
		}
		return ret;
	}
	/**
	 * Returns a copy, so changing the result does not touch the stored played cards.
	 */
	public List<Card> getPlayedCards(int seatId) {
		return new ArrayList<Card>(playedCards[seatId]);
	}
	public List<Card> getBottomCards() {
		return bottomCards == null ? null : bottomCards;
	}

	public int getLandlordSeat() {
		return landlordSeat;
	}

	/**
	 * Ignores seat ids outside 0..2 and seats whose list is absent.
	 */
	public void clearPlayed(int seatId) {
		synchronized(sLockCards) {
			if (seatId >=0 && seatId <= 2 && playedCards != null && playedCards[seatId] != null)
				playedCards[seatId].clear();
		}
	}
	/**
	 * Each element is a copy; when no played lists exist, the result is an empty Vector.
	 */
	public Vector<List<Card>> getAllPlayedCards() {
		Vector<List<Card>> ret = new Vector<List<Card>>();
		if(playedCards != null) {
			for(ArrayList<Card> player : playedCards) {
				ret.add(new ArrayList<Card>(player));
			}
		}
		return ret;
	}
	/**
	 * Seat 1 is always the local user after rotation.
	 */
	public Boolean isLandlord() {
		return (1 == landlordSeat) ? true : false;
	}
	/**
	 * Replaces the seat's played list with a regrouped copy of cs and removes the same cards from
	 * that seat's hand; handCards[i] must be non-null.
	 */
	public void setPlayedCards(int i, List<Card> cs) {
		synchronized(sLockPlayed) {
			playedCards[i].clear();
			playedCards[i].addAll(cs);
			playedCards[i] = (ArrayList<Card>)DdzCardRules.groupByValueCount(playedCards[i]);
			synchronized(sLockGrab) {
				handCards[i].removeAll(cs);
			}
		}
	}
	/**
	 * Index i refers to the master array order set by initCards.
	 */
	public void setCardImage(int i, int w, int h, Bitmap image) {
		cards[i].width = w;
		cards[i].height = h;
		cards[i].image = image;
	}	
	
	public boolean getCardsDealt() {
		return cardsDealt;
	}

	public boolean getEnded() {
		return ended;
	}
	
	/**
	 * Example: with stage 0 an incoming 2 passes, with stage 1 an incoming 3 is rejected, and 4
	 * passes from any stage. An accepted message is stored and updates room info before dispatch,
	 * even when the branch below ends up doing nothing.
	 */
	public void onStageChange(DdzStateMessage ddzMsg, boolean fromHistory){ 
		boolean validState = false;
		StageMsg msg = ddzMsg.state;
		if(msg != null) {
			validState = (msg.stage == S_GRABDZ && stage == S_INIT)
				|| msg.stage == stage + 1 || msg.stage == stage || msg.stage == S_OVER;
		}
		if (!validState) {//stage not sequential
			Log.w("MicroMsg.yqddz", logTag, "notifyDDZStageChange err StageCur|StageWant|retRoomKey:"
					, stage, msg == null ? null : msg.stage, msg == null ? null : msg.roomKey);
			return;
		}

		Log.d("MicroMsg.yqddz", logTag, "notifyDDZStageChange MsgDDZState : stage:", msg.stage);
		lastStageMsg = ddzMsg;
		updateRoomInfo(msg);
		
		// Once ended is set, messages from grab onward are dropped until cards have been dealt.
		if(getEnded() && !getCardsDealt() && msg.stage >= S_GRABDZ) {			
			return;
		}

		switch(stage) {
		// From S_INIT, an incoming 0 or 4 passes validation but does nothing here.
		case S_INIT:
			if (msg.stage == S_START) {
				onStartState(ddzMsg);
			} else if (msg.stage == S_GRABDZ) {
				onGrabState(ddzMsg);
			} 
			break;
		case S_START: {
			switch(msg.stage) {
			case S_START:
				onStartState(ddzMsg);
				break;
			case S_GRABDZ:
				onGrabState(ddzMsg);
				break;
			case S_OVER:
				onGameOver(ddzMsg, fromHistory);
				break;
			default:
				Log.w("MicroMsg.yqddz", logTag, "EM_DDZ_S_Start invalid state:", msg.stage);
			}
			break;
		}
		case S_GRABDZ:
			switch(msg.stage) {
			case S_GRABDZ:
				onGrabState(ddzMsg);
				break;
			case S_PLAY:
				onPlaying(ddzMsg);
				break;
			case S_OVER:
				onGameOver(ddzMsg, fromHistory);
				break;
			default:
				Log.w("MicroMsg.yqddz", logTag, "EM_DDZ_GrabDZ invalid state:", msg.stage);
			}
			break;
		case S_PLAY:
			switch (msg.stage) {
			case S_PLAY:
				onPlaying(ddzMsg);
				break;
			case S_OVER:
				onGameOver(ddzMsg, fromHistory);
				break;
			default:
				Log.w("MicroMsg.yqddz", logTag, "EM_DDZ_S_Play invalid state:", msg.stage);
			}
			break;
		// After a game ends, only another game-over message or a new start moves things on.
		case S_OVER: {
			if (msg.stage == S_OVER) onGameOver(ddzMsg, fromHistory);
			else if (msg.stage == S_START) onStartState(ddzMsg);
			else Log.w("MicroMsg.yqddz", logTag, "EM_DDZ_S_GameOver invalid state:", msg.stage);
			break;
		}
		default:
			Log.w("MicroMsg.yqddz", logTag, "notifyDDZStageChange err invalid state");
			break;
		}
	}

	/**
	 * landlordSeat is recomputed on every accepted message, so it follows any change in seatUids.
	 */
	private void updateRoomInfo(StageMsg msg) {
		tableId = msg.tableId;
		roundId = msg.roundId;
		landlordSeat = getSeatOfUid(msg.landlordUid);
	}

	/**
	 * Unless status is 9, scans the seats in viewer order, records the landlord's uid and stops at
	 * the first seat with state 8. When no such seat is found, it refreshes stats and the score. A
	 * landlord found before that seat still leads to event 15; otherwise event 16 carries the
	 * quitting uid, or -1 when status is 9. Topics and events are always unregistered afterwards.
	 */
	private void onGameOver(DdzStateMessage ddzMsg, boolean fromHistory) {
		boolean hasLandlord = false;
		int resultQuiteUid = 0;
		if (ddzMsg.state.status != 9) {
			updateSeatUids(ddzMsg.seats);
			for (int i = 0; i < NUM_SEAT; i++) {
				SeatMsg player = findSeatData(i, ddzMsg.seats);
				if (player != null) {
					if (player.isLandlord) {
						landlordUid = player.uid;
						hasLandlord = true;
					}
					if (player.state == 8) {
						resultQuiteUid = player.uid;
						break;
					}
				}
			}
			if (resultQuiteUid <= 0) {
				for (int i = 0; i < NUM_SEAT; i++) {
					SeatMsg playerMsg = findSeatData(i, ddzMsg.seats);
					if (playerMsg != null) 
						updatePlayerInfo(playerMsg, i, hasLandlord);
				}
				baseScore = ddzMsg.state.baseScore;
				notifyEvent(13, null);
			}
		} else  {
			resultQuiteUid = -1;
		}
		if (hasLandlord) {
			updateSeatOrder();
			notifyEvent(15, Boolean.valueOf(fromHistory));
		} else {
			Log.w("MicroMsg.yqddz", logTag, "updateGameOverState quite:", resultQuiteUid); 
			resetPlayerInfos();
			notifyEvent(16, Integer.valueOf(resultQuiteUid));
		}
		
		unregisterTopics();
		DdzStateListener.getInstance().unregisterEvents();
		grabSeat = -1;
		prevSeat = -1;
		playing = false;
	}
	private void updateSeatOrder() {
		seatOrder = buildSeatUids(true);
	}
	public int[] getSeatOrder(){
		return seatOrder;
	}
	/**
	 * Handles a play-stage snapshot by rebuilding the bottom cards, hands and played lists, then
	 * telling listeners whose turn it is.
	 */
	private void onPlaying(DdzStateMessage ddzMsg) {
		baseScore = ddzMsg.state.baseScore;
		notifyEvent(13, null);
		playing = true;
		updateSeatUids(ddzMsg.seats);
		fillBottomCards(ddzMsg.bottomCards, false);
		// stage still holds the previous value here because setStage runs later, so event 25 fires
		// and the bottom cards are disabled only on the first play message after grabbing.
		if (stage == S_GRABDZ) {
			notifyEvent(25, null);
		}
		if (stage == S_GRABDZ) for (Card card : bottomCards) card.enabled = false;
		grabSeat = getSeatOfUid(ddzMsg.state.curUid);
		updateHands(ddzMsg);
		if (ddzMsg.state.gameOver) {
			notifyEvent(15, null); 
			setStage(ddzMsg.state.stage);
		} else {
			for(int i = 0; i < NUM_SEAT; i++) {
				sortCards(handCards[i]);
			}
			if (playedCards != null && playedCards.length > 0) {
				for (int i =0; i < playedCards.length; i++) {
					if (playedCards[i] != null) 
						playedCards[i] = (ArrayList<Card>)DdzCardRules.groupByValueCount(playedCards[i]);
				}
			}
			// This local value shadows the field and holds the seat before grabSeat, wrapping
			// around: grabSeat 0 gives 2, 1 gives 0, 2 gives 1; a grabSeat of -1 also gives 2.
			int prevSeat = (grabSeat - 1) >= 0 ? (grabSeat - 1) : 2;
			if (playedCards != null && playedCards[prevSeat].size() > 0) 
				notifyEvent(26, Integer.valueOf(3));

			updatePlayerUids2(ddzMsg);
			notifyEvent(2, handCards);
			notifyEvent(12, Integer.valueOf(getSeatOfUid(ddzMsg.state.curUid)));
			setStage(ddzMsg.state.stage);
			// Seat 1 gets event 4 with this flag, while seats 2 and 0 get events 6 and 7 with
			// false here; onGrabState sends true for those seats.
			final boolean hasFour = hasFlag4(ddzMsg.seats);
			if (grabSeat == 1) {
				clearPlayed(1);
				notifyEvent(4, Boolean.valueOf(hasFour));
			} else if (grabSeat == 2) {
				clearPlayed(2);
				notifyEvent(6, Boolean.valueOf(false));
			} else if (grabSeat == 0) {
				clearPlayed(0);
				notifyEvent(7, Boolean.valueOf(false));
			}
			notifyEvent(1, null);
		}
	}

	/**
	 * Bottom cards are new copies of the master cards, so enabling or disabling them leaves hands
	 * alone. They are centred in a row: with viewWidth 720, cardGap 10 and cardWidth 100, startX =
	 * (720-20-300)/2 = 200, giving x positions 200, 310 and 420. At least three names must
	 * resolve, or get(i) fails.
	 */
	private void fillBottomCards(CardMsg[] cardNames, boolean bEnabled) {
		bottomCards.clear();
		int startX = (YQDouDiZhuView.viewWidth - (YQDouDiZhuView.cardGap * 2) 
				- (YQDouDiZhuView.cardWidth * 3))/2;
		for(int i = 0; i < cardNames.length; i++) {
			Card tmp = findCardByName(cardNames[i].name);
			if(tmp == null) continue;
			Card tmpNew = new Card(tmp);
			tmpNew.enabled = bEnabled;
			bottomCards.add(tmpNew);
		}
		DouDiZhuManager.sortCards(bottomCards);
		for(int i = 0 ;i < 3; i++){
			(bottomCards.get(i)).setPosition(startX + (i) * (YQDouDiZhuView.cardWidth + YQDouDiZhuView.cardGap),
					YQDouDiZhuView.bottomCardsY);
		}
	}

	/**
	 * Event 10 with every seat set to 1, sent from resetRound.
	 */
	private void notifyMultipleInit() {
		int []seatStat = new int[NUM_SEAT];
		for(int i = 0; i < seatStat.length; i++) seatStat[i] = 1;
		notifyEvent(10, seatStat);
	}

	/**
	 * Builds per-viewer-seat states for event 10; seats with no matching uid stay at 0.
	 */
	private void updatePlayerUids2(DdzStateMessage ddzMsg) {
		int[] seatStat = new int[NUM_SEAT];
		for (int i = 0; i < seatStat.length; i++) seatStat[i] = 0;
		for (int i =0; i < ddzMsg.seats.length && i < NUM_SEAT; i++) {
			Log.d("MicroMsg.yqddz", logTag, "updatePlayerUids uuid add:", ddzMsg.seats[i].uid);
			int idx = getSeatOfUid(ddzMsg.seats[i].uid);
			if (idx >=0 && idx < NUM_SEAT) 
				seatStat[idx] = ddzMsg.seats[i].state;
		}
		notifyEvent(10, seatStat);
	}

	/**
	 * True when any seat reports state 4.
	 */
	private static boolean hasFlag4(SeatMsg[] ddzMsgs) {
		boolean hasFlag = false;
		for (int i = 0; i < ddzMsgs.length; i++) {
			if (ddzMsgs[i].state == 4) hasFlag = true;
		}
		return hasFlag;
	}

	/**
	 * For each viewer seat with data, this updates the stats, then rebuilds the hand and played
	 * lists from the master cards. The local seat's hand cards, and all played cards, are marked
	 * not enabled. Unknown played names are skipped, and playedCards must exist.
	 */
	private void updateHands(DdzStateMessage ddzMsg) {
		for (int i = 0; i < NUM_SEAT; i++) {
    		SeatMsg playerMsg = findSeatData(i, ddzMsg.seats);
    		if (playerMsg == null) continue; 
			updatePlayerInfoSeat(playerMsg, i);
			int dealLen = playerMsg.handCards.length;
			if(handCards[i] != null) handCards[i].clear();
			handCards[i] = new ArrayList<Card>();
			for(int j = 0; j < dealLen; j++) {
				Card tmp = findCardByName(playerMsg.handCards[j].name);
					if(i == (1)) tmp.enabled = false;
				handCards[i].add(tmp);
			}
			int playLen = playerMsg.playedCards.length;
			playedCards[i].clear();
			playedCards[i] = new ArrayList<Card>();
			for (int j = 0; j < playLen; j++) {
				Card tmp = findCardByName(playerMsg.playedCards[j].name);
				if(tmp != null) {
					tmp.enabled = false;
					playedCards[i].add(tmp);
				}
			}
		}
	}
	/**
	 * Updates only slots that already exist; a null slot is left null.
	 */
	private void updatePlayerInfo(SeatMsg ddzMsg, int idx, boolean validLord) {
		DdzStats playerInfo = playerInfos.get(idx);
		if (playerInfo != null) {
			playerInfo.countD = ddzMsg.countD;
			playerInfo.countC = ddzMsg.countC;
			playerInfo.countE = ddzMsg.countE;
			playerInfo.countB = ddzMsg.score;
			playerInfo.countA = ddzMsg.countA;
		}
	}
	/**
	 * Creates the slot's DdzStats on first sight and copies the counters into it; out-of-range
	 * seats are ignored.
	 */
	private void updatePlayerInfoSeat(SeatMsg ddzMsg, int idx) {
		if (idx < 0 || idx >= NUM_SEAT) return;
		DdzStats playerInfo = playerInfos.get(idx);
		if (playerInfo == null) {
			playerInfo = new DdzStats();
			playerInfo.countB = ddzMsg.score;
			playerInfo.countD = ddzMsg.countD;
			playerInfo.countC = ddzMsg.countC;
			playerInfo.countE = ddzMsg.countE;
			playerInfo.countA = ddzMsg.countA;
			playerInfos.set(idx, playerInfo);
		} else {
			playerInfo.countD = ddzMsg.countD;
			playerInfo.countC = ddzMsg.countC;
			playerInfo.countE = ddzMsg.countE;
			playerInfo.countB = ddzMsg.score;
			playerInfo.countA = ddzMsg.countA;
		}
		if (idx == 1 && playerInfo.countB != ddzMsg.score) {
			notifyEvent(13, null);
		}
	}
	/**
	 * Called only from stages INIT, START and GRABDZ, so the branch taken depends on cardsDealt.
	 * Before cards are dealt it starts dealing; afterwards it moves the turn, sends the seat
	 * event, and sends events 11, 13 and 1.
	 */
	private void onGrabState(DdzStateMessage ddzMsg) {
		baseScore = ddzMsg.state.baseScore; 
		updateSeatUids(ddzMsg.seats);
		//new game start deal cards
		if ((stage == S_INIT || stage == S_START || stage == S_GRABDZ) && !getCardsDealt()) {
			Log.d("MicroMsg.yqddz", logTag,"updateGrabState start handCards, grab id:", ddzMsg.state.curUid);
        	handleCards(ddzMsg);
		} else {//grab 
			grabSeat = getSeatOfUid(ddzMsg.state.curUid);
			boolean hasFlag4 = false;
			for (int i = 0; i < ddzMsg.seats.length; i++) {
				if (ddzMsg.seats[i].state == 4) hasFlag4 = true;
			}
			if (grabSeat == 1) {
				clearPlayed(1);
				final boolean flag = hasFlag4;
				notifyEvent(4, Boolean.valueOf(flag));
			} else if (grabSeat == 2) {
				clearPlayed(2);
				notifyEvent(6, Boolean.valueOf(true));
			} else if (grabSeat == 0) {
				clearPlayed(0);
				notifyEvent(7, Boolean.valueOf(true));
			}
			Log.d("MicroMsg.yqddz", logTag, "updateGrabState, seat id:", grabSeat);
			notifyEvent(11, Integer.valueOf(grabSeat));
			notifyEvent(13, null);
			notifyEvent(1, null);
		}
		setStage(ddzMsg.state.stage);
	}
	/**
	 * Clears the round flags so that the following grab message will deal again.
	 */
	private void onStartState(DdzStateMessage ddzMsg) {
		playing = false;
		cardsDealt = false;
		landlordSeat = -1;
		updateSeatUids(ddzMsg.seats);
		setStage(ddzMsg.state.stage);
		notifyEvent(8, null);
		notifyEvent(13, null);			
	}
	public void setStage(int id) {
		Log.w("MicroMsg.yqddz", logTag, "updateStageId : ", id);
		stage = id;
	}
	/**
	 * Rebuilds seatUids from the message, then maps each uid to its viewer seat to store the state
	 * and stats. Event 10 is sent while sLockUids is still held, so listeners run under that lock.
	 * A null or empty array leaves everything unchanged.
	 */
	private void updateSeatUids(SeatMsg[] playermap) {
		if(playermap != null && playermap.length > 0) {
			int []seatStat = new int[NUM_SEAT];
			synchronized(sLockUids) {
				seatUids.clear();
				for (int i = 0; i < playermap.length && i < NUM_SEAT; i++) {
					seatUids.add(playermap[i].uid);
				}
				for (int i =0; i < playermap.length && i < NUM_SEAT; i++) {
					Log.d("MicroMsg.yqddz", logTag, "updatePlayerUids uuid add:", playermap[i].uid);
					int idx = getSeatOfUid(playermap[i].uid);
					if (idx >=0 && idx < NUM_SEAT) {
						seatStat[idx] = playermap[i].state;
						updatePlayerInfoSeat(playermap[i], idx);
					} else {
						Log.e("MicroMsg.yqddz", logTag, "updatePlayerUids() seatId=", seatStat, playermap[i].uid);
					}
				}
				notifyEvent(10, seatStat);
			}
		}
	}
	/**
	 * Rebuilds the rotation on every call. Because empty seats hold 0, a uid of 0 matches the
	 * first empty seat; for example, when only the local user is seated, 0 returns seat 0.
	 */
	public int getSeatOfUid(int uuid) {
		if (uuid == -1) return -1;
		int []uuids = buildSeatUids(true);
		if (uuids == null) return -1;
		for (int i = 0; i < uuids.length; i++) {
			if (uuid == uuids[i]) return i;
		}
		return -1;
	}
	/**
	 * Rotates server order so the local user sits at index 1, with empty slots left at 0.
	 * Examples: [A, self, C] gives [A, self, C], [self, B, C] gives [C, self, B], [A, B, self]
	 * gives [B, self, A], [self, B] gives [0, self, B] and [A, self] gives [A, self, 0]. selfUid
	 * goes in slot 1 even when it is absent from the list.
	 */
	public int[] buildSeatUids(boolean nodup) {
		int[] tempUids = new int[NUM_SEAT]; 
		for (int i = 0; i < tempUids.length; i++) tempUids[i] = 0;
		synchronized(sLockUids) {
			if (seatUids != null && seatUids.size() >= 1) {
				int selfOfUids = 0;
				while(selfOfUids < seatUids.size()) {
					if (seatUids.get(selfOfUids) == selfUid) {
						break;
					}
					selfOfUids++;
				}
				tempUids[1] = selfUid;
				if (seatUids.size() == 1) {
					// only self at the table
				} else if (seatUids.size() == 2) {
					if (selfOfUids == 0) tempUids[2] = seatUids.get(1);
					else tempUids[0] = seatUids.get(0);
				} else {
					if (selfOfUids == 0) {
						tempUids[0] = seatUids.get(2); tempUids[2] = seatUids.get(1);
					} else if (selfOfUids == 1) {
						tempUids[0] = seatUids.get(0); tempUids[2] = seatUids.get(2);
					} else {
						tempUids[0] = seatUids.get(1); tempUids[2] = seatUids.get(0);
					}
				}
			}
		}
		return tempUids;
	}
	/**
	 * param must be an Integer and additional a non-null Long, or the casts fail. Types 1 to 3
	 * send a start request only when the room key is positive, 4 and 5 send grab requests, 6 plays
	 * the given cards, 7 plays with no cards and hint -1, and 8 exits the table.
	 */
	public void sendRequest(int type, Object param ,Object additional, Object cs, Object locate) {
			
		int roomId = (Integer)param;
		long roomKey = (Long)additional;

		switch (type) {
		case 1:
		case 2:
		case 3:
			Log.w("MicroMsg.yqddz", logTag, "sendDDZCSReq actionId, roomid, roomkey", type, roomId, roomKey);
			if (roomKey > 0) {
				StartGameRequest startReq = new StartGameRequest(roomId, roomKey, type);
				NetSceneQueue.getInstance().enqueue(startReq);
			}
			return;
		case 4: {
				GrabLandlordRequest grabReq = new GrabLandlordRequest(roomId, roomKey, tableId, roundId, type);
				NetSceneQueue.getInstance().enqueue(grabReq);
			break;
		}
		case 5: {
			GrabLandlordRequest grabReq = new GrabLandlordRequest(roomId, roomKey, tableId, roundId, type);
			NetSceneQueue.getInstance().enqueue(grabReq);
			break;
		}
		case 6:{
			if(cs == null || locate == null) {
				Log.w("MicroMsg.yqddz", logTag, "sendDDZCSReq ProtocolContacts.EM_DDZ_PlayCard no cards");
				return;
			}
			List<Card> playCards = (List<Card>)cs;
			if (playCards == null) return;
			int hint = locate != null ? ((Integer)locate).intValue() : -1;
			PlayCardRequest playReq = new PlayCardRequest(roomId, roomKey, tableId, roundId, type, playCards, hint);
			NetSceneQueue.getInstance().enqueue(playReq);
			break;
		}
		case 7: {
			PlayCardRequest playReq = new PlayCardRequest(roomId, roomKey, tableId, roundId, type, null, -1);
			NetSceneQueue.getInstance().enqueue(playReq);
			break;
		}
		case 8:{
			ExitGameRequest exitReq = new ExitGameRequest(roomId, roomKey, tableId);
			NetSceneQueue.getInstance().enqueue(exitReq);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * actionId is passed on as the room id; an exit request is sent once the game is past start,
	 * and a type 2 request otherwise. Local round state and subscriptions are then dropped.
	 */
	public void sendAction(int actionId, Long roomKey) {
		lastStageMsg = null;
		resetPlayerInfos();
		if (stage != S_INIT && stage != S_START) {
			sendRequest(8, Integer.valueOf(actionId), roomKey, null, null);
		} else {
			sendRequest(2, Integer.valueOf(actionId), roomKey, null, null);
		}
		landlordUid = -1;
		grabSeat = -1;
		prevSeat = -1;
		playing = false;
		unregisterTopics();
		DdzStateListener.getInstance().unregisterEvents();
		setStage(0);
	}

	/**
	 * Sends type 3, which goes out only when roomKey is positive; the stage returns to 0 either
	 * way.
	 */
	public void sendCancel(int actionId, long roomKey) {
		sendRequest(3, Integer.valueOf(actionId), Long.valueOf(roomKey), null, null);
		setStage(0);
	}

	/**
	 * Checks the played lists of seats 0 and 2, not their hands; false when fewer than three lists
	 * exist.
	 */
	public boolean isOtherHandsEmpty() {
		return playedCards != null && playedCards.length > 2 && playedCards[0].size() <= 0 && playedCards[2].size() <= 0;
	}
	public List<DdzStats> getPlayerInfos() {
		return playerInfos;
	}
	public int getBaseScore() {
		return baseScore;
	}
	public int getStage() {
		return stage;
	}
	public void notifyTick(int countdown) {
		notifyEvent(17, Integer.valueOf(countdown));
	}
	public void notifyWarn(int countdown) {
		StatReporter.report(647, 3, 1);
		notifyEvent(18, Integer.valueOf(countdown));
	}
	/**
	 * Network topic: 21 sends event 20 with 1, and 33 sends it with 0. Talk-room topic: 6 marks
	 * the room as reconnected, 12 sends event 18 with 0, 4 ends the game for each leaving member
	 * who holds a seat, 8 and 9 forward member uids, and 13 sends event 26 with 1.
	 */
	@Override
	public void onTPFEvent(String topic, int msgType, int arg1, int arg2,
			Object param) {
		if ((!topic.equals("GLOBAL_TOPIC_NETWORK_CHANGE")) && (!topic.equals("topic_talk_room"))) 
			return;  

		if ((topic.equals("GLOBAL_TOPIC_NETWORK_CHANGE"))) {
			switch (msgType) {
			    case 21:
			    	notifyEvent(20, Integer.valueOf(1));
			    	break;
				case 33:
					notifyEvent(20, Integer.valueOf(0));
					break;
				default:
					break;
			} 
		} else if ((topic.equals("topic_talk_room"))) {
			switch (msgType) {
			    case 6:
					reconnected = true;
					notifyEvent(21, Integer.valueOf(selfUid));
			    	break;
			    case 12: {
			    	StatReporter.report(646, 3, 1);
					Log.w("MicroMsg.yqddz", logTag, "onTPFEvent", "TOPIC_TALK_ROOM room not valid");
					notifyEvent(18, Integer.valueOf(0));
					break;
			    }
		    	case 4: {
		    		HashSet<TalkRoomMember> grupMembers = (HashSet<TalkRoomMember>)param;
		    		if (grupMembers != null && grupMembers.size() > 0) {
			    		Iterator it = grupMembers.iterator();
			    		while(it.hasNext()) {
			    			TalkRoomMember mb = (TalkRoomMember)it.next();
			    			int uid = mb.getUid();
			    			// Goes through getSeatOfUid, so the local uid maps to seat 1 and a uid
			    			// of 0 can match an empty seat; event 16 may fire once for each
			    			// matching member.
			    			int sid = getSeatOfUid(uid);
			    			if (sid > -1) {
			    				StatReporter.report(646, 3, 1);
			    				//a seated player left
			    				resetPlayerInfos();
			    				notifyEvent(16, Integer.valueOf(uid));
			    			}
			    		}
		    		}
		    		break;
		    	}
		    	case 8:
		    	case 9: {
		    		HashSet<TalkRoomMember> mbs = (HashSet<TalkRoomMember>)param;
		    		if (mbs != null) dispatchRoomEvent(msgType , mbs);
		    		break;
		    	}
			    case 13:{
			    	notifyEvent(26, Integer.valueOf(1));
			    	break;
			    }
			default:
				break;
			} 
		}
	}

	/**
	 * Collects only positive uids; 8 becomes event 22 and 9 becomes event 23, each with that list.
	 */
	private void dispatchRoomEvent(int what, HashSet<TalkRoomMember> mbs) {
		Iterator<TalkRoomMember> it = mbs.iterator();
		List<Integer> uids = new ArrayList<Integer>();
		while(it.hasNext()) {
			TalkRoomMember user = (TalkRoomMember)it.next();
			if (user.getUid() > 0) uids.add(Integer.valueOf(user.getUid()));
		}
		
		if (8 == what) {
			notifyEvent(22, uids);
		} else if (9 == what) {
			notifyEvent(23, uids);
		}
	}
	/**
	 * Removes the pending timeout and marks the manager inactive; listeners and topic registration
	 * are left as they are.
	 */
	public void release() {
		resetState();
    	mHandler.removeMessages(MSG_CHECK_TIMEOUT);
		DdzStateListener.getInstance().unregisterEvents();
    	setActive(false);
	}
	/**
	 * Installs a new list of three nulls, so a list obtained earlier from getPlayerInfos keeps its
	 * old entries.
	 */
	public void resetPlayerInfos() {
		playerInfos = null;
		playerInfos = new ArrayList<DdzStats>();
		for (int i = 0; i < NUM_SEAT; i++) 
			playerInfos.add(null);
	}

    /**
     * The stored message passes validation again because it matches the current stage, and its
     * handlers see fromHistory as true.
     */
    public void replayLastStage() {
		if (lastStageMsg != null) onStageChange(lastStageMsg, true); 
    }

    /**
     * Removing before adding keeps the view registered once, at the end of the list.
     */
    public void bindView(YQDouDiZhuView defaultView) {
    	removeListener(defaultView);
    	addListener(defaultView);
    }

    public void setReady(boolean b) {
    	ready = b;
    }

    /**
     * Builds the share JSON and title, then queues the request, with ShareCallback handling the
     * reply.
     */
    public void shareResult(boolean sync) {
    	String shareContent = null;
    	StringBuilder shareTitle = new StringBuilder();
		shareContent = buildShareContent(shareTitle);
		
		ShareCallback shareCallback = new ShareCallback(this, sync);
		ShareInfoRequest shareReq = new ShareInfoRequest(shareContent, shareCallback);
		
		NetSceneQueue.getInstance().enqueue(shareReq);
    }

	/**
	 * Signs reflect only who the landlord is, from the local view. With baseScore 10 and the local
	 * user as landlord, self shows +20 and both others -10. With the landlord at seat 0, self
	 * shows -10, left +20 and right -10. landlordUid is set only in onGameOver.
	 */
	private String buildShareContent(StringBuilder title) {
		StringBuilder shareContent = new StringBuilder();

		final int landlord = (landlordSeat == 1) ? 1 : 0;
		String selfScoreString = "";
		String rightScoreString = "";
		String leftScoreString = "";
		int leftId = -1;
		int rightId = -1;

		String tmpStr = (landlordSeat == 1) ? String.valueOf(baseScore * 2) : String.valueOf(baseScore);
		selfScoreString = (landlordUid == selfUid) ? ("+" + tmpStr) : ((getSeatOfUid(landlordUid) == landlordSeat) 
				? ("-" + tmpStr) : ("+" + tmpStr));
		// When landlordSeat is 0 or 1, seat 0 is left and seat 2 is right; otherwise the two swap,
		// so left is the landlord's seat whenever the landlord is someone else.
		int[] uids = buildSeatUids(false);

		String tempRoom = VoipEngineHolder.getAudioManager().getCurrentRoomId();
		TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(tempRoom);

		if (landlordSeat == 1) {
			leftId = uids[0];
			rightId = uids[2];
			if (landlordUid == selfUid) {
				leftScoreString = "-" + String.valueOf(baseScore);
				rightScoreString = "-" + String.valueOf(baseScore);
			} else {
				leftScoreString = ("+" + String.valueOf(baseScore));
				rightScoreString = ("+" + String.valueOf(baseScore));
			}
		} else if (landlordSeat == 0) {
			leftId = uids[0];
			rightId = uids[2];
			if (getSeatOfUid(landlordUid) == 0) {
				leftScoreString = ("+" + String.valueOf(baseScore * 2));
				rightScoreString = ("-" + String.valueOf(baseScore));
     		} else {
     			leftScoreString = ("-" + String.valueOf(baseScore * 2));
				rightScoreString = ("+" + String.valueOf(baseScore));
			}
		} else {
			leftId = uids[2];
			rightId = uids[0];
			if (getSeatOfUid(landlordUid) == 2) {
				leftScoreString = ("+" + String.valueOf(baseScore * 2));
				rightScoreString = ("-" + String.valueOf(baseScore));
     		} else {
     			leftScoreString = ("-" + String.valueOf(baseScore * 2));
				rightScoreString = ("+" + String.valueOf(baseScore));
			}
		}
		// Needs a current talk room that contains both uids; a missing room or member makes these
		// calls fail.
		String leftName = talkRoom.getMember(leftId).getDisplayName();
		String rightName = talkRoom.getMember(rightId).getDisplayName();
		WxProfileInfo profile = ContactEngine2.getInstance().getWxProfileInfo();
		
		// Positional placeholders fill self's name, role and score, then an "other" array whose
		// first entry is the local user again, with the account uid as the avatar, followed by the
		// left and right players.
		shareContent.append(String.format(
				"{\"data\":{\"self\":{\"name\":\"%1$s\",\"type\":\"%2$s\",\"score\":\"%3$s\"},\"other\":[{\"avatar\":\"%4$s\",\"name\":\"%5$s\",\"score\":\"%6$s\"},{\"avatar\":\"%7$s\",\"name\":\"%8$s\",\"score\":\"%9$s\"},{\"avatar\":\"%10$s\",\"name\":\"%11$s\",\"score\":\"%12$s\"}]}}" ,
				profile.nickName
				, String.valueOf(landlord)
				, selfScoreString
				, WxAccountManager.getUuid()
				, profile.nickName
				, selfScoreString
				, String.valueOf(leftId)
				, leftName
				, leftScoreString
				, String.valueOf(rightId)
				, rightName
				, rightScoreString
				));
		
		// The format string for a local landlord takes both opponent names; the other string takes
		// only the left name.
		int desID = (landlordSeat == 1) ? R.string.yqddz_share_content_one : R.string.yqddz_share_content_two;
		String tmp = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(desID);
		if (landlordSeat == 1) {	
			title.append(String.format(tmp, leftName, rightName));
		} else {
			title.append(String.format(tmp, leftName));
		}
		return shareContent.toString();
	}
}
