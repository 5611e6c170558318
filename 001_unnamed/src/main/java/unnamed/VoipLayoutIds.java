package unnamed;

/**
 * View ids of the call screen's video-talk buttons. FacetimeLayout assigns them before it looks
 * the buttons up, since the slots are arranged differently when 3D talk is off.
 */
public class VoipLayoutIds {
    public static class VideoTalk {
        public static int shareBtnId = R.id.video_talk_video_share;
        public static int threeDTalkBtnId = R.id.video_talk_3d_talk;
        public static int bgMusicBtnId = R.id.video_talk_bgmusic;
        public static int bgMusicBarId = R.id.video_talk_bgmusic_bar;
    }
}
