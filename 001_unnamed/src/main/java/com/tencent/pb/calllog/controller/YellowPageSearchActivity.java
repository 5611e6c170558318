/*
 * Displays the yellow-page search screen: a YellowPageView is added to the content area and also
 * receives the search field's editor actions. onCreate checks the location providers and prompts
 * when none is enabled. The view's visibility follows onResume and onPause, and onDestroy removes
 * it from YellowPageEngine's update tasks.
 */
package com.tencent.pb.calllog.controller;

import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import unnamed.DialogUtil;
import unnamed.LocationSettingsClickListener;
import unnamed.YellowPageEngine;
import unnamed.YellowPageView;

/**
 * Search screen of the yellow pages: the category grid with its city button (YellowPageView) and a
 * keyword field whose search action opens the result list. It warns on open when no location
 * provider is enabled.
 */
public class YellowPageSearchActivity extends SuperActivity
  implements View.OnClickListener
{
  private YellowPageView yellowPageView;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.calllog_layout_yellow_page_search);
    setupTopBar();
    yellowPageView = new YellowPageView(this);
    ((ViewGroup)findViewById(R.id.y_page_search_content)).addView(yellowPageView.getView());
    ((TextView)findViewById(R.id.y_page_search_edit)).setOnEditorActionListener(yellowPageView);
    checkGpsEnabled();
  }

  // The grid locates the phone while it shows, and stops when hidden.
  protected void onResume()
  {
    super.onResume();
    yellowPageView.setVisibility(View.VISIBLE);
  }

  protected void onPause()
  {
    yellowPageView.setVisibility(View.GONE);
    super.onPause();
  }

  protected void onDestroy()
  {
    // Removes this view from the engine's update tasks, so the engine no longer delivers updates
    // to it after the screen is destroyed.
    YellowPageEngine.getInstance().removeUpdateTask(yellowPageView);
    super.onDestroy();
  }

  private void setupTopBar() {
    TopBarView topBar = (TopBarView)findViewById(R.id.y_page_serach_top_bar);
    // Passes -1 for the right icon and this activity as the click listener, so only the left
    // button is wired; its id is set next to match the btn_left case in onClick.
    topBar.setTopBarToStatus(1, R.drawable.navbar_back_nor, -1, R.string.y_page_search_title, this);
    topBar.getLeftButton().setId(R.id.btn_left);
  }

  private void checkGpsEnabled() {
    LocationManager locationManager = (LocationManager)getSystemService("location");
    boolean isGPSEnable = locationManager.isProviderEnabled("gps");
    boolean isNetEnable = locationManager.isProviderEnabled("network");
    // The dialog appears only when both GPS and network location are off; either one being on is
    // enough to skip it.
    if ((!isGPSEnable) && (!isNetEnable)) {
      DialogUtil.showInfoDialog(this, 
        getString(R.string.prompt), 
        getString(R.string.y_page_search_check_gps_msg), 
        getString(R.string.cancel), 
        getString(R.string.ok), 
        new LocationSettingsClickListener(this), 
        false);
    }
  }

  public void onClick(View v)
  {
    int viewId = v.getId();

    // Only the back button with id btn_left closes the screen; every other id is ignored.
    switch (viewId) {
    case R.id.btn_left:
      finish();
      break;
    default:
      return;
    }
  }
}
