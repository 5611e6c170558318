/*
 * Interface with a page-range callback and two onPageChanged overloads, taking HScrollView and
 * IHScrollView.
 */
package unnamed;

import com.tencent.pb.msg.view.HScrollView;
import com.tencent.pb.msg.view.IHScrollView;

public interface ScrollPageListener {

    void onRangeChanged(int minPage, final int maxPage);

    void onPageChanged(HScrollView currentPage, int nextPage);

    void onPageChanged(IHScrollView currentPage, int nextPage);
}
