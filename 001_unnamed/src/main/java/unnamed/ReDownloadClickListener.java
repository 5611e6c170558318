/*
 * Dialog button handler for the retry prompt. On the positive button it first removes the old
 * DownloadManager task, then lets the owner's callback take over if interceptReDownload returns
 * true; otherwise it enqueues a fresh download through the owner. Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.Log;

class ReDownloadClickListener implements DialogInterface.OnClickListener
{
  final ApkDownloadHelper owner;
  final Long downloadId;
  final int sourceType;
  final String appName;
  final String uri;

  ReDownloadClickListener(ApkDownloadHelper owner, Long downloadId, int sourceType, String appName, String uri)
  {
    this.owner = owner;
    this.downloadId = downloadId;
    this.sourceType = sourceType;
    this.appName = appName;
    this.uri = uri;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
      case DialogInterface.BUTTON_POSITIVE:
        // The old task is removed before either path runs, so it is gone whether or not the
        // callback intercepts.
        owner.downloadManager.remove(downloadId);
        if (null != owner.listener && null != owner.listener.get() && owner.listener.get().interceptReDownload(owner))
        {
          Log.d(ApkDownloadHelper.LOG_TAG, "showReDownloadDialog onReDownload handle");
        }
        else
        {
          Log.d(ApkDownloadHelper.LOG_TAG, "showReDownloadDialog auto re-download");
          owner.download(sourceType, appName, uri);
        }
        break;
      case DialogInterface.BUTTON_NEGATIVE:
    }
  }
}
