/*
 * Turns message bodies into plain text and clickable link data. Anchor tags are tried first
 * through IntentLinkMsgParser, with LinkMsgParser as the fallback. parseLinks then rewrites each
 * link's offsets to fit the stripped text, and applyLinkSpans puts spans on a Spannable only when
 * its text equals that stored text.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.List;

public class IntentMsgUtil {

    private static LinkMsgParser plainParser = new LinkMsgParser();
    private static IntentLinkMsgParser linkParser = new IntentLinkMsgParser();

    public static String toPlainText(CharSequence body) {
        String rtn = null;
        if (TextUtils.isEmpty(body)) {
            rtn = "";
        } else {
            CharSequence tmp = linkParser.stripLinkTags(body);
            // An empty result, such as a body that is a single tag with no inner text, falls back
            // to the other parser on the original body.
            if (!TextUtils.isEmpty(tmp)) {
                rtn = tmp.toString();
            } else {
                rtn = plainParser.stripLinks(body);
            }
        }
        return rtn;
    }

    public static ParsedLinks parseLinks(CharSequence message) {
        ParsedLinks rtn = linkParser.parseLinks(message);
        if (rtn == null) {
            rtn = plainParser.parseLinks(message);
        }
        rtn = applyLinkOffsets(rtn, message);
        return rtn;
    }

    /**
     * Rewrites each attribute in place, from message offsets to offsets in the rebuilt text, and
     * expects the attributes sorted and not overlapping. E.g. a tag at 2..19 named t in x <a
     * href="u">t</a> y becomes 2..3 in x t y.
     */
    private static ParsedLinks applyLinkOffsets(ParsedLinks offsets, CharSequence message) {
        if (offsets == null) {
            return null;
        }
        List<LinkIntentAttr> linkAttrs = offsets.getAttrs();
        if (linkAttrs.isEmpty()) {
            return null;
        }

        int currentPos = 0;
        StringBuilder builder = new StringBuilder();
        for (LinkIntentAttr linkAttr : linkAttrs) {
            builder.append(message.subSequence(currentPos, linkAttr.startPos));
            linkAttr.startPos = builder.length();
            builder.append(linkAttr.name);
            currentPos = linkAttr.endPos;
            linkAttr.endPos = builder.length();
        }
        String linkStrippedText =
            builder.append(message.subSequence(currentPos, message.length())).toString();
        offsets.setText(linkStrippedText);
        return offsets;
    }

    public static boolean applyLinkSpans(ParsedLinks links, Spannable text, Integer highlightColor,
                                         Integer highlightColorPressed) {
        boolean rtn = false;
        // The offsets fit only the exact text stored by applyLinkOffsets, so any other text gets
        // no spans and a false result.
        if ((links != null) && !TextUtils.isEmpty(text) &&
            text.toString().equals(links.getText())) {
            List<LinkIntentAttr> linkAttrs = links.getAttrs();
            if (linkAttrs.isEmpty()) {
                Log.d("tagorewang:IntentMsgUtil", "applyLink empty intent attrs");
            } else {
                for (LinkIntentAttr linkAttr : linkAttrs) {
                    text.setSpan(new IntentLinkSpan(linkAttr.intent,
                        linkAttr.name, highlightColor, highlightColorPressed), linkAttr.startPos, linkAttr.endPos,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                rtn = true;
            }
        }
        return rtn;
    }


}
