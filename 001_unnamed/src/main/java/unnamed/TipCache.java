/*
 * Supplies the tip text and image URL shown for a phone address. The singleton fills its map once,
 * at construction, from the data config string under key "47". getEntry answers from that map and
 * builds a default entry for any address the map lacks, so callers never receive null.
 */
package unnamed;

import android.util.Base64;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashMap;
import java.util.Map;

public class TipCache {
    protected static TipCache instance = null;
    private Map<String, TipEntry> cache = new HashMap<>();

    public static synchronized TipCache getInstance() {
        TipCache tipCache;
        synchronized (TipCache.class) {
            if (instance == null) {
                instance = new TipCache();
            }
            tipCache = instance;
        }
        return tipCache;
    }

    protected TipCache() {
        loadData();
    }

    /**
     * A null address skips the map and falls back to a default entry whose address is null.
     */
    public TipEntry getEntry(String phoneAddress) {
        if (phoneAddress == null) {
            return createDefaultEntry(phoneAddress);
        }
        TipEntry entry = this.cache.get(phoneAddress);
        if (entry == null) {
            return createDefaultEntry(phoneAddress);
        }
        return entry;
    }

    private TipEntry createDefaultEntry(String phoneAddress) {
        TipEntry entry = new TipEntry();
        entry.setAddress(phoneAddress);
        // Address 12815 gets the call tip and its image. Every other address, including null, gets
        // the no-right tip with an empty image URL.
        if (phoneAddress == null || phoneAddress.compareTo(String.valueOf(12815)) != 0) {
            entry.setText(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.own_msg_no_right_tip));
            entry.setImageUrl("");
        } else {
            entry.setText(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.own_msg_call_cc_tip));
            entry.setImageUrl("http://res.example/images/call_tip.png");
        }
        return entry;
    }

    private void loadData() {
        loadFromSettings();
    }

    private void loadFromSettings() {
        String tipString = ConfigFactory.getInstance().getDataConfig().getString("47", null);
        if (tipString == null) {
            return;
        }
        Map<String, TipEntry> ret = parseEntries(tipString);
        if (ret != null) {
            // The map is replaced only when the config string exists. A string with no valid
            // entries still replaces it, with an empty map.
            this.cache = ret;
        }
    }

    /**
     * Entries are separated by ";". Unparsable entries are dropped, and a later entry for the same
     * address overwrites an earlier one.
     */
    private static Map<String, TipEntry> parseEntries(String entriesStrings) {
        if (entriesStrings == null) {
            return null;
        }
        String[] splits = entriesStrings.split(";");
        if (splits == null) {
            return null;
        }
        Map<String, TipEntry> entriesMap = new HashMap<>(splits.length);
        for (String entryString : splits) {
            TipEntry entry = parseEntry(entryString);
            if (!(entry == null || entry.getAddress() == null)) {
                entriesMap.put(entry.getAddress(), entry);
            }
        }
        return entriesMap;
    }

    /**
     * Expects "address|text|imageUrl", where the text is Base64-encoded UTF-8. Fewer than three
     * fields, an empty address or undecodable text gives null; fields after the third are ignored.
     */
    private static TipEntry parseEntry(String entryString) {
        if (entryString == null) {
            return null;
        }
        String[] splits = entryString.split("\\|");
        if (splits == null || splits.length < 3) {
            return null;
        }
        TipEntry entry = new TipEntry();
        String phoneAddress = splits[0];
        if (StringUtils.isEmpty(phoneAddress)) {
            return null;
        }
        entry.setAddress(phoneAddress);
        try {
            entry.setText(new String(Base64.decode(splits[1], 0), "utf-8"));
        } catch (Exception e) {
            Log.w("pbOwnMsgData", e);
            return null;
        }
        entry.setImageUrl(splits[2]);
        return entry;
    }
}
