/*
 * Stand-in for the game's native C++ engine (libGameRenderer), which is not in this repository.
 * It renders nothing and holds no game logic: it keeps the screen size and cache dir it is given,
 * counts frames and game time, and hands them back as a NativePlatformData, so that the Java side
 * runs as it does on a device.
 */
#include <jni.h>
#include <string.h>
#include <time.h>

static int screenWidth, screenHeight;
static char cacheDir[4096];
static long frames;
static double startTime = -1, gameTime;

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

#define RENDERER(ret, name) JNIEXPORT ret JNICALL Java_com_quavara_lighttaker_GameRenderer_##name

RENDERER(void, GameRendererJni)(JNIEnv *env, jclass cls) {
    frames = 0;
    startTime = -1;
    gameTime = 0;
}

RENDERER(void, setScreenSizeJni)(JNIEnv *env, jclass cls, jint w, jint h) {
    screenWidth = w;
    screenHeight = h;
}

RENDERER(void, setCacheDirJni)(JNIEnv *env, jclass cls, jstring path) {
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    strncpy(cacheDir, chars, sizeof cacheDir - 1);
    (*env)->ReleaseStringUTFChars(env, path, chars);
}

RENDERER(void, onSurfaceCreatedJni)(JNIEnv *env, jclass cls) {
    startTime = now();
}

RENDERER(void, onSurfaceChangedJni)(JNIEnv *env, jobject self, jint w, jint h) {
    screenWidth = w;
    screenHeight = h;
}

RENDERER(void, onDrawFrameJni)(JNIEnv *env, jobject self) {
    if (startTime < 0)
        startTime = now();
    frames++;
    gameTime = now() - startTime;
}

RENDERER(void, setPlatformSpecificDataJni)(JNIEnv *env, jobject self, jobject data) {
}

RENDERER(jobject, getPlatformSpecificDataJni)(JNIEnv *env, jobject self) {
    jclass cls = (*env)->FindClass(env, "com/quavara/lighttaker/platform/data/NativePlatformData");
    jobject data = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    (*env)->SetDoubleField(env, data, (*env)->GetFieldID(env, cls, "mGameTimeSinceStart", "D"), gameTime);
    (*env)->SetFloatField(env, data, (*env)->GetFieldID(env, cls, "mFramesPerSecond", "F"),
                          gameTime > 0 ? (float) (frames / gameTime) : 0.f);
    return data;
}

RENDERER(void, createPlatformInitializerAndroidJni)(JNIEnv *env, jobject self) {
}

RENDERER(void, createInputHandlerTouchJni)(JNIEnv *env, jobject self) {
}

RENDERER(void, releasePlatformInitializerAndroidJni)(JNIEnv *env, jobject self) {
}

RENDERER(void, releaseInputHandlerTouchJni)(JNIEnv *env, jobject self) {
}
