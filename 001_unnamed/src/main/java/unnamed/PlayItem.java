/*
 * Base for the entries shown in the play list, holding the id, type, title, icon and label data
 * shared by games and TV items. The type stays -1 until a subclass or parser sets it, and the
 * values 1, 2 and 3 select the label in getTypeLabel. Subclasses supply the subtitle, and copyFrom
 * moves the shared fields from one item to another.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * base class of game info and live/video info
 */
public abstract class PlayItem {
    protected int mId;
    /**
     * -1 marks an item whose type has not been set yet.
     */
    protected int mType = -1;
    protected String smallIconUrl;
    protected String[] screenshots;
    protected String mTitle;
    protected String sourceName;
    protected String mDetail;
    protected String typeLabel;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        String iconUrl = smallIconUrl;
        try {
            // Example: "a/b.png" becomes "a/b_share.png", and URLs not ending in ".png" are kept.
            // A null url throws, the exception is caught, and null is stored.
            if (smallIconUrl.endsWith(".png")) {
                iconUrl = smallIconUrl.substring(0, smallIconUrl.length()
                        - ".png".length());
                iconUrl = iconUrl + "_share.png";
            }
            Log.d("MultiPlayItem", "setSmallIconUrl: ", iconUrl);
        } catch (Exception e) {
            // keep the url as it is
        }
        this.smallIconUrl = iconUrl;
    }

    public String[] getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String... screenshots) {
        this.screenshots = screenshots;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDisplayTitle() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428686, mTitle);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }

    public abstract String getSubtitle();

    public String getTypeLabel() {
        // The label is resolved only while the field is empty and is kept afterwards. Types 2 and
        // 3 get the same string, and any other type returns the field unchanged, null or empty.
        if (TextUtils.isEmpty(typeLabel)) {
            Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
            if (1 == mType) {
                typeLabel = res.getString(2131428994);
            } else if (2 == mType) {
                typeLabel = res.getString(2131428670);
            } else if (3 == mType) {
                typeLabel = res.getString(2131428670);
            }
        }
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    /**
     * Copies by reference: the screenshots array is shared with the source afterwards.
     */
    public void copyFrom(PlayItem o) {
        this.mId = o.mId;
        this.mType = o.mType;
        this.smallIconUrl = o.smallIconUrl;
        this.screenshots = o.screenshots;
        this.mTitle = o.mTitle;
        this.sourceName = o.sourceName;
        this.mDetail = o.mDetail;
        this.typeLabel = o.typeLabel;
    }

    @Override
    public String toString() {
        StringBuilder strb = new StringBuilder();
        strb.append("id: ").append(mId);
        strb.append(" type: ").append(mType);
        strb.append(" title: ").append(mTitle);
        return strb.toString();
    }
}
