/*
 * Rechecks messages stored in the flagged junk thread through the push interceptor and sorts them
 * into three outcomes. Messages no longer judged as an interception type are collected, written
 * back to the system store (MMS moved one by one, SMS inserted as a list) and then deleted from
 * the intercept store. Messages whose result is ECloudJunk get their thread and pbType updated,
 * and other intercepted ones are left alone. AdvertiseSmsManager.handlingFirstBoot is cleared on
 * each early return and at the normal end. Per-message errors are logged and skipped, so one bad
 * row does not stop the scan.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class AdSyncTask implements Runnable {
    /**
     * When true the scan covers every row; when false it stops once 50 messages have produced a
     * non-null check result.
     */
    final boolean unlimited;

    AdSyncTask(boolean dismissDialog) {
        this.unlimited = dismissDialog;
    }

    public void run() {
        List<SmsMessage2> listIntercepted = new ArrayList<>();
        List<Long> smsNeedToUpdate = new ArrayList<>();
        List<Long> mmsNeedToUpdate = new ArrayList<>();
        // Starts at -1 so the ECloudJunk update after the scan is skipped if the thread lookup
        // throws before assigning it.
        long junkThreadId = -1;
        SafeCursor cursor = null;
        try {
            junkThreadId = SmsInterceptDao.getInstance().getFlaggedThreadId(null, InterceptDefine.PbType.EJUnk.ordinal());
            if (junkThreadId < 0) {
                AdvertiseSmsManager.handlingFirstBoot = false;
                Log.d(AdvertiseSmsManager.TAG, "cloudCheck", "no junk thread");
                return;
            }
            cursor = SmsInterceptDao.getInstance().queryMsgCursor(junkThreadId, 0, false, InterceptDefine.PbType.EJUnk.ordinal(), false);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                Log.d(AdvertiseSmsManager.TAG, "cloudCheck", "no junk msgs");
                AdvertiseSmsManager.handlingFirstBoot = false;
                return;
            }
            // A missing transport_type column is tolerated and makes every row count as SMS; a
            // missing _id or body column ends the task below.
            int transportTypeIndex = cursor.getColumnIndex("transport_type");
            int idIndex = cursor.getColumnIndex("_id");
            int bodyIndex = cursor.getColumnIndex("body");
            int centerIndex = cursor.getColumnIndex("service_center");
            int addressIndex = cursor.getColumnIndex("address");
            if (idIndex < 0 || bodyIndex < 0) {
                if (cursor != null) {
                    cursor.close();
                }
                AdvertiseSmsManager.handlingFirstBoot = false;
                Log.d(AdvertiseSmsManager.TAG, "cloudCheck", "no junk msgs---2");
                return;
            }
            boolean hasMove = cursor.moveToFirst();
            if (hasMove) {
                int checkCount = 0;
                do {
                    // Without the unlimited flag only the first 50 checked messages are handled
                    if (!(this.unlimited || checkCount < 50)) {
                        break;
                    }
                    try {
                        String transportType = "";
                        boolean isMsg = false;
                        if (transportTypeIndex >= 0) {
                            transportType = cursor.getString(transportTypeIndex);
                        }
                        // Rows of type wpm and mms are handled as multimedia: the record gets
                        // msgType 1 and is filled by MmsUtils instead of from the cursor columns.
                        if ("wpm".equals(transportType) || "mms".equals(transportType)) {
                            isMsg = true;
                        }
                        SmsMessageRecord msg = new SmsMessageRecord();
                        msg.setId(IdModel.Id.ofId(cursor.getLong(idIndex)));
                        msg.setPbType(InterceptDefine.PbType.EJUnk.ordinal());
                        if (isMsg) {
                            msg.setMsgType(1);
                            MmsUtils.fillMessageItem(new AtomicReference<SmsMessage2>(msg), null);
                        } else {
                            msg.setAddress(cursor.getString(addressIndex));
                            msg.setServiceCenter(cursor.getString(centerIndex));
                            msg.setBody(cursor.getString(bodyIndex));
                        }
                        Interceptor.CheckResult ret = InterceptManager.getPushInterceptor().checkMsg(InterceptManager.copyToMPdus(msg, true, true));
                        // A null result or an interception type keeps the message in place; only
                        // ECloudJunk results are queued for the thread and pbType update, split
                        // into SMS and MMS ids.
                        if (ret == null || InterceptDefine.isInterceptType(ret.pbType.ordinal())) {
                            if (ret != null && ret.pbType == InterceptDefine.PbType.ECloudJunk) {
                                if (isMsg) {
                                    mmsNeedToUpdate.add(Long.valueOf(cursor.getLong(idIndex)));
                                } else {
                                    smsNeedToUpdate.add(Long.valueOf(cursor.getLong(idIndex)));
                                }
                            }
                        } else {
                            // No longer judged as junk: restore it as a normal message
                            if (!isMsg) {
                                // SMS records are rebuilt from the whole cursor row, so every
                                // stored column reaches the restore step, not just the three read
                                // above.
                                msg = (SmsMessageRecord) PbMsgUtil.contentValuesToMsg(PbMsgUtil.cursorToContentValues(cursor));
                            }
                            if (msg != null) {
                                msg.setThreadId(null);
                                msg.setPbType(InterceptDefine.PbType.ENone.ordinal());
                                listIntercepted.add(msg);
                            }
                        }
                        // Only non-null results count toward the 50 limit, so rows whose check
                        // returns null do not use it up.
                        if (ret != null) {
                            checkCount++;
                        }
                    } catch (Exception e) {
                        Exception exception = e;
                        Log.w(AdvertiseSmsManager.TAG, "cloudCheck--1", exception);
                    }
                    hasMove = cursor.moveToNext();
                } while (hasMove);
            }
        } catch (Throwable th) {
            Log.w(AdvertiseSmsManager.TAG, "cloudCheck--2", th);
        }
        // The cursor is closed before the writes below, which still run after a caught failure,
        // using whatever was collected so far.
        if (cursor != null) {
            cursor.close();
        }
        List<SmsMessage2> listMms = new ArrayList<>();
        int i = 0;
        // Walks the list with a manual index: each removal is followed by i-- so the i++ at the
        // bottom revisits the slot the next element shifted into. Example: for [sms, mms, sms] the
        // mms at index 1 is moved and added to listMms, and the list keeps the two SMS entries.
        while (i < listIntercepted.size()) {
            if (listIntercepted.get(i) == null) {
                listIntercepted.remove(i);
                i--;
            } else if (listIntercepted.get(i).getMsgType() != 1) {
            } else {
                SmsMessage2 msg2 = listIntercepted.remove(i);
                SmsInterceptDao.getInstance().moveMmsToSys(msg2.getUniqueId().getId(), msg2.getSimSlotPos(), -1, msg2.getMmsMessageBox(), msg2.getDate(), true);
                listMms.add(msg2);
                i--;
            }
            i++;
        }
        // The entries left are all SMS; the MMS are rejoined afterwards so both kinds are deleted
        // from the intercept store in one call.
        SmsInterceptDao.getInstance().insertSmsListToSys(listIntercepted);
        listIntercepted.addAll(listMms);
        SmsInterceptDao.getInstance().deleteMsgs(listIntercepted, false);
        // The thread id is masked with THREAD_ID_MASK; the last argument is false for SMS ids and
        // true for MMS ids.
        if (junkThreadId >= 0) {
            for (Long longValue : smsNeedToUpdate) {
                SmsInterceptDao.getInstance().updateMsgThreadAndPbType(longValue.longValue(), SmsInterceptDao.THREAD_ID_MASK.longValue() & junkThreadId, InterceptDefine.PbType.ECloudJunk.ordinal(), false);
            }
            for (Long longValue2 : mmsNeedToUpdate) {
                SmsInterceptDao.getInstance().updateMsgThreadAndPbType(longValue2.longValue(), SmsInterceptDao.THREAD_ID_MASK.longValue() & junkThreadId, InterceptDefine.PbType.ECloudJunk.ordinal(), true);
            }
        }
        AdvertiseSmsManager.handlingFirstBoot = false;
    }
}
