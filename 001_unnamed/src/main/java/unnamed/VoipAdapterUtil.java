/*
 * Chooses the audio stream types, audio sources and speaker modes for calls, and sends
 * device-specific tuning commands to the voice engine. Most choosers follow the same layers.
 * First, they return the value stored in an AudioAdaptionTestInfo slot when isSet accepts it.
 * Otherwise they start from a built-in default, let IssueSettings flags change it, and let any
 * non-negative DeviceInfo.screenInfo entry override that. The result is written back to the slot
 * and, for some choosers, to this class's static fields. refreshVoipSetting reloads the device
 * config, rereads the check thresholds and resets those static fields to -1. reportEventDetail
 * joins the static fields with call and device identity into one comma-separated record for
 * StatReporter.
 */
package unnamed;

import com.tencent.mm.plugin.talkroom.component.v2engine;
import com.tencent.mm.plugin.voip.model.IVoipJni;
import com.tencent.mm.plugin.voip.model.v2protocal;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every member is static, so the fields below are process-wide state shared by all callers of
 * these methods.
 */
public class VoipAdapterUtil {
    /**
     * Read once when the class is initialized. In this class, only getRetryStreamType reads it;
     * there it picks which cache to write. The other methods take their own speakerOn parameter,
     * which shadows this field.
     */
    public static boolean speakerOn = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
    /**
     * These defaults match the fallbacks in refreshVoipCheckParams, so a refresh against a config
     * that lacks the keys leaves the same values in place.
     */
    public static int checkRecordAuthPcmLenCount = 1;
    public static int checkPcmLenCount = 50;
    public static int checkInputDistortionScale = 4;
    public static int checkInputDistortionCount = 250;
    public static int checkRecordValidScale = 2;
    public static int checkRecordValidCount = 250;
    public static int checkRecordAuthRecordValidCount = 50;
    public static int checkAudioBufferScale = 2;
    public static int checkRecordValidStartTime = 0;
    public static int checkRecordValidEndTime = 10000;
    public static int checkAudioTrackWriteScale = 2;
    public static int checkAudioTrackEngineDataScale = 2;
    /**
     * -1 means "not chosen since the last reset". switchSpeakerMode's non-VoIP branches set these
     * two fields, resetShiftModes clears them and reportEventDetail reports them.
     */
    public static int callingPhoneModeAfterShift = -1;
    public static int ringingSpeakerModeAfterShift = -1;
    /**
     * In this class, these two are only reset to -1 and appended to reports; nothing here assigns
     * them another value.
     */
    public static int firstReservedReportMode = -1;
    public static int secondReservedReportMode = -1;
    /**
     * getCallStreamType writes callingStreamType on its non-speaker path and callInStreamType on
     * its speaker path.
     */
    public static int callingStreamType = -1;
    public static int callInStreamType = -1;
    /**
     * Cache for computeCallStreamType. It is filled by that method and by getRetryStreamType, and
     * getCachedCallStreamType treats a negative value as empty.
     */
    public static int cachedCallingStreamType = -1;
    public static int cachedCallInStreamType = -1;

    /**
     * Picks the stream type for the VoIP call path. With speakerOn the default is 2; otherwise it
     * is 0. IssueSettings.miuiDevFeatureR turns either default into 3. A non-negative config entry
     * then wins: callInStreamType for the speaker; for the earpiece it is
     * bluetoothCallOutStreamType when Bluetooth is on, otherwise callOutStreamType. For example,
     * speaker on, flag off, config callInStreamType -1 gives 2, and the same case with config 3
     * gives 3. The log labels the speakerOn argument "isCallIn".
     */
    public static int getCallStreamType(boolean speakerOn) {
        if (speakerOn) {
            // The speaker path checks the callInStreamType slot and the earpiece path checks
            // callOutStreamType. Returning here skips the log and leaves this class's static
            // fields unchanged.
            if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.callInStreamType)) {
                return AudioAdaptionTestInfo.callInStreamType;
            }
        } else if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.callOutStreamType)) {
            return AudioAdaptionTestInfo.callOutStreamType;
        }

        int streamType2;
        if (speakerOn) {
            if (IssueSettings.miuiDevFeatureR) {
                streamType2 = 3;
            } else {
                streamType2 = 2;
            }

            // 如果配置文件有配置，使用配置文件的
            if (DeviceInfo.screenInfo.callInStreamType > -1) {
                streamType2 = DeviceInfo.screenInfo.callInStreamType;
            }
            // Stores the result in the slot checked at the top, so a later call can return it
            // early. The matching static field is what reportEventDetail sends.
            AudioAdaptionTestInfo.callInStreamType = streamType2;
            callInStreamType = streamType2;
        } else {
            if (IssueSettings.miuiDevFeatureR) {
                streamType2 = 3;
            } else {
                streamType2 = 0;
            }

            // Bluetooth only changes which config entry may override the result; the default and
            // the flag are the same either way.
            if (VoipEngineHolder.getDeviceManager().isBluetoothOn()) {
                if (DeviceInfo.screenInfo.bluetoothCallOutStreamType > -1) {
                    streamType2 = DeviceInfo.screenInfo.bluetoothCallOutStreamType;
                }
            } else {
                if (DeviceInfo.screenInfo.callOutStreamType > -1) {
                    streamType2 = DeviceInfo.screenInfo.callOutStreamType;
                }
            }
            AudioAdaptionTestInfo.callOutStreamType = streamType2;
            callingStreamType = streamType2;
        }
        Log.d("VoipAdapterUtil", "adapterCallSteamType#streamType=", streamType2, ",isCallIn=", speakerOn);
        return streamType2;
    }

    /**
     * Returns the cached stream type for the requested side, or computes it when the cache is
     * negative. After resetShiftModes both caches are -1. The first call runs
     * computeCallStreamType, which fills the cache (say with 0), and the next call with the same
     * argument returns 0 directly. getRetryStreamType can replace a cached value in between.
     */
    public static int getCachedCallStreamType(boolean speakerOn) {
        int streamType2 = 0;
        if (speakerOn) {
            streamType2 = cachedCallInStreamType;
        } else {
            streamType2 = cachedCallingStreamType;
        }
        // A negative cache value counts as empty. That holds for -1 after a reset and for any
        // negative value that a chooser produced.
        return streamType2 < 0 ? computeCallStreamType(speakerOn) : streamType2;
    }

    /**
     * Layered choice for the in-call stream. On the speaker, the initCallingStreamType result is
     * forced to 3 by speakerUseMusicStream, and a non-negative speakerCallingStreamType overrides
     * both. Off the speaker with Bluetooth on, the result is bluetoothCallingStreamType, or 0 when
     * that entry is negative. Off the speaker without Bluetooth, the result is
     * initCallingStreamType, overridden by callingStreamType. The result lands in the test slot
     * and in the matching cache field.
     */
    public static int computeCallStreamType(boolean speakerOn) {
        int streamType;
        if (speakerOn) {
            if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.callingSpeakerStreamType)) {
                return AudioAdaptionTestInfo.callingSpeakerStreamType;
            }
        } else if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.callingStreamType)) {
            return AudioAdaptionTestInfo.callingStreamType;
        }

        int streamType2 = -1;
        if (speakerOn) {
            // initCallingStreamType writes the callingStreamType test slot. A speaker-side call
            // therefore also fills the slot that the non-speaker early return checks.
            streamType2 = initCallingStreamType();
            if (IssueSettings.speakerUseMusicStream) {
                streamType2 = 3;
            }
            // 如果配置文件有配置，使用配置文件的
            if (DeviceInfo.screenInfo.speakerCallingStreamType > -1) {
                streamType2 = DeviceInfo.screenInfo.speakerCallingStreamType;
            }
            AudioAdaptionTestInfo.callingSpeakerStreamType = streamType2;
            cachedCallInStreamType = streamType2;
        } else {
            // On Bluetooth, neither initCallingStreamType nor any IssueSettings flag is consulted.
            if (VoipEngineHolder.getDeviceManager().isBluetoothOn()) {
                if (DeviceInfo.screenInfo.bluetoothCallingStreamType > -1) {
                    streamType2 = DeviceInfo.screenInfo.bluetoothCallingStreamType;
                } else {
                    streamType2 = 0;
                }
            } else {
                streamType2 = initCallingStreamType();
                if (DeviceInfo.screenInfo.callingStreamType > -1) {
                    streamType2 = DeviceInfo.screenInfo.callingStreamType;
                }
            }
            AudioAdaptionTestInfo.callingStreamType = streamType2;
            cachedCallingStreamType = streamType2;
        }
        streamType = streamType2;
        Log.d("VoipAdapterUtil", "adapterCallingStreamType#streamType=", Integer.valueOf(streamType), " speakerOn: ", Boolean.valueOf(speakerOn));
        return streamType;
    }

    /**
     * Base calling stream type that computeCallStreamType builds on. It first logs the raw config
     * entry, even when the stored slot is then returned early. The priority is a non-negative
     * config callingStreamType, then 3 when the next flag is set, then 1 when
     * callingUseSystemStream is set, and otherwise 0.
     */
    private static int initCallingStreamType() {
        int streamType;
        Log.d("VoipAdapterUtil", "DeviceInfo.mAudioInfo.streamtype: ", Integer.valueOf(DeviceInfo.screenInfo.callingStreamType));
        if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.callingStreamType)) {
            return AudioAdaptionTestInfo.callingStreamType;
        }
        int streamType2 = 0;

        // 如果配置文件有配置，使用配置文件的
        if (DeviceInfo.screenInfo.callingStreamType > -1) {
            // The config entry wins over both flags, because the flags are tested only in the else
            // branches and the first true flag decides.
            streamType2 = DeviceInfo.screenInfo.callingStreamType;
        }
        else if (IssueSettings.isMotorolaOrLegacyHuawei) {
            streamType2 = 3;
        }
        else if (IssueSettings.callingUseSystemStream) {
            streamType2 = 1;
        }
        AudioAdaptionTestInfo.callingStreamType = streamType2;
        streamType = streamType2;
        Log.d("VoipAdapterUtil", "initCallingStreamType#streamType=", Integer.valueOf(streamType));
        return streamType;
    }

    /**
     * Alternates the stream on a retry: 0 becomes 3, and any other value, including 3 and 2,
     * becomes 0. The result goes into the cache chosen by the static speakerOn field rather than
     * by a parameter, so the next getCachedCallStreamType call for that side returns it.
     */
    public static int getRetryStreamType(int stream) {
        int streamType = 3;
        if (stream == 0) {
            streamType = 3;
        } else {
            streamType = 0;
        }

        Log.d("VoipAdapterUtil", "adapterGetReTryStreamType#streamType=", Integer.valueOf(streamType));
        if (speakerOn) {
            cachedCallInStreamType = streamType;
        } else {
            cachedCallingStreamType = streamType;
        }

        return streamType;
    }

    // Applies the device preset commands first, then the values from the device config.
    public static void applyVoipAppCmds(IVoipJni mVoipEngine) {
        // Only the first true preset flag in this else-if chain sends commands; the later flags
        // are not checked. Each array command passes its array length as the count. For example,
        // presetLevel4And6 sends 414 with {4,4}, 415 with {6,6}, then 416 with 1 and 417 with 3.
        // The config-driven blocks below run after any preset, so their commands are sent later in
        // the sequence.
        if (IssueSettings.presetDoubleLevel2) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(419, 0);
            mVoipEngine.setAppCmd(418, 4);
        } else if (IssueSettings.presetLevel4And6 || IssueSettings.presetLevel4And6Variant) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x04;
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x04;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            // The same array is refilled after the 414 call, so the 415 call sends {6,6}.
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x06;
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x06;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(416, 1);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.preset416On) {
            mVoipEngine.setAppCmd(416, 0x01);
        } else if (IssueSettings.preset414Level2) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
        } else if (IssueSettings.preset415Level2Full) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
            mVoipEngine.setAppCmd(418, 4);
            mVoipEngine.setAppCmd(416, 0x01);
        } else if (IssueSettings.preset417Only) {
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.preset414Level2And1) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            // The two bytes differ here, giving a payload of {2,1}; most other two-byte presets
            // send equal bytes.
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x01;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.presetAgc12) {
            mVoipEngine.setAppCmd(416, 0x01);
            // Four-byte payload {2,2,12,9} for command 404, sent after command 416. The 418
            // command follows it.
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[4];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[2] = (byte) 12;
            VOIP_APPCMD_AEC_VALUE[3] = (byte) 9;
            mVoipEngine.setAppCmd(404, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(418, 4);
        } else if (IssueSettings.preset417Variant) {
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.preset414And415Mixed) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x00;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x01;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
            mVoipEngine.setAppCmd(418, 4);
        } else if (IssueSettings.preset417And415Low) {
            mVoipEngine.setAppCmd(417, 3);
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x00;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x01;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
        } else if (IssueSettings.preset414And415Level1) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x01;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.preset414And415Level1Variant) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x01;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.presetAgc15) {
            byte[] VOIP_APPCMD_CTRL_VALUE = new byte[4];
            VOIP_APPCMD_CTRL_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_CTRL_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_CTRL_VALUE[2] = (byte) 0x0f;
            VOIP_APPCMD_CTRL_VALUE[3] = (byte) 0x09;

            mVoipEngine.setAppCmd(404, VOIP_APPCMD_CTRL_VALUE, VOIP_APPCMD_CTRL_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.preset414Level6) {
            byte[] IVIED_SPEAKER_AEC_VALUE_SPEAKERON = new byte[2];
            // Only index 1 is set; index 0 keeps Java's default of zero, so the payload is {0,6}.
            IVIED_SPEAKER_AEC_VALUE_SPEAKERON[1] = 0x06;
            mVoipEngine.setAppCmd(414, IVIED_SPEAKER_AEC_VALUE_SPEAKERON, IVIED_SPEAKER_AEC_VALUE_SPEAKERON.length);
            mVoipEngine.setAppCmd(408, 2);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.presetLowCmd417) {
            mVoipEngine.setAppCmd(417, 1);
            mVoipEngine.setAppCmd(418, 2);
        } else if (IssueSettings.presetAgc3) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[4];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[2] = (byte) 3;
            VOIP_APPCMD_AEC_VALUE[3] = (byte) 9;
            mVoipEngine.setAppCmd(404, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            mVoipEngine.setAppCmd(417, 3);
        } else if (IssueSettings.preset419Off415Level3) {
            mVoipEngine.setAppCmd(419, 0);
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x03;
            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
        } else if (IssueSettings.presetAgcHigh12) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[4];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 0x03;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 0x02;
            VOIP_APPCMD_AEC_VALUE[2] = (byte) 12;
            VOIP_APPCMD_AEC_VALUE[3] = (byte) 9;
            mVoipEngine.setAppCmd(404, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
        } else if (IssueSettings.preset419Off) {
            mVoipEngine.setAppCmd(419, 0);
        } else if (IssueSettings.presetNoCommands) {
            // this preset sends no extra commands
        }

        // Sent when either config half is non-negative. A half left at -1 stays zero in the array.
        // For example, appCmd414Arg0 of 3 with Arg1 of -1 sends {3,0}. The byte cast keeps only
        // the low 8 bits, so 300 would be sent as 44.
        if (DeviceInfo.screenInfo.appCmd414Arg0 > -1 || DeviceInfo.screenInfo.appCmd414Arg1 > -1) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            if (DeviceInfo.screenInfo.appCmd414Arg0 > -1) {
                VOIP_APPCMD_AEC_VALUE[0] = (byte) DeviceInfo.screenInfo.appCmd414Arg0;
            }
            if (DeviceInfo.screenInfo.appCmd414Arg1 > -1) {
                VOIP_APPCMD_AEC_VALUE[1] = (byte) DeviceInfo.screenInfo.appCmd414Arg1;
            }

            mVoipEngine.setAppCmd(414, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
        }

        if (DeviceInfo.screenInfo.appCmd415Arg0 > -1 || DeviceInfo.screenInfo.appCmd415Arg1 > -1) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[2];
            if (DeviceInfo.screenInfo.appCmd415Arg0 > -1) {
                VOIP_APPCMD_AEC_VALUE[0] = (byte) DeviceInfo.screenInfo.appCmd415Arg0;
            }
            if (DeviceInfo.screenInfo.appCmd415Arg1 > -1) {
                VOIP_APPCMD_AEC_VALUE[1] = (byte) DeviceInfo.screenInfo.appCmd415Arg1;
            }

            mVoipEngine.setAppCmd(415, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
        }

        // Each single-value command is sent only when its config value is zero or more; negative
        // values send nothing.
        if (DeviceInfo.screenInfo.appCmd416Value > -1) {
            mVoipEngine.setAppCmd(416, DeviceInfo.screenInfo.appCmd416Value);
        }

        if (DeviceInfo.screenInfo.appCmd417Value > -1) {
            mVoipEngine.setAppCmd(417, DeviceInfo.screenInfo.appCmd417Value);
        }

        if (DeviceInfo.screenInfo.appCmd418Value > -1) {
            mVoipEngine.setAppCmd(418, DeviceInfo.screenInfo.appCmd418Value);
        }
        if (DeviceInfo.screenInfo.appCmd419Value > -1) {
            mVoipEngine.setAppCmd(419, DeviceInfo.screenInfo.appCmd419Value);
        }

        // -2 in the config sends the command without a value
        if (DeviceInfo.screenInfo.appCmd406Value > -1) {
            mVoipEngine.setAppCmd(406, DeviceInfo.screenInfo.appCmd406Value);
        } else if (DeviceInfo.screenInfo.appCmd406Value == -2) {
            // For -2, the command number that follows 406 (407) is sent, with no argument; other
            // negative values send nothing.
            mVoipEngine.setAppCmd(407);
        }
        if (DeviceInfo.screenInfo.appCmd408Value > -1) {
            mVoipEngine.setAppCmd(408, DeviceInfo.screenInfo.appCmd408Value);
        } else if (DeviceInfo.screenInfo.appCmd408Value == -2) {
            // As above, -2 sends 409 with no argument instead of 408 with a value.
            mVoipEngine.setAppCmd(409);
        }

        // agcParam1 decides this block. When it is non-negative, 404 is sent only if agcParam2 and
        // agcParam3 are also non-negative, and agcParam0 is copied without a check. If either of
        // those two is negative, nothing is sent and the preset flags below are not consulted
        // either. For example, agcParam1 -1 with agcPresetLevel3 set sends {3,1,6,9}. The log
        // prints only the first two bytes.
        if (DeviceInfo.screenInfo.agcParam1 > -1) {
            if (DeviceInfo.screenInfo.agcParam2 > -1 && DeviceInfo.screenInfo.agcParam3 > -1) {
                byte[] VOIP_APPCMD_AEC_VALUE = new byte[4];
                VOIP_APPCMD_AEC_VALUE[0] = (byte) DeviceInfo.screenInfo.agcParam0;
                VOIP_APPCMD_AEC_VALUE[1] = (byte) DeviceInfo.screenInfo.agcParam1;
                VOIP_APPCMD_AEC_VALUE[2] = (byte) DeviceInfo.screenInfo.agcParam2;
                VOIP_APPCMD_AEC_VALUE[3] = (byte) DeviceInfo.screenInfo.agcParam3;
                mVoipEngine.setAppCmd(404, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
                Log.d("VoipAdapterUtil", "setAppCmd:EMethodSetAgcOn:" + VOIP_APPCMD_AEC_VALUE[0] + " " + VOIP_APPCMD_AEC_VALUE[1]);

            }
        } else if (DeviceInfo.screenInfo.agcParam1 == -2) {
            // -2 sends 405 with no argument in place of an AGC payload.
            mVoipEngine.setAppCmd(405);
        } else if (IssueSettings.agcPresetLevel3) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[4];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 3;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 1;
            VOIP_APPCMD_AEC_VALUE[2] = (byte) 6;
            VOIP_APPCMD_AEC_VALUE[3] = (byte) 9;
            mVoipEngine.setAppCmd(404, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            Log.d("VoipAdapterUtil", "setAppCmd:EMethodSetAgcOn:" + VOIP_APPCMD_AEC_VALUE[0] + " " + VOIP_APPCMD_AEC_VALUE[1]);
        } else if (IssueSettings.agcPresetLevel1) {
            byte[] VOIP_APPCMD_AEC_VALUE = new byte[4];
            VOIP_APPCMD_AEC_VALUE[0] = (byte) 1;
            VOIP_APPCMD_AEC_VALUE[1] = (byte) 2;
            VOIP_APPCMD_AEC_VALUE[2] = (byte) 2;
            VOIP_APPCMD_AEC_VALUE[3] = (byte) 9;
            mVoipEngine.setAppCmd(404, VOIP_APPCMD_AEC_VALUE, VOIP_APPCMD_AEC_VALUE.length);
            Log.d("VoipAdapterUtil", "setAppCmd:EMethodSetAgcOn:" + VOIP_APPCMD_AEC_VALUE[0] + " " + VOIP_APPCMD_AEC_VALUE[1]);
        }
    }

    /**
     * Picks the recording source. With Bluetooth on, the result is bluetoothAudioSource, or 1 when
     * that entry is negative. Without Bluetooth, the default is 1 if useMicAudioSource is set and
     * 7 otherwise, and a non-negative config audioSource replaces either default. For example, no
     * Bluetooth, flag off and config -1 gives 7. The Bluetooth path and the non-Bluetooth path
     * store into separate test slots.
     */
    public static int getAudioSource() {
        int audioSource = 1;
        // Read once, so the early-return check and the computation below use the same Bluetooth
        // state.
        boolean bluetoothOn = VoipEngineHolder.getDeviceManager().isBluetoothOn();
        if (bluetoothOn) {
            if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.bluetoothAudioSource)) {
                return AudioAdaptionTestInfo.bluetoothAudioSource;
            }
        } else if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.audioSource)) {
            return AudioAdaptionTestInfo.audioSource;
        }

        if (bluetoothOn) {
            if (DeviceInfo.screenInfo.bluetoothAudioSource > -1) {
                audioSource = DeviceInfo.screenInfo.bluetoothAudioSource;
            } else {
                audioSource = 1;
            }
            AudioAdaptionTestInfo.bluetoothAudioSource = audioSource;
        } else if (IssueSettings.useMicAudioSource) {
            audioSource = 1;
            if (DeviceInfo.screenInfo.audioSource > -1) {
                audioSource = DeviceInfo.screenInfo.audioSource;
            }
            AudioAdaptionTestInfo.audioSource = audioSource;
        } else {
            audioSource = 7;
            if (DeviceInfo.screenInfo.audioSource > -1) {
                audioSource = DeviceInfo.screenInfo.audioSource;
            }
            AudioAdaptionTestInfo.audioSource = audioSource;
        }
        Log.d("VoipAdapterUtil", "initAudioSource#src=", Integer.valueOf(audioSource));
        return audioSource;
    }

    // 获得切换音频播放的模式
    public static int switchSpeakerMode(boolean isVoip, boolean speakerOn) {
        // Four cases, each with its own test slot: VoIP or ringing/calling, crossed with speaker
        // on or off. The returned value is useSpeakerMode when speakerOn is true and usePhoneMode
        // otherwise; the variable left unset stays -1. Only the non-VoIP branches also write
        // ringingSpeakerModeAfterShift or callingPhoneModeAfterShift for reports. For example, a
        // call with the speaker off, no Bluetooth and callPhoneUseMode0 set returns 0, unless
        // config callPhoneMode is non-negative.
        Log.d("VoipAdapterUtil", "adapterSwitchSpeakerMode isVoip: ", isVoip, " isSpeakerphoneOn: ", speakerOn);
        int usePhoneMode = -1;
        int useSpeakerMode = -1;

        if (isVoip) {
            if (speakerOn) {
                if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.voipSpeakerMode)) {
                    return AudioAdaptionTestInfo.voipSpeakerMode;
                }
            } else if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.voipPhoneMode)) {
                return AudioAdaptionTestInfo.voipPhoneMode;
            }
        } else if (speakerOn) {
            if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.ringSpeakerMode)) {
                return AudioAdaptionTestInfo.ringSpeakerMode;
            }
        } else if (AudioAdaptionTestInfo.isSet(AudioAdaptionTestInfo.callPhoneMode)) {
            return AudioAdaptionTestInfo.callPhoneMode;
        }

        if (isVoip) {
            if (speakerOn) {
                // VoIP speaker: the default is 3. voipSpeakerVoiceCall, which gives 0, is checked
                // before voipSpeakerRing, which gives 2, and a non-negative voipSpeakerMode config
                // overrides both.
                int streamType = 3;
                if (IssueSettings.voipSpeakerVoiceCall) {
                    streamType = 0;
                } else if (IssueSettings.voipSpeakerRing) {
                    streamType = 2;
                }
                useSpeakerMode = streamType;
                if (DeviceInfo.screenInfo.voipSpeakerMode > -1) {
                    useSpeakerMode = DeviceInfo.screenInfo.voipSpeakerMode;
                }
                AudioAdaptionTestInfo.voipSpeakerMode = useSpeakerMode;
                Log.d("VoipAdapterUtil", "dht_test_android   voip doShiftSpeaker useSpeakerMode:", useSpeakerMode);
            } else {
                int streamType = 3;
                // VoIP earpiece with Bluetooth: the default is 0, overridden only by
                // bluetoothPhoneMode. The voipPhoneMode config and the flags are ignored in this
                // case.
                if (VoipEngineHolder.getDeviceManager().isBluetoothOn()) {
                    streamType = 0;
                    if (DeviceInfo.screenInfo.bluetoothPhoneMode > -1) {
                        streamType = DeviceInfo.screenInfo.bluetoothPhoneMode;
                    }
                } else {
                    if (IssueSettings.voipPhoneNormal) {
                        streamType = 0;
                    } else if (IssueSettings.legacySdkFlag) {
                        streamType = 2;
                    }
                    if (DeviceInfo.screenInfo.voipPhoneMode > -1) {
                        streamType = DeviceInfo.screenInfo.voipPhoneMode;
                    }
                }
                usePhoneMode = streamType;
                AudioAdaptionTestInfo.voipPhoneMode = usePhoneMode;
                Log.d("VoipAdapterUtil", "dht_test_android   voip doShiftSpeaker usePhoneMode:", usePhoneMode, "  isBluetoothOn: ", VoipEngineHolder.getDeviceManager().isBluetoothOn());
            }
        } else if (speakerOn) {
            int streamType = 3;

            // Ringing on the speaker: ringSpeakerUseMode2 gives 2. Otherwise the result is 0
            // unless miuiDevBuild is set, in which case it keeps 3. A non-negative ringSpeakerMode
            // config wins last.
            if (IssueSettings.ringSpeakerUseMode2) {
                streamType = 2;
            } else if (!IssueSettings.miuiDevBuild) {
                streamType = 0;
            }
            if (DeviceInfo.screenInfo.ringSpeakerMode > -1) {
                streamType = DeviceInfo.screenInfo.ringSpeakerMode;
            }

            useSpeakerMode = streamType;
            AudioAdaptionTestInfo.ringSpeakerMode = useSpeakerMode;
            ringingSpeakerModeAfterShift = useSpeakerMode;
            Log.d("VoipAdapterUtil", "expected ringing speaker mode after shift mode:", useSpeakerMode);
        } else {
            // Calling on the earpiece: the default is 2. Bluetooth gives 0 or bluetoothPhoneMode.
            // Without Bluetooth, callPhoneUseMode0 (0) is checked before miuiDevFeatureQ (3), and
            // a non-negative callPhoneMode overrides both.
            int streamType = 2;
            if (VoipEngineHolder.getDeviceManager().isBluetoothOn()) {
                streamType = 0;
                if (DeviceInfo.screenInfo.bluetoothPhoneMode > -1) {
                    streamType = DeviceInfo.screenInfo.bluetoothPhoneMode;
                }
            } else {
                if (IssueSettings.callPhoneUseMode0) {
                    streamType = 0;
                } else if (IssueSettings.miuiDevFeatureQ) {
                    streamType = 3;
                }

                if (DeviceInfo.screenInfo.callPhoneMode > -1) {
                    streamType = DeviceInfo.screenInfo.callPhoneMode;
                }
            }

            usePhoneMode = streamType;
            AudioAdaptionTestInfo.callPhoneMode = usePhoneMode;
            callingPhoneModeAfterShift = usePhoneMode;
            Log.d("VoipAdapterUtil", "expected calling phone mode after shift mode: ", usePhoneMode, ":isBluetoothOn:" + VoipEngineHolder.getDeviceManager().isBluetoothOn());
        }
        // Both arms of the isVoip test pick the same way, so the result depends only on speakerOn.
        return isVoip ? (speakerOn ? useSpeakerMode : usePhoneMode) : (speakerOn ? useSpeakerMode : usePhoneMode);
    }

    // 初始化音频参数
    public static void initV2EngineSampleRate(v2engine v2engine) {
        // Fills sample rate and frame duration through AtomicInteger out-parameters. If
        // getSampleRate throws, the error is logged and the unchanged zeros are still written to
        // the engine's VOICE_SAMPLERATE and VOICE_FRAME_DURATION.
        AtomicInteger sampleRate = new AtomicInteger();
        AtomicInteger frameDurationInMs = new AtomicInteger();
        try {
            v2engine.getSampleRate(sampleRate, frameDurationInMs);
        } catch (Throwable t) {
            Log.w("VoipAdapterUtil", "adapterInitv2engineSampleRate:  ", t);
        }
        int sampleRateInt = sampleRate.get();
        int frameDurationInMsInt = frameDurationInMs.get();
        v2engine.VOICE_SAMPLERATE = sampleRateInt;
        v2engine.VOICE_FRAME_DURATION = frameDurationInMsInt;
        Log.w("VoipAdapterUtil", "adapterInitv2engineSampleRate getSampleRate:", Integer.valueOf(v2engine.VOICE_SAMPLERATE), Integer.valueOf(v2engine.VOICE_FRAME_DURATION));
    }

    /**
     * Reads the engine's rate and frame duration and sets v2protocal.sIsRateChange when either one
     * differs from the stored static values. For example, a stored 16000/20 with a new 8000/20
     * gives true, and the same pair again gives false. Unlike initV2EngineSampleRate, this method
     * has no try/catch, so an exception from getSampleRate leaves every field untouched. The new
     * rate is also copied into the dial report.
     */
    public static void initSampleRate(v2protocal mVoipEngine) {
        boolean isRateChanged;
        AtomicInteger sampleRate = new AtomicInteger();
        AtomicInteger frameDurationInMs = new AtomicInteger();
        mVoipEngine.getSampleRate(sampleRate, frameDurationInMs);
        int sampleRateInt = sampleRate.get();
        int frameDurationInMsInt = frameDurationInMs.get();
        // This comparison must run before the assignments below overwrite the old values;
        // otherwise it would always find them equal.
        if (v2protocal.VOICE_SAMPLERATE != sampleRateInt || v2protocal.VOICE_FRAME_DURATION != frameDurationInMsInt) {
            isRateChanged = true;
        } else {
            isRateChanged = false;
        }
        v2protocal.sIsRateChange = isRateChanged;
        v2protocal.VOICE_SAMPLERATE = sampleRateInt;
        v2protocal.VOICE_FRAME_DURATION = frameDurationInMsInt;
        mVoipEngine.mDialReport.audioSampleRate = v2protocal.VOICE_SAMPLERATE;
        Log.w("VoipAdapterUtil", "adapterInitSampleRate:", Integer.valueOf(v2protocal.VOICE_SAMPLERATE), Integer.valueOf(v2protocal.VOICE_FRAME_DURATION), Boolean.valueOf(v2protocal.sIsRateChange));
    }

    /**
     * Reloads the device settings XML from the data config; in debug builds, a non-empty first
     * line of a local deviceinfo.txt replaces it. Then, in order, it updates DeviceInfo, rereads
     * the check thresholds and clears this class's cached modes. Clearing comes last so the next
     * chooser calls compute again against the new settings.
     */
    public static void refreshVoipSetting() {
        String data = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.VOIP_SETTING_XML, "");
        Log.w("VoipAdapterUtil", "adapterRefreshVoipSetting xml: ", data);
        if (DebugConfig.isDebug) {
            String debugInfo = readDebugDeviceInfo();
            if (!StringUtils.isNullOrEmpty(debugInfo)) {
                Log.d("test", "Use debug device info :", debugInfo);
                data = debugInfo;
            }
        }

        // resetShiftModes clears only this class's fields. The AudioAdaptionTestInfo slots are not
        // touched here, so their early returns can still apply after a refresh.
        DeviceInfo.update(data);
        refreshVoipCheckParams();
        resetShiftModes();
    }

    /**
     * Buffer length is a scale times frameSize. The scale is config recordBufferScale when it is
     * non-negative, otherwise IssueSettings.maxItemCount. For example, a scale of 4 with a
     * frameSize of 640 gives 2560.
     */
    public static int getRecordBufferSize(int frameSize) {
        int len = ((DeviceInfo.screenInfo.recordBufferScale > -1) ? DeviceInfo.screenInfo.recordBufferScale : IssueSettings.maxItemCount) * frameSize;
        Log.d("VoipAdapterUtil", "adpterGetRecordBufferSize frameSize: ", frameSize, " len: ", len);
        return len;
    }

    /**
     * Each threshold reads its config key with a default equal to the field's initial value,
     * fetching the data config again for every key.
     */
    private static void refreshVoipCheckParams() {
        checkRecordAuthPcmLenCount = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_RECORD_AUTH_PCMLEN_COUNT, 1);
        checkPcmLenCount = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_PCMLEN_COUNT, 50);
        checkInputDistortionScale = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_INPUTDISTORTION_SCALE, 4);
        checkInputDistortionCount = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_INPUTDISTORTION_COUNT, 250);
        checkRecordValidScale = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_RECORDVALID_SCALE, 2);
        checkRecordValidCount = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_RECORDVALID_COUNT, 250);
        checkRecordAuthRecordValidCount = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_RECORD_AUTH_RECORDVALID_COUNT, 50);
        checkAudioBufferScale = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_AUDIOBUFFER_SCALE, 2);
        checkRecordValidStartTime = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_RECORDVALID_STARTTIME, 0);
        checkRecordValidEndTime = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_RECORDVALID_ENDTIME, 10000);
        checkAudioTrackWriteScale = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_AUDIOTRACK_WRITE_SCALE, 2);
        checkAudioTrackEngineDataScale = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.CHECK_AUDIOTRACK_GETENGINEDATA_SCALE, 2);
        Log.w("VoipAdapterUtil", "adapterRefreshVoipCheckParams sCHECK_RECORD_AUTH_PCMLEN_COUNT: ", checkRecordAuthPcmLenCount, " sCHECK_PCMLEN_COUNT: ", checkPcmLenCount, " sCHECK_INPUTDISTORTION_SCALE: ", checkInputDistortionScale, " sCHECK_INPUTDISTORTION_COUNT: ", checkInputDistortionCount, " sCHECK_RECORDVALID_SCALE: ", checkRecordValidScale, " sCHECK_RECORDVALID_COUNT: ", checkRecordValidCount, " sCHECK_RECORD_AUTH_RECORDVALID_COUNT: ", checkRecordAuthRecordValidCount, " sCHECK_AUDIOBUFFER_SCALE: ", checkAudioBufferScale, " sCHECK_RECORDVALID_STARTTIME: ", checkRecordValidStartTime, " sCHECK_RECORDVALID_ENDTIME: ", checkRecordValidEndTime, " sCHECK_AUDIOTRACK_WRITE_SCALE: ", checkAudioTrackWriteScale, " sCHECK_AUDIOTRACK_GETENGINEDATA_SCALE: ", checkAudioTrackEngineDataScale);
    }

    public static void reportEvent(int event) {
        // Type -1 takes the room id from the VoIP engine's protocol and the peer from CallLog2.
        // The null detail is appended as the text "null".
        reportEventDetail(event, null, -1);
    }

    public static void reportEventWithType(int event, int type) {
        // Only type 2 switches the room and peer lookups to the audio manager; any other type uses
        // the VoIP engine and CallLog2.
        reportEventDetail(event, null, type);
    }

    /**
     * Builds a 16-field comma-separated record in fixed order. The fields are room id, self id,
     * peer id, manufacturer, model and system version, then the eight mode and stream fields of
     * this class, then detail and type. detail is appended as given. The record is logged and
     * reported with a count of 1 under the event id.
     */
    public static void reportEventDetail(int event, String detail, int type) {
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(type == 2 ? (Object) VoipEngineHolder.getAudioManager().getRoomId() : (Object) Integer.valueOf(VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId));
        logBuffer.append(",");
        logBuffer.append(WxAccountManager.getSelfId());
        logBuffer.append(",");
        logBuffer.append(type == 2 ? VoipEngineHolder.getAudioManager().getPeerId() : CallLog2.getPeerUuid());
        logBuffer.append(",");
        logBuffer.append(PhoneBookUtils.getManufaturer());
        logBuffer.append(",");
        logBuffer.append(PhoneBookUtils.getModel());
        logBuffer.append(",");
        logBuffer.append(PhoneBookUtils.getSystemVersion());
        logBuffer.append(",");
        logBuffer.append(callingPhoneModeAfterShift);
        logBuffer.append(",");
        logBuffer.append(ringingSpeakerModeAfterShift);
        logBuffer.append(",");
        logBuffer.append(callingStreamType);
        logBuffer.append(",");
        logBuffer.append(callInStreamType);
        logBuffer.append(",");
        logBuffer.append(firstReservedReportMode);
        logBuffer.append(",");
        logBuffer.append(secondReservedReportMode);
        logBuffer.append(",");
        logBuffer.append(cachedCallingStreamType);
        logBuffer.append(",");
        logBuffer.append(cachedCallInStreamType);
        logBuffer.append(",");
        logBuffer.append(detail);
        logBuffer.append(",");
        logBuffer.append(type);
        Log.w("VoipAdapterUtil", "actionid: ", event, " ", logBuffer.toString());
        StatReporter.report(event, 1, String.valueOf(logBuffer.toString()));
    }

    /**
     * Sets all eight mode and stream fields back to -1. getCachedCallStreamType reads -1 as empty,
     * and reports show -1 until a chooser runs again.
     */
    private static void resetShiftModes() {
        callingPhoneModeAfterShift = -1;
        ringingSpeakerModeAfterShift = -1;
        firstReservedReportMode = -1;
        secondReservedReportMode = -1;
        callingStreamType = -1;
        callInStreamType = -1;
        cachedCallingStreamType = -1;
        cachedCallInStreamType = -1;
    }

    // Reads the first line of a local device info file, or "" if there is none.
    public static String readDebugDeviceInfo() {
        // Looks for deviceinfo.txt under the root "test" subdirectory first, then in the app data
        // files path. It returns "" when neither exists, when opening fails, when the file is
        // empty or when reading throws. Only the first line is used, and the reader is closed
        // before every return or rethrow once it has been opened.
        BufferedReader bf;
        String filename = new StringBuffer(FileUtil.getRootSubDirPath("test")).append("deviceinfo.txt").toString();
        if (!FileUtil.isFileExist(filename)) {
            filename = FileUtil.getDataFilesPath("deviceinfo.txt");
        }

        if (!FileUtil.isFileExist(filename)) {
            return "";
        }

        BufferedReader bufferedReader = null;
        try {
            FileReader reader = new FileReader(new File(filename));
            bf = new BufferedReader(reader);
        } catch (Exception e) {
            return "";
        }
        try {
            String line = bf.readLine();
            if (line != null) {
                Log.d("test", "load device info", line);
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (Exception e2) {
                    }
                }
                return line;
            } else if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e3) {
                }
            }
        } catch (Exception e4) {
            bufferedReader = bf;
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e5) {
                }
            }
        } catch (Throwable th) {
            bufferedReader = bf;
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e6) {
                }
            }
            throw th;
        }
        return "";
    }

    /**
     * Speaker media stream: config speakerMediaStreamType when it is non-negative, otherwise 3.
     */
    private static int getSpeakerStreamType() {
        Log.d("VoipAdapterUtil", "adapterMediaStreamTypeForSpeaker");
        int streamType;
        if (DeviceInfo.screenInfo.speakerMediaStreamType > -1) {
            streamType = DeviceInfo.screenInfo.speakerMediaStreamType;
            Log.d("VoipAdapterUtil", "adapterMediaStreamTypeForSpeaker", Integer.valueOf(streamType));
        } else {
            streamType = 3;
        }
        return streamType;
    }

    public static int getMediaStreamType(boolean isSpeaker) {
        // The non-speaker path goes through getCallStreamType(false), which also updates
        // callingStreamType and its test slot as a side effect.
        return isSpeaker ? getSpeakerStreamType() : getCallStreamType(false);
    }

    public static int getSoundPoolStreamType() {
        // Any non-negative config value is used as is; a negative value such as -1 falls back to
        // 3.
        int streamType = DeviceInfo.screenInfo.soundPoolStreamType;
        if (DeviceInfo.screenInfo.soundPoolStreamType < 0) {
            streamType = 3;
        }
        Log.d("VoipAdapterUtil", "adaptSoundPoolMediaStreamType", streamType);

        return streamType;
    }
}
