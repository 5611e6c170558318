package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input dialog under a picture (a verification code): tapping the picture asks the callback for
 * a new one, which comes back through setBitmap.
 */
public class BitmapDialog extends CommonDialog implements View.OnClickListener {
    private final ImageView imageView;
    private final EditText input;
    private final ImageLoadCallback callback;

    public BitmapDialog(Context context, ImageLoadCallback callback) {
        super(context);
        this.callback = callback;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        input = new EditText(context);
        input.setSingleLine(true);
        body.addView(imageView);
        body.addView(input);
        input.addTextChangedListener(new LimitTextWatcher(false, this, 0, input)); // OK waits for a code
        setView(body);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public String getInputText() {
        return input.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCallBack(this, null);
        }
    }
}
