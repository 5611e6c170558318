package com.tencent.qqpim.sdk.common;

import android.util.Base64;

import com.tencent.qqpim.sdk.core.config.SdkEnvironmentConfig;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import unnamed.EncryptTool;
import unnamed.FileLogger;

/**
 * The session keys of the sync service. The client makes a random key R1 and sends it encrypted
 * with the server's RSA public key (SdkEnvironmentConfig.getRsaPublicKeyForSync); the server
 * answers with R2 (the data key) and T3 (the session token), each encrypted with R1 and Base64
 * encoded.
 */
public class DynamicKey {
    private static final String TAG = "DynamicKey";
    private static byte[] keyR1 = null;
    private static byte[] keyR2 = null;
    private static String t3 = null;

    /** A new R1, RSA-encrypted and Base64 encoded; null when there is no usable public key. */
    public static synchronized String generateR1UsingRSA() {
        try {
            String pem = SdkEnvironmentConfig.getRsaPublicKeyForSync();
            if (pem == null || pem.length() == 0) {
                return null;
            }
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
            byte[] r1 = new byte[16];
            new SecureRandom().nextBytes(r1);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            String ret = Base64.encodeToString(cipher.doFinal(r1), Base64.NO_WRAP);
            keyR1 = r1;
            return ret;
        } catch (Throwable t) {
            FileLogger.e(TAG, "generateR1UsingRSA() " + t.toString());
            return null;
        }
    }

    private static byte[] decryptWithR1(String data) {
        if (data == null || data.length() == 0 || keyR1 == null) {
            return null;
        }
        try {
            return EncryptTool.decryptBytes(Base64.decode(data, Base64.NO_WRAP), keyR1);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Takes R2 from the server's answer; R2 stays null when it does not decrypt. */
    public static synchronized void decryptR2(String r2) {
        keyR2 = decryptWithR1(r2);
    }

    /** Takes T3 from the server's answer; T3 stays null when it does not decrypt. */
    public static synchronized void decryptT3(String encrypted) {
        byte[] plain = decryptWithR1(encrypted);
        t3 = plain == null ? null : new String(plain);
    }

    public static synchronized byte[] getKeyR2Bytes() {
        return keyR2;
    }

    public static synchronized String getT3() {
        return t3;
    }

    /** The HTTP sync address of the dynamic-key server for this account and device. */
    public static String getPostUrl(String account, String imei, int syncOption) {
        return "http://" + SdkEnvironmentConfig.getDynamicKey_SYNC_URL() + "/?account=" + android.net.Uri.encode(account == null ? "" : account)
                + "&imei=" + android.net.Uri.encode(imei == null ? "" : imei) + "&option=" + syncOption;
    }
}
