/*
 * Shows a placeholder for an empty list: an image, a main text, optional sub and warning texts, an
 * action button, two links, a check box and a footer, all from an inflated layout. The constructor
 * inflates the layout into this RelativeLayout and caches each child by id. It then applies an
 * image, text and link text from XML attributes when they are present. Links are set either as a
 * clickable span over the whole string, drawn by LinkColorSpan in press-dependent colors, or as
 * plain text with a click listener on the view. Callers then show or hide parts through visibility
 * changes on the cached children.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.ColoredClickableSpan;
import unnamed.SpanClickMovementMethod;
import unnamed.ResourceIds;
import unnamed.SpanTouchHelper;
import unnamed.StringUtils;

public class ListEmptyView extends RelativeLayout
{
  private ImageView image;
  private Button actionButton;
  private TextView linkText, linkText2;
  private TextView text;
  private TextView subText;
  private TextView warningText;
  private CheckBox checkBox = null;
  private TextView tipText = null;
  private View footerView = null;
  
  public static TextView getLinkText2(ListEmptyView view)
  {
    // Reads the private second-link field of the given view, so a null argument throws
    // NullPointerException.
    return view.linkText2;
  }
  
  public ListEmptyView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Inflating with attachToRoot true adds the layout's children to this view, so the
    // findViewById lookups below search them.
    LayoutInflater.from(context).inflate(R.layout.listempty, this, true);
    
    image = (ImageView) findViewById(R.id.empty_img);
    
    text = (TextView) findViewById(R.id.empty_text);
    subText = (TextView) findViewById(R.id.empty_subtext);
    warningText = (TextView) findViewById(R.id.warning_text);
    
    actionButton = (Button) findViewById(R.id.btn_empty_action);
    
    linkText = (TextView) findViewById(R.id.link_text);
    linkText2 = (TextView) findViewById(R.id.link_text2);
    
    checkBox = (CheckBox) findViewById(R.id.check_box);
    // The check box starts checked, so isCheckBoxChecked reports true until the user clears it.
    checkBox.setChecked(true);
    tipText = (TextView) findViewById(R.id.tip_text);
    
    footerView = findViewById(R.id.footerview);
    
    // The drawable comes from styleable index 1, the text from index 3 and the link text from
    // index 2; each is null when its attribute is absent, and the array is recycled only after all
    // three reads.
    TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ListEmptyView);
    Drawable drawable = ta.getDrawable(1);
    String textString = ta.getString(3);
    String linkTextString = ta.getString(2);
    ta.recycle();
    
    if (null != drawable) {
      image.setImageDrawable(drawable);
    }
    
    if (null != textString) {
      text.setText(textString);
    }
    
    if (null != linkTextString) {
      // An XML link text gets the span style with a null listener, so it is drawn in link colors
      // but a click does nothing until setLinkText is called again with a listener.
      setLinkText(linkTextString, null);
    }
  }

  public void setImage(int drawable)
  {
    image.setImageResource(drawable);
  }

  public void setImage(Drawable drawable)
  {
    image.setImageDrawable(drawable);
  }
  
  public void setImageViewVisible(boolean visible) {
    if (null == image) {
      return;
    }
    
    if (visible) {
      image.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the hidden image takes no space in layout.
      image.setVisibility(View.GONE);
    }
  }

  public void setText(int strId)
  {
    text.setText(strId);
  }
  
  
  public CharSequence getText() {
    // Falls back to an empty string rather than returning null when the text view is missing.
    return null == text ? "" : text.getText();
  }

  public void setTextSize(int size){
    // Sizes of zero or less are ignored and the current size stays; other values go to
    // setTextSize, which reads them as scaled pixels.
    if (size > 0){
      text.setTextSize(size);
    }
  }
  
  public void setTextColor(int color){
    text.setTextColor(color);
  }
  
  public void setSubTextSize(int size){
    if (size > 0){
      subText.setTextSize(size);
    }
  }
  
  public void setSubTextColor(int color){
    subText.setTextColor(color);
  }
  
  public void setSubText(int strId)
  {
    // Resource ids of zero or less hide the sub text instead of looking up a string, so
    // setSubText(0) clears it.
    if (strId <= 0){
      subText.setVisibility(View.GONE);
    } else {
      subText.setText(strId);
      subText.setVisibility(View.VISIBLE);
    }
  }

  public void setSubText(String str)
  {
    if (StringUtils.isTrimmedEmpty(str)){
      subText.setVisibility(View.GONE);
    } else {
      subText.setText(str);
      subText.setVisibility(View.VISIBLE);
    }
  }

  public void setWarningText(int strId)
  {
    // Same rule as for the sub text: an id of zero or less hides the warning.
    if (strId <= 0){
      warningText.setVisibility(View.GONE);
    } else {
      warningText.setText(strId);
      warningText.setVisibility(View.VISIBLE);
    }
  }
  
  public void setLinkTextSize(float size){
    linkText.setTextSize(size);
  }
  
  public void setLinkText2Size(int size) {
    linkText2.setTextSize(size);
  }
  
  public void setText(String str)
  {
    text.setText(str);
  }

  public void hideActionButton()
  {
    // The listener is cleared along with hiding, so showing the button again later does not run an
    // old handler.
    actionButton.setOnClickListener(null);
    actionButton.setVisibility(View.GONE);
  }
  
  public void showLinkText() {
    linkText.setVisibility(View.VISIBLE);
  }

  public void setLinkText(String str, OnClickListener listener)
  {
    // Uses no icon and the span style.
    setLinkText(str, listener, 0);
  }
  
  public void setLinkTextBackground(int resId) {
    if (resId < 1) {
      // Ids below 1 pass 0, which removes any background.
      linkText.setBackgroundResource(0);
    } else {
      linkText.setBackgroundResource(resId);
    }
  }
  
  public void setLinkTextPadding(int left, int top, int right, int bottom) {
    linkText.setPadding(left, top, right, bottom);
  }
  
  public void setLinkTextColor(int color) {
    linkText.setTextColor(color);
  }
  
  public void setLinkText(String str, OnClickListener listener, int imageResId) {
    setLinkText(str, listener, imageResId, true);
  }
  
  /** A span click runs the link's listener as a click on the link view; no listener, no action. */
  private static Runnable clickAction(final View linkView, final OnClickListener listener) {
    // The runnable captures the view and listener, so the span keeps calling the listener given at
    // set time until the text is replaced.
    return new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onClick(linkView);
        }
      }
    };
  }

  public void setLinkText2(String str, OnClickListener listener) {
    SpannableString ss = new SpannableString(str);
    
    int linkTextColorResId = R.color.pref_link_textcolor;
    // A new span is built on each call from the link color resource; the empty string is passed to
    // the superclass as its url.
    ColoredClickableSpan span = new LinkColorSpan(linkText2.getContext(), "", linkTextColorResId);
    
    span.setClickAction(clickAction(linkText2, listener));
    
    // The span runs from 0 to str.length(), so the whole string is the clickable link.
    ss.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    
    linkText2.setText(ss);
    // Installs the shared movement method instance that handles touches on the spanned text.
    linkText2.setMovementMethod(SpanClickMovementMethod.getInstance());
    linkText2.setVisibility(View.VISIBLE);
  }
  
  public void setLinkText(String str, OnClickListener listener, int imageResId, boolean isSpan) {
    if (isSpan) {
      SpannableString ss = new SpannableString(str);
      
      int linkTextColorResId = R.color.pref_link_textcolor;
      ColoredClickableSpan span = new LinkColorSpan(linkText.getContext(), "", linkTextColorResId);
      
      span.setClickAction(clickAction(linkText, listener));
      
      ss.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      
      linkText.setText(ss);
      linkText.setMovementMethod(SpanClickMovementMethod.getInstance());
    } else {
      linkText.setText(str);
      linkText.setOnClickListener(listener);
    }
    
    linkText.setVisibility(View.VISIBLE);
    
    // An id of zero or less clears the compound drawables, so a call without an icon removes one
    // set earlier.
    if (imageResId > 0) {
      Drawable drawable = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(imageResId);
      // setCompoundDrawables draws a drawable within its current bounds, so they are fixed here at
      // its minimum size; a 24 by 24 icon gets bounds 0, 0, 24, 24.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      linkText.setCompoundDrawables(drawable, null, null, null);
    } else {
      linkText.setCompoundDrawables(null, null, null, null);
    }
  }
  
  /** Back to the bare empty state: no action button, no links. */
  public void initLayout() {
    actionButton.setVisibility(View.GONE);
    linkText.setVisibility(View.GONE);
    linkText2.setVisibility(View.GONE);
  }

  /** Only the text: no image, action button or links. */
  public void showTextOnly() {
    setImageViewVisible(false);
    initLayout();
  }

  public void showEmptyHint() {
    showTextOnly();
  }

  /** The text, with a tap anywhere on the empty view running the listener. */
  public void setTextAndListener(String str, OnClickListener listener) {
    setText(str);
    setOnClickListener(listener);
  }

  /** The link as a plain-text button with an icon before it. */
  public void setLinkTextWithIcon(String str, OnClickListener listener, int imageResId) {
    setLinkText(str, listener, imageResId, false);
  }

  /** Lays the view out again after its texts or images changed. */
  public void refreshLayout() {
    requestLayout();
    invalidate();
  }

  /** The link as a button: plain text with a background, the listener on the link view. */
  public void setLinkTextWithBackground(String str, OnClickListener listener, int backgroundResId) {
    setLinkText(str, listener, 0, false);
    // The background is applied after the text, so an id below 1 leaves the link with no
    // background.
    setLinkTextBackground(backgroundResId);
  }

  public boolean isLinkEnabled() {
    return linkText.isEnabled();
  }

  public void setLinkEnabled(boolean enabled) {
    linkText.setEnabled(enabled);
  }

  public void hideLinkText2(){
    linkText2.setVisibility(View.GONE);
  }

  public void hideLinkText()
  {
    linkText.setVisibility(View.GONE);
  }
  
  public void hideFooterView() {
    footerView.setVisibility(View.GONE);
  }
  
  public boolean isCheckBoxChecked() {
    // Reports false when the check box is missing.
    if (checkBox != null) {
      return checkBox.isChecked();
    }
    
    return false;
  }
  
  // Link span whose color follows the pressed state of a color state list resource.
  static class LinkColorSpan extends ColoredClickableSpan implements SpanTouchHelper.PressableSpan {

    /**
     * Both colors are resolved once, in the constructor, and only the pressed flag changes
     * afterwards.
     */
    private int normalColor;
    private int pressedColor;
    private boolean pressed = false;
    
    public LinkColorSpan(Context context, String url, int linkTextColorResId) {
      super(url);
      
      ColorStateList colors = null;
      try {
        // Reads the default and pressed colors of the state list; when the list has no pressed
        // entry, the pressed color falls back to the default.
        colors = context.getResources().getColorStateList(linkTextColorResId);
        normalColor = colors.getDefaultColor();
        pressedColor = colors.getColorForState(new int[] {android.R.attr.state_pressed}, normalColor);
      } catch (Exception e) {
        // If the resource cannot be read as a state list, it is read as a single color and used
        // for both states.
        normalColor = context.getResources().getColor(linkTextColorResId);
        pressedColor = normalColor;
      }
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // Chooses linkColor from the pressed flag before the paint is handed to the superclass.
        if (pressed) {
          ds.linkColor = pressedColor;
        } else {
          ds.linkColor = normalColor;
        }
        super.updateDrawState(ds);
    }
    
    @Override
    public int getHighlightColor() {
        return 0;
    }

    @Override
    public void setPressed(boolean pressed) {
      // Only stores the flag; the new color appears once the text is redrawn and updateDrawState
      // runs again.
      this.pressed = pressed;
    }
  }
}
