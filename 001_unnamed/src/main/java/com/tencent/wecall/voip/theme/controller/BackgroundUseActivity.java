package com.tencent.wecall.voip.theme.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.ContactSelectClickListener;
import unnamed.CsProto;
import unnamed.EventCenter;
import unnamed.FinishClickListener;
import unnamed.ServiceLocator;
import unnamed.ThemeManager;
import unnamed.ThemeSelectEventListener;

/**
 * Shows one theme (a pushed "good theme" or any theme by id) and offers to call someone with it:
 * the picked contact comes back as "theme_selected_for_call" to themeSelectedListener, which
 * stages the theme for that call and dials.
 */
public class BackgroundUseActivity extends SuperActivity {

    private static final String EXTRA_THEME_ID = "theme_id";
    private static final String[] SELECT_TOPICS = {"theme_selected_for_call"};

    public final ThemeSelectEventListener themeSelectedListener = new ThemeSelectEventListener(this);
    /** type is the theme id, description its words. */
    private CsProto.DeviceRecord selectedTheme;

    public static Intent createIntent(int themeId) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, BackgroundUseActivity.class);
        intent.putExtra(EXTRA_THEME_ID, themeId);
        return intent;
    }

    public static CsProto.DeviceRecord getSelectedTheme(BackgroundUseActivity activity) {
        return activity.selectedTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeId = getIntent().getIntExtra(EXTRA_THEME_ID, -1);
        ThemeManager manager = ThemeManager.getInstance();
        for (CsProto.DeviceRecord record : manager.getPushList()) {
            if (record.type == themeId) {
                selectedTheme = record;
            }
        }
        ThemeManager.Theme theme = manager.getThemeById(themeId);
        if (selectedTheme == null) {
            selectedTheme = new CsProto.DeviceRecord();
            selectedTheme.type = themeId;
            selectedTheme.description = theme != null ? theme.name : "";
        }
        manager.markPushRead();

        setContentView(R.layout.background_use_activity);
        ((TextView) findViewById(R.id.background_use_title)).setText(selectedTheme.description);
        if (theme != null) {
            ((ImageView) findViewById(R.id.background_use_preview)).setImageBitmap(theme.getBitmap());
        }
        findViewById(R.id.background_use_close).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.background_use_call).setOnClickListener(new ContactSelectClickListener(this));
    }

    @Override
    protected void onDestroy() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.unregisterListener(SELECT_TOPICS, themeSelectedListener);
        }
        super.onDestroy();
    }
}
