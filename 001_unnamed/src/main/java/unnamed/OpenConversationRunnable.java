/*
 * Opens ConversationActivity for the given conversation id, passing the forward content, a
 * send-SMS flag and the type value as extras, then finishes the activity that started it. The
 * casts require id to be a Long and type to be an Integer.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.msg.controller.ConversationActivity;

class OpenConversationRunnable implements Runnable {

    final ConversationCreateCallback owner;
    final Object id;
    final String content;
    final Object type;

    OpenConversationRunnable(ConversationCreateCallback owner, Object id, String content, Object type)
    {
        this.owner = owner;
        this.id = id;
        this.content = content;
        this.type = type;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setFlags(335544320);
        intent.setClass(this.owner.activity, ConversationActivity.class);
        intent.putExtra("CONV_ID", (Long)this.id);
        intent.putExtra("CONV_FOWARDCONTENT", this.content);
        intent.putExtra("INTENT_FOR_SENDSMS ", true);
        intent.putExtra("pb_type", (Integer)type);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }


}
