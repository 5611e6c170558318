/*
 * On a message whose what is 1, applies its text as a query to the controller's searchResult.
 * Empty text clears the filter and sets queryEmpty; other text becomes the filter text, turns
 * loading off and clears queryEmpty. It then posts a SearchResultRunnable through the controller's
 * mContext, which must be an Activity for the cast to hold. Other codes, or a null searchResult,
 * do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {
    final ContactSearchController presenter;

    SearchResultHandler(ContactSearchController controller) {
        super();
        presenter = controller;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 1:
                if (presenter.searchResult != null) {
                    // message.obj must not be null, or toString throws; an empty string "" takes
                    // the clear branch.
                    String s = message.obj.toString();
                    // Both branches set queryEmpty before the runnable is posted, because
                    // SearchResultRunnable reads it when it runs.
                    if (s.length() == 0) {
                        presenter.searchResult.clearFilter();
                        presenter.queryEmpty = true;
                    } else {
                        presenter.searchResult.setFilterText(s);
                        presenter.searchResult.setLoading(false);
                        presenter.queryEmpty = false;
                    }
                    ((Activity) presenter.mContext).runOnUiThread(new SearchResultRunnable(this));
                }
                break;
        }
    }
}
