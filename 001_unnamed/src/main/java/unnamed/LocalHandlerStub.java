/*
 * Receives Binder transactions for LocalHandlerInterface and turns each numbered call into a
 * method call on a concrete subclass, which supplies the actual behaviour. onTransact checks the
 * interface token, reads the arguments in the order the sender wrote them, runs the method, then
 * writes a no-exception marker followed by any result. asInterface gives callers an object to talk
 * through: the stub itself when it lives in the same process, or a LocalHandlerProxy around the
 * binder otherwise. The descriptor string must match on both sides for enforceInterface to accept
 * a call.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

public abstract class LocalHandlerStub extends Binder implements LocalHandlerInterface {
    public LocalHandlerStub() {
        // Registering under the descriptor is what lets queryLocalInterface in this process find
        // this object, so in-process callers skip parceling.
        attachInterface(this, "com.tencent.pb.remote.LocalHandler");
    }

    /**
     * Null in, null out. A binder whose local interface is this type is cast and used directly;
     * anything else, including a binder from another process, is wrapped in a new
     * LocalHandlerProxy.
     */
    public static LocalHandlerInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.tencent.pb.remote.LocalHandler");
        return (localInterface == null || !(localInterface instanceof LocalHandlerInterface)) ? new LocalHandlerProxy(binder) : (LocalHandlerInterface) localInterface;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Rejects the call if the caller's interface token differs from this descriptor,
                // before any argument is read.
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                resetState();
                // The no-exception marker always comes before any result, since the caller reads
                // it first.
                reply.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                // A null list sent by the caller arrives here as null.
                saveMissedCalls(parcel.createTypedArrayList(MissedCallItem.CREATOR));
                reply.writeNoException();
                return true;
            case 3:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                List<ContactAbstract> contacts = queryContacts(parcel.readString());
                reply.writeNoException();
                reply.writeTypedList(contacts);
                return true;
            case 4:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                PhoneExtraInfoDataItem phoneExtraInfo = getPhoneExtraInfo(parcel.readString(), parcel.readInt() != 0);
                reply.writeNoException();
                // A nullable result is sent as a flag followed by the object, for example 1 then
                // the item's fields, or just 0 for null.
                if (phoneExtraInfo != null) {
                    reply.writeInt(1);
                    phoneExtraInfo.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 5:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                String value = queryValue(parcel.readString());
                reply.writeNoException();
                reply.writeString(value);
                return true;
            case 6:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                updateName(parcel.readString(), parcel.readInt());
                reply.writeNoException();
                return true;
            case 7:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                setFlagThree(parcel.readInt() != 0);
                reply.writeNoException();
                return true;
            case 8:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                setMode(parcel.readInt() != 0);
                reply.writeNoException();
                return true;
            case 9:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                // Reads one long and then three ints, matching updateStatus's parameter order.
                updateStatus(parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                reply.writeNoException();
                return true;
            case 10:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                updateFlags(parcel.readLong(), parcel.readInt(), parcel.readInt());
                reply.writeNoException();
                return true;
            case 11:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                dispatchEvent(parcel.readInt(), parcel.readInt(), parcel.readInt());
                reply.writeNoException();
                return true;
            case 12:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                setText(parcel.readInt(), parcel.readInt(), parcel.readString());
                reply.writeNoException();
                return true;
            case 13:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                writeBytes(parcel.readInt(), parcel.readInt(), parcel.createByteArray());
                reply.writeNoException();
                return true;
            case 14:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                boolean rawDataSent = sendRawData(parcel.readInt(), parcel.createByteArray());
                reply.writeNoException();
                // The boolean result is written as 1 or 0 after the marker.
                reply.writeInt(rawDataSent ? 1 : 0);
                return true;
            case 15:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                // The first int is the code; the second says whether an MPdus follows, and only
                // then is one built from the parcel.
                boolean messageSent = sendMessage(parcel.readInt(), parcel.readInt() != 0 ? MPdus.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                reply.writeInt(messageSent ? 1 : 0);
                return true;
            case 16:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                // Same flag-then-object scheme as code 15, here for a Uri.
                boolean uriSet = setUri(parcel.readInt(), parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                reply.writeInt(uriSet ? 1 : 0);
                return true;
            case 17:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                markItem(parcel.readString(), parcel.readLong(), parcel.readInt() != 0);
                reply.writeNoException();
                return true;
            case 18:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                String name = queryName(parcel.readString());
                reply.writeNoException();
                reply.writeString(name);
                return true;
            case 19:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                setRemoteInt(parcel.readInt());
                reply.writeNoException();
                return true;
            case 20:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                GrpMemContactAbstract grpMember = getGroupMember(parcel.readString());
                reply.writeNoException();
                if (grpMember != null) {
                    reply.writeInt(1);
                    grpMember.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 21:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                removeItem(parcel.readLong());
                reply.writeNoException();
                return true;
            case 22:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                boolean working = isWorking();
                reply.writeNoException();
                reply.writeInt(working ? 1 : 0);
                return true;
            case 23:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                String stringByType = getStringByType(parcel.readInt());
                reply.writeNoException();
                reply.writeString(stringByType);
                return true;
            case 24:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                // Six values are read in the order string, int, string, int, int, int, matching
                // insertItem's parameters.
                int insertResult = insertItem(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                reply.writeNoException();
                reply.writeInt(insertResult);
                return true;
            case 25:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                updateRange(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt());
                reply.writeNoException();
                return true;
            case 26:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                removeKey(parcel.readString());
                reply.writeNoException();
                return true;
            case 27:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                boolean connectedNow = isConnectedNow();
                reply.writeNoException();
                reply.writeInt(connectedNow ? 1 : 0);
                return true;
            case 28:
                parcel.enforceInterface("com.tencent.pb.remote.LocalHandler");
                int remoteVersion = getRemoteVersion();
                reply.writeNoException();
                reply.writeInt(remoteVersion);
                return true;
            // This code answers with the descriptor alone and skips enforceInterface, so a caller
            // can ask which interface this binder serves.
            case 1598968902:
                reply.writeString("com.tencent.pb.remote.LocalHandler");
                return true;
            default:
                // Any code not listed above goes to Binder's own handling.
                return super.onTransact(code, parcel, reply, flags);
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }
}
