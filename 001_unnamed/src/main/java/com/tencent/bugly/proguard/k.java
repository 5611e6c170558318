package com.tencent.bugly.proguard;

import java.io.Serializable;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public abstract class k implements Serializable {
    public abstract void a(StringBuilder stringBuilder, int i);

    public abstract void a(StructInputStream input);

    public abstract void a(StructOutputStream output);

    /**
     * Renders through the subclass's a(StringBuilder, int), passing 0 as the starting int.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        a(stringBuilder, 0);
        return stringBuilder.toString();
    }

}
