/*
 * Contract for a push service that AutoSync starts with login details, stops, queries and attaches
 * one PushListener to; PushServiceImpl implements it.
 */
package com.tencent.qqpim.push;

import android.content.Context;

import com.tencent.qqpim.push.login.LoginInfo;

public interface PushService2 {
    /**
     * 启动服务
     */
    public void start(Context context, LoginInfo config);

    /**
     * 关闭服务
     */
    public void stop();

    /**
     * 注册监听器
     */
    public void registerListener(PushListener listener);

    public boolean isRunning();
}
