package com.tencent.pb.setting.controller;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class SecurityUrlEntryActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleSecurityUrl();
    finish();
  }

  private void handleSecurityUrl() {
    Log.d("SecurityUrlEntryActivity", "run");
    try {
      String str = null;
      Uri data = getIntent().getData();
      if (data == null) {
        Log.w("SecurityUrlEntryActivity", "url is null");
        return;
      }
      str = data.toString();
      if (str == null || str.length() == 0) {
        Log.w("SecurityUrlEntryActivity", "uriString is null");
        return;
      }
      String scheme = "qbsecurity://";
      // The marker may appear anywhere in the string; everything after its first occurrence is
      // decoded.
      int index = str.indexOf(scheme);
      if (index < 0) {
        Log.w("SecurityUrlEntryActivity", "index is error");
        return;
      }
      String newStr = str.substring(index + scheme.length());
      byte[] decoded = Base64.decode(newStr, 10);
      // The decoded bytes become a string in the platform default charset.
      String uinStr = new String(decoded);
      Log.d("SecurityUrlEntryActivity", uinStr);
      PhoneBookUtils.jumpToRecordAuthActivity(this, uinStr);
      return;
    } catch (Throwable throwable) {
      Log.w("SecurityUrlEntryActivity", throwable);
      return;
    }
  }

}
