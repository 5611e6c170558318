/*
 * Encodes and decodes eight fields under tags 0 to 7. A byte and an int are always written and
 * read with true. An optional byte array, the strings and the string map are skipped when null and
 * read with false. The long e at tag 4 is always written with writeValue but read with false.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class an extends k {
    public byte a = 0;

    public int b = 0;

    public byte[] c = null;

    public String d = "";

    public long e = 0L;

    /**
     * Private, yet carried under tag 5 between d and f, so the tag order differs from the
     * declaration order.
     */
    private String h = "";

    public String f = "";

    public Map<String, String> g = null;

    private static byte[] i = new byte[1];

    private static Map<String, String> j;

    // Sample entries that give the reader the expected element types.
    static {
        i[0] = 0;
        j = new HashMap<>();
        j.put("", "");
    }

    @Override
    public final void a(StructOutputStream out) {
        out.write(this.a, 0);
        out.write(this.b, 1);
        if (this.c != null) {
            out.write(this.c, 2);
        }
        if (this.d != null) {
            out.write(this.d, 3);
        }
        out.writeValue(this.e, 4);
        if (this.h != null) {
            out.write(this.h, 5);
        }
        if (this.f != null) {
            out.write(this.f, 6);
        }
        if (this.g != null) {
            out.writeValue(this.g, 7);
        }
    }

    @Override
    public final void a(StructInputStream in) {
        this.a = in.read(this.a, 0, true);
        this.b = in.read(this.b, 1, true);
        this.c = ((byte[]) in.readBytes(2, false));
        this.d = in.readString(3, false);
        this.e = in.read(this.e, 4, false);
        this.h = in.readString(5, false);
        this.f = in.readString(6, false);
        this.g = ((Map) in.readObject(j, 7, false));
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
