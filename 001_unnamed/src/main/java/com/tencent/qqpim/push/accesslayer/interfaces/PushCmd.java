package com.tencent.qqpim.push.accesslayer.interfaces;

/**
 * A push notice from the sync server: its command, sequence number and body.
 */
public class PushCmd {

    public final int cmd;

    public final int seq;

    public final byte[] data;

    public PushCmd(int cmd, int seq, byte[] data) {
        this.cmd = cmd;
        this.seq = seq;
        this.data = data;
    }
}
