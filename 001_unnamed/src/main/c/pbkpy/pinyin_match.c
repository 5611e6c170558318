/*
 * libpbkpy: the pinyin and T9 matching behind com.tencent.tccsync.PinYinMatch.
 *
 * A query matches a name at some start character when the query can be consumed character by
 * character: a Chinese character takes its whole pinyin syllable or any leading part of it (so
 * "zs", "zhs" and "zhangsan" all match a two-character name "zhang san"), a latin letter or digit
 * takes itself, spaces and punctuation in the name are stepped over, and any other character must
 * be typed as it is. In T9 mode every letter counts as its phone-key digit. The first start that
 * matches wins; the results are that start and the number of name characters the match covers.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#include "pinyin_table.h"

#define MODE_PINYIN 0
#define MODE_T9 1
#define MAX_LEN 256

typedef struct {
    const jchar *src;
    int n;
    const jchar *query;
    int qn;
    int mode;
    unsigned char *failed; /* (n + 1) * (qn + 1) cells: 1 = no match from there */
    int partials;          /* syllables taken only in part on the matching path */
} Matcher;

static const char *syllable_of(jchar c) {
    if (c < PY_FIRST || c > PY_LAST) {
        return NULL;
    }
    unsigned short i = PY_INDEX[c - PY_FIRST];
    return i == 0 ? NULL : PY_SYLLABLES[i];
}

static jchar lower(jchar c) {
    return (c >= 'A' && c <= 'Z') ? (jchar) (c + 32) : c;
}

static jchar t9_key(jchar c) {
    static const char keys[] = "22233344455566677778889999";
    c = lower(c);
    if (c >= 'a' && c <= 'z') {
        return (jchar) keys[c - 'a'];
    }
    return c;
}

static jchar code(const Matcher *m, jchar c) {
    return m->mode == MODE_T9 ? t9_key(c) : lower(c);
}

static int is_alnum(jchar c) {
    return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
}

static int is_separator(jchar c) {
    return c == ' ' || c == '-' || c == '_' || c == '.' || c == ',' || c == '\'' || c == '(' || c == ')'
            || c == 0x3000 || c == 0x00B7;
}

/* Whether the query from k on can be consumed starting at name character j; *end gets the name
 * index after the last character used. */
static int match_from(Matcher *m, int j, int k, int *end) {
    if (k == m->qn) {
        *end = j;
        return 1;
    }
    if (j == m->n) {
        return 0;
    }
    unsigned char *cell = &m->failed[j * (m->qn + 1) + k];
    if (*cell) {
        return 0;
    }
    jchar c = m->src[j];
    const char *py = syllable_of(c);
    if (py != NULL) {
        int len = (int) strlen(py);
        /* the whole syllable first, then shorter leading parts down to the initial */
        for (int l = len; l >= 1; l--) {
            if (k + l > m->qn) {
                continue;
            }
            int same = 1;
            for (int i = 0; i < l && same; i++) {
                same = code(m, (jchar) py[i]) == code(m, m->query[k + i]);
            }
            if (same && match_from(m, j + 1, k + l, end)) {
                if (l < len) {
                    m->partials++;
                }
                return 1;
            }
        }
        if (m->mode == MODE_PINYIN && m->query[k] == c && match_from(m, j + 1, k + 1, end)) {
            return 1;
        }
    } else if (is_alnum(c)) {
        if (code(m, c) == code(m, m->query[k]) && match_from(m, j + 1, k + 1, end)) {
            return 1;
        }
    } else if (is_separator(c)) {
        if (m->query[k] == c && match_from(m, j + 1, k + 1, end)) {
            return 1;
        }
        if (match_from(m, j + 1, k, end)) {
            return 1;
        }
    } else if (m->query[k] == c && match_from(m, j + 1, k + 1, end)) {
        return 1;
    }
    *cell = 1;
    return 0;
}

/* Finds the first matching start; returns 1 and fills start, length and score on a match. */
static int find_match(const jchar *src, int n, const jchar *query, int qn, int mode,
                      int *start, int *length, int *score) {
    jchar q[MAX_LEN];
    int qlen = 0;
    for (int i = 0; i < qn && qlen < MAX_LEN; i++) {
        if (query[i] != ' ') {
            q[qlen++] = query[i];
        }
    }
    if (n <= 0 || qlen == 0 || n > MAX_LEN) {
        return 0;
    }
    Matcher m;
    m.src = src;
    m.n = n;
    m.query = q;
    m.qn = qlen;
    m.mode = mode;
    m.failed = (unsigned char *) calloc((size_t) (n + 1) * (size_t) (qlen + 1), 1);
    if (m.failed == NULL) {
        return 0;
    }
    int found = 0;
    for (int j = 0; j < n && !found; j++) {
        if (is_separator(src[j])) {
            continue;
        }
        int end = j;
        m.partials = 0;
        if (match_from(&m, j, 0, &end)) {
            found = 1;
            *start = j;
            *length = end - j;
            /* earlier starts, whole syllables and matches reaching the end rank higher */
            *score = 1000 - j * 10 - m.partials * 5 + (end == n ? 50 : 0);
        }
    }
    free(m.failed);
    return found;
}

static int is_dial_char(jchar c) {
    return (c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#';
}

/* Substring match of the query's dial characters in the number's dial characters; other
 * characters of the number (spaces, dashes) are stepped over and counted in the length. */
static int find_number(const jchar *src, int n, const jchar *query, int qn, int *start, int *length) {
    int map[MAX_LEN];
    jchar digits[MAX_LEN];
    jchar q[MAX_LEN];
    int dn = 0, dq = 0;
    for (int i = 0; i < n && dn < MAX_LEN; i++) {
        if (is_dial_char(src[i])) {
            map[dn] = i;
            digits[dn++] = src[i];
        }
    }
    for (int i = 0; i < qn && dq < MAX_LEN; i++) {
        if (is_dial_char(query[i])) {
            q[dq++] = query[i];
        }
    }
    if (dq == 0 || dq > dn) {
        return 0;
    }
    for (int s = 0; s + dq <= dn; s++) {
        if (memcmp(&digits[s], q, (size_t) dq * sizeof(jchar)) == 0) {
            *start = map[s];
            *length = map[s + dq - 1] - map[s] + 1;
            return 1;
        }
    }
    return 0;
}

static void set_int(JNIEnv *env, jobject atomic, int value) {
    if (atomic == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, atomic);
    jmethodID set = (*env)->GetMethodID(env, cls, "set", "(I)V");
    if (set != NULL) {
        (*env)->CallVoidMethod(env, atomic, set, value);
    }
}


static jboolean run_match(JNIEnv *env, jstring source, jint sourceLength, jstring query, jint queryLength,
                          int mode, jobject startOut, jobject lengthOut, jobject scoreOut, int number) {
    if (source == NULL || query == NULL) {
        return JNI_FALSE;
    }
    int n = (*env)->GetStringLength(env, source);
    int qn = (*env)->GetStringLength(env, query);
    if (sourceLength >= 0 && sourceLength < n) {
        n = sourceLength;
    }
    if (queryLength >= 0 && queryLength < qn) {
        qn = queryLength;
    }
    const jchar *src = (*env)->GetStringChars(env, source, NULL);
    const jchar *q = (*env)->GetStringChars(env, query, NULL);
    int start = 0, length = 0, score = 0;
    int found = number ? find_number(src, n, q, qn, &start, &length)
                       : find_match(src, n, q, qn, mode, &start, &length, &score);
    (*env)->ReleaseStringChars(env, query, q);
    (*env)->ReleaseStringChars(env, source, src);
    if (found) {
        set_int(env, startOut, start);
        set_int(env, lengthOut, length);
        set_int(env, scoreOut, score);
    }
    return found ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_tencent_tccsync_PinYinMatch_pinyinMatch(
        JNIEnv *env, jclass cls, jstring source, jint sourceLength, jstring query, jint queryLength,
        jobject start, jobject length) {
    return run_match(env, source, sourceLength, query, queryLength, MODE_PINYIN, start, length, NULL, 0);
}

JNIEXPORT jboolean JNICALL Java_com_tencent_tccsync_PinYinMatch_pinyinT9Match(
        JNIEnv *env, jclass cls, jstring source, jint sourceLength, jstring query, jint queryLength,
        jobject start, jobject length, jobject score) {
    return run_match(env, source, sourceLength, query, queryLength, MODE_T9, start, length, score, 0);
}

JNIEXPORT jboolean JNICALL Java_com_tencent_tccsync_PinYinMatch_telNumStrMatch(
        JNIEnv *env, jclass cls, jstring source, jint sourceLength, jstring query, jint queryLength,
        jobject start, jobject length) {
    return run_match(env, source, sourceLength, query, queryLength, MODE_PINYIN, start, length, NULL, 1);
}

/* The pinyin of every Chinese character of text (no tones, lower case), other characters kept as
 * they are; 0 on success, -1 without text. */
JNIEXPORT jint JNICALL Java_com_tencent_tccsync_PinYinMatch_getPinyin(
        JNIEnv *env, jclass cls, jstring text, jobject out) {
    if (text == NULL || out == NULL) {
        return -1;
    }
    int n = (*env)->GetStringLength(env, text);
    const jchar *src = (*env)->GetStringChars(env, text, NULL);
    jchar *buf = (jchar *) malloc((size_t) (n * 6 + 1) * sizeof(jchar));
    int len = 0;
    if (buf != NULL) {
        for (int i = 0; i < n; i++) {
            const char *py = syllable_of(src[i]);
            if (py != NULL) {
                while (*py) {
                    buf[len++] = (jchar) *py++;
                }
            } else {
                buf[len++] = src[i];
            }
        }
    }
    (*env)->ReleaseStringChars(env, text, src);
    if (buf == NULL) {
        return -1;
    }
    jstring result = (*env)->NewString(env, buf, len);
    free(buf);
    jclass ref = (*env)->GetObjectClass(env, out);
    jmethodID set = (*env)->GetMethodID(env, ref, "set", "(Ljava/lang/Object;)V");
    if (set == NULL || result == NULL) {
        return -1;
    }
    (*env)->CallVoidMethod(env, out, set, result);
    return 0;
}

/* Called once when the class loads, with the application context; the library keeps no state
 * tied to the caller. */
JNIEXPORT void JNICALL Java_com_tencent_tccsync_PinYinMatch_signature(JNIEnv *env, jclass cls, jobject context) {
}
