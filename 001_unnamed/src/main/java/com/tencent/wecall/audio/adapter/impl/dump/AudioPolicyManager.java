/*
 * Queries the platform's audio policy binder service with hand-built Parcel transactions. A
 * singleton is created when the class loads and connects once through ServiceManager. If no binder
 * comes back, the proxy stays null and every query returns Result.Uninited or false, with no
 * retry. Each public method forwards to the nested Proxy and turns a RemoteException into
 * Result.Exception or false. Proxy writes the interface token and the arguments, then sends them
 * with transaction codes chosen in its static initializer from the SDK level and the manufacturer.
 */
package com.tencent.wecall.audio.adapter.impl.dump;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class AudioPolicyManager {

    private static final String TAG = "Audio.AudioPolicyManager";

    /**
     * Eager initialization means connect runs during class loading, on whichever thread first uses
     * the class.
     */
    private static AudioPolicyManager sInstance = new AudioPolicyManager();
    /**
     * Null when connect found no service; each public method checks it before calling out.
     */
    private Proxy mProxy;

    public static AudioPolicyManager getInstance() {
        return sInstance;
    }

    private AudioPolicyManager() {
        connect();
    }

    private boolean connect() {
        IBinder b = ServiceManager.getService(Proxy.SERVICE_NAME);
        if (b == null) {
            return false;
        }
        mProxy = new Proxy(b);
        return true;
    }

    public int getStrategyForStream(int stream) {
        if (mProxy == null) {
            return Result.Uninited;
        }

        try {
            return mProxy.getStrategyForStream(stream);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return Result.Exception;
        }
    }

    public int getDevicesForStream(int stream) {
        if (mProxy == null) {
            return Result.Uninited;
        }

        try {
            return mProxy.getDevicesForStream(stream);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return Result.Exception;
        }
    }

    public int getForceUse(int usage) {
        if (mProxy == null) {
            return Result.Uninited;
        }

        try {
            return mProxy.getForceUse(usage);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return Result.Exception;
        }
    }

    public int setForceUse(int usage, int config) {
        if (mProxy == null) {
            return Result.Uninited;
        }

        try {
            return mProxy.setForceUse(usage, config);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return Result.Exception;
        }
    }

    public boolean isSourceActive(int source) {
        if (mProxy == null) {
            return false;
        }

        try {
            return mProxy.isSourceActive(source);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return false;
        }
    }

    public boolean isStreamActive(int stream, int inPastMs) {
        if (mProxy == null) {
            return false;
        }

        try {
            return mProxy.isStreamActive(stream, inPastMs);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return false;
        }
    }

    public int getStreamVolumeIndex(int stream, int device) {
        if (mProxy == null) {
            return Result.Uninited;
        }

        try {
            return mProxy.getStreamVolumeIndex(stream, device);
        } catch (RemoteException e) {
            Log.w(TAG, e.toString());
            return Result.Exception;
        }
    }

    /**
     * Negative codes keep failures apart from real results. Proxy.getDevicesForStream also returns
     * -1, the same value as Error, when its transaction is disabled.
     */
    public static class Result {
        // return CODE
        public static final int Error = -1;
        public static final int Exception = -2;
        public static final int Uninited = -3;
    }

    public static class Proxy {
        /**
         * Written as the interface token at the head of every request parcel, before any argument.
         */
        private static final String DESCRIPTOR = "android.media.IAudioPolicyService";
        private IBinder mRemote;

        public static final String SERVICE_NAME = "media.audio_policy";
        /**
         * Not final because the codes depend on the remote interface layout. The static block
         * below rewrites them per platform before any Proxy method can run.
         */
        static int TRANSACTION_getStrategyForStream = 18;
        static int TRANSACTION_getDevicesForStream = 24;
        static int TRANSACTION_getForceUse = 6;
        static int TRANSACTION_setForceUse = 5;
        static int TRANSACTION_getStreamVolume = 17;
        static int TRANSACTION_isSourceActive = 23;
        static int TRANSACTION_isStreamAlive = 22;

        public Proxy(IBinder remote) {
            mRemote = remote;
        }

        public IBinder asBinder() {
            return mRemote;
        }

        static {
            // The declared defaults stay in force above SDK 16 for every manufacturer, and for the
            // matched manufacturer at any level other than 16.
            int api = Build.VERSION.SDK_INT;

            String manufacturer = Build.MANUFACTURER.toLowerCase();
            boolean isXiaomi = "xiaomi".equals(manufacturer);

            // For one manufacturer at SDK 16 the table is shifted, for example getForceUse moves
            // from 6 to 7, and isSourceActive is disabled with -1.
            if (isXiaomi) {
                if (api == 16) {
                    TRANSACTION_setForceUse = 6;
                    TRANSACTION_getForceUse = 7;
                    TRANSACTION_getStreamVolume = 18;
                    TRANSACTION_getStrategyForStream = 19;
                    TRANSACTION_isStreamAlive = 23;
                    TRANSACTION_isSourceActive = -1;
                    TRANSACTION_getDevicesForStream = 24;
                }

            } else {
                // SDK 11 to 16 disables isSourceActive and uses 23 for getDevicesForStream. At 10
                // and below, 0xFFFFFFFF equals -1 as an int, so getDevicesForStream returns -1
                // without a transaction.
                if (api > 10 && api <= 16) {
                    TRANSACTION_isSourceActive = -1;
                    TRANSACTION_getDevicesForStream = 23;
                } else if (api <= 10) {
                    TRANSACTION_isSourceActive = -1;
                    TRANSACTION_getDevicesForStream = 0xFFFFFFFF;
                }
            }
        }

        /**
         * A code of zero or less marks the call as unavailable, so it answers false without
         * contacting the service.
         */
        public boolean isSourceActive(int source) throws RemoteException {
            if (TRANSACTION_isSourceActive <= 0) {
                return false;
            }

            boolean nType = false;

            // Parcels come from a pool and are recycled in finally, so they go back even when
            // transact throws RemoteException.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(source);
                mRemote.transact(TRANSACTION_isSourceActive, _data, _reply, 0);
                // Any non-zero reply int is read as active.
                nType = _reply.readInt() != 0;
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return nType;
        }

        /**
         * No availability check here: the static block only ever sets this code to 22 or 23.
         */
        public boolean isStreamActive(int stream, int inPastMs)
                throws RemoteException {
            boolean bIsAlive = false;

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(stream);
                _data.writeInt(inPastMs);
                mRemote.transact(TRANSACTION_isStreamAlive, _data, _reply, 0);
                bIsAlive = _reply.readInt() != 0;
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return bIsAlive;
        }

        public int getStrategyForStream(int streamType) throws RemoteException {
            int nType = 0;

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(streamType);
                mRemote.transact(TRANSACTION_getStrategyForStream, _data,
                        _reply, 0);
                nType = _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return nType;
        }

        /**
         * A negative code disables the call and yields -1. Otherwise the first reply int is
         * returned as a device bitmask, which Analyzer tests bit by bit.
         */
        public int getDevicesForStream(int streamType) throws RemoteException {
            if (TRANSACTION_getDevicesForStream < 0) {
                return -1;
            }

            int nType = 0;

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(streamType);
                mRemote.transact(TRANSACTION_getDevicesForStream, _data,
                        _reply, 0);
                nType = _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return nType;
        }

        public int getForceUse(int m) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result = -1;

            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(m);
                mRemote.transact(TRANSACTION_getForceUse, data, reply, 0);
                result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return result;
        }

        /**
         * Writes usage and then config, matching the order the request expects, and returns the
         * first reply int as the service's status.
         */
        public int setForceUse(int m, int n) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result = -1;

            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(m);
                data.writeInt(n);
                mRemote.transact(TRANSACTION_setForceUse, data, reply, 0);
                result = reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return result;
        }

        /**
         * Reads the reply in order, first the volume index and then a status int. A non-zero
         * status replaces the index with -1; index 7 with status 0 returns 7.
         */
        public int getStreamVolumeIndex(int stream, int device)
                throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            int nType = -1;

            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeInt(stream);
                _data.writeInt(device);
                mRemote.transact(TRANSACTION_getStreamVolume, _data, _reply, 0);
                nType = _reply.readInt();
                if (_reply.readInt() != 0) {
                    nType = -1;
                }
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return nType;
        }
    }

}
