package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.remote.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * The nano messages of the update check, the account sign-in and the call invite, as the push
 * side and the call engine send them over the long link and read the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LongLinkMessagesTest {

    /** The server end of the long link: reads the app's frames (length, cmd, task, errCode, body) and answers them. */
    private static final class LinkPeer {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket socket;
        DataInputStream in;
        DataOutputStream out;
        int cmd;
        int task;
        byte[] body;

        LinkPeer() throws IOException {
            server.setSoTimeout(10000);
        }

        /** Waits for the app's next request of command expected (the push side may send others meanwhile). */
        byte[] read(int expected) throws IOException {
            if (socket == null) {
                socket = server.accept();
                socket.setSoTimeout(10000);
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
            }
            do {
                int length = in.readInt();
                cmd = in.readInt();
                task = in.readInt();
                in.readInt();
                body = new byte[length - 12];
                in.readFully(body);
            } while (task == 0 || cmd != expected);
            return body;
        }

        void answer(byte[] data) throws IOException {
            out.writeInt(12 + data.length);
            out.writeInt(cmd);
            out.writeInt(task);
            out.writeInt(0);
            out.write(data);
            out.flush();
        }

        void close() throws IOException {
            server.close();
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** A field a newer server adds (number 99, varint 1): the app's readers skip it. */
    private static final byte[] NEWER_FIELD = {(byte) 0x98, 0x06, 1};

    private LinkPeer peer;
    private PushServiceStub push;

    @Before
    public void setUp() throws IOException {
        peer = new LinkPeer();
        System.setProperty("longlink.address", "127.0.0.1:" + peer.server.getLocalPort());
        Java2C.reset();
        PushService service = Robolectric.buildService(PushService.class).create().get();
        push = (PushServiceStub) service.onBind(null);
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("longlink.address");
        peer.close();
    }

    private static byte[] withNewerField(MessageNano message) {
        byte[] known = MessageNano.toByteArray(message);
        byte[] all = Arrays.copyOf(known, known.length + NEWER_FIELD.length);
        System.arraycopy(NEWER_FIELD, 0, all, known.length, NEWER_FIELD.length);
        return all;
    }

    private static byte[] cut(MessageNano message) {
        byte[] bytes = MessageNano.toByteArray(message);
        return Arrays.copyOf(bytes, bytes.length - 1);
    }

    /** Runs the main looper until the scene has its end (the answers before it are handled by then). */
    private static void untilEnded(boolean[] ended) throws InterruptedException {
        for (int i = 0; i < 500 && !ended[0]; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ended[0]);
    }

    private static InviteRequest invite(final boolean[] ended) {
        InviteRequest invite = new InviteRequest("mid-7", 9001, new byte[] {1, 2, 3}, null, 4, 1, 2, 77, 1L << 40, 5);
        invite.send(new ResultCallback() {
            @Override
            public void onResult(int errType, int errCode, String errMsg, NetSceneRequest scene) {
                ended[0] = true;
            }
        });
        return invite;
    }

    @Test
    public void requestsCarryTheirValuesAndTheAnswersAreKept() throws Exception {
        push.verifyCode(9, 2, null, null);
        CsProto.Range check = CsProto.Range.parseFrom(peer.read(9));
        assertEquals(2, check.rangeStart);
        assertEquals(1, check.rangeEnd);
        CsProto.Event update = new CsProto.Event();
        update.versionCode = 1 << 30;
        update.type = 2;
        update.flags = 1;
        update.versionName = "9.9.9";
        update.installerName = "what is new";
        peer.answer(withNewerField(update));

        push.verifyCode(15, 0, "qr-code", "key-1");
        CsProto.AuthToken auth = CsProto.AuthToken.parseFrom(peer.read(15));
        assertEquals("qr-code", auth.id);
        assertArrayEquals("key-1".getBytes(), auth.key);
        assertEquals(1, auth.type);
        LocalStore.saveAccount(4242, new byte[0], new byte[0]);
        CsProto.Request2 bound = new CsProto.Request2();
        bound.id = 4242;
        bound.info = new CsProto.KeyInfo();
        bound.info.extra = "extra";
        CsProto.AccountEntry phone = new CsProto.AccountEntry();
        phone.account = "13800000000";
        phone.countryCode = "86";
        phone.type = 2;
        bound.info.accounts = new CsProto.AccountEntry[] {phone};
        peer.answer(withNewerField(bound));

        boolean[] ended = {false};
        InviteRequest call = invite(ended);
        CsProto.InviteReq req = CsProto.InviteReq.parseFrom(peer.read(61));
        assertEquals("mid-7", req.deviceId);
        assertEquals(9001, req.netMode);
        assertEquals(4, req.netType);
        assertEquals(1L << 40, req.connectTime);
        assertEquals(5, req.retryCount);
        assertEquals(2, req.localAddress.type);
        assertArrayEquals(new byte[] {1, 2, 3}, req.localAddress.nested.buffer);
        assertEquals(3, req.peerAddress.type);
        assertEquals(0, req.peerAddress.nested.number);
        CsProto.InviteResp room = new CsProto.InviteResp();
        room.roomId = 1234;
        room.roomKey = -5L;
        room.extraInfo = "relay";
        peer.answer(withNewerField(room));
        untilEnded(ended);

        CsProto.InviteResp joined = (CsProto.InviteResp) call.getResponse();
        assertEquals(1234, joined.roomId);
        assertEquals(-5L, joined.roomKey);
        assertEquals("relay", joined.extraInfo);

        AccountData account = LocalStore.getAccountData();
        assertEquals("extra", account.mExtra);
        assertEquals(1, account.mAccountList.size());
        assertEquals("13800000000", account.mAccountList.get(0).mAccount);
        assertEquals("86", account.mAccountList.get(0).mCountryCode);

        UpdateEngine engine = UpdateEngine.getInstance();
        engine.onTPFEvent("remote_event", 9, 0, 0, null);
        assertEquals(2, engine.getUpdateType());
        assertTrue(engine.isForceUpdate());
        assertEquals("9.9.9", engine.getUpdateTitle());
        assertEquals("what is new", engine.getUpdateMessage());
    }

    @Test
    public void answersCutShortAreNotKept() throws Exception {
        push.verifyCode(9, 1, null, null);
        peer.read(9);
        CsProto.Event update = new CsProto.Event();
        update.versionName = "9.9.9";
        peer.answer(cut(update));

        push.verifyCode(15, 0, "qr-code", "key-1");
        peer.read(15);
        CsProto.Request2 bound = new CsProto.Request2();
        bound.info = new CsProto.KeyInfo();
        bound.info.extra = "extra";
        peer.answer(cut(bound));

        boolean[] ended = {false};
        InviteRequest call = invite(ended);
        peer.read(61);
        CsProto.InviteResp room = new CsProto.InviteResp();
        room.extraInfo = "relay";
        peer.answer(cut(room));
        untilEnded(ended);

        assertNull(call.getResponse());
        assertNull(LocalStore.getAccountData().mExtra);
        assertNull(FileUtil.readPhoneFile("FILE_UPDATE_SK"));
    }
}
