/*
 * Dialog button handler for the disabled-download-provider prompt: the positive button opens
 * settings through ApkDownloadHelper.enableDownloadProvider, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class EnableDownloadClickListener implements DialogInterface.OnClickListener
{
  final ApkDownloadHelper owner;

  EnableDownloadClickListener(ApkDownloadHelper apkDownloadHelper)
  {
    owner = apkDownloadHelper;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
      case DialogInterface.BUTTON_POSITIVE:
        ApkDownloadHelper.enableDownloadProvider();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
    }
  }
}
