/*
 * Saves and loads a list of TvGroupEntry records as one serialized SmsMessageListProto in a file
 * under FileUtil.getDataDirPath(). The file name combines the getUuid() value with 1 or 0 from the
 * alternate flag, so each uuid has two separate files. Codec errors are swallowed both ways: a
 * failed encode writes nothing, and a missing or undecodable file loads as an empty list.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class TvGroupStore {
    private String filePath;

    /**
     * The path is fixed at construction, e.g. uuid 42 with alternate true gives
     * "42_1_tvgrpdao.dat", so a later uuid change does not move this store.
     */
    public TvGroupStore(boolean alternate) {
        this.filePath = FileUtil.getDataDirPath() + String.format("%s_%d_tvgrpdao.dat", new Object[]{Integer.valueOf(WxAccountManager.getUuid()), Integer.valueOf(alternate ? 1 : 0)});
    }

    public void save(List<TvGroupEntry> list) {
        // Entries are stored in list order, so load returns them in the order they were saved.
        int size = list.size();
        SmsMessageListProto smsMessageListProto = new SmsMessageListProto();
        smsMessageListProto.messages = new SmsMessageProto[size];
        for (int i = 0; i < size; i++) {
            smsMessageListProto.messages[i] = list.get(i);
        }
        byte[] data = null;
        try {
            data = MessageCodec.toByteArray(smsMessageListProto);
        } catch (Throwable e) {
        }
        if (data != null) {
            FileUtil.writeFile(this.filePath, data);
        }
    }

    public List<TvGroupEntry> load() {
        byte[] readFile = FileUtil.readFile(this.filePath);
        SmsMessageListProto smsMessageListProto = null;
        if (readFile != null) {
            try {
                smsMessageListProto = SmsMessageListProto.parseFrom(readFile);
            } catch (Exception e) {
            }
        }
        List<TvGroupEntry> entries = new ArrayList();
        if (!(smsMessageListProto == null || smsMessageListProto.messages == null)) {
            for (SmsMessageProto smsMessageProto : smsMessageListProto.messages) {
                // Each decoded message is cast to TvGroupEntry and appended in file order.
                entries.add((TvGroupEntry) smsMessageProto);
            }
        }
        return entries;
    }
}
