/*
 * Stand-in for the messenger library's pointer holder (outside code that can't be had): a byte
 * array that a callee (Java or native) fills in for its caller.
 */
package com.tencent.mm.pointers;

public class PByteArray {
    public byte[] value;
}
