/*
 * A single configuration store, created lazily, that keeps typed settings in the private
 * "SettingInfo" SharedPreferences. Construction runs initConfigDao, which sets up the URL and log
 * environment, records the server URL, version and database directory, and parses the app version
 * name into the static version fields. It then applies the LC and soft-market flag and seeds
 * defaults on a first run or a version change. The typed setters commit at once through one shared
 * editor, and the getters read the preferences directly. BelnoNorUtils.APPLICATION_CONTEXT must be
 * set before getInstance, and release drops the singleton so the next getInstance rebuilds it and
 * reruns initialization.
 */
package com.tencent.qqpim.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import unnamed.FileLogger;
import com.tencent.qqpim.sdk.common.CommonInfo;
import com.tencent.qqpim.sdk.core.comm.ContextHolder;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.apps.SdkInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfigDao extends SdkEnvironmentConfig implements IConfigDao {

    private static final String TAG = "ConfigDao";

    /**
     * Filled by initConfigDao from the app's version name. Parts that fail to parse keep their
     * previous values, which start at 0.
     */
    public static int versionMajor = 0;
    public static int versionMinor = 0;
    public static int versionHotfix = 0;
    public static int versionCode = 0; // android 的VersionCode
    private static final String SETTING_INFOS = "SettingInfo";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile IConfigDao instance = null;

    /**
     * If getSharedPreferences or edit() returns null, initConfigDao is skipped and these fields
     * stay null.
     */
    private SharedPreferences setting = null;
    private SharedPreferences.Editor editor = null;

    /**
     * BelnoNorUtils.APPLICATION_CONTEXT must be set before the first getInstance() call.
     */
    private ConfigDao() {
        setting = BelnoNorUtils.APPLICATION_CONTEXT.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
        if (setting != null) {
            editor = setting.edit();
            if (editor != null) {
                initConfigDao();
            }
        }
    }

    /**
     * 提示通讯录红点
     */
    private void checkFriendMapRedDot() {
        // Label 0 turns the red dot on only when the default locale equals simplified or
        // traditional Chinese. Label 1 turns it on unconditionally. An unset label (-1) or any
        // other value leaves the flag as it is.
        int label = getIntValue("LGA_S_4_3", -1);
        switch (label) {
            case 0:
                Locale locale = Locale.getDefault();
                if (Locale.SIMPLIFIED_CHINESE.equals(locale)
                        || Locale.TRADITIONAL_CHINESE.equals(locale)) {
                    setBooleanValue("D_N_S_R_D_O_M_M", true);
                }
                break;
            case 1:
                setBooleanValue("D_N_S_R_D_O_M_M", true);
                break;

            default:
                break;
        }
    }

    public static IConfigDao getInstance() {
        if (null == instance) {
            // Second null check inside the lock stops two racing threads from both constructing an
            // instance.
            synchronized (ConfigDao.class) {
                if (null == instance) {
                    instance = new ConfigDao();
                }
            }
        }
        return instance;
    }

    private void initConfigDao() {
        // 初始化URL链接环境
        this.initEnvironment();

        // 初始化日志环境
        this.initLogEnvir();

        String serverAddress = getSYNC_URL();
        // Committed immediately, unlike the VERSION and directory values below, which wait for the
        // shared commit further down.
        this.editor.putString("BELNONOR_SERVER_URL", serverAddress).commit();

        String appWorkPath = BelnoNorUtils.APPLICATION_CONTEXT.getPackageName();

        // build version
        try {
            PackageInfo packageInfo = BelnoNorUtils.APPLICATION_CONTEXT.getPackageManager().getPackageInfo(appWorkPath, 0);
            String version = packageInfo.versionName;
            this.editor.putString("VERSION", version);

            // 主版本号，第1位
            String oneStr = version.substring(0, 1);
            // Subtracting 48 turns an ASCII digit into its value. The parse assumes single-digit
            // parts in the form d.d or d.d.d; for "6.3.2" it gives major 6, minor 3, hotfix 2.
            int one = oneStr.charAt(0) - 48;
            versionMajor = one;

            // 次版本号，第3位
            String twoStr = version.substring(2, 3);
            int two = twoStr.charAt(0) - 48;
            versionMinor = two;

            // 修订号，仅当版本名形如 x.x.x 时取第5位
            int length = version.length();
            // The hotfix digit is read only when the name is exactly five characters long. For
            // "6.3" versionHotfix keeps its previous value.
            if (5 == length) {
                String threeStr = version.substring(4, 5);
                int three = threeStr.charAt(0) - 48;
                versionHotfix = three;
            }

            versionCode = BelnoNorUtils.APPLICATION_CONTEXT.getPackageManager().getPackageInfo(appWorkPath, 0).versionCode;

        } catch (Exception e) {
            // A null or too-short version name lands here, so later fields such as versionCode
            // keep their old values. VERSION, if already put, is still committed below.
            e.printStackTrace();
        }

        // 获取数据库路径
        String array = BelnoNorUtils.APPLICATION_CONTEXT.getFilesDir().getPath();
        // getFilesDir() already ends in "files", so this gives a nested "files/files/" directory.
        String value = array + "/files/";
        this.editor.putString("BELNONOR_DB_DIR", value);

        // Writes true when the key is missing or already true. A stored false is left untouched.
        boolean lastShutDownSuc = setting.getBoolean("LAST_SHUT_DOWN_SUC", true);
        if (lastShutDownSuc) {
            this.editor.putBoolean("LAST_SHUT_DOWN_SUC", true);
        }

        // This single commit covers VERSION, BELNONOR_DB_DIR and LAST_SHUT_DOWN_SUC.
        this.editor.commit();
        // 读取LC
        CommonInfo common = new CommonInfo();
        String lc = common.getLC();
        // An empty LC leaves the current LC_STRING unchanged.
        if (!TextUtils.isEmpty(lc)) {
            // Later calls to getLC return this value; setLC can overwrite it at any time.
            LC_STRING = lc;
        }

        // OMS初始化调用
        initOMS(common);

        // 初始化默认配置项
        initDefaultConfig();
    }

    /**
     * 初始化默认配置项
     */
    private void initDefaultConfig() {
        // Runs the reset only on a first run (flag 0) or when the installed versionCode differs
        // from the recorded one.
        int isFirstRun = getIntValue("SOFT_IS_FIRST_RUN", 0); //0是首次启动
        int softVersionCode = getIntValue("SOFT_VERSIONCODE", 0); //上次记录的软件版本
        int newCode;
        try {
            newCode = BelnoNorUtils.APPLICATION_CONTEXT.getPackageManager()
                    .getPackageInfo(BelnoNorUtils.APPLICATION_CONTEXT.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // When the package lookup fails, newCode equals the stored code, so only a first run
            // triggers the block below.
            newCode = softVersionCode;
        }
        if (isFirstRun == 0 || softVersionCode != newCode) {
            int isEn = getIntValue("LGA_S_4_3", -1);
            // With no stored language label, a first run stores and applies 0, while an upgrade
            // stores and applies 1. An existing label is reapplied unchanged.
            if (-1 == isEn) {
                if (0 != isFirstRun) {
                    LocaleManager.setLocale(1);
                    setIntValue("LGA_S_4_3", 1);
                } else {
                    LocaleManager.setLocale(0);
                    setIntValue("LGA_S_4_3", 0);
                }
            } else {
                LocaleManager.setLocale(isEn);
            }
            setIntValue("SOFT_IS_FIRST_RUN", 1);
            setIntValue("SOFT_VERSIONCODE", newCode);
            // Records the previous version code only on a real upgrade. For example, going from
            // code 5 to 6 stores 5, but a fresh install (stored code 0) stores nothing.
            if (0 != softVersionCode && softVersionCode != newCode) {
                setIntValue("L_ST_VEIODFNCSDDE", softVersionCode);
            }
            setIntValue("CONFIG_VERSION", 2);
            // 默认数据变化检测提醒功能开启
            setBooleanValue("DATA_CHANGE_CHECK_SWITCH", true);
            // 默认同步声音提醒开启
            setBooleanValue("SYNC_SOUND_SWITCH", true);
            setBooleanValue("DATA_CHANGE_WARN_SWITCH", true);
            // Stamps the current wall-clock time in milliseconds whenever the defaults are reset.
            setLongValue("L_N_S_T", System.currentTimeMillis());

            setBooleanValue("SE_RE_D", false);
            setBooleanValue("ALREADY_KNOW_NEW_UPDATE", false);
            // 红点默认开启
            setBooleanValue("D_N_S_R_D_O_M_M", true);
        }
    }

    /**
     * 初始化日志环境
     */
    private void initLogEnvir() {
        // 控制如何输出logcatLog日志
        FileLogger.setLogcatSwitch(this.isLOGCAT_DISPLAY_ENABLE());
        // 控制是否输出日志到文件
        FileLogger.setLogFileSwitch(this.isLOG_TO_FILE_ENABLE());
        // 设置输出日志的等级
        FileLogger.setLogLevel(this.getLOG_WRITE_LEVEL());
    }

    /**
     * OMS初始化调用
     *
     * @param common
     */
    private void initOMS(CommonInfo common) {
        String tcs = null;
        if (common == null) {
            common = new CommonInfo();
        }
        tcs = common.getSoftMarketFlag();
        // Compared case-insensitively. Any other value leaves the close-market flag as it was
        // rather than clearing it.
        if ("no_soft".equalsIgnoreCase(tcs)) {
            setNEED_CLOSE_SOFT_MARKET(true);
        }
    }

    /**
     * 清除单例对象
     */
    public static void release() {
        // Only the reference is cleared. Values already committed to the preferences persist, and
        // the static version fields keep their values.
        instance = null;
    }

    @Override
    public void setFileLogEnable(boolean enable) {
        // Persists the choice first, then applies it to the live logger.
        setLOG_TO_FILE_ENABLE(enable);
        FileLogger.setLogFileSwitch(enable);
    }

    @Override
    public void setLogcatEnable(boolean enable) {
        setLOGCAT_DISPLAY_ENABLE(enable);
        // Applies the value read back from the config rather than the argument.
        FileLogger.setLogcatSwitch(this.isLOGCAT_DISPLAY_ENABLE());
    }

    /**
     * 初始化App Context并执行SDK初始化
     */
    @Override
    public void init() {
        // 上下文句柄
        ContextHolder.appContext = BelnoNorUtils.APPLICATION_CONTEXT;
        // The context holder is assigned before the SDK initializer is invoked.
        SdkInitializer.initialize();
    }

    @Override
    public void switchToDebugEnvir(boolean isDebug) {
        this.switchToDebugMode(isDebug);
        // Switches mode first, so the rerun of initConfigDao rebuilds URLs and log settings for
        // the new mode. Defaults are reseeded only if the first-run or version check triggers.
        this.reInitEnvir();// 重新初始化环境变量
    }

    @Override
    public void reInitEnvir() {
        initConfigDao();
    }

    @Override
    public boolean isDebugSyncServer() {
        return this.isSetToSyncDebugServer();
    }

    @Override
    public String getLC() {
        return LC_STRING;
    }

    @Override
    public void setLC(String lc) {
        LC_STRING = lc;
    }

    /**
     * 统计使用者使用手机某些功能的数据
     *
     * @param actionId - 关于某动作Id
     * @param value    - 某动作的值
     */
    @Override
    public void addActionStaticData(int actionId, long value) {
        // Keeps a ";"-separated history of "actionId value" pairs with a running count. Starting
        // empty, (3,7) then (4,9) gives "3 7;4 9" with ACTION_SUM 2.
        StringBuilder builder = new StringBuilder();
        String actionStatistic = getStringValue("ACTION_STATISTIC", "");
        int count = getIntValue("ACTION_SUM", 0);
        // At 50 or more entries, the count is rebuilt from the stored string and the oldest pair
        // is removed before appending. This holds the history at about 50 entries.
        if (count >= 50 && actionStatistic != null && actionStatistic.length() > 0) {
            String[] result = actionStatistic.split(";");
            count = result.length;
            actionStatistic = actionStatistic.replace(result[0] + ";", "");
            --count;
        }
        // A count of 0 starts a fresh string and discards any stored history.
        if (count == 0) {
            builder.append(actionId + " ");
        } else {
            builder.append(actionStatistic + ";" + actionId + " ");
        }
        builder.append(value);
        setStringValue("ACTION_STATISTIC", builder.toString());
        ++count;
        setIntValue("ACTION_SUM", count);
    }

    @Override
    public void setStringValue(String property, String value) {
        // Each typed setter commits synchronously, so the value is on disk when the call returns.
        this.editor.putString(property, value).commit();
    }

    @Override
    public void setIntValue(String property, int value) {
        this.editor.putInt(property, value).commit();
    }

    @Override
    public void setBooleanValue(String property, boolean value) {
        this.editor.putBoolean(property, value).commit();
    }

    @Override
    public void setLongValue(String property, long value) {
        this.editor.putLong(property, value).commit();
    }

    @Override
    public void setFloatValue(String property, float value) {
        this.editor.putFloat(property, value).commit();
    }

    @Override
    public String getStringValue(String property, String defaultValue) {
        // Reads go straight to the preferences and return the default when the key is absent.
        return setting.getString(property, defaultValue);
    }

    @Override
    public int getIntValue(String property, int defaultValue) {
        return setting.getInt(property, defaultValue);
    }

    @Override
    public boolean getBooleanValue(String property, boolean defaultValue) {
        return setting.getBoolean(property, defaultValue);
    }

    @Override
    public float getFloatValue(String property, float defaultValue) {
        return setting.getFloat(property, defaultValue);
    }

    @Override
    public long getLongValue(String property, long defaultValue) {
        return setting.getLong(property, defaultValue);
    }

    @Override
    public void removeValue(String property) {
        try {
            // Failures from removal or commit are printed and swallowed.
            this.editor.remove(property).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListValue(String property, List value) {

        // Stores the element count under the property itself and each element under "property_i".
        // Entries beyond a shorter new list stay stored but are ignored, because reads stop at the
        // stored count.
        this.editor.putInt(property, value.size());

        for (int i = 0; i < value.size(); i++) {

            this.editor.remove(property + "_" + i);

            // Each element is cast to String, so a non-String element throws ClassCastException.
            this.editor.putString(property + "_" + i, (String) value.get(i));
        }

        this.editor.commit();

    }

    @Override
    public List getListValue(String property) {

        // A missing count yields an empty list. A missing element key adds a null entry at that
        // position.
        int size = setting.getInt(property, 0);

        List result = new ArrayList();

        for (int i = 0; i < size; i++) {

            String value = setting.getString(property + "_" + i, null);

            result.add(value);

        }

        return result;
    }

}
