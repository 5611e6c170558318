/*
 * Normalizes phone numbers and sends calls and messages out on the right SIM. The string helpers
 * strip separators, carrier prefixes from the shared carrierPrefixes table, the IP-dialing
 * prefixes of slots 0 and 1, and country codes; stripCountryCode also reads the account country
 * code from WxAccountManager. dial, dialWithCallback and dialWithFlags pass through
 * dialWithSimChoice, which picks a SIM or asks the user, while dialWithSim goes straight to
 * dialWithSimInternal. That method validates the number, sends emergency numbers to
 * transferToSystemDialer, rewrites prefixes and ends in a CALL_PHONE check that
 * CallPermissionCallback answers. sendMessageItem applies the same SIM choice to outgoing
 * messages.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.EmptyActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.remote.bindsys.PollThread;
import com.tencent.pb.remote.bindsys.ScanTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class CallNumberHelper {

    /**
     * Checked only after PhoneNumberUtils.isEmergencyNumber says no, so these numbers also go to
     * the system dialer where the platform does not list them.
     */
    private static HashSet<String> emergencyNumbers = new HashSet();
    /**
     * Fallback package names that transferToSystemDialer tries when no preinstalled app answers
     * the DIAL intent.
     */
    private static HashSet<String> dialerPackages = new HashSet();

    static {
        emergencyNumbers.add("110");
        emergencyNumbers.add("119");
        emergencyNumbers.add("120");
        emergencyNumbers.add("112");
        emergencyNumbers.add("122");
        emergencyNumbers.add("999");
        emergencyNumbers.add("000");

        dialerPackages.add("com.android.dialer");
        dialerPackages.add("com.sec.android.app.dialertab");
        dialerPackages.add("com.sonyericsson.android.socialphonebook");
        dialerPackages.add("com.sonyericsson.phone");
        dialerPackages.add("com.android.htcdialer");
        dialerPackages.add("com.android.phone");
        dialerPackages.add("com.motorola.dialer");
        dialerPackages.add("com.yulong.android.contacts.dial");
        dialerPackages.add("com.zte.smartdialer");
        dialerPackages.add("com.modoohut.dialer");
    }

    /**
     * Five-character carrier dial-through prefixes: stripCountryPrefix and stripCountryCode remove
     * them, and isServiceCode matches them.
     */
    private static final String[] carrierPrefixes = {
            "11808", "12520", "12583", "12593",
            "17900", "17901", "17909", "17911",
            "17950", "17951", "96139", "96688",
    };

    /**
     * Indexed by the number of missing digits. padNumber only reaches indices 0 to 4, because it
     * rejects numbers under 3 characters and its target lengths are 7, 11 and 16.
     */
    private static final String[] zeroPadding = {"", "0", "00", "000", "0000"};


    /**
     * A number is complete when, after dropping non-dial characters and one carrier, IP or
     * +86/0086 prefix, it has at least 11 characters and does not start with 0. Example, with no
     * IP prefix matching: "+86 139 1234 5678" becomes "+8613912345678" and then "13912345678",
     * which is 11 characters, so true. "010 12345678" keeps its leading 0 and is false.
     */
    public static boolean isCompleteNumber(String number) {
        if (number == null) return false;
        String stripped = stripCountryPrefix(keepDialChars(number));
        if (stripped == null || stripped.startsWith("0") || stripped.length() < 11) return false;
        return true;
    }

    /**
     * Accepts an empty string, or a value from -1 to -99 written with a leading minus in at most
     * three characters. "-5" and "-99" pass. "-0" parses to 0 and fails, "--1" fails to parse, and
     * "-100" is too long.
     */
    public static boolean isNegativeCode(String code) {
        if (code == null || code.length() > 3) return false;
        if (code.length() == 0) return true;
        if (code.charAt(0) != '-') return false;
        int value;
        try {
            value = Integer.parseInt(code);
        } catch (Exception e) {
            return false;
        }
        return value >= -99 && value <= -1;
    }

    /**
     * Removes at most one leading prefix, tried in this order: a carrier prefix, the slot-0 IP
     * prefix, the slot-1 IP prefix, then +86 or 0086. Only numbers longer than 6 characters are
     * examined; anything shorter, or with no matching prefix, is returned as is.
     */
    public static String stripCountryPrefix(String number) {
        if (number == null) return null;
        int len = number.length();
        if (len < 3) return number;
        char c1 = number.charAt(1);
        // Cheap gate on the second character. Only numbers whose second character is 8, 0, 2 or 7,
        // or 6 after a leading 9, reach the prefix checks; every other number comes back
        // unchanged.
        if (c1 != '8' && c1 != '0' && c1 != '2' && c1 != '7' && c1 != '6') return number;
        if (c1 == '6' && number.charAt(0) != '9') return number;
        if (len > 6) {
            for (String prefix : carrierPrefixes) {
                if (number.startsWith(prefix)) return number.substring(prefix.length());
            }

            String ipct = "";
            if (IpDialingManager.getInstance().isIpDialingEnabled(0)) {
                ipct = IpDialingManager.getInstance().getIpPrefix(0);
            }
            String ipcu = "";
            if (IpDialingManager.getInstance().isIpDialingEnabled(1)) {
                ipcu = IpDialingManager.getInstance().getIpPrefix(1);
            }
            // When both slots' prefixes match, the slot-0 prefix wins. A blank prefix, including
            // the empty one of a disabled slot, never matches.
            if (!StringUtils.isTrimmedEmpty(ipct) && number.startsWith(ipct)) {
                return number.substring(ipct.length());
            } else if (!StringUtils.isTrimmedEmpty(ipcu) && number.startsWith(ipcu)) {
                return number.substring(ipcu.length());
            } else {
                // Country codes are tried only when no IP prefix matched. Example:
                // "+8613912345678" becomes "13912345678".
                String[] accCodes = new String[]{"+86", "0086"};
                for (String prefix : accCodes) {
                    if (number.startsWith(prefix)) return number.substring(prefix.length());
                }
            }
        }
        return number;
    }

    /**
     * Keeps digits, '+', '*', '#' and ',' and drops everything else. The first loop finds the
     * first disallowed character. If there is none, the same string is returned without copying;
     * otherwise the clean head is copied once and the rest is filtered. Example: "138-0013 8000"
     * gives "13800138000".
     */
    public static String keepDialChars(String number) {
        if (number == null) return null;
        int len = number.length();
        if (len <= 0) return number;
        int pos;
        for (pos = 0; pos < len; ++pos) {
            char c = number.charAt(pos);
            if ((c >= '0' && c <= '9')
                    || c == '+'
                    || c == '*'
                    || c == '#'
                    || c == ',') continue;
            break;
        }
        if (pos == len) return number;
        StringBuilder sb = new StringBuilder(20);
        if (pos > 0) sb.append(number, 0, pos);
        for (; pos < len; ++pos) {
            char c = number.charAt(pos);
            if ((c >= '0' && c <= '9')
                    || c == '+'
                    || c == '*'
                    || c == '#'
                    || c == ',') {
                sb.append(c);
           }
        }
        return sb.toString();
    }

    /**
     * Unlike keepDialChars, this also drops '*', '#' and ','. It returns "" rather than null for
     * null input.
     */
    public static String keepDigitsAndPlus(String number) {
        if (number == null || number.length() <= 0) return "";
        StringBuilder sb = new StringBuilder(20);
        int len = number.length();
        for (int pos = 0; pos < len; ++pos) {
            char c = number.charAt(pos);
            if ((c >= '0' && c <= '9') || c == '+') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Allows digits, '-', '+', '*' and '#' but not ','. An empty string counts as dialable because
     * the loop never runs.
     */
    public static boolean isDialable(String number) {
        if (number == null) return false;
        int len = number.length();
        for (int pos = 0; pos < len; ++pos) {
            char c = number.charAt(pos);
            if ((c >= '0' && c <= '9') || c == '-' || c == '+' || c == '*' || c == '#') continue;
            return false;
        }
        return true;
    }

    public static String digitsOnly(String number) {
        if (number == null) return null;
        int len = number.length();
        // The buffer is sized to the input because the digit count can only be equal or smaller;
        // count marks how much of it becomes the result.
        char[] digits = new char[len];
        int count = 0;
        for (int pos = 0; pos < len; ++pos) {
            char c = number.charAt(pos);
            if ('0' <= c && c <= '9') {
                digits[count] = c;
                ++count;
            }
        }
        return new String(digits, 0, count);
    }

    public static String normalizeNumber(String number) {
        // Blank input returns "" before any separator stripping, and PhoneBookUtils then removes
        // the country code.
        if (StringUtils.isBlank(number)) return "";
        return PhoneBookUtils.stripCountryCode(PhoneNumberUtils.stripSeparators(number));
    }

    /**
     * Compares after stripCountryPrefix, so "+8613912345678" and "13912345678" are equal when no
     * IP prefix matches first.
     */
    public static boolean isSameNumber(String n1, String n2) {
        return stripCountryPrefix(n1).equals(stripCountryPrefix(n2));
    }

    /**
     * Returns two prefixes per SIM slot. Slot 0 and any slot other than 1 or 2 get the same pair,
     * and all five values also appear in carrierPrefixes, so the strip helpers remove them again.
     */
    public static String[] getSimPrefixPair(int slot) {
        String[] pair = new String[2];
        switch (slot) {
            case 0:
                pair[0] = "17951"; pair[1] = "12593";
                break;
            case 1:
                pair[0] = "17911"; pair[1] = "17909";
                break;
            case 2:
                pair[0] = "17901"; pair[1] = "17909";
                break;
            default:
                pair[0] = "17951"; pair[1] = "12593";
                break;
        }
        return pair;
    }

    /**
     * Removes separators, then pads with trailing zeros. Under 7 characters goes to 7, 7 to 11
     * goes to 11, 12 to 16 goes to 16, and 17 or more stays as is. A leading +86 or 0086 is set
     * aside and put back afterwards; in that case the rest must be at least 7 characters instead
     * of 3, or "" is returned.
     */
    public static String padNumber(String number) {
        if (number == null) return "";
        number = PhoneNumberUtils.stripSeparators(number);
        String prefix = "";
        String origPrefix = "";
        boolean hasPlus = false;
        if (number.startsWith("+86")) {
            number = number.substring(3);
            prefix = "+86";
            hasPlus = true;
        }
        boolean has0086 = false;
        if (number.startsWith("0086")) {
            number = number.substring(4);
            origPrefix = "0086";
            has0086 = true;
        }
        boolean needStrip = false;
        if (hasPlus || has0086) {
            if (number.length() < 7) return "";
        } else {
            if (number.length() < 3) return "";
        }
        int len = number.length();
        // Short numbers are padded to 7 digits, longer ones to at least 11
        int paddedLen = 7;
        if (len >= 7) {
            paddedLen = len < 11 ? 11 : len;
        }
        StringBuilder sb = new StringBuilder(number.toString());
        // Lengths 12 to 16 are padded to 16 and, unless a country prefix was set aside, passed
        // through stripCountryPrefix. Example: "17951138001380" (14) becomes "1795113800138000",
        // then loses the carrier prefix and gives "13800138000". "10086" (5) simply becomes
        // "1008600".
        if (len <= 11 || len >= 17) {
            sb.append(zeroPadding[paddedLen - len]);
        } else {
            sb.append(zeroPadding[16 - len]);
            needStrip = true;
        }
        if (hasPlus) return prefix + sb.toString();
        if (has0086) return origPrefix + sb.toString();
        if (needStrip) return stripCountryPrefix(sb.toString());
        return sb.toString();
    }

    /**
     * A null number fails the platform check and is not in the set, so it is never an emergency
     * number.
     */
    public static boolean isEmergencyNumber(String number) {
        boolean emergency = number != null && PhoneNumberUtils.isEmergencyNumber(number);
        if (!emergency) emergency = emergencyNumbers.contains(number);
        return emergency;
    }

    public static void dial(Context context, boolean verify, String number) {
        dialWithCallback(context, verify, number, null, false);
    }

    /**
     * Skips SIM selection and dials on the given slot directly.
     */
    public static void dialWithSim(Context context, boolean verify, String number, int slot) {
        dialWithSimInternal(context, verify, number, slot, false);
    }

    /**
     * Validates, rewrites and places a call on one SIM slot. The steps run in this order: usage
     * stats, a silent return on null, a tone and toast for non-graphic text, isNegativeCode input
     * or CJK characters, emergency numbers sent to the system dialer, then prefix rewriting and
     * the permission check.
     */
    public static void dialWithSimInternal(Context context, boolean verify, String number, int sim, boolean contactFlag) {
        StatReporter.reportCount(48, 15, 1);
        StatReporter.reportValue(1015, 3, "1");
        if (number == null || context == null) return;
        if (!TextUtils.isGraphic(number) || isNegativeCode(number) || StringUtils.containsCjk(number)) {
            SoundVibrator.getInstance().playTone(26);
            ToastUtil.showTextRes(2131625767, 0);
            return;
        }
        if (isEmergencyNumber(number)) {
            Resources res = context.getResources();
            String tip = res.getText(2131625103).toString();
            transferToSystemDialer(context, number, tip);
            return;
        }
        // Dialing goes ahead when no VoIP call is active or the phone is not ringing. Only a busy
        // VoIP call during ringing falls through to the log and toast at the end.
        if (VoipUtil.isVoipCallIdle() || !CallState.getInstance().ringing) {
            String dialNumber = number;
            // On IssueSettings.isXiaomi builds with IP dialing enabled for this slot, the number
            // is converted with spaces and dashes removed; a null conversion keeps the original.
            if (IssueSettings.isXiaomi) {
                IpDialingManager ipdm = IpDialingManager.getInstance();
                if (ipdm.isIpDialingEnabled(sim)) {
                    String tmp = ipdm.convertNumber(new String(number).replace(" ", "").replace("-", ""), sim);
                    if (tmp != null) dialNumber = tmp;
                }
            }
            // A number without an international prefix gets one of two rewrites. Either the
            // auto-add prefix goes in front of dialNumber with its IP prefix removed, or, when
            // auto IP dialing is on, the original number is IP-converted, which replaces any
            // result from the block above.
            if (!AutoAddPrefixManager.getInstance().hasInternationalPrefix(number)) {
                if (AutoAddPrefixManager.getInstance().needsAutoAddPrefix(number)) {
                    dialNumber = (AutoAddPrefixManager.getInstance().getPrefixedNumberPrefix() +
                            IpDialingManager.getInstance().stripIpPrefix(dialNumber));
                } else if (WxAccountManager.isAutoIpDialing()) {
                    dialNumber = IpDialingManager.getInstance().convertNumber(number, sim);
                }
            }
            if (verify) SoundVibrator.getInstance().hapticFeedback();
            dialNumber = dialNumber.replace(" ", "");
            if (sim == 1) {
                StatReporter.reportCount(51, 15, 1);
            }
            String finalNumber = dialNumber;
            // The last-voice-message key and the screen unlock happen before the permission
            // prompt. Any Throwable from these three steps ends the method without a message.
            try {
                CallLogEngine.getInstance().setLastVoiceMsgKey(finalNumber);
                LockscreenDetector.getInstance().screenUnlockAndLightOn();
                // CallPermissionCallback places the call later. If the permission is granted it
                // calls directly through DualSimManager on this slot; otherwise it uses
                // transferToSystemDialer.
                PermissionHelper.checkPermission(context, new CallPermissionCallback(context, finalNumber, sim), "android.permission.CALL_PHONE");
                return;
            } catch (Throwable e) {
                return;
            }
        }
        Log.d("gyz", "call is not isVoipIdle");
        ToastUtil.showText(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624041), 1);
    }

    public static void dialWithCallback(Context context, boolean verify, String number, Runnable callback, boolean contactFlag) {
        dialWithSimChoice(context, verify, number, callback, contactFlag, false, false, false);
    }

    public static void dialWithFlags(Context context, boolean verify, String number, boolean contactFlag, boolean simFlag) {
        dialWithSimChoice(context, verify, number, null, false, contactFlag, simFlag, false);
    }

    /**
     * Chooses the SIM for a call. With more than one SIM, a valid default SIM is dialed at once
     * and the callback runs afterwards; otherwise the user is asked. With exactly one SIM, or none
     * (slot 0 is used), the callback runs before dialing.
     */
    public static void dialWithSimChoice(Context context, boolean verify, String number, Runnable callback, boolean forceActivity, boolean preferDual, boolean contactFlag, boolean simFlag) {
        List<Integer> sims = DualSimManager.getInstance().getAvailableSimPosList();
        if (sims != null && sims.size() > 1) {
            int defaultSim;
            if (DualSimManager.getInstance().isDefaultSimValid()) {
                defaultSim = DualSimManager.getInstance().getDefaultSim();
                dialWithSimInternal(context, verify, number, defaultSim, contactFlag);
                if (callback != null) callback.run();
                return;
            }

            // Each label is the SIM name followed by a fixed resource string. The array index is
            // the position that the listeners later map back through sims.
            String[] simNames = new String[sims.size()];
            for (Integer i = 0; i < sims.size(); i++) {
                simNames[i] = DualSimManager.getInstance().getSimName(i);
                simNames[i] += context.getString(2131624036);
            }
            // When forceActivity or preferDual is set, EmptyActivity starts with the number in
            // place of a dialog. Otherwise a cancelable list dialog is shown, and its click and
            // cancel listeners receive the callback.
            if (!forceActivity && !preferDual) {
                if (preferDual) {
                    DualSimSelectWindow.show(number, simNames, new SimChoiceListener(callback, simNames, context, number, sims, contactFlag), new DismissCallback(callback));
                } else {
                    DialogUtil.showListDialogWithCancel(context, number, simNames,
                            new ListItemClickListener2(callback, simNames, context, number, sims, contactFlag),
                            new DialogCancelListener(callback));
                }
            } else {
                Intent intent = new Intent(context, EmptyActivity.class);
                intent.addFlags(268435456);
                intent.putExtra("key_phonenumber", number);
                context.startActivity(intent);
            }
        } else if (sims != null && sims.size() == 1) {
            if (callback != null) callback.run();
            dialWithSimInternal(context, verify, number, sims.get(0), contactFlag);
        } else {
            if (callback != null) callback.run();
            dialWithSimInternal(context, verify, number, 0, contactFlag);
        }
    }

    /**
     * Opens a system dialer with the number filled in and returns whether it started. When
     * IssueSettings.noSystemDialer is set, no suitable app is found, or starting fails,
     * resetSystemBinding runs and false is returned. Every outcome is reported under stat 441 as
     * "1" or "0".
     */
    static boolean transferToSystemDialer(Context context, String number, String tipText) {
        if (IssueSettings.noSystemDialer) {
            resetSystemBinding(context);
            StatReporter.reportValue(441, 1, "0");
            return false;
        }
        boolean success = false;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.DIAL");
        try {
            // The query uses the bare DIAL action; the tel: data and flags are set afterwards,
            // only on the intent that gets started.
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 65536);
            intent.setData(Uri.fromParts("tel", number, null));
            intent.setFlags(268435456);
            String pkgName = null;
            if (infos != null && infos.size() > 0) {
                // Prefer a preinstalled dialer, then any known dialer package
                boolean found = false;
                for (ResolveInfo info : infos) {
                    ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                    if ((appInfo.flags & 1) != 0) {
                        pkgName = info.activityInfo.packageName;
                        intent.setPackage(pkgName);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    for (ResolveInfo info : infos) {
                        pkgName = info.activityInfo.packageName;
                        if (dialerPackages.contains(pkgName)) {
                            intent.setPackage(pkgName);
                            found = true;
                            break;
                        }
                    }
                }
                // On success, scanning is interrupted before the dialer starts, and afterwards the
                // poll thread is stopped and scanning is paused.
                if (found) {
                    Log.w("gyz", "transfer2SystemCall jump to ", pkgName);
                    ScanTask.setScanInterruptEnabled(Long.MAX_VALUE);
                    intent.putExtra("filter_reason", "transfer2SystemCall");
                    context.startActivity(intent);
                    ToastUtil.showIconText(PhoneBookUtils.APPLICATION_CONTEXT, -1, tipText, 1);
                    success = true;
                }
            }
        } catch (Throwable e) {
            Log.w("gyz", "transfer2SystemCall", e);
        }
        // A Throwable from the query or from startActivity leaves success false, so it also leads
        // to resetSystemBinding.
        if (!success) resetSystemBinding(context);
        if (success) {
            PollThread.getPollThread().stopPoll();
            PollThread.setScanPuased(true);
        }
        StatReporter.reportValue(441, 1, success ? "1" : "0");
        return success;
    }

    /**
     * Turns off the three system-binding options in the common config, then tells the user in a
     * dialog. If showing the dialog throws, a toast with the same message is shown instead.
     */
    private static void resetSystemBinding(Context context) {
        ConfigKeys config = ConfigFactory.getInstance().getCommonConfig();
        config.setBoolean("BIND_SYSTEM_CALL_BT", false);
        config.setBoolean("BIND_SYSTEM_CONTACT", false);
        config.setBoolean("BIND_SYSTEM_SMS", false);
        try {
            DialogUtil.showCommonDialog(context, null, context.getString(2131624740),
                    context.getString(2131624739), null, true, null);
        } catch (Throwable e) {
            ToastUtil.showIconText(PhoneBookUtils.APPLICATION_CONTEXT, -1, context.getString(2131624740), 1);
            Log.w("gyz", "", e);
        }
    }

    /**
     * Same result as stripCountryCode, including "" for null.
     */
    public static String getNormalizedNumber(String number) {
        return stripCountryCode(number);
    }

    /**
     * Puts "+cc" and the separator in front unless cc equals the account country code. When cc or
     * number is blank, the number is returned unchanged. Example: cc "1", number "5551234",
     * separator " " and account code "86" give "+1 5551234"; with cc "86" the result is "5551234".
     */
    public static String composeNumber(String cc, String number, String separator) {
        String tip = separator != null ? separator : "";
        String accCC = WxAccountManager.getCountryCode();
        if (!StringUtils.isTrimmedEmpty(cc) && !StringUtils.isTrimmedEmpty(number)) {
            if (cc.equals(accCC)) return number;
            return "+" + cc + tip + number;
        }
        return number;
    }

    /** Other callers' name for composeNumber (the number-change list and its select bar). */
    public static String joinNumber(String cc, String number, String separator) {
        return composeNumber(cc, number, separator);
    }

    /**
     * Strips, in order, an international access prefix (+, 00 or 011), the account's country code,
     * and, for account code 86, one carrier or IP prefix. The country code is removed even without
     * an access prefix. Example with account code "86": "008613912345678" loses "00" and then
     * "86", giving "13912345678".
     */
    public static String stripCountryCode(String number) {
        if (number == null) return "";
        int prefixLen = 0;
        if (number.startsWith("+"))
            prefixLen = 1;
        else if (number.startsWith("00"))
            prefixLen = 2;
        else if (number.startsWith("011"))
            prefixLen = 3;
        String accCC = WxAccountManager.getCountryCode();
        if (prefixLen > 0) number = number.substring(prefixLen);
        if (number.startsWith(accCC)) number = number.substring(accCC.length());
        if (number.startsWith("0")) number.substring(1);
        // Unlike stripCountryPrefix, this path has no second-character gate and no length limit.
        // These prefixes are stripped only for account code 86.
        if ("86".equals(accCC)) {
            for (String prefix : carrierPrefixes) {
                if (number.startsWith(prefix)) return number.substring(prefix.length());
            }
            String ipct = "";
            if (IpDialingManager.getInstance().isIpDialingEnabled(0))
                ipct = IpDialingManager.getInstance().getIpPrefix(0);
            String ipcu = "";
            if (IpDialingManager.getInstance().isIpDialingEnabled(1))
                ipcu = IpDialingManager.getInstance().getIpPrefix(1);
            if (!StringUtils.isTrimmedEmpty(ipct) && number.startsWith(ipct)) {
                return number.substring(ipct.length());
            } else if (!StringUtils.isTrimmedEmpty(ipcu) && number.startsWith(ipcu)) {
                return number.substring(ipcu.length());
            }
        }
        return number;
    }

    /**
     * Collects through a HashSet, so numbers that are equal after stripCountryCode collapse into
     * one entry and the list order is unspecified. Null and empty entries are skipped, and a null
     * collection gives an empty list. Example with account code 86: "+8613912345678" and
     * "13912345678" yield one entry.
     */
    public static ArrayList<String> normalizeAll(Collection<String> numbers) {
        Collection<String> result = new HashSet();
        if (numbers == null) return new ArrayList<>();
        for (String num : numbers) {
            if (TextUtils.isEmpty(num)) continue;
            result.add(stripCountryCode(num));
        }
        return new ArrayList<>(result);
    }

    /**
     * Only tests for a prefix and changes nothing. It is true for numbers longer than 5 characters
     * that start with a carrier prefix or an enabled slot's IP prefix, with no second-character
     * gate.
     */
    public static boolean isServiceCode(String number) {
        if (number == null || number.length() <= 5)  return false;

        for (String prefix : carrierPrefixes) {
            if (number.startsWith(prefix)) {
                return true;
            }
        }

        String ipct = "";
        if (IpDialingManager.getInstance().isIpDialingEnabled(0)) {
            ipct = IpDialingManager.getInstance().getIpPrefix(0);
        }
        String ipcu = "";
        if (IpDialingManager.getInstance().isIpDialingEnabled(1)) {
            ipcu = IpDialingManager.getInstance().getIpPrefix(1);
        }
        if (!StringUtils.isTrimmedEmpty(ipct) && number.startsWith(ipct)) {
            return true;
        } else if (!StringUtils.isTrimmedEmpty(ipcu) && number.startsWith(ipcu)) {
            return true;
        }

        return false;
    }

    public static String stripChinaPrefix(String number) {
        // Null and numbers of 5 characters or fewer come back unchanged. Only one of +86 and 0086
        // is removed, +86 first.
        if (number == null || number.length() <= 5) return number;
        if (number.startsWith("+86")) return number.substring(3);
        if (number.startsWith("0086")) return number.substring(4);
        return number;
    }

    /**
     * Builds a business-card message from the contact and sends it with sim -1, so sendMessageItem
     * picks the SIM. The sim argument is stored only as the item's pb type, which sendMessageItem
     * uses to choose a conversation manager. The default-SMS-app check runs before the argument
     * checks.
     */
    public static void sendBusinessCard(Context ctx, List<String> recipients, ContactAbstract contact, int sim, ResultCallback2 callback) {
        PhoneBookUtils.ensureDefaultSmsApp();
        if (recipients == null || recipients.size() == 0 || contact == null) return;
        BusinessCard card = new BusinessCard();
        String displayName = contact.getDisplayName();
        // The address list is filled only when the display name is non-null. Each number loses its
        // IP prefix, and blank numbers are dropped.
        if (displayName != null) {
            card.setName(displayName);
            String[] nums = contact.getPhoneNumbers();
            if (nums != null && nums.length > 0) {
                ArrayList<String> addressList = new ArrayList();
                for (String num : nums) {
                    num = IpDialingManager.getInstance().stripIpPrefix(num);
                    if (!StringUtils.isBlank(num)) addressList.add(num);
                }
                card.setAddressList(addressList);
            }
        }

        MsgItem msgItem = new MsgItem();
        msgItem.setBusinessCard(card);
        msgItem.setPbType(sim);
        sendMessageItem(ctx, recipients, msgItem, -1, callback);
    }

    /**
     * Sends msgItem to all recipients through a conversation manager. Null or empty recipients, or
     * a null item, post result -1 to the callback instead of sending. A sim of 0 or more is used
     * as given; a negative sim triggers the same choice as dialWithSimChoice: a valid default SIM,
     * a list dialog, the single SIM, or slot 0.
     */
    public static void sendMessageItem(Context ctx, List<String> recipients, MsgItem msgItem, int sim, ResultCallback2 callback) {
        if (recipients == null || msgItem == null || recipients.size() <= 0) {
            ConversationMsgEngine.postSendResult(callback, -1L);
            return;
        }

        ConversationManager convMgr;
        if (InterceptDefine.isInterceptType(msgItem.getPbType())) {
            convMgr = ManagerProvider.forConversations();
        } else {
            convMgr = ManagerProvider.forContacts();
        }

        if (sim >= 0) {
            convMgr.mergeMessage(recipients, msgItem, sim, callback);
            return;
        }

        // The recipients, each followed by a space, form the dialog title.
        StringBuilder sb = new StringBuilder();
        for (String recipient : recipients) {
            sb.append(recipient);
            sb.append(" ");
        }
        String recipientsStr = sb.toString();

        List<Integer> sims = DualSimManager.getInstance().getAvailableSimPosList();
        if (sims != null && sims.size() > 1) {
            int defaultSim;
            if (DualSimManager.getInstance().isDefaultSimValid()) {
                defaultSim = DualSimManager.getInstance().getDefaultSim();
                convMgr.mergeMessage(recipients, msgItem, defaultSim, callback);
                return;
            }

            String[] simNames = new String[sims.size()];
            for (Integer i = 0; i < sims.size(); ++i) {
                simNames[i] = DualSimManager.getInstance().getSimName(i);
                simNames[i] += ctx.getString(2131624972);
            }
            DialogUtil.showListDialog(ctx, recipientsStr, simNames, new MsgItemClickListener(
                    simNames, convMgr, recipients, msgItem, sims, callback));
        } else if (sims != null && sims.size() == 1) {
            convMgr.mergeMessage(recipients, msgItem, sims.get(0), callback);
        } else {
            convMgr.mergeMessage(recipients, msgItem, 0, callback);
        }
    }

    /**
     * Opens the contact list to pick one contact; its number comes back to onActivityResult as
     * "contact_select_number" (ContactSelectListActivity's single-pick type 5).
     */
    public static void pickContactForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 5);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the support URL from PhoneBookUtils as the message body and lets sendMessageItem choose
     * the SIM.
     */
    public static void sendDefaultMessage(Context ctx, List<String> recipients) {
        if (recipients == null || recipients.size() <= 0) return;
        String defaultMessage = PhoneBookUtils.getSupportUrl(ctx);
        MsgItem msgItem = new MsgItem();
        msgItem.setBody(defaultMessage);
        sendMessageItem(ctx, recipients, msgItem, -1, new ShowToastOnNonZeroCallback());
    }

    /**
     * Checks an app-op by its int code with a reflective checkOp(int, int, String) call for
     * Binder.getCallingUid(), which is this process's UID outside a binder call, and this package.
     * Below API 19, where AppOpsManager is not available, and on any exception, the answer is
     * true. A null service, or a mode of 1, 2 or 4, gives false.
     */
    public static boolean hasOpPermission(Context ctx, int mode) {
        try {
            if (Build.VERSION.SDK_INT < 19) return true;
            AppOpsManager appOpsMgr = (AppOpsManager)ctx.getSystemService("appops");
            if (appOpsMgr == null) return false;
            Method method = appOpsMgr.getClass().getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            if (method == null) return false;
            Object result = method.invoke(appOpsMgr, new Object[]{mode, Binder.getCallingUid(), ctx.getPackageName()});
            int val = ((Integer)result).intValue();
            Log.i("PhoneUtils:kross", "AppOpsManager value =", val);
            if (val == 4) return false;
            return val != 1 && val != 2;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Same check, by op name through checkOp(String, int, String). Here only modes 1 and 2 count
     * as denied, so mode 4 returns true.
     */
    public static boolean hasOpPermissionByName(Context ctx, String opName) {
        try {
            if (Build.VERSION.SDK_INT < 19) return true;
            AppOpsManager appOpsMgr = (AppOpsManager)ctx.getSystemService("appops");
            if (appOpsMgr == null) return false;
            Method method = appOpsMgr.getClass().getMethod("checkOp", new Class[]{String.class, Integer.TYPE, String.class});
            if (method == null) return false;
            Object result = method.invoke(appOpsMgr, new Object[]{opName, Binder.getCallingUid(), ctx.getPackageName()});
            int val = ((Integer)result).intValue();
            Log.i("PhoneUtils:kross", "AppOpsManager value =", val);
            return val != 1 && val != 2;
        } catch (Throwable e) {
            return true;
        }
    }
}
