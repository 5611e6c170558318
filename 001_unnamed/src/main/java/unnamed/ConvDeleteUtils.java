/*
 * Deletes the conversations the user has selected in an adapter. deleteSelectedItem sorts each
 * selected item into intercepted, verified or ordinary id lists and sets flags for special kinds.
 * With no flag set it deletes at once on the thread pool through DeleteSelectedTask. Otherwise it
 * builds a warning text from string resources and shows a confirm dialog, whose
 * DeleteConfirmListener starts DeleteConfirmTask. The caller's OperationCallback gets onBegin on
 * the calling thread before work is queued, and the small helpers classify a conversation by its
 * status code or read strings from the application context.
 */
package unnamed;

import android.app.Activity;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.ArrayList;
import java.util.List;

public class ConvDeleteUtils {

    /**
     * 删除已选择的conversation
     */
    public static void deleteSelectedItem(Activity activity, ConversationManager c,
                         ConversationAdapter cacheAdapter, OperationCallback asyncWorkCallback, boolean clearCallLog) {
        // Any null argument ends the call with only a log line, so no callback fires.
        if ((activity == null) || (c == null) || (cacheAdapter == null)) {
            Log.w("ConvUtil", "deleteSelectedItem null: ", activity, c, cacheAdapter);
            return;
        }
        if (!PhoneBookUtils.isDefaultSmsApp()) {
            // the result is not used
        }
        List<Long> interceptIds = new ArrayList<Long>();
        List<Long> normalIds = new ArrayList<Long>();
        List<Long> verifyMsgIds = new ArrayList<Long>();
        List<Long> timeTopicIds = new ArrayList<Long>();
        List<Conversation> list = cacheAdapter.getItems2();
        boolean needDeleteComm = false;
        boolean isAttach = false;
        boolean containBlocked = false;
        boolean containPrivate = false;
        boolean containHarass = false;
        boolean hasTimeTopicMsg = false;
        Conversation info;
        // Walks the list from the end, so each id list holds items in reverse adapter order. Each
        // selected item lands in exactly one of the three kind lists, and any kind can also land
        // in timeTopicIds.
        for (int i = list.size() - 1; i >= 0; i--) {
            info = list.get(i);
            if (info.isSelected()) {
                if (InterceptDefine.isInterceptType(info.getPbType())) {
                    if (isAttachConv(info)) {
                        isAttach = true;
                    } else if (isCommConv(info)) {
                        needDeleteComm = true;
                    }
                    interceptIds.add(info.getId());
                } else if (info.isVerified()) {
                    verifyMsgIds.add(info.getId());
                } else {
                    if (info.isBlocked()) {
                        containBlocked = true;
                    }
                    if (info.isPrivate()) {
                        containPrivate = true;
                    }
                    if (info.isSuspicious()) {
                        containHarass = true;
                    }
                    normalIds.add(info.getId());
                }
                if (TimeMsgEngine.hasTimeMsg(info.getId())) {
                    timeTopicIds.add(info.getId());
                    hasTimeTopicMsg = true;
                }
            }
        }
        // With nothing selected there is no dialog, no task and no callback.
        if ((interceptIds.size() <= 0) && (normalIds.size() <= 0) && (verifyMsgIds.size() <= 0)) {
            return;
        }

        // True only when the intercepted plus verified count equals the adapter's item count,
        // which means every listed item is selected and none is ordinary; e.g. 3 items, all
        // selected, 2 intercepted and 1 verified gives 3 == 3.
        boolean isReallyDeleteAll =
                (interceptIds.size() + verifyMsgIds.size()) == list.size();

        String content = null;
        boolean deleteFromMmsLocalDb = needDeleteComm || isAttach || containBlocked
                || containPrivate || containHarass || isReallyDeleteAll ||
                hasTimeTopicMsg;

        // With no special kind selected the dialog is skipped. The ordinary ids are merged into
        // interceptIds, so both go to the manager's deleteThreads and only verified ids go to the
        // verify controller.
        if (!deleteFromMmsLocalDb) { // 直接删除
            if (asyncWorkCallback != null) {
                asyncWorkCallback.onBegin();
            }
            // the selected ordinary conversations go with the intercepted ones
            interceptIds.addAll(normalIds);
            ThreadPool.executor.execute(new DeleteSelectedTask(asyncWorkCallback, c, interceptIds,
                verifyMsgIds));
            return;
        }

        StringBuilder msgInfo = new StringBuilder();
        int msgTypeCount = 0;
        // Builds a list of the selected special kinds, each from its own string resource and
        // joined by the separator resource. msgTypeCount counts separators, so it is one less than
        // the number of kinds; e.g. private plus blocked gives private, separator, blocked with a
        // count of 1.
        if (isReallyDeleteAll) {
            content = getString(2131427729);
        } else {
            String separator = getString(2131427739);
            if (containPrivate) {
                msgInfo.append(getString(2131427734));
            }
            if (isAttach) {
                if (msgInfo.length() > 0) {
                    msgInfo.append(separator);
                    msgTypeCount++;
                }
                msgInfo.append(getString(2131427731));
            }
            if (containBlocked) {
                if (msgInfo.length() > 0) {
                    msgInfo.append(separator);
                    msgTypeCount++;
                }
                msgInfo.append(getString(2131427735));
            }
            if (needDeleteComm) {
                if (msgInfo.length() > 0) {
                    msgInfo.append(separator);
                    msgTypeCount++;
                }
                msgInfo.append(getString(2131427732));
                // When needDeleteComm holds, a true answer from hasEntriesForConvs also turns on
                // the time-message text and the listener's removeFromStore flag, even if
                // timeTopicIds is empty.
                if (!hasTimeTopicMsg) {
                    hasTimeTopicMsg = TimeMsgEngine.getInstance().hasEntriesForConvs();
                }
            }
            if (containHarass) {
                if (msgInfo.length() > 0) {
                    msgInfo.append(separator);
                    msgTypeCount++;
                }
                msgInfo.append(getString(2131427733));
            }
            if (hasTimeTopicMsg) {
                if (msgInfo.length() > 0) {
                    msgInfo.append(separator);
                    msgTypeCount++;
                }
                msgInfo.append(getString(2131427737));
            }
            // A single kind goes straight into one format string; two or more have their last
            // separator swapped for another resource string and use a second format string.
            if (msgTypeCount <= 0) {
                content = String.format(getString(2131427740), msgInfo.toString());
            } else {
                // replace the last separator with the final conjunction
                int formatIndex = msgInfo.lastIndexOf(separator);
                msgInfo.delete(formatIndex, formatIndex + separator.length());
                msgInfo.insert(formatIndex, getString(2131427738));
                content = String.format(getString(2131427741), msgInfo.toString());
            }
        }

        if (content == null) {
            return;
        }
        // The listener gets the flags and lists in its constructor order; deletion starts only
        // once its onClick sees BUTTON2.
        DialogUtil.showDialog(activity, getString(2131427728), content,
            getString(2131427604), getString(2131427730),
            new DeleteConfirmListener(asyncWorkCallback, isReallyDeleteAll, hasTimeTopicMsg,
                timeTopicIds, needDeleteComm, c, interceptIds, isAttach, normalIds, verifyMsgIds),
            true);

    }

    public static void notifyMsgTopic() {
        ThreadPool.post(new MsgTopicNotifyTask());
    }

    public static boolean isAttachConv(Conversation convInfo) {
        return (convInfo != null) && (convInfo.getStatus() == 4);
    }

    public static boolean isCommConv(Conversation convInfo) {
        return (convInfo != null) && (convInfo.getStatus() == 5);
    }

    static String getString(int resId) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
    }

}
