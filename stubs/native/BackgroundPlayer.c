/*
 * Stand-in for the native engine's audio library (libBackgroundPlayer), which is not in this
 * repository. The Java side only loads it: the music itself plays through BackgroundMusicPlayer.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
