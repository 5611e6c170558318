/*
 * Handles the conversation picker's top bar. left_image closes the picker, and right_text returns
 * the ids of every selected conversation and closes it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.intercept.controller.SelectBlackListFromConversationActivity;

import java.util.Iterator;
import java.util.List;

public class SelectConversationClickListener implements View.OnClickListener {

    final SelectBlackListFromConversationActivity activity;

    public SelectConversationClickListener(SelectBlackListFromConversationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image) {
            this.activity.finish();
        }
        if (v.getId() == R.id.right_text) {
            List<Conversation> conversations = SelectBlackListFromConversationActivity
                    .getSelectedConversations(this.activity);
            if (conversations != null) {
                // Ids are copied into a long array in the list's iteration order; for example, two
                // selected conversations with ids 7 and 9 give {7, 9}. This array under
                // CONVERSATION_ID differs from the single long that a row tap returns.
                long[] convIds = new long[conversations.size()];
                Iterator<Conversation> convIdIterator = conversations.iterator();
                int i = 0;
                while (convIdIterator.hasNext()) {
                    convIds[i] = convIdIterator.next().getId();
                    i++;
                }
                Intent intent = new Intent();
                intent.putExtra("CONVERSATION_ID", convIds);
                this.activity.setResult(-1, intent);
                this.activity.finish();
            }
            // Reached on both paths, so a null selection list still closes the picker, without a
            // result.
            this.activity.finish();
        }
    }

}
