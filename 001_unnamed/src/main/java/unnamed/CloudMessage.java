package unnamed;

/**
 * Result of a file upload that the push service reports as topic_network_event 100005: the key
 * string "msgType,seq,url" names the upload's kind (8 face photo, 2 profile snapshot), the id the
 * requester gave it, and the url the file got (empty when the upload failed).
 */
public class CloudMessage {

    public static class Body {
        public int msgType = -1;
        public long seq = -1;
        public String mUrl = "";

        public Body(String key) {
            if (key == null) {
                return;
            }
            String[] parts = key.split(",", 3);
            try {
                this.msgType = Integer.parseInt(parts[0].trim());
                if (parts.length > 1) {
                    this.seq = Long.parseLong(parts[1].trim());
                }
            } catch (NumberFormatException e) {
                this.msgType = -1;
            }
            if (parts.length > 2) {
                this.mUrl = parts[2];
            }
        }

        public static String toKey(int msgType, long seq, String url) {
            return msgType + "," + seq + "," + (url == null ? "" : url);
        }
    }
}
