/*
 * Keeps up to four lock-screen dial numbers as one ";"-joined string under
 * "lock_screen_dial_contact_key" in the common config, with defaultValue marking empty slots. When
 * "lock_screen_dial_is_load_default_key" is true, which it is when unset, getLockscreenPhoneNums
 * builds the list from frequently called numbers and then favorite contacts and saves it. That
 * save clears the flag, so later reads use the saved string. Every save goes through saveContacts,
 * which writes exactly four fields and turns any number without a matching contact into the
 * placeholder. setLockscreenDialEnabled stores the enable flag and starts or stops
 * LockscreenDialService.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LockscreenDialContacts 
{
	private static String TAG = "LockscreenDialContactMgr";
	/**
	 * Slot count; saveContacts always writes exactly this many fields.
	 */
	private static int maxContactCount = 4;
	private static String separator = ";";
	/**
	 * Placeholder for an empty slot, compared by exact string equality.
	 */
	public static String defaultValue = "defualt";
	
	private static LockscreenDialContacts instance = null;

	private LockscreenDialContacts() {

	}

    public static synchronized LockscreenDialContacts getInstance() {
        if (instance == null) {
            instance = new LockscreenDialContacts();
        }
        return instance;
    }
    
    public static boolean isLockscreenDialSupported() {
		boolean canNotShowDynamic =  ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(7);
		Log.w(TAG, "the server is close the lockscreen dial ability..");
    	// Needs an SDK version of at least 14 and the server-side ability 7 not disabled.
    	return PhoneBookUtils.getSDKVersion() >= 14 && ! canNotShowDynamic;
    }

	public void clearContact(int index) 
	{
        // An out-of-range index or an empty saved string leaves storage unchanged.
        if(index < 0 || index >= maxContactCount){
			return;
		}

		String contactsString = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
		if (StringUtils.isWhitespaceOnly(contactsString)) {
			return;
		}
        String[] contacts = contactsString.split(separator);

		contacts[index] = defaultValue;
		// Saving the whole list also re-validates every other slot against the contact book.
		saveContactList(toNonNullList(contacts));
		setLoadDefault(false);
	}

	/**
	 * Returns the first placeholder slot, or -1 when none is free or the contact book is empty;
	 * calling it may trigger and save the automatic default load.
	 */
	public int findDefaultIndex() {
		List<String> phonesList = getLockscreenPhoneNums();

		for (int i = 0; i < phonesList.size(); i++) 
		{
			if (StringUtils.equals(phonesList.get(i),defaultValue)) {
				return i;
			}
		}
		return -1;
	}
	
	public void setContactAt(String value, int index) 
	{
		if(StringUtils.isWhitespaceOnly(value)){
			return;
		}
		
		if (index >= 0 && index < maxContactCount) {
			String fav = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
			String[] contacts = fav.split(separator);
			// Short saved strings are padded with placeholders, e.g. "111;222" becomes [111, 222,
			// defualt, defualt] before the slot is set.
			if (contacts.length < maxContactCount) {
				String[] padded = new String[maxContactCount];
				Arrays.fill(padded, defaultValue);
				System.arraycopy(contacts, 0, padded, 0, contacts.length);
				contacts = padded;
			}
	            
			contacts[index] = value;
			// If no contact has the new number, saveContacts stores the placeholder in its slot
			// instead.
			saveContactList(toNonNullList(contacts));
			setLoadDefault(false);
		}
	}
    
    /**
     * Returns an empty list when the contact book is empty; the saved-list branch returns a
     * fixed-size list from Arrays.asList.
     */
    public List<String> getLockscreenPhoneNums() {
		List<String> phonesList = new ArrayList<String>();

		boolean isContactEmpty = ContactEngine2.getInstance().isContactListEmpty();
		if (isContactEmpty) {
			Log.w(TAG, "getLockscreenPhoneNums", "isContactEmpty");
		} else {
			if (isLoadDefault()) {
				phonesList = loadDefaultContacts();
				// saveContactList sets the automatic flag back to false, so this branch runs only
				// until the first save.
				saveContactList(phonesList);
			} else {
				String[] contacts = loadSavedContacts();
				phonesList = Arrays.asList(contacts);
			}
		}
		return phonesList;
	}

    /**
     * The enable flag is stored even when the feature is unsupported; automatic loading is
     * re-armed only if loadDefault is set and every saved slot is a placeholder.
     */
    public void setLockscreenDialEnabled(boolean enabled, boolean loadDefault) {
        ConfigFactory.getInstance().getCommonConfig().setBoolean(
                "lock_screen_dial_enable_key", enabled);
        
        LockscreenDialService mgr = LockscreenDialService.getInstance();
        if (enabled && isLockscreenDialSupported()) {
            if (loadDefault && isAllDefault()) {
                setLoadDefault(true);
            }
            mgr.start();
        } else {
            mgr.stop();
        }
    }
    public static boolean isLockscreenDialEnabled() 
    {
    	return ConfigFactory.getInstance().getCommonConfig().getBoolean(
    			"lock_screen_dial_enable_key", false);
    }
    
	// false for a saved number whose contact exists, true otherwise
	public ArrayList<Boolean> getContactExistStates()
	{
		ArrayList<Boolean> lockscreenDialStates = new ArrayList<Boolean>();
		String fav = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
		if (StringUtils.isWhitespaceOnly(fav))
		{
			return lockscreenDialStates;
		}
		String[] contacts = fav.split(separator);
		
		for (int i = 0; i < contacts.length; i++) {
			if (!contacts[i].equals(defaultValue)
					&& isContactExist(contacts[i])) {		
					lockscreenDialStates.add(false);
			} 
			else{
					lockscreenDialStates.add(true);
			}
		}
		
		return lockscreenDialStates;
	}
	
	/**
	 * true is automatic , false is manully 
	 * @param isAuto
	 */
	private void setLoadDefault(boolean isAuto)
	{
		ConfigFactory.getInstance().getCommonConfig().setBoolean(
				"lock_screen_dial_is_load_default_key", isAuto);
	}
	
	/**
	 * Field i holds phoneNums[i] if it is non-empty and matches a contact, else the placeholder;
	 * entries past the fourth are dropped. Example: ["111", "", "999"] with no contact for 999
	 * gives "111;defualt;defualt;defualt".
	 */
	private void saveContacts(String[] phoneNums)
	{
		int size = phoneNums == null ? 0 : phoneNums.length;
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < maxContactCount; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			if (i < size) {
				if(!TextUtils.isEmpty(phoneNums[i]) && isContactExist(phoneNums[i]))
					sb.append(phoneNums[i]);
				else
					sb.append(defaultValue);
			} 
			else {
				sb.append(defaultValue);
			}
		}
		String string = sb.toString();
		ConfigFactory.getInstance().getCommonConfig().setString(
				"lock_screen_dial_contact_key", string);
		Log.d(TAG, "refreshSavedLockScreenContacts",Arrays.toString(phoneNums),string);
	}
	
	/**
	 * Re-saves the stored string so numbers whose contacts were deleted become placeholders.
	 */
	private void refreshSavedContacts()
 	{
		String fav = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
		String[] contacts = fav.split(separator);
	
		saveContacts(contacts);
 	}
	
   	private String[] loadSavedContacts() {
		// The refresh runs first so the returned fields reflect the current contact book.
		refreshSavedContacts();
		String fav = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
		String[] contacts = fav.split(separator);
		return contacts;
	}

   	// true is automatic , false is manually 
   	private boolean isLoadDefault()
   		{
   		return ConfigFactory.getInstance().getCommonConfig().getBoolean(
   				"lock_screen_dial_is_load_default_key", true);
   		}
    /**
     * True only if every saved field equals the placeholder; it also refreshes the saved string as
     * a side effect.
     */
    private boolean isAllDefault()
    {
    	boolean isAllDefault = false;
    	
		String[] contacts = loadSavedContacts();
		for (int i = 0; i < contacts.length; i++) {
			if (!defaultValue.contentEquals(contacts[i])) return isAllDefault;
		}
		
		return true;
    }
    
    private boolean isContactExist(String phoneNum) 
   	{
		List<ContactAbstract> contacts = ContactEngine2.getInstance()
				.getContactsByPhone(phoneNum);
		
		Log.d("isContactExist","num",phoneNum,contacts == null? 0:contacts.size());
		return contacts != null && contacts.size() > 0;
   	}
   
	private void saveContactList(List<String> phonesList)
	{
		// Clearing the flag here marks the list as manually set even when the caller is the
		// automatic load.
		setLoadDefault(false);
		
		if (phonesList == null || phonesList.size() < 1) {
			saveContacts(null);
		} 
		else 
		{
			String phones[] = new String[phonesList.size()];
			phonesList.toArray(phones);
			saveContacts(phones);
		}
	}
    
	// frequently called numbers first, then favorites, padded with the default value
	private ArrayList<String> loadDefaultContacts()
    {
 		ArrayList<ContactCandidate> cl1 = collectFrequentContacts(null,
				maxContactCount);

		ArrayList<ContactCandidate> cl2 = collectFavoriteContacts(cl1,
				(cl1 == null ? maxContactCount
						: maxContactCount - cl1.size()));

		ArrayList<String> phones = new ArrayList<String>();
		for (ContactCandidate c : cl2) 
		{
			if (null == c)
				continue;

			phones.add(c.phoneNum);
			if (phones.size() >= maxContactCount)
				break;
		}

		for (; phones.size() < maxContactCount;) 
		{
			phones.add(defaultValue);
		}

		setLoadDefault(true);

		return phones;
	}
    
	private ArrayList<ContactCandidate> collectFavoriteContacts(
			ArrayList<ContactCandidate> candidates, int maxCount) 
	{

		// With no room left, the incoming list is returned unchanged.
		if ((maxCount > 0)) 
		{
			ArrayList<ContactAbstract> contacts = ContactEngine2.getInstance()
					.getContactList2(0);

			if (contacts != null) 
			{
				ArrayList<ContactCandidate> candidatesFav = new ArrayList<ContactCandidate>();
				for (ContactAbstract contact : contacts) 
				{
					if (contact == null)
						continue;

					// only favorite contacts that have a phone number
					if (!contact.isFavorite())
						continue;
					if(0 >= contact.phones.length)
						continue;
					ContactCandidate item = buildContactCandidate(contact);
					if (item == null)
						continue;
					// Skips the user's own mobile account number, compared after normalizing both
					// sides.
					if (PbCallLogItem.normalizeNumber(item.phoneNum)
							.contentEquals(PbCallLogItem.normalizeNumber(WxAccountManager.getMobileAccount())))
						continue;
					// Skips numbers already chosen here or passed in by the frequent pass, using
					// ContactCandidate's equality.
					if (candidatesFav.contains(item) || (candidates != null && candidates.contains(item)))
						continue;
					candidatesFav.add(item);

					if (candidatesFav.size() >= maxCount)
						break;
				}

				if (candidates == null) 
				{
					candidates = candidatesFav;
				} 
				else 
				{
					candidates.addAll(candidatesFav);
				}
			}
			else if (candidates == null)
			{
				candidates = new ArrayList<ContactCandidate>();
			}
		}
		return candidates;
	}
    
	// picks the contact's most frequently called number
	private ContactCandidate buildContactCandidate(ContactAbstract contact) {
		ContactCandidate candidate = null;
		if (contact != null && contact.phones.length > 0) {
			String phoneNum = contact.phones[0];
			int n = getContactFrequency(phoneNum);
			if (contact.phones.length > 1) {
				for (int i = 0; i < contact.phones.length; i++) {
					String p = contact.phones[i];
					int np = getContactFrequency(p);
					if (np > n) {
						n = np;
						phoneNum = contact.phones[i];
					}
				}
			}
			candidate = new ContactCandidate(this, phoneNum, 
					getContactFrequency(phoneNum), contact.isFavorite());
		}
		return candidate;
	}
    
	private ArrayList<ContactCandidate> collectFrequentContacts(
			ArrayList<ContactCandidate> candidates, int maxCount) {
		if (maxCount > 0) 
		{
			if (candidates == null) {
				candidates = new ArrayList<ContactCandidate>();
			}

			ArrayList<CallRecordItem2> calllogs = CallFrequencyManager
					.getInstance().getFrequentCallRecords();
			if (calllogs == null || calllogs.size() < 1)
				return candidates;

			ArrayList<ContactCandidate> candidatesFQ = new ArrayList<ContactCandidate>();
			for (CallRecordItem2 cl : calllogs) 
			{
				ContactCandidate fc = new ContactCandidate(this, cl.callLog
						.getNormalizedKey(), cl.count, false);
				candidatesFQ.add(fc);
			}

			// Sorted by ContactCandidate's natural order before taking up to maxCount new,
			// distinct entries.
			Collections.sort(candidatesFQ);
			for (ContactCandidate can : candidatesFQ) 
			{
				if (candidates.contains(can))
					continue;
				
				candidates.add(can);
				if (candidates.size() >= maxCount)
					break;
			}
		}

		return candidates;
	}
   
	private int getContactFrequency(String phoneNum) {
		return CallFrequencyManager.getInstance().getFrequency(phoneNum, false, true);
	}

	/**
	 * Null entries are dropped; a null array gives null, which saveContactList treats as an empty
	 * list.
	 */
	private ArrayList<String> toNonNullList(String[] phoneNums) 
	{
		ArrayList<String> nonNullPhones = null;
		if (phoneNums != null) {
			nonNullPhones = new ArrayList<String>();
			for (int i = 0; i < phoneNums.length; i++) {
				if (phoneNums[i] != null) {
					nonNullPhones.add(phoneNums[i]);
				}
			}
		}
		return nonNullPhones;
	}

	public void setContacts(ArrayList<String> contacts) 
	{
		if (contacts != null && contacts.size() > 0) {
			for (String num : contacts) {
				// Each number takes the first free placeholder slot, looked up afresh each time;
				// numbers are dropped once no slot is free.
				int defaultIndex = findDefaultIndex();
				if (defaultIndex >= 0) {
					setContactAt(num, defaultIndex);
				} 
			}
		}
	}
	
}
