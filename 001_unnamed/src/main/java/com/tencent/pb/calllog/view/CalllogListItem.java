/*
 * Draws one call-log list row mostly by hand on a FrameLayout: the constructor adds two child
 * image views (a top-right accessory view and an unread dot), loads colors and sizes, and prepares
 * paints whose text-bound rects fix each line's height and starting point. onDraw reads everything
 * from the public viewHolder, places the time at the right, then the title with truncation and,
 * chained after it, the count, state text, right icon and star, then the SIM name and detail line,
 * and last a call-type badge. The rects are fields rewritten on each draw, so a later step relies
 * on the positions an earlier step just stored. setItemToEditMode and setItemToChecked switch the
 * accessory view between checked/unchecked images and a clickable details image.
 */
package com.tencent.pb.calllog.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.DensityUtil;
import unnamed.StringUtils;

public class CalllogListItem
  extends FrameLayout
{
  /**
   * Fixed id given to the accessory view so it can be found by id.
   */
  public static final int ACCESSORYVIEW_ID = 1314;
  public ImageView accessoryView;
  /**
   * Badge for call type 1, created lazily by onDraw on first need and reused after that.
   */
  private Drawable callTypeDrawable;
  private int contentMarginRight;
  private int contentMarginTop;
  private Paint countStringPaint;
  private Rect countStringRect;
  private boolean debug;
  private Paint debugPaint;
  private Paint debugPaint2;
  /**
   * Width of the ellipsis in the detail paint, rounded up, reserved when the detail line is cut.
   */
  private int detailTextEllipsisWidth;
  private Paint detailTextPaint;
  private Rect detailTextRect;
  private int dp2;
  private String ellipsisString;
  /**
   * Rebuilt on every draw in which isShowRightIcon holds, so it tracks the holder's current
   * values.
   */
  private Drawable freeCallDrawable;
  private Rect freeCallRect;
  /**
   * Badge for call type 255, created lazily by onDraw like callTypeDrawable.
   */
  private Drawable intercepterFolderTypeDrawable;
  private Rect simCardNameRect;
  /**
   * Created once, the first time a starred row is drawn, and reused for later rows.
   */
  private Drawable starDrawable;
  private Paint stateTextPaint;
  private Rect stateTextRect;
  private int textColorBlack;
  private int textColorGray;
  private int textColorSubWarning;
  private int textColorWarning;
  private Paint timeStringPaint;
  private Rect timeStringRect;
  /**
   * Width of the ellipsis in the title paint, rounded up, subtracted from the title budget before
   * breakText.
   */
  private int titleEllipsisWidth;
  private Paint titleTextPaint;
  private Rect titleTextRect;
  /**
   * Top offset of the time when the row has no SIM name; with a SIM name the time uses
   * contentMarginTop instead.
   */
  private int timeMarginTop;
  private ImageView unreadDotView;
  public CalllogListItemViewHolder viewHolder;
  private int viewSpace;
  
  public CalllogListItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    Resources localResources = paramContext.getResources();
    // The holder must exist before setItemToEditMode below, which reads viewHolder.callType; reset
    // leaves it at 0.
    this.viewHolder = new CalllogListItemViewHolder();
    setBackgroundResource(2131166220);
    // Full width (-1 is MATCH_PARENT) and a fixed height from resources; AbsListView params are
    // the kind a list child uses.
    setLayoutParams(new AbsListView.LayoutParams(-1, localResources.getDimensionPixelSize(2131099955)));
    this.contentMarginTop = localResources.getDimensionPixelSize(2131099704);
    this.timeMarginTop = localResources.getDimensionPixelSize(2131099705);
    this.contentMarginRight = localResources.getDimensionPixelSize(2131099703);
    this.viewSpace = localResources.getDimensionPixelSize(2131100254);
    this.dp2 = localResources.getDimensionPixelSize(2131099869);
    this.accessoryView = new ImageView(paramContext);
    this.accessoryView.setId(ACCESSORYVIEW_ID);
    this.accessoryView.setPadding(0, DensityUtil.dip2px(20.0F), 0, 0);
    this.accessoryView.setScaleType(ImageView.ScaleType.MATRIX);
    // The accessory view spans the full height (-1) at a fixed width; gravity 53 is Gravity.TOP |
    // Gravity.RIGHT (48 + 5), pinning it to the top-right corner.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(localResources.getDimensionPixelSize(2131099702), -1);
    localLayoutParams.gravity = 53;
    addView(this.accessoryView, localLayoutParams);
    this.unreadDotView = new ImageView(paramContext);
    this.unreadDotView.setImageResource(2131166177);
    FrameLayout.LayoutParams localDotLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    localDotLayoutParams.gravity = 53;
    localDotLayoutParams.rightMargin = localResources.getDimensionPixelSize(2131099709);
    localDotLayoutParams.topMargin = localResources.getDimensionPixelSize(2131099710);
    addView(this.unreadDotView, localDotLayoutParams);
    // Starts in normal mode with the dot hidden; this needs both child views to exist already.
    setItemToEditMode(false, false);
    this.textColorBlack = localResources.getColor(2131034291);
    this.textColorGray = localResources.getColor(2131034289);
    this.textColorWarning = localResources.getColor(2131034292);
    this.textColorSubWarning = localResources.getColor(2131034241);
    this.titleTextPaint = new Paint();
    this.titleTextRect = new Rect();
    this.titleTextPaint.setTextSize(localResources.getDimensionPixelSize(2131099962));
    this.titleTextPaint.setColor(this.textColorBlack);
    this.titleTextPaint.setAntiAlias(true);
    // Bounds of one CJK glyph give the title line height; offsetTo then fixes the rect's left and
    // top, and onDraw only rewrites its right edge.
    this.titleTextPaint.getTextBounds("测", 0, 1, this.titleTextRect);
    this.titleTextRect.offsetTo(localResources.getDimensionPixelSize(2131099712), this.contentMarginTop);
    this.ellipsisString = "…";
    // Rounded up so truncated text plus the ellipsis never measures wider than the budget it was
    // cut to.
    this.titleEllipsisWidth = ((int)Math.ceil(this.titleTextPaint.measureText(this.ellipsisString)));
    this.detailTextPaint = new Paint();
    this.detailTextRect = new Rect();
    this.detailTextPaint.setTextSize(localResources.getDimensionPixelSize(2131099961));
    this.detailTextPaint.setColor(this.textColorGray);
    this.detailTextPaint.setAntiAlias(true);
    this.detailTextPaint.getTextBounds("测", 0, 1, this.detailTextRect);
    // The detail line starts at the title's left edge, one resource gap below the title rect's
    // bottom.
    this.detailTextRect.offsetTo(this.titleTextRect.left, this.titleTextRect.bottom + localResources.getDimensionPixelSize(2131099701));
    this.detailTextEllipsisWidth = ((int)Math.ceil(this.detailTextPaint.measureText(this.ellipsisString)));
    // Copies the detail rect so the SIM name inherits the detail line height; onDraw overwrites
    // its left, right and top.
    this.simCardNameRect = new Rect(this.detailTextRect);
    this.countStringPaint = new Paint();
    this.countStringRect = new Rect();
    this.countStringPaint.setTextSize(localResources.getDimensionPixelSize(2131099694));
    // Count and state text take the title color here, and onDraw copies the title color again each
    // time because the title color changes per row.
    this.countStringPaint.setColor(this.titleTextPaint.getColor());
    this.countStringPaint.setAntiAlias(true);
    this.countStringPaint.getTextBounds("测", 0, 1, this.countStringRect);
    this.stateTextPaint = new Paint();
    this.stateTextRect = new Rect();
    this.stateTextPaint.setTextSize(this.countStringPaint.getTextSize());
    this.stateTextPaint.setColor(this.titleTextPaint.getColor());
    this.stateTextPaint.setAntiAlias(true);
    this.stateTextPaint.getTextBounds("测", 0, 1, this.stateTextRect);
    this.timeStringPaint = new Paint();
    this.timeStringRect = new Rect();
    this.timeStringPaint.setTextSize(getContext().getResources().getDimensionPixelSize(2131099895));
    this.timeStringPaint.setColor(getContext().getResources().getColor(2131034230));
    this.timeStringPaint.setAntiAlias(true);
    this.timeStringPaint.getTextBounds("测", 0, 1, this.timeStringRect);
    // With debug false the outline paints are not created; each debug branch in onDraw uses them
    // to outline a rect.
    this.debug = false;
    if (this.debug)
    {
      this.debugPaint = new Paint();
      this.debugPaint.setColor(localResources.getColor(2131034198));
      this.debugPaint2 = new Paint();
      this.debugPaint2.setColor(localResources.getColor(2131034197));
    }
    // ViewGroups skip onDraw by default; clearing this flag is what makes the hand-drawn content
    // appear.
    setWillNotDraw(false);
  }
  
  /**
   * Returns a badge only for call types 1 and 255 and null for every other type, so callers must
   * check for null.
   */
  private Drawable drawableWithCallType(Context paramContext, int paramInt)
  {
    if (paramInt == 1) {
      return paramContext.getResources().getDrawable(2131165971);
    }
    if (paramInt == 255) {
      return paramContext.getResources().getDrawable(2131165974);
    }
    return null;
  }
  
  private void initCallTypeDrawable()
  {
    Context localContext = getContext();
    this.callTypeDrawable = drawableWithCallType(localContext, this.viewHolder.callType);
    if (this.callTypeDrawable == null) {
      return;
    }
    Rect localRect = new Rect(0, 0, this.callTypeDrawable.getIntrinsicWidth(), this.callTypeDrawable.getIntrinsicHeight());
    // Centers the badge on the title line: top = title top + (title height - badge height) / 2 +
    // an offset; with title top 20, height 30 and badge height 16 that is 27 before the offset.
    localRect.offsetTo(localContext.getResources().getDimensionPixelSize(2131099956), this.titleTextRect.top + (this.titleTextRect.height() - localRect.height()) / 2 + localContext.getResources().getDimensionPixelSize(2131099693));
    this.callTypeDrawable.setBounds(localRect);
  }
  
  private void initFreeCallDrawable(CalllogListItemViewHolder paramCalllogListItemViewHolder)
  {
    Context localContext = getContext();
    // The first matching test wins: isFreeCall values 1, 2, 0, 200, 3 and 500 are checked before
    // isYp and callType 2, so an isYp holder with isFreeCall 1 gets the first icon; 998 comes
    // after those, and anything else gets the default.
    if (paramCalllogListItemViewHolder.isFreeCall == 1)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165965);
    }
    else if (paramCalllogListItemViewHolder.isFreeCall == 2)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165966);
    }
    else if (paramCalllogListItemViewHolder.isFreeCall == 0)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165967);
    }
    else if (paramCalllogListItemViewHolder.isFreeCall == 200)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131166085);
    }
    else if (paramCalllogListItemViewHolder.isFreeCall == 3)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165970);
    }
    else if (paramCalllogListItemViewHolder.isFreeCall == 500)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165960);
    }
    else if (paramCalllogListItemViewHolder.isYp)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131166187);
    }
    else if (paramCalllogListItemViewHolder.callType == 2)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165951);
    }
    else if (paramCalllogListItemViewHolder.isFreeCall == 998)
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165968);
    }
    else
    {
      this.freeCallDrawable = localContext.getResources().getDrawable(2131165969);
    }
    this.freeCallRect = new Rect(0, 0, this.freeCallDrawable.getIntrinsicWidth(), this.freeCallDrawable.getIntrinsicHeight());
    // The rect sits at x 0 and is centered on the title line; onDraw positions it horizontally by
    // translating the canvas.
    this.freeCallRect.offsetTo(0, this.titleTextRect.top + (this.titleTextRect.height() - this.freeCallRect.height()) / 2 + localContext.getResources().getDimensionPixelSize(2131099707));
    this.freeCallDrawable.setBounds(this.freeCallRect);
  }
  
  private void initIntercepterFolderTypeDrawable()
  {
    Context localContext = getContext();
    this.intercepterFolderTypeDrawable = drawableWithCallType(localContext, this.viewHolder.callType);
    if (this.intercepterFolderTypeDrawable == null) {
      return;
    }
    Rect localRect = new Rect(0, 0, this.intercepterFolderTypeDrawable.getIntrinsicWidth(), this.intercepterFolderTypeDrawable.getIntrinsicHeight());
    localRect.offsetTo(localContext.getResources().getDimensionPixelSize(2131099956), this.titleTextRect.top + (this.titleTextRect.height() - localRect.height()) / 2 + localContext.getResources().getDimensionPixelSize(2131099693));
    this.intercepterFolderTypeDrawable.setBounds(localRect);
  }
  
  private void initStarDrawable()
  {
    Context localContext = getContext();
    this.starDrawable = localContext.getResources().getDrawable(2131166083);
    Rect localRect = new Rect(0, 0, this.starDrawable.getIntrinsicWidth(), this.starDrawable.getIntrinsicHeight());
    // Left is 0, so getBounds().right equals the star's width, which onDraw subtracts from the
    // title budget.
    localRect.offsetTo(0, this.titleTextRect.top + (this.titleTextRect.height() - localRect.height()) / 2 + localContext.getResources().getDimensionPixelSize(2131099711));
    this.starDrawable.setBounds(localRect);
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // Right edge shared by the time and the SIM name.
    int contentRight = paramCanvas.getWidth() - this.contentMarginRight;
    String simCardName = this.viewHolder.simCardName;
    // When a SIM name is present the time moves up to the content top margin.
    boolean hasSimCardName = !StringUtils.isTrimmedEmpty(simCardName);
    if (!TextUtils.isEmpty(this.viewHolder.timeString))
    {
      int timeWidth = (int)Math.ceil(this.timeStringPaint.measureText(this.viewHolder.timeString));
      if (hasSimCardName) {
        this.timeStringRect.offsetTo(0, this.contentMarginTop);
      } else {
        this.timeStringRect.offsetTo(0, this.timeMarginTop);
      }
      // Right-aligns the time: left = contentRight - width - viewSpace + 10, then the canvas
      // shifts by viewSpace; with contentRight 700, width 80 and viewSpace 12, left is 618 and the
      // text spans 630 to 710. This left edge also caps the title's width below.
      this.timeStringRect.left = (contentRight - timeWidth - this.viewSpace + 10);
      this.timeStringRect.right = (this.timeStringRect.left + timeWidth);
      paramCanvas.save();
      paramCanvas.translate(this.timeStringRect.left + this.viewSpace, this.timeStringRect.top);
      if (this.debug) {
        paramCanvas.drawRect(this.viewSpace, 0.0F, this.timeStringRect.width(), this.timeStringRect.height(), this.debugPaint);
      }
      // drawText takes a baseline, so using the rect height after translating to the rect top puts
      // the text bottom on the rect bottom.
      paramCanvas.drawText(this.viewHolder.timeString, 0.0F, this.timeStringRect.height(), this.timeStringPaint);
      paramCanvas.restore();
    }
    boolean hasCountString = !StringUtils.isTrimmedEmpty(this.viewHolder.countString);
    if (hasCountString)
    {
      // Count and state widths are measured before the title because its budget subtracts them;
      // their left and top are set only after the title's right edge is known.
      int countWidth = (int)Math.ceil(this.countStringPaint.measureText(this.viewHolder.countString));
      this.countStringRect.left = 0;
      this.countStringRect.right = countWidth;
    }
    String stateText = this.viewHolder.stateText;
    boolean hasStateText = !StringUtils.isTrimmedEmpty(stateText);
    if (hasStateText)
    {
      int stateWidth = (int)Math.ceil(this.stateTextPaint.measureText(stateText));
      this.stateTextRect.left = 0;
      this.stateTextRect.right = stateWidth;
    }
    if (this.viewHolder.isShowRightIcon()) {
      // Built here, before the title budget, so freeCallRect's width is current when it is
      // subtracted.
      initFreeCallDrawable(this.viewHolder);
    }
    if ((this.viewHolder.starred) && (this.starDrawable == null)) {
      initStarDrawable();
    }
    String titleText = this.viewHolder.titleText;
    if (!StringUtils.isTrimmedEmpty(titleText))
    {
      int titleWidth = (int)Math.ceil(this.titleTextPaint.measureText(titleText));
      // Budget = time left - title left, minus count width, icon width plus a gap, star width plus
      // a gap and state width; with 618 - 100 = 518, a 40 px count and a 24 px icon with a 12 px
      // gap leave 442.
      int availableWidth = this.timeStringRect.left - this.titleTextRect.left;
      if (availableWidth <= 0) {
        // Returning here ends onDraw, so the chips, SIM name, detail line and badge are not drawn
        // on this pass.
        return;
      }
      if (hasCountString) {
        availableWidth -= this.countStringRect.width();
      }
      if (this.viewHolder.isShowRightIcon()) {
        availableWidth -= this.freeCallRect.width() + this.viewSpace;
      }
      if (this.viewHolder.starred) {
        availableWidth -= this.starDrawable.getBounds().right + this.viewSpace;
      }
      if (hasStateText) {
        availableWidth -= this.stateTextRect.width();
      }
      int breakIndex;
      if (titleWidth > availableWidth)
      {
        if (TextUtils.isEmpty(this.viewHolder.customEllipsisString))
        {
          // breakText counts the characters that fit in the budget less the ellipsis width; a
          // count of 0 or one past the length falls back to the whole title length.
          breakIndex = this.titleTextPaint.breakText(titleText, true, availableWidth - this.titleEllipsisWidth, null);
          do
          {
            if ((breakIndex > titleText.length()) || (breakIndex <= 0)) {
              breakIndex = titleText.length();
            }
            titleText = titleText.substring(0, breakIndex) + this.ellipsisString;
            titleWidth = (int)this.titleTextPaint.measureText(titleText);
            if ((TextUtils.isEmpty(titleText)) || (titleWidth > 0)) {
              break;
            }
          } while (--breakIndex > 0);
        }
        else
        {
          int customEllipsisWidth = (int)Math.ceil(this.titleTextPaint.measureText(this.viewHolder.customEllipsisString));
          breakIndex = this.titleTextPaint.breakText(titleText, true, availableWidth - customEllipsisWidth, null);
          // Cuts back to the last separator at or before breakIndex when one exists after index 0,
          // so truncation ends on a separator; with title "A、B、C", separator "、" and breakIndex 4,
          // lastIndexOf gives 3 and "A、B" plus the custom ellipsis is drawn.
          int separatorIndex = titleText.lastIndexOf(this.viewHolder.customEllipsisSeparater, breakIndex);
          if (separatorIndex > 0) {
            breakIndex = separatorIndex;
          }
          if ((breakIndex > titleText.length()) || (breakIndex <= 0)) {
            breakIndex = titleText.length();
          }
          titleText = titleText.substring(0, breakIndex) + this.viewHolder.customEllipsisString;
          titleWidth = (int)this.titleTextPaint.measureText(titleText);
        }
      }
      else
      {
        breakIndex = titleText.length();
      }
      // The title's right edge anchors every element drawn after it on this line.
      this.titleTextRect.right = (this.titleTextRect.left + titleWidth);
      paramCanvas.save();
      paramCanvas.translate(this.titleTextRect.left, this.titleTextRect.top);
      if (this.debug)
      {
        this.titleTextPaint.measureText(this.viewHolder.titleText.substring(0, breakIndex));
        paramCanvas.drawRect(0.0F, 0.0F, this.titleTextRect.width(), this.titleTextRect.height(), this.debugPaint);
      }
      // Call type 2 takes the sub-warning color before titleTextWarning is considered; count and
      // state text copy whatever color is chosen here.
      if (this.viewHolder.callType == 2) {
        this.titleTextPaint.setColor(this.textColorSubWarning);
      } else if (this.viewHolder.titleTextWarning) {
        this.titleTextPaint.setColor(this.textColorWarning);
      } else {
        this.titleTextPaint.setColor(this.textColorBlack);
      }
      paramCanvas.drawText(titleText, 0, titleText.length(), 0.0F, this.titleTextRect.height(), this.titleTextPaint);
      paramCanvas.restore();
    }
    else
    {
      // An empty title collapses the rect, so the chips start at the title's left edge.
      this.titleTextRect.right = this.titleTextRect.left;
    }
    if (hasCountString)
    {
      this.countStringRect.offsetTo(this.titleTextRect.right, this.titleTextRect.top);
      this.countStringPaint.setColor(this.titleTextPaint.getColor());
      paramCanvas.save();
      paramCanvas.translate(this.countStringRect.left, this.countStringRect.top);
      if (this.debug)
      {
        int offsetY = this.titleTextRect.height() - this.timeStringRect.height();
        paramCanvas.drawRect(0.0F, offsetY, this.countStringRect.width(), offsetY + this.countStringRect.height(), this.debugPaint2);
      }
      // Baseline sits dp2 above the title line's bottom, since count and state use a different
      // text size than the title.
      paramCanvas.drawText(this.viewHolder.countString, 0.0F, this.titleTextRect.height() - this.dp2, this.countStringPaint);
      paramCanvas.restore();
    }
    if (hasStateText)
    {
      this.stateTextPaint.setColor(this.titleTextPaint.getColor());
      int right = this.titleTextRect.right;
      if (hasCountString) {
        right += this.countStringRect.width();
      }
      // State text follows the title and, when present, the count.
      this.stateTextRect.offsetTo(right, this.titleTextRect.top);
      paramCanvas.save();
      paramCanvas.translate(this.stateTextRect.left, this.stateTextRect.top);
      if (this.debug)
      {
        int offsetY = this.titleTextRect.height() - this.stateTextRect.height();
        paramCanvas.drawRect(0.0F, offsetY, this.stateTextRect.width(), offsetY + this.stateTextRect.height(), this.debugPaint2);
      }
      paramCanvas.drawText(stateText, 0.0F, this.titleTextRect.height() - this.dp2, this.stateTextPaint);
      paramCanvas.restore();
    }
    if (this.viewHolder.isShowRightIcon())
    {
      paramCanvas.save();
      int right = this.titleTextRect.right;
      if (hasCountString) {
        right += this.countStringRect.width();
      }
      if (hasStateText) {
        right += this.stateTextRect.width();
      }
      // The drawable's rect starts at x 0, so this translation alone places it one gap past the
      // title, count and state text.
      paramCanvas.translate(this.viewSpace + right, 0.0F);
      this.freeCallDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.viewHolder.starred)
    {
      paramCanvas.save();
      int right = this.titleTextRect.right;
      if (hasCountString) {
        right += this.countStringRect.width();
      }
      if (hasStateText) {
        right += this.stateTextRect.width();
      }
      if (this.viewHolder.isShowRightIcon()) {
        // The star goes one gap further, past the right icon and its gap when that icon is shown.
        right += this.viewSpace + this.freeCallRect.width();
      }
      paramCanvas.translate(this.viewSpace + right, 0.0F);
      this.starDrawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (hasSimCardName)
    {
      int simCardNameWidth = (int)Math.ceil(this.detailTextPaint.measureText(simCardName));
      this.simCardNameRect.right = contentRight;
      // Right-aligned to contentRight with its left pushed 7 dp right and its top fixed at 2 dp;
      // it is drawn with the time paint, not the detail paint.
      this.simCardNameRect.left = (contentRight - simCardNameWidth + DensityUtil.dip2px(7.0F));
      this.simCardNameRect.top = DensityUtil.dip2px(2.0F);
      paramCanvas.save();
      paramCanvas.translate(this.simCardNameRect.left, this.simCardNameRect.top);
      if (this.debug) {
        paramCanvas.drawRect(0.0F, 0.0F, this.simCardNameRect.width(), this.simCardNameRect.height(), this.debugPaint);
      }
      paramCanvas.drawText(simCardName, 0.0F, this.simCardNameRect.height() - 2, this.timeStringPaint);
      paramCanvas.restore();
    }
    String detailText = this.viewHolder.detailText;
    if (!StringUtils.isTrimmedEmpty(detailText))
    {
      int detailWidth = (int)Math.ceil(this.detailTextPaint.measureText(detailText));
      // The detail line ends where the SIM name starts, or at contentRight without one, minus a
      // resource gap.
      int availableWidth = (hasSimCardName ? this.simCardNameRect.left : contentRight) - this.detailTextRect.left;
      if (availableWidth <= 0) {
        return;
      }
      availableWidth -= getResources().getDimensionPixelSize(2131099893);
      int length;
      if (detailWidth > availableWidth)
      {
        int breakIndex = this.detailTextPaint.breakText(detailText, true, availableWidth - this.detailTextEllipsisWidth, null);
        if ((breakIndex > detailText.length()) || (breakIndex <= 0)) {
          breakIndex = detailText.length();
        }
        detailText = detailText.substring(0, breakIndex) + this.ellipsisString;
        length = detailText.length();
        // After truncation the rect spans the whole budget rather than the measured width of the
        // cut text.
        detailWidth = availableWidth;
      }
      else
      {
        length = detailText.length();
      }
      this.detailTextRect.right = (this.detailTextRect.left + detailWidth);
      paramCanvas.save();
      paramCanvas.translate(this.detailTextRect.left, this.detailTextRect.top);
      if (this.debug) {
        paramCanvas.drawRect(0.0F, 0.0F, this.detailTextRect.width(), this.detailTextRect.height(), this.debugPaint);
      }
      // subtitleTextWarning takes precedence over call type 255, which takes precedence over the
      // default gray.
      if (this.viewHolder.subtitleTextWarning) {
        this.detailTextPaint.setColor(this.textColorSubWarning);
      } else if (this.viewHolder.callType == 255) {
        this.detailTextPaint.setColor(this.textColorWarning);
      } else {
        this.detailTextPaint.setColor(this.textColorGray);
      }
      paramCanvas.drawText(detailText, 0, length, 0.0F, this.detailTextRect.height(), this.detailTextPaint);
      paramCanvas.restore();
    }
    // Badges are drawn last, at the bounds set when they were created, with no canvas translation.
    if (this.viewHolder.callType == 1)
    {
      if (this.callTypeDrawable == null) {
        initCallTypeDrawable();
      }
      this.callTypeDrawable.draw(paramCanvas);
    }
    else if (this.viewHolder.callType == 255)
    {
      if (this.intercepterFolderTypeDrawable == null) {
        initIntercepterFolderTypeDrawable();
      }
      this.intercepterFolderTypeDrawable.draw(paramCanvas);
    }
  }
  
  /**
   * Chooses between the checked and unchecked accessory images.
   */
  public void setItemToChecked(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.accessoryView.setImageDrawable(getContext().getResources().getDrawable(2131165981));
      return;
    }
    this.accessoryView.setImageDrawable(getContext().getResources().getDrawable(2131165980));
  }
  
  /**
   * In edit mode the second flag is ignored: the accessory shows the unchecked image, stops being
   * clickable and loses its background, and the dot is hidden. In normal mode the second flag
   * decides whether the unread dot shows.
   */
  public void setItemToEditMode(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean1)
    {
      this.accessoryView.setVisibility(0);
      this.accessoryView.setClickable(false);
      this.accessoryView.setBackgroundResource(0);
      setItemToChecked(false);
      this.unreadDotView.setVisibility(8);
      return;
    }
    this.accessoryView.setVisibility(0);
    this.accessoryView.setClickable(true);
    // The image depends on viewHolder.callType at call time, so a call made before the holder is
    // filled uses the reset value 0.
    this.accessoryView.setImageDrawable(getContext().getResources().getDrawable(this.viewHolder.callType == 2 ? 2131166127 : 2131165385));
    // Accessibility label reading "view details".
    this.accessoryView.setContentDescription("查看详情");
    if (paramBoolean2)
    {
      this.unreadDotView.setVisibility(0);
      return;
    }
    this.unreadDotView.setVisibility(8);
  }
  
  /**
   * Plain data read by onDraw; each field feeds one drawn element or its color.
   */
  public static class CalllogListItemViewHolder
  {
    public int callType;
    public String countString;
    public String customEllipsisSeparater;
    public String customEllipsisString;
    public String detailText;
    public boolean inEditMode;
    public boolean isFamily;
    public int isFreeCall;
    public boolean isYp;
    public String simCardName;
    public boolean starred;
    public String stateText;
    public boolean subtitleTextWarning;
    public String timeString;
    public String titleText;
    public boolean titleTextWarning;
    
    public CalllogListItemViewHolder()
    {
      reset();
    }
    
    public boolean isShowRightIcon()
    {
      // Holders start with isFreeCall at -1, so no right icon unless a value of 0 or more, isYp or
      // call type 2 is set.
      return (this.isFreeCall >= 0) || (this.isYp) || (this.callType == 2);
    }
    
    public void reset()
    {
      // Title and time start as empty strings, while count, detail, state and SIM name start null;
      // onDraw treats each as absent through its emptiness check.
      this.titleText = "";
      this.titleTextWarning = false;
      this.subtitleTextWarning = false;
      this.countString = null;
      this.detailText = null;
      this.callType = 0;
      this.isFreeCall = -1;
      this.starred = false;
      this.timeString = "";
      this.stateText = null;
      this.simCardName = null;
      this.inEditMode = false;
      this.customEllipsisString = "";
      this.customEllipsisSeparater = "";
      this.isYp = false;
    }
  }
}
