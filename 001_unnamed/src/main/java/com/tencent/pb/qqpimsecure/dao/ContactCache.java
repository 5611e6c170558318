/*
 * Holds one shared cache of white-list and black-list numbers read from ContactDao, each kept as a
 * ContactMap. The first getter call loads both lists once through ensureInitialized. After that, a
 * list is reloaded only when its map is empty while the store holds entries of that type. The maps
 * travel through a Parcel, and the static setters replace a map on a given cache.
 */
package com.tencent.pb.qqpimsecure.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.qqpimsecure.model.Contact;

import unnamed.ContactCacheCreator;
import unnamed.ContactDao;

public class ContactCache implements Parcelable {
    public static final Creator CREATOR = new ContactCacheCreator();
    private static ContactCache instance = null;
    private boolean initialized;
    private ContactMap callLogMap;
    private ContactMap blackMap;
    private ContactMap whiteMap;

    public ContactCache() {
        this.whiteMap = new ContactMap();
        this.blackMap = new ContactMap();
        this.callLogMap = new ContactMap();
        this.initialized = false;
    }

    public static ContactMap setWhiteMap(ContactCache cache, ContactMap map) {
        cache.whiteMap = map;
        return map;
    }

    public static ContactMap setBlackMap(ContactCache cache, ContactMap map) {
        cache.blackMap = map;
        return map;
    }

    public static ContactMap setCallLogMap(ContactCache cache, ContactMap map) {
        cache.callLogMap = map;
        return map;
    }

    public static synchronized ContactCache getInstance() {
        ContactCache contactCache;
        synchronized (ContactCache.class) {
            if (instance == null) {
                instance = new ContactCache();
            }
            contactCache = instance;
        }
        return contactCache;
    }

    /**
     * Builds a new map from every contact of the given type, with the phone number as key and the
     * name, never null, as value.
     */
    private ContactMap loadContactMap(int type) {
        ContactMap map = new ContactMap();
        for (Contact c : ContactDao.getContactsByType(type)) {
            String phoneNumber = c.phonenum;
            String name = c.name;
            if (name == null) {
                name = "";
            }
            // Black-list entries carry the call and SMS block flags as two trailing digits.
            if (c.type == 0) {
                // For example, name "x" with calls allowed and SMS blocked becomes "x01", and a
                // null name gives just "01".
                name = name + (c.enableForCalling ? 0 : 1) + (c.enableForSMS ? 0 : 1);
            }
            map.addEntry(phoneNumber, name);
        }
        return map;
    }

    /**
     * Type 1 matches Contact.TYPE_WHITE, and type 0 below matches Contact.TYPE_BLACK.
     */
    public void loadWhiteMap() {
        this.whiteMap = loadContactMap(1);
    }

    public void loadBlackMap() {
        this.blackMap = loadContactMap(0);
    }

    /**
     * Only writes a debug log; callLogMap is not changed here.
     */
    public void loadLastCallLogCache() {
        Log.d("ContactCache", "loadLastCallLogCache");
    }

    /**
     * Checks the flag on the shared instance, not on this object, and sets it before loading, so
     * later calls do not retry even a load that throws.
     */
    private void ensureInitialized() {
        if (!instance.initialized) {
            instance.initialized = true;
            loadWhiteMap();
            loadBlackMap();
            loadLastCallLogCache();
        }
    }

    public ContactMap getWhiteContactMap() {
        ensureInitialized();
        // Reloads only when the map exists but is empty and ContactDao now counts at least one
        // white entry, e.g. when the first load found none and entries were added later.
        if (!(this.whiteMap == null || this.whiteMap.size() != 0 || !instance.initialized || ContactDao.countByType(1) <= 0)) {
            Log.d("ContactCache", "getWhiteContactMap|renew white list !!");
            loadWhiteMap();
        }
        return this.whiteMap;
    }

    public ContactMap getBlackContactMap() {
        ensureInitialized();
        if (!(this.blackMap == null || this.blackMap.size() != 0 || !instance.initialized || ContactDao.countByType(0) <= 0)) {
            Log.d("ContactCache", "getBlackContactMap|renew black list !!");
            loadBlackMap();
        }
        return this.blackMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading side must take the three maps back in this order: white, black, then call
        // log. The initialized flag is not written.
        dest.writeParcelable(this.whiteMap, flags);
        dest.writeParcelable(this.blackMap, flags);
        dest.writeParcelable(this.callLogMap, flags);
    }
}
