/*
 * Finds date and time expressions in mostly Chinese text and turns each into a timestamp relative
 * to a reference time, plus the slice of the original text it came from. parseTimeExpressions
 * rewrites the message twice through the tables filled by initReplacements: first into a compact
 * notation, then into %NNNN$ relative tokens. Parallel short arrays carry per-character flags and
 * position maps between the three strings. For each part of a match, recognizeTime applies an
 * absolute time, then an absolute date, then relative tokens to a Calendar. The flags it writes
 * are mapped back onto the message so TimeSpan.extractSpan can cut out the source text;
 * initReplacements must run first.
 */
package unnamed;

import android.util.Pair;

import com.tencent.pb.common.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartCalendarUtils {
    /**
     * Output threshold for log, logLong and the dump helpers: a negative value turns all of them
     * off, otherwise only levels at or above it are printed.
     */
    private static int logLevel = -1; // < 0表示不输出日志

    private static final Pattern simpleTimePattern;
    private static final Pattern absoluteTimePattern;
    private static final Pattern dateTimePattern;
    private static final Pattern compositeTimePattern;
    private static final Pattern[] separatorPatterns;

    /**
     * First-pass table: words, punctuation and numerals are rewritten into the compact notation
     * that the patterns read.
     */
    private static final ChineseNumeralNormalizer normalizeReplacements;
    /**
     * Second-pass table, applied to first-pass output: relative day, week, month and period words
     * become %NNNN$ tokens that applyRelativeToken decodes.
     */
    private static final ChineseNumeralNormalizer relativeDayReplacements;

    static {
        // Whole-string check used by isSimpleTimeString: one or more groups of one or two digits
        // plus a colon, ended by one or two digits, such as "8:30" or "8:30:15".
        simpleTimePattern = Pattern.compile("([0-9]{1,2}:)+[0-9]{1,2}");
        // Time candidate in normalized text: one or two groups of up to three digits and a colon,
        // ended by another colon, "半" or up to three digits; "8::" (minutes), "8:半" and "8:30" all
        // match.
        absoluteTimePattern = Pattern.compile("(([0-9]{1,3}:){1,2}(:|半|[0-9]{0,3}))");
        // Date candidate in normalized text: one or two "digits-" groups with an optional day,
        // optionally followed by '#' or "半", or else a bare day written as digits and '#'; "5-1#",
        // "2020-5-1" and "12#" match.
        dateTimePattern = Pattern.compile("([0-9]{1,4}-){1,2}([0-9]{0,2})[#半]{0,1}|(([0-9]{1,2})#)");
        // Expands to one or two segments, the second introduced by '~' with optional spaces around
        // it. Each segment is leading %NNNN$ tokens, an optional date, then any mix of spaces,
        // tokens and times. Every part is optional, so empty or space-only matches occur;
        // recognizeTime returns -1 for them and nothing is added.
        compositeTimePattern = Pattern.compile(String.format("(((%1$s)*~(%2$s)*|)%3$s){1,2}",
                " ", " ",
                String.format("(%1$s*(%2$s|)(%3$s|%4$s)*(%5$s|))",
                        "(%([0-9]{4})\\$)",
                        "([0-9]{1,4}-){1,2}([0-9]{0,2})[#半]{0,1}|(([0-9]{1,2})#)",
                        " " /* 采用空白符分割 */,
                        "(%([0-9]{4})\\$)",
                        "(([0-9]{1,3}:){1,2}(:|半|[0-9]{0,3}))")));

        // Used only by isDateOnlyString: a number followed by separator characters, such as "12."
        // or "3：", or a dotted chain of numbers such as "1.2.3".
        separatorPatterns = new Pattern[]{
                Pattern.compile("[0-9]+[.:。：#]+"),
                Pattern.compile("([0-9]+[.。])+([0-9]+)")
        };

        normalizeReplacements = new ChineseNumeralNormalizer();
        relativeDayReplacements = new ChineseNumeralNormalizer();
    }

    /**
     * Fills both tables; until it has run they hold no entries, so it must be called before
     * parseTimeExpressions. With dumpTables set, each trie is dumped and logged at level 4 right
     * after it is filled.
     */
    public static void initReplacements(boolean dumpTables) {
        ChineseNumeralNormalizer.insert(normalizeReplacements, "点钟", "点");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "明早", "明天早上");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "明天一早", "明天早上");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "星期", "周");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "下星期", "下周");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "下个", "下");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "下一个", "下");
        // Date notation: year and month markers become '-' and day markers become '#', so "5月1日"
        // turns into "5-1#".
        ChineseNumeralNormalizer.insert(normalizeReplacements, "年", "-");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "月", "-");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "日", "#");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "号", "#");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "/", "-");
        ChineseNumeralNormalizer.insert(normalizeReplacements, ".", "-");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "。", "-");
        // Time notation: hour markers become ':' and the minute marker becomes "::", the suffix
        // that isValidTimeOfDay and applyTimeOfDay read as "minutes only".
        ChineseNumeralNormalizer.insert(normalizeReplacements, "点", ":");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "：", ":");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "时", ":");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "分", "::");
        // Range words all become '~', the character at which parseTimeExpressions splits a match
        // into two spans.
        ChineseNumeralNormalizer.insert(normalizeReplacements, "到", "~");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "至", "~");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "或", "~");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "零", "0");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "一", "1");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "二", "2");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "两", "2");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "三", "3");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "四", "4");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "五", "5");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "六", "6");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "七", "7");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "八", "8");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "九", "9");
        ChineseNumeralNormalizer.insert(normalizeReplacements, "十", "10");
        if (dumpTables) {
            NormalizerNode.dump(normalizeReplacements.root, true);
            logLong(4, "devuser:SmartCalendarUtils", NormalizerNode.toJson(normalizeReplacements.root));
        }
        // Tokens are '%', four digits and '$'. The first digit selects the handler in
        // applyRelativeToken and the other three are its value; %1002$ is symbol 1 (add days) with
        // value 2.
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "明天", "%1001$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "后天", "%1002$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "大后天", "%1003$");
        // Weekday tokens carry 1 to 7 for this week and 8 to 14 for next week, with 7 and 14
        // standing for Sunday. Keys use first-table notation, so the entry 周# stands for 周日 or 星期日
        // once 星期 has become 周 and 日 has become '#'.
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周1", "%2001$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周2", "%2002$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周3", "%2003$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周4", "%2004$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周5", "%2005$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周6", "%2006$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周#", "%2007$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周天", "%2007$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "周末", "%2006$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周1", "%2008$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周2", "%2009$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周3", "%2010$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周4", "%2011$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周5", "%2012$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周6", "%2013$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周#", "%2014$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周天", "%2014$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下周末", "%2013$");
        // Symbol 3 adds months: 1 for next month, 12 for next year. "下-" matches 下个月 once the
        // first table has turned 下个 into 下 and 月 into '-'.
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下月", "%3001$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下-", "%3001$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "明年", "%3012$");
        // Symbol 4 sets a period of the day, with the value as the default hour. Values above 24
        // (112, 124) are a fixed hour plus 100, which updateByPeriodOfToday applies without any
        // morning or afternoon adjustment.
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "凌晨", "%4006$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "早上", "%4008$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "上午", "%4010$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "中午", "%4012$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "正午", "%4112$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下午", "%4014$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "下班", "%4018$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "傍晚", "%4018$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "晚上", "%4020$");
        ChineseNumeralNormalizer.insert(relativeDayReplacements, "午夜", "%4124$");
        if (dumpTables) {
            NormalizerNode.dump(relativeDayReplacements.root, true);
            logLong(4, "devuser:SmartCalendarUtils", NormalizerNode.toJson(relativeDayReplacements.root));
        }
    }

    /**
     * True only when the entire string is the first simpleTimePattern match. "8:30" passes, while
     * "8:30pm" or "at 8:30" fail because the match covers only part of the string. Null returns
     * false.
     */
    public static boolean isSimpleTimeString(String time) {
        if (time == null) {
            return false;
        }

        try {
            Matcher m = simpleTimePattern.matcher(time);
            return m.find() && time.equals(m.group());
        } catch (Exception e) {
            Log.w("devuser:SmartCalendarUtils", "isSimpleTimerString err: ", e);
        }

        return false;
    }

    public static String formatTimeMillis(long timeMillis) {
        return formatDate(new Date(timeMillis));
    }

    public static String formatCalendar(Calendar c) {
        if (c == null) {
            return "";
        }

        return formatDate(c.getTime());
    }

    /**
     * Formats in the default time zone as year-month-day hour:minute:second; null gives an empty
     * string, as in formatCalendar.
     */
    public static String formatDate(Date d) {
        if (d == null) {
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(d);
    }

    /**
     * Takes seconds and returns milliseconds. With Monday as the first day of the week, setting
     * DAY_OF_WEEK to Sunday moves to the Sunday that closes the input's week, at 23:59:59. The
     * milliseconds are zero because the input comes from seconds. A Wednesday-noon input yields
     * that week's Sunday 23:59:59.
     */
    public static long endOfWeek(long seconds) {
        long millis = seconds * 1000;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        long endOfWeek = c.getTimeInMillis();
        // Only an input of exactly Sunday 23:59:59 is not earlier than that instant; it gets the
        // following week's end, seven fixed days later.
        return millis < endOfWeek ? endOfWeek : endOfWeek + 7*24*60*60*1000L;
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday; setFirstDayOfWeek changes only week numbering,
     * not DAY_OF_WEEK values.
     */
    public static int getDayOfWeek(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        return c.get(Calendar.DAY_OF_WEEK) - 1; // Calendar weekdays starting at 1 (SUNDAY)
    }

    /**
     * Null counts as true. Otherwise the trimmed string must be exactly the first match of one of
     * separatorPatterns, so "12." or "1.2" pass while "12.a" or an empty string fail.
     */
    public static boolean isDateOnlyString(String s) {
        if (s == null) {
            return true;
        }

        s = s.trim();
        for (Pattern p : separatorPatterns) {
            Matcher matcher = p.matcher(s);
            if (matcher.find() && s.equals(matcher.group())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns one pair per recognized match: the first and second TimeSpan of a range, or a single
     * span with null as second. Times are in milliseconds, relative to referTime. A null message
     * or any exception ends parsing and returns the pairs collected so far, possibly none.
     */
    public static List<Pair<TimeSpan, TimeSpan>> parseTimeExpressions(long referTime, String message) {
        List<Pair<TimeSpan, TimeSpan>> result = new ArrayList<Pair<TimeSpan, TimeSpan>>();

        try {
            log(4, "devuser:SmartCalendarUtils", "parse sms message: ", message);

            // Flags and maps hold one entry per message character. The maps store positions as
            // short, so they address positions up to 32767.
            final short[] spanFlags = new short[message.length()];
            final short[] spanMap = new short[message.length()];
            // Spaces get flag 1, so extractSpan treats them as marked when it grows a span across
            // them.
            markSpaces(message, spanFlags);
            // After this call, spanMap is read as the normalized-text position of each message
            // character (see mapSpans).
            String normalized = normalizeReplacements.normalize(message, spanFlags, spanMap);
            log(3, "devuser:SmartCalendarUtils", dumpArray(spanFlags));
            log(2, "devuser:SmartCalendarUtils", dumpArrayBracketed(spanMap));

            final short[] normalizedFlags = new short[normalized.length()];
            final short[] normalizedMap = new short[normalized.length()];
            // Carries the message flags onto the first normalized string. An output character with
            // no source character of its own takes the flag of the preceding source character.
            mapSpans(spanFlags, normalizedFlags, spanMap, false);
            normalized = relativeDayReplacements.normalize(normalized, normalizedFlags, normalizedMap);
            log(3, "devuser:SmartCalendarUtils", dumpArray(normalizedFlags));
            log(2, "devuser:SmartCalendarUtils", dumpArrayBracketed(normalizedMap));

            final short[] finalFlags = new short[normalized.length()];
            // finalFlags is indexed like the fully normalized text, which is what
            // compositeTimePattern and recognizeTime see.
            mapSpans(normalizedFlags, finalFlags, normalizedMap, false);
            log(2, "devuser:SmartCalendarUtils", "parse normalized: ", normalized);
            log(3, "devuser:SmartCalendarUtils", dumpArray(finalFlags));

            // Marks accumulate in finalFlags across matches, because each recognizeTime call
            // writes into this shared array.
            Matcher matcher = compositeTimePattern.matcher(normalized);
            for (; matcher.find(); ) {
                MatchResult localMatch = matcher.toMatchResult();

                String localTime = localMatch.group();
                int localOffset = localMatch.start();
                TimeSpan firstSpan = new TimeSpan(), secondSpan = null;
                // A '~' splits the match into two texts. The second is recognized relative to the
                // first's result when that succeeded, so in "3:~5:" the second time lands on the
                // date chosen for the first.
                int separatorLocal = localTime.indexOf("~");
                if (-1 == separatorLocal) {
                    firstSpan.timeMillis = recognizeTime(referTime, localTime, finalFlags,
                            localOffset, localTime.length());
                } else {
                    String firstSpanText = localTime.substring(0, separatorLocal);
                    String secondSpanText = localTime.substring(separatorLocal + 1);
                    firstSpan.timeMillis = recognizeTime(referTime, firstSpanText, finalFlags,
                            localOffset, firstSpanText.length());
                    log(2, "devuser:SmartCalendarUtils",
                            "parse: ", formatTimeMillis(firstSpan.timeMillis));
                    secondSpan = new TimeSpan();
                    secondSpan.timeMillis = recognizeTime((-1L == firstSpan.timeMillis)
                                    ? referTime : firstSpan.timeMillis, secondSpanText, finalFlags,
                            localOffset + separatorLocal + 1, secondSpanText.length());
                    log(2, "devuser:SmartCalendarUtils",
                            "parse: ", formatTimeMillis(secondSpan.timeMillis));
                }

                // Pulls the recognition marks back from the final text through both maps onto
                // message positions, for extractSpan and the log.
                mapSpans(finalFlags, normalizedFlags, normalizedMap, true);
                mapSpans(normalizedFlags, spanFlags, spanMap, true);
                log(4, "devuser:SmartCalendarUtils", dumpArray(spanFlags));
                log(4, "devuser:SmartCalendarUtils",
                        "parse result: ", selectMarkedChars(message, spanFlags));

                // 映射回原始短信中的索引位置
                int localIndex = indexOfMark(spanMap, indexOfMark(normalizedMap, localOffset));
                // The separator's message position bounds the first span and starts the second.
                // With no separator, -1 makes indexOfMark return the map length, and the second
                // lookup falls back to the message length unless some spanMap entry equals that
                // value.
                int partialIndex = indexOfMark(spanMap, indexOfMark(normalizedMap,
                        (-1 == separatorLocal) ? -1 : localOffset + separatorLocal));

                // A failed first part drops its span; if only the second part succeeded, it is
                // returned alone as the pair's first element.
                Pair<TimeSpan, TimeSpan> tests = null;
                if (-1L != firstSpan.timeMillis) {
                    firstSpan.extractSpan(message, localIndex, partialIndex, spanFlags);
                    tests = new Pair<TimeSpan, TimeSpan>(firstSpan, secondSpan);
                }
                if (null != secondSpan && -1L != secondSpan.timeMillis) {
                    // The second span runs from just past the separator to the end of the message.
                    secondSpan.extractSpan(message, partialIndex + 1,
                            spanFlags.length, spanFlags);
                    if (null == tests) {
                        tests = new Pair<TimeSpan, TimeSpan>(secondSpan, null);
                    }
                }
                if (null != tests) {
                    result.add(tests);
                }
            }
        } catch (Exception ex) {
            Log.w("devuser:SmartCalendarUtils", ex.toString());
        }
        return result;
    }

    /**
     * 在referTime确定的日期对一个类正则化的短信片段进行时间识别
     * @param referTime 某一时间
     * @param timeString 一个经过分割的片段
     * @return 返回相对于referTime的毫秒时间戳，识别失败返回-1
     */
    private static long recognizeTime(long referTime, String timeString, short[] spanFlags, int offset, int length) {
        // When the segment is not the whole array, it works on a copy of the segment's flags, so
        // marks use segment-relative indices; they are written back further down.
        short[] tmpSpanFlags = spanFlags;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(referTime);
        log(2, "devuser:SmartCalendarUtils",
                "recognize base: ", formatCalendar(c), " normalized: ", timeString);
        if (0 != offset || length != spanFlags.length) {
            tmpSpanFlags = new short[length];
            for (int index = 0; index != length; ++index) {
                tmpSpanFlags[index] = spanFlags[offset + index];
            }
        }

        // 预设尚未获取到日期和时间的标志
        boolean timeValidFlag = false, dateValidFlag = false;
        // Time comes before date, so parseAbsoluteDate knows whether to apply its 9:00 default
        // and, on rejection, restores the Calendar including the time just set.
        boolean modifiedFlag = parseAbsoluteTime(c, timeString, tmpSpanFlags);
        timeValidFlag |= modifiedFlag;
        modifiedFlag = parseAbsoluteDate(c, timeString, timeValidFlag, tmpSpanFlags);
        dateValidFlag |= modifiedFlag;

        // Bit 1 means an absolute time was found and bit 2 an absolute date. applyRelativeToken
        // results add 16 for a period of the day and 32 for any other relative token.
        int finalFlag = ((timeValidFlag) ? (1 << 0) : 0) | ((dateValidFlag) ? (1 << 1) : 0);

        // % 0000 $
        final char[] normChars = timeString.toCharArray();
        int normLength = normChars.length;
        // Tokens are applied left to right, so each acts on the Calendar as already changed by the
        // absolute parts and by earlier tokens.
        for (int normIndex = 0; normIndex != normLength; normIndex++) {
            if ('%' == normChars[normIndex]) {
                int tokenStart = normIndex;
                int nextIndex = normIndex + 1;
                // The '$' is expected five characters after '%'; whether or not it is there,
                // scanning resumes past that position.
                normIndex += 5;

                try {
                    if (normIndex < normLength && '$' == normChars[normIndex]) {
                        int relativeToken = Integer.valueOf(timeString.substring(nextIndex, normIndex));
                        int parseToken = applyRelativeToken(c, relativeToken, timeValidFlag, dateValidFlag);
                        if (0 != parseToken) {
                            finalFlag |= parseToken;
                            for (int markIndex = tokenStart; markIndex <= normIndex; ++markIndex) {
                                // Token characters get mark 3 for a period-of-day token and 2 for
                                // other relative tokens, ranking below dates (4) and times (5) in
                                // extractSpan.
                                tmpSpanFlags[markIndex] = (short) ((16 == parseToken) ? 3 : 2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // 忽略无法解析的标记
                }
            }
        }
        if (tmpSpanFlags != spanFlags) {
            // 重新映射
            for (int index = 0; index != length; ++index) {
                spanFlags[offset + index] = tmpSpanFlags[index];
            }
        }

        // A result needs an absolute time or date, or else both a period token and another
        // relative token. "%1001$%4014$" gives flags 48 and qualifies, while "%4014$" alone gives
        // 16 and does not.
        if (hasFlag(finalFlag)) {
            // 可能有时间
            if (0 != (finalFlag & 0x10)) {
                return c.getTimeInMillis();
            }
            // 如果时间小于referTime，表明该时间不是特指，必须修正时间的小时部分
            long millis = referTime - c.getTimeInMillis();
            if (0 < millis && millis < 86400000L) { // 24h
                int hour = c.get(Calendar.HOUR_OF_DAY);
                if (0 == hour) {
                    c.set(Calendar.HOUR_OF_DAY, hour + 24);
                } else {
                    if (12 >= hour) {
                        hour += 12;
                    }
                    c.set(Calendar.HOUR_OF_DAY, hour);
                }
            }
            log(2, "devuser:SmartCalendarUtils", "recognize: ", formatCalendar(c));
            return c.getTimeInMillis();
        }

        // -1 is the failure value that parseTimeExpressions checks for.
        return -1;
    }

    /**
     * Takes the first candidate that isValidTimeOfDay does not reject, applies it to the Calendar
     * and returns true. Rejected candidates have their flags zeroed, and the search goes on.
     */
    private static boolean parseAbsoluteTime(Calendar c, String timeString, short[] spanFlags) {
        // { 小时：(分钟：) }
        int offset;
        boolean result = false;
        Matcher matcher = absoluteTimePattern.matcher(timeString);
        String timeSpec = null;
        while (matcher.find()) {
            timeSpec = matcher.group();
            // The candidate is located by its first occurrence in the text, not by the matcher's
            // start.
            offset = timeString.indexOf(timeSpec);
            int offsetEnd = offset + timeSpec.length();

            // isValidTimeOfDay returns true for a rejected candidate, so the negation means the
            // candidate is accepted.
            if (!isValidTimeOfDay(timeString, timeSpec)) {
                log(2, "devuser:SmartCalendarUtils", "parseAbsoluteTime: ", timeSpec);
                result = true;
                break;
            }

            for (; offset != offsetEnd; ++offset) {
                spanFlags[offset] = 0;
            }
        }
        if (result) {
            if (null != timeSpec) {
                applyTimeOfDay(c, timeString, timeSpec, spanFlags);
            }
            log(2, "devuser:SmartCalendarUtils", "parseAbsoluteTime: ", formatCalendar(c),
                    (result ? " updated" : ""));
        }
        return (result);
    }

    /**
     * Returns true when the candidate is rejected and false when it is usable. String.split drops
     * trailing empty strings, so "8::" yields one part and "8:30" two.
     */
    private static boolean isValidTimeOfDay(String absoluteTime, String timeSpec) {
        boolean ambiguity = true;
        String[] splitTokens = timeSpec.split(":");
        int tokenCount = splitTokens.length;
        if (0 < tokenCount) {
            int[] tokens = new int[tokenCount];
            for (int tokenIndex = 0; tokenIndex != tokenCount; ++tokenIndex) {
                // Any part longer than two characters rejects the candidate, for example "123:".
                if (2 < splitTokens[tokenIndex].length()) {
                    return true; // 非法
                }
                // "半" counts as 30.
                tokens[tokenIndex] = splitTokens[tokenIndex].startsWith("半") ? 30
                        : Integer.parseInt(splitTokens[tokenIndex]);
            }
            if (1 == tokenCount) {
                // A lone number ending in "::" is minutes; it is accepted only from 0 to 59 and
                // when hasYearPlaceholder finds a matching token. A lone hour is accepted from 0
                // to 24 inclusive. Two or three parts need an hour from 0 to 23, and minutes and
                // seconds from 0 to 59.
                if (timeSpec.endsWith("::")) {
                    // 分钟
                    ambiguity = !(!outOfRange(tokens[0], 0, 59) && hasYearPlaceholder(absoluteTime));
                } else {
                    // 小时
                    ambiguity = outOfRange(tokens[0], 0, 24);
                }
            } else if (2 == tokenCount) {
                // 时-分
                ambiguity = !(!outOfRange(tokens[0], 0, 23) && !outOfRange(tokens[1], 0, 59));
            } else if (3 == tokenCount) {
                // 时-分-秒
                ambiguity = !(!outOfRange(tokens[0], 0, 23) && !outOfRange(tokens[1], 0, 59)
                        && !outOfRange(tokens[2], 0, 59));
            }
        }

        return ambiguity;
    }

    /**
     * True when some %NNNN$ token has '1' as its second digit, two characters after '%'. Among the
     * tokens inserted in initReplacements, only %4112$ and %4124$ have it, so "%1001$" does not
     * count.
     */
    private static boolean hasYearPlaceholder(String timeString) {
        final char[] normChars = timeString.toCharArray();
        int normLength = normChars.length;
        for (int normIndex = 0; normIndex != normLength; normIndex++) {
            if ('%' == normChars[normIndex]) {
                int nextIndex = normIndex + 1;
                normIndex += 5;

                try {
                    if (normIndex < normLength && '$' == normChars[normIndex]
                            && '1' == normChars[nextIndex + 1]) {
                        return true;
                    }
                } catch (Exception e) {
                    // 忽略无法解析的标记
                }
            }
        }
        return false;
    }

    /**
     * Marks the time text with 5, the highest mark, then writes its parts into the Calendar. A
     * single part first clears hour, minute and second, so "8::" gives 00:08:00 and "8:" gives
     * 08:00:00. Milliseconds keep their previous value.
     */
    private static void applyTimeOfDay(Calendar c, String st, String timeString, short[] spanFlags) {
        // As in parseAbsoluteTime, the first occurrence of the candidate text is used.
        int offset = st.indexOf(timeString);
        int offsetEnd = offset + timeString.length();
        String[] splitTokens = timeString.split(":");
        int tokenCount = splitTokens.length;
        if (0 < tokenCount) {
            // 置标志
            for (; offset != offsetEnd; ++offset) {
                spanFlags[offset] = 5;
            }

            int[] tokens = new int[tokenCount];
            for (int tokenIndex = 0; tokenIndex != tokenCount; ++tokenIndex) {
                if (splitTokens[tokenIndex].startsWith("半")) {
                    tokens[tokenIndex] = 30;
                    if (2 == splitTokens[tokenIndex].length()) {
                        spanFlags[offsetEnd - 1] = 0;
                    }
                } else {
                    tokens[tokenIndex] = Integer.parseInt(splitTokens[tokenIndex]);
                }
            }
            if (1 == tokenCount) {
                // 时/分
                // 先清零时间，再根据是分钟还是小时设置
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                // 以"::"结尾表示分钟，否则是小时
                if (timeString.endsWith("::")) {
                    c.set(Calendar.MINUTE, tokens[0]);
                } else {
                    c.set(Calendar.HOUR_OF_DAY, tokens[0]);
                }
            } else if (2 == tokenCount) {
                // 时-分
                c.set(Calendar.HOUR_OF_DAY, tokens[0]);
                c.set(Calendar.MINUTE, tokens[1]);
                c.set(Calendar.SECOND, 0);
            } else if (3 == tokenCount) {
                // 时-分-秒
                c.set(Calendar.HOUR_OF_DAY, tokens[0]);
                c.set(Calendar.MINUTE, tokens[1]);
                c.set(Calendar.SECOND, tokens[2]);
            }
        }
    }

    /**
     * @param c 计算时间
     * @param timeHavingAlreadyBeenMarked 时间是否有效标志
     * @param spanFlags 片段的标记数组
     * @return 是否识别到有效日期
     */
    private static boolean parseAbsoluteDate(final Calendar c, final String dt, boolean timeHavingAlreadyBeenMarked, short[] spanFlags) {
        // Saved so that a rejected candidate can restore the Calendar, including any time already
        // applied.
        long referMillis = c.getTimeInMillis();
        boolean isDateValid = false;
        Matcher matcher = dateTimePattern.matcher(dt);
        // Stops at the first candidate that validates.
        while (!isDateValid && matcher.find()) {
            String dateString = matcher.group();
            if (null == dateString) {
                continue;
            }
            int offset = dt.indexOf(dateString);
            int offsetEnd = offset + dateString.length();

            boolean dayOnlyMark = false;
            try {
                // Flag bit 0x200 on the candidate's last character makes a bare number without '#'
                // count as rejected rather than as a month. The catch leaves the mark false when
                // the index falls outside the array.
                dayOnlyMark = 0 != (spanFlags[offsetEnd - 1] & 0x200);
            } catch (IndexOutOfBoundsException e) {
            }
            // The last '#' and anything after it are dropped before splitting.
            int dayMarkIndex = dateString.lastIndexOf("#");
            boolean dayMark = (-1 != dayMarkIndex);
            if (dayMark) {
                dateString = dateString.substring(0, dayMarkIndex);
            }

            // The part count picks the meaning: one part is a day when '#' was present and a month
            // otherwise, two parts are month-day, and three are year-month-day.
            String[] splitTokens = dateString.split("-");
            int tokenCount = splitTokens.length;
            if (0 < tokenCount) {
                // 置正在使用的标志
                for (int inIndex = offset; inIndex != offsetEnd; ++inIndex) {
                    spanFlags[inIndex] = 4;
                }

                int[] tokens = new int[tokenCount];
                for (int tokenIndex = 0; tokenIndex != tokenCount; ++tokenIndex) {
                    if (splitTokens[tokenIndex].startsWith("半")) {
                        // "半" as a day means 15, so "5-半" is the 15th of the fifth month.
                        tokens[tokenIndex] = 15;
                        if (2 == splitTokens[tokenIndex].length()) {
                            spanFlags[offsetEnd - 1] = 0;
                        }
                    } else {
                        tokens[tokenIndex] = Integer.parseInt(splitTokens[tokenIndex]);
                    }
                }
                String dateFormatPattern = "yyyy-MM-dd";
                boolean mapVerified = false;
                // mapVerified is true when a part is out of range; that skips the format check and
                // rejects the candidate.
                if (1 == tokenCount) {
                    if (dayMark) {
                        // 日
                        c.set(Calendar.DAY_OF_MONTH, tokens[0]);
                        mapVerified = outOfRange(tokens[0], 1, 31);
                    } else {
                        if (dayOnlyMark) {
                            mapVerified = true;
                        } else {
                            // 仅月
                            c.set(Calendar.MONTH, tokens[0] - 1);
                            // A month alone is dated to the first of that month and checked
                            // against the "MM" format.
                            c.set(Calendar.DAY_OF_MONTH, 1);
                            dateFormatPattern = "MM";
                            mapVerified = outOfRange(tokens[0], 1, 12);
                        }
                    }
                } else if (2 == tokenCount) {
                    // 月-日
                    c.set(Calendar.MONTH, tokens[0] - 1);
                    c.set(Calendar.DAY_OF_MONTH, tokens[1]);
                    mapVerified = outOfRange(tokens[0], 1, 12) || outOfRange(tokens[1], 1, 31);
                } else if (3 == tokenCount) {
                    // 年-月-日
                    if (tokens[0] < 100) {
                        // A year under 100 gets the Calendar's century added: 7 with a current
                        // year of 1950 becomes 1907.
                        tokens[0] += (c.get(Calendar.YEAR) / 100) * 100;
                    }
                    c.set(Calendar.YEAR, tokens[0]);
                    c.set(Calendar.MONTH, tokens[1] - 1);
                    c.set(Calendar.DAY_OF_MONTH, tokens[2]);
                    mapVerified = outOfRange(tokens[1], 1, 12) || outOfRange(tokens[2], 1, 31);
                }

                // The Calendar is lenient, so impossible dates roll over; formatting the date and
                // comparing its end with the last number catches this. "2-30" rolls into March,
                // and the formatted text no longer ends with "30". "5-1" formats to text ending in
                // "-05-01", which ends with "1" and passes.
                if (!mapVerified) {
                    // 检查日期是否可以正常化
                    SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern);
                    String verifyDateString = formatter.format(c.getTime());
                    // 判定有效性
                    String monthDay = String.valueOf(tokens[tokenCount - 1]);
                    log(2, "devuser:SmartCalendarUtils", "parseAbsoluteDate month / day: ",
                            monthDay, " result date: ", verifyDateString);
                    isDateValid = verifyDateString.endsWith(monthDay);
                }

                if (isDateValid) {
                    if (!timeHavingAlreadyBeenMarked) {
                        // 未指定时间时默认9点
                        c.set(Calendar.HOUR_OF_DAY, 9);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                    }
                    log(2, "devuser:SmartCalendarUtils",
                            "parseAbsoluteDate: ", formatCalendar(c), " updated");
                    // With isDateValid now true, the loop condition ends the search.
                    continue;
                }
                log(2, "devuser:SmartCalendarUtils", "parseAbsoluteDate: ", formatCalendar(c));
                // 检验失败，清除无效日期标志
                for (; offset != offsetEnd; ++offset) {
                    spanFlags[offset] = 0;
                }
                // Restores the Calendar so the next candidate starts from the state before this
                // one.
                c.setTimeInMillis(referMillis);
            }
        }

        return isDateValid;
    }

    /**
     * One recognized time: its timestamp and the text it came from in the original message, with
     * start inclusive and end exclusive.
     */
    public static class TimeSpan {
        /**
         * Suffixes that trimNextWords strips from the end of text, tried in this order on each
         * pass.
         */
        public static String[] nextWords = new String[]{"下个", "下一个"};
        // 在短信中匹配到的原文片段
        public String text = null;
        /**
         * -1 means not recognized; parseTimeExpressions keeps a span only when this has been set.
         */
        public long timeMillis = -1;
        /**
         * Start and end stay -1 when extractSpan finds no marked character in its range.
         */
        public int start = -1;
        public int end = -1;

        /**
         * Anchors on the character with the highest low-byte mark within [start, end), the
         * leftmost one on ties. It then grows both ways until it meets an unmarked character or
         * one with bit 0x100, staying within the range. With marks 0 1 4 4 5 5 0, the anchor is
         * index 4 and the span becomes [1, 6); spaces (mark 1) do not stop it.
         */
        final void extractSpan(String message, int start, int end, short[] mask) {
            int markIndex = -1;
            short markSum = 0;
            for (int index = start; index < end; ++index) {
                if (0 != (((int)mask[index]) & 0xFF)
                        && (((int)mask[index]) & 0xFF) > markSum) {
                    markSum = (short) (((int)mask[index]) & 0xFF);
                    markIndex = index;
                }
            }

            if (-1 == markIndex) {
                // do nothing
                return;
            }

            // Left border: start keeps its given value when every character down to it is marked.
            for (int index = markIndex - 1; index >= start; --index) {
                if (0 == ((int)mask[index] & 0xFF)) {
                    start = index + 1;
                    break;
                } else if (0 != (((int)mask[index]) & 0x100)) {
                    start = index + 1;
                    break;
                }
            }
            // Right border: end likewise keeps its given value when no break is found.
            for (int index = markIndex + 1; index < end; ++index) {
                if (0 == (((int)mask[index]) & 0xFF)) {
                    end = index;
                    break;
                } else if (0 != (((int)mask[index]) & 0x100)) {
                    end = index;
                    break;
                }
            }

            text = message.substring(start, end);
            this.start = start;
            this.end = end;

            trimNextWords();
        }

        /**
         * Repeatedly removes a trailing "下个" or "下一个" and moves end back by its length, so "3点下个"
         * becomes "3点". If nothing remains, text becomes null while start and end stay set.
         */
        public void trimNextWords() {
            int paddingCount = nextWords.length;
            for (;;) {
                int paddingIndex;
                for (paddingIndex = 0; paddingIndex != paddingCount; ++paddingIndex) {
                    String padding = nextWords[paddingIndex];
                    if (text.endsWith(padding)) {
                        text = text.substring(0, text.length() - padding.length());
                        end -= padding.length();
                        break;
                    }
                }
                // Checked before the no-match exit, so a span shortened to nothing is cleared.
                if (end <= start) {
                    text = null;
                    break;
                }
                if (paddingIndex == paddingCount) {
                    break;
                }
            }
            log(3, "devuser:SmartCalendarUtils", toString());
        }

        @Override
        public String toString() {
            if (null == text) {
                return "null";
            } else {
                return String.format("[%1$d, %2$d] %3$s", start, end, text);
            }
        }
    }

    /**
     * Returns 0 when the token is refused: a weekday when an absolute date exists, or a period
     * that updateByPeriodOfToday declines. Otherwise it returns 16 for symbol 4 and 32 for
     * everything else, including symbols with no case, which leave the Calendar unchanged.
     */
    private static int applyRelativeToken(Calendar c, int token, boolean timeHasMarked, boolean dateHasMarked) {
        // Token 2014 gives symbol 2 and value 14.
        int symbol = token / 1000;
        int value = token - (symbol * 1000);
        switch (symbol) {
            case 1:
                addDays(c, token, value);
                break;
            case 2:
                if (dateHasMarked) {
                    return 0;
                }
                nextWeekDay(c, token, value);
                break;
            case 3:
                addMonths(c, token, value, dateHasMarked);
                break;
            case 4:
                if (!updateByPeriodOfToday(c, token, value, timeHasMarked)) {
                    return 0;
                }
                break;
            default:
                // do nothing
        }
        return (4 == symbol) ? 16 : 32;
    }

    /**
     * Adds value times 24 hours as milliseconds, not as calendar days. The product is int
     * arithmetic, which the table's values of 1 to 3 keep within range.
     */
    private static Calendar addDays(Calendar c, int symbol, int value) {
        log(2, "devuser:SmartCalendarUtils", "nextDay: ", value);
        long nextDayMillis = c.getTimeInMillis() + (value * 86400000);
        c.setTimeInMillis(nextDayMillis);
        log(2, "devuser:SmartCalendarUtils", formatCalendar(c));
        return c;
    }

    /**
     * Moves forward to the requested weekday, counting Sunday as 0; the same weekday means no
     * move. From a Wednesday (3), value 1 gives 1-3 = -2, plus 7 = 5 days ahead. Value 5 gives 2
     * days, and value 8 gives 5 days.
     */
    private static Calendar nextWeekDay(Calendar c, int symbol, int value) {
        log(2, "devuser:SmartCalendarUtils", "nextWeekDay: ", value);
        int days = value - (c.get(Calendar.DAY_OF_WEEK) - 1);
        if (0 > days) {
            days += 7;
        }
        // Like addDays, this adds fixed 24-hour steps in int arithmetic; day counts up to 14 stay
        // within range.
        c.setTimeInMillis(c.getTimeInMillis() + (days * 86400000));
        log(2, "devuser:SmartCalendarUtils", formatCalendar(c));
        return c;
    }

    /**
     * The fourth argument receives the date flag from applyRelativeToken. Without an absolute
     * date, the day is reset to the 1st, so %3001$ alone lands on the first of next month.
     * Calendar.add keeps the day within the target month's length.
     */
    private static Calendar addMonths(Calendar c, int symbol, int value, boolean timeHasMarked) {
        log(2, "devuser:SmartCalendarUtils", "nextMonth: ", value);
        c.add(Calendar.MONTH, value);
        if (!timeHasMarked) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        log(2, "devuser:SmartCalendarUtils", formatCalendar(c));
        return c;
    }

    /**
     * Returns false only when a morning period (value 12 or less) meets an explicit hour after 12;
     * the token then goes unmarked and the hour stays, as with 上午 and 15:00.
     */
    private static boolean updateByPeriodOfToday(Calendar c, int symbol, int value, boolean timeHasMarked) {
        log(2, "devuser:SmartCalendarUtils", "updateByPeriodOfToday, default hour: ", value);
        // Values above 24 are fixed hours: 112 sets 12, and 124 sets 24, which the lenient
        // Calendar rolls to midnight of the next day.
        if (24 < value) {
            // 修正的时间
            c.set(Calendar.HOUR_OF_DAY, value - 100);
            if (!timeHasMarked) {
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
            }
        } else {
            if (timeHasMarked) {
                // 根据用户提供的时间决策
                int hour = c.get(Calendar.HOUR_OF_DAY);
                // Afternoon and evening periods move an explicit hour of 12 or less by twelve
                // hours, so 3:00 with %4014$ becomes 15:00.
                if (12 < value) {
                    if (12 >= hour) {
                        // 还原到正确的小时
                        hour += 12;
                    }
                    c.set(Calendar.HOUR_OF_DAY, hour);
                } else if (12 < hour) {
                    // 不做处理
                    return false;
                }
            } else {
                // With no explicit time, the period's default hour is used at zero minutes, for
                // example 14:00 for %4014$.
                c.set(Calendar.HOUR_OF_DAY, value);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
            }
        }
        log(2, "devuser:SmartCalendarUtils", formatCalendar(c));
        return true;
    }

    /**
     * Without invert, copies flags from an earlier string onto a later one, where normalizedMap
     * gives each earlier character's later position. With invert, each earlier character takes the
     * flag found at its mapped position in the later array. Arrays whose lengths do not fit the
     * direction leave the target unchanged.
     */
    private static void mapSpans(short[] spanFlags, short[] normalizedFlags, short[] normalizedMap, boolean invert) {
        if (null == spanFlags || null == normalizedFlags || null == normalizedMap) {
            return;
        }

        if (invert) {
            if (normalizedFlags.length != normalizedMap.length) {
                return;
            }
            int length = normalizedFlags.length;
            for (int index = 0; index != length; ++index) {
                // Invert path: normalizedFlags belongs to the earlier string and spanFlags to the
                // later one.
                normalizedFlags[index] = spanFlags[normalizedMap[index]];
            }
        } else {
            if (spanFlags.length != normalizedMap.length) {
                return;
            }

            // lacks tracks the next target position that has not been filled yet. With the map [0,
            // 1, 3], target 2 has no source and receives the flag of source 1, and then target 3
            // receives source 2.
            int length = spanFlags.length, lacks = 0;
            for (int index = 0; index != length; ++index) {
                ++lacks;
                if (lacks < normalizedMap[index]) {
                    // 根据匹配的位序进行处理
                    int offset = normalizedMap[index];
                    for (; lacks != offset; ++lacks) {
                        // index > 0
                        normalizedFlags[lacks] = spanFlags[index - 1];
                    }
                }
                lacks = normalizedMap[index];
                normalizedFlags[lacks] = spanFlags[index];
            }
        }
    }

    /**
     * Returns the first index whose map entry equals offset, turning a later-string position into
     * an earlier one; -1 or no match gives the map length.
     */
    private static int indexOfMark(short[] normalizedMap, int offset) {
        int length = normalizedMap.length;
        if (-1 == offset) {
            return length;
        }
        for (int index = 0; index != length; ++index) {
            if (normalizedMap[index] == offset) {
                return index;
            }
        }
        return length;
    }

    /**
     * Splits the message into 512-character chunks and labels each with offsets. A 1100-character
     * message prints [0,512], [512,1024] and [1024,1099]; the last label ends at the final index.
     */
    static void logLong(int level, String tag, String message) {
        if (logLevel < 0 || level < logLevel) {
            return;
        }
        int start = 0;
        for (; (start + 512) < message.length(); start += 512) {
            Log.d(tag, String.format("[%1$d,%2$d] %3$s", start, start + 512,
                    message.substring(start, start + 512)));
        }
        if (start < message.length()) {
            Log.d(tag, String.format("[%1$d,%2$d] %3$s", start, message.length() - 1,
                    message.substring(start)));
        }
    }

    /**
     * Passes level, tag and arguments to Log.printlnIfDebugVersion once logLevel lets the level
     * through.
     */
    static void log(int level, String tag, String message, Object ... args) {
        if (logLevel < 0 || level < logLevel) {
            return;
        }
        Log.printlnIfDebugVersion(level, tag, message, args);
    }

    /**
     * Concatenates values with no separator; returns null when logging is off, so no string is
     * built.
     */
    private static String dumpArray(short[] array) {
        if (logLevel < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = array.length;
        for (int index = 0; index != length; ++index) {
            sb.append(array[index]);
        }
        return sb.toString();
    }

    /**
     * Comma-separated in brackets; null when logging is off, and just "[" for an empty array.
     */
    private static String dumpArrayBracketed(short[] array) {
        if (logLevel < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[");
        int length = array.length;
        for (int index = 0; index != length; ++index) {
            sb.append(array[index]);
            sb.append(((index == length - 1)) ? ']' : ',');
        }
        return sb.toString();
    }

    /**
     * Collects, in order, the characters whose flag is nonzero, to log which text was marked; null
     * when logging is off or the lengths differ.
     */
    private static String selectMarkedChars(String message, short[] spanFlags) {
        if (logLevel < 0) {
            return null;
        }
        if (null == message || null == spanFlags || message.length() != spanFlags.length) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = message.length();
        for (int index = 0; index != length; ++index) {
            if (0 != spanFlags[index]) {
                sb.append(message.charAt(index));
            }
        }
        return sb.toString();
    }

    /**
     * Marks each ASCII space with 1 and leaves other entries as they are; on mismatched lengths it
     * returns null without changes.
     */
    private static short[] markSpaces(String message, short[] spanFlags) {
        if (null == message || null == spanFlags || message.length() != spanFlags.length) {
            return null;
        }
        char[] chars = message.toCharArray();
        int length = chars.length;
        for (int index = 0; index != length; ++index) {
            if (-1 != " ".indexOf(chars[index])) {
                spanFlags[index] = 1;
            }
        }
        return spanFlags;
    }

    /**
     * True when bit 1 or 2 is set, or when both 16 and 32 are present; see recognizeTime.
     */
    private static boolean hasFlag(int flags) {
        return (0 != (flags & 3) || 48 == (flags & 0x30));
    }

    /**
     * Inclusive bounds: true when value is below start or above end.
     */
    private static boolean outOfRange(int value, int start, int end) {
        return (start > value || end < value);
    }
}
