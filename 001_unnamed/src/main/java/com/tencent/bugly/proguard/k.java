/*
 * Defines a base record that plugs its own read, write and text methods into JCE serialization.
 * readFrom and writeTo wrap the JCE stream in a StructInputStream or StructOutputStream and hand
 * it to the subclass's matching abstract a overload. toString builds the text through
 * a(StringBuilder, int), passing 0 as the int.
 */
package com.tencent.bugly.proguard;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.Serializable;

import unnamed.StructInputStream;
import unnamed.StructOutputStream;

public abstract class k extends JceStruct implements Serializable {
    public abstract void a(StringBuilder stringBuilder, int i);

    public abstract void a(StructInputStream input);

    public abstract void a(StructOutputStream output);

    /** Lets a JCE stream read this record as a nested struct (in lists and maps too). */
    @Override
    public void readFrom(JceInputStream input) {
        a(new StructInputStream(input));
    }

    @Override
    public void writeTo(JceOutputStream output) {
        a(new StructOutputStream(output));
    }

    /**
     * Each call builds a fresh StringBuilder, so the text reflects the record's state at the time
     * of the call.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        a(stringBuilder, 0);
        return stringBuilder.toString();
    }

}
