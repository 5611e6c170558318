/*
 * Sorts SMS threads from single unknown senders into a pair of conversations. One is the normal
 * system thread. The other is a "folder" thread kept by SmsInterceptDao, and each side's folderId
 * points at the other. processSecondarySms classifies each message with its pb type, its
 * error_code flag value (536903680) and the thread history, then rewrites the folder thread's two
 * snippets and may retag the message onto the folder thread. filterAdConvs and refreshContactNames
 * rebuild the pairing in the conversation list and undo it once the sender becomes known, while
 * the id helpers translate between the two sides when messages are read, counted, marked read or
 * deleted. All methods share static state: disabledAdConvs (conversations hidden from the list but
 * still resolvable), enabledCache (the switch value) and handlingFirstBoot (a busy flag used by
 * both the first-boot scan and the Wi-Fi refresh).
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.mm.sdk.platformtools.NetStatusUtils;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.IdModel;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

public class AdvertiseSmsManager {
    static String TAG = "AdvertiseSmsManager";
    static {
        // In the push process a Timer thread fires AdRefreshTask one hour after this class is
        // first loaded, then every twelve hours after that (Timer takes milliseconds: 3600000 and
        // 43200000). Each run calls refreshAdsOnWifi(false).
        if (InterceptDefine.IS_PUSH) {
            new Timer("ad cc").schedule(new AdRefreshTask(), 3600000, 43200000);
        }
    }
    /**
     * A message passed here always counts as newly arrived, so the stricter pb-type checks for new
     * messages apply to it.
     */
    public static void processSms(SmsMessage2 smsMessage2) {
        processSecondarySms(smsMessage2, true);
    }
    /**
     * Returns nothing and works by side effects. It may change the message's pbType, pbThreadId
     * and threadId in place, and it may create, update or delete the folder thread. With isNewSms
     * false a stored message is looked at again, and its errorCode bits decide the side instead of
     * its arrival tag.
     */
    public static void processSecondarySms(SmsMessage2 smsMessage2, boolean isNewSms) {
        int msgPbType;
        // 只处理智能拦截相关分区
        if (smsMessage2 != null && InterceptDefine.isSmartInterceptPbType(smsMessage2.getPbType())) {
            msgPbType = smsMessage2.getPbType();
            // The message's pb type is reset before any early return can happen. A message that
            // leaves by any return below therefore carries ENone, and only the last block sets a
            // folder type again. The incoming value is kept in msgPbType for the checks below.
            smsMessage2.setPbType(PbType.ENone.ordinal());

            if (!isEnable()) {
                return;
            }

            // 没有新增的errorCode字段时，不对短信进行智能拦截
            if (!PbMsgUtil.isErrCodeColumnExist()) {
                return;
            }

        } else {
            return;
        }

        // A new message goes on only if it arrived tagged as the first or secondary folder. Any
        // other smart-intercept type stops here, already reset to ENone.
        if (isNewSms
                && msgPbType != PbType.ESecondaryFolder.ordinal()
                && msgPbType != InterceptDefine.PbType.EFirstFolder.ordinal()) {
            return;
        }
        // Addresses that MergePatternMgr wants merged are left alone and keep ENone.
        boolean isNotificationNum = MergePatternMgr.shouldMerge(smsMessage2
                .getAddress());
        if (isNotificationNum) {
            Log.d(TAG, "processSecondarySms isNotificationNum");
            return;
        }

        // 多人短信不做智能拦截
        int threadCount = SmsInterceptDao.getInstance().getRecipientCount(
                smsMessage2.getThreadId().getId(), true);
        if (threadCount > 1) {
            Log.d(TAG, "processSecondarySms multi sms");
            return;
        }

        List<String> address = new ArrayList<String>();
        address.add(smsMessage2.getAddress());

        // A negative value means no folder thread exists yet for this sender. A message looked at
        // again needs an existing folder thread. A new message can get one later through
        // getFlaggedThreadId.
        long pbThreadId = SmsInterceptDao.getInstance().getThreadIdByAddress(
                smsMessage2.getAddress());
        if (!isNewSms && pbThreadId < 0) {
            Log.d(TAG, "processSecondarySms not new  threadid=-1");
            return;
        }

        // When there is no folder thread, pbType stays ENone, and the smart-intercept check that
        // follows decides from that value whether to go on.
        int pbType = PbType.ENone.ordinal();
        if (pbThreadId >= 0) {
            pbType = SmsInterceptDao.getInstance().getConversationPbType(
                    pbThreadId);
        }

        if (!InterceptDefine.isSmartInterceptPbType(pbType)) {
            return;
        }

        // The default is the first folder. Only the branches below can switch it to
        // ESecondaryFolder, and only that value tags the message and puts its body into the
        // folder-side snippet.
        int realPBType = PbType.EFirstFolder.ordinal();

        Log.d(TAG, "get pb thread", pbThreadId, pbType);

        // 如果已经发过信息，则删除对应的portbuffer会话
        int count = MessageEngine.getInstance().countMsgInRange(
                smsMessage2.getThreadId().getId(), 0L, new Date().getTime());
        if (count > 0) {
            List<Long> idList = new ArrayList<Long>();
            idList.add(pbThreadId);
            SmsInterceptDao.getInstance().deleteConversationList(idList);
            Log.d(TAG, "processSecondarySms has sent sms");
            return;
        }

        // Worked case: the folder thread has pbType ESecondaryFolder, the message arrived as
        // ESecondaryFolder, it sits in the inbox and its msgType is not 1, so realPBType becomes
        // secondary. msgType 1 is the value handleFirstBootConv sets on MMS records. The same
        // message arriving as EFirstFolder would keep realPBType at first folder and update only
        // the normal-side snippet.
        if (isNewSms) {
            if (pbType == PbType.EFirstFolder.ordinal()
                    || pbType == PbType.ESecondaryFolder.ordinal()) {
                if (msgPbType == pbType
                        && PbMsgUtil.isInboxMsg(smsMessage2)
                        && smsMessage2.getMsgType() != 1) {
                    realPBType = PbType.ESecondaryFolder.ordinal();
                }
            } else if (isNotificationNum) {
                // 处理通知号码
                if (msgPbType != PbType.ESecondaryFolder.ordinal()
                        && PbMsgUtil.isInboxMsg(smsMessage2)
                        && smsMessage2.getMsgType() != 1) {
                    realPBType = PbType.ESecondaryFolder.ordinal();
                    pbType = PbType.EFirstFolder.ordinal();
                    Log.d(TAG, "notification num  set msg pb tagged");
                } else {
                    pbType = -1;
                }
            } else {
                // If the folder thread holds another smart-intercept type, both values move to
                // ESecondaryFolder only for a received, non-type-1 message that arrived secondary.
                // Otherwise pbType becomes -1, and the block below then deletes the folder thread.
                if (msgPbType == PbType.ESecondaryFolder.ordinal()
                        && PbMsgUtil.isInboxMsg(smsMessage2)
                        && smsMessage2.getMsgType() != 1) {
                    realPBType = PbType.ESecondaryFolder.ordinal();
                    pbType = PbType.ESecondaryFolder.ordinal();
                    Log.d(TAG, "stranger num set msg pb tagged");
                } else {
                    pbType = -1;
                }
            }

            // The stored message is marked as secondary in the DAO before the snippets are
            // updated. A message on the first-folder path is never marked.
            if (realPBType == PbType.ESecondaryFolder.ordinal())
                SmsInterceptDao.getInstance()
                        .markAsSecondarySmsMsg(smsMessage2);

        } else {
            // When a message is looked at again, both bits of the mask must be set. For example
            // errorCode 0x20008001 passes, while 0x20000000 or 0x00008000 do not. The mask
            // 0x20008000 equals the decimal 536903680 used by the SQL builders below.
            if (pbType == PbType.EFirstFolder.ordinal()
                    || pbType == PbType.ESecondaryFolder.ordinal()) {
                int errorCode = smsMessage2.getErrorCode();
                if ((errorCode & 0x20008000) == 0x20008000) {
                    realPBType = PbType.ESecondaryFolder.ordinal();
                }
            } else {
                pbType = -1;
            }
        }

        // A negative pbType means the sender no longer qualifies. The folder thread is removed
        // when its id is positive, and the message keeps ENone.
        if (pbType < 0) {
            if (pbThreadId > 0) {
                List<Long> idList = new ArrayList<Long>();
                idList.add(pbThreadId);
                SmsInterceptDao.getInstance().deleteConversationList(idList);
            }
            return;
        }
        // createorGetThread
        if (pbThreadId < 0) {
            pbThreadId = SmsInterceptDao.getInstance().getFlaggedThreadId(
                    address, pbType);
        }

        // Outgoing message. hasConvMsg(id, false) finds a received message without the flag value,
        // and hasConvMsg(id, true) finds one with it. hasPb is false only when unflagged received
        // messages exist and flagged ones don't. In updateConversation, the 4th and 5th arguments
        // are the folder-side snippet and date, and the 6th and 7th the normal-side ones. A side
        // with no messages gets null and 0, and the outgoing body goes to each side that has
        // messages.
        if (!PbMsgUtil.isInboxMsg(smsMessage2)) {
            boolean hasSys = hasConvMsg(smsMessage2.getThreadId().getId(),
                    false);
            boolean hasPb = true;
            if (hasSys && !hasConvMsg(smsMessage2.getThreadId().getId(), true)) {
                hasPb = false;// 有关联系统分区，但无陌生人短信,不更新快照
            }
            Log.d(TAG, "out msg:update snippet has sys", hasSys, "haspb", hasPb);
            SmsInterceptDao.getInstance().updateConversation(
                    pbThreadId,
                    pbType,
                    smsMessage2.getThreadId().getId(),
                    hasPb ? smsMessage2.getBody() : null,
                    hasPb ? smsMessage2.getDate() : 0,
                    hasSys ? smsMessage2.getBody() : null,
                    hasSys ? smsMessage2.getDate() : 0);
        } else {
            // Incoming message. Its own side's snippet gets its body and date. For the other side,
            // the last message of that side is fetched. A secondary message therefore looks up the
            // last unflagged message, and a first-folder message looks up the last flagged one. If
            // none exists, null and 0 are passed for that side.
            final int
                    PbType_ESecondaryFolder = PbType.ESecondaryFolder
                            .ordinal();
            MsgItem sysLastMsg = null;
            if (hasConvMsg(smsMessage2.getThreadId().getId(),
                    realPBType != PbType_ESecondaryFolder)) {
                sysLastMsg = MessageEngine.getInstance().getLastMsg(
                        smsMessage2.getThreadId().getId(),
                        buildSecondaryFilterSql(realPBType != PbType_ESecondaryFolder),
                        buildErrorCodeClause(realPBType != PbType_ESecondaryFolder));
            } else {
                sysLastMsg = null;
            }
            boolean hasSysMsg = sysLastMsg != null;
            if (realPBType == PbType_ESecondaryFolder) {
                SmsInterceptDao.getInstance().updateConversation(
                        pbThreadId,
                        pbType,
                        smsMessage2.getThreadId().getId(),
                        smsMessage2.getBody(),
                        smsMessage2.getDate(),
                        hasSysMsg ? sysLastMsg.getBody() : null,
                        hasSysMsg ? sysLastMsg.getDate() : 0);
            } else {
                SmsInterceptDao.getInstance().updateConversation(
                        pbThreadId,
                        pbType,
                        smsMessage2.getThreadId().getId(),
                        hasSysMsg ? sysLastMsg.getBody() : null,
                        hasSysMsg ? sysLastMsg.getDate() : 0,
                        smsMessage2.getBody(),
                        smsMessage2.getDate());
            }
        }

        // Only a secondary result retags the message. pbThreadId must read the system thread id
        // before threadId is overwritten with the folder thread, or the link back to the system
        // thread would be lost. The caller then files the message under the folder conversation.
        if (realPBType == PbType.ESecondaryFolder.ordinal()) {
            // 修改portbuffer分区
            smsMessage2.setPbType(pbType);
            smsMessage2.setPbThreadId(smsMessage2.getThreadId().getId());

            smsMessage2.setThreadId(IdModel.Id.ofId(pbThreadId));

        }
    }

    /**
     * hasConvMsg returns true exactly when getLastMsg finds a row for both clauses. With receive
     * true those clauses ask for received SMS whose error_code equals the flag. With receive false
     * they ask for received SMS without the flag, and the selection also admits received MMS.
     */
    public static boolean hasConvMsg(long id, boolean receive) {
        MsgItem last = MessageEngine.getInstance().getLastMsg(id,
                buildConvSelection(receive),
                buildSimpleErrorClause(receive));
        return last != null;
    }

    /**
     * This builds a selection for paging the messages of a paired thread. With true it matches
     * flagged SMS, MMS outside msg_box 1, and SMS whose type is not 1. With false the result is "
     * ((transport_type not in ('mms','wpm') AND error_code<>536903680) OR transport_type in
     * ('mms','wpm')) ", which matches unflagged SMS plus every MMS.
     */
    private static String buildSecondaryFilter(boolean isInterecptedMsg) {
        StringBuilder sb = new StringBuilder();

        sb.append(" (");
        // 536903680 标记智能拦截的短信
        sb.append("(").append("transport_type")
                .append(" not in ('mms','wpm') AND ").append("error_code")
                .append(isInterecptedMsg ? "=" : "<>")
                .append(536903680);
        if (isInterecptedMsg) {
            sb.append(")").append(" OR (")
                    .append("transport_type")
                    .append(" in ('mms','wpm') AND ").append("msg_box")
                    .append("<>").append(1).append(")");
            sb.append(" OR (").append("transport_type")
                    .append(" not in ('mms','wpm') AND ").append("type")
                    .append("<>").append(1)
                    .append(")");
        } else {
            sb.append(")").append(" OR ")
                    .append("transport_type")
                    .append(" in ('mms','wpm')");
        }
        sb.append(") ");
        return sb.toString();
    }

    /**
     * For the same argument this returns exactly the text of buildSecondaryFilter.
     * processSecondarySms uses it when fetching the last message of the opposite side.
     */
    private static String buildSecondaryFilterSql(boolean isInterecptedMsg) {
        StringBuilder sb = new StringBuilder();

        sb.append(" (");
        sb.append("(").append("transport_type")
                .append(" not in ('mms','wpm') AND ").append("error_code")
                .append(isInterecptedMsg ? "=" : "<>")
                .append(536903680);
        if (isInterecptedMsg) {
            sb.append(")").append(" OR (")
                    .append("transport_type")
                    .append(" in ('mms','wpm') AND ").append("msg_box")
                    .append("<>").append(1).append(")");
            sb.append(" OR (").append("transport_type")
                    .append(" not in ('mms','wpm') AND ").append("type")
                    .append("<>").append(1)
                    .append(")");
        } else {
            sb.append(")").append(" OR ")
                    .append("transport_type")
                    .append(" in ('mms','wpm')");
        }
        sb.append(") ");
        return sb.toString();
    }

    /**
     * With true the result is "(error_code=536903680 OR type<>1)", and with false it is
     * "(error_code<>536903680)". The first form also matches every non-received SMS row, whatever
     * its flag.
     */
    private static String buildErrorCodeClause(boolean flag) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append("error_code").append(flag ? "=" : "<>")
                .append(536903680);
        if (flag) {
            sb.append(" OR ").append("type").append("<>")
                    .append(1).append(")");
        } else {
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * With true the result is " (( error_code=536903680 AND type=1))". With false it is " ((
     * error_code<>536903680 AND type=1) OR (transport_type in ('mms','wpm') AND msg_box=1) )".
     * Received MMS are therefore only ever counted on the unflagged side.
     */
    private static String buildConvSelection(boolean flag) {
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append(" (( ").append("error_code")
                .append(flag ? "=" : "<>").append(536903680)
                .append(" AND ").append("type").append("=")
                .append(1).append(")");
        if (!flag) {
            selectionBuilder.append(" OR (")
                    .append("transport_type")
                    .append(" in ('mms','wpm') AND ").append("msg_box")
                    .append("=").append(1)
                    .append(") ");
        }
        selectionBuilder.append(")");
        return selectionBuilder.toString();
    }

    /**
     * This gives "(error_code=536903680 AND type=1)" or the same with "<>". It pairs with
     * buildConvSelection as the second clause of hasConvMsg.
     */
    private static String buildSimpleErrorClause(boolean flag) {
        StringBuilder clauseBuilder = new StringBuilder();
        clauseBuilder.append("(").append("error_code")
                .append(flag ? "=" : "<>").append(536903680)
                .append(" AND ")
                .append("type").append("=")
                .append(1)
                .append(")");
        return clauseBuilder.toString();
    }

    /**
     * Keyed by conversation id. It holds paired conversations that are out of the list (hidden by
     * filterAdConvs, cached by cacheAdConv, or partly deleted), so that id lookups still resolve
     * when ConversationStore misses. Entries leave only through removeDisabledAdConv.
     */
    static private LongSparseArray<Conversation> disabledAdConvs = new LongSparseArray<Conversation>();

    /**
     * Works in list order. A non-folder conversation with nonzero status registers its normalized
     * number, and the next folder or status-0 conversation with the same number pairs with it,
     * shown as `folder` in the code. A folder that comes before any partner with its number is
     * deleted from the DAO and dropped. When the feature is off, single-address, non-private
     * folders are only dropped from the list and the DAO stays untouched.
     */
    public static void filterAdConvs(List<Conversation> list) {

        // 作为临时数据存储结果，key为规范化号码
        Map<String, Conversation> mapNum2Folder = new HashMap<String, Conversation>();
        List<Conversation> removals = new ArrayList<Conversation>();

        // Conversations whose sender became a contact are unpaired first, so the loop below does
        // not pair them again.
        refreshContactNames(list);

        boolean enabled = isEnable();
        for (final Conversation c : list) {

            if (c == null || c.getAddresses() == null
                    || c.getAddresses().size() != 1/* 群发过滤 */|| c.isPrivate()) {
                continue;
            }

            if (!enabled) {
                if (c.isFolder()) {
                    removals.add(c);
                }
                continue;
            }

            String num = (c.getAddresses().get(0));
            String normalNum = CallNumberHelper.getNormalizedNumber(num);

            // Only this kind of entry is ever stored in the map. A status-0 normal conversation
            // with no registered partner falls to the folder == null branch and stays in the list.
            if (!c.isFolder() && c.getStatus() != 0) {
                mapNum2Folder.put(normalNum, c);
                continue;
            }

            Conversation folder = mapNum2Folder.get(normalNum);
            if (folder == null) {
                if (c.isFolder()) {
                    deleteConversation(c.getId());
                    removals.add(c);
                }
                continue;
            }

            // Hiding depends only on c. If c's time is 0 or less, c is dropped and cached as
            // hidden. If c's seqNumber is 0 or less, the partner is dropped and cached. Both can
            // be hidden at once, and a side that stays visible is removed from the hidden cache.
            if (c.getTime() <= 0) {
                removals.add(c);
                addDisabledAdConv(c);
            } else {
                removeDisabledAdConv(c.getId());
            }
            if (c.getSeqNumber() <= 0) {
                removals.add(folder);
                addDisabledAdConv(folder);
            } else {
                removeDisabledAdConv(folder.getId());
            }

            // With the key removed, a third conversation with the same number finds no partner and
            // takes the folder == null path.
            mapNum2Folder.remove(normalNum);

            // The two sides point at each other through folderId, and c also takes the partner's
            // pinned and error state. The id helpers below depend on this cross-link.
            c.setPinned(folder.isPinned());
            c.setHasError(folder.hasError());
            c.setFolderId(folder.getId());
            folder.setFolderId(c.getId());

            // Since && binds tighter than ||, the last test is (time <= 0 AND number equals the
            // second string resource). If any of the three conditions holds, c copies the
            // partner's number, time and date. Otherwise the partner gets c's seqNumber and remark
            // as its time and date when seqNumber is positive, and c's alias as its number when
            // that alias is not empty.
            if (folder.getNumber().startsWith(
                    PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(2131624997))
                    || TextUtils.isEmpty(c.getNumber())
                    || c.getTime() <= 0
                    && c.getNumber().equals(
                    PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(2131625002))) {
                c.setNumber(folder.getNumber());
                c.setTime(folder.getTime());
                c.setDate(folder.getDate());
            } else {
                if (c.getSeqNumber() > 0) {
                    folder.setTime(c.getSeqNumber());
                    folder.setDate(c.getRemark());
                }
                if (!TextUtils.isEmpty(c.getAlias())) {
                    folder.setNumber(c.getAlias());
                }
            }

            // The subTypes are set opposite to each other according to c's pb type. If c has some
            // other pb type, both subTypes stay as they were.
            if (c.getPbType() == InterceptDefine.PbType.EFirstFolder.ordinal()) {
                c.setSubType(InterceptDefine.PbType.EFirstFolder.ordinal());
                folder.setSubType(InterceptDefine.PbType.ESecondaryFolder
                        .ordinal());
            }
            if (c.getPbType() == InterceptDefine.PbType.ESecondaryFolder
                    .ordinal()) {
                c.setSubType(InterceptDefine.PbType.ESecondaryFolder.ordinal());
                folder.setSubType(InterceptDefine.PbType.EFirstFolder.ordinal());
            }

        }
        // Removal waits until after the loop because removing inside the for-each would throw
        // ConcurrentModificationException. removeAll takes out every element equal to one
        // collected here.
        list.removeAll(removals);
    }

    /**
     * Unpairs a conversation when its status is 0 or its sender is now a contact, a cloud group
     * member or a locked number. The folder thread is deleted in the DAO and the normal side
     * leaves the hidden cache. The ids in `removals` are taken out of ConversationStore at the
     * end, while the list passed in is only changed through its entries.
     */
    public static void refreshContactNames(List<Conversation> list) {

        if (!isEnable()) {
            return;
        }

        List<Long> removals = new ArrayList<Long>();

        for (final Conversation c : list) {
            if (c == null || !c.isNonEmptyFolder()) {
                continue;
            }

            String num = c.getAddresses().get(0);
            if (c.getStatus() == 0
                    || ContactEngine2.getInstance().getContactByPhone("", num) != null
                    || CloudGroupManager.getInstance().getMemberByPhone(num) != null
                    || PrivateListManager.getInstance().isLockedNumber(num)) {
                // The deleted thread is always the folder side: c's own id when c is a folder,
                // otherwise its folderId. The id removed from the hidden cache is always the
                // normal side.
                deleteConversation(c.isFolder() ? c.getId() : c.getFolderId());
                removeDisabledAdConv(c.isFolder() ? c.getFolderId() : c.getId());

                if (c.isFolder()) {
                    Log.v(TAG, "refreshContactNamesInMemCache isStoredSecondary",
                            c);
                    final Conversation folderConv = ConversationStore
                            .getInstance().findById(c.getFolderId());
                    Log.v(TAG, "refreshContactNamesInMemCache conversationItemSys",
                            folderConv);
                    // If the normal partner is in the store, it is reset to a plain conversation
                    // and the folder entry is queued for removal. Otherwise c takes the partner's
                    // id and becomes the plain conversation itself, so the list keeps one entry
                    // for the sender.
                    if (folderConv != null) {
                        folderConv.setSubType(0);
                        folderConv.setPbType(0);
                        folderConv.setFolderId(-1);
                        removals.add(c.getId());
                    } else {
                        c.setId(c.getFolderId());
                        c.setSubType(0);
                        c.setPbType(0);
                        c.setFolderId(-1);
                    }
                } else {
                    // c is the normal side, so it stays and is reset. Its folder partner's id is
                    // queued for removal from the store.
                    final long id = c.getFolderId();
                    removals.add(id);
                    c.setSubType(0);
                    c.setPbType(0);
                    c.setFolderId(-1);
                }
            }

        }

        // A single batch call after the loop. It may include ids the store no longer holds.
        ConversationStore.getInstance().removeConversations(removals);

    }

    /**
     * Works on one conversation. Starting from either side, it looks up the folder side in the
     * store (c's own id if c is a folder, else its folderId) and runs the batch logic on a
     * one-element list. A store miss puts null in the list, and refreshContactNames skips null.
     */
    public static void refreshContactName(final Conversation c) {

        if (!isEnable()) {
            return;
        }

        Log.d(TAG, "refreshContactNamesInMemCache2", c);
        if (c == null) {
            return;
        }
        if (!c.isNonEmptyFolder()) {
            return;
        }

        List<Conversation> list = new ArrayList<Conversation>();

        if (c.isFolder()) {
            list.add(ConversationStore.getInstance().findById(c.getId()));
        } else {
            list.add(ConversationStore.getInstance().findById(c.getFolderId()));
        }

        refreshContactNames(list);
    }

    /**
     * Wraps one id in a list for the DAO and returns the DAO's result unchanged.
     */
    private static int deleteConversation(long id) {
        List<Long> threadIds = new ArrayList<Long>();
        threadIds.add(id);
        return SmsInterceptDao.getInstance().deleteConversationList(threadIds);
    }

    /**
     * Builds "pb_type=a OR pb_type=b OR pb_type=c" from the ordinals of EFirstFolder,
     * ESecondaryFolder and EAdvertise, so every DAO conversation of those three types is deleted.
     * handleFirstBoot calls it before a rescan, and ClearCacheTask2 calls it when the feature is
     * switched off.
     */
    static int deleteAdPbMsgs() {
        String sql = new StringBuilder().append("pb_type=")
                .append(InterceptDefine.PbType.EFirstFolder.ordinal())
                .append(" OR pb_type=")
                .append(InterceptDefine.PbType.ESecondaryFolder.ordinal())
                .append(" OR pb_type=")
                .append(InterceptDefine.PbType.EAdvertise.ordinal()).toString();
        int count = SmsInterceptDao.getInstance()
                .deleteConversationOfType(sql);
        return count;
    }

    /**
     * The result comes straight from SmsInterceptDao.updateConversationDate, called with 0 as the
     * second argument. Nothing is counted in this method.
     */
    public static int getMsgCount(long id, boolean bAd) {
        return SmsInterceptDao.getInstance().updateConversationDate(id, 0,
                bAd);
    }

    static private void addDisabledAdConv(final Conversation conv) {
        if (conv == null) {
            return;
        }
        Log.v(TAG, "addDiabledAdConv", conv);
        // put replaces any entry already stored under the same id.
        disabledAdConvs.put(conv.getId(), conv);
    }

    /**
     * Returns the removed entry, or null when the id was not cached. Removing an id that isn't
     * there has no effect.
     */
    static private Conversation removeDisabledAdConv(long id) {
        Log.v(TAG, "removeDiabledAdConv", id);
        Conversation re = disabledAdConvs.get(id);
        disabledAdConvs.remove(id);
        return re;
    }

    /**
     * A read-only lookup, done twice so the logged value matches the returned one.
     */
    public static Conversation getDisabledAdConv(long id) {
        Log.v(TAG, "getDiabledAdConv", disabledAdConvs.get(id));
        return disabledAdConvs.get(id);
    }

    /**
     * For a folder conversation the partner's id is returned. For a paired normal conversation its
     * own id is returned. So a non-negative result is the normal side, whose system thread holds
     * the messages of both sides. A store miss or an unpaired conversation gives -1.
     */
    static private long resolveConvId(long convId) {
        final Conversation tmp = ConversationStore.getInstance().findById(
                convId);
        if (tmp != null && tmp.isFolder()) {
            return tmp.getFolderId();
        } else {
            if (tmp != null && tmp.isNonEmptyFolder()) {
                return tmp.getId();
            }
        }
        return -1;
    }

    /**
     * For a paired conversation, reading always goes to the normal thread, and the filter picks
     * the side. Example: convId 42 is a folder with folderId 7, so messages come from thread 7
     * with buildSecondaryFilter(true). Opening 7 itself uses buildSecondaryFilter(false). When the
     * feature is off or the id is unpaired, reads are unfiltered.
     */
    public static ArrayList<MsgItem> getMsgItems(long convId, int offset,
                                                 int limit, long time, boolean reversed) {
        if (!isEnable()) {
            return MessageEngine.getInstance().getMsgList(convId, offset, limit,
                    time, null, reversed);
        }
        String selectionStr = null;
        long newId = resolveConvId(convId);
        if (newId < 0) {
            return MessageEngine.getInstance().getMsgList(convId, offset, limit,
                    time, selectionStr, reversed);
        } else {
            return MessageEngine.getInstance().getMsgList(
                    newId,
                    offset,
                    limit,
                    time,
                    buildSecondaryFilter(newId != convId), reversed);
        }

    }

    /**
     * The list is edited in place. A secondary-tagged item is moved to the folderId of its
     * conversation, found in the store or else in the hidden cache, but only when that partner
     * exists in the store. Untagged items and items whose partner is missing keep their
     * conversation id.
     */
    public static List<MsgItem> getMsgList(int pbType) {
        List<MsgItem> list = MessageEngine.getInstance()
                .getFakeUnreadMsgList(pbType);
        if (!isEnable()) {
            return list;
        }
        if (list != null) {
            for (MsgItem i : list) {
                if (!i.isSecondaryTagged()) {
                    continue;// 主线的忽略
                }
                Conversation conv = ConversationStore.getInstance().findById(
                        i.getConvsersationID());
                if (conv == null) {
                    conv = getDisabledAdConv(i.getConvsersationID());
                }
                if (conv != null && conv.getFolderId() > 0
                        && ConversationStore.getInstance().findById(conv.getFolderId()) != null) {
                    i.setConvsersationID(conv.getFolderId());
                }
            }
        }
        return list;
    }

    /**
     * Returns MessageEngine.getFakeUnreadCountForConversation. For a paired id, a folder maps to
     * its partner with "error_code=536903680" and false, while a normal side keeps its id with
     * "error_code<>536903680" and true. Example: folder 42 with folderId 7 gives a call for 7 with
     * the flag selection and false. Unpaired ids are passed with a null selection.
     */
    public static int deleteMsgsOfConv(long id) {
        if (!isEnable()) {
            return MessageEngine.getInstance().getFakeUnreadCountForConversation(
                    id, null,
                    true);
        }
        final Conversation conv =
                ConversationStore.getInstance().findById(id);

        if (conv == null || !conv.isNonEmptyFolder()) {
            return MessageEngine.getInstance().getFakeUnreadCountForConversation(
                    id, null,
                    true);
        }

        long newid = conv.isFolder() ? conv.getFolderId() : id;

        return MessageEngine.getInstance().getFakeUnreadCountForConversation(
                newid,
                "error_code" + (newid == id ? "<>" : "=")
                        + 536903680,
                newid == id);
    }

    /**
     * Uses the same id and selection mapping as the method above, but calls
     * markConversationAsFakeRead and returns its result.
     */
    public static  int countMsgsOfConv(long id) {

        if (!isEnable()) {
            return MessageEngine.getInstance().markConversationAsFakeRead(id,
                    null, true);
        }

        final Conversation conv = ConversationStore
                .getInstance().findById(id);

        if (conv == null || !conv.isNonEmptyFolder()) {
            return MessageEngine.getInstance().markConversationAsFakeRead(id,
                    null, true);
        }

        long newid = conv.isFolder() ? conv.getFolderId() : id;

        return MessageEngine.getInstance().markConversationAsFakeRead(
                newid,
                "error_code" + (newid == id ? "<>" : "=")
                        + 536903680,
                newid == id);

    }

    /**
     * Edits the set passed in. Only paired normal conversations, found in the store or else in the
     * hidden cache, are looked at. If the count for "error_code=536903680" with true is 0, the
     * normal id is replaced by its folder id. If that count is nonzero but the count for
     * "error_code<>536903680" with false is positive, the folder id is added and the normal id
     * stays. Folders and unpaired ids stay as they are.
     */
    public static void stripAdConvIds(HashSet<Long> ids) {

        if (!isEnable()) {
            return;
        }

        if (ids == null || ids.size() <= 0) {
            return;
        }
        HashSet<Long> added = new HashSet<Long>();
        HashSet<Long> removeds = new HashSet<Long>();
        for (Long id : ids) {
            if (id == null) {
                continue;
            }
            Conversation conv = ConversationStore.getInstance().findById(
                    id);
            if (conv == null) {
                conv = getDisabledAdConv(id);
            }
            if (conv == null
                    || !conv.isNonEmptyFolder()
                    || conv.isFolder()) {
                continue;
            }

            if (MessageEngine.getInstance().getFakeUnreadCountForConversation(
                    id,
                    "error_code=536903680",
                    true) == 0) {
                removeds.add(id);
                added.add(conv.getFolderId());
            } else {
                if (MessageEngine.getInstance()
                        .getFakeUnreadCountForConversation(
                                id,
                                "error_code<>536903680",
                                false) > 0) {
                    added.add(conv.getFolderId());
                }
            }
        }

        // Changes are applied after the loop so the set is not modified while it is being
        // iterated.
        ids.addAll(added);
        ids.removeAll(removeds);
    }

    // 会话id替换为对应的folder id
    public static HashSet<Long> mapAdConvIds(HashSet<Long> ids) {

        if (!isEnable()) {
            return ids;
        }
        if (ids == null || ids.size() <= 0) {
            return ids;
        }
        // The input set is copied and left unchanged, but the disabled and empty cases above
        // return the input itself. Example: {42, 9} where 42 is a folder with folderId 7 gives {7,
        // 9}.
        HashSet<Long> replacedIds = new HashSet<Long>(ids);
        List<Long> removals = new ArrayList<Long>();
        List<Long> added = new ArrayList<Long>();
        for (Long id : replacedIds) {
            if (null == id) {
                continue;
            }
            final Conversation conv = ConversationStore.getInstance()
                    .findById(id);
            if (conv == null || !conv.isFolder()) {
                continue;
            }

            removals.add(id);
            added.add(conv.getFolderId());// folder id
        }
        replacedIds.addAll(added);
        replacedIds.removeAll(removals);
        return replacedIds;
    }

    /**
     * Holds the elapsedRealtime of the last sync that was handed to the thread pool. 0 means none
     * has run in this process.
     */
    private static long lastAdSyncTime = 0;
    /**
     * A plain static flag shared by handleFirstBoot and refreshAdsOnWifi. While it is true,
     * neither a second scan nor a sync is started through refreshAdsOnWifi.
     */
    static boolean handlingFirstBoot = false;

    /**
     * Stays null until the switch is first read. isEnable bypasses it in the push process, while
     * isEnabled and setEnable always use it.
     */
    private static Boolean enabledCache;

    /**
     * Puts a paired conversation into the hidden cache so that id lookups still find it after it
     * leaves ConversationStore.
     */
    public static void cacheAdConv(Conversation conv) {
        if (!isEnable()) {
            return;
        }
        if (conv != null && conv.isNonEmptyFolder()) {
            addDisabledAdConv(conv);
        }
    }

    /**
     * Returns 0 right away, and the actual deletion runs later on ThreadPool. When the feature is
     * off, every id goes to DeleteAdConvTask as a whole-thread delete. When it is on, each id is
     * sorted as an unpaired whole thread, a pair with both sides going, or one side of a pair.
     */
    public static int deleteConversationList(final List<Long> threadIds) {
        if (!isEnable()) {
            ThreadPool.executor.execute(new DeleteAdConvTask(new ArrayList<Conversation>(), threadIds, new ArrayList<Long>()));
            return 0;
        }
        Log.d(TAG, "deleteConversationList");
        // The set removes repeated ids and makes the partner test below fast.
        final HashSet<Long> cache = new HashSet<Long>(threadIds);

        final List<Long> ids = new ArrayList<Long>();
        final List<Long> adids = new ArrayList<Long>();
        final List<Conversation> partAdConv = new ArrayList<Conversation>();
        for (Long i : cache) {
            Conversation conv = ConversationStore.getInstance().findById(i);
            if (conv == null) {
                conv = getDisabledAdConv(i);
                Log.d(TAG, "not in ConversationListCache", i);
            }
            if (conv == null || !conv.isNonEmptyFolder()) {
                ids.add(i);
                Log.d(TAG, "delete all msg in conv", i);
                continue;
            }
            // A pair goes completely if its partner was also requested or is already hidden. In
            // that case the normal side's id goes into ids and the folder's id into adids.
            // Example: requesting {42} where 42 is a folder paired with visible 7 deletes only 42.
            // Requesting {42, 7} deletes thread 7 and folder 42.
            if (cache.contains(conv.getFolderId()) || getDisabledAdConv(conv.getFolderId()) != null) {
                ids.add(conv.isFolder() ? conv.getFolderId() : conv.getId());
                adids.add(conv.isFolder() ? conv.getId() : conv.getFolderId());
                Log.d(TAG, "delete all msg in ad convs", conv.getId(), conv.getFolderId());
            } else {
                partAdConv.add(conv);
                Log.d(TAG, "delete part msg in", conv.getId());

            }
        }

        // Partly deleted conversations are cached as hidden before the task is queued, so id
        // lookups still resolve while the deletion is pending.
        for (Conversation i : partAdConv) {
            if (i == null) {
                continue;
            }
            addDisabledAdConv(i);
        }

        // delete
        ThreadPool.executor.execute(new DeleteAdConvTask(partAdConv, ids, adids));

        return 0;
    }

    /**
     * For a folder, returns its partner from the store or else from the hidden cache. Returns conv
     * itself when the partner can't be found, when conv is not a folder, or when the feature is
     * off.
     */
    public static Conversation resolveAdConv(Conversation conv) {
        if (!isEnable()) {
            return conv;
        }
        if (conv != null && conv.isFolder()) {
            Conversation ff = ConversationStore
                    .getInstance().findById(conv.getFolderId());
            if (ff == null) {
                ff = getDisabledAdConv(conv.getFolderId());
            }
            if (ff == null) {
                return conv;
            } else {
                return ff;
            }
        } else {
            return conv;
        }
    }

    /**
     * Returns -1 for null. A paired folder resolves to its partner's id, or to its raw folderId
     * when the partner is in neither the store nor the hidden cache. Everything else resolves to
     * its own id.
     */
    public static long resolveConvIdOf(Conversation conv) {
        if (conv == null) {
            return -1;
        }
        if (!isEnable()) {
            return conv.getId();
        }
        if (conv.isNonEmptyFolder() && conv.isFolder()) {
            Conversation ff = ConversationStore
                    .getInstance().findById(conv.getFolderId());
            if (ff == null) {
                ff = getDisabledAdConv(conv.getFolderId());
            }
            if (ff == null) {
                return conv.getFolderId();
            } else {
                return ff.getId();
            }
        } else {
            return conv.getId();
        }
    }

    /**
     * The store's entry for the same id comes first, which may be a different instance from the
     * one passed in. Only on a store miss is the partner taken through resolveAdConv.
     */
    public static Conversation resolveConv(Conversation conv) {
        if (!isEnable()) {
            return conv;
        }
        if (conv == null) {
            return conv;
        }

        Conversation conversation = ConversationStore
                .getInstance().findById(conv.getId());
        if (conversation == null) {
            conversation = resolveAdConv(conv);
        }
        return conversation;
    }


    /**
     * Does nothing until the common config flag "privacy_checked_2020" is true. InitTask is posted
     * to the main looper, so handleFirstBoot runs on the main thread.
     */
    public static void postInitTask() {

        if (!ConfigFactory
                .getInstance()
                .getCommonConfig()
                .getBoolean("privacy_checked_2020",
                        false)) {
            return;
        }
        final Handler checkH = new Handler(
                PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
        checkH.post(new InitTask());
    }


    /**
     * One-time rescan when WxAccountManager asks for it. All folder conversations are cleared
     * first, then each single-recipient non-contact thread goes through the interceptor again.
     * Queued first messages are run through processSms only after the cursor is closed. While
     * handlingFirstBoot is true, refreshAdsOnWifi returns at once.
     */
    public static void handleFirstBoot() {

        if (!isEnable()) {
            return;
        }

        if (!WxAccountManager.needHandleFirstBoot()) {
            return;
        }

        // Every folder conversation is deleted before the scan, so the scan rebuilds them from
        // scratch. canonicalMap is filled once and shared by every RecipientParser call in the
        // loop.
        AdvertiseSmsManager.deleteAdPbMsgs();
        final HashMap<String, String> canonicalMap = new HashMap<String, String>(
                300);
        MessageEngine.getInstance().loadCanonicalAddresses(canonicalMap);

        // System threads, newest first. A null cursor ends the scan before the busy flag is set.
        SafeCursor conversationCursor = MessageEngine.getInstance()
                .getConversationCursor(" date DESC ");
        if (conversationCursor == null) {
            return;
        }

        List<SmsMessage2> pushList = new ArrayList<SmsMessage2>();


        try {
            Log.d(TAG, "handleFirstBoot conv count", conversationCursor.getCount());
            int idIndex = conversationCursor.getColumnIndex("_id");
            int recipientIndex = conversationCursor
                    .getColumnIndex("recipient_ids");

            // This return comes before handlingFirstBoot is set, so a missing column can't leave
            // the flag on.
            if (idIndex < 0 || recipientIndex < 0) {
                conversationCursor.close();
                return;
            }
            handlingFirstBoot = true;
            // Maps a pb type ordinal to a DAO thread id and is shared by every conversation in
            // this scan. Each blocked type therefore gets one thread, created on first use.
            SparseArray<Long> tempMap = new SparseArray<Long>();
            if (conversationCursor.moveToFirst()) {
                int nonContactCount = 0;
                int notificationCount = 0;
                do {
                    // The loop stops only when both counters have reached Integer.MAX_VALUE. The
                    // guards at 950 and 955 stop either counter from going past that value.
                    if (nonContactCount >= Integer.MAX_VALUE && notificationCount >= Integer.MAX_VALUE) {
                        break;
                    }
                    try {
                        long convId = conversationCursor.getLong(idIndex);
                        List<String> addresses = RecipientParser.getCanonicalAddresses(
                                conversationCursor.getString(recipientIndex),
                                canonicalMap);
                        // Only single-recipient threads with a non-empty address go on. A number
                        // with any matching contact is counted and skipped.
                        if (convId >= 0 && addresses != null && addresses.size() == 1) {
                            if (TextUtils.isEmpty(addresses.get(0))) {
                                continue;
                            }
                            List<ContactAbstract> contacts = PushService.notifier
                                    .getContactsByNumber(addresses.get(0));
                            if (contacts != null && contacts.size() > 0) {
                                ++nonContactCount;
                                continue;
                            }

                            boolean isNotification = MergePatternMgr
                                    .shouldMerge(addresses.get(0));
                            if (isNotification && notificationCount < Integer.MAX_VALUE) {
                                ++notificationCount;
                                Log.d(TAG, "handleFirstBoot isNotification", isNotification,
                                        addresses);
                            }
                            if (!isNotification && nonContactCount < Integer.MAX_VALUE) {
                                ++nonContactCount;
                            }

                            // A failure in one conversation is logged and the scan goes on to the
                            // next row.
                            try {
                                handleFirstBootConv(convId, addresses.get(0),
                                        isNotification, pushList, tempMap);
                            } catch (Exception ex) {
                                Log.d(TAG, "handleFirstBoot--1", ex);
                            }
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "handleFirstBoot--1", ex);
                    }
                } while (conversationCursor.moveToNext());
            }

        } catch (Exception ex) {
            Log.d(TAG, "handleFirstBoot--2", ex);
        }
        // The queued first messages go through processSms only after the cursor is closed. Each
        // runs the full new-message path, including snippet updates. The busy flag is cleared
        // after that.
        if (conversationCursor != null) {
            conversationCursor.close();
        }
        for (SmsMessage2 smsMessage2 : pushList) {
            AdvertiseSmsManager.processSms(smsMessage2);
        }
        handlingFirstBoot = false;
        Log.d(TAG, "handleFirstBoot out");

    }

    /**
     * Skips threads that already have messages. Otherwise it walks the thread's received messages
     * through the push interceptor. Blocked ones are collected and moved into DAO threads of their
     * blocked type. For a non-notification sender, the first received, non-blocked SMS is queued
     * in pushList and some later ones are marked secondary by row id.
     */
    private static void handleFirstBootConv(long convId, String address,
                                            boolean isNotification, List<SmsMessage2> pushList,
                                            SparseArray<Long> tempMap) {

        // 如果已经发过信息，则忽略
        int count = MessageEngine.getInstance().countMsgInRange(convId, 0L,
                new Date().getTime());
        if (count > 0) {
            Log.d(TAG, "handleFirstBoot2 send msgs exist", convId, address);
            return;
        }

        SafeCursor msgCursor = SmsInterceptDao.getInstance().getMsgCursor(
                convId, 0, true, true);

        if (msgCursor == null || msgCursor.getCount() <= 0) {
            if (msgCursor != null) {
                msgCursor.close();
            }
            return;
        }

        try {
            int transportIndex = msgCursor.getColumnIndex("transport_type");
            int idIndex = msgCursor.getColumnIndex("_id");
            int bodyIndex = msgCursor.getColumnIndex("body");
            int msgBoxIndex = msgCursor.getColumnIndex("msg_box");
            int typeIndex = msgCursor.getColumnIndex("type");
            int serviceCenterIndex = msgCursor
                    .getColumnIndex("service_center");
            // transport_type, msg_box and service_center are optional. Without transport_type
            // every row counts as SMS, so msg_box is never read and an absent msg_box does no
            // harm.
            if (idIndex < 0 || bodyIndex < 0 || typeIndex < 0) {
                msgCursor.close();
                return;
            }

            List<SmsMessage2> secondSMSList = new ArrayList<SmsMessage2>();

            long pbThreadId = -1;

            if (msgCursor.moveToFirst()) {
                List<String> tempNum = new ArrayList<String>();
                // oldPbType is the pb type of the thread returned for an empty address list and
                // type 0. It decides below which later messages get marked. If realPbType is never
                // set, this thread is deleted at the end.
                pbThreadId = SmsInterceptDao.getInstance().getFlaggedThreadId(
                        tempNum, 0);

                int oldPbType = SmsInterceptDao.getInstance().getConversationPbType(
                        pbThreadId);
                int realPbType = -1;
                int msgCount = 0;
                SmsMessage2 copyMsg = null;

                do {
                    if (msgCount >= Integer.MAX_VALUE) {
                        break;
                    }
                    ++msgCount;
                    try {
                        boolean isMms = false;
                        if (transportIndex >= 0) {
                            String protocol = msgCursor.getString(transportIndex);
                            isMms = "wpm".equals(protocol)
                                    || "mms".equals(protocol);

                        }
                        // A row counts as received when it is an SMS of type 1 or an MMS in
                        // msg_box 1. Every other row is skipped.
                        if ((!isMms && msgCursor.getInt(typeIndex) == 1)
                                || (isMms && msgCursor.getInt(msgBoxIndex) == 1)) {
                            SmsMessageRecord msgItem = new SmsMessageRecord();
                            msgItem.setId(IdModel.Id.ofId(msgCursor.getLong(idIndex)));
                            msgItem.setAddress(address);
                            // An MMS is given msgType 1 and filled by MmsUtils through the
                            // AtomicReference, while an SMS takes its body and service center
                            // straight from the row. The interceptor sees a PDU copy built from
                            // this record.
                            if (isMms) {
                                msgItem.setMsgType(1);
                                MmsUtils.fillMessageItem(new AtomicReference<SmsMessage2>(msgItem), null);
                            } else {
                                msgItem.setBody(msgCursor.getString(bodyIndex));
                                if (serviceCenterIndex >= 0) {
                                    msgItem.setServiceCenter(msgCursor
                                            .getString(serviceCenterIndex));
                                }
                            }
                            Interceptor interceptor = InterceptManager
                                    .getPushInterceptor();
                            Interceptor.CheckResult checkResult = interceptor
                                    .checkMsg(InterceptManager.copyToMPdus(
                                            msgItem, false,
                                            false));

                            // For a blocked SMS the minimal record is replaced by the full row
                            // read back from the cursor. The cast requires contentValuesToMsg to
                            // return an SmsMessageRecord, and a null result skips the row. A
                            // blocked MMS keeps its filled record.
                            if (checkResult != null
                                    && InterceptDefine.isBlockedPbType(checkResult.pbType
                                    .ordinal())) {
                                if (!isMms) {
                                    msgItem = (SmsMessageRecord) PbMsgUtil
                                            .contentValuesToMsg(PbMsgUtil
                                                    .cursorToContentValues(msgCursor));
                                }
                                if (msgItem == null) {
                                    continue;
                                }

                                // Example: the first blocked message of type X calls
                                // getOrCreateThreadId and stores X → T. Later messages of type X,
                                // even in other conversations, reuse T. A negative id is not
                                // cached, so the next message of that type tries again.
                                if (tempMap.get(checkResult.pbType.ordinal()) == null) {
                                    tempMap.put(
                                            checkResult.pbType.ordinal(),
                                            SmsInterceptDao
                                                    .getInstance()
                                                    .getOrCreateThreadId(
                                                            tempNum,
                                                            checkResult.pbType
                                                                    .ordinal()));
                                }
                                if (tempMap.get(checkResult.pbType.ordinal()) >= 0) {
                                    msgItem.setThreadId(IdModel.Id.ofId(tempMap.get(
                                            checkResult.pbType.ordinal()).longValue()));
                                    msgItem.setPbType(checkResult.pbType.ordinal());

                                    secondSMSList.add(msgItem);
                                } else
                                    tempMap.remove(checkResult.pbType
                                            .ordinal());
                                continue;
                            }

                            // Only non-blocked received SMS from senders that don't match a merge
                            // pattern get here. The type is the first folder unless the
                            // interceptor returned ESecondaryFolder.
                            if (!isNotification && !isMms) {
                                int pbType = PbType.EFirstFolder
                                        .ordinal();
                                if (checkResult != null
                                        && checkResult.pbType == PbType.ESecondaryFolder) {
                                    pbType = checkResult.pbType.ordinal();
                                }
                                boolean mark = false;

                                // The first such row in cursor order is copied, given the type
                                // chosen above and queued without being marked. It is later
                                // handled by processSms as a new message. Every later row goes to
                                // the marking rules.
                                if (copyMsg == null) {
                                    // 第一条收件箱短信作为提醒推送
                                    copyMsg = PbMsgUtil.contentValuesToMsg(PbMsgUtil
                                            .cursorToContentValues(msgCursor));
                                    if (copyMsg != null) {
                                        copyMsg.setPbType(pbType);
                                        pushList.add(copyMsg);
                                    }
                                    continue;
                                } else {
                                    // While realPbType is unset and the old thread type is neither
                                    // folder type, a later SMS is marked only on a secondary
                                    // verdict, which also fixes realPbType as secondary. Once that
                                    // holds or the old type is a folder type, a row is marked when
                                    // its type equals oldPbType, and realPbType becomes oldPbType.
                                    if (realPbType < 0
                                            && oldPbType != PbType.EFirstFolder
                                            .ordinal() && oldPbType != PbType.ESecondaryFolder
                                            .ordinal()) {
                                        if (isNotification) {
                                            if (pbType != PbType.ESecondaryFolder
                                                    .ordinal()) {
                                                mark = true;
                                                realPbType = PbType.EFirstFolder
                                                        .ordinal();
                                            }
                                        } else {
                                            if (pbType == PbType.ESecondaryFolder
                                                    .ordinal()) {
                                                mark = true;
                                                realPbType = PbType.ESecondaryFolder
                                                        .ordinal();
                                            }

                                        }
                                    } else {
                                        if (pbType == oldPbType) {
                                            mark = true;
                                        }
                                        realPbType = oldPbType;
                                    }

                                    if (mark) {
                                        Log.d(
                                                TAG,
                                                "handleFirstBoot markAsSecondarySmsMsg2 msg:",
                                                msgItem.getAddress(),
                                                isMms,
                                                checkResult != null ? checkResult.ret
                                                        : -1);
                                        SmsInterceptDao
                                                .getInstance()
                                                .markAsSecondarySmsMsgById(
                                                        msgCursor
                                                                .getLong(idIndex));
                                    }
                                }

                            }

                        }

                    } catch (Exception ex) {
                        Log.d(TAG, "handleFirstBoot2--1", ex);
                    }
                } while (msgCursor.moveToNext());

                // If no later message fixed realPbType, the thread looked up at the start is
                // deleted. The queued first message never sets realPbType.
                if (realPbType < 0) {
                    List<Long> il = new ArrayList<Long>();
                    il.add(pbThreadId);

                    Log.d(TAG, "handleFirstBoot2 delete secondary conv",
                            pbThreadId, address);
                    SmsInterceptDao.getInstance().deleteConversationList(il);
                }
            }

            // 彩信单独拷贝，短信插入后统一删除
            List<SmsMessage2> smsMms = new ArrayList<SmsMessage2>();
            if (secondSMSList.size() > 0) {
                Log.d(TAG, "handleFirstBoot2 intercept msgs", secondSMSList.size(),
                        address);
            }
            // The index goes back one after each removal so the element that shifts into slot n is
            // not skipped. Example: [sms, mms, sms]: at n=1 the MMS is copied and removed, n drops
            // to 0, and the next pass checks the second SMS at n=1. Null entries are dropped the
            // same way.
            for (int n = 0; n < secondSMSList.size(); ++n) {
                if (secondSMSList.get(n) == null) {
                    secondSMSList.remove(n);
                    --n;
                    continue;
                }
                if (secondSMSList.get(n).getMsgType() == 1) {
                    SmsMessage2 mmsMsg = secondSMSList.remove(n);
                    SmsInterceptDao.getInstance().copyMmsToPb(
                            mmsMsg.getUniqueId().getId(),
                            mmsMsg.getMmsMessageBox(),
                            mmsMsg.getDate(), true,
                            mmsMsg.getSimSlotPos(),
                            mmsMsg.getPbType());
                    smsMms.add(mmsMsg);
                    --n;
                }
            }
            // The remaining SMS are inserted into the DAO as one batch. MMS were copied one by one
            // above. Both groups are then deleted from their source together.
            SmsInterceptDao.getInstance().insertSmsListToInbox(secondSMSList);
            secondSMSList.addAll(smsMms);
            SmsInterceptDao.getInstance().deleteMsgs(secondSMSList, true);

        } catch (Exception ex) {
            Log.d(TAG, "handleFirstBoot2---2", ex);
        }

        if (msgCursor != null) {
            msgCursor.close();
        }
    }


    /**
     * Only read in this class. While it is true, isFeatureBlocked reports the feature as blocked.
     */
    static private boolean featureForcedOff = false;

    /**
     * A blocked feature always reads as off. The push process reads the switch file on each call
     * without caching, with a default of true. Other processes cache the first read in
     * enabledCache for later calls.
     */
    private static boolean isEnable() {

        if (isFeatureBlocked()) {
            return false;
        }
        if (InterceptDefine.IS_PUSH) {
            return FileUtil.isSwitchEnable("smart_intercept", true);
        }

        if (enabledCache != null) {
            return enabledCache;
        }

        // 智能拦截默认开启
        enabledCache = FileUtil.isSwitchEnable("smart_intercept", true);
        return enabledCache;
    }

    /**
     * Unlike isEnable, this ignores isFeatureBlocked and the push-process case, and it always
     * reads through enabledCache.
     */
    public static boolean isEnabled() {
        if (enabledCache != null) {
            return enabledCache;
        }

        // 智能拦截默认开启
        enabledCache = FileUtil.isSwitchEnable("smart_intercept", true);
        return enabledCache;
    }

    /**
     * Acts only when the cache is still null or the state changes. It updates the cache and the
     * switch file. If the feature is not blocked, it publishes event 100 on the conversation
     * topic, and when switching off it also queues ClearCacheTask2 to delete all folder
     * conversations.
     */
    public static void setEnable(boolean state) {
        if (enabledCache == null || enabledCache.booleanValue() != state) {
            enabledCache = state;
            FileUtil.setSwitchEnable("smart_intercept", state);
            if (!isFeatureBlocked()) {
                ((EventCenter) ServiceLocator.getService("EventCenter")).publish("msg_conv_evt_topic_caller", 100, 0, 0, null);
                if (!enabledCache) {
                    ThreadPool.executor.execute(new ClearCacheTask2());
                }
            }
        }
    }

    /**
     * Blocked when forced off, or on Android 4.4 or later when this app is not the default SMS
     * app.
     */
    public static boolean isFeatureBlocked() {
        return featureForcedOff || (PhoneBookUtils.isSDKVersionMoreOrEqual4_4() && !PhoneBookUtils.isDefaultSmsApp());
    }

    /**
     * The busy flag is set before the checks and cleared only when no sync is dispatched. A sync
     * needs sync enabled, a network connection, Wi-Fi, and either force or at least one hour
     * (1000*60*60 ms) since the last dispatch. Example: last dispatch at 10,000,000 ms and a call
     * at 12,000,000 ms gives a gap of 2,000,000, which is below 3,600,000, so nothing is
     * dispatched and the flag is cleared.
     */
    public static void refreshAdsOnWifi(boolean force) {
        if (handlingFirstBoot) {
            return;
        }
        handlingFirstBoot = true;
        if (WxAccountManager.isAdSyncEnabled() && NetworkUtil.isNetworkConnected()
                && NetStatusUtils.isWifi(PhoneBookUtils.APPLICATION_CONTEXT)
                && (force || (lastAdSyncTime <= 0||SystemClock.elapsedRealtime() - lastAdSyncTime >= 1000 * 60 * 60))) {
            // The timestamp is taken at dispatch, not when AdSyncTask finishes. On this path the
            // flag stays true after this method returns.
            lastAdSyncTime = SystemClock.elapsedRealtime();
            ThreadPool.executor.execute(new AdSyncTask(force));
        } else {
            handlingFirstBoot = false;
        }
    }

    /** The twelve-hourly refresh of the ad folders (push process). */
    static final class AdRefreshTask extends java.util.TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread started in the static initializer, so the hourly gap and
            // the busy flag can still skip a run.
            refreshAdsOnWifi(false);
        }
    }

    /** After the privacy check: the one-time rescan of existing threads. */
    static final class InitTask implements Runnable {
        @Override
        public void run() {
            // Runs on the main looper thread, as posted by postInitTask.
            handleFirstBoot();
        }
    }

    /** The feature was switched off: the ad folder conversations go. */
    static final class ClearCacheTask2 implements Runnable {
        @Override
        public void run() {
            // Runs on ThreadPool. The deletion finishes before update event 256 is posted, so
            // listeners reload an already cleared list.
            deleteAdPbMsgs();
            ConversationMsgEngine.postUpdateEvent(256, 0, null);
        }
    }

    /**
     * Deletes whole threads (ids, the normal side, and adids, the folder side) and, for a pair
     * with one side requested, that side only; then the list is refreshed.
     */
    static final class DeleteAdConvTask implements Runnable {
        /**
         * The lists are stored as passed, without a copy, so callers must not change them after
         * queueing the task.
         */
        final List<Conversation> partAdConv;
        final List<Long> ids;
        final List<Long> adids;

        DeleteAdConvTask(List<Conversation> partAdConv, List<Long> ids, List<Long> adids) {
            this.partAdConv = partAdConv;
            this.ids = ids;
            this.adids = adids;
        }

        @Override
        public void run() {
            // A whole thread goes from the store that holds it: the app's own store for flagged
            // ids, the system store for the others.
            List<Long> own = new ArrayList<Long>();
            List<Long> sys = new ArrayList<Long>();
            for (Long id : ids) {
                ((id & SmsInterceptDao.THREAD_ID_FLAG) != 0 ? own : sys).add(id);
            }
            if (!own.isEmpty()) {
                SmsInterceptDao.getInstance().deleteConversationList(own);
            }
            // The system list is passed even when it is empty, while the DAO calls for own ids and
            // adids are skipped when their lists are empty.
            MessageEngine.getInstance().deleteConversations(sys);
            if (!adids.isEmpty()) {
                SmsInterceptDao.getInstance().deleteConversationList(adids);
            }
            // Each partly deleted conversation goes through the DAO by its own id, whatever its
            // flag bit.
            for (Conversation conv : partAdConv) {
                deleteConversation(conv.getId());
            }
            // A single update event is posted after all deletions, with the same code
            // ClearCacheTask2 uses.
            ConversationMsgEngine.postUpdateEvent(256, 0, null);
        }
    }
}
