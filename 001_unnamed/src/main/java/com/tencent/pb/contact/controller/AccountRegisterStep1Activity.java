/*
 * First registration screen: it collects a country dial code and a phone number and gates the Next
 * step behind an agreement checkbox. onCreate sends an already signed-in, mobile-bound user
 * straight to PhoneBookActivity; otherwise initViews pre-fills the number from the SIM cards or
 * the device, removing a leading "+" and a leading copy of the dial code. onStart checks for app
 * updates, the country picker's result re-applies that prefix removal, and Next checks the network
 * and the number before showing a confirmation dialog. Shared state is countryInfo, the phone
 * field and mNotEditingPhone, which decides where the root layout scrolls. The public static
 * accessors at the end let the separate listener and task classes reach the private members.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.LayoutChangeRelativeLayout;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppInitializer;
import unnamed.WxAccountManager;
import unnamed.AppHolder;
import unnamed.ActivityStack;
import unnamed.ContactAccountManager;
import unnamed.CountryCode;
import unnamed.CountryCodeHelper;
import unnamed.DialogUtil;
import unnamed.DensityUtil;
import unnamed.DualSimManager;
import unnamed.KeyEventFilter;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.SimpleCallback;
import unnamed.UpdateEngine;
import unnamed.UpdateDialogListener;
import unnamed.UpdateNoticeDialogListener;
import unnamed.PhoneEditorActionListener;
import unnamed.AgreeCheckBoxTask;
import unnamed.RegisterConfigListener;
import unnamed.RegisterPhoneTextWatcher;
import unnamed.WrongNumberConfirmListener;
import unnamed.WrongNumberCancelListener;
import unnamed.RegisterConfirmListener;

/**
 * The activity is its own listener: initViews registers it for clicks, checkbox changes, IME key
 * events (KeyEventFilter through setOnImeEventListner) and layout changes (SimpleCallback through
 * setOnLayoutChangedListener).
 */
public class AccountRegisterStep1Activity extends SuperActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, KeyEventFilter, SimpleCallback {
    private TextView countryCodeRightText;
    private EditText phoneNumberEdit;
    private LayoutChangeRelativeLayout rootLayout;
    private Button nextButton;
    private CheckBox agreeCheckBox;
    private TextView countryCodeText;
    /**
     * Comes from CountryCodeHelper at start or from the picker result, and stays null if the
     * helper returns null; its dial code drives prefix removal, the 11-digit rule and the step 2
     * extra.
     */
    private CountryCode countryInfo;
    private final boolean mAllowScroll = true;
    /**
     * True means the layout callback scrolls the root back to 0; clicking the phone field sets it
     * false so the next callback lifts the form by 240dp.
     */
    private boolean mNotEditingPhone = true;
    TextWatcher phoneTextWatcher = new RegisterPhoneTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return, so onDestroy's removeActivity has a matching add on
        // both paths.
        ActivityStack.addActivity(this);
        if (isRegisterAccountSuccessed()) {
            gotoPhoneBook();
            return;
        }
        initViews();
        AppInitializer.initMainAppView();
        // Only an exact 640x960 screen gets these top margins, and 32 is in raw pixels, not dp.
        if (PhoneBookUtils.getScreenWidth() == 640 && PhoneBookUtils.getScreenHeight() == 960) {
            ImageView cloudIcon = (ImageView) findViewById(R.id.cloud_icon_layout);
            RelativeLayout.LayoutParams cloudParam = (RelativeLayout.LayoutParams) cloudIcon.getLayoutParams();
            cloudParam.setMargins(0, 32, 0, 0);
            cloudIcon.setLayoutParams(cloudParam);
            TextView countryLayout = (TextView) findViewById(R.id.country_code_selector);
            RelativeLayout.LayoutParams countryParam = (RelativeLayout.LayoutParams) countryLayout.getLayoutParams();
            countryParam.setMargins(countryParam.leftMargin, 32, countryParam.rightMargin, 0);
            countryLayout.setLayoutParams(countryParam);
        }
        // showUpdateNoticeDialog sends the same broadcast before its dialog.
        sendBroadcast(new Intent("unbind_system_icon_intent"));
        WXTokenEngine.getSingleInstance().unregisterApp();
    }

    private void checkUpdateStatus() {
        // Any dialog DialogUtil is showing is dismissed first, since this runs again on every
        // onStart.
        DialogUtil.dismiss();
        // Type 1 always shows the notice dialog; type 0 shows the update dialog only if
        // shouldShowPopup agrees; any other value shows nothing.
        int updateType = UpdateEngine.getInstance().getUpdateType();
        if (updateType == 1) {
            showUpdateNoticeDialog();
        }
        if (updateType == 0 && UpdateEngine.getInstance().shouldShowPopup()) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        UpdateEngine.getInstance().recordUpdateTime();
        DialogUtil.showInfoDialog(this, getString(R.string.prompt), UpdateEngine.getInstance().getUpdateMessage(), getString(R.string.cancel), getString(R.string.check_update), new UpdateDialogListener(this), false);
    }

    private void showUpdateNoticeDialog() {
        sendBroadcast(new Intent("unbind_system_icon_intent"));
        // Only one button label is given, so the notice offers a single check-update action
        // handled by UpdateNoticeDialogListener.
        DialogUtil.showDialog(this, R.drawable.common_bubble_icon_information, getString(R.string.prompt), UpdateEngine.getInstance().getUpdateMessage(), getString(R.string.check_update), null, null, -1, false, new UpdateNoticeDialogListener(this), null, null, false, null);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    private void gotoPhoneBook() {
        Intent intent = new Intent();
        intent.setClass(this, PhoneBookActivity.class);
        startActivity(intent);
        // The phone book is started before finishAll, so the new activity is already launched when
        // the stack is cleared.
        ActivityStack.finishAll();
    }

    private void initViews() {
        setContentView(R.layout.contact_account_register_step1_layout);
        rootLayout = (LayoutChangeRelativeLayout) findViewById(R.id.account_reg_root_layout);
        rootLayout.setOnClickListener(this);
        rootLayout.setClickable(true);
        rootLayout.setOnImeEventListner(this);
        rootLayout.setOnLayoutChangedListener(this);
        nextButton = (Button) findViewById(R.id.account_register_next);
        nextButton.setOnClickListener(this);
        countryCodeText = (TextView) findViewById(R.id.country_code_tv);
        countryCodeRightText = (TextView) findViewById(R.id.country_code_selector_right);
        ((TextView) findViewById(R.id.country_code_selector)).setOnClickListener(this);
        countryInfo = CountryCodeHelper.getInstance().getCountryCode();
        if (countryInfo != null) {
            countryCodeRightText.setText(countryInfo.getFormattedDialCode());
            countryCodeText.setText(countryInfo.getName());
        }
        phoneNumberEdit = (EditText) findViewById(R.id.phone_number_text);
        String phoneNum = "";
        // Two SIMs: num1 "+8613800000000" has '1' at index 3, so num1 is kept; num1 "07551234567"
        // has no '1' at index 0 or 3, so num2 is used even when null or empty, leaving it to the
        // fallback below.
        List<Integer> simPosList2 = DualSimManager.getInstance().getAvailableSimPosList2();
        if (simPosList2 != null) {
            if (simPosList2.size() == 2) {
                String num1 = DualSimManager.getInstance().getSimPhoneNumber2(simPosList2.get(0).intValue());
                String num2 = DualSimManager.getInstance().getSimPhoneNumber2(simPosList2.get(1).intValue());
                // Prefer the first SIM when it looks like a mainland mobile number
                if (num1 == null || num1.length() < 11 || (!num1.startsWith("1", 0) && !num1.startsWith("1", 3))) {
                    phoneNum = num2;
                } else {
                    phoneNum = num1;
                }
            } else if (simPosList2.size() == 1) {
                phoneNum = DualSimManager.getInstance().getSimPhoneNumber2(simPosList2.get(0).intValue());
            }
        }
        // An empty or null SIM result falls back to PhoneBookUtils.getPhoneNumber().
        if (phoneNum == null || phoneNum.length() <= 0) {
            phoneNum = PhoneBookUtils.getPhoneNumber();
        }
        // Removes one leading "+" only when at least one character follows it; a lone "+" stays.
        if (!(phoneNum == null || !phoneNum.startsWith("+") || phoneNum.length() <= 1)) {
            phoneNum = phoneNum.substring(1);
        }
        String coderCode = countryInfo != null ? countryInfo.getDialCode() : null;
        // With dial code "86", "8613800000000" becomes "13800000000"; a number shorter than the
        // dial code or a null country leaves the text unchanged.
        if (!(phoneNum == null || coderCode == null || phoneNum.length() < coderCode.length() || !phoneNum.substring(0, countryInfo.getDialCode().length()).equals(countryInfo.getDialCode()))) {
            phoneNum = phoneNum.substring(countryInfo.getDialCode().length());
        }
        // An empty result leaves the field blank, so Next stays disabled.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumberEdit.setText(phoneNum);
            phoneNumberEdit.setSelection(phoneNum.length());
        }
        phoneNumberEdit.setOnClickListener(this);
        phoneNumberEdit.addTextChangedListener(this.phoneTextWatcher);
        phoneNumberEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
        this.agreeCheckBox = (CheckBox) findViewById(R.id.ckAgree);
        this.agreeCheckBox.setOnCheckedChangeListener(this);
        // The listener is attached before setChecked, so an actual state change also runs
        // updateNextButtonState.
        this.agreeCheckBox.setChecked(true);
        // AgreeCheckBoxTask runs from the checkbox's message queue after the current layout pass,
        // not inline.
        this.agreeCheckBox.post(new AgreeCheckBoxTask(this));
        ((TextView) findViewById(R.id.tvNotice)).setOnClickListener(this);
        // Runs after the pre-fill, so a pre-filled number plus the checked box enables Next at
        // once.
        updateNextButtonState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkUpdateStatus();
        // A new RegisterConfigListener is added on every onStart; per the comment on the static
        // checkUpdateStatus, it can re-run the update check.
        AppHolder.getConfig().addListener(new RegisterConfigListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets to not-editing, hides the keyboard and scrolls back to the top.
        this.mNotEditingPhone = true;
        PhoneBookUtils.hideSoftInputForActivity(this);
        scrollLayoutTo(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String dialCode;
            // Reads the same "country_name" and "country_code" keys that onClick passes to
            // CountryCodeActivity.
            String initCountryName = Util.nullAs(data.getStringExtra("country_name"), null);
            String initCountryCode = Util.nullAs(data.getStringExtra("country_code"), null);
            // The country is replaced only when both extras are present; otherwise the previous
            // countryInfo is kept.
            if (!(initCountryName == null || initCountryCode == null)) {
                this.countryInfo = new CountryCode();
                this.countryInfo.setName(initCountryName);
                this.countryInfo.setDialCode(initCountryCode);
            }
            if (this.countryInfo != null) {
                this.countryCodeRightText.setText(this.countryInfo.getFormattedDialCode());
                this.countryCodeText.setText(this.countryInfo.getName());
            }
            // The typed number is re-trimmed against the newly picked dial code, e.g. dial "44"
            // turns "447700900000" into "7700900000".
            String currentNumber = this.phoneNumberEdit.getText().toString();
            if (!(currentNumber == null || !currentNumber.startsWith("+") || currentNumber.length() <= 1)) {
                currentNumber = currentNumber.substring(1);
            }
            if (this.countryInfo != null) {
                dialCode = this.countryInfo.getDialCode();
            } else {
                dialCode = null;
            }
            if (!(currentNumber == null || dialCode == null || currentNumber.length() < dialCode.length() || !currentNumber.substring(0, this.countryInfo.getDialCode().length()).equals(this.countryInfo.getDialCode()))) {
                currentNumber = currentNumber.substring(this.countryInfo.getDialCode().length());
            }
            // If trimming empties the text, e.g. "86" with dial code "86", the field keeps its old
            // value.
            if (!TextUtils.isEmpty(currentNumber)) {
                this.phoneNumberEdit.setText(currentNumber);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_reg_root_layout:
                this.mNotEditingPhone = true;
                PhoneBookUtils.hideSoftInputForActivity(this);
                scrollLayoutTo(0);
                break;
            case R.id.country_code_selector:
                Intent intent = new Intent(this, CountryCodeActivity.class);
                intent.putExtra("country_name", this.countryInfo.getName());
                intent.putExtra("country_code", this.countryInfo.getDialCode());
                startActivityForResult(intent, 0);
                break;
            case R.id.phone_number_text:
                // Leaving mNotEditingPhone false makes the next layout callback scroll the form up
                // to clear the keyboard.
                this.mNotEditingPhone = false;
                return;
            case R.id.account_register_next:
                onNextClicked();
                break;
            case R.id.tvNotice:
                Intent i = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PbWebView.class);
                // The title goes in as a string resource id, an int, not as text.
                i.putExtra("title", R.string.soft_agreement);
                i.putExtra("url", "http://phonebook.example/cgi-bin/readtemplate?t=agreement_default");
                startActivity(i);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateNextButtonState();
    }

    /**
     * Next is enabled only when the checkbox is checked and the phone field is non-empty; a
     * missing view counts as passing. Checked with "" gives disabled; unchecked with "138" gives
     * disabled.
     */
    private void updateNextButtonState() {
        if (this.nextButton != null) {
            boolean z;
            boolean enable = true;
            CheckBox checkBox = this.agreeCheckBox;
            if (checkBox != null) {
                z = checkBox.isChecked();
            } else {
                z = true;
            }
            if (z) {
                EditText number = this.phoneNumberEdit;
                if (number != null) {
                    String num = number.getText().toString();
                    if (num != null && num.length() > 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    z = true;
                }
            } else {
                z = false;
            }
            Button button = this.nextButton;
            if (!z) {
                enable = false;
            }
            button.setEnabled(enable);
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning false leaves the event unconsumed so
        // normal back handling continues.
        if (event.getKeyCode() == 4) {
            this.mNotEditingPhone = true;
            scrollLayoutTo(0);
        }
        return false;
    }

    @Override
    public void onCallback() {
        // Called on each root layout change, such as the keyboard opening or closing, so the
        // scroll follows mNotEditingPhone.
        if (this.mNotEditingPhone) {
            scrollLayoutTo(0);
        } else {
            // 240dp is converted to pixels for the current display density before scrolling.
            scrollLayoutTo(DensityUtil.dpToPx(this, 240.0f));
        }
    }

    private void scrollLayoutTo(int y) {
        this.rootLayout.scrollTo(0, y);
    }

    @Override
    protected void superOnStart() {
    }

    @Override
    protected void superOnStop() {
    }

    @Override
    protected void superOnResume() {
    }

    @Override
    protected void superOnPause() {
    }

    private void onNextClicked() {
        // prepareRegister runs before the network check, so it runs even when the no-network
        // dialog is shown.
        ContactAccountManager.prepareRegister();
        if (!NetworkUtil.isNetworkConnected()) {
            DialogUtil.showInfoDialog(this, getString(R.string.prompt), getString(R.string.str_check_network_setting), getString(R.string.okk), null, null, true);
        } else {
            String number = this.phoneNumberEdit.getText().toString();
            // Numbers for country code 86 must have exactly 11 digits
            if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number) && (!"86".equals(this.countryInfo.getDialCode()) || number.length() == 11)) {
                showRegisterConfirm();
            } else {
                DialogUtil.showInfoDialogWithCancel(this, getString(R.string.prompt), getString(R.string.str_register_wrong_number), getString(R.string.okk), null, new WrongNumberConfirmListener(this), new WrongNumberCancelListener(this), true);
            }
        }
    }

    private void showRegisterConfirm() {
        // RegisterConfirmListener receives the activity and can reach goToRegisterStep2 through
        // accessGoToRegisterStep2.
        DialogUtil.showInfoDialog(this, getString(R.string.delete_confirm_title), getString(R.string.login_in_tips), getString(R.string.refuse), getString(R.string.agree), new RegisterConfirmListener(this), true);
    }

    private void goToRegisterStep2() {
        Intent intent = new Intent();
        intent.setClass(this, AccountRegisterStep2Activity.class);
        // This key carries only the dial code; the number travels in its own extra, and foreign
        // mode is always true.
        intent.putExtra("register_country_code_and_phone", this.countryInfo.getDialCode());
        intent.putExtra("register_phone_number ", this.phoneNumberEdit.getText().toString());
        intent.putExtra("register_foreign_mode", true);
        startActivity(intent);
    }

    @Override
    protected Set getReturnInvalidAreaView() {
        Set set = new HashSet();
        set.add(this.rootLayout);
        return set;
    }

    /**
     * Registration is done once the account is signed in with its mobile bound.
     */
    private boolean isRegisterAccountSuccessed() {
        return WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile();
    }

    // Accessors used by the listener and task classes of this screen.

    public static void accessUpdateNextButtonState(AccountRegisterStep1Activity activity) {
        // These static accessors just forward to the private members for the separate listener and
        // task classes, with no checks of their own.
        activity.updateNextButtonState();
    }

    public static void accessOnNextClicked(AccountRegisterStep1Activity activity) {
        activity.onNextClicked();
    }

    public static void accessGoToRegisterStep2(AccountRegisterStep1Activity activity) {
        activity.goToRegisterStep2();
    }

    public static void accessCheckUpdateStatus(AccountRegisterStep1Activity activity) {
        activity.checkUpdateStatus();
    }

    public static EditText getPhoneNumberEdit(AccountRegisterStep1Activity activity) {
        // Returns the field itself, so callers act on the live view.
        return activity.phoneNumberEdit;
    }

    public static CheckBox getAgreeCheckBox(AccountRegisterStep1Activity activity) {
        return activity.agreeCheckBox;
    }

    /** For RegisterConfigListener: shows the update notice when the update check asks for it. */
    public static void checkUpdateStatus(AccountRegisterStep1Activity activity) {
        activity.checkUpdateStatus();
    }
}
