/*
 * Extracts a verification code from an SMS body by finding a Chinese code keyword and choosing a
 * code from the text around it. parse needs some keyword match first. A message that also has a
 * 前三位…后三位 pair gets its two three-character halves joined. Otherwise the anchor is the keyword, or
 * a valid bracketed span that holds it, and parseInternal picks the alphanumeric token nearest
 * that anchor. Every helper is static and reads only the compiled patterns and the vendor set.
 */
package com.tencent.pb.msg.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudMsgCaptchaParser implements ICloudMsgCaptchaParserInterface {

    //static

    private static final String REGEX_KEYWORD = "(检验码|校验码|效验码|动态口令|(动态密码[为是：:])|动态码|激活码|随机码|验证码|验证代码|注册码|兑换码)";
    /**
     * Matches three letters or digits right after 后三位; getHalfSection keeps only those three
     * characters.
     */
    private static final String REGEX_POSTFIX_KEYWORD = "(后三位)[a-zA-Z0-9]{3}";
    private static final String REGEX_PREFIX_KEYWORD = "(前三位)[a-zA-Z0-9]{3}";

    private static final Pattern CAPTCHA_PATTERN_KEYWORD =
            Pattern.compile(String.format("%1$s",
                    REGEX_KEYWORD));

    /**
     * Matches from an ASCII or full-width opening parenthesis, across a keyword, to a closing one.
     * The greedy wildcards can span several bracket pairs, which findMatchedItemWithBrackets then
     * rejects.
     */
    private static final Pattern CAPTCHA_PATTERN_KEYWORD_WITH_BRACKETS =
            Pattern.compile(String.format("(\\(|（).*%1$s.*(\\)|）)",
                    REGEX_KEYWORD));

    private static final Pattern CAPTCHA_PATTERN_KEYWORD_LEFT_HALF =
            Pattern.compile(String.format("%1$s",
                    REGEX_PREFIX_KEYWORD));

    private static final Pattern CAPTCHA_PATTERN_KEYWORD_RIGHT_HALF =
            Pattern.compile(String.format("%1$s",
                    REGEX_POSTFIX_KEYWORD));

    /**
     * Needs the prefix section before the postfix section. Any text, but not a line break, may lie
     * between them.
     */
    private static final Pattern CAPTCHA_PATTERN_KEYWORD_WITH_TWO_SECTION =
            Pattern.compile(String.format("%1$s.*%2$s",
                    REGEX_PREFIX_KEYWORD, REGEX_POSTFIX_KEYWORD));

    /**
     * Matches a standalone run of 3 to 8 ASCII letters or digits. The lookarounds reject any slice
     * of a longer run, so a 9-character run gives no candidate at all.
     */
    private static final Pattern CAPTCHA_PATTERN_CODE =
            Pattern.compile(String.format("%1$s","(?<![a-zA-Z0-9])[a-zA-Z0-9][a-zA-Z0-9]{2,7}(?![a-zA-Z0-9])"));

    /**
     * A candidate is skipped when its lowercased text contains one of these names or is contained
     * in one. For example, "Apple" and "app" are both skipped.
     */
    private static final Set<String> VENDOR = new HashSet<String>();
    static {
        VENDOR.add("google");
        VENDOR.add("facebook");
        VENDOR.add("apple");
        VENDOR.add("microsoft");
        VENDOR.add("skype");
    }

    /*static end*/

    /* interface*/

    public ICloudMsgCaptchaParserInterface.ParseOutcome parse(String smsBody) {
        // Stays null for an empty body or a body with no keyword.
        ParseOutcome result = null;
        if (!TextUtils.isEmpty(smsBody)) {
            MatchedItem titleFeature = findMatchedItem(smsBody);
            if (titleFeature != null) {
                // The two-section form wins over both the plain and the bracketed anchors.
                MatchedItem contentFeature = findMatchedItemWithTwoSection(smsBody);
                if(contentFeature == null) {
                    contentFeature = findMatchedItemWithBrackets(smsBody);
                    if(contentFeature != null) {
                       // The bracketed span becomes the anchor. Candidates starting inside it are
                       // then skipped, and distances are measured from its brackets rather than
                       // from the bare keyword.
                       titleFeature = contentFeature;
                    }
                    result = parseInternal(smsBody, titleFeature.position, titleFeature.matcher);
                }else {
                    result = parseTwoSection(contentFeature.matcher);
                }
            }
        }
        return result;
    }

    /* interface end*/

    /*private*/

    // Picks the code candidate closest to the matched keyword, skipping vendor names.
    @SuppressLint("DefaultLocale")
    private static ICloudMsgCaptchaParserInterface.ParseOutcome parseInternal(String smsBody, int pos, String matcher) {

        Matcher codeMatcher = CAPTCHA_PATTERN_CODE.matcher(smsBody);
        int dist = -1;
        String code = "";

        ParseResult tempResult = ParseResult.NO_RESULT;
        while (codeMatcher.find()) {
            String tempCode = codeMatcher.group();
            if (tempCode != null) {

                String filterWord = tempCode.trim().toLowerCase();

                boolean skipFlag = false;
                for(String v : VENDOR) {
                    if(v.contains(filterWord) || filterWord.contains(v)) {
                        skipFlag = true;
                        break;
                    }
                }
                if(skipFlag) {
                    continue;
                }

                // In "您的验证码是123456", the keyword starts at 2 and its anchor ends at 5. The token
                // starts at 6, so its distance is 1.
                int tempPos = codeMatcher.start();

                int tempDist;
                if (tempPos < pos) {
                    // For a token before the anchor, the distance is the gap from the token's end
                    // to the anchor's start.
                    tempDist = Math.abs(tempPos + tempCode.length() - pos);
                } else if (tempPos > pos) {
                    int difference = tempPos - (pos + matcher.length());
                    if (difference < 0) {
                        // This token overlaps the anchor, so it is ignored.
                        continue;
                    }
                    tempDist = Math.abs(tempPos - (pos + matcher.length()));
                } else {
                    // A token starting exactly at the anchor ends the scan and keeps the best
                    // result so far.
                    break;
                }

                if (-1 == dist || dist > tempDist) {
                    dist = tempDist;
                    tempResult = ParseResult.SUCCESS;
                    code = tempCode;
                } else if (dist == tempDist) {
                    tempResult = ParseResult.MULTI_RESULT;
                } else if (dist < tempDist) {
                    // Tokens arrive left to right. Distances shrink up to the anchor and grow
                    // after it, so once a distance is larger no later token can be closer.
                    break;
                }
            }
        }
        // With no usable candidate this returns NO_RESULT and an empty code, not null.
        return new ParseOutcome(tempResult, code);
    }

    /**
     * Returns null unless both halves are found in the matched two-section text.
     */
    private static ICloudMsgCaptchaParserInterface.ParseOutcome parseTwoSection(String matcher) {

        ICloudMsgCaptchaParserInterface.ParseOutcome result = null;

        String prefix = getHalfSection(matcher, CAPTCHA_PATTERN_KEYWORD_LEFT_HALF);
        if(prefix != null) {
            String postfix = getHalfSection(matcher, CAPTCHA_PATTERN_KEYWORD_RIGHT_HALF);
            if(postfix != null) {
                result = new ICloudMsgCaptchaParserInterface.ParseOutcome();
                result.result = ParseResult.SUCCESS;
                result.code = prefix + postfix;
            }
        }

        return result;
    }

    private static String getHalfSection(String matcher, Pattern pattern) {
        String result = null;
        try {
            Matcher halfMatcher = pattern.matcher(matcher);
            if(halfMatcher.find()) {
                String temp = halfMatcher.group();
                // The half pattern ends with exactly three letters or digits, so the last three
                // characters are the code part without the keyword.
                result = temp.substring(temp.length() - 3);
            }
        }catch (Exception e) {
            result = null;
        }
        return result;
    }

    private static MatchedItem findMatchedItem(String smsBody) {
        return findMatchedItem(smsBody, CAPTCHA_PATTERN_KEYWORD);
    }

    /**
     * The do-while(false) acts as a breakable block. Only the first match is used, and null means
     * no match.
     */
    private static MatchedItem findMatchedItem(String smsBody, Pattern pattern) {
        MatchedItem item = null;
        do {
            if (TextUtils.isEmpty(smsBody)) {
                break;
            }
            if (null == pattern) {
                break;
            }

            Matcher titleMatcher = pattern.matcher(smsBody);
            if (!titleMatcher.find()) {
                break;
            }

            item = new MatchedItem();
            item.position = titleMatcher.start(0);
            item.matcher = titleMatcher.group();
        } while (false);

        return item;
    }

    private static MatchedItem findMatchedItemWithBrackets(String smsBody) {
        MatchedItem item = findMatchedItem(smsBody, CAPTCHA_PATTERN_KEYWORD_WITH_BRACKETS);

        do {
            if(null == item) {
                break;
            }
            if(null == item.matcher) {
                item = null;
                break;
            }

            // The span must hold one bracket pair. An opening bracket may only appear at index 0
            // and a closing one only at the last index. Nested or repeated brackets void the
            // match.
            int lastIndex = item.matcher.length() - 1;

            if(!isValidIndexOfBracket(item.matcher.lastIndexOf('('), 0)) {
                item = null;
                break;
            }
            if(!isValidIndexOfBracket(item.matcher.lastIndexOf('（'), 0)) {
                item = null;
                break;
            }
            if(!isValidIndexOfBracket(item.matcher.indexOf(')'), lastIndex)) {
                item = null;
                break;
            }
            if(!isValidIndexOfBracket(item.matcher.indexOf('）'), lastIndex)) {
                item = null;
                break;
            }

        }while (false);
        return item;
    }

    private static boolean isValidIndexOfBracket(int index, int target) {
        // Returns true when the bracket is absent (-1) or sits exactly at the required index.
        return -1 == index || target == index;
    }

    private static MatchedItem findMatchedItemWithTwoSection(String smsBody) {
        return findMatchedItem(smsBody, CAPTCHA_PATTERN_KEYWORD_WITH_TWO_SECTION);
    }

    /**
     * Holds the start index and the matched text of a pattern hit. parseInternal uses both to
     * measure candidate distances.
     */
    private static class MatchedItem {
        public int position;
        public String matcher;
    }

    /*private end*/
}
