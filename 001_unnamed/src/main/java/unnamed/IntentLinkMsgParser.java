/*
 * Finds HTML-style anchor tags of the form <a href="...">text</a> in message text. stripLinkTags
 * replaces each tag with its inner text. parseLinks turns each tag into a LinkIntentAttr holding a
 * VIEW intent built from the href, the trimmed text and the tag's start and end offsets. Both
 * share the static pattern, and when handling a tag throws they log it and move on to the next
 * tag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.common.system.EmptyActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.SchemeJumpActivity;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntentLinkMsgParser {

    private static boolean DEBUG = true;
    static Pattern linkPattern = null;

    static {
        if (linkPattern == null) {
            synchronized (IntentLinkMsgParser.class) {
                if (linkPattern == null) {
                    linkPattern = Pattern.compile("<a href=\".*\">.*</a>");
                }
            }
        }
    }

    /**
     * Copies the text between tags, plus each tag's inner text, into a new String. E.g. x <a
     * href="u">t</a> y matches from 2 to 19 and yields x t y; with no tag the whole message comes
     * back as a String.
     */
    public CharSequence stripLinkTags(CharSequence message) {
        int currentPos = 0;
        StringBuilder builder = new StringBuilder();
        Matcher linkMatcher = linkPattern.matcher(message);
        while (linkMatcher.find()) {
            try {
                MatchResult match = linkMatcher.toMatchResult();
                builder.append(message.subSequence(currentPos, match.start()));
                // currentPos moves past the tag before its text is taken, so if extraction throws,
                // the tag is dropped from the output rather than kept.
                currentPos = match.end();
                builder.append(extractLinkText(match.group(), match.start(), match.end()));
            } catch (Exception e) {
                Log.w("IntentLinkMsgParser", "continue, parse err: ", e);
            }
        }
        return builder.append(message.subSequence(currentPos, message.length())).toString();
    }

    /**
     * Returns null, not an empty result, when no tag yields an attribute; otherwise attributes
     * follow the order of the tags.
     */
    public ParsedLinks parseLinks(CharSequence message) {
        ParsedLinks rtn = null;
        LinkIntentAttr tmp = null;
        Matcher linkMatcher = linkPattern.matcher(message);
        while (linkMatcher.find()) {
            try {
                MatchResult match = linkMatcher.toMatchResult();
                tmp = buildLinkAttr(match.group(), match.start(), match.end());
                if (tmp != null) {
                    if (rtn == null) {
                        rtn = new ParsedLinks();
                    }
                    rtn.addAttr(tmp);
                }
            } catch (Exception e) {
                Log.w("IntentLinkMsgParser", "continue, parse err: ", e);
            }
        }
        return rtn;
    }

    private String extractLinkText(String linkHtmlStr, int startPos, int endPos) {
        String rtn = "";
        if (!TextUtils.isEmpty(linkHtmlStr)) {
            if (linkHtmlStr.startsWith("<a href=\"") && linkHtmlStr.endsWith("</a>")) {
                // The text runs from just after the first "> to just before the closing tag.
                rtn = linkHtmlStr.substring(linkHtmlStr.indexOf("\">") + "\">".length(),
                    linkHtmlStr.length() - "</a>".length());
            }
        }
        return rtn;

    }

    private LinkIntentAttr buildLinkAttr(String linkHtmlStr, int startPos, int endPos) {
        LinkIntentAttr rtn = null;
        if (!TextUtils.isEmpty(linkHtmlStr)) {
            if (linkHtmlStr.startsWith("<a href=\"") && linkHtmlStr.endsWith("</a>")) {
                int hrefEndIndex = linkHtmlStr.indexOf("\">");
                String argumentStr = linkHtmlStr.substring("<a href=\"".length(), hrefEndIndex);
                String messageStr = linkHtmlStr.substring(hrefEndIndex + "\">".length(),
                    linkHtmlStr.length() - "</a>".length());

                Log.d("IntentLinkMsgParser", "message: ", messageStr, " <INTENT> args: ", argumentStr);

                Intent snsMsgIntent = null;
                try {
                    String urls[] = argumentStr.split(";");
                    for (String url : urls) {
                        if ((url != null) && url.startsWith("http://")) {
                            snsMsgIntent = new Intent("android.intent.action.VIEW");
                            snsMsgIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, EmptyActivity.class);
                            snsMsgIntent.putExtra("weburl", url);
                            snsMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            break;
                        } else if (url == null) {
                            continue;
                        } else {
                            snsMsgIntent = new Intent("android.intent.action.VIEW");
                            snsMsgIntent.setData(Uri.parse(url));
                            snsMsgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (SchemeJumpActivity.isValidScheme(url)) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.w("IntentLinkMsgParser", "parseAttr err: ", e);
                    snsMsgIntent = null;
                }
                if (snsMsgIntent != null) {
                    snsMsgIntent.putExtra("intent_extra_key_action_id", 887);
                    rtn = new LinkIntentAttr();
                    rtn.intent = snsMsgIntent;
                    rtn.name = messageStr.trim();
                    rtn.startPos = startPos;
                    rtn.endPos = endPos;
                }
            }
        }
        return rtn;
    }

}
