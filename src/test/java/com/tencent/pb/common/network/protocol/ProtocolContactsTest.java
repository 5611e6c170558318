package com.tencent.pb.common.network.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import org.junit.Test;

import java.util.Arrays;

/** The protobuf-java messages of ProtocolContacts. */
public class ProtocolContactsTest {

    @Test
    public void everyMessageBuildsItsAccessorsAndSerializes() throws Exception {
        for (Class<?> c : ProtocolContacts.class.getDeclaredClasses()) {
            if (Message.class.isAssignableFrom(c)) {
                Message empty = (Message) c.getMethod("getDefaultInstance").invoke(null);
                assertEquals(c.getName(), 0, empty.toByteArray().length);
            }
        }
    }

    @Test
    public void nestedRepeatedMessagesRoundTrip() throws Exception {
        ProtocolContacts.ContactItem item = ProtocolContacts.ContactItem.newBuilder()
                .setOptype(2).setGuid(1L << 40).build();
        ProtocolContacts.SCReportLBSResp resp = ProtocolContacts.SCReportLBSResp.newBuilder()
                .addItemList(item).addItemList(item).build();

        ProtocolContacts.SCReportLBSResp back =
                ProtocolContacts.SCReportLBSResp.parseFrom(resp.toByteArray());

        assertEquals(2, back.getItemListCount());
        assertEquals(1L << 40, back.getItemList(1).getGuid());
    }

    @Test
    public void truncatedMessageFails() {
        byte[] bytes = ProtocolContacts.SCUploadPicResp.newBuilder()
                .setPicID(5L).setPicUrl("http://h/p").build().toByteArray();
        try {
            ProtocolContacts.SCUploadPicResp.parseFrom(Arrays.copyOf(bytes, bytes.length - 2));
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
