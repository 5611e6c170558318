/*
 * Handles taps in the call log detail's option list: only the item at position 0 starts deletion
 * through the activity, and taps at any other position are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class CallLogClearItemClickListener implements AdapterView.OnItemClickListener {
	final DetailCallLogActivity activity;

	public CallLogClearItemClickListener(DetailCallLogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			DetailCallLogActivity.onDeleteCallLog(activity);
		}
		
	}

}
