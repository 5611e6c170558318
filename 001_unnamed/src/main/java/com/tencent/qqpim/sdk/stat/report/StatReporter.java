package com.tencent.qqpim.sdk.stat.report;

/**
 * Network statistics of one sync session: commands sent and received, network errors, the stage
 * reached and extra information from the server, summed up by getNetStatInfo.
 */
public class StatReporter {
    private static int sendCount = 0;
    private static int receiveCount = 0;
    private static int lastSendCmd = -1;
    private static int lastReceiveCmd = -1;
    private static int lastNetError = 0;
    private static String stage = "";
    private static String extraInfo = "";

    public static synchronized void init() {
        sendCount = 0;
        receiveCount = 0;
        lastSendCmd = -1;
        lastReceiveCmd = -1;
        lastNetError = 0;
        stage = "";
        extraInfo = "";
    }

    public static synchronized void recordSend(int cmd) {
        sendCount++;
        lastSendCmd = cmd;
    }

    public static synchronized void recordReceive(int cmd) {
        receiveCount++;
        lastReceiveCmd = cmd;
    }

    public static synchronized void recordNetError(int errorCode) {
        lastNetError = errorCode;
    }

    public static synchronized void markStage(String name) {
        stage = name;
    }

    public static synchronized void reportExtraInfo(String info) {
        if (info != null) {
            extraInfo = info;
        }
    }

    /** e.g. "stage=contactBase|send=5/12|recv=4/13|err=0|extra=" */
    public static synchronized String getNetStatInfo() {
        return "stage=" + stage + "|send=" + sendCount + "/" + lastSendCmd + "|recv=" + receiveCount + "/" + lastReceiveCmd
                + "|err=" + lastNetError + "|extra=" + extraInfo;
    }
}
