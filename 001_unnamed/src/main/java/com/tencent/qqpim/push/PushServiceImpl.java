/*
 * Runs the push connection through a PushPlot. start creates the plot and its PlotListener once
 * and then starts the plot on every call. stop stops the plot and drops it, so the next start
 * builds a new one. Events from the plot reach pushListener through PlotListener.
 */
package com.tencent.qqpim.push;

import android.content.Context;

import com.tencent.qqpim.push.login.LoginInfo;

public class PushServiceImpl implements PushService2 {

    private PlotListener plotListener;
    /**
     * Package-private so PlotListener can read it on each event.
     */
    PushListener pushListener;

    private PushPlot heartBeatPlot;

    /**
     * 关闭服务
     */
    @Override
    public void stop() {
        if (null != heartBeatPlot) {
            heartBeatPlot.stop();
            heartBeatPlot = null;
        }

    }

    /**
     * 启动服务
     */
    @Override
    public void start(Context context, LoginInfo config) {
        // --如果已经处于运行状态，则停止运行
        PushJobManager jobManager = new PushJobManager();
        if (jobManager.isRunning()) {
            jobManager.stop();
        }

        // -- 启动同步计划
        if (null == heartBeatPlot) {
            heartBeatPlot = new PushPlot(context, config);
            // plotListener outlives stop, so a rebuilt plot is given the same listener object.
            if (null == plotListener) {
                plotListener = new PlotListener(this);
            }
            heartBeatPlot.registerListener(plotListener);
        }
        // --无论是否开启过，都再开启一次
        heartBeatPlot.start();
    }

    @Override
    public void registerListener(PushListener listener) {
        pushListener = listener;
    }

    @Override
    public boolean isRunning() {
        // False after stop, because stop sets the plot to null.
        return null == heartBeatPlot ? false : heartBeatPlot.isRunning();
    }
}
