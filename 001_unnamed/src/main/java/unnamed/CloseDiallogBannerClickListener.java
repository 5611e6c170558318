/*
 * Closes the dial-log banner with its height animation and stores diallog_banner_closed as true in
 * the dial config.
 */
package unnamed;

import android.view.View;

class CloseDiallogBannerClickListener implements View.OnClickListener {
    final CallLogListFragment fragment;
    CloseDiallogBannerClickListener(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    public void onClick(View v) {
        fragment.animateBannerHeight();
        ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_banner_closed", true);
    }
}
