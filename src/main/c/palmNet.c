/*
 * palmNet: the native half of the app's backend protocol, behind JNIUtils. The backend stand-in
 * (stubs/test/java/stubs/backend/BackendServer.java) reads and writes the same encoding.
 *
 * Request, built by startEncript(context, seeds[32], rid, method, api, extra[], params[], ...):
 *   json    {"method":<method>,"api":<api>,"extra":{<k>:<v>,...},"params":{<k>:<v>,...}}
 *           extra and params come from the flat arrays [k0, v0, k1, v1, ...] in their order; a null
 *           value is written as null. Text is UTF-8.
 *   key     16 ASCII characters, key[i] = ALPHABET[seeds[i] % 62]
 *   iv      16 ASCII characters, iv[i] = ALPHABET[seeds[16 + i] % 62]
 *   aes     AES/CBC/PKCS5Padding of json under key and iv (CryptUtils.encryptAesString -> AesUtils)
 *   rsa     Base64 of RSA/ECB/PKCS1Padding of the 32 bytes key || iv under RSA_PUBLIC_KEY, an X.509
 *           RSA key (CryptUtils.encryptRSAString -> RSAUtils); the backend holds the private key
 *   data    rsa + "." + Base64(aes), built by getFinalData
 *   The app posts {"data": data} to the API entry URL. Base64 is standard, padded, one line.
 *
 * Reply, read by decodeServerData(context, bytes, length):
 *   The backend answers {"data": Base64(replyIv || AES/CBC/PKCS5Padding(resultJson))}: replyIv is 16
 *   random bytes per reply, the key is REPLY_KEY (16 ASCII bytes, shared by the library and the
 *   backend), resultJson is {"code": int, "message": string, "data": any}. The app Base64-decodes data;
 *   decodeServerData splits off replyIv and decrypts the rest with AesUtils.decrypt. Bytes too short,
 *   not whole AES blocks, or that do not decrypt give an empty array.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
static const char RSA_PUBLIC_KEY[] = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAplyeBhovJDt2ELaOzPtx4At/sFNZeh/8jMBhAhfvFF6rj0YUbeIQTMmzq/mYXODOFVpL3GVhQ5aPzsjS3ungc8c7/EZ5x2Fak1wX/4ARujjsZGuQJ07S8HKhrqEiCql7Ekc4f9yM1G3PppY0UQbB4FView2agI+S+YgRgy2s5GS+eFJq1RzAAqCZVeiOA9di+Tsk6Xhh9x3whp5LRqmikLrdsuMPKDNStuokoQQJpWxTnbODUXbshJ7LzN6qda/kJVRNLpY1XEADKCBphQ6CXpcGtgrlMkfrYzqoXwsaSEm8WH76fJZPfVCkaD1qY+CscQgQugZ2qWhXoalXdxvMCwIDAQAB";
static const char REPLY_KEY[] = "palmNetReplyKey1";
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

typedef struct {
    char *p;
    size_t len, cap;
} buf_t;

static int buf_add(buf_t *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        size_t cap = (b->cap + n + 1) * 2;
        char *p = realloc(b->p, cap);
        if (p == NULL) return 0;
        b->p = p;
        b->cap = cap;
    }
    memcpy(b->p + b->len, s, n);
    b->len += n;
    b->p[b->len] = 0;
    return 1;
}

static int buf_str(buf_t *b, const char *s) {
    return buf_add(b, s, strlen(s));
}

/* Appends s as a JSON string (modified UTF-8 bytes pass through, NewStringUTF reads them back). */
static int buf_json(buf_t *b, JNIEnv *env, jstring js) {
    if (js == NULL) return buf_str(b, "null");
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    if (s == NULL) return 0;
    int ok = buf_str(b, "\"");
    for (const unsigned char *c = (const unsigned char *) s; ok && *c; c++) {
        char esc[8];
        switch (*c) {
            case '"': ok = buf_str(b, "\\\""); break;
            case '\\': ok = buf_str(b, "\\\\"); break;
            case '\n': ok = buf_str(b, "\\n"); break;
            case '\r': ok = buf_str(b, "\\r"); break;
            case '\t': ok = buf_str(b, "\\t"); break;
            default:
                if (*c < 0x20) {
                    static const char hex[] = "0123456789abcdef";
                    memcpy(esc, "\\u00", 4);
                    esc[4] = hex[*c >> 4];
                    esc[5] = hex[*c & 15];
                    ok = buf_add(b, esc, 6);
                } else {
                    ok = buf_add(b, (const char *) c, 1);
                }
        }
    }
    (*env)->ReleaseStringUTFChars(env, js, s);
    return ok && buf_str(b, "\"");
}

/* Appends {k0: v0, k1: v1, ...} from the flat array [k0, v0, k1, v1, ...]. */
static int buf_object(buf_t *b, JNIEnv *env, jobjectArray flat) {
    jsize n = flat != NULL ? (*env)->GetArrayLength(env, flat) : 0;
    int ok = buf_str(b, "{");
    for (jsize i = 0; ok && i + 1 < n; i += 2) {
        jstring k = (jstring) (*env)->GetObjectArrayElement(env, flat, i);
        jstring v = (jstring) (*env)->GetObjectArrayElement(env, flat, i + 1);
        ok = (i == 0 || buf_str(b, ",")) && buf_json(b, env, k) && buf_str(b, ":") && buf_json(b, env, v);
        if (k != NULL) (*env)->DeleteLocalRef(env, k);
        if (v != NULL) (*env)->DeleteLocalRef(env, v);
    }
    return ok && buf_str(b, "}");
}

JNIEXPORT jstring JNICALL
Java_com_belraria_reading_predict_encryption_JNIUtils_startEncript(JNIEnv *env, jclass cls, jobject context, jintArray seedArray,
        jstring rid, jstring method, jstring api, jobjectArray extra, jobjectArray params,
        jobjectArray publicUrl, jintArray responsePos, jint networkCode) {
    if (seedArray == NULL || (*env)->GetArrayLength(env, seedArray) < 32) return NULL;
    jint seeds[32];
    (*env)->GetIntArrayRegion(env, seedArray, 0, 32, seeds);
    char key[17], iv[17], cryptInfo[33];
    for (int i = 0; i < 16; i++) {
        key[i] = ALPHABET[(unsigned) seeds[i] % 62];
        iv[i] = ALPHABET[(unsigned) seeds[16 + i] % 62];
    }
    key[16] = iv[16] = 0;
    memcpy(cryptInfo, key, 16);
    memcpy(cryptInfo + 16, iv, 17);

    buf_t json = {0};
    int ok = buf_str(&json, "{\"method\":") && buf_json(&json, env, method)
            && buf_str(&json, ",\"api\":") && buf_json(&json, env, api)
            && buf_str(&json, ",\"extra\":") && buf_object(&json, env, extra)
            && buf_str(&json, ",\"params\":") && buf_object(&json, env, params)
            && buf_str(&json, "}");
    jstring result = NULL;
    jclass crypt = ok ? (*env)->FindClass(env, "com/belraria/reading/predict/encryption/CryptUtils") : NULL;
    jmethodID encrypt = crypt != NULL ? (*env)->GetStaticMethodID(env, crypt, "encryptAesString",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (encrypt != NULL) {
        result = (jstring) (*env)->CallStaticObjectMethod(env, crypt, encrypt, (*env)->NewStringUTF(env, json.p),
                (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, iv), (*env)->NewStringUTF(env, cryptInfo),
                (*env)->NewStringUTF(env, RSA_PUBLIC_KEY));
    }
    free(json.p);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_belraria_reading_predict_encryption_JNIUtils_getFinalData(JNIEnv *env, jclass cls, jbyteArray aesResult,
        jstring rsaResult, jint length) {
    if (aesResult == NULL || rsaResult == NULL || length < 0 || length > (*env)->GetArrayLength(env, aesResult)) return NULL;
    jbyte *aes = (*env)->GetByteArrayElements(env, aesResult, NULL);
    if (aes == NULL) return NULL;
    const char *rsa = (*env)->GetStringUTFChars(env, rsaResult, NULL);
    buf_t out = {0};
    int ok = rsa != NULL && buf_str(&out, rsa) && buf_str(&out, ".");
    const unsigned char *in = (const unsigned char *) aes;
    for (jint i = 0; ok && i < length; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < length ? in[i + 1] << 8 : 0) | (i + 2 < length ? in[i + 2] : 0);
        char q[4] = {B64[v >> 18 & 63], B64[v >> 12 & 63], i + 1 < length ? B64[v >> 6 & 63] : '=', i + 2 < length ? B64[v & 63] : '='};
        ok = buf_add(&out, q, 4);
    }
    if (rsa != NULL) (*env)->ReleaseStringUTFChars(env, rsaResult, rsa);
    (*env)->ReleaseByteArrayElements(env, aesResult, aes, JNI_ABORT);
    jstring result = ok ? (*env)->NewStringUTF(env, out.p) : NULL;
    free(out.p);
    return result;
}

JNIEXPORT jbyteArray JNICALL
Java_com_belraria_reading_predict_encryption_JNIUtils_decodeServerData(JNIEnv *env, jclass cls, jobject context,
        jbyteArray data, jint length) {
    jbyteArray plain = NULL;
    if (data != NULL && length > 16 && (length - 16) % 16 == 0 && length <= (*env)->GetArrayLength(env, data)) {
        jbyteArray iv = (*env)->NewByteArray(env, 16);
        jbyteArray encrypted = (*env)->NewByteArray(env, length - 16);
        jbyteArray key = (*env)->NewByteArray(env, 16);
        jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
        (*env)->SetByteArrayRegion(env, iv, 0, 16, bytes);
        (*env)->SetByteArrayRegion(env, encrypted, 0, length - 16, bytes + 16);
        (*env)->SetByteArrayRegion(env, key, 0, 16, (const jbyte *) REPLY_KEY);
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
        jclass aes = (*env)->FindClass(env, "com/belraria/reading/predict/encryption/AesUtils");
        jmethodID decrypt = aes != NULL ? (*env)->GetStaticMethodID(env, aes, "decrypt", "([B[B[B)[B") : NULL;
        if (decrypt == NULL) return NULL;
        plain = (jbyteArray) (*env)->CallStaticObjectMethod(env, aes, decrypt, encrypted, key, iv);
        if ((*env)->ExceptionCheck(env)) return NULL;
    }
    return plain != NULL ? plain : (*env)->NewByteArray(env, 0);
}
