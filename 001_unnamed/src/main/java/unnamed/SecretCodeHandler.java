/*
 * Recognises special codes typed into the dialer and acts on them. handleDialedInput strips
 * separators, then tries the IMEI, PIN MMI, secret-code broadcast and debug-code handlers in that
 * order. It stops at the first handler that returns true and then clears the input field. Most
 * debug codes require DebugConfig.debugEnabled; they toggle flags kept in ConfigFactory configs or
 * in static fields of other classes, and report the result by toast or dialog. The
 * compatibility-mode dialog calls back into setContactCompatibilityMode through
 * CompatModeClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.calllog.config.CallLogDefine;
import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.util.ConfSearchActivity;
import com.tencent.pb.common.util.EnvCheckActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.model.PbSpamTestService;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;
import com.tencent.wecall.voip.controller.VoipHeartRateActivityForTest;

public class SecretCodeHandler {
	/**
	 * Returns true when the text was consumed as a special code; in that case the field is cleared
	 * shortly afterwards.
	 */
	public static boolean dispatchDialedNumber(Context context, String dialString, EditText editText) {
		return handleDialedInput(context, dialString, false, editText);
	}

	static boolean handleDialedInput(Context context, String input, boolean checkPermission, EditText editText) {
		boolean handled = false;

		// stripSeparators keeps only dialable characters, so "*#*#46 36#*#*" becomes
		// "*#*#4636#*#*". An empty result is treated as no input.
		String dialString = PhoneNumberUtils.stripSeparators(input);
		dialString = dialString.length() == 0 ? null : dialString;
		// The || chain short-circuits, so later handlers run only until one returns true.
		// handleImeiCode always returns false, so "*#06#" shows its dialog and still falls through
		// to the rest of the chain.
		if ((dialString != null)
				&& (handleImeiCode(context, dialString, checkPermission) || handlePinMmiCode(context, dialString)
						|| sendSecretCodeBroadcast(context, dialString) || handleDebugCode(context, dialString))) {
			handled = true;
			if (editText != null) {
				// Clearing is posted to the view 100 ms later. Only consumed codes clear the
				// field; unrecognised input is left in place.
				editText.postDelayed(new ClearTextRunnable(editText), 100);
			}
		}
		return handled;
	}

	static boolean sendSecretCodeBroadcast(Context context, String dialString) {
		boolean handled = false;
		int length = dialString.length();
		// Matches the *#*#...#*#* form. Requiring length > 8 means at least one character must sit
		// between the two four-character markers, so "*#*##*#*" is rejected.
		if (length > 8 && dialString.startsWith("*#*#") && dialString.endsWith("#*#*")) {
			context.sendBroadcast(new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://" + dialString.substring(4, (length -= 4)))));
			handled = true;
		}
		return handled;
	}

	static boolean handlePinMmiCode(Context context, String dialString) {
		boolean handled = false;

		// Only **04 and **05 sequences that end in '#' are sent to handlePinMmi. These are the GSM
		// forms for changing and unblocking the SIM PIN.
		if ((dialString.startsWith("**04") || dialString.startsWith("**05")) && dialString.endsWith("#")) {
			try {
				handled = com.tencent.pb.adaptation.dualsim.common.DualSimUtils.getITelephony().handlePinMmi(dialString);
			} catch (Exception e) {
				Log.w("SpecialCharSequenceMgr", "Failed to handlePinMmi due to remote exception");
			}
		}
		return handled;
	}

	static boolean handleDebugCode(Context context, String dialString) {
		// Starts true, so matched branches that only toggle a flag or show something count as
		// handled. Branches that must leave the text in the field reset it to false, and the final
		// else does the same for unknown codes. *#201#*, *#202#*, *#9527#* and *#9528#* match, do
		// nothing, and are still reported as handled.
		boolean handled = true;

		if (DebugConfig.debugEnabled && "*#100#*".equals(dialString)) {
			boolean openLog;
			// Flips the persisted OPEN_LOG_MODE flag and copies the new value into the runtime
			// DebugConfig.logEnabled.
			if (!ConfigFactory.getInstance().getCommonConfig().getBoolean("OPEN_LOG_MODE", false)) {
				openLog = true;
			} else {
				openLog = false;
			}

			ConfigFactory.getInstance().getCommonConfig().setBoolean("OPEN_LOG_MODE", openLog);
			DebugConfig.logEnabled = openLog;

			int resid = openLog ? 2131428391 : 2131428392;
			ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(resid), Toast.LENGTH_SHORT);
		} else if (DebugConfig.debugEnabled && "*#101#*".equals(dialString)) {
			boolean openNetworkDebug;
			// Only the stored OPEN_NETWORK_DEBUG value is flipped. DebugConfig.networkDebug is
			// left untouched, and *#102#* compares against that runtime flag.
			if (!ConfigFactory.getInstance().getCommonConfig().getBoolean("OPEN_NETWORK_DEBUG", false)) {
				openNetworkDebug = true;
			} else {
				openNetworkDebug = false;
			}

			ConfigFactory.getInstance().getCommonConfig().setBoolean("OPEN_NETWORK_DEBUG", openNetworkDebug);

			int resid = openNetworkDebug ? 2131428376 : 2131428377;
			ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(resid), Toast.LENGTH_SHORT);
		} else if (DebugConfig.debugEnabled && "*#102#*".equals(dialString)) {
			// Compares the stored network-debug flag with the runtime one. Exactly one of open and
			// close gets filled, so open + close is the label for the stored state; it is shown
			// next to the runtime state when the two differ.
			boolean newState = ConfigFactory.getInstance().getCommonConfig().getBoolean("OPEN_NETWORK_DEBUG", false);
			String close = "";
			String open = "";
			if (newState) {
				open = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428378);
			} else {
				close = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428379);
			}
			String oldState = "";
			if (DebugConfig.networkDebug) {
				oldState = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428378);
			} else {
				oldState = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428379);
			}
			if (newState != DebugConfig.networkDebug) {
				ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428380, oldState, open + close), Toast.LENGTH_SHORT);
			} else {

				ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428381, oldState), Toast.LENGTH_SHORT);
			}
		} else if (DebugConfig.debugEnabled && "*#103#*".equals(dialString)) {
			int uuid = WxAccountManager.getUuid();
			// Shows the account id, formatted phone number and device id in one dialog. The
			// message template depends on DebugConfig.networkDebug.
			String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
			String phone = WxAccountManager.getFormattedPhone();
			String msg = StringUtils.getString(
					DebugConfig.networkDebug ? 2131429285 : 2131429286, Integer.valueOf(uuid), (Object) phone, deviceId);
			DialogUtil.showCommonDialog(
					context,
					null,
					msg, PhoneBookUtils.getString(2131427611), null, true, null);
		} else if (DebugConfig.debugEnabled && "*#104#*".equals(dialString)) {
			// Reads the int stored under data-config key "29", or 980 when it is absent. handled
			// is left false, so the code stays in the field.
			int lastDelay = ConfigFactory.getInstance().getDataConfig().getInt(String.valueOf(29), 980);
			ToastUtil.show("delay|" + lastDelay, Toast.LENGTH_LONG);
			handled = false;
		} else if (DebugConfig.debugEnabled && "*#105#*".equals(dialString)) {
			// Only a build whose version code is exactly 9999 toggles the in-memory log flag.
			// Other builds treat the code as unhandled.
			if (PhoneBookUtils.getVersionCode() == 9999) {
				DebugConfig.logEnabled = !DebugConfig.logEnabled;
				String content = DebugConfig.logEnabled ? "LOG OPENED" : "LOG CLOSED";
				ToastUtil.show(content, Toast.LENGTH_SHORT);
			} else {
				handled = false;
			}
		} else if ((DebugConfig.debugEnabled && "*#201#*".equals(dialString))
				|| (DebugConfig.debugEnabled && "*#202#*".equals(dialString))
				|| (DebugConfig.debugEnabled && "*#9527#*".equals(dialString))
				|| (DebugConfig.debugEnabled && "*#9528#*".equals(dialString))) {
			// do nothing
		} else if (DebugConfig.debugEnabled && "*#4444#*".equals(dialString)) {
			// With spamTestMode on, starts PbSpamTestService with test=true and schedules the
			// daily run. Otherwise it flips InterceptMsgManager.enabled.
			if (DebugConfig.spamTestMode) {
				Intent intent = new Intent(context, PbSpamTestService.class);
				intent.putExtra("test", true);
				context.startService(intent);
				PbSpamTestService.scheduleDailyTest();
			} else {
				InterceptMsgManager.enabled = !InterceptMsgManager.enabled;
			}
		} else if (DebugConfig.debugEnabled && "*#9989#*".equals(dialString)) {
			// Sets the switch to true rather than toggling it, then refreshes the profile cache
			// asynchronously; handled stays false.
			ConfigFactory.getInstance().getCommonConfig().setBoolean("wxprofile_phone_req_switch", true);
			ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428466), Toast.LENGTH_SHORT);
			PhoneProfileCache.getInstance().refreshCacheAsync();
			handled = false;
		} else if (DebugConfig.debugEnabled && "*#108#*".equals(dialString)) {
			// Calls loadGroupMode once if the mode was never initialized, then flips it: 0 becomes
			// 1 and any other value becomes 0 (for example 2 becomes 0). Only the static field
			// changes; nothing is written to config here.
			int curGroupMode = CloudGroupManager.groupMode;
			if (!CloudGroupManager.groupModeInitialized) {
				curGroupMode = CloudGroupManager.loadGroupMode();
				CloudGroupManager.groupModeInitialized = true;
			}
			int newGroupMode = curGroupMode == 0 ? 1 : 0;
			CloudGroupManager.groupMode = newGroupMode;
			String label1 = "合并模式";
			if (newGroupMode != 0) {
				label1 = "单独模式";
			}
			String label = label1;
			// Posts the contact event to the main looper after groupMode is updated, so its
			// handlers see the new value.
			new Handler(Looper.getMainLooper()).post(new ContactEventRunnable());
			ToastUtil.show(("当前群组模式2秒后暂时切换到：" + label) + ", 重启后会恢复云端配置", Toast.LENGTH_SHORT);
		} else if (DebugConfig.debugEnabled && "*#300#*".equals(dialString)) {
			// Adapter files are deleted only when audioAdapterDebug is set. *#300#*, *#302#* and
			// *#304#* all leave handled false.
			if (DebugConfig.audioAdapterDebug) {
				AudioAdapterManager.getInstance().deleteAdapterFiles();
			}
			handled = false;
		} else if (DebugConfig.debugEnabled && "*#302#*".equals(dialString)) {
			ToastUtil.show("策略分析中...", Toast.LENGTH_SHORT);
			StrategyAnalyzer.analyzeStrategy();
			handled = false;
		} else if (DebugConfig.debugEnabled && "*#304#*".equals(dialString)) {
			ToastUtil.show("简单策略分析中...", Toast.LENGTH_SHORT);
			SimpleStrategyAnalyzer.analyzeStrategy();
			handled = false;
		} else if (DebugConfig.debugEnabled && "*#2000#*".equals(dialString)) {
			// Uses the code string itself as the config key and flips the value stored under it.
			boolean reverse = !ConfigFactory.getInstance().getCommonConfig().getBoolean("*#2000#*", false);
			ConfigFactory.getInstance().getCommonConfig().setBoolean("*#2000#*", reverse);
			if (reverse) {
				ToastUtil.show("Float View VISIBLE To User After Restart", Toast.LENGTH_SHORT);
			} else {
				ToastUtil.show("Float View INVISIBLE To User After Restart", Toast.LENGTH_SHORT);
			}
		} else if ("*#2001#*".equals(dialString)) {
			// Returns openConfSearch's result directly, so the code counts as handled only if the
			// screen was started. This code, along with *#2005#*, *#2006#*, *#2004#* and *#503#*,
			// works without DebugConfig.debugEnabled.
			return openConfSearch(context);
		} else if ("*#2005#*".equals(dialString)) {
			context.startActivity(VoipAdapterActivity.createIntent());
		} else if ("*#2006#*".equals(dialString)) {
			showVolumeDialog(context);
		} else if (DebugConfig.debugEnabled && "*#255#*".contentEquals(dialString)) {
			// contentEquals compares the same characters that equals would here. The toggled
			// debugMode is shown as "true" or "false".
			CallLogDefine.debugMode = !CallLogDefine.debugMode;
			ToastUtil.showExtra(String.valueOf(CallLogDefine.debugMode), Toast.LENGTH_LONG);

		} else if ("*#2004#*".equals(dialString)) {
			EggConfig.sharedPrefConfShown = true;
			ToastUtil.showExtra("OPEN_EGG_SHOW_SHARED_PREF_CONF", Toast.LENGTH_LONG);
		} else if (DebugConfig.debugEnabled && "*#2012#*".equals(dialString)) {
			boolean isCompatibilityModeOn = ConfigFactory.getInstance().getSettingsConfig()
					.getBoolean("is_enable_contact_compatibility_mode",
							false);
			// The message and positive-button labels reflect the current setting.
			// CompatModeClickListener flips the setting only on the negative button.
			int stringId = isCompatibilityModeOn ? 2131427451
					: 2131427450;
			int positiveStringId = isCompatibilityModeOn ? 2131427775 : 2131427405;
			DialogUtil.showInfoDialogWithCancel(context, null,
					context.getResources().getString(stringId),
					context.getResources().getString(2131427604),
					context.getResources().getString(positiveStringId),
					new CompatModeClickListener(isCompatibilityModeOn),
					null, true);
		} else if (DebugConfig.debugEnabled && "*#2048#*".equals(dialString)) {
			// Flips speed_test and pushes the new value both to WxAccountManager and to the
			// persisted config, so the two stay in step.
			boolean SpeedTest = ConfigFactory.getInstance().getCommonConfig().getBoolean("speed_test", false);

			WxAccountManager.setSpeedTest(!SpeedTest);
			ConfigFactory.getInstance().getCommonConfig().setBoolean("speed_test", !SpeedTest);
			ToastUtil.show("SpeedTest|" + !SpeedTest, Toast.LENGTH_LONG);
			Log.d("SpecialCharSequenceMgr", " IS_OPEN_SPEED_TEST = ", !SpeedTest);
		} else if ("*#503#*".equals(dialString)) {
			DebugConfig.preInitVoipEngine = !DebugConfig.preInitVoipEngine;
			String toast = DebugConfig.preInitVoipEngine ? "IS_PRE_INIT_VOIP_ENGINE enabled" : "IS_PRE_INIT_VOIP_ENGINE disabled";
			ToastUtil.showMessage(toast, Toast.LENGTH_SHORT);
		} else if (DebugConfig.debugEnabled && "*#2002#*".equals(dialString)) {
			TalkRoomManager.groupIdOnLongPressEnabled = true;
			ToastUtil.show("Show GroupId On Long Pressed", Toast.LENGTH_SHORT);
		} else if (DebugConfig.debugEnabled && "*#2003#*".equals(dialString)) {
			context.startActivity(EnvCheckActivity.createIntent());
		} else if (DebugConfig.debugEnabled && "*#8086#*".equals(dialString)) {
			// Writes the inverse of the runtime voipGroupTest flag to config without changing the
			// flag itself. The toast picks its word from the current flag, so it reports the value
			// just written.
			ConfigFactory.getInstance().getCommonConfig().setBoolean("voip_group_test", !DebugConfig.voipGroupTest);
			ToastUtil.show("多人语音功能已" + (DebugConfig.voipGroupTest ? "关闭" : "开启"), Toast.LENGTH_SHORT);
		} else if (DebugConfig.debugEnabled && StringUtils.equals(("*#2886#*"), dialString)) {
            VoipDebugConfig.autoAcceptDebug = !VoipDebugConfig.autoAcceptDebug;
            // The toggled value is persisted immediately, unlike the video-debug and face-detect
            // flags below, which change in memory only.
            ConfigFactory.getInstance().getCommonConfig().setBoolean("voip_debug_auto_accept", VoipDebugConfig.autoAcceptDebug);
            ToastUtil.show("自动接听测试:" + (VoipDebugConfig.autoAcceptDebug ? "开启" : "关闭"), Toast.LENGTH_SHORT);
        } else if (DebugConfig.debugEnabled && StringUtils.equals("*#9000#*", dialString)) {
            DebugConfig.videoDebugInfo = !DebugConfig.videoDebugInfo;
            ToastUtil.show("视频调试信息:" + (DebugConfig.videoDebugInfo ? "开启" : "关闭"), Toast.LENGTH_SHORT);
        } else if (DebugConfig.debugEnabled && StringUtils.equals("*#9001#*", dialString)) {
            FaceDetectDebug.faceDetectEnabled = !FaceDetectDebug.faceDetectEnabled;
            ToastUtil.show("人脸检测调试:" + (FaceDetectDebug.faceDetectEnabled ? "开启" : "关闭"), Toast.LENGTH_SHORT);
        } else if (DebugConfig.debugEnabled && dialString != null && dialString.startsWith("*#400#*")) {
            // Prefix match: any text after *#400#* is read as a volume percentage. A bare *#400#*
            // only shows the current volume and stays unhandled, because parsing the empty
            // remainder throws.
            handled = false;
            if (StringUtils.equals(dialString, "*#400#*")) {
                ToastUtil.show("背景音:" + ThemeManager.getVolume() * 100.0f + "%", Toast.LENGTH_SHORT);
            }
            try {
                // Values above 10 are stored divided by 100, so *#400#*50 saves 0.5 under
                // VOIP_DEBUG_THEME_VOL and marks the code handled. A value of 10 or less, or
                // unparsable text, leaves handled false.
                float num = Float.parseFloat(dialString.replace("*#400#*", ""));
                if (num > 10.0f) {
                    ConfigFactory.getInstance().getCommonConfig().setFloat("VOIP_DEBUG_THEME_VOL", num / 100.0f);
                    ToastUtil.show("背景音:" + num + "%", Toast.LENGTH_SHORT);
                    handled = true;
                }
            } catch (Throwable th) {
                // no valid volume after the code
            }
        } else if (DebugConfig.debugEnabled && dialString != null && dialString.startsWith("*#8378#*")) {
            // Shows the code, then runs DebugMessageRunnable on the thread pool 5000 ms later. Any
            // text after the prefix is ignored.
            ToastUtil.showMessage("*#8378#*", Toast.LENGTH_LONG);
            ThreadPool.postDelayed(new DebugMessageRunnable(), 5000);
        } else if (DebugConfig.debugEnabled && dialString.equals("*#1124#*")) {
            context.startActivity(VoipHeartRateActivityForTest.createIntent());
            // start activity to test heart rate
            handled = false;
        } else if (DebugConfig.debugEnabled && dialString.equals("*#2222#*")) {
            // *#2222#* matches but does nothing and stays unhandled.
            handled = false;
        } else {
            handled = false;
        }
        return handled;
    }

    static void showVolumeDialog(Context context) {
        // Cancels whatever dialog DialogUtil is currently showing before building the volume
        // dialog.
        DialogUtil.cancelCurrentDialog();

        LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(2130903189, null);
        // The volume is scaled by 100 and truncated, so 0.356 becomes 35. That value is shown as
        // "35%" and used as the seek bar position on a 0 to 100 scale.
        final int old_vol = (int) (100 * ThemeManager.getVolume());
        TextView textView = (TextView) textEntryView.findViewById(R.id.debug_phone_theme_volume_value);
        textView.setText(String.format("%d%%", Integer.valueOf(old_vol)));
        SeekBar seekBar = (SeekBar) textEntryView.findViewById(R.id.debug_phone_theme_volume_seekbar);
        seekBar.setMax(100);
        seekBar.setProgress(old_vol);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        builder.setTitle(context.getString(2131429094)).setView(textEntryView);
        AlertDialog dialog = builder.create();
        // A single DismissDialogRunnable instance is handed to the show, key, cancel, dismiss and
        // seek-bar listeners, all of which are registered before show().
        Runnable dismissDialogRunnable = new DismissDialogRunnable(dialog);
        dialog.setOnShowListener(new DialogShowListener2(dismissDialogRunnable));
        dialog.setOnKeyListener(new VolumeKeyListener(dismissDialogRunnable, textView, seekBar));
        dialog.setOnCancelListener(new DialogCancelListener2(dismissDialogRunnable));
        dialog.setOnDismissListener(new DialogDismissListener(dismissDialogRunnable));
        seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(dismissDialogRunnable, textView));
        dialog.show();
    }

    protected static void setContactCompatibilityMode(boolean enableOrNot) {
        // Receives the inverse of the state the *#2012#* dialog displayed. It reports a different
        // stat for enabling and for disabling, then persists the choice.
        Log.d("ContactEngine", "handleContactCompatibilityModeSetting()...", Boolean.valueOf(enableOrNot));
        if (enableOrNot) {
            StatReporter.report(904, 3, 1);
        } else {
            StatReporter.report(905, 3, 1);
        }

        ConfigFactory.getInstance().getSettingsConfig()
                .setBoolean("is_enable_contact_compatibility_mode",
                        enableOrNot);
        ForeStageProxy.setFlagTwo(true);
    }

    static boolean openConfSearch(Context context) {
        // Starts the conference search screen only when the comm config is enabled. Returning
        // false makes *#2001#* count as unhandled.
        if (PbPublishConfig.commConfig.isEnabled()) {
            context.startActivity(ConfSearchActivity.newIntent());
            return true;
        }
        return false;
    }

    static boolean handleImeiCode(Context context, String dialString, boolean checkPermission) {
        // Matches only the exact text *#06#. The dialog is shown, but false is always returned, so
        // the other handlers still run and the field is not cleared.
        if (dialString.equals("*#06#")) {
            try {
                StringBuilder sb = new StringBuilder();
                String imeiFirst = DualSimManager.getInstance().getImei(0);
                // The second IMEI is read only on dual-SIM phones.
                String imeiSecond = DualSimManager.getInstance().isDualSimPhone() ? DualSimManager.getInstance().getImei(1) : null;
                if (imeiFirst != null && imeiFirst.length() > 0) {
                    sb.append(imeiFirst);
                }
                if (imeiSecond != null && imeiSecond.length() > 0) {
                    // Null or empty IMEIs are skipped. Two IMEIs are separated by a newline, and
                    // when there are none the literal text "null" is shown.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(imeiSecond);
                }
                if (sb.length() <= 0) {
                    sb.append("null");
                }
                DialogUtil.showMessageDialog(context, context.getResources().getString(2131427979), sb.toString(), context.getResources().getString(2131427601), null, null, true);
            } catch (Throwable e) {
                Log.w("SpecialCharSequenceMgr", "handleIMEIDisplay Failed");
            }
        }
        return false;
    }
}
