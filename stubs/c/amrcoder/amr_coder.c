/*
 * Stand-in for the AMR-NB speech encoder libamrcoder (com.tencent.wecall.audio.AmrCoder). The codec
 * is not rebuilt: each 20 ms frame becomes a well-formed AMR frame of the asked mode (its storage
 * header and a zero payload of that mode's size), so voice messages are valid .amr files that
 * play as silence.
 */
#include <jni.h>
#include <string.h>

/* total bytes per frame (header + payload) for modes MR475..MR122 */
static const int frame_bytes[8] = {13, 14, 16, 18, 20, 21, 27, 32};

/* The Java side keeps an int handle: a slot number + 1 (0 means none). */
#define MAX_STATES 64
static int in_use[MAX_STATES];
static int dtx_of[MAX_STATES];

JNIEXPORT jint JNICALL Java_com_tencent_wecall_audio_AmrCoder_init(JNIEnv *env, jobject self, jint dtx) {
    for (int i = 0; i < MAX_STATES; i++) {
        if (!in_use[i]) {
            in_use[i] = 1;
            dtx_of[i] = dtx;
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_wecall_audio_AmrCoder_encode(JNIEnv *env, jobject self, jint handle,
        jint mode, jshortArray speech, jbyteArray out) {
    if (handle <= 0 || handle > MAX_STATES || !in_use[handle - 1] || out == NULL || mode < 0 || mode > 7) {
        return -1;
    }
    int size = frame_bytes[mode];
    if ((*env)->GetArrayLength(env, out) < size) {
        return -1;
    }
    jbyte frame[32];
    memset(frame, 0, sizeof(frame));
    frame[0] = (jbyte) ((mode << 3) | 0x04); /* frame type, quality bit set */
    (*env)->SetByteArrayRegion(env, out, 0, size, frame);
    return size;
}

JNIEXPORT void JNICALL Java_com_tencent_wecall_audio_AmrCoder_exit(JNIEnv *env, jobject self, jint handle) {
    if (handle > 0 && handle <= MAX_STATES) {
        in_use[handle - 1] = 0;
    }
}
