/*
 * Stubs AbsDaulSim with fixed answers. Calls and SMS sending succeed or fail according to the
 * misDelayFail flag, which starts false. SIM readiness is always true, and the contact URI follows
 * IssueSettings as in SingleSim.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.adaptation.phone.IssueSettings;

import java.util.ArrayList;

public class TestDualSim extends AbsDaulSim {
    /**
     * When true, directCall returns true and SMS sending fires the first sent intent with code
     * -1105. When false, directCall returns false and sendMultipartTextMessage returns -4.
     */
    boolean misDelayFail = false;
    @Override
    protected void init() {
    }

    @Override
    public boolean directCall(Context context, String strPhoneNumber, int cardPos) {
        return misDelayFail;
    }

    @Override
    public int sendMultipartTextMessage(int RequestExtralSubId, String destinationAddress,
            String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        if (misDelayFail) {
            try {
                // With the flag set, sentIntents must hold at least one entry. A canceled intent
                // is only printed, and 0 is still returned.
                sentIntents.get(0).send(-1105);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            return 0;
        } else {
            return -4;
        }

    }


    @Override
    public String getSmsSimCardTypeByIntent(Intent intent) {
        return null;
    }

   
    @Override
    public boolean isSimStateIsReady(int cardPos) {
        return true;
    }


    @Override
    public Uri getSimContactUriBySimslot(int cardPos) {
        return IssueSettings.iccPhonebookUri ? Uri.parse("content://icc/phonebook") : Uri.parse("content://icc/adn");
    }

}
