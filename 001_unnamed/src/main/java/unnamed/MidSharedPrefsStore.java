/*
 * Stores the encoded record as one string in the app's default SharedPreferences under a key
 * produced by StringUtil.decode, and is always enabled.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

final class MidSharedPrefsStore extends MidStore {
    
    public MidSharedPrefsStore(Context c) {
        super(c);
    }
    
    @Override
    protected final boolean isEnabled() {
        return true;
    }
    
    @Override
    protected final String readMid() {
        // Locks on this instance so reads and writes through it do not interleave. An absent key
        // returns null, which load passes on to StringUtil.decode.
        synchronized(this) {
            Log.i("MID", "read mid from sharedPreferences");
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            return settings.getString(StringUtil.decode(""), null);
        }
    }

    @Override
    protected final void writeMid(String value) {
        synchronized(this) {
            Log.i("MID", "write mid to sharedPreferences");
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putString(StringUtil.decode(""), value);
            // commit writes synchronously, so the value is persisted before save returns.
            edit.commit();
        }
    }



}
