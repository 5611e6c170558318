package unnamed;

/**
 * A pager adapter that gives its page indicator one icon per page.
 */
public interface PageIndicatorSource {
    /** The icon slot of a page. */
    int getIconIndex(int position);

    /** The number of icons. */
    int getIconCount();

    /** The icon drawable of a page (a state list: selected = current page). */
    int getIconResId(int position);

    /** Whether the pager may keep its pages when they go off screen. */
    boolean isPersistenceAllowed();
}
