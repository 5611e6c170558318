package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Null-safe view helpers: each setter does nothing for a null view.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisible(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setBackgroundRes(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static int dip2px(float dip) {
        float density = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static void setLayoutParamsSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    /**
     * A plain view takes the listener; a container hands it on to its views, except those with a
     * listener of their own or disabled (VoipCallAssistLayout gives its pages' buttons its listener).
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!isClickExempt(child) && !isClickIgnored(child)) {
                    setClickListener(child, listener);
                }
            }
        } else if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnClickListener(View root, View.OnClickListener listener, int viewId) {
        if (root != null) {
            setClickListener(root.findViewById(viewId), listener);
        }
    }

    public static void setClickListeners(View root, View.OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            setOnClickListener(root, listener, id);
        }
    }

    /** A view with its own click listener keeps it when a container hands out its listener. */
    public static boolean isClickExempt(View view) {
        return view.hasOnClickListeners();
    }

    /** A view that takes no clicks (disabled) gets no listener either. */
    public static boolean isClickIgnored(View view) {
        return !view.isEnabled();
    }

    /** Lays the view out again at its current size, after its children changed. */
    public static void relayoutView(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /** Stops input on the screen that is closing, so that no click starts anything new. */
    public static void prepareForFinish(View root) {
        if (root != null) {
            root.setEnabled(false);
            root.setClickable(false);
        }
    }

    /** Names a floating window after the class that shows it (as shown by the window manager). */
    public static void setWindowTitle(WindowManager.LayoutParams params, String title) {
        if (params != null) {
            params.setTitle(title);
        }
    }

    public static void setLayoutTitle(WindowManager.LayoutParams params, String title) {
        setWindowTitle(params, title);
    }

    public static void prepareWindowParams(WindowManager.LayoutParams params, String title) {
        setWindowTitle(params, title);
    }
}
