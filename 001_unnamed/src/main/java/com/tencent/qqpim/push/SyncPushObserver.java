package com.tencent.qqpim.push;

/**
 * Observer of a PushPlot's link: the same events as PushListener.
 */
public interface SyncPushObserver extends PushListener {
}
