package com.tencent.pb.voice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.pb.contact.controller.ContactSearchActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.ConfigFactory;
import unnamed.LocalStore;
import unnamed.VoiceEngine;
import unnamed.WxAccountManager;

/**
 * Voice search from the contact search screen, on an ARMv7 phone (the recognizer's only build); the
 * recognizer is a stand-in that hears the text the microphone is fed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class VoiceSearchResultActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        ShadowBuild.setSupportedAbis(new String[] {"armeabi-v7a"});
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        LocalStore.saveAccount(1001, null, null);
        WxAccountManager.refreshAccountInfo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        LockscreenDialSettingActivityTest.addressBookWith("Zhang San", "13800000001");
    }

    /** Taps the search bar's voice button, says the words and lets the listening turn end; returns the screen opened after it. */
    private static Intent speak(String words) {
        final byte[] said = words.getBytes(StandardCharsets.UTF_8);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private boolean spoken;

            @Override
            public synchronized int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                Arrays.fill(audio, offset, offset + size, (byte) 0); // silence
                if (!spoken) {
                    System.arraycopy(said, 0, audio, offset, Math.min(size, said.length));
                    spoken = true;
                }
                return size;
            }
        });
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        ContactSearchActivity.getSearchBar(search).getActionIcon().performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(waiting.isShowing());
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void aSpokenNameListsTheContactAndATapCallsIt() {
        Intent open = speak("zhang san");
        assertEquals(VoiceSearchResultActivity.class.getName(), open.getComponent().getClassName());

        VoiceSearchResultActivity results = Robolectric.buildActivity(VoiceSearchResultActivity.class, open).setup().get();
        ListView list = (ListView) ReflectionHelpers.getField(results, "resultList");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getData().toString());
    }

    @Test
    public void nothingRecognizedOpensAnEmptyResultAndCancelStopsListening() {
        Intent open = speak("");
        VoiceSearchResultActivity results = Robolectric.buildActivity(VoiceSearchResultActivity.class, open).setup().get();
        ListView list = (ListView) ReflectionHelpers.getField(results, "resultList");
        assertEquals(0, list.getAdapter().getCount());

        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        ContactSearchActivity.getSearchBar(search).getActionIcon().performClick();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(VoiceEngine.getInstance().isRecognizing());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
