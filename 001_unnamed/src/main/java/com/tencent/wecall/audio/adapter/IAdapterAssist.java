/*
 * Callback services the audio adapter takes from its host: tagged debug and warning logs,
 * emergency statistics records, the app context, config storage, speaker state, check thresholds
 * and record-permission checks with a dialog.
 */
package com.tencent.wecall.audio.adapter;

import android.content.Context;

public interface IAdapterAssist {
    void logD(String moduleName, Object... messages);

    void logW(String moduleName, Object... messages);

    void addEmergencyRecord(int event, String result, int detail);

    void addEmergencyRecord(int event, int detail);

    /*数据提供*/
    Context getAppContext();

    IConfigAccessor getConfigAccessor();

    boolean isVoipSpeakerOn();

    ICheckConfig getCheckConfig();

    /*权限*/
    public boolean isNoRecordAuth(int code);

    public void showAuthDialog(int code, int audiose);

}
