/*
 * Persists a list of ResGroupInfo in one file per current user and flag under the app data
 * directory, encoded as a MsgListProto. saveGroups serializes the list and writes it; loadGroups
 * reads the same path back and casts each item to ResGroupInfo.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ResGroupDao {
    private String filePath = null;

    public ResGroupDao(boolean forTv) {
        // The file name joins the current user id with 1 or 0 for the flag, e.g. user 42 with
        // forTv true gives 42_1_tvgrpdao.dat.
        filePath = FileUtil.getDataDirPath() + String.format("%s_%d_tvgrpdao.dat", WxAccountManager.getCurrentUserId(), forTv ? 1 : 0);
    }

    public void saveGroups(List<ResGroupInfo> groups) {
        int size = groups.size();
        ResGroupProto.MsgListProto proto = new ResGroupProto.MsgListProto();
        proto.parts = new ResGroupProto.MsgItemProto[size];
        for (int i = 0; i < size; i++) {
            proto.parts[i] = groups.get(i);
        }
        byte[] bytes = null;
        try {
            bytes = ProtoMessage.toByteArray(proto);
        } catch (Throwable e) {
            bytes = null;
        }
        // If serialization throws, nothing is written and any earlier file is left as it was.
        if (bytes != null) {
            FileUtil.writeFile(filePath, bytes);
        }
    }

    public List<ResGroupInfo> loadGroups() {
        byte[] data = FileUtil.readFile(filePath);
        ResGroupProto.MsgListProto proto = null;
        if (data != null) {
            try {
                proto = ResGroupProto.MsgListProto.parseFrom(data);
            } catch (Exception e) {
                proto = null;
            }
        }
        // A missing or unparsable file, or one without parts, gives an empty list rather than
        // null.
        List<ResGroupInfo> groups = new ArrayList<ResGroupInfo>();
        if (proto != null && proto.parts != null) {
            for (ResGroupProto.MsgItemProto item : proto.parts) {
                groups.add((ResGroupInfo) item);
            }
        }
        return groups;
    }
}
