/*
 * Starts the SDK at most once per process: initialize picks an application context and hands it to
 * initSdk, which stores it globally, registers an HTTP network provider, queries the IMEI setting
 * and records one statistics event.
 */
package com.tencent.qqpim.sdk.apps;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ISdkInitMgr;
import com.tencent.qqpim.sdk.core.comm.ContextHolder;
import com.tencent.qqpim.sdk.stat.StatCodeUtil;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.net.HttpNetProvider;

/**
 * SDK initialize
 */
public class SdkInitializer implements ISdkInitMgr {

    /**
     * Read and written only inside the class-locked initialize, and set before initSdk runs, so a
     * failing initSdk is not retried.
     */
    private static boolean initialized = false;

    /**
     * Runs initSdk once per process with the application context that ContextHolder or
     * BelnoNorUtils holds; does nothing before a context is known.
     */
    public static synchronized void initialize() {
        Context ctx = ContextHolder.appContext != null ? ContextHolder.appContext : BelnoNorUtils.APPLICATION_CONTEXT;
        // A null context leaves the flag unset, so a later call can still initialize.
        if (initialized || ctx == null) {
            return;
        }
        initialized = true;
        new SdkInitializer().initSdk(ctx);
    }

    @Override
    public void initSdk(Context appCtx) {
        // 初始化全局Context
        BelnoNorUtils.setAPPLICATION_CONTEXT(appCtx);
        // 注册网络
        NetAdapter.reg(new HttpNetProvider());
        BelnoNorUtils.isImeiDisable();
        EventStatistics.addEvent(30271,
                StatCodeUtil.getStatString(100));
    }

}
