/*
 * Plugin start hook that builds and initializes one event center, then publishes it as a service
 * through the plugin context.
 */
package com.tencent.tpf.event;

import unnamed.Activator;
import unnamed.EventCenter;
import unnamed.PluginContext;

public class EventCenterActivator implements Activator {
    private EventCenter mEventCenter = null;

    @Override
    public void start(PluginContext context) throws Exception {
        mEventCenter = new EventCenter();
        mEventCenter.onCreate();

        context.registerService("EventCenter", mEventCenter);
    }
}
