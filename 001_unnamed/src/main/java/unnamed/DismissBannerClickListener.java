/*
 * Opens the permission guide, collapses the banner and sets callfail_banner_guided to -1. Because
 * of the -1, TpfEventListener stops counting dual-SIM failures and stops posting the banner.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;

class DismissBannerClickListener implements View.OnClickListener {
    final CallLogListFragment fragment;

    DismissBannerClickListener(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    @Override
    public void onClick(View v) {
        PhoneBookUtils.openPermissionGuide(this.fragment.getActivity());
        fragment.animateBannerHeight();
        ConfigFactory.getInstance().getDialConfig().setInt("callfail_banner_guided", -1);
    }
}
