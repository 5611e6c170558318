package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of the picked-attachments grid: thumbnail and name of each AttachmentInfo. A tap on
 * the thumbnail previews the item (select listener), a tap elsewhere on the cell removes it
 * (click listener, through OutsideClickListener). A cell's tag is its item's date; its holder
 * stands under the content_edit_ll key.
 */
public class MsgGridAdapter extends BaseAdapter {
    private final Context context;
    private List<AttachmentInfo> items = new ArrayList<AttachmentInfo>();
    OnItemClickListener itemClickListener;
    private OnItemSelectListener selectListener;
    private ImageLoadCallback imageCallback;
    private int itemSpacing;

    public MsgGridAdapter(Context context) {
        this.context = context;
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    /** Told when a cell shows its item's thumbnail. */
    public void setImageCallback(ImageLoadCallback callback) {
        this.imageCallback = callback;
    }

    public void setItems(List<AttachmentInfo> items) {
        this.items = items != null ? new ArrayList<AttachmentInfo>(items) : new ArrayList<AttachmentInfo>();
        notifyDataSetChanged();
    }

    /** The item a cell's tag (its date) stands for, or null. */
    AttachmentInfo findItemByTag(Object tag) {
        for (AttachmentInfo item : items) {
            if (tag instanceof Long && item.date == (Long) tag) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(itemSpacing, 0, itemSpacing, 0);
            holder = new ItemHolder(this);
            holder.iconView = new ImageView(context);
            holder.titleView = new TextView(context);
            cell.addView(holder.iconView);
            cell.addView(holder.titleView);
            cell.setTag(R.id.content_edit_ll, holder);
            cell.setOnClickListener(new OutsideClickListener(this));
            convertView = cell;
        }
        holder = (ItemHolder) convertView.getTag(R.id.content_edit_ll);
        final AttachmentInfo item = items.get(position);
        holder.iconView.setImageDrawable(item.thumbnail);
        holder.titleView.setText(item.name);
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemSelect(item);
                }
            }
        });
        convertView.setTag(item.date);
        if (imageCallback != null && item.thumbnail != null) {
            imageCallback.onCallBack(item.date, item.thumbnail);
        }
        return convertView;
    }
}
