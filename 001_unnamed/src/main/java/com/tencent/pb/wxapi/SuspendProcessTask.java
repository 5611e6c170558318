package com.tencent.pb.wxapi;

import com.tencent.pb.wxapi.WXTokenEngine.TransactionType;

import unnamed.EventCenter;
import unnamed.ServiceLocator;

/**
 * Runs 500 ms after an auth success. It sends the auth code to the server first, then publishes
 * the same code as the event payload.
 */
class SuspendProcessTask implements Runnable {

    final WXEntryActivity activity;

    final String code;

    final TransactionType type;

    SuspendProcessTask(WXEntryActivity activity, String code, TransactionType type) {
        this.activity = activity;
        this.code = code;
        this.type = type;
    }

    @Override
    public void run() {
        activity.sendCSAuth(code, type);

        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.publish("topic_wx_permit_to_suspend_process", 0, 0, 0, code);
    }
}
