/* Stand-in for the game's native library cocos2dcpp: each callback from the activity logs its own name. */
#include <jni.h>

static void logName(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_pribenia_trollfacezuhe_trollfacezuhe_showFullAdFinished(JNIEnv *env, jclass cls) {
    logName(env, "showFullAdFinished");
}

JNIEXPORT void JNICALL Java_com_pribenia_trollfacezuhe_trollfacezuhe_buyCoinsSuccess(JNIEnv *env, jclass cls) {
    logName(env, "buyCoinsSuccess");
}
