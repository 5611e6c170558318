package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

/**
 * The caller's side of the push process's binder (IRemoteBinder) when it lives in another
 * process: each call is written in the order and under the transaction code that
 * RemoteBinderStub.onTransact reads, and the reply is read back after the service's exception
 * header.
 */
public class RemoteBinderProxy implements IRemoteBinder {
    private static final String DESCRIPTOR = "com.tencent.pb.remote.RemoteBinder";
    private final IBinder remote;

    public RemoteBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Writes the call's arguments after the interface token. */
    private interface Args {
        void write(Parcel data);
    }

    /** Reads the call's result from the reply. */
    private interface Result<T> {
        T read(Parcel reply);
    }

    private <T> T call(int code, Args args, Result<T> result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (args != null) {
                args.write(data);
            }
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return result != null ? result.read(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private boolean callBoolean(int code, Args args) throws RemoteException {
        return call(code, args, reply -> reply.readInt() != 0);
    }

    @Override
    public void registerCallback(final LocalHandlerInterface callback) throws RemoteException {
        call(1, data -> data.writeStrongBinder(callback != null ? callback.asBinder() : null), null);
    }

    @Override
    public void reportStatus(final int a, final int b, final int c) throws RemoteException {
        call(2, data -> {
            data.writeInt(a);
            data.writeInt(b);
            data.writeInt(c);
        }, null);
    }

    @Override
    public boolean verifyCode(final int cmd, final int seq, final String text, final String param) throws RemoteException {
        return callBoolean(3, data -> {
            data.writeInt(cmd);
            data.writeInt(seq);
            data.writeString(text);
            data.writeString(param);
        });
    }

    @Override
    public boolean checkNumbers(final int type, final List<String> numbers) throws RemoteException {
        return callBoolean(4, data -> {
            data.writeInt(type);
            data.writeStringList(numbers);
        });
    }

    @Override
    public boolean addContact(final int seq, final String a, final String b, final String c, final String d, final String e,
            final String f, final int g) throws RemoteException {
        return callBoolean(5, data -> {
            data.writeInt(seq);
            data.writeString(a);
            data.writeString(b);
            data.writeString(c);
            data.writeString(d);
            data.writeString(e);
            data.writeString(f);
            data.writeInt(g);
        });
    }

    private Args callRecordArgs(final String number, final long time, final int type, final int duration, final String extra) {
        return data -> {
            data.writeString(number);
            data.writeLong(time);
            data.writeInt(type);
            data.writeInt(duration);
            data.writeString(extra);
        };
    }

    @Override
    public boolean addCallRecord(String number, long time, int type, int duration, String extra) throws RemoteException {
        return callBoolean(6, callRecordArgs(number, time, type, duration, extra));
    }

    @Override
    public boolean removeCallRecord(String number, long time, int type, int duration, String extra) throws RemoteException {
        return callBoolean(7, callRecordArgs(number, time, type, duration, extra));
    }

    @Override
    public void connect() throws RemoteException {
        call(8, null, null);
    }

    @Override
    public void disconnect() throws RemoteException {
        call(9, null, null);
    }

    @Override
    public boolean isRunning() throws RemoteException {
        return callBoolean(10, null);
    }

    @Override
    public void setMode(final int mode) throws RemoteException {
        call(11, data -> data.writeInt(mode), null);
    }

    @Override
    public int sendRequest(final int cmd, final IProgressCallback callback, final String key, final byte[] body,
            final int timeout, final int retries) throws RemoteException {
        return call(12, data -> {
            data.writeInt(cmd);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            data.writeString(key);
            data.writeByteArray(body);
            data.writeInt(timeout);
            data.writeInt(retries);
        }, Parcel::readInt);
    }

    @Override
    public void stopSync() throws RemoteException {
        call(13, null, null);
    }

    @Override
    public void setSyncEnabled(final boolean enabled) throws RemoteException {
        call(14, data -> data.writeInt(enabled ? 1 : 0), null);
    }

    @Override
    public void setAlarmEnabled(final boolean enabled) throws RemoteException {
        call(15, data -> data.writeInt(enabled ? 1 : 0), null);
    }

    @Override
    public boolean setBackground(final boolean background) throws RemoteException {
        return callBoolean(16, data -> data.writeInt(background ? 1 : 0));
    }

    @Override
    public boolean switchNetwork(final boolean on) throws RemoteException {
        return callBoolean(17, data -> data.writeInt(on ? 1 : 0));
    }

    @Override
    public void sendPdus(final MPdus pdus, final int a, final int b, final int c, final int d) throws RemoteException {
        call(18, data -> {
            // A presence flag before the parcelable, so a null message arrives as null.
            if (pdus != null) {
                data.writeInt(1);
                pdus.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeInt(a);
            data.writeInt(b);
            data.writeInt(c);
            data.writeInt(d);
        }, null);
    }

    @Override
    public void insertCallLogs(final List<SimpleCallLogInfoItem> items, final boolean replace) throws RemoteException {
        call(19, data -> {
            data.writeTypedList(items);
            data.writeInt(replace ? 1 : 0);
        }, null);
    }

    @Override
    public void startSync() throws RemoteException {
        call(20, null, null);
    }

    @Override
    public void setVibrate(final boolean on) throws RemoteException {
        call(21, data -> data.writeInt(on ? 1 : 0), null);
    }

    @Override
    public void setWifiOnly(final boolean on) throws RemoteException {
        call(22, data -> data.writeInt(on ? 1 : 0), null);
    }

    @Override
    public void updateCallLogs(final List<SimpleCallLogInfoItem> items) throws RemoteException {
        call(23, data -> data.writeTypedList(items), null);
    }

    @Override
    public boolean isNetworkGood(final boolean wifiOnly) throws RemoteException {
        return callBoolean(24, data -> data.writeInt(wifiOnly ? 1 : 0));
    }

    @Override
    public int[] getSlotIds() throws RemoteException {
        return call(25, null, Parcel::createIntArray);
    }

    @Override
    public long getLastSyncTime() throws RemoteException {
        return call(26, null, Parcel::readLong);
    }

    @Override
    public long getServerTime() throws RemoteException {
        return call(27, null, Parcel::readLong);
    }

    @Override
    public boolean isConnected() throws RemoteException {
        return callBoolean(28, null);
    }

    @Override
    public void resetState() throws RemoteException {
        call(29, null, null);
    }
}
