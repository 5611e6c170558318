package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * The server's friend operations of sync type 8 (ContactSyncManager.handleServerCmdList): the same
 * wire form as FriendOpList (repeated ContactProto.RangeInfo in field 1).
 */
public class FriendCmdList extends FriendOpList {

    public static FriendCmdList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FriendCmdList(), data);
    }
}
