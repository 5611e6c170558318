package com.tencent.pb.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.setting.controller.SecurityUrlEntryActivity;
import com.tencent.pb.setting.controller.SettingMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ConfigFactory;
import unnamed.WxAccountManager;

/** pbscheme:// and qbsecurity:// links: the manifest routes them to SchemeJumpActivity, which opens the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class SchemeJumpTest {

    /** The config stores of an earlier test's Application are not this one's. */
    @Before
    public void freshConfig() {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
    }

    /** Opens the link as the system does: the VIEW intent resolved through the manifest. */
    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeJumpActivity.class.getName(), target.activityInfo.name);
        view.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        Activity jump = Robolectric.buildActivity(SchemeJumpActivity.class, view).setup().get();
        assertTrue(jump.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabLinksOpenTheMainScreenOnTheirTab() {
        WxAccountManager.setWxBindAuthSkipped(true);
        String[] paths = { "dial", "calllog", "contact", "msg" };
        for (int tab = 0; tab < paths.length; tab++) {
            Intent next = open("pbscheme://" + paths[tab]);
            assertEquals(PhoneBookActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tab, next.getIntExtra("start_tab_index", -1));
        }
        ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
        Intent contacts = open("pbscheme://contact");
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, contacts).setup().get();
        assertEquals(PhoneBookActivity.TAB_CONTACT, main.getCurrentTab());

        assertEquals(SettingMainActivity.class.getName(), open("pbscheme://setting").getComponent().getClassName());
    }

    @Test
    public void linksWaitForSignInOrItsSkipAndUnknownPathsAreIgnored() {
        assertNull(open("pbscheme://contact"));
        WxAccountManager.setWxBindAuthSkipped(true);
        assertNull(open("pbscheme://nowhere"));
        assertNull(open("pbscheme://"));

        assertTrue(SchemeJumpActivity.isValidScheme("pbscheme://msg"));
        assertTrue(SchemeJumpActivity.isValidScheme("pbscheme://wxsns?title=a"));
        assertTrue(SchemeJumpActivity.isValidScheme("qbsecurity://aGk"));
        assertFalse(SchemeJumpActivity.isValidScheme("pbscheme://"));
        assertFalse(SchemeJumpActivity.isValidScheme("pbscheme://nowhere"));
        assertFalse(SchemeJumpActivity.isValidScheme("http://example.org"));
    }

    @Test
    public void securityLinkOpensTheEncodedPage() {
        WxAccountManager.setWxBindAuthSkipped(true);
        String page = "http://localhost/perm?lang=%s";
        String coded = Base64.encodeToString(page.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

        Intent next = open("qbsecurity://" + coded + "?wapid=12");
        assertEquals(PbWebView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith("http://localhost/perm?lang=zh_CN"));

        // the entry screen takes the same data after the scheme
        Intent entry = new Intent(Intent.ACTION_VIEW, Uri.parse("qbsecurity://" + coded));
        Robolectric.buildActivity(SecurityUrlEntryActivity.class, entry).setup();
        assertEquals(PbWebView.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // a link whose data is not Base64 opens nothing
        assertNull(open("qbsecurity://%25%25%25"));
        Robolectric.buildActivity(SecurityUrlEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qbsecurity://%25%25"))).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSafeLinkOpensItsPageWithTheSignInToken() {
        WxAccountManager.setWxBindAuthSkipped(true);
        Intent next = open("pbscheme://qcsafe?url=" + Uri.encode("http://localhost/safe/check?id=77"));
        assertEquals(PbWebView.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, url.startsWith("http://localhost/safe/check?id=77&authid=0&token="));
        assertEquals("77", Uri.parse(url).getQueryParameter("id"));
    }
}
