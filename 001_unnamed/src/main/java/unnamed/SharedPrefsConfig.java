/*
 * Implements ConfigKeys over one named SharedPreferences file, opened in the constructor and
 * reopened by reload. Reads pass straight through, and the one-argument getters default to an
 * empty string, 0, 0L or false. Every write opens an editor and commits it synchronously, ignoring
 * the returned success flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Map;

public class SharedPrefsConfig implements ConfigKeys {

	private SharedPreferences prefs = null;
	private String prefsName;
	private int mode;

	@SuppressWarnings("deprecation")
	public SharedPrefsConfig(Context context, String prefsName, boolean multiProcess) {
		// Multi-process mode is used only when requested and the platform is above 2.3; otherwise
		// the file is private to the app.
		if (multiProcess && !PhoneBookUtils.isSDKVersionLessOrEqual2_3()) {
			this.mode = Context.MODE_MULTI_PROCESS;
		} else {
			this.mode = Context.MODE_PRIVATE;
		}
		this.prefsName = prefsName;
		// The file is opened from PhoneBookUtils.APPLICATION_CONTEXT; the context argument is not
		// used.
		this.prefs = PhoneBookUtils.APPLICATION_CONTEXT.getSharedPreferences(prefsName, this.mode);
	}

	/** Opening a multi-process file again makes it re-read what another process wrote. */
	@Override
	public void reload() {
		this.prefs = PhoneBookUtils.APPLICATION_CONTEXT.getSharedPreferences(prefsName, mode);
	}

	@Override
	public String getString(String key) {
		return this.prefs.getString(key, "");
	}

	@Override
	public String getString(String key, String defaultValue) {
		return this.prefs.getString(key, defaultValue);
	}
	@Override
	public int getInt(String key) {
		return this.prefs.getInt(key, 0);
	}
	@Override
	public int getInt(String key, int defaultValue) {
		return this.prefs.getInt(key, defaultValue);
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return this.prefs.getFloat(key, defaultValue);
	}

	@Override
	public long getLong(String key) {
		return this.prefs.getLong(key, 0L);
	}

	/**
	 * The Long default is unboxed, so a null default throws NullPointerException.
	 */
	@Override
	public long getLongWithDefault(String key, Long defaultValue) {
		return this.prefs.getLong(key, defaultValue);
	}

	@Override
	public boolean getBoolean(String key) {
		return this.prefs.getBoolean(key, false);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return this.prefs.getBoolean(key, defaultValue);
	}


	@Override
	public void setString(String key, String value) {
		// Each setter commits on its own, so several updates mean several disk writes rather than
		// one batch.
		this.prefs.edit().putString(key, value).commit();
	}

	@Override
	public void setInt(String key, int value) {
		this.prefs.edit().putInt(key, value).commit();
	}

	@Override
	public void setFloat(String key, float value) {
		this.prefs.edit().putFloat(key, value).commit();
	}

	@Override
	public void setLong(String key, long value) {
		this.prefs.edit().putLong(key, value).commit();
	}


	@Override
	public void setBoolean(String key, boolean value) {
		this.prefs.edit().putBoolean(key, value).commit();
	}

	@Override
	public boolean contains(String key) {
		return this.prefs.contains(key);
	}

	@Override
	public void remove2(String key) {
		this.prefs.edit().remove(key).commit();
	}

	@Override
	public void clear() {
		// Removes every key in this file and commits once.
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.clear();
		edit.commit();
	}

	@Override
	public Map<String, ?> getAll() {
		return this.prefs.getAll();
	}

	@Override
	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

}
