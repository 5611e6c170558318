package com.tencent.wecall.voip.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;

import java.util.ArrayList;

import unnamed.DialogUtil;
import unnamed.NoTraceActionClickListener;
import unnamed.NoTraceContactManager;
import unnamed.NoTraceHandler;
import unnamed.NoTraceOptionClickListener;
import unnamed.ToastUtil;

/**
 * The settings of one no-trace group (its four-character keyword, "NO_TRACE_MODE_KEY_WORD", the
 * code dialed as "#xxxx"): open its call records (NoTraceVoipRecordActivity) or its contacts
 * (NoTraceContactActivity), change the keyword, or close the group -- after a choice whether its
 * calls leave the call log too. Closing removes the group's contacts, so its calls show in the
 * normal call log again unless deleted.
 */
public class SettingNoTraceActivity extends SuperActivity {

    public static final String EXTRA_KEY_WORD = NoTraceVoipRecordActivity.EXTRA_KEY_WORD;

    /** Row ids (the views' ids, read by onActionClick) and the option selectOption takes. */
    public static final int ID_RECORDS = 1;
    public static final int ID_CONTACTS = 2;
    public static final int ID_KEYWORD = 3;
    public static final int OPTION_CLOSE = 4;

    private static final int MSG_CLOSE_CHOOSE = 1;
    private static final int KEYWORD_LENGTH = 4;

    private String keyword;
    private TextView titleView;
    private NoTraceHandler handler;

    public static Intent createIntent(android.content.Context context, String keyword) {
        Intent intent = new Intent(context, SettingNoTraceActivity.class);
        intent.putExtra(EXTRA_KEY_WORD, keyword);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra(EXTRA_KEY_WORD);
        if (TextUtils.isEmpty(keyword) || NoTraceContactManager.getInstance().selectGroup(keyword) == null) {
            finish();
            return;
        }
        handler = new NoTraceHandler(this, Looper.getMainLooper());
        setContentView(buildContent());
    }

    private View buildContent() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setText("#" + keyword);
        column.addView(titleView);

        TextView tip = new TextView(this);
        tip.setText(R.string.notrace_record_tip);
        tip.setPadding(0, pad / 2, 0, pad);
        column.addView(tip);

        View.OnClickListener action = new NoTraceActionClickListener(this);
        column.addView(row(ID_RECORDS, getString(R.string.notrace_records), action, pad));
        column.addView(row(ID_CONTACTS, getString(R.string.notrace_contacts), action, pad));
        column.addView(row(ID_KEYWORD, getString(R.string.notrace_change_code), action, pad));
        column.addView(row(OPTION_CLOSE, getString(R.string.notrace_close), new NoTraceOptionClickListener(this), pad));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        return scroll;
    }

    private TextView row(int id, CharSequence text, View.OnClickListener listener, int pad) {
        TextView row = new TextView(this);
        row.setId(id);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setPadding(0, pad, 0, pad);
        row.setClickable(true);
        row.setOnClickListener(listener);
        return row;
    }

    /** A row tapped (NoTraceActionClickListener has counted it). */
    public void onActionClick(View view) {
        switch (view.getId()) {
            case ID_RECORDS:
                NoTraceContactManager.getInstance().openRecordActivity(this, keyword, false);
                break;
            case ID_CONTACTS: {
                Intent intent = new Intent(this, NoTraceContactActivity.class);
                intent.putExtra(EXTRA_KEY_WORD, keyword);
                startActivity(intent);
                break;
            }
            case ID_KEYWORD:
                showKeywordDialog();
                break;
            case OPTION_CLOSE:
                selectOption(OPTION_CLOSE);
                break;
            default:
                break;
        }
    }

    /** OPTION_CLOSE asks how to close (through the handler, after the click returns). */
    public void selectOption(int option) {
        if (option == OPTION_CLOSE && handler != null) {
            handler.sendEmptyMessage(MSG_CLOSE_CHOOSE);
        }
    }

    public static void showCloseChooseDialog(SettingNoTraceActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.showCloseDialog();
        }
    }

    private void showCloseDialog() {
        String[] items = {getString(R.string.notrace_close_delete_records), getString(R.string.notrace_close_keep_records)};
        DialogUtil.showListDialog(this, getString(R.string.notrace_close_confirm), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0 || which == 1) {
                    closeNoTrace(which == 0);
                }
            }
        });
    }

    /** Removes the group's contacts (and with deleteRecords their calls from the call log). */
    void closeNoTrace(boolean deleteRecords) {
        NoTraceContactManager manager = NoTraceContactManager.getInstance();
        if (manager.selectGroup(keyword) == null) {
            finish();
            return;
        }
        ArrayList<String> phones = manager.getContactNames(keyword);
        if (deleteRecords) {
            manager.applyCallLogChanges(phones);
        }
        manager.removeContacts(phones);
        manager.refreshMatches();
        ToastUtil.show(R.string.notrace_closed, 0);
        finish();
    }

    private void showKeywordDialog() {
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(KEYWORD_LENGTH)});
        input.setText(keyword);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.notrace_new_code, KEYWORD_LENGTH))
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeKeyword(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void changeKeyword(String newKeyword) {
        if (newKeyword.length() != KEYWORD_LENGTH || newKeyword.equals(keyword)) {
            return;
        }
        NoTraceContactManager manager = NoTraceContactManager.getInstance();
        if (manager.selectGroup(keyword) == null) {
            return;
        }
        manager.renameGroup(newKeyword);
        keyword = newKeyword;
        getIntent().putExtra(EXTRA_KEY_WORD, keyword);
        titleView.setText("#" + keyword);
    }
}
