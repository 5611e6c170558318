/*
 * Background job queued by persistAsync: serializes its NoTraceStore and writes the bytes to the
 * no-trace cache file that loadData reads. If serialization throws, the error is logged and
 * nothing is written, so the previous file stays.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import unnamed.NoTraceProtos.NoTraceStore;

class SaveInfoTask implements Runnable {
    final NoTraceContactManager owner;
    final NoTraceStore infos;

    SaveInfoTask(NoTraceContactManager owner, NoTraceStore infos) {
        this.owner = owner;
        this.infos = infos;
    }

    @Override
    public void run() {
        byte[] bytes = null;

        try {
            bytes = ProtoUtil.toByteArray(this.infos);
        } catch (Exception e) {
            Log.e("FamilyContactsEngine", "Exception saveCurFlowInfo. ", e);
        }

        if (bytes != null) {
            FileUtil.writeFile(CacheFilePaths.getNoTraceRoomsPath(), bytes);
        }

    }
}
