/*
 * com.tencent.tccsync.TccRemoteSyncMap and TccRemoteSyncMapPreCount: what changed locally since
 * the last sync, from the last sync map.
 *
 * Sync map text (mapData): one record per line, "localId" or "localId,checksum"; blank lines are
 * skipped. A record is added when its id is not in the map, deleted when a map id is no longer
 * local, and modified when both the map and the adapter give a checksum and they differ.
 *
 * Last-sync info (getMapInfo): a text file "<dir>/<account>.info" of "key=value" lines
 * (lastSyncTime, lastAnchor, itemNum, lastError, reload (0/1), dbType, syncType, mapVer), where
 * <dir> is $TCCSYNC_MAP_DIR, else /data/data/<this process's package>/files/tccsync.
 * Returns 0 when read, 1 when there is no such file, -1 on a bad argument.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    char *id;
    char *checksum; /* NULL when the map line has none */
    int seen;
} MapEntry;

typedef struct {
    MapEntry *entries;
    size_t count;
    char *text; /* owns the strings */
} SyncMap;

static int cmp_entry(const void *a, const void *b)
{
    return strcmp(((const MapEntry *)a)->id, ((const MapEntry *)b)->id);
}

static void trim(char **s)
{
    char *start = *s, *end;
    while (*start == ' ' || *start == '\t' || *start == '\r') {
        start++;
    }
    end = start + strlen(start);
    while (end > start && (end[-1] == ' ' || end[-1] == '\t' || end[-1] == '\r')) {
        *--end = '\0';
    }
    *s = start;
}

/* Parses map text; returns 0, or -1 when out of memory. Duplicate ids keep the first line. */
static int map_parse(const char *text, SyncMap *map)
{
    size_t cap = 16, lines = 0;
    char *p, *line, *next;
    memset(map, 0, sizeof *map);
    map->text = strdup(text == NULL ? "" : text);
    map->entries = (MapEntry *)malloc(cap * sizeof(MapEntry));
    if (map->text == NULL || map->entries == NULL) {
        return -1;
    }
    for (p = map->text; p != NULL; p = next) {
        char *comma;
        next = strchr(p, '\n');
        if (next != NULL) {
            *next++ = '\0';
        }
        line = p;
        comma = strchr(line, ',');
        if (comma != NULL) {
            *comma++ = '\0';
            trim(&comma);
        }
        trim(&line);
        if (*line == '\0') {
            continue;
        }
        if (lines == cap) {
            MapEntry *grown = (MapEntry *)realloc(map->entries, 2 * cap * sizeof(MapEntry));
            if (grown == NULL) {
                return -1;
            }
            map->entries = grown;
            cap *= 2;
        }
        map->entries[lines].id = line;
        map->entries[lines].checksum = (comma != NULL && *comma != '\0') ? comma : NULL;
        map->entries[lines].seen = 0;
        lines++;
    }
    qsort(map->entries, lines, sizeof(MapEntry), cmp_entry);
    /* drop duplicate ids */
    if (lines > 1) {
        size_t r, w = 1;
        for (r = 1; r < lines; r++) {
            if (strcmp(map->entries[r].id, map->entries[w - 1].id) != 0) {
                map->entries[w++] = map->entries[r];
            }
        }
        lines = w;
    }
    map->count = lines;
    return 0;
}

static MapEntry *map_find(SyncMap *map, const char *id)
{
    MapEntry key;
    key.id = (char *)id;
    if (map->count == 0) {
        return NULL;
    }
    return (MapEntry *)bsearch(&key, map->entries, map->count, sizeof(MapEntry), cmp_entry);
}

static void map_free(SyncMap *map)
{
    free(map->entries);
    free(map->text);
    memset(map, 0, sizeof *map);
}

static char *jstr_dup(JNIEnv *env, jstring s)
{
    const char *chars;
    char *copy;
    if (s == NULL) {
        return NULL;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    if (chars == NULL) {
        return NULL;
    }
    copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static int parse_map_arg(JNIEnv *env, jstring mapData, SyncMap *map)
{
    char *text = jstr_dup(env, mapData);
    int ret = map_parse(text, map);
    free(text);
    return ret;
}

static void set_atomic(JNIEnv *env, jobject atomic, int value)
{
    jclass cls;
    jmethodID set;
    if (atomic == NULL) {
        return;
    }
    cls = (*env)->GetObjectClass(env, atomic);
    set = (*env)->GetMethodID(env, cls, "set", "(I)V");
    if (set != NULL) {
        (*env)->CallVoidMethod(env, atomic, set, (jint)value);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static void list_add(JNIEnv *env, jobject list, const char *id)
{
    jclass cls;
    jmethodID add;
    jstring s;
    if (list == NULL) {
        return;
    }
    cls = (*env)->GetObjectClass(env, list);
    add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
    s = (*env)->NewStringUTF(env, id);
    if (add != NULL && s != NULL) {
        (*env)->CallBooleanMethod(env, list, add, s);
    }
    if (s != NULL) {
        (*env)->DeleteLocalRef(env, s);
    }
    (*env)->DeleteLocalRef(env, cls);
}

/* Visits every local id; per id: 1 added, 2 modified, 0 unchanged. Map entries left unseen are
   the deletions. Returns 0, or -1 on a JNI failure. */
typedef void (*visit_fn)(JNIEnv *env, void *ctx, int kind, const char *id);

static int walk_adapter(JNIEnv *env, jobject adapter, SyncMap *map, visit_fn visit, void *ctx)
{
    jclass cls = (*env)->GetObjectClass(env, adapter);
    jmethodID getAllIds = (*env)->GetMethodID(env, cls, "getAllIds", "()[Ljava/lang/String;");
    jmethodID getChecksum = (*env)->GetMethodID(env, cls, "getChecksum",
                                                "(Ljava/lang/String;)Ljava/lang/String;");
    jobjectArray ids;
    jsize n, i;
    if (getAllIds == NULL || getChecksum == NULL) {
        return -1;
    }
    ids = (jobjectArray)(*env)->CallObjectMethod(env, adapter, getAllIds);
    if ((*env)->ExceptionCheck(env)) {
        return -1;
    }
    n = ids == NULL ? 0 : (*env)->GetArrayLength(env, ids);
    for (i = 0; i < n; i++) {
        jstring jid = (jstring)(*env)->GetObjectArrayElement(env, ids, i);
        char *id = jstr_dup(env, jid);
        MapEntry *entry;
        if (id == NULL) {
            if (jid != NULL) {
                (*env)->DeleteLocalRef(env, jid);
            }
            continue;
        }
        entry = map_find(map, id);
        if (entry == NULL) {
            visit(env, ctx, 1, id);
        } else {
            int modified = 0;
            entry->seen = 1;
            if (entry->checksum != NULL) {
                jstring jsum = (jstring)(*env)->CallObjectMethod(env, adapter, getChecksum, jid);
                if ((*env)->ExceptionCheck(env)) {
                    free(id);
                    return -1;
                }
                if (jsum != NULL) {
                    char *sum = jstr_dup(env, jsum);
                    modified = sum != NULL && strcmp(sum, entry->checksum) != 0;
                    free(sum);
                    (*env)->DeleteLocalRef(env, jsum);
                }
            }
            visit(env, ctx, modified ? 2 : 0, id);
        }
        free(id);
        (*env)->DeleteLocalRef(env, jid);
    }
    return 0;
}

typedef struct {
    int add, modify;
} Counts;

static void count_visit(JNIEnv *env, void *ctx, int kind, const char *id)
{
    Counts *c = (Counts *)ctx;
    (void)env;
    (void)id;
    if (kind == 1) {
        c->add++;
    } else if (kind == 2) {
        c->modify++;
    }
}

typedef struct {
    jobject added, modified;
} Lists;

static void list_visit(JNIEnv *env, void *ctx, int kind, const char *id)
{
    Lists *l = (Lists *)ctx;
    if (kind == 1) {
        list_add(env, l->added, id);
    } else if (kind == 2) {
        list_add(env, l->modified, id);
    }
}

static int unseen(SyncMap *map)
{
    size_t i;
    int n = 0;
    for (i = 0; i < map->count; i++) {
        if (!map->entries[i].seen) {
            n++;
        }
    }
    return n;
}

JNIEXPORT jint JNICALL
Java_com_tencent_tccsync_TccRemoteSyncMapPreCount_getAddAndDelQuickCount(JNIEnv *env, jobject self,
        jstring mapData, jobject inputData, jobject upCount, jobject downCount)
{
    SyncMap map;
    jclass listCls;
    jmethodID size, get, toString;
    jint n, i;
    int added = 0;
    (void)self;
    if (parse_map_arg(env, mapData, &map) != 0) {
        map_free(&map);
        return -1;
    }
    if (inputData != NULL) {
        jclass objCls = (*env)->FindClass(env, "java/lang/Object");
        listCls = (*env)->FindClass(env, "java/util/List");
        size = (*env)->GetMethodID(env, listCls, "size", "()I");
        get = (*env)->GetMethodID(env, listCls, "get", "(I)Ljava/lang/Object;");
        toString = (*env)->GetMethodID(env, objCls, "toString", "()Ljava/lang/String;");
        n = (*env)->CallIntMethod(env, inputData, size);
        for (i = 0; i < n; i++) {
            jobject item = (*env)->CallObjectMethod(env, inputData, get, i);
            jstring jid;
            char *id;
            MapEntry *entry;
            if (item == NULL) {
                continue;
            }
            jid = (jstring)(*env)->CallObjectMethod(env, item, toString);
            id = jstr_dup(env, jid);
            if (id != NULL) {
                entry = map_find(&map, id);
                if (entry == NULL) {
                    added++;
                } else {
                    entry->seen = 1;
                }
                free(id);
            }
            if (jid != NULL) {
                (*env)->DeleteLocalRef(env, jid);
            }
            (*env)->DeleteLocalRef(env, item);
        }
    }
    set_atomic(env, upCount, added);
    set_atomic(env, downCount, unseen(&map));
    map_free(&map);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_tencent_tccsync_TccRemoteSyncMapPreCount_getSyncContactsDetailChangeList(JNIEnv *env,
        jobject self, jobject adapter, jstring mapData, jobject addList, jobject modifyList,
        jobject delList)
{
    SyncMap map;
    Lists lists;
    size_t i;
    (void)self;
    if (adapter == NULL) {
        return -1;
    }
    if (parse_map_arg(env, mapData, &map) != 0) {
        map_free(&map);
        return -1;
    }
    lists.added = addList;
    lists.modified = modifyList;
    if (walk_adapter(env, adapter, &map, list_visit, &lists) != 0) {
        map_free(&map);
        return -1;
    }
    for (i = 0; i < map.count; i++) {
        if (!map.entries[i].seen) {
            list_add(env, delList, map.entries[i].id);
        }
    }
    map_free(&map);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_tencent_tccsync_TccRemoteSyncMapPreCount_getLocalChangeCount(JNIEnv *env, jobject self,
        jobject adapter, jstring mapData, jobject addCount, jobject modifyCount, jobject delCount)
{
    SyncMap map;
    Counts counts = { 0, 0 };
    (void)self;
    if (adapter == NULL) {
        return -1;
    }
    if (parse_map_arg(env, mapData, &map) != 0) {
        map_free(&map);
        return -1;
    }
    if (walk_adapter(env, adapter, &map, count_visit, &counts) != 0) {
        map_free(&map);
        return -1;
    }
    set_atomic(env, addCount, counts.add);
    set_atomic(env, modifyCount, counts.modify);
    set_atomic(env, delCount, unseen(&map));
    map_free(&map);
    return 0;
}

/* ---- TccRemoteSyncMap.getMapInfo ---- */

static int map_dir(char *buf, size_t len)
{
    const char *env = getenv("TCCSYNC_MAP_DIR");
    char pkg[256];
    FILE *f;
    size_t n;
    if (env != NULL && *env != '\0') {
        snprintf(buf, len, "%s", env);
        return 0;
    }
    f = fopen("/proc/self/cmdline", "rb");
    if (f == NULL) {
        return -1;
    }
    n = fread(pkg, 1, sizeof pkg - 1, f);
    fclose(f);
    pkg[n] = '\0';
    if (pkg[0] == '\0') {
        return -1;
    }
    {
        char *colon = strchr(pkg, ':'); /* a ":remote" process shares the package's files */
        if (colon != NULL) {
            *colon = '\0';
        }
    }
    snprintf(buf, len, "/data/data/%s/files/tccsync", pkg);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_tencent_tccsync_TccRemoteSyncMap_getMapInfo(JNIEnv *env, jclass cls, jstring account,
                                                     jobject info)
{
    char dir[512], path[1024], line[256];
    char *name, *p;
    FILE *f;
    long long lastSyncTime = 0, lastAnchor = 0, itemNum = 0;
    int lastError = 0, reload = 0, dbType = 0, syncType = 0, mapVer = 0;
    jclass infoCls;
    jmethodID setData;
    (void)cls;

    if (account == NULL || info == NULL) {
        return -1;
    }
    name = jstr_dup(env, account);
    if (name == NULL || *name == '\0' || map_dir(dir, sizeof dir) != 0) {
        free(name);
        return -1;
    }
    for (p = name; *p != '\0'; p++) {
        if (*p == '/' || *p == '\\') {
            *p = '_';
        }
    }
    snprintf(path, sizeof path, "%s/%s.info", dir, name);
    free(name);
    f = fopen(path, "r");
    if (f == NULL) {
        return 1;
    }
    while (fgets(line, sizeof line, f) != NULL) {
        char *eq = strchr(line, '=');
        long long v;
        if (eq == NULL) {
            continue;
        }
        *eq = '\0';
        v = strtoll(eq + 1, NULL, 10);
        if (strcmp(line, "lastSyncTime") == 0) lastSyncTime = v;
        else if (strcmp(line, "lastAnchor") == 0) lastAnchor = v;
        else if (strcmp(line, "itemNum") == 0) itemNum = v;
        else if (strcmp(line, "lastError") == 0) lastError = (int)v;
        else if (strcmp(line, "reload") == 0) reload = v != 0;
        else if (strcmp(line, "dbType") == 0) dbType = (int)v;
        else if (strcmp(line, "syncType") == 0) syncType = (int)v;
        else if (strcmp(line, "mapVer") == 0) mapVer = (int)v;
    }
    fclose(f);
    infoCls = (*env)->GetObjectClass(env, info);
    setData = (*env)->GetMethodID(env, infoCls, "setData", "(JJJIZIII)V");
    if (setData == NULL) {
        return -1;
    }
    (*env)->CallVoidMethod(env, info, setData, (jlong)lastSyncTime, (jlong)lastAnchor,
                           (jlong)itemNum, (jint)lastError, (jboolean)(reload ? JNI_TRUE : JNI_FALSE),
                           (jint)dbType, (jint)syncType, (jint)mapVer);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}
