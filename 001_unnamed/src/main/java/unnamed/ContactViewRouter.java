package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * A contact uri this app cannot show is handed on to the system contacts app.
 */
public class ContactViewRouter {

    public static void forwardView(Activity activity, Intent intent) {
        Intent forward = new Intent(intent);
        forward.setComponent(null);
        forward.setPackage("com.android.contacts");
        try {
            activity.startActivity(forward);
        } catch (ActivityNotFoundException e) {
            // no system contacts app to show it
        }
    }

    /**
     * Whether the uri is none of the contacts stores this app reads.
     */
    @SuppressWarnings("deprecation")
    public static boolean isUnsupported(Uri uri) {
        if (uri == null || uri.getAuthority() == null) {
            return true;
        }
        String authority = uri.getAuthority();
        return !ContactsContract.AUTHORITY.equals(authority)
                && !android.provider.Contacts.AUTHORITY.equals(authority);
    }
}
