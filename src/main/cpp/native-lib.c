/* native-lib: the JNI part that Util loads. stringFromJNI hands back an opaque placeholder for the
 * client secret; no real secret is kept here. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_info_garnolio_utility_Util_stringFromJNI(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, "00000000000000000000000000000000");
}
