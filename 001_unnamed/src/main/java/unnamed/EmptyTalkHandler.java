/*
 * Placeholder handler with no behaviour: handleCmd returns null for every command, and
 * registerHandlers adds nothing to the proxy.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.secondw3d.rpc.CSharpProxy;

/**
 * 啥也不干：占位类
 */
public class EmptyTalkHandler implements TalkCmdHandler {
    private String roomKey = ((String) "");
    private String roomLink = ((String) "");
    private long templateId = 0;
    private boolean isInviting = false;

    @Override
    public MessageNano handleCmd(int cmd, byte[] data, CommandSession session) {
        return null;
    }

    public void registerHandlers(CSharpProxy proxy) {
    }
}
