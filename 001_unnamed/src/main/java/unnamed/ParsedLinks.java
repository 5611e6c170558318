/*
 * Holds a message's link attributes in insertion order and the text their offsets refer to;
 * getAttrs returns the live list, which applyLinkOffsets edits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParsedLinks {

    private final List<LinkIntentAttr> attrs = new ArrayList<LinkIntentAttr>();
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    void addAttr(LinkIntentAttr attr) {
        attrs.add(attr);
    }

    List<LinkIntentAttr> getAttrs() {
        return attrs;
    }

}
