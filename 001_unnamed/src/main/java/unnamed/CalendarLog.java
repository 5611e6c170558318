package unnamed;

import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the dates and times a message names ("明天下午3点", "5月6日 14:30-16:00", "下周三上午十点半",
 * "2013-05-06 9:00") so that they can become calendar links and reminders. Relative phrases are
 * read against the time the message was received. A phrase counts when it has a clock time or a
 * calendar date; a following "到/至/-/~" phrase is its end.
 */
public final class CalendarLog {
    private static final String NUM_CN = "[零〇一二两三四五六七八九十]{1,3}";
    private static final String DATE_ABS = "(?:\\d{4}\\s*年\\s*)?\\d{1,2}\\s*月\\s*\\d{1,2}\\s*[日号]?"
            + "|\\d{4}\\s*[-/.]\\s*\\d{1,2}\\s*[-/.]\\s*\\d{1,2}(?!\\d)"
            + "|(?<![\\d/])\\d{1,2}/\\d{1,2}(?![\\d/])";
    private static final String DATE_REL = "大后天|后天|明天|今天|明日|今日";
    private static final String DATE_WEEK = "(?:下个?|这个?|本)?(?:周|星期|礼拜)[一二三四五六日天]";
    private static final String PERIOD = "凌晨|早上|早晨|上午|中午|下午|傍晚|晚上|夜里|今晚|明晚|今早|明早";
    private static final String TIME = "(?<![\\d.])\\d{1,2}\\s*[:：]\\s*\\d{2}(?!\\d)"
            + "|(?:(?<![\\d.])\\d{1,2}|" + NUM_CN + ")\\s*[点時时](?:\\s*(?:\\d{1,2}\\s*分?|半|一刻|三刻))?";

    /** Groups: 1 date, 2 period, 3 time. */
    private static final Pattern EXPR = Pattern.compile(
            "(?:(" + DATE_ABS + "|" + DATE_REL + "|" + DATE_WEEK + ")\\s*)?(?:(" + PERIOD + ")\\s*)?(" + TIME + ")?");
    private static final Pattern RANGE = Pattern.compile("\\s*(?:-|~|～|—|–|到|至)\\s*");

    private static final Pattern ABS_CN = Pattern.compile("(?:(\\d{4})\\s*年\\s*)?(\\d{1,2})\\s*月\\s*(\\d{1,2})");
    private static final Pattern ABS_NUM = Pattern.compile("(\\d{4})\\s*[-/.]\\s*(\\d{1,2})\\s*[-/.]\\s*(\\d{1,2})");
    private static final Pattern ABS_SLASH = Pattern.compile("(\\d{1,2})/(\\d{1,2})");
    private static final Pattern CLOCK = Pattern.compile("(\\d{1,2})\\s*[:：]\\s*(\\d{2})");
    private static final Pattern CN_CLOCK = Pattern.compile("(\\d{1,2}|" + NUM_CN + ")\\s*[点時时](?:\\s*(\\d{1,2}|半|一刻|三刻))?");
    /** "3点" and the like alone: too often a score, a count or a percentage to be a time. */
    private static final Pattern BARE_HOUR = Pattern.compile("\\s*(\\d{1,2}|" + NUM_CN + ")\\s*[点時时]\\s*");

    private CalendarLog() {
    }

    /** One parsed phrase before it is turned into a match. */
    private static final class Phrase {
        int start;
        int end;
        String date;
        String period;
        String time;
    }

    /**
     * Every date/time phrase of text, with the phrase that ends its range (or null). now is the
     * moment relative words ("明天", "下周三") are counted from.
     */
    @SuppressWarnings("unchecked")
    public static Pair<TimeSpanMatch, TimeSpanMatch>[] parseEvents(long now, String text) {
        List<Pair<TimeSpanMatch, TimeSpanMatch>> list = new ArrayList<Pair<TimeSpanMatch, TimeSpanMatch>>();
        if (text != null && text.length() > 0) {
            Matcher m = EXPR.matcher(text);
            int pos = 0;
            while (pos < text.length() && m.find(pos)) {
                Phrase begin = phraseOf(m);
                if (begin == null) {
                    pos = m.end() > m.start() ? m.end() : m.start() + 1;
                    continue;
                }
                Phrase end = null;
                Matcher range = RANGE.matcher(text);
                range.region(begin.end, text.length());
                if (range.lookingAt()) {
                    Matcher next = EXPR.matcher(text);
                    next.region(range.end(), text.length());
                    if (next.lookingAt()) {
                        end = phraseOf(next);
                        if (end != null && end.time == null && begin.time != null) {
                            end = null; // "9点到明天" names no end time
                        }
                    }
                }
                TimeSpanMatch first = toMatch(text, begin, null, now);
                TimeSpanMatch second = end == null ? null : toMatch(text, end, begin, now);
                if (second != null && first.sourceTime >= 0 && second.sourceTime >= 0
                        && second.sourceTime < first.sourceTime && end.date == null) {
                    // "22:00-01:00": the end is on the next day
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(second.sourceTime);
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    second.sourceTime = c.getTimeInMillis();
                }
                list.add(new Pair<TimeSpanMatch, TimeSpanMatch>(first, second));
                pos = end != null ? end.end : begin.end;
            }
        }
        return list.toArray(new Pair[list.size()]);
    }

    private static Phrase phraseOf(Matcher m) {
        String date = m.group(1);
        String period = m.group(2);
        String time = m.group(3);
        boolean absoluteDate = date != null && !date.matches(DATE_REL) && !date.matches(DATE_WEEK);
        boolean dayPeriod = period != null && (period.startsWith("今") || period.startsWith("明"));
        if (time == null && !absoluteDate && !dayPeriod && !(date != null && period != null)) {
            return null;
        }
        Phrase p = new Phrase();
        p.start = m.start();
        p.end = m.end();
        // trailing blanks are not part of the phrase
        String s = m.group();
        while (p.end > p.start && Character.isWhitespace(s.charAt(p.end - p.start - 1))) {
            p.end--;
        }
        p.date = date;
        p.period = period;
        p.time = time;
        return p;
    }

    /** A range's end takes the date and part of day of its begin when it names none. */
    private static TimeSpanMatch toMatch(String text, Phrase p, Phrase begin, long now) {
        TimeSpanMatch match = new TimeSpanMatch();
        match.start = p.start;
        match.end = p.end;
        match.text = text.substring(p.start, p.end);
        String date = p.date != null ? p.date : (begin != null ? begin.date : null);
        String period = p.period != null ? p.period : (begin != null ? begin.period : null);
        match.sourceTime = timeOf(date, period, p.time, now);
        return match;
    }

    private static long timeOf(String date, String period, String time, long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (date != null && !applyDate(c, date)) {
            return -1;
        }
        if (period != null && period.startsWith("明")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        int hour = 0;
        int minute = 0;
        if (time != null) {
            int[] hm = clockOf(time);
            if (hm == null) {
                return -1;
            }
            hour = hm[0];
            minute = hm[1];
            if (period != null) {
                if (period.contains("下午") || period.contains("傍晚") || period.contains("晚") || period.contains("夜")) {
                    if (hour < 12) {
                        hour += 12;
                    } else if (hour == 12 && (period.contains("晚") || period.contains("夜"))) {
                        hour = 24; // twelve at night is the midnight that ends the day
                    }
                } else if (period.contains("中午") && hour < 11) {
                    hour += 12;
                }
            }
        } else if (period != null) {
            hour = defaultHourOf(period);
        }
        if (hour > 24 || minute > 59) {
            return -1;
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.MINUTE, hour * 60 + minute);
        return c.getTimeInMillis();
    }

    private static int defaultHourOf(String period) {
        if (period.contains("凌晨")) {
            return 3;
        }
        if (period.contains("早") || period.contains("上午")) {
            return 9;
        }
        if (period.contains("中午")) {
            return 12;
        }
        if (period.contains("下午")) {
            return 15;
        }
        return 20;
    }

    private static boolean applyDate(Calendar c, String date) {
        Matcher m = ABS_CN.matcher(date);
        if (m.find()) {
            return setDate(c, m.group(1), m.group(2), m.group(3));
        }
        m = ABS_NUM.matcher(date);
        if (m.find()) {
            return setDate(c, m.group(1), m.group(2), m.group(3));
        }
        m = ABS_SLASH.matcher(date);
        if (m.matches()) {
            return setDate(c, null, m.group(1), m.group(2));
        }
        if (date.equals("今天") || date.equals("今日")) {
            return true;
        }
        if (date.equals("明天") || date.equals("明日")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            return true;
        }
        if (date.equals("后天")) {
            c.add(Calendar.DAY_OF_MONTH, 2);
            return true;
        }
        if (date.equals("大后天")) {
            c.add(Calendar.DAY_OF_MONTH, 3);
            return true;
        }
        // a weekday of this week (Monday first), or of next week with "下"
        int target = "一二三四五六日天".indexOf(date.charAt(date.length() - 1));
        if (target < 0) {
            return false;
        }
        int targetIndex = Math.min(target, 6); // 日 and 天 are Sunday
        int todayIndex = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 .. Sunday 6
        int days = targetIndex - todayIndex;
        if (date.startsWith("下")) {
            days += 7;
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return true;
    }

    private static boolean setDate(Calendar c, String year, String month, String day) {
        int m = Integer.parseInt(month);
        int d = Integer.parseInt(day);
        if (m < 1 || m > 12 || d < 1 || d > 31) {
            return false;
        }
        if (year != null) {
            c.set(Calendar.YEAR, Integer.parseInt(year));
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, m - 1);
        if (d > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        c.set(Calendar.DAY_OF_MONTH, d);
        return true;
    }

    /** {hour, minute} of "14:30", "3点", "十点半", "9点15分"; null if it reads as no time. */
    private static int[] clockOf(String time) {
        Matcher m = CLOCK.matcher(time);
        if (m.find()) {
            return new int[] { Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) };
        }
        m = CN_CLOCK.matcher(time);
        if (!m.find()) {
            return null;
        }
        int hour = numberOf(m.group(1));
        String rest = m.group(2);
        int minute = 0;
        if (rest != null) {
            if (rest.equals("半")) {
                minute = 30;
            } else if (rest.equals("一刻")) {
                minute = 15;
            } else if (rest.equals("三刻")) {
                minute = 45;
            } else {
                minute = Integer.parseInt(rest);
            }
        }
        return hour < 0 ? null : new int[] { hour, minute };
    }

    /** 0..99 from digits or Chinese numerals ("十" 10, "十二" 12, "二十三" 23); -1 otherwise. */
    static int numberOf(String s) {
        if (s.matches("\\d+")) {
            return Integer.parseInt(s);
        }
        String digits = "零一二三四五六七八九";
        int value = 0;
        int current = 0;
        boolean any = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '十') {
                value += (current == 0 ? 1 : current) * 10;
                current = 0;
                any = true;
            } else if (ch == '两') {
                current = 2;
                any = true;
            } else if (ch == '〇') {
                current = 0;
                any = true;
            } else {
                int d = digits.indexOf(ch);
                if (d < 0) {
                    return -1;
                }
                current = d;
                any = true;
            }
        }
        return any ? value + current : -1;
    }

    /**
     * A phrase that is only an hour in "N点" form ("3点", "十点"), without a date, a part of day or
     * minutes, is not linked: in messages it is as often a score or a count.
     */
    public static boolean isExcluded(String phrase) {
        return phrase == null || BARE_HOUR.matcher(phrase).matches();
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String format(Calendar calendar) {
        return calendar == null ? "null" : formatTime(calendar.getTimeInMillis());
    }
}
