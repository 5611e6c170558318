/*
 * Queues APK downloads through the system DownloadManager into a fixed subfolder of the public
 * Downloads directory, tracks their progress, and prompts the user when the download provider is
 * disabled or an earlier download is unfinished. startDownload checks the provider's enabled state
 * and external storage, then enqueues a request and caches the returned id in DownloadTaskCache
 * under the app name. getDownloadState and getCurrentStatus read that cache back and query
 * DownloadManager, falling back to scanning the folder for a matching .apk file. The context and
 * callback are held weakly, and the dialog listeners EnableDownloadClickListener and
 * ReDownloadClickListener call back into this class.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.multi.util.MultiActivityListUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;

public class ApkDownloadHelper
{
  /**
   * Looked up through ReflecterHelper by the PackageManager class and field name, with 3 supplied
   * as well (4 for the constant below).
   */
  static final int COMPONENT_ENABLED_STATE_DISABLED_USER = ReflecterHelper.initIntegerAttr(
      PackageManager.class, "COMPONENT_ENABLED_STATE_DISABLED_USER", 3);
  static final int COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED = ReflecterHelper.initIntegerAttr(
      PackageManager.class, "COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED", 4);
  static final String LOG_TAG = "multi:ApkDownloadHelper";
  /**
   * Resolved once at class load from the application context, so the text uses the locale that was
   * active when the class was first used.
   */
  private final static String downloadDescription = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.text_download_desc);
  DownloadManager downloadManager;
  /**
   * Held weakly so this helper does not keep a context or callback alive; every use must handle
   * get() returning null.
   */
  WeakReference<Context> contextRef;
  WeakReference<DownloadCallback> listener;
  /**
   * Id from the most recent successful enqueue by this instance; stays 0 until startDownload
   * succeeds.
   */
  private long downloadId;

  public ApkDownloadHelper(Context context)
  {
    this(context, null);
  }

  /**
   * @param callback 可空
   */
  public ApkDownloadHelper(Context context, DownloadCallback callback)
  {
    contextRef = new WeakReference<Context>(context);
    listener = new WeakReference<DownloadCallback>(callback);
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  public void setListener(DownloadCallback callback)
  {
    listener = new WeakReference<DownloadCallback>(callback);
  }

  public DownloadCallback getListener()
  {
    return listener == null ? null : listener.get();
  }

  public long getDownloadId()
  {
    return downloadId;
  }

  /**
   * First-time download; the reDownload flag passed as false only changes which statistic is
   * reported.
   */
  public boolean download(int sourceType, String appName, String uri)
  {
    return startDownload(sourceType, appName, uri, false);
  }

  /**
   * Returns true only once a request is enqueued. The statistic is reported first for every
   * attempt; then a disabled download provider or unmounted external storage aborts with a dialog
   * or toast before any request is built. Any exception, such as a non-HTTP uri rejected by
   * DownloadManager.Request, is logged and yields false.
   */
  public boolean startDownload(int sourceType, String appName, String uri, boolean reDownload)
  {
    try
    {
      Log.d(LOG_TAG, "download uri: ", uri);
      if (reDownload)
      {
        // Re-downloads and first downloads are reported under different ids, both tagged with the
        // source type as text.
        StatReporter.reportValue(731, 3, String.valueOf(sourceType));
      }
      else
      {
        StatReporter.reportValue(614, 3, String.valueOf(sourceType));
      }
      if (!isDownloadProviderEnabled())
      {
        Log.w(LOG_TAG, "download provider not enabled");
        showEnableDownloadDialog();
        return false;
      }
      if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
      {
        Log.w(LOG_TAG, "download sdcard not mounted ok");
        ToastUtil.showToast(R.string.text_save_message_fail_sdcard_unavailable, Toast.LENGTH_SHORT);
        return false;
      }
      // For appName "Foo" the title is "Foo.apk" and the file goes to
      // Downloads/com.tencent.pb/Foo.apk, the same folder getApkDirectory scans later.
      String fileName = getApkFileName(appName);
      Uri source = Uri.parse(uri);
      DownloadManager.Request request = new DownloadManager.Request(source);
      request.setTitle(fileName);
      request.setDescription(downloadDescription);
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getApkDestinationName(fileName));

      // The id is kept on this instance and also cached by app name, which is how the static
      // getCurrentStatus finds the task later.
      downloadId = downloadManager.enqueue(request);
      DownloadTaskCache.getInstance().put(appName, downloadId);
      return true;
    }
    catch (Throwable e)
    {
      Log.w(LOG_TAG, "download err: ", e);
    }
    return false;
  }

  /**
   * The default and the explicitly enabled states count as enabled; any of the three disabled
   * states counts as disabled. If the package is absent, PackageManager throws
   * IllegalArgumentException, which startDownload's catch turns into false.
   */
  public static boolean isDownloadProviderEnabled()
  {
    PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
    int enableState = pm.getApplicationEnabledSetting("com.android.providers.downloads");
    return enableState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        && enableState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
        && enableState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
  }

  /**
   * With a live context, a dialog is shown whose positive button calls enableDownloadProvider.
   * Without one, no dialog can be shown, so the method toasts and opens the settings screen
   * directly.
   */
  void showEnableDownloadDialog()
  {
    if (contextRef == null || contextRef.get() == null)
    {
      Log.w(LOG_TAG, "showEnableDownloadDialog null context");
      ToastUtil.showToast(R.string.text_download_provider_disable, Toast.LENGTH_SHORT);
      enableDownloadProvider();
    }
    else
    {
      Context context = contextRef.get();
      Log.d(LOG_TAG, "showEnableDownloadDialog popup");
      DialogUtil.showCommonDialog(context, null, context.getString(R.string.text_download_provider_disable), context.getString(R.string.multi_settings_download), context.getString(R.string.multi_cancel), true, new EnableDownloadClickListener(this));
    }
  }

  /**
   * Opens the download provider's app details page so the user can re-enable it, and falls back to
   * the general app list if that screen cannot be found. NEW_TASK is needed because the
   * application context is not an activity. Returns true when either screen is started, false on
   * any other failure.
   */
  static boolean enableDownloadProvider()
  {
    try
    {
      Log.w(LOG_TAG, "try enableDownloadProvider");
      Context context = PhoneBookUtils.APPLICATION_CONTEXT;
      try
      {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse("package:com.android.providers.downloads"));
        context.startActivity(i);
      }
      catch (ActivityNotFoundException e)
      {
        Intent i = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
      }
      return true;
    }
    catch (Throwable e)
    {
      Log.w(LOG_TAG, "enableDownloadProvider err: ", e);
    }
    return false;
  }

  /**
   * Checks in order: an installed app returns 8192, which differs from every DownloadManager
   * status code and from -1; next, a cached task returns its DownloadManager status; next, an .apk
   * already on disk is reported as STATUS_SUCCESSFUL; otherwise -1. For example, with no cached id
   * but Downloads/com.tencent.pb/Foo.apk present, "Foo" yields STATUS_SUCCESSFUL.
   */
  public static int getDownloadState(Context context, String appName, String appDownloadUri)
  {
    if (MultiActivityListUtil.isGameInstalled(appName))
    {
      // app already installed
      return 8192;
    }
    int result = getCurrentStatus(context, appName);
    if (-1 == result)
    {
      String apkUri = getApkUriStringIfExist(appName);
      if (!TextUtils.isEmpty(apkUri))
      {
        result = DownloadManager.STATUS_SUCCESSFUL;
      }
    }
    return result;
  }

  /**
   * Returns -1 when no id is cached, the context is null, the query gives no cursor or no row (for
   * example after the task was removed), or reading fails. Once a cursor is obtained, it is closed
   * in finally.
   */
  static int getCurrentStatus(Context context, String appName)
  {
    Long id = DownloadTaskCache.getInstance().getCachedId(appName);
    if (id == null)
    {
      Log.d(LOG_TAG, "getCurrentStatus null id");
      return -1;
    }
    if (context == null)
    {
      Log.d(LOG_TAG, "getCurrentStatus null context");
      return -1;
    }
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(id);
    Cursor cursor = manager.query(query);
    int status = -1;
    if (cursor == null)
    {
      Log.w(LOG_TAG, "getCurrentStatus null cursor");
      return status;
    }
    try
    {
      if (cursor.moveToFirst())
      {
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        status = cursor.getInt(columnIndex);

        Log.i(LOG_TAG, "showReDownloadDialog status: ", status);
      }
    }
    catch (Throwable e1)
    {
      Log.w(LOG_TAG, "showReDownloadDialog cursor getter err: ", e1);
    }
    finally
    {
      cursor.close();
    }
    return status;
  }

  /**
   * Returns true only when a retry dialog is shown, which happens for a task that is still
   * pending, running or paused. Successful or failed tasks, a missing cache entry or context, and
   * any query error all return false, so the caller can carry on another way.
   */
  public boolean showReDownloadDialog(int sourceType, String appName, String appDownloadUri)
  {
    Long id = DownloadTaskCache.getInstance().getCachedId(appDownloadUri);
    if (id == null || contextRef == null)
    {
      Log.d(LOG_TAG, "showReDownloadDialog null id or context ref");
      return false;
    }
    Context context = contextRef.get();
    if (context == null)
    {
      Log.d(LOG_TAG, "showReDownloadDialog null context");
      return false;
    }
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(id);
    Cursor cursor = manager.query(query);
    if (cursor == null)
    {
      Log.w(LOG_TAG, "showReDownloadDialog null cursor");
      return false;
    }
    try
    {
      if (cursor.moveToFirst())
      {
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int columnUri = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
        int status = cursor.getInt(columnIndex);
        int reason = cursor.getInt(columnReason);
        // The URI that DownloadManager holds for the task goes to the retry listener together with
        // the caller's own string.
        String downloadUri = cursor.getString(columnUri);

        Log.i(LOG_TAG, "showReDownloadDialog status: ", status, " reason: ", reason);
        // 0 means no dialog; only a state that picks a message string leads to a popup.
        int strId = 0;
        if (DownloadManager.STATUS_SUCCESSFUL == status
            || DownloadManager.STATUS_FAILED == status)
        {
          Log.d(LOG_TAG, "showReDownloadDialog task done");
        }
        else if (DownloadManager.STATUS_RUNNING == status)
        {
          strId = R.string.text_download_retry_paused;
        }
        else if (DownloadManager.STATUS_PENDING == status)
        {
          strId = R.string.text_download_retry_pending;
        }
        else if (DownloadManager.STATUS_PAUSED == status)
        {
          // Each known pause reason picks its own message; any other reason uses the generic
          // retry-failed text.
          switch (reason)
          {
            case DownloadManager.PAUSED_WAITING_TO_RETRY:
              strId = R.string.text_download_retry_device_not_found;
              break;
            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
              strId = R.string.text_download_retry_no_space;
              break;
            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
              strId = R.string.text_download_retry_file_exist;
              break;
            default:
              strId = R.string.multi_text_download_retry_failed;
              break;
          }
        }

        if (strId != 0)
        {
          Log.d(LOG_TAG, "showReDownloadDialog popup");
          // The message combines the app name with the state-specific text; for example, a paused
          // task with an unlisted reason for app "Foo" gets the generic failed text as its second
          // argument.
          String message = context.getString(R.string.text_download_retry_message, appName, context.getString(strId));
          String positive = context.getString(R.string.multi_settings_download);
          String negative = context.getString(R.string.multi_cancel);
          // The listener carries the task id so that the positive button can remove the old task
          // before starting again.
          ReDownloadClickListener listener = new ReDownloadClickListener(this, id, sourceType, appDownloadUri, downloadUri);
          DialogUtil.showCommonDialog(context, null, message, positive, negative, false, listener);
          return true;
        }
      }
    }
    catch (Throwable e1)
    {
      Log.w(LOG_TAG, "showReDownloadDialog cursor getter err: ", e1);
    }
    finally
    {
      cursor.close();
    }
    return false;
  }

  /**
   * Appends ".apk", so "Foo" becomes "Foo.apk".
   */
  public static String getApkFileName(String fileName)
  {
    return String.format("%1$s.apk", fileName);
  }

  /**
   * Returns a file URI string for the first file in the APK folder whose name starts with appName
   * and ends in .apk. It returns an empty string when nothing matches, the folder cannot be
   * created, or listing fails. A missing folder is created as a side effect. Because matching is
   * by prefix, "Foo" also matches "FooBar.apk", and which match comes first depends on the order
   * that File.list returns.
   */
  public static String getApkUriStringIfExist(String appName)
  {
    String result = "";
    String dirName = getApkDirectory();
    File baseDir = new File(dirName);
    try
    {
      if ((!baseDir.exists() || !baseDir.isDirectory()) && !baseDir.mkdirs())
      {
        return result;
      }
      String[] files = baseDir.list(new ApkFileFilter(appName));
      if (files != null && files.length > 0)
      {
        Uri uri = Uri.fromFile(new File(baseDir, files[0]));
        result = uri.toString();
        Log.i(LOG_TAG, "getApkUriStringIfExsit: ", result);
      }

    }
    catch (Exception e)
    {
      Log.w(LOG_TAG, "getApkUriStringIfExsit err: ", e);
    }
    return result;
  }

  /**
   * Relative to the public Downloads directory: "Foo.apk" becomes "com.tencent.pb/Foo.apk",
   * matching the folder built by getApkDirectory.
   */
  static String getApkDestinationName(String fileName)
  {
    return String.format("%1$s/%2$s", "com.tencent.pb", fileName);
  }

  static String getApkDirectory()
  {
    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    return String.format("%1$s/%2$s", downloadDir, "com.tencent.pb");
  }

  static class ApkFileFilter implements FilenameFilter
  {
    private String fileNamePrefix;

    public ApkFileFilter(String fileNamePrefix)
    {
      this.fileNamePrefix = fileNamePrefix;
    }

    @Override
    public boolean accept(File dir, String name)
    {
      // Both checks are case-sensitive, so "Foo.APK" does not match.
      return name.startsWith(fileNamePrefix) && name.endsWith(".apk");
    }
  }

  /**
   * Callbacks for the helper's owner; when interceptReDownload returns true after a confirmed
   * retry, the owner takes over and the helper does not enqueue again.
   */
  public interface DownloadCallback
  {
    public boolean interceptReDownload(ApkDownloadHelper downloadHelper);
    public boolean onDownloadStatusCheck(ApkDownloadHelper downloadHelper, long downloadId, int status);
    public void onRetryDownload(ApkDownloadHelper downloadHelper, long downloadId, String downloadUri);
  }
}
