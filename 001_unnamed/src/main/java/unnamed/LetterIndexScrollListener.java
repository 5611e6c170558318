package unnamed;

import android.widget.AbsListView;

import com.tencent.pb.contact.controller.CountryCodeActivity;

/**
 * Scrolling the country list lights the index letter of its first visible country.
 */
public class LetterIndexScrollListener implements AbsListView.OnScrollListener {
    final CountryCodeActivity activity;

    public LetterIndexScrollListener(CountryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        CountryAdapter adapter = CountryCodeActivity.getAdapter(activity);
        firstVisibleItem -= CountryCodeActivity.getCountryListView(activity).getHeaderViewsCount();
        if (adapter != null && firstVisibleItem >= 0 && firstVisibleItem < adapter.getCount()
                && CountryCodeActivity.getScrollBar(activity) != null) {
            CountryCodeActivity.getScrollBar(activity).setCurrentLetter(adapter.getItem(firstVisibleItem).getLetter());
        }
    }
}
