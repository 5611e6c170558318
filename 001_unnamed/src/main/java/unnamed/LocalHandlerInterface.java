/*
 * Declares the operations that the other side of a Binder connection can invoke on this process,
 * covering contact and group lookups, call logs, messages, flags and events. LocalHandlerStub
 * dispatches each one from a numbered transaction, so changing a signature here also means
 * changing how the stub reads its arguments.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

public interface LocalHandlerInterface extends IInterface {
    /**
     * Results return in the caller's process as a typed list that the stub writes after the
     * no-exception marker.
     */
    List<ContactAbstract> queryContacts(String key) throws RemoteException;

    void removeItem(long id) throws RemoteException;

    GrpMemContactAbstract getGroupMember(String key) throws RemoteException;

    /**
     * pdus may arrive as null, since the stub sends a presence flag before it.
     */
    boolean sendMessage(int code, MPdus pdus) throws RemoteException;

    /**
     * May return null; the stub then writes only a 0 flag and no item.
     */
    PhoneExtraInfoDataItem getPhoneExtraInfo(String key, boolean flag) throws RemoteException;

    String queryValue(String key) throws RemoteException;

    void dispatchEvent(int eventCode, int arg1, int arg2) throws RemoteException;

    String queryName(String key) throws RemoteException;

    void updateFlags(long id, int arg1, int arg2) throws RemoteException;

    void setFlagThree(boolean enabled) throws RemoteException;

    void setMode(boolean enabled) throws RemoteException;

    void setRemoteInt(int value) throws RemoteException;

    void removeKey(String key) throws RemoteException;

    void resetState() throws RemoteException;

    /**
     * The byte array is read whole from the parcel.
     */
    boolean sendRawData(int cmd, byte[] data) throws RemoteException;

    void markItem(String key, long id, boolean flag) throws RemoteException;

    int getRemoteVersion() throws RemoteException;

    boolean isConnectedNow() throws RemoteException;

    void saveMissedCalls(List<MissedCallItem> list) throws RemoteException;

    void updateStatus(long id, int arg1, int arg2, int arg3) throws RemoteException;

    void updateName(String name, int type) throws RemoteException;

    boolean isWorking() throws RemoteException;

    void setText(int arg1, int arg2, String text) throws RemoteException;

    void writeBytes(int arg1, int arg2, byte[] data) throws RemoteException;

    void updateRange(long start, long end, int arg1, int arg2) throws RemoteException;

    int insertItem(String key, int arg1, String value, int arg2, int arg3, int arg4) throws RemoteException;

    boolean setUri(int code, Uri uri) throws RemoteException;

    String getStringByType(int type) throws RemoteException;
}
