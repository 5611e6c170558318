package unnamed;

import android.graphics.Bitmap;

/** A web page to share: title, link, description and thumbnail. */
public class ShareContent {
    private String title;
    private String url;
    private String description;
    private Bitmap thumb;

    public String getmTitle() {
        return title;
    }

    public void setmTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bitmap getThumbData() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }
}
