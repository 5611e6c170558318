/*
 * Mutable holder for what is shared: a bitmap, a title, a subtitle and a password.
 * DialogClickListener reads the title and subtitle to build the share text when it is not in
 * simple mode.
 */
package unnamed;

import android.graphics.Bitmap;

public class ShareInfo {
    private Bitmap mBitmap;
    private String mTitle, subtitle, password;

    public String getmTitle() {
        return this.mTitle;
    }

    public void setmTitle(String title) {
        this.mTitle = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
