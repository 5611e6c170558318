/*
 * Resolves a data access object for a sync data type. The enum overload converts the adapter type
 * into bit flags through toFlag. The int overload maps the flag to a DAO class index, looks up its
 * name in ClassNames and calls that class's static getIDao(Context) by reflection. Unsupported
 * types and reflection failures both yield null, so callers must handle a null DAO.
 */
package com.tencent.qqpim.sdk.dao;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.ClassNames;
import com.tencent.belnonor.sdk.defines.DaoClassIndex;
import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;

import unnamed.FileLogger;
import unnamed.ReflectUtil;

/**
 * 描述: 为可同步产品提供dao工厂
 */

public class DataDaoFactory {
    private static final String TAG = "DataDaoFactory";

    /**
     * 获取datadao
     *
     * @param dbAdapterType 同步产品类型
     * @param context       上下文
     * @return 返回datadao
     */
    public static IDao getDataDao(DbAdapterType dbAdapterType, Context context) {
        // CONTACT becomes flag 1 and gets a DAO. EVENT becomes 2, which the int overload has no
        // case for, so it returns null.
        return getDataDao(toFlag(dbAdapterType), context);
    }


    /**
     * 获取datadao
     *
     * @param dataType 同步产品类型
     * @param context  上下文
     * @return 返回datadao
     */
    public static IDao getDataDao(int dataType, Context context) {
        FileLogger.info(TAG, "getDataDao, dataType=" + dataType
                + " context=null :" + (context == null));

        String className = null;
        // Only contacts (1), SMS (4) and call log (16) have DAO classes here; every other flag
        // leaves className null.
        switch (dataType) {
            case 1: {
                int classIndex = DaoClassIndex.E_CLASS_INDEX_SYSContactDao.toInt();
                className = ClassNames.getDaoClassName2(classIndex);
                break;
            }
            case 4: {
                int classIndex = DaoClassIndex.E_CLASS_INDEX_SYSSmsDao.toInt();
                className = ClassNames.getDaoClassName2(classIndex);
                break;
            }
            case 16: {
                int classIndex = DaoClassIndex.E_CLASS_INDEX_SYSCallLogDao.toInt();
                className = ClassNames.getDaoClassName2(classIndex);
                break;
            }
            default:
                break;
        }

        if (className == null) {
            return null;
        }
        FileLogger.info(TAG, "getDataDao, className=" + className);

        IDao dao = null;
        try {
            // Any exception from the reflective call or from getIDao is caught and logged, so this
            // returns null instead of throwing.
            dao = (IDao) ReflectUtil.invokeStaticMethod(className, "getIDao",
                    new Object[] { context }, new Class[] { Context.class });
        } catch (Exception e) {
            FileLogger.error(TAG, "getDataDao e=" + e.toString());
        }
        return dao;
    }

    /**
     * 把同步产品类型转换为数据类型标志位
     */
    private static int toFlag(DbAdapterType type) {
        // A null type throws NullPointerException at this switch.
        switch (type) {
            case CONTACT:
                return 1;
            case EVENT:
                return 2;
            case SMS:
                return 4;
            case MMS:
                return 8;
            case CALLLOG:
                return 16;
            case TODO:
                return 64;
            case NOTE:
                return 128;
            case TNOTE:
                return 256;
            case SECSMS:
                return 512;
            case BWLIST:
                return 1024;
            default:
                // Adapter types not listed fall back to 1, so they are treated as contacts and
                // receive the contact DAO.
                return 1;
        }
    }
}
