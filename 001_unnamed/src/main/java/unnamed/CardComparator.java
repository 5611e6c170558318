/*
 * Orders cards by value from high to low and breaks ties by color, also from high to low.
 */
package unnamed;

import java.util.Comparator;

final class CardComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        Card card1 = (Card) obj1;
        Card card2 = (Card) obj2;
        return compareCards(card1, card2);
    }

    public int compareCards(Card card1, Card card2) {
        int colorBase1 = card1.getColor();
        int colorBase2 = card2.getColor();
        int val1 = card1.getValue();
        int val2 = card2.getValue();
        int valDiff = val2 - val1;
        // For example, values 5 and 9 give valDiff = 9 - 5 = 4, so the 9 sorts first; equal values
        // fall back to color the same way.
        return valDiff == 0 ? colorBase2 - colorBase1 : valDiff;
    }
};
