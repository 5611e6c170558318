package com.tencent.qqpim.push.protocol;

import PRILADOR.DeviceInfo2;
import PRILADOR.DeviceWrapper;
import PRILADOR.TaskInfo;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.push.login.AccountType;

import unnamed.EncryptTool;

/**
 * Push packets: a DeviceWrapper whose header carries the sequence (major), the command (minor),
 * the account and its type, lc and guid, sealed with EncryptTool's built-in key -- the header the
 * sync socket logs for every packet. The server answers a command with 1000 + command; any other
 * command it sends is a push notice.
 */
public class PacketBuilder {

    /** _CS_Hello: the heartbeat, which also logs the account in. */
    public static final int CMD_HELLO = 0x15;

    public static byte[] buildRequest(String lc, String guid, String account, AccountType accountType, int cmd, int seq) {
        DeviceInfo2 device = new DeviceInfo2();
        device.major = seq;
        device.minor = cmd;
        device.header = new TaskInfo();
        device.header.id = account == null ? "" : account;
        device.header.type = accountType == null ? 0 : accountType.value;
        device.lc = lc == null ? "" : lc;
        device.guid = guid == null ? "" : guid;
        DeviceWrapper packet = new DeviceWrapper();
        packet.device = device;
        packet.data = new byte[0];
        return EncryptTool.encrypt(packet.toByteArray());
    }

    /** The packet in data, or null when it can't be unsealed or read. */
    public static DeviceWrapper parse(byte[] data) {
        try {
            byte[] plain = data == null ? null : EncryptTool.decrypt(data);
            if (plain == null) {
                return null;
            }
            DeviceWrapper packet = new DeviceWrapper();
            packet.readFrom(new JceInputStream(plain));
            return packet;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
