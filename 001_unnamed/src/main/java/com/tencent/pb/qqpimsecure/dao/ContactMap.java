/*
 * Matches phone numbers against stored entries and returns the stored value. A key without '*'
 * goes into exactMap under the hashCode of the key after DialHelper.stripCountryPrefix and
 * takeLastEight. A key with '*' becomes a regular expression in wildcardMap. lookup tries the
 * exact table first and then scans the patterns, and size sums both tables, which ContactCache
 * uses to spot an empty list.
 */
package com.tencent.pb.qqpimsecure.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.ContactMapCreator;
import unnamed.DialHelper;

public class ContactMap implements Parcelable {
    public static final Creator CREATOR = new ContactMapCreator();
    private final String tag;
    // Exact numbers are keyed by hash code; wildcard numbers are stored as regular expressions.
    private HashMap exactMap = new HashMap();
    private HashMap wildcardMap = new HashMap();

    /**
     * These static setters replace one table on the given map and return it, so a caller can
     * assign and keep the table in one expression.
     */
    public static HashMap setExactMap(ContactMap map, HashMap exactMap) {
        map.exactMap = exactMap;
        return exactMap;
    }

    public static HashMap setWildcardMap(ContactMap map, HashMap wildcardMap) {
        map.wildcardMap = wildcardMap;
        return wildcardMap;
    }

    public ContactMap() {
        tag = "ContactMap";
    }

    public String lookup(String number) {
        String tmpNumber = null;
        // A null number, or one shorter than two characters, never matches anything.
        if (number == null || number.length() < 2) {
            return null;
        }
        // 42 is the code of '*', so only a number with no wildcard is looked up in exactMap, using
        // the same normalization that addEntry applied to stored keys.
        if (number.indexOf(42) < 0) {
            tmpNumber = (String) this.exactMap.get(DialHelper.takeLastEight(DialHelper.stripCountryPrefix(number)).hashCode());
        }
        // Returns at once on an exact hit, on a query that itself contains '*' (giving null), or
        // when there are no patterns to scan.
        if (tmpNumber != null || number.indexOf(42) >= 0 || this.wildcardMap.isEmpty()) {
            return tmpNumber;
        }
        try {
            Iterator it;
            // A number with the special prefix is tried both after stripCountryPrefix and as
            // given, so a pattern stored from either form can match.
            if (DialHelper.hasSpecialPrefix(number)) {
                String value = DialHelper.stripCountryPrefix(number);
                it = this.wildcardMap.keySet().iterator();
                while (it.hasNext()) {
                    String regex = (String) it.next();
                    // HashMap gives no iteration order, so when several patterns match, which
                    // value comes back is not fixed.
                    Pattern tempPattern = Pattern.compile(regex);
                    if (tempPattern.matcher(value).matches() || tempPattern.matcher(number).matches()) {
                        return (String) this.wildcardMap.get(regex);
                    }
                }
                return tmpNumber;
            }
            it = this.wildcardMap.keySet().iterator();
            while (it.hasNext()) {
                String regex = (String) it.next();
                if (Pattern.compile(regex).matcher(number).matches()) {
                    return (String) this.wildcardMap.get(regex);
                }
            }
            return tmpNumber;
        } catch (PatternSyntaxException e) {
            Log.w(this.tag, e);
            return null;
        }
    }

    /**
     * Null keys are dropped, and for a key already present the first stored value is kept.
     */
    public void addEntry(String key, String value) {
        if (key != null) {
            String regex;
            if (key.indexOf("*") < 0) {
                String shortName = DialHelper.takeLastEight(DialHelper.stripCountryPrefix(key));
                if (shortName.length() > 0 && !this.exactMap.containsKey(shortName.hashCode())) {
                    this.exactMap.put(shortName.hashCode(), value);
                }
            } else if (DialHelper.hasSpecialPrefix(key)) {
                if (DialHelper.isPrefixWildcard(key)) {
                    // The key's '+' signs are removed and '*' becomes '.*', so "+86*" would turn
                    // into "86.*".
                    regex = key.replace("+", "").replace("*", ".*");
                    if (!this.wildcardMap.containsKey(regex)) {
                        this.wildcardMap.put(regex, value);
                    }
                } else {
                    regex = DialHelper.stripCountryPrefix(key).replace("*", ".*");
                    if (!this.wildcardMap.containsKey(regex)) {
                        this.wildcardMap.put(regex, value);
                    }
                }
            } else {
                // A key like "138*" reaching this branch becomes "138.*". Through matches() that
                // accepts "13812345678" but not "013812345678".
                regex = key.replace("*", ".*");
                if (!this.wildcardMap.containsKey(regex)) {
                    this.wildcardMap.put(regex, value);
                }
            }
        }
    }

    public int size() {
        return this.exactMap.size() + this.wildcardMap.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.exactMap);
        dest.writeMap(this.wildcardMap);
    }
}
