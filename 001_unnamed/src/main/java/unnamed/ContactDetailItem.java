package unnamed;

/**
 * A row of a contact's detail and the tag of its views: the text it shows (title, also its value),
 * its kind (0 plain, 1 number, 2 number action, 5 email, 6 note, 7 address), its label, whether
 * it reacts to clicks, whether it shows a picture (a business card) instead of text, and whether
 * its text keeps to one line (notes and addresses wrap).
 */
public class ContactDetailItem {
    public String title;
    public String value;
    public int type;
    public String label;
    public boolean clickable;
    public boolean hasImage;
    public boolean singleLine;

    public ContactDetailItem(String value, int type) {
        this.title = value;
        this.value = value;
        this.type = type;
        this.singleLine = type != 6 && type != 7;
    }
}
