/*
 * Builds a vertical list of setting rows at runtime. Each addItem call makes a DetaillistItem with
 * a title, an accessory arrow, an icon and an unread marker, tags it with an ItemData and appends
 * it. Icons come from HeadImageLoader: a drawable it returns at once is used, otherwise a fallback
 * resource is shown, and SettingItemIconCallback later sets the loaded drawable. The list handles
 * every row's click itself, reading the ItemData from the row's tag.
 */
package com.tencent.pb.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;

import unnamed.HeadImageLoader;
import unnamed.PopularizeRedPointHelper;
import unnamed.ResourceIds;
import unnamed.ResourceUtils;
import unnamed.ImageLoadCallback;
import unnamed.SpecialVoipEngine;

public class MultiSettingItemList
  extends LinearLayout
  implements View.OnClickListener
{
  private final String TAG = "MultiSettingItemList";
  private int itemMinHeight = 0;
  
  public MultiSettingItemList(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initData(context, attrs);
    initLayout(null);
    bindView();
  }
  
  /**
   * Rows with an empty title are not added. url and actionType decide what a click does.
   */
  public void addItem(String title, String url, String iconUrl, int actionType, int unreadCount)
  {
    Log.d("MultiSettingItemList", new Object[] { "addItem", title, url, iconUrl, Integer.valueOf(actionType) });
    if (TextUtils.isEmpty(title)) {
      return;
    }
    ItemData itemData = new ItemData();
    itemData.actionType = actionType;
    itemData.url = url;
    itemData.mTitle = title;
    DetaillistItem item = new DetaillistItem(getContext(), null);
    item.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    item.setTitleText(title);
    item.setDetailText(null);
    item.setMinimumHeight(this.itemMinHeight);
    item.setAccessoryType(1);
    ResourceUtils.getDrawable(2131166132);
    // The callback keeps this row so a late load updates the right item.
    BitmapDrawable iconDrawable = HeadImageLoader.getInstance().loadImage(iconUrl, false, false, new SettingItemIconCallback(this, item));
    if (iconDrawable != null) {
      item.setLeftIconDrawable(iconDrawable);
    } else {
      item.setLeftIconResource("icon-gongyi", 2131034358);
    }
    item.setOnClickListener(this);
    item.setTag(itemData);
    // a negative count shows a red dot, a positive one the unread number
    if (unreadCount < 0) {
      item.setInfoDrawable(2131165521);
    } else if (unreadCount > 0) {
      item.setUnreadCount(unreadCount);
    }
    addView(item);
  }
  
  public void initData(Context context, AttributeSet attrs)
  {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MultiSettingItemList);
    // Minimum row height comes from the first styled attribute, falling back to a dimension
    // resource.
    this.itemMinHeight = typedArray.getDimensionPixelSize(0, context.getResources().getDimensionPixelSize(2131099845));
    Log.v("MultiSettingItemList", new Object[] { "initData", Integer.valueOf(this.itemMinHeight) });
  }
  
  /**
   * Sets vertical orientation and wrap_content size, then calls the empty initView hook. It
   * returns null and ignores the inflater.
   */
  public View initLayout(LayoutInflater inflater)
  {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
    setOrientation(1);
    setLayoutParams(layoutParams);
    initView();
    return null;
  }
  
  public void initView() {}
  
  public void bindView() {}
  
  @Override
  public void onClick(View view)
  {
    // Rows without an ItemData tag or with an empty url only log a warning.
    Object data = view.getTag();
    if ((data instanceof ItemData)) {
      data = (ItemData)data;
    } else {
      data = null;
    }
    if (data == null)
    {
      Log.w("MultiSettingItemList", new Object[] { "onClick", "invalid data" });
      return;
    }
    if (TextUtils.isEmpty(((ItemData)data).url))
    {
      Log.w("MultiSettingItemList", new Object[] { "onClick", "invalid url" });
      return;
    }
    // Only actionType 2 acts. It marks the url's red point as clicked, clears the row's info
    // drawable, opens the authorized page with the row title and plays a tone.
    switch (((ItemData)data).actionType)
    {
    case 2: 
      PopularizeRedPointHelper.setSettingItemRedPointClicked(((ItemData)data).url);
      if ((view instanceof DetaillistItem)) {
        ((DetaillistItem)view).setInfoDrawable(0);
      }
      String pageUrl = PhoneBookUtils.getAuthorizedUrl(((ItemData)data).url);
      PhoneBookUtils.openWebPage(getContext(), pageUrl, ((ItemData)data).mTitle);
      
      SpecialVoipEngine.playToneSound(891, 3);
    }
  }
  
  public static class ItemData
  {
    public int actionType = 0;
    public String summary = null;
    public String url = null;
    public String mTitle = null;
  }

  /** The row's icon arrived later from the image loader: shown on the UI thread. */
  static class SettingItemIconCallback implements ImageLoadCallback
  {
    private final MultiSettingItemList list;
    private final DetaillistItem item;

    SettingItemIconCallback(MultiSettingItemList list, DetaillistItem item)
    {
      this.list = list;
      this.item = item;
    }

    @Override
    public void onCallBack(Object key, final BitmapDrawable drawable)
    {
      // A failed load leaves the fallback icon; post moves the update onto the list's UI thread.
      if (drawable == null) {
        return;
      }
      this.list.post(new Runnable() {
        @Override
        public void run() {
          item.setLeftIconDrawable(drawable);
        }
      });
    }
  }
}
