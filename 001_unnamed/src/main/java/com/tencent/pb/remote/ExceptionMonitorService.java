/*
 * Runs crash-log upkeep each time the service starts: first it deletes crash files once a week has
 * passed since the last cleanup, then it uploads pending crash files when the network is
 * connected. Both steps run under the instance lock, and any Throwable is caught and logged, so a
 * failure in deletion also skips the upload. onCreate also schedules a ServiceStopper on the main
 * thread two minutes later.
 */
package com.tencent.pb.remote;

import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;
import java.util.Arrays;

import unnamed.DebugConfig;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ServiceStopper;
import unnamed.ToastUtil;

public class ExceptionMonitorService extends Service {
	
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable checkRunnable = new ServiceStopper(this);
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 2*60*1000 is 120000 ms.
		handler.postDelayed(checkRunnable, 2*60*1000);

		Log.d("crash", "onCreate ExceptionMonitorService");
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("crash", "onstart ExceptionMonitorService");
		super.onStart(intent, startId);
		checkCrashLogs();
	}

	public synchronized void checkCrashLogs() {
		try {
			deleteExpiredCrashLogs();
			uploadCrashLogs();
		} catch (Throwable e) {
			Log.w("crash", e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private synchronized void uploadCrashLogs() {
		if (!NetworkUtil.isNetworkConnected()) {
			return;
		}
		
		String[] names = Log.getCrashNeedUploadFileName();
		Log.w("crash", "uploadCrashLog : names: " +  (names==null?0:names.length));
		if(names == null || names.length<=0 ) {
			return ;
		}
		// The upload index becomes the larger of the stored crash key and the numeric prefix of
		// the last name in sorted order. The sort is by text, so for "12pbcrash" and "9pbcrash"
		// the last is "9pbcrash", giving 9; with a stored key of 10 the index stays 10 and the key
		// becomes 11. A prefix that is not a number makes parseInt throw, which ends the upload.
		int uploadIndex = Log.getCrashKey();
		Arrays.sort(names);
		int i1 = names[names.length - 1].indexOf("pbcrash");
		// A positive index needs at least one character before "pbcrash"; a name that starts with
		// it leaves the stored key unchanged.
		if (i1 > 0) {
			String newUploadIndex = names[names.length - 1].substring(0, i1);
			int fileIndex = Integer.parseInt(newUploadIndex);
			Log.w("crash", "crash upload  crashKey: "+ uploadIndex+  "  fileIndex: " +fileIndex);
			uploadIndex = (uploadIndex > fileIndex) ? uploadIndex : fileIndex;
		} else {
			Log.w("crash", "crash upload pbcrash charIndex: " + i1);
		}
		Log.setCrashUploadIndex(uploadIndex);
		// The stored key always ends one past the upload index.
		Log.setCrashKey(++uploadIndex);
		
		StringBuffer path = new StringBuffer();
		// Every listed name is uploaded, whatever its index; null and empty names are skipped, and
		// the buffer is reused for each path.
		for (String s : names) {
			
			if(s == null) 
				continue;
			if (s.length() < 1) {
				continue;
			}
			path.setLength(0);
			path.append(FileUtil.getRootSubDirPath("crash"))
				.append(s);
			Java2C.uploadFile(path.toString(), 88888);
			Log.d("crash", path.toString());
		}
		if (DebugConfig.showDebugToast) {
			ToastUtil.showWithIcon(PhoneBookUtils.APPLICATION_CONTEXT, -1, "crash上报中", Toast.LENGTH_SHORT);
		}
		
	}
	
	// 删除已上传并且超过一定时间的crash
	private synchronized void deleteExpiredCrashLogs() {

		ConfigKeys prefs = ConfigFactory.getInstance().getCommonConfig();
		boolean isFirstUpload = prefs.getBoolean("crash_last_upload_first", true);
		long now = System.currentTimeMillis();
		long lastUpdateTime;
		// On the first run the current time is recorded, so the first deletion waits a full week.
		if (isFirstUpload) {
			prefs.putLong("crash_last_upload_time", now);
			prefs.putBoolean("crash_last_upload_first", false);
		}
		lastUpdateTime = prefs.getLong("crash_last_upload_time");
		// Deletion also runs when the clock has moved back before the recorded time. A week is
		// 604800000 ms, which still fits in an int.
		if (now < lastUpdateTime || (now - lastUpdateTime) > 7 * 24 * 60 * 60 * 1000) {
			prefs.putLong("crash_last_upload_time", now);
			String[] delNames = Log.getNeedDeleteCrashFileName();
			if (delNames != null && delNames.length > 0) {
				File file = null;
				StringBuffer path = new StringBuffer();
				for (String s : delNames) {
					if(s == null)
						continue;
					path.setLength(0);
					path.append(FileUtil.getRootSubDirPath("crash"))
						.append(s);
					file = new File(path.toString());
					if (file.exists()) {
						if (file.delete()) {
							com.tencent.pb.common.util.Log.d("crash", path.toString() + "文件删除成功");
						} else {
							Log.w("crash" , path.toString()
									+ "文件删除失败");
						}
					} else {
						Log.w("crash", path.toString() + "文件不存在");
					}
				}
			}
		}
	}
}
