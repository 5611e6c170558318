package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import NORVANO.GetRecordNumResp;
import PRILADOR.ClientInfo;
import PRILADOR.DeviceInfo;
import PRILADOR.ResultCode;
import PRILADOR.SessionData;
import PRILADOR.SyncPacket;
import unnamed.EncryptTool;
import unnamed.WupUtils;
import unnamed.ZipUtil;

/** The sync session's JCE packets as the sync engine seals and opens them, and the WUP answer runs. */
@RunWith(RobolectricTestRunner.class)
public class SignalingCodecTest {

    private static final byte[] PERMANENT_KEY = "0123456789abcdef".getBytes();
    private static final byte[] DYNAMIC_KEY = "fedcba9876543210".getBytes();

    private final Map<String, Object[]> heard = new HashMap<String, Object[]>();

    private SignalingProcessor processor() {
        ProtocolSettingObj setting = new ProtocolSettingObj();
        setting.initDeviceInfo("860000000000001", "460001234567890", "maker", "model-x", "15", 1);
        setting.initVersionInfo((short) 300, 7);
        setting.initSyncInfo("13800000000", ProtocolSettingObj.Account_Type.MOBILE, "sync-key-1", 1, 200,
                "login-key", (byte) 2, (byte) 3, "lc01", new byte[] {7, 8, 9}, DYNAMIC_KEY, PERMANENT_KEY);
        setting.setLocalContactNum(42);
        setting.setChannelId(1L << 33);
        setting.setTokenId(new ArrayList<Integer>(Arrays.asList(5, 6)));
        ISignalingListener listener = (ISignalingListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ISignalingListener.class}, (proxy, method, args) -> {
                    heard.put(method.getName(), args);
                    return method.getReturnType() == int.class ? 0 : null;
                });
        return new SignalingProcessor(setting, listener);
    }

    private static byte[] seal(byte[] jce) {
        return EncryptTool.encryptBytes(ZipUtil.zip(jce), DYNAMIC_KEY);
    }

    @Test
    public void syncInitPacketCarriesTheSettingsOnTheWire() {
        SessionData sent = processor().getPackage(1);
        byte[] wire = new DhwPackageHelper().package2DhwPackage(sent, PERMANENT_KEY).data;

        SessionData back = new SessionData();
        back.readFrom(new JceInputStream(EncryptTool.decryptBytes(wire, PERMANENT_KEY)));
        DeviceInfo head = back.device;
        assertEquals(4, head.subVer);
        assertEquals(1006, head.dataType);
        assertEquals("13800000000", head.detail.id);
        assertEquals(2, head.detail.type);
        assertEquals("860000000000001", head.imei);
        assertEquals("lc01", head.lc);
        assertEquals(2, head.kind);
        assertEquals(3, head.appType);
        assertArrayEquals(new byte[] {7, 8, 9}, head.payload);

        SyncPacket init = new SyncPacket();
        init.readFrom(new JceInputStream(ZipUtil.unzip(EncryptTool.decryptBytes(back.data, DYNAMIC_KEY))));
        assertEquals("sync-key-1", init.syncRequest.userInfo.userId);
        assertEquals(200, init.syncRequest.syncType);
        assertEquals("login-key", init.loginKey);
        ClientInfo device = init.device;
        assertEquals(1L << 33, device.timestamp);
        assertEquals("460001234567890", device.imsi);
        assertEquals("model-x", device.model);
        assertEquals((short) 300, device.sdkVersion);
        assertEquals(Arrays.asList(5, 6), device.capabilities);
        ResultCode count = new ResultCode();
        count.readFrom(new JceInputStream(init.payload));
        assertEquals(42, count.resultCode);
    }

    /** The server's answer to the init, from a newer server: its range carries a field this client lacks. */
    private static byte[] initAnswer(final int min) {
        JceOutputStream out = new JceOutputStream();
        out.write(1, 0);
        out.write(201, 1);
        out.write(new JceStruct() {
            @Override
            public void writeTo(JceOutputStream range) {
                range.write(min, 0);
                range.write(500, 1);
                range.write(3, 2);
                range.write("newer field", 9);
            }

            @Override
            public void readFrom(JceInputStream range) {
                // only written here
            }
        }, 2);
        out.write(70000, 5);
        return out.toByteArray();
    }

    private static SessionData answer(int subVer, String sessionId, byte[] body) {
        SessionData pack = new SessionData();
        pack.device = new DeviceInfo();
        pack.device.subVer = subVer;
        pack.device.model = sessionId;
        pack.data = body;
        return pack;
    }

    @Test
    public void initAnswerIsReadAndABrokenOneIsReportedAsFailed() throws Exception {
        SignalingProcessor processor = processor();

        processor.writeBack(answer(1004, "session-9", seal(initAnswer(-20))));
        assertArrayEquals(new Object[] {1, 201, "session-9", -20, 500, 3}, heard.get("syncInitResult"));

        heard.clear();
        byte[] cut = initAnswer(-20);
        processor.writeBack(answer(1004, "session-10", seal(Arrays.copyOf(cut, cut.length / 2))));
        assertNull(heard.get("syncInitResult"));
        assertArrayEquals(new Object[] {1004}, heard.get("unPackageFail"));

        heard.clear();
        byte[] zipped = ZipUtil.zip(initAnswer(-20));
        Thread reader = new Thread(() -> processor.writeBack(answer(1004, "session-11",
                EncryptTool.encryptBytes(Arrays.copyOf(zipped, zipped.length / 2), DYNAMIC_KEY))));
        reader.setDaemon(true);
        reader.start();
        reader.join(30000);
        assertFalse("a cut compressed answer must not hang its reader", reader.isAlive());
        assertArrayEquals(new Object[] {1004}, heard.get("unPackageFail"));
    }

    @Test
    public void answerRunKeepsWholePacketsAndStopsAtACutOne() {
        byte[] first = packet(12);
        byte[] second = packet(34);

        List<?> both = WupUtils.decodePackets(WupUtils.encryptConcat(first, second));
        assertEquals(2, both.size());
        assertEquals(34, ((UniPacket) both.get(1)).getByClass("resp", new GetRecordNumResp()).result);

        List<?> cut = WupUtils.decodePackets(WupUtils.encryptConcat(first, Arrays.copyOf(second, second.length - 3)));
        assertEquals(1, cut.size());
        assertEquals(12, ((UniPacket) cut.get(0)).getByClass("resp", new GetRecordNumResp()).result);

        assertNull(WupUtils.decodeResponse(WupUtils.encryptConcat(Arrays.copyOf(first, first.length - 3), null),
                "resp", new GetRecordNumResp()));
    }

    private static byte[] packet(int result) {
        GetRecordNumResp resp = new GetRecordNumResp();
        resp.result = result;
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.setServantName("norvano");
        packet.setFuncName("GetRecordNum");
        packet.put("resp", resp);
        return packet.encode();
    }
}
