/*
 * Shows one phone number on the lock screen as a contact cell with a photo, name, indicator and
 * network icon. onFinishInflate binds the child views and listeners, so setmNum and setmType need
 * the cell to be inflated first. setmNum looks the number up through ContactEngine2 and refreshes
 * the views. setmType switches the name colors and the indicator. Every layout pass calls
 * adjustWidth, which sizes the cell to half the parent's width.
 */
package com.tencent.pb.lockscreendial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.List;

import unnamed.WxAccountManager;
import unnamed.ContactCellListener;
import unnamed.ContactCellLongTapListener;
import unnamed.ContactCellTapListener;
import unnamed.ContactEngine2;
import unnamed.StringUtils;

public class LockscreenContactCell extends RelativeLayout {

  public static int TYPE_SELECTED = 0;
  public static int TYPE_NORMAL = 1;
  /**
   * Starts at 0, which equals TYPE_SELECTED, until setmType runs; updateContact reads it to choose
   * the indicator's visibility and whether an empty cell hides.
   */
  private int type;
  private String number;
  private PhotoImageView photoView;
  private ImageView indicatorView;
  private TextView nameView;
  private ImageView networkIcon;
  private View parentView;
  /**
   * -1 never matches a real width, so the first layout with a positive width always resizes the
   * cell.
   */
  private int selfWidth = -1;
  /**
   * Kept so a color set before inflation still reaches the photo in onFinishInflate.
   */
  private int borderColor = 0;
  private Context context;

  private ContactCellListener clickListener = null;

  public LockscreenContactCell(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public LockscreenContactCell(Context context) {
    super(context);
    this.context = context;
  }

  public static ContactCellListener getClickListener(LockscreenContactCell cell) {
    return cell.clickListener;
  }

  private void setNameColor(int color) {
    if (nameView != null) {
      nameView.setTextColor(color);
    }
  }

  /**
   * Runs before setmNum stores the new number, so this.number still holds the old one. The contact
   * lookup is skipped when the number is unchanged. The network-icon check runs on every call.
   */
  private void updateContact(String number) {
    if (StringUtils.isEmpty(number)) {
      photoView.setImageResource(R.drawable.lockscreen_contact_photo_default);
      photoView.setBorderWidth(0);
      photoView.setMaskDrawable(null);
      indicatorView.setVisibility(View.INVISIBLE);
      nameView.setText(null);
      networkIcon.setVisibility(View.GONE);
      // Only normal cells hide when empty; a selected cell stays visible with the default photo.
      if (TYPE_NORMAL == type) {
        setVisibility(View.INVISIBLE);
      }
    } else {
      if (this.number == null || !this.number.equals(number)) {
        List<ContactAbstract> contactList =
            ContactEngine2.getInstance().getContactsByNumber(number);
        if (contactList == null || contactList.size() < 1) {
          photoView.setBorderWidth(0);
          photoView.setImageResource(R.drawable.lockscreen_contact_photo_default);
          nameView.setText(null);
        }
        // When several contacts share the number, the first one in the list is shown.
        if (contactList != null && contactList.size() >= 1) {
          ContactAbstract contact = contactList.get(0);
          nameView.setText(contact.getDisplayName());
          photoView.setContact(contact.getDisplayTitle(),
              R.drawable.face_item_contact_default_photo);
          photoView.setBorderWidth(1);
        }
      }
      setVisibility(View.VISIBLE);
      indicatorView.setVisibility(TYPE_NORMAL == type ? View.INVISIBLE : View.VISIBLE);
      int contactSize = ContactEngine2.getInstance().getCountByNumber(number);
      // The icon appears only if the account is bound, a Wx account exists, the number has at
      // least one contact and the network is connected.
      if (WxAccountManager.isAccountBound() && WxAccountManager.hasWxAccount() && contactSize > 0
          && NetworkUtil.isNetworkConnected()) {
        networkIcon.setVisibility(View.VISIBLE);
      } else {
        networkIcon.setVisibility(View.GONE);
      }
    }
  }

  private void setNameShadowColor(int color) {
    if (nameView != null) {
      nameView.setShadowLayer(0, 0, 1, color);
    }
  }

  public String getNumber() {
    return number;
  }

  public boolean isNumberValid() {
    return StringUtils.isValid(number);
  }

  public void adjustWidth() {

    int curWidth = getWidth();

    // Nothing is resized without a parent set through setParentView, or while the cell is not
    // visible.
    if (parentView == null || getVisibility() != View.VISIBLE) {
      return;
    }

    // 界面未更新
    if (curWidth <= 0) {
      return;
    }

    // 已更新
    if (curWidth == selfWidth) {
      return;
    }

    LayoutParams params = (LayoutParams) getLayoutParams();
    parentView.measure(0, 0);
    int parentWidth = parentView.getWidth();
    selfWidth = parentWidth / 2;
    // For a 721 px parent, selfWidth is 360 and each margin is (721 - 720) / 4 = 0.
    params.leftMargin = params.rightMargin = (parentWidth - selfWidth * 2) / 4;
    params.width = selfWidth;

    // Applying the new params asks for another layout, which reaches adjustWidth again through
    // onLayout.
    super.setLayoutParams(params);
    Log.d("LockscreenContactCell",
        "parentWidth:" + parentWidth + "|mSelfWidth:" + selfWidth);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    photoView = (PhotoImageView) findViewById(R.id.lockscreen_contact_photo);
    photoView.setBorderColor(borderColor);
    photoView.setBorderWidth(1);
    photoView.setMaskDrawable(getResources().getDrawable(
        R.drawable.lockscreen_photo_pressed_mask));
    indicatorView = (ImageView) findViewById(R.id.lockscreen_contact_indicator);
    nameView = (TextView) findViewById(R.id.lockscreen_contact_name);
    networkIcon = (ImageView) findViewById(R.id.lockscreen_contact_network_icon);
    setOnClickListener(new ContactCellTapListener(this));
    // A tap on the indicator goes to a different listener than a tap on the whole cell.
    indicatorView.setOnClickListener(new ContactCellLongTapListener(this));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    adjustWidth();
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    if (photoView != null) {
      photoView.setBorderColor(this.borderColor);
    }
  }

  public void setParentView(View parentView) {
    this.parentView = parentView;
  }

  public void setmClickListener(ContactCellListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * The lookup must run before the assignment so it can compare against the previous number.
   */
  public void setmNum(final String num) {
    updateContact(num);
    this.number = num;
  }

  /**
   * Only the normal type sets a shadow color, and a value other than the two types changes no
   * views. indicatorView must already be inflated here, or this throws.
   */
  public void setmType(int type) {
    if (TYPE_SELECTED == type) {
      setNameColor(getResources().getColor(R.color.lockscreen_contact_name_pressed));
      indicatorView.setVisibility(View.VISIBLE);
    } else if (TYPE_NORMAL == type) {
      setNameColor(getResources().getColor(R.color.lockscreen_contact_name_normal));
      setNameShadowColor(getResources().getColor(R.color.lockscreen_contact_name_normal_shadow));
      indicatorView.setVisibility(View.INVISIBLE);
    }
    this.type = type;
  }
}
