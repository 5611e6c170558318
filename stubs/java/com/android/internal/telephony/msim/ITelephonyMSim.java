package com.android.internal.telephony.msim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the multi-SIM telephony binder interface that some vendor ROMs register (as
 * "phone_msim" and the like) and that android-all lacks. Each call takes the SIM slot. A remote
 * binder of a vendor ROM can't be driven here, so asInterface hands back only a local
 * implementation registered in this process, and null otherwise.
 */
public interface ITelephonyMSim extends IInterface {

    boolean isRadioOn(int subscription) throws RemoteException;

    /* The callers end and answer calls without catching RemoteException; a local implementation throws none. */
    boolean endCall(int subscription);

    void answerRingingCall(int subscription);

    void cancelMissedCallsNotification(int subscription) throws RemoteException;

    abstract class Stub extends Binder implements ITelephonyMSim {
        private static final String DESCRIPTOR = "com.android.internal.telephony.msim.ITelephonyMSim";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITelephonyMSim asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITelephonyMSim ? (ITelephonyMSim) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
