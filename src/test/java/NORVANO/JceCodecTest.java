package NORVANO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import org.junit.Test;

import PRILADOR.AccountGroup;
import PRILADOR.DeviceInfo2;
import PRILADOR.DeviceWrapper;
import PRILADOR.TaskInfo;

/** The JCE structs: round trips, required and optional tags, and the WUP packet. */
public class JceCodecTest {

    private static AccInfo account() {
        return new AccInfo(Integer.MIN_VALUE, "acc", "key", "lc", (short) -1);
    }

    @Test
    public void nestedStructRoundTrip() {
        GetConfigReq request = new GetConfigReq(account(), 70000, new byte[] {1, 2});

        GetConfigReq back = new GetConfigReq();
        back.readFrom(new JceInputStream(request.toByteArray()));

        assertEquals(Integer.MIN_VALUE, back.userInfo.accType);
        assertEquals("acc", back.userInfo.acc);
        assertEquals((short) -1, back.userInfo.language);
        assertEquals(70000, back.configType);
        assertArrayEquals(new byte[] {1, 2}, back.infoReport);
    }

    @Test
    public void structWrittenAtATagReadsBack() {
        DeviceWrapper wrapper = new DeviceWrapper();
        wrapper.device = new DeviceInfo2();
        wrapper.device.major = 3;
        wrapper.device.header = new TaskInfo();
        wrapper.device.imei = "imei";
        wrapper.data = new byte[] {9};
        JceOutputStream out = new JceOutputStream();
        out.write(wrapper, 4);

        DeviceWrapper back = (DeviceWrapper) new JceInputStream(out.toByteArray())
                .read(new DeviceWrapper(), 4, true);

        assertEquals(3, back.device.major);
        assertEquals("imei", back.device.imei);
        assertArrayEquals(new byte[] {9}, back.data);
    }

    @Test
    public void missingTagsFailWhenRequiredAndStayEmptyWhenOptional() {
        AccountGroup group = new AccountGroup();
        group.readFrom(new JceInputStream(new byte[0]));
        assertNull(group.groupName);
        assertNull(group.names);
        try {
            new AccInfo().readFrom(new JceInputStream(new byte[0]));
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void packetCarriesNamedStruct() {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("UTF-8");
        packet.setServantName("norvano");
        packet.setFuncName("getVerifyCode");
        packet.put("req", new VerifyCodeReq(account(), "13800000000", 2));

        UniPacket back = new UniPacket(true);
        back.decode(packet.encode());
        VerifyCodeReq request = back.getByClass("req", new VerifyCodeReq());

        assertEquals("13800000000", request.mobile);
        assertEquals("key", request.userInfo.loginKey);
        assertNull(back.get("resp", new VerifyCodeReq()));
    }
}
