package unnamed;

import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

import java.util.HashMap;

/**
 * The end of a texture download: the task leaves the engine's pending list; a finished avatar of
 * the account is stored and handed to the scene, and the scan-face flow (when it waits) hears 0 or
 * 17 (textures unavailable).
 */
public class GenTaskCallback {

    final AvatarFaceGenEngine engine;
    final boolean notify;

    public GenTaskCallback(AvatarFaceGenEngine engine, boolean notify) {
        this.engine = engine;
        this.notify = notify;
    }

    public void onTaskDone(GenTask task, boolean ok) {
        GenFaceInfo info = task.getInfo();
        HashMap pending = AvatarFaceGenEngine.getPendingTasks(this.engine);
        synchronized (pending) {
            pending.remove(GenTask.buildKey(info.uuid, info.envelope.payload));
        }
        if (!ok) {
            if (this.notify) {
                AvatarFaceGenEngine.notifyGenFinish(this.engine, 17);
            }
            return;
        }
        AsyncTaskManager.getInstance().onTaskFinished(info.uuid, GenTask.buildKey(info.uuid, info.envelope.payload));
        AvatarFaceGenEngine.saveGenResultLocal(this.engine, info);
        if (this.notify) {
            AvatarFaceGenEngine.notifyGenFinish(this.engine, 0);
        }
        AvatarFaceGenEngine.sendGenResultToUnity(this.engine, info, this.notify);
    }
}
