/*
 * Stand-in for the speech recognizer libtrsr (com.tencent.trsr.SRJNI). The recognizer and its
 * model are not rebuilt: the model directory and table given to init are accepted, and what a
 * recognition turn was fed, less its silence (zero bytes), is its result, as text.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char *heard;
static size_t heard_len, heard_cap;

JNIEXPORT jint JNICALL Java_com_tencent_trsr_SRJNI_init(JNIEnv *env, jobject self, jbyteArray model, jbyteArray table) {
    heard_len = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_trsr_SRJNI_start(JNIEnv *env, jobject self) {
    heard_len = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_trsr_SRJNI_reco(JNIEnv *env, jobject self, jbyteArray voice) {
    jsize n = voice == NULL ? 0 : (*env)->GetArrayLength(env, voice);
    jbyte *bytes = n > 0 ? (*env)->GetByteArrayElements(env, voice, NULL) : NULL;
    for (jsize i = 0; i < n; i++) {
        if (bytes[i] == 0) {
            continue;
        }
        if (heard_len == heard_cap) {
            heard_cap = heard_cap ? heard_cap * 2 : 256;
            heard = realloc(heard, heard_cap);
        }
        heard[heard_len++] = (char) bytes[i];
    }
    if (bytes != NULL) {
        (*env)->ReleaseByteArrayElements(env, voice, bytes, JNI_ABORT);
    }
    return 0;
}

/* Sets result.content to the text heard so far; returns its length. */
JNIEXPORT jint JNICALL Java_com_tencent_trsr_SRJNI_getresult(JNIEnv *env, jobject self, jobject result) {
    jfieldID content = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, result), "content", "[B");
    jbyteArray text = (*env)->NewByteArray(env, (jsize) heard_len);
    (*env)->SetByteArrayRegion(env, text, 0, (jsize) heard_len, (const jbyte *) heard);
    (*env)->SetObjectField(env, result, content, text);
    return (jint) heard_len;
}

JNIEXPORT jint JNICALL Java_com_tencent_trsr_SRJNI_uninit(JNIEnv *env, jobject self) {
    free(heard);
    heard = NULL;
    heard_len = heard_cap = 0;
    return 0;
}
