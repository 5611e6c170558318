/*
 * Serves one fixed-size page of an EmoticonSource to a grid. The page index times the page size
 * gives an offset that turns grid positions into positions in the whole source. View creation and
 * binding go to the BaseCardAdapter with those absolute positions, which is why the card adapters
 * read items back with the absolute flag set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmoticonPageAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private BaseCardAdapter factory;
    private EmoticonSource source;
    private final int pageSize;
    private final int pageOffset;

    public EmoticonPageAdapter(Context context, BaseCardAdapter factory, int pageSize, int pageIndex) {
        inflater = LayoutInflater.from(context);
        this.factory = factory;
        this.source = factory.getHolder();
        this.pageSize = pageSize;
        // For example, pageSize 21 and pageIndex 2 give an offset of 42, so grid position 0 maps
        // to source item 42.
        this.pageOffset = this.pageSize * pageIndex;
    }

    @Override
    public int getCount() {
        if (source == null) {
            return 0;
        }
        // With 50 items and that offset, the page holds 50 - 42 = 8 items; on page 0 the 50 is
        // capped to 21.
        int count = source.getCount() - pageOffset;
        if (count > pageSize) {
            count = pageSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getTextAt(position, false);
    }

    public Object getTextAt(int index, boolean absolute) {
        if (source == null) {
            return null;
        }
        // A true absolute flag means the caller already added the offset; positions outside the
        // source's count yield null.
        index = toAbsolutePosition(index, absolute);
        if (index >= 0 && index < source.getCount()) {
            return source.getTexts()[index];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return getImageIdAt(position, false);
    }

    public long getImageIdAt(int index, boolean absolute) {
        if (source == null) {
            return 0;
        }
        index = toAbsolutePosition(index, absolute);

        final int[] imageIds = source.getImageIds();
        // Bounds are checked against the image array itself, so a source with no images yields 0
        // for every index.
        if (index >= 0 && index < imageIds.length) {
            return source.getImageIds()[index];
        }
        return 0;
    }

    private final int toAbsolutePosition(int relativePosition, boolean isAbsolute) {
        return isAbsolute ? relativePosition : relativePosition + pageOffset;
    }

    @Override
    protected View createView(int index, ViewGroup parent, int viewType) {
        index = toAbsolutePosition(index, false);
        return factory.newView(this, inflater, index, parent);
    }

    @Override
    protected void bindView(View view, int index, int viewType) {
        index = toAbsolutePosition(index, false);
        factory.bindView(this, view, index);
    }
}
