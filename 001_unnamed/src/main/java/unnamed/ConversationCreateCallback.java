/*
 * Handles the result of a conversation lookup. A non-negative Long id is resolved to a
 * Conversation, falling back from the disk cache to the disabled-ad list to a newly built entry
 * that is then cached. After the engine updates that conversation, an OpenConversationRunnable is
 * posted to the main looper so the activity is started on the main thread.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.controller.InterceptMsgListActivity;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Once a conversation id is known, makes sure a cached Conversation exists for it, then opens
 * that conversation on the main thread.
 */
public class ConversationCreateCallback extends ResultCallback2 {

    final InterceptMsgListActivity activity;
    final MsgItem msgItem;

    public ConversationCreateCallback(InterceptMsgListActivity activity, MsgItem msgItem)
    {
        this.activity = activity;
        this.msgItem = msgItem;
    }

    @Override
    public void call(Object type, Object id)
    {
        // A null, non-Long or negative id ends the call without opening anything.
        if ((id != null) && (id instanceof Long) && ((Long)id).longValue() >= 0L)
        {
            long convId = ((Long)id).longValue();
            Conversation info = ConvDiskCache.getInstance().findById(convId);
            if (info == null)
            {
                info = AdvertiseSmsManager.getDisabledAdConv(convId);
            }
            // The new entry takes the message's address as its only phone and today as a relative
            // day label, and its display name is resolved from that phone.
            if (info == null)
            {
                info = new Conversation();
                List<String> phones = new ArrayList<String>();
                phones.add(this.msgItem.getAddress());
                info.setPhones(phones);
                info.setId(convId);
                info.setDateText(DateUtil.formatRelativeDay(new Date().getTime()));
                QueryUtil.resolveDisplayName(phones, info);
                // For text messages the body becomes the number field's text; any other message
                // type shows a fixed string resource instead.
                if (this.msgItem.getMsgType() == MsgItem.MsgType.EText)
                {
                    info.setNumber(this.msgItem.getBody());
                }
                else
                {
                    info.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427789));
                }
                ConvDiskCache.getInstance().addItem(info);
            }
            MsgEngineImpl.getInstance().updateConversation(MsgEngineImpl.getInstance().getConversation(convId));
            String forwardMessage = "";
            new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper()).post(new OpenConversationRunnable(this,id,forwardMessage, type));
        }
    }
}
