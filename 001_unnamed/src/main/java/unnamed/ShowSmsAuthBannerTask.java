package unnamed;

final class ShowSmsAuthBannerTask implements Runnable {
    ShowSmsAuthBannerTask() {
    }

    @Override
    public void run() {
        // Only store and broadcast the banner state when it has changed
        if (ConfigFactory.getInstance().getMsgConfig().getInt("SMS_AUTH_BANNER", -1) != ConversationMsgEngine.smsAuthBannerState) {
            // The state is stored before event 2049 is posted, so a listener reading the config
            // sees the new value. With the -1 default, any first state other than -1 is stored and
            // posted.
            ConfigFactory.getInstance().getMsgConfig().setInt("SMS_AUTH_BANNER", ConversationMsgEngine.smsAuthBannerState);
            ConversationMsgEngine.postUpdateEvent(2049, ConversationMsgEngine.smsAuthBannerState, null);
        }
    }
}
