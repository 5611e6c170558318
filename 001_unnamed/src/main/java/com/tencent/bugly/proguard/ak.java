package com.tencent.bugly.proguard;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

/**
 * The element of al's list. Nothing sets or reads a field of it, so it carries none and is read
 * and written as an empty record.
 */
public final class ak extends k implements Cloneable {

    @Override
    public final void a(StructOutputStream out) {
    }

    @Override
    public final void a(StructInputStream in) {
    }

    @Override
    public final void a(StringBuilder stringBuilder, int level) {
    }
}
