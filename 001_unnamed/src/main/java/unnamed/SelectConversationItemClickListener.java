/*
 * Handles a tap on a conversation row. A filtered conversation opens the archive picker instead,
 * and multi-select mode toggles the row and refreshes the top bar. Otherwise the row's id is
 * returned at once as a single long under CONVERSATION_ID with result code -1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.intercept.controller.SelectBlackListFromConversationActivity;

import java.util.List;

public class SelectConversationItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBlackListFromConversationActivity activity;

    public SelectConversationItemClickListener(SelectBlackListFromConversationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift click positions, so the header count is subtracted to get an adapter
        // index. For example, with one header, position 3 maps to item 2 and a tap on the header
        // gives -1. Indices outside the adapter's range are ignored.
        int realPositon = position - SelectBlackListFromConversationActivity.getListView(this.activity)
                .getHeaderViewsCount();
        if (realPositon >= 0
                && realPositon < SelectBlackListFromConversationActivity.getListAdapter(this.activity)
                        .getCount()) {
            Conversation info = SelectBlackListFromConversationActivity.getListAdapter(this.activity)
                    .getItem(realPositon);
            // This check comes first, so a filtered conversation is never toggled or returned from
            // this screen.
            if (SelectBlackListFromConversationActivity.isConversationFiltered(this.activity, info)) {
                SelectBlackListFromConversationActivity.launchArchivePicker(this.activity);
                return;
            } else if (SelectBlackListFromConversationActivity.isMultiSelectMode(this.activity)) {
                SelectBlackListFromConversationActivity.getSelectionAdapter(this.activity).toggleCheck(view);
                String title = this.activity.getString(2131428419);
                List<Conversation> list = SelectBlackListFromConversationActivity.getCheckedList(this.activity);
                int checkCount = 0;
                if (list != null) {
                    checkCount = list.size();
                }
                // A positive count is appended to the base title and enables the right button; for
                // example, two checked rows give the title followed by (2). Zero leaves the plain
                // title and disables the button.
                if (checkCount > 0) {
                    title = title + "(" + checkCount + ")";
                    SelectBlackListFromConversationActivity.getTopBar(this.activity).setTitle(title);
                    SelectBlackListFromConversationActivity.getTopBar(this.activity).getRightButton()
                            .setEnabled(true);
                    return;
                }
                SelectBlackListFromConversationActivity.getTopBar(this.activity).setTitle(title);
                SelectBlackListFromConversationActivity.getTopBar(this.activity)
                        .getRightButton().setEnabled(false);
                return;
            }
            long convId = info.getId();
            Intent intent = new Intent();
            intent.putExtra("CONVERSATION_ID", convId);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
