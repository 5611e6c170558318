/*
 * Encodes and decodes two strings under tags 0 and 1, both written without null checks and read
 * with true. The private b changes only through decoding.
 */
package com.tencent.bugly.proguard;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class ao extends k implements Cloneable {
    public String a = "";

    private String b = "";

    @Override
    public final void a(StructOutputStream out) {
        out.write(this.a, 0);
        out.write(this.b, 1);
    }

    @Override
    public final void a(StructInputStream in) {
        this.a = in.readString(0, true);
        this.b = in.readString(1, true);
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
