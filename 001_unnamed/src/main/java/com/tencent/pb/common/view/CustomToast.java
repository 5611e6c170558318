/*
 * Shows a short text message in an inflated layout, either fading it out over three seconds or
 * showing it plainly. The constructor builds the fade animation, inflates the layout and then
 * looks up the text view. The hasAnimation flag picks between the two display modes.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringUtils;

public class CustomToast extends LinearLayout
{
    private Context context = null;
    private TextView textView = null;
    private AlphaAnimation animation = null;

    private boolean hasAnimation = true;

    public CustomToast(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;

        // findViews must run after inflateLayout, because the text view exists only once the
        // layout is inflated.
        initAnimation();
        inflateLayout();
        findViews();
    }

    private void initAnimation()
    {
        // Fades from fully opaque to fully transparent over 3000 ms.
        animation = new AlphaAnimation(1F, 0F);
        animation.setDuration(3000L);
    }

    private void inflateLayout()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_toast, this);
    }

    private void findViews()
    {
        textView = (TextView)findViewById(R.id.CustomToastTextView);
    }

    public void showMessage(String message)
    {
        // Null or empty messages are ignored, leaving the visibility and text unchanged.
        if (message != null && !StringUtils.isEmpty(message))
        {
            if (hasAnimation)
            {
                startAnimation(animation);
                // Visibility 4 (INVISIBLE) is set right after the fade starts, so the view stays
                // hidden once the animation ends.
                setVisibility(4);
            }
            else
            {
                clearAnimation();
                // Visibility 0 (VISIBLE) keeps the message on screen with no fade.
                setVisibility(0);
            }

            textView.setText(message);
        }
    }

    public void show(String message)
    {
        showMessage(message);
    }

    public void setHasAnimation(boolean hasAnimation)
    {
        this.hasAnimation = hasAnimation;
        // Applies the mode at once: the view is hidden when fading is on and shown when it is off.
        setVisibility(hasAnimation ? 4 /* INVISIBLE */ : 0);
    }
}
