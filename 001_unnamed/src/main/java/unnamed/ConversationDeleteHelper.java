package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.pb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the conversations selected in a conversation list, after the user confirms: their
 * threads leave the store, then the list's callback ends select mode.
 */
public final class ConversationDeleteHelper {
    private ConversationDeleteHelper() {
    }

    public static void deleteSelectedItems(final Activity activity, final ConversationManager manager,
                                           ConversationAdapter adapter, final OperationCallback callback,
                                           boolean allSelected) {
        final List<Long> ids = new ArrayList<Long>();
        for (Conversation conversation : adapter.getItems2()) {
            if (conversation.isSelected()) {
                ids.add(conversation.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        DialogUtil.showConfirmDialog(activity, activity.getString(R.string.public_menu_delete_str),
                activity.getString(R.string.selection_ask_delete_threads), activity.getString(R.string.dialog_yes),
                activity.getString(R.string.public_menu_delete_str), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        callback.onBegin();
                        manager.deleteThreads(ids);
                        callback.onFinish();
                    }
                }, true);
    }
}
