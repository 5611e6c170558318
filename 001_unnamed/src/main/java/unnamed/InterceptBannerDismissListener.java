/*
 * Collapses the intercept banner without opening settings and stores
 * diallog_intercepter_banner_closed as true in the dial config.
 */
package unnamed;

import android.view.View;

class InterceptBannerDismissListener implements View.OnClickListener {
    final CallLogListFragment fragment;
    InterceptBannerDismissListener(CallLogListFragment callLogListFragment) {
        this.fragment=callLogListFragment;
    }

    public void onClick(View v) {
        fragment.animateBannerHeight();
        ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_intercepter_banner_closed", true);
    }
}
