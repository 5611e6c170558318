/*
 * Runnable that delivers its stored string to Unity through UnitySendMessage, addressed to the
 * NativeCallProxy object's onObjc_receiveMsg method.
 */
package unnamed;

import com.tencent.secondw3d.rpc.CSharpProxy;
import com.unity3d.player.UnityPlayer;

public class UnityMessageTask implements Runnable {
    final CSharpProxy proxy;
    final String message;

    public UnityMessageTask(CSharpProxy proxy, String message) {
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("NativeCallProxy", "onObjc_receiveMsg", this.message);
    }
}
