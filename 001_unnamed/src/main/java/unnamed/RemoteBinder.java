/*
 * Declares a two-sided Binder contract for a sync service. The service covers call-log records,
 * message PDUs, raw packets and sync flags. Callers obtain an implementation through
 * Stub.asInterface: inside the same process they get the Stub subclass itself, and in another
 * process they get Proxy2. Proxy2 writes the descriptor token, then each argument in a fixed
 * order, then sends a numbered transaction. Stub.onTransact reads the token and the arguments back
 * in that same order, calls the concrete method, and writes a no-exception header followed by any
 * result. Both sides must agree on transaction codes 1 to 30 and on argument order, because only
 * positions travel on the wire.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

/**
 * Every method throws RemoteException because a call through Proxy2 crosses processes and can fail
 * when the remote side dies or the transaction cannot be delivered.
 */
public interface RemoteBinder extends IInterface
{
	/**
	 * Carried as transaction 30 with the int first and the byte array second; a null array is
	 * written as length -1 and read back as null by the stub.
	 */
	void sendData(int opCode, byte[] data) throws RemoteException;

	boolean isRunning() throws RemoteException;

	void stopSync() throws RemoteException;

	boolean isReady() throws RemoteException;

	long getCount() throws RemoteException;

	long getLastTime() throws RemoteException;

	/**
	 * Returned through writeIntArray and createIntArray, so a null array from the implementation
	 * reaches the caller as null rather than as an empty array.
	 */
	int[] getStatusCodes() throws RemoteException;

	boolean isNetworkGood(boolean wifiOnly) throws RemoteException;

	void refreshCallLogs(List<SimpleCallLogInfoItem> items) throws RemoteException;

	void setBackground(boolean on) throws RemoteException;

	void setWifiOnly(boolean on) throws RemoteException;

	void refreshState() throws RemoteException;

	void syncCallLogs(List<SimpleCallLogInfoItem> items, boolean fromip) throws RemoteException;

	/**
	 * Marshalled as a presence flag, then the MPdus body if one is given, then the four ints in
	 * this order, so a null mdata is allowed.
	 */
	void sendPdus(MPdus mdata, int timeout, int retries, int retriesInterval, int wifiTimeout) throws RemoteException;

	boolean isAutoSync(boolean enabled) throws RemoteException;

	boolean switchEnabled(boolean enabled) throws RemoteException;

	void setAutoSync(boolean autoSync) throws RemoteException;

	void setOptions(boolean val, boolean pval) throws RemoteException;

	void flush() throws RemoteException;

	/**
	 * The callback travels as a binder, and the int result is whatever the implementation returns,
	 * passed back unchanged.
	 */
	int sendPacket(int opCode, DataReceiver callback, String host, byte[] data, int timeout, int interval) throws RemoteException;

	void setMode(int mode) throws RemoteException;

	void startSync() throws RemoteException;

	void resetState() throws RemoteException;

	boolean updateRecord(String phoneNumber, long time, int direction, int duration, String field) throws RemoteException;

	boolean insertRecord(String phoneNumber, long time, int direction, int duration, String field) throws RemoteException;

	/**
	 * The six strings are positional on the wire, so reordering parameters here without changing
	 * both Proxy2 and the stub would silently swap values.
	 */
	boolean updateCallInfo(int direction, String numberINC, String number, String numberInStore, String display, String first,
	String last, int count) throws RemoteException;

	/**
	 * The listener is sent as a strong binder, which lets the service hold it and call back into
	 * the caller's process.
	 */
	void registerListener(LocalHandlerInterface listener) throws RemoteException;

	void setRange(int type, int offset, int limit) throws RemoteException;

	boolean checkAccess(int type, int type2, String uname, String api) throws RemoteException;

	boolean removeNumbers(int type, List<String> keys) throws RemoteException;

	/**
	 * Server-side base: a concrete service extends this, implements the interface methods, and
	 * hands the instance out as its binder.
	 */
	abstract class Stub extends Binder implements RemoteBinder
	{

		public Stub()
		{
			// Registering this object under the descriptor is what lets queryLocalInterface in
			// asInterface return it directly for same-process callers.
			this.attachInterface(this, "com.tencent.pb.remote.RemoteBinder");
		}

		public static RemoteBinder asInterface(IBinder obj)
		{
			// A null binder yields null instead of a proxy around nothing.
			if (obj == null)
			{
				return null;
			}
			else
			{
				// A local hit means caller and service share a process, so calls become plain Java
				// calls with no parceling; otherwise every call is routed through Proxy2.
				IInterface iin = obj.queryLocalInterface("com.tencent.pb.remote.RemoteBinder");
				return iin != null && iin instanceof RemoteBinder ? (RemoteBinder) iin : new Proxy2(obj);
			}
		}

		/**
		 * Dispatches one incoming transaction by code. Each case reads arguments in exactly the
		 * order Proxy2 wrote them, then calls the implementation. It writes the no-exception
		 * header before any result, because the proxy reads them in that order. Returning true
		 * marks the code as handled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			int res;
			boolean res2;
			switch (code)
			{
				case 1:
					// enforceInterface consumes the token written by writeInterfaceToken and
					// rejects a parcel carrying a different descriptor, so arguments are only read
					// after it.
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.registerListener(LocalHandlerInterface.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case 2:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// Java evaluates arguments left to right, so the three reads return type,
					// offset and limit in the order setRange in Proxy2 wrote them.
					this.setRange(data.readInt(), data.readInt(), data.readInt());
					reply.writeNoException();
					return true;
				case 3:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// Two ints are read, then two strings, matching checkAccess in Proxy2;
					// booleans go back as 1 or 0 because Parcel carries them as ints here.
					res2 = this.checkAccess(data.readInt(), data.readInt(), data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 4:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// createStringArrayList reverses writeStringList; a null list written by the
					// caller arrives as null.
					res2 = this.removeNumbers(data.readInt(), data.createStringArrayList());
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 5:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// One int, six strings and a final int are consumed in sequence, mirroring
					// updateCallInfo in Proxy2 field by field.
					res2 = this
							.updateCallInfo(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(),
									data.readString(), data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 6:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// String, long, int, int, string: the long takes one slot of its own, so the
					// order of reads must match the write order exactly or later values are
					// misread.
					res2 = this.insertRecord(data.readString(), data.readLong(), data.readInt(), data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 7:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					res2 = this.updateRecord(data.readString(), data.readLong(), data.readInt(), data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 8:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.resetState();
					reply.writeNoException();
					return true;
				case 9:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.startSync();
					reply.writeNoException();
					return true;
				case 10:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					res2 = this.isRunning();
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 11:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.setMode(data.readInt());
					reply.writeNoException();
					return true;
				case 12:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// The callback binder is wrapped by DataReceiverStub.asInterface, which turns
					// a null binder back into a null callback; the int result is written after the
					// header.
					res = this.sendPacket(data.readInt(), DataReceiver.DataReceiverStub.asInterface(data.readStrongBinder()), data.readString(),
							data.createByteArray(), data.readInt(), data.readInt());
					reply.writeNoException();
					reply.writeInt(res);
					return true;
				case 13:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.flush();
					reply.writeNoException();
					return true;
				case 14:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// Any nonzero int becomes true, so setOptions(true, false) on the proxy sends
					// 1 and 0, and the stub gets true and false.
					this.setOptions(data.readInt() != 0, data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 15:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.setAutoSync(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 16:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					res2 = this.switchEnabled(data.readInt() != 0);
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 17:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					res2 = this.isAutoSync(data.readInt() != 0);
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 18:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// The presence flag is read first. When it is 0, null is passed and no MPdus
					// bytes are consumed, so the next four reads still line up. For example,
					// sendPdus(null, 5, 3, 2, 9) writes 0,5,3,2,9, and the stub reads null, 5, 3,
					// 2, 9.
					this.sendPdus(data.readInt() != 0 ? MPdus.CREATOR.createFromParcel(data) : null, data.readInt(), data.readInt(), data.readInt(),
							data.readInt());
					reply.writeNoException();
					return true;
				case 19:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// The typed list is read before the trailing boolean flag, in the order
					// syncCallLogs in Proxy2 writes them.
					this.syncCallLogs(data.createTypedArrayList(SimpleCallLogInfoItem.CREATOR), data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 20:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.refreshState();
					reply.writeNoException();
					return true;
				case 21:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.setWifiOnly(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 22:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.setBackground(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case 23:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// createTypedArrayList rebuilds each item with SimpleCallLogInfoItem.CREATOR
					// and returns null when the caller sent a null list.
					this.refreshCallLogs(data.createTypedArrayList(SimpleCallLogInfoItem.CREATOR));
					reply.writeNoException();
					return true;
				case 24:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					res2 = this.isNetworkGood(data.readInt() != 0);
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 25:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// getStatusCodes result is written as length plus elements, with -1 standing
					// for null.
					int[] res1 = this.getStatusCodes();
					reply.writeNoException();
					reply.writeIntArray(res1);
					return true;
				case 26:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// Long results go out with writeLong and are read with readLong in Proxy2; no
					// conversion happens.
					long res3 = this.getLastTime();
					reply.writeNoException();
					reply.writeLong(res3);
					return true;
				case 27:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					long res4 = this.getCount();
					reply.writeNoException();
					reply.writeLong(res4);
					return true;
				case 28:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					res2 = this.isReady();
					reply.writeNoException();
					reply.writeInt(res2 ? 1 : 0);
					return true;
				case 29:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					this.stopSync();
					reply.writeNoException();
					return true;
				case 30:
					data.enforceInterface("com.tencent.pb.remote.RemoteBinder");
					// The op code is read before the byte array, matching sendData in Proxy2.
					this.sendData(data.readInt(), data.createByteArray());
					reply.writeNoException();
					return true;
				// This value is the platform's INTERFACE_TRANSACTION code; it answers a descriptor
				// query without enforceInterface, since such queries carry no token.
				case 1598968902:
					reply.writeString("com.tencent.pb.remote.RemoteBinder");
					return true;
				default:
					// Unknown codes fall to Binder's default handling, which covers other system
					// transactions and reports anything else as unhandled.
					return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * The stub is itself the binder, so it returns this.
		 */
		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Client-side implementation used when the service lives in another process. Each method
		 * obtains two pooled parcels, writes the token and arguments, and calls transact
		 * synchronously. It then rethrows any remote exception and reads the result. Both parcels
		 * are recycled in finally.
		 */
		static class Proxy2 implements RemoteBinder
		{
			/**
			 * Handle to the remote Stub; it is set once in the constructor and used for every
			 * transaction.
			 */
			private IBinder mRemote;

			Proxy2(IBinder remote)
			{
				this.mRemote = remote;
			}

			public IBinder asBinder()
			{
				// Returns the wrapped binder rather than the proxy, so identity checks and
				// re-wrapping with asInterface work on the real remote object.
				return this.mRemote;
			}

			public void registerListener(LocalHandlerInterface listener) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// A null listener is sent as a null binder, which the stub turns back into a
					// null listener.
					_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
					// Flags 0 make this a blocking two-way call, so the reply parcel is filled
					// before transact returns.
					this.mRemote.transact(1, _data, _reply, 0);
					// readException rethrows an exception the remote side recorded in place of
					// writeNoException, so a failure in the service surfaces in the caller.
					_reply.readException();
				}
				finally
				{
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws; any result is read before this point.
					_reply.recycle();
					_data.recycle();
				}

			}

			public void setRange(int type, int offset, int limit) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(type);
					_data.writeInt(offset);
					_data.writeInt(limit);
					this.mRemote.transact(2, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			/**
			 * The int written by the stub is folded into a byte and then compared with zero, so
			 * any nonzero reply means true.
			 */
			public boolean checkAccess(int type, int type2, String uname, String api) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(type);
					_data.writeInt(type2);
					_data.writeString(uname);
					_data.writeString(api);
					this.mRemote.transact(3, _data, _reply, 0);
					_reply.readException();
					// Reading the reply must follow readException, because the header sits in
					// front of the result in the reply parcel.
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			public boolean removeNumbers(int type, List<String> keys) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(type);
					// writeStringList writes a count, then each string; the stub reads it back
					// with createStringArrayList.
					_data.writeStringList(keys);
					this.mRemote.transact(4, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			/**
			 * Parameter names here are not sent; the values travel by position, so the first
			 * string written here is what the stub passes as the interface's numberINC, and so on
			 * in order.
			 */
			public boolean updateCallInfo(int type, String cInc, String cNet, String name, String display, String ttype, String date,
										  int user) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(type);
					_data.writeString(cInc);
					_data.writeString(cNet);
					_data.writeString(name);
					_data.writeString(display);
					_data.writeString(ttype);
					_data.writeString(date);
					_data.writeInt(user);
					this.mRemote.transact(5, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			/**
			 * Writes string, long, int, int, string as transaction 6; updateRecord below uses the
			 * same layout under code 7, so only the code tells the stub which to call.
			 */
			public boolean insertRecord(String phoneNumber, long time, int mode, int state, String name) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeString(phoneNumber);
					_data.writeLong(time);
					_data.writeInt(mode);
					_data.writeInt(state);
					_data.writeString(name);
					this.mRemote.transact(6, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			public boolean updateRecord(String phoneNumber, long time, int mode, int state, String name) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeString(phoneNumber);
					_data.writeLong(time);
					_data.writeInt(mode);
					_data.writeInt(state);
					_data.writeString(name);
					this.mRemote.transact(7, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			public void resetState() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// Calls without arguments send only the token, but they still read the reply
					// header so remote exceptions propagate.
					this.mRemote.transact(8, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void startSync() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(9, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public boolean isRunning() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(10, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			public void setMode(int mode) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(mode);
					this.mRemote.transact(11, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			/**
			 * appKey sits in the third position, which the stub passes to the implementation as
			 * the interface's host argument.
			 */
			public int sendPacket(int opCode, DataReceiver callback, String appKey, byte[] data, int timeout, int retryTimes)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				int res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(opCode);
					// A null callback is sent as a null binder, so the service receives no
					// DataReceiver to call back.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					_data.writeString(appKey);
					_data.writeByteArray(data);
					_data.writeInt(timeout);
					_data.writeInt(retryTimes);
					this.mRemote.transact(12, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res;
			}

			public void flush() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(13, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void setOptions(boolean val, boolean pval) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// Booleans are widened to 1 or 0 because the stub reads each as an int and
					// tests it against zero.
					_data.writeInt(val ? 1 : 0);
					_data.writeInt(pval ? 1 : 0);
					this.mRemote.transact(14, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void setAutoSync(boolean autoSync) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(autoSync ? 1 : 0);
					this.mRemote.transact(15, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public boolean switchEnabled(boolean enabled) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(enabled ? 1 : 0);
					this.mRemote.transact(16, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			public boolean isAutoSync(boolean enabled) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(enabled ? 1 : 0);
					this.mRemote.transact(17, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			/**
			 * The four ints after the parcelable are written in order typei, typej, opCode, flags,
			 * and the stub hands them to the interface's timeout, retries, retriesInterval and
			 * wifiTimeout positions.
			 */
			public void sendPdus(MPdus mdata, int typei, int typej, int opCode, int flags) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// The leading 1 or 0 tells the stub whether an MPdus body follows; without it
					// the stub could not tell an absent object from the first int argument.
					if (mdata != null)
					{
						_data.writeInt(1);
						// Flags 0 for writeToParcel means the object is written for a plain call
						// rather than as a return value.
						mdata.writeToParcel(_data, 0);
					}
					else
					{
						_data.writeInt(0);
					}

					_data.writeInt(typei);
					_data.writeInt(typej);
					_data.writeInt(opCode);
					_data.writeInt(flags);
					this.mRemote.transact(18, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void syncCallLogs(List<SimpleCallLogInfoItem> items, boolean loadServer) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// writeTypedList writes the size, then each item through its own
					// writeToParcel; a null list is written as -1 and the stub's
					// createTypedArrayList returns null for it.
					_data.writeTypedList(items);
					// The flag goes after the list because the stub reads the list first.
					_data.writeInt(loadServer ? 1 : 0);
					this.mRemote.transact(19, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void refreshState() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(20, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void setWifiOnly(boolean on) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(on ? 1 : 0);
					this.mRemote.transact(21, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void setBackground(boolean on) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(on ? 1 : 0);
					this.mRemote.transact(22, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public void refreshCallLogs(List<SimpleCallLogInfoItem> items) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// Same list encoding as in syncCallLogs, but sent under code 23 with no
					// trailing flag.
					_data.writeTypedList(items);
					this.mRemote.transact(23, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

			public boolean isNetworkGood(boolean wifiOnly) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				byte res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					_data.writeInt(wifiOnly ? 1 : 0);
					this.mRemote.transact(24, _data, _reply, 0);
					_reply.readException();
					res = _reply.readInt() != 0 ? (byte) 1 : (byte) 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res != 0;
			}

			public int[] getStatusCodes() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				int[] res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(25, _data, _reply, 0);
					_reply.readException();
					// createIntArray returns null when the stub wrote a null array, so callers
					// must handle a null result as well as an empty one.
					res = _reply.createIntArray();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return res;
			}

			public long getLastTime() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(26, _data, _reply, 0);
					_reply.readException();
					// The long is read after readException; if the remote threw, this line is
					// never reached and the exception propagates through finally.
					res = _reply.readLong();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res;
			}

			public long getCount() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(27, _data, _reply, 0);
					_reply.readException();
					res = _reply.readLong();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

				return res;
			}

			public boolean isReady() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				boolean res;
				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(28, _data, _reply, 0);
					_reply.readException();
					// Reads the int straight into a boolean; the result matches the byte-based
					// form used in the other boolean methods.
					res = _reply.readInt() != 0;
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return res;
			}

			public void stopSync() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					this.mRemote.transact(29, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void sendData(int opCode, byte[] data) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try
				{
					_data.writeInterfaceToken("com.tencent.pb.remote.RemoteBinder");
					// The op code is written ahead of the byte array because case 30 in the stub
					// reads them in that order.
					_data.writeInt(opCode);
					// writeByteArray writes the length and the bytes, or -1 for a null array,
					// which the stub's createByteArray turns back into null.
					_data.writeByteArray(data);
					this.mRemote.transact(30, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}

			}

		}
	}
}
