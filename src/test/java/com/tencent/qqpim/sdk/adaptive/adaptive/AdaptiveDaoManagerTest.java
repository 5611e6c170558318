package com.tencent.qqpim.sdk.adaptive.adaptive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.pb.testing.DeviceContactsProvider;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.GroupDaoProvider;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device's contact and group DAOs, chosen from the adaptive configuration in the assets. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveDaoManagerTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DeviceContactsProvider.install();
    }

    @After
    public void tearDown() throws Exception {
        forget();
    }

    /** The choice is made once per process; a test that changes the device starts it again. */
    private static void device(String manufacturer, String model) throws Exception {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        forget();
    }

    private static void forget() throws Exception {
        Field f = AdaptiveDaoManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        synchronized (AdaptiveDaoManager.class) {
            f.set(null, null);
        }
    }

    @Test
    public void aListedModelGetsItsMakersDaosWhichKeepGroupsInThePhoneAccount() throws Exception {
        device("samsung", "GT-I8520");
        assertEquals("Samsung_GT_I8520_ContactDaoV2", SYSContactDao.getIDao(context).getClass().getSimpleName());
        IGroupDao groups = GroupDaoProvider.getInstance(context);
        assertEquals("Samsung_GT_I8520_GroupDaoV2", groups.getClass().getSimpleName());

        long family = groups.addGroup("Family", null);
        assertTrue(family > 0);
        Cursor c = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[] {ContactsContract.Groups.ACCOUNT_NAME}, ContactsContract.Groups._ID + "=?",
                new String[] {String.valueOf(family)}, null);
        assertTrue(c.moveToFirst());
        assertEquals("vnd.sec.contact.phone", c.getString(0));
        c.close();
        // the groups that sync reads leave the SIM card's account out
        ContentValues sim = new ContentValues();
        sim.put(ContactsContract.Groups.TITLE, "On the SIM");
        sim.put(ContactsContract.Groups.ACCOUNT_NAME, "vnd.sec.contact.sim");
        context.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, sim);
        List<String> names = new ArrayList<String>();
        for (Object g : groups.getGroupDetails()) {
            names.add(((GroupInfo) g).getGroupName());
        }
        assertEquals(Arrays.asList("Family"), names);
    }

    @Test
    public void aModelTheMakersTableDoesNotListGetsTheStandardDaos() throws Exception {
        device("samsung", "GT-NOT-LISTED");
        assertEquals("SYSContactDaoV2", SYSContactDao.getIDao(context).getClass().getSimpleName());
        assertEquals("SysContactGroupDaoV2", GroupDaoProvider.getInstance(context).getClass().getSimpleName());
    }
}
