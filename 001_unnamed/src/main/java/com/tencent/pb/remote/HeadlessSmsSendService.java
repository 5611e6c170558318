/*
 * A service that defines no work of its own; onBind returns null, so it cannot be bound.
 */
package com.tencent.pb.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
