package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and cancels message notifications. Id 273 is used when the address is locked-only and 257
 * otherwise, and every post and cancel here keeps that pairing.
 */
public class MsgNotificationHelper
{
    static String TAG = MsgNotificationHelper.class.getSimpleName();
    /**
     * Id of the last message notification posted, or -1 before any. cancelNotificationType
     * compares it with the id being cancelled on the IS_OPPO path.
     */
    private static int lastNotifiedType = -1;
    /**
     * is Foreground Conversation ?
     */
    public static boolean foregroundConversation;
    public static boolean pendingNotifyFlag;

    /**
     * Runs on the main thread for both SMS and MMS. Chat type 3 still posts a notification but
     * never plays sound or vibrates. More than one unread conversation uses the summary
     * notification. A count of 1 or less takes the single-message path.
     */
    static void notifyNewMsg(int unReadConvCount, int unReadMsgCount, String address, String name, long conversationId, int pbType, final int chatType) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        boolean cannotShow = chatType == 3;
        if (!cannotShow && shouldPlaySoundAndVibrate(conversationId, address)) {
            playSmsSoundAndVibrate(address);
        }
        if (unReadConvCount > 1) {
            notifyMultiMsg(address, name, unReadConvCount, unReadMsgCount, context, pbType);
        } else {
            notifySingleMsg(address, name, conversationId, unReadMsgCount, context, pbType);
        }
    }

    /**
     * Plays the configured ringtone unless the stored value matches the "none" setting text. On
     * IS_OPPO the ringtone is handed over without a Notification. Otherwise a blank Notification
     * goes to playRingtone and is then posted under the same 273/257 id, replacing whatever
     * message notification was there.
     */
    public static void playSmsSoundAndVibrate(String address)
    {
        String uriStr = ConfigFactory.getInstance().getCommonConfig().getString(
                                                                               "sms_ring_uri", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        Log.d(TAG, "playSmsSoundAndVibrate ", IssueSettings.isOppo, uriStr);

        // The stored value is compared with a localized string resource, so editing that resource
        // changes which stored value means silence.
        if (uriStr.equals(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.setting_ringtone_none)))
        {
            return;
        }
        boolean dualSimFlag = IssueSettings.isOppo;
        if (dualSimFlag)
        {
            SoundVibrator.getInstance().playSoundAndVibrate(PhoneBookUtils.APPLICATION_CONTEXT, null, uriStr);
        }
        else
        {
            Notification notification = new Notification();
            SoundVibrator.getInstance().playSoundAndVibrate(PhoneBookUtils.APPLICATION_CONTEXT, notification, uriStr);
            NotificationManager nm = (NotificationManager) PhoneBookUtils.APPLICATION_CONTEXT
                                                                           .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(
                     PrivateListManager.getInstance().isLockedOnly(address) ? 273
                                                                               : 257,
                     notification);
        }
    }

    /**
     * Returns false when no-disturb mode blocks this number. Otherwise it depends on whether the
     * user is already looking at the message.
     */
    public static boolean shouldPlaySoundAndVibrate(long conversationId,
                                                     String phoneNumber)
    {
        if (!NoDisturbManager.getInstance().shouldPlayAndVibrate(phoneNumber))
        {
            Log.w(TAG, "shouldPlaySoundAndVibrate false in NoDisturbMode");
            return false;
        }
        return shouldNotifyInConversation(conversationId);
    }

    /**
     * Home screen or lock screen always notifies. Otherwise it stays quiet in three cases: the
     * conversation screen on top shows this id; a mergeable conversation arrives while the archive
     * list is on top; or a non-mergeable one arrives on the main activity when the conversation
     * count is exactly 3. A non-positive id or unknown top activity skips these checks and
     * notifies.
     */
    private static boolean shouldNotifyInConversation(long conversationId)
    {
        if (PhoneStateUtil.isHomeForeground()
            || PhoneStateUtil.isLockScreen()) {
            return true;
        }
        String componentName = PhoneBookUtils.getTopActivityName();
        if (conversationId > 0 && componentName != null) {
            if (conversationId == ConversationMsgEngine.getInstance().getCurrentMsgId()
                && componentName.equals(
                                       "com.tencent.pb.msg.controller.ConversationActivity")) {
                Log.w(TAG, "shouldPlaySoundAndVibrate false in msglist");
                return false;
            }
            Conversation currentConv = ConversationMsgEngine.getInstance().getConversation(conversationId);
            if (currentConv != null)
            {
                boolean currentConvCanMerge = ConversationMsgEngine.isMergeable(currentConv);
                if (currentConvCanMerge
                    && componentName.equals("com.tencent.pb.msg.controller.ArchiveConversationListActivity")) {
                    Log.w(TAG, "shouldPlaySoundAndVibrate false in archive convlist");
                    return false;
                }
                if (!currentConvCanMerge
                    && componentName.equals(PhoneBookActivity.class.getName()))
                {
                    int convCount = ConversationMsgEngine.getInstance().getConversationCountValue();
                    if (convCount == 3) {
                        Log.w(TAG, "shouldPlaySoundAndVibrate false in convlist");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns up to 3 names of unread conversations in getAllConversations order, or null when
     * that list is null. Conversations with an empty name are left out and do not count toward the
     * 3.
     */
    private static List<String> getUnreadConversationNames(boolean isLockedOnly)
    {
        List<Conversation> allCnv = ConversationMsgEngine.getInstance().getAllConversations();
        List<String> list = null;
        if (allCnv == null)
        {
            Log.w(TAG, "lastTreeUnreadConversation allConv is null");
            return list;
        }
        list = new ArrayList<String>();
        int count = 0;
        for (Conversation conv : allCnv) {
            if (count >= 3) {
                break;
            }
            // != binds tighter than ||, so this reads blocked || (locked-private != isLockedOnly).
            // Blocked conversations are always skipped, and so are those on the other locked side.
            if (conv.isBlockedType() || (conv.isPrivate()
                                    && PrivateListManager.getInstance().isLockedOnly(conv.getFirstAddress())) != isLockedOnly) {
                continue;
            }
            String name = conv.getName();
            if (name != null && name.length() > 0
                && ConversationMsgEngine.getInstance().getUnreadCount(conv.getId()) > 0) {
                list.add(name);
                count++;
            }
        }
        if (list.size() == 0) {
            Log.d(TAG, "lastTreeUnreadConversation allConv=" + allCnv);
        }
        return list;
    }

    /**
     * Posts the summary notification for several unread conversations. Nothing is posted when the
     * name list is null or either count is 0. An empty name list still posts, titled with the
     * sender name or "unknown".
     */
    public static void notifyMultiMsg(String address, String name, int unReadConvCount, int unReadMsgCount,
            Context context, int pbType)
    {
        String smsSummary = MsgTextUtil.getSmsSummary(name);
        boolean isLocked = PrivateListManager.getInstance().isLockedOnly(address);
        List<String> personList = getUnreadConversationNames(isLocked);
        boolean checkBeforeNotify = (personList != null) && (unReadConvCount != 0) && (unReadMsgCount != 0);
        if (checkBeforeNotify)
        {
            Conversation conv = buildConversation(address, pbType);
            String nameSmsreceiver = conv.getName();
            boolean marketingMulti = PrivateListManager.getInstance().isInSecondaryList(address);
            Intent messageIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookActivity.class);
            // The suffix makes locked and unlocked actions differ, e.g. ACTION_MAIN + 2 gives
            // "android.intent.action.MAIN2". Both use request code 0, so without it the two
            // PendingIntents would match and share extras.
            messageIntent.setAction(Intent.ACTION_MAIN + (isLocked ? 2 : 1));
            messageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            messageIntent.putExtra("PHONEBOOK_ACTION_KEY", "com.tencent.pb.action.msg");
            messageIntent.putExtra("JUMP_FROM_NOTIFYCENTER", true);
            messageIntent.putExtra("choose_pmsgconvlist", isLocked);
            messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            Bitmap notifyImg = null;
            try
            {
                // SDK versions below 11 use ic_stat_notify_sms and newer ones the _h variant. A
                // decode failure leaves the large icon null.
                notifyImg = BitmapFactory.decodeResource(context.getResources(),
                                                         PhoneBookUtils.getSDKVersion() < 11 ? R.drawable.ic_stat_notify_sms
                        : R.drawable.ic_stat_notify_sms_h);
            }
            catch (Throwable e)
            {
                notifyImg = null;
            }
            StringBuilder title2Builder = new StringBuilder();
            if (isLocked)
            {
                title2Builder.append(context.getString(2131625276));
            }
            else
            {
                // Names are comma-joined and the trailing comma dropped. More than one name
                // appends the "and others" text, e.g. ["A","B"] gives "A,B" plus that text.
                if (personList.size() > 0)
                {
                    for (String person : personList)
                    {
                        title2Builder.append(person);
                        title2Builder.append(",");
                    }
                    if (title2Builder.length() > 0)
                    {
                        title2Builder.deleteCharAt(title2Builder.length() - 1);
                    }
                    if (personList.size() > 1)
                    {
                        title2Builder.append(context.getString(R.string.and_other_pe));
                    }
                }
                else if (nameSmsreceiver != null)
                {
                    title2Builder.append(nameSmsreceiver);
                }
                else
                {
                    title2Builder.append(context.getString(R.string.unknown));
                }
            }

            Log.d(TAG, "MultiMsg titleBuilder=" + title2Builder.toString()
                    + " unreadMsgCount=" + unReadMsgCount + " unreadConvCount=" + unReadConvCount);

            StringBuilder contentBuilder = new StringBuilder();
            if (isLocked)
            {
                contentBuilder.append(context.getString(R.string.locked_and_message, context.getString(R.string.private_locked)));
            }
            else if (nameSmsreceiver != null && nameSmsreceiver.length() > 0)
            {
                contentBuilder.append(nameSmsreceiver);
                contentBuilder.append(":");
            }

            // Locked conversations never show message text. Addresses outside the secondary list
            // get header, 1 and the unread text. Only secondary-list addresses show the summary
            // itself.
            if (!isLocked && smsSummary != null && smsSummary.length() > 0)
            {
                if (!marketingMulti)
                {
                    contentBuilder.append(context.getString(R.string.summary_header));
                    contentBuilder.append(1);
                    contentBuilder.append(context.getString(R.string.unread_msg));
                }
                else
                {
                    contentBuilder.append(smsSummary);
                }
            }
            // content
            StringBuilder content2Builder = new StringBuilder();
            if (isLocked)
            {
                content2Builder.append(context.getString(R.string.locked_and_message, String.valueOf(unReadMsgCount)));
            }
            else
            {
                content2Builder.append(context.getString(R.string.summary_header));
                content2Builder.append(unReadMsgCount);
                content2Builder.append(context.getString(R.string.unread_msg));
            }

            // FLAG_UPDATE_CURRENT with request code 0: a later post with the same action replaces
            // the extras of the earlier PendingIntent.
            PendingIntent launchIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 0,
                    messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper
                    .showSummaryNotification(isLocked ? 273
                              : 257, PhoneBookUtils
                                                                                    .getSDKVersion() < 11 ? R.drawable.ic_stat_notify_sms
                              : R.drawable.ic_stat_notify_sms_h,
                                                                                                                                               notifyImg,
                                                                                                                                               false,
                                                                                                                                               title2Builder
                                                                                                                                                             .toString(),
                                                                                                                                               content2Builder
                                                                                                                                                              .toString(),
                                                                                                                                               contentBuilder
                                                                                                                                                             .toString(),
                                                                                                                                               launchIntent,
                                                                                                                                               true,
                                                                                                                                               false);
            lastNotifiedType = isLocked ? 273
                    : 257;
        }
        else
        {
            Log.w(TAG, "personList is null unreadConvCount=" + unReadConvCount
                    + " unreadMsgCount=" + unReadMsgCount);
        }
    }

    /**
     * Posts the notification for one unread conversation. Locked-only addresses get a fixed title
     * and hide the sender and text. Otherwise the title is the recipient name.
     */
    public static void notifySingleMsg(String address, String name, long conversationId, int unReadMsgCount, Context context, int pbType)
    {
        String smsSummary = MsgTextUtil.getSmsSummary(name);
        Conversation conv = buildConversation(address, pbType);
        String nameSmsreceiver = conv.getName();
        Log.d(TAG, "SingleMsg address=" + address
                + " conversatinID=" + conversationId);
        Intent smsIntent = null;
        PendingIntent launchIntent = null;
        boolean marketingMulti = PrivateListManager.getInstance().isInSecondaryList(address);
        boolean marketingSingle = conv.isMarketingType();
        boolean isEncrypt = PrivateListManager.getInstance().isLockedOnly(address);
        smsIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookActivity.class);
        // Same action suffix as notifyMultiMsg. Both paths use request code 0, so a newer post
        // with the same action replaces CONV_ID in the shared PendingIntent.
        smsIntent.setAction(Intent.ACTION_MAIN + (isEncrypt ? 2 : 1));
        smsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        smsIntent.putExtra("PHONEBOOK_ACTION_KEY", "com.tencent.pb.action.msg");
        smsIntent.putExtra("JUMP_FROM_NOTIFYCENTER", true);
        smsIntent.putExtra("CONV_ID", conversationId);
        smsIntent.putExtra("pb_type", pbType);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 0,
                smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = null;
        if (isEncrypt)
        {
            title = context.getString(2131625276);
        }
        else
        {
            title = nameSmsreceiver;
        }
        StringBuilder title2Builder = new StringBuilder();
        // The MMS unit text is chosen only when the summary equals the incoming-MMS prompt, which
        // is the body MmsNotifyTask passes. A null, empty or other summary uses the plain unread
        // text.
        final String msgUnit = TextUtils.isEmpty(smsSummary) || !smsSummary.equals(context.getString(com.android.contacts.common.R.string.mms_in_prompt)) ? context
                .getString(R.string.unread_msg)
                : context.getString(R.string.notification_mms_unread);
        if (isEncrypt)
        {
            title2Builder.append(context.getString(R.string.locked_and_message, context.getString(R.string.private_locked)));
        }
        else
        {
            if (!TextUtils.isEmpty(nameSmsreceiver))
            {
                title2Builder.append(nameSmsreceiver);
                title2Builder.append(":");
            }
            if (smsSummary != null && smsSummary.length() > 0)
            {
                if (marketingMulti)
                {
                    title2Builder.append(context.getString(R.string.summary_header));
                    title2Builder.append(1);
                    title2Builder.append(msgUnit);
                }
                else
                {
                    title2Builder.append(smsSummary);
                }
            }
        }

        // content
        StringBuilder content2Builder = new StringBuilder();
        if (isEncrypt)
        {
            content2Builder.append(context.getString(R.string.locked_and_message,String.valueOf(unReadMsgCount)));
        }
        else if (marketingMulti)
        {
            content2Builder.append(context.getString(R.string.summary_header));
            content2Builder.append(unReadMsgCount);
            // With more than one unread message the plain unread text is used even for MMS.
            content2Builder.append(unReadMsgCount > 1 ? context
                    .getString(R.string.unread_msg) : msgUnit);
        }
        else
        {
            content2Builder.append(smsSummary);
        }
        Bitmap notifyImg = null;
        if (isEncrypt)
        {
            try
            {
                notifyImg = BitmapFactory.decodeResource(context.getResources(),
                                                         PhoneBookUtils.getSDKVersion() < 11 ? R.drawable.ic_stat_notify_sms
                        : R.drawable.ic_stat_notify_sms_h);
            }
            catch (Throwable e)
            {
                notifyImg = null;
            }
        }
        else
        {
            // Only non-locked conversations reach here, which is why the callback can repost under
            // id 257. An image already returned is used at once. Otherwise the callback reposts
            // once the avatar loads.
            String avatarUri = conv.getAvatar();
            boolean isPmsg = (conv.getStatus() == 3);
            if (avatarUri != null)
            {
                // The callback re-posts the notification once the avatar has loaded asynchronously
                BitmapDrawable image = HeadImageLoader.getInstance().loadImage(avatarUri, false, isPmsg,
                        new NotifyIconCallback(title, content2Builder, title2Builder, smsIntent, launchIntent));
                if (image != null)
                {
                    notifyImg = image.getBitmap();
                }
            }
        }

        // Fallback when there is no avatar: marketing conversations use segment_sms_notify and
        // others the launcher icon.
        if (notifyImg == null)
        {
            try
            {
                notifyImg = BitmapFactory.decodeResource(context.getResources(),
                                                         marketingSingle ? R.drawable.segment_sms_notify
                                : R.drawable.ic_launcher_notification);
            }
            catch (Throwable e)
            {
                notifyImg = null;
            }
        }
        NotificationHelper
                .showNotification(isEncrypt ? 273
                           : 257, PhoneBookUtils
                                                                                 .getSDKVersion() < 11 ? R.drawable.ic_stat_notify_sms
                           : R.drawable.ic_stat_notify_sms_h,
                                                                                                                               notifyImg,
                                                                                                                               title,
                                                                                                                               content2Builder
                                                                                                                                              .toString(),
                                                                                                                               title2Builder
                                                                                                                                              .toString(),
                                                                                                                               smsIntent,
                                                                                                                               launchIntent,
                                                                                                                               true,
                                                                                                                               false);
        lastNotifiedType = isEncrypt ? 273
                : 257;
    }

    /**
     * Chat type 3 is dropped when the SMS database is not readable and CONTACTS_DATA_360 is set,
     * unless pbType is an intercept type. Counting and posting happen in SmsNotifyTask.
     */
    public static void asyncNotifyNewSMS(final String address, final String msgBody, final long mConversationId,
            final long mMsgId, final int pbType, final int chatType)
    {
        Log.d(TAG, "asyncNotifyNewSMS msgid=" + mMsgId + " convID=" + mConversationId + "pbtype=" + pbType + "chatType=" + chatType);
        boolean cannotShowDb360 = InterceptDefine.isInterceptPbType(pbType) ? false
                : !ConfigFactory.getInstance().getDataConfig().isSmsDbReadable() && IssueSettings.CONTACTS_DATA_360
                        && chatType == 3;
        if (cannotShowDb360)
        {
            Log.d(TAG, "asyncNotifyNewSMS cannot show db when 360 exist");
            return;
        }
        ThreadPool.EXECUTOR.execute(new SmsNotifyTask(mConversationId, address, mMsgId, msgBody, pbType, chatType));
    }

    /**
     * Reads the MMS from MessageEngine or, when not from it, from SmsInterceptDao. Returns 0 when
     * not found, otherwise the conversation id.
     */
    public static long asyncNotifyNewMMSById(final long msgId,
            final boolean isFromMessageEngine, final int chatType)
    {
        MsgItem msgItemTemp = null;
        if (isFromMessageEngine)
        {
            msgItemTemp = MessageEngine.getInstance().getMmsMsgById(msgId);
        }
        else
        {
            msgItemTemp = SmsInterceptDao.getInstance().getMmsMsgItemById(msgId);
            if (msgItemTemp != null)
            {
                long convId = msgItemTemp.getConvsersationID();
                // The flagged id stays on the item and is what gets notified and returned.
                convId |= SmsInterceptDao.THREAD_ID_FLAG;
                msgItemTemp.setConvsersationID(convId);
            }
        }

        if (msgItemTemp == null)
        {
            Log.w(TAG, "asyncNotifyNewMMS msgItemTemp == null");
            return 0L;
        }
        return asyncNotifyNewMMS(msgItemTemp, chatType);
    }

    /**
     * Intercept-type items are added to ConvUnreadCache first and are never dropped by the chat
     * type 3 check. The conversation id is returned even when nothing is posted.
     */
    public static long asyncNotifyNewMMS(final MsgItem msgItem, final int chatType)
    {
        final long msgId = msgItem.getId();
        final long convId = msgItem.getConvsersationID();
        boolean shouldRefreshUnreadCount = false;
        if (InterceptDefine.isInterceptPbType(msgItem.getPbType()))
        {
            ConvUnreadCache.getInstance().addUnreadMsg(msgId, convId);
            shouldRefreshUnreadCount = true;
        }
        Log.d(TAG, "asyncNotifyNewMMS->conID=" + convId + " address=" + msgItem.getAddress());
        boolean cannotShowDb360 = shouldRefreshUnreadCount ? false : (!ConfigFactory.getInstance().getDataConfig()
                .isSmsDbReadable()
                && IssueSettings.CONTACTS_DATA_360 && chatType == 3);

        if (cannotShowDb360)
        {
            Log.d(TAG, "asyncNotifyNewMMS cannot show db when 360 exist");
            return convId;
        }

        ThreadPool.EXECUTOR.execute(new MmsNotifyTask(msgItem, convId, msgId, chatType));
        return convId;
    }

    /**
     * Event 368 when the count is positive, 384 when it is zero or negative. The count itself is
     * passed along.
     */
    static void sendUnreadEvent(final int unreadConvcnt)
    {
        ((EventCenter) ServiceLocator.getService("EventCenter")).sendEvent("msg_topic",
                                                                                  unreadConvcnt > 0 ?
                368 : 384, unreadConvcnt, 0, null);
    }

    // Reads the unread counts off the main thread, then updates notifications and badge.
    public static void updateUnreadNotificationAndBadge() {
        ThreadPool.EXECUTOR.execute(new UnreadUpdateTask());
    }

    public static void cancelUnreadNotification()
    {
        cancelNotificationType(false);
    }

    /**
     * 消除对应类型的通知栏。
     *
     * @param isEncrypt
     */
    public static void cancelNotificationType(boolean isEncrypt)
    {
        // On IS_OPPO the SoundVibrator sound is also stopped, but only when the last
        // posted id is the one being cancelled.
        int type = isEncrypt ? 273
                : 257;
        NotificationHelper.cancelNotification(type);
        if (IssueSettings.isOppo && lastNotifiedType == type)
        {
            clearSmsAndMmsNotifications();
        }
    }

    /**
     * IS_OPPO stops the SoundVibrator sound. Others cancel both ids.
     */
    public static void clearSmsAndMmsNotifications()
    {
        if (IssueSettings.isOppo)
        {
            SoundVibrator.getInstance().stopSound();
        }
        else
        {
            NotificationHelper.cancelNotification(257);
            NotificationHelper.cancelNotification(273);
        }
    }

    // Builds a single-recipient conversation holding only what the notification needs.
    private static Conversation buildConversation(String address, int pbType){
        Conversation conv = new Conversation();
        List<String> addlist = new ArrayList<String>();
        addlist.add(address);
        conv.setAddresses(addlist);
        conv.setPbType(pbType);
        RecipientParser.fillConversation(addlist, conv);
        // For a marketing conversation with address "12815" the avatar is cleared, so
        // notifySingleMsg falls back to segment_sms_notify.
        if (conv.isMarketingType() && StringUtils.isStringsEqual(address, String.valueOf(12815))) {
            conv.setAvatar(null);
        }
        return conv;
    }

}
