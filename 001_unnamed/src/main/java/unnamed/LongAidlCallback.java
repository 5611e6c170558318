/*
 * Forwards each onResponse from the stub to the caller's Callback. Once the garbage collector has
 * cleared that reference, the error code is logged as a warning and the data is dropped.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.lang.ref.WeakReference;

public class LongAidlCallback extends LongAidlStub {
    /** The caller's side of the answer (held weakly by the stub). */
    public interface Callback {
        void onResponse(int errCode, byte[] data);
    }

    private WeakReference<Callback> callback;

    public LongAidlCallback(Callback cback) {
        this.callback = new WeakReference(cback);
    }

    @Override
    public void onResponse(int errCode, byte[] data) {
        if (this.callback == null || this.callback.get() == null) {
            Log.w("OnRespForLongAIDLImpl fail", "callback is null, errCode=" + errCode);
        } else {
            this.callback.get().onResponse(errCode, data);
        }
    }
}
