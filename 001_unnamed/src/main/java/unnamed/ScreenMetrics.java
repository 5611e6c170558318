/*
 * Caches the display size, density and system bar heights for one Context. Both constructors call
 * refreshMetrics, and the values change only when it runs again. Width and height come from the
 * display metrics, or from the real metrics when useRealMetrics is set. Bar heights are looked up
 * by platform dimension name.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenMetrics
{
    private static DisplayInfo displayInfo = DisplayInfo.getInstance();
    private final Context mContext;
    private float density;
    private int mWidth;
    private int mHeight;
    private boolean useRealMetrics;
    private int navigationBarHeight;
    private int statusBarHeight;
    private int actionBarHeight;

    public ScreenMetrics(Context context)
    {
        this(context, false);
    }

    public ScreenMetrics(Context context, boolean useRealMetrics)
    {
        mContext = context;
        this.useRealMetrics = useRealMetrics;
        refreshMetrics();
    }

    public int getStatusBarHeight()
    {
        return statusBarHeight;
    }

    @TargetApi(17)
    public void refreshMetrics()
    {
        Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = metrics.density;

        if (android.os.Build.VERSION.SDK_INT >= 13)
        {
            display.getMetrics(metrics);
            mWidth = metrics.widthPixels;
            mHeight = metrics.heightPixels;
        }
        else
        {
            mWidth = display.getWidth();
            mHeight = display.getHeight();
        }

        statusBarHeight = getDimensionByName("status_bar_height");
        // The landscape test uses the size read just above, before any real-metrics override, and
        // picks the landscape dimension when width exceeds height.
        navigationBarHeight = getDimensionByName(isLandscape() ? "navigation_bar_height_landscape" : "navigation_bar_height");

        if (useRealMetrics)
        {
            if (android.os.Build.VERSION.SDK_INT >= 18)
            {
                // Real metrics include the area taken by system decorations, so they can be larger
                // than the size read earlier.
                display.getRealMetrics(metrics);
                mWidth = metrics.widthPixels;
                mHeight = metrics.heightPixels;
            }
            else if (hasOnScreenMenuKey())
            {
                // Below API 18 only the height is replaced, from DisplayInfo, rounded by adding
                // 0.5 before the int cast, so 1919.6 becomes 1920.
                mHeight = (int)(DisplayInfo.getInstance().getHeight() + 0.5f);
            }
        }

        actionBarHeight = getDimensionByName("action_bar_default_height");
    }

    public boolean isLandscape()
    {
        return mWidth > mHeight;
    }

    @TargetApi(14)
    public boolean hasOnScreenMenuKey()
    {
        if (android.os.Build.VERSION.SDK_INT < 14)
            return false;
        // True when the device reports no permanent menu key; always false below API 14.
        return !ViewConfiguration.get(mContext).hasPermanentMenuKey();
    }

    private int getDimensionByName(String name)
    {
        Resources resources = mContext.getResources();
        int resId = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no dimen of that name, so the height then
        // defaults to 0.
        if (resId == 0)
            return 0;
        return resources.getDimensionPixelSize(resId);
    }
}
