/*
 * Wraps the TccTeaEncryptDecrypt routines into helpers that turn text into encrypted bytes and
 * back, converting text with UTF-8. There are two families: encrypt, decrypt and the string
 * helpers built on them use the library's own key, while encryptBytes, decryptBytes and their
 * string variants take an explicit key and call the tccXXTea routines. Most failures are logged
 * through FileLogger and reported as a null return rather than an exception, so callers must check
 * for null.
 */
package unnamed;

import com.tencent.tccsync.TccTeaEncryptDecrypt;

/**
 * 数据包加密/解密工具类。
 */
public class EncryptTool
{

    /**
     * 解密成为字符串数据
     */
    public static String decryptToString(byte[] data)
    {
        // Stays null unless every step succeeds. Null input, a null decryption result and a failed
        // UTF-8 conversion each log their own message and return null.
        String str = null;

        if (data != null)
        {
            byte[] decMsg = decrypt(data);
            if (decMsg != null)
            {
                try
                {
                    str = new String(decMsg, "UTF-8");
                } catch (Exception e1)
                {
                    FileLogger.error("EncryptTool",
                            "decryptBytesToString Bytes to string e = "
                                    + e1.toString());
                }
            } else
            {
                FileLogger.error("EncryptTool",
                        "decryptBytesToString decrypted data null");
            }
        } else
        {
            FileLogger.error("EncryptTool",
                    "decryptBytesToString data null");
        }

        return str;
    }

    /**
     * 加密字符串
     */
    public static byte[] encryptString(String data)
    {
        // A null string returns null before any conversion. Otherwise the UTF-8 bytes are
        // encrypted by encrypt with the library's own key.
        if (data == null)
        {
            return null;
        }
        byte[] msg;
        try
        {
            msg = data.getBytes("UTF-8");
        } catch (Exception ex)
        {
            FileLogger.error("EncryptTool",
                    "encryptString string TO Bytes e = " + ex.toString());
            return null;
        }
        byte[] encMsg = encrypt(msg);
        return encMsg;
    }

    /**
     * Keyed counterpart of encryptString. Both arguments must be non-null, and the UTF-8 bytes
     * then go through encryptBytes. An empty string therefore comes back as an empty, unencrypted
     * array.
     */
    public static byte[] encryptStringToBytes(String data, byte[] key)
    {
    	if (data != null && key != null)
        {
	        byte[] msg;
	        try
	        {
	            msg = data.getBytes("UTF-8");
	        } catch (Exception ex)
	        {
	            FileLogger.error("EncryptTool",
	                    "encryptString string TO Bytes e = " + ex.toString());
	            return null;
	        }
	        byte[] encMsg = encryptBytes(msg, key);
	        return encMsg;
        }else{
        	FileLogger.error("EncryptTool", "encryptStringToBytes data or key is null");
        	return null;
        }
    }

    /**
     * Reverses encryptStringToBytes. It decrypts with the given key through decryptBytes, then
     * decodes the result as UTF-8, and any null along the way yields null.
     */
    public static String decryptBytesToString(byte[] data, byte[] key)
    {
        if (key == null || data == null)
        {
            FileLogger.error("EncryptTool",
                    "decryptBytesToString data or key is null");
            return null;
        }
        byte[] decData = decryptBytes(data, key);
        if (decData == null)
        {
            return null;
        }
        String decDataStr = null;
        try
        {
            decDataStr = new String(decData, "UTF-8");
        } catch (Exception ex)
        {
            FileLogger.error("EncryptTool",
                    "decryptBytesToString Bytes to string e = " + ex.toString());
            return null;
        }
        return decDataStr;
    }

    /**
     * Expects the ciphertext as hex text. For example, "0A1B" becomes the bytes 0x0A, 0x1B through
     * Md5Util3.fromHex before keyed decryption. The result is returned as raw bytes, not text.
     */
    public static byte[] decryptStringToBytes(String data, byte[] key)
    {
        if (key == null || data == null)
        {
            FileLogger.error("EncryptTool",
                    "decryptStringToBytes data or key is null");
            return null;
        }
        byte[] decMsg = null;
        try
        {
            decMsg = decryptBytes(Md5Util3.fromHex(data), key);
        } 
        catch (Exception e)
        {
        	FileLogger.error("EncryptTool",
                    "decryptStringToBytes Exception = " + e.toString());
        	return null;
		} 
        if (decMsg == null)
        {
            return null;
        }
        return decMsg;
    }

    /**
     * Decrypts with the library's own key and adds no null check or logging, so whatever the
     * library returns or throws reaches the caller.
     */
    public static byte[] decrypt(byte[] data)
    {
        return TccTeaEncryptDecrypt.decrypt(data);
    }

    /**
     * Encrypt Data...
     * 
     * @param data
     * @param cryptKey
     * @return
     */
    public static byte[] encryptBytes(byte[] data, byte[] cryptKey)
    {
        // Stays null when either argument is null or the library throws.
        byte[] encMsg = null;

        if (data != null && cryptKey != null)
        {
            // Empty input is returned as the same array instance, so the caller gets an empty,
            // unencrypted array rather than null.
            if (data.length == 0)
            {
                FileLogger.error("EncryptTool",
                        "encrypt data len is 0");
                return data;
            }

            try
            {
                encMsg = TccTeaEncryptDecrypt.tccXXTeaEncrypt(data, cryptKey);
            } catch (Exception e)
            {
                FileLogger.error("EncryptTool",
                        "encrypt data length " + data.length + ", err:"
                                + e.toString());
            }
        } else
        {
            FileLogger.error("EncryptTool", "encrypt data or key null");
        }

        return encMsg;
    }

    /**
     * Encrypt Data...
     * 
     * @param data
     * @return
     */
    public static byte[] encrypt(byte[] data)
    {
        // Encrypts with the library's own key and is used by encryptString and
        // WupUtils.encryptConcat.
        byte[] encMsg = TccTeaEncryptDecrypt.encrypt(data);
        return encMsg;
    }

    public static byte[] decryptBytes(byte[] data, byte[] key)
    {
        if (data != null && key != null)
        {
            // Empty input is handed back unchanged, mirroring encryptBytes.
            if (data.length == 0)
            {
                FileLogger.error("EncryptTool", "decrypt(): data.length == 0");
                return data;
            }

            // Ciphertext whose length is not a multiple of 4 is rejected before the library is
            // called. For example, 10 bytes gives 10 % 4 = 2 and returns null, while 12 bytes goes
            // on. Unlike the other failures, this one is logged at debug level.
            if (data.length % 4 != 0)
            {
                FileLogger.debug("EncryptTool", "decrypt(): data.length " + data.length);
                return null;
            }

            byte[] decMsg = null;
            try
            {
                decMsg = TccTeaEncryptDecrypt.tccXXTeaDecrypt(data, key);
            } catch (Exception e)
            {
                // The exception is printed and logged, leaving decMsg null for the return below.
                e.printStackTrace();
                FileLogger.error("EncryptTool",
                        "decrypt data length " + data.length + ", err:"
                                + e.getMessage());
            }

            return decMsg;
        } else
        {
            FileLogger.error("EncryptTool", "decrypt data or key null");
        }

        return null;
    }

    public static byte[] getKey()
    {
        // Returns whatever key the library reports, unchanged.
        return TccTeaEncryptDecrypt.getXXTccTeaEncryptDecryptKey();
    }

}
