/*
 * Stand-in for the network library's shared structs (outside code that can't be had): the
 * account the link logs in with and one connection report, with the fields C2Java reads.
 */
package com.tencent.mm.network;

public class MMNativeNetComm {

    public static class AccountInfo {
        public int uin;
        public String userName;
    }

    public static class ReportInfo {
        public long actionId;
        public long rtType;
        public long beginTime;
        public long endTime;
        public String clientIp;
        public String ip;
        public int port;
        public boolean isSocket;
        public int netType;
        public int ipType;
        public long sendSize;
        public long recvSize;
        public int errType;
        public int errCode;
        public int retryCount;
        public long netSignal;
        public long expand1;
        public long expand2;
    }
}
