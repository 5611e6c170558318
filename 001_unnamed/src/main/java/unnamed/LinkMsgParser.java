package unnamed;

/**
 * The parser for messages without link markup (IntentMsgUtil's fallback after
 * IntentLinkMsgParser): such a text carries no intent links and is its own plain text.
 */
public class LinkMsgParser {

    public ParsedLinks parseLinks(CharSequence message) {
        return null;
    }

    public String stripLinks(CharSequence message) {
        return message == null ? "" : message.toString();
    }
}
