/*
 * Shows a simple tips page whose link opens LossPrevenVerifyActivity, and whose top bar back
 * button uses a separate listener. The link's listener reaches the private openImportPage through
 * the static openImportPageFor.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import unnamed.StatReporter;
import unnamed.NoneContactTipsButtonListener;
import unnamed.NoneContactTipsCloseListener;

public class NoneContactTipsActivity extends SuperActivity {
   public static void openImportPageFor(NoneContactTipsActivity self) {
      self.openImportPage();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.contact_layout_none_contact_tips);
      ((TextView) this.findViewById(R.id.go_to_import_page_tv)).setOnClickListener(new NoneContactTipsButtonListener(this));
      ((TopBarView) this.findViewById(R.id.contact_none_tips_top_bar)).setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, -1, new NoneContactTipsCloseListener(this));
   }

   private void openImportPage() {
      Intent intent = new Intent();
      intent.setClass(this, LossPrevenVerifyActivity.class);
      // State 4 is the verify screen's branch that sends FIND_CONTACT with the typed mail.
      intent.putExtra("extra_verify_state", 4);
      this.startActivity(intent);
      // Adds one to the stat counter for each time the page is opened from here.
      StatReporter.accumulateCount(ProtocolContacts.ActionID.RetrivePbClick, ProtocolContacts.WapID.RETRIEVE_PAGE, 1);
   }
}
