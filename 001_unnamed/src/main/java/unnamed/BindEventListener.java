/*
 * Listens for event-center topics on behalf of CallLogListFragment and turns the matching ones
 * into UI work. Topics are checked one after another, not as exclusive branches, and only the
 * multi-play topic returns early, after handing its work to ThreadPool. UI updates go through
 * runOnUiThread and are skipped when the fragment has no activity.
 */
package unnamed;

class BindEventListener implements EventListener2
{
    @Override
    public void onTPFEvent(String topic, int subtopic, int arg1, int arg2, Object data)
    {
        if("topic_bind_mobile_change".equals(topic) && arg1 == 0)
        {
            if(host.getActivity() == null)
                return;
            host.getActivity().runOnUiThread(new RefreshViewRunnable(this));
        }
        if("TOPIC_MULTI_PLAY".equals(topic) && 1001 == subtopic)
        {
            ThreadPool.execute(new MultiPlayRunnable(this, arg2));
            return;
        }
        if("topic_talk_room".equals(topic) && subtopic == 11)
            host.pendingScrollToTop = true;
        if("topic_dualsim_event".equals(topic) && subtopic == 7)
        {
            ToastUtil.show(0x7f0e006a, 0);
			// Counts call-fail events. A negative stored value stops counting, and the banner
			// refresh starts with the second event: a stored 1 becomes 2 and triggers it, while 0
			// becomes 1 and does not.
			int i = ConfigFactory.getInstance().getDialConfig().getInt("callfail_banner_guided", 0);
			if (i < 0)
				return;
			i++;
			ConfigFactory.getInstance().getDialConfig().setInt("callfail_banner_guided", i);
			if (i > 1 && host.getActivity() != null) {
				host.getActivity().runOnUiThread(new ShowBannerRunnable(this));
			}
  		}
    }

    final CallLogListFragment host;

    BindEventListener(CallLogListFragment pccl)
    {
        host = pccl;
    }
}
