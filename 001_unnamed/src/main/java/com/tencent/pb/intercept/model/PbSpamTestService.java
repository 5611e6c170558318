/*
 * Runs a spam test job as a started service. onStart launches a SpamTestTask on a new thread
 * unless a run is already flagged as in progress, and it takes the test flag from the intent. The
 * other methods do the file and network work: parseSpamFile reads number and content pairs from a
 * text file, uploadFile fetches serverUrl into a local file, and uploadZipFile zips a local file
 * under a generated name and posts it. showToast moves messages to the main thread, and
 * scheduleDailyTest sets a daily alarm that starts the service again.
 */
package com.tencent.pb.intercept.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

import unnamed.FileUploadPart;
import unnamed.HttpUtil;
import unnamed.HttpUtilPool;
import unnamed.SpamTestRecord;
import unnamed.SpamTestTask;
import unnamed.TestResultNotifier;
import unnamed.ToastUtil;
import unnamed.ZipUtils;

public class PbSpamTestService extends Service {
	/**
	 * onStart sets this to true, and in this class only setTesting clears it. While it is true,
	 * each further start only shows a notice.
	 */
	private boolean testing = false;;
	
	private String fileTypePrefix = "sp";
	private String fileName;
	private String zipFileName;
	final String baseUrl = "http://203.0.113.10:8080/spamtest/res/";
	public final String normalResultUrl = baseUrl + "normal_result";
	private String serverUrl;
	private String appName = "android_pb";
	private boolean testMode = false;
	
	/**
	 * Each static setter stores its argument and returns it.
	 */
	public static String setFileName(PbSpamTestService service, String fileName) {
		service.fileName = fileName;
		return fileName;
	}
	
	public static boolean isTestMode(PbSpamTestService service) {
		return service.testMode;
	}
	
	public static boolean setTesting(PbSpamTestService service, boolean testing) {
		service.testing = testing;
		return testing;
	}
	
	public static String getFileTypePrefix(PbSpamTestService service) {
		return service.fileTypePrefix;
	}
	
	public static String setZipFileName(PbSpamTestService service, String zipFileName) {
		service.zipFileName = zipFileName;
		return zipFileName;
	}
	
	public static String getFileName(PbSpamTestService service) {
		return service.fileName;
	}
	
	public static String setServerUrl(PbSpamTestService service, String serverUrl) {
		service.serverUrl = serverUrl;
		return serverUrl;
	}
	
	public static String getZipFileName(PbSpamTestService service) {
		return service.zipFileName;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (testing) {
			ToastUtil.showToastIfEnabled(PhoneBookUtils.APPLICATION_CONTEXT, "上次测试未结束", 1500);
			showToast("上次测试未结束");
		} else {
			testMode = false;
			// testMode is reset on every start and is true only when the intent carries the extra
			// "test" set to true.
			if (null != intent && intent.getBooleanExtra("test", false))
				testMode = true;
			testing = true;
			new Thread(new SpamTestTask(this)).start();
		}
	}
	
	private void showToast(final String msg) {
		// The handler is bound to the main looper, so showToast can be called from the worker
		// thread.
		Handler handler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
		handler.post(new TestResultNotifier(this, msg));
	}
	
	
	/**
	 * Each line is split into a leading number and the content that follows. For "+12 34|hi", the
	 * '+' at index 0 is allowed, digits and spaces are skipped, and at '|' the number becomes "+12
	 * 34". The '|' is then skipped and the content is "hi". A line that starts with a letter, or
	 * has no content, is dropped.
	 */
	public final ArrayList<SpamTestRecord> parseSpamFile(File f) throws IOException{
		FileInputStream is = null;
		BufferedReader reader = null;
		ArrayList<SpamTestRecord> spams = new ArrayList<SpamTestRecord>();
		try {
			is = new FileInputStream(f);
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String string = reader.readLine();
			while(null != string) {
				SpamTestRecord spam = new SpamTestRecord();
				for (int i = 0; i < string.length(); i++) {
					if (TextUtils.isEmpty(spam.number)) {
						if (Character.isWhitespace(string.charAt(i)) || Character.isDigit(string.charAt(i)))
							continue;
						// A non-digit, non-space character at index 0 ends the scan unless it is
						// '+'. The number then stays empty and the line is dropped.
						if (i == 0) {
							if ('+' == string.charAt(i))
								continue;
							else
								break;
						}
						spam.number = string.substring(0, i);
					}
					// Once the number is known, whitespace and '|' are skipped, and the content is
					// the rest of the line. "12abc" gives the number "12" and the content "abc".
					if (Character.isWhitespace(string.charAt(i)) || '|' == string.charAt(i))
						continue;
					spam.content = string.substring(i);
					break;
				}
				if (!TextUtils.isEmpty(spam.number)
						&& !TextUtils.isEmpty(spam.content))
					spams.add(spam);
				string = reader.readLine();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (null != reader)
			reader.close();
		if (null != is)
			is.close();
		return spams;
	}
	

	/**拼接上传用的zip文件路径：时间、机型、系统版本与设备ID*/
	final String buildZipFileName() {
		StringBuffer buffer = new StringBuffer();
		// The file is built under getFilesDir and joins the app name, time, model, SDK and device
		// id with '-', using "--" after the time.
		buffer.append(getFilesDir())
				.append("/")
				.append(appName)
				.append("-")
				.append(DateFormat.format("yyyy.MM.dd.kk.mm.ss", System.currentTimeMillis()))
				.append("--")
				.append("99999")
				.append("-")
				.append(fileTypePrefix)
				.append(sanitizeForFileName(Build.MODEL))
				.append("-")
				.append(sanitizeForFileName(Build.VERSION.SDK))
				.append("-").append("Y")
				.append("-").append(getDeviceId2())
				.append("-").append("99999999999")
				.append(".zip");
		return buffer.toString();
	}
	
	/**
	 * Replaces '-' and whitespace with '_', so "AB-C 1" becomes "AB_C_1". Null or empty input
	 * returns null, which StringBuffer.append writes as "null".
	 */
	static final String sanitizeForFileName(String string) {
		if (null == string || string.length() == 0)
			return null;
		return string.replaceAll("[-\\s]", "_");
	}
	
	final String getDeviceId2() {
		String deviceId;
		try{ 
			TelephonyManager telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE); 
			deviceId = telephonyManager.getDeviceId(); 
		}catch(Exception ex){ 
			ex.printStackTrace(); 
			// Any exception while reading the device id gives this fixed fallback value.
			deviceId = "99999"; 
		} 
		return deviceId; 
	}
	
	public final boolean uploadFile() {
		boolean ok = false;
		HttpUtil httpUtil = null;
		httpUtil = HttpUtilPool.getInstance().acquireHttpUtil(serverUrl);
		if (httpUtil != null) {
			httpUtil.open();
			// The result is the outcome of downloadToFile into fileName under the root sub
			// directory. It is false when the pool gives no HttpUtil.
			ok = httpUtil.downloadToFile(new File(FileUtil.getRootSubDirPath(null) + fileName), 0, null);
			HttpUtilPool.getInstance().releaseHttpUtil(httpUtil);
			httpUtil = null;
		}
		return ok;
	}
	
	public final boolean uploadZipFile() {
		boolean ok = true;
		final String filePath = FileUtil.getRootSubDirPath(null) + zipFileName;
		// Returns true without doing anything when no file exists at zipFileName under the root
		// sub directory. If the pool gives no HttpUtil, it returns false.
		if (new File(filePath).exists()) {
			HttpUtil util = null;
			final String url = "http://203.0.113.20:80?query=0";
			util = HttpUtilPool.getInstance().acquireHttpUtil(url);
			if (util == null) {
				ok = false;
			} else {
				String zipFileName = buildZipFileName();
				try {
					ZipUtils.zipFile(filePath, zipFileName);
				} catch (Exception e) {
					e.printStackTrace();
					return ok;
				}
				try {
					ok = util.post(new FileUploadPart(new File(zipFileName), "zipfile", null));
				} catch (Exception e) {
					ok = false;
					e.printStackTrace();
				}
				// The generated zip is deleted and the HttpUtil released whether or not the post
				// succeeded.
				new File(zipFileName).delete();
				HttpUtilPool.getInstance().releaseHttpUtil(util);
				util = null;
			}
		}
		return ok;
	}
	
	
	/**每日定时执行任务*/
	public static void scheduleDailyTest() {
		AlarmManager am = (AlarmManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbSpamTestService.class);
		PendingIntent pi = PendingIntent.getService(PhoneBookUtils.APPLICATION_CONTEXT, 0, intent, 0);
		// Cancelling the identical PendingIntent first means repeated calls leave only one alarm.
		am.cancel(pi);
		Date date = new Date();
		//当天3点以后则从第二天开始
		if (date.getHours() > 3) {
			date.setDate(date.getDate() + 1);
		}
		date.setHours(3);
		date.setMinutes(10);
		am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), 1000L * 60 * 60 * 24, pi);
	}
	
	public static void postToast(PbSpamTestService service, final String message) {
		service.showToast(message);
	}
}
