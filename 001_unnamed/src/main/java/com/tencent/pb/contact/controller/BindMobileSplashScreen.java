/*
 * Shows a splash screen with a bind button and a skip button, and on each resume either plays an
 * entry animation or jumps straight to its end state, depending on a settings flag. The animation
 * is a lazily built set that runs the container's own animator and then a fade-in of the logo
 * view. Two event topics are registered in onCreate and removed in onDestroy. A bind-success event
 * finishes the screen. A skip event or the skip button opens PhoneBookActivity, sets two account
 * flags and finishes. Every destroy runs resetBindStatus, which clears delayed resource init and
 * initializes the main view and contact/SMS resources.
 */
package com.tencent.pb.contact.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.view.FreedropAnimLayout;
import com.tencent.pb.launch.PhoneBookActivity;

import unnamed.WxAccountManager;
import unnamed.AppInitializer;
import unnamed.BindMobileSplashAnimatorListener;
import unnamed.ConfigFactory;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.EventListener2;

public class BindMobileSplashScreen extends Activity
        implements View.OnClickListener, EventListener2
{
    /**
     * onTPFEvent compares the incoming name against these same two strings, so a topic renamed
     * here must also be renamed there.
     */
    private static final String[] topicEvents = {
            "topic_bind_mobile_success", "topic_bind_mobile_skip" };
    private View animatedView;
    private FreedropAnimLayout animLayout;
    private TextView bindButton;
    /**
     * Built once by playEntryAnimation and reused on later resumes; cancelAnimation and onDestroy
     * stop it through this field.
     */
    private Animator animator;
    private TextView skipButton;
    private EventCenter eventCenter;
    /**
     * Read once when the class loads, through the application context, so
     * PhoneBookUtils.APPLICATION_CONTEXT must already be set before this class is first touched.
     */
    private static final int animDuration = PhoneBookUtils.APPLICATION_CONTEXT.getResources()
            .getInteger(R.integer.activity_anim_duration);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        registerEvents();

        initViews();
    }

    /**
     * The EventCenter is fetched once and cached in the field, which unregisterEvents then relies
     * on.
     */
    private void registerEvents()
    {
        if (eventCenter == null)
        {
            eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        eventCenter.register(this, topicEvents);
    }

    private void unregisterEvents()
    {
        // If registration never ran, the field is still null and unregistering is skipped.
        if (eventCenter != null)
        {
            eventCenter.unregister(topicEvents, this);
        }
    }

    private void initViews()
    {
        setContentView(R.layout.bind_mobile_splash_screen);

        animLayout = (FreedropAnimLayout) findViewById(R.id.wx_bind_mobile_splash_container);
        animatedView = findViewById(R.id.wx_bind_mobile_splash_logo);
        // The logo stays hidden until onResume decides; the no-animation branch there makes it
        // VISIBLE directly.
        animatedView.setVisibility(View.GONE);

        bindButton = (TextView) findViewById(R.id.button_bind_wx_mobile);
        bindButton.setOnClickListener(this);

        skipButton = (TextView) findViewById(R.id.button_skip_wx_mobile);
        skipButton.setOnClickListener(this);
    }

    private void playEntryAnimation()
    {
        // A still-running set is cancelled first, so a second resume restarts the animation rather
        // than overlapping it.
        cancelAnimation();
        if (animator == null)
        {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animatedView,
                    "alpha", new float[]
                    {
                            0.0F, 1.0F
                    });
            alphaAnimator.setDuration(animDuration);
            alphaAnimator.addListener(new BindMobileSplashAnimatorListener(
                    this));

            AnimatorSet animatorSet = new AnimatorSet();
            // The set plays in sequence: the logo fade (0 to 1 alpha, over animDuration ms) starts
            // only after the container's animator ends.
            animatorSet.playSequentially(
                    new Animator[]
                    {
                            animLayout.getAnimator(), alphaAnimator
                    });
            animator = animatorSet;
        }
        // The 100 ms delay is reapplied before every start, including restarts of the cached set.
        animator.setStartDelay(100L);
        animator.start();
    }

    private void cancelAnimation()
    {
        if ((this.animator != null) && (this.animator.isRunning()))
        {
            this.animator.cancel();
        }
    }

    private void startBindMobile()
    {
        StatReporter.addCount(2218, 3, 1);
        PhoneBookUtils.startBindMobileActivity(this, 1, true, true);
    }

    @Override
    public void onDestroy()
    {
        // Cleanup order: stop the animation, drop event subscriptions, then reset init state. This
        // runs whether the screen ends by binding, skipping or back press.
        super.onDestroy();
        cancelAnimation();
        unregisterEvents();
        resetBindStatus();
    }

    private void resetBindStatus()
    {
        AppInitializer.setDelayInitResource(false);
        AppInitializer.initMainAppView();
        AppInitializer.initContactAndSmsResource();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A missing key counts as true, so a fresh install takes the animated path.
        if (ConfigFactory.getInstance().getSettingsConfig().getBoolean(
                "should_freedrop_anim_for_first_time", true))
        {
            playEntryAnimation();
        }
        else
        {
            // Non-animated path: delayed init is cleared here immediately, the container is forced
            // to its end state, and the logo is shown without fading.
            AppInitializer.setDelayInitResource(false);
            animLayout.setAnimatorEnd();
            animatedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTPFEvent(String eventName, final int param1, int param2,
            int param3, Object object)
    {
        // Two independent ifs, not else-if. eventName must be non-null, or equals throws.
        if (eventName.equals("topic_bind_mobile_success"))
        {
            finish();
        }
        if (eventName.equals("topic_bind_mobile_skip")){
            openMainPage();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks from any other view id fall through the switch and are ignored.
        switch (v.getId())
        {
        case R.id.button_bind_wx_mobile:
            startBindMobile();
            break;
        case R.id.button_skip_wx_mobile:
            openMainPage();
            break;
        }
    }
    
    private void openMainPage()
    {
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TOP removes activities stacked above an existing PhoneBookActivity
        // instead of adding a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, PhoneBookActivity.class);
        startActivity(intent);
        // Both flags are written after the main page is started but before this screen finishes.
        WxAccountManager.setWxBindMobileChecked(true);
        WxAccountManager.setWxBindAuthSkipped(true);
        finish();
    }

    // Accessor used by the animation listener of this screen.
    public static void accessResetBindStatus(BindMobileSplashScreen screen)
    {
        screen.resetBindStatus();
    }
}
