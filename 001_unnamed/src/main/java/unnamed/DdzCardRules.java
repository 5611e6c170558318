/*
 * Classifies a set of played cards into a CardType and decides whether one set beats another.
 * getCardType counts value occurrences into a CardGroups through fillCountGroups, then matches
 * those counts, the card total and the value span against each type. compareCards classifies both
 * sets and compares their leading values, first reordering combination hands with
 * groupByValueCount. filterBeatingCards wraps both into a single play check. The span tests
 * subtract the last card from the first, so sequence types are only found when cards are sorted
 * with the highest value first.
 */
package unnamed;

import com.tencent.pb.yqgames.yqddz.model.CardType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class DdzCardRules {
    // Orders the cards so that the values occurring most often come first.
    public static List<Card> groupByValueCount(List<Card> list) {
        List parList = new ArrayList<>(list);
        List retList = new ArrayList<>();
        int listSize = parList.size();
        // Counts are indexed by card value, so every value must lie in 0 to 19 or the array access
        // throws.
        int[] countList = new int[20];
        int inc = 0;
        for (inc = 0; inc < 20; inc++) {
            countList[inc] = 0;
        }
        for (inc = 0; inc < listSize; inc++) {
            countList[((Card) parList.get(inc)).getValue()] = countList[((Card) parList.get(inc)).getValue()] + 1;
        }
        inc = 0;
        // Each of the 20 rounds scans from 19 down against index 0 and keeps the value with the
        // largest remaining count, so a tie goes to the higher value unless value 0 is tied. It
        // then appends all cards of that value. Example: values 5,5,5,9 give 5,5,5 first, then 9.
        while (inc < 20) {
            int maxIndex = 0;
            for (int i = 19; i >= 0; i--) {
                if (countList[i] > countList[maxIndex]) {
                    maxIndex = i;
                }
            }
            for (int i2 = 0; i2 < listSize; i2++) {
                if (((Card) parList.get(i2)).getValue() == maxIndex) {
                    retList.add(parList.get(i2));
                }
            }
            parList.remove(retList);
            // Zeroing the chosen count lets the next round pick the next most frequent value.
            countList[maxIndex] = 0;
            inc++;
        }
        return retList;
    }

    public static CardType getCardType(List<Card> list) {
        int size = list.size();
        // Two cards whose second card has colour 5 return c4 before any value test.
        if (size == 2 && list.get(1).getColor() == 5) {
            return CardType.c4;
        }
        if (size <= 4) {
            // Equal first and last values are taken to mean all cards match, so the size picks c1
            // to c4. An empty list skips this test and returns c0 below.
            if (list.size() > 0 && list.get(0).getValue() == list.get(size - 1).getValue()) {
                switch (size) {
                    case 1:
                        return CardType.c1;
                    case 2:
                        return CardType.c2;
                    case 3:
                        return CardType.c3;
                    case 4:
                        return CardType.c4;
                    default:
                        break;
                }
            }
            // A four-card set with unequal ends is c31 when its first three or its last three
            // cards match, for example values 7,7,7,3. Values 2,2,3,3 give c0.
            if (size != 4 || (list.get(0).getValue() != list.get(size - 2).getValue() && list.get(1).getValue() != list.get(size - 1).getValue())) {
                return CardType.c0;
            }
            return CardType.c31;
        } else if (size >= 5) {
            CardGroups cardGroups = new CardGroups();
            for (int i = 0; i < 4; i++) {
                cardGroups.groups[i] = new Vector();
            }
            fillCountGroups(cardGroups, list);
            // Needs exactly one triple and one pair among five cards, and the first card's value
            // must not be 16 or 17.
            if (cardGroups.groups[2].size() == 1 && cardGroups.groups[1].size() == 1 && size == 5 && list.get(0).getValue() != 16 && list.get(0).getValue() != 17) {
                return CardType.c32;
            }
            // Any six cards containing one value four times give c411, whatever the other two
            // cards are.
            if (cardGroups.groups[3].size() == 1 && size == 6) {
                return CardType.c411;
            }
            if (cardGroups.groups[3].size() == 1 && cardGroups.groups[1].size() == 2 && size == 8) {
                return CardType.c422;
            }
            // Needs all distinct values falling by one each. For example 9,8,7,6,5 gives 9-5 = 4 =
            // size-1. A first card with value 15 or colour 5 is excluded.
            if (list.get(0).getColor() != 5 && cardGroups.groups[0].size() == size && list.get(0).getValue() - list.get(size - 1).getValue() == size - 1 && list.get(0).getValue() != 15) {
                return CardType.c123;
            }
            // Needs at least three pairs on consecutive values. For example 8,8,7,7,6,6 gives 8-6
            // = 2 = 6/2-1.
            if (cardGroups.groups[1].size() == size / 2 && size % 2 == 0 && size / 2 >= 3 && list.get(0).getValue() - list.get(size - 1).getValue() == (size / 2) - 1 && list.get(0).getValue() != 15) {
                return CardType.c1122;
            }
            // Every card must sit in a triple and the triples must be consecutive. For example
            // 6,6,6,5,5,5 gives 6-5 = 1 = 6/3-1.
            if (cardGroups.groups[2].size() == size / 3 && size % 3 == 0 && list.get(0).getValue() - list.get(size - 1).getValue() == (size / 3) - 1 && list.get(0).getValue() != 15) {
                return CardType.c111222;
            }
            if (isPlaneWithSingles(cardGroups.groups[2], size, list)) {
                return CardType.c11122234;
            }
            // Group values are ascending, so the last triple minus the first must equal the triple
            // count minus one, and no single cards may remain. Ten cards with triples 5 and 6 give
            // 10/5 = 2 and 6-5 = 1.
            if (cardGroups.groups[2].size() >= 2 && cardGroups.groups[2].size() == size / 5 && cardGroups.groups[2].size() == size / 5 && ((Integer) cardGroups.groups[2].get((size / 5) - 1)).intValue() - ((Integer) cardGroups.groups[2].get(0)).intValue() == (size / 5) - 1 && size == cardGroups.groups[2].size() * 5 && cardGroups.groups[0].size() <= 0 && ((Integer) cardGroups.groups[2].get((size / 5) - 1)).intValue() != 15) {
                return CardType.c1112223344;
            }
            return CardType.c0;
        } else {
            return CardType.c0;
        }
    }

    private static boolean isPlaneWithSingles(List triples, int nCards, List<Card> handCards) {
        // Rejects anything under eight cards or with fewer than two triples.
        if (nCards < 8 || triples == null || triples.size() < 2 || handCards == null || handCards.size() <= 0) {
            return false;
        }
        AtomicInteger largest = new AtomicInteger();
        AtomicInteger smallest = new AtomicInteger();
        int longestLength = findLongestTripleRun(triples, largest, smallest);
        int largerValue = largest.intValue();
        int smallerValue = smallest.intValue();
        // The longest run must hold exactly a quarter of the cards and span consecutive values.
        // Eight cards with triples 5 and 6 give a run of 2, 8/4 = 2 and 6-5 = 1.
        if (!(longestLength < 2 || longestLength != nCards / 4 || largerValue - smallerValue != (nCards / 4) - 1 || nCards != longestLength * 4)) {
            // A set whose first four cards all have value 15 is refused.
            if (handCards.size() >= 4 && handCards.get(0).getValue() == 15 && handCards.get(1).getValue() == 15 && handCards.get(2).getValue() == 15 && handCards.get(3).getValue() == 15) {
                return false;
            }
            // The cards outside the run must number one per triple. With 8 cards and a run of 2,
            // 8-6 = 2.
            if (longestLength == handCards.size() - (longestLength * 3)) {
                return true;
            }
        }
        return false;
    }

    // Finds the longest run of consecutive values from 3 to 14 and stores its last and first value.
    private static int findLongestTripleRun(List candidates, AtomicInteger largestValue, AtomicInteger smallestValue) {
        int longest = 0;
        if (candidates != null) {
            int currentLongest = 0;
            int endIndex = 0;
            int startIndex = 0;
            // For each start, the end index moves downward and the first end whose value gap
            // equals its index gap is kept; for ascending distinct values this means consecutive
            // values. Starts below 3 and ends above 14 never count. Example: 3,4,5,9 gives start 0
            // to end 2, length 3.
            for (int start = 0; start < candidates.size(); start++) {
                for (int end = candidates.size() - 1; end > start; end--) {
                    int endValue = (Integer) candidates.get(end);
                    int startValue = (Integer) candidates.get(start);
                    if (startValue >= 3 && endValue <= 14 && endValue - startValue == end - start && end - start + 1 > currentLongest) {
                        currentLongest = end - start + 1;
                        endIndex = end;
                        startIndex = start;
                        break;
                    }
                }
            }
            // With no match both indexes stay 0, giving length 1 with the first candidate as both
            // values. An empty list would throw here.
            largestValue.set((Integer) candidates.get(endIndex));
            smallestValue.set((Integer) candidates.get(startIndex));
            longest = endIndex - startIndex + 1;
        }
        return longest;
    }

    public static void fillCountGroups(CardGroups cardGroups, List<Card> list) {
        int i = 0;
        // Slot value-1 counts each value. All colour-5 cards share slot 16, which is reported as
        // value 17, so other values must lie in 1 to 17 or the array access throws.
        int[] countList = new int[17];
        for (int i2 = 0; i2 < 17; i2++) {
            countList[i2] = 0;
        }
        int listSize = list.size();
        int i3 = 0;
        while (i3 < listSize) {
            if (list.get(i3).getColor() == 5) {
                countList[16] = countList[16] + 1;
            } else {
                countList[list.get(i3).getValue() - 1] = countList[list.get(i3).getValue() - 1] + 1;
            }
            i3++;
        }
        while (i < 17) {
            // Values go into groups in ascending order by count: 3,3,3,4 puts 3 in groups[2] and 4
            // in groups[0]. Counts above 4 are dropped. The four lists must already exist.
            switch (countList[i]) {
                case 1:
                    cardGroups.groups[0].add(Integer.valueOf(i + 1));
                    break;
                case 2:
                    cardGroups.groups[1].add(Integer.valueOf(i + 1));
                    break;
                case 3:
                    cardGroups.groups[2].add(Integer.valueOf(i + 1));
                    break;
                case 4:
                    cardGroups.groups[3].add(Integer.valueOf(i + 1));
                    break;
                default:
                    break;
            }
            i++;
        }
    }

    public static List<Card> filterBeatingCards(List<Card> selectedCards, List<Card> handCards, AtomicInteger type) {
        CardType selectedType = getCardType(selectedCards);
        // The selected set's type ordinal is reported through type even when null is returned.
        type.set(selectedType.ordinal());
        // With no hand to beat, only a c0 selection is refused; otherwise the selection must beat
        // handCards by compareCards. The selection list itself is returned, or null.
        if (handCards == null) {
            if (selectedType == CardType.c0) {
                return null;
            }
        } else if (compareCards(selectedCards, handCards) != 1) {
            return null;
        }
        return selectedCards;
    }

    /**
     * Returns 1 when list1 beats list2 and 0 otherwise.
     */
    public static int compareCards(List<Card> list1, List<Card> list2) {
        CardType type1 = getCardType(list1);
        CardType type2 = getCardType(list2);
        // Sets of different sizes can only meet when list1 is c4; any other mismatch in size or
        // type loses.
        if (type1 == CardType.c4 || list1.size() == list2.size()) {
            if (type1 != CardType.c4 && type1 != type2) {
                return 0;
            }
            if (type1 == CardType.c4) {
                // A two-card c4 wins outright, and a c4 beats every other type.
                if (list1.size() == 2) {
                    return 1;
                }
                if (type2 != CardType.c4) {
                    return 1;
                }
            }
            // Within a type the first card decides, and a tie loses. For sequences this relies on
            // the highest-first order.
            if (type1 == CardType.c1 || type1 == CardType.c2 || type1 == CardType.c3 || type1 == CardType.c4) {
                return list1.get(0).getValue() <= list2.get(0).getValue() ? 0 : 1;
            } else if (type1 == CardType.c123 || type1 == CardType.c1122 || type1 == CardType.c111222) {
                return list1.get(0).getValue() <= list2.get(0).getValue() ? 0 : 1;
            } else if (type1 == CardType.c31 || type1 == CardType.c32 || type1 == CardType.c411 || type1 == CardType.c422 || type1 == CardType.c11122234 || type1 == CardType.c1112223344) {
                // groupByValueCount brings the most repeated value to the front, so its cards are
                // compared and the attached cards are not.
                List<Card> l1 = groupByValueCount(list1);
                List<Card> l2 = groupByValueCount(list2);
                if (type1 == CardType.c11122234) {
                    AtomicInteger mostRepeat1 = new AtomicInteger();
                    AtomicInteger leastRepeat1 = new AtomicInteger();
                    AtomicInteger mostRepeat2 = new AtomicInteger();
                    AtomicInteger leastRepeat2 = new AtomicInteger();
                    int length1 = findConsecutiveRun(l1, mostRepeat1, leastRepeat1);
                    int length2 = findConsecutiveRun(l2, mostRepeat2, leastRepeat2);
                    int mostRepeat1Num = mostRepeat1.intValue();
                    int mostRepeat2Num = mostRepeat2.intValue();
                    // Runs of different length lose; otherwise the top triple value must be
                    // strictly higher.
                    if (length1 != length2 || mostRepeat1Num <= mostRepeat2Num) {
                        return 0;
                    }
                    return 1;
                } else if (l1.get(0).getValue() < l2.get(0).getValue()) {
                    return 0;
                }
            }
            return 1;
        }
        return 0;
    }

    // Counts the first run of descending consecutive values within the whole triples at the front of the list.
    private static int findConsecutiveRun(List<Card> list, AtomicInteger mostRepeat, AtomicInteger leastRepeat) {
        // Only the front (size/4)*3 cards are walked, which are the triples after grouping; 8
        // cards give 6.
        int tripleCount = (list.size() / 4) * 3;
        int repeat = list.get(0).getValue();
        mostRepeat.set(repeat);
        int consecutiveCnt = 1;
        int currCount = 0;
        while (currCount < tripleCount) {
            // On a value change, a value one below the current value extends the run. Otherwise a
            // run of two or more ends and sets leastRepeat, while a shorter run restarts at the
            // new value and moves mostRepeat. Example: 6,6,6,5,5,5 counts 2 with mostRepeat 6.
            if (list.get(currCount).getValue() != repeat) {
                repeat--;
                if (list.get(currCount).getValue() == repeat) {
                    consecutiveCnt++;
                    repeat = list.get(currCount).getValue();
                } else if (consecutiveCnt >= 2) {
                    leastRepeat.set(list.get(currCount).getValue());
                    return consecutiveCnt;
                } else {
                    repeat = list.get(currCount).getValue();
                    mostRepeat.set(repeat);
                    consecutiveCnt = 1;
                }
            }
            currCount++;
        }
        return consecutiveCnt;
    }
}
