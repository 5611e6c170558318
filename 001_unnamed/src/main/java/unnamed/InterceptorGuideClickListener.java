/*
 * Handles a tap on the interceptor banner. It reports a statistic, opens the intercept settings
 * screen, then hides the banner and sets the same closed flag as the close button.
 */
package unnamed;

import android.view.View;

class InterceptorGuideClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        StatReporter.report(847, 6, 1);
        host.openSettingInterceptActivity();
        host.hideBanner();
        ConfigFactory.getInstance().getDialConfig().setBoolean("diallog_intercepter_banner_closed", true);
    }

    final CallLogListFragment host;

    InterceptorGuideClickListener(CallLogListFragment pccl)
    {
        host = pccl;
    }
}
