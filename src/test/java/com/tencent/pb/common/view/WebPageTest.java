package com.tencent.pb.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The in-app browser: the About page's forum row opens its page; other schemes go to the system. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theForumRowOpensItsPageAndLinksOfOtherSchemesLeave() {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(2131297124).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PbWebView.class.getName(), open.getComponent().getClassName());

        PbWebView page = Robolectric.buildActivity(PbWebView.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.pnpl_web_webview);
        assertEquals(open.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/next"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void aGivenTitleShowsAndADownloadGoesToTheSystem() {
        Intent open = new Intent(app, PbWebView.class).putExtra("url", "http://localhost/help")
                .putExtra("title_string", "Help");
        PbWebView page = Robolectric.buildActivity(PbWebView.class, open).setup().get();
        assertEquals("Help", TopBarView.getTitleView(PbWebView.getTopBar(page)).getText().toString());

        WebView web = (WebView) page.findViewById(R.id.pnpl_web_webview);
        shadowOf(web).getDownloadListener().onDownloadStart("http://localhost/a.apk", "", "", "application/octet-stream", 10);
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost/a.apk", download.getDataString());
    }
}
