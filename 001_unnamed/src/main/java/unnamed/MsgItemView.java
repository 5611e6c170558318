/*
 * Row holder that binds three text views and a divider from an inflated message row, keeps the
 * MsgItem shown in it, and shows or hides the second and third texts together with the divider as
 * one group.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;

public class MsgItemView extends BaseItemHolder
  implements MsgItemHolder
{
  TextView firstText;
  View divider;
  MsgItem msgItem;
  TextView secondText;
  TextView thirdText;

  public void bindViews(View paramView)
  {
    this.firstText = ((TextView)paramView.findViewById(2131624861));
    this.secondText = ((TextView)paramView.findViewById(2131624836));
    this.thirdText = ((TextView)paramView.findViewById(2131624837));
    this.divider = paramView.findViewById(2131624867);
    DimenConfig localDimenConfig = DimenConfig.getInstance();
    // All three texts share one size, 3 dp below the configured text size, converted to pixels
    // first; unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is not scaled again. With
    // textSizeDp 16, they get the pixel size of 13 dp.
    float f = localDimenConfig.toPx(localDimenConfig.textSizeDp - 3.0F);
    this.firstText.setTextSize(0, f);
    this.secondText.setTextSize(0, f);
    this.thirdText.setTextSize(0, f);
  }

  @Override
  public TextView getFirstText()
  {
    return this.firstText;
  }

  @Override
  public TextView getThirdText()
  {
    return this.thirdText;
  }

  @Override
  public View getDivider()
  {
    return this.divider;
  }

  @Override
  public void setPartsVisible(boolean paramBoolean)
  {
    // firstText is never changed here. 0 is View.VISIBLE and 8 is View.GONE, so hidden parts give
    // up their space in the layout.
    if (paramBoolean)
    {
      this.divider.setVisibility(0);
      this.secondText.setVisibility(0);
      this.thirdText.setVisibility(0);
    }
    else
    {
      this.divider.setVisibility(8);
      this.secondText.setVisibility(8);
      this.thirdText.setVisibility(8);
    }
  }

  @Override
  public void setMsgItem(MsgItem paramMsgItem)
  {
    this.msgItem = paramMsgItem;
  }

  @Override
  public MsgItem getMsgItem()
  {
    return this.msgItem;
  }
}
