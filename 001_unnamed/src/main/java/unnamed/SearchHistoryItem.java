/*
 * Records one applied keyword and how many contacts matched it, for ContactSearchList to narrow
 * later searches.
 */
package unnamed;

public class SearchHistoryItem {
    public String keyword;
    public int matchCount;
    final ContactSearchList owner;

    public SearchHistoryItem(ContactSearchList owner, String keyword, int matchCount) {
        this.owner = owner;
        this.keyword = keyword;
        this.matchCount = matchCount;
    }
}
