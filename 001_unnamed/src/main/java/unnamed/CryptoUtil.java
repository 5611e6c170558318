/*
 * Static helpers for encrypting and hashing byte arrays: TEA through a fresh TeaCipher per call,
 * AES through HandleEncrypt, RSA with a Base64 X.509 public key, MD5, and lowercase hex output.
 * Each cipher method catches every Throwable, logs it and returns null, so callers must treat null
 * as failure; md5Hex returns an empty string instead. rsaEncrypt relies on loadPublicKey to build
 * its key, and md5Hex relies on toHexString.
 */
package unnamed;

import android.util.Base64;
import com.tencent.mm.encrypt.HandleEncrypt;
import com.tencent.pb.common.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class CryptoUtil {

	/**
	 * Returns null when either argument is null or when TeaCipher throws, for example on a key
	 * shorter than 16 bytes.
	 */
	public static byte[] teaEncrypt(byte[] plaintext, byte[] key) {
		TeaCipher teaCipher = null;
		byte[] encrypted = null;
        try {
            if (plaintext != null && key != null) {
                teaCipher = new TeaCipher();
                encrypted = teaCipher.encryptData(plaintext, key);
            }
        } catch (Throwable throwable) {
            Log.w("gray", throwable);
        }
        return encrypted;
    }

	/**
	 * Also returns null when decryptData rejects the input, because that method reports a bad
	 * length or bad trailing bytes as null.
	 */
	public static byte[] teaDecrypt(byte[] ciphertext, byte[] key) {
		TeaCipher teaCipher = null;
		byte[] decrypted = null;
        try {
            if (ciphertext != null && key != null) {
                teaCipher = new TeaCipher();
                decrypted = teaCipher.decryptData(ciphertext, key);
            }
        } catch (Throwable throwable) {
            Log.w("gray", throwable);
        }
        return decrypted;
    }

	public static byte[] aesEncrypt(byte[] plaintext, byte[] key) {
		byte[] encrypted = null;
        try {
            if (plaintext != null) {
                encrypted = HandleEncrypt.aesEncrypt(plaintext, key);
            }
        } catch (Throwable throwable) {
            Log.w("xxx", "AESEncrypt" + throwable);
        }
        return encrypted;
    }

	public static byte[] aesDecrypt(byte[] ciphertext, byte[] key) {
		byte[] decrypted = null;
        try {
            if (ciphertext != null) {
                decrypted = HandleEncrypt.aesDecrypt(ciphertext, key);
            }
        } catch (Throwable throwable) {
            Log.w("xxx", "AESDecrypt" + throwable);
        }
        return decrypted;
    }

	public static byte[] rsaEncrypt(byte[] data, String publicKeyStr) {
		byte[] encrypted = null;
        try {
            PublicKey publicKey = loadPublicKey(publicKeyStr);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The buffer holds one output block per 245-byte chunk plus one spare. For 500 bytes
            // that is three blocks, filled by chunks of 245, 245 and 10 bytes, and any unused tail
            // is cut off afterwards.
            byte[] output = new byte[(data.length / 245 + 1) * cipher.getOutputSize(245)];
            int outputLen = 0;
            int chunkIndex = 0;
            // encrypt in chunks of at most 245 bytes
            do {
                // Every chunk gets its own doFinal, so the result is a concatenation of separately
                // encrypted blocks; empty data still runs once with a zero-length chunk and yields
                // one block.
                int chunkSize = (chunkIndex * 245 + 245) > data.length
                        ? data.length - chunkIndex * 245
                        : 245;
                int encryptedLen = cipher.doFinal(data, chunkIndex * 245, chunkSize, output, outputLen);
                outputLen += encryptedLen;
                chunkIndex++;
            } while (chunkIndex * 245 < data.length);
            encrypted = new byte[outputLen];
            System.arraycopy(output, 0, encrypted, 0, outputLen);
        } catch (Throwable throwable) {
            Log.w("xxx", "RSAEncrypt" + throwable.getMessage());
        }
        return encrypted;
    }

	public static byte[] md5Digest(byte[] data) {
		byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            Log.w("xxx", "md5 byte" + noSuchAlgorithmException.getMessage());
        }
        return digest;
    }

	/**
	 * Each char is cast to a byte, which keeps only its low eight bits, so characters above U+00FF
	 * do not hash as their UTF-8 bytes would. A null input throws before the try block is reached.
	 */
	public static String md5Hex(String input) {
		char[] inputChars = input.toCharArray();

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			byte[] data = new byte[inputChars.length];
			for (int i = 0; i < inputChars.length; i++) {
				data[i] = (byte) inputChars[i];
			}

			byte[] digest = messageDigest.digest(data);

			return toHexString(digest);
		} catch (Exception e) {
			Log.w("xxx", "md5 text" + e.getMessage());
		}
		return "";
	}

	/**
	 * Writes two lowercase hex digits per byte and pads values below 16 with a leading zero, e.g.
	 * 0x0A becomes 0a and 0xFF becomes ff.
	 */
	public static String toHexString(byte[] array) {
		StringBuffer stringBuffer = new StringBuffer(100);
		for (int i = 0; i < array.length; ++i) {
			int nByte = array[i] & 0xFF;
			if (nByte < 16) {
				stringBuffer.append("0");
			}
			stringBuffer.append(Integer.toHexString(nByte));
		}
		return stringBuffer.toString();
	}

	/**
	 * Decodes the Base64 string with default flags into an X.509 key spec. Checked failures and a
	 * null string are rethrown as a plain Exception whose message names the caught exception type.
	 */
	public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
		try {
			byte[] buffer = Base64.decode(publicKeyStr.getBytes(), 0);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			return keyFactory.generatePublic(keySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("NoSuchAlgorithmException");
		} catch (InvalidKeySpecException e) {
			throw new Exception("InvalidKeySpecException");
		} catch (NullPointerException e) {
			throw new Exception("NullPointerException");
		}
	}
}
