/*
 * Converts express configuration between a "key:value;key:value" text, a HashMap and an on-disk
 * cache. For the cache, the map is Java-serialized, every byte is bitwise inverted, and the result
 * is written through FileUtil. Loading reverses these steps in the opposite order. Failures are
 * logged: a failed write is skipped, and a failed load gives an empty map.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class HumanServiceExpressParser {
    /**
     * Example: "a:1，2;b;c:d:e" gives {"a":"1,2"}. "b" has no colon, and "c:d:e" splits into three
     * parts, so both are dropped. "a:" is dropped too, because split discards the trailing empty
     * part. A later duplicate key overwrites an earlier one, and null or empty text gives an empty
     * map.
     */
    public static HashMap<String, String> parseConfig(String string) {
        HashMap<String, String> config = new HashMap<String, String>();
        if (string == null || string.length() <= 0) {
            Log.w("devuser2:HumanServiceExpressParser", "text is ",
                    string == null ? "null" : "empty");
            return config;
        }
        String[] entries = string.split(";");
        if (entries != null) {
            for (String entry : entries) {
                String[] message = entry.split(":");

                if (message != null && message.length == 2) {
                    // 替换中文逗号为英文逗号
                    message[1] = message[1].replace('\uff0c', ',');
                    config.put(message[0], message[1]);
                }
            }
        }
        return config;
    }

    /**
     * 写缓存文件
     * @param cacheFileName
     * @param config
     */
    public static void writeCache(String cacheFileName, HashMap<String, String> config) {
        // 把 config 数据写到文件
        byte[] data = serialize(config);
        if (data == null) {
            Log.w("devuser2:HumanServiceExpressParser", "byte to dump is null, abort");
            return;
        }
        // The array is inverted in place; it is the fresh array from serialize.
        data = invertBytes(data);
        FileUtil.writePhoneFile(cacheFileName, data);
    }

    /**
     * 读取缓存
     * @param cacheFileName
     * @return 解析并还原缓存文件的HashMap<String, String>
     */
    public static HashMap<String, String> loadCache(String cacheFileName) {
        HashMap<String, String> config;
        // A null result (no readable file) gives an empty map instead of an error.
        byte[] data = FileUtil.readPhoneFile(cacheFileName);
        if (data != null) {
            // Inversion is its own inverse (0x0F becomes 0xF0 and back), so applying it again
            // restores the serialized bytes.
            data = invertBytes(data);
            config = deserialize(data);
        } else {
            Log.w("devuser2:HumanServiceExpressParser", "cache data is null");
            config = new HashMap<String, String>();
        }
        return config;
    }

    private static byte[] serialize(HashMap<String, String> config) {
        if (config == null) {
            Log.w("devuser2:HumanServiceExpressParser", "config map serialize is null");
            return null;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream output = new ObjectOutputStream(byteArrayOutputStream);
            // The bytes are taken before the finally block closes the streams. An exception from
            // writing or closing is caught below and gives null.
            try {
                output.writeObject(config);
                return byteArrayOutputStream.toByteArray();
            } finally {
                output.close();
                byteArrayOutputStream.close();
            }
        } catch (Exception e) {
            Log.w("devuser2:HumanServiceExpressParser", "serialize failed: ",
                    e.toString());
            return null;
        }
    }

    private static HashMap<String, String> deserialize(byte[] data) {
        if (data == null) {
            Log.w("devuser2:HumanServiceExpressParser", "bytes to deserialize is null");
            return new HashMap<String, String>();
        }
        try {
            ByteArrayInputStream byteArrayInputStream
                    = new ByteArrayInputStream(data);
            ObjectInputStream input = new ObjectInputStream(byteArrayInputStream);
            try {
                Object o = input.readObject();
                // Only the HashMap type is checked; the entries are taken as Strings. Any other
                // object, or any exception, falls through to an empty map.
                if (o instanceof HashMap)
                    return (HashMap<String, String>) o;
            } finally {
                input.close();
                byteArrayInputStream.close();
            }
        } catch (Exception e) {
            Log.w("devuser2:HumanServiceExpressParser", "deserialize failed: ",
                    e.toString());
        }
        return new HashMap<String, String>();
    }

    private static byte[] invertBytes(byte[] data) {
        if (data == null) {
            Log.w("devuser2:HumanServiceExpressParser", "null can not be inverted");
            return data;
        }
        // Each byte is complemented in the caller's array, and that same array is returned.
        for (int i = 0, l = data.length; i != l; i++) {
            data[i] = (byte) ~data[i];
        }

        return data;
    }
}
