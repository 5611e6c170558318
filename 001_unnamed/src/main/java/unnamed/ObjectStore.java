package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects in files of the app's data folder, one file per name. A missing or
 * unreadable file reads as null.
 */
public final class ObjectStore {

    private static final String TAG = "ObjectStore";

    private ObjectStore() {
    }

    private static File fileOf(String name) {
        return new File(FileUtil.getDataDirPath(), name);
    }

    public static Object getObject(String name) {
        File file = fileOf(name);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            Log.w(TAG, "getObject " + name, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Writes the object under name; false when it could not be written.
     */
    public static synchronized boolean saveObject(String name, Object object) {
        if (!(object instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            File file = fileOf(name);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "saveObject " + name, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean putObject(String name, Object object) {
        return saveObject(name, object);
    }
}
