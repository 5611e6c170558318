/*
 * Extracts a verification code from message text. parse first blanks card-tail and amount/balance
 * fragments, then requires a code keyword. A split first-three/last-three form is joined directly.
 * Otherwise a valid bracketed keyword replaces the plain one as the anchor, and the alphanumeric
 * run nearest that anchor is chosen. A longer length range applies when the redemption-code
 * keyword appears anywhere. All positions are measured in the filtered text.
 */
package com.tencent.pb.msg.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudMsgCaptchaParser implements ICloudMsgCaptchaParserInterface {

	/**
	 * The leftmost match of this alternation becomes the anchor that candidate distances are
	 * measured from.
	 */
	private final static String REGEX_KEYWORD = "(检验码|校验码|效验码|动态口令|(动态密码[为是：:])|动态码|激活码|随机码|验证码|验证代码|注册码|兑换码)";
	private final static String REGEX_KEYWORD_LONG = "(兑换码)";
	private final static String REGEX_PREFIX_KEYWORD = "(前三位)[a-zA-Z0-9]{3}";
	private final static String REGEX_POSTFIX_KEYWORD = "(后三位)[a-zA-Z0-9]{3}";
	private final static Pattern CAPTCHA_PATTERN_KEYWORD = Pattern.compile(REGEX_KEYWORD);
	private final static Pattern CAPTCHA_PATTERN_KEYWORD_LONG = Pattern.compile(REGEX_KEYWORD_LONG);
	/**
	 * Greedy: spans from the first opening bracket (ASCII or full-width) before a keyword to the
	 * last closing bracket after it, so findMatchedItemWithBrackets must check that no other
	 * brackets sit inside the match.
	 */
	private final static Pattern CAPTCHA_PATTERN_KEYWORD_WITH_BRACKETS = Pattern.compile(String.format("(\\(|（).*%1$s.*(\\)|）)", REGEX_KEYWORD));
	private final static Pattern CAPTCHA_PATTERN_KEYWORD_LEFT_HALF = Pattern.compile(REGEX_PREFIX_KEYWORD);
	private final static Pattern CAPTCHA_PATTERN_KEYWORD_RIGHT_HALF = Pattern.compile(REGEX_POSTFIX_KEYWORD);
	private final static Pattern CAPTCHA_PATTERN_KEYWORD_WITH_TWO_SECTION = Pattern.compile(String.format("%1$s.*%2$s", REGEX_PREFIX_KEYWORD, REGEX_POSTFIX_KEYWORD));
	/**
	 * Matches a standalone ASCII letter/digit run of 3 to 8 characters; the lookarounds stop it
	 * matching part of a longer run, so a 10-digit run yields no candidate at all.
	 */
	private final static Pattern CAPTCHA_PATTERN_CODE = Pattern.compile("(?<![a-zA-Z0-9])[a-zA-Z0-9][a-zA-Z0-9]{2,7}(?![a-zA-Z0-9])");
	/**
	 * Same shape with 3 to 15 characters, used only when the redemption-code keyword is present.
	 */
	private final static Pattern CAPTCHA_PATTERN_CODE_LONG = Pattern.compile("(?<![a-zA-Z0-9])[a-zA-Z0-9][a-zA-Z0-9]{2,14}(?![a-zA-Z0-9])");
	/**
	 * Fragments removed before matching: four characters after the tail-number word, and amount or
	 * balance figures including separators and currency units.
	 */
	private final static String[] BAD_TOKEN = new String[] { "尾号[a-zA-Z0-9]{4}",
			"((金额)|(余额))[,，a-zA-Z0-9]+[,，.a-zA-Z0-9元圆角分]*", };
	private static String BAD_TOKEN_PATTERN_STRING = null;
	private final static Set<String> VENDOR = new HashSet<String>();
	static {
		// Joins the tokens as (a)|(b)| and drops the trailing bar; with an empty BAD_TOKEN the
		// string stays empty and the pattern stays null, which filterBadToken treats as nothing to
		// filter.
		int i = 0;
		StringBuilder sb = new StringBuilder();
		while (i != BAD_TOKEN.length) {
			sb.append(String.format("(%s)|", BAD_TOKEN[i]));
			++i;
		}
		String originTokenString = sb.toString();
		if (!TextUtils.isEmpty(originTokenString)) {
			BAD_TOKEN_PATTERN_STRING = originTokenString.substring(0, originTokenString.length() - 1);
		}
		// Candidates are discarded by parseInternal when, lowercased, they contain one of these
		// words or are contained in one.
		VENDOR.add("google");
		VENDOR.add("facebook");
		VENDOR.add("apple");
		VENDOR.add("microsoft");
		VENDOR.add("skype");
		VENDOR.add("evernote");
		VENDOR.add("ems");
		VENDOR.add("wework");
		VENDOR.add("rtx");
	}

	public CloudMsgCaptchaParser() {
	}

	@Override
	public ParseOutcome parse(String content) {
		// Returns null, not a NO_RESULT outcome, for empty input and when no keyword is present.
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		/** 过滤关键字匹配得到的关键字序列 */
		String actualContent = filterBadToken(content);
		/** 首先匹配检验码关键字 */
		MatchedItem keyword = findMatchedItem(actualContent);
		if (keyword == null) {
			return null;
		}

		/**
		 * 匹配前3/后3关键字，如：动态码前三位123456， 后三位234567。
		 * 如果有这个关键字，寻找前3/后3关键字的关键字，关键字定位就以这个关键字为准
		 */
		MatchedItem twoSectionKeyword = findMatchedItemWithTwoSection(actualContent);
		// A split code takes precedence over every other strategy, and if either half cannot be
		// extracted the whole parse returns null.
		if (twoSectionKeyword != null) {
			return parseTwoSection(twoSectionKeyword.matcher);
		}

		/**
		 * 关键字可能被括号夹在中间，比如(动态码)1234567， 这种方式寻求校验码比较容易出现错误。
		 * 因此如果有这个关键字，寻找带括号的关键字，以这个关键字为准
		 */
		MatchedItem keywordWithBrackets = findMatchedItemWithBrackets(actualContent);
		// A valid bracketed match replaces the anchor, so its position is the opening bracket and
		// its length includes the closing one; for (动态码)1234567 the anchor is 0 with length 5, and
		// the code at 5 has distance 0.
		if (keywordWithBrackets != null) {
			keyword = keywordWithBrackets;
		}

		/** 匹配兑换码关键字 */
		Matcher longMatcher = CAPTCHA_PATTERN_KEYWORD_LONG.matcher(actualContent);
		if (longMatcher != null && longMatcher.find()) {
			return parseLongInternal(actualContent, keyword.position, keyword.matcher);
		}
		return parseInternal(actualContent, keyword.position, keyword.matcher);
	}

	private static ParseOutcome parseLongInternal(String actualContent, int keywordPosition, String keywordMatcher) {
		return parseInternal(CAPTCHA_PATTERN_CODE_LONG, actualContent, keywordPosition, keywordMatcher);
	}

	/**
	 * 过滤关键字匹配得到的关键字序列
	 */
	private String filterBadToken(String content) {
		// Each whole fragment collapses to one asterisk, e.g. 尾号1234 becomes *, which shifts later
		// offsets; that is why every position is taken from the filtered text.
		String patternStr = BAD_TOKEN_PATTERN_STRING;
		if (null == patternStr) {
			return content;
		}
		try {
			return content.replaceAll(patternStr, "*");
		} catch (Exception e) {
			return content;
		}
	}

	private static ParseOutcome parseInternal(String actualContent, int keywordPosition, String keywordMatcher) {
		return parseInternal(CAPTCHA_PATTERN_CODE, actualContent, keywordPosition, keywordMatcher);
	}

	/**
	 * Walks candidates left to right, keeping the one nearest the anchor. Before the anchor,
	 * distance runs from the candidate's end to the anchor start; after it, from the anchor's end
	 * to the candidate start, and candidates overlapping the anchor are skipped. For 123456是您的验证码
	 * the keyword starts at 9, giving |0+6-9| = 3. A strictly closer candidate replaces the best
	 * and sets SUCCESS. A tie sets MULTI_RESULT but keeps the earlier code. A farther one ends the
	 * scan. With no surviving candidate the result is NO_RESULT with an empty code.
	 */
	@SuppressLint("DefaultLocale")
	private static ParseOutcome parseInternal(Pattern patternCode, String actualContent, int keywordPosition, String keywordMatcher) {
		Matcher matcher = patternCode.matcher(actualContent);
		ParseResult parseResult = ParseResult.NO_RESULT;
		String parsedCode = "";
		int distance = -1;
		while (matcher.find()) {
			String matcherItem = matcher.group();
			if (matcherItem != null) {
				boolean exist = false;
				String lowerCaseMatcherItem = matcherItem.trim().toLowerCase();
				for (String vendor : VENDOR) {
					if (vendor.contains(lowerCaseMatcherItem) || lowerCaseMatcherItem.contains(vendor)) {
						exist = true;
						break;
					}
				}
				if (exist) {
					continue;
				}
				int matcherStart = matcher.start();
				if (matcherStart < keywordPosition) {
					if (distance == -1 || distance > Math.abs(matcherStart + matcherItem.length() - keywordPosition)) {
						distance = Math.abs(matcherStart + matcherItem.length() - keywordPosition);
						parsedCode = matcherItem;
						parseResult = ParseResult.SUCCESS;
						continue;
					}

					/*
					 * 如果两者相等,设置multi_result,但不覆盖
					 */
					if (distance == Math.abs(matcherStart + matcherItem.length() - keywordPosition)) {
						parseResult = ParseResult.MULTI_RESULT;
						continue;
					}

					/*
					 * 如果之前的其他识别结果跟当前识别结果的出现位置比较贴近,则使用之前的识别结果,退出循环
					 */
					if (distance <= Math.abs(matcherStart + matcherItem.length() - keywordPosition)) {
						break;
					}
				} else if (matcherStart > keywordPosition) {
					if (matcherStart - (keywordMatcher.length() + keywordPosition) < 0) {
						continue;
					}
					if (distance == -1 || distance > Math.abs(matcherStart - (keywordMatcher.length() + keywordPosition))) {
						distance = Math.abs(matcherStart - (keywordMatcher.length() + keywordPosition));
						parsedCode = matcherItem;
						parseResult = ParseResult.SUCCESS;
						continue;
					}

					/*
					 * 如果两者相等,设置multi_result,但不覆盖
					 */
					if (distance == Math.abs(matcherStart - (keywordMatcher.length() + keywordPosition))) {
						parseResult = ParseResult.MULTI_RESULT;
						continue;
					}

					/*
					 * 如果之前的其他识别结果跟当前识别结果的出现位置比较贴近,则使用之前的识别结果,退出循环
					 */
					if (distance <= Math.abs(matcherStart - (keywordMatcher.length() + keywordPosition))) {
						break;
					}

				} else {
					break;
				}
			}
		}
		return new ParseOutcome(parseResult, parsedCode);
	}

	/**
	 * content is the text matched by the two-section pattern; each half keeps the last three
	 * characters of its labelled match, so 前三位123，后三位456 yields 123456.
	 */
	private static ParseOutcome parseTwoSection(String content) {
		String firstSeg = getHalfSection(content, CAPTCHA_PATTERN_KEYWORD_LEFT_HALF);
		if (firstSeg == null) {
			return null;
		}
		String secondSeg = getHalfSection(content, CAPTCHA_PATTERN_KEYWORD_RIGHT_HALF);
		if (secondSeg == null) {
			return null;
		}
		ParseOutcome parseOutcome = new ParseOutcome();
		parseOutcome.result = ParseResult.SUCCESS;
		parseOutcome.code = firstSeg + secondSeg;
		return parseOutcome;
	}

	private static String getHalfSection(String content, Pattern pattern) {
		try {
			Matcher beforeMatcher = pattern.matcher(content);
			if (!beforeMatcher.find()) {
				return null;
			}
			String before = beforeMatcher.group();
			return before.substring(before.length() - 3);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * position is the start offset of the match in the filtered text, and matcher is the matched
	 * text.
	 *
	 * matcher holds the matched text, not a Matcher; position is its start offset.
	 */
	static class MatchedItem {
		public int position;
		public String matcher;

		private MatchedItem() {
		}
	}

	private static MatchedItem findMatchedItem(String content) {
		return findMatchedItem(content, CAPTCHA_PATTERN_KEYWORD);
	}

	private static MatchedItem findMatchedItem(String content, Pattern keywordPattern) {
		if (TextUtils.isEmpty(content) || keywordPattern == null) {
			return null;
		}
		Matcher matcher = keywordPattern.matcher(content);
		if (!matcher.find()) {
			return null;
		}
		MatchedItem item = new MatchedItem();
		item.position = matcher.start(0);
		item.matcher = matcher.group();
		return item;
	}

	/**
	 * Accepts only a single outer bracket pair. The last opening bracket of each style must be
	 * absent or at index 0, and the first closing one absent or at the end. So (a)(验证码) is
	 * rejected, because its last ( sits at index 3.
	 */
	private static MatchedItem findMatchedItemWithBrackets(String content) {
		MatchedItem item = findMatchedItem(content, CAPTCHA_PATTERN_KEYWORD_WITH_BRACKETS);
		if (item == null || item.matcher == null) {
			return null;
		}
		int lastPositionOfString = item.matcher.length() - 1;
		if (!(isValidIndexOfBracket(item.matcher.lastIndexOf('('), 0)
				&& isValidIndexOfBracket(item.matcher.lastIndexOf('（'), 0)
				&& isValidIndexOfBracket(item.matcher.indexOf(')'), lastPositionOfString) && isValidIndexOfBracket(item.matcher.indexOf('）'), lastPositionOfString))) {
			return null;
		}

		return item;
	}

	private static MatchedItem findMatchedItemWithTwoSection(String content) {
		return findMatchedItem(content, CAPTCHA_PATTERN_KEYWORD_WITH_TWO_SECTION);
	}

	/**
	 * 括号是否合法。要么没有括号，要么是校验码关键字在括号里面
	 */
	private static boolean isValidIndexOfBracket(int bracketIndex, int expectedIndex) {
		return -1 == bracketIndex || expectedIndex == bracketIndex;
	}
}
