/*
 * Connects a recipient editor to a contact search and shows the hits in an optional ListView. The
 * constructor registers SearchTextWatcher2 on the editor, so each edit calls startSearch, which
 * hands a DelayedSearchTask to the thread pool; that task posts the query as a delayed message to
 * the handler, a SearchResultHandler built from this controller. refreshSearchResults then pushes
 * the shared searchResult into the adapter and tells the listener whether any rows exist.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.ListView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

import java.util.ArrayList;

/**
 * Runs contact searches on user input and shows the results in a list.
 */
public class ContactSearchController {

    Context mContext;
    private final ListView listView;
    final MsgRecipientEditorViewGroup recipientEditor;
    private final TextWatcher textWatcher;
    final SearchResultAdapter adapter;
    Handler handler;
    protected GeneralContactSearchList searchResult;
    boolean queryEmpty;
    RecipientEditorListener listener;
    boolean resultsVisible;

    public ContactSearchController(Context context, RecipientEditorViews views) {
        this.resultsVisible = false;
        this.textWatcher = new SearchTextWatcher2(this);
        this.handler = new SearchResultHandler(this);
        this.mContext = context;

        this.listView = views.listView;
        this.recipientEditor = views.recipientGroup;
        recipientEditor.addTextWatcher(textWatcher);
        // Binding list view element click listener.
        this.adapter = new SearchResultAdapter(context);
        // The adapter is built even without a list view; in that case rows are neither clickable
        // nor scrolled to the first row.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(
                    new RecipientSearchClickListener(this));
        }
        // Created once here and not reassigned in this class, so refreshSearchResults only chooses
        // between showing this object and clearing the adapter.
        searchResult = new GeneralContactSearchList(true, false, false, false);
        searchResult.setSelectedIds((ArrayList) null);
    }

    final void startSearch(String query) {
        ThreadPool.executor.execute(new DelayedSearchTask(this, query));
    }

    /**
     * With empty true the adapter is cleared, so its count is 0 and onRecipientAdded fires.
     * Otherwise the result is shown, and onInputCleared fires only when it has at least one row.
     * If the adapter or searchResult is null, nothing changes and only a log line is written.
     */
    final void refreshSearchResults(boolean empty) {
        if (this.adapter != null && this.searchResult != null) {
            if (!empty) {
                this.adapter.setSearchResult(this.searchResult);
            } else {
                this.adapter.setSearchResult(null);
            }

            // Reads the count the adapter captured in setSearchResult, not a live count from
            // searchResult.
            if (adapter.getCount() > 0) {
                if (listView != null) {
                    listView.setSelection(0);
                }
                if (listener != null) {
                    listener.onInputCleared();
                }
            } else {
                adapter.setSearchResult(null);
                if (listener != null) {
                    listener.onRecipientAdded();
                }
            }
        } else {
            Log.d("search", "refleshSearchResultListView error");
        }
    }

    public void setListener(RecipientEditorListener listener) {
        this.listener = listener;
    }

}
