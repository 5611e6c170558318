package unnamed;

/**
 * What a list row reads from a contact: its title and key, a count, and whether it is checked.
 */
public interface ContactStateView {

    String getTitle();

    String getKey();

    int getCount();

    boolean isChecked();
}
