/*
 * One account entry, which loadAccountInfo reads by its mType of 1, 3 or 5.
 */
package unnamed;

public class AccountItem {
    public int mType = 0;
    public String mAccount = null;
    public String mCountryCode = null;
}
