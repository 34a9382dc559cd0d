/*
 * Stand-in for the native key-processing library "security" that CastApplication loads.
 * The real library can't be had: this one always refuses (returns NULL), so no key is ever made.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL Java_com_quaneria_cast_app_CastApplication_cppProcessKey(
    JNIEnv *env, jobject thiz, jbyteArray key, jbyteArray apiSecret, jbyteArray hlsSecret) {
  return NULL;
}
