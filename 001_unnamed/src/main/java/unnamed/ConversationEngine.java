package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A message engine over Conversation conversations (MsgEngineImpl for SMS/MMS, OwnMsgEngine
 * for own messages): its conversation list and message windows, sending, templates, and the
 * load/sync/send notifications the screens drive it with. The engines' callers name it
 * ConversationController, which is the conversation screen's class.
 */
public interface ConversationEngine {
    void addMsgs(long convId, List<MsgItem> items);
    boolean addTemplate(FavoriteMsg template);
    boolean addTemplates(List<FavoriteMsg> templates);
    boolean canDeleteMsg(long convId);
    boolean canEditMsg(long convId);
    boolean canRecall(MsgItem msg);
    boolean canResend(MsgItem msg);
    void clearCache(long convId);
    void deleteConv(long convId, boolean notify);
    void deleteConvMsgs(long convId, boolean notify, boolean notifiLauncher);
    void deleteConvs(List<Long> convIdList);
    void deleteMsg(long threadID);
    long getConvIdByAddress(String address);
    List<Conversation> getConvList();
    List<Conversation> getConvListAlt();
    Conversation getConversation(long convId);
    FavoriteMsg getDefaultTemplate();
    String getDisplayName3(String address);
    List<MsgItem> getMsgList(long convId);
    ConvMsgInfo getRecordById(long threadId);
    int getSegmentState(long convId);
    List<FavoriteMsg> getTemplates();
    boolean hasSendableMsgs(List<MsgItem> selectedItems);
    boolean isStatusChangeable(long convId, MsgStatus msgStatus, long msgId);
    void loadNewerMsgs(long convId);
    void loadOlderMsgs(long convId);
    void loadSegmentSync(long convId);
    void locateMsg(long convId, long msgId);
    void onCardShared(BusinessCard card, Activity activity, long convId, int pbType);
    void onConversationChanged(Conversation conv);
    void onLoadEnd();
    void onLoadStart();
    void onMsgAction(Context context, MsgItem item, boolean isAdd);
    void onMsgCallback(MsgItem item, DownloadCallback listener);
    void onMsgDeleted(long convId, int pbType);
    void onMultiSendResult(Context context, List<String> addressList, String body);
    void onReceiptSent(MsgItem msgItem, List<String> addressList);
    void onSendResult(Context context, String messageInfo, long convId, int pbType);
    void onSyncCompleted(String text);
    void onSyncEnd();
    void onSyncFailed(String text);
    void onSyncStart();
    boolean removeTemplate(FavoriteMsg template);
    void resendMsg(MsgItem item);
    String resolveConvAddress(String address);
    void sendMsg(List<String> addressList, MsgItem msgItem, int simSlotPos, ResultCallback2 callback);
    void sendMultiMsg(List<String> addressList, ArrayList<MsgItem> itemlist, int simSlotPos, long msgId, ResultCallback2 callback);
    void updateConvFromRecord(ConvMsgInfo record, int smileyLimit);

    // The compose screen names these so.
    default void saveDraft(ConvMsgInfo draft, int smileyLimit) {
        updateConvFromRecord(draft, smileyLimit);
    }

    default Conversation findConversation(long convId) {
        return getConversation(convId);
    }

    default void removeConversation(long convId) {
        ConvDiskCache.getInstance().deleteById(convId);
    }

    default void notifyConversationChanged(long convId) {
        MsgEngineImpl.postToMain(256, 0, null);
    }
}
