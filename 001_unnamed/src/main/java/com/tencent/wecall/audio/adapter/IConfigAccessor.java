/*
 * Key-value store of int and boolean settings; boolean reads take a caller-supplied default.
 */
package com.tencent.wecall.audio.adapter;

public interface IConfigAccessor {

    public int getInt(String key);

    public void setInt(String key, int value);

    public boolean getBoolean(String key, boolean defaultValue);

    public void setBoolean(String key, boolean value);
}
