/*
 * Item click listener that passes the clicked conversation's addresses to
 * SelectGroupConvActivity.confirmAddresses and then reports a statistic; a null item is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.SelectGroupConvActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupConvItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectGroupConvActivity activity;

	public GroupConvItemClickListener(SelectGroupConvActivity paramSelectGroupConvActivity)
	{
		this.activity = paramSelectGroupConvActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Conversation conv = this.activity.convAdapter.getItem(position);
		if (conv == null) {
			return;
		}
		
		List<String> addresses = conv.getAddresses();
		// getAddresses must return an ArrayList, or this cast throws ClassCastException.
		SelectGroupConvActivity.confirmAddresses(this.activity, (ArrayList<String>)addresses);
		StatReporter.report(297, 12, 1);
	}
}
