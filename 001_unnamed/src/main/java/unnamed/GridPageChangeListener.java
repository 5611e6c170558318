/*
 * Keeps the page indicator dots of a HorizontalScrollGridView in step with paging. While
 * scrolling, it marks the next page's dot selected and the previous one normal, and records the
 * next page as current. Once paging settles with edge pages, it jumps from an edge back to a real
 * page.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.pb.msg.view.HorizontalScrollGridView;

public class GridPageChangeListener implements PageChangeListener {
    final HorizontalScrollGridView gridView;

    public GridPageChangeListener(HorizontalScrollGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onPageScrolled(int firstPage, int nextPage) {
        // Page numbers go through toRealPage before being used as indicator child indexes; a
        // missing child is simply skipped.
        firstPage = HorizontalScrollGridView.toRealPage(gridView, firstPage, gridView.pageContainer.getChildCount());
        final ImageView fisrtImage = (ImageView) gridView.indicatorLayout.getChildAt(firstPage);
        if (fisrtImage != null) {
            fisrtImage.setImageResource(gridView.normalIndicatorRes);
        }

        final int nextIndex = HorizontalScrollGridView.toRealPage(gridView, nextPage, gridView.pageContainer.getChildCount());
        final ImageView nextImage = (ImageView) gridView.indicatorLayout.getChildAt(nextIndex);
        if (nextImage != null) {
            nextImage.setImageResource(gridView.selectedIndicatorRes);
        }

        HorizontalScrollGridView.setCurrentPage(gridView, nextPage);
    }

    @Override
    public void onPageSettled(int currentPage, int nextPage) {
        // A next page at or past the page count wraps to 0.
        nextPage = (nextPage >= HorizontalScrollGridView.getPageCount(gridView) ? 0 : nextPage);
        if (HorizontalScrollGridView.hasEdgePages(gridView) &&
                (nextPage == 0 || nextPage == HorizontalScrollGridView.getPageCount(gridView) - 1) &&
                (currentPage > nextPage)) {
            // With 5 pages (3 real plus 2 edges), settling from 1 onto 0 shows page 3.
            currentPage = HorizontalScrollGridView.getPageCount(gridView) - 2;
            HorizontalScrollGridView.showPage(gridView, currentPage);
        }
    }
}
