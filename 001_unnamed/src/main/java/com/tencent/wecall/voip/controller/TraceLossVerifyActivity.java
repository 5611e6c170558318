/*
 * Shows a screen whose top bar is configured from resources, with a TraceLossClickListener built
 * with this activity handling the bar's click.
 */
package com.tencent.wecall.voip.controller;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.pb.common.view.TopBarView;

import unnamed.TraceLossClickListener;

public class TraceLossVerifyActivity extends Activity
{
    private TopBarView topBar;
    
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(2131427595);
        this.topBar = ((TopBarView)findViewById(2131232014));
        this.topBar.setTopBarToStatus(1, 2131166826, -1, 2131624828, new TraceLossClickListener(this));
    }
}
