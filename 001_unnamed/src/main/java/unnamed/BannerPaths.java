package unnamed;

import com.tencent.pb.common.util.FileUtil;

/**
 * Folder and file names under the app's data folder that are not caches: the recorded voice
 * folder, the folder of one account, the account's banner state files, the family-number flow
 * info and the folder of photos taken during a call. Folders end with "/" where callers append a
 * file name directly.
 */
public final class BannerPaths {

    private BannerPaths() {
    }

    /** Folder of recorded voice files; callers append the file name with no separator. */
    public static String getRootDir() {
        String dir = FileUtil.getDataFilesPath("voice/");
        FileUtil.createDir(dir);
        return dir;
    }

    /** Folder of one account's files (deleted when the account's data is cleared). */
    public static String getDir(int uuid) {
        return FileUtil.getDataFilesPath(String.valueOf(uuid));
    }

    /** Name of the account's banner version file among the app's private files (openFileInput). */
    public static String phoneFilePath(int uuid) {
        return "banner_ver_" + uuid;
    }

    /** Path of the account's banner state file in the account's folder. */
    public static String filePath(int uuid) {
        return getDir(uuid) + "/banner_state.dat";
    }

    /** Family-number flow info file of the logged-in account, or null with no account. */
    public static String getFlowInfoPath() {
        return CacheFilePaths.getFamilyContactFlowInfoPath();
    }

    /** Folder of the photos taken in a call, created when missing. */
    public static String getImageDir() {
        String dir = FileUtil.getDataFilesPath("camera");
        FileUtil.createDir(dir);
        return dir;
    }
}
