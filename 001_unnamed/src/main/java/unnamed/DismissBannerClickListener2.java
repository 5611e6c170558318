/*
 * Collapses the banner without opening the permission guide, and sets callfail_banner_guided to -1
 * so TpfEventListener stops counting and posting it.
 */
package unnamed;

import android.view.View;

class DismissBannerClickListener2 implements View.OnClickListener {
    final CallLogListFragment fragment;
    DismissBannerClickListener2(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.animateBannerHeight();
        ConfigFactory.getInstance().getDialConfig().setInt("callfail_banner_guided", -1);
    }
}
