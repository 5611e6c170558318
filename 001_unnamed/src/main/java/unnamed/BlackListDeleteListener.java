/*
 * Dialog button handler bound to one list item id. Every button press, whatever its which value,
 * passes that id to BlackListActivity.deleteItem.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Delete listener for blacklist items
 */
public class BlackListDeleteListener implements DialogInterface.OnClickListener {
    final BlackListActivity activity;
    final long itemId;

    public BlackListDeleteListener(BlackListActivity activity, long id) {
        this.activity = activity;
        this.itemId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The long id is cast to int, so only its low 32 bits reach deleteItem.
        BlackListActivity.deleteItem(activity, (int) itemId);
    }
}
