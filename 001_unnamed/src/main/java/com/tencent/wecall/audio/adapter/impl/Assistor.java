/*
 * Static holder of the host IAdapterAssist, installed through AudioAdapter.setAssist, giving the
 * implementation package one place to reach config, checks, permission handling, speaker state,
 * the app context, statistics and logs. The plain forwarders and StatisticsUtil dereference the
 * holder directly, so setAssist must run first or they throw NullPointerException. The nested Log
 * prefixes each module name with "PbAudio.", so the tag "AudioRecordAdapter" reaches the host as
 * "PbAudio.AudioRecordAdapter".
 */
package com.tencent.wecall.audio.adapter.impl;

import android.content.Context;

import com.tencent.wecall.audio.adapter.IAdapterAssist;
import com.tencent.wecall.audio.adapter.ICheckConfig;
import com.tencent.wecall.audio.adapter.IConfigAccessor;

public class Assistor {
    private static IAdapterAssist mAssist = null;

    public static void setAssist(IAdapterAssist assist) {
        mAssist = assist;
    }

    public static IAdapterAssist getAssist() {
        return mAssist;
    }

    public static IConfigAccessor getConfigAccessor() {
        return mAssist.getConfigAccessor();
    }

    public static ICheckConfig getCheckConfig() {
        return mAssist.getCheckConfig();
    }

    public static boolean isNoRecordAuth(int code) {
        return mAssist.isNoRecordAuth(code);
    }

    public static void showAuthDialog(int code, int type) {
        mAssist.showAuthDialog(code, type);
    }

    public static boolean isVoipSpeakerOn() {
        return mAssist.isVoipSpeakerOn();
    }

    public static Context getAppContext() {
        return mAssist.getAppContext();
    }

    public static class StatisticsUtil {
        public static void addEmergencyRecord(int id, String msg,
                int errcode) {
            mAssist.addEmergencyRecord(id, msg, errcode);
        }

        public static void addEmergencyRecord(int id, int errcode) {
            mAssist.addEmergencyRecord(id, errcode);
        }
    }

    public static class Log {
        public static void d(String moduleName, Object... messages) {
            // Logging alone is optional: calls made before setAssist, or after it was given null,
            // are dropped instead of throwing.
            if (mAssist == null) {
                return;
            }
            mAssist.logD("PbAudio." + moduleName, messages);
        }

        public static void w(String moduleName, Object... messages) {
            if (mAssist == null) {
                return;
            }
            mAssist.logW("PbAudio." + moduleName, messages);
        }
    }
}
