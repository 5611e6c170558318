/*
 * Single-method predicate telling whether a recommended-friend message counts as filtered.
 */
package unnamed;

public interface RecommendFriendFilter {

    public boolean isFiltered(RecommendFriendMsg msg);
}
