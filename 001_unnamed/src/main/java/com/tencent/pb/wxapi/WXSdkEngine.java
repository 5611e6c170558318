/*
 * Shares webpages and local images to WeChat through the WeChat open SDK, using one IWXAPI created
 * by a lazily built process-wide singleton. Callers get the instance with getSingleInstance, may
 * call registerApp, then send; each send first checks that a launcher activity of package
 * com.tencent.mm exists, builds a WXMediaMessage with a thumbnail, wraps it in a
 * SendMessageToWX.Req whose scene is timeline or chat session, and passes it to sendReq.
 * Transaction strings are a type prefix followed by the current time in milliseconds, so
 * getTransactionType can later match a response back to a launcher share by its prefix.
 */
package com.tencent.pb.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.List;

import unnamed.BitmapUtil;
import unnamed.ToastUtil;

public class WXSdkEngine {
	public static final String TAG = "ShareAppEngine";
	/**
	 * Default transaction prefix; getTransactionType reports SHARE_APP only for transactions that
	 * start with it.
	 */
	private static final String TRANSACTION_LAUNCHER = "launcher_share_app";
	private IWXAPI api = null;

	enum TransactionType {
		UNKNOWN, SHARE_APP
	}

	private static WXSdkEngine mInstance;

	private WXSdkEngine() {
		api = WXAPIFactory.createWXAPI(
		  PhoneBookUtils.APPLICATION_CONTEXT, "YOUR_WECHAT_APP_ID", false);
	}

	public static WXSdkEngine getSingleInstance() {
		if (mInstance == null) {
			// The outer null check skips locking once the instance exists; the inner check stops
			// two threads that both saw null from each building an instance.
			synchronized (WXSdkEngine.class) {
				if (mInstance == null) {
					mInstance = new WXSdkEngine();
				}
			}
		}
		return mInstance;
	}

	/**
	 * A failed registration is only logged; later sends still use the same api.
	 */
	public void registerApp() {
		boolean mRegisterApp = api.registerApp("YOUR_WECHAT_APP_ID");
		if (!mRegisterApp) {
			Log.w(TAG, "api.registerApp false");
		}
	}

	/**
	 * Uses the launcher prefix and passes no failure message, so a failed share never shows the
	 * failMsg toast.
	 */
	public boolean sendMsgToWX(String url, String title, String description,
							   Bitmap bmp, boolean isTimeline) {
		return sendMsgToWX(url, title, description, bmp, isTimeline,
		  TRANSACTION_LAUNCHER, null);
	}

	/**
	 * Returns the result of the last sendReq tried. Up to four attempts reuse the same req,
	 * changing only the thumbnail: PNG at quality 100, JPEG 100, JPEG 50, then none. For example,
	 * if the PNG send returns false and the JPEG 100 send returns true, the result is true and
	 * nothing more is tried.
	 */
	public boolean sendMsgToWX(String url, String title, String description,
							   Bitmap bmp, boolean isTimeline, String transaction,
							   String failMsg) {
		boolean result = false;
		Log.w(TAG, "url: ", url , " title: ", title,
		  " description", description, " token : ", transaction);
		if (!isWeChatInstalled()) {
			Log.w(TAG, "reason: wechat not installed, fail: ", failMsg);
			ToastUtil.showToast(2131625772, Toast.LENGTH_SHORT);
			return false;
		}

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// Null title and description become empty strings before they go into the message.
		msg.title = title != null ? title : "";
		msg.description = description != null ? description : "";
		//将png转化为byte[]
		msg.thumbData = BitmapUtil.bitmapToBytes(Bitmap.CompressFormat.PNG, bmp, 100);
		if (msg.thumbData != null) {
			Log.w(TAG, "msg.thumbData png : ", msg.thumbData.length);
		}
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// With the launcher prefix and a clock of 123 ms, the transaction is
		// launcher_share_app123.
		req.transaction = buildTransaction(transaction);
		req.message = msg;
		if (isTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		//调用api接口发送数据到微信
		boolean api1ResultBool = api.sendReq(req);
		result = api1ResultBool;
		if (!api1ResultBool) {
			Log.w(TAG, "sendWebpageMsgToWX first api.sendReq ret: ", api1ResultBool);
			//使用jpg再请求
			msg.thumbData = BitmapUtil.bitmapToBytes(Bitmap.CompressFormat.JPEG, bmp, 100);
			if (msg.thumbData != null) {
				Log.w(TAG, "msg.thumbData 100 jpg : ", msg.thumbData.length);
			}
			//调用api接口发送数据到微信
			boolean api2ResultBool = api.sendReq(req);
			result = api2ResultBool;
			if (!api2ResultBool) {
				Log.w(TAG, "sendWebpageMsgToWX second api.sendReq result: " , api2ResultBool);
				//使用jpg再请求
				msg.thumbData = BitmapUtil.bitmapToBytes(Bitmap.CompressFormat.JPEG, bmp, 50);
				if (msg.thumbData != null) {
					Log.w(TAG, "msg.thumbData 50 jpg : ", msg.thumbData.length);
				}
				//调用api接口发送数据到微信
				boolean api3ResultBool = api.sendReq(req);
				result = api3ResultBool;
				if (!api3ResultBool) {
					// The try catches an exception from the last sendReq; it is logged and result
					// keeps the false from the third attempt.
					try {
						msg.thumbData = null;
						//调用api接口发送数据到微信
						boolean api4ResultBool = api.sendReq(req);
						result = api4ResultBool;
						Log.w(TAG, "msg.thumbData is null, tempRet: ", api4ResultBool);
						// The toast shows only after the final attempt fails and failMsg is
						// non-empty.
						if (!api4ResultBool && !TextUtils.isEmpty(failMsg)) {
							ToastUtil.showTextToast(failMsg, Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						Log.w(TAG, "msg.thumbData is null: ", e);
					}
				}
			}
		}
		return result;
	}

	public void sendWebpageMsgToWX(String url, String title, String description,
								   Bitmap bmp, boolean isTimeline) {
		// Timeline shares put the extra resource text after the title and send an empty
		// description; session shares put that text on its own line before the description.
		if (isTimeline) {
			// 分享到朋友圈：title由分享内容和附加文字组成
			StringBuilder mTitle = new StringBuilder();
			mTitle.append(title != null ? title : "");
			mTitle.append(PhoneBookUtils.APPLICATION_CONTEXT
			  .getString(2131625567));
			sendMsgToWX(url, mTitle.toString(), "", bmp, isTimeline);
		} else {
			// 分享给好友：description前加一行说明文字
			StringBuilder mDescription = new StringBuilder();
			mDescription.append(PhoneBookUtils.APPLICATION_CONTEXT
			  .getString(2131625566));
			mDescription.append("\n");
			mDescription.append(description);
			sendMsgToWX(url, title, mDescription.toString(), bmp, isTimeline);
		}
	}

	/**
	 * Unlike sendMsgToWX, this sends once, shows no toast when WeChat is missing, and returns
	 * false if checkArgs rejects the image path.
	 */
	public boolean sendImageToWX(final String path, String title,
								 String description, boolean isTimeline) {
		boolean result = false;
		Log.w(TAG, " title: ", title, " description", description);
		if (!isWeChatInstalled()) {
			Log.w(TAG, "reason: wechat not installed, fail: ");
			return result;
		}
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(path);
		if (!imgObj.checkArgs()) {
			return result;
		}
		WXMediaMessage msg = new WXMediaMessage(imgObj);
		title = title == null ? "" : title;
		description = description == null ? "" : description;
		msg.title = title;
		msg.description = description;
		//缩放图片作为缩略图
		Bitmap compressBitmap = BitmapUtil.decodeScaledBitmap(path, 150.0F);
		//获取转化后的byte[]
		msg.thumbData = BitmapUtil.bitmapToBytes(Bitmap.CompressFormat.PNG,
		  compressBitmap, 100);
		//大于20kb 再转一次
		if (msg.thumbData != null && msg.thumbData.length > 20 * 1024) {
			Log.w(TAG, "sendImageToWX compress", msg.thumbData.length);
			// A PNG thumbnail over 20 KiB (20480 bytes), say 30000 bytes, is re-encoded once as
			// JPEG at quality 20; its size is not checked again.
			msg.thumbData = BitmapUtil.bitmapToBytes(Bitmap.CompressFormat.JPEG,
			  compressBitmap, 20);
		}
		if (msg.thumbData != null) {
			Log.w(TAG, "sendImageToWX", "msg.thumbData png : ", msg.thumbData.length);
		}
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		if (isTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		//调用api接口发送数据到微信
		result = api.sendReq(req);
		Log.d(TAG, "sendImageToWX return", result);
		return result;
	}

	/**
	 * A null type gives the timestamp alone; otherwise the type comes first, so img at 123 ms
	 * gives img123.
	 */
	private String buildTransaction(String type) {
		if (type == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		StringBuffer sb = new StringBuffer(type);
		sb.append(System.currentTimeMillis());
		return sb.toString();
	}

	public TransactionType getTransactionType(BaseResp req) {
		Log.d(TAG, "getTransactionType: transaction: ", req.transaction);
		if (req.transaction == null || req.transaction.length() == 0) {
			return TransactionType.UNKNOWN;
		}
		// indexOf equal to 0 is a prefix match: launcher_share_app123 gives SHARE_APP, while
		// img123 gives UNKNOWN.
		if (req.transaction.indexOf(TRANSACTION_LAUNCHER) == 0) {
			return TransactionType.SHARE_APP;
		}
		return TransactionType.UNKNOWN;
	}

	/**
	 * Lists every activity that handles ACTION_MAIN with CATEGORY_LAUNCHER and returns true at the
	 * first one whose package is com.tencent.mm; an exception from one entry skips only that
	 * entry.
	 */
	public static boolean isWeChatInstalled() {
		try {
			final PackageManager packageManager = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
			final Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			final List pinfo = packageManager.queryIntentActivities(intent, 0);
			for (int i = 0; i < pinfo.size(); i++) {
				try {
					final ResolveInfo ri = (ResolveInfo) pinfo.get(i);
					if ("com.tencent.mm".equals(ri.activityInfo.applicationInfo.packageName)) {
						return true;
					}
				} catch (final Exception e) {
				}
			}

			return false;
		} catch (Exception e) {
			Log.w(TAG, "isWeChatInstalled err: ", e);
			return true;
		}
	}
}
