/*
 * Close handler for the dial-log banner: it hides the banner on the fragment and sets
 * diallog_banner_closed in the dial config.
 */
package unnamed;

import android.view.View;

class DialogBannerCloseListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        host.hideBanner();
        ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_banner_closed", true);
    }

    final CallLogListFragment host;

    DialogBannerCloseListener(CallLogListFragment pccl)
    {
        host = pccl;
    }
}
