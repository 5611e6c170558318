package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.pb.yqgames.yqddz.model.CardType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The Dou Di Zhu rules that both the screen and the table check a play with. */
public class DdzCardRulesTest {

    /** Cards by value (3..15; 16, 17 the jokers), in the hand's order: highest first. */
    static List<Card> cards(int... values) {
        List<Card> list = new ArrayList<Card>();
        int suit = 1;
        for (int v : values) {
            Card c = new Card();
            c.mName = "a" + (v > 15 ? 5 : suit++ % 4 + 1) + "_" + v;
            list.add(c);
        }
        Collections.sort(list, new CardComparator());
        return list;
    }

    @Test
    public void combinationsAreRecognised() {
        assertEquals(CardType.c1, DdzCardRules.getCardType(cards(3)));
        assertEquals(CardType.c2, DdzCardRules.getCardType(cards(9, 9)));
        assertEquals(CardType.c3, DdzCardRules.getCardType(cards(9, 9, 9)));
        assertEquals(CardType.c4, DdzCardRules.getCardType(cards(9, 9, 9, 9)));
        assertEquals(CardType.c4, DdzCardRules.getCardType(cards(16, 17)));
        assertEquals(CardType.c31, DdzCardRules.getCardType(cards(8, 8, 8, 3)));
        assertEquals(CardType.c32, DdzCardRules.getCardType(cards(9, 9, 9, 4, 4)));
        assertEquals(CardType.c411, DdzCardRules.getCardType(cards(6, 6, 6, 6, 4, 3)));
        assertEquals(CardType.c123, DdzCardRules.getCardType(cards(3, 4, 5, 6, 7)));
        assertEquals(CardType.c1122, DdzCardRules.getCardType(cards(3, 3, 4, 4, 5, 5)));
        assertEquals(CardType.c111222, DdzCardRules.getCardType(cards(3, 3, 3, 4, 4, 4)));
        assertEquals(CardType.c11122234, DdzCardRules.getCardType(cards(3, 3, 3, 4, 4, 4, 9, 7)));
    }

    @Test
    public void nonCombinationsAreRefused() {
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards(3, 4)));
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards(8, 8, 3, 4)));
        // a straight may not reach the 2 (15), nor be shorter than five
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards(11, 12, 13, 14, 15)));
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards(3, 4, 5, 6)));
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards(3, 4, 5, 6, 8)));
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards(3, 3, 4, 4)));
        assertEquals(CardType.c0, DdzCardRules.getCardType(cards()));
    }

    @Test
    public void aPlayMustBeatTheLastOne() {
        assertEquals(1, DdzCardRules.compareCards(cards(4), cards(3)));
        assertEquals(0, DdzCardRules.compareCards(cards(3), cards(3)));
        assertEquals(0, DdzCardRules.compareCards(cards(3), cards(16)));
        assertEquals(1, DdzCardRules.compareCards(cards(4, 5, 6, 7, 8), cards(3, 4, 5, 6, 7)));
        // same kind and size only
        assertEquals(0, DdzCardRules.compareCards(cards(9, 9), cards(3)));
        assertEquals(0, DdzCardRules.compareCards(cards(10, 10, 9, 9, 8, 8), cards(3, 4, 5, 6, 7, 8)));
        // the triple decides, not the card beside it
        assertEquals(1, DdzCardRules.compareCards(cards(5, 5, 5, 3), cards(4, 4, 4, 14)));
        assertEquals(0, DdzCardRules.compareCards(cards(4, 4, 4, 14), cards(5, 5, 5, 3)));
        assertEquals(1, DdzCardRules.compareCards(cards(4, 4, 4, 5, 5, 5, 9, 7), cards(3, 3, 3, 4, 4, 4, 14, 13)));
        assertEquals(1, DdzCardRules.compareCards(cards(7, 7, 7, 8, 8, 8, 9, 9, 9, 6, 4, 3), cards(6, 6, 6, 7, 7, 7, 8, 8, 8, 10, 4, 3)));
    }

    @Test
    public void bombsAndTheRocket() {
        assertEquals(1, DdzCardRules.compareCards(cards(3, 3, 3, 3), cards(15, 15)));
        assertEquals(1, DdzCardRules.compareCards(cards(3, 3, 3, 3), cards(3, 4, 5, 6, 7)));
        assertEquals(1, DdzCardRules.compareCards(cards(9, 9, 9, 9), cards(8, 8, 8, 8)));
        assertEquals(0, DdzCardRules.compareCards(cards(8, 8, 8, 8), cards(9, 9, 9, 9)));
        assertEquals(1, DdzCardRules.compareCards(cards(16, 17), cards(15, 15, 15, 15)));
        assertEquals(0, DdzCardRules.compareCards(cards(15, 15, 15, 15), cards(16, 17)));
        assertEquals(0, DdzCardRules.compareCards(cards(15, 15), cards(3, 3, 3, 3)));
    }

    @Test
    public void theScreenPlaysOnlyWhatPasses() {
        AtomicInteger type = new AtomicInteger();
        List<Card> lead = cards(7, 7);
        assertSame(lead, DdzCardRules.filterBeatingCards(lead, null, type));
        assertEquals(CardType.c2.ordinal(), type.get());
        assertNull(DdzCardRules.filterBeatingCards(cards(7, 8), null, type));
        assertEquals(CardType.c0.ordinal(), type.get());
        assertNull(DdzCardRules.filterBeatingCards(cards(6, 6), cards(7, 7), type));
        List<Card> beat = cards(8, 8);
        assertSame(beat, DdzCardRules.filterBeatingCards(beat, cards(7, 7), type));
    }
}
