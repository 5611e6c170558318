package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.SliderDetailActivity;

/**
 * The photo pager's page listener: loads the new page and its neighbours and moves the indicator.
 */
public class SliderPageListener implements PageSwitchListener {

    final SliderDetailActivity activity;

    public SliderPageListener(SliderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSwitched(View page, int index) {
        SliderDetailActivity.updatePage(this.activity, index);
        SliderDetailActivity.getIndicator(this.activity).setSelection(index,
                SliderDetailActivity.getPager(this.activity).getPageCount(), true);
    }
}
