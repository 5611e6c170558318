/*
 * Close handler for the interceptor banner: it hides the banner and sets
 * diallog_intercepter_banner_closed, the same flag that InterceptorGuideClickListener sets.
 */
package unnamed;

import android.view.View;

class InterceptorCloseClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        host.hideBanner();
        ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_intercepter_banner_closed", true);
    }

    final CallLogListFragment host;

    InterceptorCloseClickListener(CallLogListFragment pccl)
    {
        host = pccl;
    }
}
