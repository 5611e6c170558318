package unnamed;

/**
 * The size limits an outgoing MMS is fitted into: picture width and height, and the whole
 * message.
 */
public final class EmailGateway {
    private EmailGateway() {
    }

    public static int getMmsWidth() {
        return 640;
    }

    public static int getMmsHeight() {
        return 480;
    }

    public static int getMaxMessageSize() {
        return 300 * 1024;
    }
}
