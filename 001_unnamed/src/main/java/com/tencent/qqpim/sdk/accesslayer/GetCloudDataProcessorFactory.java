/*
 * Returns GetCloudDataProcessor.getInstance typed as IGetCloudDataProcessor, so callers stay off
 * the concrete class.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IGetCloudDataProcessor;
import com.tencent.qqpim.sdk.apps.GetCloudDataProcessor;

/**
 * 获取cloud data processor
 */
public class GetCloudDataProcessorFactory {
    public static final IGetCloudDataProcessor getCloudDataProcessor() {
        return GetCloudDataProcessor.getInstance();
    }
}
