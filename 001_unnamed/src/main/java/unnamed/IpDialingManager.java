/*
 * Decides whether an outgoing number gets an IP-dialing prefix, keeping separate settings for SIM
 * slot 0 and slot 1. Each slot has an enabled flag, a prefix, a reference phone, a
 * long-distance-only flag and an operator code, all mirrored in the common config. The lazily
 * built singleton loads those settings, then reconciles each slot's stored operator code with its
 * SIM carrier. convertNumber is the main path: it normalizes the number and returns it unchanged
 * in the short, whitelisted, already-prefixed or disabled cases. Otherwise it compares areas
 * through TelLocationFinder to decide whether to prepend the prefix. The setters update a field
 * and persist it under the matching config key.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;
import java.util.regex.Pattern;

public final class IpDialingManager {
    private static IpDialingManager instance = null;
    private static HashSet<String> ipDialingWhitelist = null;
    /**
     * Alternatives for the start-anchored pattern built in buildPrefixPattern. Every entry is five
     * digits long, which stripIpPrefix relies on.
     */
    public static final String[] ipOperatorCodes = new String[]{"12593", "17909", "17951", "17911", "17909", "17910", "12520", "12583", "96688", "17901", "10193"};
    private Pattern ipPrefixPattern = null;
    private String ipPrefix = "";
    private String ipPrefixCard2 = "";
    private String ipPhone = "";
    private String ipPhoneCard2 = "";
    /**
     * A value of -1 means no operator code is recorded for the slot.
     */
    private int ipOperatorCode = -1;
    private int ipOperatorCodeCard2 = -1;
    private boolean ipDialingEnabled = false;
    private boolean ipDialingEnabledCard2 = false;
    private boolean longDistanceOnly = true;
    private boolean longDistanceOnlyCard2 = true;

    /**
     * Order matters. loadSettings must fill the prefix fields before updateOperatorCode compares
     * them. TelLocationFinder.getInstance is called only for its side effect of creating that
     * singleton, and its return value is ignored.
     */
    private IpDialingManager() {
        this.ipPrefixPattern = this.buildPrefixPattern();
        TelLocationFinder.getInstance();
        this.loadSettings();
        this.updateOperatorCode(0);
        this.updateOperatorCode(1);
    }

    /**
     * The whitelist is created inside the lock right after the constructor returns. convertNumber
     * depends on it being non-null, so any other creation path must set it too.
     */
    public static IpDialingManager getInstance() {
        if (instance == null) {
            synchronized (IpDialingManager.class) {
                if (instance == null) {
                    instance = new IpDialingManager();
                    ipDialingWhitelist = new HashSet<>();
                    ipDialingWhitelist.add("13800138000");
                }
            }
        }

        return instance;
    }

    /**
     * The prefix, phone and long-distance flag are read only when the slot is enabled; otherwise
     * the fields keep their current values, initially "" and true. Slot-1 settings are read only
     * when more than one SIM slot exists and a dual-SIM adapter is present.
     */
    public void loadSettings() {
        this.ipDialingEnabled = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_enable_ip_dialing", false);
        if (this.ipDialingEnabled) {
            this.ipPrefix = ConfigFactory.getInstance().getCommonConfig().getString("ip_dialing_prefix");
            this.ipPhone = ConfigFactory.getInstance().getCommonConfig().getString("ip_dialing_phone");
            this.longDistanceOnly = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_ip_call_long_distance_only", true);
        }

        if (DualSimManager.getInstance().getSimSlotNum() > 1 && DualSimManager.getInstance().hasDualSimAdapter()) {
            this.ipDialingEnabledCard2 = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_enable_ip_dialing_card2", false);
            if (this.ipDialingEnabledCard2) {
                this.ipPrefixCard2 = ConfigFactory.getInstance().getCommonConfig().getString("ip_dialing_prefix_card2");
                this.ipPhoneCard2 = ConfigFactory.getInstance().getCommonConfig().getString("ip_dialing_phone_card2");
                this.longDistanceOnlyCard2 = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_ip_call_long_distance_only_card2", true);
            }
        }

    }

    public boolean isDualSim() {
        return DualSimManager.getInstance().getSimSlotNum() > 1 && DualSimManager.getInstance().hasDualSimAdapter();
    }

    /**
     * Keeps a default prefix in step with a changed SIM carrier. The stored code and prefix are
     * replaced only when the stored code is set, differs from the current carrier, and the current
     * prefix is one of the stored code's default pair. For example, with stored code 1, carrier 0
     * and a prefix equal to pair(1)[0], the prefix becomes pair(0)[0] and the code becomes 0. A
     * custom prefix outside the pair is left alone.
     */
    private void updateOperatorCode(int sub) {
        String ipPrefix = "";
        int operatorCode = PhoneBookUtils.getSimCarrier(sub);
        if (sub == 0) {
            this.ipOperatorCode = ConfigFactory.getInstance().getCommonConfig().getInt("ip_operator_code", -1);
            ipPrefix = this.ipPrefix;
        } else if (sub == 1) {
            this.ipOperatorCodeCard2 = ConfigFactory.getInstance().getCommonConfig().getInt("ip_operator_code_card2", -1);
            ipPrefix = this.ipPrefixCard2;
        }

        int ipOperatorCode;
        if (sub == 0) {
            ipOperatorCode = this.ipOperatorCode;
        } else {
            ipOperatorCode = this.ipOperatorCodeCard2;
        }

        String[] ipOperatorCodePrefix = CallNumberHelper.getSimPrefixPair(ipOperatorCode);
        if (ipOperatorCode != operatorCode && ipOperatorCode != -1 && (ipOperatorCodePrefix[0].equals(ipPrefix) || ipOperatorCodePrefix[1].equals(ipPrefix))) {
            ipOperatorCodePrefix = CallNumberHelper.getSimPrefixPair(operatorCode);
            if (sub == 0) {
                ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_prefix", ipOperatorCodePrefix[0]);
                this.ipPrefix = ipOperatorCodePrefix[0];
                ConfigFactory.getInstance().getCommonConfig().setInt("ip_operator_code", operatorCode);
                this.ipOperatorCode = operatorCode;
            } else if (sub == 1) {
                ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_prefix_card2", ipOperatorCodePrefix[0]);
                this.ipPrefixCard2 = ipOperatorCodePrefix[0];
                ConfigFactory.getInstance().getCommonConfig().setInt("ip_operator_code_card2", operatorCode);
                this.ipOperatorCodeCard2 = operatorCode;
            }
        }

    }

    public boolean isIpDialingEnabled(int subId) {
        return subId == 0 ? this.ipDialingEnabled : this.ipDialingEnabledCard2;
    }

    public String getIpPhone(int subId) {
        return subId == 0 ? this.ipPhone : this.ipPhoneCard2;
    }

    /**
     * A blank prefix is filled from the first entry of getOperatorPrefixes and written back to
     * config, so this getter can persist a value.
     */
    public String getIpPrefix(int subId) {
        String ipPrefix = subId == 0 ? this.ipPrefix : this.ipPrefixCard2;
        if (StringUtils.isTrimmedEmpty(ipPrefix)) {
            ipPrefix = this.getOperatorPrefixes(subId)[0];
            this.setIpPrefix(subId, ipPrefix);
        }

        return ipPrefix;
    }

    /**
     * Writes to config only when the value changes. Slot numbers other than 0 and 1 are ignored.
     */
    public void setOperatorCode(int sub, int operatorCode) {
        if (sub == 0 && this.ipOperatorCode != operatorCode) {
            this.ipOperatorCode = operatorCode;
            ConfigFactory.getInstance().getCommonConfig().setInt("ip_operator_code", this.ipOperatorCode);
        } else if (sub == 1 && this.ipOperatorCodeCard2 != operatorCode) {
            this.ipOperatorCodeCard2 = operatorCode;
            ConfigFactory.getInstance().getCommonConfig().setInt("ip_operator_code_card2", this.ipOperatorCodeCard2);
        }

    }

    /**
     * When the slot's reference phone is longer than 7 characters, its carrier name from
     * TelLocationFinder is matched against three localized strings, mapping to codes 0, 1 and 2.
     * With no match, the code falls back to the SIM carrier, and the result is persisted through
     * setOperatorCode. Otherwise the stored code, possibly -1, picks the prefix pair.
     */
    public String[] getOperatorPrefixes(int sub) {
        String ipPhone = sub == 0 ? this.ipPhone : this.ipPhoneCard2;
        int operatorCode;
        if (ipPhone != null && ipPhone.length() > 7) {
            String carrier = TelLocationFinder.getInstance().getCarrierInfo(ipPhone);
            if (carrier.equals(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625479))) {
                operatorCode = 0;
            } else if (carrier.equals(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625481))) {
                operatorCode = 1;
            } else if (carrier.equals(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625480))) {
                operatorCode = 2;
            } else {
                operatorCode = -1;
            }

            if (operatorCode == -1) {
                operatorCode = PhoneBookUtils.getSimCarrier(sub);
            }

            this.setOperatorCode(sub, operatorCode);
        } else {
            operatorCode = sub == 0 ? this.ipOperatorCode : this.ipOperatorCodeCard2;
        }

        return CallNumberHelper.getSimPrefixPair(operatorCode);
    }

    /**
     * Joins the codes into one start-anchored alternation, ^(12593|17909|...). Each code is
     * followed by '|', and the last one is then swapped for ')'.
     */
    private Pattern buildPrefixPattern() {
        StringBuilder builder = new StringBuilder();
        builder.append("^(");
        String[] prefixes = ipOperatorCodes;

        for (String prefix : prefixes) {
            builder.append(prefix).append('|');
        }

        // replace the trailing '|' with the closing parenthesis
        builder.replace(builder.length() - 1, builder.length(), ")");
        Pattern pattern = Pattern.compile(builder.toString());
        return pattern;
    }

    /**
     * Matches only non-null numbers of at least 12 characters that begin with a listed code. An
     * 11-character number that starts with a code therefore never counts.
     */
    public boolean isIpNumber(String number) {
        return number != null && this.ipPrefixPattern != null && number.length() > 11 ? this.ipPrefixPattern.matcher(number).find() : false;
    }

    /**
     * A blank input yields "". For an IP number the first five characters, exactly one listed
     * code, are dropped; anything else is returned as given.
     */
    public String stripIpPrefix(String number) {
        if (StringUtils.isBlank(number)) {
            return "";
        } else {
            return this.isIpNumber(number) && number.length() > 5 ? number.substring(5) : number;
        }
    }

    /**
     * Unchanged results return the caller's original string, not the normalized one. The whitelist
     * check uses the normalized number, while hasIpPrefix checks the raw input.
     */
    public String convertNumber(String phoneNumber, int subId) {
        Log.d("CallStateReceiver", "convert()");
        String number = this.normalizeNumber(phoneNumber);
        if (this.isShortNumber(number)) {
            return phoneNumber;
        } else if (ipDialingWhitelist.contains(number)) {
            return phoneNumber;
        } else if (this.isIpNumber(number)) {
            return phoneNumber;
        } else if (this.hasIpPrefix(phoneNumber, subId)) {
            return phoneNumber;
        } else if (subId == 0 && !this.ipDialingEnabled || subId == 1 && !this.ipDialingEnabledCard2) {
            return phoneNumber;
        } else {
            String ipPhone;
            if (subId == 0) {
                ipPhone = this.ipPhone;
            } else {
                ipPhone = this.ipPhoneCard2;
            }

            if (StringUtils.isTrimmedEmpty(ipPhone)) {
                return phoneNumber;
            } else {
                // errorArea is the detailed area of the reference phone; areaOfNumber is the
                // region of the dialed number.
                String errorArea = TelLocationFinder.getInstance().getDetailedArea(ipPhone);
                String areaOfNumber = TelLocationFinder.getInstance().getRegionName(number);
                String ipPrefix;
                if (subId == 0) {
                    ipPrefix = this.ipPrefix;
                } else {
                    ipPrefix = this.ipPrefixCard2;
                }

                // Without long-distance-only mode the prefix is added even when it is blank, which
                // leaves just the normalized number.
                String normalizedNumber = PhoneBookUtils.normalizePhoneNum(number);
                // in long-distance-only mode, local or unknown-area numbers are dialed unchanged
                if (this.isLongDistanceOnly(subId) && (areaOfNumber.trim().length() == 0 || areaOfNumber.contains(errorArea) || StringUtils.isTrimmedEmpty(ipPrefix))) {
                    return phoneNumber;
                } else {
                    Log.d("activeli", "ipcallManager convert prefix added:" + ipPrefix);
                    return ipPrefix + normalizedNumber;
                }
            }
        }
    }

    /**
     * A five-digit number counts as short; a six-digit one does not.
     */
    boolean isShortNumber(String number) {
        return number.length() <= 5;
    }

    /**
     * Compares the first five characters of the raw number with the slot's prefix. A prefix of any
     * other length never matches, and inputs shorter than five characters return false.
     */
    private boolean hasIpPrefix(String number, int subId) {
        if (number != null && number.length() >= 5) {
            String ipPrefix;
            if (subId == 0) {
                ipPrefix = this.ipPrefix;
            } else {
                ipPrefix = this.ipPrefixCard2;
            }

            number = number.substring(0, 5);
            return number.equals(ipPrefix);
        } else {
            return false;
        }
    }

    /**
     * True only for non-blank, digits-only strings of at least 11 characters.
     */
    public boolean isLongDigitNumber(String number) {
        return !StringUtils.isTrimmedEmpty(number) && TextUtils.isDigitsOnly(number) && number.length() >= 11;
    }

    /**
     * Persists only on a real change. Slot numbers other than 0 and 1 are ignored.
     */
    public void enableIpDialing(int subId) {
        if (subId == 0 && !this.ipDialingEnabled) {
            this.ipDialingEnabled = true;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing", true);
        } else if (subId == 1 && !this.ipDialingEnabledCard2) {
            this.ipDialingEnabledCard2 = true;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing_card2", true);
        }

    }

    /**
     * The phone is normalized before it is stored. Any subId other than 0 writes slot 1.
     */
    public void setIpPhone(int subId, String phone) {
        phone = getInstance().normalizeNumber(phone);
        if (subId == 0) {
            this.ipPhone = phone;
            ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_phone", phone);
        } else {
            this.ipPhoneCard2 = phone;
            ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_phone_card2", this.ipPhoneCard2);
        }

    }

    /**
     * The prefix is stored exactly as given, without normalization. Any subId other than 0 writes
     * slot 1.
     */
    public void setIpPrefix(int subId, String prefix) {
        if (subId == 0) {
            this.ipPrefix = prefix;
            ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_prefix", prefix);
        } else {
            this.ipPrefixCard2 = prefix;
            ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_prefix_card2", this.ipPrefixCard2);
        }

    }

    public void disableIpDialing(int subId) {
        if (subId == 0 && this.ipDialingEnabled) {
            this.ipDialingEnabled = false;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing", this.ipDialingEnabled);
        } else if (subId == 1 && this.ipDialingEnabledCard2) {
            this.ipDialingEnabledCard2 = false;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing_card2", this.ipDialingEnabledCard2);
        }

    }

    /**
     * Digits-only input is returned as is, so a leading country code is kept in that case.
     * Otherwise every non-digit is removed before the prefix checks. For example, "+86 10 1234"
     * becomes "86101234" and then "101234".
     */
    public String normalizeNumber(String number) {
        if (StringUtils.isDigitsOnly(number)) {
            return number;
        } else {
            Pattern p = Pattern.compile("[^0-9]");
            number = p.matcher(number).replaceAll("");
            // strip the country code prefix
            if (number.length() > 2 && number.startsWith("86")) {
                // "86" is tested first. Input starting "0086" fails that test and reaches the next
                // branch, and "086" is checked only after "0086".
                number = number.substring(2);
            } else if (number.length() > 4 && number.startsWith("0086")) {
                number = number.substring(4);
            } else if (number.length() > 3 && number.startsWith("086")) {
                number = number.substring(3);
            }

            return number;
        }
    }

    /**
     * Persists only when the flag changes. Slot numbers other than 0 and 1 are ignored.
     */
    public void setLongDistanceOnly(int subId, boolean longDistance) {
        if (subId == 0 && this.longDistanceOnly != longDistance) {
            this.longDistanceOnly = longDistance;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_ip_call_long_distance_only", this.longDistanceOnly);
        } else if (subId == 1 && this.longDistanceOnlyCard2 != longDistance) {
            this.longDistanceOnlyCard2 = longDistance;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_ip_call_long_distance_only_card2", this.longDistanceOnlyCard2);
        }

    }

    /**
     * Any subId other than 0 reads the slot-1 flag.
     */
    public boolean isLongDistanceOnly(int subId) {
        return subId == 0 ? this.longDistanceOnly : this.longDistanceOnlyCard2;
    }
}
