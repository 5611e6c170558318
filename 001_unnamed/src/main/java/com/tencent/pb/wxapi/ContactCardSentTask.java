/*
 * Completion callback for a sent contact card that hands the activity's finish over to the UI
 * thread.
 */
package com.tencent.pb.wxapi;

class ContactCardSentTask implements Runnable {

    final WXEntryActivity activity;
    
    ContactCardSentTask(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FinishActivityTask(this));
    }
}
