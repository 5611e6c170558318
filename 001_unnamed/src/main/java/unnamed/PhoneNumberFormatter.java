/*
 * Decides whether a dialed number gets an IP dialing prefix, keeping settings for SIM slots 0 and
 * 1: enable flag, prefix, own number, operator code and a long-distance-only flag. The constructor
 * compiles a regex of carrier access codes, loads the settings from the common config, then
 * re-derives each slot's prefix if its SIM carrier changed. convert returns short, whitelisted,
 * carrier-prefixed, already-prefixed or disabled numbers unchanged, and otherwise prepends the
 * slot prefix under the long-distance rule. Each setter persists its value to the common config.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;
import java.util.regex.Pattern;

public final class PhoneNumberFormatter {

    /**
     * Every entry is five digits; stripCarrierPrefix relies on that when it cuts five characters
     * off a matched number.
     */
    public static final String[] CARRIER_NUMBERS = new String[]{"12593", "17909", "17951", "17911", "17909", "17910", "12520", "12583", "96688", "17901", "10193"};

    private static PhoneNumberFormatter instance = null;
    /**
     * Built in getInstance right after construction, so nothing the constructor calls may reach
     * convert, which reads it.
     */
    private static HashSet<String> whitelist = null;

    /**
     * Names ending in 1 hold slot 0 and names ending in 2 hold slot 1. Each mirrors a
     * common-config key, and the slot 1 key carries a _card2 suffix.
     */
    private boolean ipEnabled1 = false, ipEnabled2 = false;
    private String prefixCard1 = "", prefixCard2 = "";
    private String phoneCard1 = "", phoneCard2 = "";
    /**
     * -1 means no stored operator code, and refreshOperatorCode leaves such a slot alone.
     */
    private int operatorCode1 = -1, operatorCode2 = -1;
    private boolean longDistanceOnly1 = true; // 默认为仅适用漫游地拨打此功能
    private boolean longDistanceOnly2 = true; // 默认为仅适用漫游地拨打此功能

    private Pattern carrierPattern = null;

    /**
     * Private constructor
     */
    private PhoneNumberFormatter() {
        // 根据配置初始工号正则
        carrierPattern = buildCarrierPattern();
        // init the PhoneLocationFinder instance
        PhoneLocationFinder.getInstance();
        // 读取配置
        loadConfig();
        // Runs after loadConfig because it compares against the prefixes just loaded.
        refreshOperatorCode(0);
        refreshOperatorCode(1);
    }

    /**
     * Get a single instance of PhoneNumberFormatter
     */
    public static PhoneNumberFormatter getInstance() {
        // The outer check skips the lock once the singleton exists; the inner check stops two
        // threads that both saw null from building it twice.
        if (instance == null) {
            synchronized (PhoneNumberFormatter.class) {
                if (instance == null) {
                    instance = new PhoneNumberFormatter();
                    whitelist = new HashSet<String>();
                    whitelist.add("13800138000");
                }
            }
        }
        return instance;
    }

    /**
     * Prefix, own number and long-distance flag are read only for an enabled slot, so a disabled
     * slot keeps its current values (initially empty strings and true). Slot 1 is read only with
     * more than one SIM slot and a dual-SIM adapter.
     */
    public void loadConfig() {
        ipEnabled1 = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_enable_ip_dialing", false);
        if (ipEnabled1) {
            prefixCard1 = ConfigFactory.getInstance().getCommonConfig().getString("ip_dialing_prefix");
            phoneCard1 = ConfigFactory.getInstance().getCommonConfig().getString("ip_dialing_phone");
            longDistanceOnly1 = ConfigFactory.getInstance().getCommonConfig().getBoolean("is_ip_call_long_distance_only", true);
        }
        // 是否开启双卡功能
        if (DualSimManager.getInstance().getSimSlotNum() > 1
                && DualSimManager.getInstance().hasDualSimAdapter()) {
            ipEnabled2 = ConfigFactory.getInstance().getCommonConfig().getBoolean(
                    "is_enable_ip_dialing_card2", false);
            if (ipEnabled2) {
                prefixCard2 = ConfigFactory.getInstance().getCommonConfig().getString(
                        "ip_dialing_prefix_card2");
                phoneCard2 = ConfigFactory.getInstance().getCommonConfig().getString(
                        "ip_dialing_phone_card2");
                longDistanceOnly2 = ConfigFactory.getInstance().getCommonConfig()
                        .getBoolean("is_ip_call_long_distance_only_card2",
                                true);
            }
        }

    }

    public boolean isDualSimEnabled() {
        return DualSimManager.getInstance().getSimSlotNum() > 1
                && DualSimManager.getInstance().hasDualSimAdapter();
    }

    /**
     * Applies only if the stored code is known, differs from the SIM's real carrier, and the slot
     * prefix is still one of the stored code's default pair. In that case it saves the new
     * carrier's first default prefix and code. For example, code 0, carrier 1 and a prefix equal
     * to pair(0)[1] become pair(1)[0] and code 1. Only the config prefix changes; the prefix field
     * keeps the old string until loadConfig runs again.
     */
    private void refreshOperatorCode(int slot) {
        int retOperatorType = PhoneBookUtils.getSimCarrier(slot);// 获取真实sim卡
        // 增加选项，记录当前号码对应的运营商，一旦发现该运营商变化，重新分配长途前缀
        String prefix = "";
        if (slot == 0) {
            operatorCode1 = ConfigFactory.getInstance().getCommonConfig()
                    .getInt("ip_operator_code", -1);
            prefix = prefixCard1;
        } else if (slot == 1) {
            operatorCode2 = ConfigFactory.getInstance().getCommonConfig()
                    .getInt("ip_operator_code_card2", -1);
            prefix = prefixCard2;
        }
        int operatorCode = slot == 0 ? operatorCode1 : operatorCode2;
        String[] operatorCode_pair = CallNumberHelper.getSimPrefixPair(operatorCode);

        if (operatorCode != retOperatorType
                && operatorCode != -1
                && (operatorCode_pair[0].equals(prefix) || operatorCode_pair[1]
                .equals(prefix))) {
            // 重新根据sim卡类型生成新的前缀
            String[] new_pair = CallNumberHelper.getSimPrefixPair(retOperatorType);
            if (slot == 0) {
                ConfigFactory.getInstance().getCommonConfig()
                        .setString("ip_dialing_prefix",
                                new_pair[0]);
                ConfigFactory.getInstance().getCommonConfig()
                        .setInt("ip_operator_code", retOperatorType);
                operatorCode1 = retOperatorType;
            } else if (slot == 1) {
                ConfigFactory.getInstance().getCommonConfig()
                        .setString(
                                "ip_dialing_prefix_card2",
                                new_pair[0]);
                ConfigFactory.getInstance().getCommonConfig()
                        .setInt("ip_operator_code_card2", retOperatorType);
                operatorCode2 = retOperatorType;
            }
        }
    }

    /**
     * Like every getter here, any slot other than 0 reads slot 1. The enable, disable,
     * operator-code and long-distance setters instead ignore slots other than 0 and 1.
     */
    public boolean isIpDialingEnabled(int simSlot) {
        if (simSlot == 0) {
            return ipEnabled1;
        } else {
            return ipEnabled2;
        }
    }

    public String getPhoneNumber(int simSlot) {
        if (simSlot == 0) {
            return phoneCard1;
        } else {
            return phoneCard2;
        }
    }

    /**
     * A blank prefix is replaced by the first entry of the slot's operator pair, and that value is
     * persisted.
     */
    public String getPrefix(int simSlot) {
        String prefix = "";
        if (simSlot == 0) {
            prefix = prefixCard1;
        } else {
            prefix = prefixCard2;
        }

        if (StringUtils.isWhitespaceOnly(prefix)) {
            prefix = getOperatorPrefixPair(simSlot)[0];
            setPrefix(simSlot, prefix);
        }

        return prefix;

    }

    /**
     * 保存运营商代码
     */
    public void setOperatorCode(int simSlot, int operatorCode) {
        // Writes the config only when the code actually changes.
        if (simSlot == 0) {
            if (operatorCode1 != operatorCode) {
                operatorCode1 = operatorCode;
                ConfigFactory.getInstance().getCommonConfig()
                        .setInt(
                                "ip_operator_code",
                                operatorCode1);
            }
        } else if (simSlot == 1) {
            if (operatorCode2 != operatorCode) {
                operatorCode2 = operatorCode;
                ConfigFactory.getInstance().getCommonConfig()
                        .setInt(
                                "ip_operator_code_card2",
                                operatorCode2);
            }
        }
    }

    /**
     * A null own number, or one of seven characters or fewer, uses the stored code. Otherwise the
     * number's carrier name is matched against three string resources, giving codes 0, 1 or 2,
     * with the SIM carrier as a fallback, and the result is saved.
     */
    public String[] getOperatorPrefixPair(int simSlot) {
        int operatorCode = -1;
        String phoneNumber = simSlot == 0 ? phoneCard1 : phoneCard2;
        if (phoneNumber == null || phoneNumber.length() <= 7) {
            operatorCode = simSlot == 0 ? operatorCode1 : operatorCode2;
        } else {
            String ispName = PhoneLocationFinder.getInstance().getIspName(phoneNumber);
            if (ispName
                    .equals(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428031))) {
                operatorCode = 0;
            } else if (ispName
                    .equals(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428032))) {
                operatorCode = 1;
            } else if (ispName
                    .equals(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428033))) {
                operatorCode = 2;
            }
            if (operatorCode == -1) {
                operatorCode = PhoneBookUtils.getSimCarrier(simSlot);
            }

            setOperatorCode(simSlot, operatorCode);
        }

        return CallNumberHelper.getSimPrefixPair(operatorCode);
    }

    private Pattern buildCarrierPattern() {
        StringBuilder sb = new StringBuilder();
        sb.append("^(");
        for (String number : CARRIER_NUMBERS) {
            sb.append(number);
            sb.append('|');
        }
        // Swaps the trailing '|' for ')', so two entries would give ^(12593|17909). The constant
        // array is non-empty, so the cut stays in range.
        sb.replace(sb.length() - 1, sb.length(), ")");
        return Pattern.compile(sb.toString());
    }

    public boolean matchesCarrierNumber(String number) {
        // True only for a number longer than eleven characters that starts with an access code,
        // such as 17951 followed by an eleven-digit mobile number. Null gives false.
        return number == null || carrierPattern == null ? false : number.length() > 11 && carrierPattern.matcher(number).find();
    }

    public String stripCarrierPrefix(String number) {
        if (StringUtils.isBlank(number)) {
            return "";
        }

        if (!matchesCarrierNumber(number)) {
            return number;
        } else {
            // A match already implies more than eleven characters, so the length test passes and
            // the five-digit code is dropped.
            return number.length() > 5 ? number.substring(5) : number;
        }
    }

    public String convert(String phoneNumber, int simSlot) {
        Log.d("CallStateReceiver", "convert()");

        // The normalized form drives the short, whitelist and carrier checks, while hasPrefix
        // looks at the raw input.
        String oriNum = normalizeNumber(phoneNumber);
        // 排除系统短号和白名单匹配的拨打号码，保证其他功能不会被影响
        if (isShortNumber(oriNum) || whitelist.contains(oriNum)
                || matchesCarrierNumber(oriNum) || hasPrefix(phoneNumber, simSlot) || (simSlot == 0 && !ipEnabled1) || (simSlot == 1 && !ipEnabled2)) {
            return phoneNumber;
        } else {
            // Without the slot's own number there is no home location to compare, so the number is
            // returned as dialed.
            String myPhoneNumber = simSlot == 0 ? phoneCard1 : phoneCard2;
            if (!StringUtils.isWhitespaceOnly(myPhoneNumber)) {
                String myLocation = PhoneLocationFinder.getInstance().getCityName(myPhoneNumber);
                String mobileLocation = PhoneLocationFinder.getInstance().getRegionName(oriNum);
                String prefix = simSlot == 0 ? prefixCard1 : prefixCard2;
                String oriNum1 = PhoneBookUtils.normalizePhoneNum(oriNum);

                // 仅限长途时，只有对方归属地已知、与本机归属地不同且前缀不为空才加前缀
                if (!isLongDistanceOnly(simSlot)
                        || mobileLocation.trim().length() != 0
                        && !mobileLocation.contains(myLocation)
                        && !StringUtils.isWhitespaceOnly(prefix)) {

                    Log.d("activeli", "ipcallManager convert prefix added:"
                            + prefix);
                    return prefix + oriNum1;
                }
            }
        }
        return phoneNumber;

    }

    /**
     * 系统短号只有3、4、5位数多
     */
    boolean isShortNumber(String phoneNumber) {
        // Five characters or fewer counts as short, including the empty string: a five-digit
        // number is short, a six-digit one is not.
        if (phoneNumber.length() <= 5) {
            return true;
        }
        return false;
    }

    /**
     * 以当前配置的前缀开头，说明已将前缀输入，不再处理
     */
    private boolean hasPrefix(String phoneNumber, int simSlot) {
        // Compares exactly the first five characters with the slot prefix, so a prefix of any
        // other length never matches.
        if (phoneNumber == null || phoneNumber.length() < 5) {
            return false;
        }

        String prefix = simSlot == 0 ? prefixCard1 : prefixCard2;
        return phoneNumber.substring(0, 5).equals(prefix);
    }

    public boolean isValidMobileNumber(String phoneNumber) {
        return !StringUtils.isWhitespaceOnly(phoneNumber)
                && TextUtils.isDigitsOnly(phoneNumber)
                && phoneNumber.length() >= 11;
    }

    /**
     * Writes only on change.
     */
    public void enableIpDialing(int simSlot) {
        if (simSlot == 0 && !ipEnabled1) {
            ipEnabled1 = true;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing", true);
        } else if (simSlot == 1 && !ipEnabled2) {
            ipEnabled2 = true;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing_card2", true);
        }
    }

    /**
     * Goes through the singleton, which is this instance. For example, "+86 139-1234-5678" is
     * stored as "13912345678".
     */
    public void setPhoneNumber(int simSlot, String phoneNumber) {
        phoneNumber = PhoneNumberFormatter.getInstance().normalizeNumber(
                phoneNumber);
        if (simSlot == 0) {
            phoneCard1 = phoneNumber;
            ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_phone", phoneCard1);
        } else {
            phoneCard2 = phoneNumber;
            ConfigFactory.getInstance().getCommonConfig().setString("ip_dialing_phone_card2", phoneCard2);
        }
    }

    public void setPrefix(int simSlot, String prefix) {
        if (simSlot == 0) {
            prefixCard1 = prefix;
            ConfigFactory.getInstance().getCommonConfig()
                    .setString("ip_dialing_prefix", prefixCard1);
        } else {
            prefixCard2 = prefix;
            ConfigFactory.getInstance().getCommonConfig()
                    .setString("ip_dialing_prefix_card2", prefixCard2);
        }

    }

    public void disableIpDialing(int simSlot) {
        if (simSlot == 0 && ipEnabled1) {
            ipEnabled1 = false;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing", false);
        } else if (simSlot == 1 && ipEnabled2) {
            ipEnabled2 = false;
            ConfigFactory.getInstance().getCommonConfig().setBoolean("is_enable_ip_dialing_card2", false);
        }
    }

    /**
     * 当传入的number为非数字或非以数字为首的数字（+86...），尝试过滤掉前缀，否则原样返回
     */
    public String normalizeNumber(String number) {
        // Input that is already all digits is returned as is, so "8613912345678" keeps its 86.
        // Otherwise non-digits are stripped and one leading 86, 0086 or 086 is dropped, so
        // "+86-139..." becomes "86139..." and then "139...".
        if (!StringUtils.isDigitsOnly(number)) {
            number = Pattern.compile("[^0-9]").matcher(number).replaceAll("");
            if (number.length() > 2 && number.startsWith("86")) {
                number = number.substring(2);
            } else if (number.length() > 4 && number.startsWith("0086")) {
                number = number.substring(4);
            } else if (number.length() > 3 && number.startsWith("086")) {
                number = number.substring(3);
            }
        }
        return number;
    }

    /**
     * 设置是否仅仅漫游地(长途)拨打 IP 拨号功能
     */
    public void setLongDistanceOnly(int simSlot, boolean value) {
        // Writes only when the value changes.
        if (simSlot == 0 && longDistanceOnly1 != value) {
            longDistanceOnly1 = value;
            ConfigFactory.getInstance().getCommonConfig()
                    .setBoolean(
                            "is_ip_call_long_distance_only",
                            longDistanceOnly1);
        } else if (simSlot == 1 && longDistanceOnly2 != value) {
            longDistanceOnly2 = value;
            ConfigFactory.getInstance().getCommonConfig()
                    .setBoolean(
                            "is_ip_call_long_distance_only_card2",
                            longDistanceOnly2);
        }
    }

    /**
     * 获取是否仅仅漫游地(长途)拨打 IP 拨号功能
     */
    public boolean isLongDistanceOnly(int simSlot) {
        if (simSlot == 0) {
            return longDistanceOnly1;
        } else {
            return longDistanceOnly2;
        }
    }
}
