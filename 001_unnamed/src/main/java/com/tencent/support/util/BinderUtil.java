/*
 * Packs each argument into a pooled Parcel with writeValue and hands it to the binder under the
 * given code, passing no reply parcel. A null binder is ignored.
 */
package com.tencent.support.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderUtil {
    /**
     * 与远端的binder进行交互。
     * 
     * @param binder
     * @param code
     * @param args
     *            必须使用writeValue来进行序列化。
     * @throws RemoteException
     */
    public static void transact(IBinder binder, int code, Object... args) throws RemoteException {
        if (binder != null) {
            Parcel parcel = Parcel.obtain();
            try {
                for (Object arg : args) {
                    parcel.writeValue(arg);
                }
                binder.transact(code, parcel, null, 0);
            } finally {
                // The parcel is recycled even when transact throws, returning it to the pool.
                parcel.recycle();
            }
        }
    }
}
