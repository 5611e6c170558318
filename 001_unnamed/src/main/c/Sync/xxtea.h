/*
 * XXTEA (Wheeler/Needham "corrected block TEA") as the sync SDK uses it.
 *
 * Sealed form of a message of n bytes: XXTEA over the 32-bit little-endian words of
 *   [n as 4 bytes, big-endian][the n bytes][zero padding up to a multiple of 4, at least 8 bytes in all]
 * so the output length is always a multiple of 4 and the exact length comes back on opening.
 * Keys are 16 bytes; a shorter key is padded with zero bytes, a longer one cut at 16.
 */
#ifndef SYNC_XXTEA_H
#define SYNC_XXTEA_H

#include <stddef.h>
#include <stdint.h>

/* The SDK's built-in key (getXXTccTeaEncryptDecryptKey). */
extern const unsigned char SYNC_DEFAULT_KEY[16];

/* Length of the sealed form of n bytes. */
size_t xxtea_sealed_len(size_t n);

/* Seals in[0..n) into out (xxtea_sealed_len(n) bytes); 0, or -1 when out of memory. */
int xxtea_seal(const unsigned char *in, size_t n, const unsigned char *key, size_t keylen,
                unsigned char *out);

/* Opens sealed[0..len) in place; returns the message length (message starts at sealed+4),
   or -1 when len is not a multiple of 4, is under 8, or the length prefix does not fit. */
long xxtea_open(unsigned char *sealed, size_t len, const unsigned char *key, size_t keylen);

#endif
