/*
 * Handles taps in the NoTraceContactActivity list. In multi-select mode it marks the tapped
 * position; otherwise it passes the tapped contact to onContactSelected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class NoTraceItemClickListener implements AdapterView.OnItemClickListener {
	final NoTraceContactActivity activity;

	public NoTraceItemClickListener(NoTraceContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter records the click first, so updateSelection and updateTitle see the new
		// state.
		if (NoTraceContactActivity.isMultiSelect(this.activity)) {
			NoTraceContactActivity.getAdapter(this.activity).setItemClicked(position);
			NoTraceContactActivity.updateSelection(this.activity);
			NoTraceContactActivity.updateTitle(this.activity);
		} else {
			// The cast requires the adapter to hold ContactItem entries.
			ContactItem item = (ContactItem) NoTraceContactActivity.getAdapter(this.activity).getItem(position);
			this.activity.onContactSelected(item);
		}

	}
}
