package com.tencent.belnonor.sdk.utils.net;

/**
 * Progress of an HTTP transfer: bytes done of total (-1 when unknown), and whether it finished.
 */
public interface HttpProgressListener {
    public void onProgress(boolean finished, int done, int total);
}
