/*
 * Stand-in for the face-tracking engine libwxcfaceengine (com.tencent.expression.JNIInterface).
 * The engine and its model files are not rebuilt: the model directory is accepted and no frame
 * yields a face (processFrame returns null, which the callers treat as "no face").
 */
#include <jni.h>

JNIEXPORT jfloatArray JNICALL Java_com_tencent_expression_JNIInterface_processFrame(JNIEnv *env, jclass cls,
        jbyteArray yuv, jint width, jint height) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_tencent_expression_JNIInterface_setModelFileDir(JNIEnv *env, jclass cls, jstring dir) {
    return 0;
}
