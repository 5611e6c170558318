/*
 * Encodes and decodes a record of 24 fields under tags 0 to 23, with each field's tag matching
 * between the write and read methods so data from one instance decodes into the same fields of
 * another. Tags 0 to 3 and 5 to 7 are written without null checks and read with true. Every string
 * from tag 8 up, and the map at tag 10, is skipped on write when null and read with false. The two
 * longs at tags 12 and 16 go through writeValue unconditionally yet are read with false.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class am extends k {
    public int a = 0;

    public String b = "";

    public String c = "";

    public String d = "";

    public String e = "";

    public String f = "";

    public int g = 0;

    public byte[] h = null;

    public String i = "";

    public String j = "";

    public Map<String, String> k = null;

    public String l = "";

    public long m = 0L;

    public String n = "";

    public String o = "";

    public String p = "";

    public long q = 0L;

    public String r = "";

    public String s = "";

    public String t = "";

    public String u = "";

    public String v = "";

    public String w = "";

    /**
     * Private, but still written under tag 23 when non-null and restored by the decoder.
     */
    private String x = "";

    private static byte[] y = new byte[1];

    private static Map<String, String> z;

    // Sample entries that give the reader the expected element types.
    static {
        y[0] = 0;
        z = new HashMap<>();
        z.put("", "");
    }

    @Override
    public final void a(StructOutputStream out) {
        out.write(this.a, 0);
        out.write(this.b, 1);
        out.write(this.c, 2);
        out.write(this.d, 3);
        if (this.e != null) {
            out.write(this.e, 4);
        }
        out.write(this.f, 5);
        out.write(this.g, 6);
        // The byte array goes out without a null check and is read back with true, unlike the
        // optional arrays in the neighbouring classes.
        out.write(this.h, 7);
        if (this.i != null) {
            out.write(this.i, 8);
        }
        if (this.j != null) {
            out.write(this.j, 9);
        }
        if (this.k != null) {
            out.writeValue(this.k, 10);
        }
        if (this.l != null) {
            out.write(this.l, 11);
        }
        out.writeValue(this.m, 12);
        if (this.n != null) {
            out.write(this.n, 13);
        }
        if (this.o != null) {
            out.write(this.o, 14);
        }
        if (this.p != null) {
            out.write(this.p, 15);
        }
        out.writeValue(this.q, 16);
        if (this.r != null) {
            out.write(this.r, 17);
        }
        if (this.s != null) {
            out.write(this.s, 18);
        }
        if (this.t != null) {
            out.write(this.t, 19);
        }
        if (this.u != null) {
            out.write(this.u, 20);
        }
        if (this.v != null) {
            out.write(this.v, 21);
        }
        if (this.w != null) {
            out.write(this.w, 22);
        }
        if (this.x != null) {
            out.write(this.x, 23);
        }
    }

    @Override
    public final void a(StructInputStream in) {
        // The current value is passed so that Java overload resolution picks the read variant
        // matching the field's type: int here, and long at tags 12 and 16.
        this.a = in.read(this.a, 0, true);
        this.b = in.readString(1, true);
        this.c = in.readString(2, true);
        this.d = in.readString(3, true);
        this.e = in.readString(4, false);
        this.f = in.readString(5, true);
        this.g = in.read(this.g, 6, true);
        this.h = ((byte[]) in.readBytes(7, true));
        this.i = in.readString(8, false);
        this.j = in.readString(9, false);
        // The map comes back through readObject against the static sample map z and is cast to
        // Map.
        this.k = ((Map) in.readObject(z, 10, false));
        this.l = in.readString(11, false);
        this.m = in.read(this.m, 12, false);
        this.n = in.readString(13, false);
        this.o = in.readString(14, false);
        this.p = in.readString(15, false);
        this.q = in.read(this.q, 16, false);
        this.r = in.readString(17, false);
        this.s = in.readString(18, false);
        this.t = in.readString(19, false);
        this.u = in.readString(20, false);
        this.v = in.readString(21, false);
        this.w = in.readString(22, false);
        this.x = in.readString(23, false);
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
