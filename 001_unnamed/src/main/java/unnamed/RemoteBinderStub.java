/*
 * Receives calls for IRemoteBinder on the Binder side and hands them to a subclass's
 * implementation. The constructor registers this object under a descriptor string, and asInterface
 * uses the same string to return that local object when the binder is in the same process;
 * otherwise it wraps the binder in RemoteBinderProxy. onTransact reads each call's arguments from
 * the Parcel in a fixed order, invokes the matching abstract method, and then writes the
 * no-exception header followed by any result. The proxy must write and read in exactly the same
 * order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.msg.model.MPdus;

/**
 * Left abstract because every IRemoteBinder method except asBinder is supplied by a subclass; this
 * class only does the marshalling.
 */
public abstract class RemoteBinderStub extends Binder
  implements IRemoteBinder
{
  public RemoteBinderStub()
  {
    // Without this registration queryLocalInterface would find nothing, and same-process callers
    // would get a proxy instead of this object.
    attachInterface(this, "com.tencent.pb.remote.RemoteBinder");
  }

  public static IRemoteBinder asInterface(IBinder obj)
  {
    // A null binder yields a null interface rather than a proxy around nothing.
    if (obj == null)
      return null;
    IInterface iin = obj.queryLocalInterface("com.tencent.pb.remote.RemoteBinder");
    // The instanceof check keeps an object of another type registered under the same descriptor
    // from being cast; such a binder, or any remote one, falls through to the proxy.
    if ((iin != null) && ((iin instanceof IRemoteBinder)))
      return (IRemoteBinder)iin;
    return new RemoteBinderProxy(obj);
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Codes 1 to 29 each map to one method; any other code is passed to Binder's default handling.
    switch (code)
    {
    default:
      return super.onTransact(code, data, reply, flags);
    case 1598968902:
      // Answers with the descriptor string and, unlike the other codes, reads nothing and checks
      // no interface token.
      reply.writeString("com.tencent.pb.remote.RemoteBinder");
      return true;
    case 1:
      // Each numbered case first checks that the caller wrote the same descriptor token; a
      // mismatch throws before the method runs.
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      registerCallback(LocalHandlerStub.asInterface(data.readStrongBinder()));
      // Void methods reply with only the no-exception header.
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      reportStatus(data.readInt(), data.readInt(), data.readInt());
      reply.writeNoException();
      return true;
    case 3:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = verifyCode(data.readInt(), data.readInt(), data.readString(), data.readString());
      reply.writeNoException();
      // Booleans travel as ints, with true written as 1 and false as 0.
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 4:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      // The int comes first, then the list, matching the parameter order of checkNumbers.
      boolean result = checkNumbers(data.readInt(), data.createStringArrayList());
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 5:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      // Eight values are read in order: an int, six strings, then an int. Reordering them on
      // either side would misassign the values.
      boolean result = addContact(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readInt());
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 6:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = addCallRecord(data.readString(), data.readLong(), data.readInt(), data.readInt(), data.readString());
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 7:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      // removeCallRecord reads the same layout as addCallRecord: a string, a long, two ints and a
      // string.
      boolean result = removeCallRecord(data.readString(), data.readLong(), data.readInt(), data.readInt(), data.readString());
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 8:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      connect();
      reply.writeNoException();
      return true;
    case 9:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      disconnect();
      reply.writeNoException();
      return true;
    case 10:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = isRunning();
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 11:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      setMode(data.readInt());
      reply.writeNoException();
      return true;
    case 12:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      // The callback binder is wrapped through LongAidlStub before the call, and the int result is
      // written back unchanged.
      int result = sendRequest(data.readInt(), LongAidlStub.asInterface(data.readStrongBinder()), data.readString(), data.createByteArray(), data.readInt(), data.readInt());
      reply.writeNoException();
      reply.writeInt(result);
      return true;
    }
    case 13:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      stopSync();
      reply.writeNoException();
      return true;
    case 14:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      // Any nonzero int counts as true here, so a caller sending 2 gets the same effect as one
      // sending 1.
      setSyncEnabled(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 15:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      setAlarmEnabled(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 16:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = setBackground(data.readInt() != 0);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 17:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = switchNetwork(data.readInt() != 0);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 18:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      // An int flag precedes the MPdus: 0 passes null, and any other value builds the object from
      // the following bytes. The four ints are read only after it, so the flag and object must
      // come first.
      sendPdus(data.readInt() != 0 ? MPdus.CREATOR.createFromParcel(data) : null, data.readInt(), data.readInt(), data.readInt(), data.readInt());
      reply.writeNoException();
      return true;
    case 19:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      insertCallLogs(data.createTypedArrayList(SimpleCallLogInfoItem.CREATOR), data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 20:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      startSync();
      reply.writeNoException();
      return true;
    case 21:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      setVibrate(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 22:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      setWifiOnly(data.readInt() != 0);
      reply.writeNoException();
      return true;
    case 23:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      updateCallLogs(data.createTypedArrayList(SimpleCallLogInfoItem.CREATOR));
      reply.writeNoException();
      return true;
    case 24:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = isNetworkGood(data.readInt() != 0);
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 25:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      int[] result = getSlotIds();
      reply.writeNoException();
      // The int array is written whole, length included, for the caller to read back.
      reply.writeIntArray(result);
      return true;
    }
    case 26:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      long result = getLastSyncTime();
      reply.writeNoException();
      reply.writeLong(result);
      return true;
    }
    case 27:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      long result = getServerTime();
      reply.writeNoException();
      reply.writeLong(result);
      return true;
    }
    case 28:
    {
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      boolean result = isConnected();
      reply.writeNoException();
      reply.writeInt(result ? 1 : 0);
      return true;
    }
    case 29:
      data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
      resetState();
      reply.writeNoException();
      return true;
    }
  }
}
