package unnamed;

/**
 * The DownloadManager id of each app's last APK download, kept by the app's name in the common
 * settings so that its state can still be asked after a restart.
 */
public class DownloadTaskCache {

    private static final String KEY_PREFIX = "apk_download_id#";
    private static DownloadTaskCache instance;

    public static synchronized DownloadTaskCache getInstance() {
        if (instance == null) {
            instance = new DownloadTaskCache();
        }
        return instance;
    }

    public void put(String appName, long downloadId) {
        ConfigFactory.getInstance().getCommonConfig().setLong(KEY_PREFIX + appName, downloadId);
    }

    /** The download id stored for the app, or null when none was started. */
    public Long getCachedId(String appName) {
        long id = ConfigFactory.getInstance().getCommonConfig().getLong(KEY_PREFIX + appName, -1L);
        return id < 0 ? null : Long.valueOf(id);
    }
}
