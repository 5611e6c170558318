package com.tencent.secondw3d.scanface.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.secondw3d.controller.UnityMainActivity;
import com.tencent.secondw3d.rpc.CSharpProxy;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.CmdProtocol;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.UnitySwitchManager;
import unnamed.lq;

/** The avatar's face scan as the 3D scene asks for it, with a photo from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class CameraScanActivityTest {

    static void shutter(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, CharSequence text) {
        if (v instanceof TextView && text.toString().equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a photo in the gallery as the user would, answering the screen's pick request. */
    static void pickPhoto(CameraScanActivity cam, File photo) {
        cam.findViewById(R.id.uicontrol_btn_gallery).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(cam).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(cam).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        assertEquals(cam.getString(R.string.camera_scan_picture_done),
                ((TextView) cam.findViewById(R.id.uicontrol_bottom_text)).getText().toString());
    }

    ProfileScanFaceActivity profile;
    ShadowActivity.IntentForResult scan;

    /** The 3D scene asks for a face scan: its entry screen opens the camera screen for a result. */
    CameraScanActivity openScan(Application app) {
        UnitySwitchManager.getInstance().startUnity(app);
        profile = Robolectric.buildActivity(ProfileScanFaceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        scan = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CameraScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        CameraScanActivity cam = Robolectric.buildActivity(CameraScanActivity.class, scan.intent).setup().get();
        assertFalse(cam.isFinishing());
        return cam;
    }

    @Test
    public void scanAFaceFromTheGallery() throws Exception {
        VoipTesting.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // offline: sending the photo only says so; the user leaves and no 3D scene opens
        CameraScanActivity cam = openScan(app);
        pickPhoto(cam, photo);
        ConnectivityManager cm = (ConnectivityManager) cam.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shutter(cam.findViewById(R.id.uicontrol_btn_upload));
        assertEquals(cam.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(cam.getString(R.string.camera_scan_picture_done),
                ((TextView) cam.findViewById(R.id.uicontrol_bottom_text)).getText().toString());
        cam.onBackPressed();
        assertTrue(cam.isFinishing());
        shadowOf(profile).receiveResult(scan.intent, shadowOf(cam).getResultCode(), null);
        assertTrue(profile.isFinishing());
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains(UnityMainActivity.class.getName()));
        }
        shadowOf(cm).setActiveNetworkInfo(online);

        // online: the scan runs while the photo is uploaded; the upload fails and the user retries
        cam = openScan(app);
        pickPhoto(cam, photo);
        shutter(cam.findViewById(R.id.uicontrol_btn_upload));
        assertEquals(cam.getString(R.string.camera_scanning),
                ((TextView) cam.findViewById(R.id.uicontrol_bottom_text)).getText().toString());
        EventCenter events = (EventCenter) ServiceLocator.getService("EventCenter");
        events.post("topic_network_event", 100005, 1, 0, "8,0,");
        ShadowLooper.idleMainLooper();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(find(failed.getWindow().getDecorView(), cam.getString(R.string.camera_capture_failed_res_too_small)));
        find(failed.getWindow().getDecorView(), cam.getString(R.string.retry)).performClick();
        shadowOf(cam.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, cam.findViewById(R.id.preview_img).getVisibility());

        // sent again; the avatar is made (the engine's finish notice): the scan closes, the 3D scene opens
        pickPhoto(cam, photo);
        shutter(cam.findViewById(R.id.uicontrol_btn_upload));
        events.post("topic_cs_to_java_scanface", 40, 0, 0, null);
        for (int i = 0; i < 100 && !cam.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        shadowOf(profile).receiveResult(scan.intent, Activity.RESULT_OK, null);
        Intent unity = null;
        for (int i = 0; i < 100 && unity == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            unity = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(UnityMainActivity.class.getName(), unity.getComponent().getClassName());
        ActivityController<UnityMainActivity> scene = Robolectric.buildActivity(UnityMainActivity.class, unity).setup();
        assertFalse(scene.get().isFinishing());

        // the scene closes itself (its close command): the app's screens no longer bring it back
        CmdProtocol.Event close = new CmdProtocol.Event();
        close.priority = 301;
        CSharpProxy.getProxy().doCsToJavaHandleCmdSync(lq.toByteArray(close));
        assertTrue(scene.get().isFinishing());
        scene.pause().stop().destroy();
        assertFalse(UnitySwitchManager.getInstance().paramsReady);
    }
}
