/*
 * Wraps and unwraps whole protocol packets and tells which command codes count as data packets.
 * pack serializes a SessionData and encrypts it with EncryptTool's keyless call, and unPack
 * reverses those steps.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import PRILADOR.DeviceInfo;
import PRILADOR.SessionData;

import java.util.ArrayList;
import java.util.List;

import com.qq.taf.jce.JceInputStream;
import unnamed.EncryptTool;
import unnamed.FileLogger;

public class SyncProtocolPackHelper {
    /**
     * Codes 4, 5, 12 and 13 match outgoing sub-commands built in SignalingProcessor, and 1004,
     * 1005, 1012 and 1013 match incoming ones it handles.
     */
    private static final int[] dataPackCmds = {
            4,
            5,
            6,
            12,
            13,
            1004,
            1005,
            1006,
            1012,
            1013,
    };
    private final List dataPackCmdList = new ArrayList();

    public SyncProtocolPackHelper() {
        init();
    }

    private void init() {
        for (int i : dataPackCmds) {
            dataPackCmdList.add(i);
        }
    }

    /**
     * contains compares the autoboxed int with Integer equality, so codes match by value.
     */
    public boolean isDataPack(int dataPackCmd) {
        if (dataPackCmdList.contains(dataPackCmd)) {
            FileLogger.v("SyncProtocolPackHelper", "isDataPack true");
            return true;
        } else {
            FileLogger.v("SyncProtocolPackHelper", "isDataPack false");
            return false;
        }
    }

    /**
     * A packet without a header is logged and counted as not a data packet.
     */
    public boolean isDataPack(SessionData pack) {
        DeviceInfo head = pack.device;
        FileLogger.v("SyncProtocolPackHelper", head == null ? "isDataPack cmd is null" : "isDataPack cmd=" + head.subVer);
        if (head != null && dataPackCmdList.contains(head.subVer)) {
            FileLogger.v("SyncProtocolPackHelper", "isDataPack true");
            return true;
        } else {
            FileLogger.v("SyncProtocolPackHelper", "isDataPack false");
            return false;
        }
    }


    /**
     * Returns null when serialization gives null.
     */
    public byte[] pack(SessionData pack) {
        final byte bodyData[] = pack.toByteArray();
        if (bodyData == null) {
            return null;
        }
        return EncryptTool.encrypt(bodyData);
    }

    /**
     * Returns null when decryption yields null or throws. If the Jce read throws, the error is
     * logged and the SessionData created just before is returned, possibly partly filled.
     */
    public SessionData unPack(byte[] data) {
        SessionData skeyPackage = null;
        try {
            byte[] encryBodyData = EncryptTool.decrypt(data);
            if (null == encryBodyData) {
                return null;
            }
            final JceInputStream jceInputStream = new JceInputStream(encryBodyData);
            skeyPackage = new SessionData();
            skeyPackage.readFrom(jceInputStream);
        } catch (Throwable e) {
            FileLogger.e("SyncProtocolPackHelper", "unPack() " + e.toString());
        }
        return skeyPackage;

    }
}
