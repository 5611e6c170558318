/*
 * Reports a click stat, opens intercept settings, collapses the banner and stores
 * diallog_intercepter_banner_closed as true. One click therefore both opens settings and dismisses
 * the banner.
 */
package unnamed;

import android.view.View;

class InterceptBannerCloseListener implements View.OnClickListener {
    final CallLogListFragment fragment;
    InterceptBannerCloseListener(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    public void onClick(View v) {
        StatReporter.report(847, 6, 1);
        fragment.openInterceptSettings();
        fragment.animateBannerHeight();
        ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_intercepter_banner_closed", true);
    }
}
