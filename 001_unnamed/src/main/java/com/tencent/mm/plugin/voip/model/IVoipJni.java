package com.tencent.mm.plugin.voip.model;

/**
 * The commands every VoIP engine takes from the app (audio processing switches such as echo
 * cancellation), by command id with no value, an int, or a byte buffer.
 */
public interface IVoipJni {
    int setAppCmd(int cmd);

    int setAppCmd(int cmd, int value);

    int setAppCmd(int cmd, byte[] data, int len);
}
