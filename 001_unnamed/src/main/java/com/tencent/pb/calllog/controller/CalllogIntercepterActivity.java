/*
 * Hosts the call-log list fragment. onCreate reuses the fragment restored under its class-name
 * tag, or creates a new CallLogListFragment. addFragment attaches it with the launching intent's
 * extras plus extra_call_log_item_from_intercepter_folder set to true. Key presses go to the
 * fragment first and reach the activity only when the fragment declines them.
 */
package com.tencent.pb.calllog.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;

import unnamed.CallLogListFragment;
import unnamed.KeyEventFragment;

public class CalllogIntercepterActivity extends SuperActivity
{
  private static final String TAG = "CalllogIntercepterActivity";

  private KeyEventFragment contentFragment = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(2131427472);
    if (savedInstanceState != null)
    {
      // After recreation the fragment sits under the class-name tag used in addFragment; looking
      // it up there keeps onKeyDown forwarding to the live instance.
      Fragment restored = getSupportFragmentManager().findFragmentByTag(CallLogListFragment.class.getName());
      if (restored instanceof KeyEventFragment)
      {
        contentFragment = (KeyEventFragment) restored;
      }
    }
    if (contentFragment == null)
    {
      contentFragment = new CallLogListFragment();
    }

    addFragment(contentFragment, savedInstanceState, R.id.activity_frame);
  }

  public Fragment addFragment(Fragment fragment, Bundle savedInstanceState, int container)
  {
    // On restore nothing is committed, because the restored fragment is already attached.
    if (fragment == null || savedInstanceState != null)
    {
      return null;
    }
    try
    {
      Bundle bundle;
      if (getIntent() != null && getIntent().getExtras() != null)
      {
        // Extras are copied into a new Bundle, so adding the flag leaves the intent's own extras
        // unchanged.
        bundle = new Bundle(getIntent().getExtras());
      }
      else
      {
        bundle = new Bundle();
      }

      bundle.putBoolean("extra_call_log_item_from_intercepter_folder", true);
      fragment.setArguments(bundle);

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      String tag = fragment.getClass().getName();
      ft.replace(container, fragment, tag);
      // commitAllowingStateLoss lets the commit go through even after state was saved. Any
      // exception is logged and null is returned.
      ft.commitAllowingStateLoss();
      return fragment;

    }
    catch (Exception e)
    {
      Log.w(TAG, "addFragment ", e);
      return null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (contentFragment != null && contentFragment.onKeyDown(keyCode, event))
    {
      Log.d(TAG, "onKeyDown()...");
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean isEnableRightSlideGesture()
  {
    return false;
  }
}
