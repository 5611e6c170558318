package com.tencent.mm.encrypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the AES helper of an outside encryption library (called by unnamed.CryptoUtil):
 * AES/CBC/PKCS5Padding with the key's first 16 bytes as IV. Keys of 16, 24 or 32 bytes.
 */
public class HandleEncrypt {

    public static byte[] aesEncrypt(byte[] plaintext, byte[] key) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, plaintext, key);
    }

    public static byte[] aesDecrypt(byte[] ciphertext, byte[] key) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, ciphertext, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            throw new GeneralSecurityException("AES key must be 16, 24 or 32 bytes");
        }
        byte[] iv = new byte[16];
        System.arraycopy(key, 0, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
