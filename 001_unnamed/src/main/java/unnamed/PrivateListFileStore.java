/*
 * Persists the private number set as a serialized PrivateListMessage in a data file, with an
 * encrypted copy in a backup file. A write first refreshes the backup from the current data file.
 * A read or existence check first restores the data file from the backup when only the backup
 * remains. A missing or unparsable file loads as an empty map.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class PrivateListFileStore {
    private static String dataPath = FileUtil.getDataDirPath() + "lldao.dat";
    private static String backupPath = FileUtil.getRootSubDirPath("bk") + "ll";

    public static void saveSet(Set<String> numbers) {
        // The backup is taken before the new content is written, so afterwards it holds the
        // previous version of the data file.
        backupFile();
        if(numbers == null)
            numbers = new HashSet<>();
        int size = numbers.size();
        PrivateListProto.PrivateListMessage message = new PrivateListProto.PrivateListMessage();
        message.addresses = new String[size];
        // The array is sized from size() and then filled by iteration, so the set must not change
        // in between; SaveRunnable passes its own copy for this reason.
        int index = 0;

        for(String number : numbers) {
            message.addresses[index] = number;
            ++index;
        }

        byte[] data = null;

        try {
            data = ProtoMessage.toByteArray(message);
        } catch (Throwable e) {
        }

        // The file is created even when serialization failed; in that case it keeps its earlier
        // content, or stays empty if it is new.
        try {
            (new File(dataPath)).createNewFile();
        } catch (IOException e) {
        }

        if(data != null) {
            FileUtil.writeFile(dataPath, data);
        }

    }

    public static HashMap<String, Integer> loadSet() {
        restore();
        byte[] data = FileUtil.readFile(dataPath);
        PrivateListProto.PrivateListMessage message = null;
        if(data != null) {
            try {
                message = PrivateListProto.PrivateListMessage.parseFrom(data);
            } catch (Exception e) {
            }
        }

        HashMap<String, Integer> result = new HashMap<>();
        if(message != null && message.addresses != null) {
            String[] addresses = message.addresses;
            int count = addresses.length;

            for(int i = 0; i < count; ++i) {
                String number = addresses[i];
                // Each address becomes a key with value 1, the shape PrivateListCache uses, and
                // duplicate addresses collapse into one key.
                result.put(number, 1);
            }
        }

        return result;
    }

    public static boolean exists() {
        // Restoring first means a data file that was deleted while its backup survived still
        // counts as present.
        restore();
        return FileUtil.isFileExist(dataPath);
    }

    // Keeps an encrypted copy of the data file before it is rewritten
    private static void backupFile() {
        if(FileUtil.isFileExist(dataPath)) {
            FileUtil.encryptFile(dataPath, backupPath);
        }
    }

    // Recreates the data file from the encrypted copy when it is missing
    private static void restore() {
        if(!FileUtil.isFileExist(dataPath) && FileUtil.isFileExist(backupPath)) {
            FileUtil.decryptFile(backupPath, dataPath);
        }

    }

    public static void erase() {
        // Removing both files means a later exists() returns false and restore() has nothing to
        // recover.
        FileUtil.deleteFile(backupPath);
        FileUtil.deleteFile(dataPath);
    }
}
