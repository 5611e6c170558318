/*
 * Bit-flag codes for cloud data kinds; each value is a distinct power of two from 1 to 32, so
 * several can be combined with bitwise OR.
 */
package NORVANO;

import java.io.Serializable;

public final class CLOUD_DATA_TYPE implements Serializable {
    public static final int _CLOUD_DATA_CUR_ADD = 8;
    public static final int _CLOUD_DATA_CUR_ALL = 16;
    public static final int _CLOUD_DATA_CUR_DEL = 4;
    public static final int _CLOUD_DATA_CUR_SUB = 2;
    public static final int _CLOUD_DATA_INIT = 1;
    public static final int _CLOUD_DATA_RECYCLE = 32;
}
