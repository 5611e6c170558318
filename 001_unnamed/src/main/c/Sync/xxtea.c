#include "xxtea.h"

#include <stdlib.h>
#include <string.h>

const unsigned char SYNC_DEFAULT_KEY[16] = {
    0x51, 0x71, 0x50, 0x69, 0x6d, 0x53, 0x79, 0x6e,
    0x63, 0x54, 0x63, 0x63, 0x4b, 0x65, 0x79, 0x21
};

#define DELTA 0x9e3779b9u
#define MX (((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z)))

static void key_words(const unsigned char *key, size_t keylen, uint32_t k[4])
{
    unsigned char kb[16];
    size_t i;
    memset(kb, 0, sizeof kb);
    if (key != NULL) {
        memcpy(kb, key, keylen < 16 ? keylen : 16);
    }
    for (i = 0; i < 4; i++) {
        k[i] = (uint32_t)kb[4 * i] | (uint32_t)kb[4 * i + 1] << 8
             | (uint32_t)kb[4 * i + 2] << 16 | (uint32_t)kb[4 * i + 3] << 24;
    }
}

static void load(const unsigned char *b, uint32_t *v, size_t n)
{
    size_t i;
    for (i = 0; i < n; i++) {
        v[i] = (uint32_t)b[4 * i] | (uint32_t)b[4 * i + 1] << 8
             | (uint32_t)b[4 * i + 2] << 16 | (uint32_t)b[4 * i + 3] << 24;
    }
}

static void store(const uint32_t *v, unsigned char *b, size_t n)
{
    size_t i;
    for (i = 0; i < n; i++) {
        b[4 * i] = (unsigned char)v[i];
        b[4 * i + 1] = (unsigned char)(v[i] >> 8);
        b[4 * i + 2] = (unsigned char)(v[i] >> 16);
        b[4 * i + 3] = (unsigned char)(v[i] >> 24);
    }
}

static void btea_encrypt(uint32_t *v, size_t n, const uint32_t k[4])
{
    uint32_t y, z, sum = 0;
    size_t p;
    unsigned rounds = (unsigned)(6 + 52 / n), e;
    z = v[n - 1];
    while (rounds-- > 0) {
        sum += DELTA;
        e = (sum >> 2) & 3;
        for (p = 0; p < n - 1; p++) {
            y = v[p + 1];
            z = v[p] += MX;
        }
        y = v[0];
        z = v[n - 1] += MX;
    }
}

static void btea_decrypt(uint32_t *v, size_t n, const uint32_t k[4])
{
    uint32_t y, z, sum;
    size_t p;
    unsigned rounds = (unsigned)(6 + 52 / n), e;
    sum = rounds * DELTA;
    y = v[0];
    while (rounds-- > 0) {
        e = (sum >> 2) & 3;
        for (p = n - 1; p > 0; p--) {
            z = v[p - 1];
            y = v[p] -= MX;
        }
        z = v[n - 1];
        y = v[0] -= MX;
        sum -= DELTA;
    }
}

size_t xxtea_sealed_len(size_t n)
{
    size_t len = 4 + n;
    len = (len + 3) & ~(size_t)3;
    return len < 8 ? 8 : len;
}

int xxtea_seal(const unsigned char *in, size_t n, const unsigned char *key, size_t keylen,
                unsigned char *out)
{
    size_t len = xxtea_sealed_len(n);
    size_t words = len / 4;
    uint32_t k[4];
    uint32_t *v;
    uint32_t stackbuf[64];

    memset(out, 0, len);
    out[0] = (unsigned char)(n >> 24);
    out[1] = (unsigned char)(n >> 16);
    out[2] = (unsigned char)(n >> 8);
    out[3] = (unsigned char)n;
    if (n > 0) {
        memcpy(out + 4, in, n);
    }
    key_words(key, keylen, k);
    v = words <= 64 ? stackbuf : (uint32_t *)malloc(words * sizeof(uint32_t));
    if (v == NULL) {
        return -1;
    }
    load(out, v, words);
    btea_encrypt(v, words, k);
    store(v, out, words);
    if (v != stackbuf) {
        free(v);
    }
    return 0;
}

long xxtea_open(unsigned char *sealed, size_t len, const unsigned char *key, size_t keylen)
{
    size_t words = len / 4;
    uint32_t k[4];
    uint32_t *v;
    uint32_t stackbuf[64];
    unsigned long n;

    if (len < 8 || len % 4 != 0) {
        return -1;
    }
    key_words(key, keylen, k);
    v = words <= 64 ? stackbuf : (uint32_t *)malloc(words * sizeof(uint32_t));
    if (v == NULL) {
        return -1;
    }
    load(sealed, v, words);
    btea_decrypt(v, words, k);
    store(v, sealed, words);
    if (v != stackbuf) {
        free(v);
    }
    n = (unsigned long)sealed[0] << 24 | (unsigned long)sealed[1] << 16
      | (unsigned long)sealed[2] << 8 | (unsigned long)sealed[3];
    if (n > len - 4 || xxtea_sealed_len(n) != len) {
        return -1;
    }
    return (long)n;
}
