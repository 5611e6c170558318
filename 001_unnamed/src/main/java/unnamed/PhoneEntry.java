package unnamed;

/** One number the loop dialer offers: the number and the name shown with it. */
public class PhoneEntry {
    public String number;
    public String name;

    public PhoneEntry(String number, String name) {
        this.number = number;
        this.name = name;
    }
}
