package com.tencent.wecall.talkroom.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.GroupIdUtil;
import unnamed.TalkRoomController;
import unnamed.TalkRoomManager;
import unnamed.VoipEngineHolder;
import voipserver.VoipServer;

/** Talk rooms: created with picked members, members added, left, and joined again from an invitation link. */
@RunWith(RobolectricTestRunner.class)
public class TalkRoomTest {
    private VoipServer server;
    private TalkRoomController rooms;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        VoipTesting.signIn();
        rooms = VoipEngineHolder.getAudioManager();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // the engines outlive the test's application: no room is left to the next test
        if (rooms.isWorking()) {
            rooms.hangUp(null, 0, 1);
        }
        VoipTesting.stopServer(server);
    }

    /** As the contact picker does: a room with the picked member; its screen opens; the server names it. */
    private VoipServer.Room createRoom(boolean openScreen) throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        String tmp = rooms.createRoomWithGroupId(picker, new int[] {VoipTesting.SELF, 2002},
                GroupIdUtil.generateClientGroupId(), null, GroupIdUtil.generateRouteId(), 500, 0, openScreen, null,
                false, false, false);
        assertTrue(GroupIdUtil.isTmpId(tmp));
        VoipTesting.idle(8);
        return server.getRoom(rooms.getGroupId());
    }

    private Activity openLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://invite/?" + query))
                .setClass(RuntimeEnvironment.getApplication(), InvokeTalkRoomActivity.class);
        return Robolectric.buildActivity(InvokeTalkRoomActivity.class, link).setup().get();
    }

    private static String linkOf(VoipServer.Room room, int uuid) {
        return "groupId=" + room.groupId + "&uuid=" + uuid + "&vtype=0&roomId=" + room.roomId + "&roomKey="
                + room.roomKey + "&routeId=" + room.routeId + "&memSession=1";
    }

    @Test
    public void createAddMembersAndLeave() throws Exception {
        VoipServer.Room room = createRoom(true);
        Intent screen = app.getNextStartedActivity();
        assertEquals(TalkRoomActivity.class.getName(), screen.getComponent().getClassName());
        Activity talk = Robolectric.buildActivity(TalkRoomActivity.class, screen).setup().get();
        assertEquals(room.groupId, rooms.getGroupId());
        assertEquals(Integer.valueOf(2), room.members.get(VoipTesting.SELF));
        assertEquals(Integer.valueOf(1), room.members.get(2002));
        // the server's answer names the room and lists its members
        assertEquals(2, TalkRoomManager.getInstance().getMemberCount(room.groupId));

        rooms.addMembers(room.groupId, new int[] {3003}, null);
        VoipTesting.idle(5);
        assertEquals(Integer.valueOf(1), room.members.get(3003));
        assertEquals(3, TalkRoomManager.getInstance().getMemberCount(room.groupId));

        // the screen's hang-up button (id 2131232181)
        talk.findViewById(2131232181).performClick();
        assertTrue(VoipTesting.until(() -> Integer.valueOf(3).equals(room.members.get(VoipTesting.SELF))));
        assertFalse(rooms.isWorking());
    }

    @Test
    public void joinFromAnInvitationLink() throws Exception {
        VoipServer.Room room = createRoom(false);
        rooms.hangUp(room.groupId, 0, 1);
        VoipTesting.idle(5);

        Activity link = openLink(linkOf(room, VoipTesting.SELF));
        assertTrue(link.isFinishing());
        VoipTesting.idle(5);
        assertEquals(Integer.valueOf(2), room.members.get(VoipTesting.SELF));
        assertTrue(rooms.isWorking());
        assertEquals(room.groupId, rooms.getGroupId());
    }

    @Test
    public void badLinksShowTheFailureAndEnterNothing() throws Exception {
        VoipServer.Room room = createRoom(false);
        rooms.hangUp(room.groupId, 0, 1);
        VoipTesting.idle(5);
        app.clearNextStartedActivities();

        // a link for another account
        assertTrue(openLink(linkOf(room, 4004)).isFinishing());
        assertEquals(FloatVoipNotifyActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // a link whose numbers don't parse
        assertTrue(openLink("groupId=" + room.groupId + "&uuid=me").isFinishing());
        assertEquals(FloatVoipNotifyActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        VoipTesting.idle(3);
        assertEquals(Integer.valueOf(3), room.members.get(VoipTesting.SELF));
        assertFalse(rooms.isWorking());
        assertNull(app.getNextStartedActivity());
    }
}
