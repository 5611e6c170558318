/*
 * Declares the contract for dual-SIM telephony handling, with no state or logic of its own. Most
 * methods take an int SIM slot position. Several pairs convert between slot positions and string
 * field values that tag SMS, MMS and call-log records. Callers route SIM state, messaging, call
 * control and device identifier queries through one implementation. Paired getters and setters let
 * callers read and write separate call and SMS slot-revert flags.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils.PHONE_TYPE;

import java.util.ArrayList;

/**
 * 双卡适配接口
 */

public interface ISimInterface {

    boolean isDualSimPhone();

    /**
     * 获取来电的SIM卡位置
     * @param intent
     */
    int getSimPosByInComingIntent(Intent intent);

    /**
     * 获取SIM卡槽数量
     */
    int getSimSlotNum();

    /**
     * 返回SIM卡是否就绪
     * @param simSlotPos SIM槽序号
     * @return 就绪返回true，否则返回false
     */
    boolean isSimStateIsReady(int simSlotPos);

    // short message

    /**
     * 获取短信ACTION
     */
    String getGsmSmsReceivedAction();

    /**
     * 获取短信卡槽类型所在的表
     */
    String getSmsDbAddedTable();

    /**
     * 获取短信卡槽类型所在表的字段
     */
    String getSmsDbAddedTableField();

    Uri getSmsDbAddedTableUri();

    /**
     * 获取短信卡槽类型字段值
     */
    String getSmsDbAddedFieldValue(int simslotpos);

    /**
     * 获取短信卡槽类型字段
     */
    String getSmsDbAddedField();

    /**
     * 矫正短信卡槽类型字段
     */
    void reCorrectSmsFiledValue();

    /**
     * 获取phonyTy通过短信卡槽类型
     * @param extraValue
     */
    PHONE_TYPE getPhoneTypeBySmsExtraValue(String extraValue);

    String getSmsSimCardTypeByIntent(Intent intent);

    /**
     * 根据短信卡槽类型字段值获取短信卡类型
     * @param smsAddedFieldValue
     */
    int getSimPosBySmsAddedFiledValue(String smsAddedFieldValue);

    boolean isMmsNetworkAvailable(int simSlotPos);

    /**
     * 获取Mms卡槽类型字段
     */
    String getMmsDbAddedField();

    /**
     * 矫正Mms卡槽类型字段
     */
    void reCorrectMmsFiledValue();

    /**
     * 获取Sms来源字段
     */
    String getPushReceiverFromString();

    /**
     * 获取Mms卡槽类型字段值
     * @param simSlotPos SIM卡槽位置
     */
    String getMmsDbAddedFieldValue(int simSlotPos);

    /**
     * Takes a stored MMS field value string and returns a slot position, the opposite direction to
     * getMmsDbAddedFieldValue, which turns a slot position into a string.
     */
    int getSimPosByMmsAddedFiledValue(String addedFiledValue);

    /**
     * 获取Mms卡槽类型
     * @param simposition
     */
    int getMmsType(int simposition);

    String getMmsNetworkFeature(int simslotpos);

    int getMobileType(int simposition);

    /**
     * The parameter is typed Object, so any type check or cast of the connection info happens
     * inside the implementation, not at compile time.
     */
    int getMmsNetworkType(Object connectioninfo);

    String getMmsSimCardTypeByIntent(Intent intent);

    // Call

    /**
     * 获取CallLog卡槽类型字段
     */
    String getCallDbAddedField();

    /**
     * 矫正Call卡槽类型字段值
     */
    void reCorrectCallLogFiledValue();

    /**
     * 获取sim卡槽的电话号码
     * @param simslotpos sim卡槽位置
     */
    String getSimPhoneNumber(int simslotpos);

    /**
     * 获取Call卡槽类型字段值
     * @param simslotpos SIM卡槽位置
     */
    String getCallDbAddedFieldValue(int simslotpos);

    /**
     * Turns a call-log field value string back into an int slot position, the opposite direction
     * to getCallDbAddedFieldValue.
     */
    int getSimPosByCallAddedFiledValue(String addedFiledValue);

    Uri getCarriersUri(int pos);

    String getFilterAPNName(String name);

    Uri getSimContactUriBySimslot(int position);

    /**
     * 重写双卡方法
     */

    boolean endCall();

    boolean answerRingingCall();

    boolean cancelMissedCallsNotification();

    /**
     * Two overloads read phone state: this one from an explicit slot position, the next from an
     * Intent, so callers without a known slot can still query state.
     */
    int getPhoneState(Context context, int simSlotPos);

    int getPhoneState(Context context, Intent intent);

    int beginMmsConnectivity(int simposition);

    int endMmsConnectivity(int simposition);

    boolean isServiceAvaliable(int simSlotPos);

    boolean requestRouteToHost(int simposition, int hostAddress);

    boolean directCall(Context context, String number, int simIndex);

    String getIMEI(int simSlotPos);

    String getIMSI(int simSlotPos, Context context);

    /**
     * 初始化卡槽反转信息
     */
    void initSlotRevertValues();

    /**
     * The call and SMS revert flags are exposed through separate getter and setter pairs, so each
     * can be read and changed on its own.
     */
    boolean isCallSlotRevert();

    void setCallSlotRevert(boolean isCallRevert);

    boolean isSmsSlotRevert();

    void setSmsSlotRevert(boolean isSmsRevert);

    void listenPhoneStateChange(PhoneStateListener listener, int events);

    int getDataState(int simposition);

    ArrayList<Integer> getAvailableSimPosList();

    /**
     * Returns an int rather than void, and takes lists of sent and delivery PendingIntents that go
     * alongside the list of message parts.
     */
    int sendMultipartTextMessage(int simSlotPos, String destinationAddress, String scAddress,
                                 ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
                                 ArrayList<PendingIntent> deliveryIntents);

    int countAvailableSim();
}
