package com.tencent.belnonor.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Quoted-printable (RFC 2045) as vCard 2.1 writes it: "=XX" is one byte, "=" at a line end is a
 * soft line break; the bytes then decode in the given charset.
 */
public class QuotedPrintableUtil {

    /** Decodes quoted-printable bytes into text of charset; a bad "=" escape is kept as it is. */
    public static String decode(byte[] src, String charset) throws UnsupportedEncodingException {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(src.length);
        for (int i = 0; i < src.length; i++) {
            byte b = src[i];
            if (b != '=') {
                out.write(b);
                continue;
            }
            // soft line break: "=\r\n", "=\n" or "=" at the very end
            if (i + 1 >= src.length) {
                break;
            }
            if (src[i + 1] == '\r' || src[i + 1] == '\n') {
                i++;
                if (src[i] == '\r' && i + 1 < src.length && src[i + 1] == '\n') {
                    i++;
                }
                continue;
            }
            if (i + 2 < src.length && hex(src[i + 1]) >= 0 && hex(src[i + 2]) >= 0) {
                out.write((hex(src[i + 1]) << 4) | hex(src[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), charset == null ? "UTF-8" : charset);
    }

    /** Encodes text (bytes in charset) as quoted-printable without line breaks. */
    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        if (text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(charset == null ? "UTF-8" : charset);
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            int v = b & 0xff;
            if (v >= 33 && v <= 126 && v != '=') {
                sb.append((char) v);
            } else {
                sb.append('=').append(HEX[v >> 4]).append(HEX[v & 15]);
            }
        }
        return sb.toString();
    }

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private static int hex(byte c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        return -1;
    }
}
