/*
 * ArrayAdapter over string items; each row hands its string to a PhotoImageView inside the given
 * layout, using a fixed photoSize. setData replaces the contents with one change notification, and
 * getView inflates rows on demand and reuses them through a view holder stored in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.List;

public class ScreencapListAdapter extends ArrayAdapter<String>
{
  private final static String LOG_TAG = "multi:ScreencapListAdapter";
  /**
   * Icon resource id from MultiActivityListUtil for index 1 at LARGE size, passed to every
   * PhotoImageView as its size argument.
   */
  public final static int photoSize = MultiActivityListUtil.getIconResId(
      1, MultiActivityListUtil.EmDrawableSize.LARGE);

  private final LayoutInflater mInflater;
  private final int layoutResId;
  private final int screencapViewId;

  public ScreencapListAdapter(Context context, int layoutResId, int textViewResourceId,
      List<String> objects)
  {
    super(context, layoutResId, textViewResourceId, objects);
    mInflater = LayoutInflater.from(context);
    this.layoutResId = layoutResId;
    screencapViewId = textViewResourceId;
  }

  public void setData(List<String> data)
  {
    if (null == data)
    {
      Log.w(LOG_TAG, "ScreencapListAdapter setData null");
      return;
    }
    // Notifications are suspended during the clear and the adds, so observers see a single change
    // at the end instead of one per item; a null list leaves the contents unchanged.
    setNotifyOnChange(false);
    clear();
    for (String item : data)
    {
      add(item);
    }
    setNotifyOnChange(true);
    this.notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ScreencapViewHolder holder;
    if (convertView == null)
    {
      convertView = mInflater.inflate(layoutResId, parent, false);
      holder = new ScreencapViewHolder();
      // If the view under screencapViewId is not a PhotoImageView, the cast fails, the failure is
      // logged, and photoView stays null.
      try
      {
        holder.photoView = (PhotoImageView) convertView.findViewById(screencapViewId);
      }
      catch (Exception e)
      {
        Log.e(LOG_TAG, "ScreencapListAdapter MUST contains a ",
            PhotoImageView.class.getSimpleName(), ", and screencapId MUST reference it");
      }
      convertView.setTag(holder);
    }
    else
    {
      holder = (ScreencapViewHolder) convertView.getTag();
    }

    String item = getItem(position);
    holder.photoView.setContact(item, photoSize);

    return convertView;
  }

  @Override
  public boolean hasStableIds()
  {
    return true;
  }

  public static class ScreencapViewHolder
  {
    PhotoImageView photoView;
  }

}
