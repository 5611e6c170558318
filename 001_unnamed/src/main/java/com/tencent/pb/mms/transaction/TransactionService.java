/*
 * Runs MMS transactions in the background as an Android service: it finds messages waiting to be
 * sent or retrieved, picks a SIM slot for each one, and passes it to that slot's handler thread.
 * onStart scans up to three sources in turn (the app's own pending table, the system pending
 * table, then the system sending box). launchTransaction then resolves a SIM slot and checks the
 * network. It either posts the bundle to simHandlers or hands it to RetryScheduler.
 * beginMmsConnectivity and endMmsConnectivity2 share currentSimPos and the wake lock, so that
 * while canNotDiff is true only one slot holds the MMS connection at a time. Finished transactions
 * come back through onTransactionUpdate, which broadcasts the result and reports sends.
 */
package com.tencent.pb.mms.transaction;

import android.app.Service;
import android.content.ContentUris;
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
import android.provider.Telephony;

import com.android.mms.transaction.MmsSystemEventReceiver;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.util.SqliteWrapper;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.remote.PushService;

import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;
import unnamed.ToastUtil;
import unnamed.ErrorReporter;
import unnamed.TransactionObservable;
import unnamed.TransactionObserver;
import unnamed.RetryScheduler;
import unnamed.MmsTransaction;
import unnamed.TransactionBundle;
import unnamed.MmsHelper;
import unnamed.TransactionState;
import unnamed.MmsSendNotifier;
import unnamed.TransactionServiceHandler;
import unnamed.ConnectivityReceiver;
import unnamed.SimServiceHandler;
import unnamed.MessageEngine;
import unnamed.DualSimManager;
import unnamed.InterceptProvider;
import unnamed.MsgBackStageManager;

/**
 * Acts as its own TransactionObserver: each finished transaction calls back into
 * onTransactionUpdate, which detaches the service from it afterwards.
 */
public class TransactionService
  extends Service
  implements TransactionObserver
{
  private ConnectivityReceiver connectivityReceiver;
  /**
   * Keeps registerReceiver and unregisterReceiver paired, so the receiver is never registered
   * twice or unregistered while not registered.
   */
  private boolean receiverRegistered;
  /**
   * Created lazily by createWakeLock and not reference counted, so a single release frees it
   * however many times it was acquired.
   */
  private PowerManager.WakeLock wakeLock;
  /**
   * Indexed by SIM slot position; launchTransaction and endMmsConnectivity2 index it directly, so
   * every resolved slot must be 0 or 1.
   */
  private SimServiceHandler[] simHandlers = new SimServiceHandler[2];

  /**
   * Slot that currently holds the MMS connection, or -1 when none does.
   */
  private int currentSimPos = -1;

  /**
   * When true, a second slot cannot open MMS connectivity while another slot holds it; nothing in
   * this class assigns it.
   */
  private boolean canNotDiff = true;

  public Handler mainHandler = new TransactionServiceHandler(this, Looper.getMainLooper());

  /**
   * Static accessors let collaborating classes such as the per-slot handlers read and drive this
   * service's private state.
   */
  public static int getCurrentSimPos(TransactionService service)
  {
    return service.currentSimPos;
  }

  public static void requestStopSelfIfIdle(TransactionService service, int serviceId)
  {
    service.stopSelfIfIdle(serviceId);
  }

  public static boolean isCanNotDiff(TransactionService service)
  {
    return service.canNotDiff;
  }

  public static SimServiceHandler[] getSimHandlers(TransactionService service)
  {
    return service.simHandlers;
  }

  @Override
  public void onCreate()
  {
    Log.d("pbmms", "onCreate");
    // Each slot gets its own HandlerThread, so transactions on different SIMs run on separate
    // threads; listening starts only after all handlers exist.
    int i = 0;
    for (i = 0; i < simHandlers.length; i++)
    {
      HandlerThread looperThread = new HandlerThread("TransactionService");
      looperThread.start();
      Looper looper = looperThread.getLooper();
      simHandlers[i] = new SimServiceHandler(this, looper, i);
    }
    startListening();
  }

  /**
   * With useSystemDb false, reads the app's own pending table; with true, queries the system
   * pending table for MMS rows and falls back to PduPersister when that query is empty or throws.
   */
  public Cursor getPendingMessages(long dueTime, boolean useSystemDb)
  {
    Cursor cursor;
    if (!useSystemDb)
    {
      Log.d("pbmms", "getPendingMessages :" + useSystemDb);
      cursor = MmsHelper.getInstance(this).getPendingMessages(dueTime);
    }
    else
    {
      try
      {
        Uri.Builder builder = Telephony.MmsSms.PendingMessages.CONTENT_URI.buildUpon();
        builder.appendQueryParameter("protocol", "mms");

        // For dueTime 5000, this matches rows with err_type 0 to 9 and due_time at most 5000,
        // oldest due first.
        String selection = "err_type < ?" + " AND due_time <= ?";
        String[] selectionArgs = { String.valueOf(10), String.valueOf(dueTime) };

        String sortOrder = "due_time";
        cursor = SqliteWrapper.query(this, getContentResolver(), builder.build(), null, selection, selectionArgs, sortOrder);
        // Only a non-empty cursor is returned here; an empty one is closed before the fallback
        // replaces it.
        if ((cursor != null) && 
          (cursor.getCount() > 0)) {
          return cursor;
        }
        if (cursor != null) {
          try
          {
            cursor.close();
          }
          catch (Exception ignored) {}
        }
      }
      catch (Exception e)
      {
        Log.d("pbmms", "getPendingMessages", e);
      }
      // Fall back to the framework's pending message table
      cursor = PduPersister.getPduPersister(this).getPendingMessages(dueTime);
    }
    return cursor;
  }

  public Cursor getSendingMessages()
  {
    Cursor cursor = null;
    try
    {
      StringBuilder selection = new StringBuilder();
      selection.append("msg_box").append("=").append(MessageEngine.msgBox);
      String sortOrder = " _id desc";
      // Selects only _id and m_type, so onStart's third pass reads the id from column 0 and the
      // type from column 1.
      cursor = SqliteWrapper.query(this, getContentResolver(), Telephony.Mms.CONTENT_URI, new String[] { "_id", "m_type" }, selection.toString(), null, sortOrder);
      if (cursor == null)
      {
        return cursor;
      }
      if (cursor.getCount() > 0) {
        return cursor;
      }
    }
    catch (Exception e)
    {
      Log.d("pbmms", "getSendingMessages", e);
      return cursor;
    }
    try
    {
      cursor.close();
    }
    catch (Exception ignored) {}
    return cursor;
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    Log.d("pbmms", "onStart");

    if (intent != null)
    {
      Log.d("pbmms", "onStart: intent", intent);

      String action = intent.getAction();

      // An alarm, or a start with no extras, triggers a full rescan; any other intent carries one
      // transaction in its extras.
      if (("android.intent.action.ACTION_ONALARM".equals(action)) || (intent.getExtras() == null))
      {
        // Pass 0: own pending table, pass 1: system pending table,
        // pass 2: messages still in the sending box, only if pass 1 retried nothing
        int retriedCount = 0;
        int totalCount = 0;
        for (int pass = 0; pass < 3; pass++)
        {
          Cursor cursor = null;
          try
          {
            // Pass 2 runs only when pass 1 counted no retries. For example, if pass 1 launched two
            // send rows, retriedCount is 2 and the sending box is skipped.
            if ((pass < 2) || (retriedCount <= 0))
            {
              if (pass < 2)
              {
                long now = System.currentTimeMillis();
                cursor = getPendingMessages(now, pass != 0);
              }
              else
              {
                cursor = getSendingMessages();
                Log.d("pbmms", "getPendingMessages fake pending");
              }
              if (cursor != null)
              {
                int count = cursor.getCount();
                Log.d("pbmms", "getPendingMessages cursor count:" + count);
                totalCount += count;
                // An empty source arms a retry alarm, passing false for the app's own table and
                // true for passes 1 and 2.
                if (count <= 0)
                {
                  RetryScheduler.setRetryAlarm(this, pass != 0);
                }
                else
                {
                  int idColumn = 0;
                  int typeColumn = 0;
                  // The pending tables name their columns, while the sending-box cursor keeps _id
                  // at index 0 (idColumn's default) and m_type at index 1.
                  if (pass < 2)
                  {
                    idColumn = cursor.getColumnIndexOrThrow("msg_id");
                    typeColumn = cursor.getColumnIndexOrThrow("msg_type");
                  }
                  else
                  {
                    typeColumn = 1;
                  }
                  while (cursor.moveToNext())
                  {
                    int msgType = cursor.getInt(typeColumn);
                    // Maps 128 to 2, 130 to 1 and 135 to 3; any other type gives -1 and the row is
                    // skipped.
                    int transactionType = toTransactionType(msgType);
                    Log.d("pbmms", "getPendingMessages msgType", Integer.valueOf(msgType), "transactionType", Integer.valueOf(transactionType));
                    // A type-1 row is launched only if its err_type is retryable, and then falls
                    // through into case 2. In pass 1, every launched type-1 or type-2 row adds to
                    // retriedCount, while type 3 is launched without counting.
                    switch (transactionType)
                    {
                    case -1: 
                      continue;
                    case 1: 
                      int errType = cursor.getInt(cursor.getColumnIndexOrThrow("err_type"));

                      if (!isErrTypeRetryable(errType)) {
                        continue;
                      }
                    case 2: 
                      if (pass == 1) {
                        retriedCount++;
                      }
                      break;
                    default: 
                      break;
                    }
                    Uri uri;
                    // Pass 0 ids belong to the app's intercept provider; ids from passes 1 and 2
                    // belong to the system MMS table.
                    if (pass != 0) {
                      uri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, cursor.getLong(idColumn));
                    } else {
                      uri = ContentUris.withAppendedId(InterceptProvider.mmsUri, cursor.getLong(idColumn));
                    }
                    launchTransaction(startId, new TransactionBundle(transactionType, uri.toString()));
                  }
                }
              }
            }
          }
          catch (Throwable e)
          {
            // Any failure ends only the current pass; the finally block still closes its cursor
            // and the next pass runs.
            e.printStackTrace();
          }
          finally
          {
            if (cursor != null) {
              cursor.close();
            }
          }
        }
        // If no source returned a single row, the service tries to wind down.
        if (totalCount == 0) {
          stopSelfIfIdle(startId);
        }
      }
      else
      {
        Log.d("pbmms", "launching NotificationTransaction");
        launchTransaction(startId, new TransactionBundle(intent.getExtras()));
      }
    }
  }

  /**
   * Reads the message row only on multi-slot devices or for non-system URIs. System rows map a
   * vendor column value to a slot through DualSimManager, while the app's own rows give sim_pos
   * directly and also copy pb_type into the bundle. If no slot is found, it uses the first
   * available slot, or 0.
   */
  private int resolveSimPos(Uri uri, TransactionBundle bundle)
  {
    int simPos = -1;
    Log.d("pbmms", "setNetworkmode uri=" + uri);
    SafeCursor cursor = null;
    if ((DualSimManager.getInstance().getSimSlotNum() > 1) || (!InterceptDefine.isSystemMmsUri(uri)))
    {
      cursor = new SafeContentResolver(this).query(uri, null, null, null, null);
      if (cursor != null) {
        try
        {
          if (cursor.moveToFirst())
          {
            Log.d("pbmms", "String value = cursor.getString(0) : " + cursor.getString(0));
            if (InterceptDefine.isSystemMmsUri(uri))
            {
              int column = cursor.getColumnIndex(DualSimManager.getInstance().getMmsDbAddedField());
              if (column > -1)
              {
                String value = cursor.getString(column);
                simPos = DualSimManager.getInstance().getSimPosByMmsAddedFiledValue(value);
              }
            }
            else
            {
              int column = cursor.getColumnIndex("sim_pos");
              if (column > -1) {
                simPos = cursor.getInt(column);
              }
              column = cursor.getColumnIndex("pb_type");
              if (column > -1) {
                bundle.setPbType(cursor.getInt(column));
              }
            }
            Log.d("pbmms", "simPos = " + simPos);
          }
        }
        catch (Exception ignored) {}finally {
          cursor.close();
        }
      }
    }
    if (simPos < 0)
    {
      List availableSimPosList = DualSimManager.getInstance().getAvailableSimPosList();

      if ((availableSimPosList != null) && (availableSimPosList.size() > 0)) {
        simPos = ((Integer)availableSimPosList.get(0)).intValue();
      } else {
        simPos = 0;
      }
    }
    return simPos;
  }

  /**
   * allIdle accumulates in array order, so a slot's connectivity is ended only if it and every
   * earlier slot are idle. For example, if slot 0 is idle and slot 1 busy, only slot 0 is ended.
   * serviceId is only logged.
   */
  private void stopSelfIfIdle(int serviceId)
  {
    Log.d("pbmms", new Object[] { "stopSelfIfIdle", "serviceId", Integer.valueOf(serviceId) });
    boolean allIdle = true;
    for (SimServiceHandler handler : simHandlers) {
      allIdle = (allIdle) && ((handler == null) || (SimServiceHandler.isIdle(handler)));
      if ((allIdle) && (handler != null)) {
        endMmsConnectivity2(SimServiceHandler.getSimPos(handler));
      }
    }
  }

  private static boolean isErrTypeRetryable(int errType) {
    // Retryable means 1 through 9: errType 0 or 10 is skipped, while 5 is launched.
    return (errType < 10) && (errType > 0);
  }

  private boolean isNetworkAvailable(int simPos)
  {
    return DualSimManager.getInstance().isMmsNetworkAvailable(simPos);
  }

  private int toTransactionType(int msgType)
  {
    switch (msgType)
    {
    case 128: 
      return 2;
    case 130: 
      return 1;
    case 135: 
      return 3;
    }

    Log.w("pbmms", "Unrecognized MESSAGE_TYPE: " + msgType);
    return -1;
  }

  private void launchTransaction(int serviceId, TransactionBundle bundle)
  {
    if (bundle == null) {
      return;
    }
    // A bundle without a URI always runs on slot 0.
    int simPos = 0;
    String uriString = bundle.getUri();
    if (uriString != null)
    {
      Uri uri = Uri.parse(uriString);
      simPos = resolveSimPos(uri, bundle);
      Log.d("pbmms", "launchTransaction simpos", Integer.valueOf(simPos), "mobile", DualSimManager.getInstance().getMobileType(simPos), "mms", DualSimManager.getInstance().getMmsType(simPos), "feature", DualSimManager.getInstance().getMmsNetworkFeature(simPos));
    }

    // The in-progress flag is set before the network check, so it is set on both the send and the
    // no-network paths.
    DualSimManager.getInstance().setMmsInProgress(true);
    int noNetwork = !isNetworkAvailable(simPos) ? 1 : 0;
    if (noNetwork != 0)
    {
      // Registers for connection-state changes so the system event receiver can react once the MMS
      // network returns.
      MmsSystemEventReceiver.registerForConnectionStateChanges(getApplicationContext());
      Log.d("pbmms", "launchTransaction: no network error!");

      onNetworkUnavailable(serviceId, bundle.getTransactionType(), uriString);
    }
    else
    {
      // Message what=1 carries the start id in arg1 and the bundle in obj to the chosen slot's
      // handler thread.
      Message message = simHandlers[simPos].obtainMessage(1);
      message.arg1 = serviceId;
      message.obj = bundle;
      simHandlers[simPos].sendMessage(message);
    }
  }

  private void onNetworkUnavailable(int serviceId, int transactionType, String uriString)
  {
    try
    {
      Log.d("pbmms", "onNetworkUnavailable");
      int messageResId = 2131428206;
      ToastUtil.showToast(messageResId);

      // Hands the URI to RetryScheduler for a no-network retry. A failure here is only logged, and
      // the service still stops below.
      RetryScheduler.getInstance(this).handleNoNetwork(Uri.parse(uriString));
    }
    catch (Exception e)
    {
      Log.w("pbmms", "onNetworkUnavailable", e);
    }
    // stopSelf(int) stops the service only if serviceId is the most recent start id, so a newer
    // start keeps it alive.
    stopSelf(serviceId);
  }

  @Override
  public void onDestroy() {
    releaseWakeLock();
    SimServiceHandler[] handlers = simHandlers;
    for (SimServiceHandler handler : handlers) {
      // Message 100 is sent to every slot's handler as the service is destroyed.
      handler.sendEmptyMessage(100);
    }
    stopListening();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onTransactionUpdate(TransactionObservable observable)
  {
    Log.d("pbmms", "transaction update");

    MmsTransaction transaction = (MmsTransaction)observable;
    int serviceId = transaction.getServiceId();
    boolean isPrivate = InterceptDefine.isPrivate(transaction.pbType);
    int pbType = ((MmsTransaction)observable).pbType;
    try {
      // The slot's handler is told first, before the broadcast and reporting below.
      simHandlers[transaction.simPos].onTransactionFinished(transaction);
      Intent intent = new Intent("android.intent.action.TRANSACTION_COMPLETED_ACTION");
      TransactionState transactionState = transaction.getState();
      int state = transactionState.getState();
      long msgId = -1L;
      try {
        // If the content URI has no parseable id, msgId stays -1 and that value is still passed to
        // reportTransaction.
        msgId = ContentUris.parseId(transactionState.getContentUri()); } catch (Throwable e) {
        Log.d("pbmms", "transaction update 1", e);
      }

      intent.putExtra("state", state);
      switch (state)
      {
      // State 1 is success: types 0 and 1 push the received message unless it was intercepted, and
      // type 2 notifies the sender and reports state 2. State 2 is failure, and only type 2
      // reports it, as state 5.
      case 1: 
        Log.d("pbmms", "Transaction complete: " + serviceId);

        intent.putExtra("uri", transactionState.getContentUri());
        switch (transaction.getType())
        {
        case 0: 
        case 1: 
          Log.d("pbmms", "pushMmsReceived ");
          if (!InterceptDefine.isIntercepted(pbType)) {
            MsgBackStageManager.pushMmsReceived2(transactionState.getContentUri(), 1);
          }
          break;
        case 2: 
          MmsSendNotifier.getInstance().onMmsSent(isPrivate);

          reportTransaction(msgId, 2, pbType);
          break;
        default: 
          break;
        }

        break;
      case 2: 
        Log.d("pbmms", "Transaction failed: " + serviceId);
        if (transaction.getType() == 2) {
          reportTransaction(msgId, 5, pbType);
        }
        break;
      default: 
        Log.d("pbmms", "Transaction state unknown: " + serviceId + " " + state);

        break;
      }
      Log.d("pbmms", "update: broadcast transaction result " + state);
      sendBroadcast(intent);
    } finally {
      // Detaching in finally removes this observer even if reporting or broadcasting throws.
      transaction.detach(this);
    }
  }

  /**
   * Does nothing while PushService.notifier is null; otherwise it records the message as an EMMS
   * item with the given state.
   */
  public static void reportTransaction(long msgId, int state, int pbType) {
    if (PushService.notifier != null)
      PushService.notifier.updateRecord(msgId, state, MsgItem.MsgType.EMMS.ordinal(), pbType);
  }

  private synchronized void createWakeLock()
  {
    if (wakeLock == null) {
      // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen
      // may turn off.
      wakeLock = ((PowerManager)getSystemService("power")).newWakeLock(1, "MMS Connectivity");
      wakeLock.setReferenceCounted(false);
    }
  }

  private void acquireWakeLock()
  {
    // Assumes createWakeLock ran first; beginMmsConnectivity calls it before any acquire.
    wakeLock.acquire();
  }

  private void releaseWakeLock()
  {
    if ((wakeLock != null) && (wakeLock.isHeld())) {
      wakeLock.release();
    }
  }

  /**
   * Returns -1 without throwing when canNotDiff is set and another slot holds the connection.
   * Results 0 and 1 acquire the wake lock and return. Any other result clears currentSimPos,
   * reports an error code chosen by the result and the slot count, and throws IOException, which
   * SneakyThrows lets escape undeclared. For example, result 2 on a single-slot device reports
   * -1210 and then throws.
   */
  @SneakyThrows
  public int beginMmsConnectivity(int simPos)
  {
    int result = -1;
    if ((canNotDiff) && (currentSimPos != simPos) && (currentSimPos >= 0))
    {
      Log.d("pbmms", new Object[] { "beginMmsConnectivity mIsCanNotDiff", Boolean.valueOf(canNotDiff), "mCurrentSimPos", Integer.valueOf(currentSimPos), "simPos", Integer.valueOf(simPos) });
      return result;
    }
    // Claimed before the request, so a concurrent call for another slot is turned away while this
    // one is in progress.
    currentSimPos = simPos;
    createWakeLock();
    try
    {
      result = DualSimManager.getInstance().beginMmsConnectivity(simPos);
    }
    catch (Exception e)
    {
      Log.w("pbmms", e);
      result = -1;
    }

    Log.d("pbmms", "beginMmsConnectivity result = " + result, "simpos", Integer.valueOf(simPos));
    switch (result)
    {
    case 0: 
    case 1: 
      acquireWakeLock();
      break;
    default: 
      currentSimPos = -1;
      if (result == -1) {
        if (DualSimManager.getInstance().getSimSlotNum() > 1)
          ErrorReporter.report(-1209);
        else {
          ErrorReporter.report(-1201);
        }
      } else if (result == 2) {
        if (DualSimManager.getInstance().getSimSlotNum() > 1)
          ErrorReporter.report(-1211);
        else {
          ErrorReporter.report(-1210);
        }
      } else if (result == 3) {
        if (DualSimManager.getInstance().getSimSlotNum() > 1)
          ErrorReporter.report(-1213);
        else {
          ErrorReporter.report(-1212);
        }
      } else if (DualSimManager.getInstance().getSimSlotNum() > 1) {
        ErrorReporter.report(-1215);
      } else {
        ErrorReporter.report(-1214);
      }
      throw new IOException("Cannot establish MMS connectivity");
    }

    return result;
  }

  /**
   * Drops this slot's pending message 3 and ends its connectivity. With canNotDiff, the first
   * other busy handler gets message 4 and the method returns there, so the service does not stop.
   */
  public void endMmsConnectivity2(int simPos)
  {
    try
    {
      Log.d("pbmms", new Object[] { "endMmsConnectivity", "simPos", Integer.valueOf(simPos), "mCurrentSimPos", Integer.valueOf(currentSimPos) });
      simHandlers[simPos].removeMessages(3);
      DualSimManager.getInstance().endMmsConnectivity(simPos);
    }
    finally
    {
      // only the slot that holds the connection frees it
      if (currentSimPos == simPos) {
        currentSimPos = -1;
      }
      if (canNotDiff) {
        // Hand over to another SIM that still has pending work instead of stopping
        SimServiceHandler[] handlers = simHandlers; for (SimServiceHandler handler : handlers) {
          if ((handler != null) && (SimServiceHandler.getSimPos(handler) != simPos) && (!SimServiceHandler.isIdle(handler))) {
            handler.sendMessage(handler.obtainMessage(4));
            Log.d("pbmms", new Object[] { "endMmsConnectivity handle next pending:sim", Integer.valueOf(SimServiceHandler.getSimPos(handler)) });
            return;
          }
        }
      }
    }
    try {
      // Reached only when no other slot took over: it stops listening for connection changes,
      // frees the wake lock and stops the service, logging any failure.
      MmsSystemEventReceiver.unregisterForConnectionStateChanges(getApplicationContext());
      releaseWakeLock();
      stopSelf();
    } catch (Exception e) {
      Log.w("pbmms", "endMmsConnectivity stopSelf", e);
    }
    Log.d("pbmms", "endMmsConnectivity stopSelf");
  }

  public synchronized void startListening()
  {
    if (connectivityReceiver == null) {
      // The receiver is created once and reused until stopListening clears it.
      connectivityReceiver = new ConnectivityReceiver(this, null);
    }
    if (!receiverRegistered)
    {
      IntentFilter filter = new IntentFilter();
      // Listens for both the platform connectivity broadcast and the app's own connectivity
      // action.
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      filter.addAction("com.tencent.pb.CONNECTIVITY_CHANGE");
      registerReceiver(connectivityReceiver, filter);
      receiverRegistered = true;
      Log.d("pbmms", "start Listening network");
    }
  }

  public synchronized void stopListening()
  {
    if (receiverRegistered)
    {
      unregisterReceiver(connectivityReceiver);
      receiverRegistered = false;
      Log.d("pbmms", "stop Listening network");
    }
    // Cleared even when it was never registered, so the next startListening builds a fresh
    // receiver.
    connectivityReceiver = null;
  }
}
