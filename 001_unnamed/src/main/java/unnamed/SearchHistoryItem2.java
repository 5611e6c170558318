/*
 * Records one search keyword and how many contacts matched it, together with the helper whose
 * history list holds it.
 */
package unnamed;

class SearchHistoryItem2 {
    public String keyword;

    public int matchCount;

    final YellowPageSearchHelper searchHelper;

    public SearchHistoryItem2(YellowPageSearchHelper yellowPageSearchHelper, String keyword,
            int matchCount) {
        this.searchHelper = yellowPageSearchHelper;
        this.keyword = keyword;
        this.matchCount = matchCount;
    }
}
