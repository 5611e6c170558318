/*
 * Encodes and decodes five string fields as tagged entries under tags 0 to 4, reading each back by
 * the tag it was written under. Tag 0 is written unconditionally and read with true. Tags 1 to 4
 * are skipped on write when null and read with false, so their absence in the input is tolerated.
 */
package com.tencent.bugly.proguard;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class ah extends k implements Cloneable {
    public String a = "";

    public String b = "";

    public String c = "";

    private String e = "";

    public String d = "";

    @Override
    public final void a(StructOutputStream out) {
        out.write(this.a, 0);
        if (this.b != null) {
            out.write(this.b, 1);
        }
        if (this.c != null) {
            out.write(this.c, 2);
        }
        if (this.e != null) {
            out.write(this.e, 3);
        }
        if (this.d != null) {
            out.write(this.d, 4);
        }
    }

    @Override
    public final void a(StructInputStream in) {
        this.a = in.readString(0, true);
        this.b = in.readString(1, false);
        this.c = in.readString(2, false);
        this.e = in.readString(3, false);
        this.d = in.readString(4, false);
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
