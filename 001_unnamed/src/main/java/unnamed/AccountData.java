/*
 * Holds one stored account: its uuid, an extra string and its account items.
 */
package unnamed;

import java.util.ArrayList;

public class AccountData {
    public int mUuid = 0;
    public String mExtra = null;
    public ArrayList<AccountItem> mAccountList = null;
}
