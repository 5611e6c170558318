/*
 * Lazily creates a single NetManager; the volatile field and the locked second null check stop
 * concurrent first callers from building two.
 */
package com.tencent.belnonor.sdk.libs.netengine;

public class NetManagerHolder {

    private static volatile NetEngine instance;

    public static NetEngine getInstance() {
        if (instance == null) {
            synchronized (NetManagerHolder.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

}
