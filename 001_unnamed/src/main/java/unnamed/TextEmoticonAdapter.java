/*
 * Card factory for text emoticons from the TextEmoticonSource singleton. Item height and spacing
 * come from resources at class load, and the constructor fits four items plus five gaps across the
 * screen. newView inflates an item, sizes it and sets its text once; bindView only attaches a
 * click handler for the absolute index.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;

public class TextEmoticonAdapter extends BaseCardAdapter {

    /**
     * 默认文本item高度
     */
    public static final int itemHeight = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
            .getDimension(2131558618);

    public static final int itemSpacing = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources()
            .getDimension(2131558619);

    /**
     * Shared by all instances; it equals the height until a constructor recomputes it, and every
     * construction overwrites it.
     */
    public static int itemWidth = itemHeight;

    /** 屏幕宽度 */
    private final int screenWidth;

    public TextEmoticonAdapter() {
        holder = TextEmoticonSource.getInstance();
        screenWidth = PhoneBookUtils.getScreenWidth();
        // With a 1080-pixel screen and 12-pixel spacing, each item is (1080 - 60) / 4 = 255 pixels
        // wide.
        itemWidth = (screenWidth - itemSpacing * (4 + 1)) / 4;
    }

    @Override
    public View newView(EmoticonPageAdapter pageAdapter, LayoutInflater inflater, int index,
            ViewGroup parent) {
        final View view = inflater.inflate(2130903212, parent, false);

        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(itemWidth, itemHeight);
        view.setLayoutParams(layout);

        final TextView text = (TextView) view.findViewById(R.id.text);
        view.setTag(text);
        text.setText(pageAdapter.getTextAt(index, true).toString());
        return view;
    }

    @Override
    public void bindView(EmoticonPageAdapter pageAdapter, View view, int index) {
        view.setOnClickListener(new TextEmoticonClickListener(this, pageAdapter, index));
    }
}
