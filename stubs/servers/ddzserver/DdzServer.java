package ddzserver;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.yqgames.yqddz.model.CardType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.Card;
import unnamed.CardMsg;
import unnamed.CsProto;
import unnamed.DdzCardRules;
import unnamed.DdzProto;
import unnamed.DoudizhuGameManager;
import unnamed.ExitGameReqProto;
import unnamed.GrabDzReqProto;
import unnamed.PlayCardReqProto;
import unnamed.PlayDataResponse;
import unnamed.ScoreRecord;
import unnamed.ShareInfoReqProto;
import unnamed.ShareInfoRspProto;
import unnamed.StartGameReqProto;
import unnamed.StatusAck;
import unnamed.StatusReq;
import unnamed.StatusRsp;
import voipserver.VoipServer;

/**
 * Stand-in for the Dou Di Zhu table server (a game's server: not rebuilt; this plain stand-in lets
 * the game run). It serves the game's commands on the long link of voipserver.VoipServer (one
 * address, the client's "longlink.address" setting) and after every change pushes the table to
 * the players as the game's state message: a DdzProto.Snapshot2 in a type-17 CsProto.RecordEntry,
 * sent as an urgent notify (type 7, CsProto.Wrapper).
 * <p>
 * Commands: 195 StartGameReqProto (action 1 sit down, 2 stand up, 3 ready; answer ScoreRecord),
 * 197 GrabDzReqProto (4 call or rob the landlord, 5 don't; StatusRsp), 199 PlayCardReqProto
 * (6 play cards, 7 pass; StatusAck), 201 ExitGameReqProto (leave a game; StatusReq), 215
 * ShareInfoReqProto (ShareInfoRspProto with a key), 203 the multi-play list (games and TV
 * programmes): a PlayDataResponse with the list the test gave (playList) when the client's version
 * (CsProto.VersionedPayload2) is older, else with its version only. Bids and plays carry the table's session and
 * round, which every snapshot hands out (metrics.scale, metrics.limit).
 * <p>
 * A table per talk room (roomId, roomKey) seats three players. The link's client is one of them
 * (its account named by the link's identify frame); a test plays the others through sit, ready,
 * bid, play and leave, the same paths. A game: 17 cards each, 3 for the landlord; one round of
 * bids from the seat after the last game's first bidder; the last to call is landlord, each rob
 * doubles the base (10); when nobody calls the game is dissolved. The landlord leads; a play must
 * be a combination (DdzCardRules, the client's own rules) that beats the last one unless the two
 * others passed; a bomb or the rocket doubles the base. The first to play out all cards wins; the
 * landlord wins or loses twice the base, each farmer the base. One who leaves ends the game.
 * <p>
 * Snapshot2: metrics.step = stage (1 seating, 2 bidding, 3 playing, 4 over), width = uid to act,
 * height = landlord uid, offset = base, scale/limit = session/round, priority 9 = dissolved;
 * labels = the 3 landlord cards; one candidate per seat: index = uid, tokens = hand, alternates =
 * cards played in this trick, priority = status (2 waiting, 3 ready, 4 called, 5 declined, 7
 * passed, 8 left), flagged = the winner, score, top = last change, left = games won, right =
 * games played.
 */
public class DdzServer implements VoipServer.Extension {

    public static final int CMD_START = 195;
    public static final int CMD_GRAB = 197;
    public static final int CMD_PLAY = 199;
    public static final int CMD_EXIT = 201;
    public static final int CMD_SHARE = 215;
    public static final int CMD_PLAY_LIST = 203;
    static final int NOTIFY_URGENT = 7;
    static final int MSG_DDZ_STATE = 17;

    public static final int ERR_NO_TABLE = 4;
    /** Not this player's turn, a stale session or round, or a table that is full. */
    public static final int ERR_STATE = 5;
    /** Cards not in the hand, no combination, not beating the last play, a pass when leading. */
    public static final int ERR_CARDS = 6;

    static final int WAITING = 2;
    static final int READY = 3;
    static final int CALLED = 4;
    static final int DECLINED = 5;
    static final int PASSED = 7;
    static final int LEFT = 8;

    private static final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());

    /** One seat. */
    public static class Player {
        public final int uid;
        public final List<String> hand = new ArrayList<String>();
        public final List<String> played = new ArrayList<String>();
        public int status = WAITING;
        public int score;
        public int change;
        public int won;
        public int games;

        Player(int uid) {
            this.uid = uid;
        }
    }

    /** One table: its players in seat order and the game on it. */
    public static class Table {
        public final int roomId;
        public final long roomKey;
        public final List<Player> players = new ArrayList<Player>();
        public final List<String> bottom = new ArrayList<String>();
        public int stage = 1;
        public int session;
        public int round;
        public int base = 10;
        /** Seat to act, the landlord's seat, the seat of the last play, the winner's. */
        public int turn = -1;
        public int landlord = -1;
        public int lastSeat = -1;
        public int winner = -1;
        int firstBidder = -1;
        int bids;
        int lastCaller = -1;
        boolean dissolved;

        Table(int roomId, long roomKey) {
            this.roomId = roomId;
            this.roomKey = roomKey;
        }

        int seatOf(int uid) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).uid == uid) {
                    return i;
                }
            }
            return -1;
        }
    }

    private final VoipServer link;
    private final Random random;
    private final Map<Integer, Table> tables = new HashMap<Integer, Table>();
    /** The multi-play list (games and TV programmes) the server hands out, with its version. */
    public volatile PlayDataResponse playList = new PlayDataResponse();

    /** Serves on link's connections; seed fixes the deals. */
    public DdzServer(VoipServer link, long seed) {
        this.link = link;
        this.random = new Random(seed);
        link.addExtension(this);
    }

    public synchronized Table getTable(int roomId) {
        return tables.get(roomId);
    }

    @Override
    public synchronized VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        switch (cmdId) {
            case CMD_START: {
                StartGameReqProto req = MessageNano.mergeFrom(new StartGameReqProto(), body);
                int err = req.actionId == 1 ? sit(req.roomId, req.roomKey, uin)
                        : check(req.roomId, req.roomKey) != 0 ? ERR_NO_TABLE
                        : req.actionId == 3 ? ready(req.roomId, uin) : req.actionId == 2 ? leave(req.roomId, uin) : ERR_STATE;
                ScoreRecord resp = new ScoreRecord();
                Table table = tables.get(req.roomId);
                int seat = table == null ? -1 : table.seatOf(uin);
                resp.score = seat < 0 ? 0 : table.players.get(seat).score;
                resp.timestamp = System.currentTimeMillis() / 1000;
                return new VoipServer.Answer(err, resp);
            }
            case CMD_GRAB: {
                GrabDzReqProto req = MessageNano.mergeFrom(new GrabDzReqProto(), body);
                int err = checkTurn(req.roomId, req.roomKey, req.sessionId, req.roundId);
                err = err != 0 ? err : bid(req.roomId, uin, req.actionId == 4);
                return new VoipServer.Answer(err, new StatusRsp());
            }
            case CMD_PLAY: {
                PlayCardReqProto req = MessageNano.mergeFrom(new PlayCardReqProto(), body);
                int err = checkTurn(req.roomId, req.roomKey, req.sessionId, req.roundId);
                String[] cards = new String[req.actionId == 6 ? req.cards.length : 0];
                for (int i = 0; i < cards.length; i++) {
                    cards[i] = req.cards[i].name;
                }
                err = err != 0 ? err : req.actionId == 6 && cards.length == 0 ? ERR_CARDS : play(req.roomId, uin, cards);
                return new VoipServer.Answer(err, new StatusAck());
            }
            case CMD_EXIT: {
                ExitGameReqProto req = MessageNano.mergeFrom(new ExitGameReqProto(), body);
                int err = check(req.roomId, req.roomKey);
                return new VoipServer.Answer(err != 0 ? err : leave(req.roomId, uin), new StatusReq());
            }
            case CMD_SHARE: {
                ShareInfoReqProto req = MessageNano.mergeFrom(new ShareInfoReqProto(), body);
                ShareInfoRspProto resp = new ShareInfoRspProto();
                resp.shareKey = req.data == null || req.data.length() == 0 ? "" : Long.toHexString(msgIds.incrementAndGet());
                return new VoipServer.Answer(0, resp);
            }
            case CMD_PLAY_LIST: {
                // the list when the client's version (CsProto.VersionedPayload2) is older, else its version alone
                PlayDataResponse resp = new PlayDataResponse();
                resp.version = playList.version;
                resp.items = MessageNano.mergeFrom(new CsProto.VersionedPayload2(), body).version < resp.version ? playList.items : resp.items;
                return new VoipServer.Answer(0, resp);
            }
            default:
                return null;
        }
    }

    private int check(int roomId, long roomKey) {
        Table table = tables.get(roomId);
        return table == null || table.roomKey != roomKey ? ERR_NO_TABLE : 0;
    }

    private int checkTurn(int roomId, long roomKey, int session, int round) {
        if (check(roomId, roomKey) != 0) {
            return ERR_NO_TABLE;
        }
        Table table = tables.get(roomId);
        return table.session != session || table.round != round ? ERR_STATE : 0;
    }

    // ---- what a player does (the link's client through its requests, the others through a test) ----

    /** Sits uid at the table of the room (opened by the first to sit). */
    public synchronized int sit(int roomId, long roomKey, int uid) {
        Table table = tables.get(roomId);
        if (table == null) {
            table = new Table(roomId, roomKey);
            tables.put(roomId, table);
        }
        if (table.roomKey != roomKey) {
            return ERR_NO_TABLE;
        }
        if (table.seatOf(uid) < 0) {
            if (uid <= 0 || table.players.size() >= 3 || table.stage != 1) {
                return ERR_STATE;
            }
            table.players.add(new Player(uid));
        }
        push(table);
        return 0;
    }

    /** uid is ready; the third ready player starts the game. */
    public synchronized int ready(int roomId, int uid) {
        Table table = tables.get(roomId);
        int seat = table == null ? -1 : table.seatOf(uid);
        if (seat < 0 || table.stage != 1) {
            return seat < 0 ? ERR_NO_TABLE : ERR_STATE;
        }
        table.players.get(seat).status = READY;
        int ready = 0;
        for (Player p : table.players) {
            ready += p.status == READY ? 1 : 0;
        }
        if (ready == 3) {
            deal(table);
        }
        push(table);
        return 0;
    }

    /** uid calls (or robs) the landlord, or declines. */
    public synchronized int bid(int roomId, int uid, boolean call) {
        Table table = tables.get(roomId);
        int seat = table == null ? -1 : table.seatOf(uid);
        if (seat < 0 || table.stage != 2 || table.turn != seat) {
            return seat < 0 ? ERR_NO_TABLE : ERR_STATE;
        }
        table.round++;
        table.players.get(seat).status = call ? CALLED : DECLINED;
        if (call) {
            if (table.lastCaller >= 0) {
                table.base *= 2;
            }
            table.lastCaller = seat;
        }
        table.bids++;
        table.turn = (seat + 1) % 3;
        if (table.bids == 3) {
            if (table.lastCaller < 0) {
                table.dissolved = true;
                table.stage = 4;
                table.turn = -1;
            } else {
                table.landlord = table.lastCaller;
                table.turn = table.landlord;
                table.players.get(table.landlord).hand.addAll(table.bottom);
                sort(table.players.get(table.landlord).hand);
                for (Player p : table.players) {
                    p.status = 0;
                }
                table.stage = 3;
            }
        }
        push(table);
        if (table.stage == 4) {
            reset(table);
        }
        return 0;
    }

    /** uid plays these cards; none is a pass. */
    public synchronized int play(int roomId, int uid, String... cards) {
        Table table = tables.get(roomId);
        int seat = table == null ? -1 : table.seatOf(uid);
        if (seat < 0 || table.stage != 3 || table.turn != seat) {
            return seat < 0 ? ERR_NO_TABLE : ERR_STATE;
        }
        Player player = table.players.get(seat);
        boolean leading = table.lastSeat < 0 || table.lastSeat == seat;
        if (cards.length == 0) {
            if (leading) {
                return ERR_CARDS;
            }
            player.status = PASSED;
            player.played.clear();
        } else {
            List<String> names = new ArrayList<String>(Arrays.asList(cards));
            if (!player.hand.containsAll(names) || names.size() != new java.util.HashSet<String>(names).size()) {
                return ERR_CARDS;
            }
            List<Card> play = toCards(names);
            CardType type = DdzCardRules.getCardType(play);
            if (type == CardType.c0
                    || !leading && DdzCardRules.compareCards(play, toCards(table.players.get(table.lastSeat).played)) != 1) {
                return ERR_CARDS;
            }
            if (type == CardType.c4) {
                table.base *= 2;
            }
            if (leading) {
                for (Player p : table.players) {
                    p.played.clear();
                    p.status = 0;
                }
            }
            player.status = 0;
            player.played.clear();
            for (Card c : play) {
                player.played.add(c.mName);
            }
            player.hand.removeAll(names);
            table.lastSeat = seat;
        }
        table.round++;
        table.turn = (seat + 1) % 3;
        if (player.hand.isEmpty()) {
            finish(table, seat);
        }
        push(table);
        if (table.stage == 4) {
            reset(table);
        }
        return 0;
    }

    /** uid stands up; in a game, the game ends with it (the others are told that uid left). */
    public synchronized int leave(int roomId, int uid) {
        Table table = tables.get(roomId);
        int seat = table == null ? -1 : table.seatOf(uid);
        if (seat < 0) {
            return ERR_NO_TABLE;
        }
        if (table.stage == 2 || table.stage == 3) {
            table.players.get(seat).status = LEFT;
            table.stage = 4;
            table.turn = -1;
            push(table);
            reset(table);
        }
        table.players.remove(seat);
        push(table);
        return 0;
    }

    // ---- the game ----

    private void deal(Table table) {
        List<String> deck = new ArrayList<String>();
        for (int suit = 1; suit <= 4; suit++) {
            for (int value = 3; value <= 15; value++) {
                deck.add("a" + suit + "_" + value);
            }
        }
        deck.add("a5_16");
        deck.add("a5_17");
        Collections.shuffle(deck, random);
        for (int i = 0; i < 3; i++) {
            Player p = table.players.get(i);
            p.hand.clear();
            p.hand.addAll(deck.subList(i * 17, i * 17 + 17));
            sort(p.hand);
            p.played.clear();
            p.status = 0;
        }
        table.bottom.clear();
        table.bottom.addAll(deck.subList(51, 54));
        table.stage = 2;
        table.session++;
        table.round = 0;
        table.base = 10;
        table.firstBidder = (table.firstBidder + 1) % 3;
        table.turn = table.firstBidder;
        table.bids = 0;
        table.lastCaller = -1;
    }

    private static void finish(Table table, int winner) {
        table.stage = 4;
        table.turn = -1;
        table.winner = winner;
        boolean landlordWon = winner == table.landlord;
        for (int i = 0; i < 3; i++) {
            Player p = table.players.get(i);
            boolean won = (i == table.landlord) == landlordWon;
            p.change = (won ? 1 : -1) * table.base * (i == table.landlord ? 2 : 1);
            p.score += p.change;
            p.won += won ? 1 : 0;
            p.games++;
        }
    }

    /** After a game's end was pushed: the table seats its players again, nobody ready. */
    private static void reset(Table table) {
        table.stage = 1;
        table.turn = -1;
        table.landlord = -1;
        table.lastSeat = -1;
        table.winner = -1;
        table.dissolved = false;
        for (Player p : table.players) {
            p.status = WAITING;
            p.hand.clear();
            p.played.clear();
        }
    }

    private static List<Card> toCards(List<String> names) {
        List<Card> cards = new ArrayList<Card>();
        for (String name : names) {
            Card card = new Card();
            card.mName = name;
            cards.add(card);
        }
        DoudizhuGameManager.sortCards(cards);
        return cards;
    }

    private static void sort(List<String> names) {
        List<Card> cards = toCards(names);
        names.clear();
        for (Card c : cards) {
            names.add(c.mName);
        }
    }

    // ---- the state message ----

    private void push(Table table) {
        DdzProto.Snapshot2 snap = new DdzProto.Snapshot2();
        snap.metrics = new DdzProto.Metrics();
        snap.metrics.step = table.stage;
        snap.metrics.width = table.turn < 0 ? 0 : table.players.get(table.turn).uid;
        snap.metrics.height = table.landlord < 0 ? 0 : table.players.get(table.landlord).uid;
        snap.metrics.offset = table.base;
        snap.metrics.scale = table.session;
        snap.metrics.limit = table.round;
        snap.metrics.priority = table.stage == 4 && table.dissolved ? 9 : 0;
        snap.metrics.timestamp = System.currentTimeMillis();
        snap.labels = labels(table.bottom);
        snap.candidates = new DdzProto.Candidate[table.players.size()];
        for (int i = 0; i < snap.candidates.length; i++) {
            Player p = table.players.get(i);
            DdzProto.Candidate c = new DdzProto.Candidate();
            c.index = p.uid;
            c.tokens = labels(p.hand);
            c.alternates = labels(p.played);
            c.priority = p.status;
            c.flagged = table.stage == 4 && i == table.winner;
            c.score = p.score;
            c.top = p.change;
            c.left = p.won;
            c.right = p.games;
            snap.candidates[i] = c;
        }
        CsProto.RecordEntry entry = new CsProto.RecordEntry();
        entry.msgType = MSG_DDZ_STATE;
        entry.msgId = msgIds.incrementAndGet();
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.payload = MessageNano.toByteArray(snap);
        CsProto.Wrapper notify = new CsProto.Wrapper();
        notify.envelope = entry;
        link.push(NOTIFY_URGENT, notify);
    }

    private static DdzProto.Label[] labels(List<String> names) {
        DdzProto.Label[] labels = new DdzProto.Label[names.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new DdzProto.Label();
            labels[i].name = names.get(i);
        }
        return labels;
    }
}
