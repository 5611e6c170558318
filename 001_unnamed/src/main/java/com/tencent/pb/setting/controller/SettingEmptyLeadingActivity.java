/*
 * Shows a placeholder screen that leads the user through account authorization and mobile binding,
 * then hands off to an activity named by the caller. onStart and account events redraw the empty
 * view with a prompt that fits the current state. A tap on its link starts authorization, an
 * install prompt or mobile binding. The screen listens for account-success and bind-success topics
 * and calls finish when they complete. finish launches the activity named in the pending_activity
 * extra, with a state flag, instead of simply closing.
 */
package com.tencent.pb.setting.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.common.view.TopBarView;

import unnamed.WxAccountManager;
import unnamed.DensityUtil;
import unnamed.BackListener;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.EventListener2;
import unnamed.ToastUtil;

public class SettingEmptyLeadingActivity
        extends SuperActivity
        implements View.OnClickListener, EventListener2
{
    /**
     * Static, so onCreate and onDestroy register and remove the same two topics.
     */
    private static final String[] eventTopics = {"topic_wxacctount_account_success", "topic_bind_mobile_success"};
    /**
     * Class name from the pending_activity extra; null means finish closes the screen normally.
     */
    private String pendingActivity;
    private ListEmptyView emptyView = null;
    
    private void initViews()
    {
        setContentView(2130903253);
        emptyView = ((ListEmptyView)findViewById(2131296500));
        emptyView.initLayout();
        emptyView.refreshLayout();
    }
    
    private void initTopBar()
    {
        ((TopBarView)findViewById(2131296812)).setTopBarToStatus(1, 2130838818, -1, 2131428382, new BackListener(this));
    }
    
    /**
     * An unbound account gets the authorize prompt with a link that has a background. A bound
     * account without a linked account gets the bind prompt. When both are done, the view is left
     * unchanged. Only the second branch calls refreshLayout.
     */
    @SuppressLint("ResourceAsColor")
    private void refreshEmptyView()
    {
        if (this.emptyView != null) {
            if (!WxAccountManager.isAccountBound())
            {
                this.emptyView.setImageViewVisible(false);
                this.emptyView.setText(2131428383);
                this.emptyView.setSubText(2131428384);
                this.emptyView.setImage(2130838199);
                this.emptyView.setImageViewVisible(true);
                this.emptyView.setLinkTextSize(16.0F);
                this.emptyView.setLinkTextWithBackground(getResources().getString(2131427482), this, 2130838601);
                this.emptyView.setBackgroundResource(2130838334);
                this.emptyView.setLinkTextPadding(DensityUtil.dip2px(18.0F), 0, DensityUtil.dip2px(18.0F), 0);
                this.emptyView.setLinkTextColor(getResources().getColor(2131362077));
            }
            else if (!WxAccountManager.hasWxAccount())
            {
                this.emptyView.setImageViewVisible(false);
                this.emptyView.setText(2131428390);
                this.emptyView.setSubText(2131428391);
                this.emptyView.setImage(2130838199);
                this.emptyView.setImageViewVisible(true);
                this.emptyView.setLinkTextSize(16.0F);
                this.emptyView.setLinkText(getResources().getString(2131428386), this);
                this.emptyView.setBackgroundResource(2130838334);
                this.emptyView.setLinkTextPadding(DensityUtil.dip2px(18.0F), 0, DensityUtil.dip2px(18.0F), 0);
                this.emptyView.setLinkTextColor(getResources().getColor(2131362077));
                this.emptyView.refreshLayout();
            }
        }
    }
    
    private void openAgreement()
    {
        // Opens the service agreement page in PbWebView, built from the application context.
        Intent localIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
        localIntent.putExtra("title_id", 2131428119);
        localIntent.putExtra("url", "http://phonebook.example/cgi-bin/readtemplate?t=service_agreement_default");
        startActivity(localIntent);
    }
    
    /**
     * With pendingActivity set, starts that class by name with state true only when the account is
     * both authorized and bound, and returns without calling super.finish. If starting it throws,
     * the error is logged and the screen closes normally.
     */
    @Override
    public void finish()
    {
        boolean bool1 = WxAccountManager.isAccountBound();
        boolean bool2 = WxAccountManager.hasWxAccount();
        Log.d("SettingEmptyLeadingActivity", "before pending activity, authed: ", bool1, " bind: ", bool2);
        try
        {
            if (pendingActivity != null)
            {
                Intent localIntent = new Intent();
                localIntent.setClassName("com.tencent.pb", pendingActivity);
                localIntent.putExtra("state", bool1 && bool2);
                localIntent.setFlags(67108864);
                startActivity(localIntent);
                return;
            }
        }
        catch (Exception localException)
        {
            Log.w("SettingEmptyLeadingActivity", "assert no err: ", localException);
        }
        super.finish();
    }
    
    @Override
    public void onClick(View paramView)
    {
        // The link of the empty view reports itself (link_text) or the empty view.
        int id = paramView.getId();
        if (id == com.tencent.pb.R.id.link_text) {
            id = 2131296500;
        }
        // The agreement id opens the agreement. The empty-view id shows a toast when the link is
        // disabled, and otherwise leads to authorization or binding.
        switch (id)
        {
        case 2131296319:
            openAgreement();
            break;
        case 2131296500:
            if ((emptyView != null) && (!emptyView.isLinkEnabled()))
            {
                ToastUtil.showToastRes(2131428068, 0);
                break;
            }
            // When not authorized, goes to the permit-and-bind view only if the client app is
            // installed with version code 169 or higher; otherwise it shows the install dialog.
            if (!WxAccountManager.isAccountBound())
            {
                if (PhoneBookUtils.isPackageInstalled("com.tencent.mm") && PhoneBookUtils.getWeixinVersionCode() >= 169)
                {
                    gotoWXPermitAndBindMobileView();
                    break;
                }
                PhoneBookUtils.showWxInstallDialog(this, PhoneBookUtils.WxInstallFromType.INSTALL_FROM_SETTING_MAIN);
                break;
            }
            // When authorized but without a linked account, starts the bind-mobile flow; when both
            // are done, the tap does nothing.
            if (!WxAccountManager.hasWxAccount()) {
                PhoneBookUtils.startBindMobileActivity(this, 0, true, false);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((EventCenter)ServiceLocator.getService("EventCenter")).addEventListener(this, eventTopics);
        Intent localIntent = getIntent();
        // A missing intent or extra leaves pendingActivity null.
        if (localIntent != null) {
            pendingActivity = localIntent.getStringExtra("pending_activity");
        }
        initViews();
        initTopBar();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ((EventCenter)ServiceLocator.getService("EventCenter")).removeEventListener(eventTopics, this);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        // Redrawn on every start, so returning from authorization or binding shows the next step.
        refreshEmptyView();
    }
    
    @Override
    public void onTPFEvent(String topic, int type, int arg1, int arg2, Object obj)
    {
        super.onTPFEvent(topic, type, arg1, arg2, obj);
        // Account success redraws the prompt and finishes only when arg1 is 0 and a linked account
        // exists. Bind success always finishes, which hands off to pendingActivity if one was set.
        if (topic.equals("topic_wxacctount_account_success"))
        {
            refreshEmptyView();
            if ((arg1 == 0) && (WxAccountManager.hasWxAccount())) {
                finish();
            }
        }
        else if (topic.equals("topic_bind_mobile_success"))
        {
            finish();
        }
    }
}
