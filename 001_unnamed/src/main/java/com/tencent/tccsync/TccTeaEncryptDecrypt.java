/*
 * Encrypts and decrypts byte arrays through native routines. Each call fetches the key from native
 * code first.
 */
package com.tencent.tccsync;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.NativeLibLoader;

public class TccTeaEncryptDecrypt
{

    public static native byte[] getXXTccTeaEncryptDecryptKey();

    public static native byte[] tccXXTeaDecrypt(byte data[], byte key[]);

    public static native byte[] tccXXTeaEncrypt(byte data[], byte key[]);

	static {
		// Reads SoTool's current name, so setLibName must run before this class first loads.
		NativeLibLoader.loadLibrary(SoTool.getLibName(), PhoneBookUtils.APPLICATION_CONTEXT);
	}

    public static byte[] encrypt(byte data[])
    {
        return tccXXTeaEncrypt(data, getXXTccTeaEncryptDecryptKey());
    }

    public static byte[] decrypt(byte data[])
    {
        return tccXXTeaDecrypt(data, getXXTccTeaEncryptDecryptKey());
    }

}
