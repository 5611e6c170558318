/*
 * com.tencent.tccsync.FeedbackCryptor.makeBelnoNorFeekBackUrl: the feedback page address.
 * Result: firstPart (the page) + ('?' or '&') + "d=" + the lower-case hex of the sealed
 * (xxtea.h, built-in key) UTF-8 text "secondPart|thirdPart|firstArg|secondArg|thirdArg".
 * A null firstPart gives null; null second/third parts count as "".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "xxtea.h"

static char *utf(JNIEnv *env, jstring s)
{
    const char *chars;
    char *copy;
    if (s == NULL) {
        copy = (char *)malloc(1);
        if (copy != NULL) {
            copy[0] = '\0';
        }
        return copy;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL) {
        return NULL;
    }
    copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

JNIEXPORT jstring JNICALL
Java_com_tencent_tccsync_FeedbackCryptor_makeBelnoNorFeekBackUrl(JNIEnv *env, jclass cls,
        jstring firstPart, jstring secondPart, jstring thirdPart,
        jint firstArg, jint secondArg, jint thirdArg)
{
    char *page = NULL, *second = NULL, *third = NULL, *plain = NULL, *url = NULL;
    unsigned char *sealed = NULL;
    size_t plainlen, sealedlen, i, pos;
    jstring result = NULL;
    static const char hex[] = "0123456789abcdef";
    (void)cls;

    if (firstPart == NULL) {
        return NULL;
    }
    page = utf(env, firstPart);
    second = utf(env, secondPart);
    third = utf(env, thirdPart);
    if (page == NULL || second == NULL || third == NULL) {
        goto done;
    }
    plainlen = strlen(second) + strlen(third) + 3 * 12 + 5;
    plain = (char *)malloc(plainlen);
    if (plain == NULL) {
        goto done;
    }
    snprintf(plain, plainlen, "%s|%s|%d|%d|%d", second, third, (int)firstArg, (int)secondArg,
             (int)thirdArg);
    plainlen = strlen(plain);
    sealedlen = xxtea_sealed_len(plainlen);
    sealed = (unsigned char *)malloc(sealedlen);
    if (sealed == NULL || xxtea_seal((const unsigned char *)plain, plainlen, SYNC_DEFAULT_KEY,
                                     sizeof SYNC_DEFAULT_KEY, sealed) != 0) {
        goto done;
    }
    url = (char *)malloc(strlen(page) + 4 + 2 * sealedlen + 1);
    if (url == NULL) {
        goto done;
    }
    pos = strlen(page);
    memcpy(url, page, pos);
    url[pos++] = strchr(page, '?') != NULL ? '&' : '?';
    url[pos++] = 'd';
    url[pos++] = '=';
    for (i = 0; i < sealedlen; i++) {
        url[pos++] = hex[sealed[i] >> 4];
        url[pos++] = hex[sealed[i] & 15];
    }
    url[pos] = '\0';
    result = (*env)->NewStringUTF(env, url);

done:
    free(page);
    free(second);
    free(third);
    free(plain);
    free(sealed);
    free(url);
    return result;
}
