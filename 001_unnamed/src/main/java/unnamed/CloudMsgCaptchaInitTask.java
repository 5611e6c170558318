package unnamed;

/**
 * First start of the captcha parser helper (no check made yet): asks the server for the parser
 * plug-in off the caller's thread.
 */
class CloudMsgCaptchaInitTask implements Runnable {
    final CloudMsgCaptchaHelper helper;

    CloudMsgCaptchaInitTask(CloudMsgCaptchaHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.shouldRequestConfig();
    }
}
