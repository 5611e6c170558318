/*
 * Stand-in for the talk-room media engine libvoipMain (com.tencent.mm.plugin.talkroom.component.
 * v2engine's native part: audio mixing, codecs and the media channel). The engine is not rebuilt:
 * it keeps the session it was opened with, accepts what is sent, gives back silence and no remote
 * video, and converts the local camera frames (NV21) to ARGB for the local preview.
 */
#include <jni.h>
#include <string.h>

#define CLS(name) Java_com_tencent_mm_plugin_talkroom_component_v2engine_##name

static int opened = 0;
static int session_id = 0;
static int channel_num = 1;
static int frame_ms = 20;
static int sample_rate = 8000;
static int mic_muted = 0;
static int mic_session = 0;

static void set_atomic(JNIEnv *env, jobject holder, int value) {
    if (holder == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, holder);
    jmethodID set = (*env)->GetMethodID(env, cls, "set", "(I)V");
    if (set != NULL) {
        (*env)->CallVoidMethod(env, holder, set, value);
    }
}

/* bytes of one frame of 16-bit mono audio */
static int frame_bytes(void) {
    return sample_rate / 1000 * frame_ms * 2 * channel_num;
}

JNIEXPORT jint JNICALL CLS(Open)(JNIEnv *env, jobject self, jobject callback, jobject conf, jint sessionId,
        jint channels, jint frameDuration, jlong roomId, jintArray members, jshortArray appIds, jint flag,
        jintArray backupIp, jbyteArray clientInfo, jboolean isChannel, jint sessionType) {
    session_id = sessionId;
    channel_num = channels > 0 ? channels : 1;
    frame_ms = frameDuration > 0 ? frameDuration : 20;
    opened = 1;
    return 0;
}

JNIEXPORT jint JNICALL CLS(Close)(JNIEnv *env, jobject self) {
    opened = 0;
    return 0;
}

/* One frame of silence from the (absent) peers. */
JNIEXPORT jint JNICALL CLS(GetAudioData)(JNIEnv *env, jobject self, jbyteArray buffer, jint flag,
        jobject outChannelNum, jobject outSessionId) {
    if (!opened || buffer == NULL) {
        return -1;
    }
    int n = frame_bytes();
    int len = (*env)->GetArrayLength(env, buffer);
    if (n > len) {
        n = len;
    }
    jbyte zero[2048];
    memset(zero, 0, sizeof(zero));
    for (int off = 0; off < n; off += (int) sizeof(zero)) {
        int chunk = n - off < (int) sizeof(zero) ? n - off : (int) sizeof(zero);
        (*env)->SetByteArrayRegion(env, buffer, off, chunk, zero);
    }
    set_atomic(env, outChannelNum, channel_num);
    set_atomic(env, outSessionId, session_id);
    return n;
}

JNIEXPORT jint JNICALL CLS(getSampleRate)(JNIEnv *env, jobject self, jobject outSessionId, jobject channelNum) {
    set_atomic(env, outSessionId, session_id);
    set_atomic(env, channelNum, channel_num);
    return sample_rate;
}

JNIEXPORT jint JNICALL CLS(getChannelBytes)(JNIEnv *env, jobject self, jobject channelIndex, jobject flag) {
    set_atomic(env, channelIndex, 0);
    set_atomic(env, flag, 0);
    return frame_bytes();
}

JNIEXPORT jint JNICALL CLS(GetStatis)(JNIEnv *env, jobject self, jobject statis, jstring extInfo) {
    return opened ? 0 : -1;
}

JNIEXPORT jint JNICALL CLS(Send)(JNIEnv *env, jobject self, jbyteArray data, jshort channel, jint size) {
    return opened && !mic_muted ? size : 0;
}

JNIEXPORT jint JNICALL CLS(SendVideo)(JNIEnv *env, jobject self, jint channelId, jbyteArray data, jint width,
        jint height, jint angle, jint length) {
    return opened ? length : -1;
}

JNIEXPORT jint JNICALL CLS(SetLocalDisprate)(JNIEnv *env, jobject self, jint isMute) {
    mic_muted = isMute;
    return 0;
}

JNIEXPORT jint JNICALL CLS(SetCurrentMicId)(JNIEnv *env, jobject self, jint sessionId) {
    mic_session = sessionId;
    return 0;
}

JNIEXPORT jint JNICALL CLS(SendRawData)(JNIEnv *env, jobject self, jbyteArray data, jint size) {
    return opened ? size : -1;
}

JNIEXPORT jstring JNICALL CLS(GetDecDebugStr)(JNIEnv *env, jobject self, jint channelId, jboolean reset) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL CLS(GetEncDebugStr)(JNIEnv *env, jobject self, jboolean reset) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL CLS(GetVoiceActivity)(JNIEnv *env, jobject self, jint channelId) {
    return 0;
}

JNIEXPORT jint JNICALL CLS(initLive)(JNIEnv *env, jobject self, jint flag, jint channelId, jstring capInfo,
        jint decWidth, jint decHeight, jint encWidth) {
    return 0;
}

JNIEXPORT jint JNICALL CLS(uninitLive)(JNIEnv *env, jobject self) {
    return 0;
}

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

/* The local preview: an NV21 frame becomes ARGB pixels in outData from writeOffset on. */
JNIEXPORT jint JNICALL CLS(videoEncodeToLocal)(JNIEnv *env, jobject self, jbyteArray frame, jint width,
        jint height, jint angle, jint writeOffset, jint format, jintArray outData, jint channelId) {
    if (frame == NULL || outData == NULL || width <= 0 || height <= 0) {
        return -1;
    }
    int pixels = width * height;
    if ((*env)->GetArrayLength(env, frame) < pixels * 3 / 2
            || (*env)->GetArrayLength(env, outData) < writeOffset + pixels) {
        return -1;
    }
    jbyte *yuv = (*env)->GetByteArrayElements(env, frame, NULL);
    jint *out = (*env)->GetIntArrayElements(env, outData, NULL);
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            int luma = yuv[y * width + x] & 0xff;
            int uv = pixels + (y >> 1) * width + (x & ~1);
            int v = (yuv[uv] & 0xff) - 128;
            int u = (yuv[uv + 1] & 0xff) - 128;
            int r = clamp(luma + (1402 * v) / 1000);
            int g = clamp(luma - (344 * u + 714 * v) / 1000);
            int b = clamp(luma + (1772 * u) / 1000);
            out[writeOffset + y * width + x] = (jint) (0xff000000u | (r << 16) | (g << 8) | b);
        }
    }
    (*env)->ReleaseIntArrayElements(env, outData, out, 0);
    (*env)->ReleaseByteArrayElements(env, frame, yuv, JNI_ABORT);
    return pixels;
}

JNIEXPORT jint JNICALL CLS(videoEncodeToSend)(JNIEnv *env, jobject self, jbyteArray frame, jint width,
        jint height, jint angle, jint format) {
    if (!opened || frame == NULL) {
        return -1;
    }
    return (*env)->GetArrayLength(env, frame);
}

/* No remote video arrives. */
JNIEXPORT jint JNICALL CLS(videoDecode)(JNIEnv *env, jobject self, jintArray outData) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_mm_plugin_talkroom_component_v2engine_GetDecodeVideo___3II(JNIEnv *env,
        jobject self, jintArray outData, jint length) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_mm_plugin_talkroom_component_v2engine_GetDecodeVideo___3I(JNIEnv *env,
        jobject self, jintArray outData) {
    return 0;
}

JNIEXPORT jint JNICALL CLS(IsSilenceFrame)(JNIEnv *env, jobject self) {
    return 1;
}

/* The frame is handed on unrotated. */
JNIEXPORT jint JNICALL CLS(videoRorate90D)(JNIEnv *env, jobject self, jbyteArray src, jint p2, jint p3, jint p4,
        jint type, jbyteArray dest, jint p7, jint p8, jint p9, jint format) {
    if (src == NULL || dest == NULL) {
        return -1;
    }
    int n = (*env)->GetArrayLength(env, src);
    int m = (*env)->GetArrayLength(env, dest);
    if (m < n) {
        n = m;
    }
    jbyte *s = (*env)->GetByteArrayElements(env, src, NULL);
    (*env)->SetByteArrayRegion(env, dest, 0, n, s);
    (*env)->ReleaseByteArrayElements(env, src, s, JNI_ABORT);
    return 0;
}

JNIEXPORT jint JNICALL CLS(SwitchVideoDisplaySize)(JNIEnv *env, jobject self, jint width, jint height) {
    return 0;
}

JNIEXPORT jint JNICALL CLS(onNetworkChange)(JNIEnv *env, jobject self, jint networkType) {
    return 0;
}

JNIEXPORT void JNICALL CLS(OnMembersChanged)(JNIEnv *env, jobject self, jintArray members) {
}

JNIEXPORT jint JNICALL CLS(setSvrConfigBuff)(JNIEnv *env, jobject self, jint len, jbyteArray data, jint type) {
    return 0;
}

JNIEXPORT jboolean JNICALL CLS(isSvrMix)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL CLS(setAppCmd)(JNIEnv *env, jobject self, jint cmd, jbyteArray data, jint len) {
    return opened ? 0 : -1;
}
