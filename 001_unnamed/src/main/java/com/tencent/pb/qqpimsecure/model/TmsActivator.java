/*
 * On bindEvent, fetches the shared TmsManager, keeps it in plugin, and posts it to the given sink
 * under a fixed event name.
 */
package com.tencent.pb.qqpimsecure.model;

import unnamed.EventBinder;
import unnamed.EventSink;
import unnamed.TmsManager;

public class TmsActivator implements EventBinder {
    private TmsManager plugin;

    @Override
    public void bindEvent(EventSink eventSink) {
        this.plugin = TmsManager.getInstance();
        eventSink.postEvent("com.tencent.qqphonebook.plugin.tms", this.plugin);
    }
}
