package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The junk box sorted by sender: the intercepted messages of the junk conversation grouped into
 * one row per address (InterceptConversationListActivity), newest first, with delete and
 * mark-read by address. The attached handler gets message 0 after every change.
 */
public class InterceptMsgManager {
    /** Lets the junk list rescan (the debug code *#4444#* toggles it). */
    public static boolean enabled = false;

    private static InterceptMsgManager instance;

    private Handler listener;
    private long convId = -1;

    public static synchronized InterceptMsgManager getInstance() {
        if (instance == null) {
            instance = new InterceptMsgManager();
        }
        return instance;
    }

    /** The rows of the junk conversation; a non-null handler is told of later changes. */
    public List<Conversation> loadConvs(long convId, Handler handler) {
        this.convId = convId;
        if (handler != null) {
            this.listener = handler;
        }
        Map<String, Conversation> rows = new LinkedHashMap<String, Conversation>();
        for (MsgItem msg : getMsgs(convId)) {
            String address = msg.getAddress();
            if (address == null) {
                continue;
            }
            String key = CallNumberHelper.getNormalizedNumber(address);
            Conversation row = rows.get(key);
            if (row == null) {
                row = new Conversation();
                List<String> addresses = new ArrayList<String>();
                addresses.add(address);
                row.setAddresses(addresses);
                row.setId(msg.getId());
                row.setPbType(msg.getPbType());
                row.setNumber(msg.getBody());
                row.setTime(msg.getDate());
                row.setDate(DateUtil.formatRelativeDate(msg.getDate()));
                RecipientParser.fillRecipients(addresses, row);
                if (row.getName() == null || row.getName().length() == 0) {
                    row.setName(address);
                }
                rows.put(key, row);
            }
            row.setMessageCount(row.getMessageCount() + 1);
            if (!msg.isRead()) {
                row.setSubType(row.getSubType() + 1);
            }
        }
        List<Conversation> result = new ArrayList<Conversation>(rows.values());
        Collections.sort(result);
        return result;
    }

    public void detach() {
        listener = null;
    }

    /** Deletes the junk messages of these addresses. */
    public void deleteByAddresses(List<String> addresses) {
        SmsInterceptDao.getInstance().deleteMsgList(getMsgsOf(addresses));
        notifyChanged();
    }

    public void deleteConvs(Activity activity, long convId, List<String> addresses) {
        this.convId = convId;
        deleteByAddresses(addresses);
    }

    /** Deletes every message of the junk conversation. */
    public void clearAll(Activity activity, long convId) {
        this.convId = convId;
        SmsInterceptDao.getInstance().deleteMsgList(getMsgs(convId));
        notifyChanged();
    }

    public void markRead(List<String> addresses) {
        SmsInterceptDao.getInstance().markMsgListAsRead(getMsgsOf(addresses));
        notifyChanged();
    }

    private List<MsgItem> getMsgs(long convId) {
        if (convId < 0) {
            return new ArrayList<MsgItem>();
        }
        List<MsgItem> msgs = SmsInterceptDao.getInstance().getMsgItemList(convId, -1, 0, 0, true);
        return msgs != null ? msgs : new ArrayList<MsgItem>();
    }

    private List<MsgItem> getMsgsOf(List<String> addresses) {
        if (convId < 0) {
            convId = MsgEngineImpl.getInstance().getJunkConv(false).getId();
        }
        List<String> keys = new ArrayList<String>();
        if (addresses != null) {
            for (String address : addresses) {
                keys.add(CallNumberHelper.getNormalizedNumber(address));
            }
        }
        List<MsgItem> result = new ArrayList<MsgItem>();
        for (MsgItem msg : getMsgs(convId)) {
            if (msg.getAddress() != null && keys.contains(CallNumberHelper.getNormalizedNumber(msg.getAddress()))) {
                result.add(msg);
            }
        }
        return result;
    }

    private void notifyChanged() {
        Handler handler = listener;
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
        Log.d("InterceptMsgManager", "changed", convId);
    }

    /** The junk messages of one address, newest first. */
    public List<MsgItem> getMsgs(String address) {
        List<String> addresses = new ArrayList<String>();
        addresses.add(address);
        return getMsgsOf(addresses);
    }
}
