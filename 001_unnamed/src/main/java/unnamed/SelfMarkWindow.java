/*
 * Shows a floating WindowManager view in which a phone number can be tagged with one of four mark
 * types. show() inflates the layout only when no view is held, adds it and posts a DismissRunnable
 * for 20 seconds later. dismiss() removes the view and drops the view references so the next
 * show() inflates again. The close button and all mark labels share one MarkClickListener, and
 * showMarkResult() animates the chosen mark's icon, clearing isMarking itself when it cannot
 * animate.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.List;

// 号码自标记悬浮窗
public class SelfMarkWindow {
    private WindowManager windowManager = null;
    private View rootView;
    private LinearLayout contentLayout = null;
    private boolean isShowing = false;
    private boolean contentVisible = false;
    private PhoneExtraInfoEngine.MarkType selectedMark = null;
    ImageView markIcon;
    String phoneNumber;
    boolean isMarking = false;
    List<PhoneExtraInfoEngine.MarkType> markTypes;

    private TextView statusText = null;
    private TextView titleText = null;
    private View closeButton = null;

    /**
     * 窗口的布局参数
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * 当前上下文
     */
    private Context mContext = null;

    /**
     * This one listener instance is attached to the close button and to all four mark labels.
     */
    View.OnClickListener clickListener = new MarkClickListener(this);

    public SelfMarkWindow(Context context, List<PhoneExtraInfoEngine.MarkType> types) {
        this.mContext = context;
        this.markTypes = types;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Refers to the shared WindowLayoutParams.centeredWidthParams object, not a copy, so
        // changes to it reach every window using it.
        layoutParams = WindowLayoutParams.centeredWidthParams;
    }

    public void setPhoneNumber(String number) {
        phoneNumber = number;
        // Only refreshes a title that is already inflated, and shows the number as given, without
        // the normalizing and 11-character truncation done in inflateView().
        if (titleText != null) {
            titleText.setText(String.format(
                    mContext.getResources().getString(R.string.self_mark_detail), phoneNumber));
        }
    }

    public void show() {
        if (isShowing) {
            return;
        }
        inflateView();
        try {
            windowManager.addView(rootView, layoutParams);
            // new Handler() binds to the calling thread's Looper; on a thread without one the
            // constructor throws, and the catch below closes the view that was just added.
            new Handler().postDelayed(new DismissRunnable(this), 20000);
        } catch (Exception e) {
            close();
            isShowing = false;
            return;
        }
        isShowing = true;
    }

    public void close() {
        dismiss(true);
    }

    public void dismiss(boolean animateOut) {

        // removeView failures are logged and swallowed, leaving isShowing unchanged, while the
        // references below are cleared either way.
        try {
            Log.d("jdoe", "close self mark window start");
            if (windowManager != null && rootView != null) {
                Log.d("jdoe", "close sef mark window true");
                windowManager.removeView(rootView);
                isShowing = false;
            }
        } catch (Exception e) {
            Log.d("jdoe", "close self mark window error");
        }
        // With rootView null the next show() inflates a fresh layout, and with markIcon null
        // showMarkResult() returns at once.
        rootView = null;
        titleText = null;
        closeButton = null;
        markIcon = null;
    }

    private void inflateView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.self_mark_popup_window, null);
            rootView.setOnKeyListener(new BackKeyListener(this));
            contentLayout = (LinearLayout) rootView.findViewById(R.id.content_ll);
            contentLayout.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
            StringBuilder phoneStr = new StringBuilder();
            String phoneNum = PhoneBookUtils.normalizePhoneNum(phoneNumber);
            // Normalized numbers longer than 11 characters are cut to their first 11 plus "...",
            // so a 13-digit number shows 11 digits and an ellipsis.
            if (phoneNum != null && phoneNum.length() > 11) {
                phoneStr.append(phoneNum.substring(0, 11));
                phoneStr.append("...");
            } else {
                phoneStr.append(phoneNum);
            }
            titleText = (TextView) rootView.findViewById(R.id.self_mark_title);
            titleText.setText(String.format(mContext.getResources()
                    .getString(R.string.self_mark_detail), phoneStr));
            closeButton = (View) rootView.findViewById(R.id.cross_iv);
            closeButton.setOnClickListener(clickListener);
            markIcon = (ImageView) rootView.findViewById(R.id.mark_icon);
            // With fewer than four mark types the labels keep their layout text and get no
            // listener, and types past the fourth are never shown.
            if (markTypes.size() < 4) {
                Log.w("asmith", "PhoneNumberMarkWindow mMarkTypes.size() < 4");
            } else {
                TextView name = (TextView) rootView.findViewById(R.id.mark_1);
                name.setOnClickListener(clickListener);
                name.setText(markTypes.get(0).text);
                name = (TextView) rootView.findViewById(R.id.mark_2);
                name.setOnClickListener(clickListener);
                name.setText(markTypes.get(1).text);
                name = (TextView) rootView.findViewById(R.id.mark_3);
                name.setOnClickListener(clickListener);
                name.setText(markTypes.get(2).text);
                name = (TextView) rootView.findViewById(R.id.mark_4);
                name.setOnClickListener(clickListener);
                name.setText(markTypes.get(3).text);
            }

        }
    }

    static void notifySelfInfoRefresh() {
        // Broadcasts self_extra_info_refresh through the EventCenter found by ServiceLocator, with
        // -1 for all three int arguments and no payload.
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.dispatchEvent("self_extra_info_refresh", -1, -1, -1, null);
    }

    void showMarkResult(int markType) {
        // A -1 type or a dismissed window, where markIcon is null, ends marking right away.
        if (markType == -1 || markIcon == null) {
            isMarking = false;
            return;
        }
        markIcon.setVisibility(View.VISIBLE);
        markIcon.setImageResource(getMarkIcon(markType));
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.self_mark_anim);
        // Without an animation no listener gets attached, so isMarking is cleared here instead.
        if (animation == null) {
            isMarking = false;
            return;
        }
        animation.setAnimationListener(new MarkAnimationListener(this));
        markIcon.startAnimation(animation);
    }

    /**
     * Types 0 to 3 each map to their own drawable, and any other value falls back to self_default.
     */
    private int getMarkIcon(int label) {
        int iconResoureId;
        switch (label) {
            case 0:
                iconResoureId = R.drawable.self_mark_good;
                break;
            case 1:
                iconResoureId = R.drawable.self_mark_sao;
                break;
            case 2:
                iconResoureId = R.drawable.self_mark_yingxiao;
                break;
            case 3:
                iconResoureId = R.drawable.self_mark_jinggao;
                break;
            default:
                iconResoureId = R.drawable.self_default;
                break;
        }
        return iconResoureId;
    }
}
