package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;

/**
 * Sharing to QQ through the system share sheet of the QQ app: an image (with a title and link as
 * its text), the check that QQ is installed, and the way to get QQ when it is not.
 */
public class QQShareHelper {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_DOWNLOAD_URL = "market://details?id=" + QQ_PACKAGE;
    private static QQShareHelper instance;

    public static synchronized QQShareHelper getInstance() {
        if (instance == null) {
            instance = new QQShareHelper();
        }
        return instance;
    }

    public static boolean isQQSupported() {
        try {
            PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void jumpToQQDownload(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_DOWNLOAD_URL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (activity != null ? activity : PhoneBookUtils.APPLICATION_CONTEXT).startActivity(intent);
        } catch (Exception e) {
            Log.w("QQShareHelper", "jumpToQQDownload err: ", e);
        }
    }

    /** Writes the bitmap as a JPEG into the temp folder; its path, or null when that fails. */
    public static String saveThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String dir = FileUtil.getTempPath();
        FileUtil.createPath(dir);
        String path = dir + "/qq_share_" + System.currentTimeMillis() + ".jpg";
        return BitmapUtil.saveBitmap(path, 90, bitmap) ? path : null;
    }

    /** Hands the image to QQ's share screen; title and url, when given, go with it as text. */
    public boolean shareToQQ(Activity activity, String imagePath, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(text.length() > 0 ? " " : "").append(url);
        }
        if (text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Log.w("QQShareHelper", "shareToQQ err: ", e);
            return false;
        }
    }
}
