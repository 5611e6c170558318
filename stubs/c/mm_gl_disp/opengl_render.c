/*
 * Stand-in for the video renderer library libmm_gl_disp (OpenGlRender's native part, an OpenGL ES
 * YUV/RGB drawer). A renderer is not rebuilt: every call is accepted and nothing is drawn, so the
 * call screens run without video pictures.
 */
#include <jni.h>

#define CLS(name) Java_com_tencent_mm_plugin_voip_video_OpenGlRender_##name

JNIEXPORT void JNICALL CLS(setParam)(JNIEnv *env, jobject self, jfloat b, jfloat c, jfloat s, jint mode) {}
JNIEXPORT void JNICALL CLS(setMode)(JNIEnv *env, jobject self, jint w, jint h, jint flag, jint mode) {}
JNIEXPORT void JNICALL CLS(setCircle)(JNIEnv *env, jobject self, jboolean circle, jint mode) {}
JNIEXPORT void JNICALL CLS(Init)(JNIEnv *env, jobject self, jint version, jobject obj, jint mode) {}
JNIEXPORT void JNICALL CLS(Uninit)(JNIEnv *env, jobject self, jint mode) {}
JNIEXPORT void JNICALL CLS(updateSurfaceSize)(JNIEnv *env, jobject self, jint w, jint h, jint mode) {}
JNIEXPORT void JNICALL CLS(render8)(JNIEnv *env, jobject self, jbyteArray image, jint w, jint h, jint flag, jint mode) {}
JNIEXPORT void JNICALL CLS(render32)(JNIEnv *env, jobject self, jintArray image, jint w, jint h, jint flag, jint mode) {}
