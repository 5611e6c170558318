/*
 * Integer codes naming the kind of account identifier, numbered 1 through 7, with no two of the
 * seven constants sharing a value.
 */
package NORVANO;

import java.io.Serializable;

public final class ACC_TYPE implements Serializable {
    public static final int _ACC_EMAIL = 3;
    public static final int _ACC_MOBILE = 2;
    public static final int _ACC_THIRDPARTY = 4;
    public static final int _ACC_UIN = 1;
    public static final int _ACC_UINA2 = 5;
    public static final int _ACC_VKEY = 6;
    public static final int _ACC_WXCHAT = 7;
}
