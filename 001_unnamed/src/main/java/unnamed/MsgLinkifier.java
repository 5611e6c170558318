/*
 * Turns raw message text into styled spannable text: newlines are normalized, smileys are parsed
 * into the builder, PhoneBookLinkify adds links, and an optional highlight span marks a search
 * match. linkifyItem picks the text source and the link flags by message type, then stores the
 * built text and the link result back on the MsgItem. linkifyEntry and linkifyEntryPlain do the
 * same for a FavoriteMsg. linkifyText and linkifyWithDateTime append to the builder they are
 * given, and every caller here passes a new empty one.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookLinkify;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.AggregateSmileyParser;

import java.util.regex.Matcher;

public class MsgLinkifier {

	public static void linkifyItem(MsgItem item, MsgText msgText, int emojiSize) {
		linkifyItem(item, msgText, emojiSize, false);
	}

	/**
	 * The link flags start at 263 and drop to 7 for a message the user did not send while the
	 * linkify config is off. When filterIncomingMessage is true, isReceived is passed as null,
	 * which selects the other PhoneBookLinkify overload.
	 */
	public static void linkifyItem(MsgItem item, MsgText msgText, int emojiSize, boolean filterIncomingMessage) {
		int linkifyType = 263;
		if (!PbPublishConfig.linkifyConfig.isEnabled() && !item.isOwnMsg()) {
			linkifyType = 7;
		}
		// An EMMS item with a null or empty body is left as it is: no spannable body, link flag or
		// parsed flag is set.
		if (item.getMsgType() == MsgItem.MsgType.EMMS) {
			if (item.getBody() != null  && item.getBody().length() > 0) {
				boolean hasUrlLinkfy = false;
				SpannableStringBuilder builder = new SpannableStringBuilder();
				if (filterIncomingMessage) {
					hasUrlLinkfy = linkifyText(builder, item.getBody(), true, emojiSize, linkifyType, null);
				} else {
					hasUrlLinkfy = linkifyText(builder, item.getBody(), true, emojiSize, linkifyType, item.isIncoming());
				}
				item.setHasUrlLinkfy(hasUrlLinkfy);
				if (msgText != null) {
					applyHighlightSpan(builder, msgText);
					item.setBodyParsed(true);
				}
				item.setSpannableBody(builder);
			}
		} else if (item.getMsgType() == MsgItem.MsgType.EText) {
			boolean hasUrlLinkfy = false;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// With the feature switch on, the 0x10 flag is added (263 becomes 279) and the
			// date-time variant runs. The sender address is passed only for incoming messages;
			// otherwise it stays empty.
			if (true == FeatureSwitch.getInstance().isEnabled()) {
				linkifyType |= 0x10;

				String address = "";
				boolean isReceived = item.isIncoming();
				if (isReceived)
					address = item.getAddress();

				Pair<Boolean, Long> parseResult = null;
				if (filterIncomingMessage) {
					parseResult = linkifyWithDateTime(builder, item.getBody(), address, item.getDate(), item.getConvsersationID(), true, emojiSize, linkifyType, null);
				} else {
					parseResult = linkifyWithDateTime(builder, item.getBody(), address, item.getDate(), item.getConvsersationID(), true, emojiSize, linkifyType, isReceived);
				}
				// If the date-time step returns null, hasUrlLinkfy stays false and neither the
				// link flag nor the last date-time is stored.
				if (parseResult != null) {
					hasUrlLinkfy = parseResult.first;
					item.setHasUrlLinkfy(hasUrlLinkfy);
					item.setLastLinkfyDateTime(parseResult.second);
				}
			} else {
				if (filterIncomingMessage) {
					hasUrlLinkfy = linkifyText(builder, item.getBody(), true, emojiSize, linkifyType, null);
				} else {
					hasUrlLinkfy = linkifyText(builder, item.getBody(), true, emojiSize, linkifyType, item.isIncoming());
				}
				item.setHasUrlLinkfy(hasUrlLinkfy);
			}

			// Contact names are added after phone numbers only for incoming messages where the
			// link step reported true.
			if (hasUrlLinkfy && item.isIncoming()) {
				linkifyPhoneNumbers(builder, item.getBody());
			}
			// setBodyParsed is called only when a highlight target is given.
			if (msgText != null) {
				applyHighlightSpan(builder, msgText);
				item.setBodyParsed(true);
			}
			item.setSpannableBody(builder);
		} else if (item.getMsgType() == MsgItem.MsgType.EBusinessCard) {
			boolean hasUrlLinkfy = false;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Business cards linkify their display address, not the message body.
			String text = item.getBusinessCard().getDisplayAddress();
			if (filterIncomingMessage) {
				hasUrlLinkfy = linkifyText(builder, text, true, emojiSize, linkifyType, null);
			} else {
				hasUrlLinkfy = linkifyText(builder, text, true, emojiSize, linkifyType, item.isIncoming());
			}
			item.setHasUrlLinkfy(hasUrlLinkfy);
			if (msgText != null) {
				applyHighlightSpan(builder, msgText);
				item.setBodyParsed(true);
			}
			item.setSpannableBody(builder);
		}
	}

	/**
	 * Uses the entry's phone as the address, -1 as the conversation id and 65303 as the flags;
	 * 65303 differs from the 65287 used by linkifyEntryPlain only by the 0x10 bit. The first value
	 * of the result is returned and stored in checked, and the second becomes the content expiry
	 * time. The method returns false when the item is null or the result is null. The entry's
	 * content is always replaced by the styled builder.
	 */
	public static boolean linkifyEntry(FavoriteMsg item, MsgText msgText, int emojiSize) {
		if (item != null) {
			boolean checkFailed = false;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			Pair<Boolean, Long> parseResult = linkifyWithDateTime(builder, item.content, item.phone, item.date, -1L, true, emojiSize, 65303, null);
			if (parseResult != null) {
				checkFailed = parseResult.first;
				item.checked = checkFailed;
				item.setContentExpireTime(parseResult.second);
			}
			if (msgText != null) {
				applyHighlightSpan(builder, msgText);
			}
			item.content = builder;
			return checkFailed;
		}
		return false;
	}

	/**
	 * Works like linkifyEntry without date-time parsing: content is replaced, and checked takes
	 * the boolean that linkifyText returns.
	 */
	public static boolean linkifyEntryPlain(FavoriteMsg item, MsgText msgText, int emojiSize) {
		if (item != null) {
			boolean checkFailed = false;
			SpannableStringBuilder builder = new SpannableStringBuilder();
			checkFailed = linkifyText(builder, item.content, true, emojiSize, 65287, null);
			if (msgText != null) {
				applyHighlightSpan(builder, msgText);
			}
			item.content = builder;
			item.checked = checkFailed;
			return checkFailed;
		}
		return false;
	}
	
	private static void applyHighlightSpan(SpannableStringBuilder spanBuilder, MsgText msgText) {
		if (spanBuilder == null) {
			return;
		}
		// The span is set only when offset plus length fits the builder. For example, offset 3 and
		// length 4 on a 10-char text colors chars 3 to 7, while offset 8 and length 4 gives 12 and
		// is skipped. INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the span,
		// but not text inserted at its end.
		if (msgText.getOffset() + msgText.getLength() <= spanBuilder.length()) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(2131034414));
			spanBuilder.setSpan(colorSpan, msgText.getOffset(), msgText.getOffset() + msgText.getLength(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	public static CharSequence addSmileys(CharSequence text, int emojiSize) {
		return addSmileys(text, emojiSize, false);
	}

	/**
	 * Null or empty text becomes an empty builder. When normalizeNewlines already returns a
	 * SpannableStringBuilder, smileys are parsed into it in place and it is returned; otherwise a
	 * copy is made.
	 */
	public static CharSequence addSmileys(CharSequence text, int emojiSize, boolean reserved) {
		CharSequence normalized = TextUtils.isEmpty(text) ? "" : StringUtils.normalizeNewlines(text);
		SpannableStringBuilder builder = normalized instanceof SpannableStringBuilder
				? (SpannableStringBuilder) normalized
				: new SpannableStringBuilder(normalized);
		AggregateSmileyParser.parseSmileys(builder, emojiSize, emojiSize, 2);
		return builder;
	}

	/**
	 * Returns false only for a null argument or a text under 7 chars, and true otherwise, whether
	 * or not any name was added. text is used only for that length check; matching runs on the
	 * builder's contents.
	 */
	public static boolean linkifyPhoneNumbers(SpannableStringBuilder spanBuilder, CharSequence text) {
		if (spanBuilder == null || text == null || text.length() < 7) {
			return false;
		}
		int offsetStart = 0;
		// The matcher scans a string snapshot, so its offsets ignore earlier insertions, and
		// offsetStart adds the lengths inserted so far. Example: after inserting a 5-char suffix
		// such as "(abc)", a match that ends at 20 in the snapshot gets its suffix inserted at 25.
		Matcher matcher = android.util.Patterns.PHONE.matcher(spanBuilder.toString());
		while(matcher.find()) {
			String phoneNumber = matcher.group();
			// The loop ends at the first match shorter than 6 chars or whose number has no contact
			// name, so later numbers get no name.
			if (phoneNumber == null || phoneNumber.length() < 6) {
				break;
			}
			String name = ContactEngine2.getInstance().getNameByPhone(phoneNumber);
			if (name == null) {
				break;
			}
			final String showName = "(" + name + ")";
			spanBuilder.insert(offsetStart + matcher.end(), showName);
			offsetStart += showName.length();
		}

		return true;
	}

	/**
	 * Appends the normalized text, parses smileys and then adds links with date-time parsing, but
	 * only if checkLink is true. Returns (false, 0) for a null builder or when checkLink is false;
	 * otherwise it returns whatever addLinksWithDateTime returns.
	 */
	public static Pair<Boolean, Long> linkifyWithDateTime(SpannableStringBuilder spanBuilder, CharSequence messageText, String phoneNumber, long serviceCenterMSDateTime, long messgeConversationId, boolean checkLink, int emojiSize, int linkifyType, Boolean isReceived) {

		Pair<Boolean, Long> result = new Pair<Boolean, Long>(false, 0L);
		if (spanBuilder == null) {
			Log.w("msgdev", "parseSmileyAndUrl_DateTime_invalid_builder");
			return result;
		}

		CharSequence newText = TextUtils.isEmpty(messageText) ? "" : StringUtils.normalizeNewlines(messageText);
		spanBuilder.append(newText);
		AggregateSmileyParser.parseSmileys(spanBuilder, emojiSize, emojiSize, 2);
		if (checkLink) {
			// A null isReceived selects the overload that takes two trailing nulls.
			if (isReceived == null)
				result = PhoneBookLinkify.addLinksWithDateTime(spanBuilder, phoneNumber, serviceCenterMSDateTime, messgeConversationId, linkifyType, null, null);
			else
				result = PhoneBookLinkify.addLinksWithDateTime(spanBuilder, phoneNumber, serviceCenterMSDateTime, messgeConversationId, linkifyType, isReceived);
		}

		return result;
	}

	/**
	 * Uses 7 as the link flags.
	 */
	public static boolean linkifyText(SpannableStringBuilder spanBuilder, CharSequence text, boolean checkLink, int emojiSize, Boolean isReceived) {
		return linkifyText(spanBuilder, text, checkLink, emojiSize, 7, isReceived);
	}

	/**
	 * Runs the same append, smiley and link steps as linkifyWithDateTime, without date-time
	 * parsing. Returns false for a null builder or when checkLink is false.
	 */
	public static boolean linkifyText(SpannableStringBuilder spanBuilder, CharSequence text, boolean checkLink, int emojiSize, int linkifyType, Boolean isReceived) {
		boolean result = false;
		if (spanBuilder == null) {
			return result;
		}

		CharSequence newText = TextUtils.isEmpty(text) ? "" : StringUtils.normalizeNewlines(text);
		spanBuilder.append(newText);
		AggregateSmileyParser.parseSmileys(spanBuilder, emojiSize, emojiSize, 2);
		if (checkLink) {
			if (isReceived != null) {
				result = PhoneBookLinkify.addLinks(spanBuilder, linkifyType, isReceived);
			} else {
				result = PhoneBookLinkify.addLinks(spanBuilder, linkifyType, null, null);
			}
		}
		return result;
	}

	/**
	 * Formats the name, then each address, with two string resources, after removing newline
	 * characters from each value. If the joined text ends with a newline, that one char is
	 * dropped. The name and the address list must be non-null.
	 */
	public static CharSequence formatBusinessCard(BusinessCard businessCard) {
		StringBuilder builder = new StringBuilder();
		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		String contactNameFormat = context.getString(2131624910);
		String telFormat = context.getString(2131624911);
		builder.append(String.format(contactNameFormat, businessCard.getName().replaceAll("\n", "")));
		for (int i = 0; i < businessCard.getAddressList().size(); i++) {
			builder.append(String.format(telFormat, businessCard.getAddressList().get(i).replaceAll("\n", "")));
		}
		String text = builder.toString();
		if ((text.length() > 0) && (text.charAt(text.length() - 1) == '\n')) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}
}
