/*
 * Keeps the state of one three-seat card game and turns server snapshots into numbered events for
 * registered listeners. Each snapshot enters through notifyStageChange, which checks its step
 * against the stored stageId and dispatches to updateStart, updateGrabState, updateRound or
 * updateGameOver. These handlers refresh the player uid list, hands, played piles and scores, then
 * call onEvent. Seats are relative to this device: whenever any uid is known, getSeats puts
 * selfUid at seat 1 and the other uids at seats 0 and 2, and getSeatOf maps uids through it.
 * prepare must run before dealing, since it builds the 54-card deck and the per-seat lists; player
 * actions leave through sendRequest as queued network requests.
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
import java.util.List;
import java.util.Vector;

import unnamed.DdzProto.Candidate;
import unnamed.DdzProto.Label;
import unnamed.DdzProto.Metrics;
import unnamed.DdzProto.Snapshot2;

/**
 * After register, onTPFEvent receives network and talk-room topic events through EventListener2,
 * while GameListeners receive game events through onEvent.
 */
public class DoudizhuGameManager implements EventListener2 {
    /**
     * Static locks are shared by all instances. removeCards takes listLock around the played-pile
     * and hand update and takes handsLock inside it, so code that needs both locks must take them
     * in that order.
     */
    public static Object listLock = new Object();
    /**
     * Guards the creation of handLists in prepare, the reads in getHandCards and the removals in
     * removeCards.
     */
    public static Object handsLock = new Object();
    /**
     * Guards playerUids, which getSeats reads and which updatePlayerUids, prepare and resetState
     * rewrite.
     */
    public static Object uidLock = new Object();
    /**
     * Only clearPlayed holds this lock.
     */
    public static Object seatLock = new Object();
    
    /**
     * These are the topics register subscribes to and unregister drops, and the only ones
     * onTPFEvent reacts to.
     */
    private static final String[] topics = {"GLOBAL_TOPIC_NETWORK_CHANGE", "topic_talk_room"};
    /**
     * getInstance creates this lazily.
     */
    private static DoudizhuGameManager instance = null;
    
    protected final String logTag = getClass().getSimpleName();

    // Game state
    boolean syncPending = false;
    /**
     * The deck built by prepare. fillHands and fillSeatHands put these same Card objects into
     * handLists and playedCards, so a flag changed on one of them (selected, faceDown) shows
     * everywhere that card is held. findCard searches this array by name.
     */
    Card[] cards = null;
    ArrayList<Card>[] handLists = null;  // 3 players' hand lists
    /**
     * setSelfHand fills this with copies of deck cards named by the snapshot labels, and
     * getBottomCards returns it.
     */
    ArrayList<Card> selfHand = null;
    /**
     * Recomputed from metrics.height through getSeatOf on every accepted snapshot. updateStart and
     * setRestartType set it back to -1. isLandlord and buildScoreJson compare it with 1, the local
     * seat.
     */
    int mySeat = -1;                     // seat of the landlord, -1 if none
    /**
     * updateRound and updateGrabState set this from metrics.width. Restart, game over and
     * reconnect set it to -1.
     */
    int activeSeat = 0;
    int prevActiveSeat = 0;
    /**
     * Holds each seat's pile of cards last played. fillSeatHands and removeCards rebuild it, and
     * it is replaced by grouped copies. It stays null until prepare runs.
     */
    ArrayList<Card>[] playedCards = null;
    boolean running = false;
    boolean handsDealt = false;
    boolean quickMode = false;
    /**
     * updateRound sets this true. updateStart, updateGameOver, setRestartType and reconnect set it
     * false. isRobPhase returns it.
     */
    boolean roundActive = false;
    /**
     * The multiple, taken from metrics.offset and restored to 10 by setRestartType. buildScoreJson
     * scales every score by it.
     */
    int baseScore = 10;
    /**
     * Uids in the order the server lists candidates, at most three. getSeats rotates this order
     * into relative seats.
     */
    List<Integer> playerUids = null;
    /**
     * setRestartType reads this from WxAccountManager. It stays -1 until then, and getSeats writes
     * it into seat 1.
     */
    int selfUid = -1;
    /**
     * The uid of the candidate flagged at game over. getWinnerSeat and buildScoreJson read it.
     */
    int leaderUid = -1;
    /**
     * The step of the last handled snapshot, from 0 to 4. notifyStageChange judges transitions
     * against it, and reconnect, leaveGame and resetState put it back to 0.
     */
    int stageId = 0;
    /**
     * scale and limit are copied from each accepted snapshot's metrics and sent back in grab, play
     * and exit requests.
     */
    int scale = -1;
    int limit = -1;
    /**
     * A seat array frozen at a game over that has a flagged winner, so it survives later uid
     * changes. resetState clears it.
     */
    int[] seatSnapshot = null;
    List<PlayerInfo> players = null;
    /**
     * The last accepted snapshot. resume replays it, and reconnect and resetState drop it.
     */
    private Snapshot2 snapshot = null;
    /**
     * Talk-room event 6 sets this flag, and nothing in this class clears it.
     */
    public boolean interruptedByCall = false;
    List<GameListener> listeners = null;
    /**
     * Bound to the main looper. setRestartType posts message 1 for 10 seconds later, and endGame
     * removes it.
     */
    Handler mHandler = new StateHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());

    DoudizhuGameManager() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Calls every listener in registration order on the caller's thread, so any state updated
     * before an onEvent call is already visible to the listeners it reaches.
     */
    public void onEvent(int event, Object data) {
        if (listeners != null) {
            for (GameListener listener : listeners) {
                listener.onEvent(event, data);
            }
        }
    }

    /**
     * Double-checked creation: the second null test, made inside the class lock, keeps two threads
     * that both saw null from building two managers.
     */
    public static DoudizhuGameManager getInstance() {
        if (instance == null) {
            synchronized (DoudizhuGameManager.class) {
                if (instance == null) {
                    instance = new DoudizhuGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the EventCenter on each call and subscribes to both topics. setRestartType calls
     * this at every restart.
     */
    public void register() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.register(this, topics);
    }

    /**
     * Undoes register. updateGameOver and reconnect call it.
     */
    public void unregister() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.unregister(topics, this);
    }

    /**
     * Duplicates are not filtered out, so attachView removes the view before adding it to keep one
     * entry.
     */
    public void addListener(GameListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GameListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns roundActive, which only updateRound sets true.
     */
    public boolean isRobPhase() {
        return roundActive;
    }

    /**
     * True while a back press that came during the deal waits for the deal to end (StateHandler
     * then sends event 24).
     */
    public boolean isManualPlay() {
        return this.syncPending;
    }

    /**
     * A game over that named a winner while no landlord seat was known.
     */
    public boolean isSpecialEnd() {
        return this.mySeat < 0;
    }

    /**
     * Sends a fixed request through ForeStageProxy with no payload or callback. It changes no
     * local state.
     */
    final void requestSync() {
        Log.d("MicroMsg.yqddz", logTag, "doSyncMsgReq 20sec");
        ForeStageProxy.sendRequest(5, 7, null, null);
    }

    /**
     * Drops the deck, piles, own cards, uids, leader, snapshot, stage and seat snapshot, but keeps
     * handLists and players. Until prepare runs again, findCard and getCard cannot be used,
     * because cards is null.
     */
    private void resetState() {
        this.cards = null;
        this.playedCards = null;
        this.selfHand = null;
        synchronized (uidLock) {
            if (this.playerUids != null) {
                this.playerUids.clear();
            }
        }
        this.leaderUid = -1;
        this.snapshot = null;
        this.stageId = 0;
        this.seatSnapshot = null;
    }

    public boolean isGameRunning() {
        return running;
    }

    /**
     * Despite the parameter name, the value is stored as the running flag that isGameRunning
     * returns.
     */
    public void setGameRunning(boolean keepScore) {
        this.running = keepScore;
    }

    /**
     * Card index = (suit - 1) * 13 + (value - 3). For example, suit 2 with value 3 gives index 13
     * and name "a2_3", and suit 4 with value 15 gives index 51. The two remaining cards fill
     * indexes 52 and 53.
     */
    public void prepare() {
        this.cards = new Card[54];
        int cardIndex = 0;
        for (int suit = 1; suit <= 4; suit++) {
            for (int value = 3; value <= 15; value++) {
                String cardName = "a" + suit + "_" + value;
                this.cards[cardIndex] = new Card();
                this.cards[cardIndex].mName = cardName;
                cardIndex++;
            }
        }
        // Jokers
        this.cards[52] = new Card();
        this.cards[52].mName = "a5_16";
        this.cards[53] = new Card();
        this.cards[53].mName = "a5_17";

        // Java cannot create a generic array directly, so a raw array is used. Each pile starts
        // empty.
        this.playedCards = new ArrayList[3];
        for (int i = 0; i < 3; i++) {
            this.playedCards[i] = new ArrayList<>();
        }
        this.selfHand = new ArrayList<>();
        synchronized (handsLock) {
            // The slots stay null until a deal or fillSeatHands puts lists into them, so before
            // then getHandCards returns null for every seat.
            this.handLists = new ArrayList[3];
        }
        synchronized (uidLock) {
            this.playerUids = new ArrayList<>();
        }
        // players survives repeated prepare calls; only resetPlayers replaces it.
        if (this.players == null) {
            this.players = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                this.players.add(null);
            }
        }
    }

    /**
     * Starts a new game from clean round state. It reads selfUid, schedules handler message 1,
     * registers the topics and the DdzStateListener events again (updateGameOver and reconnect
     * remove them), and empties hands, piles and selections. When keepScore is true it also sends
     * event 10 with all-one counts.
     */
    public void setRestartType(boolean keepScore) {
        this.selfUid = WxAccountManager.getUuid();
        this.leaderUid = -1;
        this.activeSeat = -1;
        this.prevActiveSeat = -1;
        // Message 1 fires 10,000 ms later on the main looper unless endGame removes it first.
        this.mHandler.sendEmptyMessageDelayed(1, 10000L);
        this.scale = -1;
        this.limit = -1;
        register();
        DdzStateListener.getInstance().registerEvents();
        if (this.handLists != null) {
            for (int i = 0; i < 3; i++) {
                // This loop runs only once handLists exists, and clearPlayed itself skips any
                // missing pile.
                clearPlayed(i);
                if (this.handLists[i] != null) {
                    this.handLists[i].clear();
                }
            }
        }
        if (this.cards != null) {
            // The deck objects are shared with hands and piles, so clearing selected here clears
            // it everywhere those cards are held.
            for (Card card : this.cards) {
                if (card != null) {
                    card.selected = false;
                }
            }
        }
        if (this.selfHand != null) {
            this.selfHand.clear();
        }
        if (keepScore) {
            resetSeatCounts();
        }
        this.baseScore = 10;
        this.roundActive = false;
        this.handsDealt = false;
        this.mySeat = -1;
    }

    /**
     * Returns -1 while no flagged winner is known, because leaderUid is -1 then.
     */
    public int getWinnerSeat() {
        return getSeatOf(this.leaderUid);
    }

    /**
     * Scans all 54 names in order and returns null for a name it does not know. The deck must
     * already exist, so prepare has to run first.
     */
    private Card findCard(String name) {
        for (int i = 0; i < 54; i++) {
            if (this.cards[i].mName.equals(name)) {
                return this.cards[i];
            }
        }
        return null;
    }

    /**
     * Refuses to deal a second time: once handsDealt is true, later grab snapshots skip the deal.
     * The work runs on ThreadPool.executor, so the hands are not yet filled when this method
     * returns.
     */
    public void handCards(Snapshot2 snapshot) {
        if (snapshot == null || snapshot.metrics == null || this.handLists == null || 
            snapshot.labels == null || snapshot.candidates == null || this.handsDealt) {
            Log.w("MicroMsg.yqddz", this.logTag, "handCards invalid some data null");
            return;
        }
        ThreadPool.executor.execute(new DealCardTask(this, snapshot));
    }

    /**
     * Stops at the first seat with no matching candidate, which leaves later seats unfilled. A
     * name unknown to the deck adds a null entry. The target lists must already exist in hands.
     */
    protected void fillHands(ArrayList<Card>[] hands, Candidate[] candidates) {
        for (int seat = 0; seat < 3; seat++) {
            Candidate candidate = findCandidate(seat, candidates);
            if (candidate == null) {
                return;
            }
            for (Label token : candidate.tokens) {
                hands[seat].add(findCard(token.name));
            }
        }
    }

    /**
     * Looks at no more than the first three candidates and returns the first whose uid maps to the
     * seat. With candidates [A, self, B], seat 1 returns candidates[1]. A seat that no candidate
     * maps to gives null.
     */
    private Candidate findCandidate(int seat, Candidate[] candidates) {
        if (candidates.length > 0 && seat == getSeatOf(candidates[0].index)) {
            return candidates[0];
        }
        if (candidates.length > 1 && seat == getSeatOf(candidates[1].index)) {
            return candidates[1];
        }
        if (candidates.length > 2 && seat == getSeatOf(candidates[2].index)) {
            return candidates[2];
        }
        return null;
    }

    /**
     * Sorts the list in place using CardComparator.
     */
    public static void sortCards(List<Card> cardList) {
        Collections.sort(cardList, new CardComparator());
    }

    public Card getCard(int index) {
        return this.cards[index];
    }

    /**
     * Returns the live list, not a copy. The lock covers only the lookup, so the caller sees later
     * changes made by fillSeatHands or removeCards. Returns null when the array or the slot is
     * missing, or when seat is above 2.
     */
    public List<Card> getHandCards(int seat) {
        synchronized (handsLock) {
            if (this.handLists == null || seat > this.handLists.length - 1) {
                return null;
            }
            if (this.handLists[seat] != null) {
                return this.handLists[seat];
            }
            return null;
        }
    }

    /**
     * Returns a copy, so callers can iterate while the piles change. Requires prepare.
     */
    public List<Card> getPlayedCards(int seat) {
        return new ArrayList<>(this.playedCards[seat]);
    }

    /**
     * Returns the live list, or null before prepare.
     */
    public List<Card> getBottomCards() {
        if (this.selfHand == null) {
            return null;
        }
        return this.selfHand;
    }

    public int getLandlordSeat() {
        return this.mySeat;
    }

    /**
     * Calls with an out-of-range seat, or made before prepare, do nothing.
     */
    public void clearPlayed(int seat) {
        synchronized (seatLock) {
            if (seat >= 0 && seat <= 2 && this.playedCards != null && this.playedCards[seat] != null) {
                this.playedCards[seat].clear();
            }
        }
    }

    /**
     * Returns one copy per seat, in seat order. Before prepare the result is empty.
     */
    public Vector<List<Card>> getOutCards() {
        Vector<List<Card>> result = new Vector<>();
        if (this.playedCards == null) {
            return result;
        }
        for (ArrayList<Card> cards : this.playedCards) {
            result.add(new ArrayList<>(cards));
        }
        return result;
    }

    /**
     * getSeats places the local user at seat 1, so this tells whether mySeat is the local seat.
     */
    public Boolean isLandlord() {
        return 1 == this.mySeat;
    }

    /**
     * The pile first takes the played cards, then DdzCardRules.groupByValueCount's regrouped list
     * replaces it, and the same cards are removed from the seat's hand. Requires prepare and an
     * existing hand list for the seat.
     */
    public void removeCards(int seat, List<Card> cardsToPlay) {
        synchronized (listLock) {
            this.playedCards[seat].clear();
            this.playedCards[seat].addAll(cardsToPlay);
            this.playedCards[seat] = (ArrayList) DdzCardRules.groupByValueCount(this.playedCards[seat]);
            
            synchronized (handsLock) {
                this.handLists[seat].removeAll(cardsToPlay);
            }
        }
    }

    /**
     * cardIndex follows the deck order set up in prepare.
     */
    public void setCardBitmap(int cardIndex, int width, int height, Bitmap bitmap) {
        this.cards[cardIndex].width = width;
        this.cards[cardIndex].height = height;
        this.cards[cardIndex].faceBitmap = bitmap;
    }

    public boolean isHandsDealt() {
        return this.handsDealt;
    }

    public boolean isHosted() {
        return this.quickMode;
    }

    /**
     * Accepts a step equal to stageId, to stageId + 1 or to 4, and also step 2 straight from stage
     * 0. For example, stageId 1 with step 3 is rejected and logged, while stageId 0 with step 2
     * reaches updateGrabState. The switch reads the stored stageId, which the handlers change only
     * through setStageId. The reset flag is passed on to updateGameOver.
     */
    public void notifyStageChange(Snapshot2 snapshot, boolean reset) {
        int targetStage = snapshot.metrics.step;
        boolean validTransition = false;
        
        if (targetStage != 2 || this.stageId != 0) {
            if (snapshot.metrics != null && 
                (targetStage == this.stageId + 1 || targetStage == this.stageId || targetStage == 4)) {
                validTransition = true;
            }
        } else {
            validTransition = true;
        }

        if (!validTransition) {
            Log.w("MicroMsg.yqddz", this.logTag, "notifyDDZStageChange err StageCur|StageWant|retRoomKey:", 
                  this.stageId, snapshot.metrics.step, snapshot.metrics.timestamp);
            return;
        }

        Log.d("MicroMsg.yqddz", this.logTag, "notifyDDZStageChange MsgDDZState : stage:", snapshot.metrics.step);
        // Stored before dispatch, so resume can replay it even when the hosted check below skips
        // the handlers.
        this.snapshot = snapshot;
        // Runs before the handlers refresh playerUids, so mySeat is resolved against the uids of
        // the previous snapshot.
        updateStageInfo(snapshot.metrics);
        
        // In hosted mode before the deal, steps 2 and later update only scale, limit, mySeat and
        // the stored snapshot. stageId stays as it was.
        if (isHosted() && !isHandsDealt() && snapshot.metrics.step >= 2) {
            return;
        }

        switch (this.stageId) {
            case 0:
                // From stage 0, steps 0 and 4 pass the check above but reach no handler.
                if (targetStage == 1) {
                    updateStart(snapshot);
                } else if (targetStage == 2) {
                    updateGrabState(snapshot);
                }
                break;
            case 1:
                switch (snapshot.metrics.step) {
                    case 1:
                        updateStart(snapshot);
                        break;
                    case 2:
                        updateGrabState(snapshot);
                        break;
                    case 4:
                        updateGameOver(snapshot, reset);
                        break;
                    default:
                        Log.w("MicroMsg.yqddz", this.logTag, "EM_DDZ_S_Start invalid state:", snapshot.metrics.step);
                        break;
                }
                break;
            case 2:
                switch (targetStage) {
                    case 2:
                        updateGrabState(snapshot);
                        break;
                    case 3:
                        updateRound(snapshot);
                        break;
                    case 4:
                        updateGameOver(snapshot, reset);
                        break;
                    default:
                        Log.w("MicroMsg.yqddz", this.logTag, "EM_DDZ_GrabDZ invalid state:", snapshot.metrics.step);
                        break;
                }
                break;
            case 3:
                switch (targetStage) {
                    case 3:
                        updateRound(snapshot);
                        break;
                    case 4:
                        updateGameOver(snapshot, reset);
                        break;
                    default:
                        Log.w("MicroMsg.yqddz", this.logTag, "EM_DDZ_S_Play invalid state:", snapshot.metrics.step);
                        break;
                }
                break;
            case 4:
                if (targetStage == 4) {
                    updateGameOver(snapshot, reset);
                } else if (targetStage == 1) {
                    updateStart(snapshot);
                } else {
                    Log.w("MicroMsg.yqddz", this.logTag, "EM_DDZ_S_GameOver invalid state:", snapshot.metrics.step);
                }
                break;
            default:
                Log.w("MicroMsg.yqddz", this.logTag, "notifyDDZStageChange err invalid state");
                break;
        }
    }

    private void updateStageInfo(Metrics metrics) {
        this.scale = metrics.scale;
        this.limit = metrics.limit;
        this.mySeat = getSeatOf(metrics.height);
    }

    /**
     * When metrics priority is 9, candidate handling is skipped and the method ends with event 16
     * carrying -1. Otherwise the seat loop records a flagged candidate as leader and stops at the
     * first candidate with priority 8. For example, if seat 1 has priority 8, the loop ends before
     * seat 2's flag is read. stageId is left unchanged here.
     */
    private void updateGameOver(Snapshot2 snapshot, boolean keepScore) {
        int winnerUid = 0;
        boolean hasWinner = false;
        int priority = snapshot.metrics.priority;
        
        if (priority != 9) {
            updatePlayerUids(snapshot.candidates);

            for (int seat = 0; seat < 3; seat++) {
                Candidate candidate = findCandidate(seat, snapshot.candidates);
                if (candidate != null) {
                    if (candidate.flagged) {
                        this.leaderUid = candidate.index;
                        hasWinner = true;
                    }
                    if (candidate.priority == 8) {
                        winnerUid = candidate.index;
                        break;
                    }
                }
            }

            // winnerUid stays 0 when no candidate has priority 8, and only then are the scores,
            // baseScore and event 13 updated.
            if (winnerUid <= 0) {
                for (int seat = 0; seat < 3; seat++) {
                    Candidate candidate = findCandidate(seat, snapshot.candidates);
                    if (candidate != null) {
                        updatePlayerScore(candidate, seat, keepScore);
                    }
                }
                this.baseScore = snapshot.metrics.offset;
                onEvent(13, null);
            }
        } else {
            winnerUid = -1;
        }

        // A flagged leader freezes the seats and sends event 15 with the flag. Otherwise player
        // infos are dropped and event 16 carries winnerUid, which is -1, 0 or the uid of the
        // priority-8 candidate.
        if (hasWinner) {
            syncSeats();
            onEvent(15, keepScore);
        } else {
            Log.w("MicroMsg.yqddz", this.logTag, "updateGameOverState quite:", winnerUid);
            resetPlayers();
            onEvent(16, winnerUid);
        }

        // Runs on every path, so topic events stop until setRestartType registers again.
        unregister();
        DdzStateListener.getInstance().unregisterEvents();
        this.activeSeat = -1;
        this.prevActiveSeat = -1;
        this.roundActive = false;
    }

    public void syncSeats() {
        // getSeats builds a new array, so later uid changes do not alter this snapshot.
        this.seatSnapshot = getSeats(true);
    }

    public int[] getSeatSnapshot() {
        return this.seatSnapshot;
    }

    /**
     * Handles play-step snapshots. It takes baseScore and the player's own cards from the snapshot
     * and rebuilds each seat's hand and pile. It then either stops after event 15 when
     * metrics.enabled is set, or sorts, groups and sends the turn events, ending with event 1.
     */
    private void updateRound(Snapshot2 snapshot) {
        this.baseScore = snapshot.metrics.offset;
        onEvent(13, null);
        this.roundActive = true;
        updatePlayerUids(snapshot.candidates);
        // Needs at least three labels; see setSelfHand.
        setSelfHand(snapshot.labels, false);
        
        // Only the first play snapshot after the grab stage, while stageId is still 2, sends event
        // 25.
        if (this.stageId == 2) {
            onEvent(25, null);
        }
        
        if (this.stageId == 2) {
            for (Card card : this.selfHand) {
                card.faceDown = false;
            }
        }
        
        this.activeSeat = getSeatOf(snapshot.metrics.width);
        fillSeatHands(snapshot);

        // When enabled is set, sorting, grouping, the count event and the turn events are all
        // skipped.
        if (snapshot.metrics.enabled) {
            onEvent(15, null);
            setStageId(snapshot.metrics.step);
        } else {
            for (int i = 0; i < 3; i++) {
                sortCards(this.handLists[i]);
            }

            if (this.playedCards != null && this.playedCards.length > 0) {
                for (int i = 0; i < this.playedCards.length; i++) {
                    if (this.playedCards[i] != null) {
                        this.playedCards[i] = (ArrayList) DdzCardRules.groupByValueCount(this.playedCards[i]);
                    }
                }
            }

            // Finds the seat before the active one, wrapping around: active 0 gives 2, active 1
            // gives 0 and active 2 gives 1.
            int prevSeat = this.activeSeat - 1 >= 0 ? this.activeSeat - 1 : 2;
            if (this.playedCards != null && this.playedCards[prevSeat].size() > 0) {
                onEvent(26, 3);
            }

            updatePlayerCounts(snapshot);
            onEvent(2, this.handLists);
            onEvent(12, getSeatOf(snapshot.metrics.width));

            setStageId(snapshot.metrics.step);

            // True when any candidate has priority 4, not just one of the first three. It is sent
            // only with the local turn event.
            boolean isBomb = hasSpecial(snapshot.candidates);
            // The active seat's pile is cleared before its turn event: event 4 for the local seat
            // 1, event 6 for seat 2 and event 7 for seat 0. Events 6 and 7 carry false here.
            if (this.activeSeat == 1) {
                clearPlayed(1);
                onEvent(4, isBomb);
            } else if (this.activeSeat == 2) {
                clearPlayed(2);
                onEvent(6, false);
            } else if (this.activeSeat == 0) {
                clearPlayed(0);
                onEvent(7, false);
            }
            onEvent(1, null);
        }
    }

    /**
     * Each card added is a new Card built from the shared one, so the faceDown flag set here does
     * not reach the deck or the other hands. At least three labels are needed, since the first
     * three sorted cards get positions.
     */
    void setSelfHand(Label[] labels, boolean selected) {
        this.selfHand.clear();
        // Centres three small cards separated by pileOffsetX. With screenWidth 1080, pileOffsetX
        // 20 and smallCardWidth 100, startX is (1080 - 40 - 300) / 2 = 370, and the cards sit at x
        // 370, 490 and 610.
        int startX = (YQDouDiZhuView.screenWidth - YQDouDiZhuView.pileOffsetX * 2 - YQDouDiZhuView.smallCardWidth * 3) / 2;
        
        for (int i = 0; i < labels.length; i++) {
            Card card = findCard(labels[i].name);
            // Unknown names are skipped, so the list can end up shorter than labels.
            if (card != null) {
                Card newCard = new Card(card);
                newCard.faceDown = selected;
                this.selfHand.add(newCard);
            }
        }
        
        sortCards(this.selfHand);
        // Only the first three sorted cards get a position; any further cards keep the position
        // they had.
        for (int i = 0; i < 3; i++) {
            this.selfHand.get(i).setPosition(
                startX + (YQDouDiZhuView.pileOffsetX + YQDouDiZhuView.smallCardWidth) * i,
                YQDouDiZhuView.edgeMargin
            );
        }
    }

    /**
     * Sends event 10 with counts [1, 1, 1].
     */
    private void resetSeatCounts() {
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            counts[i] = 1;
        }
        onEvent(10, counts);
    }

    /**
     * Seats without a matching candidate keep 0. Candidates beyond the third, or candidates that
     * are not seated, are ignored.
     */
    private void updatePlayerCounts(Snapshot2 snapshot) {
        int[] counts = new int[]{0, 0, 0};
        for (int i = 0; i < snapshot.candidates.length && i < 3; i++) {
            Log.d("MicroMsg.yqddz", this.logTag, "updatePlayerUids uuid add:", snapshot.candidates[i].index);
            int seat = getSeatOf(snapshot.candidates[i].index);
            if (seat >= 0 && seat < 3) {
                counts[seat] = snapshot.candidates[i].priority;
            }
        }
        onEvent(10, counts);
    }

    /**
     * Scans every candidate, not just the first three.
     */
    private static boolean hasSpecial(Candidate[] candidates) {
        boolean hasSpecial = false;
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].priority == 4) {
                hasSpecial = true;
            }
        }
        return hasSpecial;
    }

    /**
     * For each seat that has a candidate, it refreshes the player info and rebuilds the hand from
     * tokens and the pile from alternates. Seats without a candidate keep their old lists.
     */
    private void fillSeatHands(Snapshot2 snapshot) {
        for (int seat = 0; seat < 3; seat++) {
            Candidate candidate = findCandidate(seat, snapshot.candidates);
            if (candidate != null) {
                syncPlayerInfo(candidate, seat);
                int handSize = candidate.tokens.length;
                
                // Clearing the old list first empties it for any caller still holding it from
                // getHandCards, before the slot is pointed at a new list.
                if (this.handLists[seat] != null) {
                    this.handLists[seat].clear();
                }
                this.handLists[seat] = new ArrayList<>();
                
                for (int i = 0; i < handSize; i++) {
                    Card card = findCard(candidate.tokens[i].name);
                    // Seat 1 is the local user, so only its hand cards are turned face up.
                    if (seat == 1) {
                        card.faceDown = false;
                    }
                    this.handLists[seat].add(card);
                }
                
                // Played cards are shared deck objects turned face up here. Unlike the hand loop,
                // this loop skips unknown names.
                int playedSize = candidate.alternates.length;
                this.playedCards[seat].clear();
                this.playedCards[seat] = new ArrayList<>();
                
                for (int i = 0; i < playedSize; i++) {
                    Card card = findCard(candidate.alternates[i].name);
                    if (card != null) {
                        card.faceDown = false;
                        this.playedCards[seat].add(card);
                    }
                }
            }
        }
    }

    /**
     * Copies the five score fields, but only into a PlayerInfo that already exists. Seats that
     * syncPlayerInfo has never seen are skipped.
     */
    private void updatePlayerScore(Candidate candidate, int seat, boolean refresh) {
        PlayerInfo info = this.players.get(seat);
        if (info == null) {
            return;
        }
        info.scoreDelta = candidate.top;
        info.wonGames = candidate.left;
        info.totalGames = candidate.right;
        info.score = candidate.score;
        info.level = candidate.bottom;
    }

    /**
     * Creates the seat's PlayerInfo the first time the seat is seen and overwrites its five fields
     * on later snapshots. Seats outside 0 to 2 are ignored.
     */
    private void syncPlayerInfo(Candidate candidate, int seat) {
        if (seat < 0 || seat >= 3) {
            return;
        }

        PlayerInfo info = this.players.get(seat);
        if (info == null) {
            info = new PlayerInfo();
            info.score = candidate.score;
            info.scoreDelta = candidate.top;
            info.wonGames = candidate.left;
            info.totalGames = candidate.right;
            info.level = candidate.bottom;
            this.players.set(seat, info);
        } else {
            info.scoreDelta = candidate.top;
            info.wonGames = candidate.left;
            info.totalGames = candidate.right;
            info.score = candidate.score;
            info.level = candidate.bottom;
        }

        if (seat == 1 && info.score != candidate.score) {
            onEvent(13, null);
        }
    }

    /**
     * notifyStageChange calls this only while stageId is 0, 1 or 2, so the branch below in
     * practice depends on handsDealt. Before the deal, it starts the asynchronous deal and sends
     * no turn events. After the deal, it sends the turn event (events 6 and 7 carry true here),
     * followed by events 11, 13 and 1. The stage is set on both paths.
     */
    private void updateGrabState(Snapshot2 snapshot) {
        this.baseScore = snapshot.metrics.offset;
        updatePlayerUids(snapshot.candidates);

        if ((this.stageId == 1 || this.stageId == 0 || this.stageId == 2) && !isHandsDealt()) {
            Log.d("MicroMsg.yqddz", this.logTag, "updateGrabState start handCards, grab id:", snapshot.metrics.width);
            handCards(snapshot);
        } else {
            this.activeSeat = getSeatOf(snapshot.metrics.width);
            boolean isBomb = false;
            for (int i = 0; i < snapshot.candidates.length; i++) {
                if (snapshot.candidates[i].priority == 4) {
                    isBomb = true;
                }
            }
            
            if (this.activeSeat == 1) {
                clearPlayed(1);
                onEvent(4, isBomb);
            } else if (this.activeSeat == 2) {
                clearPlayed(2);
                onEvent(6, true);
            } else if (this.activeSeat == 0) {
                clearPlayed(0);
                onEvent(7, true);
            }
            
            Log.d("MicroMsg.yqddz", this.logTag, "updateGrabState, seat id:", this.activeSeat);
            onEvent(11, this.activeSeat);
            onEvent(13, null);
            onEvent(1, null);
        }

        setStageId(snapshot.metrics.step);
    }

    /**
     * Clears the deal and landlord state for a new game, then sends events 8 and 13.
     */
    private void updateStart(Snapshot2 snapshot) {
        this.roundActive = false;
        this.handsDealt = false;
        this.mySeat = -1;
        updatePlayerUids(snapshot.candidates);
        setStageId(snapshot.metrics.step);
        onEvent(8, null);
        onEvent(13, null);
    }

    public void setStageId(int stageId) {
        // Logged at warning level on every change.
        Log.w("MicroMsg.yqddz", this.logTag, "updateStageId : ", stageId);
        this.stageId = stageId;
    }

    /**
     * Null or empty candidates leave the previous uid list in place. Otherwise the list is
     * replaced by the first three candidate uids. Each uid that maps to a seat stores its priority
     * there and refreshes its PlayerInfo. For example, candidates [A, self, B] give counts [A's
     * priority, own priority, B's priority]. Event 10 is sent while uidLock is still held.
     */
    private void updatePlayerUids(Candidate[] candidates) {
        if (candidates == null || candidates.length <= 0) {
            return;
        }

        int[] counts = new int[]{0, 0, 0};
        synchronized (uidLock) {
            this.playerUids.clear();
            for (int i = 0; i < candidates.length && i < 3; i++) {
                this.playerUids.add(candidates[i].index);
            }

            for (int i = 0; i < candidates.length && i < 3; i++) {
                Log.d("MicroMsg.yqddz", this.logTag, "updatePlayerUids uuid add:", candidates[i].index);
                // getSeatOf takes uidLock again. This works because Java monitors are reentrant,
                // and it sees the list just rebuilt above.
                int seat = getSeatOf(candidates[i].index);
                if (seat < 0 || seat >= 3) {
                    Log.e("MicroMsg.yqddz", this.logTag, "updatePlayerUids() seatId=", counts, candidates[i].index);
                } else {
                    counts[seat] = candidates[i].priority;
                    syncPlayerInfo(candidates[i], seat);
                }
            }
            onEvent(10, counts);
        }
    }

    /**
     * Returns -1 for -1 or for an unseated uid. Empty seats hold 0, so a uid of 0 matches the
     * first empty seat. For example, with two players and the local user listed first, seat 0 is
     * empty and getSeatOf(0) returns 0.
     */
    public int getSeatOf(int uuid) {
        if (uuid == -1) {
            return -1;
        }
        int[] seats = getSeats(true);
        if (seats == null) {
            return -1;
        }
        for (int i = 0; i < seats.length; i++) {
            if (uuid == seats[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * includeUid is never read. The rotation, for uids [A, B, C]: self B gives [A, self, C], self
     * A gives [C, self, B] and self C gives [B, self, A]. If selfUid is missing from the list,
     * selfIndex equals the size and the last branch applies, so three uids give [B, self, A] and C
     * is left unseated. An empty list gives [0, 0, 0].
     */
    public int[] getSeats(boolean includeUid) {
        int[] seats = new int[3];
        for (int i = 0; i < seats.length; i++) {
            seats[i] = 0;
        }
        
        synchronized (uidLock) {
            if (this.playerUids == null || this.playerUids.size() < 1) {
                return seats;
            }
            
            // stays at the list size when this user is not among the players
            int selfIndex = this.playerUids.size();
            for (int i = 0; i < this.playerUids.size(); i++) {
                if (this.playerUids.get(i) == this.selfUid) {
                    selfIndex = i;
                    break;
                }
            }
            
            seats[1] = this.selfUid;
            
            if (this.playerUids.size() == 1) {
                return seats;
            } else if (this.playerUids.size() == 2) {
                if (selfIndex == 0) {
                    seats[2] = this.playerUids.get(1);
                } else {
                    seats[0] = this.playerUids.get(0);
                }
            } else {
                if (selfIndex == 0) {
                    seats[0] = this.playerUids.get(2);
                    seats[2] = this.playerUids.get(1);
                } else if (selfIndex == 1) {
                    seats[0] = this.playerUids.get(0);
                    seats[2] = this.playerUids.get(2);
                } else {
                    seats[0] = this.playerUids.get(1);
                    seats[2] = this.playerUids.get(0);
                }
            }
            return seats;
        }
    }

    /**
     * roomIdObj must be an Integer and roomKeyObj a Long, since both are unboxed at once. Actions
     * 1 to 3 share one request type, built only for positive room keys. Actions 4 and 5 differ
     * only in the action code. Action 6 needs both cards and priority. Action 7 sends no cards and
     * priority -1. Action 8 carries scale only. Any other id sends nothing.
     */
    public void sendRequest(int actionId, Object roomIdObj, Object roomKeyObj, Object cardsObj, Object priorityObj) {
        int roomId = (Integer) roomIdObj;
        long roomKey = (Long) roomKeyObj;
        
        switch (actionId) {
            case 1:
            case 2:
            case 3:
                Log.w("MicroMsg.yqddz", this.logTag, "sendDDZCSReq actionId, roomid, roomkey", actionId, roomId, roomKey);
                if (roomKey > 0) {
                    StartGameRequest startRequest = new StartGameRequest(roomId, roomKey, actionId);
                    NetSceneQueue.getInstance().add(startRequest);
                }
                break;
                
            case 4:
                GrabLandlordRequest grabRequest = new GrabLandlordRequest(roomId, roomKey, this.scale, this.limit, 4);
                NetSceneQueue.getInstance().add(grabRequest);
                break;
                
            case 5:
                GrabLandlordRequest passRequest = new GrabLandlordRequest(roomId, roomKey, this.scale, this.limit, 5);
                NetSceneQueue.getInstance().add(passRequest);
                break;
                
            case 6:
                if (cardsObj == null || priorityObj == null) {
                    Log.w("MicroMsg.yqddz", this.logTag, "sendDDZCSReq ProtocolContacts.EM_DDZ_PlayCard no cards");
                } else {
                    List<Card> cards = (List<Card>) cardsObj;
                    if (cards != null) {
                        Integer priority = (Integer) priorityObj;
                        int priorityInt = priority != null ? priority : -1;
                        PlayCardRequest playRequest = new PlayCardRequest(roomId, roomKey, this.scale, this.limit, 6, cards, priorityInt);
                        NetSceneQueue.getInstance().add(playRequest);
                    }
                }
                break;
                
            case 7:
                PlayCardRequest skipRequest = new PlayCardRequest(roomId, roomKey, this.scale, this.limit, 7, null, -1);
                NetSceneQueue.getInstance().add(skipRequest);
                break;
                
            case 8:
                ExitGameRequest stageRequest = new ExitGameRequest(roomId, roomKey, this.scale);
                NetSceneQueue.getInstance().add(stageRequest);
                break;
        }
    }

    /**
     * The request is chosen from stageId before it is zeroed: action 2 while the stage is 0 or 1,
     * action 8 later. Dropping the snapshot makes a following resume do nothing.
     */
    public void reconnect(int roomId, Long roomKey) {
        this.snapshot = null;
        resetPlayers();
        
        if (this.stageId == 0 || this.stageId == 1) {
            sendRequest(2, roomId, roomKey, null, null);
        } else {
            sendRequest(8, roomId, roomKey, null, null);
        }
        
        this.leaderUid = -1;
        this.activeSeat = -1;
        this.prevActiveSeat = -1;
        this.roundActive = false;
        unregister();
        DdzStateListener.getInstance().unregisterEvents();
        setStageId(0);
    }

    /**
     * Action 3 is sent only for a positive roomKey (see sendRequest), but the stage is reset
     * either way.
     */
    public void leaveGame(int roomId, long roomKey) {
        sendRequest(3, roomId, roomKey, null, null);
        setStageId(0);
    }

    /**
     * True when seats 0 and 2 both have empty piles. Before prepare it returns false.
     */
    public boolean isFirstBid() {
        if (this.playedCards == null || this.playedCards.length <= 2) {
            return false;
        }
        return this.playedCards[0].size() <= 0 && this.playedCards[2].size() <= 0;
    }

    public List<PlayerInfo> getPlayerInfos() {
        return this.players;
    }

    public int getMultiple() {
        return this.baseScore;
    }

    public int getGameState() {
        return this.stageId;
    }

    /**
     * Sends event 17 only; no seat state changes here.
     */
    public void selectSeat(int seat) {
        onEvent(17, seat);
    }

    /**
     * Reports the statistic before telling listeners through event 18.
     */
    public void notifyError(int errorCode) {
        StatReporter.report(647, 3, 1);
        onEvent(18, errorCode);
    }

    /**
     * Network events 21 and 33 become event 20 with 1 and 0. Talk-room event 4 sends event 16 for
     * each listed member who holds a seat, so several such members produce several events. Event 6
     * sets the flag and sends event 21. Events 8 and 9 go to notifyMembers. Event 12 sends event
     * 18 with 0, and event 13 sends event 26 with 1. Other events are ignored.
     */
    @Override
    public void onTPFEvent(String topic, int event, int param1, int param2, Object data) {
        if (!topic.equals("GLOBAL_TOPIC_NETWORK_CHANGE") && !topic.equals("topic_talk_room")) {
            return;
        }

        if (topic.equals("GLOBAL_TOPIC_NETWORK_CHANGE")) {
            if (event == 21) {
                onEvent(20, 1);
            } else if (event == 33) {
                onEvent(20, 0);
            }
        } else if (topic.equals("topic_talk_room")) {
            switch (event) {
                case 4:
                    HashSet<TalkRoom.MemberSnapshot> members = (HashSet<TalkRoom.MemberSnapshot>) data;
                    if (members != null && members.size() > 0) {
                        for (TalkRoom.MemberSnapshot member : members) {
                            int uuid = member.getUuid();
                            // Uses getSeatOf, so a member uid of 0 counts as seated whenever a
                            // seat is empty.
                            if (getSeatOf(uuid) > -1) {
                                StatReporter.report(646, 3, 1);
                                resetPlayers();
                                onEvent(16, uuid);
                            }
                        }
                    }
                    break;
                case 6:
                    this.interruptedByCall = true;
                    onEvent(21, this.selfUid);
                    break;
                case 8:
                case 9:
                    HashSet<TalkRoom.MemberSnapshot> joinedMembers = (HashSet<TalkRoom.MemberSnapshot>) data;
                    if (joinedMembers != null) {
                        notifyMembers(event, joinedMembers);
                    }
                    break;
                case 12:
                    StatReporter.report(646, 3, 1);
                    Log.w("MicroMsg.yqddz", this.logTag, "onTPFEvent", "TOPIC_TALK_ROOM room not valid");
                    onEvent(18, 0);
                    break;
                case 13:
                    onEvent(26, 1);
                    break;
            }
        }
    }

    /**
     * Keeps only positive uids, then sends event 22 for talk-room event 8 and event 23 for event
     * 9.
     */
    private void notifyMembers(int event, HashSet<TalkRoom.MemberSnapshot> members) {
        List<Integer> uidList = new ArrayList<>();
        for (TalkRoom.MemberSnapshot member : members) {
            if (member.getUuid() > 0) {
                uidList.add(member.getUuid());
            }
        }
        
        if (8 == event) {
            onEvent(22, uidList);
        } else if (9 == event) {
            onEvent(23, uidList);
        }
    }

    /**
     * Also removes the pending handler message 1, so it cannot fire after the game ends.
     */
    public void endGame() {
        resetState();
        this.mHandler.removeMessages(1);
        DdzStateListener.getInstance().unregisterEvents();
        setGameRunning(false);
    }

    /**
     * Builds a new list of three nulls. A list obtained earlier from getPlayerInfos keeps its old
     * entries.
     */
    public void resetPlayers() {
        this.players = null;
        this.players = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            this.players.add(null);
        }
    }

    /**
     * Goes through the same transition check. A stored snapshot whose step equals stageId is
     * accepted and handled again; for example, step 3 with stageId 3 runs updateRound once more.
     */
    public void resume() {
        if (this.snapshot == null) {
            return;
        }
        notifyStageChange(this.snapshot, true);
    }

    /**
     * Removing first keeps the view registered only once, even when it is attached repeatedly.
     */
    public void attachView(YQDouDiZhuView view) {
        removeListener(view);
        addListener(view);
    }

    public void setManualPlay(boolean syncPending) {
        this.syncPending = syncPending;
    }

    /**
     * The JSON is sent in a ShareInfoRequest, and the ShareCallback receives this manager and
     * isWin.
     */
    public void confirmExit(boolean isWin) {
        StringBuilder descBuilder = new StringBuilder();
        String jsonData = buildScoreJson(descBuilder);
        
        ShareCallback callback = new ShareCallback(this, isWin);
        ShareInfoRequest request = new ShareInfoRequest(jsonData, callback);
        NetSceneQueue.getInstance().add(request);
    }

    /**
     * Builds the result JSON for the local user and both opponents. It also fills descBuilder from
     * a string resource chosen by whether mySeat is 1.
     */
    String buildScoreJson(StringBuilder descBuilder) {
        StringBuilder jsonBuilder = new StringBuilder();
        
        int cardType = this.mySeat == 1 ? 1 : 0;
        // The score is doubled when mySeat is 1; for example, baseScore 15 gives "30".
        String selfScore = String.valueOf(this.mySeat == 1 ? this.baseScore * 2 : this.baseScore);
        // The sign is "+" when this user is the leader, "-" when the leader sits at mySeat or this
        // user sits at mySeat, and "+" otherwise.
        String selfScoreStr = this.leaderUid == this.selfUid ? "+" + selfScore 
                            : getSeatOf(this.leaderUid) == this.mySeat || this.mySeat == 1 ? "-" + selfScore 
                            : "+" + selfScore;

        // includeUid is ignored, so this is the same as getSeats(true).
        int[] seats = getSeats(false);
        String groupId = VoipEngineHolder.getAudioManager().getCurrentRoomId();
        TalkRoom room = TalkRoomManager.getInstance().getRoom(groupId);

        String otherNames;
        String otherScores;
        String otherNames2;
        String otherScores2;
        int otherUid1;
        int otherUid2;
        
        // With mySeat 1, both opponents get baseScore with the sign opposite to the local result.
        // For example, a local leader with baseScore 15 gets "+30", and each opponent gets "-15".
        if (this.mySeat == 1) {
            otherUid1 = seats[0];
            otherUid2 = seats[2];
            if (this.leaderUid == this.selfUid) {
                otherScores = "-" + String.valueOf(this.baseScore);
                otherScores2 = "-" + String.valueOf(this.baseScore);
            } else {
                otherScores = "+" + String.valueOf(this.baseScore);
                otherScores2 = "+" + String.valueOf(this.baseScore);
            }
            otherNames = room.getMember(otherUid1).getDisplayName();
            otherNames2 = room.getMember(otherUid2).getDisplayName();
        } else if (this.mySeat == 0) {
            otherUid1 = seats[0];
            otherUid2 = seats[2];
            if (getSeatOf(this.leaderUid) == 0) {
                otherScores = "+" + String.valueOf(this.baseScore * 2);
                otherScores2 = "-" + String.valueOf(this.baseScore);
            } else {
                otherScores = "-" + String.valueOf(this.baseScore * 2);
                otherScores2 = "+" + String.valueOf(this.baseScore);
            }
            otherNames = room.getMember(otherUid1).getDisplayName();
            otherNames2 = room.getMember(otherUid2).getDisplayName();
        } else {
            otherUid1 = seats[2];
            otherUid2 = seats[0];
            if (getSeatOf(this.leaderUid) == 2) {
                otherScores = "+" + String.valueOf(this.baseScore * 2);
                otherScores2 = "-" + String.valueOf(this.baseScore);
            } else {
                otherScores = "-" + String.valueOf(this.baseScore * 2);
                otherScores2 = "+" + String.valueOf(this.baseScore);
            }
            otherNames = room.getMember(otherUid1).getDisplayName();
            otherNames2 = room.getMember(otherUid2).getDisplayName();
        }

        WxProfileInfo selfInfo = ContactEngine2.getInstance().getWxProfileInfo();
        
        // The first "other" entry repeats the local user, and the avatar fields carry uids as
        // text. Names pass through escapeJson.
        jsonBuilder.append(String.format(
            "{\"data\":{\"self\":{\"name\":\"%1$s\",\"type\":\"%2$s\",\"score\":\"%3$s\"},\"other\":[{\"avatar\":\"%4$s\",\"name\":\"%5$s\",\"score\":\"%6$s\"},{\"avatar\":\"%7$s\",\"name\":\"%8$s\",\"score\":\"%9$s\"},{\"avatar\":\"%10$s\",\"name\":\"%11$s\",\"score\":\"%12$s\"}]}}",
            escapeJson(selfInfo.nickName),
            String.valueOf(cardType),
            selfScoreStr,
            Integer.valueOf(WxAccountManager.getUuid()),
            escapeJson(selfInfo.nickName),
            selfScoreStr,
            String.valueOf(otherUid1),
            escapeJson(otherNames),
            otherScores,
            String.valueOf(otherUid2),
            escapeJson(otherNames2),
            otherScores2
        ));

        // There are two resource templates: the one for mySeat 1 takes both opponent names, and
        // the other takes only the first.
        int resId = this.mySeat == 1 ? 2131624397 : 2131624398;
        String template = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(resId);
        
        if (this.mySeat == 1) {
            descBuilder.append(String.format(template, otherNames, otherNames2));
        } else {
            descBuilder.append(String.format(template, otherNames));
        }

        return jsonBuilder.toString();
    }

    // Escapes backslashes and quotes so that names cannot break the JSON document
    private static String escapeJson(String value) {
        // null passes through unchanged, and String.format then prints it as null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Receives the numbered events that onEvent sends to each listener in turn. attachView
     * registers a YQDouDiZhuView as one of them.
     */
    public interface GameListener {
        void onEvent(int event, Object data);
    }

    public interface DataCallback {
        void onResult(String resultData);
    }
}
