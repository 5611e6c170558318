/*
 * Reads and writes message data in two places: an intercept store exposed through
 * InterceptProvider URIs, and the platform SMS/MMS providers. Each call builds a
 * SafeContentResolver and runs queries, updates, inserts or batches. Intercept conversation ids
 * get THREAD_ID_FLAG when handed out, and most methods that take one clear the flag with
 * THREAD_ID_MASK before building a selection, so callers can tell which store an id belongs to.
 * SMS move between stores as rows built by PbMsgUtil, and MMS as PDUs through PduHelper and
 * MmsUtils, each followed by an update that fixes date, read state and box. Read state in the
 * intercept store is kept in read/seen plus a READ_FAKE tag, stored in subject for SMS and in
 * message class for MMS.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduHeaders;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmsInterceptDao {
	
	/**
	 * Base URI for thread lookups. getOrCreateThreadId appends recipient and pb_type query
	 * parameters to it, for example .../threadID?recipient=123&recipient=456&pb_type=2.
	 */
	public static final Uri threadIdUri = Uri.parse(InterceptProvider.mmsSmsUri.toString() + "/" + "threadID");
	
	private static SmsInterceptDao instance = null;

	/**
	 * Bit 62, set on intercept conversation ids before they leave this class. Raw thread 5 becomes
	 * 5 | 2^62 = 4611686018427387909, and ANDing with THREAD_ID_MASK gives 5 back. OR-ing it into
	 * -1 leaves -1 unchanged, because -1 already has every bit set.
	 */
	public static final Long THREAD_ID_FLAG = (1l << 62);
	
	/**
	 * The low 62 bits. ANDing with it clears THREAD_ID_FLAG and also the sign bit, so a negative
	 * id passed through it becomes a large positive number rather than staying negative.
	 */
	public static final Long THREAD_ID_MASK = (1l << 62) - 1;
	
	/**
	 * Application-wide context taken once at construction. Some methods read
	 * PhoneBookUtils.APPLICATION_CONTEXT directly instead, which is the same source.
	 */
	private final Context mContext;
	
	private SmsInterceptDao(){
		mContext = PhoneBookUtils.APPLICATION_CONTEXT;
	}
	
	/**
	 * Creates the shared instance on first call. The second null check inside the lock stops two
	 * racing threads from both constructing one.
	 */
	public static SmsInterceptDao getInstance(){
		if (instance == null) {
			synchronized (SmsInterceptDao.class) {
				if (instance == null) {
					instance = new SmsInterceptDao();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Finds the intercept thread whose only recipient is this address, in two queries: first the
	 * canonical-address id that matches, then the conversation whose recipient_ids equals that
	 * single id. Returns -1 for an empty address, when either lookup finds nothing, or on any
	 * error. A thread with several recipients never matches, because recipient_ids must equal the
	 * one id exactly.
	 */
	public long getThreadIdByAddress(String address) {

		if (TextUtils.isEmpty(address))
			return -1;

		SafeCursor safeCursor = null;
		long threadId = -1;

		try {
			Uri uri = Uri.parse("content://com.tencent.pb.providers.mms-sms/canonical-addresses");
			// The address is bound twice, once for an exact match and once for
			// PHONE_NUMBERS_EQUAL, the SQLite number-comparison function available in Android's
			// messaging databases.
			safeCursor = new SafeContentResolver(mContext).query(uri, new String[] { "_id" },
					"address=? or PHONE_NUMBERS_EQUAL(address, ?, 1)",
					new String[] { address, address }, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				// Only the first matching canonical address is used, even if several rows compare
				// equal.
				long recipientId = safeCursor.getLong(0);
				// The first cursor is closed here because the variable is reused for the second
				// query. The finally block only sees the second one.
				safeCursor.close();
				if (recipientId >= 0) {
					String recipientWhere = "recipient_ids='" + recipientId + "'";
					safeCursor = new SafeContentResolver(mContext).query(InterceptProvider.conversationUri.buildUpon()
							.appendQueryParameter("simple", "true").build(), null, recipientWhere, null, null);
					if (safeCursor != null && safeCursor.moveToFirst()) {
						// The first column of the matching conversation row is taken as the thread
						// id.
						threadId = safeCursor.getLong(0);
					}
				}
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getThreadIdByAddress address" + address + " throable=" + t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			} else {
				Log.d("SmsInterceptDao", "getThreadIdByAddress safeCursor is null");
			}
		}

		Log.d("SmsInterceptDao", "getThreadIdByAddress address=" + address + " threadId=" + threadId);
		return threadId;
	}
	
	/**
	 * Asks the intercept provider's threadID URI for the thread of a recipient set, passing the pb
	 * type along. Junk and advertise types are collapsed onto one fixed address each and
	 * normalised to the EJUnk or EAdvertise ordinal, so all messages of those kinds share one
	 * thread whatever their sender. Returns a raw, unflagged id, or -1 for an empty list, an empty
	 * cursor or an error.
	 */
	public long getOrCreateThreadId(List<String> addressSet, int pbType){

		if (InterceptDefine.isJunkPbType(pbType)) {
			// A fresh list is built here, so for junk and advertise types the caller's list is
			// left untouched.
			addressSet = new ArrayList<String>();
			addressSet.add("88888888888");
			pbType = InterceptDefine.PbType.EJUnk.ordinal();
		} else if (InterceptDefine.isAdvertisePbType(pbType)) {
			addressSet = new ArrayList<String>();
			addressSet.add("99999999999");
			pbType = InterceptDefine.PbType.EAdvertise.ordinal();
		}	
		
		// Runs after the junk/advertise substitution, so a null list is accepted for those two
		// types (getAllUnreadCount relies on this), but returns -1 for every other type.
		if (addressSet == null || addressSet.size() == 0) {
			return -1;
		}
		for (int i = 0; i < addressSet.size(); i++) {
			// Replaces entries in place, so the caller's list comes back with prefixes stripped.
			// saveDraft reads the same list afterwards for its address column, which therefore
			// gets the stripped numbers.
			addressSet.set(i, CallNumberHelper.stripChinaPrefix(addressSet.get(i))); 
		}

		// For ["123","456"] and pbType 2 the built string ends in
		// ?recipient=123&recipient=456&pb_type=2. Each address adds one recipient parameter, and
		// pb_type always comes last.
		StringBuilder sb = new StringBuilder(threadIdUri.toString());
		sb.append("?");
		for (String address : addressSet) {
			sb.append("recipient=").append(address).append("&");	
		}
		sb.append("pb_type").append("=").append(pbType);
		Uri queryUri = Uri.parse(sb.toString());
		
		SafeCursor safeCursor = null;
		long threadId = -1;
		try {
			safeCursor = new SafeContentResolver(mContext).query(queryUri, null, null, null, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				// Rows with ids of 0 or less are skipped while later rows remain. If every row is
				// non-positive, the last value read is returned, for example 0 rather than -1.
				do {
					threadId = safeCursor.getLong(0);
				} while (threadId <= 0 && safeCursor.moveToNext());
			}
		} catch (Throwable t) {
			Log.w("block", "SmsInterceptDao", "getOrCreateThreadId addressSet=" + addressSet + " throable=" + t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			} else {
				Log.d("block","SmsInterceptDao", "getThreadId safeCursor is null");
			}
		}

		Log.d("block","SmsInterceptDao", "getOrCreateThreadId addressSet=" + addressSet + " threadId=" + threadId);
		return threadId;
	}
	
	/**
	 * Same lookup as getOrCreateThreadId, but a non-negative result is marked with THREAD_ID_FLAG:
	 * raw 12 becomes 12 | 2^62, while -1 is returned unchanged.
	 */
	public long getFlaggedThreadId(List<String> addressSet, int pbType) {
		long threadId = getOrCreateThreadId(addressSet, pbType);
		if (threadId >= 0) {
			threadId = threadId | THREAD_ID_FLAG;
		}
		return threadId;
	}
	
	/**
	 * Reads the newest row, by _id, from MessageEngine.smsUri. The "limit 1" rides in the
	 * sort-order string, so only one row comes back. If that message has a thread but no address,
	 * the address is filled from the platform conversation, and only when the thread has exactly
	 * one recipient. A later receive_date replaces the date both on the returned object and in the
	 * stored row. Returns null when nothing is found or conversion fails.
	 */
	public SmsMessage2 getLastSysSmsMsg() {
		Log.d("block", "SmsInterceptDao", "getLastSysSmsMsg");
		SafeCursor safeCursor = null;
		SmsMessage2 msg = null;
		try {
			SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
			safeCursor = safeContentResolver.query(MessageEngine.smsUri, null, null, null, "_id DESC limit 1");
			if (safeCursor != null && safeCursor.moveToFirst()) {
				ContentValues values = PbMsgUtil.cursorToContentValues(safeCursor);
				if (values != null) {
					msg = PbMsgUtil.contentValuesToMsg(values);
				}

				if (msg != null
						&& msg.getThreadId() != null
						&& msg.getThreadId().getValue() >= 0
						&& TextUtils.isEmpty((msg.getAddress()))) {
					// true selects the platform MmsSms provider, so the recipient is looked up in
					// the system store rather than the intercept store.
					msg.setAddress(getOneRecipientConvAddress(msg.getThreadId().getValue(), true));
				}

				// getColumnIndex gives -1 when the provider has no receive_date column, and the
				// date correction is then skipped.
				int dateIndex = safeCursor.getColumnIndex("receive_date");
				if (dateIndex >= 0) {
					long receive_date = safeCursor.getLong(dateIndex);

					if (receive_date > msg.getDate()) {
						msg.setDate(receive_date);

						ContentValues valuesDate = new ContentValues();
						valuesDate.put("date", receive_date);
						// Writing the later date back means later reads of this row already see
						// the corrected value.
						safeContentResolver.update(ContentUris.withAppendedId(MessageEngine.smsUri, msg.getUniqueId().getValue()), valuesDate,
								null, null);
					}
				}
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getLastSysSmsMsg", t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}
		return msg;
	}

	/**
	 * Returns the newest row, by _id, of the platform MMS provider, converted through PbMsgUtil.
	 * Unlike the SMS variant, there is no address fill or date correction. Returns null when the
	 * table is empty or on error.
	 */
	public SmsMessage2 getLastSysMmsMsg() {
		Log.d("block", "SmsInterceptDao", "getLastSysSmsMsg");
		SafeCursor safeCursor = null;
		SmsMessage2 msg = null;
		try {
			safeCursor = new SafeContentResolver(mContext).query(Telephony.Mms.CONTENT_URI, null, null,
					null, "_id DESC limit 1");
			if (safeCursor != null && safeCursor.moveToFirst()) {
				ContentValues values = PbMsgUtil.cursorToContentValues(safeCursor);
				if (values != null) {
					msg = PbMsgUtil.contentValuesToMsg(values);
				}
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getLastSysMmsMsg", t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}

		return msg;
	}

	/**
	 * Highest _id in the SMS table from MessageEngine or in the platform MMS table, or -1 when
	 * none or on error. For MMS, rows with msg_box 3, the platform's drafts box, are left out.
	 */
	public long getLastMsgId(boolean isMms) {
		Log.d("block", "SmsInterceptDao", "getLastMsgId");
		SafeCursor safeCursor = null;
		long ret = -1;
		try {
			safeCursor = new SafeContentResolver(mContext).query(isMms ? Telephony.Mms.CONTENT_URI
					: MessageEngine.smsUri,
					new String[] { "_id" }, isMms ? "msg_box<>'3'" : null, null, "_id DESC limit 1");
			if (safeCursor != null && safeCursor.moveToFirst()) {
				ret = safeCursor.getLong(0);
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getLastMsgId", t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}

		return ret;
	}

	/**
	 * Newest date in one thread, in milliseconds. MMS dates are stored in seconds
	 * (copyMmsToPbWithErr and moveMmsToSysWithErr write date / 1000), so an MMS result of 1234
	 * comes back as 1234000.
	 */
	public long getLastMsgDate(long convId, boolean isSysDb, boolean isMms) {
		Log.d("block", "SmsInterceptDao", "getLastMsgDate");
		// Only intercept ids carry the flag; system thread ids are used as given.
		if (!isSysDb) {
			convId = convId & THREAD_ID_MASK;
		}
		// Multiplier seed. When no row is found, the method returns this seed itself, 1000 for MMS
		// or 1 for SMS, rather than 0.
		long ret = isMms ? 1000l : 1l;
		SafeCursor safeCursor = null;
		String where = "thread_id=" + convId;
		try {
			if (isSysDb) {
				safeCursor = new SafeContentResolver(mContext).query(isMms ? Telephony.Mms.CONTENT_URI
						: MessageEngine.smsUri,
						new String[] { "date" }, where, null, ("date DESC limit 1"));
			} else {
				safeCursor = new SafeContentResolver(mContext).query(isMms ? InterceptProvider.mmsUri : InterceptProvider.smsUri,
						new String[] { "date" }, where, null, "date DESC limit 1");
			}
			if (safeCursor != null && safeCursor.moveToFirst()) {
				ret *= safeCursor.getLong(0);
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getLastMsgId", t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}

		return ret;
	}
	
	/**
	 * ORs 0x41000000 into the message's flag, counting a negative old flag as 0, and stores the
	 * result on the object. It then writes the result into the status column of the platform inbox
	 * row with the message's unique id. An old flag of 0x10 becomes 0x41000010. Returns the number
	 * of rows updated, or 0 on error.
	 */
	public int markAsCheatSmsMsg(SmsMessage2 msg) {
		Log.d("block","SmsInterceptDao", "markAsCheatSmsMsg", msg.getAddress(), msg.getBody());
		int ret = 0;
		int oldFlag = msg.getMsgFlag();
		oldFlag = oldFlag >= 0 ? oldFlag : 0;
		int newFlag = oldFlag | 0x41000000;
		msg.setMsgFlag(newFlag);
		
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.STATUS, newFlag);
		String where = Telephony.Sms.Inbox._ID + "=" + msg.getUniqueId().getValue();
		
		SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		try {
			ret = safeContentResolver.update(Telephony.Sms.Inbox.CONTENT_URI, values, where, null);
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "markAsFakeRead sms e=" + t);
		}

		return ret;
	}
	
	/**
	 * Copies one message into the intercept SMS table. Returns false if PbMsgUtil finds it already
	 * there, if no positive thread id is obtained, or if the insert fails or throws. The existence
	 * check runs first, so a duplicate stops before any thread lookup.
	 */
	public boolean insertInterceptSms(SmsMessage2 msg){
		Log.d("block","SmsInterceptDao", "insertInterceptSms", msg.getAddress(), msg.getBody());
		
		SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		if (PbMsgUtil.checkMsgExists(msg, safeContentResolver)) {
			return false;
		}
		
		long threadId = PbMsgUtil.getOrCreateThreadId(msg);
		if (threadId <= 0) {
			return false;
		}
		
		Uri uri = null;
		try {
			ContentValues values = PbMsgUtil.toContentValues(msg);
			if (values != null) {
				uri = safeContentResolver.insert(InterceptProvider.smsUri, values);
			}
		} catch (Exception e){
			Log.w("block","SmsInterceptDao", "insertInterceptSms", e);
		}
		
		return uri != null ? true : false;
	}
	
	/**
	 * Marks every inbox SMS and MMS of one intercept thread as read and seen with the READ_FAKE
	 * tag, then sets read=1 on the thread row. Accepts flagged or raw ids. The return value counts
	 * only message rows updated, not the thread row.
	 */
	public int markAllAsReadForConversation(long convId) {
		convId = convId & THREAD_ID_MASK;
		Log.d("block","SmsInterceptDao", "markAllAsReadForConversation", convId);
		int ret = 0;

		
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.READ, 1);
		values.put(Telephony.Sms.SEEN, 1);
		// Matches rows that are unread or not yet tagged, so rows already read and tagged are not
		// rewritten and are not counted again.
		String where = Telephony.Sms.THREAD_ID + "=" + convId + " AND ("
				      + Telephony.Sms.READ + "<>1 OR "
				      + Telephony.Sms.SUBJECT + "<>'"+ "READ_FAKE" + "'" + ")";
		String where2 = Telephony.Sms.THREAD_ID + "=" + convId + " AND ("
			      + Telephony.Sms.READ + "<>1 OR "
			      + Telephony.Mms.MESSAGE_CLASS + "<>'"+ "READ_FAKE" + "'" + ")";
		SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		try {
			// The same ContentValues object serves both tables, so SUBJECT is removed before the
			// MMS update, where the tag goes into message class instead.
			values.put(Telephony.Sms.SUBJECT, "READ_FAKE");
			ret += safeContentResolver.update(Uri.withAppendedPath(InterceptProvider.smsUri, "inbox"), values, where, null);

			values.remove(Telephony.Sms.SUBJECT);
			values.put(Telephony.Mms.MESSAGE_CLASS, "READ_FAKE");
			ret += safeContentResolver.update(Uri.withAppendedPath(InterceptProvider.mmsUri, "inbox"), values, where2, null);
			
			ContentValues threadValue = new ContentValues();
			threadValue.put("read", 1);
			// The thread-level read flag is set separately, because the message updates above do
			// not touch the conversation row.
			safeContentResolver.update(ContentUris.withAppendedId(InterceptProvider.conversationUri, convId), threadValue, null, null);
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "markAllAsReadForConversation", e);
		}

		return ret;
	}
	
	
	/**
	 * Maps every canonical-address _id of the intercept store, as a string, to its address. Rows
	 * with a null id or address are skipped, and an empty map is returned on error. It uses the
	 * plain ContentResolver and swallows any error while closing.
	 */
	private HashMap<String, String> getCanonicalAddresses() {
		Cursor cursorCanonical = null;
		HashMap<String, String> recipientsMap = new HashMap<String, String>();
		Context context = PhoneBookUtils.APPLICATION_CONTEXT;
		try {
			Uri uri = Uri.parse(InterceptProvider.mmsSmsUri.toString() + "/canonical-addresses");
			cursorCanonical = context.getContentResolver().query(uri, null, null, null, null);
			if (cursorCanonical != null && cursorCanonical.moveToFirst()) {
				do {
					String _id = cursorCanonical.getString(cursorCanonical.getColumnIndex("_id"));
					String number = cursorCanonical.getString(cursorCanonical.getColumnIndex("address"));
					if (_id != null && number != null) {
						recipientsMap.put(_id, number);
					}
				} while (cursorCanonical.moveToNext());
			}
		} catch (Exception e) {
			Log.w("SmsInterceptDao", "getCanonicalAddresses e", e.getMessage());
		} finally {
			if (cursorCanonical != null)
				try {
					cursorCanonical.close();
				} catch (Exception e) {
				}
		}
		return recipientsMap;
	}
	
	/**
	 * Builds the intercept conversation list. It loads the canonical-address map, queries
	 * conversations with sConversationQuerySelection, and lets RecipientParser fill a sparse array
	 * sized for 300 entries. It then overlays draft text, flags each id and sorts by
	 * Conversation's natural ordering. A failed conversation query leaves the array partly filled
	 * or empty, and the draft and sort steps still run.
	 */
	public List<Conversation> getConvList() {
		SafeCursor safeCursor = null;
		LongSparseArray<Conversation> recentConvList = new LongSparseArray<Conversation>(300);

		HashMap<String, String> canonicalMap = getCanonicalAddresses();

		try{
			safeCursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(InterceptProvider.conversationUri.buildUpon()
					.appendQueryParameter("simple", "true").build(), null, sConversationQuerySelection,
					null, null);
			
			RecipientParser.fillConversations(safeCursor, recentConvList, canonicalMap, null);
			
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getConvList", e);
		}finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}
		// Drafts are matched by their raw thread_id, so this must run before the ids are flagged
		// below, or no conversation would be found.
		getDraftsInfo2(recentConvList);

		int size = recentConvList.size();
		List<Conversation> res = new ArrayList<Conversation>(size);

		for (int i = 0; i < size; i++) {
			Conversation conv = recentConvList.valueAt(i);
			// Flagging here means every id in the returned list belongs to the intercept store.
			conv.setId(conv.getId() | THREAD_ID_FLAG);
			res.add(conv);
		}

		Collections.sort(res);
		
		return res;
	}
	
	/**
	 * Keeps conversations that have an intercept or system date, plus some content (a message
	 * count or either snippet), and a positive id.
	 */
	private final String sConversationQuerySelection = " (date!=0 or sys_date!=0) and (message_count !=0 or snippet is not null or sys_snippet is not null) and _id > 0 ";

	
	/**
	 * Overlays intercept-store drafts (type 3, the platform draft type) onto conversations already
	 * in the array. For each conversation it uses the newest draft with a non-empty body.
	 * Conversations without a draft, and drafts of conversations not in the array, are left alone.
	 * The cursor is closed on every return path.
	 */
	public void getDraftsInfo2(LongSparseArray<Conversation> recentConvList) {// 获取草稿信息
		String where = "(type = 3)";
		String[]projection={"_id","thread_id","address","body","date","read","type","status","service_center"};
		SafeCursor c = new SafeContentResolver(mContext).query(InterceptProvider.smsUri, projection,where, null, " date DESC ");
		if (c == null) {
			Log.d("SmsInterceptDao","getDraftsInfo cursor == null");
			return;
		}
		Conversation item = null;

		int index_draft_conv_id = c.getColumnIndex("thread_id");
		int index_body = c.getColumnIndex("body");
		int index_date = c.getColumnIndex("date");
		// If any needed column is missing, the method returns without changing the array.
		if (index_draft_conv_id < 0 || index_body < 0 || index_date < 0) {
			if (c != null)
				c.close();
			return;
		}
		if (c.moveToFirst()) {
			// Records conversations that already received a draft. Rows arrive newest first, so
			// the first non-empty draft seen for a conversation wins.
			LongSparseArray<Integer> checkedDraftsConvId = new LongSparseArray<Integer>();
			try {
				do {
					long conv_id = c.getLong(index_draft_conv_id );
					item = recentConvList.get(conv_id);
					Log.w("SmsInterceptDao","getDraftsInfo(): item=",item);
					if (item == null || checkedDraftsConvId.get(conv_id) != null)
						continue;

					long msgDate = c.getLong(index_date);
					String body = c.getString(index_body);

					if (body != null && body.length() > 0) {
						// A string resource is prefixed to the body, and setNumber gets the
						// combined draft text, replacing that field's earlier value.
						String draft = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + body;
						item.setNumber(draft);
						// The time only moves forward, so an older draft never hides a newer
						// message date.
						if(msgDate > item.getTime()){
                            item.setTime(msgDate);
                        }
						checkedDraftsConvId.put(item.getId(), 0);
						continue;
					} else {
						// An empty body leaves the conversation unmarked, so an older draft with
						// text can still be applied from a later row.
						continue;
					}
				} while (c.moveToNext());
			} catch (Exception e) {
				Log.w("SmsInterceptDao","getDraftsInfo exception" + e.getMessage());
			} finally {
				c.close();
			}

		} else {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Returns the address of a thread only when it has exactly one recipient. The first query
	 * reads the thread's space-separated canonical ids; the second reads canonical-address/<id>
	 * and takes its first column. Recipients "7" lead to canonical-address/7, while "7 9" give "".
	 * Also returns "" when the thread is missing or on error.
	 */
	public String getOneRecipientConvAddress(long convId, Boolean isSysDb) {
		String[] recipientList = null;
		String address = "";
		SafeCursor safeCursor = null;
		try {
			// isSysDb chooses between the platform MmsSms provider and the intercept equivalent.
			// The id is used as given, so an intercept caller must pass a raw id.
			Uri uri = isSysDb ? Telephony.MmsSms.CONTENT_URI : InterceptProvider.mmsSmsUri;
			SafeContentResolver cr = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
			safeCursor = cr.query(
					uri.buildUpon().appendPath("conversations").appendPath(String.valueOf(convId)).appendPath("recipients")
							.build(), new String[] { Telephony.Threads.RECIPIENT_IDS }, null, null, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				String recipients = safeCursor.getString(0);
				if (!TextUtils.isEmpty(recipients)) {
					recipientList = recipients.split(" ");
					if (recipientList != null && recipientList.length == 1) {
						safeCursor.close();
						safeCursor = cr.query(
								uri.buildUpon().appendPath("canonical-address").appendPath(recipientList[0]).build(), null,
								null, null, null);
						if (safeCursor != null && safeCursor.moveToFirst()) {
							address = safeCursor.getString(0);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getOneRecipientConvAddress", e);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}

		return address;
	}

	/**
	 * Counts the space-separated canonical ids of a thread: "7 9 12" gives 3. Returns 0 when the
	 * thread has no recipients, is missing, or the query fails.
	 */
	public int getRecipientCount(long convId, Boolean isSysDb) {
		String[] recipientList = null;
		SafeCursor safeCursor = null;
		int count = 0;
		try {
			Uri uri = isSysDb ? Telephony.MmsSms.CONTENT_URI : InterceptProvider.mmsSmsUri;
			safeCursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(uri.buildUpon()
					.appendPath("conversations").appendPath(String.valueOf(convId)).appendPath("recipients").build(),
					new String[] { Telephony.Threads.RECIPIENT_IDS }, null, null, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				String recipients = safeCursor.getString(0);
				if (!TextUtils.isEmpty(recipients)) {
					recipientList = recipients.split(" ");
					if (recipientList != null) {
						count = recipientList.length;
					}
				}
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getOneRecipientConvAddress", e);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}

		return count;
	}
	
	/**
	 * Number of unread inbox rows (read '0') in one intercept thread, SMS plus MMS. The flag is
	 * masked, so flagged or raw ids both work. Each table has its own try block, so an SMS failure
	 * still lets the MMS count run.
	 */
	public int getConvUnreadCount(long threadId) {
		SafeCursor safeCursor = null;
		SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		String selection = Telephony.Sms.THREAD_ID + "="
				+ (threadId & THREAD_ID_MASK) + " and " + Telephony.Sms.READ
				+ "='" + "0" + "'";
		int count = 0;
		try {
			safeCursor = resolver.query(InterceptProvider.smsUri.buildUpon()
					.appendPath("inbox").build(), null, selection, null, null);
			if(safeCursor != null)
				count += safeCursor.getCount();
		} catch (Exception e){
			Log.w("block","SmsInterceptDao", "getConvUnreadCount sms", e);
		} finally {
			if(safeCursor != null)
				safeCursor.close();
		}
		
		try {
			safeCursor = resolver.query(InterceptProvider.mmsUri.buildUpon()
					.appendPath("inbox").build(), null, selection, null, null);
			if(safeCursor != null)
				count += safeCursor.getCount();
		} catch (Exception e){
			Log.w("block","SmsInterceptDao", "getConvUnreadCount mms", e);
		} finally {
			if(safeCursor != null)
				safeCursor.close();
		}
		return count;
	}

	/**
	 * Ids of unread intercept conversations, flagged so they match the ids from getConvList. The
	 * selection is narrower than getConvList's: it needs a non-zero intercept date and ignores
	 * sys_date and sys_snippet. Returns an empty set on error.
	 */
	public HashSet<Long> getUnreadConversationIds() {
		SafeCursor safeCursor = null;
		List<Long> ids = new ArrayList<Long>();

		try {
			safeCursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(InterceptProvider.conversationUri.buildUpon()
					.appendQueryParameter("simple", "true").build(), new String[] { Telephony.Threads._ID },
					"date!=0 and (message_count !=0 or snippet is not null) and _id > 0 and read = 0 " , null, null);

			if (safeCursor != null && safeCursor.moveToFirst()) {
				do {
					ids.add(safeCursor.getLong(0));
				} while (safeCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getUnreadConversationIds", e);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			}
		}

		HashSet<Long> flaggedIds = new HashSet<Long>();
		for (Long id : ids) {
			flaggedIds.add(id | THREAD_ID_FLAG);
		}

		return flaggedIds;
	}

	/**
	 * Counts unread inbox messages per intercept thread, SMS and MMS together, keyed by flagged id
	 * and skipping the shared junk thread. Two unread SMS and one unread MMS in raw thread 7 give
	 * 7|FLAG → 3. Threads with no unread messages have no entry.
	 */
	public LongSparseArray<Integer> getAllUnreadCount() {
		LongSparseArray<Integer> unreadCountMap = new LongSparseArray<Integer>();

		SafeCursor safeCursor = null;
		SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);

		// With a null list and the junk type, getOrCreateThreadId substitutes the junk address and
		// returns the raw junk thread id. If it returns -1, the condition excludes no thread.
		long jCinvId = getOrCreateThreadId(null, InterceptDefine.PbType.EJUnk.ordinal());
		String selection = Telephony.Sms.READ + "='" + "0" + "' AND " + Telephony.Sms.THREAD_ID + "<>'" + jCinvId + "'";

		try {
			safeCursor = resolver.query(InterceptProvider.smsUri.buildUpon().appendPath("inbox").build(),
					new String[] { Telephony.Sms.THREAD_ID }, selection, null, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				do {
					long threadId = safeCursor.getLong(0);
					// Flagging the key makes the map line up with the ids in getConvList and
					// getUnreadConversationIds.
					threadId |= THREAD_ID_FLAG;
					Integer count = unreadCountMap.get(threadId);
					if (count == null) {
						count = 0;
					}
					unreadCountMap.put(threadId, count + 1);
				} while (safeCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getAllUnreadCount sms", e);
		} finally {
			if (safeCursor != null)
				safeCursor.close();
		}

		try {
			safeCursor = resolver.query(InterceptProvider.mmsUri.buildUpon().appendPath("inbox").build(),
					new String[] { Telephony.Mms.THREAD_ID }, selection, null, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				do {
					long threadId = safeCursor.getLong(0);
					threadId |= THREAD_ID_FLAG;
					Integer count = unreadCountMap.get(threadId);
					if (count == null) {
						count = 0;
					}
					unreadCountMap.put(threadId, count + 1);
				} while (safeCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getAllUnreadCount mms", e);
		} finally {
			if (safeCursor != null)
				safeCursor.close();
		}
		return unreadCountMap;
	}
	
	/**
	 * Counts rows of the given pb_type across the whole intercept SMS and MMS tables, every box
	 * included. A failure in one table still lets the other be counted.
	 */
	public int getAllMsgCount(int pbType) {
		SafeCursor safeCursor = null;
		SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
		String selection = "pb_type" + "='" + pbType + "'";
		int count = 0;
		try {
			safeCursor = resolver.query(InterceptProvider.smsUri, 
					new String[] {Telephony.Sms.THREAD_ID }, selection, null, null);
			if(safeCursor != null) {
				count += safeCursor.getCount();
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getAllMsgCount sms", e);
		} finally {
			if(safeCursor != null) {
				safeCursor.close();
			}
		}
		
		try {
			safeCursor = resolver.query(InterceptProvider.mmsUri, 
					new String[] {Telephony.Sms.THREAD_ID }, selection, null, null);
			if(safeCursor != null) {
				count += safeCursor.getCount();
			}
		} catch (Exception e) {
			Log.w("block","SmsInterceptDao", "getAllMsgCount mms", e);
		} finally {
			if(safeCursor != null) {
				safeCursor.close();
			}
		}
		
		return count;
	}

	/**
	 * Deletes intercept conversations by id, flagged or raw, as one batch of per-id deletes on the
	 * conversation authority. The result is the number of operation results returned, not the
	 * number of rows removed. It is 0 for a null or empty list, or when the batch throws.
	 */
	public int deleteConversationList(List<Long> convIdList) {
		int ret = 0;
		if (convIdList != null && convIdList.size() > 0) {
			ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
			for (Long convId : convIdList) {
				convId = convId & THREAD_ID_MASK;
				operationlist.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(InterceptProvider.conversationUri, convId))
						.build());
			}

			final SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
			try {
				ContentProviderResult[] results = safeContentResolver.applyBatch(
						InterceptProvider.conversationUri.getAuthority(), operationlist);
				if (results != null) {
					ret += results.length;
				}
			} catch (Exception e) {
				Log.w("SmsInterceptDao", "deleteConversationList " + e);
			}
		}
		
		
		Log.d("SmsInterceptDao", "deleteConversationList idList="+convIdList + " count=" + ret);

		return ret;
	}
	
	/**
	 * Deletes intercept conversations matching a selection passed through unchanged. Returns rows
	 * deleted, 0 on error.
	 */
	public int deleteConversationOfType(String selection) {
		int ret = 0;
		final SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		try {
			ret = safeContentResolver.delete(InterceptProvider.conversationUri, selection, null);
		} catch (Exception e) {
			Log.w("SmsInterceptDao", "deleteConversationList " + e);
		}
		
		
		Log.d("SmsInterceptDao", "deleteConversationOfType selection="+selection + " count=" + ret);

		return ret;
	}
	
	/**
	 * Reads one full intercept conversation row, without the simple parameter, and parses it with
	 * a fresh canonical-address map, so every call re-reads the whole canonical table. The
	 * returned id is flagged. Returns null when the row is missing or parsing fails.
	 */
	public Conversation getConversation(long convId) {
		convId = convId & THREAD_ID_MASK;
		SafeCursor safeCursor = null;
		Conversation conversation = null;
		try {
			safeCursor = new SafeContentResolver(mContext).query(InterceptProvider.conversationUri,
					null, "_id=" + convId, null, null);

			if (safeCursor != null && safeCursor.moveToFirst()) {
				conversation = RecipientParser.parseConversation(safeCursor, getCanonicalAddresses());
				if (conversation != null) {
					conversation.setId(conversation.getId() | THREAD_ID_FLAG);
				}
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getConversation " + t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			} else {
				Log.d("SmsInterceptDao", "conversation safeCursor is null");
			}
		}

		return conversation;
	}
	/**
	 * pb_type of one intercept conversation, or -1 when the row is missing or the query fails.
	 */
	public int getConversationPbType(long convId) {
		convId = convId & THREAD_ID_MASK;
		SafeCursor safeCursor = null;
		int pbType = -1;
		try {
			safeCursor = new SafeContentResolver(mContext).query(InterceptProvider.conversationUri.buildUpon().appendQueryParameter("simple", "true").build(),
					new String[]{"pb_type"},
					"_id" + "=" + convId, null, null);
			if (safeCursor != null && safeCursor.moveToFirst()) {
				pbType = safeCursor.getInt(0);
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getConversation " + t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
			} else {
				Log.d("SmsInterceptDao", "conversation safeCursor is null");
			}
		}

		return pbType;
	}
	
	/**
	 * Overwrites pb type, system id, both snippets and both dates of one intercept conversation,
	 * and marks it read, in a single update. Returns rows updated, 0 on error.
	 */
	public int updateConversation(long convId, int pbType, long sysNumId, String snipet, long date, String sysSnipet,long sysDate) {
		convId = convId & THREAD_ID_MASK;
		try {
			ContentValues values = new ContentValues();
			values.put("pb_type", pbType);
			values.put("sys_id", sysNumId);
			values.put("snippet", snipet);
			values.put("date", date);
			values.put("read", 1);
			values.put("sys_snippet", sysSnipet);
			values.put("sys_date", sysDate);
			
			return new SafeContentResolver(mContext).update(InterceptProvider.conversationUri, values,
					"_id=" + convId, null);
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getConversation " + t);
		} finally {
			Log.d("SmsInterceptDao", "conversation safeCursor is null");
		}

		return 0;
	}
	
	/**
	 * Writes one date column of an intercept conversation: true selects date, false selects
	 * sys_date. Returns rows updated, 0 on error.
	 */
	public int updateConversationDate(long convId, long date, boolean isDateSave) {
		convId = convId & THREAD_ID_MASK;
		try {
			ContentValues values = new ContentValues();
			String column;
			if(isDateSave){
				column = "date";
			}else{
				column = "sys_date";
			}
			values.put(column, date);			
			return new SafeContentResolver(mContext).update(InterceptProvider.conversationUri, values,
					"_id=" + convId, null);
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getConversation " + t);
		} finally {
			Log.d("SmsInterceptDao", "conversation safeCursor is null");
		}

		return 0;
	}
	
	/**
	 * Returns one page of message items for an intercept thread, ordered by normalized_date. Items
	 * that ConversationMsgEngine reports as drafts get favorite=true. Returns null, not an empty
	 * list, when nothing is found.
	 */
	public ArrayList<MsgItem> getMsgItemList(long convId, int startNum, int endNum, long afterTimeStamp, boolean sortByDateDesc) {
		
		convId = THREAD_ID_MASK & convId;	
		Log.d("SmsInterceptDao", String.format("getMsgList->thread:%d start:%d end:%d", convId, startNum, endNum));
		String limit = "";
		// The LIMIT offset is half of startNum, and the count is endNum minus that offset:
		// startNum 20 and endNum 40 give LIMIT 10,30. There is no limit when startNum is negative
		// or endNum does not exceed startNum. The clause is appended to the sort-order string.
		if (startNum >= 0 && (endNum - startNum > 0)) {
			int v = startNum / 2;
			limit = "LIMIT " + v + ',' + (endNum - v);
		}
		
		String[] projection = PbMsgUtil.getSimpleProjection();
		Uri contentUri = ContentUris.withAppendedId(InterceptProvider.conversationUri, convId);
		// Inclusive lower bound on date. A value of 0 or less means no date filter.
		String where = afterTimeStamp > 0 ? "date >=" +  afterTimeStamp : null  ;
		SafeCursor cursor = new SafeContentResolver(mContext).query(contentUri, projection, where,
				null,
				(sortByDateDesc ? "normalized_date DESC "
						: "normalized_date ") + limit);

		if (cursor == null || cursor.getCount() == 0) {
			// fall back to the wappush table through the projection
			if (cursor != null) {
				cursor.close();
			}
			// The trailing -- makes SQLite ignore whatever the provider puts after the projection,
			// so the statement reads wappush rows of this thread with the same limit.
			cursor = new SafeContentResolver(mContext).query(InterceptProvider.smsUri,
					new String[] { "* FROM wappush WHERE thread_id=" + convId + " order by date DESC " + limit + "--" }, null, null, null);
		}

		Log.d("SmsInterceptDao", "cursor count:" + (cursor != null ? cursor.getCount() : 0));
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList<MsgItem> msgList = new ArrayList<MsgItem>();
			try {
				if (cursor.moveToFirst()) {
					do {
						MsgItem item = PbMsgUtil.cursorToMsgItem(cursor);
						// The favorite field is set on every item, so drafts are marked and all
						// other items are explicitly cleared.
						if (ConversationMsgEngine.getInstance().isDraft(item)) {
							item.setFavorite(true);
						} else {
							item.setFavorite(false);
						}

						msgList.add(item);
					} while (cursor.moveToNext());
				}
			} catch (Throwable t) {
				Log.w("SmsInterceptDao", "getMsgList" + t);
			} finally {
				if (cursor != null) {
					cursor.close();
				} else {
					Log.d("SmsInterceptDao", "msgList safeCursor is null");
				}
			}

			return msgList;
		} else {
			if (cursor != null) {
				cursor.close();
			}

			return null;
		}
	}
				
	/**
	 * Returns the messages of one thread dated strictly after afterTimeStamp, unlike the inclusive
	 * bound in getMsgItemList. isSysDb selects the platform Threads URI and leaves the id
	 * unmasked. Intercept ids are masked instead. Uses the same wappush fallback as getMsgItemList
	 * and returns null when nothing is found.
	 */
	public List<SmsMessage2> getMsgList(long convId, long afterTimeStamp, boolean isSysDb, boolean sortByDateDesc) {
		if (!isSysDb) {
			convId = convId & THREAD_ID_MASK;
		}
		Log.d("SmsInterceptDao", String.format("getMsgList->thread:%d fromDate:%d", convId, afterTimeStamp));
		String[] projection = PbMsgUtil.getQueryProjection(isSysDb);

		Uri contentUri = ContentUris.withAppendedId(isSysDb ? Telephony.Threads.CONTENT_URI : InterceptProvider.conversationUri, convId);
		String where = Telephony.Mms.DATE + ">" +  afterTimeStamp ;
		SafeCursor cursor = new SafeContentResolver(mContext).query(contentUri, projection, where, null,
				(sortByDateDesc ? "normalized_date DESC "
						: "normalized_date "));

		if (cursor == null || cursor.getCount() == 0) {
			// fall back to the wappush table through the projection
			if (cursor != null) {
				cursor.close();
			}

			cursor = new SafeContentResolver(mContext).query(isSysDb ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri,
					new String[] { "* FROM wappush WHERE thread_id=" + convId +" and " + where + " order by date DESC --" },
					null, null, null);
		}

		Log.d("SmsInterceptDao", "cursor count:" + (cursor != null ? cursor.getCount() : 0));
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList<SmsMessage2> msgList = new ArrayList<SmsMessage2>();
			try {
				if (cursor.moveToFirst()) {
					do {
						msgList.add(PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(cursor)));
					} while (cursor.moveToNext());
				}
			} catch (Throwable t) {
				Log.w("SmsInterceptDao", "getMsgList" + t);
			} finally {
				if (cursor != null) {
					cursor.close();
				} else {
					Log.d("SmsInterceptDao", "msgList safeCursor is null");
				}
			}

			return msgList;
		} else {
			if (cursor != null) {
				cursor.close();
			}

			return null;
		}

	}
	
	/**
	 * Same as queryMsgCursor without a pb_type filter.
	 */
	public SafeCursor getMsgCursor(long convId, long afterTimeStamp, boolean isSysDb, boolean sortByDateDesc) {
		return queryMsgCursor(convId, afterTimeStamp, isSysDb, -1, sortByDateDesc);
	}
	
	/**
	 * Returns an open cursor over one thread's messages newer than afterTimeStamp. The caller owns
	 * it and must close it. Returns null, with any cursor closed, when no rows are found. A
	 * pb_type filter is added only for the intercept store and only when onPbType is greater than
	 * 0.
	 */
	public SafeCursor queryMsgCursor(long convId, long afterTimeStamp, boolean isSysDb, int onPbType, boolean sortByDateDesc) {
		if (!isSysDb) {
			convId = convId & THREAD_ID_MASK;
		} else {
			// The platform store has no pb_type column to filter on, so the filter is turned off.
			onPbType = -1;
		}
		Log.d("SmsInterceptDao", String.format("getMsgList->thread:%d fromDate:%d", convId, afterTimeStamp));
		String[] projection = PbMsgUtil.getQueryProjection(isSysDb);
		
		Uri contentUri = ContentUris.withAppendedId(isSysDb ? Telephony.Threads.CONTENT_URI : InterceptProvider.conversationUri, convId);
		String where = Telephony.Mms.DATE + ">" +  afterTimeStamp 
				+ (onPbType > 0 ?" AND pb_type=" + onPbType : "");
		SafeCursor cursor = new SafeContentResolver(mContext).query(contentUri, projection, where, null,
				(sortByDateDesc ? "normalized_date DESC "
						: "normalized_date "));

		if (cursor == null || cursor.getCount() == 0) {
			// fall back to the wappush table through the projection
			if (cursor != null) {
				cursor.close();
			}

			try {
				// The fallback reuses the date and pb_type condition, so the wappush rows are
				// filtered the same way as the first query.
				cursor = new SafeContentResolver(mContext).query(isSysDb ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri,
						new String[] { "* FROM wappush WHERE thread_id=" + convId +" and " + where + " order by date DESC --" },
						null, null, null);
			} catch (Exception e) {
				Log.w("yh", e.getMessage());
			}
			
		}

		Log.d("SmsInterceptDao", "cursor count:" + (cursor != null ? cursor.getCount() : 0));
		if (cursor != null && cursor.getCount() > 0) {
			return cursor;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		
	}

	/**
	 * Reads one row of the intercept SMS table by _id as a MsgItem, or null when it is missing or
	 * conversion throws.
	 */
	public MsgItem getMsgItemById(long id) {

		SafeCursor cursor = new SafeContentResolver(mContext) .query(InterceptProvider.smsUri,
				null, "_id" + " = " + id, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					return PbMsgUtil.cursorToMsgItem(cursor);
				} 
			} catch (Throwable t) {
				Log.w("SmsInterceptDao", "getMsgList2", t);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return null;
		} else {
			if (cursor != null) {
				cursor.close();
			}

			return null;
		}
	}
	
	/**
	 * Reads one SMS by _id from the platform or the intercept table and converts it to
	 * SmsMessage2. Returns null when the row is missing, conversion yields no values, or an error
	 * occurs.
	 */
	public SmsMessage2 getSmsById(long id, boolean isSysDb) {

		SafeCursor cursor = new SafeContentResolver(mContext) .query(isSysDb ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri,
				null, "_id" + " = " + id, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					ContentValues values = PbMsgUtil.cursorToContentValues(cursor);
					return values!= null ? PbMsgUtil.contentValuesToMsg(values) : null;
				} 
			} catch (Throwable t) {
				Log.w("SmsInterceptDao", "getMsgList2", t);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return null;
		} else {
			if (cursor != null) {
				cursor.close();
			}

			return null;
		}
	}
	
	/**
	 * Looks only in the intercept MMS inbox box, so an MMS stored in any other box is not found
	 * and null is returned.
	 */
	public MsgItem getMmsMsgItemById(long id) {
		Log.d("SmsInterceptDao", "MMSMsgItemByID=" + id);
		SafeContentResolver cr = new SafeContentResolver(mContext);
		MsgItem mmsMsgItem = null;
		SafeCursor safeCursor = null;
		try {
			String where = "_id" + "=" + id;
			safeCursor = cr.query(Uri.withAppendedPath(InterceptProvider.mmsUri, "inbox"), null, where, null, null);
			if (null != safeCursor && safeCursor.moveToFirst()) {
				MsgItem msgItem = PbMsgUtil.cursorToMsgItem(safeCursor);
				if (null != msgItem) {
					mmsMsgItem = msgItem;
				}
			}
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "mmsItem " + t);
		} finally {
			if (safeCursor != null) {
				safeCursor.close();
				safeCursor = null;
			}
		}
		Log.d("SmsInterceptDao", "mmsMsgItem=" + mmsMsgItem);
		return mmsMsgItem;
	}

	/**
	 * Intercept-store form of queryMsgsByIds.
	 */
	public List<SmsMessage2> getMsgsInThreads(long convId, List<MsgItem> MsgItemList) {
		return queryMsgsByIds(convId, MsgItemList, false);
	}

	/**
	 * Loads the full messages for the given items of one thread, split by type into an SMS and an
	 * MMS IN clause run on the chosen store. SMS ids 4 and 9 in thread 12 give "thread_id=12 and
	 * _id in ('4','9')"; the closing "')" is added when the query runs. Results are ordered by
	 * date within each type, SMS before MMS. An empty item list returns an empty list.
	 */
	public List<SmsMessage2> queryMsgsByIds(long convId, List<MsgItem> MsgItemList, boolean isSysDb) {
		List<SmsMessage2> result = new ArrayList<SmsMessage2>();
		if (MsgItemList == null || MsgItemList.size() <= 0) {
			return result;
		}

		convId = convId & THREAD_ID_MASK;
		Log.d("SmsInterceptDao", "getMsgList2  thread", convId);
		StringBuilder wherePrefix = new StringBuilder();
		StringBuilder whereMmsPrefix = new StringBuilder();

		boolean first = true;
		boolean mms_first = true;

		for (MsgItem msgItem : MsgItemList) {
			if (msgItem.getMsgType() == MsgItem.MsgType.EMMS) {
				if (mms_first) {
					whereMmsPrefix.append("thread_id" + "=" + convId + " and ");
					whereMmsPrefix.append("_id" + " in ('" + msgItem.getId());
					mms_first = false;
				} else {
					whereMmsPrefix.append(" ',' " + msgItem.getId());
				}
			} else {
				if (first) {
					wherePrefix.append("thread_id" + "=" + convId + " and ");
					wherePrefix.append("_id" + " in ('" + msgItem.getId());
					first = false;
				} else {
					wherePrefix.append("','" + msgItem.getId());
				}
			}
			
		}
		
		// Index 0 holds the SMS clause and index 1 the MMS clause, matching the order of uriList
		// below. An empty clause, meaning no items of that type, is skipped.
		List<String> wherePrefixList = new ArrayList<String>();
		wherePrefixList.add(wherePrefix.toString());
		wherePrefixList.add(whereMmsPrefix.toString());
	
		List<Uri> uriList = new ArrayList<Uri>();
		uriList.add(isSysDb ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri);
		uriList.add(isSysDb ? Telephony.Mms.CONTENT_URI : InterceptProvider.mmsUri);
		
		for(int k = 0; k < wherePrefixList.size(); k++) {
			String where = wherePrefixList.get(k);
			if (TextUtils.isEmpty(where)) {
				continue;
			}
			SafeCursor cursor = new SafeContentResolver(mContext).query(uriList.get(k),
					null, where + "')", null, " date ");

			if (cursor != null && cursor.getCount() > 0) {
				try {
					if (cursor.moveToFirst()) {
						do {
							result.add(PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(
									cursor)));
						} while (cursor.moveToNext());
					}
				} catch (Throwable t) {
					Log.w("SmsInterceptDao", "getMsgList2", t);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} else {
				if (cursor != null) {
					cursor.close();
				}

				return result;
			}
			}
		return result;
	}
	
	/**
	 * Inserts SMS into MessageEngine.smsUri in batches and returns how many results the batches
	 * reported. If no batch produced any result, it falls back to inserting each message singly
	 * and counts the rows that get a positive id.
	 */
	public int insertSmsListToSys(List<SmsMessage2> smsList) {
		ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
		int ret = 0;
		for (int i = 0; i < smsList.size(); i++) {
			operationlist.add(ContentProviderOperation.newInsert(MessageEngine.smsUri)
					.withValues(PbMsgUtil.toContentValues(smsList.get(i))).build());
			// The first flush happens at i = 100 with 101 operations, then every 100. For 250
			// messages, batches of 101 and 100 go out inside the loop and the last 49 go out after
			// it.
			if (i < 100 || i % 100 != 0) {
				continue;
			}
			try {
				ContentProviderResult[] results = 
						new SafeContentResolver(mContext).getRawContentResolver().applyBatch(MessageEngine.smsUri.getAuthority(), operationlist);
				if (results != null) {
					ret += results.length;
				}
			} catch (Throwable t) {
				Log.w("insertSmsToSys", i, t);
			}
			// The list is cleared even when the batch threw, so those operations are not retried
			// in a later batch.
			operationlist.clear();
		}

		if (operationlist.size() > 0) {
			try {
				ContentProviderResult[] results = 
						new SafeContentResolver(mContext).getRawContentResolver().applyBatch(MessageEngine.smsUri.getAuthority(), operationlist);
				if (results != null) {
					ret += results.length;
				}
				
			} catch (Throwable t) {
				Log.w("insertSmsToSys", t);
			}
		}

		// Reached when every batch threw or returned nothing. Rows from a batch that partly
		// succeeded could still be inserted again here.
		if (ret <= 0) {
			// batch insert failed, insert one by one
			SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
			for (int i = 0; i < smsList.size(); i++) {
				ContentValues values = PbMsgUtil.toContentValues(smsList.get(i));
				if (values != null) {
					Uri uri = safeContentResolver.insert(MessageEngine.smsUri, values);
					try {
						// parseId on a null URI throws, which the catch absorbs, so a failed
						// single insert just goes uncounted.
						if (ContentUris.parseId(uri) > 0) {
							ret++;
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		return ret;

	}
	
	/**
	 * Same batching as insertSmsListToSys, but into the intercept SMS table and with no single-row
	 * fallback. Returns the number of batch results.
	 */
	public int insertSmsListToInbox(List<SmsMessage2> smsList) {
		ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
		int ret = 0;
		for (int i = 0; i < smsList.size(); i++) {
			operationlist.add(ContentProviderOperation.newInsert(InterceptProvider.smsUri)
					.withValues(PbMsgUtil.toContentValues(smsList.get(i))).build());
			if (i < 100 || i % 100 != 0) {
				continue;
			}
			try {
				ContentProviderResult[] results = 
						new SafeContentResolver(mContext).getRawContentResolver().applyBatch(InterceptProvider.smsUri.getAuthority(), operationlist);
				if (results != null) {
					ret += results.length;
				}
			} catch (Throwable t) {
				Log.w("insertSmsToSys", i, t);
			}
			operationlist.clear();
		}

		if (operationlist.size() > 0) {
			try {
				ContentProviderResult[] results = 
						new SafeContentResolver(mContext).getRawContentResolver().applyBatch(InterceptProvider.smsUri.getAuthority(), operationlist);
				if (results != null) {
					ret += results.length;
				}
				
			} catch (Throwable t) {
				Log.w("insertSmsToSys", t);
			}
		}
		
		

		return ret;

	}
	
	/**
	 * Inserts one message into the intercept SMS table and returns the new row's URI, or null for
	 * a null message or on error.
	 */
	public Uri insertSmsToPb(SmsMessage2 msg) {
		Uri uri = null;
		if (msg != null) {
			try {
				uri = new SafeContentResolver(mContext).insert(InterceptProvider.smsUri, PbMsgUtil.toContentValues(msg));										  
			} catch (Exception e) {
				Log.w("insertSmsToPb", e);
			} 
		}
		return uri;
	}

	/**
	 * Inserts one message into the platform or intercept SMS table, chosen by
	 * InterceptDefine.isSysPbType. A message of failed type is inserted as sent, and the failed
	 * type is then restored with an update on the returned URI. The message object keeps the sent
	 * type afterwards. Returns the insert URI, or null on error.
	 */
	public Uri insertSmsToPbWithType(SmsMessage2 msg) {
		Uri ret = null;
		if (msg == null) {
			return ret;
		}

		try {
			int backupSmsType = -1;

			if (msg.getType() == Telephony.Sms.MESSAGE_TYPE_FAILED) {
				backupSmsType = msg.getType();
				msg.setType(Telephony.Sms.MESSAGE_TYPE_SENT);
			}
			Uri tempUri = InterceptDefine.isSysPbType(msg.getPbType()) ? MessageEngine.smsUri : InterceptProvider.smsUri;
			ret = new SafeContentResolver(mContext).insert(tempUri, PbMsgUtil.toContentValues(msg));

			// backupSmsType stays -1 unless the type was failed, so this update runs only in that
			// case.
			if (backupSmsType > 0) {
				ContentValues values = new ContentValues();
				values.put(Telephony.Sms.TYPE, backupSmsType);

				new SafeContentResolver(mContext).update(ret, values, null, null);
			}
		} catch (Exception e) {
			Log.w("insertSmsToPb", e);
		}
		return ret;
	}

	/**
	 * copyMmsToPbWithErr without a pending-message error update.
	 */
	public Uri copyMmsToPb(long id, int msgBox, long date, boolean isCheatMsg, int msgFlag,
			int msgPbType) {
		return copyMmsToPbWithErr(id, msgBox, date, isCheatMsg, msgFlag, msgPbType, -1);
	}

	/**
	 * Copies one platform MMS into the intercept store. It loads the PDU, writes the pb type and
	 * optional flag into its headers, and persists it into the box named by msgBox. Then one
	 * update sets the date (milliseconds in, seconds stored), the cheat read state and the box.
	 * The platform row is not removed here. Returns the new URI, or null on any failure, even one
	 * after the persist succeeded.
	 */
	public Uri copyMmsToPbWithErr(long id, int msgBox, long date, boolean isCheatMsg, int msgFlag,
										   int msgPbType, int pendingErrType) {
		Uri resultUri = null;
		Uri uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id);
		Uri inboxUri = Uri.withAppendedPath(InterceptProvider.mmsUri, PbMsgUtil.boxToName(msgBox));
		try {
			GenericPdu pdu = MmsUtils.loadPdu(uri);
			PduHeaders header = PduHelper.getPduHeaders(pdu);
			if (header != null) {
				// Header 228 carries the pb type on every copy, while header 227 carries msgFlag
				// only when it is greater than -1.
				PduHelper.setPbOctet(header, 228,
						msgPbType);
				if (msgFlag > -1) {
					PduHelper.setPbOctet(header, 227, msgFlag);
				}
			}

			PduHelper persister = PduHelper.getInstance(mContext);
            resultUri = persister.persist(pdu, inboxUri, msgPbType);
			if (resultUri == null) {
				return resultUri;
			}

			ContentValues pendingUpValues;
			ContentValues values = new ContentValues();
			// The date argument is in milliseconds and MMS rows store seconds: 1234567 becomes
			// 1234.
			values.put(Telephony.Mms.DATE, date / 1000);

			if (isCheatMsg) {
				values.put(Telephony.Mms.READ, 1);
				values.put(Telephony.Mms.SEEN, 1);
				values.put(Telephony.Mms.MESSAGE_CLASS, "READ_FAKE");
			}
			if (msgBox == MessageEngine.msgBox) {
				values.put(Telephony.Mms.MESSAGE_BOX, MessageEngine.msgBox);
			}

			// The pending row is matched by the new intercept message id and proto_type '1'. A
			// failure here is logged and does not stop the final update.
			if (pendingErrType >= 0) {
				try {
					long msgId = ContentUris.parseId(resultUri);
					pendingUpValues = new ContentValues();
					pendingUpValues.put("err_type", pendingErrType);
					new SafeContentResolver(mContext).update(InterceptProvider.pendingMessagesUri,
							pendingUpValues,
							"msg_id" + "='" + msgId
									+ "' AND " + "proto_type" + "='"
									+ "1" + "'", null);

				} catch (Throwable t) {
					Log.w("copyMMsToPb 0", t);
				}

			}
			new SafeContentResolver(mContext).update(resultUri, values, null, null);
		} catch (Throwable t) {
			Log.w("copyMMsToPb", t);
			resultUri = null;
		}
		return resultUri;

	}
	
	
	/**
	 * moveMmsToSysWithErr without a pending-message error update.
	 */
	public Uri moveMmsToSys(long id, long convId, int msgBox, int simIndex, long date, boolean isCheatMsg){
		return moveMmsToSysWithErr(id, convId, msgBox, simIndex, date, isCheatMsg, -1);
	}
	
	/**
	 * Copies one intercept MMS into the platform store. It loads the PDU and persists it into the
	 * platform box named by msgBox, then sets the SIM position. One update then writes the date in
	 * seconds, the cheat read state, the box and the thread. The intercept row is not removed
	 * here. Returns the new platform URI, or null on failure.
	 */
	public Uri moveMmsToSysWithErr(long id, long convId, int msgBox, int simIndex, long date, boolean isCheatMsg, 
			int pendingErrType){
		Uri msgUri = ContentUris.withAppendedId(InterceptProvider.mmsUri, id);
		PduHelper helper = PduHelper.getInstance(mContext);
		Uri sysMsgUri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, PbMsgUtil.boxToName(msgBox));
		try{
			GenericPdu pdu = helper.load(msgUri);
			Uri temUri = MmsUtils.persist(pdu, sysMsgUri);
			if (temUri == null) {
				return null;
			}

			PbMsgUtil.updateSysDbMmsSimPos(mContext, simIndex, temUri);

			ContentValues pendingUpValues;
			ContentValues values = new ContentValues();
			values.put(Telephony.Mms.DATE, date / 1000);
			
			if(isCheatMsg){
				values.put(Telephony.Mms.READ, 1);
				values.put(Telephony.Mms.SEEN, 1);
				values.put(Telephony.Mms.MESSAGE_CLASS, "READ_FAKE");
			}

			if (msgBox == MessageEngine.msgBox) {
				values.put(Telephony.Mms.MESSAGE_BOX, MessageEngine.msgBox);
			}

			// A negative convId is resolved from the PDU's address through MessageEngine. If the
			// PDU has no address, no thread_id is written.
			if (convId < 0) {
				List<String> recipientList = new ArrayList<String>();
				String add = MmsUtils.getAddress(pdu);
				if (!TextUtils.isEmpty(add)) {
					recipientList.add(add);
					convId = MessageEngine.getInstance().getOrCreateThreadId(recipientList);
				}
			}

			// convId is written without masking, so it must already be a platform thread id.
			if (convId >= 0) {
				values.put(Telephony.Mms.THREAD_ID, convId);
			}
			
			if (pendingErrType >= 0) {
				try {
					long msgId = ContentUris.parseId(temUri);
					pendingUpValues = new ContentValues();
					pendingUpValues.put("err_type",
							pendingErrType);
					// The platform pending-messages table is used here, matched like in
					// copyMmsToPbWithErr by message id and proto_type '1'.
					new SafeContentResolver(mContext).update(Telephony.MmsSms.PendingMessages.CONTENT_URI,
							pendingUpValues, "msg_id" + "='"
									+ msgId + "' AND "
									+ "proto_type" + "='"
									+ "1" + "'", null);
				} catch (Throwable t) {
					Log.w("moveMMsToSys 0", t);
				}
			}
			
			new SafeContentResolver(mContext).update(temUri, values, null, null);
			
			return temUri;
		} catch (Throwable t) {
			Log.w("moveMMsToSys", t);
		}
		
		return null;

	}
	
	/**
	 * Deletes intercept messages, grouping ids by type into sets so duplicates are removed. For
	 * each type it runs a batch of per-id deletes, and if that removed nothing it retries with one
	 * delete using an IN clause. Null items are skipped. Returns the total rows deleted as
	 * reported by the provider.
	 */
	public int deleteMsgList(List<MsgItem> MsgItemList) {
		if (MsgItemList == null || MsgItemList.size() == 0) {
			return 0;
		}
		
		Set<Long> smsIdSet = new HashSet<Long>();
		Set<Long> mmsIdSet = new HashSet<Long>();

		for (MsgItem msgItem : MsgItemList) {
			if(msgItem == null) {
				continue;
			}
			if (msgItem.getMsgType() == MsgItem.MsgType.EMMS) {
				mmsIdSet.add(msgItem.getId());
			} else {
				smsIdSet.add(msgItem.getId());
			}
		}
		
		List<Set<Long>> idSet = new ArrayList<Set<Long>>();
		idSet.add(smsIdSet);
		idSet.add(mmsIdSet);
		
		List<Uri> uriList = new ArrayList<Uri>();
		uriList.add(InterceptProvider.smsUri);
		uriList.add(InterceptProvider.mmsUri);
		
		int ret = 0;
		final SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		
		for(int i = 0; i < idSet.size(); i++) {
			if (idSet.get(i).size() > 0) {
				ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
				final StringBuilder where = new StringBuilder();
				boolean first = true;
				for (Long id : idSet.get(i)) {
					// Builds the batch operation and the fallback clause together, so both cover
					// the same ids: ids 3 and 8 give "_id in ('3','8')".
					operationlist.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(uriList.get(i), id)).build());
					if (first) {
						where.append("_id").append(" in ('").append(id);
						first = false;
					} else {
						where.append("','").append(id);
					}
				}
				where.append("')");

				int subRet = 0;
				try {				
					ContentProviderResult[] results = safeContentResolver.applyBatch(uriList.get(i).getAuthority(),
							operationlist);
					if (results != null) {
						for(ContentProviderResult result : results) {
							// The per-type subtotal decides whether the fallback runs, while ret
							// accumulates across both types.
							ret += result.count.intValue();
							subRet += result.count.intValue();
						}
					}
				} catch (Throwable t) {
					Log.w("SmsInterceptDao", "deleteMsgList_1", t);
				}

				if (subRet <= 0) { // 删除不成功
					try {
						ret += safeContentResolver.delete(uriList.get(i), where.toString(), null);
					} catch (Throwable t) {
						Log.w("SmsInterceptDao", "deleteMsgList_12", t);
					}
				}
			} 
		}
		

		

		Log.d("SmsInterceptDao", "deleteMsg idSet="+idSet + " count=" + ret);

		return ret;
	}
	
	/**
	 * Marks the given intercept messages read and seen with the READ_FAKE tag, using one batch of
	 * per-id updates per type. Null items are skipped. Returns the summed update counts. There is
	 * no fallback path, unlike deleteMsgList.
	 */
	public int markMsgListAsRead(List<MsgItem> MsgItemList) {
		if (MsgItemList == null || MsgItemList.size() == 0) {
			return 0;
		}
		
		Set<Long> smsIdSet = new HashSet<Long>();
		Set<Long> mmsIdSet = new HashSet<Long>();

		for (MsgItem msgItem : MsgItemList) {
			if(msgItem == null) {
				continue;
			}
			if (msgItem.getMsgType() == MsgItem.MsgType.EMMS) {
				mmsIdSet.add(msgItem.getId());
			} else {
				smsIdSet.add(msgItem.getId());
			}
		}
		
		List<Set<Long>> idSet = new ArrayList<Set<Long>>();
		idSet.add(smsIdSet);
		idSet.add(mmsIdSet);
		
		List<Uri> uriList = new ArrayList<Uri>();
		uriList.add(InterceptProvider.smsUri);
		uriList.add(InterceptProvider.mmsUri);
		
		// The values list is paired by index with idSet and uriList: entry 0 tags SMS through
		// subject, entry 1 tags MMS through message class.
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.READ, 1);
		values.put(Telephony.Sms.SEEN, 1);
		values.put(Telephony.Sms.SUBJECT, "READ_FAKE");
		valuesList.add(values);
		
		values = new ContentValues();
		values.put(Telephony.Mms.READ, 1);
		values.put(Telephony.Mms.SEEN, 1);
		values.put(Telephony.Mms.MESSAGE_CLASS, "READ_FAKE");
		valuesList.add(values);
		
		int ret = 0;
		final SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		
		for(int i = 0; i < idSet.size(); i++) {
			if (idSet.get(i).size() > 0) {
				ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
				for (Long id : idSet.get(i)) {
					operationlist.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(uriList.get(i), id))
							.withValues(valuesList.get(i)).build());
				}
				
				ContentProviderResult[] results = safeContentResolver.applyBatch(uriList.get(i).getAuthority(),
						operationlist);
				if (results != null) {
					for (ContentProviderResult result : results) {
						ret += result.count.intValue();
					}
				}
			} 
		}
		

		Log.d("SmsInterceptDao", "markMsgListAsRead idSet="+idSet + " count=" + ret);

		return ret;
	}
	
	/**
	 * Same delete strategy as deleteMsgList, for SmsMessage2 objects on the platform or intercept
	 * store. msgType 1 is treated as MMS and every other value as SMS. Returns total rows deleted.
	 */
	public int deleteMsgs(List<SmsMessage2> msgList, boolean isSysDb) {
		if (msgList == null || msgList.size() == 0) {
			return 0;
		}
		
		Set<Long> smsIdSet = new HashSet<Long>();
		Set<Long> mmsIdSet = new HashSet<Long>();

		for (SmsMessage2 msgItem : msgList) {
			if(msgItem == null) {
				continue;
			} 

			if (msgItem.getMsgType() == 1) {
				mmsIdSet.add(msgItem.getUniqueId().getValue());
			} else {
				smsIdSet.add(msgItem.getUniqueId().getValue());
			}
		}
		
		List<Set<Long>> idSet = new ArrayList<Set<Long>>();
		idSet.add(smsIdSet);
		idSet.add(mmsIdSet);
		
		List<Uri> uriList = new ArrayList<Uri>();
		uriList.add(isSysDb ? Telephony.Sms.CONTENT_URI : InterceptProvider.smsUri);
		uriList.add(isSysDb ? Telephony.Mms.CONTENT_URI : InterceptProvider.mmsUri);
		
		int ret = 0;
		final SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		
		for(int i = 0; i < idSet.size(); i++) {
			if (idSet.get(i).size() > 0) {
				ArrayList<ContentProviderOperation> operationlist = new ArrayList<ContentProviderOperation>();
				final StringBuilder where = new StringBuilder();
				boolean first = true;
				for (Long id : idSet.get(i)) {
					operationlist.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(uriList.get(i), id)).build());
					if (first) {
						where.append("_id").append(" in ('").append(id);
						first = false;
					} else {
						where.append("','").append(id);
					}
				}
				where.append("')");

				int subRet = 0;
				try {				
					ContentProviderResult[] results = safeContentResolver.applyBatch(uriList.get(i).getAuthority(),
							operationlist);
					if (results != null) {
						for(ContentProviderResult result : results) {
							ret += result.count.intValue();
							subRet += result.count.intValue();
						}
					}
				} catch (Exception e) {
					Log.w("SmsInterceptDao", "deleteMsgList", e);
				} 

				if (subRet <= 0) { // 删除不成功
					try {

						ret += safeContentResolver.delete(uriList.get(i), where.toString(), null);

					} catch (Exception e) {
						Log.w("SmsInterceptDao", "deleteMsgList1", e);
					}
				}
			} 
		}
		

		

		Log.d("SmsInterceptDao", "deleteMsg idSet="+idSet + " count=" + ret);

		return ret;
	}
	
	
	/**
	 * Deletes every intercept conversation of one pb type. Returns rows deleted, 0 on error.
	 */
	public int deleteConversationsOfPbType(int pbType) {
		int ret = 0;
		try {
			ret = new SafeContentResolver(mContext).delete(InterceptProvider.conversationUri, "pb_type" 
					+ "=" + pbType, null);
		} catch (Exception e) {
			ret = 0;
		}
		
		return ret;
	}
	
	/**
	 * Moves one intercept message to another thread and pb type. A true flag targets the intercept
	 * MMS table, false the SMS table; the platform store is never touched. threadId is written as
	 * given, without masking. Returns rows updated, 0 on error.
	 */
	public int updateMsgThreadAndPbType(long id, long threadId, int pbType, boolean isSysDb) {
		int ret = 0;
		Uri uri = isSysDb ? InterceptProvider.mmsUri : InterceptProvider.smsUri;
		ContentValues values = new ContentValues();
		values.put("pb_type", pbType);
		if(isSysDb) {
			values.put(Telephony.Mms.THREAD_ID, threadId);
		} else {
			values.put(Telephony.Sms.THREAD_ID, threadId);
		}
		
		try {
			ret = new SafeContentResolver(mContext).update(uri, values, "_id" 
					+ "=" + id, null);
		} catch (Exception e) {
			Log.w("SmsInterceptDao", "updateMsgThreadAndPbType", e);
		}
		
		return ret;
		
	}
	
	/**
	 * Reads the newest draft of an intercept thread and returns it as ConvMsgInfo, with the body
	 * carried in the name field. Negative ids return null at once; flagged ids are positive and
	 * pass. Returns null when no draft exists or the query fails.
	 */
	public ConvMsgInfo getDraftByConvId(long convId) {
		SafeCursor cursor = null;
		MsgItem item = null;
		if (convId < 0) {
			Log.d("SmsInterceptDao", "getDraftByConvId convId is zero");
			return null;
		}

		convId = convId & THREAD_ID_MASK;
		String[] projection = new String[] { "_id", "thread_id", "address", "body", "date", "read", "type", "status",
				"service_center", "pb_type" };
		try {
			cursor = new SafeContentResolver(mContext).query(Uri.withAppendedPath(InterceptProvider.smsUri, "draft"),
					projection, "thread_id=" + convId, null, " date DESC ");
			if (cursor != null && cursor.moveToFirst()) {
				item = PbMsgUtil.cursorToMsgItem(cursor);
			}
		} catch (Exception e) {
			Log.w("SmsInterceptDao", "getDraftByConvId", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (item == null) {
			return null;
		}
		ConvMsgInfo draft = new ConvMsgInfo();
		draft.setConvId(item.getConvsersationID());
		draft.setName(item.getBody());
		draft.setDate(item.getDate());
		draft.setPbType(item.getPbType());
		return draft;
	}
	
	/**
	 * Deletes the type-3 draft rows of one intercept thread through smsUri/conversations/<raw id>.
	 * Negative ids return 0 without a delete. Returns rows deleted.
	 */
	public int deleteDraft(long convId) {
		int ret = 0;
		if (convId < 0) {
			Log.d("SmsInterceptDao", "deleteDraft error");
			return ret;
		}
		convId = convId & THREAD_ID_MASK;
		Log.d("SmsInterceptDao", "deleteDraft");

		try {
			ret = new SafeContentResolver(mContext).delete(ContentUris.withAppendedId(
					Uri.withAppendedPath(InterceptProvider.smsUri, "conversations"), convId),
					"type" + "=3", null);
		} catch (Exception e) {
			Log.w("SmsInterceptDao", "deleteDraft", e);
		}

		return ret;
	}
	
	/**
	 * Stores a draft in the intercept SMS table and returns its raw thread id. The return value is
	 * -1 when the insert fails, and it keeps whatever convId held, possibly 0 or -1, when no
	 * thread was resolved.
	 */
	public long saveDraft(long convId, String text, List<String> recipientSet, int onPbType) {
		ContentValues values = new ContentValues(3);
		// A thread is looked up only when none was given and recipients exist. That lookup may
		// also strip prefixes from recipientSet in place.
		if (convId <= 0 && recipientSet != null && recipientSet.size() > 0) {
			convId = getOrCreateThreadId(recipientSet, onPbType);
		}
		if (convId > 0) {
			convId = convId & THREAD_ID_MASK;
		}
		
		if (convId > 0) {
			// Without a positive thread id, the draft row is inserted with no thread_id.
			values.put("thread_id", convId);
		}
		
		long ret = -1;
		values.put("body", text);
		values.put("type", 3);
		values.put("date", System.currentTimeMillis());
		values.put("pb_type", onPbType);
		String address = "";
		if (recipientSet != null && recipientSet.size() > 0) {
			// Recipients are joined with commas and the trailing comma is cut: ["123","456"] gives
			// "123,456".
			for (String recipient : recipientSet) {
				address += recipient + (",");
			}
			if (address.length() > 0
					&& address.charAt(address.length() - 1) == ',') {
				address = address.substring(0, address.length() - 1);
			}
			
			values.put("address", address);
		}
		
		Uri uri = new SafeContentResolver(mContext).insert(InterceptProvider.smsUri, values);
		if (uri != null) {
			ret = convId;
		}
		Log.d("SmsInterceptDao", "saveDraft threadId=" + convId + "uri=" + uri + " recipients=" + recipientSet);

		return ret;
	}
	
	/**
	 * Returns the oldest type-10 row of the intercept SMS table, by _id, as written by
	 * insertOutboxMsg. Returns null when none exists or on error.
	 */
	public MsgItem getOutboxMsg() {
		SafeCursor cursor = null;

		MsgItem item = null;

		String where = "type" + "=" + 10;
		try {
			cursor = new SafeContentResolver(mContext).query(InterceptProvider.smsUri, null, where, null, "_id" + " limit 1");
			if (cursor != null && cursor.moveToFirst()) {
				item = PbMsgUtil.cursorToMsgItem(cursor);
			}
		} catch(Throwable t) {
			Log.w("SmsInterceptDao", t);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return item;
	}
	
	/**
	 * Inserts a read type-10 row into the intercept outbox, with an empty subject, the masked
	 * thread id, SIM position and pb type. getOutboxMsg reads these rows back, oldest first.
	 * Returns the new URI, or null on error.
	 */
	public Uri insertOutboxMsg(String bodyText, String strDest, long threadId, int onSimPos, long timeStamp, int onPbType) {
		threadId = threadId & THREAD_ID_MASK;

		ContentValues values = new ContentValues(7);
		values.put("address", strDest);
		values.put("read", 1);
		values.put("date", timeStamp);
		values.put("subject", "");
		values.put("body", bodyText);
		values.put("thread_id", threadId);
		values.put("type", 10);

		values.put("sim_pos", onSimPos);
		values.put("pb_type", onPbType);

		Uri uri = null;
		try {
			uri = new SafeContentResolver(mContext).insert(
					Uri.withAppendedPath(InterceptProvider.smsUri, "outbox"), values);
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "insertMsg e=", t);
		}

		Log.d("SmsInterceptDao", "insertMsg uri=" + uri);

		return uri;
	}
	
	/**
	 * Looks up a message's thread in the intercept SMS table for the EText type and in the MMS
	 * table for anything else, and returns it flagged. When no row is found the result stays -1,
	 * because OR-ing the flag into -1 changes nothing.
	 */
	public long getThreadIdByMsgId(long uniqueId, int msgType) {
		
		SafeCursor cursor = null;

		long threadId = -1;
		String where = "_id" + " = " + uniqueId;
		try {
			cursor = new SafeContentResolver(mContext).query(msgType == MsgItem.MsgType.EText.ordinal() ? InterceptProvider.smsUri
					: InterceptProvider.mmsUri, new String[]{"thread_id"}, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				threadId  = cursor.getLong(0);
			} 
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "getMsgByUniId uniId=" + uniqueId + " t=", t);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return threadId |THREAD_ID_FLAG;
	
	}
	
	/**
	 * ORs 0x20008000 into the message's flag, counting a negative old flag as 0. It then sets
	 * error_code on the platform inbox row to 536903680, which is 0x20008000 written in decimal.
	 * The stored value therefore never includes the old flag bits, while the object's flag does.
	 * Returns rows updated, 0 on error.
	 */
	public int markAsSecondarySmsMsg(SmsMessage2 msg) {
		Log.d("block","SmsInterceptDao", "markAsSecondarySmsMsg", msg.getAddress(), msg.getBody());
		int ret = 0;
		int oldFlag = msg.getMsgFlag();
		oldFlag = oldFlag >= 0 ? oldFlag : 0;
		int newFlag = oldFlag | 0x20008000;
		msg.setMsgFlag(newFlag);
		
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.ERROR_CODE, 536903680);
		String where = Telephony.Sms.Inbox._ID + "=" + msg.getUniqueId().getValue();
		
		SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		try {
			ret = safeContentResolver.update(Telephony.Sms.Inbox.CONTENT_URI, values, where, null);
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "markAsSecondarySmsMsg sms e=" + t);
		}

		return ret;
	}
	
	/**
	 * Writes the same error_code value as markAsSecondarySmsMsg to a platform inbox row chosen by
	 * id, without touching any message object.
	 */
	public int markAsSecondarySmsMsgById(long sysId) {
		Log.d("block","SmsInterceptDao", "markAsSecondarySmsMsg2", sysId);
		int ret = 0;
		
		ContentValues values = new ContentValues();
		values.put(Telephony.Sms.ERROR_CODE, 536903680);
		String where = Telephony.Sms.Inbox._ID + "=" + sysId;
		
		SafeContentResolver safeContentResolver = new SafeContentResolver(mContext);
		try {
			ret = safeContentResolver.update(Telephony.Sms.Inbox.CONTENT_URI, values, where, null);
		} catch (Throwable t) {
			Log.w("SmsInterceptDao", "markAsSecondarySmsMsg sms e=" + t);
		}

		return ret;
	}

	// Other names the engines use for the members above.
	public long getThreadId(List<String> addressSet, int pbType) {
		// Returns the flagged thread id, unlike getOrCreateThreadId.
		return getFlaggedThreadId(addressSet, pbType);
	}

	public Conversation queryConversation(long convId) {
		return getConversation(convId);
	}

	public ArrayList<MsgItem> queryMsgs(long convId, int startNum, int endNum, long afterTimeStamp, boolean sortByDateDesc) {
		return getMsgItemList(convId, startNum, endNum, afterTimeStamp, sortByDateDesc);
	}

	public SmsMessage2 querySms(long id, boolean isSysDb) {
		return getSmsById(id, isSysDb);
	}

	public int moveMsgToThread(long id, long threadId, int pbType, boolean isMms) {
		// isMms feeds the flag that selects the intercept MMS table over the SMS table.
		return updateMsgThreadAndPbType(id, threadId, pbType, isMms);
	}

	/**
	 * Copies the MMS into the intercept store; the platform row stays in place.
	 */
	public Uri moveMms(long id, int msgBox, long date, boolean isCheatMsg, int msgFlag, int pbType) {
		return copyMmsToPb(id, msgBox, date, isCheatMsg, msgFlag, pbType);
	}

	/**
	 * The ConvMsgInfo returned is the conversation's newest draft, or null.
	 */
	public ConvMsgInfo getConvMsgInfo(long convId) {
		return getDraftByConvId(convId);
	}

	/**
	 * Saves a draft and returns its raw thread id, or -1 when the insert fails.
	 */
	public long saveConvMsgInfo(long convId, String text, List<String> recipients, int pbType) {
		return saveDraft(convId, text, recipients, pbType);
	}
}
