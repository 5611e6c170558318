package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cheat-SMS keyword list of CheatRuleManager: a text matches when it contains any keyword.
 */
public class KeywordFilter {
    private final List<String> keywords = new ArrayList<String>();

    /** Empty keywords are ignored, so they never match every text. */
    public void addKeyword(String keyword) {
        if (keyword != null && keyword.length() > 0) {
            this.keywords.add(keyword);
        }
    }

    public boolean containsKeyword(String content) {
        if (content == null) {
            return false;
        }
        for (String keyword : this.keywords) {
            if (content.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
