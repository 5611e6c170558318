package com.tencent.wecall.audio.adapter.impl.dump;

import android.os.IBinder;

/**
 * The hidden android.os.ServiceManager, as the audio policy dump reaches it (by reflection).
 */
final class ServiceManager {

    private ServiceManager() {
    }

    static IBinder getService(String name) {
        return unnamed.ServiceManagerWrapper.getService(name);
    }
}
