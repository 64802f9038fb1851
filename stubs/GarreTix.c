/*
 * Stand-in for the native engine libGarreTix.so, which can't be had. No frames reach it, so a
 * recording holds none.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NATIVE(type, name, ...) JNIEXPORT type JNICALL Java_cn_garretix_##name(JNIEnv *env, jobject o, ##__VA_ARGS__)
#define STATIC(type, name, ...) JNIEXPORT type JNICALL Java_cn_garretix_##name(JNIEnv *env, jclass c, ##__VA_ARGS__)

typedef struct {
    jbyte *data;
    jint size;
} Buffer;

/* A RefBase over p, kept alive by owner. */
static jobject newObject(JNIEnv *env, const char *name, void *p, jobject owner) {
    jclass c = (*env)->FindClass(env, name);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(JLcn/garretix/RefBase;)V"), (jlong) p, owner);
}

static void *nativeObject(JNIEnv *env, jobject o) {
    return (void *) (*env)->GetLongField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), "cptr", "J"));
}

static jobject newBuffer(JNIEnv *env, void *data, jint size, jobject owner) {
    Buffer *b = malloc(sizeof *b);
    *b = (Buffer) {data, size};
    return newObject(env, "cn/garretix/Buffer", b, owner);
}

/* Memory at offset if size bytes fit there, else NULL (thrown if asked). */
static jbyte *at(JNIEnv *env, jobject o, jint offset, jint size, int throws) {
    Buffer *b = nativeObject(env, o);
    if (offset >= 0 && size >= 0 && offset <= b->size - size) {
        return b->data + offset;
    }
    if (throws) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IndexOutOfBoundsException"), NULL);
    }
    return NULL;
}

STATIC(jobject, Buffer_create, jint size) {
    return newBuffer(env, calloc(size, 1), size, NULL);
}

STATIC(void, Buffer_memoryCopy, jlong src, jlong dest, jint size) {
    memmove((void *) dest, (void *) src, size);
}

STATIC(jobject, Buffer_wrapByteArray, jbyteArray data, jint offset, jint size, jboolean immutable, jobject dtor) {
    // JNI can't keep the array: copy it.
    jbyte *copy = malloc(size);
    (*env)->GetByteArrayRegion(env, data, offset, size, copy);
    return (*env)->ExceptionCheck(env) ? NULL : newBuffer(env, copy, size, NULL);
}

STATIC(jobject, Buffer_wrapBuffer, jobject nioBuffer, jobject dtor) {
    return newBuffer(env, (*env)->GetDirectBufferAddress(env, nioBuffer), (*env)->GetDirectBufferCapacity(env, nioBuffer), NULL);
}

STATIC(jobject, Buffer_wrap, jlong data, jint size, jobject dtor) {
    return newBuffer(env, (void *) data, size, NULL);
}

NATIVE(jlong, Buffer_data) {
    return (jlong) at(env, o, 0, 0, 0);
}

NATIVE(jint, Buffer_size) {
    return ((Buffer *) nativeObject(env, o))->size;
}

NATIVE(jboolean, Buffer_tryCopyFrom, jlong source, jint sourceOffset, jint destOffset, jint size) {
    jbyte *dest = at(env, o, destOffset, size, 0);
    return dest && memmove(dest, (char *) source + sourceOffset, size);
}

NATIVE(void, Buffer_copyFromByteArray, jbyteArray source, jint sourceOffset, jint destOffset, jint size) {
    jbyte *dest = at(env, o, destOffset, size, 1);
    if (dest) {
        (*env)->GetByteArrayRegion(env, source, sourceOffset, size, dest);
    }
}

NATIVE(jboolean, Buffer_tryCopyTo, jint sourceOffset, jlong dest, jint destOffset, jint size) {
    jbyte *source = at(env, o, sourceOffset, size, 0);
    return source && memmove((char *) dest + destOffset, source, size);
}

NATIVE(void, Buffer_copyToByteArray, jint sourceOffset, jbyteArray dest, jint destOffset, jint size) {
    jbyte *source = at(env, o, sourceOffset, size, 1);
    if (source) {
        (*env)->SetByteArrayRegion(env, dest, destOffset, size, source);
    }
}

NATIVE(jobject, Buffer_partition, jint offset, jint size) {
    jbyte *data = at(env, o, offset, size, 1);
    return data ? newBuffer(env, data, size, o) : NULL;
}

STATIC(void, engine_CameraDeviceUtil_onPermissionCallback, jlong callbackPointer, jint status, jstring message) {
    if (callbackPointer) {
        *(jint *) callbackPointer = status;
    }
}

STATIC(void, engine_CameraDeviceUtil_00024InputFrameHandler_nativeInvoke, jlong pointer, jobject inputFrame) {
    if (pointer) {
        ++*(jint *) pointer;
    }
}

/* A recorder or player holds its open file, or NULL. */
NATIVE(void, InputFrameRecorder_stop) {
    FILE **file = nativeObject(env, o);
    if (*file) {
        fclose(*file);
    }
    *file = NULL;
}

static jboolean start(JNIEnv *env, jobject o, jstring path, const char *mode) {
    FILE **file = nativeObject(env, o);
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    *file = fopen(chars, mode);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return *file != NULL;
}

STATIC(jobject, InputFrameRecorder_create) {
    return newObject(env, "cn/garretix/InputFrameRecorder", calloc(1, sizeof(FILE *)), NULL);
}

NATIVE(jboolean, InputFrameRecorder_start, jstring path) {
    return start(env, o, path, "wb");
}

NATIVE(jint, InputFrameRecorder_bufferRequirement) {
    return 0;
}

NATIVE(jobject, InputFrameRecorder_input) {
    return newObject(env, "cn/garretix/InputFrameSink", nativeObject(env, o), o);
}

NATIVE(jobject, InputFrameRecorder_output) {
    return newObject(env, "cn/garretix/InputFrameSource", nativeObject(env, o), o);
}

STATIC(jobject, InputFramePlayer_create) {
    return newObject(env, "cn/garretix/InputFramePlayer", calloc(1, sizeof(FILE *)), NULL);
}

NATIVE(jboolean, InputFramePlayer_start, jstring path) {
    return start(env, o, path, "rb");
}

NATIVE(void, InputFramePlayer_stop) {
    Java_cn_garretix_InputFrameRecorder_stop(env, o);
}

NATIVE(jobject, InputFramePlayer_output) {
    return Java_cn_garretix_InputFrameRecorder_output(env, o);
}

/* A cloud recognition result is an int status, then a NUL-terminated message. */
NATIVE(jint, CloudRecognizationResult_getStatus) {
    return *(jint *) nativeObject(env, o);
}

NATIVE(jobject, CloudRecognizationResult_getTarget) {
    jint *result = nativeObject(env, o);
    // 1 is CloudRecognizationStatus.FoundTarget.
    return *result == 1 ? newObject(env, "cn/garretix/ImageTarget", result, o) : NULL;
}

NATIVE(jstring, CloudRecognizationResult_getUnknownErrorMessage) {
    return (*env)->NewStringUTF(env, (char *) nativeObject(env, o) + sizeof(jint));
}
