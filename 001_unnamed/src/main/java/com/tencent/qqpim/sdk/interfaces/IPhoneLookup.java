package com.tencent.qqpim.sdk.interfaces;

import java.util.HashMap;

/**
 * Looks contact names up by id.
 */
public interface IPhoneLookup {
    /** Puts id -> display name into idNames for each id that has a contact. */
    public void getPeopleNames(String[] ids, HashMap idNames);
}
