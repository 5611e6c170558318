/*
 * Integer codes for account binding actions: bind is 1, unbind is 2 and modify is 3.
 */
package NORVANO;

import java.io.Serializable;

public final class ACCBIND_ACTION_TYPE implements Serializable {
    public static final int _ACC_ACTION_BIND = 1;
    public static final int _ACC_ACTION_MDF = 3;
    public static final int _ACC_ACTION_UNBIND = 2;
}
