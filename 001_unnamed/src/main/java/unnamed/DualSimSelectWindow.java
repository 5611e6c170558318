/*
 * Singleton overlay that asks the user to pick one of two SIMs, shown through a PopupWindowManager
 * that uses this class as its view callback. show() reuses or builds the single instance, sets
 * both listeners and calls showWindow. showWindow fills the title and buttons, adds the view,
 * registers for the screen-light topic, fades in over 500 ms and schedules an auto-close after 30
 * s. A button tap (when a select listener is set), a root tap, a handled key, the screen-light
 * event or the timer all lead to dismiss. dismiss closes the popup and unregisters events. The
 * popup reports each hide back through onHidden.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Arrays;

public class DualSimSelectWindow implements View.OnClickListener, PopupViewController.PopupViewCallback, EventListener2 {
    static String TAG = "DualSimSelectWindow";
    /**
     * The single window shared by show and close. It stays null until the first show with at least
     * two names, and once built it is reused for every later show.
     */
    static DualSimSelectWindow instance;
    private SelectListener selectListener = null;
    DismissListener dismissListener = null;
    private static final String TOPIC_SCREEN_LIGNT = "TOPIC_SCREEN_LIGNT";
    private final String[] eventTopics = new String[]{TOPIC_SCREEN_LIGNT};
    /**
     * One task instance is kept so showWindow can remove the pending auto-close before posting it
     * again.
     */
    private Runnable autoCloseTask = new AutoCloseTask(this);
    private TextView titleView;
    private TextView simOneButton;
    private TextView simTwoButton;
    private WindowManager.LayoutParams layoutParams;
    private Context mContext;
    PopupViewController popupController;
    private View rootView;

    /**
     * Only show() constructs this. Views and the popup controller are built before the layout
     * params, and all of them are built once per instance.
     */
    private DualSimSelectWindow() {
        this.mContext = PhoneBookUtils.APPLICATION_CONTEXT.getApplicationContext();
        this.initViews();
        this.initLayoutParams();
    }

    public static void show(String desc, final String[] names, SelectListener selectListener, DismissListener dismissListener) {
        Log.d(TAG, "showDualSimSelecteWindow", Arrays.toString(names));
        // With a null array or fewer than two names, nothing is shown and the previous listeners
        // stay in place. Names after the second are ignored.
        if(names == null || names.length < 2) {
            return;
        }

        if(instance == null) {
            instance = new DualSimSelectWindow();
        }
        instance.setSelectListener(selectListener);
        instance.setDismissListener(dismissListener);
        instance.showWindow(desc, names[0], names[1]);
    }

    /**
     * Does nothing before the first show. dismiss itself returns early when the window is not
     * shown.
     */
    public static void close() {
        Log.d(TAG, "static close");
        if(instance == null) {
            return;
        }
        instance.dismiss(false);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public View getRootView() {
        return this.rootView;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    public void onShown() {
        Log.d(TAG, "onShowed");
    }

    /**
     * PopupWindowManager.hide calls this after removing the view, so any hide of the popup reaches
     * the dismiss listener.
     */
    public void onHidden() {
        if(this.dismissListener != null) {
            this.dismissListener.onDismissed(this);
        }

    }

    private void initViews() {
        // The guard builds views once. The controller is created before inflation, so isShow and
        // dismiss have a controller to query even if inflation fails and returns early.
        if(this.rootView != null) {
            return;
        }

        // Passing this as callback lets the controller read getRootView and getLayoutParams and
        // send onShown and onHidden back here.
        this.popupController = new PopupWindowManager(PhoneBookUtils.APPLICATION_CONTEXT, this);

        try {
            this.rootView = LayoutInflater.from(this.mContext).inflate(2131427458, null);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            return;
        }

        // The root view must be focusable to receive the key events handled by DualSimKeyListener.
        this.rootView.setFocusable(true);
        this.rootView.setFocusableInTouchMode(true);
        this.rootView.setOnKeyListener(new DualSimKeyListener(this));
        this.rootView.setOnClickListener(new DualSimClickListener(this));
        this.titleView = (TextView)this.rootView.findViewById(2131232003);
        this.simOneButton = (TextView)this.rootView.findViewById(2131231871);
        this.simOneButton.setOnClickListener(this);
        this.simTwoButton = (TextView)this.rootView.findViewById(2131231872);
        this.simTwoButton.setOnClickListener(this);
    }

    /**
     * Reports false when there is no controller; otherwise it reports the controller's own shown
     * flag, which is set only after the view was added.
     */
    final boolean isShow() {
        boolean r = this.popupController != null && this.popupController.isShow();
        Log.d(TAG, "Memo controller isShow",
                Boolean.valueOf(r));
        return r;
    }

    private void initLayoutParams() {
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.gravity = 51;
        this.layoutParams.format = 1;
        // And-ing with -9 and then -17 clears the bit values 8 and 16 from flags and leaves every
        // other flag bit as it was.
        this.layoutParams.flags = this.layoutParams.flags & -9;
        this.layoutParams.flags = this.layoutParams.flags & -17;
        this.layoutParams.type = 2038;
        this.layoutParams.width = -1;
        this.layoutParams.height = -1;
        this.layoutParams.y = 0;
        this.layoutParams.x = 0;
    }

    /**
     * The event center is looked up by name. If it is absent, registration is skipped and no
     * screen-light events arrive.
     */
    private void registerEvents() {
        EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        if(eventCenter == null) {
            return;
        }

        eventCenter.register(this, eventTopics);
        Log.w(TAG,
                "lockscreen detector regist event !!!");
    }

    final void unregisterEvents() {
        EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        if(eventCenter == null) {
            return;
        }

        eventCenter.unregister(eventTopics, this);
        Log.w(TAG,
                "lockscreen detector unregist event !!!");
    }

    public void showWindow(String desc, String leftText, String rightText) {
        Log.d(TAG, "Memo controller show",
                desc, leftText, rightText);
        // A second show while visible changes neither texts nor timer, though show() has already
        // replaced both listeners by this point.
        if(this.isShow()) {
            return;
        } else if(StringUtils.isTrimmedEmpty(desc)
                || StringUtils.isTrimmedEmpty(leftText)
                || StringUtils.isTrimmedEmpty(rightText)) {
            // The window is not showing at this point, so this dismiss returns at once and a blank
            // or whitespace-only text means nothing is shown.
            this.dismiss(false);
            return;
        }

        // Progress is reset before the view is added so the fade starts from 0 rather than from
        // the last value.
        this.setAnimationProgress(0.0F);
        this.titleView.setText(desc);
        this.simOneButton.setText(leftText);
        this.simTwoButton.setText(rightText);
        this.popupController.show(null);
        this.registerEvents();
        // If the controller could not add the view, its flag stays false and the fade-in and
        // auto-close timer are skipped.
        if(!this.popupController.isShow()) {
            Log.d(TAG,
                    "Memo controller show mParentWindow.isShow() false");
            return;
        }

        this.animateAlpha(0.0F, 1.0F, new OpenedLogTask(this));
        // Removing first keeps a single pending auto-close, so each show restarts the 30000 ms (30
        // s) countdown.
        ThreadPool.removeCallbacks(this.autoCloseTask);
        ThreadPool.postDelayed(this.autoCloseTask, 30000L);
    }

    /**
     * With animated true, the window fades from 1 to 0 over 500 ms and CloseTask closes it at the
     * end; with false it closes now. The pending auto-close is not removed here; AutoCloseTask
     * checks isShow when it fires.
     */
    public void dismiss(boolean animated) {
        Log.d(TAG, "Memo controller close");
        if(!this.isShow()) {
            return;
        }

        if(animated) {
            this.animateAlpha(1.0F, 0.0F, new CloseTask(this));
        } else {
            this.popupController.close();
            this.unregisterEvents();
        }

    }

    void setAnimationProgress(float progress) {
    }

    /**
     * Each animated value goes to setAnimationProgress through AnimationUpdateListener, and
     * endAction runs at the end or after a cancel through AnimationEndListener2.
     */
    public void animateAlpha(float from, float to, Runnable endAction) {
        try {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{from, to});
            animator.setDuration(500L);
            animator.addUpdateListener(new AnimationUpdateListener(this));
            animator.addListener(new AnimationEndListener2(this, endAction));
            animator.start();
        } catch (Throwable e) {
            // If building or starting the animator throws, progress jumps to the target value and
            // the end action runs at once, so a close still happens.
            e.printStackTrace();
            this.setAnimationProgress(to);
            if(endAction != null) {
                endAction.run();
            }
        }

    }

    /**
     * Only the two SIM buttons use this listener. Without a select listener a tap does nothing and
     * the window stays open.
     */
    public void onClick(View v) {
        if(this.selectListener == null) {
            return;
        }
        int index = 0;
        // The first button's id maps to index 0, and any other id, the second button's included,
        // maps to index 1.
        if(v.getId() == 2131231871) {
            index = 0;
        } else {
            index = 1;
        }

        this.selectListener.onSimSelected(this, index);
        this.dismiss(false);
    }

    public void onTPFEvent(String topic, int type, int code, int subCode, Object args) {
        // Only the screen-light topic with type 17 reacts. The dismiss listener is told first,
        // then the window closes without animation.
        if(TOPIC_SCREEN_LIGNT.equals(topic) && 17 == type) {
            if(this.dismissListener != null) {
                this.dismissListener.onDismissed(this);
            }

            this.dismiss(false);
        }
    }

    public interface SelectListener {
        /**
         * Index 0 is the first name passed to show and index 1 the second.
         */
        void onSimSelected(DualSimSelectWindow daulSimSelecteWindow, int i);
    }

    public interface DismissListener {
        void onDismissed(DualSimSelectWindow dualSimSelectController);
    }
}
