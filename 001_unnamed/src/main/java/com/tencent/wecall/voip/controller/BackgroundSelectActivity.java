package com.tencent.wecall.voip.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundSelectAdapter;
import unnamed.CallManager;
import unnamed.DrawableFadeInListener;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ExitAfterStopRunnable;
import unnamed.ExitClickListener;
import unnamed.ExitIfChangedRunnable;
import unnamed.LayoutAnimationListener;
import unnamed.PlayerEngine;
import unnamed.ReturnClickListener;
import unnamed.RoomListUpdateListener;
import unnamed.RunOnAnimEndListener;
import unnamed.ServiceLocator;
import unnamed.StopAndExitClickListener;
import unnamed.TakePhotoUtil;
import unnamed.ThemeManager;
import unnamed.VoipEngineHolder;
import unnamed.VoipEventListener;
import unnamed.VoipStateListener;

/**
 * Picks the call background (theme: picture and sound) for a number. Opened from the call screen
 * (preview mode: the choice becomes the on-call theme and is shared with the peer), from a
 * contact's detail page (the number's theme) and from a special call (the choice is sent as
 * "background_music_change"). The result carries "theme_id".
 */
public class BackgroundSelectActivity extends SuperActivity implements EventListener2 {

    private static final String TAG = "BackgroundSelectActivity";

    /** Rows slide in from this offset, overshoot to the middle one, then settle at 0. */
    public static final float TRANSLATE_START_Y = 200.0F;
    public static final float TRANSLATE_MID_Y = -20.0F;

    private static final String EXTRA_HEAD_URL = "extra_contact_info_url";
    private static final String EXTRA_MAIN_INFO = "extra_main_info";
    private static final String EXTRA_SUB_INFO = "extra_sub_info";
    private static final String EXTRA_PHONE = "phone_number";
    private static final String EXTRA_UID = "extra_uid";
    private static final String EXTRA_CALL_STATE = "extra_call_state";
    private static final String EXTRA_PREVIEW_MODE = "extra_preview_mode";
    private static final String EXTRA_RESOURCE_THEME_ID = "extra_resource_theme_id";
    private static final String EXTRA_THEME_ID = "theme_id";

    private static final String[] VOIP_TOPICS = {"EVENT_VOIP_UI_LIFECYCLE", "EVENT_HOLD_ON_VOIP"};
    private static final String[] FINISH_TOPICS = {"EVENT_VOIP_FINISH_TOPIC"};

    public ImageView previewView;
    public GridView listContainer;
    public final List<ThemeManager.Theme> themes = new ArrayList<ThemeManager.Theme>();
    public BackgroundSelectAdapter adapter;
    /** Call state when the page opened; a different state on cancel stops the theme sound. */
    public int entryState;
    public int selectedThemeId;

    private boolean previewMode;
    private int uid;
    private String phone;
    /** -1 unless a special call opened the page. */
    private int resourceThemeId = -1;
    private boolean closing = false;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private TakePhotoUtil photoUtil;
    private RoomListUpdateListener reloadListener;
    private VoipEventListener voipEventListener;
    private VoipStateListener voipStateListener;

    /** From the call screen: callState is the call's status code at that moment. */
    public static Intent createIntent(String headUrl, int uid, String mainInfo, String phone, int callState,
            boolean previewMode) {
        Intent intent = buildIntent(headUrl, mainInfo, phone, phone, uid, previewMode);
        intent.putExtra(EXTRA_CALL_STATE, callState);
        return intent;
    }

    public static Intent buildIntent(String headUrl, String mainInfo, String subInfo, String phone, int uid,
            boolean previewMode) {
        Intent intent = new Intent(com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT,
                BackgroundSelectActivity.class);
        intent.putExtra(EXTRA_HEAD_URL, headUrl);
        intent.putExtra(EXTRA_MAIN_INFO, mainInfo);
        intent.putExtra(EXTRA_SUB_INFO, subInfo);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_PREVIEW_MODE, previewMode);
        return intent;
    }

    /** From a special call: resourceThemeId is the theme its number's resources bring. */
    public static Intent buildIntent(String headUrl, String mainInfo, String subInfo, String phone, int uid,
            boolean previewMode, int resourceThemeId) {
        Intent intent = buildIntent(headUrl, mainInfo, subInfo, phone, uid, previewMode);
        intent.putExtra(EXTRA_RESOURCE_THEME_ID, resourceThemeId);
        return intent;
    }

    public static ImageView getPreviewImage(BackgroundSelectActivity activity) {
        return activity.previewView;
    }

    public static boolean isPreviewMode(BackgroundSelectActivity activity) {
        return activity.previewMode;
    }

    /** What ThemeManager.startDownload takes as its show flag: the preview mode. */
    public static boolean getDownloadHandler(BackgroundSelectActivity activity) {
        return activity.previewMode;
    }

    public static int getActiveCallCount(BackgroundSelectActivity activity) {
        return VoipEngineHolder.getVoipEngine().getCallState();
    }

    public static Handler getUiHandler(BackgroundSelectActivity activity) {
        return activity.uiHandler;
    }

    public static TakePhotoUtil getPickRequest(BackgroundSelectActivity activity) {
        if (activity.photoUtil == null) {
            activity.photoUtil = new TakePhotoUtil(activity);
        }
        return activity.photoUtil;
    }

    public static void onCancel(BackgroundSelectActivity activity) {
        activity.runAfterClose(new ExitIfChangedRunnable(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        previewMode = intent.getBooleanExtra(EXTRA_PREVIEW_MODE, false);
        uid = intent.getIntExtra(EXTRA_UID, 0);
        phone = intent.getStringExtra(EXTRA_PHONE);
        entryState = intent.getIntExtra(EXTRA_CALL_STATE,
                VoipEngineHolder.getVoipEngine().voipService.voipContext.getStatusCode());
        resourceThemeId = intent.getIntExtra(EXTRA_RESOURCE_THEME_ID, -1);
        selectedThemeId = intent.getIntExtra(EXTRA_THEME_ID, Math.max(resourceThemeId, 0));

        setContentView(R.layout.background_select_activity);
        previewView = (ImageView) findViewById(R.id.background_select_preview);
        listContainer = (GridView) findViewById(R.id.background_select_list);
        ((TextView) findViewById(R.id.background_select_main_info)).setText(intent.getStringExtra(EXTRA_MAIN_INFO));
        ((TextView) findViewById(R.id.background_select_sub_info)).setText(intent.getStringExtra(EXTRA_SUB_INFO));
        findViewById(R.id.background_select_back).setOnClickListener(new ReturnClickListener(this));
        findViewById(R.id.background_select_close).setOnClickListener(
                previewMode ? new StopAndExitClickListener(this) : new ExitClickListener(this));
        findViewById(R.id.background_select_use).setOnClickListener(new UseClickListener(this));

        themes.addAll(ThemeManager.getInstance().getAllThemes());
        adapter = new BackgroundSelectAdapter(this);
        listContainer.setAdapter(adapter);
        reloadListener = new RoomListUpdateListener(this);
        ThemeManager.getInstance().addReloadListener(reloadListener);

        ThemeManager.Theme theme = ThemeManager.getInstance().getThemeById(selectedThemeId);
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutAnimationListener(this, theme != null ? theme.getBitmap() : null));
        // While the page previews sounds, the call screen does not start its own theme sound.
        if (previewMode) {
            ThemeManager.getInstance().setReloading(true);
        }

        voipEventListener = new VoipEventListener(this);
        voipStateListener = new VoipStateListener(this);
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.registerListener(voipEventListener, VOIP_TOPICS);
            eventCenter.registerListener(this, FINISH_TOPICS);
        }
        Log.d(TAG, "onCreate", selectedThemeId, previewMode, entryState, themes.size());
    }

    @Override
    protected void onDestroy() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            eventCenter.unregisterListener(VOIP_TOPICS, voipEventListener);
            eventCenter.unregisterListener(FINISH_TOPICS, this);
        }
        ThemeManager.getInstance().removeReloadListener(reloadListener);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onCancel(this);
    }

    /** The call has ended while the page is open. */
    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object obj) {
        if ("EVENT_VOIP_FINISH_TOPIC".equals(topic)) {
            voipStateListener.onCallEnded(phone);
        }
    }

    /** A row was chosen: the preview shows its picture and its sound plays. */
    public void applyTheme(ThemeManager.Theme theme) {
        if (theme == null) {
            return;
        }
        selectedThemeId = theme.themeId;
        adapter.notifyDataSetChanged();
        Bitmap bitmap = theme.getBitmap();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(previewView, "alpha", new float[] {1.0F, 0.85F});
        fadeOut.setDuration(150L);
        fadeOut.addListener(new DrawableFadeInListener(this, new BitmapDrawable(getResources(), bitmap)));
        fadeOut.start();
        PlayerEngine.getInstance().playFile(theme.getSoundPath(), false);
    }

    /** A row whose download has just finished was chosen. */
    public void applyBackground(ThemeManager.Theme theme) {
        applyTheme(theme);
    }

    /** Scales the preview back to full size, then runs action (once; later calls are ignored). */
    public void runAfterClose(Runnable action) {
        if (closing) {
            return;
        }
        closing = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(previewView, "scaleX", new float[] {1.0F}),
                ObjectAnimator.ofFloat(previewView, "scaleY", new float[] {1.0F}));
        set.setDuration(previewMode ? 300L : 1L);
        set.addListener(new RunOnAnimEndListener(this, action));
        set.start();
    }

    /** immediate: no exit transition (the call ended or the choice was applied). */
    public void finishPage(boolean immediate) {
        ThemeManager.getInstance().setReloading(false);
        finish();
        if (immediate) {
            overridePendingTransition(0, 0);
        }
    }

    /** Applies the selected theme for the number (and the running call), then closes. */
    void useSelectedTheme() {
        ThemeManager manager = ThemeManager.getInstance();
        ThemeManager.Theme theme = manager.getThemeById(selectedThemeId);
        if (theme == null || !theme.isDownloaded()) {
            Log.w(TAG, "useSelectedTheme not ready", selectedThemeId);
            return;
        }
        int themeId = theme.themeId;
        long stamp = ThemeManager.getCurrentTime();
        if (!TextUtils.isEmpty(phone)) {
            manager.setThemeByPhone(phone, themeId);
            manager.setStamp(phone, stamp);
        }
        if (previewMode) {
            if (uid > 0) {
                manager.applyTheme(uid, themeId, stamp);
            } else {
                ThemeManager.setOnCallTheme(themeId);
            }
            CallManager.getInstance().processEvent(511, null, themeId, true);
        }
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter != null) {
            if (resourceThemeId >= 0) {
                eventCenter.publish("background_music_change", 0, themeId, 0, null);
            }
            eventCenter.publish("SEND_CHANGE_THEME", 0, themeId, uid, phone);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_THEME_ID, themeId));
        runAfterClose(new ExitAfterStopRunnable(this));
    }

    private static class UseClickListener implements View.OnClickListener {
        private final BackgroundSelectActivity activity;

        UseClickListener(BackgroundSelectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.useSelectedTheme();
        }
    }
}
