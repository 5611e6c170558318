package unnamed;

/**
 * An entry of the family-contact operations: its title (mTitle), icon url (nameA), background or
 * category (nameB), text (nameC), id (valueA), local icon resource (valueB), "new" priority
 * (valueC, 1 = not seen yet) and flags (flagA: the "more" entry, flagB: opened in a web page).
 */
public class SimpleContactInfo {
    public String mTitle = "";
    public String nameA = "";
    public String nameB = "";
    public String nameC = "";
    public int valueA;
    public int valueB;
    public int valueC;
    public boolean flagA;
    public boolean flagB;
}
