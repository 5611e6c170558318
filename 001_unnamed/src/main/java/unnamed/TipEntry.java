package unnamed;

/**
 * The tip the app shows for one service number instead of its messages (TipCache): its text and
 * the url of its image. The conversation list shows the text as the name and the image as the
 * avatar; the message list shows the text as the sender and keeps the image url as the tag.
 */
public class TipEntry {
    private String address;
    private String text;
    private String imageUrl;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return text;
    }

    public String getContent() {
        return text;
    }

    public String getAvatar() {
        return imageUrl;
    }

    public String getTag() {
        return imageUrl;
    }
}
