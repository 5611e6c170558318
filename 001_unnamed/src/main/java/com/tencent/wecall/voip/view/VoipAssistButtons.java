/*
 * Shows a row of in-call assist buttons (game, normal call, video, photo, background music),
 * chosen by a bit mask, and forwards their clicks to one callback. setDisplayedButtons hides the
 * buttons left out of the mask and records the requested ones in a SparseArray keyed by their bit.
 * getVoipButton and setVoipButtonsState then read that array. The constructor must create the
 * array and inflate the layout before it applies the default mask. playVideoButtonAnimation fades
 * the other buttons and moves and enlarges the video button, or reverses this, keeping the video
 * button's original size in static fields between the two calls.
 */
package com.tencent.wecall.voip.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;

import unnamed.DensityUtil;
import unnamed.ViewUtils;

/**
 * 通话中的游戏、普通通话、视频、照相、背景音乐按钮
 */
public class VoipAssistButtons extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "VoipAssistButtons";

    // 需要显示的按钮常量
    public static final int DISPLAYED_BUTTON_GAME = 0x01;
    public static final int DISPLAYED_BUTTON_NORMAL_CALL = 0x02;
    public static final int DISPLAYED_BUTTON_VIDEO = 0x04;
    // 照相
    public static final int DISPLAYED_BUTTON_PHOTO = 0x08;
    // 点歌
    public static final int DISPLAYED_BUTTON_BACKGROUND_MUSIC = 0x10;
    /**
     * 0x02 | 0x04 | 0x08 | 0x10 = 0x1E, so every button except game; initView applies this mask
     * during construction.
     */
    public static final int DISPLAYED_BUTTON_DEFAULT = DISPLAYED_BUTTON_NORMAL_CALL
            | DISPLAYED_BUTTON_VIDEO | DISPLAYED_BUTTON_PHOTO | DISPLAYED_BUTTON_BACKGROUND_MUSIC;

    /**
     * Maps a single DISPLAYED_BUTTON_* bit to its button and holds only the buttons of the most
     * recent setDisplayedButtons call; 4 is just the initial capacity.
     */
    private SparseArray<VoipButton> mAddedVoipButton;
    private VoipAssistButtonsCallback mCallback;

    public void setCallback(VoipAssistButtonsCallback callback) {
        mCallback = callback;
    }

    /**
     * @param displayedBtn 要显示的按钮的位掩码
     */
    public void setDisplayedButtons(int displayedBtn) {
        // Cleared first so the array reflects only this mask; a button dropped from the mask is
        // then hidden by its else branch below.
        mAddedVoipButton.clear();

        View button = null;

        // 添加 游戏 按钮
        if ((displayedBtn & DISPLAYED_BUTTON_GAME) != 0) {
            // The layout child is cast to VoipButton, so every button id in the inflated layout
            // must be a VoipButton.
            button = findViewById(R.id.voip_game);
            mAddedVoipButton.put(DISPLAYED_BUTTON_GAME, (VoipButton) button);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.voip_game), View.GONE);
        }

        // 添加 普通通话 按钮
        if ((displayedBtn & DISPLAYED_BUTTON_NORMAL_CALL) != 0) {
            button = findViewById(R.id.voip_normal_call);
            mAddedVoipButton.put(DISPLAYED_BUTTON_NORMAL_CALL, (VoipButton) button);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.voip_normal_call), View.GONE);
        }

        // 添加 视频 按钮
        if ((displayedBtn & DISPLAYED_BUTTON_VIDEO) != 0) {
            button = findViewById(R.id.voip_video);
            mAddedVoipButton.put(DISPLAYED_BUTTON_VIDEO, (VoipButton) button);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.voip_video), View.GONE);
        }

        // 添加 照相 按钮
        if ((displayedBtn & DISPLAYED_BUTTON_PHOTO) != 0) {
            button = findViewById(R.id.voip_photo);
            mAddedVoipButton.put(DISPLAYED_BUTTON_PHOTO, (VoipButton) button);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.voip_photo), View.GONE);
        }

        // 添加 背景音 按钮
        if ((displayedBtn & DISPLAYED_BUTTON_BACKGROUND_MUSIC) != 0) {
            button = findViewById(R.id.voip_selectmusic);
            mAddedVoipButton.put(DISPLAYED_BUTTON_BACKGROUND_MUSIC, (VoipButton) button);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.voip_selectmusic), View.GONE);
        }

        // 设置按钮为显示 & 添加监听
        VoipButton voipButton;
        // Only after all five checks are the requested buttons made visible and wired to this
        // view's onClick, which dispatches by view id. For example, mask 0x06 shows normal call
        // and video and hides the other three.
        for (int i = 0; i < mAddedVoipButton.size(); i++) {
            voipButton = mAddedVoipButton.valueAt(i);
            ViewUtils.setVisibility(voipButton, View.VISIBLE);
            voipButton.setOnClickListener(this);
        }
    }

    /**
     * 设置按钮的状态
     * 
     * @param type 类型
     * @param enabled 是否可用
     * @param selected 是否生效
     * @param visibility 是否显示
     */
    public void setVoipButtonsState(int type, boolean enabled, boolean selected, int visibility) {
        // type may combine several bits, since each stored key is tested with &: GAME + PHOTO +
        // MUSIC = 0x19 matches keys 0x01, 0x08 and 0x10 but not 0x02 or 0x04. Bits of buttons not
        // currently displayed match nothing and are skipped.
        for (int i = 0; i < mAddedVoipButton.size(); i++) {
            if ((mAddedVoipButton.keyAt(i) & type) != 0) {
                VoipButton voipButton = mAddedVoipButton.valueAt(i);
                if (voipButton != null) {
                    voipButton.setEnabled(enabled);
                    voipButton.setSelected(selected);
                    voipButton.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * An exact-key lookup, so type must be one single bit; a combined mask or a button outside the
     * current mask returns null.
     */
    public VoipButton getVoipButton(int type) {
        return mAddedVoipButton.get(type);
    }

    /**
     * initData must run before initView, because setDisplayedButtons uses the array. The layout
     * must be inflated before initView so that findViewById can reach the buttons.
     */
    public VoipAssistButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
        initLayout(null);

        // 绑定 View 中需要的元素
        bindView();
        // 初始化新加入的 view
        initView();
    }

    public void initData(Context context, AttributeSet attrs) {
        mAddedVoipButton = new SparseArray<VoipButton>(4);
    }

    /**
     * 初始化 view
     */
    public View initLayout(LayoutInflater inflater) {
        // Inflates into this view and attaches the children to it; the inflater argument is not
        // used, and the method always returns null.
        LayoutInflater.from(getContext()).inflate(R.layout.voip_assist_buttons, this);

        // If no layout params have been set yet, defaults to full parent width and content height.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        setLayoutParams(lp);

        return null;
    }

    public void initView() {
        setDisplayedButtons(DISPLAYED_BUTTON_DEFAULT);
    }

    /**
     * Runs once this view has been inflated from XML and its children are finished; it only calls
     * the updateView hook, which is empty here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 更新布局
        updateView();
    }

    @Override
    public void onClick(View v) {
        // Clicks reach here only after VoipButton's own 500 ms debounce and selection toggle.
        // Without a callback they are dropped, and ids not listed in the switch are ignored.
        if (mCallback == null) {
            return;
        }

        switch (v.getId()) {
        case R.id.voip_game:
            mCallback.doGameButtonClicked(v);
            break;
        case R.id.voip_normal_call:
            mCallback.doNormalCallButtonClicked(v);
            break;
        case R.id.voip_selectmusic:
            mCallback.doBackgroundMusicButtonClicked(v);
            break;
        case R.id.voip_video:
            mCallback.doVideoButtonClicked(v);
            break;
        case R.id.voip_photo:
            mCallback.doPhotoButtonClicked(v);
            break;
        default:
            break;
        }

    }

    public void bindView() {
    }

    public void updateView() {
    }

    public void refreshView() {
    }

    /**
     * One method per assist button; each receives the clicked view, whose selected state has
     * already been flipped if that button preserves state.
     */
    public interface VoipAssistButtonsCallback {
        void doGameButtonClicked(View v);

        void doVideoButtonClicked(View v);

        void doNormalCallButtonClicked(View v);

        void doBackgroundMusicButtonClicked(View v);

        void doPhotoButtonClicked(View v);
    }

    /*
     * 视频按钮还原后的width与height
     */
    static int sVideoButtonDefaultWidth;
    /**
     * Shared by all instances. Each play(true) overwrites them, and play(false) reads them to
     * restore the video button, so it relies on an earlier play(true) having filled them.
     */
    static int sVideoButtonDefaultHeight;
    /*
     * 视频按钮放大后的宽度和高度
     */
    static final int VIDEO_BUTTON_LARGE_WIDTH = DensityUtil.dip2px(67.0f);
    /**
     * Equal to the width, so the enlarged video button is square; both are computed once at class
     * load by DensityUtil.dip2px from 67.
     */
    static final int VIDEO_BUTTON_LARGE_HEIGHT = VIDEO_BUTTON_LARGE_WIDTH;
    // 视频按钮 X 轴需要平移的距离
    private static final int VIDEO_BUTTON_TRANSLATION_X = DensityUtil.dip2px(48.0f);

    /**
     * 视频按钮的切换动画
     * 
     * @param play 为true时为播放视频
     */
    public void playVideoButtonAnimation(boolean play) {
        Log.d(TAG, "playVideoButtonAnimation", play);
        // Two phases. First a 120 ms fade of the photo, normal call and music buttons. Then, after
        // a start delay of the same 120 ms, a 460 ms move of the video button, so the transition
        // ends about 580 ms after the call. The game button is not faded but is hidden with the
        // others at the end. The video button must be displayed, because its size is read
        // directly.
        if (play) {
            // 其它按钮淡出
            ObjectAnimator photoAnim = ObjectAnimator.ofFloat(getVoipButton(DISPLAYED_BUTTON_PHOTO),
                    "alpha",
                    new float[] {
                            1.0f, 0.0f
                    });
            ObjectAnimator normalCallAnim = ObjectAnimator.ofFloat(
                    getVoipButton(DISPLAYED_BUTTON_NORMAL_CALL), "alpha", new float[] {
                            1.0f, 0.0f
                    });
            ObjectAnimator musicAnim = ObjectAnimator.ofFloat(
                    getVoipButton(DISPLAYED_BUTTON_BACKGROUND_MUSIC), "alpha", new float[] {
                            1.0f, 0.0f
                    });
            final AnimatorSet mPhotoVideoAnimSet = new AnimatorSet();
            mPhotoVideoAnimSet.playTogether(photoAnim, normalCallAnim, musicAnim);
            mPhotoVideoAnimSet.setDuration(120);
            mPhotoVideoAnimSet.start();
            // Runs when the fade finishes. It swaps the video icon, resizes the button to the
            // large square and sets the faded buttons GONE so they take no space or clicks. Normal
            // call is also disabled, while game, photo and music stay enabled.
            mPhotoVideoAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 其它按钮消失之后，对视频按钮的一些设置
                    VoipButton video = getVoipButton(DISPLAYED_BUTTON_VIDEO);
                    video.setDrawable(R.drawable.voip_video_cancel);
                    ViewUtils.setLayoutParamsSize(video, VIDEO_BUTTON_LARGE_WIDTH,
                            VIDEO_BUTTON_LARGE_HEIGHT);
                    // 隐藏游戏、照相 & 点歌按钮
                    setVoipButtonsState(DISPLAYED_BUTTON_GAME + DISPLAYED_BUTTON_PHOTO + DISPLAYED_BUTTON_BACKGROUND_MUSIC, true, false, View.GONE);
                    // 禁用并隐藏普通通话按钮
                    setVoipButtonsState(DISPLAYED_BUTTON_NORMAL_CALL, false, false, View.GONE);
                }
            });
            // 以下是视频按钮平移放大的动画
            VoipButton video = getVoipButton(DISPLAYED_BUTTON_VIDEO);
            // Captured now, before the fade listener resizes the button about 120 ms later, so
            // these hold the pre-enlargement size.
            sVideoButtonDefaultWidth = video.getWidth();
            sVideoButtonDefaultHeight = video.getHeight();
            // Slides right by VIDEO_BUTTON_TRANSLATION_X while alpha rises from 0 to 1 and both
            // scales grow from 0.8 to 1.
            final ObjectAnimator videoAnimX = ObjectAnimator.ofFloat(video, "translationX",
                    new float[] {
                            0.0f, VIDEO_BUTTON_TRANSLATION_X * 1.0f
                    });
            ObjectAnimator videoAnimAlpha = ObjectAnimator.ofFloat(video, "alpha", new float[] {
                    0.0f, 1.0f
            }); // 透明度
            ObjectAnimator videoAnimScaleX = ObjectAnimator.ofFloat(video, "scaleX", new float[] {
                    0.8f, 1.0f
            }); // 水平缩放
            ObjectAnimator videoAnimScaleY = ObjectAnimator.ofFloat(video, "scaleY", new float[] {
                    0.8f, 1.0f
            }); // 垂直缩放
            final AnimatorSet mVideoAnim = new AnimatorSet();
            mVideoAnim.playTogether(videoAnimScaleX, videoAnimScaleY, videoAnimX, videoAnimAlpha);
            // The delay equals the fade duration, so the video button grows after the other
            // buttons have gone and about when it has been resized.
            mVideoAnim.setStartDelay(120);
            mVideoAnim.setDuration(460).start();
            mVideoAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        } else { // 停止播放视频，其它按钮出现，视频按钮归位
            // The reverse runs as a single 230 ms set: the three buttons fade back in while the
            // video button slides from its offset back to 0. The video button's alpha and scale
            // are not animated here and stay at 1 from the play phase.
            VoipButton videoButton = getVoipButton(DISPLAYED_BUTTON_VIDEO);
            ObjectAnimator photoAnim = ObjectAnimator.ofFloat(getVoipButton(DISPLAYED_BUTTON_PHOTO),
                    "alpha", new float[] {
                            0.0f, 1.0f
                    });
            ObjectAnimator normalCallAnim = ObjectAnimator.ofFloat(getVoipButton(DISPLAYED_BUTTON_NORMAL_CALL),
                            "alpha", new float[] {
                                    0.0f, 1.0f
                            });
            ObjectAnimator musicAnim = ObjectAnimator.ofFloat(
                    getVoipButton(DISPLAYED_BUTTON_BACKGROUND_MUSIC),
                    "alpha", new float[] {
                            0.0f, 1.0f
                    });
            ObjectAnimator videoAnimX = ObjectAnimator.ofFloat(videoButton, "translationX",
                    new float[] {
                            VIDEO_BUTTON_TRANSLATION_X * 1.0f, 0.0f
                    });
            final AnimatorSet mPhotoVideoAnimSet = new AnimatorSet();
            mPhotoVideoAnimSet.playTogether(photoAnim, normalCallAnim, musicAnim, videoAnimX);
            mPhotoVideoAnimSet.setDuration(230);
            mPhotoVideoAnimSet.start();
            final VoipButton voipButton = videoButton;
            // At the end, the size saved by play(true) is restored and the hidden buttons become
            // visible again.
            mPhotoVideoAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ViewUtils.setLayoutParamsSize(voipButton, sVideoButtonDefaultWidth,
                            sVideoButtonDefaultHeight);
                    // 恢复按钮的可点击性及可视性
                    setVoipButtonsState(DISPLAYED_BUTTON_GAME + DISPLAYED_BUTTON_PHOTO
                            + DISPLAYED_BUTTON_BACKGROUND_MUSIC, true, false, View.VISIBLE);
                    // Normal call is shown again but stays disabled, because enabled is passed as
                    // false.
                    setVoipButtonsState(DISPLAYED_BUTTON_NORMAL_CALL, false, false, View.VISIBLE);
                }
            });
            // 恢复 视频按钮
            videoButton.setDrawable(R.drawable.voip_video);
            // On a VoipButton this also switches the text to the off text when text editing is on.
            videoButton.setSelected(false);
        }
    }
}
