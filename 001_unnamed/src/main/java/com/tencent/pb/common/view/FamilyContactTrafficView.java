/*
 * Draws a horizontal traffic meter: a background track with a fill proportional to
 * displayedTraffic over maxTraffic, and for each configured level a labelled rounded badge plus a
 * circular marker at its position along the track. Construction reads pixel sizes from resources,
 * pulls the level strings, the top level and the current free amount from FamilyContactEngine,
 * then builds the paints. onLayout records the measured size and derives the track length and
 * vertical centring, and onDraw draws nothing until the first layout has run. When the starting
 * value differs from the fetched one, TrafficRefreshRunnable moves displayedTraffic toward
 * currentTraffic every 10 ms, invalidating and notifying the optional UiRefreshCallback on each
 * step.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.FamilyContactsActivity;

import unnamed.FamilyContactEngine;

public class FamilyContactTrafficView extends View {
    /**
     * Fills the full-length track behind the traffic fill.
     */
    private Paint backgroundPaint;

    /**
     * Used as the track's thickness: the track spans from mHeight - bottomMargin - verticalOffset
     * down to mHeight - verticalOffset.
     */
    private int bottomMargin;

    /**
     * How far left of startX the filled circle at the start of the track is centred.
     */
    private int circleOffset;

    /**
     * Latest value from getFreeFlow. It is -1 until the first refresh, which makes refreshDatas
     * start displayedTraffic at the fetched value instead of animating up from -1.
     */
    private int currentTraffic;

    /**
     * Value the fill and the callback currently show; TrafficRefreshRunnable steps it toward
     * currentTraffic.
     */
    private int displayedTraffic;

    private final int dotSpacing = 10;

    /**
     * Pixels kept free right of the track; subtracted from the width to get barWidth.
     */
    private int endMargin;

    /**
     * Vertical space between the track and the level badges; it also shifts the divider line
     * inside each badge.
     */
    private int gapHeight;

    /**
     * Side length of the square bitmap drawn just left of the track's start.
     */
    private int iconSize;

    private final int refreshIntervalMs = 3000;

    private Context mContext;

    private int mHeight;

    private int mWidth;

    private Paint markerPaint;

    /**
     * Base unit for marker circles, arrow size, badge inset and text offsets.
     */
    private int markerRadius;

    /**
     * Top level from getHighFlowLevel; the full track length stands for it, and both draw paths
     * skip when it is 0 or less.
     */
    private int maxTraffic;

    private Paint textPaint;

    /**
     * Left x of the track; level positions and the fill are measured from here.
     */
    private int startX;

    /**
     * Level strings from getFlowLevels, parsed with Integer.valueOf each time they are drawn.
     */
    private String[] trafficValues;

    private Paint trafficPaint;

    /**
     * Set in updateLayoutMetrics so that the badges, the gap and the track are centred vertically
     * in the view.
     */
    private int verticalOffset;

    /**
     * Track length in pixels; a level L sits at startX + L * barWidth / maxTraffic.
     */
    private int barWidth;

    /**
     * Width of each level badge, centred on its level's x.
     */
    private int barBodyWidth;

    /**
     * Every assignment in this class sets it to 0, so the end marker sits exactly at the right end
     * of the track.
     */
    private int markerOffset;

    private Paint arrowPaint;

    /**
     * Height of each level badge.
     */
    private int barHeight;

    private Paint barPaint;

    /**
     * Set by onLayout; before it is set the sizes are still 0, so onDraw returns early.
     */
    private boolean layoutDone;

    /**
     * One instance is reposted for every animation step.
     */
    private Runnable refreshRunnable;

    private FamilyContactsActivity.UiRefreshCallback uiRefreshCallback;

    /**
     * Static accessors through which TrafficRefreshRunnable reads and writes this view's state;
     * the setter returns the value it stored.
     */
    public static int getDisplayedTraffic(FamilyContactTrafficView view)
    {
        return view.displayedTraffic;
    }

    public static int setDisplayedTraffic(FamilyContactTrafficView view, int displayedTraffic)
    {
        view.displayedTraffic = displayedTraffic;
        return displayedTraffic;
    }

    public static int getCurrentTraffic(FamilyContactTrafficView view)
    {
        return view.currentTraffic;
    }

    public static Runnable getRefreshRunnable(FamilyContactTrafficView view)
    {
        return view.refreshRunnable;
    }

    public static FamilyContactsActivity.UiRefreshCallback getUiRefreshCallback(FamilyContactTrafficView view)
    {
        return view.uiRefreshCallback;
    }

    /**
     * All three constructors reset every field to the same defaults, then store the context and
     * call init.
     */
    public FamilyContactTrafficView(Context context)
    {
        super(context);
        this.mContext = null;
        this.layoutDone = false;
        this.backgroundPaint = null;
        this.trafficPaint = null;
        this.markerPaint = null;
        this.arrowPaint = null;
        this.barPaint = null;
        this.textPaint = null;
        this.mWidth = 0;
        this.mHeight = 0;
        this.endMargin = 0;
        this.startX = 0;
        this.verticalOffset = 0;
        this.iconSize = 0;
        this.markerOffset = 0;
        this.trafficValues = null;
        this.maxTraffic = 0;
        this.currentTraffic = -1;
        this.displayedTraffic = 0;
        this.barWidth = 0;
        this.bottomMargin = 0;
        this.barBodyWidth = 0;
        this.barHeight = 0;
        this.gapHeight = 0;
        this.markerRadius = 0;
        this.circleOffset = 0;
        this.uiRefreshCallback = null;
        this.refreshRunnable = new TrafficRefreshRunnable(this);
        // mContext must be set before init, because loadDimensions reads resources through it.
        this.mContext = context;
        init();
    }

    public FamilyContactTrafficView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = null;
        this.layoutDone = false;
        this.backgroundPaint = null;
        this.trafficPaint = null;
        this.markerPaint = null;
        this.arrowPaint = null;
        this.barPaint = null;
        this.textPaint = null;
        this.mWidth = 0;
        this.mHeight = 0;
        this.endMargin = 0;
        this.startX = 0;
        this.verticalOffset = 0;
        this.iconSize = 0;
        this.markerOffset = 0;
        this.trafficValues = null;
        this.maxTraffic = 0;
        this.currentTraffic = -1;
        this.displayedTraffic = 0;
        this.barWidth = 0;
        this.bottomMargin = 0;
        this.barBodyWidth = 0;
        this.barHeight = 0;
        this.gapHeight = 0;
        this.markerRadius = 0;
        this.circleOffset = 0;
        this.uiRefreshCallback = null;
        this.refreshRunnable = new TrafficRefreshRunnable(this);
        this.mContext = context;
        init();
    }

    public FamilyContactTrafficView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = null;
        this.layoutDone = false;
        this.backgroundPaint = null;
        this.trafficPaint = null;
        this.markerPaint = null;
        this.arrowPaint = null;
        this.barPaint = null;
        this.textPaint = null;
        this.mWidth = 0;
        this.mHeight = 0;
        this.endMargin = 0;
        this.startX = 0;
        this.verticalOffset = 0;
        this.iconSize = 0;
        this.markerOffset = 0;
        this.trafficValues = null;
        this.maxTraffic = 0;
        this.currentTraffic = -1;
        this.displayedTraffic = 0;
        this.barWidth = 0;
        this.bottomMargin = 0;
        this.barBodyWidth = 0;
        this.barHeight = 0;
        this.gapHeight = 0;
        this.markerRadius = 0;
        this.circleOffset = 0;
        this.uiRefreshCallback = null;
        this.refreshRunnable = new TrafficRefreshRunnable(this);
        this.mContext = context;
        init();
    }

    /**
     * Draws the track, the end marker, an optional max label, the fill over the track, then the
     * start circle and the icon.
     */
    private void drawCurrentTraffic(Canvas canvas)
    {
        // Without levels nothing is drawn, not even the track.
        if ((this.trafficValues == null) || (this.trafficValues.length < 1)) {
            return;
        }
        int lastLevel;
        try
        {
            // An unparseable last level falls back to 0, which differs from any positive
            // maxTraffic, so the max label is then drawn.
            lastLevel = Integer.valueOf(this.trafficValues[(this.trafficValues.length - 1)]);
        }
        catch (Exception e)
        {
            Log.w("activeli", "drawCurrentTraffic err", e);
            lastLevel = 0;
        }
        // Returning before any drawing keeps the next line from dividing by zero.
        if (this.maxTraffic <= 0) {
            return;
        }
        // Float arithmetic: with barWidth 600, displayedTraffic 150 and maxTraffic 300, the fill
        // is 300 px long.
        float displayedWidth = (float) this.barWidth * this.displayedTraffic / this.maxTraffic;
        canvas.drawRect(this.startX, this.mHeight - this.bottomMargin - this.verticalOffset, this.mWidth - this.endMargin, this.mHeight - this.verticalOffset, this.backgroundPaint);
        drawMarker(canvas, this.startX + this.barWidth - this.markerOffset);
        // Label the end of the bar with the maximum when it differs from the last level
        if (this.maxTraffic != lastLevel)
        {
            this.textPaint.setColor(getResources().getColor(2131034225));
            // The barHeight terms cancel, so the label baseline sits gapHeight + gapHeight / 2
            // above the track top, for example 15 px for a gapHeight of 10.
            float textY = this.mHeight - this.bottomMargin - this.verticalOffset - this.gapHeight - this.gapHeight / 2 - this.barHeight + this.barHeight;
            this.textPaint.setTextSize(getResources().getDimension(2131099894));
            this.textPaint.setStrokeWidth(3.0F);
            // textPaint is centre-aligned (see initPaint), so the number is centred markerRadius *
            // 3 left of the track's end.
            canvas.drawText(String.valueOf(this.maxTraffic), this.startX + this.barWidth - this.markerRadius * 3, textY, this.textPaint);
            this.textPaint.setTextSize(getResources().getDimension(2131099902));
            // The unit's x comes from the smaller text size set on the line above.
            float unitX = this.startX + this.barWidth + this.textPaint.getTextSize() - this.markerRadius;
            this.textPaint.setStrokeWidth(2.0F);
            canvas.drawText("MB", unitX, textY, this.textPaint);
        }
        // Drawn after the background so the fill covers it from startX.
        canvas.drawRect(this.startX, this.mHeight - this.bottomMargin - this.verticalOffset, this.startX + displayedWidth, this.mHeight - this.verticalOffset, this.trafficPaint);
        // drawMarker leaves markerPaint in STROKE style, so FILL is restored here before the start
        // circle is drawn.
        this.markerPaint.setStyle(Paint.Style.FILL);
        this.markerPaint.setColor(getResources().getColor(2131034224));
        float circleX = this.startX - this.circleOffset;
        // The start circle has radius 2 * markerRadius, and its centre sits markerRadius * 3 / 5
        // below the track top.
        canvas.drawCircle(circleX, (this.mHeight - this.bottomMargin - this.verticalOffset) + this.markerRadius * 3 / 5, this.markerRadius * 2, this.markerPaint);
        // The icon is an iconSize square ending markerRadius left of startX, with its top
        // markerRadius * 2 / 5 above the track top; it is decoded from resources on every draw.
        Rect rect = new Rect();
        rect.left = (this.startX - this.iconSize - this.markerRadius);
        rect.top = (this.mHeight - this.bottomMargin - this.verticalOffset - this.markerRadius * 2 / 5);
        rect.right = (this.startX - this.markerRadius);
        rect.bottom = (this.mHeight - this.bottomMargin - this.verticalOffset - this.markerRadius * 2 / 5 + this.iconSize);
        canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), 2131165800), null, rect, null);
    }

    /**
     * Draws a ring at x, centred vertically on the track: first a filled disc, then a stroked
     * outline. The outline's colour, and an upward arrow above it, depend on whether
     * currentTraffic has reached x. On return markerPaint is left as a stroke of width arrowSize,
     * and the divider lines later drawn in drawTrafficBar use that width.
     */
    private void drawMarker(Canvas canvas, int x)
    {
        float centerX = x;
        float centerY = this.mHeight - this.bottomMargin / 2 - this.verticalOffset;
        // With barWidth 600, currentTraffic 150 and maxTraffic 300, progressX is 300, so a marker
        // at startX + 300 counts as reached, since the comparison is <=.
        float progressX = (float) this.barWidth * this.currentTraffic / this.maxTraffic;
        this.markerPaint.setStyle(Paint.Style.FILL);
        this.markerPaint.setColor(getResources().getColor(2131034457));
        canvas.drawCircle(centerX, centerY, this.markerRadius, this.markerPaint);
        // Integer division comes first: a markerRadius of 10 gives 6.
        float arrowSize = this.markerRadius * 3 / 5;
        // Markers already reached by the current traffic get an arrow on top
        if (centerX <= progressX + this.startX)
        {
            this.markerPaint.setColor(getResources().getColor(2131034224));
            Path path = new Path();
            // The triangle's apex is arrowSize above the circle's top and its base, 2 * arrowSize
            // wide, lies on that top. It is drawn with arrowPaint, so the colour set on
            // markerPaint just above only affects the ring drawn at the end.
            path.moveTo(centerX, centerY - this.markerRadius - arrowSize);
            path.lineTo(centerX - arrowSize, centerY - this.markerRadius);
            path.lineTo(centerX + arrowSize, centerY - this.markerRadius);
            path.close();
            canvas.drawPath(path, this.arrowPaint);
        }
        else
        {
            this.markerPaint.setColor(getResources().getColor(2131034223));
        }
        this.markerPaint.setStrokeWidth(arrowSize);
        this.markerPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, this.markerRadius, this.markerPaint);
    }

    /**
     * Draws one level badge centred at x: an outer rounded rect, an inner one inset by
     * markerRadius / 4, a horizontal divider, the level value and "MB". The highlighted flag picks
     * the colour set for all of these.
     */
    private void drawTrafficBar(Canvas canvas, int index, int x, boolean highlighted)
    {
        int left = x - this.barBodyWidth / 2;
        // The badge's bottom sits gapHeight + gapHeight / 2 above the track top.
        int top = this.mHeight - this.bottomMargin - this.verticalOffset - this.gapHeight - this.gapHeight / 2 - this.barHeight;
        int right = left + this.barBodyWidth;
        int bottom = this.barHeight + top;
        if (highlighted)
        {
            this.barPaint.setColor(getResources().getColor(2131034224));
            // -1 is opaque white as an ARGB int.
            this.textPaint.setColor(-1);
            canvas.drawRoundRect(new RectF(left, top, right, bottom), 7.0F, 7.0F, this.barPaint);
            this.barPaint.setColor(getResources().getColor(2131034240));
            this.markerPaint.setColor(getResources().getColor(2131034239));
        }
        else
        {
            this.barPaint.setColor(getResources().getColor(2131034225));
            this.textPaint.setColor(getResources().getColor(2131034225));
            canvas.drawRoundRect(new RectF(left, top, right, bottom), 7.0F, 7.0F, this.barPaint);
            this.barPaint.setColor(getResources().getColor(2131034457));
            this.markerPaint.setColor(getResources().getColor(2131034223));
        }
        canvas.drawRoundRect(new RectF(left + this.markerRadius / 4, top + this.markerRadius / 4, right - this.markerRadius / 4, bottom - this.markerRadius / 4), 5.0F, 5.0F, this.barPaint);
        canvas.drawLine(left, top + this.barHeight * 9 / 20 + this.gapHeight, right, top + this.barHeight * 9 / 20 + this.gapHeight, this.markerPaint);
        float textX = x - this.markerRadius * 6 / 5;
        // textY is computed from whatever size textPaint holds before the next line resets it, so
        // moving these lines shifts the text.
        float textY = top + this.barHeight / 2 + this.textPaint.getTextSize() / 3.0F;
        this.textPaint.setTextSize(getResources().getDimension(2131099898));
        this.textPaint.setStrokeWidth(3.0F);
        canvas.drawText(this.trafficValues[index], textX, textY, this.textPaint);
        // Badges from index 3 onward place the unit further right: textSize + markerRadius * 3 / 5
        // instead of textSize + markerRadius / 4.
        float unitOffset = index > 2 ? this.textPaint.getTextSize() + this.markerRadius * 3 / 5 : this.textPaint.getTextSize() + this.markerRadius / 4;
        this.textPaint.setTextSize(getResources().getDimension(2131099902));
        this.textPaint.setStrokeWidth(2.0F);
        canvas.drawText("MB", textX + unitOffset, textY, this.textPaint);
    }

    /**
     * For each level, in array order, picks the highlight state and draws its badge and then its
     * marker.
     */
    private void drawTrafficLines(Canvas canvas)
    {
        // A missing or non-positive maxTraffic would make the position division on the x line
        // fail.
        if ((this.trafficValues == null) || (this.trafficValues.length <= 0) || (this.maxTraffic <= 0)) {
            return;
        }
        for (int i = 0; i < this.trafficValues.length; i++)
        {
            boolean highlighted = true;
            int level;
            try
            {
                level = Integer.valueOf(this.trafficValues[i]);
            }
            catch (Exception e)
            {
                Log.w("activeli", "drawTrafficLine err", e);
                level = 0;
            }
            // The first unparseable or non-positive level ends the whole pass, so the levels after
            // it are not drawn.
            if (level <= 0) {
                return;
            }
            // Levels 100, 300, 500 with current 350: index 0 has diff 250 > 200, so it is off;
            // index 1 has diff 50 within 200, so it is on; the last has diff -150, so it is off.
            // At current 300 both index 0 (diff 200) and index 1 (diff 0) are on.
            int diff = this.currentTraffic - level;
            // A level is highlighted while the current traffic lies between it and the next level
            if (i == this.trafficValues.length - 1)
            {
                // The last level is highlighted only when the current value equals it exactly.
                if (diff != 0) {
                    highlighted = false;
                }
            }
            else
            {
                int nextLevel;
                try
                {
                    nextLevel = Integer.valueOf(this.trafficValues[(i + 1)]);
                }
                catch (Exception e)
                {
                    Log.w("activeli", "drawTrafficLine err", e);
                    nextLevel = 0;
                }
                if (nextLevel <= 0) {
                    return;
                }
                if ((diff < 0) || (diff > nextLevel - level)) {
                    highlighted = false;
                }
            }
            // Integer arithmetic: with startX 40, level 100, barWidth 600 and maxTraffic 500, x =
            // 40 + 120 = 160.
            int x = this.startX + level * this.barWidth / this.maxTraffic;
            drawTrafficBar(canvas, i, x, highlighted);
            drawMarker(canvas, x);
        }
    }

    /**
     * Sizes are loaded before anything else, and paints are created last. refreshDatas does not
     * draw, and any step it posts runs later from the view's message queue.
     */
    private void init()
    {
        loadDimensions();
        refreshDatas();
        initPaint();
    }

    private void initPaint()
    {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Colours for markerPaint and barPaint are set on each
        // draw.
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setColor(getResources().getColor(2131034223));
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.trafficPaint = new Paint(1);
        this.trafficPaint.setColor(getResources().getColor(2131034224));
        this.trafficPaint.setStyle(Paint.Style.FILL);
        this.markerPaint = new Paint(1);
        this.markerPaint.setStyle(Paint.Style.FILL);
        this.markerPaint.setStrokeWidth(5.0F);
        this.arrowPaint = new Paint(1);
        this.arrowPaint.setColor(getResources().getColor(2131034224));
        this.arrowPaint.setStyle(Paint.Style.FILL);
        this.arrowPaint.setStrokeWidth(1.0F);
        this.barPaint = new Paint(1);
        this.barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.barPaint.setStrokeWidth(5.0F);
        this.textPaint = new Paint(1);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(42.0F);
        this.textPaint.setStrokeWidth(3.0F);
    }

    private void loadDimensions()
    {
        // Each size is read in pixels with getDimensionPixelSize.
        this.endMargin = this.mContext.getResources().getDimensionPixelSize(2131099891);
        this.startX = this.mContext.getResources().getDimensionPixelSize(2131099890);
        this.bottomMargin = this.mContext.getResources().getDimensionPixelSize(2131099884);
        this.barBodyWidth = this.mContext.getResources().getDimensionPixelSize(2131099881);
        this.barHeight = this.mContext.getResources().getDimensionPixelSize(2131099879);
        this.gapHeight = this.mContext.getResources().getDimensionPixelSize(2131099880);
        this.iconSize = this.mContext.getResources().getDimensionPixelSize(2131099883);
        this.markerRadius = this.mContext.getResources().getDimensionPixelSize(2131099888);
        this.circleOffset = this.mContext.getResources().getDimensionPixelSize(2131099885);
    }

    /**
     * Loads the levels, the top level and the free amount from the engine, reports the starting
     * value and starts the animation when that value differs from the reading.
     */
    private void refreshDatas()
    {
        this.trafficValues = FamilyContactEngine.getInstance().getFlowLevels();
        if ((this.trafficValues == null) || (this.trafficValues.length <= 0)) {
            // With no levels the method returns before maxTraffic is set, so it stays 0 and both
            // draw paths skip.
            return;
        }
        try
        {
            // On an exception maxTraffic keeps its previous value, which is 0 on the first call.
            this.maxTraffic = FamilyContactEngine.getInstance().getHighFlowLevel();
        }
        catch (Exception e)
        {
            Log.w("activeli", "refreshDatas err", e);
        }
        // On the first call currentTraffic is -1, so the shown value starts at the fetched amount;
        // later calls start from the previous reading. getFreeFlow is called twice, once here and
        // once on the next line.
        this.displayedTraffic = this.currentTraffic < 0 ? FamilyContactEngine.getInstance().getFreeFlow() : this.currentTraffic;
        this.currentTraffic = FamilyContactEngine.getInstance().getFreeFlow();
        if (this.uiRefreshCallback != null) {
            this.uiRefreshCallback.onTrafficChanged(this.displayedTraffic);
        }
        // A difference starts stepping 10 ms later; equal values leave the view static.
        if (this.displayedTraffic - this.currentTraffic != 0) {
            postDelayed(this.refreshRunnable, 10L);
        }
    }

    /**
     * Runs on every layout; it must run before drawing, because all positions depend on barWidth
     * and verticalOffset.
     */
    private void updateLayoutMetrics()
    {
        this.mWidth = getMeasuredWidth();
        this.mHeight = getMeasuredHeight();
        this.barWidth = (this.mWidth - this.endMargin - this.startX);
        // With height 200, gap 10, badge 60 and track 20, verticalOffset is (200 - 10 - 60 - 20) /
        // 2 = 55.
        this.verticalOffset = ((this.mHeight - this.gapHeight - this.barHeight - this.bottomMargin) / 2);
    }

    /**
     * The callback receives the shown value on each refresh and on each animation step.
     */
    public void setUIRefreshCallBack(FamilyContactsActivity.UiRefreshCallback uiRefreshCallback)
    {
        this.uiRefreshCallback = uiRefreshCallback;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!this.layoutDone) {
            return;
        }
        // The track is drawn first so that the level badges and markers are painted over it.
        drawCurrentTraffic(canvas);
        drawTrafficLines(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        this.layoutDone = true;
        updateLayoutMetrics();
    }

    /**
     * Moves the shown traffic one step (a tenth of the gap, at least 1) toward the new reading,
     * redraws, tells the screen, and runs again 10 ms later until both agree.
     */
    static class TrafficRefreshRunnable implements Runnable
    {
        private final FamilyContactTrafficView view;

        TrafficRefreshRunnable(FamilyContactTrafficView view)
        {
            this.view = view;
        }

        @Override
        public void run()
        {
            int shown = getDisplayedTraffic(view);
            int target = getCurrentTraffic(view);
            int gap = target - shown;
            // Returns when the values already agree, so a post that arrives after the target is
            // reached does nothing.
            if (gap == 0) {
                return;
            }
            // Integer division truncates toward zero: a gap of 57 gives a step of 5, while a gap
            // of 7 gives 0 and becomes 1, and a gap of -3 becomes -1.
            int step = gap / 10;
            if (step == 0) {
                step = gap > 0 ? 1 : -1;
            }
            setDisplayedTraffic(view, shown + step);
            view.invalidate();
            FamilyContactsActivity.UiRefreshCallback callback = getUiRefreshCallback(view);
            if (callback != null) {
                callback.onTrafficChanged(shown + step);
            }
            // Reposts itself only while the target has not been reached, which ends the loop.
            if (shown + step != target) {
                view.postDelayed(getRefreshRunnable(view), 10L);
            }
        }
    }
}
