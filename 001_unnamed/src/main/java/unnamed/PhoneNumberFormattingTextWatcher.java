/*
 * Formats a phone number as it is typed by inserting '-' after a recognised carrier IP prefix, an
 * international country code (after "+" or "00") or a Chinese area code (after a trunk "0"). It
 * uses three static tables that the two strip helpers also use. afterTextChanged decides whether
 * to format, rebuilds the text through formatText and appendDigit, and replaces the whole field
 * with the editing flag set so that its own change is ignored. beforeTextChanged and onTextChanged
 * switch formatting off when a separator is deleted or inserted, and it stays off until the field
 * is emptied.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;


import java.util.HashMap;
import java.util.Locale;

public class PhoneNumberFormattingTextWatcher implements TextWatcher {

  /**
   * Set when the user adds or removes a separator. While it is true, afterTextChanged does
   * nothing, and it clears only once the text is empty.
   */
  private boolean clearPending;
  private final char separator = '-';
  /**
   * Prefix tables are consulted only while the digits since the last prefix number fewer than
   * numberType + maxDigits, for example fewer than 9 after a country code.
   */
  private final int maxDigits = 8;
  private boolean editing;
  /**
   * Text of at most this many characters is left unformatted; a value of 0 or less formats every
   * change.
   */
  private int digitLimit;
  private StringBuilder formatted;
  private StringBuilder digits;
  /**
   * Caret position in the formatted text. It is -1 during a pass until the character before the
   * caret is appended, and becomes the text end if that never happens.
   */
  private int cursorPos;
  /**
   * 0 means no prefix yet, 1 a country code, 3 a carrier prefix, 4 an area code, and 5 a country
   * code followed by an area code.
   */
  private int numberType;
  /**
   * Area codes are sought only while this is true; a recognised country code sets it to whether
   * that code contains "86".
   */
  boolean chinaNumber;
  /**
   * Zeros removed from the front of digits since the last prefix: 2 means an international "00"
   * lead and 1 a trunk "0".
   */
  int leadingZeros;
  /**
   * Counts kept characters that are neither digits nor '+'; once it is positive, no more prefixes
   * are recognised in that pass.
   */
  int nonDigitCount;

  /** International calling codes (ITU E.164), without the leading "+" or "00". */
  private static final HashMap<String, Integer> countryCodes = new HashMap<String, Integer>();

  /** Chinese long-distance area codes, without the trunk prefix "0". */
  private static final HashMap<String, Integer> nationalPrefixes = new HashMap<String, Integer>();

  /** Carrier IP-call prefixes dialled in front of a number (see PhoneNumberFormatter.CARRIER_NUMBERS). */
  private static final HashMap<String, Integer> specialCodes = new HashMap<String, Integer>();

  /**
   * Each space-separated code is stored with its length as the value; empty pieces from repeated
   * spaces are skipped.
   */
  private static void putAll(HashMap<String, Integer> map, String codes) {
    for (String code : codes.split(" ")) {
      if (code.length() > 0) {
        map.put(code, Integer.valueOf(code.length()));
      }
    }
  }

  /** Adds the codes from..to (same digit count). */
  private static void putRange(HashMap<String, Integer> map, int from, int to) {
    // Both ends are inclusive, so 570 to 580 adds eleven codes; a from greater than to adds none.
    for (int i = from; i <= to; i++) {
      String code = String.valueOf(i);
      map.put(code, Integer.valueOf(code.length()));
    }
  }

  static {
    putAll(countryCodes, "1 7 20 27 30 31 32 33 34 36 39 40 41 43 44 45 46 47 48 49 51 52 53 54 55 56 57 58 60 61 62 63 64 65 66 81 82 84 86 90 91 92 93 94 95 98"
        + " 211 212 213 216 218 220 221 222 223 224 225 226 227 228 229 230 231 232 233 234 235 236 237 238 239 240 241 242 243 244 245 246 248 249 250 251 252 253 254 255 256 257 258 260 261 262 263 264 265 266 267 268 269 290 291 297 298 299"
        + " 350 351 352 353 354 355 356 357 358 359 370 371 372 373 374 375 376 377 378 380 381 382 383 385 386 387 389 420 421 423"
        + " 500 501 502 503 504 505 506 507 508 509 590 591 592 593 594 595 596 597 598 599"
        + " 670 672 673 674 675 676 677 678 679 680 681 682 683 685 686 687 688 689 690 691 692"
        + " 850 852 853 855 856 880 886 960 961 962 963 964 965 966 967 968 970 971 972 973 974 975 976 977 992 993 994 995 996 998");
    // 2-digit area codes: Beijing 10, Guangzhou 20, Shanghai 21, Tianjin 22, Chongqing 23, ...
    putAll(nationalPrefixes, "10 20 21 22 23 24 25 27 28 29");
    putRange(nationalPrefixes, 310, 319); putAll(nationalPrefixes, "335");
    putRange(nationalPrefixes, 349, 359);
    putRange(nationalPrefixes, 370, 379); putRange(nationalPrefixes, 391, 398);
    putRange(nationalPrefixes, 410, 419); putAll(nationalPrefixes, "421 427 429");
    putRange(nationalPrefixes, 431, 439);
    putRange(nationalPrefixes, 451, 459); putAll(nationalPrefixes, "464 467 468 469");
    putRange(nationalPrefixes, 470, 479); putAll(nationalPrefixes, "482 483");
    putRange(nationalPrefixes, 510, 519); putAll(nationalPrefixes, "523 527");
    putRange(nationalPrefixes, 530, 539); putAll(nationalPrefixes, "543 546");
    putRange(nationalPrefixes, 550, 559); putRange(nationalPrefixes, 561, 566);
    putRange(nationalPrefixes, 570, 580);
    putRange(nationalPrefixes, 591, 599);
    putRange(nationalPrefixes, 631, 635);
    putAll(nationalPrefixes, "660 662 663 668 691 692 701");
    putRange(nationalPrefixes, 710, 719); putAll(nationalPrefixes, "722 724 728");
    putRange(nationalPrefixes, 730, 739); putRange(nationalPrefixes, 743, 746);
    putRange(nationalPrefixes, 750, 763); putAll(nationalPrefixes, "766 768 769");
    putRange(nationalPrefixes, 770, 779);
    putRange(nationalPrefixes, 790, 799);
    putRange(nationalPrefixes, 812, 818); putRange(nationalPrefixes, 825, 839);
    putRange(nationalPrefixes, 851, 859);
    putRange(nationalPrefixes, 870, 879); putAll(nationalPrefixes, "883 886 887 888");
    putRange(nationalPrefixes, 891, 898);
    putRange(nationalPrefixes, 901, 919);
    putRange(nationalPrefixes, 930, 939); putAll(nationalPrefixes, "941 943");
    putRange(nationalPrefixes, 951, 955);
    putRange(nationalPrefixes, 970, 979);
    putRange(nationalPrefixes, 990, 999);
    putAll(specialCodes, "12593 17909 17951 17911 17910 12520 12583 96688 17901 10193");
  }

  /**
   * countryCode is checked for null but not kept. The field values set above are the per-pass
   * defaults, and digitLimit is then taken from limit.
   */
  public PhoneNumberFormattingTextWatcher(String countryCode, int limit) {
    editing = false;
    digitLimit = 5;
    formatted = new StringBuilder();
    digits = new StringBuilder();
    cursorPos = 0;
    numberType = 0;
    chinaNumber = true;
    leadingZeros = 0;
    nonDigitCount = 0;
    if (countryCode == null)
    {
      throw new IllegalArgumentException();
    }

    digitLimit = limit;
  }

  public PhoneNumberFormattingTextWatcher(int limit) {
    this(Locale.getDefault().getCountry(), limit);
  }

  /**
   * Uses a digit limit of 5 and the default locale's country.
   */
  public PhoneNumberFormattingTextWatcher()
  {this(5);
  }

  /**
   * Tries a 2-, then 3-, then 4-digit area code after the leading '0'. "01012345678" matches "10"
   * and becomes "12345678"; "057112345678" fails on "57", matches "571" and becomes "12345678".
   * Null, no leading '0', fewer than 5 characters or no match returns the input.
   */
  public static String stripNationalPrefix(String number) {
    if ((number == null) || (!number.startsWith("0")) || (number.length() < 5)) {
      return number;
    }

    String prefix = number.substring(1, 3);
    if (nationalPrefixes.containsKey(prefix)) {
      return number.substring(3);
    }

    prefix = number.substring(1, 4);
    if (nationalPrefixes.containsKey(prefix)) {
      return number.substring(4);
    }

    prefix = number.substring(1, 5);
    if (nationalPrefixes.containsKey(prefix)) {
      return number.substring(5);
    }

    return number;
  }

  /**
   * Drops every leading '0' and '+', then tries a 2-, 3- and 4-digit country code in turn.
   * "008613800000000" becomes "8613800000000", matches "86" and returns "13800000000". If fewer
   * than 5 characters are left, the stripped text is returned; if no code matches, the original
   * input is returned with its prefix.
   */
  public static String stripInternationalPrefix(String number)
  {
    if ((number == null) || (number.length() < 5) || ((number.indexOf("0") != 0) && (number.indexOf("+") != 0)))
    {
      return number;
    }

    StringBuilder builder = new StringBuilder(number);
    while ((builder.indexOf("0") == 0) || (builder.indexOf("+") == 0)) {
      builder.delete(0, 1);
    }

    if (builder.length() < 5) {
      return builder.toString();
    }

    String prefix = builder.substring(0, 2);
    if (countryCodes.containsKey(prefix)) {
      return builder.substring(2);
    }

    prefix = builder.substring(0, 3);
    if (countryCodes.containsKey(prefix)) {
      return builder.substring(3);
    }

    prefix = builder.substring(0, 4);
    if (countryCodes.containsKey(prefix)) {
      return builder.substring(4);
    }

    return number;
  }

  @Override
  public synchronized void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    if (formatted == null) {
      return;
    }

    if (editing) {
      return;
    }
    // Fires when any of the count characters about to be replaced is a separator, so deleting a
    // '-' turns formatting off until the field is emptied.
    if (!clearPending) {
      if ((count > 0) && (hasSeparator(s, start, count)))
        resetFormatted();
    }
  }

  @Override
  public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
    if (formatted == null) {
      return;
    }

    if (editing) {
      return;
    }
    // Same check on the count characters just inserted, for example a pasted number that contains
    // spaces or dashes.
    if (!clearPending) {
      if ((count > 0) && (hasSeparator(s, start, count)))
        resetFormatted();
    }
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    synchronized (this) {
      if (formatted == null) {
        return;
      }

      // While clearing is pending, only an empty field ends it, and the current change is not
      // formatted.
      if (clearPending) {
        clearPending = (s.length() != 0);
        return;
      }
      // editing is true during the replace below, which calls the watcher again; returning here
      // stops that nested call from formatting.
      if (editing) {
        return;
      }
      boolean formatting = true;
      // With digitLimit 5, "1234" is skipped, and "123456" is formatted because the scan counts 6
      // dialable characters, which is over the limit. A character that is neither dialable nor '-'
      // stops formatting if it appears before the count passes the limit; characters after that
      // point are not checked.
      if (digitLimit > 0) {
        if (s.length() <= digitLimit) {
          formatting = false;
        } else {
          int count = 0;
          int i = 0;
          // stays true unless a character that is neither dialable nor a separator is met
          boolean done = true;
          while ((i < s.length()) && (count <= digitLimit)) {
            if (PhoneNumberUtils.isDialable(s.charAt(i))) {
              ++count;
            } else if (s.charAt(i) != separator) {
              done = false;
              break;
            }
            ++i;
          }

          formatting = done && ((s.length() <= 0) || (count > digitLimit));
        }
      }

      if (formatting) {
        String formattedText = formatText(s, Selection.getSelectionEnd(s));
        if (formattedText != null) {
          int position = cursorPos;
          editing = true;
          // The caret is restored only when the field holds exactly the formatted text afterwards,
          // since an input filter may alter the replacement.
          s.replace(0, s.length(), formattedText, 0, formattedText.length());
          if (formattedText.equals(s.toString())) {
            Selection.setSelection(s, position);
          }
          editing = false;
        } else {
          // Reached when the text has no non-separator character, which the checks above allow
          // only when digitLimit is 0 or less; the field is then emptied.
          editing = true;
          s.delete(0, s.length());
          editing = false;
        }
      }
    }
  }

  /**
   * Rebuilds the whole number from scratch: state is reset, then non-separator characters go to
   * appendDigit one step late. The delay lets the caret flag set at cursorIndex land on the last
   * kept character at or before the caret. Input separators are dropped, so only the ones
   * appendDigit adds remain. Returns null when no character is kept.
   */
  private String formatText(CharSequence s, int cursorPos)
  {
    int cursorIndex = cursorPos - 1;
    formatted.delete(0, formatted.length());
    digits.delete(0, digits.length());
    this.cursorPos = -1;
    numberType = 0;
    chinaNumber = true;
    leadingZeros = 0;
    nonDigitCount = 0;

    int length = s.length();
    char nextDigit = '\0';
    String result = null;
    boolean cursorNext = false;
    for (int i = 0; i < length; ++i) {
      char nonSep = s.charAt(i);
      if (PhoneNumberUtils.isNonSeparator(nonSep)) {
        if (nextDigit != 0) {
          result = appendDigit(nextDigit, cursorNext);
          cursorNext = false;
        }

        nextDigit = nonSep;
      }
      if (i == cursorIndex) {
        cursorNext = true;
      }
    }

    if (nextDigit != 0) {
      result = appendDigit(nextDigit, cursorNext);
    }

    // The caret goes to the end when it was at position 0 or otherwise never passed a kept
    // character.
    if ((this.cursorPos < 0) && (result != null)) {
      this.cursorPos = result.length();
    }
    return result;
  }

  /**
   * Appends one kept character. When no non-digit has been seen, it strips leading zeros and
   * checks the digits so far against the tables in this order: carrier prefix (none yet, no
   * zeros), country code (after "00" or a leading '+'), area code (China only, after a trunk
   * zero). A match appends '-', clears digits and zeros, and updates numberType. "01012345678"
   * gives "010-12345678", "+8613812345678" gives "+86-13812345678", and "17951" gives "17951-".
   */
  private String appendDigit(char digit, boolean cursor) {
    if (PhoneNumberUtils.isISODigit(digit)) {
      digits.append(digit);
    } else {
      if (digit != '+') {
        ++nonDigitCount;
      }
    }
    if (digit != '-') {
      formatted.append(digit);
    }
    if (cursor) {
      cursorPos = formatted.length();
    }

    if ((digit != '-') && (nonDigitCount <= 0))
    {
      while ((digits.length() > 0) && (digits.charAt(0) == '0')) {
        digits.delete(0, 1);
        ++leadingZeros;
      }

      if ((digits.length() > 0) && (digits.length() < numberType + maxDigits)) {
        String code = digits.toString();
        if ((numberType == 0) && (leadingZeros <= 0) && (specialCodes.containsKey(code))) {
          formatted.append(separator);
          numberType = 3;
          digits.delete(0, digits.length());
          leadingZeros = 0;
        } else if ((numberType == 0) && ((leadingZeros == 2) || ((formatted.length() > 0) && (formatted.charAt(0) == '+'))) && (countryCodes.containsKey(code)))
        {
          formatted.append(separator);
          chinaNumber = (code.indexOf("86") > -1);
          digits.delete(0, digits.length());
          leadingZeros = 0;
          numberType = 1;
        } else if ((chinaNumber) && (((numberType == 1) && (leadingZeros <= 1)) || ((numberType == 0) && (leadingZeros == 1))) && (nationalPrefixes.containsKey(code)))
        {
          formatted.append(separator);
          numberType += 4;
          digits.delete(0, digits.length());
          leadingZeros = 0;
        }
      }
    }
    return formatted.toString();
  }

  /**
   * Also empties the formatted buffer; clearPending then blocks formatting until the field is
   * emptied.
   */
  private void resetFormatted() {
    clearPending = true;
    formatted.delete(0, formatted.length());
  }

  /**
   * True when any character in [start, start + count) is not a non-separator by PhoneNumberUtils,
   * such as '-' or a space.
   */
  private boolean hasSeparator(CharSequence s, int start, int count) {
    for (int i = start; i < start + count; ++i) {
      if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
        return true;
      }
    }

    return false;
  }
}
