/*
 * Runs a special voice-call screen that is keyed by a phone number and backed by downloadable
 * resource bundles described in a protobuf config. Static helpers find the config entry for a
 * number, after stripping an "sv:" prefix, and read from it the head image URL, main and sub text,
 * theme id and pop time. startVoipActivity fills an Intent from these and launches the screen only
 * when the other call engines are idle, the network is connected and a config entry exists. The
 * singleton keeps all per-call state as extras in the inherited mDataIntent; lifecycle callbacks,
 * speaker and mute toggles and the close methods update it and then broadcast through
 * onStateChanged. Bundles are fetched by SpecialVoipResourceDownloader, and each successful unzip
 * starts another pass that begins at most one more download, while stale directories are pruned
 * with ExpiredResourceFilter.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.pb.camera.controller.GalleryPageActivity;
import com.tencent.pb.camera.controller.MMCameraActivity;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.HashSet;

/**
 * Implements UnzipCallback so that downloads started from here report back through onSuccess and
 * onError.
 */
public class SpecialVoipEngine extends BaseActivityEngine implements FileDownloader.UnzipCallback {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static SpecialVoipEngine instance;
    /**
     * Wall-clock milliseconds at markCallConnected. It is 0 until the call connects and is reset
     * to 0 on every resume.
     */
    private long connectTimeMillis;
    /**
     * Wall-clock milliseconds at the last onActivityResume. It is used as the call-log time when
     * talk time is zero.
     */
    private long startTimeMillis;

    private SpecialVoipEngine() {
        this.startTimeMillis = 0L;
        this.connectTimeMillis = 0L;
    }

    /**
     * The static synchronized modifier and the inner block lock the same class monitor, so at most
     * one instance is ever created, even under concurrent calls.
     */
    public static synchronized SpecialVoipEngine getInstance() {
        SpecialVoipEngine specialVoipEngine;
        synchronized (SpecialVoipEngine.class) {
            if (instance == null) {
                instance = new SpecialVoipEngine();
            }
            specialVoipEngine = instance;
        }
        return specialVoipEngine;
    }

    /**
     * An empty phone is only logged. Otherwise the display fields are passed as null so that they
     * are filled from the config entry.
     */
    public static void startSpecialVoipWithPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Log.w("SpecialVoipEngine", "startSpecialVoipActivity", phone);
        } else {
            startVoipActivityWithInfo(phone, null, null, null);
        }
    }

    /**
     * Each empty display argument is replaced by a config lookup, and the phone is stored without
     * its prefix. For example, "sv:123" is stored as "123".
     */
    public static void startVoipActivityWithInfo(String phone, String headUrl, String mainInfo, String subInfo) {
        if (TextUtils.isEmpty(phone)) {
            Log.w("SpecialVoipEngine", "startSpecialVoipActivity", phone, headUrl, mainInfo, subInfo);
            return;
        }
        Log.d("SpecialVoipEngine", "startSpecialVoipActivity", phone, headUrl, mainInfo, subInfo);
        Intent intent = new Intent();
        intent.putExtra("extra_key_head_url", TextUtils.isEmpty(headUrl) ? getHeadUrl(phone, true) : headUrl);
        intent.putExtra("extra_key_main_info", TextUtils.isEmpty(mainInfo) ? getMainInfo(phone) : mainInfo);
        intent.putExtra("extra_key_sub_info", TextUtils.isEmpty(subInfo) ? getSubInfo(phone) : subInfo);
        intent.putExtra("extra_key_special_voip_phone", removeSpecialPrefix(phone));
        startVoipActivity(intent);
    }

    /**
     * The busy, network and phone checks each end with a toast and no launch, in that order.
     * Passing null yields an empty Intent, which then fails the phone check.
     */
    public static void startVoipActivity(Intent data) {
        if (!VoipMainEngine.getInstance().isVoipIdle() || !TalkRoomEngine.isIdle() || !DualSimManager.getInstance().isIdle()) {
            ToastUtil.showToast(R.string.hint_call_prompt_content_new);
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.hint_netError);
            return;
        }
        if (data == null) {
            data = new Intent();
        }
        String phone = data.getStringExtra("extra_key_special_voip_phone");
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.special_voip_call_resource_work);
            return;
        }
        data.setAction("com.tencent.pb.voip.special");
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.addCategory("android.intent.category.DEFAULT");
        // The prefix is stripped again because callers may build the Intent themselves instead of
        // going through startVoipActivityWithInfo.
        String phone2 = removeSpecialPrefix(phone);
        data.putExtra("extra_key_special_voip_phone", phone2);
        // This must run before the getPhoneNumber calls below, because every instance getter reads
        // mDataIntent.
        getInstance().bindIntentData(data);
        getInstance().setCurrentTheme(0, false);
        getInstance().setExtraPromptTone(0);
        // Forces a download of this number's bundle even without Wi-Fi. Note that the state is
        // already bound and a download may start even when the config check below then refuses the
        // launch.
        getInstance().checkResource(getInstance().getPhoneNumber(), true);
        // findResourceConfig strips the prefix itself, so the unstripped phone still matches.
        if (findResourceConfig(phone) == null) {
            ToastUtil.showToast(R.string.special_voip_call_photo_not_exist);
            return;
        }
        Log.d("SpecialVoipEngine", "startSpecialVoipActivity", getInstance().getPhoneNumber());
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(data);
    }

    /**
     * Reopens the screen without touching mDataIntent, so it shows whatever state the last call
     * left there.
     */
    public static void openSpecialVoipScreen() {
        Intent data = new Intent();
        data.setAction("com.tencent.pb.voip.special");
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(data);
    }

    /**
     * Uses the same key string as onActivityResume; the two must stay identical for the prompt to
     * be read back.
     */
    public void setPromptText(int resId) {
        this.mDataIntent.putExtra("extra_key_promtp_info", ResourceUtils.getString(resId));
    }

    public void setExtraPromptTone(int resId) {
        this.mDataIntent.putExtra("extra_key_extra_prompt_tone", resId);
    }

    /**
     * Needs a bound activity. When a fragment is given it starts the picker, so request code 256
     * comes back to that fragment rather than to the activity.
     */
    public void selectBackground(Fragment fragment) {
        if (this.mActivity == null) {
            Log.w("SpecialVoipEngine", "selectBackground", "mActivity is null");
            return;
        }
        Intent data = BackgroundSelectActivity.buildIntent(this.mDataIntent.getStringExtra("extra_key_head_url"), this.mDataIntent.getStringExtra("extra_key_main_info"), this.mDataIntent.getStringExtra("extra_key_sub_info"), "", 0, true, getResourceThemeId(getPhoneNumber()));
        data.putExtra("theme_id", getThemeId());
        if (fragment == null) {
            this.mActivity.startActivityForResult(data, 256);
        } else {
            fragment.startActivityForResult(data, 256);
        }
    }

    /**
     * The log runs before the put, so it records the new id next to the previous one. The
     * getThemeId call in the broadcast runs after the put, so the theme object sent is the new
     * one. isPlayAudio becomes param1 as 1 or 0.
     */
    public void setCurrentTheme(int themeId, boolean isPlayAudio) {
        Log.d("SpecialVoipEngine", "setCurrentTheme", Integer.valueOf(themeId), Integer.valueOf(getThemeId()));
        this.mDataIntent.putExtra("extra_key_special_voip_theme_id", themeId);
        int i = isPlayAudio ? 1 : 0;
        onStateChanged(49152, i, themeId, null, ThemeManager.getInstance().getThemeById(getThemeId()));
    }

    /**
     * Returns 0 when no theme has been set.
     */
    public int getThemeId() {
        return this.mDataIntent.getIntExtra("extra_key_special_voip_theme_id", 0);
    }

    /**
     * Returns "" when the current number has no config entry.
     */
    public String getResourcePath() {
        return findResourcePath(getPhoneNumber());
    }

    public String getPhoneNumber() {
        return this.mDataIntent.getStringExtra("extra_key_special_voip_phone");
    }

    /**
     * Something must follow the prefix: "sv:" alone gives false, while "sv:1" gives true.
     */
    public static boolean isSpecialPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() > "sv:".length() && phone.startsWith("sv:");
    }

    /**
     * Adding the prefix twice has no effect: "5" becomes "sv:5", and "sv:5" stays "sv:5". Null or
     * empty input gives "".
     */
    public static String addSpecialPrefix(String phone) {
        return TextUtils.isEmpty(phone) ? "" : isSpecialPhone(phone) ? phone : "sv:" + phone;
    }

    /**
     * Null input gives "". The string "sv:" alone is not treated as special, so it comes back
     * unchanged.
     */
    public static String removeSpecialPrefix(String phone) {
        if (isSpecialPhone(phone)) {
            phone = phone.substring("sv:".length(), phone.length());
        }
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    /**
     * Returns "" while the bundle for the current number is not ready, so callers get a path only
     * once it has been unzipped.
     */
    public String getLocalFilePath(String filename) {
        return SpecialVoipResourceDownloader.isResourceReady(getResourcePath()) ? SpecialVoipResourceDownloader.getResourceFile(getResourcePath(), filename) : "";
    }

    /**
     * Compares identifiers with the phone exactly as given, without stripping the prefix, so
     * callers pass the stored, already-unprefixed number.
     */
    public static String findResourcePath(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Reparses the config on every call, and the first entry with a matching identifier wins.
        for (ConfigProtos.ResourceConfig item : loadResourceConfigs()) {
            if (TextUtils.equals(item.identifier, phone)) {
                return item.url;
            }
        }
        return "";
    }

    public static boolean isResourceExists(String resourcePath) {
        return SpecialVoipResourceDownloader.isResourceReady(resourcePath);
    }

    public static boolean isResourceFileExist(String fileName) {
        return !TextUtils.isEmpty(fileName) && FileUtil.isFileExist(getInstance().getLocalFilePath(fileName));
    }

    /**
     * Prunes stale directories before each entry it checks. It returns right after starting the
     * first download, so each call starts at most one. onSuccess calls this again to chain the
     * next one, and without force it downloads only on Wi-Fi.
     */
    public void downloadMissingResources(boolean forceDownload) {
        for (ConfigProtos.ResourceConfig item : loadResourceConfigs()) {
            deleteExpiredResources();
            if (!isResourceExists(item.url)) {
                boolean bIsWifiNet = NetworkUtil.isWifiConnected();
                Log.d("SpecialVoipEngine", "checkResource", Boolean.valueOf(bIsWifiNet));
                if (forceDownload || bIsWifiNet) {
                    SpecialVoipResourceDownloader.getInstance().download(item.url, item.label, this);
                    return;
                }
            }
        }
    }

    /**
     * Handles only the bundle for one number and checks no network type. A missing bundle is
     * downloaded only when forceDownload is true; with false this call just prunes.
     */
    public void checkResource(String phone, boolean forceDownload) {
        ConfigProtos.ResourceConfig resource;
        Log.d("SpecialVoipEngine", "checkResource", "phone", phone, Boolean.valueOf(forceDownload));
        String resourcePath = findResourcePath(phone);
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        deleteExpiredResources();
        // The entry is looked up again by URL because findResourcePath returns only the URL, while
        // the download also needs the label.
        if (!SpecialVoipResourceDownloader.isResourceReady(resourcePath) && (resource = findResourceByPath(resourcePath)) != null && forceDownload) {
            SpecialVoipResourceDownloader.getInstance().download(resource.url, resource.label, this);
        }
    }

    public void openUploadCamera() {
        Intent intent = new Intent(this.mActivity, MMCameraActivity.class);
        intent.putExtra("extra_key_only_upload", true);
        this.mActivity.startActivity(intent);
    }

    /**
     * Opens the gallery only when the bundle contains sharepic.jpg; otherwise it does nothing.
     */
    public void openGallery() {
        Intent intent = new Intent(this.mActivity, GalleryPageActivity.class);
        if (isResourceFileExist("sharepic.jpg")) {
            intent.putExtra("extra_key_photo_local_path", getLocalFilePath("sharepic.jpg"));
            intent.putExtra("extra_key_animation_delay", 200);
            this.mActivity.startActivity(intent);
        }
    }

    /**
     * Writes one call-log entry for the current number with the "sv:" prefix added. The start
     * time, as a string, is passed alongside it.
     */
    private void reportCallEvent() {
        String mainInfo = this.mDataIntent.getStringExtra("extra_key_main_info");
        if (TextUtils.isEmpty(mainInfo)) {
            mainInfo = getMainInfo(getPhoneNumber());
        }
        // Talk time is counted in whole seconds. For example, a call connected at 10 000 ms and
        // ended at 75 500 ms gives 65. Under one second rounds to 0, and the log time then falls
        // back to the start time.
        long talkTime = this.connectTimeMillis > 0 ? (System.currentTimeMillis() - this.connectTimeMillis) / 1000 : 0L;
        CallLogEngine.getInstance().addVoipCallLog("", addSpecialPrefix(getPhoneNumber()), 33, talkTime > 0 ? this.connectTimeMillis : this.startTimeMillis, (int) talkTime, (int) talkTime, 2, InterceptDefine.PbType.ENone.ordinal(), String.valueOf(this.startTimeMillis), null, 0, mainInfo);
    }

    /**
     * Swaps the size suffix of a JPEG URL. With isBig, "a/b_54.jpg" and "a/b.jpg" both become
     * "a/b_125.jpg"; without it, "a/b_125.jpg" becomes "a/b_54.jpg".
     */
    public static String toSizedUrl(String url, boolean isBig) {
        if (!TextUtils.isEmpty(url)) {
            if (isBig) {
                int index = 0;
                if (url.endsWith("_54.jpg")) {
                    index = url.lastIndexOf("_54.jpg");
                } else if (url.endsWith(".jpg")) {
                    index = url.lastIndexOf(".jpg");
                }
                url = url.substring(0, index).concat("_125.jpg");
            } else {
                int index2 = 0;
                if (url.endsWith("_125.jpg")) {
                    index2 = url.lastIndexOf("_125.jpg");
                } else if (url.endsWith(".jpg")) {
                    index2 = url.lastIndexOf(".jpg");
                }
                url = url.substring(0, index2).concat("_54.jpg");
            }
        }
        return url;
    }

    /**
     * The entry's description field holds the image URL. It returns "" when the number has no
     * entry.
     */
    public static String getHeadUrl(String phone, boolean isBig) {
        ConfigProtos.ResourceConfig item = findResourceConfig(phone);
        if (item == null) {
            Log.w("SpecialVoipEngine", "getResourceHeadURL", "null");
            return "";
        }
        String url = toSizedUrl(item.description, isBig);
        Log.d("SpecialVoipEngine", "getResourceHeadURL", phone, "url", url);
        return url;
    }

    /**
     * Decodes the entry's token bytes as UTF-8. A missing entry or empty text both give "".
     */
    public static String getMainInfo(String phone) {
        ConfigProtos.ResourceConfig item = findResourceConfig(phone);
        String mainInfo = StringUtils.bytesToUtf8String(item != null ? item.token : null);
        if (TextUtils.isEmpty(mainInfo)) {
            mainInfo = "";
        }
        Log.d("SpecialVoipEngine", "getResourceName", phone, mainInfo);
        return mainInfo;
    }
    
    /**
     * Same as getMainInfo but reads the entry's data bytes.
     */
    public static String getSubInfo(String phone) {
        ConfigProtos.ResourceConfig item = findResourceConfig(phone);
        String subInfo = StringUtils.bytesToUtf8String(item != null ? item.data : null);
        if (TextUtils.isEmpty(subInfo)) {
            subInfo = "";
        }
        Log.d("SpecialVoipEngine", "getResourceWording", phone, subInfo);
        return subInfo;
    }

    /**
     * Reads the entry's level, with a floor of 3. Level 0, level 2 and no entry all give 3, while
     * level 5 gives 5.
     */
    public static int getPhotoPopTime(String phone) {
        int state;
        ConfigProtos.ResourceConfig item = findResourceConfig(phone);
        if (item != null) {
            state = item.level;
        } else {
            state = 0;
        }
        if (state <= 3) {
            state = 3;
        }
        Log.d("SpecialVoipEngine", "getPhotoPopTime", phone, Integer.valueOf(state));
        return state;
    }

    /**
     * The entry's priority serves as the theme id, and 0 means the number has no entry.
     */
    public static int getResourceThemeId(String phone) {
        int themeId;
        ConfigProtos.ResourceConfig item = findResourceConfig(phone);
        if (item != null) {
            themeId = item.priority;
        } else {
            themeId = 0;
        }
        Log.d("SpecialVoipEngine", "getResourceThemeID", phone, Integer.valueOf(themeId));
        return themeId;
    }

    /**
     * Collects the bundle URLs, with duplicates removed. deleteExpiredResources uses them as the
     * keep-list for ExpiredResourceFilter.
     */
    public static Collection<String> getAllResourceNames() {
        Collection<String> names = new HashSet<>();
        ConfigProtos.ResourceConfig[] resources = loadResourceConfigs();
        for (ConfigProtos.ResourceConfig item : resources) {
            names.add(item.url);
        }
        return names;
    }

    public static Collection<Integer> getAllThemeIds() {
        ConfigProtos.ResourceConfig[] resources = loadResourceConfigs();
        Collection<Integer> themeIds = new HashSet<>();
        for (ConfigProtos.ResourceConfig item : resources) {
            themeIds.add(Integer.valueOf(item.priority));
        }
        Log.d("SpecialVoipEngine", "getResourceSpecialThemeID", themeIds);
        return themeIds;
    }

    /**
     * Strips the prefix first, so "sv:123" and "123" find the same entry. Empty input gives null.
     */
    public static ConfigProtos.ResourceConfig findResourceConfig(String phone) {
        ConfigProtos.ResourceConfig matchedResource = null;
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        ConfigProtos.ResourceConfig[] resources = loadResourceConfigs();
        String rawPhone = removeSpecialPrefix(phone);
        for (ConfigProtos.ResourceConfig item : resources) {
            if (TextUtils.equals(item.identifier, rawPhone)) {
                matchedResource = item;
                break;
            }
        }
        return matchedResource;
    }

    public void showCallPromptText(int duration) {
        String promptText = formatPromptText(PhoneBookUtils.formatDuration(duration));
        updateNotifyTitle(promptText);
    }

    /**
     * listFiles returns null when the directory is missing or cannot be read, and then nothing is
     * deleted.
     */
    private void deleteExpiredResources() {
        Collection<String> resourceNames = getAllResourceNames();
        FilenameFilter expiredResourceFilter = new ExpiredResourceFilter(this, resourceNames);
        File[] files = new File(SpecialVoipResourceDownloader.SPECIAL_VOIP_DIR).listFiles(expiredResourceFilter);
        if (files != null) {
            for (File file : files) {
                FileUtil.delDir(file);
            }
        }
    }

    /**
     * Matches on the bundle URL rather than the identifier. The first match wins.
     */
    private static ConfigProtos.ResourceConfig findResourceByPath(String path) {
        ConfigProtos.ResourceConfig matchedResource = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ConfigProtos.ResourceConfig[] resources = loadResourceConfigs();
        for (ConfigProtos.ResourceConfig item : resources) {
            if (TextUtils.equals(item.url, path)) {
                matchedResource = item;
                break;
            }
        }
        return matchedResource;
    }

    /**
     * Never returns null, so callers can iterate the result without a check. It parses the primary
     * bytes as a list, falls back to the backup reply bytes when the list is unparsable or empty,
     * and otherwise returns an empty array.
     */
    private static ConfigProtos.ResourceConfig[] loadResourceConfigs() {
        ConfigProtos.ResourceConfig[] resources = null;
        byte[] data = ConfigFactory.getInstance().getDataConfig().getBytes(ConfigKeys.DataKeys.SPECIAL_VOIP_RESOURCE);
        try {
            ConfigProtos.ResourceConfigList resourceList = ConfigProtos.ResourceConfigList.parseFrom(data);
            resources = resourceList.items;
        } catch (Exception ex) {
            Log.w("SpecialVoipEngine", "getResourceConfigs1", ex);
        }
        // Fall back to the reply config when the primary config holds no entries
        if (resources == null || resources.length < 1) {
            // This branch logs "data is null" whenever the fallback is taken, whatever the primary
            // bytes held.
            byte[] data2 = ConfigFactory.getInstance().getDataConfig().getBackupBytes(ConfigKeys.DataKeys.SPECIAL_VOIP_RESOURCE_REPLY);
            Log.d("SpecialVoipEngine", "getResourceConfigs2", "data is null");
            if (data2 != null) {
                try {
                    ConfigProtos.ResourceConfigReply reply = ConfigProtos.ResourceConfigReply.parseFrom(data2);
                    if (reply != null) {
                        resources = reply.items;
                    }
                } catch (Exception ex2) {
                    Log.w("SpecialVoipEngine", "getResourceConfigs2", ex2);
                }
            }
        }
        if (resources == null) {
            resources = new ConfigProtos.ResourceConfig[0];
        }
        return resources;
    }

    /**
     * Copies the launch Intent's extras into the shared mDataIntent that every getter reads.
     */
    private void bindIntentData(Intent data) {
        copyIntentExtras(data, this.mDataIntent);
    }

    /**
     * Values from the config replace those passed at launch whenever the config yields non-empty
     * text; empty results leave the launch values in place.
     */
    private void updateLocalData(String phone) {
        Log.d("SpecialVoipEngine", "updateLocalData", phone);
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        String headUrl = getHeadUrl(phone, true);
        if (!TextUtils.isEmpty(headUrl)) {
            Log.d("SpecialVoipEngine", "updateLocalData", "getResourcePhotoURL", headUrl);
            this.mDataIntent.putExtra("extra_key_head_url", headUrl);
        }
        String mainInfo = getMainInfo(phone);
        if (!TextUtils.isEmpty(mainInfo)) {
            Log.d("SpecialVoipEngine", "updateLocalData", "getResourceName", mainInfo);
            this.mDataIntent.putExtra("extra_key_main_info", mainInfo);
        }
        String subInfo = getSubInfo(phone);
        if (!TextUtils.isEmpty(subInfo)) {
            Log.d("SpecialVoipEngine", "updateLocalData", "getResourceWording", subInfo);
            this.mDataIntent.putExtra("extra_key_sub_info", subInfo);
        }
    }

    /**
     * Each resume restarts timing and resets the tone and the speaker to off. The broadcast with
     * param1 1 also sets the stored current state to 1 through onStateChanged below.
     */
    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
        PhoneBookUtils.inPhonebook = true;
        this.startTimeMillis = System.currentTimeMillis();
        this.connectTimeMillis = 0L;
        updateLocalData(getPhoneNumber());
        this.mDataIntent.putExtra("extra_key_extra_prompt_tone", 0);
        this.mDataIntent.putExtra("extra_key_speaker_on", false);
        this.mDataIntent.putExtra("extra_key_promtp_info", ResourceUtils.getString(R.string.call_again_prompt));
        onStateChanged(16384, 1, 0, null, this.mDataIntent);
    }

    /**
     * Writes a call-log entry on every pause, in addition to the one written by the close methods.
     */
    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);
        PhoneBookUtils.inPhonebook = false;
        PhoneBookUtils.getEventCenter().sendEvent("EVENT_VOIP_UI_LIFECYCLE", 1029, 0, 0, null);
        reportCallEvent();
    }

    /**
     * Broadcasting param1 2 records the connected state, which isCurrentStateOn then reports as
     * on.
     */
    public void markCallConnected() {
        this.connectTimeMillis = System.currentTimeMillis();
        onStateChanged(16384, 2, 0, null, this.mDataIntent);
    }

    /**
     * Stores the negation of its argument. The fragment passes the current isMicMute value, so a
     * stored false becomes true, and each click toggles. param1 carries the stored value as 1 or
     * 0.
     */
    public void setMicMute(boolean isMuted) {
        this.mDataIntent.putExtra("extra_key_mic_mute", !isMuted);
        int i = !isMuted ? 1 : 0;
        onStateChanged(8192, i, 0, null, null);
    }

    /**
     * Routes the switch to whichever audio path is active: ringing goes to the device manager, a
     * prepared or playing PlayerEngine goes to the player, and a playing SoundPool with a theme id
     * above 0 goes to the SoundPool. The stored value is read back from that path, except in the
     * SoundPool case, where the requested value is stored.
     */
    public void setSpeakerOn(boolean isSpeakerOn) {
        boolean realSpeakerOn;
        if (isRinging()) {
            Log.d("SpecialVoipEngine", "switchSpeaker", "isRing", Boolean.valueOf(isSpeakerOn));
            VoipEngineHolder.getDeviceManager().switchSpeaker(isSpeakerOn, false);
            realSpeakerOn = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
        } else if (PlayerEngine.getInstance().isPlaying() || PlayerEngine.getInstance().isPrepared()) {
            Log.d("SpecialVoipEngine", "switchSpeaker", "PlayerEngine", Boolean.valueOf(isSpeakerOn));
            PlayerEngine.getInstance().setSpeakerOn(isSpeakerOn);
            realSpeakerOn = PlayerEngine.getInstance().isSpeakerOn();
        } else if (getThemeId() <= 0 || !SoundPoolPlayer.getInstance().isPlaying()) {
            Log.d("SpecialVoipEngine", "switchSpeaker", "Other", Boolean.valueOf(isSpeakerOn));
            VoipEngineHolder.getDeviceManager().switchSpeaker(isSpeakerOn, false);
            realSpeakerOn = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
        } else {
            Log.d("SpecialVoipEngine", "switchSpeaker", "SoundPoolPlayerSingle", Boolean.valueOf(isSpeakerOn));
            VoipEngineHolder.getDeviceManager().switchSpeaker(isSpeakerOn, true);
            SoundPoolPlayer.getInstance().switchSpeakerVolume(isSpeakerOn);
            realSpeakerOn = isSpeakerOn;
        }
        this.mDataIntent.putExtra("extra_key_speaker_on", realSpeakerOn);
        onStateChanged(12288, realSpeakerOn ? 1 : 0, 0, null, null);
    }

    /**
     * Event 4096 makes onStateChanged reset the stored current state to 0.
     */
    public void closeUiWithReason(int reason) {
        Log.d("SpecialVoipEngine", "closeUI", Integer.valueOf(reason));
        reportCallEvent();
        onStateChanged(4096, 2, reason, null, this.mDataIntent);
    }

    /**
     * With the hang-up tone, the state becomes 4, which isCurrentStateOn still reports as on.
     * Without it, event 4096 resets the state to 0.
     */
    public void closeUi(boolean playHangupTone) {
        Log.d("SpecialVoipEngine", "closeUI", Boolean.valueOf(playHangupTone));
        reportCallEvent();
        if (playHangupTone) {
            onStateChanged(16384, 4, 0, null, this.mDataIntent);
        } else {
            onStateChanged(4096, 2, 0, null, this.mDataIntent);
        }
    }

    public boolean isMicMute() {
        return this.mDataIntent.getBooleanExtra("extra_key_mic_mute", false);
    }

    public boolean isSpeakerOff() {
        return !this.mDataIntent.getBooleanExtra("extra_key_speaker_on", false);
    }

    public void setRingingState(boolean state) {
        onStateChanged(45056, state ? 1 : 0, 0, null, null);
    }

    /**
     * Announces the unzipped path with event 40960, then starts the next missing bundle, but only
     * on Wi-Fi.
     */
    @Override
    public void onSuccess(String filepath) {
        onStateChanged(40960, 0, 0, filepath, null);
        downloadMissingResources(false);
    }

    /**
     * Nothing is retried here. The next attempt comes from a network-change event or from
     * checkResource.
     */
    @Override
    public void onError(String errorMsg) {
    }

    /**
     * Reads the value that onStateChanged stores: 0 after event 4096 and the param1 of event 16384
     * otherwise.
     */
    @Override
    public boolean isCurrentStateOn() {
        int state = this.mDataIntent.getIntExtra("extra_key_extra_current_state", 0);
        return state != 0;
    }

    @Override
    protected String getCustomTitle() {
        return null;
    }

    /**
     * With no config entry, the name in the formatted text is empty.
     */
    @Override
    protected String getNotificationText() {
        String mainInfo = getMainInfo(getPhoneNumber());
        if (mainInfo == null) {
            mainInfo = "";
        }
        return String.format(SingleVoipEngine.getString(R.string.wc_call_prompt_content), mainInfo);
    }

    /**
     * Puts the configured name and the already formatted duration into the call time string.
     */
    public String formatPromptText(String duration) {
        String mainInfo = getMainInfo(getPhoneNumber());
        return String.format(ResourceUtils.getString(R.string.call_time_display), mainInfo, duration);
    }

    /**
     * Returns true when the top activity's simple name matches one of the three screens this
     * engine itself opens: background select, gallery or camera.
     */
    @Override
    public boolean isIgnoredTopActivity() {
        String topActivityName = PhoneBookUtils.getTopActivityName();
        Log.d("SpecialVoipEngine", "isIgnoredTopActivity", topActivityName);
        return TextUtils.equals(topActivityName, BackgroundSelectActivity.class.getSimpleName()) || TextUtils.equals(topActivityName, GalleryPageActivity.class.getSimpleName()) || TextUtils.equals(topActivityName, MMCameraActivity.class.getSimpleName());
    }

    @Override
    protected String[] getSubscribedTopics() {
        return new String[]{"topic_dualsim_event", "EVENT_VOIP_UI_LIFECYCLE", "topic_account_info", "topic_bind_mobile_other", "GLOBAL_TOPIC_NETWORK_CHANGE", "background_music_change"};
    }

    /**
     * The dual-SIM, UI lifecycle (1024), account (18) and bind (26) events all trigger the same
     * 53248 broadcast. A network-change event 21 forces a download pass. A background music change
     * applies param1 as the theme and plays audio.
     */
    @Override
    public void onTPFEvent(String topic, int event, int param1, int param2, Object obj) {
        super.onTPFEvent(topic, event, param1, param2, obj);
        if (TextUtils.equals("topic_dualsim_event", topic)) {
            onStateChanged(53248, 0, 0, null, null);
        } else if (TextUtils.equals(topic, "EVENT_VOIP_UI_LIFECYCLE")) {
            if (event == 1024) {
                onStateChanged(53248, 0, 0, null, null);
            }
        } else if (TextUtils.equals("topic_account_info", topic)) {
            if (event == 18) {
                onStateChanged(53248, 0, 0, null, null);
            }
        } else if (TextUtils.equals("topic_bind_mobile_other", topic)) {
            if (event == 26) {
                onStateChanged(53248, 0, 0, null, null);
            }
        } else if (TextUtils.equals(topic, "GLOBAL_TOPIC_NETWORK_CHANGE")) {
            Log.d("SpecialVoipEngine", "onTPFEvent", Integer.valueOf(event), 21);
            if (event == 21) {
                downloadMissingResources(true);
            }
        } else if (TextUtils.equals(topic, "background_music_change")) {
            Log.d("SpecialVoipEngine", "onTPFEvent", topic, Integer.valueOf(event));
            setCurrentTheme(param1, true);
        }
    }

    /**
     * The base class handles the event first, then the stored state is tracked: 4096 clears it to
     * 0, and 16384 stores param1, which is 1 on resume, 2 once connected and 4 when closing with
     * the tone.
     */
    @Override
    public void onStateChanged(int event, int param1, int param2, String text, Object obj) {
        super.onStateChanged(event, param1, param2, text, obj);
        switch (event) {
            case 4096:
                this.mDataIntent.putExtra("extra_key_extra_current_state", 0);
                return;
            case 16384:
                this.mDataIntent.putExtra("extra_key_extra_current_state", param1);
                return;
            default:
                return;
        }
    }

    /**
     * Plays nothing itself; it only forwards tone, times and a constant 1 to StatReporter.report.
     */
    public static void playToneSound(int tone, int times) {
        StatReporter.report(tone, times, 1);
    }
}
