/*
 * Static string helpers with no fields and no shared state: character tests for CJK ideographs,
 * punctuation and ASCII; null-tolerant emptiness and equality checks; hex and UTF-8 byte
 * conversion; newline normalization; width measuring and cutting where any non-ASCII char counts
 * 2; colored and underlined span building; phone-number cleanup and comparison; random strings;
 * JSON wrapping; and Android helpers for the clipboard, resources and text measuring that go
 * through PhoneBookUtils.APPLICATION_CONTEXT. highlightChars combines isCjkChar, isPunctuationChar
 * and the ASCII tests, and getVisualLength and truncateToWidth apply the same width rule. The
 * short methods near the end either delegate to the main helpers or are small extras.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * All members are static and no field exists, so calls never affect each other.
 */
public final class StringUtils {
    /**
     * 获取字符串中中文的比率 0 - 1.0
     */
    public static float getChineseRatio(final String input) {
        // Null or empty input returns 1.0, so it is treated as fully Chinese, not as 0.
        if (null == input || input.length() < 1) {
            return 1.0f;
        }

        int count = 0;
        int len = input.length();

        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            // The range 0x4e00–0x9fa5 lies inside the CJK Unified Ideographs block; extension
            // blocks, punctuation and fullwidth forms are not counted. Example: "ab中文" gives 2 / 4
            // = 0.5.
            if ((c >= 0x4e00) && (c <= 0x9fa5)) {
                count++;
            }
        }
        // Casting before the division keeps the fraction; int division would give 0 for any mix.
        float rate = (float) count / len;
        return rate;
    }

    // 非中文且非ASCII的字符不超过一半时视为中文字符串
    public static boolean isChineseString(final String input) {
        // Input must not be null; an empty string gives 0 <= 0 and so returns true.
        int len = input.length();
        int count = 0;

        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            // A char is counted only when it is outside the ideograph range and outside ASCII
            // 1–127, so char 0 is counted.
            if (!((c >= 0x4e00) && (c <= 0x9fa5)) && !((c > 0) && (c < 128))) {
                count++;
            }
        }
        Log.d("isChineseString", "isChineseString :" + count + "|" + len);

        // len / 2 is integer division: with 5 chars, 2 such chars still return true and 3 return
        // false.
        return count <= (len / 2);
    }

    /**
     * get whether the character is CJK. Chinese, Japanese, Korean (CJK) is a collective term for the three East Asian languages
     */
    public static boolean isCjkChar(char ch) {
        // Besides ideographs, the general punctuation, CJK symbols and half/fullwidth form blocks
        // also count, so '…' or a fullwidth comma returns true; highlightChars therefore tests
        // isPunctuationChar separately.
        UnicodeBlock block = UnicodeBlock.of(ch);
        if (block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == UnicodeBlock.GENERAL_PUNCTUATION || block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * get whether the character is a Chinese punctuation
     */
    public static boolean isPunctuationChar(char ch) {
        UnicodeBlock block = UnicodeBlock.of(ch);
        if (block == UnicodeBlock.GENERAL_PUNCTUATION
                || block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
            return true;
        } else if (PhoneBookUtils.getSDKVersion() >= 19 && block == UnicodeBlock.of('\ufe10')) { // [fe10, fe1f]
            return true;
        }
        return false;
    }

    /** The same for any text (a message body held as a CharSequence). */
    public static String normalizeNewlines(final CharSequence input) {
        // toString drops any spans before the text is normalized.
        return input == null ? null : normalizeNewlines(input.toString());
    }

    /**
     * The function will convert all of the form:<br>
     * newline: "0x000D" "0x000A" "0x000C" "0x2029"<br>
     * to a new line character '\n'
     */
    public static String normalizeNewlines(final String input) {
        if (null == input) {
            return input;
        }

        int len = input.length();
        StringBuilder sb = new StringBuilder();
        // i advances by ix, which is 2 when a CR/LF pair is read as one break and otherwise 1.
        for (int i = 0; i < len;) {
            char ch = input.charAt(i);
            int ix = 1;
            switch (ch) {
                case 0xD:
                    // The i < len - 1 check keeps charAt(i + 1) inside the string when CR is the
                    // last char.
                    if (i < (len - 1) && input.charAt(i + 1) == 0xA) {
                        ix++;
                    }
                    sb.append('\n');
                    break;

                case 0xA:
                    // LF followed by CR also collapses, so "a\n\r\nb" gives "a\n\nb": the LF+CR
                    // pair is one break and the final LF another.
                    if (i < (len - 1) && input.charAt(i + 1) == 0xD) {
                        ix++;
                    }
                    sb.append('\n');
                    break;

                case 0xC:
                // Form feed and U+2029 become '\n'; other separators such as U+2028 or U+0085
                // reach the default case and are copied unchanged.
                case 0x2029:
                    sb.append('\n');
                    break;

                default:
                    sb.append(ch);
                    break;
            }
            i += ix;
        }
        return sb.toString();
    }

    /**
     * Removes all space characters from the input string.
     * 
     * @param input 要进行空格移除操作的输入字符串
     */
    public static String removeSpaces(final String input) {
        // Null and "" are returned as they are.
        if (null == input || "".equals(input)) {
            return input;
        }

        if (" ".equals(input)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int len = input.length();

        for (int i = 0; i < len; i++) {
            char ch = input.charAt(i);
            // Only U+0020 is removed; tabs, newlines and non-breaking spaces stay.
            if (' ' == ch) {
                continue;
            }
            sb.append(ch);
        }

        return sb.toString();
    }

    /**
     * 判断字符串是否全是空或空字符串, 比如 null, "" , " ", " " 
     * @param input 要进行空判断的输入字符串
     */
    public static boolean isBlank(final String input) {
        boolean ret = false;

        if (null == input) {
            ret = true;
        } else if ("".equals(input.trim())) {
            ret = true;
        }

        return ret;
    }

    /**
     * Unlike isBlank, " " is not empty here.
     */
    public static boolean isEmpty(final String input) {
        boolean ret = false;

        if (null == input) {
            ret = true;
        } else if ("".equals(input)) {
            ret = true;
        }

        return ret;
    }

    public static boolean isTrimmedEmpty(final String input) {
        boolean ret = false;

        if (null == input) {
            ret = true;
        } else if ("".equals(input.trim())) {
            ret = true;
        }

        return ret;
    }

    /**
     * Two nulls are equal; null against a non-null string is not.
     */
    public static boolean isStringsEqual(final String first, final String second) {
        if (null == first) {
            return (null == second);
        }

        return (first.equals(second));

    }

    /**
     * str must not be null; an empty string returns true. Only '0'–'9' (48–57) pass, so signs,
     * dots and fullwidth digits return false.
     */
    public static boolean isDigitsOnly(final String str) {
        int i = str.length();
        while (--i >= 0) {
            int charAt = str.charAt(i);
            if (charAt < 48 || charAt > 57) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null returns null; the catch, which also returns null, is reached only if the runtime lacks
     * UTF-8.
     */
    public static byte[] toUtf8Bytes(final String str) {
        if (null == str) {
            return null;
        }

        try {
            return str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.w("log", e);
        }

        return null;
    }

    /**
     * Reads two hex chars per output byte, high nibble first; the output length is length >> 1, so
     * a trailing odd char is ignored.
     */
    public static byte[] hexToBytes(final byte[] hexData) {
        byte[] tmp;
        byte[] ret;

        tmp = hexData;

        ret = new byte[tmp.length >> 1];

        byte ch1 = 0;
        byte ch2 = 0;

        for (int i = 0, j = 0; i < ret.length; i++, j++) {
            if (tmp[j] >= 'A') {
                ch1 = (byte) (tmp[j] - 'A' + 10);
            } else if (tmp[j] >= '0') {
                ch1 = (byte) (tmp[j] - '0');
            }
            ch1 <<= 4;

            if (tmp[++j] >= 'A') {
                ch2 = (byte) (tmp[j] - 'A' + 10);
            } else if (tmp[j] >= '0') {
                ch2 = (byte) (tmp[j] - '0');
            }

            // ch1 has zero low bits after the shift, so XOR acts as OR: "1F" gives 0x10 ^ 0x0F =
            // 0x1F.
            ret[i] = (byte) (ch1 ^ ch2);
        }
        return ret;
    }

    /**
     * rawData must not be null. Masking with 0xFF turns the signed byte into 0–255, and one-digit
     * results are padded: -1 gives "FF", 5 gives "05".
     */
    public static String bytesToHex(final byte[] rawData) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < rawData.length; i++) {
            String hex = Integer.toHexString(rawData[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            strBuf.append(hex.toUpperCase());
        }
        return strBuf.toString();
    }

    /**
     * 限制bytes转换为hex的长度
     */
    public static String bytesToHexLimited(final byte[] rawData, final int limit) {
        if (null == rawData) {
            return "";
        }

        StringBuffer strBuf = new StringBuffer();
        // A negative limit means no limit and 0 gives ""; limit counts bytes, so the text holds at
        // most 2 × limit chars.
        for (int i = 0; i < rawData.length && (limit < 0 || i < limit); i++) {
            String hex = Integer.toHexString(rawData[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            strBuf.append(hex.toUpperCase());
        }
        return strBuf.toString();
    }

    /**
     * 将时长转换为 时、分、秒
     * 
     * @param value  待转换的值, 单位为 秒
     * @param hour 根据value 算出小时数
     * @param min  根据 value 算出分钟数
     * @param second 根据 value 算出秒数
     */
    public static void splitDuration(final int value, final AtomicInteger hour,
            final AtomicInteger min, final AtomicInteger second) {
        final int secondsPerMin = 60;
        final int minsPerHour = 60;

        int h = 0;
        int m = 0;
        int s = value;

        // Example: 3725 s gives m = 62, s = 5, then h = 1, m = 2. A negative value stays whole in
        // seconds, with h and m at 0.
        if (s >= secondsPerMin) {
            m = s / secondsPerMin;
            s = s - (m * secondsPerMin);
        }

        if (m >= minsPerHour) {
            h = m / minsPerHour;
            m = m - (h * minsPerHour);
        }

        // The AtomicIntegers serve only as out-parameters that carry the three results back.
        hour.set(h);
        min.set(m);
        second.set(s);
    }

    public static String bytesToUtf8String(final byte[] input) {
        // Null returns null, and so does any exception from decoding, after it is logged.
        if (null == input) {
            return null;
        }

        try {
            return new String(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w("log", e);
        } catch (Exception e) {
            Log.w("log", e);
        }

        return null;
    }

    /**
     * Only ASCII letters pass; accented or fullwidth letters return false.
     */
    public static boolean isAsciiLetter(final char c) {
        return ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'));
    }

    public static boolean isAsciiDigit(final char c) {
        return (c >= '0') && (c <= '9');
    }

    /**
     * input must not be null. The loop stops at the first match, and since isCjkChar is used, a
     * punctuation char such as '…' alone makes this true.
     */
    public static boolean containsCjk(final String input) {
        boolean ret = false;

        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isCjkChar(chars[i])) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public static CharSequence setColorSpan(final String str, final int fromIndex, final int withLen,
            final int color) {
        SpannableStringBuilder textStyle = new SpannableStringBuilder(str);
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        final int toIndex = fromIndex + withLen;

        // When fromIndex + withLen runs past the text, an uncolored copy is returned.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        if (toIndex <= str.length()) {
            textStyle.setSpan(fcs, fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return textStyle;
    }

    // 从 fromIndex 起高亮 withLen 个汉字、字母或数字, 其间的其他字符不着色
    public static CharSequence highlightChars(final String str, final int fromIndex, final int withLen,
            final int color) {
        SpannableStringBuilder textStyle = new SpannableStringBuilder(str);
        final int toIndex = fromIndex + withLen;

        // Checked against the raw length before any separator is skipped.
        if (toIndex <= str.length()) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            int start = fromIndex;
            int end = fromIndex;
            int highlightLen = withLen;
            int leftHighlightcharLen = withLen;
            // start scans forward and end marks where the current run of counted chars began;
            // leftHighlightcharLen counts how many counted chars remain to color.
            while (highlightLen > 0 && start < str.length() && leftHighlightcharLen > 0) {
                if ((isCjkChar(str.charAt(start)) && !isPunctuationChar(str.charAt(start)))
                        || isAsciiLetter(str.charAt(start)) || isAsciiDigit(str.charAt(start))) {
                    start++;
                    leftHighlightcharLen--;
                } else {
                    // A separator closes the open run [end, start) as one span, and the run's
                    // length is subtracted through highlightLen.
                    if (end < start) {
                        textStyle.setSpan(fcs, end, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A fresh span object is needed because setSpan with the same object moves
                        // the earlier range instead of adding another.
                        fcs = new ForegroundColorSpan(color);
                        highlightLen = leftHighlightcharLen;
                        // end = start + 1 skips the separator itself, so it stays uncolored.
                        end = start + 1;
                        start = end;
                    } else {
                        // A separator with no open run moves both markers past it.
                        end++;
                        start++;
                    }
                }
            }
            // The last run is colored after the loop. Example "ab-cd", from 0, withLen 4: the '-'
            // closes [0,2) with 2 left, "cd" uses them up, and [3,5) is set here.
            if (highlightLen > 0) {
                final int endIndex = end + highlightLen;
                if (endIndex <= str.length()) {
                    textStyle.setSpan(fcs, end, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return textStyle;
    }

    /**
     * generate random string composed by English letters and digits
     */
    public static String randomAlphanumeric(final int length) {
        String keys = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        // A new Random seeded from System.nanoTime is made on each call; a length of 0 or less
        // gives "". Each char is drawn from 62 letters and digits.
        Random r = new Random(System.nanoTime());

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int randNum = r.nextInt(keys.length());
            char temp = keys.charAt(randNum);
            sb.append(temp);
        }

        return sb.toString();
    }

    public static String randomDigits(final int length) {
        String keys = "0123456789";

        // Digits are drawn independently, so the result may begin with '0'.
        Random r = new Random(System.nanoTime());

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int randNum = r.nextInt(keys.length());
            char temp = keys.charAt(randNum);
            sb.append(temp);
        }

        return sb.toString();
    }

    /**
     * Strip dash lines begin with ascii '-' 45 in input string
     */
    public static String stripDashLines(final String input) {
        try {
            InputStream is = new ByteArrayInputStream(input.getBytes("utf-8"));

            // readLine splits on \n, \r or \r\n and drops them, which is why the kept lines run
            // together.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // An empty line is kept and adds nothing. Null input returns null. Kept lines
                // are joined without line breaks: "a\n-b\nc" gives
                // "ac".
                char c = line.length() > 0 ? line.charAt(0) : 0;
                // 45 is '-'; only the first char is checked, so " -x" is kept.
                if (45 == c) {
                    continue;
                }
                sb.append(line);
            }

            return (sb.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When info parses as a JSON object, that object is returned; otherwise the raw text is stored
     * under the key part.
     */
    public static JSONObject toJsonObject(final String part, final String info) {
        JSONObject obj = null;
        boolean isObj = false;

        try {
            obj = (new JSONObject(info));
            isObj = true;
        } catch (Throwable e) {
        }

        if (null == obj) {
            obj = new JSONObject();
        }

        // Null or empty info that failed to parse gives an empty object. Example: part "msg", info
        // "abc" gives {"msg":"abc"}.
        if (!isObj && !TextUtils.isEmpty(info)) {
            try {
                obj.put(part, info);
            } catch (Throwable t) {

            }
        }

        return obj;
    }

    /**
     * 字符串拼接
     */
    public static String joinWithReplace(final Iterable<?> source, final String separator, final String replace) {
        // Elements must not be null, since toString is called on each one.
        if (source == null) {
            return "";
        }

        Iterator<?> elements = source.iterator();
        StringBuilder result = new StringBuilder();
        while (elements.hasNext()) {
            // The separator is replaced inside each item, so splitting the result on it yields the
            // same item count: ["a,b","c"] with "," and ";" gives "a;b,c".
            result.append(elements.next().toString().replace(separator, replace));
            if (elements.hasNext()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    public static String join(final Iterable<?> source, final String separator) {
        if (source == null) {
            return "";
        }

        Iterator<?> elements = source.iterator();
        StringBuilder result = new StringBuilder();
        while (elements.hasNext()) {
            // Null elements are appended as "null"; an empty iterable gives "".
            result.append(elements.next());
            if (elements.hasNext()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    public static boolean equals(final CharSequence a, final CharSequence b) {
        // Uses a.equals, so a String and a StringBuilder with the same text are not equal.
        return (a == b) || (a != null && b != null && a.equals(b));
    }

    public static boolean isEqualIgnoreCase(final String a, final String b) {
        return (a == b) || (a != null && b != null && a.equalsIgnoreCase(b));
    }

    /**
     * 判断是否空字符串
     * @Title: isNullOrEmpty
     */
    public static boolean isNullOrEmpty(final String string) {
        return string == null || string.length() == 0;
    }

    /**
     * 判断是否空字符串
     * @Title: isBlankOrWhitespace
     */
    public static boolean isBlankOrWhitespace(final String string) {
        // \s matches only ASCII whitespace (space, \t, \n, \x0B, \f, \r), and matches needs the
        // whole string to fit.
        return isNullOrEmpty(string) || string.matches("^\\s*$");
    }

    /**
     * 判断电话号码
     * @Title: isSamePhoneNumber
     * @Description: 比较前剔除 +86 / (86) 前缀
     */
    public static boolean isSamePhoneNumber(final String phone1, final String phone2) {
        if (null == phone1 || null == phone2) {
            return false;
        }

        // Strips an optional '+', an optional '(', "86" and an optional ')' from the start, then
        // trims: "+86 123" and "(86)123" both give "123". A bare leading "86" is also removed,
        // while a leading space blocks the match.
        String p1 = phone1.replaceFirst("^\\+?\\(?86\\)?", "").trim();
        String p2 = phone2.replaceFirst("^\\+?\\(?86\\)?", "").trim();

        // Null inputs were already rejected, so two nulls are not the same number.
        return StringUtils.equals(p1, p2);
    }

    /**
     * @Title: nullToEmpty
     * @Description: 判空返回
     */
    public static String nullToEmpty(final String string) {
        return isNullOrEmpty(string) ? "" : string;
    }

    /**
     * 返回字符串的可视长度，汉字长度为2，英语长度为1
     */
    public static int getVisualLength(final String str) {
        // Whitespace-only strings such as "   " give 0, not 3.
        if (isTrimmedEmpty(str)) {
            return 0;
        }
        float visualLength = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // char is unsigned, so c <= 0 matches only U+0000; DEL (127) also counts 2. Example:
            // "ab中" gives 4.
            if ((c <= 0) || (c >= 127)) {
                // 如果不是ASCII码，则认为是汉字
                visualLength += 2;
            } else {
                visualLength += 1;
            }
        }

        // The sum holds only whole numbers, so the rounding returns it unchanged.
        return Math.round(visualLength);
    }

    /**
     * 按照字节宽度截断字符串
     */
    public static String truncateToWidth(final String str, final int byteLen) {
        // Null or whitespace-only input comes back unchanged, however wide.
        if (isTrimmedEmpty(str)) {
            return str;
        }
        StringBuilder result = new StringBuilder();
        int visualLength = 0;
        int allowedByteLen = byteLen;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c <= 0) || (c >= 127)) {
                // 如果不是ASCII码，则认为是汉字
                visualLength += 2;
            } else {
                visualLength += 1;
            }

            // Stops at the first char that would pass the limit and never skips to a narrower one:
            // "ab中文" with 3 gives "ab"; a limit of 0 or less gives "".
            if (visualLength > allowedByteLen) {
                break;
            }

            result.append(str.charAt(i));
        }
        return result.toString();
    }

    /**
     * 判空包含
     */
    public static boolean containsSafe(final String sequence, final String subSequence) {
        if (sequence == null) {
            return false;
        }
        // A null subSequence counts as contained, while a null sequence contains nothing.
        if (subSequence == null) {
            return true;
        }
        return sequence.contains(subSequence);
    }
    
    public static String formatArgs(Object... args) {
        return formatArgsArray(args);
    }

    public static String formatArgsArray(Object[] args) {
        // Each non-null argument adds "|" and its text, and nulls are skipped: (1, null, "x")
        // gives "|1|x". A Throwable adds its getMessage, which appears as "null" when absent.
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Object arg : args) {
            if (arg != null) {
                sb.append("|");
                if (arg instanceof Throwable) {
                    sb.append(((Throwable) arg).getMessage());
                } else {
                    sb.append(arg.toString());
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * 避免空指针
     */
    public static String orEmpty(String msg) {
        return msg != null ? msg : "";
    }

    // Other names the callers use for the helpers above, and the few small ones they need besides.

    public static boolean isWhitespaceOnly(final String input) { return isTrimmedEmpty(input); }
    public static boolean isBlankOrNull(final String input) { return isBlank(input); }
    public static boolean isNullOrZeroLength(final String input) { return isEmpty(input); }
    public static boolean isEqual(final String a, final String b) { return isStringsEqual(a, b); }
    public static boolean isSameText(final String a, final String b) { return isStringsEqual(a, b); }
    public static boolean isChineseChar(final char ch) { return isCjkChar(ch); }
    public static boolean containsChinese(final String input) { return containsCjk(input); }
    public static float getChineseCharRatio(final String input) { return getChineseRatio(input); }
    /**
     * These three return the width from getVisualLength (non-ASCII 2, ASCII 1), not a UTF-8 byte
     * count or a char count.
     */
    public static int getByteLength(final String str) { return getVisualLength(str); }
    public static int getDisplayWidth(final String str) { return getVisualLength(str); }
    public static int getCharCount(final String str) { return getVisualLength(str); }
    public static String truncateByBytes(final String str, final int byteLen) { return truncateToWidth(str, byteLen); }
    public static String truncate(final String str, final int byteLen) { return truncateToWidth(str, byteLen); }
    public static String toHexString(final byte[] rawData) { return bytesToHex(rawData); }
    public static String bytesToHexPrefix(final byte[] rawData, final int limit) { return bytesToHexLimited(rawData, limit); }
    public static String randomString(final int length) { return randomAlphanumeric(length); }
    public static String randomNumeric(final int length) { return randomDigits(length); }
    public static JSONObject parseJsonOrWrap(final String part, final String info) { return toJsonObject(part, info); }

    public static String joinReplacing(final Iterable<?> source, final String separator, final String replace) {
        return joinWithReplace(source, separator, replace);
    }

    public static void splitSeconds(final int value, final AtomicInteger hour, final AtomicInteger min,
            final AtomicInteger second) {
        splitDuration(value, hour, min, second);
    }

    /**
     * Null and empty strings are not numbers.
     */
    public static boolean isNumeric(final String str) {
        // "", "-1" and "1.5" return false; "007" returns true.
        return !isEmpty(str) && isDigitsOnly(str);
    }

    /**
     * A mobile number may hold digits, spaces, '+', '-' and parentheses only.
     */
    public static boolean hasInvalidChars(final String str) {
        // Null counts as invalid; "" returns false, and any letter, dot or '#' returns true.
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!isAsciiDigit(c) && " +-()".indexOf(c) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the dialable characters of a number: digits, '+', '*', '#' and ','.
     */
    public static String formatPhoneNumber(final String number) {
        // Example: "(010) 123-45" gives "01012345"; '+' is kept wherever it appears.
        if (number == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (isAsciiDigit(c) || "+*#,".indexOf(c) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String trimText(final String text) {
        return text == null ? null : text.trim();
    }

    public static String buildLogMessage(final String tag, final String method, final String message) {
        // Null parts appear as "null".
        return tag + "." + method + ": " + message;
    }

    public static void copyToClipboard(final String text) {
        // APPLICATION_CONTEXT must be set before the call; a null service or null text does
        // nothing.
        android.content.ClipboardManager cm = (android.content.ClipboardManager) com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (cm != null && text != null) {
            cm.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
        }
    }

    public static String getString(final int resId) {
        // An unknown resId makes getString throw Resources.NotFoundException.
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
    }

    public static String getString(final int resId, final Object... formatArgs) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId, formatArgs);
    }

    /**
     * Parses a decimal int, surrounding spaces allowed; a malformed string throws
     * NumberFormatException.
     */
    public static int parseInt(final String str) {
        // Null throws NullPointerException; " 42 " gives 42.
        return Integer.parseInt(str.trim());
    }

    /**
     * Width in pixels of text drawn at textSize.
     */
    public static float measureText(final float textSize, final String text) {
        // A new Paint with the default typeface is made on each call; null text measures as 0.
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }

    /**
     * A String argument picks the String overload, which is more specific, so this one serves
     * other CharSequence types and has no null checks.
     */
    public static void copyToClipboard(final CharSequence text) {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
    }

    /**
     * Joins the items with ','. With nullAsEmpty a null item gives an empty field, else "null".
     * Example: (1, null, "x") gives "1,,x".
     */
    public static String join(final Object[] items, final boolean nullAsEmpty) {
        // items must not be null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            if (items[i] != null || !nullAsEmpty) {
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * The first len chars of str (all of it when shorter).
     */
    public static String headPart(final String str, final int len) {
        if (str == null) {
            return "";
        }
        return str.length() <= len ? str : str.substring(0, len);
    }

    /**
     * The last len chars of str; with whole, a str no longer than len is returned whole, else
     * such a str gives "" (its head already shows it).
     */
    public static String tailPart(final String str, final int len, final boolean whole) {
        if (str == null) {
            return "";
        }
        if (str.length() <= len) {
            return whole ? str : "";
        }
        return str.substring(str.length() - len);
    }

    public static boolean startsWithIgnoreCase(final String str, final String prefix, final boolean trim) {
        if (str == null || prefix == null) {
            return false;
        }
        String s = trim ? str.trim() : str;
        // trim applies to str only; a prefix longer than the string returns false, and an empty
        // prefix returns true.
        return s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static CharSequence createUnderlineText(final String str, final int start, final int end) {
        android.text.SpannableString text = new android.text.SpannableString(str);
        // setSpan throws IndexOutOfBoundsException when start or end lies outside the text or end
        // is before start.
        text.setSpan(new android.text.style.UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * A resource or view id as 0x-prefixed hex, as in the R class.
     */
    public static String formatId(final int id) {
        // Lowercase and without padding: 255 gives "0xff", and negative ids show their 32-bit
        // two's-complement digits.
        return "0x" + Integer.toHexString(id);
    }

    /**
     * A phone number or other field is usable when it holds a char that is no space.
     */
    public static boolean isValid(final String str) {
        return !isBlank(str);
    }

    public static String toDisplayString(final Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof byte[]) {
            // A byte[] is decoded as UTF-8; other arrays fall to Object.toString.
            return bytesToUtf8String((byte[]) value);
        }
        return value.toString();
    }

    /**
     * Id of a server certificate (ActivationManager, when a new one is saved): the MD5 hex of its
     * name, the same digest the certificate's check value is made of. Null stays null.
     */
    public static String toCertId(String certName) {
        return certName == null ? null : CryptoUtil.md5Hex(certName);
    }
}
