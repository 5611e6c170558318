/*
 * Bubble factory for message rows that carry a time label. isTimeItem picks MsgItem entries marked
 * as time messages, newView builds a TimeItemHolder and stores it as the view's tag, and bindView
 * writes a time text that carries the SIM name in dual-SIM mode. The dual-SIM state is read once
 * and kept in a static field shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.TouchableLinearLayout;

public class TimeItemAdapter extends SmsBubbleFactory
{
  /**
   * Null until the first formatTime call; after that the dual-SIM state is not read again for the
   * life of the class.
   */
  private static Boolean simSlotEnabled = null;

  public TimeItemAdapter(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
  }

  @Override
  public boolean isTimeItem(Object paramObject)
  {
    return ((paramObject instanceof MsgItem)) && (((MsgItem)paramObject).isTimeMsg());
  }

  @Override
  public View newView(Object paramObject, ViewGroup paramViewGroup)
  {
    // Inflated against the parent for its layout params but not attached, since attaching is left
    // to the list.
    View localView = this.inflater.inflate(2130903245, paramViewGroup, false);
    TimeItemHolder localTimeItemHolder = new TimeItemHolder(this);
    localTimeItemHolder.avatarView = ((ImageView)localView.findViewById(2131624868));
    localTimeItemHolder.checkBox = ((CheckBox)localView.findViewById(2131624834));
    localTimeItemHolder.titleView = ((TextView)localView.findViewById(2131624857));
    localTimeItemHolder.itemLayout = ((TouchableLinearLayout)localView.findViewById(2131624629));
    localTimeItemHolder.iconView = ((ImageView)localView.findViewById(2131624866));
    localTimeItemHolder.timeView = ((TextView)localView.findViewById(2131624869));
    localTimeItemHolder.bindViews(localView);
    // bindView depends on this tag being a TimeItemHolder.
    localView.setTag(localTimeItemHolder);
    return localView;
  }

  @Override
  public void bindView(View paramView, Object paramObject)
  {
    // The common bubble binding runs first, then the time text is written over it.
    super.bindView(paramView, paramObject);
    MsgItem localMsgItem = (MsgItem)paramObject;
    if (localMsgItem != null)
      ((TimeItemHolder)paramView.getTag()).timeView.setText(formatTime(localMsgItem.getTimeDate(), localMsgItem.getSimSlotPos()));
  }

  static String formatTime(long paramLong, int paramInt)
  {
    String str = "";
    if (simSlotEnabled == null)
      simSlotEnabled = DualSimManager.getInstance().isDualSimMode();
    // The SIM name is added only in dual-SIM mode and for a slot of 0 or more; slot -1, or
    // single-SIM mode, passes an empty prefix.
    if ((simSlotEnabled.booleanValue()) && (paramInt >= 0))
      str = DualSimManager.getInstance().getSimName(paramInt);
    return DateUtil.formatWithPrefix(paramLong, str);
  }
}
