/*
 * Registers preferred (default) activities for a launcher package and a phonebook package through
 * a PreferredActivitySettingModel worker; each call pairs an intent action, categories, an
 * optional scheme or URI and an optional MIME type with a target activity class. The target class
 * names live in static fields with built-in defaults. setOptions overwrites them from option/value
 * pairs, and because they are static the change is seen by every instance, so it must run before
 * startSetAll for the new names to apply. startSetAll clears and re-adds the launcher's home
 * entry, then clears the phonebook package and adds its dial, call-log, messaging, SMS-compose and
 * contact entries. startSetDefaultCreateContact adds four more contact-creation entries on its
 * own.
 */
package com.tencent.qqphonebook.component.root;

import android.content.Intent;

import com.tencent.pb.common.util.Log;
import com.tencent.qqphonebook.commands.ri.Ri;

import java.util.ArrayList;

public class QQPbPreferredActivitySettingManager {
    static final String TAG = "SYSRI";
    
    /**
     * Target class for the home entry. "-a" replaces it, and the string value "null" makes
     * startSetAll skip the home step.
     */
    private static String mLauncherActivityClassName = "com.tencent.hlauncher.controller.LauncherActivity";
    
    /**
     * The main target: the dial, call-button, call-log, messaging-list and contact-list entries
     * all point here.
     */
    private static String mPhoneBookActivityClassName = "com.tencent.pb.launch.PhoneBookActivity";
    
    private static String mContactEditActivityClassName = "com.tencent.pb.contact.controller.ContactEditActivity";
    
    private static String mContactDetailActivityClassName = "com.tencent.pb.contact.controller.ContactDetailActivity";
    
    /**
     * Receives SENDTO for both the "smsto:" and "sms:" schemes.
     */
    private static String mCombineComposeMsgActivityClassName = "com.tencent.pb.msg.controller.NewConversationActivity";
    
    private static String mContactInsertOrNewActivityClassName = "com.tencent.pb.contact.controller.ContactInsertActivity";
    
    private static final String HOME_PACKAGE_NAME = "com.tencent.hlauncher";
    private static final String PACKAGE_NAME = "com.tencent.pb";
    
    
    /**
     * Created once in the constructor, and every clear and add goes through it. A returned 0 is
     * treated as success, but only to decide whether to log.
     */
    private PreferredActivitySettingModel mWorker;
    
    public QQPbPreferredActivitySettingManager() {
        mWorker = new PreferredActivitySettingModel();
    }
    
    /**
     * A null list and null entries are skipped, and any flag other than the six below is ignored.
     * Later entries win for the same flag: "-b X" followed by "-b Y" leaves Y. "-a" is tested by
     * its own if, but since the flags differ, each entry still sets at most one field.
     */
    public void setOptions(ArrayList<Ri.OptionStruct> optionStructs) {
        if (optionStructs != null) {
            for (Ri.OptionStruct os : optionStructs) {
                if (os != null) {
                    if ("-a".equals(os.mOption)) {
                        System.err.println("-a os.mOptionData is : " + os.mOptionData);
                        // Stored as given, so a null mOptionData leaves a null class name. That is
                        // not the "null" string the home step tests for, so the home step would
                        // still run.
                        mLauncherActivityClassName = os.mOptionData;
                    }
                    if ("-b".equals(os.mOption)) {
                        mPhoneBookActivityClassName = os.mOptionData;
                    }
                    else if ("-e".equals(os.mOption)) {
                        mContactEditActivityClassName = os.mOptionData;
                    }
                    else if ("-d".equals(os.mOption)) {
                        mContactDetailActivityClassName = os.mOptionData;
                    }
                    else if ("-c".equals(os.mOption)) {
                        mCombineComposeMsgActivityClassName = os.mOptionData;
                    }
                    else if ("-i".equals(os.mOption)) {
                        mContactInsertOrNewActivityClassName = os.mOptionData;
                    }
                }
            }
        }
    }
    
    /**
     * Each status only decides whether a success line is logged. A nonzero status neither stops
     * the later steps nor changes the result, which is true whenever the method completes.
     */
    public boolean startSetAll() {
        int tempRes;
        // the literal "null" skips setting the launcher as home
        if (!"null".equals(mLauncherActivityClassName)) {
            // The launcher package is cleared before its home entry is added, so the entry goes
            // onto a cleared package.
            tempRes = mWorker.clearPackagePreferredActivities(HOME_PACKAGE_NAME);
            if (tempRes == 0)
                Log.i(TAG, "clearPackagePreferredActivities suc");
            
            tempRes = mWorker.addPreferredActivity(HOME_PACKAGE_NAME, 
                    mLauncherActivityClassName,
                    Intent.ACTION_MAIN, 
                    new String[] { Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT },
                    new String[] { Intent.CATEGORY_HOME }, null, null);
            if (tempRes == 0)
                Log.i(TAG, "default dial suc");
        }

        // Runs whether or not the home step ran. The phonebook package is cleared before any of
        // its entries below are added.
        tempRes = mWorker.clearPackagePreferredActivities(PACKAGE_NAME);
        if (tempRes == 0)
            Log.i(TAG, "clearPackagePreferredActivities suc");
        
        
        // A plain DIAL with no data. The next call adds the same action with "tel:", so dial
        // intents that carry a number also resolve to the phonebook activity.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mPhoneBookActivityClassName,
                        Intent.ACTION_DIAL, 
                        new String[] { Intent.CATEGORY_DEFAULT },
                        new String[] { Intent.CATEGORY_DEFAULT }, null, null);
        if (tempRes == 0)
            Log.i(TAG, "default dial suc");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                        mPhoneBookActivityClassName,
                        Intent.ACTION_DIAL, 
                        new String[] { Intent.CATEGORY_DEFAULT },
                        new String[] { Intent.CATEGORY_DEFAULT }, "tel:", null);
        if (tempRes == 0)
            Log.i(TAG, "default dial suc");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mPhoneBookActivityClassName,
                        Intent.ACTION_CALL_BUTTON, 
                        new String[] { Intent.CATEGORY_DEFAULT },
                        new String[] { Intent.CATEGORY_DEFAULT }, null, null);
        if (tempRes == 0)
            Log.i(TAG, "htc default dial suc");
        
        // The sixth argument carries a scheme or URI and the seventh a MIME type. Here only the
        // call-log directory type is set, with no scheme.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mPhoneBookActivityClassName,
                Intent.ACTION_VIEW, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.dir/calls");
        if (tempRes == 0)
            Log.i(TAG, "default view calllog record suc");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mPhoneBookActivityClassName,
                Intent.ACTION_VIEW, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android-dir/mms-sms");
        if (tempRes == 0)
            Log.i(TAG, "default view mms-sms record suc 1");
        
        // Same MIME type as the entry above but with MAIN, so both viewing and launching the
        // messaging list go to the phonebook activity.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mPhoneBookActivityClassName,
                Intent.ACTION_MAIN, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android-dir/mms-sms");
        if (tempRes == 0)
            Log.i(TAG, "default view mms-sms record suc 2");
        
        // The two SENDTO entries differ only in scheme, so intents using either "smsto:" or "sms:"
        // reach the compose activity.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mCombineComposeMsgActivityClassName,
                Intent.ACTION_SENDTO, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "smsto:", null);
        if (tempRes == 0)
            Log.i(TAG, "default create sms suc 1");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mCombineComposeMsgActivityClassName,
                Intent.ACTION_SENDTO, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, "sms:", null);
        if (tempRes == 0)
            Log.i(TAG, "default create sms suc 2");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mPhoneBookActivityClassName,
                Intent.ACTION_VIEW, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.dir/contact");
        if (tempRes == 0)
            Log.i(TAG, "default view calllog record suc 2");
        
        
        
        // Contact entries are split by action and type. INSERT on the contact directory and EDIT
        // on a contact item go to the edit activity, and VIEW on a contact item goes to the detail
        // activity. INSERT_OR_EDIT on both the contact and person item types goes to the insert
        // activity.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactEditActivityClassName,
                Intent.ACTION_INSERT, 
                new String[] { Intent.CATEGORY_DEFAULT },
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.dir/contact");
        if (tempRes == 0)
            Log.i(TAG, "default set create contact suc");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactDetailActivityClassName,
                Intent.ACTION_VIEW, 
                new String[] { Intent.CATEGORY_DEFAULT }, 
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.item/contact");
        if (tempRes == 0)
            Log.i(TAG, "default view contact record suc");
        
        // The action is passed as a literal string and registered twice, once for each of the two
        // item MIME types.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactInsertOrNewActivityClassName,
                "android.intent.action.INSERT_OR_EDIT", 
                new String[] { Intent.CATEGORY_DEFAULT }, 
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.item/contact");
        if (tempRes == 0)
            Log.i(TAG, "default add contact record suc1");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactInsertOrNewActivityClassName,
                "android.intent.action.INSERT_OR_EDIT", 
                new String[] { Intent.CATEGORY_DEFAULT }, 
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.item/person");
        if (tempRes == 0)
            Log.i(TAG, "default add contact record suc2");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactEditActivityClassName,
                Intent.ACTION_EDIT, 
                new String[] { Intent.CATEGORY_DEFAULT }, 
                new String[] { Intent.CATEGORY_DEFAULT }, null, "vnd.android.cursor.item/contact");
        if (tempRes == 0)
            Log.i(TAG, "default add contact record suc");
        
        
        
        return true;
    }

    /**
     * Adds four entries, all aimed at the edit activity, each pairing a contacts URI with a
     * directory MIME type. Unlike startSetAll, it clears nothing first, returns nothing and is
     * package-private, so the caller must handle any earlier entries and cannot see the statuses.
     */
    void startSetDefaultCreateContact() {
        int tempRes = -1; 
        // Both VIEW entries pass null for the two category arrays, whereas the INSERT entries
        // below pass DEFAULT for both.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactEditActivityClassName,
                Intent.ACTION_VIEW, 
                null, 
                null, "content://com.android.contacts/person", "vnd.android.cursor.dir/person");
        if (tempRes == 0)
            Log.i(TAG, "default set create contact suc 1");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactEditActivityClassName,
                Intent.ACTION_VIEW, 
                null, 
                null, "content://com.android.contacts/contacts", "vnd.android.cursor.dir/contact");
        if (tempRes == 0)
            Log.i(TAG, "default set create contact suc 2");
        
        
        // Repeats the two URI and MIME pairs above with INSERT instead of VIEW. The "person" URI
        // goes with the person type, and the "contacts" URI goes with the contact type.
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactEditActivityClassName,
                Intent.ACTION_INSERT, 
                new String[] { Intent.CATEGORY_DEFAULT }, 
                new String[] { Intent.CATEGORY_DEFAULT }, "content://com.android.contacts/person", "vnd.android.cursor.dir/person");
        if (tempRes == 0)
            Log.i(TAG, "default set create contact suc 3");
        
        tempRes = mWorker.addPreferredActivity(PACKAGE_NAME, 
                mContactEditActivityClassName,
                Intent.ACTION_INSERT, 
                new String[] { Intent.CATEGORY_DEFAULT }, 
                new String[] { Intent.CATEGORY_DEFAULT }, "content://com.android.contacts/contacts", "vnd.android.cursor.dir/contact");
        if (tempRes == 0)
            Log.i(TAG, "default set create contact suc 4");
    }
}
