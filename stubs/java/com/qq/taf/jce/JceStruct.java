package com.qq.taf.jce;

import java.io.Serializable;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Stand-in for the JCE (TAF) library (outside code, written from this app's callers): the base of
 * a tagged struct. A struct reads and writes itself either through the JCE stream types or
 * through this app's DetailPayload/PeerInfo2 forms of them; it overrides one form of each, and the
 * other form hands the stream on to it.
 */
public abstract class JceStruct implements Serializable {

    public void writeTo(JceOutputStream os) {
        writeTo(os instanceof PeerInfo2 ? (PeerInfo2) os : new PeerInfo2(os));
    }

    public void writeTo(PeerInfo2 os) {
        writeTo((JceOutputStream) os);
    }

    public void readFrom(JceInputStream is) {
        readFrom(is instanceof DetailPayload ? (DetailPayload) is : new DetailPayload(is));
    }

    public void readFrom(DetailPayload is) {
        readFrom((JceInputStream) is);
    }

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
