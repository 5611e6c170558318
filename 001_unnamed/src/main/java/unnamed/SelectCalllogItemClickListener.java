/*
 * Handles a tap on a call-log row. Outside multi-select mode it returns that row's number at once
 * and finishes. In multi-select mode it toggles the row in the adapter and updates the top bar's
 * title and confirm button from the new selection count.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.intercept.controller.SelectBlackListFromCalllogActivity;

import java.util.List;

public class SelectCalllogItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBlackListFromCalllogActivity activity;

    public SelectCalllogItemClickListener(SelectBlackListFromCalllogActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CallLogItem callLogItem = null;
        // A null call-log list leaves callLogItem null, so the tap is ignored.
        if (SelectBlackListFromCalllogActivity.getCallLogList(this.activity) != null) {
            callLogItem = (CallLogItem) SelectBlackListFromCalllogActivity.getCallLogList(this.activity).get(position);
        }
        if (callLogItem != null) {
            if (!SelectBlackListFromCalllogActivity.isMultiSelectMode(this.activity)) {
                String phone = callLogItem.getPhone();
                Intent intent = new Intent();
                // A single String goes under PHONENUMBER here, while the confirm button returns an
                // ArrayList under the same key, so the caller must accept both.
                intent.putExtra("PHONENUMBER", phone);
                this.activity.setResult(-1, intent);
                this.activity.finish();
            } else {
                SelectBlackListFromCalllogActivity.getAdapter(this.activity).setItemClicked(position);
                String title = this.activity.getString(2131428419);
                List<Integer> selectPos = SelectBlackListFromCalllogActivity.getAdapter(this.activity).getSelectedCallLogItems();
                int checkCount = 0;
                if (selectPos != null) {
                    checkCount = selectPos.size();
                }
                // The count is appended to the base title only when positive; for example, three
                // selected rows give the title followed by (3) and enable the right button. Zero
                // restores the plain title and disables the button, so an empty selection cannot
                // be confirmed.
                if (checkCount > 0) {
                    title = title + "(" + checkCount + ")";
                    SelectBlackListFromCalllogActivity.getTopBar(this.activity).setTitle(title);
                    SelectBlackListFromCalllogActivity.getTopBar(this.activity).getRightButton().setEnabled(true);
                } else {
                    SelectBlackListFromCalllogActivity.getTopBar(this.activity).setTitle(title);
                    SelectBlackListFromCalllogActivity.getTopBar(this.activity).getRightButton().setEnabled(false);
                }
            }
        }
    }

}
