package com.tencent.qqpim.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.qqpim.sdk.core.config.ConfigDao;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.FileLogger;

/**
 * Shared helpers of the sync SDK: the application context, device id, channel string, Base64 and
 * the SDK's folders.
 */
public class BelnoNorUtils {
    private static final String TAG = "BelnoNorUtils";

    /** Format of the times in message records, always in UTC. */
    public static final String UTC_FORMAT = "yyyyMMdd'T'HHmmss'Z'";

    public static Context APPLICATION_CONTEXT = null;

    /** Set when the user stops a running sync, read by the sync loop. */
    public static volatile boolean userStoppedSync = false;

    private static Boolean imeiDisable = null;

    public static void setAPPLICATION_CONTEXT(Context context) {
        APPLICATION_CONTEXT = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (PhoneBookUtils.APPLICATION_CONTEXT == null) {
            PhoneBookUtils.APPLICATION_CONTEXT = APPLICATION_CONTEXT;
        }
    }

    /** The device id the sync server knows this device by. */
    public static String getImei() {
        return PhoneBookUtils.getImei();
    }

    /**
     * True when the system gives no device id (no telephony, or no permission), so that getImei
     * falls back to a generated one. Worked out once per process.
     */
    public static boolean isImeiDisable() {
        if (imeiDisable == null) {
            String id = null;
            try {
                TelephonyManager tm = (TelephonyManager) APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm == null ? null : tm.getDeviceId();
            } catch (Throwable t) {
                FileLogger.w(TAG, "isImeiDisable() " + t.toString());
            }
            imeiDisable = Boolean.valueOf(TextUtils.isEmpty(id));
        }
        return imeiDisable.booleanValue();
    }

    /** The channel string (LC) sent with every request. */
    public static String getLCString() {
        return ConfigDao.getInstance().getLC();
    }

    public static String getBase64Code(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String getBase64CodeFromString(String str) {
        if (str == null) {
            return null;
        }
        try {
            return getBase64Code(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The bytes of a Base64 text, or null when it is not Base64. */
    public static byte[] getBytesFromBase64Str(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            FileLogger.e(TAG, "getBytesFromBase64Str() " + e.toString());
            return null;
        }
    }

    /** The time as UTC text in UTC_FORMAT, e.g. 0 gives 19700101T000000Z. */
    public static String getUTCStringFromTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /** Folder of the per-account id maps, ending with a separator. */
    public static String getMapDir() {
        String dir = FileHelper.getBaseDir() + File.separator + "map" + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    /** Creates the SDK's folders; false when they cannot be made. */
    public static boolean createFilesDir() {
        File dir = new File(FileHelper.getBaseDir());
        return (dir.exists() || dir.mkdirs()) && new File(getMapDir()).isDirectory();
    }

    /** External storage root, or null when none is mounted. */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Downloads an image (the login verify code), or null when it cannot be had. */
    public static Bitmap getBitMap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            in = conn.getInputStream();
            return BitmapFactory.decodeStream(in);
        } catch (Throwable t) {
            FileLogger.e(TAG, "getBitMap() " + t.toString());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // nothing left to do
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
