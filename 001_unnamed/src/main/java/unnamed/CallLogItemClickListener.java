/*
 * Turns a tap in the detail screen's member list into a member click: the tapped position indexes
 * the activity's member adapter, and the member found there is handed back to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final DetailCallLogActivity activity;

	public CallLogItemClickListener(DetailCallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TalkRoomMember entry = DetailCallLogActivity.getMemberAdapter(activity).getMember(position);
		DetailCallLogActivity.onMemberClick(activity, entry);
	
	}

}
