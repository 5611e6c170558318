/*
 * Rebuilds a HorizontalScrollGridView whenever its card adapter's data changes. onChanged runs
 * four steps in a fixed order. updatePageCount sets the page count and current page on the grid,
 * then updatePages and updateIndicators size their view lists from that count, and showPage
 * displays the current page. Reordering the steps would build pages and dots from a stale count.
 * All state lives on the grid view and is read and written through its static helpers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pb.msg.view.HorizontalScrollGridView;
import com.tencent.pb.msg.view.HorizontalScrollGridView.MyGridView;

public class GridPageObserver extends DataSetObserver {
    final HorizontalScrollGridView gridView;

    public GridPageObserver(HorizontalScrollGridView gridView) {
        this.gridView = gridView;
    }

    private void updatePageCount() {
        int count = gridView.cardAdapter.getHolder().getCount();
        int pageSize = gridView.columnCount * gridView.rowCount;
        // For example, 50 items on a 3 by 7 grid make ceil(50 / 21) = 3 pages; an empty source
        // gives 0 pages.
        HorizontalScrollGridView.setPageCount(gridView, (int) Math.ceil(count * 1.0 / pageSize));

        // 首尾各添加一页
        HorizontalScrollGridView.setEdgePages(gridView, gridView.edgePagesEnabled);
        // Edge pages add one page before and one after the real ones, so 3 pages become 5; with a
        // single page they are switched off instead.
        if (HorizontalScrollGridView.hasEdgePages(gridView)) {
            if (HorizontalScrollGridView.getPageCount(gridView) > 1) {
                HorizontalScrollGridView.addPageCount(gridView, 2);
            } else {
                HorizontalScrollGridView.setEdgePages(gridView, false);
            }
        }

        // A current page beyond the new count falls back to 0. With edge pages, a current page of
        // 0 or the last index is then moved to 1, the first real page.
        if (HorizontalScrollGridView.getCurrentPage(gridView) >= HorizontalScrollGridView.getPageCount(gridView)) {
            HorizontalScrollGridView.setCurrentPage(gridView, 0);
        }

        if (HorizontalScrollGridView.hasEdgePages(gridView) &&
                (HorizontalScrollGridView.getCurrentPage(gridView) == 0 || HorizontalScrollGridView
                        .getCurrentPage(gridView) == HorizontalScrollGridView.getPageCount(gridView) - 1)) {
            HorizontalScrollGridView.setCurrentPage(gridView, 1);
        }
    }

    private void updatePages() {
        int oldCount = gridView.gridViews.size();
        // Page views are grown or trimmed from the end so that the list size equals the page
        // count.
        if (oldCount < HorizontalScrollGridView.getPageCount(gridView)) {
            int n = HorizontalScrollGridView.getPageCount(gridView) - oldCount;
            for (int i = 0; i < n; i++) {
                HorizontalScrollGridView.addGridView(gridView);
            }
        } else if (oldCount > HorizontalScrollGridView.getPageCount(gridView)) {
            int n = oldCount - HorizontalScrollGridView.getPageCount(gridView);
            for (int i = 0; i < n; i++) {
                gridView.gridViews.remove(gridView.gridViews.size() - 1);
            }
        }

        int columns = gridView.columnCount;
        int cases = columns * gridView.rowCount;
        // Every page view gets a fresh adapter on each change, and its page index comes from
        // toRealPage rather than the list position.
        for (int i = 0; i < HorizontalScrollGridView.getPageCount(gridView); i++) {
            int index = HorizontalScrollGridView.toRealPage(gridView, i, HorizontalScrollGridView.getPageCount(gridView));

            EmoticonPageAdapter adapter = new EmoticonPageAdapter(gridView.getContext(),
                    gridView.cardAdapter, cases, index);

            MyGridView page = gridView.gridViews.get(i);
            page.setAdapter(adapter);
        }

        // The container is cleared and refilled in list order so its children line up with the
        // page list.
        gridView.pageContainer.removeAllViews();
        for (MyGridView page : gridView.gridViews) {
            gridView.pageContainer.addView(page);
        }
    }

    private void updateIndicators() {
        // Dots are counted over real pages only, so 5 pages with edges give 3 dots; the count
        // never drops below 1.
        int pages = HorizontalScrollGridView.getPageCount(gridView);
        if (HorizontalScrollGridView.hasEdgePages(gridView)) {
            pages -= 2;
        }
        if (pages <= 0) {
            pages = 1;
        }

        int oldCount = gridView.indicators.size();
        if (oldCount < pages) {
            int n = pages - oldCount;
            for (int i = 0; i < n; i++) {
                HorizontalScrollGridView.addIndicator(gridView);
            }
        } else if (oldCount > pages) {
            int n = oldCount - pages;
            for (int i = 0; i < n; i++) {
                gridView.indicators.remove(gridView.indicators.size() - 1);
            }
            // Removing the last n layout children mirrors the list trim, which relies on dot i
            // being layout child i.
            gridView.indicatorLayout.removeViews(pages, n);
        }

        // INVISIBLE hides a lone dot while keeping its space in the layout.
        if (pages <= 1) {
            gridView.indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            gridView.indicatorLayout.setVisibility(View.VISIBLE);
        }

        int page = HorizontalScrollGridView.toRealPage(gridView, HorizontalScrollGridView.getCurrentPage(gridView), HorizontalScrollGridView.getPageCount(gridView));

        // The dot at the mapped current page is selected, other dots below the real count are
        // normal, and any extra dots are GONE.
        for (int i = 0; i < gridView.indicators.size(); i++) {
            ImageView image = gridView.indicators.get(i);
            if (i == page) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(gridView.selectedIndicatorRes);
            } else if (i < pages) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(gridView.normalIndicatorRes);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChanged() {
        updatePageCount();
        updatePages();
        updateIndicators();
        HorizontalScrollGridView.showPage(gridView, HorizontalScrollGridView.getCurrentPage(gridView));
    }
}
