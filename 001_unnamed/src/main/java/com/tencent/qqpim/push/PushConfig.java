/*
 * Holds push timing settings with their default values; each field is public and can be changed
 * freely.
 */
package com.tencent.qqpim.push;

class PushConfig {

    PushConfig() {
        super();
    }

    public int lastSyncTime = 0;

    public int lastHeartbeatTime = 0;

    public int heartbeatInterval = 600;

    public int reconnectInterval = 1200;

    public int heartbeatTimeout = 30;

}
