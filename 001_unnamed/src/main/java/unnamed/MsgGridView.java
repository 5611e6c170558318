/*
 * Binds a list of attachments to a grid sized to fit them in one row, plus a date label, and
 * passes item events outward. The constructor creates the adapter and registers this object for
 * the adapter's click and select callbacks. It also fixes the grid's column width, spacing and
 * stretch mode. setItems sizes the grid to its columns, hides it when there are no items, and
 * shows the date of a type-4 attachment. Clicks go to the delete listener and selections go to the
 * preview listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.view.MsgContentEditorGridView;

import java.util.ArrayList;

public class MsgGridView implements OnItemSelectListener, OnItemClickListener
{
    private OnDeleteListener deleteListener;
    private OnPreviewListener previewListener;

    private int dividerWidth;
    /**
     * Item width, adapter item spacing and grid horizontal spacing are read from dimension
     * resources in pixels and truncated to int.
     */
    private int mItemWidth = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(R.dimen.message_grid_item_width);
    ;

    private int itemSpacing = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(R.dimen.message_grid_spacing);
    ;

    private int horizontalSpacing = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(
            R.dimen.message_grid_horizontal_spacing);

    private MsgContentEditorGridView gridView;

    private Context mContext;

    private MsgGridAdapter adapter;

    private TextView dateView;

    public MsgGridView(Context context, MsgContentEditorGridView gridView, TextView timeSender)
    {
        dividerWidth = 0;
        this.gridView = gridView;
        dateView = timeSender;
        mContext = context;

        adapter = new MsgGridAdapter(mContext);
        adapter.setItemSpacing(itemSpacing);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectListener(this);

        this.gridView.setAdapter(adapter);
        this.gridView.setColumnWidth(mItemWidth);
        this.gridView.setHorizontalSpacing(horizontalSpacing);
        this.gridView.setVerticalSpacing(0);
        this.gridView.setStretchMode(GridView.NO_STRETCH);
        this.gridView.setSelector(R.drawable.transparent_selector);

        // One density-independent pixel converted to pixels, added once to the grid width that
        // setItems computes.
        dividerWidth = DensityUtil.dip2px(1f);
    }

    public void setDeleteListener(OnDeleteListener l)
    {
        this.deleteListener = l;
    }

    public void setPreviewListener(OnPreviewListener l)
    {
        this.previewListener = l;
    }

    /**
     * Same as setPreviewListener, because selections are reported through the preview listener.
     */
    public void setItemSelectListener(OnPreviewListener l)
    {
        setPreviewListener(l);
    }

    public void setImageCallback(ImageLoadCallback callback)
    {
        adapter.setImageCallback(callback);
    }

    public void setItems(ArrayList<AttachmentInfo> items)
    {
        if (items != null && items.size() > 0)
        {
            // The width fits every column in a single row: for 3 items 60 px wide with 8 px
            // spacing and a 2 px divider, 3*60 + 3*8 + 2 = 206 px.
            int count = items.size();
            int width = mItemWidth * count;
            width += (horizontalSpacing * count);
            width += dividerWidth;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            gridView.setLayoutParams(params);
            // One column per item, so all attachments sit side by side.
            gridView.setNumColumns(items.size());
            adapter.setItems(items);
            gridView.setVisibility(View.VISIBLE);
        }
        else
        {
            // A null or empty list clears the adapter and removes the grid from layout.
            gridView.setNumColumns(0);
            adapter.setItems(null);
            gridView.setVisibility(View.GONE);
        }

        // 时间
        if (items != null)
        {
            // The loop keeps overwriting, so the last item of type 4 supplies the date. With no
            // such item the label is cleared and hidden, and a null list leaves the label as it
            // was.
            AttachmentInfo first = null;
            for (AttachmentInfo item : items)
            {
                if (4 == item.type)
                {
                    first = item;
                }
            }

            if (first == null)
            {
                dateView.setText("");
                dateView.setVisibility(View.GONE);
            }
            else
            {
                dateView.setText(DateUtil.formatWithLabel(first.date));
                dateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clicks go straight to the delete listener, so it must be set before any click arrives.
     */
    @Override
    public void onItemClick(AttachmentInfo stackItem)
    {
        deleteListener.onDelete(stackItem);
    }

    /**
     * Selections are dropped while no preview listener is set.
     */
    @Override
    public void onItemSelect(AttachmentInfo stackItem)
    {
        if (previewListener != null)
        {
            previewListener.onPreview(stackItem);
        }
    }
}
