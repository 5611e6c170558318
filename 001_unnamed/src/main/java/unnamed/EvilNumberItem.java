package unnamed;

/**
 * A checkable row of a multi-choice dialog: an id (an evil-number type, a bind type), its title,
 * an optional icon and whether it is checked.
 */
public class EvilNumberItem {
    private int id;
    private String title;
    private boolean checked;
    private int iconResId = -1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
