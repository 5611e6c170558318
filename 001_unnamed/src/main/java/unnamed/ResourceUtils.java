/*
 * Static helpers that read strings and drawables through a shared application context, and turn a
 * typed array resource into colour ints. They also load a drawable from an android.resource path,
 * or, when its segment count is not four, from that path opened as a URI. Failures while loading
 * from a path are logged and yield null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.FileNotFoundException;

public abstract class ResourceUtils {

    public static String getString(int id) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(id);
    }

    public static int[] getColorArray(Context context, int id, int defaultColor) {
        Resources res = context.getResources();
        TypedArray arr = res.obtainTypedArray(id);

        // An entry that is not a colour falls back to defaultColor; recycle after the loop
        // releases the TypedArray.
        int colors[] = new int[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            colors[i] = arr.getColor(i, defaultColor);
        }
        arr.recycle();
        return colors;
    }

    public static Drawable getDrawable(int drawableId) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(drawableId);
    }

    public static Drawable getDrawableFromPath(Context context, String path) {
        if (context != null && path != null) {
            Resources res = context.getResources();
            Drawable drawable = null;
            // A path with any other scheme returns null without being opened.
            if (path != null && path.startsWith("android.resource://")) {
                String[] split = path.split("/+");
                if (4 == split.length) {
                    try {
                        // An unknown name makes getIdentifier return 0; getDrawable then throws
                        // NotFoundException, which is logged, and the method returns null.
                        drawable = res.getDrawable(res.getIdentifier(split[3], split[2], split[1]));
                    } catch (Resources.NotFoundException e) {
                        Log.w("ResourcesUtil", "ResourcesUtil.getDrawable err: ", e);
                    }
                } else {
                    try {
                        Uri uri = Uri.parse(path);
                        drawable = Drawable.createFromStream(context.getContentResolver().openInputStream(uri), uri.toString());
                    } catch (FileNotFoundException e) {
                        Log.w("ResourcesUtil", "ResourcesUtil.getDrawable err: ", e);
                    }
                }
            }

            return drawable;
        } else {
            return null;
        }
    }
}
