/*
 * Turns conversation cursor rows into Conversation objects and gives each one a display name.
 * loadConversations walks every row, and readConversation handles only the current row. Both pass
 * column indexes to buildConversation, which maps recipient ids to numbers through addressIdMap,
 * decodes the snippet and flags wap push conversations as dirty. The callers then drop dirty
 * results, copy the optional columns and call resolveDisplayName, which picks a name from
 * contacts, group members or extra phone info.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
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

public final class QueryUtil {
    
    /**
     * Fills conversationList keyed by conversation id. Returns false only when the list or cursor
     * is null or the cursor lacks a snippet column; an empty cursor returns true with nothing
     * added. Rows that build to null or dirty are skipped. An exception on one row is logged and
     * the loop goes on, but a conversation already put into the list before the failure stays
     * there.
     */
    public static boolean loadConversations(SafeCursor c,
            LongSparseArray<Conversation> conversationList, HashMap<String, String> addressIdMap,
            MessageEngine engine) {
        
        if (conversationList == null || c == null) {
            return false;
        }
        
        if (c.moveToFirst()) {
            final int snippetIdx = c.getColumnIndex("snippet");
            // This check runs only after moveToFirst succeeds, so an empty cursor without a
            // snippet column still returns true.
            if (snippetIdx < 0) {
                return false; // 如果没有查询snippet字段
            }
            final int idIdx = c.getColumnIndex("_id");
            final int dateIdx = c.getColumnIndex("date");
            final int countIdx = c.getColumnIndex("message_count");
            final int recipientIdx = c.getColumnIndex("recipient_ids");
            final int snippetCsIdx = c.getColumnIndex("snippet_cs");
            final int errIdx = c.getColumnIndex("error");
            final int hasTxtIdx = c.getColumnIndex("has_attachment");
            final int subIdx = 0;
            final int readIdx = c.getColumnIndex("read");
            final int pbTypeIdx = c.getColumnIndex("pb_type");
            final int folderIdIdx = c.getColumnIndex("sys_id");
            final int syncSeqIdx = c.getColumnIndex("sys_date");
            final int syncKeyIdx = c.getColumnIndex("sys_snippet");
            Conversation conv;
            int convCount = 0;
            HashSet<String> phoneNumersSet = new HashSet<String>(200);
            do {
                conv = null;
                try {
                    conv = buildConversation(c, idIdx, dateIdx, countIdx, recipientIdx, snippetIdx, snippetCsIdx, errIdx, hasTxtIdx, subIdx, readIdx,
                            addressIdMap, phoneNumersSet);
                    if (conv != null && !conv.dirty) {
                        conversationList.put(conv.getId(), conv);
                        // The optional columns are applied only when their index is above 0, and
                        // only after the conversation is already in the list.
                        if (pbTypeIdx > 0) {
                            conv.setPbType(c.getInt(pbTypeIdx));
                        }
                        if (folderIdIdx > 0) {
                            conv.setFolderId(c.getLong(folderIdIdx));
                        }
                        if (syncSeqIdx > 0) {
                            conv.setSyncSeq(c.getLong(syncSeqIdx));
                            // The label is the relative-day text of the sys_date value, kept apart
                            // from the date text that buildConversation sets.
                            conv.setLabel(DateUtil.formatRelativeDay(conv.getSyncSeq()));
                        }
                        if (syncKeyIdx > 0) {
                            conv.setKey(c.getString(syncKeyIdx));
                        }
                        // A row flagged with an error is rechecked against the first item of its
                        // message list. The flag stays only if that message's status is EFailed,
                        // and it clears when no message comes back. When an engine is passed it is
                        // asked instead of the intercept DAO.
                        if(conv.hasError()){
                            List<MsgItem> losts = null;
                            if (engine != null) {
                                losts = engine.getMsgList(conv.getId(), 0, 1, -1, null, true);
                            } else {
                                losts = SmsInterceptDao.getInstance().getMsgItemList(conv.getId(), 0, 1, -1, true);
                            }
                            if(losts != null && losts.size()>0){
                                conv.setError(losts.get(0).getMsgStatus() == MsgItem.MsgStatus.EFailed);
                            }else{
                                conv.setError(false);
                            }
                        }
                        MsgNotifier.getInstance().addConversation(conv);
                        convCount++;
                    }
                } catch (Exception e) {
                    Log.w("QueryUtil", e);
                }
            } while (c.moveToNext());
            Log.d("QueryUtil", "conv size:" + convCount);
            Set<String> strangerPhoneList = filterStrangers(phoneNumersSet);
            Log.d("QueryUtil", "strangerPhoneList:" + (strangerPhoneList != null ? strangerPhoneList.size() : "null"));
            // Both caches are filled before names are resolved, because resolveDisplayName reads
            // CloudGroupManager. A failure is only logged, so names still resolve.
            try {
                CloudGroupManager.getInstance().prepareCache();
            } catch (Exception e) {
                Log.w("QueryUtil","prepareCloudGrpInfoCache:", e);
            }
            try {
                ContactsCacheLoader.ensureLoaded();
            } catch (Exception e) {
                Log.w("QueryUtil","prepareYellowPageCacheForSms:", e);
            }
            int convSize = conversationList.size();
            for (int i = 0; i < convSize; i++) {
                conv = conversationList.valueAt(i);
                try {
                    resolveDisplayName(conv.getPhones(), conv);
                } catch (Exception e) {
                    Log.w("QueryUtil", "addressListToName:", e);
                }
            }
        }
        
        return true;
    }
    
    /**
     * Returns the numbers for which the contact engine finds no contact, or null when the set is
     * null or empty, so callers must allow for null. Example: with {a, b}, where only b has a
     * contact, the result is {a}.
     */
    private static Set<String> filterStrangers(HashSet<String> phoneNumersSet) {
        Set<String> strangers = null;
        if (phoneNumersSet != null && phoneNumersSet.size() > 0) {
            strangers = new HashSet<String>();
            for (String number : phoneNumersSet) {
                List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(number);
                if (contacts == null || contacts.size() <= 0) {
                    strangers.add(number);
                }
            }
        }
        return strangers;
    }
    
    /**
     * Builds one Conversation from the row the cursor already points at, without moving the
     * cursor. Returns null when the row yields no conversation or a dirty one. Unlike
     * loadConversations, it does not reject a missing snippet column, does not recheck errors or
     * notify, and resolves the name at once without preparing the caches.
     */
    public static Conversation readConversation(SafeCursor c, HashMap<String, String> addressIdMap) {
        final int idIdx = c.getColumnIndex("_id");
        final int dateIdx = c.getColumnIndex("date");
        final int countIdx = c.getColumnIndex("message_count");
        final int recipientIdx = c.getColumnIndex("recipient_ids");
        final int snippetIdx = c.getColumnIndex("snippet");
        final int snippetCsIdx = c.getColumnIndex("snippet_cs");
        final int errIdx = c.getColumnIndex("error");
        final int hasTxtIdx = c.getColumnIndex("has_attachment");
        final int subIdx = 0;
        final int readIdx = c.getColumnIndex("read");
        final int pbTypeIdx = c.getColumnIndex("pb_type");
        final int folderIdIdx = c.getColumnIndex("sys_id");
        final int syncSeqIdx = c.getColumnIndex("sys_date");
        final int syncKeyIdx = c.getColumnIndex("sys_snippet");
        HashSet<String> phoneNumersSet = new HashSet<String>(10);
        Conversation conv = buildConversation(c, idIdx, dateIdx, countIdx, recipientIdx, snippetIdx, snippetCsIdx, errIdx, hasTxtIdx, subIdx, readIdx,
                addressIdMap, phoneNumersSet);
        if (conv != null && !conv.dirty) {
            if (pbTypeIdx > 0) {
                conv.setPbType(c.getInt(pbTypeIdx));
            }
            if (folderIdIdx > 0) {
                conv.setFolderId(c.getLong(folderIdIdx));
            }
            if (syncSeqIdx > 0) {
                conv.setSyncSeq(c.getLong(syncSeqIdx));
                conv.setLabel(DateUtil.formatRelativeDay(conv.getSyncSeq()));
            }
            if (syncKeyIdx > 0) {
                conv.setKey(c.getString(syncKeyIdx));
            }
            filterStrangers(phoneNumersSet);
            resolveDisplayName(conv.getPhones(), conv);
        } else { // filter expanded conv
            conv = null;
        }
        return conv;
    }
    
    /**
     * Returns "" for null or empty input, and returns the input unchanged when charSet is 0.
     * Otherwise the snippet's bytes are decoded again with the given charset. For charset 106 the
     * original is kept if its Chinese character ratio is higher than that of the decoded text; for
     * example, a ratio of 0.8 before and 0.1 after keeps the original.
     */
    public static String decodeSnippet(String snippet, int charSet) {
        if (TextUtils.isEmpty(snippet)) {
            snippet = "";
        } else if (charSet != 0) {
            EncodedStringValue v = new EncodedStringValue(charSet, PduPersister.getBytes(snippet));
            String cryptString = snippet;
            snippet = v.getString();
            if (charSet == 106 && StringUtils.getChineseCharRatio(cryptString) > StringUtils.getChineseCharRatio(snippet)) {
                snippet = cryptString;
            }
        }
        return snippet;
    }

    /**
     * Maps space-separated recipient ids to addresses through addressIdMap and never returns null;
     * a null id string or a null map gives an empty list. Empty tokens and ids with no mapping or
     * an empty mapping are skipped. For example, "3  7" with the map {3→A, 7→""} splits into "3",
     * "" and "7" and yields [A]. The order follows the id string, and duplicate ids give duplicate
     * entries.
     */
    public static List<String> getCanonicalAddresses(String recipientIds, HashMap<String, String> addressIdMap) {
        String[] ids = null;
        List<String> addressList = new ArrayList<String>(2);
        if (recipientIds == null) {
            Log.d("QueryUtil","getCanonicalAddresses recipient_ids is null" );
            return addressList;
        }
        ids = recipientIds.split(" ");
        if (addressIdMap == null) {
            Log.d("QueryUtil","getCanonicalAddresses idMap is null" );
            return addressList;
        }
        if (ids == null || ids.length == 0) {
            Log.d("QueryUtil","getCanonicalAddresses ids is null" );
            return addressList;
        }
        String address = "";
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == null || ids[i].length() == 0) {
                Log.d("QueryUtil","getCanonicalAddresses ids is null i=" + i );
                continue;
            }
            address = addressIdMap.get(ids[i]);
            if (!TextUtils.isEmpty(address)) {
                addressList.add(address);
            }
        }
        return addressList;
    }

    /**
     * Returns the chosen name and stores it on conv when conv is not null; it returns null without
     * touching conv when the address list is null or empty. Verified, blocked and suspicious
     * conversations are tested in that order, and the first that applies wins. Only the last
     * branch also sets the snippet and status, and with a null conv it just returns the built
     * name.
     */
    public static String resolveDisplayName(final List<String> addressList, Conversation conv) {
        String displayName = null;
        if (addressList == null || addressList.size() == 0) {
            return displayName;
        }
        if (conv != null && conv.isVerified()) {
            // Verified conversations get status 8 and take their name from ConversationLoader
            // rather than from the lookups below.
            conv.setStatus(8);
            ConversationLoader.resolveContactName(addressList, conv);
            displayName = conv.getName();
        } else if (conv != null && conv.isBlocked()) {
            displayName = PhoneBookUtils.getString(R.string.intercepted_unknown_spam_keyword_from_blacklist);
            conv.setName(displayName);
        } else if (conv != null && conv.isSuspicious()) {
            displayName = PhoneBookUtils.getString(R.string.stranger_suspicious);
            conv.setName(displayName);
        } else {
            // Only the first two addresses are named, joined by the separator string. A lookup
            // sets the snippet and displayType only when there is exactly one address; otherwise
            // displayType stays 1.
            StringBuilder displayNameBuilder = new StringBuilder();
            String snippet = null;
            int displayType = 1;
            String number, delimiter = PhoneBookUtils.getString(R.string.msg_list_name_separator);
            final int count = Math.min(addressList.size(), 2);
            List<ContactAbstract> conts;
            for (int i = 0; i < count; i++) {
                number = addressList.get(i);
                // Lookup order for each number: phone contacts, then cloud group members, then
                // extra phone info, and finally the bare number.
                conts = ContactEngine2.getInstance().getContactsByPhone(number);
                if (conts != null && conts.size() > 0) {
                    displayName = conts.get(0).getDisplayName();
                    if (count == 1) {
                        snippet = conts.get(0).getNumber();
                        displayType = 0;
                    }
                } else {
                    GrpMemContactAbstract groupContact = CloudGroupManager.getInstance().getMemberByPhone(number);
                    if (groupContact != null) {
                        displayName = groupContact.getMemberName();
                        if (count == 1) {
                            snippet = groupContact.getNumber();
                            displayType = 6;
                        }
                    } else {
                        PhoneExtraInfoDataItem extraInfo = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);
                        if(extraInfo != null) {
                            // With a default name present, only special-type numbers show it and
                            // the others show the number itself. A lone address then takes the
                            // yellow-page head as its snippet, with status 3.
                            if(!TextUtils.isEmpty(extraInfo.getDefaultName())) {
                                if (extraInfo.isSpecialType()) {
                                    displayName = extraInfo.getDefaultName();
                                } else {
                                    displayName = number;
                                }
                                
                                if (count == 1) {
                                    snippet = extraInfo.getYellowPageHead();
                                    displayType = 3;
                                }
                            } else {
                                if (!TextUtils.isEmpty(extraInfo.getContactName())) {
                                    displayName = extraInfo.getContactName();
                                } else {
                                    displayName = number;
                                }
                                if (count == 1) {
                                    displayType = 1;
                                }
                            }
                        } else {
                            displayName = number;
                        }
                    }
                }
                // displayType is shared across iterations, so with two addresses this block runs
                // for each number and the snippet ends up coming from the second.
                if (displayType == 1) {
                    // the snippet takes the profile name, else the contact's number
                    String profileName = PhoneProfileCache.getInstance().getNameByPhone(number);
                    // A non-blank profile name is kept only while the snippet is blank. Otherwise
                    // the contact's number is used, falling back to the current snippet.
                    if (StringUtils.isWhitespaceOnly(profileName) || !StringUtils.isWhitespaceOnly(snippet)) {
                        ContactAbstract contact = ContactEngine2.getInstance().getContactByPhone("", number);
                        if (contact != null && contact.getNumber() != null && contact.getNumber().length() > 0) {
                            profileName = contact.getNumber();
                        } else {
                            profileName = snippet;
                        }
                    }
                    snippet = profileName;
                }
                // An empty name is skipped but the separator is still added. For example, a
                // missing first name with two addresses gives the separator followed by the second
                // name.
                if (displayName != null && displayName.length() > 0) {
                    displayNameBuilder.append(displayName);
                }
                if (i + 1 < count) {
                    displayNameBuilder.append(delimiter);
                }
            }
            displayName = displayNameBuilder.toString();
            // With three addresses the result is the first two names with the separator between
            // them, followed by the formatted total of 3.
            if (addressList.size() > 2) {
                displayName = displayName + String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.conversation_phone_count), addressList.size());
            }
            if (conv != null) {
                conv.setName(displayName);
                conv.setSnippet(snippet);
                conv.setStatus(displayType);
            }
        }
        return displayName;
        
    }

    /**
     * Reads the row into a new Conversation. Returns null when the recipient column exists but is
     * empty, or when none of its ids map to an address; each resolved number also goes into
     * phoneNumersSet. Columns other than _id and date are optional, and an index of -1 means the
     * column is absent. The dirty flag set at the end marks wap push conversations, which the
     * callers discard.
     */
    private static Conversation buildConversation(SafeCursor c, 
        final int idIdx, final int dateIdx, final int countIdx, 
        final int recipientIdx, final int snippetIdx, final int snippetCsIdx, final int errIdx, 
        final int hasTxtIdx, final int subIdx, final int readIdx,
        HashMap<String, String> addressIdMap, HashSet<String> phoneNumersSet) {
        
        long id = c.getLong(idIdx);
        Conversation conv = new Conversation();
        conv.setId(id);
        long date = c.getLong(dateIdx);
        conv.setDateText(DateUtil.formatRelativeDay(date));
        conv.setTime(date);
        if (countIdx != -1) {
            conv.setMsgCount(c.getInt(countIdx));
        }
        if (recipientIdx != -1) {
            String recipients = c.getString(recipientIdx);
            if (TextUtils.isEmpty(recipients)) {
                Log.d("QueryUtil"," recipientIds empty " );
                return null;
            }
            List<String> numbers = getCanonicalAddresses(recipients, addressIdMap);
            if (numbers == null || numbers.isEmpty()) {
                Log.d("QueryUtil", " addressList empty ");
                return null;
            }
            conv.setPhones(numbers);
            phoneNumersSet.addAll(numbers);
        }
        // Pinned first follows has_attachment. When the IssueSettings flag is on and snippet_cs
        // exists, charset 106 forces pinned to true and any other charset keeps the has_attachment
        // value. Otherwise has_attachment is read again with the same result.
        if (hasTxtIdx != -1) {
            boolean hasTxt = c.getInt(hasTxtIdx) != 0;
            conv.setPinned(hasTxt);
        }
        if (IssueSettings.attachmentByCharset && snippetCsIdx != -1){
            int snippetCs = c.getInt(snippetCsIdx);
            if (snippetCs == 106) {
                conv.setPinned(true);
            }
        } else if (hasTxtIdx != -1) {
            boolean hasTxt = c.getInt(hasTxtIdx) != 0;
            conv.setPinned(hasTxt);
        }
        int charSet = 0;
        if (snippetCsIdx != -1) {
            charSet = c.getInt(snippetCsIdx);
        }
        // An empty snippet becomes the loading placeholder. Otherwise the snippet is decoded using
        // snippet_cs (0 when that column is absent) and newlines become spaces. Either text is
        // stored through setNumber.
        if (snippetIdx != -1) {
            String snippet = c.getString(snippetIdx);
            if (snippet == null || snippet.length() == 0) {
                snippet = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.loading_content);
                conv.setNumber(snippet);
            } else {
                snippet = decodeSnippet(snippet, charSet);
                if (snippet != null && snippet.length() > 0) {
                    // replace line breaks with spaces
                    snippet = snippet.replace("\n", " ");
                }
                conv.setNumber(snippet);
            }
        }
        // When the build version check below passes, only error code 5 marks the conversation as
        // failed; on other builds any nonzero code does. For example, code 1 sets the error only
        // on other builds.
        if (errIdx != -1) {
            String display = android.os.Build.DISPLAY;
            int err = c.getInt(errIdx);
            if(err != 0){
                Log.d("QueryUtil", "error:"+err+" display:"+display);
            }
            if(isFlymeVersionOk()){
                conv.setError(err == 5);
            }else{
                conv.setError(err != 0);
            }
        }
        conv.dirty = isWapPushConv(conv);
        return conv;
    }
    
    /**
     * Passes only when Build.DISPLAY contains the marker below, ignoring case, and its third
     * space-separated word reads as at least 3.1. Only the first two dot-separated parts are
     * parsed: "3.5.1" gives 3.5 and passes, "3.0.2" gives 3.0 and fails, and "3.10" gives 3.1 and
     * passes. A word that cannot be parsed leaves 0 and fails.
     */
    private static boolean isFlymeVersionOk() {
		String display = android.os.Build.DISPLAY;
		if (display == null || !display.toLowerCase().contains("flyme")) {
			return false;
		}
		String arr[] = display.split(" ");
		if (arr == null || arr.length < 3) {
			return false;
		}
		String version = arr[2];
		double ver = 0;
		try {
			StringBuilder verSb = new StringBuilder();
			String vArr[] = version.split("\\.");
			if(vArr.length>=1){
				verSb.append(vArr[0]);
			}
			if(vArr.length>=2){
				verSb.append(".").append(vArr[1]);
			}
			ver = Double.parseDouble(verSb.toString());
		} catch (Exception e) {
			Log.w("QueryUtil", e);
		}
		Log.d("QueryUtil", "FlyMeVersion:" + ver);
		return ver >= 3.1;
	}

    
    /**
     * Is this a wappush conversation?
     */
    private static boolean isWapPushConv(Conversation conv) {
        // True when an address equals "wap push" or "pushmessage", ignoring case. A null or empty
        // phone list gives false.
        boolean isWapPush = false;
        if (conv == null || conv.getPhones() == null || conv.getPhones().size() <= 0) {
            return isWapPush;
        }
        for (String address : conv.getPhones()) {
            if (address != null) {
                char ch = 0;
                // A later address containing a digit or '+' resets the flag to false, so the
                // result depends on order. ["Wap Push", "+1"] gives false, while ["+1", "Wap
                // Push"] gives true.
                for (int i = 0; i < address.length(); i++) {
                    ch = address.charAt(i);
                    if (ch == '+' || (ch >= '0' && ch <= '9')) {
                        isWapPush = false;
                    }
                }
                if (address.toLowerCase().equals("wap push")
                        || address.toLowerCase().equals("pushmessage")) {
                    Log.d("QueryUtil", "address:" + address);
                    isWapPush = true;
                }
            }
        }
        return isWapPush;
    }
}
