/*
 * Static entry points for the privacy message box. Locking starts in showOptionsDialog, whose list
 * dialog calls openPicker to start one of three pickers; their results come back through
 * handlePickerResult into deletePrivacyMsgs, which locks the numbers and lets
 * PrivacyRefreshCallback2 and ResultHandler close the progress dialog, toast the count and
 * schedule showUninstallWarning or the permission dialog. Unlocking runs queryPrivacyMsg into
 * unlockNumbers, with PrivacyCountCallback and PrivacyCountTask doing the same follow-up. The
 * other helpers open the SMS password screen and the privacy conversation list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.controller.SelectBlackListFromCalllogActivity;
import com.tencent.pb.intercept.controller.SelectBlackListFromConversationActivity;
import com.tencent.pb.msg.controller.PrivacyConversationListActivity;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyMsgUtils {

    private static final String TAG = "clr";

    /**
     * Request codes the started screens answer with; handlePickerResult switches on 101 to 103 and
     * openSmsPassword uses 104 and 105, so they must stay distinct.
     */
    private static final int RESULT_CODE_SELECT_BLACK_LIST_FROM_CALLLOG = 101;
    public static final int RESULT_CODE_SELECTE_BLACK_LIST_FROM_SOURCE_SMS = 102;
    private static final int RESULT_CODE_SELECTE_BLACK_LIST_FROM_CONVLIST = 103;
    public static final int BACKGROUND_REQUEST_CODE_SMS_PASSWORD = 104;
    public static final int BACKGROUND_REQUEST_CODE_SET_NEW_SMS_PASSWORD = 105;
    /**
     * Config key set once the uninstall warning has been handled, so showUninstallWarning acts
     * only on its first run.
     */
    private static final String PREF_UNINSTALL_WARNING = "privacy_msg_uninstall_warning";

    public static void showOptionsDialog(Activity activity) {
        StatReporter.report(692, 10, 1);
        // These items must stay in the order openPicker's cases 0, 1 and 2 expect, since the
        // tapped index is passed on unchanged.
        final String[] items = new String[] { activity.getResources().getString(R.string.kso_privacy_msg_blacklist_from_source_sms),
                activity.getResources().getString(R.string.kso_privacy_msg_blacklist_from_callog),
                activity.getResources().getString(R.string.kso_privacy_msg_blacklist_from_convlist) };
        DialogUtil.showListDialog(activity, activity.getResources().getString(R.string.kso_privacy_msg_blacklist_choose), items, new BlackListPickerListener(activity));
    }

    public static void openPicker(final Activity activity, final int which) {
        if (activity == null) {
            return;
        }
        switch (which) {
        case 0:
            // Numbers already locked are passed to be excluded from the pick; the raw ArrayList
            // cast requires getValidLockedNumbers to return an ArrayList at run time.
            ContactEngine2.startSelectExcluding(activity, (ArrayList)PrivateListManager.getInstance().getValidLockedNumbers(), RESULT_CODE_SELECTE_BLACK_LIST_FROM_SOURCE_SMS);
            break;
        case 1:
            Intent blackIntent = new Intent();
            blackIntent.setClass(activity, SelectBlackListFromCalllogActivity.class);
            blackIntent.putExtra("popupAnimation", true);
            blackIntent.putExtra("muiti_select", true);
            blackIntent.putStringArrayListExtra("extra_except_number", (ArrayList)PrivateListManager.getInstance().getValidLockedNumbers());
            // The call log picker gets the same exclusion list as case 0 and answers with request
            // code 101.
            activity.startActivityForResult(blackIntent, RESULT_CODE_SELECT_BLACK_LIST_FROM_CALLLOG);
            break;
        case 2:
            // The conversation picker gets flags instead of a number list, so locked numbers are
            // not passed to it for exclusion.
            Intent intent = new Intent();
            intent.setClass(activity, SelectBlackListFromConversationActivity.class);
            intent.putExtra("choose_msgconvlist", true);
            intent.putExtra("popupAnimation", true);
            intent.putExtra("multi_select", true);
            intent.putExtra("extra_except_group", true);
            intent.putExtra("extra_except_own_msg", true);
            activity.startActivityForResult(intent, RESULT_CODE_SELECTE_BLACK_LIST_FROM_CONVLIST);
            break;
        default:
            break;
        }
    }

    /**
     * Does nothing, not even the callback, for a null or empty address; otherwise deletes it as a
     * one-item list.
     */
    public static void deletePrivacyMsg(Activity activity, String address, ResultCallback2 callback) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        List<String> addresses = new ArrayList<String>();
        addresses.add(address);
        deletePrivacyMsgs(activity, addresses, callback);
    }

    /**
     * The pickers openPicker starts answer here (the privacy screens' onActivityResult). Their
     * numbers go through deletePrivacyMsgs, which locks them and moves their messages into the
     * privacy box. Returns false for other request codes, a cancelled pick or no number.
     */
    public static boolean handlePickerResult(Activity activity, int requestCode, int resultCode, Intent data, ResultCallback2 callback) {
        if (activity == null || data == null || resultCode != Activity.RESULT_OK) {
            return false;
        }
        List<String> numbers = new ArrayList<String>();
        switch (requestCode) {
        case RESULT_CODE_SELECTE_BLACK_LIST_FROM_SOURCE_SMS:
            addNumbers(numbers, data.getSerializableExtra("contact_select_number"));
            break;
        case RESULT_CODE_SELECT_BLACK_LIST_FROM_CALLLOG:
            // multi-select gives an ArrayList<String>, a single tap a String
            addNumbers(numbers, data.getSerializableExtra("PHONENUMBER"));
            break;
        case RESULT_CODE_SELECTE_BLACK_LIST_FROM_CONVLIST:
            // multi-select gives a long[], a single tap a long
            Object ids = data.getExtras() != null ? data.getExtras().get("CONVERSATION_ID") : null;
            // Example: a single long 7 becomes {7}; a missing or other-typed extra becomes an
            // empty array, leaving numbers empty so the method returns false.
            long[] convIds = ids instanceof long[] ? (long[]) ids
                    : ids instanceof Long ? new long[] { (Long) ids } : new long[0];
            for (long convId : convIds) {
                // Conversations the engine can't find are skipped.
                Conversation conv = ConversationMsgEngine.getInstance().getConversation(convId);
                if (conv != null) {
                    addNumbers(numbers, conv.getAddresses());
                }
            }
            break;
        default:
            return false;
        }
        if (numbers.isEmpty()) {
            return false;
        }
        deletePrivacyMsgs(activity, numbers, callback);
        return true;
    }

    /**
     * Flattens value into numbers recursively: Strings are added if non-empty and not yet present,
     * Iterables and String arrays are walked, anything else, null included, is ignored. Example:
     * ["a", "", "a", ["b"]] yields a, b.
     */
    private static void addNumbers(List<String> numbers, Object value) {
        if (value instanceof String) {
            if (!TextUtils.isEmpty((String) value) && !numbers.contains(value)) {
                numbers.add((String) value);
            }
        } else if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                addNumbers(numbers, o);
            }
        } else if (value instanceof String[]) {
            for (String number : (String[]) value) {
                addNumbers(numbers, number);
            }
        }
    }

    public static void deletePrivacyMsgs(Activity activity, List<String> addresses, ResultCallback2 callback) {
        // The progress dialog opens before lockNumbers so ResultHandler can close it with
        // DialogUtil.cancelDialog once PrivacyRefreshCallback2 posts the result; activity must be
        // non-null for getString.
        DialogUtil.showProgressDialog(activity, "", activity.getString(R.string.kso_privacy_msg_deleting_progress_hint), null, null, false);
        PrivateListManager.getInstance().lockNumbers(addresses, new PrivacyRefreshCallback2(activity, callback));
    }

    static void showUninstallWarning(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean warned = ConfigFactory.getInstance().getCommonConfig().getBoolean(PREF_UNINSTALL_WARNING, false);
        if (!warned) {
            Intent intent = null;
            PackageManager packageManager = activity.getPackageManager();
            // Picks a settings screen by the IssueSettings flags; each branch builds a NEW_TASK
            // intent for a fixed component.
            if (IssueSettings.isMiuiV5) {
                ApplicationInfo appInfo = null;
                // A failed package lookup is logged and the intent is still built, just without
                // the uid extra.
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo("com.tencent.pb", 0);
                    appInfo = packageInfo.applicationInfo;
                } catch (Throwable e) {
                    Log.w("goToMiuiV5AppPermissionsEditorActivity", "getPackageInfo: ", e);
                }
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                if (appInfo != null) {
                    intent.putExtra("extra_package_uid", appInfo.uid);
                }
            } else if (IssueSettings.isMiuiV6) {
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                // If the first component doesn't resolve, the intent is switched to a second one,
                // which is checked again below.
                ResolveInfo r = packageManager.resolveActivity(intent, PackageManager.GET_ACTIVITIES);
                if (r == null) {
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                }
            } else {
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }
            // The dialog appears only when the chosen screen resolves on this device; its negative
            // button starts a copy of the intent.
            if (packageManager.resolveActivity(intent, PackageManager.GET_ACTIVITIES) != null) {
                Intent uninstallIntent = new Intent(intent);
                StatReporter.report(696, 10, 1);
                DialogUtil.showConfirmDialog(activity, null, activity.getString(R.string.kso_privacy_msg_uninstall_warning), activity.getString(R.string.kso_privacy_msg_uninstall_feature_ok), activity.getString(R.string.kso_privacy_msg_uninstall_feature_next), new UninstallConfirmListener(activity, uninstallIntent), true);
            }
            // Set whether or not the dialog was shown, so a device without the screen is never
            // asked again.
            ConfigFactory.getInstance().getCommonConfig().setBoolean(PREF_UNINSTALL_WARNING, true);
        }
    }

    public static void showPhoneBookPermissionDialog(Activity activity, String hint) {
        // Runs the dialog 500 ms later on ThreadPool rather than now.
        ThreadPool.postDelayed(new PhoneBookPermissionTask(activity, hint), 500L);
    }

    public static void openSmsPassword(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, SmsPasswordActivity.class);
        // An enabled password opens the screen in mode 1 with request 105, otherwise mode 0 with
        // request 104, so the result can be told apart by its request code.
        if (PasswordManager.getInstance().isPasswordEnabled()) {
            intent.putExtra("intent_params_mode", 1);
            activity.startActivityForResult(intent, BACKGROUND_REQUEST_CODE_SET_NEW_SMS_PASSWORD);
        } else {
            intent.putExtra("intent_params_mode", 0);
            activity.startActivityForResult(intent, BACKGROUND_REQUEST_CODE_SMS_PASSWORD);
        }
    }

    public static void openPrivacyConversationList(final Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PrivacyConversationListActivity.class);
        // All extras are forwarded only when CONV_ADDRESS is present, and that key is then removed
        // from this activity's intent so a later call forwards nothing.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("CONV_ADDRESS")) {
            intent.putExtras(activity.getIntent());
            activity.getIntent().removeExtra("CONV_ADDRESS");
        }
        activity.startActivity(intent);
    }

    public static void queryPrivacyMsg(final Activity activity, final List<String> numbers, final boolean isGroup, final ResultCallback2 callback) {
        if (activity == null) {
            return;
        }
        // The count is read on the calling thread before unlocking; it only decides whether a
        // progress dialog is shown.
        final int privacyMsgCount = PrivateListManager.getInstance().countMessages(numbers);
        Log.d(TAG, "privacyMsgCount", privacyMsgCount);
        if (privacyMsgCount > 0) {
            DialogUtil.showProgressDialog(activity, "", isGroup ? activity.getString(R.string.unified_erase_message_progress) : activity.getString(R.string.kso_privacy_msg_unlocking_progress_hint), null, null, false);
        }
        // Unlocking always runs, even at zero; PrivacyCountTask closes the dialog and reports the
        // count.
        PrivateListManager.getInstance().unlockNumbers(numbers, new PrivacyCountCallback(isGroup, activity, callback), isGroup);
    }
}
