/*
 * Holds the shared yellow-page cache, a map from phone number to Protos.Header3 guarded by lock.
 * CacheReloadTask replaces the map as a whole. reset clears it in place, then queues a forced
 * reload on ThreadPool.executor. getAllYellowPages turns each entry into a single-phone
 * ContactAbstract. getContactMap indexes those by phone, and findYellowPage looks up one number
 * after stripping its country code.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 此类用来缓存和读取黄页联系人，也提供了对黄页的基本查询方法。
 * 
 * 注意：该黄页仅仅对应黄页联系人，每个返回的ContactAbstract只有一个电话号码
 */
public class YellowPageDao2 {
	
	/**
	 * Guards every read, clear and swap of hmtCache, both here and in CacheReloadTask.
	 */
	static Object lock = new Object();
	static HashMap<String, Protos.Header3> hmtCache = new HashMap<String, Protos.Header3>(100);

	/**
	 * Between the clear and the end of the background reload, every lookup sees an empty cache.
	 */
	public static void reset() {
		synchronized (lock) {
		    if (null != hmtCache)
			hmtCache.clear();
		}
		YellowPageDao2.reloadCacheAsync(true);
	}

	public static void reloadCacheAsync(boolean force) {
		ThreadPool.executor.execute(new CacheReloadTask(force));
	}
	
	/**
	 * A later contact with the same number overwrites an earlier one; an empty cache gives an
	 * empty map.
	 */
	public static HashMap<String, ContactAbstract> getContactMap() {
		HashMap<String, ContactAbstract> resultMapByPhone = new HashMap<String, ContactAbstract>();
		ArrayList<ContactAbstract> yellowPageList = getAllYellowPages();
		if (yellowPageList == null || yellowPageList.size() <= 0) {
			return resultMapByPhone;
		}
		for (ContactAbstract contact : yellowPageList) {
			if (contact.getPhones() != null
					&& contact.getPhones().length > 0) {
				for (String number : contact.getPhones()) {
					if (!StringUtils.isTrimmedEmpty(number)) {
						resultMapByPhone.put(number, contact);
					}
				}
			}
		}
		return resultMapByPhone;
	}

	public static ArrayList<ContactAbstract> getAllYellowPages() {
		ArrayList<ContactAbstract> contactArray = new ArrayList<ContactAbstract>();
		long t1 = System.currentTimeMillis();
		// The lock is held for the whole conversion, including the ContactEngine2 lookups, so a
		// reload's swap waits until it finishes.
		synchronized (lock) {
			Set<Map.Entry<String, Protos.Header3>> cacheCopy = hmtCache.entrySet();
			if (cacheCopy == null || cacheCopy.size() == 0)
			{
				Log.w("YellowPageDao", "getAllLocalYellowPageArray mHmtCacheMap size is 0");
				// An empty cache returns null, not an empty list, so callers must check for null.
				return null;
			}
			Log.d("YellowPageDao", "getAllLocalYellowPageArray mHmtCacheMap size: ", cacheCopy.size());

			for (Map.Entry<String, Protos.Header3> entry : cacheCopy) {
				if (entry == null)
					continue;
				Protos.Header3 header3 = entry.getValue();
				if (header3 == null)
					continue;
				String phoneNumber = entry.getKey();
				ContactAbstract contact = new ContactAbstract();
				// Stays -1 when no phone contact has this number; otherwise it takes the id of the
				// first non-null match.
				contact.mContactId = -1;
				List<ContactAbstract> list = ContactEngine2.getInstance().getContactsByPhone(phoneNumber);
				if (list != null) {
					for (ContactAbstract temp : list) {
						if (temp == null) {
							continue;
						}
						contact.mContactId = temp.mContactId;
						// 存在多个联系人的情况，只需要一个对应就行
						break;
					}
				}
				contact.setName(header3.name);
				contact.setSummary(header3.summary);
	            contact.phones = new String[] { phoneNumber };
	            contact.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(
	            		contact.getDisplayName(), null));
				contactArray.add(contact);
			}
		}
		Log.d("YellowPageDao", "hmt getAllLocalYellowPageArray contactArray size: ", contactArray.size(), 
				"  time: ", (System.currentTimeMillis() - t1));
		return contactArray;
	}

	public static Protos.Header3 findYellowPage(String ori) {
		// A number shorter than 3 characters before or after stripping the country code never
		// matches.
		if (ori == null || ori.length() < 3)
			return null;
		String number = PhoneBookUtils.stripCountryCode(ori);
		if (number == null || number.length() < 3)
			return null;
		synchronized (lock) {
			if (hmtCache.containsKey(number)) {
				return hmtCache.get(number);
			}
			return null;
		}
	}
}
