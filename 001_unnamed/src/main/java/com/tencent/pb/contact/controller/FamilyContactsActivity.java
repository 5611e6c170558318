package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.FamilyContactTrafficView;

import java.util.ArrayList;

import unnamed.FamilyContactEngine;

/**
 * The family numbers: the free traffic left, the list of family numbers (a long press removes
 * one) and a button that picks another number from the contacts.
 */
public class FamilyContactsActivity extends SuperActivity {

    /**
     * Told when the traffic view has animated to a new value.
     */
    public interface UiRefreshCallback {
        void onTrafficChanged(int traffic);
    }

    static final int REQUEST_PICK = 1;

    private ArrayAdapter<String> adapter;
    private TextView trafficText;

    public static Intent createIntent() {
        return new Intent(PhoneBookUtils.APPLICATION_CONTEXT, FamilyContactsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FamilyContactTrafficView trafficView = new FamilyContactTrafficView(this);
        trafficText = new TextView(this);
        trafficView.setUIRefreshCallBack(new UiRefreshCallback() {
            @Override
            public void onTrafficChanged(int traffic) {
                trafficText.setText(String.valueOf(traffic));
            }
        });
        root.addView(trafficView);
        root.addView(trafficText);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                FamilyContactEngine.getInstance().removeFamilyContact(adapter.getItem(position));
                refresh();
                return true;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button add = new Button(this);
        add.setText(unnamed.R.string.family_contact_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyContactEngine.getInstance().openFamilyPicker(FamilyContactsActivity.this);
            }
        });
        root.addView(add);
        setContentView(root);
        FamilyContactEngine.getInstance().requestFlowInfo();
        refresh();
    }

    private void refresh() {
        adapter.clear();
        ArrayList<String> phones = FamilyContactEngine.getInstance().getFamilyPhoneList();
        if (phones != null) {
            adapter.addAll(phones);
        }
        trafficText.setText(String.valueOf(FamilyContactEngine.getInstance().getFreeFlow()));
    }

    /**
     * The picker returns the chosen numbers; each becomes a family number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> numbers = data.getStringArrayListExtra("contact_select_number");
            if (numbers != null) {
                for (String number : numbers) {
                    FamilyContactEngine.getInstance().addFamilyContactPhone("", number);
                }
            }
            refresh();
        }
    }
}
