package unnamed;

/**
 * A list row that can be swiped to dial or message: it owns the row's scroll handler and hands
 * itself to it again when the swipe starts.
 */
public interface ScrollHandlerHost {
    ScrollDialController getScrollHandler();

    void refreshScroll();
}
