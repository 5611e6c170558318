/*
 * Creates sync processors by reflection. The engine type picks a class index, ClassNames turns
 * that index into a class name, and ReflectUtil instantiates that class with the caller's context
 * and observer.
 */
package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.belnonor.sdk.defines.ClassNames;
import com.tencent.belnonor.sdk.defines.SyncProcessorIndex;
import unnamed.ReflectUtil;

/**
 * 描述:  为可同步产品提供同步实例的工厂类
 */

public class SyncProcessorFactory {
    /**
     * TCC引擎
     */
    public static final int TYPE_ENGINE_TCC = 1;
    /**
     * DHW引擎
     */
    public static final int TYPE_ENGINE_DHW = 2;

    /**
     * 获取syncprocessor
     *
     * @param type      引擎类型 tcc or dhw
     */
    public static ISyncProcessor getSyncProcessor(Context context,
                                                  ISyncProcessorObsv observer, int type) {
        // Only type 1 selects the TCC processor; type 2 and any other value select the DHW one.
        // The target class needs a constructor taking exactly Context and ISyncProcessorObsv, in
        // that order.
        return (ISyncProcessor) ReflectUtil.newInstance(ClassNames.getSyncClassName2(
                (TYPE_ENGINE_TCC == type ? SyncProcessorIndex.E_CLASS_INDEX_SyncProcessor : SyncProcessorIndex.E_CLASS_INDEX_DhwSyncProcessor).toInt()),
                new Object[]{context, observer},
                new Class[]{Context.class, ISyncProcessorObsv.class});
    }
}
