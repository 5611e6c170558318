/*
 * Builds the header of a contact detail screen: the constructor inflates a layout into this view
 * and looks up its child views once. Setters change the text and visibility of the name, company,
 * job, favorite star, SIM icon, arrow icon and recent-call section. The name switches between a
 * display container and an editor container through setEditMode. Company and job collapse to GONE
 * when empty, and setHeaderExpanded and setCalllogNumber read their current text. The overridden
 * setOnClickListener sends clicks to the favorite icon rather than to the whole view.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;

import unnamed.LengthInputFilter;
import unnamed.StringUtils;
import unnamed.SummaryClickListener;

public class ContactSummaryInfoView extends RelativeLayout {
    private Context context = null;

    /**
     * A single filter array is shared by the name, company and job views.
     */
    private InputFilter[] nameFilters = new InputFilter[] { new LengthInputFilter(
            100) };

    public ContactSummaryInfoView(Context context) {
        super(context);

        this.context = context;

        // Inflation must come before bindViews, because findViewById can only find children that
        // are already attached to this view.
        inflateLayout();

        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.contact_summart_layout,
                this, true);
    }

    private void bindViews() {
        photoView = (PhotoImageView) findViewById(R.id.imageView_photo);
        simIcon = findViewById(R.id.expandable_sim_image);

        nameView = (TextView) findViewById(R.id.imageView_name);
        nameView.setFilters(nameFilters);

        companyView = (TextView) findViewById(R.id.company);
        jobView = (TextView) findViewById(R.id.job);

        companyView.setFilters(nameFilters);
        jobView.setFilters(nameFilters);

        favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
        recentCallList = (SuperListView) findViewById(R.id.recent_list);
        recentCallList.setMeasureByItems(true);
        recentDialButton = (Button) findViewById(R.id.recent_call_more_button);
        recentContainer = findViewById(R.id.recent_contact);

        arrowIcon = (ImageView) findViewById(R.id.iv_subway_line_arrow);

        editContainer = (LinearLayout) findViewById(R.id.edit_container);
        nameEditor = (EditText) findViewById(R.id.modifyname);
        displayContainer = (LinearLayout) findViewById(R.id.display_container);

        // The editor starts hidden, so a new header is in display mode until setEditMode(true) is
        // called.
        editContainer.setVisibility(View.GONE);

        clickableContainer = (LinearLayout) findViewById(R.id.ll_info_container);
    }

    /**
     * An id of -1 means no drawable and returns null. Any other id loads the drawable and returns
     * the icon, but both branches leave the icon GONE, so the caller must show it.
     */
    public ImageView setArrowDrawable(int resID){
        if(resID!=-1){
            Resources r = context.getResources();
            Drawable arrow = r.getDrawable(resID);
            arrowIcon.setImageDrawable(arrow);
            arrowIcon.setVisibility(View.GONE);
            return arrowIcon;
        }else{
            arrowIcon.setVisibility(View.GONE);
            return null;
        }
    }

    public PhotoImageView getPhotoView() {
        return photoView;
    }

    public void setFavoriteHidden(boolean hidden) {
        favoriteIcon.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public SuperListView getRecentCallList() {
        return recentCallList;
    }

    /**
     * Entering edit mode puts the cursor at the end and asks for delayed focus. Leaving copies the
     * editor text into nameView and makes it VISIBLE even when empty, unlike setName.
     */
    public void setEditMode(boolean flag) {
        if (flag) {
            editContainer.setVisibility(View.VISIBLE);
            displayContainer.setVisibility(View.GONE);
            nameEditor.setSelection(nameEditor.getText().length());
            nameEditor.setFocusable(true);
            nameEditor.setFocusableInTouchMode(true);
            PhoneBookUtils.focusEditTextDelayed(nameEditor);
        } else {
            editContainer.setVisibility(View.GONE);
            displayContainer.setVisibility(View.VISIBLE);
            String modifyName = nameEditor.getText().toString();
            nameView.setText(modifyName);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getArrowIcon(){
        return arrowIcon;
    }

    public void hideCompanyAndJob() {
        companyView.setVisibility(View.GONE);
        jobView.setVisibility(View.GONE);
    }

    /**
     * Returns the same EditText as getNameEditText and the public nameEditor field.
     */
    public EditText getNameEditor() {
        return nameEditor;
    }

    public EditText getNameEditText() {
        return nameEditor;
    }

    /** Shows the name editor in place of the name (edit mode). */
    public void showNameEditor() {
        setEditMode(true);
    }

    public void showClickableBar(){
        clickableContainer.setVisibility(View.VISIBLE);
        clickableContainer.setOnClickListener(new SummaryClickListener(this));
    }

    /**
     * When StringUtils.isEmpty is true, the text is cleared and the view collapses, so it takes
     * no space.
     */
    public void setCompany(String company) {
        if (StringUtils.isEmpty(company)) {
            companyView.setText("");
            companyView.setVisibility(View.GONE);
        } else {
            companyView.setText(company);
            companyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true selects ic_action_star_ns and false selects ic_action_star_s_ns; visibility is set by
     * setFavoriteHidden.
     */
    public void setFavorit(boolean isStarContact) {
        favoriteIcon
                .setImageResource(isStarContact ? R.drawable.ic_action_star_ns
                        : R.drawable.ic_action_star_s_ns);
    }

    public void setJob(String job) {
        if (StringUtils.isEmpty(job)) {
            jobView.setText("");
            jobView.setVisibility(View.GONE);
        } else {
            jobView.setText(job);
            jobView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null name leaves the view INVISIBLE, so it keeps its space, unlike company and job, which
     * go GONE.
     */
    public void setName(SpannableString nameSs) {
        if (nameSs == null) {
            nameView.setText("");
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setText(nameSs);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Emptiness is tested with StringUtils.isEmpty, and requestLayout is called after a real name
     * so that its new width is measured again.
     */
    public void setName(String name) {
        if (StringUtils.isEmpty(name)) {
            nameView.setText("");
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
            nameView.requestLayout();
        }
    }

    /**
     * Only the favorite icon gets the listener; this view itself does not register it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        favoriteIcon.setOnClickListener(l);
    }

    public void setRecentCalllogShow(int recentCount) {
        // Example: a count of 6 shows the more button and a count of 5 hides it; 0 or less hides
        // the whole section.
        if (recentCount > 0) {
            recentContainer.setVisibility(View.VISIBLE);
            recentCallList.setVisibility(View.VISIBLE);
            if (recentCount > 5) {
                recentDialButton.setVisibility(View.VISIBLE);
            } else {
                recentDialButton.setVisibility(View.GONE);
            }
        } else {
            recentContainer.setVisibility(View.GONE);
            recentCallList.setVisibility(View.GONE);
            recentDialButton.setVisibility(View.GONE);
        }
        // 目前先不显示
        recentContainer.setVisibility(View.GONE);
    }

    public void setRecentDialButtonLisener(OnClickListener listener) {
        // A null listener is ignored, so this method cannot clear an existing listener.
        if (listener != null && recentDialButton != null) {
            recentDialButton.setOnClickListener(listener);
        }
    }

    public void setRecentDialButtonVisible(boolean visible) {
        if (recentDialButton != null) {
            if (visible) {
                recentDialButton.setVisibility(View.VISIBLE);
            } else {
                recentDialButton.setVisibility(View.GONE);
            }
        }
    }

    public void setSimIconVisible(boolean isVisible) {
        simIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private PhotoImageView photoView = null;
    private View simIcon = null;
    private TextView nameView = null;
    private TextView companyView = null;
    private TextView jobView = null;
    private ImageView favoriteIcon = null;
    private SuperListView recentCallList = null;
    private View recentContainer = null;// 最近通话记录父容器
    private Button recentDialButton = null;// 当有超过5条通话记录时显示

    private ImageView arrowIcon = null;
    private LinearLayout editContainer = null;
    public EditText nameEditor = null;
    private LinearLayout displayContainer = null;
    private LinearLayout clickableContainer = null;

    // The names the new detail screen uses for the views above.

    public PhotoImageView getAvatarView() {
        return photoView;
    }

    public SuperListView getRecentListView() {
        return recentCallList;
    }

    /**
     * The icon beside the name that shows a stranger's mark.
     */
    public ImageView getCalllogIconView() {
        return arrowIcon;
    }

    /**
     * Changes only the image; the icon's visibility is left as it was.
     */
    public void setCallerTagIcon(int resId) {
        arrowIcon.setImageResource(resId);
    }

    /**
     * The number the screen was opened from the call log for, on the second line when the contact
     * has no job there.
     */
    public void setCalllogNumber(String number) {
        // The number is only placed when the job line holds no text, and setJob then shows it.
        if (StringUtils.isEmpty(jobView.getText().toString())) {
            setJob(number);
        }
    }

    /**
     * Expanded, the company and job lines show when they hold text; collapsed, only the name.
     */
    public void setHeaderExpanded(boolean expanded) {
        companyView.setVisibility(expanded && companyView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        jobView.setVisibility(expanded && jobView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to the plain header before another contact is shown.
     */
    public void resetView() {
        // setEditMode(false) copies the editor text into the name and shows it. Company and job
        // are cleared first, so a later setHeaderExpanded(true) keeps them GONE until new text
        // arrives.
        setEditMode(false);
        companyView.setText("");
        jobView.setText("");
        hideCompanyAndJob();
        arrowIcon.setVisibility(View.GONE);
    }
}
