/*
 * Returns a new StatisticsUtilImpl on each call, typed as the IStatisticsUtil interface.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.belnonor.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.belnonor.sdk.tccsync.stats.StatisticsUtilImpl;

public class StatisticsFactory {
    public static IStatisticsUtil getStatisticsUtil() {
        return new StatisticsUtilImpl();
    }
}
