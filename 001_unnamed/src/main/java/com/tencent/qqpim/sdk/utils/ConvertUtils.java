package com.tencent.qqpim.sdk.utils;

import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions used by the record DAOs.
 */
public class ConvertUtils {

    /** A DAO result as an engine result code. */
    public static int convertDaoRetToEngineRet(IDao.ENUM_IDaoReturnValue ret) {
        if (ret == IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED) {
            return EngineErrorCode.TCC_ERR_NONE.toInt();
        }
        if (ret == IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND) {
            return EngineErrorCode.TCC_ERR_DATA_INVALID.toInt();
        }
        return EngineErrorCode.TCC_ERR.toInt();
    }

    /** The number in the text, or 0 when there is none. */
    public static long convertToLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Milliseconds of a UTC time written by BelnoNorUtils.getUTCStringFromTime
     * (yyyyMMdd'T'HHmmss'Z'); 0 when the text does not parse.
     */
    public static long fromUtcString(String utc) {
        if (utc == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(BelnoNorUtils.UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utc.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
