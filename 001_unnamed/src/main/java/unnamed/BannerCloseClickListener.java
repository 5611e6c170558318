/*
 * Click handler for a banner's close button on CallLogListFragment. It hides the banner, then
 * records the dismissal in the dial config.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import android.view.View;

class BannerCloseClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        host.hideBanner();
        // The history banner stores the current app version code rather than a boolean; the other
        // banner stores a plain closed flag.
        if(historyBanner)
            ConfigFactory.getInstance().getDialConfig().setInt("CALLLOG_HISTORY_BANNER_GUIDED_VERSION", PhoneBookUtils.getVersionCode());
        else
            ConfigFactory.getInstance().getDialConfig().setBoolean("callfail_banner_closed", true);
    }

    final CallLogListFragment host;
    final boolean historyBanner;

    BannerCloseClickListener(CallLogListFragment pccl, boolean flag)
    {
        host = pccl;
        historyBanner = flag;
    }
}
