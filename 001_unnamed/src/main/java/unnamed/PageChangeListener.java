package unnamed;

/**
 * Page changes of a horizontal pager (ScrollLayout, ScrollFirstGuide): onScreenChanging before a
 * move to another page starts, onScreenChanged once the new page is the current one.
 */
public interface PageChangeListener {
    void onScreenChanging(int fromScreen, int toScreen);

    void onScreenChanged(int fromScreen, int toScreen);
}
