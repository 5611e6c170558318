/*
 * Orders SearchMatchInfo entries so better matches come first, trying keys in a fixed sequence and
 * returning at the first difference: rank level, priority, score bytes interleaved with match
 * length and start, timestamp, text length, then contact sort keys. compare casts both arguments,
 * so every element compared must be a SearchMatchInfo.
 */
package unnamed;

import java.util.Comparator;

// 搜索匹配结果的排序比较器
public class SearchMatchComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareMatches((SearchMatchInfo) obj1, (SearchMatchInfo) obj2);
    }

    public int compareMatches(SearchMatchInfo info1, SearchMatchInfo info2) {
        // Subtracting info1 from info2 gives descending order: with info1 at rankLevel 2 and info2
        // at 3 the result is 1, so info1 sorts after.
        int result = info2.rankLevel - info1.rankLevel;
        if (result != 0) {
            return result;
        }

        result = info2.matchPriority - info1.matchPriority;
        if (result != 0) {
            return result;
        }

        // mMatchScore packs three byte scores into bits 16-23, 8-15 and 0-7; for 0x00020105 the
        // high part is 2, the middle 1 and the low 5, and bits above 23 are ignored.
        int score2_high = (info2.mMatchScore & 0x00ff0000) >> 16;
        int score1_high = (info1.mMatchScore & 0x00ff0000) >> 16;

        int score2_middle = (info2.mMatchScore & 0x0000ff00) >> 8;
        int score1_middle = (info1.mMatchScore & 0x0000ff00) >> 8;

        int score2_low = (info2.mMatchScore & 0x000000ff);
        int score1_low = (info1.mMatchScore & 0x000000ff);

        // 比较第三字节的分数
        result = score2_high - score1_high;
        if (result != 0) {
            return result;
        }

        // 比较匹配的长度
        result = info2.mMatchLength - info1.mMatchLength;
        if (result != 0) {
            return result;
        }

        // 比较匹配的起始位置
        result = info1.mMatchBegin - info2.mMatchBegin;
        // The begin offsets are subtracted the other way round, so an earlier match start sorts
        // first.
        if (result != 0) {
            return result;
        }

        // 比较低字节的分数
        result = score2_low - score1_low;
        if (result != 0) {
            return result;
        }

        // 比较中间字节的分数
        result = score1_middle - score2_middle;
        // Unlike the high and low bytes, the middle byte sorts ascending.
        if (result != 0) {
            return result;
        }

        // Timestamps compare in whole seconds, newest first; gaps under 1000 ms truncate to 0 and
        // fall through, e.g. 5400 against 5000 gives 0.
        long timeGap = (info2.timestamp - info1.timestamp) / 1000;
        if (timeGap != 0) {
            return (int) timeGap;
        }

        result = info1.matchedText.length() - info2.matchedText.length();
        if (result != 0) {
            return result;
        }

        return compareContactData(info1, info2);
    }

    /**
     * Entries without a key sort after those with one; two without keys compare as 0. Bytes compare as
     * signed values. Keys with an equal common prefix compare as 0 whatever their lengths.
     */
    private int compareContactData(SearchMatchInfo info1, SearchMatchInfo info2) {
        if (info2.contact == null || info2.contact.sortKey == null
                || info2.contact.sortKey.length == 0) {
            return (info1.contact == null || info1.contact.sortKey == null
                    || info1.contact.sortKey.length == 0) ? 0 : -1;
        }

        if (info1.contact == null || info1.contact.sortKey == null
                || info1.contact.sortKey.length == 0) {
            return 1;
        }

        byte[] sortKey1 = info1.contact.sortKey;
        byte[] sortKey2 = info2.contact.sortKey;

        int minLength = sortKey1.length;
        // Keeps the shorter length: lengths 5 and 3 give 5 - 3 > 0, so 3.
        minLength = minLength - sortKey2.length > 0 ? sortKey2.length : sortKey1.length;
        for (int i = 0; i < minLength; i++) {

            int result = sortKey1[i] - sortKey2[i];
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
