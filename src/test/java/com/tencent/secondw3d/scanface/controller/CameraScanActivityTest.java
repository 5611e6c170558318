package com.tencent.secondw3d.scanface.controller;

import static org.junit.Assert.assertArrayEquals;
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

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.remote.PushProcess;
import com.tencent.secondw3d.controller.UnityMainActivity;
import com.tencent.secondw3d.rpc.CSharpProxy;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import avatarserver.AvatarServer;
import unnamed.AvatarProto;
import unnamed.CacheFilePaths;
import unnamed.CmdProtocol;
import unnamed.UnitySwitchManager;
import voipserver.VoipServer;

/** The avatar's face scan as the 3D scene asks for it, with a photo from the gallery, uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class CameraScanActivityTest {

    /**
     * One frame of the screen (16 ms of its clock). The Choreographer is paused (setUp): the scan
     * line's frames move the clock only as far as the test runs it, as on a phone; unpaused, every
     * idle of a running scan drives the clock on to the scan's 40 s timeout.
     */
    static void frame() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** Runs the screen a frame at a time until done says so (at most about 8 s of its clock). */
    static boolean frames(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            frame();
            Thread.sleep(5);
        }
        return done.call();
    }

    static void shutter(View button) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        frame();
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
        frame();
        ShadowActivity.IntentForResult pick = shadowOf(cam).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(cam).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        frame();
        assertEquals(cam.getString(R.string.camera_scan_picture_done),
                ((TextView) cam.findViewById(R.id.uicontrol_bottom_text)).getText().toString());
    }

    VoipServer link;
    /** The link's answers wait until the push side may take them (asPush). */
    volatile CountDownLatch hold = new CountDownLatch(0);
    ProfileScanFaceActivity profile;
    ShadowActivity.IntentForResult scan;
    ActivityController<CameraScanActivity> screen;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        link = VoipTesting.startServer();
        VoipTesting.signIn();
        PushProcess.connect(link.getAddress());
        VoipTesting.holdAnswers(link, uin -> hold);
    }

    @After
    public void tearDown() {
        hold.countDown();
        VoipTesting.stopServer(link);
    }

    /** Lets the held answers go to the push process (PushProcess.answerAsPush) and runs the screen until done. */
    boolean asPush(Callable<Boolean> done) throws Exception {
        PhoneBookApp.mainProcess = false;
        try {
            hold.countDown();
            return frames(done);
        } finally {
            PhoneBookApp.mainProcess = true;
        }
    }

    /** The 3D scene asks for a face scan: its entry screen opens the camera screen for a result. */
    CameraScanActivity openScan(Application app) {
        UnitySwitchManager.getInstance().startUnity(app);
        profile = Robolectric.buildActivity(ProfileScanFaceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        scan = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CameraScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(CameraScanActivity.class, scan.intent).setup();
        frame();
        assertFalse(screen.get().isFinishing());
        return screen.get();
    }

    @Test
    public void scanAFaceFromTheGallery() throws Exception {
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
        screen.pause().stop().destroy();
        shadowOf(profile).receiveResult(scan.intent, shadowOf(cam).getResultCode(), null);
        assertTrue(profile.isFinishing());
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains(UnityMainActivity.class.getName()));
        }
        shadowOf(cm).setActiveNetworkInfo(online);

        // online, but the link serves no uploads: the scan runs, the upload is refused, the user retries
        cam = openScan(app);
        pickPhoto(cam, photo);
        hold = new CountDownLatch(1);
        shutter(cam.findViewById(R.id.uicontrol_btn_upload));
        assertEquals(cam.getString(R.string.camera_scanning),
                ((TextView) cam.findViewById(R.id.uicontrol_bottom_text)).getText().toString());
        assertTrue(asPush(() -> ShadowDialog.getLatestDialog() != null));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(find(failed.getWindow().getDecorView(), cam.getString(R.string.camera_capture_failed_res_too_small)));
        find(failed.getWindow().getDecorView(), cam.getString(R.string.retry)).performClick();
        frame();
        assertEquals(View.GONE, cam.findViewById(R.id.preview_img).getVisibility());

        // sent again to the upload server: the photo goes up, the avatar is made from it and kept;
        // the scan closes and the 3D scene opens
        AvatarServer avatars = new AvatarServer(link);
        try {
            pickPhoto(cam, photo);
            hold = new CountDownLatch(1);
            shutter(cam.findViewById(R.id.uicontrol_btn_upload));
            assertTrue(asPush(() -> avatars.files.size() == 2));
            assertTrue(frames(cam::isFinishing));
        } finally {
            avatars.stop();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        // the face texture the server made is kept in the avatar cache, under the account and its url
        String texUrl = null;
        for (String url : avatars.files.keySet()) {
            texUrl = url.contains("/tex/") ? url : texUrl;
        }
        File tex = new File(CacheFilePaths.getTexCachePath(), VoipTesting.SELF + "_" + texUrl.hashCode() + "_.jpg");
        assertArrayEquals(avatars.files.get(texUrl), Files.readAllBytes(tex.toPath()));
        // this avatar (it has no body) again: the scene's card takes the cached textures, not a new download
        AvatarProto.Envelope7 again = new AvatarProto.Envelope7();
        again.version = 1;
        again.payload = new AvatarProto.PayloadInfoX();
        again.payload.texUrl = texUrl;
        again.payload.faceData = new AvatarProto.FaceDataInfo();
        again.payload.faceData.faceShape = new AvatarProto.FaceShapeInfo();
        again.payload.bodyInfo = new AvatarProto.BodyInfoInfo();
        CmdProtocol.Card card = AvatarFaceGenEngine.getInstance().buildAvatarSummary(VoipTesting.SELF, again);
        assertTrue(String.valueOf(card.caption).startsWith(tex.getPath() + ","));
        shadowOf(profile).receiveResult(scan.intent, Activity.RESULT_OK, null);
        Intent[] unity = new Intent[1];
        assertTrue(frames(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            boolean scene = started != null && started.getComponent() != null
                    && UnityMainActivity.class.getName().equals(started.getComponent().getClassName());
            unity[0] = scene ? started : unity[0];
            return unity[0] != null;
        }));
        ActivityController<UnityMainActivity> scene = Robolectric.buildActivity(UnityMainActivity.class, unity[0]).setup();
        assertFalse(scene.get().isFinishing());

        // the scene closes itself (its close command): the app's screens no longer bring it back
        CmdProtocol.Event close = new CmdProtocol.Event();
        close.priority = 301;
        CSharpProxy.getProxy().doCsToJavaHandleCmdSync(MessageNano.toByteArray(close));
        assertTrue(scene.get().isFinishing());
        scene.pause().stop().destroy();
        assertFalse(UnitySwitchManager.getInstance().paramsReady);
        screen.pause().stop().destroy();
    }
}
