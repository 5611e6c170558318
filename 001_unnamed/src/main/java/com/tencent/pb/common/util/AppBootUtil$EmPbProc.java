package com.tencent.pb.common.util;

/**
 * Process names of the app; toString gives the name, which is also the key used in
 * AppBootUtil.procByName.
 */
public enum AppBootUtil$EmPbProc {
    NONE("NONE"),
    FORE("com.tencent.pb"),
    PUSH("com.tencent.pb:push"),
    TOOLS("com.tencent.pb:tools"),
    ALARM("com.tencent.pb:alarm");
    
    private final String mProcName;

    private AppBootUtil$EmPbProc(String proc) {
        this.mProcName = proc;
    }

    /**
     * Overloads rather than overrides Object.equals, so it only applies when the argument's static
     * type is String.
     */
    public boolean equals(String otherName) {
        return this.mProcName.equals(otherName);
    }

    @Override
    public String toString() {
        return this.mProcName;
    }
}
