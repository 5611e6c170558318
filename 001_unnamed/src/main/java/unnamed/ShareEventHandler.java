package unnamed;

import com.tencent.pb.wxapi.WXTokenEngine;

/**
 * The answer to a talk-room invite sent to WeChat or QQ: it stops listening and ends the share,
 * successful when the answer's code is 0.
 */
class ShareEventHandler implements EventListener2 {

    private static final String[] TOPICS = { WXTokenEngine.TOPIC_VOIP_GROUP_SHARE_RET, "TOPIC_VOIP_GROUP_QQSHARE_RET" };

    final AvatarShareEngine engine;

    ShareEventHandler(AvatarShareEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onTPFEvent(String topic, int code, int arg1, int arg2, Object data) {
        ((EventCenter) ServiceLocator.getService("EventCenter")).unregister(TOPICS, this);
        this.engine.onShareFinished(code == 0);
    }
}
