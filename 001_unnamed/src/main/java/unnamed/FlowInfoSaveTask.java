/*
 * Runnable the engine submits to its thread pool to write flow info to disk off the caller's
 * thread. It serializes the message to the file the engine reads back at startup; a serialization
 * failure is logged and nothing is written.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

class FlowInfoSaveTask implements Runnable {
    final FamilyContactsEngine mEngine;
    final FlowInfo mFlowInfo;

    FlowInfoSaveTask(FamilyContactsEngine engine, FlowInfo flowInfo) {
        mEngine = engine;
        mFlowInfo = flowInfo;
    }

    @Override
    public void run()
    {
        byte[] data = null;
        try {
            data = NanoMessage.toByteArray(mFlowInfo);
        } catch (Exception e) {
            Log.e("FamilyContactsEngine", "Exception saveCurFlowInfo. ", e);
        }
        if (data != null) {
            FileUtil.writeFile(BannerPaths.getFlowInfoPath(), data);
        }
    }
}
