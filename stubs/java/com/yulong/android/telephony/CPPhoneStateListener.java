package com.yulong.android.telephony;

/**
 * Stand-in for the CoolPad (Yulong) vendor class of the same name, which only that vendor's phones
 * carry: a phone-state listener that also tells which card an event belongs to. The vendor's
 * telephony manager calls onDualCallStateChanged; nothing here calls it on its own.
 */
public class CPPhoneStateListener {

    public void onDualCallStateChanged(int callState, String incomingNumber, int cardIndex) {
    }
}
