/*
 * Encodes and decodes a byte under tag 0, two strings, a list of aq records and a string map under
 * tags 1 to 4. Everything after tag 0 is skipped on write when null and read with false. The list
 * and map are decoded through readObject against static sample containers.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class ar extends k implements Cloneable {
    /**
     * Created on the first decode, then shared by every instance for all later reads.
     */
    private static ArrayList<aq> f;

    private static Map<String, String> g;

    public byte a = 0;

    public String b = "";

    public String c = "";

    public ArrayList<aq> d = null;

    public Map<String, String> e = null;

    @Override
    public final void a(StructOutputStream out) {
        out.write(this.a, 0);
        if (this.b != null) {
            out.write(this.b, 1);
        }
        if (this.c != null) {
            out.write(this.c, 2);
        }
        if (this.d != null) {
            out.writeValue(this.d, 3);
        }
        if (this.e != null) {
            out.writeValue(this.e, 4);
        }
    }

    @Override
    public final void a(StructInputStream in) {
        this.a = in.read(this.a, 0, true);
        this.b = in.readString(1, false);
        this.c = in.readString(2, false);
        // Sample elements tell the reader the expected element types.
        if (f == null) {
            f = new ArrayList();
            aq item = new aq();
            f.add(item);
        }
        this.d = ((ArrayList) in.readObject(f, 3, false));
        // The same one-time setup applies to the map sample, checked separately from the list
        // sample.
        if (g == null) {
            g = new HashMap();
            g.put("", "");
        }
        this.e = ((Map) in.readObject(g, 4, false));
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
