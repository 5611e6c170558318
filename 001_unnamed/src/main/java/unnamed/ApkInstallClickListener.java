/*
 * Dialog button handler that installs the APK for the given package name when the positive button
 * is pressed, and shows an install-failure toast if MultiActivityListUtil.installApk returns
 * false; any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.pb.multi.util.MultiActivityListUtil;

public final class ApkInstallClickListener implements DialogInterface.OnClickListener
{
  final String packageName;

  public ApkInstallClickListener(String packageName)
  {
    this.packageName = packageName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
      case DialogInterface.BUTTON_POSITIVE:
        if (!MultiActivityListUtil.installApk(packageName))
        {
          ToastUtil.showToast(R.string.text_install_fail, Toast.LENGTH_SHORT);
        }
        break;
      case DialogInterface.BUTTON_NEGATIVE:
    }
  }
}
