/*
 * Shows a dialog with a leave notice passed in through intent extras, or closes right away when
 * there is none. Callers build the launch intent with createIntent, put the extras on it and pass
 * it to startIntent. On each start the extras are read into fields, and those fields decide
 * whether the dialog appears and what its text and buttons are. The static openDetailWeb lets code
 * outside the class open the notice's web page, either in the in-app web view or through an
 * external viewer.
 */
package com.tencent.wecall.voip.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PbWebView;

import unnamed.DialogUtil;
import unnamed.NegativeClickListener2;
import unnamed.PositiveClickListener;
import unnamed.StringUtils;

public class FloatVoipNotifyActivity
  extends Activity
{
  private String leaveNoticeWeb;
  private String leaveNoticeWord;
  private boolean usingInternalBrowser = true;
  // 1 when a leave notice word was passed in, 0 otherwise
  private int leaveNoticeState = 0;

  /**
   * Picks the in-app or external viewer from the flag read in readIntentExtras, so the extras must
   * be read before this runs.
   */
  private void jumpDetailWeb()
  {
    Log.d("devuser:FloatVoipNotifyActivity", "jumpDetailWeb");
    if (this.usingInternalBrowser)
    {
      Intent localIntent = new Intent();
      localIntent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
      localIntent.setFlags(272629760);
      localIntent.putExtra("title_id", 2131428815);
      localIntent.putExtra("url", this.leaveNoticeWeb);
      startActivity(localIntent);
    }
    else
    {
      try
      {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.addFlags(272629760);
        localIntent.setData(Uri.parse(this.leaveNoticeWeb));
        startActivity(localIntent);
      }
      catch (Exception localException)
      {
        Log.w("devuser:FloatVoipNotifyActivity", "jump external brower err: ", localException);
      }
    }
  }

  /**
   * Static entry point so other classes, such as click listeners built with this activity, can
   * reach the private jumpDetailWeb.
   */
  public static void openDetailWeb(FloatVoipNotifyActivity paramFloatVoipNotifyActivity)
  {
    paramFloatVoipNotifyActivity.jumpDetailWeb();
  }

  private void readIntentExtras()
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      // The current field value is the default, so the in-app web view stays in use when the extra
      // is absent.
      this.usingInternalBrowser = localIntent.getBooleanExtra("extra_using_internal_brower", this.usingInternalBrowser);
      this.leaveNoticeWord = localIntent.getStringExtra("extra_leave_notice_word");
      this.leaveNoticeWeb = localIntent.getStringExtra("extra_leave_notice_web");
      // A null or empty word gives state 0, which makes onStart close the activity without showing
      // anything.
      if (TextUtils.isEmpty(this.leaveNoticeWord))
        this.leaveNoticeState = 0;
      else
        this.leaveNoticeState = 1;
    }
  }

  private void showLeaveNoticeDialog()
  {
    String str = this.leaveNoticeWord != null ? this.leaveNoticeWord : getString(2131428816);
    // The second button label is null when there is no web address, so the dialog offers no way to
    // open a page.
    DialogUtil.showCommonDialogWithCancel(this, null, str, getString(2131428817), StringUtils.isEmpty(this.leaveNoticeWeb) ? null : getString(2131428818), false, new PositiveClickListener(this), new NegativeClickListener2(this));
  }

  public static FloatVoipNotifyIntent createIntent()
  {
    FloatVoipNotifyIntent localFloatVoipNotifyIntent = new FloatVoipNotifyIntent();
    localFloatVoipNotifyIntent.setFlags(272629760);
    return localFloatVoipNotifyIntent;
  }

  /**
   * A null intent or one not built by createIntent is ignored without error. Other intents are
   * launched from the application context, so no activity is needed to call this.
   */
  public static void startIntent(Intent paramIntent)
  {
    if ((paramIntent != null) && ((paramIntent instanceof FloatVoipNotifyIntent)))
      PhoneBookUtils.APPLICATION_CONTEXT.startActivity(paramIntent);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // Extras are read again on every start, so the decision to show the dialog or finish always
    // follows the current intent.
    readIntentExtras();
    if (this.leaveNoticeState == 0)
    {
      finish();
      return;
    }
    showLeaveNoticeDialog();
  }

	/**
	 * Explicit intent aimed at this activity. Its type is what startIntent checks before
	 * launching.
	 */
	public static class FloatVoipNotifyIntent extends Intent
	{
	
		public FloatVoipNotifyIntent()
		{
			super(PhoneBookUtils.APPLICATION_CONTEXT, FloatVoipNotifyActivity.class);
		}
	
	}
}
