package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Stand-in for the JCE (TAF) library (outside code, written from this app's callers): the base of
 * a tagged struct, which writes its fields to a JceOutputStream and reads them from a
 * JceInputStream.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** A new, empty struct of this struct's class (the template of a read). */
    public JceStruct newInit() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + getClass().getName(), e);
        }
    }

    /** The struct's fields, as they appear inside a struct head. */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
