/*
 * Shows a floating overlay through WindowManager that offers one action on a phone number, chosen
 * by an operation type of 1, 2 or 3. show calls buildView, which stores the type and number in
 * fields, inflates or reuses the layout and wires the listeners; then it adds the view and
 * schedules MarkWindowAutoCloseTask. The listener classes call back into close and
 * onActionClicked, which read opType and mPhone. close detaches the view and drops the view
 * references, so the next show inflates a new layout.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.List;

public class CallingMarkWindow
{
  private WindowManager windowManager = null;
  private WindowManager.LayoutParams layoutParams;
  private Context mContext;
  /**
   * Number from the last show; read by onActionClicked, openContactEditor and
   * MarkWindowClickListener. close does not clear it.
   */
  String mPhone = null;
  /**
   * Stops show from adding the view twice. It is set only after addView succeeds, and close clears
   * it only when it reaches removeView.
   */
  private boolean isShowing = false;
  private View markView;

  /**
   * Set by buildView. 1, 2 and 3 pick the icon and texts there and the branch in onActionClicked;
   * any other value leaves those unset and the action button does nothing.
   */
  int opType = -1;

  Button closeButton = null;
  Button actionButton = null;
  TextView labelView1 = null;
  TextView labelView2 = null;
  TextView labelView3 = null;
  TextView phoneTextView = null;
  TextView titleTextView = null;
  ImageView leftIconView = null;
  ImageView closeIconView = null;
  /**
   * Chooses update or create in openContactEditor. Only the constructor sets it, and close resets
   * it to false.
   */
  boolean isExistingContact = false;

  private View.OnClickListener clickListener = new MarkWindowClickListener(this);

  public CallingMarkWindow(Context context, boolean isExisting)
  {
    this.mContext = context;
    this.windowManager = ((WindowManager)this.mContext.getSystemService("window"));
    this.layoutParams = WindowLayoutParams.centeredWidthParams;
    // The width is the smaller screen dimension minus 18dp in pixels; for example, 720 minus 27
    // gives 693 if 18dp converts to 27 px. The params object is read from a static field of
    // WindowLayoutParams, so this width is written onto that object.
    this.layoutParams.width = (PhoneBookUtils.getMinScreenSize() - DensityUtil.dip2px(18.0F));
    this.isExistingContact = isExisting;
  }

  /**
   * Records a mark of type 1001 with value 1 for the number, then dispatches the refresh event so
   * listeners reload the extra info.
   */
  private void markNumberAndRefresh(String number)
  {
    PhoneExtraInfoEngine.getInstance().addMarkWithType(number, 1001, 1);
    notifyExtraInfoRefresh();
  }

  /**
   * In case 1 the stat is reported first, then the number is marked and blacklisted. Because
   * reportSpam closes the window, cases 1 and 2 also end closed. The toasts are skipped when the
   * application context is null.
   */
  protected void onActionClicked() {
    switch (this.opType)
    {
    case 1:
      StatReporter.reportWithText(322, 3, this.mPhone);
      markNumberAndRefresh(this.mPhone);
      reportSpam(this.mPhone);
      if (PhoneBookUtils.APPLICATION_CONTEXT != null)
      {
        String fmt = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427544);

        ToastUtil.show(fmt, 0);
      }

      break;
    case 2:
      reportSpam(this.mPhone);
      if (PhoneBookUtils.APPLICATION_CONTEXT != null)
      {
        String fmt = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427543);

        ToastUtil.show(fmt, 0);
      }
      StatReporter.report(280, 3, 1);
      break;
    case 3:
      openContactEditor();
      close();
      StatReporter.report(279, 3, 1);
    }
  }

  /**
   * For an existing contact the intent carries a ContactDetail holding the number as a type-1
   * phone item. If a contact found by that number has a name that is not whitespace-only, a type-8
   * name item is added too. Otherwise the intent carries only the number for a new contact.
   */
  private void openContactEditor()
  {
    Intent intent = new Intent();
    intent.setClass(this.mContext, ContactEditActivity.class);
    intent.addFlags(268435456);

    if (this.isExistingContact) {
      ContactDetail contactDetail = new ContactDetail();
      List<ContactValueItem> phones = new ArrayList<ContactValueItem>();
      ContactValueItem contactValueItem = new ContactValueItem();
      contactValueItem.setItemType(1);
      contactValueItem.setValue(this.mPhone);
      phones.add(contactValueItem);
      contactDetail.setPhones(phones);
      ContactAbstract contact = ContactEngine2.getInstance().getContactByPhone("", this.mPhone);
      if ((contact != null) && (!StringUtils.isWhitespaceOnly(contact.mName))) {
        ContactValueItem name = new ContactValueItem();
        name.setItemType(8);
        name.setValue(contact.mName);
        contactDetail.setName(name);
      }
      intent.putExtra("contact_update_contact_with_detail", contactDetail);
    } else {
      intent.putExtra("contact_create_contact_with_phone", this.mPhone);
    }

    this.mContext.startActivity(intent);
  }

  private void notifyExtraInfoRefresh()
  {
    Log.d("activeli", "notifyForeStageReloadExtraInfo start");
    ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("self_extra_info_refresh", -1, -1, -1, null);
  }

  /**
   * opType and number are stored before any view work, so later clicks act on the values of this
   * call. If markView is still set, it is reused and only rebound.
   */
  private void buildView(int opType, String number)
  {
    this.opType = opType;
    this.mPhone = number;
    if (this.markView == null) {
      this.markView = LayoutInflater.from(this.mContext).inflate(2130903057, null);
    }
    if (this.markView == null) {
      return;
    }
    this.closeIconView = ((ImageView)this.markView.findViewById(2131624087));
    this.phoneTextView = ((TextView)this.markView.findViewById(2131624089));
    this.phoneTextView.setText(number);
    this.titleTextView = ((TextView)this.markView.findViewById(2131624090));
    this.leftIconView = ((ImageView)this.markView.findViewById(2131624088));
    this.closeButton = ((Button)this.markView.findViewById(2131624092));
    this.closeButton.setText(this.mContext.getResources().getString(2131427775));
    this.actionButton = ((Button)this.markView.findViewById(2131624093));
    switch (this.opType) {
    case 1:
      this.leftIconView.setImageResource(2130838360);
      this.titleTextView.setText(this.mContext.getResources().getString(2131428408));
      this.actionButton.setText(this.mContext.getResources().getString(2131428412));
      break;
    case 2:
      this.leftIconView.setImageResource(2130838360);
      this.titleTextView.setText(this.mContext.getResources().getString(2131428409));
      this.actionButton.setText(this.mContext.getResources().getString(2131428413));
      break;
    case 3:
      this.leftIconView.setImageResource(2130838245);
      this.titleTextView.setText(this.mContext.getResources().getString(2131428410));
      this.actionButton.setText(this.mContext.getResources().getString(2131428411));
    }

    this.markView.setOnClickListener(new MarkWindowCloseListener(this));
    this.markView.setOnKeyListener(new MarkWindowKeyListener(this));
    // The root view must hold focus to receive key events, so MarkWindowKeyListener can close the
    // window.
    this.markView.setFocusable(true);
    this.markView.setFocusableInTouchMode(true);
    this.markView.requestFocus();

    if ((this.closeButton != null) && (this.actionButton != null)) {
      this.closeButton.setOnClickListener(this.clickListener);
      this.actionButton.setOnClickListener(this.clickListener);
    }
    if (this.closeIconView != null)
      this.closeIconView.setOnClickListener(this.clickListener);
  }

  /**
   * Removes the view if one exists, and clears isShowing only after removeView returns. A
   * removeView exception is logged and swallowed. The references are dropped either way, so
   * repeated calls skip removal and the next show inflates anew.
   */
  protected void close()
  {
    try
    {
      Log.d("activeli", "close self mark window start");
      if ((this.windowManager != null) && (this.markView != null)) {
        this.windowManager.removeView(this.markView);
        this.isShowing = false;
      }
    } catch (Exception e) {
      Log.d("activeli", "markPopWindow CallingPopMarkWindow close exception :" + e);
    }
    this.markView = null;
    this.closeButton = null;
    this.actionButton = null;
    this.labelView1 = null;
    this.labelView2 = null;
    this.labelView3 = null;
    this.isExistingContact = false;
  }

  /**
   * Does nothing while showing. If building or adding fails, it logs, calls close and returns with
   * isShowing still false.
   */
  public void show(int opType, String number)
  {
    if (this.isShowing) {
      return;
    }
    try {
      buildView(opType, number);
      this.windowManager.addView(this.markView, this.layoutParams);
      // close automatically after 20 seconds
      new Handler().postDelayed(new MarkWindowAutoCloseTask(this), 20000L);
    } catch (Exception e) {
      Log.w("activeli", "calling pop window error: e:" + e.getMessage());
      close();
      return;
    }
    this.isShowing = true;
  }

  /**
   * Blacklists the number, then closes the window; actions 1 and 2 both use it.
   */
  protected void reportSpam(String number) {
    BlackListManager.getInstance().addNumber(number);

    close();
  }
}
