package unnamed;

/**
 * A country of the country picker: its dial code, name and the pinyin its name sorts and is
 * indexed by.
 */
public class CountryCode {
    private String code;
    private String name;
    private char letter;
    private String pinyin;

    public CountryCode() {
        this("", "", '#', "");
    }

    public CountryCode(String code, String name, char letter, String pinyin) {
        this.code = code;
        this.name = name;
        this.letter = Character.toUpperCase(letter);
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The index letter (upper case) the country is listed under.
     */
    public char getLetter() {
        return letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDialCode() {
        return code;
    }

    public void setDialCode(String code) {
        this.code = code;
    }

    /**
     * The dial code as shown: "+86".
     */
    public String getFormattedDialCode() {
        return "+" + code;
    }

    /**
     * Whether the country's name, pinyin or dial code contains the keyword (case-blind).
     */
    public boolean matches(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return true;
        }
        String k = keyword.toLowerCase();
        return name.toLowerCase().contains(k) || pinyin.toLowerCase().contains(k) || code.contains(k);
    }
}
