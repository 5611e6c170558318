/*
 * A vertical LinearLayout that holds the views of a call info panel: head portrait, contact name
 * and info, signal icon, state and substate prompts, a top tip toast and the shake mask views,
 * each found by a resource id read from an attribute. The constructor reads the ids and rejects a
 * layout that lacks any of the three required ones; onFinishInflate then looks the views up, so
 * the setters and getters only work after inflation. Most setters check for null and do nothing
 * when their view is absent, while the getters return whatever was found.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.voip.ticker.view.VoipToastView;

import unnamed.ContactUtil;
import unnamed.AttrIds;

public class CallInfoDisplayLayout extends LinearLayout {

    /**
     * Child views, filled in onFinishInflate; the optional prompt and signal views stay null when
     * their id attribute is missing.
     */
    private PhotoImageView mHeadPortraitView;
    private TextView mContactView;
    private TextView mContactInfoView;
    private SignalIconView mSignalIconView;
    private VoipToastView mTopTipPromptView;
    private Animation mTopTipViewAnimation = null;
    private TextView mStatePromptView;
    /**
     * Resource ids read in the constructor; 0 means the attribute was absent.
     */
    private int mHeadPortraitId;
    private int mContactId;
    private int mContactInfoId;
    private int mSignalIconId;
    private int mStatePromptId;
    private int mTopTipPromptId;

    private int mShakeMaskViewWrapperId;
    private int mShakeAnimationViewId;
    private View mShakeMaskViewWrapper;
    private View mShakeMaskView;
    private View mShakeAnimationView;

    private TextView mSubstatePromptView;
    private int mSubstatePromptId;

    public CallInfoDisplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super has read the attributes, so children stack vertically whatever
        // orientation the layout declares.
        setOrientation(VERTICAL);
        // Head portrait, contact and contact info are required; the others are optional.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CallInfoDisplayLayout,
                0, 0);
        mHeadPortraitId = a.getResourceId(AttrIds.CallInfoDisplayLayout_headPortraitId, 0);
        // Each missing required id fails during construction, before any child lookup.
        if (mHeadPortraitId == 0) {
            throw new IllegalArgumentException("The headPortraitId attribute is required and must refer to a valid PhotoImageView.");
        }
        mContactId = a.getResourceId(AttrIds.CallInfoDisplayLayout_contactId,
                0);
        if (mContactId == 0) {
            throw new IllegalArgumentException("The contactId attribute is required and must refer to a valid TextView.");
        }
        mContactInfoId = a.getResourceId(AttrIds.CallInfoDisplayLayout_contactInfoId, 0);
        if (mContactInfoId == 0) {
            throw new IllegalArgumentException("The mContactInfoId attribute is required and must refer to a valid TextView.");
        }
        // The remaining ids are optional and default to 0.
        mSignalIconId = a.getResourceId(AttrIds.CallInfoDisplayLayout_signalIconId, 0);
        mStatePromptId = a.getResourceId(AttrIds.CallInfoDisplayLayout_statePromptId, 0);
        mSubstatePromptId = a.getResourceId(AttrIds.CallInfoDisplayLayout_substatePromptId, 0);
        mTopTipPromptId = a.getResourceId(AttrIds.CallInfoDisplayLayout_topTipPromptId, 0);
        mShakeMaskViewWrapperId = a.getResourceId(AttrIds.CallInfoDisplayLayout_shakeMaskViewWrapper, 0);
        mShakeAnimationViewId = a.getResourceId(AttrIds.CallInfoDisplayLayout_shakeMaskAnimationView, 0);
        
        a.recycle();
    }
    
    
    public void setHeadPortraitUrl(String url) {
        // Avatar loading for the url is delegated to ContactUtil; call this after onFinishInflate,
        // when the head portrait view has been set.
        ContactUtil.setContactAvatar(mHeadPortraitView, url, true);
    }

    public PhotoImageView getHeadPortraitView() {
        return mHeadPortraitView;
    }
    
    public void setContactName(CharSequence text) {
        if (mContactView != null) {
            mContactView.setText(text);
        }
    }

    public TextView getContactView() {
        return mContactView;
    }
    public void setContactInfo(CharSequence text) {
        if (mContactInfoView != null) {
            mContactInfoView.setText(text);
        }
    }
    
    public TextView getContactInfo() {
        return mContactInfoView;
    }

    public ImageView getSignalView() {
        return mSignalIconView;
    }

    public void setSignal(int level) {
        if (mSignalIconView != null) {
            // The level selects a drawable level on the icon's image; onFinishInflate sets 0 when
            // there is no network.
            mSignalIconView.setImageLevel(level);
        }
    }

    public TextView getStatePromptView() {
        return mStatePromptView;
    }

    public void setStatePrompt(int textId) {
        if (mStatePromptView != null) {
            mStatePromptView.setText(textId);
        }
    }

    public void setStatePrompt(CharSequence text) {
        if (mStatePromptView != null) {
            // The first call with a state view present also builds a 5-second decelerating
            // fade-out, kept in the field and reused by later calls.
            if (mTopTipViewAnimation == null) {
                mTopTipViewAnimation = new AlphaAnimation(1.0f, 0.f);
                mTopTipViewAnimation.setDuration(5000);
                mTopTipViewAnimation.setInterpolator(new DecelerateInterpolator());
            }
            mStatePromptView.setText(text);
        }
    }

    public TextView getSubstatePromptView() {
        return mSubstatePromptView;
    }

    public void setSubstatePrompt(int textId) {
        if (mSubstatePromptView != null) {
            mSubstatePromptView.setText(textId);
        }
    }
    
    public void setSubstatePrompt(CharSequence text) {
        if (mSubstatePromptView != null) {
            mSubstatePromptView.setText(text);
        }
    }

    public void setTopTipPrompt(CharSequence text) {
        if (mTopTipPromptView != null) {
            // Does nothing when no toast view was found.
            mTopTipPromptView.show(text, 0L);
        }
    }

    public VoipToastView getTopTipPromptView() {
        return mTopTipPromptView;
    }
    
    public View getShakeMaskViewWrapper() {
        return mShakeMaskViewWrapper;
    }
    
    public View getShakeMaskView() {
        return mShakeMaskView;
    }
    
    public View getShakeMaskAnimationView() {
        return mShakeAnimationView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Required views are cast to their expected types; a view of another type makes the cast
        // throw here.
        mHeadPortraitView = (PhotoImageView) findViewById(mHeadPortraitId);
        mContactView = (TextView) findViewById(mContactId);
        mContactInfoView = (TextView) findViewById(mContactInfoId);
        // Looked up without checking for a zero id, unlike the signal and prompt views below.
        mTopTipPromptView = (VoipToastView) findViewById(mTopTipPromptId);
        
        mShakeMaskViewWrapper = findViewById(mShakeMaskViewWrapperId);
        mShakeAnimationView = findViewById(mShakeAnimationViewId);
        
        // Optional views are looked up only when their id was given, so they stay null otherwise.
        if (mSignalIconId != 0) {
            mSignalIconView = (SignalIconView) findViewById(mSignalIconId);
            // With no network connection the icon starts at level 0; otherwise its level is left
            // as the layout set it.
            if (!com.tencent.pb.common.network.NetworkUtil.isNetworkConnected()) {
                setSignal(0);
            }
        }
        
        if (mStatePromptId != 0) {
            mStatePromptView = (TextView) findViewById(mStatePromptId);
        }
        
        if (mSubstatePromptId != 0) {
            mSubstatePromptView = (TextView) findViewById(mSubstatePromptId);
        }
    }
}
