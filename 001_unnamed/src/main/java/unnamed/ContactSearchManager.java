/*
 * Runs an incremental T9 search over local contacts, cloud group members, temporary numbers taken
 * from the displayed call log, and yellow pages. search() compares each key with the previous one.
 * The same key returns a copy of the cached results. A key that extends the previous one is
 * matched only against matchBase. Any other key clears matchBase, so runSearch rebuilds the
 * candidates through collectContacts. matchContact turns each candidate into at most one
 * SearchMatchInfo, sortResults orders the results, and the singleton keeps searchKey, matchBase,
 * results and contactCache between calls until clear() resets them.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.CacheOrganization;
import com.tencent.tccsync.PinYinMatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSearchManager {
	/**
	 * Created lazily by getInstance, which uses double-checked locking on the class.
	 */
	private static ContactSearchManager instance = null;
	private String searchKey = "";
	/**
	 * Holds the matches of the previous key; a longer key that starts with that key is matched
	 * only against these entries.
	 */
	private List<SearchMatchInfo> matchBase;
	private List<SearchMatchInfo> results;
	/**
	 * Local contacts, loaded once and reused by every full rebuild until clear() nulls this field.
	 */
	ArrayList<ContactAbstract> contactCache;

	public static ContactSearchManager getInstance() {
		if (instance == null) {
			synchronized (ContactSearchManager.class) {
				if (instance == null)
					instance = new ContactSearchManager();
			}
		}
		return instance;
	}

	private ContactSearchManager() {
		this.searchKey = "";
		this.matchBase = new ArrayList<SearchMatchInfo>();
		this.results = new ArrayList<SearchMatchInfo>();
		contactCache = null;
	}

	/**
	 * Nulling searchKey forces the next key to be matched fresh. Nulling contactCache makes the
	 * next full search reload local contacts. search() recreates matchBase before it is used.
	 */
	public void clear() {
		this.searchKey = null;
		contactCache = null;
		this.matchBase = null;
	}

	public List<SearchMatchInfo> search(final String input) {
		if (input == null || input.length() <= 0) {
			clear();
			return new ArrayList<SearchMatchInfo>();
		}
		// Repeating the previous key skips matching entirely. Callers always get a new list, so
		// changing that list leaves results intact.
		if (this.searchKey != null && this.searchKey.equals(input)) {
			if (results != null && results.size() > 0) {
				return new ArrayList<SearchMatchInfo>(results);
			} else {
				return new ArrayList<SearchMatchInfo>();
			}
		} else {
			if (results != null && results.size() > 0) {
				results.clear();
			}
			if (results == null) {
				results = new ArrayList<SearchMatchInfo>();
			}
			// a key that does not extend the previous one invalidates the narrowed candidates
			if (this.searchKey != null && this.searchKey.length() > 0 && !input.startsWith(this.searchKey) && matchBase != null
					&& matchBase.size() > 0) {
				// Once matchBase is emptied, runSearch rebuilds candidates from all sources. For example,
				// "12" after "1" keeps matchBase, but "2" after "12" clears it.
				matchBase.clear();
			}
			if (matchBase == null) {
				matchBase = new ArrayList<SearchMatchInfo>();
			}
			// Storing the key before matching lets the next call choose between reuse, narrowing
			// and a full rebuild.
			this.searchKey = input;
			runSearch(searchKey);
			if (results != null && results.size() > 0) {
				return new ArrayList<SearchMatchInfo>(results);
			} else
				return new ArrayList<SearchMatchInfo>();
		}
	}

	/**
	 * Returns true only when the call log for this phone is non-null and every non-null entry is a
	 * missed call. An empty list also yields true, while a null item or a null list yields false.
	 */
	private boolean isAllMissedCalls(PbCallLogItem item) {
		boolean isAllMissedCall = false;
		if (item != null) {
			List<PbCallLogItem> callLogList = CallLogEngine2.getInstance().getCallLogListByPhoneOrUnknown(
					item.getPhone());
			if (callLogList != null) {
				isAllMissedCall = true;
				for (PbCallLogItem callLogItem : callLogList) {
					if (callLogItem != null && callLogItem.getCallType() != ECallLogItemType.Missed) {
						isAllMissedCall = false;
						break;
					}
				}
			}
		}
		return isAllMissedCall;
	}

	/**
	 * Appends every search candidate to contacts: local contacts split per phone, cloud group
	 * members with one phone, qualifying temporary call-log numbers, and all yellow pages.
	 */
	private void collectContacts(final ArrayList<ContactAbstract> contacts) {
		if (contactCache == null) {
			contactCache = ContactEngine2.getInstance().getContacts(0);
		}
		for (ContactAbstract ca : contactCache) {
			if (ca != null && ca.phones != null && ca.phones.length > 0) {
				if (ca.phones.length <= 1) {
					contacts.add(ca);
				} else {
					// one entry per phone number
					for (String phone : ca.phones) {
						if (StringUtils.isWhitespaceOnly(phone)) {
							continue;
						}
						// A contact with two numbers becomes two entries. Both share the name,
						// organizations, id, photo, notes, extras and sort key, but each holds one
						// phone, so each number can match on its own.
						ContactAbstract phoneContact = new ContactAbstract();
						phoneContact.mName = ca.mName;
						phoneContact.organizations = ca.organizations;
						phoneContact.mContactId = ca.mContactId;
						phoneContact.setPhoto(ca.getPhoto());
						phoneContact.mNotes = ca.mNotes;
						phoneContact.mExtras = ca.mExtras;
						phoneContact.phones = new String[1];
						phoneContact.phones[0] = phone;
						phoneContact.sortKey = ca.sortKey;
						contacts.add(phoneContact);
					}
				}
			}
		}
		List<ContactAbstract> cloudGrpMems = CloudGroupManager.getInstance().getMembers();
		for (ContactAbstract ca : cloudGrpMems) {
			if (ca != null && ca.phones != null && ca.phones.length > 0) {
				if (ca.phones.length <= 1) {
					contacts.add(ca);
				} else {
					// Members with several phones are left out of the candidates, and only a debug
					// line is logged.
					Log.d("searchdev", "T9 cloudGrpMems mem phone odd");
				}
			}
		}
		// add temp contact
		List<PbCallLogItem> logList = CallLogEngine2.getInstance().getDisplayCallLogList();
		if (logList != null && logList.size() > 0) {
			for (PbCallLogItem pbCallLogItem : logList) {
				// Only plain temporary numbers qualify. Talk rooms, live talk rooms, service
				// numbers, numbers found in yellow pages and numbers whose calls were all missed
				// are excluded.
				if (pbCallLogItem.isTempContact() && !pbCallLogItem.isTalkRoomLive() && !pbCallLogItem.isTalkRoom()
						&& !pbCallLogItem.isServiceNumber()) {
					if (YellowPageDao2.getYellowPageByNumber(pbCallLogItem.getPhone()) == null) {
						if (!isAllMissedCalls(pbCallLogItem)) {
							ContactAbstract contact = new ContactAbstract();
							// Id -1 marks a call-log number; runSearch passes this to matchContact
							// as isLocal.
							contact.mContactId = -1;
							contact.mName = pbCallLogItem.getContactName();
							if (TextUtils.isEmpty(contact.mName)) {
								// A single space keeps mName non-empty when the call log has no
								// name for the number.
								contact.mName = " ";
							}
							// Notes come from the stored extra name when one exists. Otherwise
							// they come from the dial name, with the call's date text used when
							// the name, the notes and the phone location are all blank. Any
							// non-blank result is then wrapped in the temp-contact string
							// resource.
							String pbStoredName = pbCallLogItem.getExtraName();
							if (!TextUtils.isEmpty(pbStoredName)) {
								contact.mNotes = pbStoredName;
							} else {
								if (StringUtils.isBlank(contact.mNotes)) {
									contact.mNotes = CallLogEngine2.getInstance().getDialNameByPhone(
											pbCallLogItem.getPhone());
								}
								if (StringUtils.isBlank(contact.mName)
										&& StringUtils.isBlank(contact.mNotes)
										&& StringUtils.isBlank(PhoneLocationFinder.getInstance().getFullLocation(
												pbCallLogItem.getPhone()))) {
									contact.mNotes = pbCallLogItem.getDateText();
								}
								if (!StringUtils.isBlank(contact.mNotes)) {
									contact.mNotes = PhoneBookUtils.APPLICATION_CONTEXT.getString(
											R.string.quick_call_search_temp_contact_number, contact.mNotes);
								}
							}
							contact.phones = new String[1];
							contact.phones[0] = pbCallLogItem.getPhone();
							contacts.add(contact);
						}
					}
				}
			}
		}
		ArrayList<ContactAbstract> yellowPages = YellowPageDao2.getAllYellowPages();
		if (yellowPages != null && yellowPages.size() > 0) {
			for (ContactAbstract ca : yellowPages) {
				// Tagging yellow pages with Integer.MAX_VALUE makes matchContact give them
				// rankLevel 2.
				ca.mContactId = Integer.MAX_VALUE;
				contacts.add(ca);
			}
		}
	}

	/**
	 * Matches the key against all sources when matchBase is empty, otherwise only against matchBase. Afterwards
	 * results and matchBase are replaced and results is sorted.
	 */
	private void runSearch(final String key) {
		if (key == null || key.length() <= 0) {
			return;
		}
		List<PbCallLogItem> logList = CallLogEngine2.getInstance().getDisplayCallLogList();
		// stripSeparators drops non-dialable characters, such as spaces and dashes, before
		// matching.
		String matcher = PhoneNumberUtils.stripSeparators(key);
		// Number matches reach the results only once the stripped key has 3 or more characters.
		// For example, "13" returns name matches only, while "138" adds number matches. Number
		// matches still go into matchBase, so a longer key can narrow from them.
		boolean needSort = matcher.length() >= 3;
		ArrayList<SearchMatchInfo> newResults = new ArrayList<SearchMatchInfo>(200);
		ArrayList<SearchMatchInfo> newMatchBase = new ArrayList<SearchMatchInfo>(200);
		if (matchBase.size() <= 0) {
			ArrayList<ContactAbstract> contacts = new ArrayList<ContactAbstract>(1000);
			collectContacts(contacts);
			for (ContactAbstract c : contacts) {
				// Call-log numbers carry mContactId -1, and their number matches get rankLevel 1.
				matchContact(matcher, needSort, c, newResults, newMatchBase, c.mContactId == -1, logList);
			}
		} else {
			for (SearchMatchInfo n : matchBase) {
				// Only isLocal number matches get rankLevel 1, so rankLevel == 1 carries the
				// isLocal flag into narrowed searches.
				matchContact(matcher, needSort, n.contact, newResults, newMatchBase, n.rankLevel == 1, logList);
			}
		}
		// matchBase now holds only this key's matches, so each longer key scans fewer entries.
		results = newResults;
		matchBase = newMatchBase;
		sortResults();
	}

	/**
	 * A failure while sorting is only logged, and results is still returned.
	 */
	private void sortResults() {
		try {
			Collections.sort(results, new SearchMatchComparator());
		} catch (Throwable e) {
			Log.w("searchdev", "sortSearchResult", e);
		}
	}

	/**
	 * Tries the display name first, then the first organization's company, then the first phone.
	 * The first one that matches yields this contact's single entry. Name and organization matches
	 * go to both lists; a number match goes to outResults only when needSort is set.
	 */
	private void matchContact(final String matcher, boolean needSort, ContactAbstract contact,
			List<SearchMatchInfo> outResults, List<SearchMatchInfo> outMatchBase, boolean isLocal, List<PbCallLogItem> logList) {
		if (contact == null || outResults == null) {
			return;
		}
		// These are out-parameters that PinYinMatch fills with the match start, length and score.
		// Each later attempt on the same contact reuses them.
		AtomicInteger bpos = new AtomicInteger();
		AtomicInteger blength = new AtomicInteger();
		AtomicInteger mpos = new AtomicInteger();
		// The main phone, not a name, is the key for looking up the call-log id of name and
		// organization matches.
		String name = contact.getMainPhone();

		String displayName = contact.getDisplayName();
		if (displayName != null && displayName.length() >= 0) {
			if (PinYinMatch.pinyinT9Match(displayName, matcher, bpos, blength, mpos)) {
				SearchMatchInfo m3 = new SearchMatchInfo();
				m3.matchPriority = 3;
				m3.contact = contact;
				// Yellow pages carry Integer.MAX_VALUE and get rankLevel 2, id 2147483637 gets 4,
				// and every other contact gets 3.
				switch (contact.mContactId) {
				case 2147483637: {
					m3.rankLevel = 4;
					break;
				}
				case 2147483647: {
					m3.rankLevel = 2;
					break;
				}
				default: {
					m3.rankLevel = 3;
					break;
				}
				}
				m3.mMatchBegin = bpos.intValue();
				m3.mMatchLength = blength.intValue();
				m3.mMatchScore = mpos.intValue();
				m3.matchedText = displayName;
				// The timestamp field receives the call-log id found for this phone in logList.
				m3.timestamp = CallLogEngine2.getInstance().getCallLogIdByPhone(name, logList);
				outMatchBase.add(m3);
				outResults.add(m3);
				return;
			}
		}

		String orgName = "";
		CacheOrganization[] orgs = contact.organizations;
		// Only the first organization's company is tried.
		if (orgs != null && orgs.length > 0) {
			orgName = orgs[0].mCompany;
		}
		if (orgName != null && orgName.length() > 0) {
			if (PinYinMatch.pinyinT9Match(orgName, matcher, bpos, blength, mpos)) {
				SearchMatchInfo orgMatch = new SearchMatchInfo();
				orgMatch.matchPriority = 2;
				orgMatch.contact = contact;
				// Organization matches always rank 3, whatever the contact id.
				orgMatch.rankLevel = 3;
				orgMatch.mMatchBegin = bpos.intValue();
				orgMatch.mMatchLength = blength.intValue();
				orgMatch.mMatchScore = mpos.intValue();
				orgMatch.matchedText = orgName;
				orgMatch.timestamp = CallLogEngine2.getInstance().getCallLogIdByPhone(name, logList);
				outResults.add(orgMatch);
				outMatchBase.add(orgMatch);
				return;
			}
		}
		String[] names = contact.getPhones();
		if (names != null && names.length > 0) {
			// Only the first phone is matched. collectContacts splits multi-phone local contacts,
			// so each of their numbers comes first in its own entry.
			String telnum = names[0];
			if (telnum != null && telnum.length() > 0) {
				// Both branches build the same number match and differ only in rankLevel: 1 here,
				// and based on the contact id otherwise.
				if (isLocal) {
					if (PinYinMatch.telNumStrMatch(telnum, matcher, bpos, blength)) {
						SearchMatchInfo telMatch = new SearchMatchInfo();
						telMatch.matchPriority = 1;
						telMatch.contact = contact;
						telMatch.rankLevel = 1;
						telMatch.mMatchBegin = bpos.intValue();
						telMatch.mMatchLength = blength.intValue();
						telMatch.matchedText = telnum;
						// A number match is kept only when its reported length does not exceed the
						// key length. Short keys still add it to matchBase even though it is not
						// shown in the results.
						if (telMatch.mMatchLength <= matcher.length()) {
							if (needSort) {
								telMatch.timestamp = CallLogEngine2.getInstance().getCallLogIdByPhone(telnum, logList);
								outResults.add(telMatch);
							}
							outMatchBase.add(telMatch);
						}
					}
				} else {
					if (PinYinMatch.telNumStrMatch(telnum, matcher, bpos, blength)) {
						SearchMatchInfo telMatch = new SearchMatchInfo();
						telMatch.matchPriority = 1;
						telMatch.contact = contact;
						switch (contact.mContactId) {
						case 2147483637: {
							telMatch.rankLevel = 4;
							break;
						}
						case 2147483647: {
							telMatch.rankLevel = 2;
							break;
						}
						default: {
							telMatch.rankLevel = 3;
							break;
						}
						}

						telMatch.mMatchBegin = bpos.intValue();
						telMatch.mMatchLength = blength.intValue();
						telMatch.matchedText = telnum;
						if (telMatch.mMatchLength <= matcher.length()) {
							if (needSort) {
								telMatch.timestamp = CallLogEngine2.getInstance().getCallLogIdByPhone(telnum, logList);
								outResults.add(telMatch);
							}
							outMatchBase.add(telMatch);
						}
					}
				}
			}
		}
	}
}
