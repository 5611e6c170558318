/*
 * Declares the calls that clients make on a service object that may live in another process: call
 * records, contacts, number checks, connection and sync control, settings toggles, raw requests,
 * PDU sending and call-log updates. RemoteBinderStub implements the receiving side and turns each
 * transaction code back into one of these methods. Every method may throw RemoteException when the
 * call crosses processes. Callbacks reach the service as binder interfaces, through
 * registerCallback and the progress argument of sendRequest.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

/**
 * Extending IInterface makes implementors supply asBinder, which the stub satisfies by returning
 * itself.
 */
public abstract interface IRemoteBinder extends IInterface
{
  public abstract boolean addCallRecord(String paramString1, long paramLong, int paramInt1, int paramInt2, String paramString2)
    throws RemoteException;

  public abstract boolean addContact(int paramInt1, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt2)
    throws RemoteException;

  /**
   * The list reaches the implementation as a newly built ArrayList read from the Parcel.
   */
  public abstract boolean checkNumbers(int paramInt, List<String> paramList)
    throws RemoteException;

  public abstract void connect()
    throws RemoteException;

  public abstract void disconnect()
    throws RemoteException;

  public abstract long getLastSyncTime()
    throws RemoteException;

  public abstract long getServerTime()
    throws RemoteException;

  public abstract int[] getSlotIds()
    throws RemoteException;

  public abstract void insertCallLogs(List<SimpleCallLogInfoItem> paramList, boolean paramBoolean)
    throws RemoteException;

  public abstract boolean isConnected()
    throws RemoteException;

  public abstract boolean isNetworkGood(boolean paramBoolean)
    throws RemoteException;

  public abstract boolean isRunning()
    throws RemoteException;

  public abstract boolean removeCallRecord(String paramString1, long paramLong, int paramInt1, int paramInt2, String paramString2)
    throws RemoteException;

  public abstract void registerCallback(LocalHandlerInterface paramLocalHandlerInterface)
    throws RemoteException;

  public abstract void reportStatus(int paramInt1, int paramInt2, int paramInt3)
    throws RemoteException;

  public abstract void resetState()
    throws RemoteException;

  /**
   * The returned int is passed back to the caller unchanged, and the byte array arrives as a fresh
   * array created from the Parcel.
   */
  public abstract int sendRequest(int paramInt1, IProgressCallback paramIProgressCallback, String paramString, byte[] paramArrayOfByte, int paramInt2, int paramInt3)
    throws RemoteException;

  /**
   * The MPdus argument is null when the caller's presence flag was 0.
   */
  public abstract void sendPdus(MPdus paramMPdus, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    throws RemoteException;

  public abstract boolean setBackground(boolean paramBoolean)
    throws RemoteException;

  public abstract void setAlarmEnabled(boolean paramBoolean)
    throws RemoteException;

  public abstract void setMode(int paramInt)
    throws RemoteException;

  public abstract void setSyncEnabled(boolean paramBoolean)
    throws RemoteException;

  public abstract void setVibrate(boolean paramBoolean)
    throws RemoteException;

  public abstract void setWifiOnly(boolean paramBoolean)
    throws RemoteException;

  public abstract void startSync()
    throws RemoteException;

  public abstract void stopSync()
    throws RemoteException;

  public abstract boolean switchNetwork(boolean paramBoolean)
    throws RemoteException;

  public abstract void updateCallLogs(List<SimpleCallLogInfoItem> paramList)
    throws RemoteException;

  /**
   * The two ints are read before the two strings, matching this parameter order.
   */
  public abstract boolean verifyCode(int paramInt1, int paramInt2, String paramString1, String paramString2)
    throws RemoteException;
}
