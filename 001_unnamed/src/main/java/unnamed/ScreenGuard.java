/*
 * Relays proximity sensor readings to a ResultListener3 while guarding is on. onStart registers
 * with ProximitySensor under a tag that defaults to "ScreenGuard", and stopGuard removes that tag
 * and turns guarding off. Sensor callbacks become handler messages, so ScreenGuardHandler reports
 * on the thread that built this object.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.common.util.Log;

public class ScreenGuard implements ProximityCallback {
    boolean guarding = false;
    ResultListener3 listener = null;
    /**
     * The handler uses the default constructor, so it binds to the looper of the constructing
     * thread.
     */
    private Handler mHandler = new ScreenGuardHandler(this);

    public ScreenGuard(ResultListener3 l) {
        listener = l;
    }

    public void setGuarding(boolean isGuarding) {
        guarding = isGuarding;
    }

    public void onStart() {
        onStart(null);
    }

    public void onStart(String tag) {
        Log.d("ScreenGuard", "onStart", "tag", tag);
        if (StringUtils.isEmpty(tag)) {
            tag = "ScreenGuard";
        }

        ProximitySensor.getInstance().addListener(tag, this);
    }

    public void onStop() {
        stopGuard(null);
    }

    public void stopGuard(String tag) {
        Log.d("ScreenGuard", "onStop", "tag", tag);
        if (StringUtils.isEmpty(tag)) {
            tag = "ScreenGuard";
        }

        // Only the listener under this tag is removed, so a guard started with a custom tag must
        // be stopped with that same tag.
        ProximitySensor.getInstance().removeListener(tag);
        guarding = false;
    }

    @Override
    public void onNear(float distance) {
        Log.d("ScreenGuard", "onNear", distance);

        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFar(float distance) {
        Log.d("ScreenGuard", "onFar", distance);

        mHandler.sendEmptyMessage(0);
    }
}
