/*
 * Shows the best T9 match above the dial pad and lets the user dial it or pick from all matches.
 * setT9Result stores the list and query, then switches the panel between a no-match frame, a
 * result row with a count badge, or a grab-tick frame. The result row is filled by one of three
 * bind methods chosen by the first candidate's rank. Its status icon depends on call-log history
 * and the WeChat account state. onTargetClick hands a single match to the ContactListListener or
 * opens a T9ResultsDialog. onPrimaryAction and onSecondaryAction, from ActionCallback, show and
 * hide the optional human-service button.
 */
package com.tencent.pb.calllog.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.LoopDialerActivity;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.List;

import unnamed.CallNumberHelper;
import unnamed.CallLogEngine;
import unnamed.ContactListListener;
import unnamed.HideAnimationListener;
import unnamed.HumanServiceClickListener;
import unnamed.ShowAnimationListener;
import unnamed.StringUtils;
import unnamed.T9ResultsDialog;
import unnamed.ActionCallback;
import unnamed.MatchCandidate;
import unnamed.DimenConfig;
import unnamed.WxAccountManager;
import unnamed.TelLocationFinder;
import unnamed.ViewClickListener;

public class T9ToolDialBarView extends RelativeLayout implements ActionCallback
{
    /**
     * Kept from the constructor; used for resources, the lazily built drawable and the results
     * dialog.
     */
    private final Context context;
    /**
     * Last list passed to setT9Result; while it is null, onTargetClick does nothing.
     */
    private List<MatchCandidate> t9Results;
    /**
     * Query passed along to T9ResultsDialog together with the list.
     */
    private String queryText;
    private ContactListListener callback;
    /**
     * Resolved once in initViews and used as the span color for matched characters in every bind
     * method.
     */
    private int highlightColor;

    private FrameLayout grabTickFrame;
    private FrameLayout noMatchFrame;
    private RelativeLayout resultLayout;
    private Button countButton;
    private Button humanServiceButton;
    private View singleMatchView;
    private View badgeView;
    private TextView primaryText;
    private TextView tertiaryText;
    private TextView secondaryText;
    private ImageView statusImage;
    /**
     * Built once by initIcon and then reused on later calls.
     */
    private Drawable iconDrawable = null;

    /**
     * This is private and never assigned in this class, so it stays 0. With 0, onPrimaryAction
     * and onSecondaryAction (show and hide the human-service button) skip both fade animations and set the button's visibility directly.
     */
    private static int animationDuration = 0;
    /**
     * Created on the first onSecondaryAction; onPrimaryAction cancels it if it is still running.
     */
    private Animation fadeOutAnimation;
    /**
     * Created on the first onPrimaryAction; onSecondaryAction cancels it if it is still running.
     */
    private Animation fadeInAnimation;

    public T9ToolDialBarView(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public T9ToolDialBarView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The layout is inflated with attachToRoot true, so the findViewById calls below search the
     * inflated children of this view.
     */
    private void initViews()
    {
        this.highlightColor = context.getResources().getColor(R.color.blue_0160ca);
        LayoutInflater.from(getContext()).inflate(R.layout.calllog_integrated_dial_toolbar_view, this, true);
        DimenConfig.getInstance();

        grabTickFrame = (FrameLayout) findViewById(R.id.grab_tick_frame);
        // The grab tick, no-match frame, result row, count button and single-match view all share
        // the one clickListener.
        grabTickFrame.setOnClickListener(clickListener);

        noMatchFrame = (FrameLayout) findViewById(R.id.no_match_frame);
        noMatchFrame.setOnClickListener(clickListener);

        primaryText = (TextView) findViewById(R.id.result_primary_text);
        tertiaryText = (TextView) findViewById(R.id.result_tertiary_text);
        statusImage = (ImageView) findViewById(R.id.status_image);
        secondaryText = (TextView) findViewById(R.id.result_secondary_text);

        resultLayout = (RelativeLayout) findViewById(R.id.layout_result);
        resultLayout.setOnClickListener(clickListener);

        countButton = (Button) findViewById(R.id.count);
        countButton.setOnClickListener(clickListener);

        singleMatchView = findViewById(R.id.single_match);
        singleMatchView.setOnClickListener(clickListener);

        badgeView = findViewById(R.id.badge_view);

        humanServiceButton = (Button) findViewById(R.id.human_service_button);
        // The human-service button is optional in the layout, so the methods that touch it check
        // for null first.
        if (humanServiceButton != null)
        {
            humanServiceButton.setOnClickListener(new HumanServiceClickListener(this));
        }

    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * exists when initViews attaches it.
     */
    private OnClickListener clickListener = new ViewClickListener(this);

    /**
     * Does nothing until a result list has been set. Only exactly one result calls
     * onSingleSelected; an empty list or several results open the select dialog. The callback must
     * already be set through setIT9Callback; its onLoadFinish dials the one result.
     */
    private void onTargetClick()
    {
        if (t9Results != null)
        {
            boolean multiResult = t9Results.size() != 1;
            if (multiResult)
            {
                showSelectDialog();
            }
            else
            {
                callback.onLoadFinish();
            }
        }
    }

    private void showSelectDialog()
    {
        // The dialog gets the same query, list and listener that the panel uses.
        T9ResultsDialog dialog = new T9ResultsDialog(context, queryText, t9Results);
        dialog.setT9CallBack(callback);
        dialog.show();
    }

    public void openLoopDialer()
    {
        // Explicit intent from this view's context with no extras.
        Intent intent = new Intent();
        intent.setClass(getContext(), LoopDialerActivity.class);
        getContext().startActivity(intent);
    }

    public void setIT9Callback(ContactListListener callback)
    {
        // Passing null throws at the onContact call; the listener receives this view as soon as it
        // is attached.
        this.callback = callback;
        this.callback.onContact(this);
    }


    /**
     * showPanel runs first and picks the no-match or result layout from the list. The throbber
     * branch then hides all of that again, so with showThrobber only the grab tick stays visible. Record kinds (rank): 1 number, 2 organization, 3 name.
     */
    public void setT9Result(List<MatchCandidate> results, String target, boolean showThrobber)
    {

        // Example: three results with showThrobber false gives showPanel(true), then
        // showResult(first, 3), which shows the badge and sets the count button text to "3".
        t9Results = results;
        queryText = target;
        boolean hasResult = (results != null && results.size() != 0);
        showPanel(hasResult);
        if (showThrobber)
        {
            Log.d("devuser:T9ToolDialBarView","mGrabTickButton visible");
            showGrabTick();
        }
        else
        {
            // Hides a grab tick left from an earlier throbber call.
            grabTickFrame.setVisibility(View.GONE);
            if (t9Results != null && t9Results.size() > 0)
            {
                showResult(t9Results.get(0), t9Results.size());
            }
        }
    }

    private void showPanel(boolean hasResult)
    {
        Log.d("devuser:T9ToolDialBarView","T9ToolDialBarView visible");
        setVisibility(View.VISIBLE);
        setPanelState(!hasResult, -1);
    }

    /**
     * count chooses the badge state: -1 leaves the badge, count and single-match views untouched;
     * 0 hides everything through hideAll; 1 shows the badge and single-match view; above 1 shows
     * the count button with the number. When noMatch is true, count is ignored.
     */
    private void setPanelState(boolean noMatch, int count)
    {

        if (noMatch)
        {
            noMatchFrame.setVisibility(View.VISIBLE);
            countButton.setVisibility(View.GONE);
            singleMatchView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        }
        else
        {
            noMatchFrame.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            if (count > 0)
            {
                badgeView.setVisibility(View.VISIBLE);
                if (count > 1)
                {
                    singleMatchView.setVisibility(View.GONE);
                    countButton.setVisibility(View.VISIBLE);
                    countButton.setText(String.valueOf(count));
                }
                else
                {
                    countButton.setVisibility(View.GONE);
                    singleMatchView.setVisibility(View.VISIBLE);
                }
            }
            else if (count > -1)
            {
                // resultLayout was made visible just above; hideAll hides it again along with the
                // badge views and the no-match frame.
                hideAll();
            }
        }
    }

    private void showResult(MatchCandidate mainResult, int count)
    {
        setPanelState(false, count);
        // A rank other than 1, 2 or 3 binds nothing, so the texts from the previous result stay.
        switch (mainResult.rank)
        {
            case 1:
                bindNameResult(mainResult);
                break;
            case 2:
                bindGroupResult(mainResult);
                break;
            case 3:
                bindContactResult(mainResult);
                break;
        }
        // Only the first phone number decides the icon; a contact without phones keeps whatever
        // image statusImage already had.
        if (mainResult.contact.getPhones() != null && mainResult.contact.getPhones().length > 0)
        {
            String number = mainResult.contact.phones[0];
            // The video icon needs all three conditions: a non-null call-log list for that number,
            // a bound account and a WeChat account.
            if (CallLogEngine.getInstance().getCalllogListByPhone(number) != null && WxAccountManager.isAccountBound() && WxAccountManager.hasWxAccount())
            {
                initIcon();
                statusImage.setImageResource(R.drawable.icon_dial_4g_video);
            }
            else
            {
                statusImage.setImageResource(R.drawable.icon_dial_4g);
            }
        }
    }

    /**
     * Unlike hideAll, this also hides the human-service button and shows the grab-tick frame.
     */
    private void showGrabTick()
    {
        grabTickFrame.setVisibility(View.VISIBLE);
        if (humanServiceButton != null)
        {
            humanServiceButton.setVisibility(View.GONE);
        }
        noMatchFrame.setVisibility(View.GONE);
        countButton.setVisibility(View.GONE);
        singleMatchView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the grab-tick frame and the human-service button as they are.
     */
    private void hideAll()
    {
        Log.d("devuser:T9ToolDialBarView","none matched and invisible");
        noMatchFrame.setVisibility(View.GONE);
        countButton.setVisibility(View.GONE);
        singleMatchView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Highlights the display name over mMatchBegin and mMatchLength. If the contact has no phones,
     * the tertiary line keeps its previous text.
     */
    private void bindContactResult(MatchCandidate mainResult)
    {
        if (mainResult.contact != null)
        {
            secondaryText.setText("");
            CharSequence primaryTextContent = StringUtils.highlightChars((getDisplayName(mainResult)), mainResult.mMatchBegin, mainResult.mMatchLength, highlightColor);
            primaryText.setText(primaryTextContent);
            if (mainResult.contact.getPhones() != null && mainResult.contact.getPhones().length > 0)
            {
                tertiaryText.setText(mainResult.contact.getPhones()[0]);
            }
        }
    }

    private void bindGroupResult(MatchCandidate mainResult)
    {
        // Only level 3 binds anything; any other level leaves all three text views unchanged.
        if (mainResult.contact != null && mainResult.level == 3)
        {
            primaryText.setText(getDisplayName(mainResult));
            CharSequence secondaryTextContent = StringUtils.highlightChars(mainResult.matchedText, mainResult.mMatchBegin, mainResult.mMatchLength, highlightColor);
            secondaryText.setText(secondaryTextContent);
            if (mainResult.contact.getPhones() != null && mainResult.contact.getPhones().length > 0)
            {
                tertiaryText.setText(mainResult.contact.getPhones()[0]);
            }
        }
    }

    /**
     * Level 1 puts the highlighted matched text itself on the primary line. Other levels show the
     * display name there and move the highlighted match to the tertiary line.
     */
    private void bindNameResult(MatchCandidate mainResult)
    {
        if (mainResult.contact != null)
        {
            secondaryText.setText("");
            if (mainResult.level != 1)
            {
                primaryText.setText(getDisplayName(mainResult));
                CharSequence secondaryTextContent = StringUtils.setColorSpan(mainResult.matchedText, mainResult.mMatchBegin, mainResult.mMatchLength, highlightColor);
                tertiaryText.setText(secondaryTextContent);
            }
            else
            {
                CharSequence primaryTextContent = StringUtils.setColorSpan(mainResult.matchedText, mainResult.mMatchBegin, mainResult.mMatchLength, highlightColor);
                primaryText.setText(primaryTextContent);

                // A contact without phones but with a remark shows the formatted remark; otherwise
                // the tertiary line gets the location looked up for the matched text.
                if (!mainResult.contact.hasPhones() && !TextUtils.isEmpty(mainResult.contact.remark))
                {
                    String remark = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.calllog_contact_name_with_remark, mainResult.contact.remark);
                    tertiaryText.setText(remark);
                }
                else
                {
                    String location = TelLocationFinder.getInstance().getFullLocation(mainResult.matchedText);
                    tertiaryText.setText(location);
                }
            }
        }
    }

    private String getDisplayName(MatchCandidate mainResult)
    {
        // Only mainResult is checked for null here; the contact is read directly.
        if (mainResult == null) return "";
        // source type 3 marks a cloud group member
        String displayName = mainResult.contact.getContactType() == 3?((GrpMemContactAbstract)mainResult.contact).getSortName(): mainResult.contact.getKey();
        if (StringUtils.isEmpty(displayName)) displayName = mainResult.contact.getKey();
        return displayName;
    }

    private void initIcon()
    {
        if (iconDrawable == null)
        {
            iconDrawable = context.getResources().getDrawable(R.drawable.explore_wechat_video_call);
            int dx = context.getResources().getDimensionPixelSize(R.dimen.size_10dp);
            // Horizontal bounds run from dx to dx plus the minimum width: with dx 20px and a
            // minimum width of 48px, that is 20 to 68.
            iconDrawable.setBounds(dx, 0, dx + iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        }
    }

    /**
     * Static entry points that reach the private onTargetClick, button and callback from outside
     * the class.
     */
    public static void invokeSelect(T9ToolDialBarView test)
    {
        test.onTargetClick();
    }

    public static Button getHumanServiceButton(T9ToolDialBarView test)
    {
        return test.humanServiceButton;
    }

    public static ContactListListener getCallback(T9ToolDialBarView test)
    {
        return test.callback;
    }

    /**
     * 显示人工快速拨号按钮
     */
    @Override
    public void onPrimaryAction()
    {
        if (humanServiceButton == null)
        {
            Log.w("devuser", "DialPadView#mHumanServiceExpressButton is null");
            return;
        }

        // Raises the button above its siblings in this RelativeLayout so it draws over the result
        // views.
        humanServiceButton.bringToFront();

        if (fadeInAnimation == null)
        {
            fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
            // The duration is read once, when the animation is first built.
            fadeInAnimation.setDuration(animationDuration);
            fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeInAnimation.setAnimationListener(new ShowAnimationListener(this));
        }

        if (animationDuration > 0)
        {
            // A running fade-out is cancelled and the button is hidden at once, so the fade-in
            // starts from a hidden button.
            if (fadeOutAnimation != null && fadeOutAnimation.hasStarted() && !fadeOutAnimation.hasEnded())
            {
                fadeOutAnimation.cancel();
                fadeOutAnimation.reset();
                humanServiceButton.setVisibility(View.GONE);
            }
            // An already visible button is not animated again.
            if (humanServiceButton.getVisibility() != View.VISIBLE)
            {
                humanServiceButton.startAnimation(fadeInAnimation);
            }
        }
        else
        {
            Log.d("devuser:T9ToolDialBarView","mHumanServiceExpressButton visible");
            humanServiceButton.setVisibility(View.VISIBLE);
        }
        // 人工拨号active模式下，不显示Tick
        hideAll();
    }

    /**
     * 隐藏人工快速拨号按钮
     */
    @Override
    public void onSecondaryAction()
    {
        if (humanServiceButton == null) {
            Log.w("devuser", "DialPadView#mHumanServiceExpressButton is null");
            return;
        }

        if (fadeOutAnimation == null)
        {
            fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
            fadeOutAnimation.setDuration(animationDuration);
            fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
            fadeOutAnimation.setAnimationListener(new HideAnimationListener(this));
        }

        // Cancels a fade-in still in progress so it cannot finish after the hide.
        if (fadeInAnimation != null && fadeInAnimation.hasStarted() && !fadeInAnimation.hasEnded())
        {
            fadeInAnimation.cancel();
            fadeInAnimation.reset();
        }

        // The fade only runs while this whole view is visible; otherwise the button is hidden at
        // once, including when the view is itself hidden.
        if (animationDuration > 0 && getVisibility() == View.VISIBLE)
        {
            if (humanServiceButton.getVisibility() == View.VISIBLE)
            {
                // Does not restart a fade-out that is already running.
                if (!(fadeOutAnimation.hasStarted() && !fadeOutAnimation.hasEnded()))
                {
                    humanServiceButton.startAnimation(fadeOutAnimation);
                }
            }
        }
        else
        {
            humanServiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复到默认状态并隐藏
     */
    public void setToDefaultStatus()
    {
        // count 0 routes through hideAll, and INVISIBLE keeps the view's layout space, unlike
        // GONE. The grab tick and the human-service button are not touched.
        setPanelState(false, 0);
        setVisibility(View.INVISIBLE);
    }

}
