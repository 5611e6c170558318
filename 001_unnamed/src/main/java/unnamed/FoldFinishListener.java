package unnamed;

/**
 * Told when a guide pager (ScrollFirstGuide) has been scrolled past its last page.
 */
public interface FoldFinishListener {
    /** @param finished true when the pager ended on its own, false when the user pushed past the end. */
    void onFoldFinish(boolean finished);
}
