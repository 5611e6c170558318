package com.tencent.tccdb;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * STAND-IN for the number-location part of the TCC database SDK (com.tencent.tccdb, a native
 * library that is not available). TelLocationFinder / PhoneLocationFinder feed it the two data
 * files nldb.sdb and yd.sdb and ask it for a number's province, city and carrier.
 *
 * This replacement reads its own plain format (the SDK's binary format is not known): UTF-8 text,
 * one entry per line, fields separated by tabs; lines starting with '#' are skipped.
 * nldb.sdb: "prefix	province	city	carrier" -- prefix = the leading digits of a national number
 * (e.g. "1380000" or "010"); yd.sdb: "prefix	carrier" (carrier overrides, e.g. ported segments).
 * A number is matched on its longest listed prefix after dropping "+86"/"0086"/"86" (11-digit
 * mobiles) and every non-digit. No data shipped means every lookup misses.
 */
public class TelNumberLocator {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HashMap<String, String[]> locations = new HashMap<String, String[]>();
    private final HashMap<String, String> carriers = new HashMap<String, String>();
    private int maxPrefix = 0;

    public TelNumberLocator(Context context) {
    }

    /** Replaces the tables with the entries of the two files' contents (either may be null). */
    public synchronized void loadData(byte[] nldb, byte[] yd) {
        locations.clear();
        carriers.clear();
        maxPrefix = 0;
        if (nldb != null) {
            for (String line : new String(nldb, UTF8).split("\r?\n")) {
                String[] f = fields(line);
                if (f == null || f.length < 2) {
                    continue;
                }
                String[] loc = new String[] { f[1], f.length > 2 ? f[2] : "", f.length > 3 ? f[3] : "" };
                locations.put(f[0], loc);
                maxPrefix = Math.max(maxPrefix, f[0].length());
            }
        }
        if (yd != null) {
            for (String line : new String(yd, UTF8).split("\r?\n")) {
                String[] f = fields(line);
                if (f == null || f.length < 2) {
                    continue;
                }
                carriers.put(f[0], f[1]);
                maxPrefix = Math.max(maxPrefix, f[0].length());
            }
        }
    }

    /**
     * Appends the number's province, city and carrier to the buffers. Returns 0 when a location
     * was found, -1 otherwise. With carrierOnly a carrier found in yd.sdb alone also counts.
     */
    public synchronized int getLocation(StringBuffer province, StringBuffer city, StringBuffer carrier,
            String number, boolean carrierOnly) {
        String digits = normalize(number);
        if (digits.length() == 0) {
            return -1;
        }
        String[] loc = null;
        String carrierName = null;
        for (int len = Math.min(maxPrefix, digits.length()); len > 0; len--) {
            String prefix = digits.substring(0, len);
            if (loc == null) {
                loc = locations.get(prefix);
            }
            if (carrierName == null) {
                carrierName = carriers.get(prefix);
            }
            if (loc != null && carrierName != null) {
                break;
            }
        }
        if (loc == null && (!carrierOnly || carrierName == null)) {
            return -1;
        }
        if (loc != null) {
            province.append(loc[0]);
            city.append(loc[1]);
        }
        carrier.append(carrierName != null ? carrierName : (loc != null ? loc[2] : ""));
        return 0;
    }

    private static String[] fields(String line) {
        if (line == null) {
            return null;
        }
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#")) {
            return null;
        }
        String[] f = line.split("\t");
        for (int i = 0; i < f.length; i++) {
            f[i] = f[i].trim();
        }
        return f[0].length() == 0 ? null : f;
    }

    private static String normalize(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        String d = sb.toString();
        if (number.trim().startsWith("+86") || d.startsWith("0086")) {
            d = d.startsWith("0086") ? d.substring(4) : d.substring(2);
        } else if (d.length() == 13 && d.startsWith("86")) {
            d = d.substring(2);
        }
        return d;
    }
}
