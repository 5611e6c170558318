package unnamed;

/**
 * Handed with an MMS download request (ConversationManager.setMsgCallback): it names who asked for
 * the download; the finished download reaches the screens through the message list events.
 */
public interface DownloadCallback {
}
