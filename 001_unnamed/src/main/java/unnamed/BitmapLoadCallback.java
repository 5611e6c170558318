/*
 * Carries the parameters of one image request for a missed-call entry. Once the image arrives, it
 * hands the bitmap and these parameters together to a MissedCallNotifyTask.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;

public class BitmapLoadCallback implements ImageCallBack{
	final MissedCallsNotifyService service;
	final boolean forceRefresh;
	final int mode;
	final String label;
	final String key;
	final MissedCallEntry target;
	
	public BitmapLoadCallback(final MissedCallsNotifyService mg,final String key,final MissedCallEntry target, final boolean forceRefresh,final int mode,final String label) {
		this.service = mg;
		this.key = key;
		this.target = target;
		this.forceRefresh = forceRefresh;
		this.mode = mode;
		this.label = label;
	}
	
	@Override
	public void onCallBack(Object imageCallBack,final BitmapDrawable bitmap) {
		// Posting to the service's static handler moves the follow-up work onto that handler's
		// thread. The first callback argument is dropped.
		MissedCallsNotifyService.mHandler.post(new MissedCallNotifyTask(this , bitmap));
	}
}
