package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.pb.R;
import com.tencent.pb.remote.PushProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

import feedbackserver.FeedbackServer;
import unnamed.ConfigFactory;
import voipserver.VoipServer;

/** Feedback: the text and contact go to the feedback server through the push process (command 43). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private VoipServer link;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ConfigFactory.class, "instance", null);
        link = new VoipServer();
        link.start();
    }

    @After
    public void tearDown() throws Exception {
        link.stop();
    }

    /** Types the feedback and taps submit; returns once the screen has its answer. */
    private FeedBackActivity submit(String text, CountDownLatch hold) throws Exception {
        PushProcess.connect(link.getAddress());
        final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.content)).setText(text);
        ((EditText) screen.findViewById(R.id.contact)).setText("me@example.org");
        assertTrue(screen.findViewById(R.id.submit).isEnabled());
        screen.findViewById(R.id.submit).performClick();
        assertTrue(PushProcess.answerAsPush(hold::countDown, () -> !FeedBackActivity.isSubmitting(screen)));
        return screen;
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() throws Exception {
        FeedbackServer server = new FeedbackServer(link);
        server.hold = new CountDownLatch(1);
        FeedBackActivity screen = submit("the dial pad is slow", server.hold);

        assertEquals(1, server.received.size());
        assertEquals("the dial pad is slow", server.received.get(0).title);
        assertEquals("me@example.org", server.received.get(0).subtitle);
        assertTrue(screen.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.submit_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("", ConfigFactory.getInstance().getCommonConfig().get("FEEDBACK_DRAFT"));
    }

    @Test
    public void aRefusedFeedbackIsKeptAsDraftAndAnEmptyOneIsNotSent() throws Exception {
        // no feedback server on the link: the command is answered with an error
        FeedBackActivity screen = submit("the dial pad is slow", new CountDownLatch(1));
        assertFalse(screen.isFinishing());
        assertEquals("the dial pad is slow", ConfigFactory.getInstance().getCommonConfig().get("FEEDBACK_DRAFT"));

        FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("the dial pad is slow", ((EditText) again.findViewById(R.id.content)).getText().toString());
        ((EditText) again.findViewById(R.id.content)).setText("");
        assertFalse(again.findViewById(R.id.submit).isEnabled());
    }
}
