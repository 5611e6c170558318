package com.tencent.qqphonebook.component.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.tencent.qqphonebook.commands.ri.Ri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The root helper (003_root) as RootInjectorEngine.resetDefaultHome runs it (Ri with no options, in
 * a process whose package manager takes the calls): the app's screens become the preferred ones.
 */
@RunWith(RobolectricTestRunner.class)
public class RootHelperTest {

    @Test
    public void theAppsScreensBecomeThePreferredOnes() {
        QQPbPreferredActivitySettingManager helper = new QQPbPreferredActivitySettingManager();
        helper.setOptions(Ri.parseOptions(new String[0]));
        assertTrue(helper.startSetAll());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> activities = new ArrayList<ComponentName>();
        pm.getPreferredActivities(filters, activities, "com.tencent.pb");
        ComponentName dial = null;
        ComponentName dialTel = null;
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).hasAction(Intent.ACTION_DIAL)) {
                if (filters.get(i).countDataSchemes() == 0) {
                    dial = activities.get(i);
                } else if (filters.get(i).hasDataScheme("tel")) {
                    dialTel = activities.get(i);
                }
            }
        }
        ComponentName main = new ComponentName("com.tencent.pb", "com.tencent.pb.launch.PhoneBookActivity");
        assertEquals(main, dial);
        assertEquals(main, dialTel);
    }
}
