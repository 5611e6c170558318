/*
 * Header view for the privacy contact list whose content comes from one inflated layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyContactListHeaderView extends RelativeLayout
{
  final PrivacyContactListActivity activity;
  private Context mContext = null;

  public PrivacyContactListHeaderView(PrivacyContactListActivity paramPrivacyContactListActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramPrivacyContactListActivity;
    this.mContext = paramContext;
    initView();
  }

  private void initView()
  {
    // Passing this as the root attaches the inflated children directly to this RelativeLayout, so
    // no extra wrapper view is added.
    LayoutInflater.from(this.mContext).inflate(2130903282, this);
  }
}
