/*
 * Encodes and decodes a record of eight fields under tags 0 to 7. The long and byte at tags 0 and
 * 1 are always written and read with true. The strings and the map are skipped on write when null.
 * The boolean h at tag 7 is always written but read with false.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class aq extends k {
    public long a = 0L;

    public byte b = 0;

    public String c = "";

    public String d = "";

    public String e = "";

    public Map<String, String> f = null;

    public String g = "";

    /**
     * Starts as true and is sent under tag 7 on every write.
     */
    public boolean h = true;

    private static Map<String, String> i = new HashMap();

    @Override
    public final void a(StructOutputStream out) {
        out.writeValue(this.a, 0);
        out.write(this.b, 1);
        if (this.c != null) {
            out.write(this.c, 2);
        }
        if (this.d != null) {
            out.write(this.d, 3);
        }
        if (this.e != null) {
            out.write(this.e, 4);
        }
        if (this.f != null) {
            out.writeValue(this.f, 5);
        }
        if (this.g != null) {
            out.write(this.g, 6);
        }
        out.writeValue(this.h, 7);
    }

    @Override
    public final void a(StructInputStream in) {
        this.a = in.read(this.a, 0, true);
        this.b = in.read(this.b, 1, true);
        this.c = in.readString(2, false);
        this.d = in.readString(3, false);
        this.e = in.readString(4, false);
        // The sample map i is created and filled during class initialization, by its field
        // initializer and the static block below, so it holds its entry before any decode runs.
        this.f = ((Map) in.readObject(i, 5, false));
        this.g = in.readString(6, false);
        this.h = in.readBoolean(7, false);
    }

    // Sample entry that gives the reader the map's key and value types.
    static {
        i.put("", "");
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
