/*
 * Lazily creates one shared NetManager as the NetEngine using double-checked locking; the volatile
 * field lets other threads see the fully built instance.
 */
package com.tencent.belnonor.sdk.libs.netengine;

/**
 * 获取NetEngine管理者
 * 
 */
public class NetEngineHolder {
    private static volatile NetEngine instance = null;

    public static NetEngine getInstance() {
        if (instance == null) {
            synchronized (NetEngineHolder.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }
}
