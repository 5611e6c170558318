package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The signed-in account's registration state and its local sequence numbers.
 *
 * nextSeq() hands out the sequence numbers that local changes (contacts, groups, favorites,
 * own messages) are stamped with; every sync provider uploads the changes after the last number
 * the server acknowledged, so the numbers only grow (persisted; reset() at logout starts a new
 * account at 1). The flags and state times record what has been done since registration.
 */
public class RegisterHelper {

    private static final String PREFS = "register_helper";
    private static final String KEY_SEQ = "seq";
    private static final String KEY_FLAGS = "flags";
    private static final String KEY_STATE_TIME = "state_time_";

    /** Flag set once the account is registered (onRegistered). */
    public static final int FLAG_REGISTERED = 1;

    private static long sSeq = -1;

    private static SharedPreferences prefs() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The next local sequence number (1, 2, 3...). */
    public static synchronized long nextSeq() {
        SharedPreferences sp = prefs();
        if (sSeq < 0) {
            sSeq = sp == null ? 0 : sp.getLong(KEY_SEQ, 0);
        }
        sSeq++;
        if (sp != null) {
            sp.edit().putLong(KEY_SEQ, sSeq).apply();
        }
        return sSeq;
    }

    public static long generateSequence() {
        return nextSeq();
    }

    public static long nextSequence() {
        return nextSeq();
    }

    public static long getSyncSeq() {
        return nextSeq();
    }

    public static synchronized int getFlags() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(KEY_FLAGS, 0);
    }

    public static boolean hasFlag(int flag) {
        return (getFlags() & flag) != 0;
    }

    public static synchronized void setFlag(int flag) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(KEY_FLAGS, sp.getInt(KEY_FLAGS, 0) | flag).apply();
        }
    }

    public static synchronized void clearFlag(int flag) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(KEY_FLAGS, sp.getInt(KEY_FLAGS, 0) & ~flag).apply();
        }
    }

    /** When state number state was last handled (ms; 0 = never / to be done again). */
    public static void setStateTime(int state, long time) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(KEY_STATE_TIME + state, time).apply();
        }
    }

    public static long getStateTime(int state) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong(KEY_STATE_TIME + state, 0);
    }

    /** Marks the account registered, now. */
    public static void onRegistered() {
        setFlag(FLAG_REGISTERED);
        setStateTime(0, System.currentTimeMillis());
    }

    /** Forgets the state and the sequence numbers (logout). */
    public static synchronized void reset() {
        sSeq = -1;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
