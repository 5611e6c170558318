/*
 * Exposes one native method that takes a size and returns a byte array produced by native code.
 */
package com.tencent.mm.jni.utils;

public class UtilsJni {
    
    public static native byte[] cryptGenRandom(int size);
    
}
