package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Request 213 (Cmd_SceneUpdateProfileHeadReq, NetSceneUpdateProfileHead): the head-picture urls
 * (size suffix removed) whose pictures the server should render again; repeated string field 1.
 */
public class CSSceneUpdateProfileHeadReq extends MessageNano {
    public String[] urllist;

    public CSSceneUpdateProfileHeadReq() {
        clear();
    }

    public CSSceneUpdateProfileHeadReq clear() {
        urllist = new String[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (urllist != null) {
            for (String url : urllist) {
                if (url != null) {
                    output.writeString(1, url);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (urllist != null) {
            for (String url : urllist) {
                if (url != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, url);
                }
            }
        }
        return size;
    }

    @Override
    public CSSceneUpdateProfileHeadReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    urllist = NanoArrays.append(urllist, input.readString());
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CSSceneUpdateProfileHeadReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CSSceneUpdateProfileHeadReq(), data);
    }
}
