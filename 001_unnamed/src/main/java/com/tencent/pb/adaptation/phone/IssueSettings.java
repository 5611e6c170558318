/*
 * Detects once per process which device family, ROM and SDK level the app runs on, and publishes
 * the result as public static flags and a few tuning values for the rest of the app to read. The
 * static initializer calls init. It reads a ROM version property by reflection, matches the
 * lowercased manufacturer against a chain of brand substrings and hands the model to one
 * DeviceModelSettings method. It then refines the flags from Build.DISPLAY, system properties, the
 * SDK level, installed packages and the sensor list. The enums and helpers further down classify
 * contact account names and wrap a permission request, reading the flags without changing them.
 */
package com.tencent.pb.adaptation.phone;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;

import java.lang.reflect.Method;

import android.support.v4.app.ActivityCompat;
import unnamed.DeviceModelSettings;
import unnamed.StringUtils;
import unnamed.StringUtils;

/**
 * Every member is static, and the fields are public and not final. Any write from any caller is
 * therefore seen process-wide, and values set by init can be overwritten later by other code.
 */
public final class IssueSettings {
  private static final String TAG = "IssueSettings";

  /**
   * Device quirk switches read by the features that need them. Like the issue flags above they
   * start false; DeviceModelSettings sets them per model.
   */
  public static boolean CONTACTS_DATA_360;
  public static boolean agcPresetLevel1;
  public static boolean agcPresetLevel3;
  public static boolean attachmentByCharset;
  public static boolean forbidScreenDisplay;
  public static boolean bindRunningTaskSlot;
  public static boolean bindSysDisabled;
  public static boolean callGuideEnabled;
  public static boolean callPhoneUseMode0;
  public static boolean callingUseSystemStream;
  public static boolean cannotAbortSmsBroadcast;
  public static boolean checkSnippetCharset;
  /**
   * Like the flags around it, this starts false and is not assigned anywhere in this class.
   */
  public static boolean cn;
  public static boolean cx;
  /** The MMS msg_box that holds messages waiting to be sent (the outbox, 4, unless a device says otherwise). */
  public static int defaultMsgBox = 4;
  public static boolean delayQueuedSend;
  public static boolean deleteFromLogsCallUri;
  public static boolean disableDraft;
  public static boolean disableDrafts;
  public static boolean disableSysBind;
  public static boolean doubleVibrate;
  public static boolean duplicateSoundPoolStream;
  public static boolean eventDateAsTimestamp;
  public static boolean featureAby;
  public static boolean filterType10CallLog;
  public static boolean floatScreenAlwaysOn;
  public static boolean floatScreenNoCheck;
  public static boolean forbidKeyboardWindow;
  public static boolean forbidSystemCallTransfer;
  public static boolean forceDefaultScreenTimeout;
  public static boolean forceDefaultSms;
  public static boolean forceDefaultSmsSecondary;
  public static boolean forceShortVibrate;
  public static boolean forceSingleSim;
  public static boolean hasHuaweiProtect;
  public static boolean hasMmsPopupActivity;
  public static boolean hasMmsSingleRecipientActivity;
  public static boolean hasStatusBarOffsetIssue;
  public static boolean hideAccountContact;
  public static boolean ignoreCallDbAddedField;
  public static boolean isAppDetailsPermDevice;
  public static boolean isBirthdayFormatFix;
  public static boolean isDisabled;
  public static boolean isDualSimDisabled;
  public static boolean isDualSimUnsupported;
  public static boolean isHuaweiPermManager;
  public static boolean isMiuiAppPermEditor;
  public static boolean isMiuiPermCenter;
  public static boolean isMiuiSecurityCenter;
  public static boolean isPermEditorDevice;
  public static boolean isZteDevice;
  public static boolean keepEventDateOnUpdate;
  public static boolean keepSmsBroadcast;
  public static boolean longSendDelay;
  public static boolean lowEffectVolume;
  public static boolean miuiDevFeatureQ;
  public static boolean miuiDevFeatureR;
  public static boolean mmsComponentFix;
  public static boolean mmsJumpFix;
  public static boolean mmsJumpFixExtra;
  public static boolean modelRotationAdapt;
  public static boolean needMmsRouterActivities;
  public static boolean needRecordPermissionGuide;
  public static boolean needSmsGuide;
  public static boolean needSmsGuideCompat;
  public static boolean noAbortSmsBroadcast;
  public static boolean noSystemDialer;
  public static boolean playNotificationSoundInApp;
  public static boolean playSoundPoolTwice;
  public static boolean preferSecureSmsSetting;
  public static boolean preset414And415Level1;
  public static boolean preset414And415Level1Variant;
  public static boolean preset414And415Mixed;
  public static boolean preset414Level2;
  public static boolean preset414Level2And1;
  public static boolean preset414Level6;
  public static boolean preset415Level2Full;
  public static boolean preset416On;
  public static boolean preset417And415Low;
  public static boolean preset417Only;
  public static boolean preset417Variant;
  public static boolean preset419Off;
  public static boolean preset419Off415Level3;
  public static boolean presetAgc12;
  public static boolean presetAgc15;
  public static boolean presetAgc3;
  public static boolean presetAgcHigh12;
  public static boolean presetDoubleLevel2;
  public static boolean presetLevel4And6;
  public static boolean presetLevel4And6Variant;
  public static boolean presetLowCmd417;
  public static boolean presetNoCommands;
  public static boolean reportEnabled;
  public static boolean ringSpeakerUseMode2;
  public static boolean screenMsgWindowDisabled;
  public static boolean shortVibrateOnly;
  public static boolean showEmptyArchiveEntry;
  public static boolean simPosFromCardName;
  public static boolean singleVibrate;
  public static boolean skipSelectedRingtoneUri;
  public static boolean speakerUseMusicStream;
  public static boolean stopToneRightAfterStart;
  public static boolean supportIpDial;
  public static boolean supportThirdIncallGesture;
  public static boolean treatHighResultAsFailure;
  public static boolean treatStopAsPlayEnd;
  public static boolean treatVendorErrorAsGeneric;
  public static boolean useDefaultCallLogColumns;
  public static boolean useLbePermission;
  public static boolean useMaxToneVolume;
  public static boolean useMediaStoreNotificationRings;
  public static boolean useMicAudioSource;
  public static boolean useRingtoneManagerTitle;
  public static boolean vendorQuirkU2;
  public static boolean voipPhoneNormal;
  public static boolean voipSpeakerRing;
  public static boolean voipSpeakerVoiceCall;
  /** The VoIP heart-beat screen plays no sound. */
  public static boolean heartBeatSoundDisabled;
  /** The SIM contacts live at content://icc/phonebook instead of content://icc/adn. */
  public static boolean iccPhonebookUri;
  public static boolean contactQueryIssue;
  public static boolean contactInsertIssue;
  public static boolean defaultTitleAnimationEnabled = true;
  public static boolean contactUpdateIssue;
  public static boolean contactDeleteIssue;
  public static boolean contactObserverIssue;
  public static boolean contactDisplayIssue;
  public static boolean contactPermissionIssue;
  public static boolean contactIntentIssue;
  public static boolean contactCacheIssue;
  public static boolean contactDelayIssue;
  public static boolean callLogQueryIssue;
  public static boolean callLogInsertIssue;
  public static boolean callLogUpdateIssue;
  public static boolean callLogDeleteIssue;
  public static boolean callLogObserverIssue;
  public static boolean callLogDisplayIssue;
  public static boolean callLogPermissionIssue;
  public static boolean callLogIntentIssue;
  public static boolean callLogCacheIssue;
  public static boolean callLogDelayIssue;
  public static boolean smsQueryIssue;
  public static boolean smsInsertIssue;
  public static boolean smsUpdateIssue;
  public static boolean smsDeleteIssue;
  public static boolean smsObserverIssue;
  public static boolean smsDisplayIssue;
  public static boolean smsPermissionIssue;
  public static boolean smsIntentIssue;
  public static boolean smsCacheIssue;
  public static boolean smsDelayIssue;
  public static boolean mmsQueryIssue;
  public static boolean mmsInsertIssue;
  public static boolean mmsUpdateIssue;
  public static boolean mmsDeleteIssue;
  public static boolean mmsObserverIssue;
  public static boolean mmsDisplayIssue;
  public static boolean mmsPermissionIssue;
  public static boolean defaultContactSyncEnabled = true;
  public static int adaptationLevel;
  public static boolean mmsIntentIssue;
  public static boolean mmsCacheIssue;
  public static boolean mmsDelayIssue;
  public static boolean dialerQueryIssue;
  public static boolean defaultSimEnabled = true;
  public static float defaultTextSize = 10.0f;
  public static boolean dialerInsertIssue;
  public static boolean dialerUpdateIssue;
  public static boolean dialerDeleteIssue;
  public static boolean dialerObserverIssue;
  public static boolean dialerDisplayIssue;
  public static boolean dialerPermissionIssue;
  public static boolean dialerIntentIssue;
  public static boolean dialerCacheIssue;
  public static boolean dialerDelayIssue;
  public static boolean simQueryIssue;
  public static boolean simInsertIssue;
  public static boolean simUpdateIssue;
  public static boolean simDeleteIssue;
  public static boolean simObserverIssue;
  public static boolean simDisplayIssue;
  public static boolean simPermissionIssue;
  public static boolean simIntentIssue;
  public static boolean simCacheIssue;
  public static boolean defaultGroupEnabled = true;
  public static boolean simDelayIssue;
  public static boolean dualSimQueryIssue;
  public static boolean dualSimInsertIssue;
  public static boolean dualSimUpdateIssue;
  public static boolean dualSimDeleteIssue;
  public static boolean dualSimObserverIssue;
  public static boolean dualSimDisplayIssue;
  public static boolean dualSimPermissionIssue;
  public static boolean dualSimIntentIssue;
  public static boolean dualSimCacheIssue;
  public static boolean dualSimDelayIssue;
  public static boolean photoQueryIssue;
  public static boolean photoInsertIssue;
  public static boolean defaultAccountEnabled = true;
  public static boolean photoUpdateIssue;
  public static boolean photoDeleteIssue;
  public static boolean photoObserverIssue;
  public static boolean photoDisplayIssue;
  public static boolean photoPermissionIssue;
  public static boolean photoIntentIssue;
  public static boolean photoCacheIssue;
  public static boolean photoDelayIssue;
  public static boolean groupQueryIssue;
  public static boolean groupInsertIssue;
  public static boolean groupUpdateIssue;
  public static boolean groupDeleteIssue;
  public static boolean groupObserverIssue;
  public static boolean groupDisplayIssue;
  public static boolean groupPermissionIssue;
  public static boolean groupIntentIssue;
  public static boolean groupCacheIssue;
  public static boolean groupDelayIssue;
  public static boolean accountQueryIssue;
  public static boolean accountInsertIssue;
  public static boolean accountUpdateIssue;
  public static boolean accountDeleteIssue;
  public static boolean accountObserverIssue;
  public static boolean accountDisplayIssue;
  public static boolean accountPermissionIssue;
  public static boolean accountIntentIssue;
  public static boolean accountCacheIssue;
  public static boolean accountDelayIssue;
  public static boolean ringtoneQueryIssue;
  public static boolean ringtoneInsertIssue;
  public static boolean ringtoneUpdateIssue;
  public static boolean defaultDraftEnabled = true;
  public static boolean ringtoneDeleteIssue;
  public static boolean ringtoneObserverIssue;
  public static boolean ringtoneDisplayIssue;
  public static boolean ringtonePermissionIssue;
  public static boolean ringtoneIntentIssue;
  public static boolean ringtoneCacheIssue;
  public static boolean ringtoneDelayIssue;
  public static boolean notificationQueryIssue;
  public static boolean notificationInsertIssue;
  public static boolean notificationUpdateIssue;
  public static boolean notificationDeleteIssue;
  public static boolean notificationObserverIssue;
  public static boolean notificationDisplayIssue;
  public static boolean notificationPermissionIssue;
  public static boolean notificationIntentIssue;
  public static boolean notificationCacheIssue;
  public static boolean notificationDelayIssue;
  public static boolean vibrateQueryIssue;
  public static boolean vibrateInsertIssue;
  public static boolean vibrateUpdateIssue;
  public static boolean vibrateDeleteIssue;
  public static boolean vibrateObserverIssue;
  public static boolean vibrateDisplayIssue;
  public static boolean vibratePermissionIssue;
  public static boolean vibrateIntentIssue;
  public static boolean vibrateCacheIssue;
  public static boolean vibrateDelayIssue;
  public static boolean keyboardQueryIssue;
  public static boolean keyboardInsertIssue;
  public static boolean keyboardUpdateIssue;
  public static boolean keyboardDeleteIssue;
  public static boolean keyboardObserverIssue;
  public static boolean keyboardDisplayIssue;
  public static boolean keyboardPermissionIssue;
  public static boolean keyboardIntentIssue;
  public static boolean keyboardCacheIssue;
  public static boolean keyboardDelayIssue;
  public static boolean statusBarQueryIssue;
  public static boolean statusBarInsertIssue;
  public static boolean defaultLayoutEnabled = true;
  public static boolean statusBarUpdateIssue;
  public static boolean statusBarDeleteIssue;
  public static boolean statusBarObserverIssue;
  public static boolean statusBarDisplayIssue;
  public static boolean statusBarPermissionIssue;
  public static boolean statusBarIntentIssue;
  public static boolean statusBarCacheIssue;
  public static boolean statusBarDelayIssue;
  public static boolean floatWindowQueryIssue;
  public static boolean floatWindowInsertIssue;
  public static boolean floatWindowUpdateIssue;
  public static boolean floatWindowDeleteIssue;
  public static boolean floatWindowObserverIssue;
  /**
   * Declared as a boxed Boolean, so its default is null rather than false.
   */
  private static Boolean cachedIssueState;
  public static boolean floatWindowDisplayIssue;
  public static boolean floatWindowPermissionIssue;
  public static boolean floatWindowIntentIssue;
  public static boolean floatWindowCacheIssue;
  public static boolean floatWindowDelayIssue;
  public static boolean syncQueryIssue;
  public static boolean syncInsertIssue;
  public static boolean syncUpdateIssue;
  public static boolean syncDeleteIssue;
  public static boolean syncObserverIssue;
  public static boolean syncDisplayIssue;

  public static int maxItemCount = 40;

  public static boolean isMiui;
  public static boolean isMiuiV5;
  /**
   * Set for a ROM version string containing either "v6" or "v7", so a v7 ROM has both this and
   * isMiuiV7 true.
   */
  public static boolean isMiuiV6;
  public static boolean isMiuiV7;

  /**
   * This and the next two flags are always set together, and only on a v6/v7 ROM whose build class
   * reports a development version.
   */
  public static boolean miuiDevBuild;
  public static boolean miuiDevBuildIssue;
  public static boolean miuiDevBuildWorkaround;

  public static boolean isMiuiV8;

  public static boolean isHtc;
  public static boolean htcQuirk;
  /**
   * Set by the htc-family branch of init, and also for any device below API level 11 regardless of
   * manufacturer.
   */
  public static boolean htcOrLegacySdkQuirk;

  /**
   * Set by several manufacturer branches when the API level is 15 or 16, and for every device
   * below API level 11.
   */
  public static boolean isLegacySdk;

  public static boolean isSamsung;
  public static boolean isSamsungRuntimePermission;

  /**
   * Set for the motorola branch at API level 15 and the huawei branch at API level 16.
   */
  public static boolean isMotorolaOrLegacyHuawei;

  public static boolean huaweiDevice;

  /**
   * Starts true; init clears it for hisense devices and for huawei devices below Android 4.0.
   */
  public static boolean defaultSyncEnabled = true;

  public static boolean forceSyncFlag;

  public static boolean isXiaomi;

  public static boolean xiaomiSdkFlag;

  public static boolean isMeizu;
  public static boolean meizuNoDraftRead;
  public static boolean meizu960x640;

  public static boolean isLenovo;
  public static boolean lenovoFlag;
  public static boolean lenovoS750;
  public static boolean lenovoK910;

  public static boolean isAlps;
  public static boolean isTcl;
  public static boolean isNokia;
  public static boolean isSmartisan;
  public static boolean isGionee;
  public static boolean isZte;
  public static boolean isOppo;

  public static boolean isCoolpad;
  public static boolean coolpadFlag;
  public static boolean coolpad8750;

  public static boolean isFlyme;
  public static boolean hasSmartBar;
  public static boolean flymeOs41Plus;

  /**
   * Holds the result of lacksEarSensor: true when the proximity sensor, the accelerometer or the
   * sensor service itself is missing.
   */
  public static boolean lacksRequiredSensors;

  /**
   * The true here is only a default until the static block runs, because init overwrites it with
   * the real sensor lookup.
   */
  public static boolean hasGyroscope = true;

  /**
   * Mirrors the final value of isMiui. It is copied after the Build.DISPLAY check, so a ROM
   * detected only from the display string also counts.
   */
  public static boolean miuiCompat;

  public static boolean isLewa;
  public static boolean isBaidu;

  public static boolean legacySdkFlag;

  /**
   * init sets this true first and clears it if either of two specific security packages is
   * installed.
   */
  public static boolean contactsSyncAllowed;

  /**
   * True on v5/v6/v7 ROMs, or when a smart bar was detected without the 4.1-or-later display
   * version.
   */
  public static boolean useLegacyLayout;

  public static boolean flymeLegacyLayout;

  /**
   * Starts at 0x7; init lowers it to 0x4 only when the manufacturer contains "lge" and
   * PhoneBookUtils.isLgeLayoutModel() agrees.
   */
  public static int lgeLayoutMode = 0x7;

  static {
    // Static initializers run in textual order, so every field initializer above has already run
    // when init starts. If this block were moved above them, defaults such as hasGyroscope = true
    // would overwrite what init computed.
    init();
  }

  /**
   * The steps run in a fixed order that later checks depend on. The ROM version read comes first
   * because the xiaomi branch reads isMiuiV5. The manufacturer chain comes before the display and
   * smart-bar checks, which feed the final layout decisions.
   */
  private static void init() {
    contactsSyncAllowed = true;
    // MIUI version from the system properties
    try {
      // Looks up the hidden SystemProperties.get(String) by reflection. Any failure here is logged
      // and leaves the version flags false without stopping the rest of init.
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = null;
      if (c != null) {
        get = c.getDeclaredMethod("get", String.class);
      }
      if (get != null) {
        // The receiver is null because get is a static method.
        String miuiVersion = (String) get.invoke(null, "ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(miuiVersion)) {
          isMiui = true;
        }

        // Matching is by substring on the lowercased value. For example, "V7" becomes "v7", which
        // sets isMiuiV6 and isMiuiV7 but not isMiuiV5. "v8" sets only isMiuiV8.
        if (!TextUtils.isEmpty(miuiVersion)) {
          miuiVersion = miuiVersion.toLowerCase();
          if (miuiVersion.indexOf("v5") > -1) {
            isMiuiV5 = true;
          }
          if (miuiVersion.indexOf("v6") > -1 || miuiVersion.indexOf("v7") > -1) {
            isMiuiV6 = true;
            if (miuiVersion.indexOf("v7") > -1) {
              isMiuiV7 = true;
            }
            try {
              // If the build class or field is missing, or the property is null (unboxing a null
              // Boolean throws), the exception is swallowed and the three development flags stay
              // false.
              if ((Boolean) ReflecterHelper.getStaticProperty("miui.os.Build", "IS_DEVELOPMENT_VERSION")) {
                miuiDevBuild = true;
                miuiDevBuildIssue = true;
                miuiDevBuildWorkaround = true;
              }
            } catch (Exception e) {
            }
          }
          if (miuiVersion.indexOf("v8") > -1) {
            isMiuiV8 = true;
          }
        }
      }
    } catch (Exception e) {
      Log.w("pmt", e);
    }

    // The manufacturer is lowercased once here, so every indexOf test below matches brand names
    // case-insensitively.
    String model = PhoneBookUtils.getModel();
    String factory = PhoneBookUtils.getManufaturer();
    factory = factory.toLowerCase();
    Log.d(TAG, "manufacturer :" + factory + " model:" + model);

    // Only the first matching branch runs, so the order of the tests decides the family when a
    // manufacturer string contains more than one brand substring. Every branch, including the
    // final else, makes exactly one DeviceModelSettings call with the model.
    if (factory.indexOf("htc") >= 0) {
      // This compares the raw Build.MODEL, not the model string from PhoneBookUtils. One exact
      // model value gets the default settings and none of the family flags set in the else part.
      if (Build.MODEL.equals("ZTE V889D")) {
        DeviceModelSettings.applyDefaultSettings(model);
      } else {
        isHtc = true;
        htcQuirk = true;
        htcOrLegacySdkQuirk = true;
        if (PhoneBookUtils.getSDKVersion() == 16) {
          isLegacySdk = true;
        }
        DeviceModelSettings.applyHtcSettings(model);
      }
    } else if (factory.indexOf("samsung") >= 0) {
      isSamsung = true;
      isSamsungRuntimePermission = true;
      if (PhoneBookUtils.getSDKVersion() == 16) {
        isLegacySdk = true;
      }
      DeviceModelSettings.applySamsungSettings(model);
    } else if (factory.indexOf("motorola") >= 0) {
      if (PhoneBookUtils.getSDKVersion() == 15) {
        isLegacySdk = true;
        isMotorolaOrLegacyHuawei = true;
      }
      DeviceModelSettings.applyMotorolaSettings(model);
    } else if (factory.indexOf("huawei") >= 0) {
      huaweiDevice = true;
      // Below Android 4.0 the default sync flag is cleared, while forceSyncFlag is set for every
      // device in this branch.
      if (!(PhoneBookUtils.isSDKVersionMore4_0())) {
        defaultSyncEnabled = false;
      }
      forceSyncFlag = true;
      if (PhoneBookUtils.getSDKVersion() == 16) {
        isMotorolaOrLegacyHuawei = true;
        isLegacySdk = true;
      }
      DeviceModelSettings.applyHuaweiSettings(model);
    } else if (factory.indexOf("hisense") >= 0) {
      defaultSyncEnabled = false;
      forceSyncFlag = true;
      DeviceModelSettings.applyHisenseSettings(model);
    } else if (factory.indexOf("xiaomi") >= 0) {
      isXiaomi = true;
      isMiui = true;

      String osVersion = PhoneBookUtils.getSystemVersion();
      // isMiuiV5 is only known here because the version property was read before the manufacturer
      // chain. Either that or API level 16 and above is enough to set the flag.
      if(isMiuiV5 || PhoneBookUtils.getSDKVersion() >= 16)  {
        xiaomiSdkFlag = true;
      }    
      // The OS version is fetched only for this log line and influences no flag.
      Log.d(TAG, "OS version :" + osVersion);
      DeviceModelSettings.applyXiaomiSettings(model);
    } else if (factory.indexOf("meizu") >= 0) {
      isMeizu = true;

      // The "m040" test comes first, and the else-if means a model matching both substrings sets
      // only meizuNoDraftRead.
      if (model.toLowerCase().indexOf("m040") >= 0) {
        Log.d(TAG, "sIsNotReadMsgDraft is true");
        meizuNoDraftRead = true;
      } else if (model.toLowerCase().indexOf("m9") >= 0) {
        Log.d(TAG, "sIs960640 is true");
        meizu960x640 = true;
      }

      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("lenovo") >= 0) {
      isLenovo = true;

      lenovoFlag = true;
      // endsWith on the lowercased model, so a model ending in a longer variant suffix does not
      // match.
      if (model.toLowerCase().endsWith("lenovo s750")) {
        lenovoS750 = true;
      } else if (model.toLowerCase().endsWith("lenovo k910")) {
        lenovoK910 = true;
      }
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("coolpad") >= 0 || factory.indexOf("yulong") >= 0) {
      isCoolpad = true;
      coolpadFlag = true;
      if (model != null && model.toLowerCase().indexOf("coolpad8750") > -1) {
        coolpad8750 = true;
      }
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("oppo") >= 0 || StringUtils.startsWithIgnoreCase(Build.PRODUCT, "oppo", true)) {
      isOppo = true;
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("alps") >= 0) {
      isAlps = true;
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("tcl") >= 0) {
      isTcl = true;
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("nokia") >= 0) {
      isNokia = true;
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("smartisan") >= 0) {
      isSmartisan = true;
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("gionee") >= 0) {
      isGionee = true;
      DeviceModelSettings.applyDefaultSettings(model);
    } else if (factory.indexOf("zte") >= 0) {
      isZte = true;
      DeviceModelSettings.applyDefaultSettings(model);
    }  else {
      DeviceModelSettings.applyDefaultSettings(model);
    }

    // This runs after the manufacturer chain, so a ROM recognised only from the display string
    // does not set isMiui until after the DeviceModelSettings call has been made.
    String disPlayName = Build.DISPLAY;
    if (disPlayName != null && disPlayName.toLowerCase().indexOf("miui") >= 0) {
      isMiui = true;
    }
    if (!TextUtils.isEmpty(disPlayName) && disPlayName.toLowerCase().indexOf("flyme") > -1) {
      isFlyme = true;
      hasSmartBar = true;
      if (disPlayName.toLowerCase().startsWith("flyme os ")) {
        // A plain lexicographic string comparison. "flyme os 4.1.2" sorts after "flyme os 4.1"
        // because it is longer with the same prefix, so the flag is set. "flyme os 4.0" sorts
        // before it because '0' < '1', so the flag is not set.
        if (disPlayName.toLowerCase().compareTo("flyme os 4.1") >= 0) {
          flymeOs41Plus = true;
        }
      } else if (disPlayName.toLowerCase().startsWith("flyme ")) {
        if (disPlayName.toLowerCase().compareTo("flyme 4.1") >= 0) {
          flymeOs41Plus = true;
        }
      }
    }
    // Without a display match, the smart bar is detected by whether Build exposes a public
    // no-argument hasSmartBar method. getMethod throws when it is absent, leaving the flag false,
    // so a returned method is never null here.
    if (!hasSmartBar) {
      try {
        Method method = Build.class.getMethod("hasSmartBar", new Class<?>[] {});
        hasSmartBar = (method != null);
      } catch (Exception e) {

      }
    }
    // Both sensor checks need PhoneBookUtils.APPLICATION_CONTEXT to already hold a context when
    // this class initializes. Because init runs only once, a missing context makes the sensors
    // look absent for the rest of the process.
    lacksRequiredSensors = lacksEarSensor();
    hasGyroscope = hasGyroscopeSensor();
    if (isMiui) {
      miuiCompat = true;
    }

    // Unlike the reflective lookup at the top of init, these property reads call SystemProperties
    // directly. The flags are set only on an exact string match.
    if (StringUtils.isStringsEqual(SystemProperties.get("ro.lewa.rom.id"), "Lewa")) {
      isLewa = true;
    }
    if (StringUtils.isStringsEqual(SystemProperties.get("ro.baidu.config.buildtype"), "rom")) {
      isBaidu = true;
    }
    // Below API level 11 all three legacy flags are forced true, on top of whatever the
    // manufacturer branch set.
    if (PhoneBookUtils.getSDKVersion() < 11) {
      htcOrLegacySdkQuirk = true;
      legacySdkFlag = true;
      isLegacySdk = true;
    }
    if (PhoneBookUtils.isAppInstalled("com.tencent.qqpimsecure")
        || PhoneBookUtils.isAppInstalled("com.qihoo360.mobilesafe")) {
      contactsSyncAllowed = false;
    }

    // isMiuiV6 also covers v7 ROMs, so those get the legacy layout too.
    if (isMiuiV6 || isMiuiV5) {
      useLegacyLayout = true;
    }
    
    // hasSmartBar may come from either the display match or the reflective Build check, but
    // flymeOs41Plus only from the display string. A smart bar found by reflection alone therefore
    // always selects the legacy layout.
    if (hasSmartBar && !flymeOs41Plus) {
      useLegacyLayout = true;
      flymeLegacyLayout = true;
    }

    if ((factory.contains("lge")) && PhoneBookUtils.isLgeLayoutModel()) {
      lgeLayoutMode = 0x4;
    }
  }

  /**
   * Returns true when the sensor service cannot be obtained (an exception, including a null
   * application context, is logged and treated as no service). It also returns true when either
   * the proximity sensor or the accelerometer has no default sensor. It returns false only when
   * both are present.
   */
  private static boolean lacksEarSensor() {
    SensorManager sensorMgr = null;
    try {
      sensorMgr = (SensorManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.SENSOR_SERVICE);
    } catch (Throwable e) {
      Log.w(TAG, "isNotSupportEar", e);
    }
    if (sensorMgr == null) {
      return true;
    }
    if (sensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY) == null) {
      return true;
    }
    if (sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
      return true;
    }

    return false;
  }

  /**
   * Any failure, including a null context or a null service, counts as no gyroscope, so
   * hasGyroscope ends false rather than keeping its true default.
   */
  private static boolean hasGyroscopeSensor() {
    SensorManager sensorMgr = null;
    try {
      sensorMgr = (SensorManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.SENSOR_SERVICE);
      if (sensorMgr == null) {
        return false;
      }            
      return sensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Maps each known SIM-contact account name to the string stored in the contacts provider, read
   * through getName. Two constants carry the same string, so looking one up by value cannot tell
   * them apart.
   */
  public static enum ACCOUNT_NAME {
    SIM_CONTACT_COMMON("sim"),
    SIM_CONTACT_SUMSUNG("vnd.sec.contact.sim"),
    SIM_CONTACT_SUMSUNG_SIM2("vnd.sec.contact.sim2"),
    SIM_CONTACT_SUMSUNG_SIM("vnd.sec.contact.sim"),
    SIM_CONTACT_SUMSUNG_SIM9100("primary.sim.account_name"),
    SIM_CONTACT_MOTO("g-contacts"),
    SIM_CONTACT_COOLPAD("c-contacts"),
    SIM_CONTACT_HUAWEI("uim"),
    SIM_CONTACTS("simcontacts"),
    SUBSIM("subsim");

    private String accountName;

    ACCOUNT_NAME(String name) {
      accountName = name;
      Log.d("rvn", "");
    }

    public String getName() {
      return accountName;
    }
  }

  /**
   * The account names treated as the phone's own local contacts store. isPhoneContactAccount
   * checks against exactly these four values.
   */
  public static enum PHONE_CONTACT_ACCOUNT_NAME {
    PHONE_CONTACT_COMMON("phone"),
    PHONE_CONTACT_SUMSUNG("vnd.sec.contact.phone"),
    PHONE_CONTACT_XIAOMI("default"),
    PHONE_CONTACT_HTC("pcsc");

    private String accountName;

    PHONE_CONTACT_ACCOUNT_NAME(String name) {
      accountName = name;
    }

    public String getName() {
      return accountName;
    }
  }

  /**
   * Compares case-insensitively and exactly, so "PHONE" matches but "phone2" does not. A null
   * argument makes equalsIgnoreCase return false for every constant, so the method returns false.
   */
  public static boolean isPhoneContactAccount(String accountName) {
    for (PHONE_CONTACT_ACCOUNT_NAME name : PHONE_CONTACT_ACCOUNT_NAME.values()) {
      if (name.getName().equalsIgnoreCase(accountName)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isSimAccountName(String accountName) {
    if (StringUtils.isTrimmedEmpty(accountName)) {
      return false;
    }
    if (accountName.contains("@")) {
      return false;
    }
    return accountName.contains("sim") || accountName.contains("uim") || accountName.contains("g-contacts")
        || accountName.contains("c-contacts");
  }

  /**
   * Reads miuiCompat, which init copies from the final isMiui value.
   */
  public static boolean isNotMiuiCompat() {
    return !miuiCompat;
  }

  public static boolean isMiuiOrLegacyMiui() {
    return isMiui || isMiuiV5 || isMiuiV6;
  }

  public static boolean isHuawei() {
    return huaweiDevice;
  }

  /**
   * Thin wrapper around ActivityCompat.requestPermissions. The outcome is delivered later to the
   * activity's onRequestPermissionsResult with the same requestCode, not returned here.
   */
  public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
    Log.i(TAG + ":lumen", "activityCompatPermissionCheckAndRequest");
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }

  public static boolean supportsRuntimePermissions() {
    // True only on a device from the branch that sets isSamsungRuntimePermission, and only at API
    // level 23 (M) or higher.
    return isSamsungRuntimePermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /** Accounts of the phone itself (including unnamed ones) count as local. */
  public static boolean isLocalAccount(String accountName) {
    // An empty or null name returns true before the enum loop runs, so isPhoneContactAccount never
    // sees null from here.
    return TextUtils.isEmpty(accountName) || isPhoneContactAccount(accountName);
  }

  public static boolean isHuaweiSystemManager() {
    // True only when the huawei branch of init ran and hasHuaweiProtect has been set.
    // hasHuaweiProtect starts false and is not assigned in this class.
    return huaweiDevice && hasHuaweiProtect;
  }

  /** The protected-apps guide is offered on Huawei devices that have the protect manager. */
  public static boolean isProtectGuideEnabled() {
    // Uses the same condition as isHuaweiSystemManager, so the two always return the same value.
    return huaweiDevice && hasHuaweiProtect;
  }

  public static boolean isHeartBeatSoundDisabled() {
    // Reads the public flag directly, so it reflects whatever value was last written to
    // heartBeatSoundDisabled.
    return heartBeatSoundDisabled;
  }
}
