package unnamed;

/**
 * One row of a radio list dialog: a title (a name or number), the number or address under it,
 * its location, whether it is checked, and whether the number belongs to a registered user.
 */
public class RadioItem {
    private String title;
    private String address;
    private String location;
    private boolean checked;
    private boolean registered;

    public String getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title == null ? null : title.toString(); }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isRegistered() { return registered; }
    public void setRegistered(boolean registered) { this.registered = registered; }
}
