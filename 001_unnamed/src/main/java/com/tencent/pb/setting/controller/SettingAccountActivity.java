/*
 * Builds the account settings screen: a top bar with a back action, a list of device models used
 * with the account, and a button that opens the com.tencent.mm app. Each onStart rebuilds the list
 * from a cached protobuf blob in the data config and drops expired entries. If no entries remain,
 * it falls back to this phone's model. The list is then sized to fit every row, and the page
 * scrolls back to the top after 100 ms.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.BackListener;


import unnamed.ConfigFactory;

public class SettingAccountActivity
  extends SuperActivity
{
  private SuperListView deviceListView;
  private ArrayAdapter<String> adapter;
  /**
   * Delays the scroll-to-top until after the list has been laid out.
   */
  private Handler handler = new Handler();
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_layout_account);
    initTopBar();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // Called from onStart, not onCreate, so the list and adapter are rebuilt each time the screen
    // comes back and pick up a changed cache.
    initViews();
  }
  
  private void initViews()
  {
    this.deviceListView = ((SuperListView)findViewById(R.id.terminal_list));
    this.adapter = new ArrayAdapter<String>(this, R.layout.setting_terminal_list_item, loadDeviceList());
    this.deviceListView.setAdapter(this.adapter);
    adjustListHeight();
    ((Button)findViewById(R.id.goto_weixin_account)).setOnClickListener(new GotoWeixinListener(this));
    ScrollView scrollView = (ScrollView)findViewById(R.id.scroll_root);
    this.handler.postDelayed(new ScrollTopTask(scrollView), 100L);
  }
  
  private void initTopBar()
  {
    ((TopBarView)findViewById(R.id.setting_top_bar)).setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, R.string.account, new BackListener(this));
  }
  
  private List<String> loadDeviceList()
  {
    List<String> devices = new ArrayList<String>();
    // Cached list of devices used with this account
    byte[] data = ConfigFactory.getInstance().getDataConfig().getBytes("20002");
    if (data != null) {
      try
      {
        ProtocolContacts.DeviceInfoUsed deviceInfoUsed = ProtocolContacts.DeviceInfoUsed.parseFrom(data);
        if (deviceInfoUsed != null)
        {
          List<ProtocolContacts.DeviceInfoItem> deviceInfoList = deviceInfoUsed.getDeviceInfoListList();
          if ((deviceInfoList != null) && (deviceInfoList.size() > 0)) {
            for (ProtocolContacts.DeviceInfoItem item : deviceInfoList) {
              // Entries whose expired flag is 1 are skipped; any other value counts as active.
              if (item.getIsExpired() != 1) {
                devices.add(item.getModel());
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        Log.w("pbdev", "parse devices list error");
      }
    }
    // An empty list at this point comes from no cache, a parse failure or all entries expired. In
    // each case the list shows only this phone's model.
    if (devices.size() <= 0) {
      addLocalDevice(devices);
    }
    return devices;
  }
  
  private void addLocalDevice(List<String> devices)
  {
    if (devices != null) {
      // Appending "" turns a null model into the text "null" rather than a null entry.
      devices.add(PhoneBookUtils.getModel() + "");
    }
  }
  
  private void adjustListHeight()
  {
    // The list height is set to fit every row exactly. For example, 3 rows of 48 px with 2 px
    // dividers give 3*48 + 2*2 = 148 px.
    int itemsHeight = getResources().getDimensionPixelSize(R.dimen.setting_item_height) * this.adapter.getCount();
    ViewGroup.LayoutParams layoutParams = this.deviceListView.getLayoutParams();
    // Dividers sit only between rows, hence the count minus one.
    layoutParams.height = (itemsHeight + this.deviceListView.getDividerHeight() * (this.adapter.getCount() - 1));
    this.deviceListView.setLayoutParams(layoutParams);
  }

  /**
   * The devices of the account are managed in WeChat: opens it, or offers to install it when it
   * is missing.
   */
  static class GotoWeixinListener implements View.OnClickListener
  {
    private final SettingAccountActivity activity;

    GotoWeixinListener(SettingAccountActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      Intent intent = null;
      if (PhoneBookUtils.isPackageInstalled("com.tencent.mm")) {
        intent = this.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
      }
      // intent is null both when the package is missing and when it has no launch activity; either
      // way the install dialog is offered.
      if (intent == null) {
        PhoneBookUtils.showWxInstallDialog(this.activity, PhoneBookUtils.WxInstallFromType.INSTALL_FROM_SETTING_MAIN);
        return;
      }
      // A failure to start the activity is logged instead of escaping the click handler.
      try {
        this.activity.startActivity(intent);
      } catch (Exception e) {
        Log.w("SettingAccountActivity", "open weixin failed", e);
      }
    }
  }

  /** After the list has been sized the scroll view starts at the top again. */
  static class ScrollTopTask implements Runnable
  {
    private final ScrollView scrollView;

    ScrollTopTask(ScrollView scrollView)
    {
      this.scrollView = scrollView;
    }

    @Override
    public void run()
    {
      if (this.scrollView != null) {
        this.scrollView.scrollTo(0, 0);
      }
    }
  }
}
