/*
 * Base for the game screens: it subscribes the activity to the "TOPIC_MULTI_PALY_DATA_SET" topic
 * through the EventCenter service while the activity is alive, so subclasses receive onTPFEvent
 * calls. Registration follows super.onCreate, and removal comes before super.onDestroy.
 */
package com.tencent.pb.multi.controller;

import android.os.Bundle;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;

import unnamed.EventCenter;
import unnamed.ServiceLocator;

public abstract class MultiPlaySelectActivity extends SuperActivity
{

    public MultiPlaySelectActivity()
    {
    }

    @Override
    protected void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        registerEventListener();
    }

    @Override
    protected void onDestroy()
    {
        unregisterEventListener();
        super.onDestroy();
    }

    private void registerEventListener()
    {
        Log.d(tag, "registerEventListener");
        ((EventCenter) ServiceLocator.getService("EventCenter")).addEventListener(this, eventTopics);
    }

    private void unregisterEventListener()
    {
        Log.d(tag, "unregisterEventListener");
        ((EventCenter) ServiceLocator.getService("EventCenter")).removeEventListener(eventTopics, this);
    }

    /**
     * Built per instance from the runtime class, so each subclass logs under its own name, for
     * example "multi:MultiGameDetailActivity".
     */
    protected final String tag = "multi:" + getClass().getSimpleName();

    private final static String[] eventTopics = new String[]
    { "TOPIC_MULTI_PALY_DATA_SET" };
}
