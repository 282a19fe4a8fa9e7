/*
 * Stand-in for the app's missing native library "native-lib" (libnative-lib.so).
 * MyApplication declares five `external fun` token getters. Here each returns the value of a
 * Java system property, "token.<name>" (e.g. -Dtoken.caption=...), or "" when it is unset.
 * It holds no token of its own and decodes nothing.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *key) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, key);
    jstring empty = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, name, empty);
}

#define TOKEN(fn) \
    JNIEXPORT jstring JNICALL Java_com_welritec_Application_MyApplication_##fn(JNIEnv *env, jobject self) { \
        return property(env, "token." #fn); \
    }

TOKEN(caption)
TOKEN(storycaption)
TOKEN(coolbios)
TOKEN(hashtag)
TOKEN(AllInshow)
