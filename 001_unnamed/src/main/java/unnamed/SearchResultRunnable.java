/*
 * On the UI thread, refreshes the controller's results with the queryEmpty value current at run
 * time.
 */
package unnamed;

class SearchResultRunnable implements Runnable {
    final SearchResultHandler handler;

    SearchResultRunnable(SearchResultHandler searchHandler) {
        handler = searchHandler;
    }

    @Override
    public void run() {
        handler.presenter.refreshSearchResults(handler.presenter.queryEmpty);
    }
}
