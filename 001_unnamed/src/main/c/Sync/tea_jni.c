/*
 * com.tencent.tccsync.TccTeaEncryptDecrypt: XXTEA sealing of byte arrays (see xxtea.h for the
 * sealed form) and the SDK's built-in key.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#include "xxtea.h"

static jbyteArray to_array(JNIEnv *env, const unsigned char *data, size_t len)
{
    jbyteArray out = (*env)->NewByteArray(env, (jsize)len);
    if (out != NULL && len > 0) {
        (*env)->SetByteArrayRegion(env, out, 0, (jsize)len, (const jbyte *)data);
    }
    return out;
}

/* Copies a Java byte[] into a new malloc'd buffer; *len gets its length. NULL for a null array. */
static unsigned char *from_array(JNIEnv *env, jbyteArray array, size_t *len)
{
    jsize n;
    unsigned char *buf;
    if (array == NULL) {
        return NULL;
    }
    n = (*env)->GetArrayLength(env, array);
    buf = (unsigned char *)malloc(n > 0 ? (size_t)n : 1);
    if (buf == NULL) {
        return NULL;
    }
    if (n > 0) {
        (*env)->GetByteArrayRegion(env, array, 0, n, (jbyte *)buf);
    }
    *len = (size_t)n;
    return buf;
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_tccsync_TccTeaEncryptDecrypt_getXXTccTeaEncryptDecryptKey(JNIEnv *env, jclass cls)
{
    (void)cls;
    return to_array(env, SYNC_DEFAULT_KEY, sizeof SYNC_DEFAULT_KEY);
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_tccsync_TccTeaEncryptDecrypt_tccXXTeaEncrypt(JNIEnv *env, jclass cls,
                                                              jbyteArray data, jbyteArray key)
{
    size_t n = 0, keylen = 0, outlen;
    unsigned char *in, *k, *out;
    jbyteArray result = NULL;
    (void)cls;
    if (data == NULL || key == NULL) {
        return NULL;
    }
    in = from_array(env, data, &n);
    k = from_array(env, key, &keylen);
    outlen = xxtea_sealed_len(n);
    out = (unsigned char *)malloc(outlen);
    if (in != NULL && k != NULL && out != NULL && xxtea_seal(in, n, k, keylen, out) == 0) {
        result = to_array(env, out, outlen);
    }
    free(in);
    free(k);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_tccsync_TccTeaEncryptDecrypt_tccXXTeaDecrypt(JNIEnv *env, jclass cls,
                                                              jbyteArray data, jbyteArray key)
{
    size_t n = 0, keylen = 0;
    unsigned char *buf, *k;
    long msglen;
    jbyteArray result = NULL;
    (void)cls;
    if (data == NULL || key == NULL) {
        return NULL;
    }
    buf = from_array(env, data, &n);
    k = from_array(env, key, &keylen);
    if (buf != NULL && k != NULL) {
        msglen = xxtea_open(buf, n, k, keylen);
        if (msglen >= 0) {
            result = to_array(env, buf + 4, (size_t)msglen);
        }
    }
    free(buf);
    free(k);
    return result;
}
