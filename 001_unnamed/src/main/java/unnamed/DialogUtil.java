/*
 * Builds and shows the app's modal dialogs through static helpers, tracking at most one
 * CommonDialog and one CustomDialog at a time in soft references. Builders first force-cancel the
 * tracked dialog of the same kind, including persistent types 1000 to 1999. They then create and
 * record the new one (through createDialog, createCustomDialog, or directly for the bitmap and
 * progress dialogs) and fill in its title, message, buttons, list adapter or input views. show()
 * runs inside a try block, so a failure is only logged. Later calls such as getSelectedIndex,
 * setProgressValue, setDialogBitmap, dismissDialog and the positioning helpers find the dialog
 * again through getDialog(), so they act on whichever dialog was recorded last. They do nothing
 * once the reference was cleared or collected. Most public methods further down are alternate
 * names that forward to createDialogFullWithThird, showCommonDialog or showProgressDialog with
 * fixed arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.CustomDatePicker;
import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.common.view.CustomTimePicker;
import com.tencent.pb.common.view.SingleSelectItem;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.List;

/**
 * Static-only helper: all state lives in the three static fields, so every caller in the process
 * shares the same tracked dialogs and must use them from the thread that owns the dialogs'
 * windows.
 */
public final class DialogUtil
{
  /**
   * The last CommonDialog recorded, including the BitmapDialog and ProgressDialog subclasses. It
   * is set to null by dismissDialog and cancelDialogIf. Because it is a SoftReference, the garbage
   * collector may clear it under memory pressure, after which getDialog() returns null even if
   * that window is still on screen.
   */
  private static SoftReference<CommonDialog> dialogRef = null;

  /**
   * Tracked separately from dialogRef, so building a CommonDialog does not cancel a CustomDialog
   * from the image helpers, and the reverse; one of each can be open at once.
   */
  private static SoftReference<CustomDialog> customDialogRef = null;
  /**
   * String resource id shown in the extra text view of the last edit dialog built by
   * createEditDialogWithButton, or 0 when that dialog had none. It is package-private, so other
   * code in the package can read it.
   */
  static int lastButtonTextRes;

  /**
   * Returns null in two cases that callers cannot tell apart: nothing has been recorded yet, or
   * the soft reference was cleared.
   */
  public static CommonDialog getDialog()
  {
    if (dialogRef != null)
      return dialogRef.get();
    return null;
  }

  /**
   * Same lookup as getDialog for the image dialogs' CustomDialog reference.
   */
  public static CustomDialog getCustomDialog()
  {
    if (customDialogRef != null)
      return customDialogRef.get();
    return null;
  }

  /**
   * Uses dismiss(), not cancel(), so the dialog's OnCancelListener does not run and the
   * persistent-type check in cancelDialogIf is skipped. This makes it the way to close a dialog of
   * type 1000 to 1999 without forcing a cancel. Exceptions from dismiss are swallowed, and the
   * finally clears the reference either way.
   */
  public static void dismissDialog() {
    try {
      CommonDialog dialog = getDialog();
      if (dialog != null)
        dialog.dismiss();
      dialogRef = null;
    } catch (Exception localException) {
    }
    finally {
      dialogRef = null;
    }
  }

  /**
   * Non-forced cancel of the tracked CommonDialog. It returns false only when that dialog is
   * persistent (type 1000 to 1999) and was left open; it returns true when it cancelled one or
   * when none was tracked.
   */
  public static boolean cancelDialog()
  {
    return cancelDialogIf(false);
  }

  /**
   * With cancelPersistenceDialog false, a dialog of type 1500 is left open, logged, kept in
   * customDialogRef and false is returned. With true, the same dialog is cancelled and the
   * reference dropped. Types 999 or 2000 are cancelled either way. When no dialog is tracked the
   * method returns true without doing anything.
   */
  public static boolean cancelCustomDialogIf(boolean cancelPersistenceDialog) {
    CustomDialog dialog = getCustomDialog();
    if (dialog != null)
    {
      if (!cancelPersistenceDialog)
      {
        // dialog types 1000..1999 are persistent and are only cancelled when forced
        int dialogType = dialog.getDialogType();
        // Both bounds are inclusive: types 1000 and 1999 are held, 999 and 2000 are not.
        if ((1000 <= dialogType) && (1999 >= dialogType))
        {
          Log.i("DialogUtil", "can not cancel persistence dialog, using dismiss or forcibly cancel dialog");
          return false;
        }
      }
      try {
        // cancel() runs the OnCancelListener set when the dialog was created, so callers' cancel
        // callbacks fire from here. An exception is ignored, and the finally still drops the
        // reference so a broken dialog is not retried.
        dialog.cancel();
      } catch (Exception localException) {
      }
      finally {
        customDialogRef = null;
      }
    }
    // Also reached when no custom dialog was tracked at all.
    return true;
  }

  /**
   * Same rule as cancelCustomDialogIf, applied to dialogRef. Builders call it with true so a new
   * dialog always replaces the old one, whatever its type.
   */
  public static boolean cancelDialogIf(boolean cancelPersistenceDialog)
  {
    CommonDialog dialog = getDialog();
    if (dialog != null)
    {
      if (!cancelPersistenceDialog)
      {
        // dialog types 1000..1999 are persistent and are only cancelled when forced
        int dialogType = dialog.getDialogType();
        // Inclusive range check shared with the custom-dialog variant; keep both in step if the
        // persistent range changes.
        if ((1000 <= dialogType) && (1999 >= dialogType))
        {
          Log.i("DialogUtil", "can not cancel persistence dialog, using dismiss or forcibly cancel dialog");
          return false;
        }
      }
      try {
        // cancel() triggers the dialog's OnCancelListener, so callers that passed one see it run
        // when a newer dialog replaces theirs.
        dialog.cancel();
      } catch (Exception localException) {
      }
      finally {
        dialogRef = null;
      }
    }
    return true;
  }

  /**
   * Returns null when construction throws, which both image helpers check before using the result.
   * The outsideCancelable argument is passed to Dialog.setCancelable, which controls cancelling by
   * the back key, not outside touches.
   */
  private static CustomDialog createCustomDialog(Context ctx, boolean outsideCancelable, DialogInterface.OnCancelListener clistener)
  {
    try
    {
      // The old custom dialog is cancelled before the new one is recorded, so its cancel listener
      // runs while customDialogRef still points at it, and the reference is then overwritten.
      cancelCustomDialogIf(true);
      CustomDialog dialog = new CustomDialog(ctx);
      dialog.setCancelable(outsideCancelable);
      dialog.setOnCancelListener(clistener);
      customDialogRef = new SoftReference(dialog);
      return dialog;
    } catch (Exception e) {
      Log.w("DialogUtil", "createCustomDialog: ", e);
      return null;
    }
  }

  /**
   * Central factory for CommonDialog. It force-cancels the tracked dialog, builds the new one,
   * applies Dialog.setCancelable and the cancel listener, and records it in dialogRef. On any
   * exception it logs and returns null; callers that check for null then show nothing.
   */
  private static CommonDialog createDialog(Context context, boolean outsideCancelable, DialogInterface.OnCancelListener clistener)
  {
    try
    {
      cancelDialogIf(true);
      CommonDialog dialog = new CommonDialog(context);
      dialog.setCancelable(outsideCancelable);
      dialog.setOnCancelListener(clistener);
      // Recording here is what lets the later static accessors (getSelectedIndex,
      // setSelectedIndex, getSelectedItems, positioning) reach this dialog without a reference
      // being passed around.
      dialogRef = new SoftReference(dialog);
      return dialog;
    } catch (Exception e) {
      Log.w("DialogUtil", "createCustomDialog: ", e);
      return null;
    }
  }

  /**
   * A hmdTextId of -1 takes the no-extra-text branch in createEditDialogWithButton, which also
   * resets lastButtonTextRes to 0.
   */
  private static EditText createEditDialog(Context context, String value, DialogInterface.OnCancelListener clistener)
  {
    return createEditDialogWithButton(context, value, clistener, -1);
  }

  /**
   * Builds but does not show an edit dialog. It returns the EditText, and the button view found in
   * the same layout is stored as that EditText's tag. Callers read the tag back and fetch the
   * dialog itself through getDialog(), since only the EditText is returned.
   */
  private static EditText createEditDialogWithButton(Context context, String value, DialogInterface.OnCancelListener clistener, int hmdTextId)
  {
    CommonDialog dlg = createDialog(context, true, clistener);

    LayoutInflater inflater = LayoutInflater.from(context);
    View selectView = inflater.inflate(2131427652, null);
    dlg.setView(selectView);

    // With a null value the info view keeps whatever visibility the layout gives it; 0 is
    // View.VISIBLE.
    if (value != null) {
      TextView info = (TextView)selectView.findViewById(2131232034);
      info.setVisibility(0);
      info.setText(value);
    }

    EditText editText = (EditText)selectView.findViewById(2131232032);
    View btnView = selectView.findViewById(2131231066);
    // The tag is how the button view travels back to showInputDialogWithText and
    // showTextInputDialog, which cast getTag() to View.
    editText.setTag(btnView);

    dlg.setOnShowListener(new DialogShowListener());

    // Only positive ids enable the extra text, so both -1 and 0 take the else branch. When shown,
    // the text view gets the resolved string and becomes visible (0), the button view is hidden (8
    // is View.GONE), and the id is remembered in lastButtonTextRes.
    if (hmdTextId > 0) {
      TextView hmdText = (TextView)selectView.findViewById(2131232031);
      hmdText.setText(context.getString(hmdTextId));
      hmdText.setVisibility(0);
      btnView.setVisibility(8);
      lastButtonTextRes = hmdTextId;
      hmdText.setOnClickListener(new UrlOpenClickListener(context));
    } else {
      lastButtonTextRes = 0;
    }
    return editText;
  }

  /**
   * Starts an ACTION_VIEW intent for the parsed url. It returns true only when startActivity
   * returned normally. It returns false for a null context and for any exception, such as
   * ActivityNotFoundException when no app handles the url, which is caught and logged at debug
   * level.
   */
  static boolean openUrl(Context ctx, String url) {
    if (ctx == null) {
      return false;
    }
    boolean ret = false;
    try {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      intent.setData(Uri.parse(url));
      ctx.startActivity(intent);
      ret = true;
    } catch (Exception e) {
      Log.d("DialogUtil", "jumpUrlPage failed", e.getMessage());
    }
    return ret;
  }

  /**
   * Places the tracked dialog so the view with the given id is centred at one quarter of the
   * screen height. With a screen 1920 pixels high and a 400-pixel view: y = 1920/4 - 400/2 = 480 -
   * 200 = 280. The view's height is 0 until it has been laid out, so this only has an effect after
   * the dialog is shown and measured.
   */
  static void positionDialogTop() {
    CommonDialog dialog = getDialog();
    if (dialog == null) {
      return;
    }
    Window wnd = dialog.getWindow();
    if (wnd == null) {
      return;
    }
    WindowManager.LayoutParams attributes = wnd.getAttributes();
    if (attributes == null) {
      return;
    }
    // 48 is Gravity.TOP, which makes attributes.y an offset from the top edge rather than from the
    // centre.
    attributes.gravity = 48;
    // Resources.getSystem() gives the whole display's metrics, not those of the activity window,
    // so the result ignores status bars or split-screen size.
    int screenH = Resources.getSystem().getDisplayMetrics().heightPixels;
    int dlgHeight = dialog.findViewById(2131231156).getHeight();
    attributes.y = (screenH / 4 - dlgHeight / 2);
    setWindowAttributesSafely(wnd, attributes);
  }

  /**
   * Like positionDialogTop but targets half the screen height, lifted by whatever
   * PermActivityUtil.dip2px returns for 24. With a 1920 screen, a 400 view and a dip2px result of
   * 72: y = 960 - 200 - 72 = 688. The window width is also set to the view's measured width.
   */
  static void positionDialogCentered() {
    CommonDialog dialog = getDialog();
    if (dialog == null) {
      return;
    }
    Window wnd = dialog.getWindow();
    if (wnd == null) {
      return;
    }
    WindowManager.LayoutParams attributes = wnd.getAttributes();
    if (attributes == null) {
      return;
    }
    attributes.gravity = 48;
    int screenH = Resources.getSystem().getDisplayMetrics().heightPixels;
    int dlgHeight = dialog.findViewById(2131231156).getHeight();
    // The same view lookup runs twice; width, like height, is only valid after layout.
    attributes.width = dialog.findViewById(2131231156).getWidth();
    attributes.y = (screenH / 2 - dlgHeight / 2 - PermActivityUtil.dip2px(24.0F));
    setWindowAttributesSafely(wnd, attributes);
  }

  /**
   * Wraps Window.setAttributes so the positioning helpers never throw. An IllegalArgumentException
   * is logged at debug level only, since the message treats the attributes as already applied; any
   * other exception is logged as a warning.
   */
  private static void setWindowAttributesSafely(Window wnd, WindowManager.LayoutParams attributes)
  {
    if ((wnd == null) || (attributes == null)) {
      return;
    }
    try {
      wnd.setAttributes(attributes);
    } catch (IllegalArgumentException e) {
      Log.d("DialogUtil", "setAttributesSafely IllegalArgumentException v not attached to wm, but attrs updated succ");
    }
    catch (Exception e) {
      Log.w("DialogUtil", "setAttributesSafely err: ", e);
    }
  }

  /**
   * False both when no dialog is tracked and when the soft reference was cleared, even if a window
   * is still visible.
   */
  public static boolean isDialogShowing() {
    CommonDialog dialog = getDialog();
    return (dialog != null) && (dialog.isShowing());
  }

  /**
   * Shows a CustomDialog with an image. The cancelable argument reaches setCancelable (back key)
   * through createCustomDialog, and outsideCanaceled reaches setOutsideCancelable. With a null
   * image it returns before showing anything, after the previous custom dialog has already been
   * cancelled by createCustomDialog.
   */
  public static void showImageDialog(Context ctx, CharSequence title, Drawable image, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, boolean outsideCanaceled, boolean cancelable, int titleTextSize, int titleColor)
  {
    CustomDialog dialog = createCustomDialog(ctx, cancelable, null);
    if (dialog == null) {
      return;
    }
    if ((image == null) || (dialog == null)) {
      return;
    }

    dialog.setOutsideCancelable(outsideCanaceled);

    if (title != null)
    {
      dialog.setTitle(title);
    }

    if (positiveButton != null)
    {
      dialog.setPositiveButton(positiveButton, listener);
    }

    if (negativeButton != null)
    {
      // The -1 third argument is passed as the negative button's extra resource id; the message
      // helpers pass -1 here too.
      dialog.setNegativeButton(negativeButton, listener, -1);
    }

    // titleColor is a color resource id, not a color value; 0 is never a valid resource id, so it
    // is used as "keep the default title color".
    if (titleColor != 0)
    {
      dialog.setTitleColor(ctx.getResources().getColor(titleColor));
    }

    if (image != null)
    {
      dialog.setImage(image);
    }

    // show() can fail, for example with WindowManager.BadTokenException when the context's window
    // is gone; the failure is only logged and the dialog stays recorded in customDialogRef.
    try
    {
      dialog.show();
    }
    catch (Exception exception) {
      Log.w("DialogUtil", exception.getMessage());
    }
  }

  /**
   * Same as showImageDialog but loads the image from a drawable resource. A res of 0 or below
   * shows the dialog without an image instead of returning early.
   */
  public static void showImageResDialog(Context ctx, CharSequence title, int res, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, boolean outsideCanaceled, boolean cancelable, int imageColor, int titleColor)
  {
    CustomDialog dialog = createCustomDialog(ctx, cancelable, null);

    if (dialog == null) {
      return;
    }
    dialog.setOutsideCancelable(outsideCanaceled);
    if (title != null) {
      dialog.setTitle(title);
    }

    if (positiveButton != null) {
      dialog.setPositiveButton(positiveButton, listener);
    }

    if (negativeButton != null) {
      dialog.setNegativeButton(negativeButton, listener, -1);
    }

    if (titleColor != 0) {
      dialog.setTitleColor(ctx.getResources().getColor(titleColor));
    }

    if (res > 0)
      dialog.setImage(ctx.getResources().getDrawable(res));
    try
    {
      dialog.show();
    }
    catch (Exception exception) {
      Log.w("DialogUtil", exception.getMessage());
    }
  }

  /**
   * Confirm dialog without a cancel listener.
   */
  public static void showConfirmDialog(Context ctx, CharSequence title, String positiveButton, String negativeButton, String middleButton, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showConfirmDialogWithCancel(ctx, title, positiveButton, negativeButton, middleButton, listener, null, cancelable);
  }

  /**
   * Goes through createDialogFullWithThird with no icon (-1) and a fixed resource id in the
   * hmdTextId slot. cancelable goes to setOutsideCancelable, and back-key cancelling is passed as
   * true.
   */
  public static void showConfirmDialogWithCancel(Context ctx, CharSequence title, String positiveButton, String negativeButton, String middleButton, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    createDialogFullWithThird(ctx, -1, title, positiveButton, negativeButton, middleButton, null, 2131034176, cancelable, listener, clistener, null, true, null);
  }

  /**
   * Simple two-button dialog with no title and no cancel listener.
   */
  public static void showSimpleDialog(Context ctx, String msg, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener)
  {
    showSimpleDialogWithCancel(ctx, msg, positiveButton, negativeButton, listener, null);
  }

  /**
   * No title and no icon. Both cancel flags are passed as false, so neither setCancelable nor
   * setOutsideCancelable allows cancelling; the dialog closes through its buttons or code.
   */
  public static void showSimpleDialogWithCancel(Context ctx, String msg, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener)
  {
    createDialogFullWithThird(ctx, -1, null, msg, positiveButton, negativeButton, null, -1, false, listener, clistener, null, false, null);
  }

  /**
   * Arguments go by position: the CharSequence named msg fills the title slot and the String named
   * title fills the message slot. A fixed drawable resource is used as the icon. The returned
   * dialog is null when creation or show() failed.
   */
  public static Dialog createMessageDialog(Context ctx, CharSequence msg, String title, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    return createDialogFullWithThird(ctx, 2131165503, msg, title, positiveButton, negativeButton, null, -1, cancelable, listener, null, null, true, null);
  }

  /**
   * Here closeable reaches setOutsideCancelable and cancelable reaches setCancelable (back key).
   * The title slot is null and title fills the message slot. The key listener, when non-null, is
   * installed on the dialog.
   */
  public static CommonDialog showMessageDialogWithKey(Context ctx, CharSequence msg, String title, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, boolean closeable, boolean cancelable, DialogInterface.OnKeyListener klistener)
  {
    return createDialogFullWithThird(ctx, 2131165503, null, title, positiveButton, negativeButton, null, -1, closeable, listener, null, klistener, cancelable, null);
  }

  /**
   * Same layout as showMessageDialogWithKey, but back-key cancelling is fixed to true and
   * cancelable only controls outside touches.
   */
  public static void showKeyDialog(Context ctx, CharSequence msg, String title, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, boolean cancelable, DialogInterface.OnKeyListener klistener)
  {
    createDialogFullWithThird(ctx, 2131165503, null, title, positiveButton, negativeButton, null, -1, cancelable, listener, null, klistener, true, null);
  }

  /**
   * Like showKeyDialog but passes msg into the title slot.
   */
  public static void showKeyDialogAlt(Context ctx, CharSequence msg, String title, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, boolean cancelable, DialogInterface.OnKeyListener klistener)
  {
    createDialogFullWithThird(ctx, 2131165503, msg, title, positiveButton, negativeButton, null, -1, cancelable, listener, null, klistener, true, null);
  }

  /**
   * Variant that adds a cancel listener. cancelable controls outside touches, and back-key
   * cancelling is fixed to true.
   */
  public static void showCancelDialog(Context ctx, CharSequence msg, String title, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    createDialogFullWithThird(ctx, 2131165503, null, title, positiveButton, negativeButton, null, -1, cancelable, listener, clistener, null, true, null);
  }

  /**
   * Unlike its siblings, the two flags are crossed on the way in: outsideCancelable reaches
   * setOutsideCancelable through createDialogFullWithThird's cancelable parameter, and cancelable
   * reaches setCancelable.
   */
  public static void showDialogWithFlags(Context ctx, CharSequence msg, String title, String positiveButton, String negativeButton, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable, boolean outsideCancelable)
  {
    createDialogFullWithThird(ctx, 2131165503, null, title, positiveButton, negativeButton, null, -1, outsideCancelable, listener, clistener, null, cancelable, null);
  }

  /**
   * Through showCommonDialogWithCancel, cancelable only sets setOutsideCancelable; back-key
   * cancelling is always allowed on this path.
   */
  public static void showCommonDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, boolean cancelable, DialogInterface.OnClickListener listener)
  {
    showCommonDialogWithCancel(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener, null);
  }

  /**
   * Passes cancelable to setOutsideCancelable and outsideCancelable to setCancelable (back key),
   * so callers must pass the flags in that order.
   */
  public static void showDialogWithCancel2(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, boolean cancelable, boolean outsideCancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener)
  {
    createDialogFullWithThird(ctx, -1, title, msg, positiveButtonText, negativeButtonText, null, -1, cancelable, listener, clistener, null, outsideCancelable, null);
  }

  /**
   * The base for most alias methods below: no icon, no third button, hmdTextId -1, no key
   * listener, back key enabled.
   */
  public static void showCommonDialogWithCancel(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, boolean cancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener)
  {
    createDialogFullWithThird(ctx, -1, title, msg, positiveButtonText, negativeButtonText, null, -1, cancelable, listener, clistener, null, true, null);
  }

  /**
   * Same flow as createDialogFullWithThird, but it accepts a CharSequence message and names the
   * negative button's extra id marginTextId. The returned dialog is non-null only when creation
   * and show() both succeeded.
   */
  public static CommonDialog createDialogFull(Context ctx, int img_res, CharSequence title, CharSequence msg, String positiveButtonText, String negativeButtonText, String middleButtonText, int marginTextId, boolean cancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, DialogInterface.OnKeyListener klistener, boolean outsideCanceledable, SpannableString span)
  {
    CommonDialog dlg = createDialog(ctx, outsideCanceledable, clistener);

    if (dlg == null) {
      return null;
    }

    // The parameter named cancelable controls outside touches here, while outsideCanceledable went
    // to createDialog and so to setCancelable (back key).
    dlg.setOutsideCancelable(cancelable);

    if (img_res != -1)
    {
      dlg.setIcon(img_res);
    }

    if (title != null) {
      dlg.setTitle(title);
    }

    // When both msg and span are given, setMessage runs first and setMessageSpan second, so the
    // span is applied last.
    if (msg != null)
    {
      dlg.setMessage(msg);
    }
    if (span != null) {
      dlg.setMessageSpan(span);
    }

    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }

    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, marginTextId);
    }

    if (middleButtonText != null) {
      dlg.setNeutralButton(middleButtonText, listener);
    }

    if (klistener != null) {
      dlg.setOnKeyListener(klistener);
    }
    // Stays null if show() throws, so a caller cannot get a dialog that failed to appear.
    CommonDialog showDialog = null;
    try
    {
      dlg.show();
      showDialog = dlg;
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
    return showDialog;
  }

  /**
   * Central builder behind most message dialogs. It creates and records the dialog, then adds each
   * optional part only when given: icon unless img_res is -1, title, message and span when
   * non-null, and each button when its text is non-null. All three buttons share one click
   * listener, which tells them apart by the which argument. It returns null when createDialog
   * failed or show() threw.
   */
  public static CommonDialog createDialogFullWithThird(Context ctx, int img_res, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, String middleButtonText, int hmdTextId, boolean cancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, DialogInterface.OnKeyListener klistener, boolean outsideCanceledable, SpannableString span)
  {
    CommonDialog dlg = createDialog(ctx, outsideCanceledable, clistener);

    if (dlg == null) {
      return null;
    }

    // cancelable decides outside-touch cancelling; back-key cancelling was set from
    // outsideCanceledable in createDialog.
    dlg.setOutsideCancelable(cancelable);

    if (img_res != -1) {
      dlg.setIcon(img_res);
    }

    if (title != null) {
      dlg.setTitle(title);
    }

    if (msg != null) {
      dlg.setMessage(msg);
    }

    if (span != null) {
      dlg.setMessageSpan(span);
    }

    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }

    if (negativeButtonText != null) {
      // hmdTextId is forwarded as the negative button's extra resource id; callers that want none
      // pass -1.
      dlg.setNegativeButton(negativeButtonText, listener, hmdTextId);
    }

    if (middleButtonText != null) {
      dlg.setNeutralButton(middleButtonText, listener);
    }

    if (klistener != null) {
      dlg.setOnKeyListener(klistener);
    }
    // Set only after show() returns, so a logged failure yields null for callers such as
    // createMessageDialog.
    CommonDialog showDialog = null;
    try
    {
      dlg.show();
      showDialog = dlg;
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
    return showDialog;
  }

  public static void showListDialog(Context ctx, CharSequence title, String[] items, DialogInterface.OnClickListener listener)
  {
    showListDialogWithCancel(ctx, title, items, listener, null);
  }

  /**
   * A null items array returns before createDialog, so the current dialog is left open in that
   * case. Exceptions from building are caught and logged under the tag "gray".
   */
  public static void showListDialogWithCancel(Context ctx, CharSequence title, String[] items, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener)
  {
    if (items == null)
    {
      return;
    }
    try
    {
      // No adapter, no buttons, back-key cancel on, and -1 as the checked row.
      showListDialogInternal(ctx, title, items, null, null, null, listener, clistener, true, -1);
    }
    catch (Exception e) {
      Log.w("gray", "showCommonListDialog", e.getMessage());
    }
  }

  /**
   * Items take priority over adapter: a non-null array is wrapped in a StringListAdapter with
   * checkedItem, and the adapter is used only when items is null. With both null the dialog shows
   * its title and buttons without a list. Row taps go to a ListItemClickListener built from this
   * dialog and listener.
   */
  private static void showListDialogInternal(Context ctx, CharSequence title, String[] items, ListAdapter adapter, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable, int checkedItem)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);

    if (dlg == null) {
      return;
    }
    if (title != null) {
      dlg.setTitle(title);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    // Built before knowing which adapter applies, because the same wrapper serves both branches.
    ListItemClickListener itemListener = new ListItemClickListener(dlg, listener);

    if (items != null)
      dlg.setAdapter(new StringListAdapter(ctx, checkedItem, items), itemListener);
    else if (adapter != null) {
      dlg.setAdapter(adapter, itemListener);
    }
    try
    {
      dlg.show();
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * A list dialog whose rows report to itemListener (the local team selector: a tap toggles a
   * team, the negative button confirms); with dismissOnItemClick the dialog also closes on a tap.
   * Without itemListener a tap goes to listener as with the other list dialogs. checkedItem is the
   * row to show first (-1: the top).
   */
  public static void showListDialog(Context ctx, CharSequence title, String[] items, ListAdapter adapter, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, final android.widget.AdapterView.OnItemClickListener itemListener, DialogInterface.OnCancelListener clistener, boolean cancelable, final boolean dismissOnItemClick, int checkedItem)
  {
    // The cancelable argument becomes setCancelable (back key); outside-touch behaviour stays at
    // CommonDialog's default because setOutsideCancelable is not called.
    final CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    if (dlg == null) {
      return;
    }
    if (title != null) {
      dlg.setTitle(title);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    // Picks the row source once: the string array when given, otherwise the caller's adapter; null
    // when both are null, in which case no list is set.
    ListAdapter rows = items != null ? new StringListAdapter(ctx, checkedItem, items) : adapter;
    if (rows != null) {
      // Without an item listener, taps go through ListItemClickListener with the button listener,
      // as in showListDialogInternal.
      if (itemListener == null) {
        dlg.setAdapter(rows, new ListItemClickListener(dlg, listener));
      } else {
        dlg.setAdapter(rows, new android.widget.AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
            // The caller's listener runs first, then dlg.dismiss() is called directly rather than
            // through dismissDialog(). The cancel listener therefore does not run, and dialogRef
            // still points to the dismissed dialog until another builder replaces it.
            itemListener.onItemClick(parent, view, position, id);
            if (dismissOnItemClick) {
              dlg.dismiss();
            }
          }
        });
      }
    }
    try
    {
      dlg.show();
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * A null adapter is rejected before createDialog, so the dialog currently on screen is not
   * cancelled in that case.
   */
  public static void showAdapterListDialog(Activity activity, CharSequence title, String positiveButtonText, String negativeButtonText, ListAdapter adapter, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    if (adapter == null) {
      Log.w("DialogUtil", "showCommonListDialog adapter MUST NOT be null");
      return;
    }

    CommonDialog dlg = createDialog(activity, cancelable, clistener);
    if (dlg == null) {
      Log.w("DialogUtil", "showCommonListDialog null dialog");
      return;
    }

    if (title != null) {
      dlg.setTitle(title);
    }

    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }

    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }

    // Row taps and button presses both reach listener: buttons directly, rows through
    // ListItemClickListener.
    dlg.setAdapter(adapter, new ListItemClickListener(dlg, listener));
    try
    {
      dlg.show();
    }
    catch (Exception e) {
      Log.w("DialogUtil", "showCommonListDialog err: ", e);
    }
  }

  /**
   * Single-choice list over SingleSelectItem. Note that this StringListAdapter constructor takes
   * the items before checkedItem, the reverse of the String[] form. itemListener is installed as
   * given, and a null one is passed through unchanged.
   */
  public static void showSingleSelectDialog(Context ctx, CharSequence title, List<SingleSelectItem> items, int checkedItem, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, AdapterView.OnItemClickListener itemListener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    if (dlg == null) {
      return;
    }
    if (title != null) {
      dlg.setTitle(title);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    dlg.setAdapter(new StringListAdapter(ctx, items, checkedItem), itemListener);
    try
    {
      dlg.show();
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Returns -1 when no dialog is tracked, the same value getDialogSelectedIndex uses for that
   * case, so -1 cannot distinguish "no dialog" from whatever the dialog itself reports.
   */
  public static int getSelectedIndex()
  {
    CommonDialog dialog = getDialog();
    if (dialog != null) {
      return dialog.getSelectedIndex();
    }
    return -1;
  }

  /**
   * Silently ignored when no dialog is tracked or the reference was cleared.
   */
  public static void setSelectedIndex(int index)
  {
    CommonDialog dialog = getDialog();
    if (dialog != null)
      dialog.setSelectedIndex(index);
  }

  /**
   * Checkable rows with the default item handling (no item listener), no cancel listener, no
   * preselection.
   */
  public static void showItemListDialog(Context ctx, CharSequence title, List<EvilNumberItem> items, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showItemListDialogFull(ctx, title, items, null, positiveButtonText, negativeButtonText, listener, null, null, cancelable, true);
  }

  /**
   * Rows are not checkable, back-key cancelling is on, and taps go to the caller's itemListener.
   */
  public static void showItemListDialogWithClick(Context ctx, CharSequence title, List<EvilNumberItem> items, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, AdapterView.OnItemClickListener itemListener)
  {
    showItemListDialogFull(ctx, title, items, null, positiveButtonText, negativeButtonText, listener, itemListener, null, true, false);
  }

  /**
   * Adds the preselection argument -1, which skips selectItem.
   */
  public static void showItemListDialogFull(Context ctx, CharSequence title, List<EvilNumberItem> items, ListAdapter adapter, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, AdapterView.OnItemClickListener itemListener, DialogInterface.OnCancelListener clistener, boolean cancelable, boolean checkable)
  {
    showItemListDialogWithSelection(ctx, title, items, adapter, positiveButtonText, negativeButtonText, listener, itemListener, clistener, cancelable, checkable, -1);
  }

  /**
   * For an EvilNumberItem list, the rows get an ItemListAdapter with the checkable flag. When no
   * itemListener is given, a DefaultItemClickListener over that adapter handles taps. The adapter
   * branch is used only when items is null, and there itemListener may stay null.
   */
  public static void showItemListDialogWithSelection(Context ctx, CharSequence title, List<EvilNumberItem> items, ListAdapter adapter, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, AdapterView.OnItemClickListener itemListener, DialogInterface.OnCancelListener clistener, boolean cancelable, boolean checkable, int checked)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    if (dlg == null) {
      return;
    }
    if (title != null) {
      dlg.setTitle(title);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    if (items != null) {
      ItemListAdapter listAdapter = new ItemListAdapter(ctx, items);
      listAdapter.setCheckable(checkable);
      if (itemListener == null)
        itemListener = new DefaultItemClickListener(listAdapter);
      dlg.setAdapter(listAdapter, itemListener);
    } else if (adapter != null) {
      dlg.setAdapter(adapter, itemListener);
    }
    try
    {
      dlg.show();
      // selectItem runs only after show() has returned, and is skipped when show() throws since
      // both share the try. Negative values such as -1 mean no preselection.
      if (checked >= 0)
        dlg.selectItem(checked);
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Null when no dialog is tracked; otherwise whatever the tracked dialog reports.
   */
  public static List<Integer> getSelectedItems()
  {
    CommonDialog dialog = getDialog();
    if (dialog != null)
    {
      return dialog.getSelectedItems();
    }

    return null;
  }

  /**
   * Two-field input dialog whose fields both get a 30-character LengthInputFilter. One
   * EditInputTextWatcher is attached to both fields before any prefill, so it also sees the
   * prefilled text. InputDialogClickListener passes both fields to inputCallback when a button is
   * pressed. Button ids of -1 mean that button is not added.
   */
  public static void showEditInputDialog(Context ctx, CharSequence title, String edit_number, String edit_name, int positiveButtonTextId, int negativeButtonTextId, PairResultCallback inputCallback, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View selectView = inflater.inflate(2131427457, null);
    dlg.setTitle(title);
    dlg.setView(selectView);
    dlg.setFlagEnabled(true);

    EditText edit_number_field = (EditText)selectView.findViewById(2131231174);
    EditText edit_name_field = (EditText)selectView.findViewById(2131231173);
    LengthInputFilter[] filters = { new LengthInputFilter(30) };
    edit_number_field.setFilters(filters);
    edit_name_field.setFilters(filters);

    // The first field takes focus before the soft-input call so the keyboard targets it.
    edit_number_field.requestFocus();
    PhoneBookUtils.showSoftInput2(edit_number_field);

    EditInputTextWatcher btnTitleTextWatcher = new EditInputTextWatcher(edit_number_field, edit_name_field, dlg, inputCallback);
    edit_number_field.addTextChangedListener(btnTitleTextWatcher);
    edit_name_field.addTextChangedListener(btnTitleTextWatcher);

    // Blank or null values leave the field empty; only non-blank text is prefilled.
    if ((edit_number != null) && (edit_number.trim().length() > 0))
    {
      edit_number_field.setText(edit_number);
      // The cursor index is capped at 30 to match the length filter. A 35-character number puts
      // the cursor at 30 instead of 35.
      edit_number_field.setSelection(edit_number.length() > 30 ? 30 : edit_number.length());
    }
    if ((edit_name != null) && (edit_name.trim().length() > 0))
    {
      edit_name_field.setText(edit_name);
      edit_name_field.setSelection(edit_name.length() > 30 ? 30 : edit_name.length());
    }

    InputDialogClickListener btnclickListener = new InputDialogClickListener(edit_number_field, edit_name_field, inputCallback);

    if (positiveButtonTextId != -1)
    {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }

    // DialogShowRefreshListener is installed before show() so it is in place when the dialog first
    // appears.
    dlg.setOnShowListener(new DialogShowRefreshListener());
    try
    {
      // This runs after the text watcher may already have reacted to the prefilled text. The
      // confirming button therefore always starts disabled.
      dlg.show();
      dlg.setPositiveEnabled(false);
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Two-field dialog: the first field gets a 30-character limit, and the second is a password
   * field with a 16-character limit. Each field has a delete view that is visible only while that
   * field has focus and holds non-blank text. The enabled state of the positive button is computed
   * by hand after show(), because the prefill runs before PairTextWatcher is attached.
   */
  public static void showDualEditDialog(Context ctx, int titleRes, int hint1Res, String edit1, int hint2Res, String edit2, int positiveButtonTextId, int negativeButtonTextId, PairResultCallback inputCallback, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    LayoutInflater inflater = LayoutInflater.from(ctx);
    View selectView = inflater.inflate(2131427501, null);
    dlg.setTitle(titleRes);
    dlg.setView(selectView);

    // Disabled before show(); the state is recomputed after show() only when a negative button id
    // was given.
    dlg.setPositiveEnabled(false);

    dlg.setFlagEnabled(false);

    EditText edit_number_field = (EditText)selectView.findViewById(2131231174);
    EditText edit_name_field = (EditText)selectView.findViewById(2131231173);
    View editNumberDelView = selectView.findViewById(2131232140);
    View editNameDelView = selectView.findViewById(2131231701);
    // text input with password variation
    edit_name_field.setInputType(129);
    // Setting a password input type switches the field to a monospace typeface; resetting
    // Typeface.DEFAULT keeps it in the same font as the first field.
    edit_name_field.setTypeface(Typeface.DEFAULT);
    LengthInputFilter[] filters = { new LengthInputFilter(30) };
    LengthInputFilter[] filters2 = { new LengthInputFilter(16) };
    edit_number_field.setFilters(filters);
    edit_name_field.setFilters(filters2);

    // These setText calls run before the watcher is attached at the next steps, so they do not
    // trigger it.
    if (edit1 != null) {
      edit_number_field.setText(edit1);
    }
    if (edit2 != null) {
      edit_name_field.setText(edit2);
    }

    edit_number_field.requestFocus();
    PhoneBookUtils.showSoftInput2(edit_number_field);

    // One PairTextWatcher watches both fields and gets both delete views, so each keystroke can
    // update both delete views and the dialog's buttons.
    PairTextWatcher btnTitleTextWatcher = new PairTextWatcher(edit_number_field, edit_name_field, dlg, editNumberDelView, editNameDelView);
    edit_number_field.addTextChangedListener(btnTitleTextWatcher);
    edit_name_field.addTextChangedListener(btnTitleTextWatcher);
    // Hints are set only for positive resource ids; 0 or -1 leaves the layout's hint.
    if (hint1Res > 0) {
      edit_number_field.setHint(hint1Res);
    }
    if (hint2Res > 0) {
      edit_name_field.setHint(hint2Res);
    }
    InputDialogClickListener btnclickListener = new InputDialogClickListener(edit_number_field, edit_name_field, inputCallback);

    // A single ClearTextClickListener serves both delete views; it holds both fields.
    ClearTextClickListener fieldClickListener = new ClearTextClickListener(edit_number_field, edit_name_field);
    editNumberDelView.setOnClickListener(fieldClickListener);
    editNameDelView.setOnClickListener(fieldClickListener);

    // The focus listener holds each field with its delete view, so moving focus can hide one
    // delete view and show the other.
    FocusVisibilityListener focusChangeListener = new FocusVisibilityListener(edit_number_field, editNumberDelView, edit_name_field, editNameDelView);
    edit_number_field.setOnFocusChangeListener(focusChangeListener);
    edit_name_field.setOnFocusChangeListener(focusChangeListener);

    if (positiveButtonTextId != -1)
    {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }

    dlg.setOnShowListener(new ShowListenerThree());
    try
    {
      dlg.show();
      String edit1Str = edit_number_field.getText().toString();
      String edit2Str = edit_name_field.getText().toString();

      // Whitespace-only text counts as empty. With edit1 "abc" and edit2 "  ", showDel1 is true
      // and showDel2 false, so the button ends up disabled and only the first delete view can
      // appear.
      boolean showDel1 = (edit1Str != null) && (edit1Str.trim().length() > 0);
      boolean showDel2 = (edit2Str != null) && (edit2Str.trim().length() > 0);
      // The enabled state is recomputed only when a negative (confirming) button was requested.
      // Otherwise it stays disabled from the earlier call.
      if (negativeButtonTextId != -1)
      {
        if ((showDel1) && (showDel2))
        {
          dlg.setPositiveEnabled(true);
        }
        else {
          dlg.setPositiveEnabled(false);
        }
      }

      // 0 is View.VISIBLE and 8 is View.GONE; a field must both hold text and have focus, which
      // after the earlier requestFocus is normally the first field.
      if ((showDel1) && (edit_number_field.hasFocus()))
        editNumberDelView.setVisibility(0);
      else {
        editNumberDelView.setVisibility(8);
      }
      if ((showDel2) && (edit_name_field.hasFocus()))
        editNameDelView.setVisibility(0);
      else
        editNameDelView.setVisibility(8);
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Forwards to showTextInputDialog with no message text above the field.
   */
  public static void showInputDialog(Context ctx, CharSequence title, String hintText, String text, int maxLength, int minLine, int positiveButtonTextId, int negativeButtonTextId, int inputType, boolean cancelable, InputCallback inputCallback, DialogInterface.OnCancelListener clistener)
  {
    showTextInputDialog(ctx, title, hintText, null, text, maxLength, minLine, positiveButtonTextId, negativeButtonTextId, inputType, cancelable, inputCallback, clistener);
  }

  /**
   * Builds a BitmapDialog directly instead of through createDialog, so it records dialogRef itself
   * after force-cancelling the previous dialog. The bitmap can be replaced later through
   * setDialogBitmap while this dialog remains tracked. If show() throws BadTokenException, the
   * non-forced cancelDialog() clears it; other exceptions from show() are not caught here.
   */
  public static void showBitmapDialog(Context ctx, CharSequence title, String text, String hintText, String bitmapPrefix, Bitmap showBitmap, int positiveButtonTextId, int negativeButtonTextId, int inputType, boolean showBitmapProgress, boolean cancelable, InputCallback inputCallback, ImageLoadCallback bitmapCallback, DialogInterface.OnCancelListener clistener)
  {
    cancelDialogIf(true);
    BitmapDialog dlg = new BitmapDialog(ctx, bitmapCallback);
    dialogRef = new SoftReference(dlg);

    dlg.setTitle(title);
    dlg.setBitmap(showBitmap);

    // Disabled before and again after show(), so the confirming button always starts off.
    dlg.setPositiveEnabled(false);

    dlg.setFlagEnabled(showBitmapProgress);

    dlg.setFlagEnabled(false);
    dlg.setOutsideCancelable(false);

    // BitmapResultListener gets the dialog and inputCallback, and serves both buttons.
    BitmapResultListener btnclickListener = new BitmapResultListener(dlg, inputCallback);
    if (positiveButtonTextId != -1) {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }

    // Only replaces the cancel listener when one is given; otherwise the dialog keeps its default.
    if (clistener != null)
      dlg.setOnCancelListener(clistener);
    try
    {
      dlg.show();
      dlg.setPositiveEnabled(false);
    }
    catch (WindowManager.BadTokenException e)
    {
      cancelDialog();
    }
  }

  /**
   * Applies only while the tracked dialog is a BitmapDialog; once another dialog has replaced it,
   * or the reference was cleared, the bitmap is dropped silently.
   */
  public static void setDialogBitmap(Bitmap bitmap)
  {
    CommonDialog dlg = getDialog();
    if ((dlg != null) && ((dlg instanceof BitmapDialog)))
    {
      ((BitmapDialog)dlg).setBitmap(bitmap);
    }
  }

  /**
   * Text input dialog with the extra text view: a fixed string resource is passed as hmdTextId, so
   * the clear button is hidden and that text is shown. Text longer than a positive maxLength is
   * cut first: "abcdef" with maxLength 4 becomes "abcd". A maxLength of 0 or less keeps the text
   * whole, adds no length filter and turns outside-touch cancelling off.
   */
  public static void showInputDialogWithText(Context ctx, CharSequence title, String hintText, String message, String text, int maxLength, int minLine, int positiveButtonTextId, int negativeButtonTextId, int inputType, boolean cancelable, InputCallback inputCallback, DialogInterface.OnCancelListener clistener)
  {
    if ((text != null) && (text.length() > maxLength) && (maxLength > 0)) {
      text = text.substring(0, maxLength);
    }

    // The returned EditText carries the button view in its tag, and the dialog itself is fetched
    // through getDialog() on the next lines.
    EditText locEditText = createEditDialogWithButton(ctx, message, clistener, 2131625318);
    View hdBtn = (View)locEditText.getTag();

    CommonDialog dlg = getDialog();
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);
    dlg.setFlagEnabled(cancelable);

    locEditText.requestFocus();
    // A positive minLine fixes the number of lines; otherwise the field is single-line.
    if (minLine > 0)
      locEditText.setLines(minLine);
    else
      locEditText.setSingleLine(true);
    // -1 keeps the layout's input type. Note that this runs after setLines or setSingleLine, and
    // an input type without the multi-line flag can make a text field single-line again.
    if (inputType != -1) {
      locEditText.setInputType(inputType);
    }
    PhoneBookUtils.showSoftInput2(locEditText);

    if (maxLength > 0)
      locEditText.setFilters(new LengthInputFilter[] { new LengthInputFilter(maxLength) });
    else {
      dlg.setOutsideCancelable(false);
    }
    // Attached before the prefill, so UnderlineTextWatcher also reacts to the initial setText.
    locEditText.addTextChangedListener(new UnderlineTextWatcher(locEditText, dlg, hdBtn));

    // Null or whitespace-only text shows the hint instead; other text is set with the cursor at
    // its end.
    if ((text == null) || ("".equals(text.trim())))
    {
      if (hintText != null) {
        locEditText.setHint(hintText);
      }

    }
    else
    {
      locEditText.setText(text);
      locEditText.setSelection(text.length());
    }

    // One InputClickListener serves both buttons; it holds maxLength and the field so it can read
    // the text when a button is pressed.
    InputClickListener btnclickListener = new InputClickListener(maxLength, locEditText, inputCallback);

    // The hidden button still gets its clear handler.
    hdBtn.setOnClickListener(new ClearButtonClickListener(locEditText, hdBtn));

    if (positiveButtonTextId != -1) {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }
    try
    {
      dlg.show();
      // The confirming button starts enabled only when the prefilled text is non-blank.
      dlg.setPositiveEnabled((text != null) && (text.trim().length() > 0));
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Same steps as showInputDialogWithText without the extra text view. It uses TextWatcherAlt as
   * the watcher and shows message, when non-null, above the field.
   */
  public static void showTextInputDialog(Context ctx, CharSequence title, String hintText, String message, String text, int maxLength, int minLine, int positiveButtonTextId, int negativeButtonTextId, int inputType, boolean cancelable, InputCallback inputCallback, DialogInterface.OnCancelListener clistener)
  {
    // Truncation only when maxLength is positive: "hello world" with maxLength 5 becomes "hello".
    if ((text != null) && (text.length() > maxLength) && (maxLength > 0)) {
      text = text.substring(0, maxLength);
    }

    // Passes message as the info text; null leaves that view at the layout's visibility.
    EditText locEditText = createEditDialog(ctx, message, clistener);
    View hdBtn = (View)locEditText.getTag();

    CommonDialog dlg = getDialog();
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);
    dlg.setFlagEnabled(cancelable);

    locEditText.requestFocus();
    if (minLine > 0)
      locEditText.setLines(minLine);
    else
      locEditText.setSingleLine(true);
    if (inputType != -1) {
      locEditText.setInputType(inputType);
    }
    PhoneBookUtils.showSoftInput2(locEditText);

    // With maxLength 0 or below there is no length filter, and outside-touch cancelling is turned
    // off instead.
    if (maxLength > 0)
      locEditText.setFilters(new LengthInputFilter[] { new LengthInputFilter(maxLength) });
    else {
      dlg.setOutsideCancelable(false);
    }

    locEditText.addTextChangedListener(new TextWatcherAlt(locEditText, dlg, hdBtn));

    if ((text == null) || ("".equals(text.trim())))
    {
      if (hintText != null) {
        locEditText.setHint(hintText);
      }

    }
    else
    {
      locEditText.setText(text);
      locEditText.setSelection(text.length());
    }

    InputClickListener btnclickListener = new InputClickListener(maxLength, locEditText, inputCallback);

    hdBtn.setOnClickListener(new ClearButtonClickListener(locEditText, hdBtn));

    if (positiveButtonTextId != -1) {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }
    try
    {
      dlg.show();
      // The button starts enabled only for non-blank prefilled text; after that TextWatcherAlt
      // handles it as the user types.
      dlg.setPositiveEnabled((text != null) && (text.trim().length() > 0));
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * No text above the field and empty input not allowed.
   */
  public static void showPlainInputDialog(Context ctx, CharSequence title, String hintText, String text, int maxLength, int minLine, int positiveButtonTextId, int negativeButtonTextId, int inputType, boolean cancelable, InputCallback inputCallback, DialogInterface.OnCancelListener clistener)
  {
    showInputDialogFull(ctx, title, hintText, text, maxLength, minLine, positiveButtonTextId, negativeButtonTextId, inputType, cancelable, inputCallback, clistener, null, false);
  }

  /**
   * Input dialog whose field height follows the prefilled text's line count, capped at minLine.
   * Unlike the other input dialogs, hintText is written into the field as real text when text is
   * empty, and emptyHint is shown in the info view above it. allowEmpty decides whether an empty
   * field may still be confirmed.
   */
  public static void showInputDialogFull(Context ctx, CharSequence title, String hintText, String text, int maxLength, int minLine, int positiveButtonTextId, int negativeButtonTextId, int inputType, boolean cancelable, InputCallback inputCallback, DialogInterface.OnCancelListener clistener, String emptyHint, boolean allowEmpty)
  {

    String[] lines = null;
    if ((text != null) && (text.length() > maxLength) && (maxLength > 0)) {
      text = text.substring(0, maxLength);
    }
    EditText locEditText = createEditDialog(ctx, emptyHint, clistener);

    CommonDialog dlg = getDialog();
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);
    dlg.setFlagEnabled(cancelable);

    // The confirming button is enabled up front when empty input is allowed or text is present. The
    // watcher takes over after that.
    if ((allowEmpty) || ((text != null) && (text.length() != 0)))
      dlg.setPositiveEnabled(true);
    else {
      dlg.setPositiveEnabled(false);
    }

    locEditText.requestFocus();
    PhoneBookUtils.showSoftInput2(locEditText);

    if (maxLength > 0)
      locEditText.setFilters(new LengthInputFilter[] { new LengthInputFilter(maxLength) });
    // LimitTextWatcher is attached before the prefill below, so it sees the initial text as well
    // as the user's edits.
    locEditText.addTextChangedListener(new LimitTextWatcher(allowEmpty, dlg, minLine, locEditText));

    // The neutral button's enabled state is set only for an empty prefill, following allowEmpty.
    if ((text == null) || (text.length() == 0)) {
      dlg.setNeutralEnabled(allowEmpty);
    }
    if (inputType != -1) {
      locEditText.setInputType(inputType);
    }
    InputClickListener btnclickListener = new InputClickListener(maxLength, locEditText, inputCallback);

    if (positiveButtonTextId != -1) {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }

    // Counts lines only for real text; for hintText or nothing, line stays 0.
    int line = 0;
    if ((text == null) || (text.length() <= 0))
    {
      if ((hintText != null) && (hintText.length() > 0))
      {
        locEditText.setText(hintText);
        locEditText.setSelection(hintText.length());
      }
    }
    else
    {
      locEditText.setText(text);
      locEditText.setSelection(text.length());
      // split drops trailing empty strings, so "a\nb\n" counts as 2 lines, not 3.
      lines = text.split("\n");
      if (lines != null) {
        line = lines.length;
      }
    }

    if (minLine > 0) {
      if (line <= minLine)
        locEditText.setLines(line < 1 ? 1 : line);
      else
        locEditText.setLines(minLine);
    }
    else
      locEditText.setLines(1);
    try
    {
      dlg.show();
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Phone-number input dialog. Title and hint come from resource ids, and a NotFoundException
   * leaves either one null. hintText, despite its name, is shown as the info text above the field.
   * No cancel listener is set, and InputClickListener gets 0 as its length.
   */
  public static void showNumberDialog(Context ctx, int titleTextId, int hintTextId, String text, int positiveButtonTextId, int negativeButtonTextId, boolean cancelable, InputCallback inputCallback, String hintText)
  {
    String title = null; String hint = null;
    try {
      title = ctx.getString(titleTextId);
    } catch (Resources.NotFoundException localNotFoundException) {
    }
    try {
      hint = ctx.getString(hintTextId);
    } catch (Resources.NotFoundException localNotFoundException1) {
    }
    EditText locEditText = createEditDialog(ctx, hintText, null);

    CommonDialog dlg = getDialog();
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);
    dlg.setFlagEnabled(cancelable);

    // 3 is InputType.TYPE_CLASS_PHONE, so the keyboard offers digits and phone symbols.
    locEditText.setInputType(3);

    locEditText.requestFocus();
    PhoneBookUtils.showSoftInput2(locEditText);

    // A blank text shows the resolved hint if there is one; otherwise the text is set with the
    // cursor at its end.
    if ((text == null) || ("".equals(text.trim())))
    {
      if (hint != null) {
        locEditText.setHint(hint);
      }

    }
    else
    {
      locEditText.setText(text);
      locEditText.setSelection(text.length());
    }

    InputClickListener btnclickListener = new InputClickListener(0, locEditText, inputCallback);

    if (positiveButtonTextId != -1) {
      dlg.setPositiveButton(positiveButtonTextId, btnclickListener);
    }
    if (negativeButtonTextId != -1)
    {
      dlg.setNegativeButton(negativeButtonTextId, btnclickListener, -1);
    }
    try
    {
      dlg.show();
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Date-and-time picker dialog: deadLine is the picker's current time and baseTime its start
   * time. Both buttons use fixed string resources and share one DateTimeButtonListener, which
   * reads the picker and reports to listener.
   */
  public static void showDateTimeDialog(Context ctx, long deadLine, long baseTime, String title, CustomDateTimePicker.OnDateTimeSetListener listener)
  {
    CommonDialog dlg = createDialog(ctx, true, null);
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);

    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater inflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
    View view = inflater.inflate(2131427441, null);
    CustomDateTimePicker datePicker = (CustomDateTimePicker)view.findViewById(2131231089);
    datePicker.setCurrentTime(deadLine);
    datePicker.setStartTime(baseTime);
    dlg.setView(view);
    DateTimeButtonListener btnListener = new DateTimeButtonListener(listener, datePicker);
    dlg.setPositiveButton(2131624102, btnListener);
    dlg.setNegativeButton(2131625169, btnListener, -1);
    try
    {
      dlg.show();
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Uses fixed string resources for the title and both buttons.
   */
  public static void showDateDialog(Context ctx, Date date, CustomDatePicker.OnDateSetListener listener) {
    showDateDialogWithButtons(ctx, date, 2131624020, 2131624102, 2131625169, listener);
  }

  /**
   * date must be non-null. getYear() counts from 1900, so 1900 is added back; getMonth() is
   * zero-based (January is 0) and is passed unchanged, so the picker is expected to use the same
   * base. refreshView runs after all three setters so the picker draws the new values at once.
   */
  public static void showDateDialogWithButtons(Context ctx, Date date, int title, int positiveButtonTextId, int negativeButtonTextId, CustomDatePicker.OnDateSetListener listener)
  {
    CommonDialog dlg = createDialog(ctx, true, null);
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);

    LayoutInflater inflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
    View view = inflater.inflate(2131427440, null);
    CustomDatePicker datePicker = (CustomDatePicker)view.findViewById(2131231089);
    datePicker.setCurrentYear(date.getYear() + 1900);
    datePicker.setCurrentMon(date.getMonth());
    datePicker.setCurrentDay(date.getDate());
    datePicker.refreshView();
    dlg.setView(view);
    DateButtonListener btnListener = new DateButtonListener(listener, datePicker);
    dlg.setPositiveButton(positiveButtonTextId, btnListener);
    dlg.setNegativeButton(negativeButtonTextId, btnListener, -1);
    try
    {
      dlg.show();
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * initHour and initMin are handed to the picker as they are, and refreshView redraws it before
   * the view is attached.
   */
  public static void showTimeDialog(Context ctx, CharSequence title, int initHour, int initMin, CustomTimePicker.OnTimeSetListener listener)
  {
    CommonDialog dlg = createDialog(ctx, true, null);
    if (dlg == null) {
      return;
    }
    dlg.setTitle(title);

    LayoutInflater inflater = (LayoutInflater)ctx.getSystemService("layout_inflater");
    View view = inflater.inflate(2131427442, null);
    CustomTimePicker timePicker = (CustomTimePicker)view.findViewById(2131231089);
    timePicker.setCurrentHourAndMin(initHour, initMin);
    timePicker.refreshView();
    dlg.setView(view);
    TimeButtonListener btnListener = new TimeButtonListener(listener, timePicker);
    dlg.setPositiveButton(2131624102, btnListener);
    dlg.setNegativeButton(2131625169, btnListener, -1);
    try
    {
      dlg.show();
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /** The contact list's name for showRadioDialog (pick one of a contact's numbers). */
  public static void showChoiceDialog(Context ctx, CharSequence title, List<RadioItem> items, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    showRadioDialog(ctx, title, items, positiveButtonText, negativeButtonText, listener, clistener, cancelable);
  }

  /**
   * Item taps are handled only when listener is non-null; then RadioClickListener forwards them
   * with the dialog. A null items list shows no list rows.
   */
  public static void showRadioDialog(Context ctx, CharSequence title, List<RadioItem> items, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    if (dlg == null) {
      return;
    }
    if (title != null) {
      dlg.setTitle(title);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    // With a null listener, setAdapter receives a null item listener.
    RadioClickListener itemListener = null;
    if (listener != null)
      itemListener = new RadioClickListener(listener, dlg);
    if (items != null)
      dlg.setAdapter(new RadioListAdapter(ctx, items), itemListener);
    try
    {
      dlg.show();
    }
    catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Like showRadioDialog, but item taps are wired only when listener is non-null and checkable is
   * true. The RadioListAdapter is built with false as its third argument.
   */
  public static void showRadioDialogChecked(Context ctx, CharSequence title, List<RadioItem> items, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable, boolean checkable)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);
    if (dlg == null) {
      return;
    }
    if (title != null) {
      dlg.setTitle(title);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    RadioClickListener itemListener = null;
    if ((listener != null) && (checkable))
      itemListener = new RadioClickListener(listener, dlg);
    if (items != null)
      dlg.setAdapter(new RadioListAdapter(ctx, items, false), itemListener);
    try
    {
      dlg.show();
    }
    catch (Exception e)
    {
      Log.w("DialogUtil", e.getMessage());
    }
  }

  /**
   * Shows msg through showStringDialogFull, which ends in showProgressDialog, so the result has no
   * title, and back-key cancelling is turned off there.
   */
  public static void showStringDialog(Context ctx, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showStringDialogFull(ctx, msg, positiveButtonText, negativeButtonText, cancelable, false, listener, null, true);
  }

  /**
   * Progress-style message with a key listener but no click or cancel listener; the buttons do
   * nothing unless the key listener handles them.
   */
  public static void showStringKeyDialog(Context ctx, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnKeyListener listener)
  {
    showProgressDialog(ctx, null, msg, positiveButtonText, negativeButtonText, null, null, listener, -1);
  }

  /**
   * Forwards only msg, the button texts and both listeners to showProgressDialog with no progress
   * value (-1).
   */
  public static void showStringDialogFull(Context ctx, String msg, String positiveButtonText, String negativeButtonText, boolean cancelable, boolean outcancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean checkable)
  {
    showProgressDialog(ctx, null, msg, positiveButtonText, negativeButtonText, listener, clistener, null, -1);
  }

  /**
   * Dialog with a caller-supplied view. The view is added after show() returns, into the container
   * found by id, full width (-1, MATCH_PARENT) and wrap-content height (-2). If show() throws, the
   * view is not added and null is returned. cancelable sets both the back-key and outside-touch
   * flags.
   */
  public static CommonDialog showViewDialog(Context ctx, CharSequence title, View view, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable, DialogInterface.OnCancelListener clistener)
  {
    CommonDialog dlg = createDialog(ctx, cancelable, clistener);

    if (dlg == null) {
      return null;
    }
    dlg.setOutsideCancelable(cancelable);
    if (title != null) {
      dlg.setTitle(title);
    }
    // The negative button is set before the positive one here; other builders set the positive
    // first.
    if (negativeButtonText != null) {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    if (positiveButtonText != null) {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    CommonDialog showDialog = null;
    try
    {
      dlg.show();
      if (view != null) {
        ViewGroup lay = (ViewGroup)dlg.findViewById(2131231155);
        LinearLayout.LayoutParams pr = new LinearLayout.LayoutParams(-1, -2);
        lay.addView(view, pr);
      }
      showDialog = dlg;
    } catch (Exception e) {
      Log.w("DialogUtil", e.getMessage());
    }return showDialog;
  }

  /**
   * Built directly rather than through createDialog, with a fixed theme resource, after
   * force-cancelling the previous dialog. setCancelable(false) blocks back-key cancelling, so a
   * given clistener runs only when code calls cancel(), for example through cancelDialog().
   * Buttons are added only for texts that are not empty after trimming, and the progress value
   * only when positive. BadTokenException from show() is handled by the non-forced cancelDialog();
   * other exceptions propagate.
   */
  public static void showProgressDialog(Context ctx, String title, String body, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, DialogInterface.OnKeyListener keyListener, int progress)
  {
    cancelDialogIf(true);
    ProgressDialog dlg = new ProgressDialog(ctx, 2131689660);
    dialogRef = new SoftReference(dlg);

    dlg.setTitle(title);
    dlg.setMessage(body);
    // The body is set as both the message and the progress message.
    dlg.setProgressMessage(body);
    dlg.setCancelable(false);

    if (!StringUtils.isTrimmedEmpty(positiveButtonText))
    {
      dlg.setPositiveButton(positiveButtonText, listener);
    }
    if (!StringUtils.isTrimmedEmpty(negativeButtonText))
    {
      dlg.setNegativeButton(negativeButtonText, listener, -1);
    }
    if (progress > 0)
    {
      dlg.setProgress(progress);
    }
    dlg.setFlagEnabled(false);
    dlg.setOutsideCancelable(false);
    // The same ShowListenerThree used by showDualEditDialog is installed before show().
    dlg.setOnShowListener(new ShowListenerThree());
    if (clistener != null)
      dlg.setOnCancelListener(clistener);
    if (keyListener != null)
      dlg.setOnKeyListener(keyListener);
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException e) {
      cancelDialog();
    }
  }

  /**
   * Resolves positive ids to strings; 0 or below becomes null, which showProgressDialog treats as
   * "no button".
   */
  public static void showProgressDialogRes(Context ctx, String title, String body, int positiveButtonTextId, int negativeButtonTextId, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, int progress)
  {
    showProgressDialog(ctx, title, body, positiveButtonTextId > 0 ? ctx.getString(positiveButtonTextId) : null, negativeButtonTextId > 0 ? ctx.getString(negativeButtonTextId) : null, listener, clistener, null, progress);
  }

  /**
   * Ignored unless the tracked dialog is a ProgressDialog, so a value sent after another dialog
   * replaced it has no effect.
   */
  public static void setProgressValue(int value)
  {
    CommonDialog dlg = getDialog();
    if ((dlg != null) && ((dlg instanceof ProgressDialog)))
    {
      ((ProgressDialog)dlg).setProgress(value);
    }
  }

  /**
   * Updates the text of the tracked ProgressDialog only; other dialog types ignore it.
   */
  public static void setProgressMessage(String text)
  {
    CommonDialog dlg = getDialog();
    if ((dlg != null) && ((dlg instanceof ProgressDialog)))
    {
      ((ProgressDialog)dlg).setProgressMessage(text);
    }
  }

  // Other names that callers use for the dialogs above (added by contacts).

  public static void showAlertDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    // Like every alias down to showTipDialog that forwards to showCommonDialog, cancelable only
    // controls outside-touch cancelling; the back key can always cancel.
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showChoiceDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showInfoDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showMessageDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showMessageDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable, DialogInterface.OnKeyListener klistener)
  {
    // Adds a key listener. cancelable controls outside touches and back-key cancelling is fixed
    // on.
    createDialogFullWithThird(ctx, -1, title, msg, positiveButtonText, negativeButtonText, null, -1, cancelable, listener, null, klistener, true, null);
  }

  /**
   * A message with one button; the button only closes the dialog.
   */
  public static void showMessageDialog(Context ctx, CharSequence title, String msg, String buttonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    // Passing null as the negative text leaves out the second button.
    showCommonDialog(ctx, title, msg, buttonText, null, cancelable, listener);
  }

  public static void showTextDialogWithButton(Context ctx, CharSequence title, String msg, String buttonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    // Same single-button path as the one-button showMessageDialog.
    showCommonDialog(ctx, title, msg, buttonText, null, cancelable, listener);
  }

  public static void showOkDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showOkDialogLite(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showSecondaryConfirmDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showWarningDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showTipDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  /** showDialog with the cancelable flag before the listener (CallPromptFragment's prompt). */
  public static void showOptionDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, boolean cancelable, DialogInterface.OnClickListener listener)
  {
    // Reorders the arguments into the seven-argument showDialog, which then goes through
    // showCommonDialog.
    showDialog(ctx, title, msg, positiveButtonText, negativeButtonText, listener, cancelable);
  }

  public static void showDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showCommonDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener);
  }

  public static void showDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, boolean cancelable, boolean outsideCancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener)
  {
    // Passes both flags through, so cancelable controls outside touches and outsideCancelable
    // controls the back key.
    showDialogWithCancel2(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, outsideCancelable, listener, clistener);
  }

  /**
   * A waiting text (with an optional button) that stays until code closes it.
   */
  public static void showDialog(Context ctx, String title, String msg, String buttonText, boolean cancelable, boolean outsideCancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean checkable)
  {
    // Ends in the progress-style dialog, where back-key cancelling is off and there is no second
    // button.
    showProgressDialog(ctx, title, msg, buttonText, null, listener, clistener, null, -1);
  }

  public static void showTextDialogWithFlags(Context ctx, String title, String msg, String buttonText, boolean cancelable, boolean outsideCancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean checkable)
  {
    showProgressDialog(ctx, title, msg, buttonText, null, listener, clistener, null, -1);
  }

  public static CommonDialog showDialog(Context ctx, int img_res, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, String middleButtonText, int hmdTextId, boolean cancelable, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, DialogInterface.OnKeyListener klistener, boolean outsideCanceledable, SpannableString span)
  {
    // Pass-through to createDialogFullWithThird, returning its dialog or null.
    return createDialogFullWithThird(ctx, img_res, title, msg, positiveButtonText, negativeButtonText, middleButtonText, hmdTextId, cancelable, listener, clistener, klistener, outsideCanceledable, span);
  }

  public static void showInfoDialogWithCancel(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    // Adds a cancel listener to the showCommonDialog path.
    showCommonDialogWithCancel(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, listener, clistener);
  }

  /**
   * The waiting dialog with one optional button; it stays until code closes it.
   */
  public static void showProgressDialog(Context ctx, String title, String body, String buttonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    // Single optional button, no cancel listener, no progress value; the button is added only if
    // its text is not empty after trimming.
    showProgressDialog(ctx, title, body, buttonText, null, listener, null, null, -1);
  }

  public static void showSimpleProgressDialog(Context ctx, String title, String body, String buttonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showProgressDialog(ctx, title, body, buttonText, null, listener, null, null, -1);
  }

  public static void showWaitDialog(Context ctx, String title, String body, String buttonText, DialogInterface.OnClickListener listener, boolean cancelable)
  {
    showProgressDialog(ctx, title, body, buttonText, null, listener, null, null, -1);
  }

  public static void showProgressDialog(Context ctx, String title, String body, int positiveButtonTextId, int negativeButtonTextId, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener, int progress)
  {
    // Resource-id variant; ids of 0 or below leave out that button.
    showProgressDialogRes(ctx, title, body, positiveButtonTextId, negativeButtonTextId, listener, clistener, progress);
  }

  public static void showListDialog(Context ctx, CharSequence title, String[] items, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener clistener)
  {
    // Overload that adds a cancel listener; a null items array shows nothing.
    showListDialogWithCancel(ctx, title, items, listener, clistener);
  }

  public static void dismissProgressDialog()
  {
    // Dismisses whatever CommonDialog is tracked, which is not necessarily a ProgressDialog.
    dismissDialog();
  }

  public static void dismiss()
  {
    dismissDialog();
  }

  public static boolean cancelCurrentDialog()
  {
    // Non-forced cancel: it returns false and leaves the dialog open when the tracked dialog is
    // persistent (type 1000 to 1999).
    return cancelDialog();
  }

  /**
   * The checked row of the list in the dialog on show, -1 when none is.
   */
  public static int getDialogSelectedIndex()
  {
    CommonDialog dlg = getDialog();
    // Same result as getSelectedIndex: -1 when no dialog is tracked.
    return dlg != null ? dlg.getSelectedIndex() : -1;
  }

  public static void setDialogSelectedIndex(int index)
  {
    CommonDialog dlg = getDialog();
    // Ignored when no dialog is tracked.
    if (dlg != null)
      dlg.setSelectedIndex(index);
  }

  /*
   * The names the contact editor rows use (by contacts): the list, date and ringtone dialogs.
   */
  public static void showArrayDialog(Context ctx, CharSequence title, String[] items, DialogInterface.OnClickListener listener)
  {
    // String-array list with no cancel listener.
    showListDialog(ctx, title, items, listener);
  }

  public static void showDatePickerDialog(Context ctx, Date date, CustomDatePicker.OnDateSetListener listener)
  {
    // Uses showDateDialog's fixed title and button resources.
    showDateDialog(ctx, date, listener);
  }

  public static void showSingleChoiceDialog(Context ctx, CharSequence title, List<SingleSelectItem> items, int checkedItem, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener listener, AdapterView.OnItemClickListener itemListener, DialogInterface.OnCancelListener clistener, boolean cancelable)
  {
    // Direct forward to showSingleSelectDialog, same argument order.
    showSingleSelectDialog(ctx, title, items, checkedItem, positiveButtonText, negativeButtonText, listener, itemListener, clistener, cancelable);
  }

  /** A two-button dialog whose action button (the negative one, as in the app's dialogs) confirms; back cancels. */
  public static void showDialog(Context ctx, CharSequence title, String msg, String positiveButtonText, String negativeButtonText, DialogConfirmListener listener, boolean cancelable, DialogBackKeyListener backListener)
  {
    // Overload resolution picks the showDialog that takes two booleans and then an OnClickListener
    // and an OnCancelListener. The fixed true reaches setCancelable, so back-key cancelling is on,
    // and backListener becomes the cancel listener that reports the back key. cancelable controls
    // outside touches.
    showDialog(ctx, title, msg, positiveButtonText, negativeButtonText, cancelable, true, listener, backListener);
  }

  /** A choice among list items: onSelected with the item's index; onCanceled when the dialog is cancelled. */
  public static abstract class ChoiceDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
  {
    /**
     * Kept for subclasses to map an index back to its text; nothing in this class reads it.
     */
    protected final String[] items;

    public ChoiceDialogListener(String[] items)
    {
      this.items = items;
    }

    public abstract void onSelected(int which);

    public abstract void onCanceled();

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // Receives the raw which value: a row index for list taps, or a negative
      // DialogInterface.BUTTON_* constant if the same object is also used as a button listener.
      onSelected(which);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
      // Runs for any cancel, including the back key, an outside touch or a cancel() from
      // cancelDialog when another dialog replaces this one.
      onCanceled();
    }
  }

  /** The dialog's action button (the negative one) was pressed. */
  public static abstract class DialogConfirmListener implements DialogInterface.OnClickListener
  {
    public abstract void onConfirm();

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // Only BUTTON_NEGATIVE (-2) confirms; the positive and neutral buttons and list rows are
      // ignored.
      if (which == DialogInterface.BUTTON_NEGATIVE) {
        onConfirm();
      }
    }
  }

  /** The dialog was left with the back key. */
  public static abstract class DialogBackKeyListener implements DialogInterface.OnCancelListener
  {
    public abstract void onBackKey();

    @Override
    public void onCancel(DialogInterface dialog)
    {
      // Despite the name, this runs on every cancel, not only the back key: also on outside touch
      // (when enabled) and on cancel() from code such as a newer dialog replacing this one.
      onBackKey();
    }
  }
}
