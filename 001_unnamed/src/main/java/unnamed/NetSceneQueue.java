package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sends net scenes and tells the listeners of a scene's type when it ends. A scene that fails on
 * the network with retries left waits here and is sent again when the network comes back.
 */
public final class NetSceneQueue {

    private static final String TAG = "NetSceneQueue";
    private static volatile NetSceneQueue instance;

    private final Map<Integer, Set<ResultCallback>> listeners = new HashMap<Integer, Set<ResultCallback>>();
    private final Set<NetSceneRequest> running = new HashSet<NetSceneRequest>();
    private final List<NetSceneRequest> waiting = new ArrayList<NetSceneRequest>();

    private NetSceneQueue() {
    }

    public static NetSceneQueue getInstance() {
        if (instance == null) {
            synchronized (NetSceneQueue.class) {
                if (instance == null) {
                    instance = new NetSceneQueue();
                }
            }
        }
        return instance;
    }

    public synchronized void addSceneEndListener(int type, ResultCallback listener) {
        Set<ResultCallback> set = listeners.get(type);
        if (set == null) {
            set = new HashSet<ResultCallback>();
            listeners.put(type, set);
        }
        set.add(listener);
    }

    public synchronized void removeSceneEndListener(int type, ResultCallback listener) {
        Set<ResultCallback> set = listeners.get(type);
        if (set != null) {
            set.remove(listener);
        }
    }

    /** Sends scene; false when it could not be handed to the net core. */
    public boolean doScene(NetSceneRequest scene) {
        if (scene == null) {
            return false;
        }
        synchronized (this) {
            running.add(scene);
            waiting.remove(scene);
        }
        boolean sent = scene.dispatch();
        if (!sent) {
            onSceneEnd(scene, 2, -1, "send failed");
        }
        return sent;
    }

    public boolean enqueue(NetSceneRequest scene) {
        return doScene(scene);
    }

    public boolean add(NetSceneRequest scene) {
        return doScene(scene);
    }

    public boolean addTask(NetSceneRequest scene) {
        return doScene(scene);
    }

    public boolean submit(NetSceneRequest scene) {
        return doScene(scene);
    }

    public void registerCallback(int type, ResultCallback listener) {
        addSceneEndListener(type, listener);
    }

    public void register(int type, ResultCallback listener) {
        addSceneEndListener(type, listener);
    }

    public void registerHandler(int type, ResultCallback listener) {
        addSceneEndListener(type, listener);
    }

    public void unregisterCallback(int type, ResultCallback listener) {
        removeSceneEndListener(type, listener);
    }

    public void cancelAll() {
        clearQueue();
    }

    /** The scene's answer is dropped and its listeners are not told. */
    public synchronized void cancel(NetSceneRequest scene) {
        if (scene == null) {
            return;
        }
        scene.cancel();
        running.remove(scene);
        waiting.remove(scene);
    }

    /** Cancels every running and waiting scene. */
    public synchronized void clearQueue() {
        for (NetSceneRequest scene : running) {
            scene.cancel();
        }
        running.clear();
        waiting.clear();
    }

    public void reset() {
        clearQueue();
    }

    /** Sends again the scenes that failed on the network while they had retries left. */
    public void onNetworkConnected() {
        List<NetSceneRequest> again;
        synchronized (this) {
            again = new ArrayList<NetSceneRequest>(waiting);
            waiting.clear();
        }
        for (NetSceneRequest scene : again) {
            doScene(scene);
        }
    }

    void onSceneEnd(NetSceneRequest scene, int errType, int errCode, String errMsg) {
        List<ResultCallback> targets;
        synchronized (this) {
            if (!running.remove(scene)) {
                return;
            }
            if (errType == 1 && scene.getRetryCount() > 0) {
                scene.setRetryCount(scene.getRetryCount() - 1);
                waiting.add(scene);
                Log.w(TAG, "scene waits for the network", scene.getType(), scene.getRetryCount());
                return;
            }
            Set<ResultCallback> set = listeners.get(scene.getType());
            targets = set == null ? new ArrayList<ResultCallback>() : new ArrayList<ResultCallback>(set);
        }
        Log.d(TAG, "onSceneEnd", scene.getType(), errType, errCode);
        ResultCallback own = scene.getCallback();
        if (own != null && !targets.contains(own)) {
            targets.add(own);
        }
        for (ResultCallback listener : targets) {
            listener.onSceneEnd(errType, errCode, errMsg, scene);
        }
    }
}
