/*
 * Card factory for image emoticons from the EmojiManager singleton. newView inflates an item,
 * gives its ImageView a fixed size and stores that ImageView as the item's tag. bindView later
 * reads the tag to set the picture and the click handler. The two size constants are read from
 * resources when the class loads, so the application context must already be set by then.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.PhoneBookUtils;

public class ImageEmoticonAdapter extends BaseCardAdapter {

    /**
     * 默认图片item宽度
     */
    public static final int itemWidth = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
            .getDimension(2131558617);

    public static final int itemHeight = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
            .getDimension(2131558616);

    public ImageEmoticonAdapter() {
        holder = EmojiManager.getInstance();
    }

    @Override
    public View newView(EmoticonPageAdapter pageAdapter, LayoutInflater inflater, int index,
            ViewGroup parent) {
        final View view = inflater.inflate(2130903214, parent, false);

        final ImageView image = (ImageView) view.findViewById(R.id.image);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
                itemHeight);
        image.setLayoutParams(params);

        view.setTag(image);

        return view;
    }

    @Override
    public void bindView(EmoticonPageAdapter pageAdapter, View view, int index) {
        final ImageView image = (ImageView) view.getTag();
        final Object tag = image.getTag();
        // The ImageView's tag remembers the absolute index it last showed. Rebinding a view to the
        // same index, say 5, does nothing, while index 26 sets a new image and listener.
        if (tag == null || (Integer) tag != index) {
            // The index here is already absolute, and the stored long id is narrowed back to an
            // int resource id.
            image.setImageResource((int) pageAdapter.getImageIdAt(index, true));
            image.setTag(index);
            view.setOnClickListener(new ImageEmoticonClickListener(this, pageAdapter, index));
        }
    }
}
