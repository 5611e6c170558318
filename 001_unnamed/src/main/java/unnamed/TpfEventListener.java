/*
 * Routes event-center events to the call-log fragment. View work goes through runOnUiThread or
 * ThreadPool, and simple flags are set directly.
 */
package unnamed;

class TpfEventListener implements EventListener2 {
    final CallLogListFragment fragment;
    TpfEventListener(CallLogListFragment callLogListFragment) {
        this.fragment = callLogListFragment;
    }

    @Override
    public void onTPFEvent(String topic, int eventId, int dataId, int handlerCode, Object data) {
        // Only a bind-mobile change with dataId 0 refreshes the list, and only while the fragment
        // is attached to an activity.
        if ("topic_bind_mobile_change".equals(topic) && dataId == 0) {
            if (this.fragment.getActivity() == null) {
                return;
            }
            this.fragment.getActivity().runOnUiThread(new RefreshViewTask(this));
        }
        // For multi-play event 1001, handlerCode is passed on as the play type. The other topic
        // checks run only when this branch is not taken.
        if ("TOPIC_MULTI_PLAY".equals(topic) && 1001 == eventId) {
            ThreadPool.post(new MultiPlayEventTask(this,handlerCode));
        } else {
            if ("topic_talk_room".equals(topic)) {
                switch (eventId) {
                    case 11:
                        // This only marks the fragment to scroll to the top; nothing scrolls here.
                        this.fragment.scrollToTopPending = true;
                        break;
                }
            }
            if ("topic_dualsim_event".equals(topic) && eventId == 7) {
                ToastUtil.show(2131427547, 0);
                // Counts dual-SIM call failures in callfail_banner_guided. Starting from 0, the
                // first failure stores 1 and shows no banner; the second stores 2 and posts
                // ShowBannerTask. Once a dismiss listener stores -1, counting and posting stop.
                int guidedCount = ConfigFactory.getInstance().getDialConfig().getInt("callfail_banner_guided", 0);
                if (guidedCount >= 0) {
                    guidedCount++;
                    ConfigFactory.getInstance().getDialConfig().setInt("callfail_banner_guided", guidedCount);
                    if (guidedCount > 1 && this.fragment.getActivity() != null) {
                        this.fragment.getActivity().runOnUiThread(new ShowBannerTask(this));
                    }
                }
            }
        }
    }
}
