package unnamed;

/**
 * One number of a contact with the key that conversations are filed by (the number in its
 * normalized form, see CallNumberHelper.getNormalizedNumber).
 */
public class NormalizedKey {
    public final String phone;
    public final String key;

    public NormalizedKey(String phone) {
        this.phone = phone;
        this.key = CallNumberHelper.getNormalizedNumber(phone);
    }
}
