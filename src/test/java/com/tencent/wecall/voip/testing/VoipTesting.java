package com.tencent.wecall.voip.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.wecall.dao.WecallContactInfo;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.ContactEngine;
import unnamed.ContactEngine2;
import unnamed.ContactProto;
import unnamed.CsProto;
import unnamed.LocalStore;
import unnamed.NetworkSender;
import unnamed.VoiceGroupProto;
import unnamed.VoipEngineHolder;
import unnamed.VoipMainEngine;
import unnamed.WxAccountManager;
import voipserver.VoipServer;

/** The VoIP tests' fixture: a signed-in account bound to a mobile, and the signalling server on this machine. */
public final class VoipTesting {
    public static final int SELF = 1001;

    private VoipTesting() {
    }

    /**
     * A user of the app with a +86 number, as the friend check's answer keeps him (ContactSyncTask):
     * in the friends' table, then in the engine's cache, so a reload of the cache (the start's, on
     * the engine's data thread) keeps him.
     */
    public static void friend(int uid, String phone) {
        ContactProto.RecordGroup record = new ContactProto.RecordGroup();
        record.kind = uid;
        record.suffix = "86";
        record.name = phone;
        WecallContactInfo user = new WecallContactInfo(record, false);
        ContactEngine.batchReplaceWecallContactDb2(Collections.singletonList(user));
        ContactEngine2.getInstance().cacheWecallInfo(user);
    }

    /** Starts the server replacement and points the long link at it (its setting). */
    public static VoipServer startServer() throws Exception {
        VoipServer server = new VoipServer();
        server.start();
        System.setProperty("longlink.address", server.getAddress());
        return server;
    }

    /** Ends the call a test left: the engines outlive the test's application. */
    public static void endCall() throws InterruptedException {
        if (VoipEngineHolder.getVoipEngine().isInCall()) {
            VoipMainEngine.getInstance().endCall();
            idle(5);
        }
    }

    public static void stopServer(VoipServer server) {
        server.stop();
        System.clearProperty("longlink.address");
    }

    /** Signs in account SELF with the mobile +86 13900000000, as the sign-in stores it. */
    public static void signIn() {
        CsProto.AccountEntry phone = new CsProto.AccountEntry();
        phone.type = 1;
        phone.account = "13900000000";
        phone.countryCode = "86";
        CsProto.KeyInfo info = new CsProto.KeyInfo();
        info.accounts = new CsProto.AccountEntry[] {phone};
        LocalStore.saveAccount(SELF, null, null);
        LocalStore.saveUserData(SELF, MessageNano.toByteArray(info));
        WxAccountManager.refreshAccountInfo();
        // the long link's session, as the sign-in saves it: the server knows the link's account
        NetworkSender.getInstance().setAccount(SELF, "0123456789abcdef", "token");
        NetworkSender.getInstance().saveAccount();
    }

    /**
     * The device's audio: every sound the player is given lasts a second, and the microphone talks
     * as a device's does, 16-bit samples of a quiet tone at 8000 samples a second (the host's
     * AudioRecord returns at once, so the call's record thread would spin and flood the app's log
     * queue).
     */
    public static void audio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                short[] samples = new short[size / 2];
                readInShortArray(samples, 0, samples.length, blocking);
                for (int i = 0; i < samples.length; i++) {
                    data[offset + 2 * i] = (byte) samples[i];
                    data[offset + 2 * i + 1] = (byte) (samples[i] >> 8);
                }
                return samples.length * 2;
            }

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 8));
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 16 < 8 ? 1000 : -1000);
                }
                return size;
            }
        });
    }

    /**
     * Runs action in the main process while the long link's answers wait for the push process,
     * which takes them until done holds (PushProcess.answerAsPush: both processes share this JVM).
     */
    public static boolean answeredAsPush(VoipServer server, Runnable action, Callable<Boolean> done) throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        holdAnswers(server, uin -> hold);
        action.run();
        return PushProcess.answerAsPush(hold::countDown, done);
    }

    /** The server's answers to a link wait (10 s at most) until the latch that hold gives for its account then is released. */
    public static void holdAnswers(VoipServer server, IntFunction<CountDownLatch> hold) {
        server.addExtension((uin, cmdId, body) -> {
            try {
                hold.apply(uin).await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return null;
        });
    }

    /**
     * Another account's client, on its own connection: it names its account (identify), sends a
     * talk-room op (301) on the room and returns the answer's error code.
     */
    public static int roomOp(VoipServer server, int uin, int op, String groupId) throws IOException {
        VoiceGroupProto.RoomOp req = new VoiceGroupProto.RoomOp();
        req.op = op;
        req.groupId = groupId;
        return send(server, uin, 301, req);
    }

    /** Another account's client, on its own connection: it names its account (identify), sends the command and returns the answer's error code. */
    public static int send(VoipServer server, int uin, int cmdId, MessageNano req) throws IOException {
        String[] address = server.getAddress().split(":");
        try (Socket socket = new Socket(address[0], Integer.parseInt(address[1]))) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[][] bodies = {(uin + ":token").getBytes("UTF-8"), MessageNano.toByteArray(req)};
            for (int i = 0; i < 2; i++) {
                out.writeInt(12 + bodies[i].length);
                out.writeInt(i == 0 ? 1001 : cmdId);
                out.writeInt(i);
                out.writeInt(0);
                out.write(bodies[i]);
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                if (java.nio.ByteBuffer.wrap(frame).getInt(4) == 1) {
                    return java.nio.ByteBuffer.wrap(frame).getInt(8);
                }
            }
        }
    }

    /** The button showing text in view's tree, or null. */
    public static Button button(View view, CharSequence text) {
        if (view instanceof Button && text.toString().equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper while the long link and the engines' threads answer. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 100 rounds, 20 s of its clock); each
     * round gives the link's and engines' threads 100 ms, so a busy machine gets there too. Returns it.
     */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle(1);
            Thread.sleep(70);
        }
        return condition.call();
    }
}
