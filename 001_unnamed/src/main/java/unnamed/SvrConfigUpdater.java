/*
 * Runnable that pushes two server config entries to the context's protocol, then logs the four
 * values. Id 202 carries audioTsdfBeyond3G and audioTsdfEdge. Id 103 carries
 * passthroughQosAlgorithm and fastPlayRepair. The remaining four arguments are zero in both calls.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

public class SvrConfigUpdater implements Runnable {
    final VoipContext context;

    public SvrConfigUpdater(VoipContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        this.context.protocol.setSvrConfig(202, this.context.protocol.audioTsdfBeyond3G, this.context.protocol.audioTsdfEdge, 0, 0, 0, 0);
        this.context.protocol.setSvrConfig(103, this.context.protocol.passthroughQosAlgorithm, this.context.protocol.fastPlayRepair, 0, 0, 0, 0);
        Log.d("avery:MicroMsg.Voip", "convertTalkingStatus setSvrConfig audioTsdfBeyond3G = " + this.context.protocol.audioTsdfBeyond3G + ",audioTsdEdge = " + this.context.protocol.audioTsdfEdge + ",passthroughQosAlgorithm = " + this.context.protocol.passthroughQosAlgorithm + ",fastPlayRepair = " + this.context.protocol.fastPlayRepair);
    }
}
