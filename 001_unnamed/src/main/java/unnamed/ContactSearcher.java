/*
 * Singleton that matches a T9/pinyin query against one merged pool: phone contacts split one per
 * number, cloud group members, filtered call-log numbers and yellow-page entries. search keeps the
 * last query plus two lists. When the new query extends the last one, only the candidates the last
 * query hit are re-tested; otherwise collectContacts rebuilds the whole pool. matchContact tries
 * the name, then the first organization, then the first phone, and records a rank and a level.
 * Results are sorted and handed out as new lists. clear drops all state, including the cached
 * contact list.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;
import com.tencent.tccsync.PinYinMatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实现:对联系人索引项的搜索功能
 * 
 */
public class ContactSearcher {
	private static ContactSearcher instance = null;

	public static ContactSearcher getInstance() {
		if (instance == null) {
			synchronized (ContactSearcher.class) {
				if (instance == null) {
					instance = new ContactSearcher();
				}
			}
		}
		return instance;
	}

	private ContactSearcher() {
	}

	private String query = "";
	/**
	 * Every candidate the last query hit, including phone hits too short to show. This is the pool
	 * for the next query when that query extends the last one.
	 */
	private List<MatchCandidate> prevMatches = new ArrayList<MatchCandidate>();
	/**
	 * Visible, sorted results of the last query; search returns copies of it.
	 */
	private List<MatchCandidate> matches = new ArrayList<MatchCandidate>();
	/**
	 * Type-0 contacts from ContactEngine2, loaded on the first full collection and reused until
	 * clear sets it back to null.
	 */
	ArrayList<ContactAbstract> contacts = null;
	
	/**
	 * 清空ContactSearcher中的query,contacts,prevMatches
	 */
	public void clear() {
		query = null;
		contacts = null;
		prevMatches = null;
	}

	/**
	 * 根据搜索内容从contact列表里找出匹配项
	 * @param query
	 */
	public List<MatchCandidate> search(String query) {
		// An empty or null query resets all state, so the next non-empty query rebuilds the full
		// pool.
		if (query == null || query.length() <= 0) {
			clear();
			return new ArrayList<MatchCandidate>();
		}
		// Repeating the same query returns a copy of the stored results without matching again.
		if (this.query != null && this.query.equals(query)) {
			if (matches != null && matches.size() > 0) {
				return new ArrayList<MatchCandidate>(matches);
			} else {
				return new ArrayList<MatchCandidate>();
			}
		}
		if (matches != null && matches.size() > 0)
			matches.clear();
		if (matches == null)
			matches = new ArrayList<MatchCandidate>();
		// A query that does not extend the last one cannot be narrowed from the old hits. For
		// example, "12" then "13" empties prevMatches, which makes updateMatches rebuild the full
		// pool. "12" then "123" keeps the hits and re-tests only them.
		if (this.query != null && this.query.length() > 0
				&& !query.startsWith(this.query)) {
			if (prevMatches != null && prevMatches.size() > 0)
				prevMatches.clear();
		}
		// prevMatches is null after clear; an empty list here also selects the full rebuild.
		if (prevMatches == null)
			prevMatches = new ArrayList<MatchCandidate>();
		this.query = query;

		updateMatches(this.query);

		if (matches != null && matches.size() > 0) {
			return new ArrayList<MatchCandidate>(matches);
		} else {
			return new ArrayList<MatchCandidate>();
		}
	}

	/**
	 * True only when every non-null call-log entry for the log's phone is Missed; an empty list
	 * also yields true. A null log or a null list yields false.
	 */
	private boolean isAllMissed(CallLogItem log) {
		if (log == null) {
			return false;
		}
		List<CallLogItem> logList = CallLogEngine.getInstance().getCalllogListByPhone(
				log.getPhone());
		if (logList == null) {
			return false;
		}
		for (CallLogItem temp : logList) {
			if (temp != null) {
				if (temp.getCallType() != ECallLogItemType.Missed) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Appends candidates in this order: contacts, group members, call logs, yellow pages. A
	 * contact with phones {"100","200"} becomes two copies with one phone each, so matchContact,
	 * which tests only phones[0], still covers every number.
	 */
	private void collectContacts(ArrayList<ContactAbstract> contactList) {
		if (contacts == null) {
			contacts = ContactEngine2.getInstance().getContactListByType(0);
		}
		for (ContactAbstract contact : contacts) {
			if (contact == null || contact.phones == null
					|| contact.phones.length <= 0) {
				continue;
			}
			// Single-phone contacts are added as the same object, not copied.
			if (contact.phones.length <= 1) {
				contactList.add(contact);
			} else {
				for (String phone : contact.phones) {
					if (!StringUtils.isTrimmedEmpty(phone)) {
						ContactAbstract temp = new ContactAbstract();
						temp.mName = contact.mName;
						temp.organizations = contact.organizations;
						temp.mContactId = contact.mContactId;
						temp.setSummary(contact.getSummary());
						temp.mNotes = contact.mNotes;
						temp.mAccountType = contact.mAccountType;
						temp.phones = new String[] { phone };
						temp.sortKey = contact.sortKey;
						contactList.add(temp);
					}
				}
			}
		}
		List<ContactAbstract> grpMemCts = CloudGroupManager.getInstance()
				.getAllGrpMemContacts();
		for (ContactAbstract contact : grpMemCts) {
			if (contact == null || contact.phones == null
					|| contact.phones.length <= 0) {
				continue;
			}
			// Group members with more than one phone are only logged and left out.
			if (contact.phones.length <= 1) {
				contactList.add(contact);
			} else {
				Log.d("devuser1", "T9 cloudGrpMems mem phone odd");
			}
		}
		List<CallLogItem> callLogs = CallLogEngine.getInstance().getCallLogs();
		if (callLogs != null && callLogs.size() > 0) {
			for (CallLogItem callLog : callLogs) {
				// A call-log number is kept only if it is a contact record, not a talk room, not
				// special, not in the yellow-page cache, and has at least one call that was not
				// missed.
				if (!callLog.isContactRecord()) {
					continue;
				}
				if (callLog.isTalkRoomActive() || callLog.isTalkRoomRecord()) {
					continue;
				}
				if (callLog.isSpecialNumber()) {
					continue;
				}
				if (YellowPageDao2.findYellowPage(callLog.getPhone()) != null)
					continue;
				if (isAllMissed(callLog)) {
					continue;
				}
				ContactAbstract contact = new ContactAbstract();
				// An id of -1 sends this entry down the phone branch in matchContact that assigns
				// level 1.
				contact.mContactId = -1;
				contact.mName = callLog.getCachedContactName();
				if (TextUtils.isEmpty(contact.mName)) {
					// A blank cached name becomes a single space.
					contact.mName = " ";
				}
				String extraName = callLog.getExtraNameOrNull();
				if (!TextUtils.isEmpty(extraName)) {
					contact.mNotes = extraName;
				} else {
					if (StringUtils.isEmpty(contact.mNotes)) {
						contact.mNotes = CallLogEngine.getInstance().getPhoneExtraNameByPhone(
								callLog.getPhone());
					}
					if (StringUtils.isEmpty(contact.mName)
							&& StringUtils.isEmpty(contact.mNotes)
							&& StringUtils.isEmpty(TelLocationFinder.getInstance()
									.getFullLocation(callLog.getPhone()))) {
						contact.mNotes = callLog.getDateText();
					}
					// Non-empty notes are wrapped in the local_tag string resource.
					if (!StringUtils.isEmpty(contact.mNotes)) {
						contact.mNotes = PhoneBookUtils.APPLICATION_CONTEXT
								.getString(R.string.local_tag, contact.mNotes);
					}
				}
				contact.phones = new String[] { callLog.getPhone() };
				contactList.add(contact);
			}
		}

		ArrayList<ContactAbstract> yellowPageContacts = YellowPageDao2.getAllYellowPages();
		if (yellowPageContacts != null && yellowPageContacts.size() > 0) {
			for (ContactAbstract contact : yellowPageContacts) {
				// Integer.MAX_VALUE overwrites any id that getAllYellowPages found; matchContact
				// turns it into level 2 for name and phone hits.
				contact.mContactId = Integer.MAX_VALUE;
				contactList.add(contact);
			}
		}
	}

	/**
	 * 根据list匹配结果构建索引项列表
	 * @param query
	 */
	private void updateMatches(String query) {
		if (query == null || query.length() <= 0) {
			return;
		}
		List<CallLogItem> callLogs = CallLogEngine.getInstance().getCallLogs();
		// Separators are stripped from the query. digitorlen is true when at least 3 characters
		// remain, and only then are phone hits shown. They go into prevMatches either way, so with
		// "13" a phone hit stays hidden and with "138" it is re-tested and shown.
		String query_digits = PhoneNumberUtils.stripSeparators(query);
		boolean digitorlen = query_digits.length() >= 3 ? true : false;
		List<MatchCandidate> newMatches = new ArrayList<MatchCandidate>(200);
		List<MatchCandidate> newPrevMatches = new ArrayList<MatchCandidate>(200);

		// Full rebuild when there are no earlier hits; otherwise only the earlier hits are
		// narrowed.
		if (prevMatches.size() <= 0) {
			ArrayList<ContactAbstract> contactList = new ArrayList<ContactAbstract>(
					1000);
			collectContacts(contactList); //对于电话可能是一个联系人多个电话的情况,这里会有多个ContactAbstract
			for (ContactAbstract contact : contactList) {
				boolean onlyMatchTel = contact.mContactId == -1;
				matchContact(query_digits, digitorlen, contact, newMatches, newPrevMatches, onlyMatchTel, callLogs);
			}
		} else {
			for (MatchCandidate item : prevMatches) {
				// Hits that got level 1 from the phone branch keep that branch when narrowed.
				boolean onlyMatchTel = item.level == 1;
				matchContact(query_digits, digitorlen, item.contact,
						newMatches, newPrevMatches, onlyMatchTel, callLogs);
			}
		}
		// Both lists are replaced by the ones just filled, so the lists iterated above are not
		// modified during matching.
		matches = newMatches;
		prevMatches = newPrevMatches;

		sortMatches();
	}
    /**
     * A sort failure is logged and swallowed, so search still returns the matches in whatever
     * order the list is left.
     */
    private void sortMatches() {
        try {
            Collections.sort(matches, new MatchCandidateComparator());
        }
        catch (Throwable e) {
            Log.w("devuser1", "sortSearchResult", e);
        }
    }

	/**
	 * Adds at most one item per contact and stops at the first stage that hits. A name hit gets
	 * rank 3, an organization hit rank 2, a phone hit rank 1. PinYinMatch fills the AtomicIntegers
	 * as out-parameters for start, length and score. Here query is the separator-stripped query.
	 */
	private void matchContact(String query, boolean digitorlen,
			ContactAbstract contact, List<MatchCandidate> matches,
			List<MatchCandidate> prevMatches, boolean mustOnlyMatchTel,
			List<CallLogItem> callLogs) {
		if (contact == null || matches == null)
			return;
		AtomicInteger starts = new AtomicInteger();
		AtomicInteger len = new AtomicInteger();
		AtomicInteger score = new AtomicInteger();
        String phoneNum = contact.getMainPhone();
		// 首先匹配联系人名字
		ContactAbstractCache.CacheOrganization[] org = contact.organizations;

		String strName = contact.getDisplayName();

		if (strName != null
				&& strName.length() >= 0
				&& PinYinMatch.pinyinT9Match(strName,
						query, starts, len, score)) {
	        MatchCandidate item = new MatchCandidate();
			item.rank = 3;
			item.contact = contact;
			// Level 4 for id 2147483637, 2 for Integer.MAX_VALUE (yellow pages), 3 otherwise.
			if (contact.mContactId == 2147483637) {
				item.level = 4;
			} else if (contact.mContactId == Integer.MAX_VALUE) {
				item.level = 2;
			} else {
				item.level = 3;
			}
			item.mMatchBegin = starts.intValue();
			item.mMatchLength = len.intValue();
			item.mMatchScore = score.intValue();
			item.matchedText = strName;
			// The latest call date is looked up by the main phone, not by the matched text.
			item.timestamp = CallLogEngine.getInstance().getLatestCallDate(phoneNum,callLogs);
			
			prevMatches.add(item);
			matches.add(item);
		} else {
			// 匹配联系人组织结构信息，只取第一条
			String orgName = "";
			// Only the first organization's key is tried; an organization hit is always level 3
			// whatever the id.
			if (org != null && org.length > 0) {
				orgName = org[0].key;
			}
			if (orgName != null && orgName.length() > 0
					&& PinYinMatch.pinyinT9Match(orgName,
							query, starts, len, score)) {
                MatchCandidate item = new MatchCandidate();
				item.rank = 2;
				item.contact = contact;
				item.level = 3;
				item.mMatchBegin = starts.intValue();
				item.mMatchLength = len.intValue();
				item.mMatchScore = score.intValue();
				item.matchedText = orgName;
				item.timestamp = CallLogEngine.getInstance().getLatestCallDate(phoneNum,callLogs);

				matches.add(item);
				prevMatches.add(item);
			} else {
				// 匹配联系人电话，可有多条，只匹配第一个电话
				String[] phones = contact.getPhones();
				if (phones != null && phones.length > 0) {
					String phoneNmber = phones[0];
					//号码为空时不进行匹配
					if(phoneNmber != null && phoneNmber.length() > 0){
						// Call-log entries (id -1) and narrowed level-1 hits get level 1; the
						// other branch derives the level from the id as for names.
						if (mustOnlyMatchTel) {
							if (PinYinMatch.telNumStrMatch(phoneNmber,
									query, starts, len)) {
                                MatchCandidate item = new MatchCandidate();
								item.rank = 1;
								item.contact = contact;
								item.level = 1;
								item.mMatchBegin = starts.intValue();
								item.mMatchLength = len.intValue();
								item.matchedText = phoneNmber;
								
								// A hit is kept only when the matched length is not longer than
								// the query; with fewer than 3 query digits it goes to prevMatches
								// only.
								if (item.mMatchLength <= query.length()){
									if (digitorlen) {
										item.timestamp = CallLogEngine.getInstance().getLatestCallDate(phoneNmber,callLogs);	
										matches.add(item);
									}
									prevMatches.add(item);
								}
							}
						}else{
							if (PinYinMatch.telNumStrMatch(phoneNmber,
									query, starts, len)) {
                                MatchCandidate item = new MatchCandidate();
								item.rank = 1;
								item.contact = contact;
								if (contact.mContactId == 2147483637) {
									item.level = 4;
								} else if (contact.mContactId == Integer.MAX_VALUE) {
									item.level = 2;
								} else {
									item.level = 3;
								}
								item.mMatchBegin = starts.intValue();
								item.mMatchLength = len.intValue();
								item.matchedText = phoneNmber;
								
								if (item.mMatchLength <= query.length()){
									if (digitorlen) {
										item.timestamp = CallLogEngine.getInstance().getLatestCallDate(phoneNmber,callLogs);
										matches.add(item);
									}
									prevMatches.add(item);
								}
							}
						}
					}
				}
			}
		}
	}
}
