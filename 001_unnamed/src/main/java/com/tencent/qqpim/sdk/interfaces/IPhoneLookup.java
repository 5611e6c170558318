package com.tencent.qqpim.sdk.interfaces;

/**
 * Looks a contact up by phone number.
 */
public interface IPhoneLookup {
    /** Display name of the first contact with this number, or null. */
    public String lookupFirstContactNameByPhone(String phoneNumber);

    /** Raw contact id of the first contact with this number, or null. */
    public String lookupFirstContactIDByPhone(String phoneNumber);
}
