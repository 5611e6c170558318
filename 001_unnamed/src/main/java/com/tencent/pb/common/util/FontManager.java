package com.tencent.pb.common.util;

/**
 * The app's font size settings. IFontChangeListener is the type DimenConfig keeps its font-size
 * listeners under; nothing registers one yet.
 */
public class FontManager {

    public interface IFontChangeListener {
    }
}
