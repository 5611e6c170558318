/*
 * Runs MMS transactions as an Android service, handing each request to one of two worker handlers,
 * one per SIM slot, each on its own thread. Requests come through onStart, either from intent
 * extras or, for an alarm or an intent without extras, from a scan of the due MMS rows in the
 * pending-messages table. launchTransaction resolves the slot from the message row and checks that
 * slot's MMS network; if it is down, the request is marked failed instead of being queued.
 * beginMmsConnectivity and endMmsConnectivity share currentSimPos and a wake lock, so that while
 * canNotDiff is true only one slot holds the MMS connection. Finished tasks come back through
 * onResult, which broadcasts their state.
 */
package com.android.mms.transaction;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Telephony.Mms;
import android.provider.Telephony.MmsSms;
import android.provider.Telephony.MmsSms.PendingMessages;

import com.android.mms.util.DownloadManager;
import com.android.mms.util.RateController;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.util.SqliteWrapper;
import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

import java.io.IOException;
import java.util.List;

import unnamed.CallbackRegistry;
import unnamed.DualSimManager;
import unnamed.ImageRequestState;
import unnamed.Listener;
import unnamed.MsgBackStageManager;
import unnamed.NetworkChangeReceiver;
import unnamed.PendingAlarmScheduler;
import unnamed.ErrorReporter;
import unnamed.RecentSmsTracker;
import unnamed.SenderHandler;
import unnamed.ToastUtil;
import unnamed.TransactionHandler;
import unnamed.TransactionRequest;
import unnamed.TransactionTask;

public class TransactionService extends Service implements Listener {

	/**
	 * Indexed directly by SIM slot in launchTransaction, endMmsConnectivity and onResult, so a
	 * slot outside 0..1 throws ArrayIndexOutOfBoundsException.
	 */
	private SenderHandler[] transactionWorkers = new SenderHandler[2];
	/**
	 * Slot that currently owns the MMS connection, or -1 for none. beginMmsConnectivity claims it
	 * and clears it on failure; endMmsConnectivity clears it for its own slot.
	 */
	private int currentSimPos = -1; //当前应该打开连接的卡槽位置
	/**
	 * While true, beginMmsConnectivity refuses a slot other than currentSimPos, and
	 * endMmsConnectivity hands the connection over to a busy worker of another slot.
	 */
	private boolean canNotDiff = true;	//用于判断是否要中域切卡槽

	private NetworkChangeReceiver connectivityReceiver;
	private boolean receiverRegistered;

	private PowerManager.WakeLock wakeLock;

	public Handler handler = new TransactionHandler(this, Looper.getMainLooper());

	@Override
	public void onCreate() {
		Log.d("pbmms", "onCreate");
		// The loop index is the worker's slot number, matching its array index, so each slot's
		// transactions run on their own HandlerThread.
		for (int i = 0; i < transactionWorkers.length; i++) {
			HandlerThread tT = new HandlerThread("TransactionService");
			tT.start();
			Looper looper = tT.getLooper();
			transactionWorkers[i] = new SenderHandler(this, looper, i);
		}
		registerConnectivityReceiver();
	}

	/**
	 * Selects rows whose error type is below the permanent level and whose due time is at or
	 * before dueTime, sorted by due time. A null or empty result, or any exception, falls through
	 * to the persister's own pending query.
	 */
	public Cursor getPendingMessages2(long dueTime) {
		try {
			Uri.Builder uriBuilder = PendingMessages.CONTENT_URI.buildUpon();
			uriBuilder.appendQueryParameter("protocol", "mms");
			String selection = PendingMessages.ERROR_TYPE + " < ?"
					+ " AND " + PendingMessages.DUE_TIME + " <= ?";
			String[] selectionArgs = new String[] {
					String.valueOf(MmsSms.ERR_TYPE_GENERIC_PERMANENT),
					String.valueOf(dueTime) };
			Cursor cursor = SqliteWrapper.query(
					this,
					getContentResolver(),
					uriBuilder.build(),
					null,
					selection,
					selectionArgs,
					PendingMessages.DUE_TIME);
			if (cursor != null && cursor.getCount() > 0) {
				return cursor;
			}
		} catch (Exception e) {
			Log.d("pbmms", "getPendingMessages", e);
		}
		// May still return an empty cursor; onStart treats an empty cursor and a null cursor the
		// same way, by cancelling the alarm and trying to stop.
		return PduPersister.getPduPersister(this).getPendingMessages(dueTime);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("pbmms", "onStart");
		// A sticky restart delivers a null intent, so there is nothing to process.
		if (intent == null) {
			return;
		}

		// An alarm or an intent without extras processes the pending messages.
		if ("android.intent.action.ACTION_ONALARM".equals(intent.getAction())
				|| (intent.getExtras() == null)) {
			Log.d("pbmms", "if(ACTION_ONALARM.equals(intent.getAction()) || (intent.getExtras() == null))");
			Cursor cursor = null;
			try {
				cursor = getPendingMessages2(System
						.currentTimeMillis());
				
				if (cursor != null) {
					// Nothing is due, so the retry alarm is cancelled and the idle workers release
					// their connections.
					if ((cursor.getCount() == 0)) {
						PendingAlarmScheduler.cancelAlarm(this);
						stopSelfIfIdle(startId);
						return;
					}

					int msgTypeIndex = cursor
							.getColumnIndexOrThrow("msg_type");
					int msgIdIndex = cursor.getColumnIndexOrThrow("msg_id");
					Log.d("pbmms", "while (cursor.moveToNext()) {");
					while (cursor.moveToNext()) {
						int msgType = mapMessageType(cursor.getInt(msgTypeIndex));
						switch (msgType) {
						case -1:
							break;
						// Transaction type 1 is retried only when its err_type lies strictly
						// between 0 and the permanent level; otherwise break skips the row. A
						// retryable row falls through into default.
						case 1:
							int errType = cursor
									.getInt(cursor.
											getColumnIndexOrThrow("err_type"));
							if (!isRetryableErrorType(errType)) {
								break;
							}
						default:
							Uri uri = ContentUris.withAppendedId(
									Mms.CONTENT_URI,
									cursor.getLong(msgIdIndex));
							launchTransaction(startId, new TransactionRequest(msgType,
									uri.toString()));
							break;
						}
					}
				} else {
					PendingAlarmScheduler.cancelAlarm(this);
					stopSelfIfIdle(startId);
				}
			} catch (Throwable e){
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			Log.d("pbmms", "if(ACTION_ONALARM.equals(intent.getAction()) || (intent.getExtras() == null)) else ");
			// An intent with extras carries one explicit request, and no pending-table scan
			// happens.
			launchTransaction(startId, new TransactionRequest(intent.getExtras()));
		}
	}

	/**
	 * On devices with more than one slot, reads the row at uri and maps the value of the dual-SIM
	 * column to a slot. If that gives no slot, the first available slot is used, and slot 0 if
	 * none is available.
	 */
	private int getSimPosFromUri(Uri uri) {
		int simPos = -1;
		Log.d("pbmms", "setNetworkmode uri=" + uri);
		if (DualSimManager.getInstance().getSimSlotNum2() > 1) {
			SafeCursor cursor = new SafeContentResolver(this).query(uri, null, null,
					null, null);
			// Query and column errors are swallowed by the empty catch, leaving simPos at -1 so
			// the fallback below applies.
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						String columnName = cursor.getString(0);
						Log.d("pbmms", "String value = cursor.getString(0) : " + columnName);
						int columnIndex = cursor.
								getColumnIndex(DualSimManager.getInstance().getMmsDbAddedField2());
						if (columnIndex > -1) {
							String addedValue = cursor.getString(columnIndex);
							simPos = DualSimManager.getInstance().getSimPosByMmsAddedFieldValue(addedValue);
						}
						Log.d("pbmms", "simPos = " + simPos);
					}
				} catch(Exception e) {
				} finally {
					cursor.close();
				}
			}
		}
		if (simPos < 0) {
			List<Integer> simlist = DualSimManager.getInstance().getAvailableSimPosList2();
			if (simlist != null && simlist.size() > 0) {
				simPos = simlist.get(0);
			}else {
				simPos = 0; // 默认走0卡通道
			}
		}
		return simPos;
	}

	/**
	 * isAllIdle stays true only until the first busy worker; once it is false it stays false. Each
	 * worker met while it is still true has its slot's connectivity ended. Example: worker 0 idle
	 * and worker 1 busy ends slot 0 only. startId is only logged; stopping happens inside
	 * endMmsConnectivity.
	 */
	private void stopSelfIfIdle(int startId) {
		Log.d("pbmms", "stopSelfIfIdle", "serviceId", startId);
		boolean isAllIdle = true;
		for (SenderHandler senderHandler : transactionWorkers) {
			if (isAllIdle && (senderHandler == null || SenderHandler.isIdle(senderHandler))) {
				isAllIdle = true;
			} else {
				isAllIdle = false;
			}
			
			if (isAllIdle) {
				if (senderHandler != null) {
					endMmsConnectivity(SenderHandler.getSimPos(senderHandler));
				}
			}
			Log.d("pbmms", "isIdle", isAllIdle);
		}
	}

	/**
	 * For example, 0 is not retryable, and neither is the permanent value itself.
	 */
	private static boolean isRetryableErrorType(int errType) {
		return errType < MmsSms.ERR_TYPE_GENERIC_PERMANENT && errType > 0;
	}

	private boolean isSimNetworkReady(int simPos) {
		return DualSimManager.getInstance().isMmsNetworkAvailable2(simPos);
	}

	// Maps a PDU message type to a transaction type.
	private int mapMessageType(int type) {
		// 130 maps to transaction type 1, 128 to 2 and 135 to 3. Any other value gives -1, which
		// onStart skips.
		switch (type) {
		case 130:
			return 1;
		case 128:
			return 2;
		case 135:
			return 3;
		default:
			Log.w("pbmms", "Unrecognized MESSAGE_TYPE: " + type);
			return -1;
		}
	}

	/**
	 * A request without a URI stays on slot 0 and skips the slot lookup. Otherwise the slot comes
	 * from the message row. A ready network gets a message with what=1, arg1 set to the start id
	 * and obj set to the request, posted to that slot's worker.
	 */
	private void launchTransaction(int serviceId, TransactionRequest request) {
		if (request == null) {
			return;
		}

		int simPos = 0;
		String uri = request.getUri(); // 对于没有传这个参数过来的，比如处理排队队列过来的，就不用再判断
		if (uri != null) {
			simPos = getSimPosFromUri(Uri.parse(uri));
			Log.d("pbmms", "launchTransaction simpos"
					, simPos
					, "mobile", DualSimManager.getInstance().getMobileType2(simPos)
					, "mms", DualSimManager.getInstance().getMmsType2(simPos)
					, "feature", DualSimManager.getInstance().getMmsNetworkFeature2(simPos));
		}

		// 判断指定运营商网络是否可用
		boolean noNetwork = !isSimNetworkReady(simPos);
		if (noNetwork) {
			// Registration for connection state changes happens before the request is marked
			// failed and the service is asked to stop.
			MmsSystemEventReceiver.registerForConnectionStateChanges(getApplicationContext());
				
			Log.d("pbmms", "launchTransaction: no network error!");
			finishTransaction(serviceId, request.getType(), uri);
		} else {
			Message msg = transactionWorkers[simPos].obtainMessage(1);
			msg.arg1 = serviceId;
			msg.obj = request;
			transactionWorkers[simPos].sendMessage(msg);
		}
	}

	/**
	 * Types 0 and 1 are marked failed through DownloadManager; all other types get a permanent
	 * error in the pending table. stopSelf(serviceId) stops the service only when serviceId is the
	 * most recent start id.
	 */
	private void finishTransaction(int serviceId, int type, String uri) {
		if(type == 0 || type == 1) {
			markFailedUri(uri);
		} else {
			markPendingMessageError(uri);
		}
		stopSelf(serviceId);
	}

	@Override
	public void onDestroy() {
		releaseWakeLock();
		for (SenderHandler senderHandler : transactionWorkers) {
			// Every array slot was filled in onCreate, so each worker receives what=100.
			senderHandler.sendEmptyMessage(100);
		}
		
		unregisterConnectivityReceiver();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onResult(CallbackRegistry registry) {
		Log.d("pbmms", "transaction update");

		// The task is handed back to its slot's worker before the broadcast. State 1 adds the uri
		// to the broadcast and triggers per-type follow-up: types 0 and 1 push a received notice,
		// type 2 updates the rate controller.
		TransactionTask task = (TransactionTask) registry;
		int transactionId = task.getId();
		try {
			transactionWorkers[task.simPos].addTask(task);

			Intent intent = new Intent("android.intent.action.TRANSACTION_COMPLETED_ACTION");
			ImageRequestState state = task.getRequestState();
			int easyState = state.getState();
			intent.putExtra("state", easyState);
			switch (easyState) {
			case 1:
				Log.d("pbmms", "Transaction complete: " + transactionId);

				intent.putExtra("uri", state.getUri());
				switch (task.getTransactionType()) {
				case 0:
				case 1:
					Log.d("pbmms", "pushMmsReceived ");
					MsgBackStageManager.pushMmsReceived2(state.getUri());
					break;
				case 2:
					RateController.getInstance().update();
					break;
				default:
					break;
				}
				break;
			case 2:
				Log.d("pbmms", "Transaction failed: " + transactionId);
				break;
			default:
				Log.d("pbmms", "Transaction state unknown: " + 
							transactionId + " " + easyState);
				break;
			}

			// Broadcast the result of the transaction.
			Log.d("pbmms", "update: broadcast transaction result " + easyState);
			sendBroadcast(intent);
		} finally {
			// The finally block detaches the listener even if addTask or the broadcast throws.
			task.detach(this);
		}
		
	}

	/**
	 * The lock is created once and is not reference-counted, so a single release clears any number
	 * of acquires.
	 */
	private synchronized void initWakeLock() {
		// Create the WakeLock object if necessary.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"MMS Connectivity");
			wakeLock.setReferenceCounted(false);
		}
	}

	private void acquireWakeLock() {
		wakeLock.acquire();
	}

	private void releaseWakeLock() {
		// Don't release the wake lock if it hasn't been created and
		// acquired.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * 开启MMS网络
	 * 
	 * @return int 返回开启网络的结果
	 */
	public int beginMmsConnectivity(int simPos) throws IOException {
		// A second slot is refused with -1, without throwing. Example: currentSimPos 0 and simPos
		// 1 return -1, and the connection stays with slot 0.
		if (this.canNotDiff && this.currentSimPos >= 0 && currentSimPos != simPos) {
			Log.d("pbmms", "beginMmsConnectivity mIsCanNotDiff", this.canNotDiff, 
					"mCurrentSimPos", this.currentSimPos, "simPos", simPos);
			return -1;
		}
		
		// The slot is claimed before the connect attempt and released again in the failure branch
		// below.
		currentSimPos = simPos;

		initWakeLock();

		int result = -1;
		try {
			result = DualSimManager.getInstance().beginMmsConnectivity2(simPos);
		} catch (Exception exception) {
			Log.w("pbmms", exception);
		}
		Log.d("pbmms", "beginMmsConnectivity result = " + result,
				"simpos", simPos);
		// Only 0 and 1 count as success. -1, 2, 3 and every other value fall into default, which
		// clears the slot, reports a code chosen by the result and by whether there is more than
		// one slot, and throws. Example: result 2 on a dual-slot device reports -1211 and then
		// throws IOException.
		switch (result) {
		case -1:
		case 2:
		case 3:

		default:
			currentSimPos = -1;
			
			if (result == -1) {
				if (DualSimManager.getInstance().getSimSlotNum2() > 1) {
					ErrorReporter.report(-1209);
				} else {
					ErrorReporter.report(-1201);
				}
			} else if (result == 2) {
				if (DualSimManager.getInstance().getSimSlotNum2() > 1) {
					ErrorReporter.report(-1211);
				} else {
					ErrorReporter.report(-1210);
				}
			} else if (result == 3) {
				if (DualSimManager.getInstance().getSimSlotNum2() > 1) {
					ErrorReporter.report(-1213);
				} else {
					ErrorReporter.report(-1212);
				}
			} else {
				if (DualSimManager.getInstance().getSimSlotNum2() > 1) {
					ErrorReporter.report(-1215);
				} else {
					ErrorReporter.report(-1214);
				}
			}			
			throw new IOException("Cannot establish MMS connectivity");

		case 0:
		case 1:
			break;
		}

		// The wake lock is held only once connectivity has succeeded; releaseWakeLock drops it.
		acquireWakeLock();

		return result;
	}

	/**
	 * 关闭或停止MMS网络并stopSelf
	 */
	public void endMmsConnectivity(int simPos) {
		try {
			Log.d("pbmms", "endMmsConnectivity", "simPos", simPos, "mCurrentSimPos", currentSimPos);
			// Queued what=3 messages for this slot's worker are dropped before the connection is
			// torn down.
			transactionWorkers[simPos].removeMessages(3);
			DualSimManager.getInstance().endMmsConnectivity2(simPos);
		  	// 继续处理当前队列里的消息
		} finally {
			// currentSimPos is cleared when it is simPos, even if endMmsConnectivity2 throws. If a worker for another
			// slot still has work, it is told to take its next pending transaction, and the return
			// skips stopSelf and the wake lock release. A return inside finally also discards any
			// exception from the try block.
			if (currentSimPos == simPos) {
				currentSimPos = -1;
			}
			if (this.canNotDiff) {
				for (SenderHandler senderHandler : transactionWorkers) {
					if (senderHandler != null 
							&& SenderHandler.getSimPos(senderHandler) != simPos 
							&& !SenderHandler.isIdle(senderHandler)) {
						senderHandler.sendMessage(senderHandler.obtainMessage(EVENT_HANDLE_NEXT_PENDING_TRANSACTION));
						Log.d("pbmms", "endMmsConnectivity handle next pending:sim", SenderHandler.getSimPos(senderHandler));
						return;
					}
				}
			} 
		}
		// Reached only when no busy worker of another slot took over, or when canNotDiff is false;
		// stopSelf() then stops the service whatever the outstanding start ids.
		try {
			MmsSystemEventReceiver.unregisterForConnectionStateChanges(getApplicationContext());

			releaseWakeLock();
			stopSelf();
		} catch (Exception e) {
			Log.w("pbmms", "endMmsConnectivity stopSelf", e);
		}
		Log.d("pbmms", "endMmsConnectivity stopSelf");
	}

	/**
	 * Sets the download state for uri to 130 and removes it from the recent tracker. Any
	 * exception, including one from parsing a null uri, is printed and dropped.
	 */
	private void markFailedUri(String uri) {
		try {
			DownloadManager.getInstance().markState(Uri.parse(uri),
					130);
			RecentSmsTracker.getInstance().removeUri(Uri.parse(uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标记相关转发失败
	 */
	private void markPendingMessageError(String uri) {
		// Finds the pending row by the id at the end of uri and raises its error type to the
		// permanent level, so the "< permanent" filter in getPendingMessages2 excludes it from
		// later scans.
		SafeCursor sCur = null;
		try {
			Uri.Builder uriBuilder = PendingMessages.CONTENT_URI.buildUpon();
			uriBuilder.appendQueryParameter("protocol", "mms");
			uriBuilder.appendQueryParameter("message", String.valueOf(ContentUris.parseId(Uri.parse(uri))));
		    sCur = new SafeContentResolver(this).query(uriBuilder.build(), null, null, null, null);
			
		    if (sCur != null && sCur.moveToFirst()) {
		    	ContentValues values = new ContentValues(1);
				values.put(PendingMessages.ERROR_TYPE, MmsSms.ERR_TYPE_GENERIC_PERMANENT);
				long msgId =  sCur.getLong( sCur.getColumnIndexOrThrow("_id"));
				SqliteWrapper.update(this, getContentResolver(), PendingMessages.CONTENT_URI, values,
						PendingMessages._ID + "=" + msgId , null);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sCur != null) {
				sCur.close();
			}
		}
		
		// The failure toast is shown even when the lookup or the update failed.
		ToastUtil.showToast(R.string.msg_send_mms_forword_faild);
	}

	public synchronized void registerConnectivityReceiver() {
		if (connectivityReceiver == null) {
			connectivityReceiver = new NetworkChangeReceiver(this, null);
		}
		// The flag makes repeated calls register the receiver only once.
		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(connectivityReceiver, intentFilter);
			receiverRegistered = true;
		}
	}

	public synchronized void unregisterConnectivityReceiver() {
		if (receiverRegistered) {
			unregisterReceiver(connectivityReceiver);
		}
		connectivityReceiver = null;
	}
	
	/**
	 * These static helpers let other classes read or drive this service's private state and
	 * methods.
	 */
	public static boolean isCanNotDiff(TransactionService that) {
		return that.canNotDiff;
	}

	public static int getCurrentSimPos(TransactionService svr) {
		return svr.currentSimPos;
	}

	public static void stopIfIdle(TransactionService svr, int serviceId) {
		svr.stopSelfIfIdle(serviceId);
	}

	public static void markTransactionFailed(TransactionService svr, String uri) {
		svr.markFailedUri(uri);
	}

	public static void markPendingMessageFailed(TransactionService svr, String uri) {
		svr.markPendingMessageError(uri);
	}
	
	public static SenderHandler[] getTransactionWorkers(TransactionService svr) {
		return svr.transactionWorkers;
	}
	
	/**
	 * Posted by endMmsConnectivity to a busy worker of another slot so that it takes its next
	 * pending transaction.
	 */
	private static final int EVENT_HANDLE_NEXT_PENDING_TRANSACTION = 4;
}
