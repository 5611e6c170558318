package com.tencent.pb.calllog.config;

public class CallLogDefine {
    /**
     * Process-wide static flag; a single value shared by every user of this class.
     */
    public static boolean adEnabled;

    /** The call log's debug switch (secret code *#255#* flips it in a debug build). */
    public static boolean debugMode = false;

    /**
     * 按照分类的条目
     */
    public static enum ECallLogCategory {
        LOCAL,
        QXIN_FREE_TALK,
        ALL
    }

}
