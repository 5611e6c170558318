package com.tencent.qqpim.sdk.accesslayer.interfaces;

import android.os.Message;

/**
 * Receives the server's record counts (what 1 contacts, 2 messages; arg1 the result).
 */
public interface IGetRecordNumObserver {
    public void getRecordNumFinished(Message msg);
}
