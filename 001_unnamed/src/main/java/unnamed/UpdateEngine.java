/*
 * Process-wide update manager: it keeps the latest update description, an Event parsed from the
 * cached FILE_UPDATE_SK file, decides whether a newer version exists, and downloads, verifies and
 * installs the new package or sends the user to a jump page. Downloads start through
 * startSilentDownload or startManualUpdate, try the patch route (IncrementalUpdateTask) before the
 * full route (DownloadTask) and run on ThreadPool.executor. Both tasks end by posting
 * PostUpdateTask to the main-thread handler, which reads the shared static loadResult. The
 * downloading flag stops a second start while one is flagged, and silentPending decides whether
 * progress is notified and the finished package installed. Fresh info arrives through onTPFEvent.
 */
package unnamed;

import static com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.huawei.android.hms.base.R;
import com.tencent.mm.sdk.platformtools.NetStatusUtils;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PbWebView;

import java.io.File;
import java.util.HashMap;

import unnamed.CsProto.Event;

/**
 * As a ProgressListener it receives download progress in onProgress; as an EventListener2 it
 * receives the update-check answer in onTPFEvent.
 */
public class UpdateEngine
        implements HttpUtil.ProgressListener, EventListener2
{

    /**
     * Loads any cached update info without auto-download, so status queries work before a network
     * check; the handler is bound to the main looper, so PostUpdateTask and its toasts run on the
     * UI thread.
     */
    public UpdateEngine()
    {
        fileSizeLimit = 41943040;

        mHandler = new Handler(APPLICATION_CONTEXT.getMainLooper());
        updateRunnable = new PostUpdateTask(this);

        inited = true;
        loadUpdateInfo(false);
    }

    public static boolean isInited()
    {
        return inited;
    }

    /**
     * Lazily creates the single engine with double-checked locking; the first call needs
     * APPLICATION_CONTEXT set, because the constructor calls getMainLooper on it.
     */
    public static UpdateEngine getInstance()
    {
        if (instance == null)
        {
            synchronized (UpdateEngine.class)
            {
                if (instance == null)
                {
                    instance = new UpdateEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Broadcasts update_event with 0 as its first argument when the cached info names a higher
     * versionCode than the running app, and 1 when there is no info or the app is current; e.g.
     * running 120 with info 121 sends 0.
     */
    private void notifyUpdateEvent()
    {
        EventCenter evCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        if (mUpdateInfo == null)
        {
            evCenter.sendEvent("update_event", 1, 0, 0, null);
            return;
        }

        int vCode = PhoneBookUtils.getVersionCode();
        if ((mUpdateInfo != null) && (vCode < mUpdateInfo.versionCode))
        {
            evCenter.sendEvent("update_event", 0, 0, 0, null);
        }
        else
        {
            evCenter.sendEvent("update_event", 1, 0, 0, null);
        }
    }

    /**
     * Parses the cached FILE_UPDATE_SK bytes into mUpdateInfo; a missing or unparsable file leaves
     * the previous info in place. With autoDown set, a silent download starts only on Wi-Fi.
     */
    private void loadUpdateInfo(boolean autoDown)
    {
        Log.d("gray", "loadUpdateInfo");
        Event detailEvent = null;

        byte[] buf = FileUtil.readPhoneFile("FILE_UPDATE_SK");
        if (buf != null)
        {
            try
            {
                detailEvent = Event.parseFrom(buf);
                StringBuilder sb = new StringBuilder();
                sb.append("update type =");
                sb.append(detailEvent.type);
            }
            catch (Throwable e)
            {
                Log.w("gray", "UpdateEngine Exception" + e.getMessage());
            }
        }

        if (detailEvent != null)
        {
            mUpdateInfo = detailEvent;
            if (autoDown)
            {
                if (NetStatusUtils
                        .isWifi(APPLICATION_CONTEXT))
                {
                    startSilentDownload();
                }
            }
        }
    }

    /**
     * Removes both the diff and the APK temp file for the current versionCode, so the next attempt
     * starts from byte 0 instead of resuming a bad file; it returns true whatever the deletes do.
     */
    private boolean deleteFailedFiles()
    {
        boolean ret = true;
        String diffPath = getDiffTempPath();
        String apkPath = getApkTempPath();
        Log.d("gray", "start delete failed file", apkPath);
        try
        {
            File f = new File(diffPath);
            f.delete();
        }
        catch (Exception e)
        {
            Log.w("gray", "deleteFailedFile: " + diffPath + e.getMessage());
        }

        try
        {
            File f = new File(apkPath);
            f.delete();
        }
        catch (Exception e)
        {
            Log.w("gray", "deleteFailedFile: " + apkPath + e.getMessage());
        }

        return ret;
    }

    /**
     * Downloads url into localPath on the calling thread and resumes when a partial file exists:
     * the file's current length becomes a Range header, a 200 reply writes from offset 0 and a 206
     * reply appends from that offset. For example, a 3,000,000-byte leftover sends "Range:
     * bytes=3000000-". Other codes or an exception give false; the finally block releases the
     * pooled HttpUtil and clears busy on every path.
     */
    final boolean doDownloadApk(String url, String localPath)
    {
        boolean ret = false;
        HttpUtil httpUtil = null;
        try
        {
            httpUtil = HttpUtilPool.getInstance().acquireHttpUtil(url);
            if (httpUtil == null)
            {
                Log.w("gray", "doDownLoadApk httpUtil = null");
                return false;
            }
            File zipFile = new File(localPath);
            File file = zipFile.getParentFile();
            file.mkdirs();
            long startPos = zipFile.length();
            HashMap<String, String> extraHeaders = new HashMap();
            // Asking for no content encoding keeps the bytes on disk equal to the server's byte
            // offsets, which the Range resume depends on.
            extraHeaders.put("Accept-Encoding", "identity");
            if (startPos > 0L)
            {
                extraHeaders.put("Range", "bytes=" + startPos + "-");
            }
            httpUtil.openWithDefaults(null, extraHeaders, true);
            int respCode = httpUtil.getResposeCode();

            Log.w("gray", "doDownLoadApk respCode = ", respCode);

            if (200 == respCode)
            {
                // A 200 means the server sent the whole file, so writing starts at 0 even if a
                // partial file existed.
                ret = httpUtil.downloadToFile(zipFile, 0, this);
            }

            // resume a partial download
            if (206 == respCode)
            {
                ret = httpUtil.downloadToFile(zipFile, (int) startPos, this);
            }

            // A 416 reply means the stored length no longer fits the server's file, so both temp
            // files are dropped and the next try starts fresh.
            if(416 == respCode)
            {
                deleteFailedFiles();
                return false;
            }

        }
        catch (Exception e)
        {
            Log.w("gray", "doDownLoadApk e=" + e.getMessage());
            ret = false;
        }
        finally
        {
            HttpUtilPool.getInstance().releaseHttpUtil(httpUtil);
            busy = false;
        }

        return ret;
    }

    /**
     * Starts the full-package download from mUpdateInfo.dataDir on ThreadPool.executor. It returns
     * false only when no URL is set; while a download is flagged it returns true without queuing
     * another, so callers treat "already running" as started. mUpdateInfo must be non-null.
     */
    final boolean startFullUrlDownload()
    {
        String url = mUpdateInfo.dataDir;
        if ((url == null) || (url.length() < 1))
        {
            return false;
        }

        Log.d("gray", "doFullUrlUpdate url =" + url);

        if (downloading)
            return true;

        downloading = true;

        ThreadPool.executor.execute(new DownloadTask(this, url));

        return true;
    }

    /**
     * Patch route: needs a sourceDir URL and an installed APK whose hash matches
     * mUpdateInfo.appName (isPatchMatch); otherwise it returns false so the caller can fall back
     * to the full download. As with the full route, an active download counts as started.
     */
    private boolean startIncUrlDownload()
    {
        String url = mUpdateInfo.sourceDir;
        if ((url == null) || (url.length() < 1))
        {
            return false;
        }

        if (!isPatchMatch())
        {
            return false;
        }

        Log.d("gray", "doIncUrlUpdate url =" + url);

        if (downloading)
            return true;

        downloading = true;

        ThreadPool.executor.execute(new IncrementalUpdateTask(this, url));

        return true;
    }

    /**
     * Returns the on-device APK path of the hard-coded package name, or null when there is no
     * package manager or the lookup throws, e.g. when the package is not installed. This file is
     * the base that the patch is applied to and hashed in isPatchMatch.
     */
    final String getInstalledApkPath()
    {
        PackageManager pm = APPLICATION_CONTEXT.getPackageManager();
        if (pm == null)
            return null;

        String nowPkgName = "com.tencent.pb";
        ApplicationInfo appInfo = null;

        try
        {
            appInfo = pm.getApplicationInfo(nowPkgName, 0);
        }
        catch (Throwable e)
        {
            return null;
        }

        String ret = null;
        if (appInfo != null)
        {
            ret = appInfo.sourceDir;
        }

        return ret;
    }

    /**
     * Joins the storage root chosen for fileSizeLimit, "temp/" and a name ending in the target
     * versionCode, e.g. "_121.apk" for versionCode 121, so a newer version never resumes an older
     * version's file. mUpdateInfo must be set.
     */
    final String getApkTempPath()
    {
        int versionCode = mUpdateInfo.versionCode;
        return FileUtil.getRootSubDirPath(fileSizeLimit, null)
                + "temp/" + "com.tencent.pb_" + versionCode
                + ".apk";
    }

    /**
     * Same naming as getApkTempPath with a .diff extension, so the patch and its output sit side
     * by side and deleteFailedFiles can clear both.
     */
    final String getDiffTempPath()
    {
        int versionCode = mUpdateInfo.versionCode;
        return FileUtil.getRootSubDirPath(fileSizeLimit, null)
                + "temp/" + "com.tencent.pb_" + versionCode
                + ".diff";
    }

    /**
     * Deletes each entry of the temp folder under the data directory; File.delete fails on
     * non-empty subfolders, so those stay, and any exception is only logged.
     */
    public static void clearTempDir()
    {
        try
        {
            StringBuffer sb = new StringBuffer(FileUtil.getDataDirPath());
            sb.append("temp");
            File tempDir = new File(sb.toString());
            if (tempDir.exists())
            {
                File[] files = tempDir.listFiles();
                if (files == null)
                {
                    return;
                }
                for (File f : files)
                {
                    if (f == null)
                    {
                        continue;
                    }
                    boolean e = f.exists();
                    if (e)
                    {
                        f.delete();
                    }
                }
            }

        }
        catch (Exception e)
        {
            Log.w("gyz", e);
        }
    }

    /**
     * Takes the installed APK's hash from the md5 field of its tail header's channel info when
     * present, otherwise hashes the whole file, and compares it case-sensitively with
     * mUpdateInfo.appName. A missing value on either side gives false, which sends callers to the
     * full download.
     */
    private boolean isPatchMatch()
    {
        String apkPath = getInstalledApkPath();
        TailHeaderReader header = TailHeaderReader.parseFile(apkPath);
        String myMd5 = null;
        if ((header != null) && (header.getChannelInfo() != null))
        {
            myMd5 = header.getChannelInfo().md5;
        }
        if (myMd5 == null)
        {
            myMd5 = md5OfFile(apkPath);
        }

        String serverMd5 = mUpdateInfo.appName;
        boolean result = false;
        if ((myMd5 != null) && (serverMd5 != null))
        {
            result = myMd5.equals(serverMd5);
        }

        if (!result)
        {
            Log.w("gray", "isPatchMatch false myMd5 = " + myMd5 + " server md5 = " + serverMd5);
        }

        return result;
    }

    /**
     * Registers for eventTopics, then asks ForeStageProxy to send a request with first argument 9,
     * the same value onTPFEvent checks as its result before reloading the update info.
     */
    private boolean requestUpdateCheck(int checkMode)
    {
        EventCenter eventCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        eventCenter.register(this, eventTopics);
        return ForeStageProxy.sendRequest(9, checkMode, null, null);
    }

    /**
     * Checks the downloaded APK against the size in mUpdateInfo.processName and the hash in
     * mUpdateInfo.packageName. A shorter file returns false and is kept so the next download
     * resumes, e.g. 4,200,000 of 5,000,000 bytes. A longer file is deleted and triggers a mode-1
     * update check once per process. An equal size is hashed and compared ignoring case; a
     * mismatch deletes the file. No file gives false.
     */
    final boolean checkApkComplete(boolean shouldReport)
    {
        String apkPath = getApkTempPath();
        File file = new File(apkPath);

        if ((mUpdateInfo.processName == null) || (mUpdateInfo.processName.length() < 1))
        {
            deleteFailedFiles();
            Log.w("gray", "mUpdateInfo.fullPackSize is null");
        }


        if (file.exists())
        {
            long length1 = file.length();
            long length2 = Long.parseLong(mUpdateInfo.processName);

            if (length1 < length2)
            {
                Log.w("gray", "checkApkComplete " + length1 + "|" + length2);
                return false;
            }
            else if (length1 > length2)
            {
                Log.w("gray", "checkApkComplete " + length1 + "|" + length2);
                deleteFailedFiles();
                if (!updatePromptShown)
                {
                    this.requestUpdateCheck(1);
                    updatePromptShown = true;
                }
                return false;
            }

            String fileMD5 = mUpdateInfo.packageName;
            String serverMD5 = md5OfFile(apkPath);

            Log.d("gray", fileMD5 + "|" + serverMD5);

            if ((fileMD5 != null) && (serverMD5 != null) && (fileMD5
                    .equalsIgnoreCase(serverMD5)))
            {
                Log.d("gray", "check complete finished");
                return true;
            }

            Log.d("gray", "check complete failed");
            deleteFailedFiles();
            return false;
        }

        return false;
    }

    /**
     * Opens the system installer on the temp APK when the cached info names a higher versionCode
     * than the running app and the file exists; FileUtil.changeMode is applied to the folder and
     * the file first. It returns true once the installer was requested, including when no activity
     * handles it and a toast is shown instead; false means nothing was launched.
     */
    public boolean installNewApk()
    {
        busy = false;

        int vCode = PhoneBookUtils.getVersionCode();
        Event event = mUpdateInfo;

        if ((event == null) || (vCode >= event.versionCode))
        {
            return false;
        }

        Context context = APPLICATION_CONTEXT;
        String path = getApkTempPath();
        File apk = new File(path);
        boolean exists = apk.exists();

        if (exists)
        {
            File dir = apk.getParentFile();
            if (dir != null)
            {
                FileUtil.changeMode(dir, true);
            }
            FileUtil.changeMode(apk, false);

            try
            {
                Log.d("gray", "show install view");
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Log.w("gray", "can't install");
                String antText = context.getString(R.string.action_update_now_downloading);
                ToastUtil.showToast(PhoneBookUtils.APPLICATION_CONTEXT, antText, 1);
            }
            return true;
        }

        Log.w("gray", "doInstallNewApk fail !");

        return false;
    }

    /**
     * Stores the current time under UPDATE_THIS_UPDATETIME, the timestamp that shouldShowPopup
     * measures its interval from.
     */
    public void recordUpdateTime()
    {
        long now = System.currentTimeMillis();
        ConfigFactory.getInstance().getCommonConfig().setLong("UPDATE_THIS_UPDATETIME", now);
    }

    /**
     * A null or empty path from getRootSubDirPath for fileSizeLimit counts as no room; any
     * non-empty path counts as enough.
     */
    public boolean hasEnoughSpace()
    {
        String dirPath = FileUtil.getRootSubDirPath(this.fileSizeLimit, null);
        if ((dirPath == null) || (dirPath.length() <= 0))
        {
            return false;
        }
        return true;
    }

    /**
     * Background download without progress notification or auto-install. It stops when there is no
     * info, a download is flagged, a jump target can be used instead, storage is short, the app is
     * current, or a complete APK is already on disk. It then tries the patch route before the full
     * route. Clearing silentPending on a start keeps onProgress quiet and PostUpdateTask from
     * installing, unless a later startManualUpdate sets it again during the download.
     */
    public void startSilentDownload()
    {
        Log.d("gray", "start silence download");

        if ((mUpdateInfo == null) || (this.downloading) || (canJumpToMarket()))
        {
            return;
        }
        if (!hasEnoughSpace())
        {
            Log.d("gray", "no enough space");
            return;
        }

        int vCode = PhoneBookUtils.getVersionCode();
        if (vCode >= mUpdateInfo.versionCode)
        {
            return;
        }
        boolean fileComplete = checkApkComplete(false);
        if (fileComplete)
        {
            return;
        }

        StatReporter.reportCount(57, 16, 1);

        boolean canInc = this.startIncUrlDownload();
        if (canInc)
        {
            this.silentPending = false;
            return;
        }

        boolean canFull = this.startFullUrlDownload();
        if (canFull)
        {
            this.silentPending = false;
            return;
        }
    }

    /**
     * Requests progress notifications and an install prompt for the current or next download;
     * PostUpdateTask reads the flag when the download finishes.
     */
    public void markSilentPending()
    {
        this.silentPending = true;
    }

    /**
     * User-started update. It marks the engine busy, shows a toast and returns false when offline,
     * and returns false with no info. During a running download it only sets silentPending, so
     * that download ends in the installer. A complete APK goes to the installer and returns false;
     * otherwise it starts the patch or full download, or shows a storage toast. The result is the
     * silentPending flag, which an earlier call may also have left true.
     */
    public boolean startManualUpdate()
    {
        busy = true;
        StatReporter.reportCount(54, 16, 1);

        if (!NetworkUtil.isNetworkConnected())
        {
            Toast.makeText(APPLICATION_CONTEXT, R.string.network_invalid, 0).show();
            return false;
        }
        if (mUpdateInfo == null)
        {
            return false;
        }
        if (this.downloading)
        {
            this.silentPending = true;
            return true;
        }
        boolean fileComplete = checkApkComplete(true);
        if (fileComplete)
        {
            StatReporter.reportCount(56, 16, 1);
            // If the installer was not launched, e.g. the app is already current or the file is
            // gone, execution falls through to a fresh download.
            if (installNewApk())
            {
                return false;
            }
        }
        if (!hasEnoughSpace())
        {
            String antText = APPLICATION_CONTEXT.getString(R.string.sd_no_memory);
            ToastUtil.showToast(PhoneBookUtils.APPLICATION_CONTEXT, antText, 1);
        }
        else
        {
            boolean canInc = startIncUrlDownload();
            if (canInc)
            {
                this.silentPending = true;
            }
            else
            {
                boolean canFull = startFullUrlDownload();
                if (canFull)
                {
                    this.silentPending = true;
                }
            }
        }
        if (!this.silentPending)
        {
            return false;
        }

        return true;
    }

    /**
     * Allows the popup only when flags is 1 and at least the configured interval has passed since
     * recordUpdateTime; the default 259199999 ms is one millisecond under three days. E.g. a popup
     * 2 days ago (172,800,000 ms) gives false, and a time never recorded reads as 0, so the span
     * is huge and the result true.
     */
    public boolean shouldShowPopup()
    {
        if (mUpdateInfo == null)
        {
            return false;
        }
        if (mUpdateInfo.flags != 1)
        {
            Log.w("update", "server say, no need pop windows");
            return false;
        }
        long lastShowTime = ConfigFactory.getInstance().getCommonConfig()
                .getLong("UPDATE_THIS_UPDATETIME", 0L);
        long serverInterval = ConfigFactory.getInstance().getDataConfig().getLong(
                ConfigKeys.UPDATE_POP_INTERVAL, 259199999L);

        long localSpan = System.currentTimeMillis() - lastShowTime;
        Log.d("update", "serverInterval:" + serverInterval + " localSpan:" + localSpan);

        if (localSpan < serverInterval)
        {
            CharSequence strTime = DateFormat.format("yyyy-MM-dd-kk-mm-ss", lastShowTime);
            Log.d("update", "last show time =" + strTime);
            return false;
        }

        return true;
    }

    /**
     * Status codes: 1 no info, 2 newer version being downloaded, 3 newer version with a temp APK
     * file present, 4 newer version not downloaded, 5 app already at or above the offered
     * versionCode.
     */
    public int getUpdateStatus()
    {
        int vCode = PhoneBookUtils.getVersionCode();
        if (mUpdateInfo == null)
        {
            return 1;
        }
        if (vCode < mUpdateInfo.versionCode)
        {
            if (true == downloading)
                return 2;

            boolean fileExist = FileUtil.isFileExist(getApkTempPath());
            if (fileExist)
            {
                return 3;
            }
            return 4;
        }

        return 5;
    }

    /**
     * Forced only when a newer version is offered and flags is 1, the same flag that
     * shouldShowPopup requires.
     */
    public boolean isForceUpdate()
    {
        if (mUpdateInfo != null)
        {
            int vCode = PhoneBookUtils.getVersionCode();
            if ((mUpdateInfo != null) && (vCode < mUpdateInfo.versionCode))
            {
                boolean force = mUpdateInfo.flags == 1;

                return force;
            }
        }
        return false;
    }

    /**
     * Returns -1 when no newer version is offered; shouldShowRedPoint and markRedPointShown use
     * that as their has-update test.
     */
    public int getUpdateType()
    {
        if (mUpdateInfo != null)
        {
            int vCode = PhoneBookUtils.getVersionCode();
            if ((mUpdateInfo != null) && (vCode < mUpdateInfo.versionCode))
            {
                return mUpdateInfo.type;
            }
        }
        return -1;
    }

    /**
     * True when the trimmed package name has a launch intent, which is used here to tell whether
     * the app named in locale is available; blank names and lookup errors give false.
     */
    private boolean isAppLaunchable(String pkgName)
    {
        if ((pkgName == null) || (pkgName.trim().length() < 1))
        {
            return false;
        }

        try
        {
            Intent intent = APPLICATION_CONTEXT.getPackageManager().getLaunchIntentForPackage(pkgName.trim());
            return intent != null;
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Builds a VIEW intent for the jump URL in nativeLibDir and pins it to the package named in
     * locale, so the link opens in that app; null when no URL is set.
     */
    private Intent buildJumpIntent()
    {
        String url = mUpdateInfo.nativeLibDir;
        String locale = mUpdateInfo.locale;
        if (url != null)
        {
            final Intent updateIntent = new Intent(Intent.ACTION_VIEW);

            updateIntent.setData(Uri.parse(url.trim()));
            updateIntent.setPackage(locale.trim());
            return updateIntent;
        }
        return null;
    }

    /**
     * Opens a non-market jump URL in the in-app web view activity with the app name as title;
     * false when the context is null or the start throws.
     */
    private boolean openJumpPage(Context context)
    {
        if (context == null)
        {
            return false;
        }
        boolean ret = false;
        try
        {
            final Intent intent = new Intent(APPLICATION_CONTEXT, PbWebView.class);
            intent.putExtra("title_id", R.string.app_name);
            intent.putExtra("url", mUpdateInfo.nativeLibDir);
            context.startActivity(intent);
            ret = true;
        }
        catch (Exception e)
        {
            Log.d("update", "jumpUrlPage failed", e.getMessage());
        }
        return ret;
    }

    /**
     * Starts the market intent and counts the jump in stats; a missing market activity is caught
     * and gives false.
     */
    private boolean doJumpUpdate(Context context)
    {
        if (context == null)
        {
            return false;
        }
        boolean ret = false;
        Intent intent = buildJumpIntent();
        if (intent != null)
        {
            try
            {
                context.startActivity(intent);
                StatReporter.reportCount(259, 16, 1);
                ret = true;
            }
            catch (Exception e)
            {
                Log.w("update", "doJumpUrlUpdate can not find market");
            }
        }
        return ret;
    }

    /**
     * Requires nativeLibDir to be longer than one character, so "x" is rejected; mUpdateInfo must
     * be set.
     */
    private boolean hasJumpUrl()
    {
        String jumpUrl = mUpdateInfo.nativeLibDir;
        if ((jumpUrl == null) || (jumpUrl.length() <= 1))
        {
            return false;
        }
        Log.d("update", "has jump url:" + jumpUrl);
        return true;
    }

    private boolean isMarketUrl()
    {
        if (!hasJumpUrl())
        {
            return false;
        }

        String jumpUrl = mUpdateInfo.nativeLibDir;
        return jumpUrl.startsWith("market://");
    }

    private boolean canJumpToMarket()
    {
        boolean ret = hasJumpUrl();
        if (isMarketUrl())
        {
            String pkgName = mUpdateInfo.locale;
            if ((ret) && (isAppLaunchable(pkgName)))
                ret = true;
            else
                ret = false;
        }
        return ret;
    }

    /**
     * Sends the user to an update page instead of downloading: market links go to the market app,
     * other URLs to the in-app web view; false when no usable target exists.
     */
    public boolean jumpToUpdateUrl(Context context)
    {
        if (context == null)
        {
            return false;
        }
        if (!canJumpToMarket())
            return false;

        boolean ret = false;
        if (isMarketUrl())
        {
            ret = doJumpUpdate(context);
        }
        else
        {
            ret = openJumpPage(context);
        }
        return ret;
    }

    public boolean isTypeOneUpdate()
    {
    	if (mUpdateInfo == null)
            return false;
    	return mUpdateInfo.type == 1;
    }
    
    public boolean isBusy()
    {
        return this.busy;
    }

    public synchronized void setBusy()
    {
        this.busy = true;
    }

    /**
     * Title comes from versionName and falls back to an empty string when no info is loaded.
     */
    public String getUpdateTitle()
    {
        if (mUpdateInfo != null)
        {
            return mUpdateInfo.versionName;
        }
        
        return "";
    }

    /**
     * Message comes from installerName, with the same empty-string fallback.
     */
    public String getUpdateMessage()
    {
        if (mUpdateInfo != null)
        {
            return mUpdateInfo.installerName;
        }
        
        return "";
    }
    
    /**
     * The throttle applies only to mode-1 checks while the cached info's type is not 1;
     * CHECK_UPDATE_TIME is written by onTPFEvent when an answer arrives. E.g. a last answer 1 hour
     * ago gives 3,600,000 < 7,200,000 and returns false without a request. With no cached info
     * every call sends a request.
     */
    public boolean checkUpdate(int updateType)
    {
        //note 2 hours block interval
        if ((mUpdateInfo != null) && ((mUpdateInfo.type != 1) && (updateType == 1)))
        {
            long now = System.currentTimeMillis();
            long lastCheck = ConfigFactory.getInstance().getCommonConfig().getLong("CHECK_UPDATE_TIME", 0L);
            long checkInterval = now - lastCheck;
            if (checkInterval < 7200000L)
            {
                return false;
            }
        }
        
        return requestUpdateCheck(updateType);
    }

    /**
     * Removes the progress notification (id 258, the one onProgress uses) before showing the
     * settings_no_update toast.
     */
    final void showNoUpdateToast()
    {
        NotificationHelper.cancelNotification(258);
        Toast.makeText(APPLICATION_CONTEXT, R.string.settings_no_update, 0).show();
    }

    /**
     * Download progress from HttpUtil; the notification shows only while silentPending is set, is
     * updated with the percentage while cur < total and is removed when the download completes.
     */
    @Override
    public void onProgress(int cur, int total)
    {
        if (!silentPending)
            return;

        if (cur < total)
        {
            String percent = formatProgress(cur, total);

            NotificationHelper.showNotification(258, NotificationHelper.getNotificationIcon(), APPLICATION_CONTEXT.getResources().getString(R.string.update_msg_down_progress), percent);
        }
        else
        {
            NotificationHelper.cancelNotification(258);
        }
    }

    /**
     * Truncates to one decimal rather than rounding: 1234 of 5000 gives 0.2468, times 1000 is
     * 246.8, cut to 246, divided by 10 is "24.6%". A total of 0 gives an empty string.
     */
    private String formatProgress(int cur, int total)
    {
        if (total == 0)
        {
            return "";
        }
        float percent = ratio(cur, total);
        int temp = (int) (1000.0F * percent);
        float result = temp / 10.0F;
        return result + "%";
    }

    /**
     * Acts only on result 9, the value requestUpdateCheck passes first: it stamps
     * CHECK_UPDATE_TIME for the checkUpdate throttle, reloads the cached info with auto-download
     * (Wi-Fi only), then broadcasts update_event, which must come after the reload because it
     * reads the new mUpdateInfo.
     */
    @Override
    public void onTPFEvent(String topic, int result, int arg1, int arg2, Object object)
    {
        if (result == 9)
        {
            long now = System.currentTimeMillis();
            ConfigFactory.getInstance().getCommonConfig().setLong("CHECK_UPDATE_TIME", now);
            loadUpdateInfo(true);
            notifyUpdateEvent();
        }
    }

    /**
     * The red point shows for a newer non-forced version until markRedPointShown stores
     * UPDATE_SHOW_REDPOINT.
     */
    public boolean shouldShowRedPoint()
    {
        boolean hasUpdate = getUpdateType() != -1;
        if (!hasUpdate)
            return false;

        boolean isForceUpdate = isForceUpdate();
        boolean readUpdate = ConfigFactory.getInstance().getCommonConfig().getBoolean("UPDATE_SHOW_REDPOINT", false);
        if ((readUpdate) || (isForceUpdate))
        {
            return false;
        }
        return true;
    }

    public void markRedPointShown()
    {
        boolean hasUpdate = getUpdateType() != -1;
        if (!hasUpdate)
            return;

        ConfigFactory.getInstance().getCommonConfig().setBoolean("UPDATE_SHOW_REDPOINT", true);
    }

    /**
     * Guards the division so a zero total gives 0 instead of NaN or infinity.
     */
    private float ratio(int cur, int total)
    {
        if (total == 0)
        {
            return 0.0F;
        }
        return (float) cur / total;
    }

    /**
     * Latest parsed update description, null until a cached file parses; getApkTempPath,
     * getDiffTempPath and the start methods read it directly, so it must be set before they run.
     */
    private Event mUpdateInfo = null;
    /**
     * Size value passed to FileUtil.getRootSubDirPath every time the storage root is chosen.
     */
    private final int fileSizeLimit;
    Handler mHandler;

    /**
     * Set by the start methods before queuing a task and cleared by PostUpdateTask on the main
     * thread; while it is set, start calls return true without queuing.
     */
    boolean downloading = false;
    Runnable updateRunnable;

    /**
     * True when the finished download should show progress and open the installer; set by
     * startManualUpdate and markSilentPending, cleared by startSilentDownload.
     */
    boolean silentPending = false;

    /**
     * Set by setBusy and startManualUpdate; cleared when doDownloadApk finishes and when
     * installNewApk is called.
     */
    private boolean busy = false;

    private static UpdateEngine instance = null;
    private static boolean inited = false;
    /**
     * Static, so the oversize-file recheck in checkApkComplete runs at most once per process.
     */
    private static boolean updatePromptShown = false;

    private static final String[] eventTopics = {"topic_network_event"};
    // 1: full download ok, 2: full download failed, 3: patch applied,
    // 4: patch download failed, 5: patch apply failed
    static int loadResult;

    /** Hex MD5 of a file (lower case), null when it cannot be read. */
    static String md5OfFile(String path) {
        java.io.InputStream in = null;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            in = new java.io.FileInputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return Md5Util3.toHex(md.digest());
        } catch (Exception e) {
            Log.w("gray", "md5OfFile err: " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }
}
