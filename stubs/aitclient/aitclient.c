/*
 * Stand-in for the drone's native "aitclient" library (RTSP video decoder and JSON control link
 * to the drone's camera and flight controller). Every native method of
 * com.example.aitclient.AitClientInterface is handed unchanged to the static method of the same
 * name in com.example.aitclient.DroneStandIn (stubs/aitclient), which plays the drone. Nothing
 * here opens a socket. The class is looked up on each call through the caller's class loader, so
 * no class reference outlives the loader that loaded this library.
 */
#include <jni.h>

static jclass stand_in(JNIEnv *env) {
    return (*env)->FindClass(env, "com/example/aitclient/DroneStandIn");
}

static void call_void(JNIEnv *env, const char *name, const char *sig, jobject arg) {
    jclass cls = stand_in(env);
    if (cls == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (m == NULL) return;
    if (arg == NULL && sig[1] == ')') {
        (*env)->CallStaticVoidMethod(env, cls, m);
    } else {
        (*env)->CallStaticVoidMethod(env, cls, m, arg);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static jboolean call_boolean(JNIEnv *env, const char *name, const char *sig, jobject arg) {
    jclass cls = stand_in(env);
    if (cls == NULL) return JNI_FALSE;
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (m == NULL) return JNI_FALSE;
    jboolean result = (*env)->CallStaticBooleanMethod(env, cls, m, arg);
    (*env)->DeleteLocalRef(env, cls);
    return result;
}

#define FN(name) Java_com_example_aitclient_AitClientInterface_##name

JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jclass cls) {
    call_void(env, "init", "()V", NULL);
}

JNIEXPORT void JNICALL FN(rtspStart)(JNIEnv *env, jclass cls, jstring url) {
    call_void(env, "rtspStart", "(Ljava/lang/String;)V", url);
}

JNIEXPORT void JNICALL FN(rtspStop)(JNIEnv *env, jclass cls) {
    call_void(env, "rtspStop", "()V", NULL);
}

JNIEXPORT jboolean JNICALL FN(infoCheckFmuVersion)(JNIEnv *env, jclass cls, jstring version) {
    return call_boolean(env, "infoCheckFmuVersion", "(Ljava/lang/String;)Z", version);
}

JNIEXPORT jboolean JNICALL FN(infoSendEvent)(JNIEnv *env, jclass cls, jstring event) {
    return call_boolean(env, "infoSendEvent", "(Ljava/lang/String;)Z", event);
}

JNIEXPORT void JNICALL FN(rtspSetRenderObj)(JNIEnv *env, jclass cls, jobject renderer) {
    call_void(env, "rtspSetRenderObj", "(Lcom/example/aitclient/GLFrameRenderer;)V", renderer);
}

JNIEXPORT jboolean JNICALL FN(rtspMP4StartRecord)(JNIEnv *env, jclass cls, jstring path) {
    return call_boolean(env, "rtspMP4StartRecord", "(Ljava/lang/String;)Z", path);
}

JNIEXPORT void JNICALL FN(rtspMP4StopRecord)(JNIEnv *env, jclass cls) {
    call_void(env, "rtspMP4StopRecord", "()V", NULL);
}

JNIEXPORT void JNICALL FN(rtspUseHardDecoder)(JNIEnv *env, jclass cls) {
    call_void(env, "rtspUseHardDecoder", "()V", NULL);
}

JNIEXPORT void JNICALL FN(rtspUseSoftDecoder)(JNIEnv *env, jclass cls) {
    call_void(env, "rtspUseSoftDecoder", "()V", NULL);
}

JNIEXPORT void JNICALL FN(uninit)(JNIEnv *env, jclass cls) {
    call_void(env, "uninit", "()V", NULL);
}
