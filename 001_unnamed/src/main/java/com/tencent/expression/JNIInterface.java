/*
 * Loads a native library and gives it a model directory, then passes YUV frames to native
 * processing. processFrameIfReady returns null until init has succeeded, so callers must run init
 * first and handle a null result.
 */
package com.tencent.expression;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.DebugConfig;
import unnamed.NativeLibLoader;

public class JNIInterface
{

    private static boolean loaded;

    public static float[] processFrameIfReady(final byte[] yuv, final int width, final int height) {
        if (!loaded) {
            return null;
        }
        return processFrame(yuv, width, height);
    }

    public static native float[] processFrame(byte[] yuv, int width, int height);

    private static native int setModelFileDir(String modeldir);

    public static void init()
    {
        try
        {
            // When this flag is off, the library is not loaded here; setModelFileDir then works
            // only if the library is already linked, and otherwise throws a link error.
            if (DebugConfig.loadNativeLibraries)
            {
                NativeLibLoader.loadLibrary("wxcfaceengine", PhoneBookUtils.APPLICATION_CONTEXT);
            }
            final String modeldir = FileUtil.getDataFilesPath("0_wxcface");
            final int ret = setModelFileDir(modeldir);
            // loaded is set whatever value ret holds; ret is only logged.
            loaded = true;
            Log.w("setModelFileDir ret ", ret);
        }
        catch (final Throwable e)
        {
            Log.w("loadLibrary: ", e);
        }
    }
}
