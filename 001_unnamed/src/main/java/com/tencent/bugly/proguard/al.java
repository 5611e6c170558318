/*
 * Wraps one list of ak elements under tag 0, written with writeValue and read back through
 * readObject against a one-element sample list.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public final class al extends k implements Cloneable {
    private static ArrayList<ak> b;

    public ArrayList<ak> a = null;

    @Override
    public final void a(StructOutputStream out) {
        out.writeValue(this.a, 0);
    }

    @Override
    public final void a(StructInputStream in) {
        // A sample element tells the reader the list's element type.
        if (b == null) {
            // The sample is built on the first decode and then shared by all instances through the
            // static field.
            b = new ArrayList();
            ak item = new ak();
            b.add(item);
        }
        this.a = ((ArrayList) in.readObject(b, 0, true));
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
