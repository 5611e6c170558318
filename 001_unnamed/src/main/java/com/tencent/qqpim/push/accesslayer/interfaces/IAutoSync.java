package com.tencent.qqpim.push.accesslayer.interfaces;

import android.content.Context;

/**
 * Push-driven automatic sync: start() keeps a push link to the sync server and syncs the contacts
 * on each push notice.
 */
public interface IAutoSync {

    public void start(Context context);

    public void stop();

    public boolean isStart();

    public void registerListener(IAutoSyncListener listener);
}
