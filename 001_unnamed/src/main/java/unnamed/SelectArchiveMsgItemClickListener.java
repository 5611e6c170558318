/*
 * Returns the tapped archived conversation to the caller. The adapter item at the clicked position
 * supplies a single long id under CONVERSATION_ID with result code -1, and the picker finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.intercept.controller.SelectBlackListFromArchiveMsgActivity;

public class SelectArchiveMsgItemClickListener implements AdapterView.OnItemClickListener {

    final SelectBlackListFromArchiveMsgActivity activity;

    public SelectArchiveMsgItemClickListener(SelectBlackListFromArchiveMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position is used as an adapter index with no header offset, unlike in the conversation
        // picker.
        long convId = SelectBlackListFromArchiveMsgActivity.getListAdapter(this.activity).getItem(position).getId();
        Intent intent = new Intent();
        intent.putExtra("CONVERSATION_ID", convId);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
