/*
 * Creates a new SimImportOperator bound to the given observer on each call and returns it as an
 * ISimImportProcessor.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.sim.ISimImportObserver;
import com.tencent.belnonor.sdk.accesslayer.interfaces.sim.ISimImportProcessor;
import com.tencent.qqpim.sdk.apps.SimImportOperator;

/**
 * 从sim卡导入
 */

public class SimImportFactory {
    public static ISimImportProcessor getSimImportProcessor(ISimImportObserver simImportObserver) {
        return new SimImportOperator(simImportObserver);
    }
}
