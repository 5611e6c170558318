package unnamed;

import android.widget.TextView;

/**
 * Holds a search row's four TextViews so bindView can reuse them from the view tag; newView fills
 * them right after construction.
 */
class ViewHolder {

    final SearchResultAdapter adapter;
    TextView detailView;
    TextView nameView;
    TextView matchView;
    TextView flagView;

    ViewHolder(SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
        detailView = null;
        nameView = null;
        matchView = null;
        flagView = null;
    }

}
