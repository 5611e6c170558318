/*
 * Turns rows of a conversation-thread cursor into Conversation objects, then gives each one a
 * display name, avatar and status. fillConversations walks the whole cursor and builds each row
 * through parseConversationRow, which resolves space-separated recipient ids to addresses through
 * a caller-supplied id-to-address map. That step also decodes the snippet and sets the pinned,
 * error and push-only flags. Every parsed address goes into one shared phone set for the stranger
 * check. Once all rows are stored, the group and contact caches are loaded and getConversationName
 * resolves names from contacts, cloud group members or phone extra info. parseConversation does
 * the same work for the cursor's current row.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RecipientParser {

    /**
     * Returns false when the map or cursor is null, or when the cursor has rows but no snippet
     * column. In every other case it returns true, including when the cursor is empty and the map
     * is left untouched. Rows that parse to null or are dirty are skipped.
     */
    public static boolean fillConversations(SafeCursor c, LongSparseArray<Conversation> map,
                                           HashMap<String, String> cache, MessageEngine engine) {
        if(map == null
                || c == null){
            return false;
        }
        if (c.moveToFirst()) {
            int indexSnippet = c.getColumnIndex("snippet");
            // This check runs only after moveToFirst succeeds, so an empty cursor with no snippet
            // column still returns true.
            if(indexSnippet < 0){
                return false;
            }
            // only read the fields we need to save memory
            final int indexId   = c.getColumnIndex("_id");
            final int indexDate = c.getColumnIndex("date");
            final int indexCount = c.getColumnIndex("message_count");
            final int indexAddress = c.getColumnIndex("recipient_ids");
            final int indexSnippetCharset = c.getColumnIndex("snippet_cs");
            final int indexDraftText = 0;
            final int indexReadType = c.getColumnIndex("read");
            final int indexErrorId = c.getColumnIndex("error");
            final int indexHasAttachment = c.getColumnIndex("has_attachment");
            final int indexPbType = c.getColumnIndex("pb_type");
            final int indexFolderId = c.getColumnIndex("sys_id");
            final int indexSeq = c.getColumnIndex("sys_date");
            final int indexAlias = c.getColumnIndex("sys_snippet");

            // Collects every address parsed from any row, including rows later dropped as dirty,
            // because parseConversationRow adds them before the dirty flag is set.
            HashSet<String> phones = new HashSet<String>(200);
            int countConv = 0;
            do {
                try {
                    final Conversation conv  = parseConversationRow(c, indexId, indexDate, indexCount
                            , indexAddress, indexSnippet, indexSnippetCharset, indexErrorId
                            , indexHasAttachment, indexDraftText, indexReadType, cache, phones);
                    if(conv == null
                            || conv.dirty){
                        continue;
                    }
                    map.put(conv.getId(), conv);
                    // Each optional column is read only when getColumnIndex returned a positive
                    // index.
                    if(indexPbType > 0){
                        conv.setPbType((c.getInt(indexPbType)));
                    }
                    if(indexFolderId>0){
                        conv.setFolderId(c.getLong(indexFolderId));
                    }
                    if(indexSeq > 0){
                        long seq = c.getLong(indexSeq);
                        conv.setSeqNumber(seq);
                        // The remark is formatted from the sys_date value just stored as the
                        // sequence number, not from the row's date column.
                        conv.setRemark(DateUtil.formatRelativeDate(conv.getSeqNumber()));
                    }
                    if(indexAlias > 0){
                        conv.setAlias(c.getString(indexAlias));
                    }

                    // Re-checks a flagged thread against its messages. The list is fetched with
                    // arguments 0 and 1, and the flag stays true only if the first returned item
                    // has status EFailed. A null or empty list clears it.
                    if(conv.hasError()){
                        boolean threadHasError = false;
                        ArrayList<MsgItem> msgList = null;
                        if(engine != null){
                            msgList = engine.getMsgList(conv.getId(), 0, 1, -1L, null, true);
                        }
                        else{
                            msgList = SmsInterceptDao.getInstance()
                                    .getMsgItemList(conv.getId(), 0, 1, -1L, true);
                        }
                        if(msgList != null
                                && msgList.size() > 0){
                            MsgItem first = msgList.get(0);
                            threadHasError = first.getMsgStatus() == MsgItem.MsgStatus.EFailed;
                            conv.setError(threadHasError);
                        }
                        else{
                            conv.setError(threadHasError);
                        }
                    }

                    ConversationNoticeMgr.getInstance().applyPendingPrefix(conv);

                    // Counts only rows that reached this point, so a row that threw after map.put
                    // stays in the map but is not counted.
                    ++countConv;
                } catch (Exception e) {
                    Log.w("QueryUtil", e);
                }
            }
            while (c.moveToNext());
            Log.d("QueryUtil", "conv size:" + countConv);

            // The result is used here only for the log line below.
            Set<String> strangerPhoneList = collectStrangerPhones(phones);
            Log.d("QueryUtil", "strangerPhoneList:"+(strangerPhoneList!=null?strangerPhoneList.size():"null"));
            // The group and contact caches are loaded before the name loop so the lookups in
            // getConversationName can use them. A load failure is logged and names are still
            // resolved.
            try{
                CloudGroupManager.getInstance().ensureLoaded();
            }catch (Exception e){
                Log.w("QueryUtil", "prepareCloudGrpInfoCache:", e);
            }
            try {
                ContactsCacheLoader.ensureLoaded();
            } catch (Exception e) {
                Log.w("QueryUtil", "prepareYellowPageCacheForSms:", e);
            }
            // Walks the whole map, so entries that were in it before this call also get their
            // names recomputed.
            for(int i=0; i<map.size(); ++i){
                Conversation conv = map.valueAt(i);
                try {
                    getConversationName(conv.getAddresses(), conv);
                } catch (Exception e) {
                    Log.w("QueryUtil", "addressListToName:", e);
                }
            }
        }
        return true;
    }

    /**
     * Returns null for a null or empty set. Otherwise it returns the phones for which
     * ContactEngine2 finds no contacts, for example {"+100","+200"} with only "+100" known gives
     * {"+200"}.
     */
    private static Set<String> collectStrangerPhones(HashSet<String> phones) {
        Set<String> strangerPhoneList = null;
        if(phones != null
                && phones.size() > 0){
            strangerPhoneList = new HashSet<String>();
            for(String phone: phones){
                List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(phone);
                if(contacts == null
                        || contacts.size() <= 0){
                    strangerPhoneList.add(phone);
                }
            }
        }
        return strangerPhoneList;
    }

    /**
     * Single-row version of fillConversations. It reads the cursor's current row without moving
     * it and returns null for rows that fail to parse or are dirty. It skips the per-thread error
     * recheck, and the snippet column is optional here.
     */
    public static Conversation parseConversation(SafeCursor c, HashMap<String, String> cache) {
        // only read the fields we need to save memory
        final int indexId   = c.getColumnIndex("_id");
        final int indexDate = c.getColumnIndex("date");
        final int indexCount = c.getColumnIndex("message_count");
        final int indexAddress = c.getColumnIndex("recipient_ids");
        final int indexSnippet = c.getColumnIndex("snippet");
        final int indexSnippetCharset = c.getColumnIndex("snippet_cs");
        final int indexErrorId = c.getColumnIndex("error");
        final int indexHasAttachment = c.getColumnIndex("has_attachment");
        final int indexDraftText = 0;
        final int indexReadType = c.getColumnIndex("read");

        final int indexPbType = c.getColumnIndex("pb_type");
        final int indexFolderId = c.getColumnIndex("sys_id");
        final int indexSeq = c.getColumnIndex("sys_date");
        final int indexAlias = c.getColumnIndex("sys_snippet");

        HashSet<String> phones = new HashSet<String>(10);
        Conversation conv = parseConversationRow(c, indexId, indexDate, indexCount
                , indexAddress, indexSnippet, indexSnippetCharset, indexErrorId
                , indexHasAttachment, indexDraftText, indexReadType, cache, phones);
        // A row with no usable recipients, or one marked push-only, yields null instead of a
        // conversation.
        if(conv == null || conv.dirty){
            return null;
        }
        if(indexPbType > 0){
            conv.setPbType((c.getInt(indexPbType)));
        }
        if(indexFolderId>0){
            conv.setFolderId(c.getLong(indexFolderId));
        }
        if(indexSeq > 0){
            long seq = c.getLong(indexSeq);
            conv.setSeqNumber(seq);
            conv.setRemark(DateUtil.formatRelativeDate(conv.getSeqNumber()));
        }
        if(indexAlias > 0){
            conv.setAlias(c.getString(indexAlias));
        }

        collectStrangerPhones(phones);
        getConversationName(conv.getAddresses(), conv);
        return conv;
    }

    /**
     * A null or empty snippet becomes "" and charset 0 returns the text unchanged. Any other
     * charset converts the string back to bytes with PduPersister.getBytes and decodes them with
     * that charset.
     */
    public static String decodeSnippet(String snippet, int snippetCharset) {
        if (TextUtils.isEmpty(snippet)) {
            return "";
        }
        if (snippetCharset == 0) {
            return snippet;
        } else {

            byte[] bytes = PduPersister.getBytes(snippet);

            String returnStr = (new EncodedStringValue(snippetCharset, bytes)).getString();
            // for charset 106, keep the original text if it has the higher ratio
            if (snippetCharset == 106) {
                double originSnippetChineseRatio = StringUtils.getChineseRatio(snippet);
                double newSnippetChineseRatio = StringUtils.getChineseRatio(returnStr);
                // On a tie the decoded text is kept, since only a strictly higher ratio restores
                // the original.
                if (originSnippetChineseRatio > newSnippetChineseRatio) {
                    returnStr = snippet;
                }
            }

            return returnStr;
        }
    }

    /**
     * Never returns null. For example, recipient "12 34" with cache {"12":"+100","34":""} yields
     * ["+100"]: ids missing from the cache or mapped to an empty address are dropped, so the list
     * can be shorter than the id count.
     */
    public static List<String> getCanonicalAddresses(String recipient,
                                               HashMap<String, String> cache) {
        List<String> addrList = new ArrayList<String>(2);
        // A null recipient or a null cache returns the empty list right away.
        if (recipient == null) {
            Log.d("QueryUtil", "getCanonicalAddresses recipient_ids is null");
            return addrList;
        }
        String[] ids = recipient.split(" ");
        if (cache == null) {
            Log.d("QueryUtil", "getCanonicalAddresses idMap is null");
            return addrList;
        }

        if (ids == null || ids.length == 0) {
            Log.d("QueryUtil", "getCanonicalAddresses ids is null");
            return addrList;
        }
        for (int i = 0; i < ids.length; i++) {
            // split(" ") gives empty tokens where there are repeated spaces, and this skips them.
            if (ids[i] == null || ids[i].length() == 0) {
                Log.d("QueryUtil", "getCanonicalAddresses ids is null i=" + i);
                continue;
            }
            String address = cache.get(ids[i]);
            if (!TextUtils.isEmpty(address)) {
                addrList.add(address);
            }
        }
        return addrList;
    }

    /**
     * Returns null for a null or empty list without touching conv. When conv is non-null, the
     * name, avatar and status it computes are also stored on conv.
     */
    public static String getConversationName(List<String> addressList, Conversation conv) {
        if(addressList == null
                || addressList.size() == 0){
            return null;
        }
        // Marketing is checked first, then blocked, then suspicious. Marketing sets status 8 and
        // takes its name from ConversationQueryUtil.fillNames. Blocked and suspicious only set a
        // fixed resource name and keep the current avatar and status.
        if(conv != null
                && conv.isMarketingType()){
            conv.setStatus(8);
            ConversationQueryUtil.fillNames(addressList, conv);
            return conv.getName();
        }
        else if(conv != null
                && conv.isBlockedType()){
            String name = PermActivityUtil.getString(R.string.conv_blocked_name);
            conv.setName(name);
            return name;
        }
        else if(conv != null
                && conv.isSuspiciousType()){
            String name = PermActivityUtil.getString(R.string.sms_suspicious);
            conv.setName(name);
            return name;
        }

        StringBuilder nameBuilder = new StringBuilder();
        String avatarString = null;
        String spaceString = PermActivityUtil.getString(R.string.comma_separated_space);
        int status = 1;
        int maxNameItem = 2; // only display top 2 name items instead
        if(addressList != null
                && addressList.size() > 0) {
            // Only the first two addresses are named. For example, three addresses give j = 2, so
            // the names are "A<sep>B" followed by the count suffix.
            int j = Math.min(addressList.size(), maxNameItem);
            for (int i = 0; i < j; i++) {
                String address = addressList.get(i);
                String name = address;

                // Each address is looked up in a fixed order: contacts first, then cloud group
                // members, then phone extra info. If none of them match, the raw address is used
                // as the name.
                List<ContactAbstract> contactList = ContactEngine2.getInstance().getContactsByPhone(address);
                if(contactList == null || contactList.size() <= 0) {
                    GrpMemContactAbstract cloudContactItem = CloudGroupManager.getInstance()
                            .getGrpMemByPhone(address);
                    if (cloudContactItem != null) {
                        name = cloudContactItem.getDisplayName();
                        // Avatar and status come from a lookup only when exactly one address is
                        // being named (j == 1). In that case status becomes 6 for a group member,
                        // 3 for an extra-info default name, and 0 for a contact.
                        if(j == 1) {
                            avatarString = cloudContactItem.getAvatar();
                            status = 6;
                        }
                    } else {
                        PhoneExtraInfoDataItem yellowPageItem = PhoneExtraInfoEngine.getInstance()
                                .getPhoneExtraInfo(address);
                        if(yellowPageItem != null){
                            if(!TextUtils.isEmpty(yellowPageItem.getDefaultName())){
                                // The extra-info default name replaces the address only for a
                                // special type. The single-item avatar and status 3 are set
                                // whether or not the type is special.
                                if(yellowPageItem.isSpecialType()){
                                    name = yellowPageItem.getDefaultName();
                                }
                                if(j == 1)
                                {
                                    // only when there is only one item, we can use this avatar
                                    avatarString = yellowPageItem.getYellowPageHead();
                                    status = 3;
                                }
                            }
                            else if(!TextUtils.isEmpty(yellowPageItem.getContactName())){
                                name = yellowPageItem.getContactName();
                                if(j == 1)
                                {
                                    // only when there is only one item, we can use this avatar
                                    status = 1;
                                }
                            }
                        }
                    }
                }
                else{
                    name = contactList.get(0).getDisplayName();

                    if(j == 1)
                    {
                        // only when there is only one item, we can use this avatar
                        avatarString = contactList.get(0).getAvatar();
                        status = 0;
                    }
                }
                // Whenever status is still 1, this fallback runs for the address. The profile
                // cache value becomes the avatar if it is non-blank and no avatar is set yet.
                // Otherwise a non-empty avatar from getOrCreateContactByPhone replaces
                // avatarString, even one set earlier.
                if(status == 1){
                    String localAvatar = PhoneProfileCache.getInstance().getNameByPhone(address);
                    if(!StringUtils.isTrimmedEmpty(localAvatar)
                            && StringUtils.isTrimmedEmpty(avatarString)){
                        avatarString = localAvatar;
                    }
                    else{
                        ContactAbstract contactItem = ContactEngine2.getInstance()
                                .getOrCreateContactByPhone("", address);
                        if(contactItem != null
                                && contactItem.getAvatar() != null
                                && contactItem.getAvatar().length() > 0){
                            avatarString = contactItem.getAvatar();
                        }
                    }
                }
                if(name != null && name.length() > 0){
                    nameBuilder.append(name);
                }
                // The separator goes only between named items, so there is never a trailing
                // separator.
                if(i+1 < j){
                    nameBuilder.append(spaceString);
                }
            }
            // The suffix is formatted with the total address count, so five addresses give two
            // names and then contact_num_str formatted with 5.
            if(addressList.size() > maxNameItem){
                Context context = PhoneBookUtils.APPLICATION_CONTEXT;
                String shrotNumbers = String.format(context.getString(R.string.contact_num_str)
                        , addressList.size());
                nameBuilder.append(shrotNumbers);
            }
        }
        if(conv != null) {
            conv.setName(nameBuilder.toString());
            conv.setAvatar(avatarString);
            conv.setStatus(status);
        }
        return nameBuilder.toString();
    }

    /**
     * The id and date columns are read without a presence check. The other columns are skipped
     * when their index is -1.
     */
    private static Conversation parseConversationRow(SafeCursor c
            , int indexId, int indexDate, int indexCount, int indexAddress
            , int indexSnippet, int indexSnippetCharset, int indexErrorId
            , int indexHasAttachment, int indexDraftText, int indexReadType
            , HashMap<String, String> cache, HashSet<String> phones) {
        final long id = c.getLong(indexId);
        final Conversation conversation = new Conversation();
        conversation.setId(id);

        final long date = c.getLong(indexDate);
        conversation.setDate(DateUtil.formatRelativeDate(date));
        conversation.setTime(date);

        if (indexCount != -1) {
            conversation.setMessageCount(c.getInt(indexCount));
        }

        // An empty recipient_ids value, or ids that resolve to no addresses, makes the whole row
        // null.
        if (indexAddress != -1) {
            String theRecipients = c.getString(indexAddress);
            // check does conversation have valid attached addresses
            if (TextUtils.isEmpty(theRecipients)) {
                Log.d("QueryUtil", " recipientIds empty ");
                return null;
            }

            List<String> addressList = getCanonicalAddresses(theRecipients, cache);
            if (addressList == null || addressList.isEmpty()) {
                Log.d("QueryUtil", " addressList empty ");
                return null;
            } else {
                conversation.setAddresses(addressList);
                // The addresses are added to the shared set here, before the push-only check, so
                // dirty rows still contribute phones.
                phones.addAll(addressList);
            }
        }

        if (indexHasAttachment != -1 ) {
            boolean hasAttachment = (c.getInt(indexHasAttachment) != 0);
            conversation.setPinned(hasAttachment);
        }
        // When IssueSettings.checkSnippetCharset is on and the charset column exists, charset 106
        // forces pinned to true. Any other charset keeps the value set from has_attachment just
        // above. When the setting is off or the column is missing, has_attachment decides again.
        if(IssueSettings.checkSnippetCharset && indexSnippetCharset!=-1){
            int snippetCharset = c.getInt(indexSnippetCharset);
            if(snippetCharset==106){
                conversation.setPinned(true);
            }
        }
        else if(indexHasAttachment != -1) {
            boolean hasAttachment = (c.getInt(indexHasAttachment) != 0);
            conversation.setPinned(hasAttachment);
        }

        // A missing charset column counts as charset 0, so decodeSnippet returns the raw text.
        int snippetCharset = indexSnippetCharset != -1 ? c.getInt(indexSnippetCharset) : 0;
        String snippet = null;
        if (indexSnippet != -1) {
            snippet = c.getString(indexSnippet);
            // An empty snippet stores the no_subject_view string in the number field in place of
            // the snippet.
            if (snippet == null || snippet.length() == 0) {
                Context context = PhoneBookUtils.APPLICATION_CONTEXT;
                conversation.setNumber(context.getString(R.string.no_subject_view));
            } else {
                snippet = decodeSnippet(snippet, snippetCharset);
                conversation.setNumber(snippet != null && snippet.length() > 0 ? snippet.replace("\n", " ") : snippet);
            }
        }

        if (indexErrorId != -1) {
            final String display = Build.DISPLAY;
            final int errorCode = c.getInt(indexErrorId);
            if(errorCode != 0){
                Log.d("QueryUtil", "error:" + errorCode +" display:"+display);
            }
            // When the display version check passes, only error code 5 marks the conversation as
            // failed. Otherwise any non-zero code does.
            if (isFlymeVersionOk()) {
                conversation.setError(errorCode == 5 ? true : false);
            } else {
                conversation.setError(errorCode != 0 ? true : false);
            }
        }

        // A conversation whose addresses are judged push-only is returned with dirty set, and both
        // callers drop it.
        conversation.dirty = isPushOnlyAddresses(conversation);
        return conversation;
    }

    /**
     * Returns true only if Build.DISPLAY contains the lowercase marker below, has at least three
     * space-separated tokens, and the major.minor of the third token is at least 3.1. For example,
     * "4.1.2" gives 4.1 and true, while "3.0.5" gives 3.0 and false. A parse failure leaves 0 and
     * gives false.
     */
    private static boolean isFlymeVersionOk() {
        final String display = Build.DISPLAY;
        if (display != null && display.toLowerCase().contains("flyme")) {
            String[] params = display.split(" ");
            if (params != null && params.length >= 3) {
                // 这里只取前两位进行判断
                String version = params[2];
                double vc = 0;
                try {
                    StringBuilder sb = new StringBuilder();
                    String[] versions = version.split("\\.");
                    if (versions.length >= 1) {
                        sb.append(versions[0]);
                    }
                    if (versions.length >= 2) {
                        sb.append(".");
                        sb.append(versions[1]);
                    }
                    vc = Double.parseDouble(sb.toString());
                } catch (Exception e) {
                    Log.w("QueryUtil", e);
                }
                Log.d("QueryUtil", "FlyMeVersion:" + vc);
                return vc >= 3.1 ? true : false;
            }
        }
        return false;
    }

    /**
     * Null or empty addresses give false. A case-insensitive match of either push name sets the
     * flag, and a later address containing '+' or a digit clears it again. So ["wap push"] gives
     * true, ["wap push","+100"] gives false, and ["+100","pushmessage"] gives true.
     */
    static boolean isPushOnlyAddresses(Conversation conversation) {
        if (conversation == null || conversation.getAddresses() == null
                || conversation.getAddresses().size() <= 0) {
            return false;
        }
        boolean isPushOnlyAddresses = false;
        for (String address : conversation.getAddresses()) {
            if (address != null) {
                for (int i = 0; i < address.length(); i++) {
                    char c = address.charAt(i);
                    if (c == '+' || (c >= '0' && c <= '9')) {
                        isPushOnlyAddresses = false;
                    }
                }
                if (address.toLowerCase().equals("wap push")
                        || address.toLowerCase().equals("pushmessage")) {
                    Log.d("QueryUtil", "address:" + address);
                    isPushOnlyAddresses = true;
                }
            }
        }
        return isPushOnlyAddresses;
    }

    // The engines fill a conversation's name and avatar from its addresses under these names.
    public static String fillRecipients(List<String> addressList, Conversation conv) {
        return getConversationName(addressList, conv);
    }

    public static String fillConversation(List<String> addressList, Conversation conv) {
        return getConversationName(addressList, conv);
    }

    public static String parse(List<String> addressList, Conversation conv) {
        return getConversationName(addressList, conv);
    }

    /**
     * Like the three methods above, this returns the joined name, or null for an empty list, and
     * writes the same fields to conv.
     */
    public static String resolveAddresses(List<String> addressList, Conversation conv) {
        return getConversationName(addressList, conv);
    }
}
