/*
 * Applies text entered in an input dialog as the custom TV title, updating both the title view and
 * the stored title.
 */
package unnamed;

import com.tencent.pb.multi.controller.CustomTvActivity;

public class TitleUpdateCallback
  implements InputCallback
{
  final CustomTvActivity activity;
  
  public TitleUpdateCallback(CustomTvActivity customTvActivity)
  {
    this.activity = customTvActivity;
  }
  
  @Override
  public void onInput(int resultCode, String text)
  {
    // A result code of -1 leaves the title and the views unchanged. A null text clears the title
    // to an empty string.
    if (resultCode == -1) {
      return;
    }
    if (text != null)
    {
      CustomTvActivity.getTitleView(this.activity).setText(text.toString());
      CustomTvActivity.getCustomTv(this.activity).setTitle(text.toString());
    }
    else
    {
      CustomTvActivity.getTitleView(this.activity).setText("");
      CustomTvActivity.getCustomTv(this.activity).setTitle("");
    }
    CustomTvActivity.refreshViews(this.activity);
  }
}
