/*
 * Carries a byte, a string and an optional byte array as tagged entries 0, 1 and 2, set either
 * through the three-argument constructor or by decoding. Tags 0 and 1 are always written and read
 * with true. The array is written only when non-null and is read with false.
 */
package com.tencent.bugly.proguard;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class aj extends k implements Cloneable {
    private byte a = 0;

    private String b = "";

    private byte[] c = null;

    private static byte[] d;

    public aj() {
    }

    public aj(byte byteValue, String text, byte[] bytes) {
        this.a = byteValue;
        this.b = text;
        this.c = bytes;
    }

    @Override
    public final void a(StructOutputStream out) {
        out.write(this.a, 0);
        out.write(this.b, 1);
        if (this.c != null) {
            out.write(this.c, 2);
        }
    }

    @Override
    public final void a(StructInputStream in) {
        this.a = in.read(this.a, 0, true);
        this.b = in.readString(1, true);
        if (d == null) {
            d = new byte[]{0};
        }
        this.c = ((byte[]) in.readBytes(2, false));
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
