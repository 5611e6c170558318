package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

/**
 * A dialog that shows a picture under its title, whose title can take a color.
 */
public class CustomDialog extends CommonDialog {
    private final ImageView imageView;
    private CharSequence title;

    public CustomDialog(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        setView(imageView);
    }

    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        super.setTitle(title);
    }

    public void setTitleColor(int color) {
        if (title == null) {
            return;
        }
        SpannableString colored = new SpannableString(title);
        colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setTitle(colored);
    }
}
