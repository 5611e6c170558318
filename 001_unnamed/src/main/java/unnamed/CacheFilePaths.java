/*
 * Builds absolute file paths for cached data, most of them under a base directory that is resolved
 * once when the class loads. Per-account files sit in a subfolder named by the account number,
 * which is either passed in or read from WxAccountManager. Shared files sit in an "all" subfolder.
 * Most methods only build strings; the two temp-directory getters also create their directory
 * through FileUtil.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.PhoneBookUtils;

public final class CacheFilePaths {

    /**
     * Base directory for every path built from it; it is set once in the static block and not
     * changed afterwards.
     */
    private static String basePath;
    static {
        // Falls back to a fixed files directory when no application context is set yet or reading
        // the context's files directory throws, so paths can still be built before the context
        // exists.
        try {
            if (PhoneBookUtils.APPLICATION_CONTEXT != null) {
                basePath = PhoneBookUtils.APPLICATION_CONTEXT.getFilesDir().getPath();
            } else {
                basePath = "/data/data/com.tencent.pb/files";
            }
        } catch (Throwable t) {
            basePath = "/data/data/com.tencent.pb/files";
        }
    }

    /*
     * [full_folder]/cache_contact_size.dat 联系人全文的序列化后的大小
     */
    public static String getContactSizeCachePath(int uin) {
        // With basePath "/x" and uin 42 the result is "/x/42/cache_contact_size.dat"; uin is not
        // checked, so zero or negative numbers go into the path as they are.
        return basePath + "/" + uin + "/" + "cache_contact_size.dat";
    }

    /*
     * [full_folder]/cache_family_contact_flow_info.dat 亲情号联系人流量信息
     */
    public static String getFamilyContactFlowInfoPath() {
        int uin = WxAccountManager.getUin();
        // Returns null instead of a path when no account is logged in (uin zero or negative), so
        // callers must check for null.
        if (uin <= 0) {
            return null;
        }
        return basePath + "/" + uin + "/" + "cache_family_contact_flow_info.dat";
    }

    /*
     * [full_folder]/cache_contact_content.dat 联系人全文的缓存
     */
    public static String getAllContactContentCachePath() {
        // Uses the shared "all" folder with the same file name as getContactContentCachePath, so
        // the two files live in different folders.
        return basePath + "/all" + "/" + "cache_contact_content.dat";
    }

    /*
     * [full_folder]/cache_contact_content.dat 联系人全文的缓存
     */
    public static String getContactContentCachePath(int uin) {
        return basePath + "/" + uin + "/" + "cache_contact_content.dat";
    }

    public static String getUploadPhoneCachePath(int uin) {
        return basePath + "/" + uin + "/" + "upload_phone_cache.dat";
    }

    public static String getMobileChangeNotifyCachePath(int uin) {
        return basePath + "/" + uin + "/" + "mobile_change_notify_cache.dat";
    }

    /*
     * [full_folder]/phone_2_local_image_cache.dat
     */
    public static String getPhoneLocalImageCachePath(int uin) {
        return basePath + "/" + uin + "/" + "phone_2_local_image_cache.dat";
    }

    /*
     * [full_folder]/phone_2_local_image_size_cache.dat
     */
    public static String getPhoneLocalImageSizeCachePath(int uin) {
        return basePath + "/" + uin + "/" + "phone_2_local_image_size_cache.dat";
    }

    public static String getMultiplayPath() {
        return basePath + "/all" + "/" + "multiplay.dat";
    }

    public static String getMultiplay0Path() {
        return basePath + "/all" + "/" + "multiplay0.dat";
    }

    /*
     * 群首次进入成员列表的缓存
     */
    public static String getFirstShowCloudGrpMemberListPagePath(int groupId) {
        // The group id fills the same folder slot that an account number fills in the other
        // per-account paths.
        return basePath + "/" + groupId + "/" + "first_show_cloud_grp_member_list_page.data";
    }

    public static String getVhbConfPath() {
        return basePath + "/all" + "/" + "vhb.conf";
    }

    // banner cache of the current account
    public static String getCurrentBannerCachePath() {
        return getBannerCachePath(true);
    }

    /**
     * With appendUid false the file lands directly in basePath, giving one banner file for all
     * accounts. With true it reads the current uin, e.g. "/x/42/banner_cache.dat". The uin is not
     * checked for a logged-in account here.
     */
    public static String getBannerCachePath(boolean appendUid) {
        StringBuilder builder = new StringBuilder();
        builder.append(basePath).append("/");
        if (appendUid) {
            builder.append(WxAccountManager.getUin()).append("/");
        }
        builder.append("banner_cache.dat");
        return builder.toString();
    }

    public static String getVoiceMsgUrlPath(int uin) {
        return "voicemsgurl.dat";
    }
    
    public static String getVoiceMsgTempDir() {
        // Takes its root from FileUtil rather than basePath and creates the directory on each
        // call, so callers can write into it at once.
        String path = FileUtil.getDataFilesPath("voicemsg/temp");
        FileUtil.createDir(path);
        return path;
    }

    /*
     * 时机消息
     */
    public static String getTimeMsgPath() {
        return basePath + "/all/timemsg.dat";
    }

    public static String getTexCachePath() {
        // Puts the account folder under a "genface" subfolder rather than directly under basePath.
        return basePath + "/genface/" + WxAccountManager.getUin() + "/" + "texcache_v2";
    }

    public static String getFileAvatarVoteCachePath() {
        return basePath + "/" + WxAccountManager.getUin() + "/" + "file_avatar_vote_cache";
    }

    // 他人对我的文件头像的赞的数目
    public static String getFileAvatarOtherVoteCntCachePath() {
        return basePath + "/" + WxAccountManager.getUin() + "/" + "file_avatar_other_vote_cnt_cache";
    }

    public static String getSvrAvatarConfigPath() {
        return basePath + "/" + WxAccountManager.getUin() + "/" + "svr_avatar_config";
    }

    public static String getSvrAvatarConfigDataPath(int version) {
        // The version is appended to the file name, so each config version gets its own file, e.g.
        // version 3 gives "svr_avatar_config_data_v3".
        return basePath + "/" + WxAccountManager.getUin() + "/" + "svr_avatar_config_data_v" + version;
    }

    public static String getTempDir() {
        // As in getVoiceMsgTempDir, the directory is made under FileUtil's data root on every
        // call.
        String tmpDir = FileUtil.getDataFilesPath("/temp");
        FileUtil.createDir(tmpDir);
        return tmpDir;
    }

    public static String getNoTraceRoomsPath() {
        int uid = WxAccountManager.getUin();
        if (uid <= 0) {
            return null;
        }
        return basePath + "/" + uid + "/" + "no_trace_rooms";
    }

    /*
     * [full_folder]/talkroom_cache.dat walkie talkie's cache
     */
    public static String getTalkroomCachePath(int uin) {
        // Any uin below 1 yields null rather than a path.
        if (uin < 1) {
            return null;
        } else {
            // %d gives the same text as concatenating the int, e.g. "/42/".
            return basePath + String.format("/%d/", uin) + "talkroom_cache.dat";
        }
    }

    public static String getMatchKeyPath(int version) {
        return "matchkey" + ".dat";
    }
}
