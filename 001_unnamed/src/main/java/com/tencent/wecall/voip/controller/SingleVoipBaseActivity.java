/*
 * Base screen for a call UI that shows one fragment at a time in a single container. onCreate
 * calls initData, initLayout and initView in that order. initData finishes the activity at once
 * when the launching intent has no extras. Otherwise it creates a main-looper handler and a
 * hidden-view controller. changeToFragment swaps fragments, and finish undoes the window flags and
 * pending handler messages before closing. Pause and resume update static flags held in
 * PhoneBookUtils and NotificationHelper.
 */
package com.tencent.wecall.voip.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.ActivityEvents;
import unnamed.HiddenViewController;
import unnamed.NotificationHelper;
import unnamed.SingleVoipBaseFragment;

public abstract class SingleVoipBaseActivity extends FragmentActivity
        implements ActivityEvents.ActivityEventListener, Handler.Callback, HiddenViewController.HideCallback
{
    protected SingleVoipBaseFragment currentFragment = null;
    protected Handler mHandler = null;
    protected HiddenViewController voipUiController = null;
    protected boolean finished = false;

    /**
     * Tries a plain commit first and retries with state loss allowed only if that attempt returns
     * false; if both fail, currentFragment keeps its old value.
     */
    protected final void changeToFragment(SingleVoipBaseFragment paramSingleVoipBaseFragment, Intent paramIntent)
    {
        if (!changeToFragmentInternal(paramSingleVoipBaseFragment, paramIntent, false)) {
            changeToFragmentInternal(paramSingleVoipBaseFragment, paramIntent, true);
        }
    }

    protected final boolean changeToFragmentInternal(SingleVoipBaseFragment paramSingleVoipBaseFragment, Intent paramIntent, boolean paramBoolean)
    {
        if (paramSingleVoipBaseFragment == null)
        {
            Log.w("SingleVoipBaseActivity", "changeToFragment", new Object[] { "null == fragment" });
            return false;
        }
        // Fragments are matched by class simple name, so a different instance of the same class
        // counts as already shown: nothing is replaced and false is returned, and the retry in
        // changeToFragment stops at this same check.
        if ((this.currentFragment != null) && (TextUtils.equals(this.currentFragment.getClass().getSimpleName(), paramSingleVoipBaseFragment.getClass().getSimpleName())))
        {
            Log.d("SingleVoipBaseActivity", "changeToFragment", new Object[] { "fragment exist" });
            return false;
        }
        Log.d("SingleVoipBaseActivity", "changeToFragment", new Object[] { this.currentFragment, paramSingleVoipBaseFragment });
        FragmentTransaction localFragmentTransactionBase = getSupportFragmentManager().beginTransaction();
        Bundle localBundle;
        // Intent extras become arguments only for a fragment that is not yet added; an added
        // fragment keeps its existing arguments.
        if (!paramSingleVoipBaseFragment.isAdded())
        {
            if (paramIntent != null)
            {
                localBundle = paramIntent.getExtras();
                if (localBundle != null) {
                    paramSingleVoipBaseFragment.setArguments(localBundle);
                }
            }
        }
        // The incoming fragment takes the outgoing fragment's state as its call type, or 0 when
        // nothing is shown; e.g. replacing a fragment whose getState() is 2 calls setCallType(2).
        int i = this.currentFragment == null ? 0 : this.currentFragment.getState();
        paramSingleVoipBaseFragment.setCallType(i);
        localFragmentTransactionBase.replace(2131231062, paramSingleVoipBaseFragment);
        try
        {
            // the second attempt tolerates an already saved instance state
            if (paramBoolean) {
                localFragmentTransactionBase.commitAllowingStateLoss();
            } else {
                localFragmentTransactionBase.commit();
            }
        }
        catch (Exception localException)
        {
            Log.w("SingleVoipBaseActivity", "changeToFragment", new Object[] { localException.getMessage() });
            return false;
        }
        // Reached only after a commit call returned normally, so a failed commit never changes
        // which fragment is tracked.
        this.currentFragment = paramSingleVoipBaseFragment;
        return true;
    }

    protected final void initWindowFlags()
    {
        Log.d("SingleVoipBaseActivity", "initWindowFlags");
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // keep screen on, show when locked, alt focusable IM, turn screen on
        localLayoutParams.flags |= 0x2A0080;
        localWindow.setAttributes(localLayoutParams);
    }

    @Override
    public boolean handleMessage(Message paramMessage)
    {
        return false;
    }

    @Override
    public void onHidden() {}

    @Override
    public void onCallback(int paramInt1, int paramInt2, int paramInt3, String paramString, Object paramObject) {}

    public final void clearWindowFlags()
    {
        Log.d("SingleVoipBaseActivity", "clearWindowFlags");
        // Removes the keep-screen-on, show-when-locked and turn-screen-on bits that
        // initWindowFlags set.
        getWindow().clearFlags(128);
        getWindow().clearFlags(524288);
        getWindow().clearFlags(2097152);
    }

    /**
     * Runs from finish before super.finish; mHandler is still null here if initData finished
     * early, hence the null check, and only messages with what 4096 are dropped.
     */
    protected void releaseResources()
    {
        clearWindowFlags();
        if (this.mHandler != null) {
            this.mHandler.removeMessages(4096);
        }
    }

    @Override
    public void finish()
    {
        // The exit animation is set after super.finish, and finished becomes true only if nothing
        // threw; any exception is logged and swallowed.
        try
        {
            releaseResources();
            super.finish();
            overridePendingTransition(0, 2130772054);
            this.finished = true;
            return;
        }
        catch (Exception localException)
        {
            Log.w("SingleVoipBaseActivity", "finish", new Object[] { localException });
        }
    }

    public String getStatusString()
    {
        // Empty when no fragment is shown, otherwise the current fragment's prompt text.
        String str = "";
        if (this.currentFragment != null) {
            str = this.currentFragment.getPromptInfo();
        }
        Log.v("SingleVoipBaseActivity", "getStatusString", new Object[] { this.currentFragment, str });
        return str;
    }

    public void initData(Context paramContext, AttributeSet paramAttributeSet)
    {
        Intent localIntent = getIntent();
        this.finished = false;
        // With no extras the activity finishes, leaving mHandler and voipUiController null, yet
        // onCreate still goes on to initLayout and initView.
        if ((localIntent == null) || (localIntent.getExtras() == null))
        {
            Log.w("SingleVoipBaseActivity", "initData finish", new Object[0]);
            finish();
            return;
        }
        // Messages go to this class's handleMessage, which returns false for each one unless a
        // subclass overrides it.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.voipUiController = new HiddenViewController(this);
    }

    public View initLayout(LayoutInflater paramLayoutInflater)
    {
        // onCreate passes a null inflater and ignores the returned view, since the layout is set
        // directly here.
        setContentView(2131427472);
        return null;
    }

    public void initView()
    {
        overridePendingTransition(2130772053, 0);
        initWindowFlags();
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        initData(this, null);
        initLayout(null);
        initView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // inPhonebook is true only between onResume and onPause; voipScreenPaused is set on pause
        // but not cleared in onResume.
        PhoneBookUtils.inPhonebook = false;
        NotificationHelper.voipScreenPaused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PhoneBookUtils.inPhonebook = true;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        // the back key is always consumed
        return (paramInt == 4) || (super.onKeyDown(paramInt, paramKeyEvent));
    }
}
