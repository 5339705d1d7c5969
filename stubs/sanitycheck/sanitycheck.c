/*
 * Stand-in for the native libsanitycheck behind SanityCheckUtilImpl.sanityCheckExNative.
 * It checks a string against a SanityCheckObject (subType = InputStringType ordinal, iMin, iMax)
 * and returns a TPEditTextValidator$SanityCheckResult(errorCode, errorMsg) with:
 *   -7 empty, -2 illegal characters (control characters), -3 shorter than iMin,
 *   -4 longer than iMax (length in UTF-8 bytes, so a CJK character counts as 3),
 *   then for password types the strength: 5 weak (one kind of character), 4 middle (two kinds),
 *   3 strong (three or more of digits, lower case, upper case, others); 0 for other types.
 * errorMsg is left empty: the Java side words the codes.
 */
#include <jni.h>
#include <string.h>

/* InputStringType ordinals of the password types. */
enum { WIRELESS_PASSWORD = 1, DEVICE_PASSWORD = 2, DEVICE_NEW_PASSWORD = 3, CONFIRM_PASSWORD = 4,
       CLOUD_PASSWORD = 5 };

static int int_field(JNIEnv *env, jobject obj, jclass cls, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");
    return id ? (*env)->GetIntField(env, obj, id) : 0;
}

static int check(const unsigned char *s, int sub_type, int min, int max) {
    size_t len = strlen((const char *) s);
    int digit = 0, lower = 0, upper = 0, other = 0;
    if (len == 0) return -7;
    for (size_t i = 0; i < len; i++) {
        unsigned char c = s[i];
        if (c < 0x20 || c == 0x7f) return -2;
        if (c >= '0' && c <= '9') digit = 1;
        else if (c >= 'a' && c <= 'z') lower = 1;
        else if (c >= 'A' && c <= 'Z') upper = 1;
        else other = 1;
    }
    if ((int) len < min) return -3;
    if ((int) len > max) return -4;
    if (sub_type >= WIRELESS_PASSWORD && sub_type <= CLOUD_PASSWORD) {
        int kinds = digit + lower + upper + other;
        return kinds >= 3 ? 3 : kinds == 2 ? 4 : 5;
    }
    return 0;
}

JNIEXPORT jobject JNICALL
Java_com_jaltatia_foundation_sanitycheck_SanityCheckUtilImpl_sanityCheckExNative(
        JNIEnv *env, jobject thiz, jstring value, jobject object) {
    (void) thiz;
    jclass object_class = (*env)->GetObjectClass(env, object);
    int sub_type = int_field(env, object, object_class, "subType");
    int min = int_field(env, object, object_class, "iMin");
    int max = int_field(env, object, object_class, "iMax");

    /* GetStringUTFChars gives modified UTF-8: the same bytes as UTF-8 for the BMP, CJK included. */
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : "";
    int code = check((const unsigned char *) chars, sub_type, min, max);
    if (value) (*env)->ReleaseStringUTFChars(env, value, chars);

    jclass result_class = (*env)->FindClass(env,
            "com/jaltatia/foundation/input/TPEditTextValidator$SanityCheckResult");
    if (!result_class) return NULL;
    jmethodID init = (*env)->GetMethodID(env, result_class, "<init>", "(ILjava/lang/String;)V");
    if (!init) return NULL;
    return (*env)->NewObject(env, result_class, init, (jint) code, (*env)->NewStringUTF(env, ""));
}
