package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub of IProgressCallback: the calling process extends it (LongAidlCallback) and hands it
 * to the push process, which calls onResponse through the proxy that asInterface returns.
 */
public abstract class LongAidlStub extends Binder implements IProgressCallback {
    static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

    public LongAidlStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The local object when the binder lives in this process, else a proxy; null for null. */
    public static IProgressCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IProgressCallback) {
            return (IProgressCallback) local;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onResponse:
                data.enforceInterface(DESCRIPTOR);
                onResponse(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static class Proxy implements IProgressCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void onResponse(int errCode, byte[] body) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(errCode);
                data.writeByteArray(body);
                remote.transact(TRANSACTION_onResponse, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
