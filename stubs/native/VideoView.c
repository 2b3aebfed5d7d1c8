/*
 * Stand-in for the native engine's video part (libVideoView), which is not in this repository.
 * It holds the Java view from create() to release(), as the engine does to drive it; it plays
 * nothing itself.
 */
#include <jni.h>

static jobject view;

JNIEXPORT void JNICALL Java_com_quavara_lighttaker_NativeVideoView_create(JNIEnv *env, jobject self) {
    if (view != NULL)
        (*env)->DeleteGlobalRef(env, view);
    view = (*env)->NewGlobalRef(env, self);
}

JNIEXPORT void JNICALL Java_com_quavara_lighttaker_NativeVideoView_release(JNIEnv *env, jobject self) {
    if (view != NULL && (*env)->IsSameObject(env, view, self)) {
        (*env)->DeleteGlobalRef(env, view);
        view = NULL;
    }
}

JNIEXPORT void JNICALL Java_com_quavara_lighttaker_NativeVideoView_onVideoPlaybackFinished(JNIEnv *env, jobject self) {
}
