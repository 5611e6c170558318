/*
 * Static helpers that clean, compare and pad phone number strings, and send calls and messages
 * through SIM selection. The string helpers share static tables: service dialing prefixes, fixed
 * emergency short codes, known dialer package names and zero-padding strings. stripPrefix,
 * normalizeChineseNumber and isServiceNumber also read the two IP dialing prefixes from
 * IpDialingManager on each call, so their results follow its current settings. Dialing runs from
 * dialWithSimChoiceAndChecks, which picks a SIM or asks the user, into dialNumber. dialNumber
 * validates the number, may hand emergency numbers to the system dialer, adds prefixes and places
 * the call. sendMessageItem uses the same SIM choice for messages.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.EmptyActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.remote.bindsys.PollThread;
import com.tencent.pb.remote.bindsys.ScanTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class KeyNormalizer
{
  /**
   * Five-digit dialing prefixes that stripPrefix, normalizeChineseNumber and isServiceNumber
   * remove or detect at the start of a number; the first match in array order wins.
   */
  private static final String[] serviceNumbers;
  /**
   * Indexed by how many zeros padNumberForDial must append, so entry k holds k zeros;
   * padNumberForDial only computes indexes 0 to 4.
   */
  private static final String[] zeroPadding;
  /**
   * Short codes that isEmergencyNumber treats as emergency numbers on top of the platform check.
   */
  private static HashSet<String> emergencyNumbers = new HashSet();
  /**
   * Dialer packages that transferToSystemCall falls back to when no resolved DIAL activity belongs
   * to a system app.
   */
  private static HashSet<String> systemDialerPackages = new HashSet();

  static {
	  serviceNumbers = new String[] { "11808", "12520", "12583", "12593", "17900", "17901", "17909", "17911", "17950", "17951", "96139", "96688" };

    emergencyNumbers.add("110");
    emergencyNumbers.add("119");
    emergencyNumbers.add("120");
    emergencyNumbers.add("112");
    emergencyNumbers.add("122");
    emergencyNumbers.add("999");
    emergencyNumbers.add("000");

    systemDialerPackages.add("com.android.dialer");
    systemDialerPackages.add("com.sec.android.app.dialertab");
    systemDialerPackages.add("com.sonyericsson.android.socialphonebook");
    systemDialerPackages.add("com.sonyericsson.phone");
    systemDialerPackages.add("com.android.htcdialer");
    systemDialerPackages.add("com.android.phone");
    systemDialerPackages.add("com.motorola.dialer");
    systemDialerPackages.add("com.yulong.android.contacts.dial");
    systemDialerPackages.add("com.zte.smartdialer");
    systemDialerPackages.add("com.modoohut.dialer");

    zeroPadding = new String[] { "", "0", "00", "000", "0000" };
  }

  /**
   * Returns true when the number, after keeping only dial characters and removing one known
   * prefix, does not start with 0 and has at least 11 characters. For example, "+86 138-0013-8000"
   * becomes "+8613800138000", then "13800138000" if no IP prefix matches first, giving true. Null
   * gives false.
   */
  public static boolean isMobileNumber(String number)
  {
    boolean bool = false;
    if (number != null) {
      number = stripPrefix(keepDialChars(number));
      if ((number != null) && (!number.startsWith("0")) && (number.length() >= 11)) {
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Accepts the empty string and strings of at most three characters that start with '-' and parse
   * to a value from -99 to -1. For example "-5" is true, while "-0", "5", "-100" and null are
   * false; dialNumber rejects any number this accepts.
   */
  public static boolean isNegativeCode(String code)
  {
    boolean bool = true;
    if ((code == null) || (code.length() > 3))
      bool = false;
    else if (code.length() != 0)
    {
      if (code.charAt(0) == '-')
      {
        try
        {
          int i = Integer.parseInt(code);
          if ((i < -99) || (i > -1)) {
            bool = false;
          }
        }
        catch (Exception e) {
          bool = false;
        }
      }
      else {
        bool = false;
      }
    }
    return bool;
  }

  /**
   * Removes at most one leading prefix, trying in order a service number, IP prefix slot 0, IP
   * prefix slot 1, then "+86" or "0086". The prefix check runs only when the string is longer than
   * 6 characters. For example "1795113800138000" has '7' second and matches "17951", giving
   * "13800138000". Null returns null, and anything unmatched comes back unchanged.
   */
  public static String stripPrefix(String number)
  {
    if (number == null) {
      return null;
    }
    int length = number.length();
    if (length >= 3) {
      char c = number.charAt(1);
      // only numbers whose leading digits may belong to a known prefix are checked
      if (((c == '8') || (c == '0') || (c == '2') || (c == '7') || (c == '6')) && ((c != '6') || (number.charAt(0) == '9')) && (length > 6)) {
        for (String prefix : serviceNumbers) {
          if (number.startsWith(prefix)) {
            number = number.substring(prefix.length());
            return number;
          }
        }

        String str1 = "";
        // Empty or whitespace-only IP prefixes are skipped below, because startsWith("") is true
        // for every string and would strip nothing but still return early.
        if (IpDialingManager.getInstance().isPrefixEnabled(0)) {
          str1 = IpDialingManager.getInstance().getPrefix(0);
        }

        String str2 = "";
        if (IpDialingManager.getInstance().isPrefixEnabled(1)) {
          str2 = IpDialingManager.getInstance().getPrefix(1);
        }

        if ((!StringUtils.isWhitespaceOnly(str1)) &&
            (number.startsWith(str1))) {
          number = number.substring(str1.length());
          return number;
        }

        if ((!StringUtils.isWhitespaceOnly(str2)) &&
            (number.startsWith(str2))) {
          number = number.substring(str2.length());
          return number;
        }

        // Country code forms are tried last, e.g. "008613800138000" has '0' second and becomes
        // "13800138000".
        for (String str3 : new String[] { "+86", "0086" }) {
          if (number.startsWith(str3)) {
            number = number.substring(str3.length());
            return number;
          }
        }
      }
    }
    return number;
  }

  /**
   * Keeps digits and the characters '+', '*', '#' and ','. The first loop finds the first
   * character to drop, and the part before it is copied in one append. When every character
   * qualifies, the same string is returned without copying. For example "138-0013" stops at index
   * 3, copies "138", then appends "0013" to give "1380013". Null and empty input are returned as
   * they are.
   */
  public static String keepDialChars(String number)
  {
	  if (number != null) {
		  int s = number.length();
		  if (s > 0) {
			  int i = 0;
			  for (i = 0; i < s; ++i) {
				  int c = number.charAt(i);
				  if (((c >= 48) && (c <= 57)) || (c == 43) || (c == 42) || (c == 35) || (c == 44)) {
					  continue;
				  }
				  break;
			  }
			  char ch = '\0';
			  if (i != s) {
				  StringBuilder builder = new StringBuilder(20);
				  if (i > 0) {
					  builder.append(number, 0, i);
				  }
				  while (i < s) {
					  ch = number.charAt(i);
					  if (((ch >= 48) && (ch <= 57)) || (ch == 43) || (ch == 42) || (ch == 35) || (ch == 44))
						  builder.append(ch);
					  ++i;
				  }
				  number = builder.toString();
			  }
		  }
	  }
    return number;
  }

  /**
   * Keeps only digits and '+', so unlike keepDialChars it also drops '*', '#' and ','. Null or
   * empty input gives "".
   */
  public static String extractDialDigits(String number)
  {
	  if ((number == null) || (number.length() <= 0)) number = "";
	  StringBuilder builder = new StringBuilder(20);
	  int i = 0;
	  int j = number.length();
	  while (i < j) {
		  char ch = '\0';
		  ch = number.charAt(i);
		  if (((ch >= '0') && (ch <= '9')) || (ch == '+')) 
			  builder.append(ch);
		  ++i;
	  }
	  number = builder.toString();
	  return number;
  }

  /**
   * True when every character is a digit or one of '-', '+', '*', '#'; the empty string passes,
   * and null gives false.
   */
  public static boolean isDialableString(String number)
  {
    boolean bool = false;
    if (number != null) {
      for (int i = 0; i < number.length(); ++i)
      {
          char c = number.charAt(i);
          if (((c < '0') || (c > '9')) && (c != '-') && (c != '+') && (c != '*') && (c != '#'))
          {
            return bool;
          }
      }
      bool = true;
    }
    return bool;
  }

  /**
   * Writes only '0' to '9' into a buffer as long as the input, so the count k never exceeds it.
   * For example "+86 10-1234" gives "86101234"; null returns null.
   */
  public static String keepDigits(String number)
  {
	  if (number == null) 
		  return number;
	  else {
		  int j = number.length();
		  char[] chars = new char[j];
		  int k = 0;
		  for (int i = 0; i < j; ++i) {
			  char ch = '\0';
			  ch = number.charAt(i);
			  if (('0' > ch) || (ch > '9'))
				  continue;
			  chars[k] = ch;
			  ++k;
		  }
		  return new String(chars, 0, k);
	  }
  }
  
  /**
   * Blank input gives ""; otherwise separators are removed by PhoneNumberUtils before
   * PhoneBookUtils normalizes the rest.
   */
  public static String normalizeDisplayNumber(String number) {
    String str = "";
    if (!StringUtils.isBlank(number)) {
      number = PhoneNumberUtils.stripSeparators(number);
      str = PhoneBookUtils.normalizePhoneNumber(number);
    }
    return str;
  }

  /**
   * Numbers compare equal after each loses one known prefix, so "+8613800138000" matches
   * "13800138000". number1 must not be null, since stripPrefix returns null for it and equals is
   * then called on that null.
   */
  public static boolean isSameNumber(String number1, String number2) {
    return stripPrefix(number1).equals(stripPrefix(number2));
  }

  /**
   * Returns a new two-element array of prefixes, all taken from serviceNumbers; type 0 and any
   * unlisted type give the same pair.
   */
  public static String[] getPrefixPair(int type) {
    String[] prefixes = new String[2];
	  switch (type) {
	  case 1:
		  prefixes[0] = "17911";
		  prefixes[1] = "17909";
		  break;
	  case 0:
		  prefixes[0] = "17951";
		  prefixes[1] = "12593";
		  break;
	  case 2:
		  prefixes[0] = "17901";
		  prefixes[1] = "17909";
		  break;
	  default:
		  prefixes[0] = "17951";
		  prefixes[1] = "12593";
	  }
    
    return prefixes;
  }

  /**
   * Removes separators and a leading "+86" or "0086", then appends zeros. Numbers under 7
   * characters grow to 7 and those under 11 grow to 11. Those of 12 to 16 grow to 16, and 11 or 17
   * and more get no zeros. For example "12345" becomes "1234500" and "1380013800" becomes
   * "13800138000". Null gives "".
   */
  public static String padNumberForDial(String number)
  {
	  String str;
	  if (number == null) {
		  str = "";
		  return str;
	  }
	  number = PhoneNumberUtils.stripSeparators(number);
	  str = "";
	  boolean plusPrefix = false;
	  if (number.startsWith("+86")) {
		  plusPrefix = true;
		  str = "+86";
		  number = number.substring(3);
	  }
	  String str2 = "";
	  boolean zeroPrefix = false;
	  if (number.startsWith("0086")) {
		  zeroPrefix = true;
		  str2 = "0086";
		  number = number.substring(4);
	  }
	  // A removed country code raises the minimum remaining length from 3 to 7; shorter input
	  // returns "".
	  if ((plusPrefix) || (zeroPrefix)) {
		  if (number.length() < 7) {
			  return "";
		  }
	  }
	  else if (number.length() < 3) {
		  return "";
	  }

	  // pad with zeros up to 7 or 11 digits, or up to 16 for longer numbers
	  int i = number.length();
	  boolean stripAfterPad = false;
	  if (i < 7)
		  i = 7;
	  else if (i < 11) {
		  i = 11;
	  }

	  StringBuilder builder = new StringBuilder(number.toString());
	  // Lengths 12 to 16 take the else branch, which pads to 16 with 16 - length zeros (at most 4)
	  // and marks the result for stripPrefix.
	  if ((i <= 11) || (i >= 17)) {
		  builder.append(zeroPadding[(i - number.length())]);
		  stripAfterPad = false;
	  } else {
		  builder.append(zeroPadding[(16 - number.length())]);
		  stripAfterPad = true;
	  }

	  number = builder.toString();
	  // The country code that was removed is put back in front, and stripPrefix is not applied on
	  // this path.
	  if (plusPrefix) {
		  str = str + number;
		  number = str;
		  return number;
	  }

	  if (zeroPrefix) {
		  str2 = str2 + number;
		  number = str2; return number;
	  }
	  // Only numbers padded to 16 without a country code reach here, e.g. "179511380013" becomes
	  // "1795113800130000" and then "13800130000".
	  if (stripAfterPad)
		  number = stripPrefix(number);

	  return number;
  }

  /**
   * The platform check runs first, then the fixed short-code set; null skips the platform check
   * and HashSet.contains(null) returns false.
   */
  public static boolean isEmergencyNumber(String number)
  {
	  boolean flag = false;
	  if (number != null) {
		  flag = PhoneNumberUtils.isEmergencyNumber(number);
	  }
	  if (!flag) {
		  flag = emergencyNumbers.contains(number);
	  }
	  return flag;
  }

  /**
   * Same as the five-argument form with skipVoipCheck false.
   */
  public static void dialNumber(Context context, boolean vibrate, String number, int sim)
  {
	  dialNumber(context, vibrate, number, sim, false);
  }

  /**
   * Records usage statistics, then rejects null input and number strings that are empty,
   * whitespace-only, negative codes or contain Chinese text. Emergency numbers go to the system
   * dialer, and a VoIP call is tried when allowed. Otherwise IP and country prefixes are applied
   * and the call is placed on the given SIM through DualSimManager.
   */
  public static void dialNumber(Context context, boolean vibrate, String number, int sim, boolean skipVoipCheck)
  {
	  StatisticsReporter.reportCount(48, 15, 1);
	  StatisticsReporter.reportValue(1015, 3, "1");
    if ((number == null) || (context == null)) {
      return;
    }

    // TextUtils.isGraphic is false for empty or whitespace-only strings; rejected input plays tone
    // 26 and shows a short toast instead of dialing.
    if ((!TextUtils.isGraphic(number)) || (isNegativeCode(number)) || (StringUtils.containsChinese(number)))
    {
      SoundVibrator.getInstance().playTone(26);
      EventDispatcher.showToastResource(2131427972, Toast.LENGTH_SHORT);
      return;
    }

    // Emergency numbers skip VoIP and prefixing, and the method returns whether or not the
    // transfer to a system dialer worked.
    if (isEmergencyNumber(number)) {
    	transferToSystemCall(context, number, context.getResources().getText(2131427974).toString());
    	return;
    }

    // When the audio engine is idle, skipVoipCheck is false and the VoIP engine accepts the
    // number, the else branch returns because VoIP handled it. In any other case dialing goes on,
    // unless a VoIP session is not idle and its state is pending.
    if ((AudioController.getAudioEngine().isBusy()) || (skipVoipCheck) || (!AudioController.getVoipEngine().handleCall(context, number, false))) {
    	if (!SessionReporter.isVoipCallIdle() && VoipStateHolder.getState().pending) {
    		Log.d("gyz", "call is not isVoipIdle");
    		EventDispatcher.showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429206), Toast.LENGTH_LONG);
    		return;

    	}
    } else {
    	return;
    }
    
    String str1 = number;
    // Spaces and dashes are removed before the IP conversion for this SIM; a null conversion keeps
    // the original number.
    if ((IssueSettings.supportIpDial) && (IpDialingManager.getInstance().isPrefixEnabled(sim)))
    {
      String str2 = IpDialingManager.getInstance().convertNumber(new String(number).replace(" ", "").replace("-", ""), sim);
      if (str2 != null)
        str1 = str2;
      else
        str1 = number;
    }

    // These checks read the original number, not str1. The default-country branch replaces any
    // result of the IP conversion above with a new conversion of the original number.
    if (!AutoPrefixManager.getInstance().hasInternationalPrefix(number))
    {
      if (AutoPrefixManager.getInstance().isLocalContactNumber(number)) {
        str1 = AutoPrefixManager.getInstance().getFullPrefix() + IpDialingManager.getInstance().formatNumber(str1);
      }
      else if (AccountBindState.isDefaultCountry()) {
        str1 = IpDialingManager.getInstance().convertNumber(number, sim);
      }

    }

    if (vibrate)
      SoundVibrator.getInstance().hapticVibrate();

    // Spaces are removed on every path before the number is stored and dialed.
    str1 = str1.replace(" ", "");
    if (sim == 1)
      StatisticsReporter.reportCount(51, 15, 1);
    // Any Throwable from storing the key, waking the screen or placing the call is caught, so the
    // caller gets no error.
    try
    {
    	CallLogEngine.getInstance().setLastVoiceMsgKey(str1);
    	LockscreenDetector.getInstance().screenUnlockAndLightOn();
    	DualSimManager.getInstance().directCall(context, str1, sim);
    }
    catch (Throwable throwable)
    {
    }
  }

  public static void dialWithSimChoice(Context context, boolean vibrate, String number)
  {
	  // Shorthand with no callback and every extra check flag false.
	  dialWithSimChoice(context, vibrate, number, null, false);
  }

  /**
   * Forwards with useCloser, skipVoipCheck and forceSip all false.
   */
  public static void dialWithSimChoice(Context context, boolean haptic, String number, Runnable callback, boolean showDialog)
  {
	  dialWithSimChoiceAndChecks(context, haptic, number, callback, showDialog, false, false, false);
  }

  public static void dialWithSimChoice(Context context, boolean vibrate, String number, boolean useCloser, boolean skipVoipCheck)
  {
	  // Forwards with no callback and showDialog false; forceSip stays false.
	  dialWithSimChoiceAndChecks(context, vibrate, number, null, false, useCloser, skipVoipCheck, false);
  }

  /**
   * Unless skipVoipCheck is set, an active VoIP call stops the dial: the VoIP screen is brought
   * forward for the same number, and a toast is shown otherwise. The dial also stops when the VoIP
   * engine takes the call. Then a SIM is chosen. With several SIMs the default SIM is used if one
   * is set, otherwise the user is asked. One SIM is used directly, and no SIM list falls back to
   * SIM 0.
   */
  public static void dialWithSimChoiceAndChecks(Context context, boolean vibrate, String number, Runnable callback, boolean showDialog, boolean useCloser, boolean skipVoipCheck, boolean forceSip)
  {
	  if (!skipVoipCheck) {
		  if (!VoipMainEngine.getInstance().isVoipIdle()) {
			  if (VoipMainEngine.getInstance().isCurrentCall(number))
				  VoipMainEngine.getInstance().bringVoipToFront();
			  else {
				  EventDispatcher.showToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429206), Toast.LENGTH_LONG);
			  }

			  return;

		  }

		  if ((!AudioController.getAudioEngine().isBusy()) && (AudioController.getVoipEngine().handleCall(context, number, forceSip))) {
			  return;
		  }
	  }

	  List availableSimPosList = DualSimManager.getInstance().getAvailableSimPosList();
	  if ((availableSimPosList != null) && (availableSimPosList.size() > 1)) {
		  if (DualSimManager.getInstance().isDefaultSimSet()) {
			  dialNumber(context, vibrate, number, DualSimManager.getInstance().getDefaultSim(), skipVoipCheck);
			  // With a default SIM the callback runs after dialing, while the single-SIM and
			  // fallback branches run it before.
			  if (callback != null)
				  callback.run();
		  } else {
			  // Each label is the SIM name at that list index plus a string resource; the click
			  // listener maps the index back to a SIM position through the same list.
			  String[] simOptions = new String[availableSimPosList.size()];
			  for (Integer index = Integer.valueOf(0); index.intValue() < availableSimPosList.size(); index = Integer.valueOf(index.intValue() + 1)) {
				  simOptions[index.intValue()] = DualSimManager.getInstance().getSimName(index.intValue());
				  simOptions[index.intValue()]  = simOptions[index.intValue()] + context.getString(2131427587);
			  }

			  // When neither showDialog nor useCloser is set, a DialogUtil choice dialog dials the
			  // picked SIM through SimDialogClickListener. Otherwise EmptyActivity is started with
			  // the number under "key_phonenumber".
			  if ((!showDialog) && (!useCloser)) {
				  if (useCloser) {
					  ActiveCallCloser.showChoiceDialog(number, simOptions, new SimChoiceCallback(callback, simOptions,context, number, availableSimPosList, skipVoipCheck), new SimCancelListener(callback));
				  } else {
					  DialogUtil.showChoiceDialog(context, number, simOptions, new SimDialogClickListener(callback, simOptions, context, number, availableSimPosList, skipVoipCheck), new DialogCancelListener(callback));
				  }
			  } else {
				  Intent intent = new Intent(context, EmptyActivity.class);
				  intent.addFlags(268435456);
				  intent.putExtra("key_phonenumber", number);
				  context.startActivity(intent);
			  }

		  }

	  }
	  else if ((availableSimPosList != null) && (availableSimPosList.size() == 1)) {
		  if (callback != null)
			  callback.run();

		  // The list holds Integer SIM positions, so the single entry is unboxed as the SIM to
		  // dial.
		  dialNumber(context, vibrate, number, ((Integer)availableSimPosList.get(0)).intValue(), skipVoipCheck);
	  } else {
		  if (callback != null)
			  callback.run();

		  // A null or empty SIM list dials on SIM 0.
		  dialNumber(context, vibrate, number,0, skipVoipCheck );
	  }
  }

  /**
   * Returns false at once when IssueSettings forbids the transfer, after clearing the system
   * bindings. Otherwise it looks for an activity that handles DIAL and starts it with a tel: URI
   * and the given message as a toast. It tries apps with ApplicationInfo.FLAG_SYSTEM set first,
   * then packages in systemDialerPackages. Either way, statistic 441 records "1" for a transfer
   * and "0" otherwise.
   */
  private static boolean transferToSystemCall(Context context, String number, String message)
  {
    boolean transferred = false;
    if (IssueSettings.forbidSystemCallTransfer) {
      resetSystemBindings(context);
      StatisticsReporter.reportValue(441, 1, "0");
    }
    else
    {
      PackageManager packageManager = context.getPackageManager();
      Intent intent = new Intent("android.intent.action.DIAL");
      try {
        // The query runs before the tel: data is set, so activities are matched on the bare DIAL
        // action.
        List list = packageManager.queryIntentActivities(intent, 65536);
        intent.setData(Uri.fromParts("tel", number, null));
        intent.setFlags(268435456);
        if ((list != null) && (list.size() > 0)) {
          String str = null;

          // prefer a system dialer, then a known dialer package
          boolean found = false;
          Iterator iterator = list.iterator();
          while (iterator.hasNext()) {
            ResolveInfo info = (ResolveInfo)iterator.next();
            if ((info.activityInfo.applicationInfo.flags & 0x1) != 0) {
              str = info.activityInfo.packageName;
              intent.setPackage(str);
              found = true;

              break;
            }
          }

          if (!found) {
            Iterator iterator2 = list.iterator();
            while (iterator2.hasNext()) {
              ResolveInfo info2 = (ResolveInfo)iterator2.next();
              str = info2.activityInfo.packageName;
              if (systemDialerPackages.contains(str)) {
                intent.setPackage(str);
                found = true;
                break;
              }
            }
          }

          if (found) {
            Log.w("gyz", new Object[] { "transfer2SystemCall jump to ", str });
            ScanTask.setScanInterruptEnabled(9223372036854775807L);
            intent.putExtra("filter_reason", "transfer2SystemCall");

            context.startActivity(intent);

            
            EventDispatcher.showAppToast(PhoneBookUtils.APPLICATION_CONTEXT, -1, message, Toast.LENGTH_LONG);
            
            transferred = true;
          }
        }
      }
      catch (Throwable throwable) {
        Log.w("gyz", new Object[] { "transfer2SystemCall", throwable });
      }
   
      // Failure covers both no matching activity and any Throwable from the query or
      // startActivity.
      if (!transferred) {
        resetSystemBindings(context);
      }

      // After a successful transfer the poll thread is stopped and scanning is marked paused.
      if (transferred) {
        PollThread.getPollThread().stopPoll();
        PollThread.setScanPuased(true);
      }
      StatisticsReporter.reportValue(441, 1, (transferred) ? "1" : "0");
    }
    return transferred;
  }

  /**
   * Clears the three system-binding preference flags, then tells the user with an alert dialog; if
   * showing the dialog throws, the same text appears as a long toast.
   */
  private static void resetSystemBindings(Context context) {
    PrefStorage prefs = AppConfigHolder.getAppConfig().getPrefs();
    prefs.setBoolean("BIND_SYSTEM_CALL_BT", false);
    prefs.setBoolean("BIND_SYSTEM_CONTACT", false);
    prefs.setBoolean("BIND_SYSTEM_SMS", false);
    try
    {
      DialogUtil.showAlertDialog(context, null, context.getString(2131428642), null, context.getString(2131428643), null, true);
    }
    catch (Throwable throwable)
    {
      EventDispatcher.showAppToast(PhoneBookUtils.APPLICATION_CONTEXT, -1, context.getString(2131428642), Toast.LENGTH_LONG);
      Log.w("gyz", new Object[] { "", throwable });
    }
  }

  public static String normalizeNumber(String number)
  {
  
    // Delegates to normalizeChineseNumber.
    return normalizeChineseNumber(number);
  }

  /**
   * Returns the number as it is when code or number is whitespace-only or code equals the
   * account's country code. Otherwise it builds "+" + code + separator + number, e.g. "1",
   * "5551234" and " " give "+1 5551234". A null separator counts as "".
   */
  public static String buildInternationalNumber(String code, String number, String separator) {
    if (separator == null) separator = "";
    String countryCode = AccountBindState.getCountryCode();
    if ((StringUtils.isWhitespaceOnly(code)) || (StringUtils.isWhitespaceOnly(number)) || (code.equals(countryCode))) {
    	return number;
    }
    return "+" + code + separator + number;
  }

  /**
   * Null gives "". One international access form ("+", "00" or "011") is removed first, then the
   * account's country code if the rest starts with it. For country codes other than "86" the
   * result stops there; for "86" one service number or enabled IP prefix is also removed. For
   * example with "86", "+861795113800138000" becomes "13800138000".
   */
  public static String normalizeChineseNumber(String number) {
    if (number == null)
      number = "";
    else {
      int i = 0;
      if (number.startsWith("+")) i = 1; else {
    	  if (number.startsWith("00")) {
    		  i = 2;
    	  } else
    		  if (number.startsWith("011"))
    			  i = 3;
      }

      String str = AccountBindState.getCountryCode();
      if (i > 0) {
        number = number.substring(i);
      }

      if (number.startsWith(str)) {
        number = number.substring(str.length());
      }

      if (number.startsWith("0"))
        number.substring(1);

      if (!"86".equals(str)) {
    	  return number;
      }

      for (String prefix : serviceNumbers) {
          if (number.startsWith(prefix)) {
            number = number.substring(prefix.length());
            return number;
          }
      }

      String str1 = "";
      if (IpDialingManager.getInstance().isPrefixEnabled(0)) {
    	  str1 = IpDialingManager.getInstance().getPrefix(0);
      }

      String str2 = "";
      if (IpDialingManager.getInstance().isPrefixEnabled(1)) {
    	  str2 = IpDialingManager.getInstance().getPrefix(1);
      }

      if ((!StringUtils.isWhitespaceOnly(str1)) && 
    		  (number.startsWith(str1))) {
    	  number = number.substring(str1.length());
    	  return number;
      }

      if ((!StringUtils.isWhitespaceOnly(str2)) && 
    		  (number.startsWith(str2))) {
    	  number = number.substring(str2.length());
    	  return number;
      }

    }

    return number;
  }

  /**
   * Each non-empty entry is normalized and collected in a HashSet, so duplicates collapse and the
   * list order does not follow the input; null input gives an empty list.
   */
  public static ArrayList<String> normalizeNumbers(Collection<String> numbers)
  {
    Object result = new HashSet();
    if (numbers == null)
      result = new ArrayList((Collection)result);
    else {
      for (String str : numbers) {
		if (!TextUtils.isEmpty(str))
			((HashSet)result).add(normalizeChineseNumber(str));
      }
      result = new ArrayList(((HashSet)result));
    }
    return (ArrayList<String>) result;

  }
  
  /**
   * Only numbers longer than 5 characters are checked, so "17951" alone is false. Unlike
   * stripPrefix, there is no filter on the second character before the service numbers and enabled
   * non-blank IP prefixes are compared.
   */
  public static boolean isServiceNumber(String number)
  {
    boolean bool = false;
    if ((number != null) && (number.length() > 5)) {
      for (String str1 : serviceNumbers) {
        if (number.startsWith(str1)) {
          return true;
        }
      }
      String str2 = "";
      if (IpDialingManager.getInstance().isPrefixEnabled(0)) {
        str2 = IpDialingManager.getInstance().getPrefix(0);
      }

      String str3 = "";
      if (IpDialingManager.getInstance().isPrefixEnabled(1)) {
        str3 = IpDialingManager.getInstance().getPrefix(1);
      }

      if ((!StringUtils.isWhitespaceOnly(str2)) && 
        (number.startsWith(str2))) bool = true;

      if ((!StringUtils.isWhitespaceOnly(str3)) && 
        (number.startsWith(str3))) bool = true; 
    }

    return bool;
  }

  /**
   * Removes "+86" or "0086" only from strings longer than 5 characters, so "+86123" becomes "123";
   * shorter strings and null come back unchanged.
   */
  public static String stripCountryCode(String number)
  {
    if ((number != null) && (number.length() > 5)) {
      if (number.startsWith("+86")) {
        number = number.substring(3);
      } else {
        if (!number.startsWith("0086")) return number;
        number = number.substring(4);
      }
    }

    return number;
  }

  /**
   * Null or empty recipients or a null contact return without calling the callback. A contact with
   * no display name still sends a card with no name or addresses set. Numbers that format to empty
   * are left out, and sim -1 sends the card through the SIM choice in sendMessageItem.
   */
  public static void sendContactCard(Context context, List<String> recipients, ContactAbstract contact, int pType, ResultCallback2 callback)
  {
    if (!PhoneBookUtils.ensureDefaultSmsApp());
    if (recipients == null || recipients.size() == 0 ||  contact == null) 
    	return;

    BusinessCard card = new BusinessCard();
    String str = contact.getDisplayName();
    if (str != null) {
      card.setName(str);
      String[] phoneNumbers = contact.getPhoneNumbers();
      if ((phoneNumbers != null) && (phoneNumbers.length > 0)) {
        ArrayList<String> addresses = new ArrayList<String>();
        for (String str1 : phoneNumbers)
        {
          String str2 = IpDialingManager.getInstance().formatNumber(str1);
          if (!StringHelper.isEmpty(str2)) {
            addresses.add(str2);
          }
        }
        card.setAddressList(addresses);
      }
    }

    MsgItem item = new MsgItem();
    item.setBusinessCard(card);
    item.setPbType(pType);
    sendMessageItem(context, recipients, item, -1, callback);
  }

  /**
   * Missing recipients or item post a -1 result to the callback. The intercept store is used when
   * the item's type is an intercept type, and the normal store otherwise. A sim of 0 or more is
   * used directly; a negative sim picks a SIM the same way dialing does.
   */
  public static void sendMessageItem(Context context, List<String> recipients, MsgItem item, int sim, ResultCallback2 callback)
  {
    if ((recipients == null) || (item == null) || (recipients.size() <= 0)) {
      ConversationMsgEngine.postSendResult(callback, -1L);
      return;
    }

    ConversationManager store = InterceptDefine.isInterceptType(item.getPbType()) ? MsgDataStoreFactory.getInterceptStore() : MsgDataStoreFactory.getNormalStore();
    if (sim >= 0) {
      store.mergeMessage(recipients, item, sim, callback);
    } else {
      // Each recipient followed by a space, e.g. "a b ", is the text passed to the SIM choice
      // dialog.
      StringBuilder builder = new StringBuilder();
      for (String str1 : recipients) {
        builder.append(str1).append(" ");
      }

      String str1 = builder.toString();
      List simPosList = DualSimManager.getInstance().getAvailableSimPosList();
      if ((simPosList != null) && (simPosList.size() > 1)) {
        if (DualSimManager.getInstance().isDefaultSimSet()) {
          store.mergeMessage(recipients, item, DualSimManager.getInstance().getDefaultSim(), callback);
        } else {
          String[] simOptions = new String[simPosList.size()];
          for (Integer index = Integer.valueOf(0); index.intValue() < simPosList.size(); index = Integer.valueOf(index.intValue() + 1)) {
            simOptions[index.intValue()] = DualSimManager.getInstance().getSimName(index.intValue());
            simOptions[index.intValue()] += context.getString(2131427942);
          }

          DialogUtil.showChoiceDialog(context, str1, simOptions, new SimDialogListener(simOptions, store, recipients, item, simPosList, callback));
        }
      }
      else if ((simPosList != null) && (simPosList.size() == 1)) {
        store.mergeMessage(recipients, item, ((Integer)simPosList.get(0)).intValue(), callback);
      } else {
        store.mergeMessage(recipients, item, 0, callback);
      }
    }
  }

  /**
   * Sends the configured URL from PhoneBookUtils as the message body through the SIM choice, with
   * an EmptyCallback for the result; null or empty recipients do nothing.
   */
  public static void sendMessage(Context context, List<String> recipients) {
    if ((recipients == null) || (recipients.size() <= 0)) {
      return;
    }

    String str = PhoneBookUtils.getConfiguredUrl(context);
    MsgItem item = new MsgItem();
    item.setBody(str);
    sendMessageItem(context, recipients, item, -1, new EmptyCallback());
  }
}
