package com.tencent.pb.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.pb.R;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.setting.controller.SettingAboutActivity;
import com.tencent.pb.setting.controller.SettingMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.CsProto;
import voipserver.VoipServer;

/**
 * Sign-in and share through the messenger: the app asks the messenger (stand-in SDK: an intent to
 * its package); for a sign-in the messenger answers WXEntryActivity with a one-time code, which the
 * push process sends to the server (command 15).
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private VoipServer link;
    private final List<String> codes = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        // the SDK handle holds the context of the Application it was made with
        ReflectionHelpers.setStaticField(WXTokenEngine.class, "mInstance", null);
        ReflectionHelpers.setStaticField(WXSdkEngine.class, "mInstance", null);
        link = new VoipServer();
        link.start();
        // the sign-in service is not rebuilt: the test notes the codes the app sends it
        link.addExtension((uin, cmdId, body) -> {
            if (cmdId == 15) {
                codes.add(new String(MessageNano.mergeFrom(new CsProto.AuthToken(), body).key, "UTF-8"));
            }
            return null;
        });
        PushProcess.connect(link.getAddress());
    }

    @After
    public void tearDown() {
        link.stop();
    }

    private void installMessenger() throws Exception {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.tencent.mm";
        messenger.versionCode = 200;
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        shadowOf(app.getPackageManager()).installPackage(messenger);
        ComponentName launcher = new ComponentName(messenger.packageName, "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /** Taps "sign in" on the settings page; returns what went to the messenger. */
    private Intent tapSignIn() {
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        settings.findViewById(R.id.listitem_wx_account_login).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The messenger's answer to the request, as it starts the app's WXEntryActivity. */
    private WXEntryActivity answer(Intent request, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putBoolean(ConstantsAPI.KEY_IS_RESP, true);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void theMessengersCodeReachesTheServer() throws Exception {
        installMessenger();
        Intent request = tapSignIn();
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, request.getIntExtra(ConstantsAPI.KEY_COMMAND, -1));
        assertTrue(request.getStringExtra("_wxapi_basereq_transaction").startsWith("auth"));

        WXEntryActivity entry = answer(request, BaseResp.ErrCode.ERR_OK, "one-time-code");
        assertTrue(entry.isFinishing());
        for (int i = 0; i < 250 && codes.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(Collections.singletonList("one-time-code"), codes);
    }

    @Test
    public void aCancelledSignInSendsNothingAndWithoutTheMessengerNothingIsAsked() throws Exception {
        installMessenger();
        answer(tapSignIn(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(app.getString(R.string.wx_authentication_fail_txt), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        assertTrue(codes.isEmpty());

        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        assertNull(tapSignIn());
    }

    @Test
    public void aboutSharesTheAppsPageToAMessengerChat() throws Exception {
        installMessenger();
        // the server's config offers the messenger in the share menu
        ConfigFactory.getInstance().getDataConfig().setInt(ConfigKeys.Key.SHARE_WX_ITEM, 1);
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(2131297128).performClick();
        ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, rows.getCount());
        shadowOf(rows).performItemClick(1);

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(share.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("t=wecall_index&from=share"));
    }

    @Test
    public void aNewCloudGroupGoesToAChatOrToTheTimelineAsTapped() throws Exception {
        installMessenger();
        com.tencent.pb.cloudgrp.controller.CloudGrpCreateSuccessActivity created = Robolectric.buildActivity(
                com.tencent.pb.cloudgrp.controller.CloudGrpCreateSuccessActivity.class,
                new Intent(app, com.tencent.pb.cloudgrp.controller.CloudGrpCreateSuccessActivity.class).putExtra("extra_group_id", 7L)).setup().get();
        List<Integer> scenes = new ArrayList<Integer>();
        for (int button : new int[] {R.id.share_wx_session, R.id.share_wx_timeline}) {
            created.findViewById(button).performClick();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.fromBundle(shadowOf(app).getNextStartedActivity().getExtras());
            scenes.add(req.scene);
        }
        assertEquals(java.util.Arrays.asList(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline), scenes);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
