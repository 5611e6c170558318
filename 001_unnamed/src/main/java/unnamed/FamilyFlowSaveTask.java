package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.FileUtil;

/**
 * Keeps the family-flow info last received in its cache file (read back at start).
 */
public class FamilyFlowSaveTask implements Runnable {
    final FamilyContactEngine engine;
    final CsProto.ScoreRecord flowInfo;

    public FamilyFlowSaveTask(FamilyContactEngine engine, CsProto.ScoreRecord flowInfo) {
        this.engine = engine;
        this.flowInfo = flowInfo;
    }

    @Override
    public void run() {
        if (flowInfo != null) {
            FileUtil.writeFile(CacheFilePaths.getFamilyContactFlowInfoPath(), MessageNano.toByteArray(flowInfo));
        }
    }
}
