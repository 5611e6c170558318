package com.tencent.qqpim.sdk.stat;

/**
 * Codes of the SDK's statistics events: a step id, optionally with the step's result.
 */
public class StatCodeUtil {

    public static int makeCode(int id) {
        return id << 16;
    }

    /** The step id in the high half, the result's low 16 bits in the low half. */
    public static int makeCodeWithResult(int id, int result) {
        return (id << 16) | (result & 0xffff);
    }

    public static int getCode(int id, int result) {
        return makeCodeWithResult(id, result);
    }

    public static String getStatString(int id) {
        return String.valueOf(id);
    }

    public static String getStatStringWithResult(int id, int result) {
        return id + "_" + result;
    }
}
