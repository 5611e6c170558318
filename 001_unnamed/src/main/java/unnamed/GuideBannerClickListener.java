/*
 * Click handler for the guide banner. It asks for call-log read access, hides the banner and
 * records in the dial config that the guide was used.
 */
package unnamed;

import android.Manifest;
import android.view.View;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.PhoneBookUtils;

class GuideBannerClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
		// Makes a runtime permission request with request code 0 where IssueSettings reports
		// support, and otherwise opens the permission guide page.
		if( IssueSettings.supportsRuntimePermissions() ) {
			IssueSettings.requestPermissionsCompat(host.getActivity(), new String[]{ 
					Manifest.permission.READ_CALL_LOG,  
				}, 0);
		} else {
			PhoneBookUtils.openPermissionGuide( host.getActivity() );
		}
        host.hideBanner();
        // Stores 1 in the counter that BindEventListener increments, so the next call-fail event
        // raises it to 2 and refreshes the banner.
        ConfigFactory.getInstance().getDialConfig().setInt("callfail_banner_guided", 1);
        if(historyBanner)
            ConfigFactory.getInstance().getDialConfig().setInt("CALLLOG_HISTORY_BANNER_GUIDED_VERSION", PhoneBookUtils.getVersionCode());
    }

    final CallLogListFragment host;
    final boolean historyBanner;

    GuideBannerClickListener(CallLogListFragment pccl, boolean flag)
    {
        host = pccl;
        historyBanner = flag;
    }
}
