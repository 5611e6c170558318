/*
 * Finishes the activity reached through its owning task, and is run on the UI thread.
 */
package com.tencent.pb.wxapi;

class FinishActivityTask implements Runnable {

    final ContactCardSentTask owner;
    
    FinishActivityTask(ContactCardSentTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.activity.finish();
    }

}
