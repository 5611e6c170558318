/*
 * Turns message, draft and business-card text into styled spannable text. Newlines are normalized,
 * smileys are rendered at a given width, links are added by a link helper under a bit mask, and an
 * optional search match is colored. linkifyMessage picks a path per message type and stores the
 * styled text and the link flag back on the message; the draft variants do the same for a saved
 * message. Both linkify helpers append to the builder they receive, so the callers here pass a
 * fresh one. Highlighting runs last, after any name insertion.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class MsgTextFormatter
{
    /**
     * Same as linkifyMessage with URLs processed normally; count is the smiley width.
     */
    public static void linkifyItem(MsgItem msgItem, MsgText matchHighlight, int count)
    {
        linkifyMessage(msgItem, matchHighlight, count, false);
    }

    @SuppressWarnings("deprecation")
    public static void linkifyMessage(MsgItem msgItem, MsgText matchHighlight, int count, boolean ignoreUrl)
    {
        // Default link mask, replaced by 263 when the link config is enabled or the message is the
        // user's own.
        int types = 7;
        
        if (PbPublishConfig.linkifyConfig.isEnabled() || msgItem.isOwnMsg())
        {
            types = 263;
        }
        
        // Only three message types are handled, and any other type leaves the message untouched.
        if (msgItem.getMsgType() == MsgItem.MsgType.EMMS)
        {
            String body = msgItem.getBody();
            // A null or empty body skips formatting, so no spannable body is set.
            if (body != null && body.length() > 0)
            {
                SpannableStringBuilder span = new SpannableStringBuilder();
                boolean hasUrl;
                 
                // With ignoreUrl, null is passed as the direction flag, which makes the helper
                // call the link overload that takes two null arguments.
                if( ignoreUrl )
                    hasUrl = linkifyTextWithMask(span, msgItem.getBody(), true, count, types,  null);
                else
                    hasUrl = linkifyTextWithMask(span, msgItem.getBody(), true, count, types, msgItem.isIncoming());
                 msgItem.setHasUrlLinkfy( hasUrl );
                // The parsed flag is set whenever a highlight is passed, even if its range does
                // not fit and no color is applied.
                if (null != matchHighlight)
                {
                    applyRangeColor(span, matchHighlight);
                    msgItem.setBodyParsed(true);
                }

                msgItem.setSpannableBody(span);
            }
        }
        else if (msgItem.getMsgType() == MsgItem.MsgType.EText)
        {
            SpannableStringBuilder span = new SpannableStringBuilder();
            boolean hasUrl = false;
            // With the feature switch on, one more bit is ORed into the mask and the date-aware
            // path runs, which also yields a time value to store.
            if (true == FeatureSwitch.getInstance().isEnabled())
            {
                types |= 0x10;

                String extraData;
                // Incoming messages pass the sender address as the number for date linking, and
                // outgoing ones pass an empty string.
                if (msgItem.isIncoming())
                {
                    extraData = msgItem.getAddress();
                }
                else
                {
                    extraData = "";
                }
                Pair<Boolean, Long > linkifyResult;
                if( ignoreUrl )
                    linkifyResult = linkifyWithDate(span, msgItem.getBody(), extraData, msgItem.getDate(),
                            msgItem.getConvsersationID(), true, count, types,  null );
                else 
                    linkifyResult = linkifyWithDate(span, msgItem.getBody(), extraData, msgItem.getDate(),
                            msgItem.getConvsersationID(), true, count, types, msgItem.isIncoming() );
                                           
                // The pair's boolean becomes the URL flag and its long is saved as the last
                // linkify time.
                if ( linkifyResult  != null )
                {
                    hasUrl = linkifyResult.first;
                    msgItem.setHasUrlLinkfy( hasUrl );
                    msgItem.setLastLinkfyDateTime(linkifyResult.second);
                }
            }
            else
            {
                if( ignoreUrl )
                    hasUrl = linkifyTextWithMask(span, msgItem.getBody(), true, count, types,  null);
                else
                    hasUrl = linkifyTextWithMask(span, msgItem.getBody(), true, count, types, msgItem.isIncoming());
                msgItem.setHasUrlLinkfy( hasUrl );
            }
            
           // Contact names are inserted after phone numbers only for incoming messages in which a
           // link was found. The highlight that follows is then checked against the text with the
           // names already inserted.
           if (hasUrl &&  msgItem.isIncoming())
           {
               linkifyPhoneNumbers(span, msgItem.getBody());
           }
            
            if (null != matchHighlight)
            {
                applyRangeColor(span, matchHighlight);
                msgItem.setBodyParsed(true);
            }

            msgItem.setSpannableBody(span);
        }
        else if (msgItem.getMsgType() == MsgItem.MsgType.EBusinessCard)
        {
            SpannableStringBuilder span = new SpannableStringBuilder();
            // Business cards linkify their display address, not the message body.
            String body = msgItem.getBusinessCard().getDisplayAddress();
            boolean linkifyResult;
            if( ignoreUrl )
                linkifyResult = linkifyTextWithMask(span, body, true, count, types,  null);
            else
                linkifyResult = linkifyTextWithMask(span, body, true, count, types, msgItem.isIncoming());
            msgItem.setHasUrlLinkfy( linkifyResult );
            if (null != matchHighlight)
            {
                applyRangeColor(span, matchHighlight);
                msgItem.setBodyParsed(true);
            }

            msgItem.setSpannableBody(span);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean linkifyDraft(FavoriteMsg msgItem, MsgText matchHighlight, int count)
    {
        // A null message returns false and nothing is changed.
        boolean hasUrl = false;
        if (msgItem != null)
        {
            SpannableStringBuilder span = new SpannableStringBuilder();
            // The draft's phone is passed as the number and -1 as the conversation id.
            int types = 65303;
            
            Pair<Boolean, Long> linkifyResult = linkifyWithDate(span, msgItem.content, msgItem.phone, msgItem.date,
                    -1, true, count, types, null);
            if (linkifyResult != null)
            {
                hasUrl = linkifyResult.first;
                // dirty mirrors the URL flag and the pair's long becomes the content expiry time.
                // Content is then replaced by the styled span.
                msgItem.dirty = hasUrl;
                msgItem.setContentExpireTime( linkifyResult.second );
            }
            if (null != matchHighlight)
            {
                applyRangeColor(span, matchHighlight);
            }
            msgItem.content = span;
        }
        return hasUrl;
    }

    @SuppressWarnings("deprecation")
    public static boolean linkifyDraftNoPhone(FavoriteMsg msgItem, MsgText matchHighlight, int count)
    {
        boolean hasUrl = false;
        if (msgItem != null)
        {
            SpannableStringBuilder span = new SpannableStringBuilder();
            // A different fixed mask with the date-free helper, so no expiry time is updated here.
            int types = 65287;
            
            hasUrl = linkifyTextWithMask(span, msgItem.content, true, count, types, null);
            if (null != matchHighlight)
            {
                applyRangeColor(span, matchHighlight);
            }
            msgItem.content = span;
            msgItem.dirty = hasUrl;
        }
        return hasUrl;
    }
    
    /**
     * Colors the match only when offset plus length fits the text. For example, offset 3 and
     * length 4 color characters 3 to 6 of a 10-character span, but are skipped on a 6-character
     * span. Inclusive-exclusive means text inserted at the range start takes the color and text
     * inserted at its end does not.
     */
    private static void applyRangeColor(SpannableStringBuilder span, MsgText matchHighlight)
    {
        if (null != span && (matchHighlight.getOffset() + matchHighlight.getLength()) <= span.length())
        {
            span.setSpan(new ForegroundColorSpan(PhoneBookUtils.APPLICATION_CONTEXT
                    .getResources().getColor(
                            R.color.message_highlight_color_context)),
                    matchHighlight.getOffset(), matchHighlight.getOffset()
                            + matchHighlight.getLength(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same as renderSmileys with isSmallText false.
     */
    public static CharSequence parseSmileys(CharSequence body, int width)
    {
        return renderSmileys(body, width, false);
    }

    public static CharSequence renderSmileys(CharSequence body, int width, boolean isSmallText)
    {
        // Null or empty input becomes an empty string, so a non-null span is always returned.
        if (!TextUtils.isEmpty(body))
        {
            body = StringUtils.normalizeNewlines(body);
        }
        else
        {
            body = "";
        }

        SpannableStringBuilder span = null;
        // If the normalized text is already a SpannableStringBuilder, it is styled in place and
        // returned; any other text is copied into a new builder.
        if (body instanceof SpannableStringBuilder)
        {
            span = (SpannableStringBuilder) body;
        }
        else
        {
            span = new SpannableStringBuilder(body);
        }

        // Smileys are sized to width in both dimensions.
        AggregateSmileyParser.parse(span, width, width, 2);
        return span;
    }

    public static boolean linkifyPhoneNumbers(SpannableStringBuilder span, CharSequence body)
    {
        // Returns false with no change for a null span or body, or a body under 7 characters;
        // otherwise it returns true, even when no name is inserted.
        if (null == span || null == body || body.length() < 7)
        {
            return false;
        }
        // 首先取得所有号码
        Matcher matcher = android.util.Patterns.PHONE.matcher(span.toString());
        // Matches come from a snapshot of the text taken before any insertion, so index adds up
        // the inserted characters to shift later end positions. After a three-letter name, for
        // example, the next insertion point moves by 3 + 2 = 5.
        int index = 0;
        // 遍历所有号码
        while (matcher.find())
        {
            String phone = matcher.group();
            // Scanning stops at the first match shorter than 6 characters or without a contact
            // name, leaving any later numbers unannotated.
            if (phone != null && phone.length() >= 6)
            {
                // 对每个号码查询姓名
                String name = ContactEngine2.getInstance().getNameByPhone(phone);
                if (name != null)
                {
                    // 在号码后面处插入姓名，index记录插入位置偏移
                    span.insert(matcher.end() + index, "(" + name + ")");
                    index += name.length() + 2;
                }
                else
                {
                    break;
                }
            }
            else
            {
                break;
            }
        }
        return true;
    }
    
    public static Pair<Boolean, Long> linkifyWithDate(SpannableStringBuilder span, CharSequence body, String number,
            long date, long conversationId, boolean linkify, int emoticonWidth, int linkifyFlags, Boolean isInMessage)
    {
        // The default result is no URL and time 0, returned as is when the span is null or linkify
        // is false.
        Pair<Boolean, Long> result = new Pair<Boolean, Long>(false, 0L);
        if (span == null)
        {
            Log.w("jdoe", "parseSmileyAndUrl_DateTime_invalid_builder");
        }
        else
        {
            body = !TextUtils.isEmpty(body) ? StringUtils.normalizeNewlines(body) : "";
            // The body is appended, so any text already in the span stays in front of it.
            span.append(body);
            AggregateSmileyParser.parse(span, emoticonWidth, emoticonWidth, 2);
            // 超链
            if (linkify)
            {
                // A null direction selects the overload with two null arguments; otherwise the
                // flag is passed through.
                if (isInMessage == null)
                {
                    result = PhoneBookLinkify.addLinksWithDateTime(span, number, date, conversationId, linkifyFlags, null, null);
                }
                else
                {
                    result = PhoneBookLinkify.addLinksWithDateTime(span, number, date, conversationId, linkifyFlags, isInMessage);
                }
            }
        }

        return result;
    }

    public static boolean linkifyText(SpannableStringBuilder span, CharSequence body, boolean linkify, int emoticonWidth,
            Boolean isInMessage)
    {
        // A fixed mask, the same value linkifyMessage starts from.
        int linkifyFlags = 7;
        return linkifyTextWithMask(span, body, linkify, emoticonWidth, linkifyFlags, isInMessage);
    }

    public static boolean linkifyTextWithMask(SpannableStringBuilder span, CharSequence body, boolean linkify, int emoticonWidth,
            int linkifyFlags, Boolean isInMessage)
    {
        // Returns false for a null span or when linkify is false; otherwise it returns the
        // helper's URL flag. Smileys are still rendered when linkify is false.
        boolean result = false;
        if (span == null)
        {
            result = false;
        }
        else
        {
            body = !TextUtils.isEmpty(body) ? StringUtils.normalizeNewlines(body) : "";
            span.append(body);
            AggregateSmileyParser.parse(span, emoticonWidth, emoticonWidth, 2);
            // 超链
            if (linkify)
            {
                if (isInMessage == null)
                {
                    result = PhoneBookLinkify.addLinks(span, linkifyFlags, null, null);
                }
                else
                {
                    result = PhoneBookLinkify.addLinks(span, linkifyFlags, isInMessage);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public static CharSequence formatBusinessCard(BusinessCard businessCard)
    {
        // Adds the name and then each address through resource format strings, removing newlines
        // inside each value first.
        StringBuilder tmp = new StringBuilder();
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        String nameFormat = context.getString(R.string.share_card_address_name_format);
        String addressFormat = context.getString(R.string.share_card_address_format);

        // 替换"\n"
        tmp.append(String.format(nameFormat, businessCard.getName().replaceAll("\n", "")));
        for (int i = 0; i < businessCard.getAddressList().size(); i++)
        {
            tmp.append(String.format(addressFormat, businessCard.getAddressList().get(i).replaceAll("\n", "")));
        }
        String body = tmp.toString();
        // Drops a single trailing newline, so "name\naddr\n" becomes "name\naddr".
        if (body.length() > 0 && body.charAt(body.length() - 1) == '\n')
        {
            body = body.substring(0, body.length() - 1);
        }
        return body;
    }
}
