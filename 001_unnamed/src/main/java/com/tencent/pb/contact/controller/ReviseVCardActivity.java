/*
 * Lets the user edit a contact's name and choose among its addresses, then returns the result to
 * the caller as a BusinessCard. Callers build the launching Intent with the static factory
 * methods. initData reads those extras and loads the contact either from ContactEngine2 by id or
 * from a serialized ContactDetail extra, then feeds it to the ContactEditAdapter and the header
 * summary view. Listener classes reach back into the activity through the public static accessors
 * to hide the keyboard and refresh the confirm button. The right top-bar button optionally
 * validates and then calls back(); the left button cancels.
 */
package com.tencent.pb.contact.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.ContactSummaryInfoView;
import com.tencent.pb.msg.dao.BusinessCard;

import java.util.ArrayList;

import unnamed.CollectionUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ContactEditAdapter;
import unnamed.ContactEditMode;
import unnamed.NameTextWatcher;
import unnamed.NameEditorActionListener;
import unnamed.AvatarClickListener;
import unnamed.HideKeyboardTouchListener;
import unnamed.ContactEditCallback;
import unnamed.ContactEngine2;

public class ReviseVCardActivity extends SuperActivity implements View.OnClickListener {
    private TopBarView topBarView;

    SuperListView contactListView;
    private ContactEditAdapter contactAdapter;
    private ContactSummaryInfoView summaryInfoView;
    private EditText nameEditText;
    private ImageView avatarView;
    private ViewGroup rootView;
    /**
     * Contact being edited. initData sets it, either from the contact store or from the launching
     * Intent.
     */
    private ContactDetail contactDetail;
    /**
     * Id taken from the Intent. A value of 0 means no stored contact, so the detail is read from
     * the serialized extra instead.
     */
    int mContactId;
    /**
     * Selects the adapter's single or multi selection mode.
     */
    private boolean singleSelected = false;
    
    /**
     * Action type from the Intent. When it is 5, the confirm button runs validateName before
     * returning.
     */
    private int actionType = 0;

    // Accessors used by the listener classes.
    public static ImageView getAvatarView(ReviseVCardActivity activity) {
        return activity.avatarView;
    }

    public static void hideSoftInput(ReviseVCardActivity activity, View view) {
        activity.hideSoftInput(view);
    }

    public static void updateConfirmButton(ReviseVCardActivity activity) {
        activity.updateConfirmButton();
    }

    public static EditText getNameEditText(ReviseVCardActivity activity) {
        return activity.nameEditText;
    }

    public static ContactSummaryInfoView getSummaryInfoView(ReviseVCardActivity activity) {
        return activity.summaryInfoView;
    }

    public static ContactEditAdapter getContactAdapter(ReviseVCardActivity activity) {
        return activity.contactAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initView looks up views. initView must run before initData,
        // which uses the header, editor and list. bindListeners runs last, so the initial setText
        // in initData happens before the NameTextWatcher is attached.
        setContentView(2130903287);
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        nameEditText.addTextChangedListener(new NameTextWatcher(this));
        nameEditText.setOnEditorActionListener(new NameEditorActionListener(this));

        avatarView.setOnClickListener(new AvatarClickListener(this));

        HideKeyboardTouchListener touchListener = new HideKeyboardTouchListener(this);
        // The single touch listener instance is attached to the header view, the list and the
        // list's parent view.
        for (View v : new View[]{summaryInfoView, contactListView, (View) contactListView.getParent()}) {
            v.setOnTouchListener(touchListener);
        }

    }

    private void hideSoftInput(View v) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The confirm button is enabled only when the name field is non-empty and the adapter reports
     * at least one selected address. For example, a name with no selected address leaves it
     * disabled.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(nameEditText.getText()) || (CollectionUtil.isEmpty(contactAdapter.getSelectedAddresses()))) {
            topBarView.getRightButton().setEnabled(false);
        } else {
            topBarView.getRightButton().setEnabled(true);
        }
    }

    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.revise_vcard_root);
        topBarView = (TopBarView) findViewById(R.id.top_bar_view);
        contactListView = (SuperListView) findViewById(R.id.contact_list_view);

        // This activity is passed as the click handler, so onClick receives both top-bar buttons.
        topBarView.setTopBarToStatus(1,
                2130839085, -1, -1,
                -1, null, getString(2131427601),
                getString(2131428225), null, this);

        summaryInfoView = new ContactSummaryInfoView(this);
        summaryInfoView.setRecentCalllogShow(0);
        summaryInfoView.setEditMode(true);
        // The summary view is added as the list header, so it scrolls with the address rows. Its
        // name editor and photo view are kept in fields for the listeners.
        contactListView.addHeaderView(summaryInfoView);
        nameEditText = summaryInfoView.getNameEditText();
        avatarView = summaryInfoView.getPhotoView();
        summaryInfoView.showNameEditor();
    }

    public void initData() {
        Intent intent = getIntent();
        mContactId = intent.getIntExtra("extra_revise_contact_id", 0);
        singleSelected = intent.getBooleanExtra("extra_revise_is_single_selected", false);
        actionType = intent.getIntExtra("extra_revise_action_type", 0);
        // A non-zero id loads the stored contact and builds a new ContactDetail holding only its
        // id, name, phones and head URL.
        if (mContactId != 0) {
            final ContactDetail detail = ContactEngine2.getInstance().getContactDetailById(mContactId);
            contactDetail = new ContactDetail();
            contactDetail.setId(detail.getId());
            contactDetail.setName(detail.getName());
            contactDetail.setPhones(detail.getPhones());
            contactDetail.mHeadUrl = detail.mHeadUrl;
        } else {
            // With no id, the contact comes from the serialized extra. createIntentForDetail also
            // writes the id, so its detail is used only when that id is 0.
            if (intent.hasExtra("extra_revise_contact_detail")) {
                contactDetail = (ContactDetail) intent
                        .getSerializableExtra("extra_revise_contact_detail");
            }
        }

        // singleSelected picks the selection mode the adapter uses for the contact's addresses.
        contactAdapter = new ContactEditAdapter(this, contactDetail,
                new ContactEditCallback(this),
                singleSelected ? ContactEditMode.GROUP_MODE_SINGLE : ContactEditMode.GROUP_MODE_MULTI);
        contactListView.setAdapter(contactAdapter);
        summaryInfoView.resetView();
        summaryInfoView.setName(contactDetail.getName().getValue());
        summaryInfoView.getPhotoView().setContact(contactDetail.mHeadUrl);
        nameEditText.setText(contactDetail.getName().getValue());
    }

    /**
     * Finishes with RESULT_OK, putting the card built from the current name and selected addresses
     * under extra_result_businesscard.
     */
    public void back() {
        Intent result = new Intent();
        BusinessCard businessCard = buildBusinessCard();
        businessCard.setName(nameEditText.getText().toString());
        result.putExtra("extra_result_businesscard", (Parcelable) businessCard);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * generateDisplayAddress runs after the address list is set, so it works from the current
     * selection. The adapter's list must be an ArrayList, or the cast throws ClassCastException.
     */
    private BusinessCard buildBusinessCard() {
        BusinessCard businessCard = new BusinessCard();
        businessCard.setName(nameEditText.getText().toString());
        businessCard.setAddressList((ArrayList<String>) contactAdapter.getSelectedAddresses());
        businessCard.generateDisplayAddress();
        return businessCard;
    }

    /**
     * Only the id extra is set, so single selection defaults to false and the action type to 0.
     */
    public static Intent createIntentForContactId(int mContactId){
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, ReviseVCardActivity.class);
        intent.putExtra("extra_revise_contact_id", mContactId);
        return intent;
    }

    public static Intent createIntent(int mContactId) {
        return createIntentForContactId(mContactId);
    }

    public static Intent createIntent(int mContactId, ContactDetail contactDetail) {
        return createIntentForDetail(mContactId, contactDetail);
    }

    public static Intent createIntentForDetail(int mContactId, ContactDetail contactDetail) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, ReviseVCardActivity.class);
        intent.putExtra("extra_revise_contact_id", mContactId);
        intent.putExtra("extra_revise_contact_detail", contactDetail);
        return intent;
    }
    
    /**
     * Only this factory sets the selection mode and action type. Passing 5 enables validation at
     * confirm time.
     */
    public static Intent createIntentForSelection(int mContactId, boolean singleModeEdit,
            int actionType) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, ReviseVCardActivity.class);
        intent.putExtra("extra_revise_contact_id", mContactId);
        intent.putExtra("extra_revise_is_single_selected", singleModeEdit);
        intent.putExtra("extra_revise_action_type", actionType);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // The right button confirms. Validation gates it only for action type 5; any other type
        // returns the result without checks.
        if (view == topBarView.getRightButton()) {
            if (5 == actionType) {
                if (!validateName()) {
                    return;
                }
            }
            back();
        } else if (view == topBarView.getLeftButton()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void finish() {
        // Both the confirm and cancel paths call finish, so the keyboard is hidden on either path
        // before the activity closes.
        PhoneBookUtils.hideSoftInputView(topBarView.getLeftButton());
        PhoneBookUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void onPause() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhoneBookUtils.hideSoftInputView(nameEditText);
    }

    /**
     * Accepts a name whose display width, as computed by StringUtils, is 1 to 12, and whose
     * addresses pass validateAddresses. The name is checked first, and each failure shows its own
     * toast. For example, a width of 13 fails before the addresses are looked at.
     */
    private boolean validateName() {
        final int width = StringUtils.getDisplayWidth(nameEditText.getText().toString());
        if (width <= 0 || width > 12) {
            ToastUtil.showToastRes(2131428889, 3);
            return false;
        }
        if (!validateAddresses()) {
            ToastUtil.showToastRes(2131428892, 3);
            return false;
        }
        return true;
    }

    /**
     * Requires at least one selected address, and each one must be non-whitespace and 5 to 16
     * characters long. For example, a 4-character address fails and a 16-character one passes. A
     * null adapter or a null list counts as failure.
     */
    private boolean validateAddresses() {
        if (contactAdapter == null)
            return false;
        ArrayList<String> addresses = (ArrayList<String>) contactAdapter.getSelectedAddresses();
        if (addresses == null || addresses.size() <= 0)
            return false;
        for (final String tmp : addresses) {
            if (StringUtils.isWhitespaceOnly(tmp))
                return false;
            final int width = tmp.length();
            if (width < 5 || width > 16)
                return false;
        }
        return true;
    }
}
