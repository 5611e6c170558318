/*
 * Puts a callback's root view into the system WindowManager with the callback's layout params and
 * tracks whether it is shown. show adds the view and calls onShown only on success. hide removes
 * the view, always clears the shown flag and then calls onHidden. close hides the view and also
 * stops a hosting service when one was given. The other constructors either omit the service or
 * wrap a LightScreenView in a callback.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.pb.common.util.Log;

public class PopupWindowManager implements PopupViewController, LightScreenCallback {
    private PopupViewCallback mViewController;
    /**
     * Set true only after addView succeeds, and cleared by every hide.
     */
    private boolean mIsShow = false;
    private Intent mIntent = null;
    /**
     * Hosting service stopped by close. It is cleared after stopping so a later close does not
     * stop it again.
     */
    private Service mService = null;
    private Context mAppContext;
    private WindowManager mWM;

    public PopupWindowManager(Context context, PopupViewCallback viewController,
                              Service service) {
        this.mAppContext = context.getApplicationContext();
        this.mWM = (WindowManager)context.getSystemService("window");
        this.mViewController = viewController;
        this.mService = service;
    }

    /**
     * Without a service, close only hides the view.
     */
    public PopupWindowManager(Context context, PopupViewCallback viewController) {
        this(context, viewController, (Service)null);
    }

    /**
     * A LightScreenView shown through this manager; it gets this manager as its callback from the
     * caller (setCallback).
     */
    public PopupWindowManager(Context context, final LightScreenView view) {
        this(context, new PopupViewCallback() {
            public WindowManager.LayoutParams getLayoutParams() {
                return view.getLayoutParams();
            }

            public void onShown() {
                view.show();
            }

            public void onHidden() {
                view.hide();
            }

            public View getRootView() {
                return view.getView();
            }
        });
    }

    /** A start intent of the hosting service: shows the window unless it is already shown. */
    public void handleIntent(Intent intent) {
        if (!this.mIsShow) {
            show(intent);
        } else {
            setIntent(intent);
        }
    }

    public Intent getIntent() {
        return this.mIntent;
    }

    public void closeWindow() {
        close();
    }

    /**
     * Hides unconditionally, so onHidden runs even when nothing was shown; release below hides
     * only while shown.
     */
    public void removeView() {
        hide();
    }

    public void release() {
        if (this.mIsShow) {
            hide();
        }
    }

    public boolean isShow() {
        return this.mIsShow;
    }

    private void setIntent(Intent intent) {
        this.mIntent = intent;
    }

    /**
     * The intent is stored even when adding fails. show itself does not check mIsShow, so callers
     * such as handleIntent and DualSimSelectWindow check it before calling.
     */
    public void show(Intent intent) {
        this.setIntent(intent);

        try {
            View rootView = this.mViewController.getRootView();
            if(rootView != null) {
                this.mWM.addView(rootView, this.mViewController.getLayoutParams());
                this.mIsShow = true;
                this.mViewController.onShown();
                Log.d("Launcher.PopupWindowManager", "popwindow show add");
            } else {
                Log.w("Launcher.PopupWindowManager",
                        "popwindow show mViewController.getRootView() is null");
                this.mIsShow = false;
            }
        } catch (Exception e) {
            Log.w("Launcher.PopupWindowManager",
                    "popwindow show", e);
        }

    }

    public void hide() {
        try {
            Log.d("Launcher.PopupWindowManager",
                    new Object[]{"popwindow hide mIsShow: ",
                            Boolean.valueOf(this.mIsShow), " mViewController: ",
                            this.mViewController});
            if(this.mViewController != null) {
                View rootView = this.mViewController.getRootView();
                if(rootView != null) {
                    this.mWM.removeView(rootView);
                    Log.d("Launcher.PopupWindowManager", "popwindow hide removeView");
                } else {
                    Log.w("Launcher.PopupWindowManager",
                            "popwindow hide mViewController.getRootView() is null");
                }
            } else {
                Log.w("Launcher.PopupWindowManager", "popwindow hide mViewController is null");
            }
        } catch (Exception e) {
            Log.w("Launcher.PopupWindowManager",
                    "popwindow hide ", e);
        } finally {
            // The flag is cleared even when removeView throws, so isShow reports false after any
            // hide.
            this.mIsShow = false;
        }

        // onHidden runs after every hide that has a callback, whether or not a view was actually
        // removed.
        if(this.mViewController != null) {
            this.mViewController.onHidden();
        }

    }

    public void close() {
        this.hide();
        if(this.mService != null) {
            // The service is stopped by its class through the application context, which holds no
            // reference to the closing window.
            this.mAppContext.stopService(new Intent(this.mAppContext, this.mService.getClass()));
            this.mService = null;
        }

    }

    public void updateLayout(WindowManager.LayoutParams layoutParam) {
        View rootView = this.mViewController.getRootView();
        // Layout updates are ignored while hidden or without a root view. A failed update is
        // logged and the old layout stays.
        if(rootView != null && this.mIsShow) {
            try {
                this.mWM.updateViewLayout(rootView, layoutParam);
            } catch (Exception e) {
                Log.w("Launcher.PopupWindowManager", "update ",
                        e);
            }

        }
    }

}
