/*
 * Settings screen for the private-message password. Both rows share one click listener, which
 * calls startSetPasswordFor or startVerifyPasswordFor; each launches SmsPasswordActivity with a
 * mode extra (2 to set, 1 to verify) and its own request code. In onActivityResult, RESULT_OK
 * after setting shows a toast, and RESULT_OK after verifying opens a confirm dialog handled by
 * DisablePasswordDialogListener. A result code of 1 from either request marks the password as
 * changed, shows a message dialog and runs PasswordChangedTask on the shared executor.
 */
package com.tencent.pb.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.DialogUtil;
import unnamed.AppRuntime;
import unnamed.PrivatePassItemClickListener;
import unnamed.BackListener;
import unnamed.DisablePasswordDialogListener;
import unnamed.PasswordChangedTask;

public class SettingPrivatePassActivity extends SuperActivity {

    /**
     * Request codes tell the two launches apart in onActivityResult.
     */
    private static final int REQUEST_FIRST_TIME = 1;
    private static final int REQUEST_REVERIFY = 2;

    /**
     * Bound to the thread that creates the activity and handed out through getHandler.
     */
    private Handler handler = new Handler();
    private DetaillistItem passwordItem;
    private DetaillistItem changePasswordItem;

    private View.OnClickListener itemClickListener = new PrivatePassItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupTopBar();
    }

    private void initViews() {
        setContentView(2130903262);
        passwordItem = (DetaillistItem)findViewById(R.id.dfpass);
        passwordItem.setOnClickListener(itemClickListener);
        changePasswordItem = (DetaillistItem)findViewById(R.id.etResetPass);
        changePasswordItem.setOnClickListener(itemClickListener);
    }

    private void startSetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, SmsPasswordActivity.class);
        // Mode 2 goes with REQUEST_FIRST_TIME; mode 1 below goes with REQUEST_REVERIFY.
        intent.putExtra("intent_params_mode", 2);
        startActivityForResult(intent, REQUEST_FIRST_TIME);
    }

    private void startVerifyPassword() {
        Intent intent = new Intent();
        intent.setClass(this, SmsPasswordActivity.class);
        intent.putExtra("intent_params_mode", 1);
        startActivityForResult(intent, REQUEST_REVERIFY);
    }
    

    private void setupTopBar() {
        TopBarView topbar = (TopBarView) findViewById(R.id.top_bar);
        topbar.setTopBarToStatus(1, 2130838818, -1,
                2131427993, new BackListener(this));
     }

    
    /**
     * Hands both rows to the base class hook, in a new set on each call.
     */
    @Override
    protected Set<View> getReturnInvalidAreaView() {
    	Set<View> system = new HashSet<View>();
    	system.add(changePasswordItem);
    	system.add(passwordItem);
    	return system;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is -1, so within a case the -1 branch and the 1 branch never both
        // match; only code 1 sets this flag.
        boolean pwdChanged = false;
        switch (requestCode) {
            case REQUEST_FIRST_TIME: {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(SettingPrivatePassActivity.this, getString(2131428210), Toast.LENGTH_LONG).show();
                }
                if (resultCode == 1) {
                    pwdChanged = true;
                }
                break;
            }
            case REQUEST_REVERIFY: {
                if (resultCode == Activity.RESULT_OK) {
                	DialogUtil.showCommonDialog(SettingPrivatePassActivity.this, getString(2131427996),
                            getString(2131428203),
                            getString(2131427579),
                            getString(2131428309),
                            true, new DisablePasswordDialogListener(this));
                }
                if (resultCode == 1) {
                    pwdChanged = true;
                }
                break;
            }
        }

        // Checked after the switch, so either request leads to one dialog and one task.
        if (pwdChanged) {
        	DialogUtil.showTextDialogWithButton(this, null, getString(2131428172), null, null, false);
            AppRuntime.getTaskExecutor().execute(new PasswordChangedTask(this));
        }
    }

    /**
     * Static forwarders for the listener classes, which cannot reach the private members.
     */
    public static void startSetPasswordFor(SettingPrivatePassActivity instance) {
    	instance.startSetPassword();
    }
    
    public static void startVerifyPasswordFor(SettingPrivatePassActivity instance) {
    	instance.startVerifyPassword();
    }
    
    public static Handler getHandler(SettingPrivatePassActivity instance) {
    	return instance.handler;
    }
}
