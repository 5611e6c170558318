/*
 * Contract mapping a numeric command, its payload bytes and its session to an optional protobuf
 * reply.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;

public interface TalkCmdHandler {
    MessageNano handleCmd(int command, byte[] data, CommandSession session);
}
