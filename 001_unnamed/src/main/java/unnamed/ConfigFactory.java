/*
 * Hands out the app's preference stores from one lazily built instance, with each store a
 * SharedPrefsConfig over a named preferences file. Some getters keep the store they build in a
 * field and return it on later calls. The rest build a new wrapper on every call. The boolean
 * passed with each file name asks for multi-process mode, which SharedPrefsConfig grants only
 * above Android 2.3. Two helper objects, one for data and one for settings, are also created
 * lazily here.
 */
package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;

public final class ConfigFactory {

	/**
	 * Built on the first getInstance call, not when the class loads.
	 */
	private static ConfigFactory instance = null;
	/**
	 * Passed to each SharedPrefsConfig that the getters build.
	 */
	private Context mContext = PhoneBookUtils.APPLICATION_CONTEXT;

	private ConfigFactory() {
		mContext = PhoneBookUtils.APPLICATION_CONTEXT;
		Log.w("init", "ConfigFactory onCreate  mContext: ", mContext, "   PhoneBookUtils.APPLICATION_CONTEXT: ", PhoneBookUtils.APPLICATION_CONTEXT);
	}

	/**
	 * Checks for null both before and inside the class lock, so once the instance is set, calls
	 * skip the lock and return the stored object.
	 */
	public static ConfigFactory getInstance() {
		if (instance == null) {
			synchronized (ConfigFactory.class) {
				if (instance == null) {
					instance = new ConfigFactory();
				}
			}
		}

		return instance;
	}

	public DataConfigHelper getDataConfig() {
		if (dataConfig == null) {
			synchronized (DataConfigHelper.class) {
				if (dataConfig == null) {
					dataConfig = new DataConfigHelper();
				}
			}
		}
		return dataConfig;
	}

	/**
	 * Locks on DataConfigHelper.class, the same lock getDataConfig uses, so the two helpers are
	 * never created at the same time.
	 */
	public SettingsConfigHelper getSettingsConfig() {
		if (settingsConfig == null) {
			synchronized (DataConfigHelper.class) {
				if (settingsConfig == null) {
					settingsConfig = new SettingsConfigHelper();
				}
			}
		}
		return settingsConfig;
	}

	/**
	 * Stores built once and reused by their getters; the getters near the end of the class keep no
	 * field and build a new wrapper on each call.
	 */
	private ConfigKeys appConfig = null;
	private ConfigKeys contactConfig = null;
	private ConfigKeys msgConfig = null;
	private ConfigKeys dialConfig = null;
	private ConfigKeys commonConfig = null;
	private ConfigKeys pushSingleConfig = null;
	private DataConfigHelper dataConfig = null;
	private SettingsConfigHelper settingsConfig = null;

	public synchronized ConfigKeys getAppConfig() {
		if (this.appConfig == null) {
			this.appConfig = new SharedPrefsConfig(mContext, "com.tencent.pb", false);
		}
		if (PhoneBookApp.pushProcess) {
			Log.d("IConfigManager", "getAppConfig_SingleProcess");
		}
		return this.appConfig;
	}

	public synchronized ConfigKeys getContactConfig() {
		if (this.contactConfig == null) {
			this.contactConfig = new SharedPrefsConfig(mContext, "com.tencent.pb.contact", false);
		}
		return this.contactConfig;
	}

	public synchronized ConfigKeys getMsgConfig() {
		if (this.msgConfig == null) {
			this.msgConfig = new SharedPrefsConfig(mContext, "com.tencent.pb.msg", false);
		}
		return this.msgConfig;
	}

	public synchronized ConfigKeys getDialConfig() {
		if (this.dialConfig == null) {
			this.dialConfig = new SharedPrefsConfig(mContext, "com.tencent.pb.dial", false);
		}
		return this.dialConfig;
	}

	/**
	 * Unlike the getters above it, this one is not synchronized; it builds the common store on
	 * first use and keeps it.
	 */
	public ConfigKeys getCommonConfig() {
		if (this.commonConfig == null) {
			this.commonConfig = new SharedPrefsConfig(mContext, "com.tencent.pb.common", false);
		}
		if (PhoneBookApp.pushProcess) {
			Log.v("IConfigManager", "getCommonConfig_SingleProcess");
		}
		return this.commonConfig;
	}

	public ConfigKeys getPushSingleConfig() {
		if (this.pushSingleConfig == null) {
			this.pushSingleConfig = new SharedPrefsConfig(mContext, "com.tencent.pb.push.single", false);
		}
		return this.pushSingleConfig;
	}

	/**
	 * Not cached: each call builds a new wrapper and reopens the file, in multi-process mode where
	 * the platform supports it.
	 */
	public ConfigKeys getStatisticsCommonConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.statistics.common", true);
	}

	public ConfigKeys getThemeConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.theme", false);
	}

	public ConfigKeys getCallLogInterceptConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.calllog.intercepter", false);
	}

	public ConfigKeys getStatisticsEmergencyConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.statistics.emergency", true);
	}

	public ConfigKeys getTmpConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.tmp", true);
	}

	public ConfigKeys getMultiprocConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.multiproc", true);
	}

	public synchronized ConfigKeys getSimModelConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.simmodel", true);
	}

	public synchronized ConfigKeys getInterceptConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.intercept", true);
	}

	public synchronized ConfigKeys getPushConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.push", true);
	}

	public synchronized ConfigKeys getDualSimReportConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.dualsimreport", true);
	}

	public ConfigKeys getVoiceMsgConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.wecall.voicemsg", false);
	}

	public ConfigKeys getAudioAdapterConfig() {
		return new SharedPrefsConfig(mContext, "com.tencent.pb.audioadapter", true);
	}

	/**
	 * Returns the same object as getCommonConfig, so both names share one store.
	 */
	public ConfigKeys getConfig() {
		return getCommonConfig();
	}

}
