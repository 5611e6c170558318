package unnamed;

/**
 * A tag on a contact: one phone with its area (country) code, a nickname and a type.
 */
public class ContactInfo {

    private String area;
    private String phone;
    private String nickName;
    private int type;

    public ContactInfo(String area, String phone, String nickName, int type) {
        this.area = area;
        this.phone = phone;
        this.nickName = nickName;
        this.type = type;
    }

    public String getArea() {
        return area;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }
}
