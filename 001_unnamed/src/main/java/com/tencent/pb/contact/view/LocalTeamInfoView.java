/*
 * Draws one row of team info by itself: name, count text and an optional badge side by side, each
 * centered vertically. initPaints builds three paints and measures a sample glyph with each to get
 * the box heights used for centering. onSizeChanged records the view size, and onDraw reads
 * teamInfo each time, shortening the name with an ellipsis when all three parts do not fit. The
 * count starts where the name ends, and the badge follows the count over a nine-patch background.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.pb.R;

import unnamed.DensityUtil;
import unnamed.MiuiUtils;
import unnamed.StringUtils;
import unnamed.TeamInfo;

/**
 * 渲染团队信息所用的View
 */
public class LocalTeamInfoView extends LinearLayout {

	/**
	 * 团队信息
	 */
	public TeamInfo teamInfo;

	/** The same object as teamInfo (the list adapter's name for it). */
	public TeamInfo info;

	/**
	 * 初始化LocalTeamInfoView
	 * 
	 * @param context
	 *            context
	 */
	public LocalTeamInfoView(Context context) {
		super(context);

		initPaints(context);
	}

	/**
	 * 初始化LocalTeamInfoView
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 */
	public LocalTeamInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints(context);
	}

	/**
	 * info is set to the same object as teamInfo; reassigning either field later does not change
	 * the other.
	 */
	private void initPaints(Context context) {
		teamInfo = new TeamInfo();
		info = teamInfo;
		Resources resources = context.getResources();

		tagBackground = (NinePatchDrawable) getContext().getResources()
				.getDrawable(R.drawable.faceid_badge_bg);

		primaryColor = resources.getColor(R.color.default_primary_text_color);
		tagColor = resources.getColor(R.color.black_x400_color);
		// The single ellipsis character is measured once, and its width is reserved whenever the
		// name must be cut.
		ellipsis = "\u2026";

		primaryPaint = MiuiUtils.createPaint();
		primaryBounds = new Rect();
		primaryPaint.setTextSize(resources
				.getDimensionPixelSize(R.dimen.default_primary_text_size));
		primaryPaint.setColor(primaryColor);
		primaryPaint.setAntiAlias(true);
		// The bounds of one sample glyph give the box height used to center each line. offsetTo
		// later moves these Rects without changing their size.
		primaryPaint.getTextBounds("测", 0, 1, primaryBounds);
		ellipsisWidth = (int) Math.ceil(primaryPaint.measureText(ellipsis));

		secondaryPaint = MiuiUtils.createPaint();
		secondaryBounds = new Rect();
		secondaryPaint.setTextSize(resources
				.getDimensionPixelSize(R.dimen.default_secondary_text_size));
		secondaryPaint.setColor(primaryColor);
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.getTextBounds("测", 0, 1, secondaryBounds);

		tagPaint = MiuiUtils.createPaint();
		tagBounds = new Rect();
		tagPaint.setTextSize(resources
				.getDimensionPixelSize(R.dimen.default_secondary_text_size));
		tagPaint.setColor(tagColor);
		tagPaint.setAntiAlias(true);
		tagPaint.getTextBounds("测", 0, 1, tagBounds);

		// With showDebug set false here, the debug paints are never created.
		showDebug = false;
		if (showDebug) {
			debugBorderPaint = new Paint();
			debugBorderPaint.setColor(resources
					.getColor(R.color.debug_line_color));
			debugFillPaint = new Paint();
			debugFillPaint.setColor(resources
					.getColor(R.color.debug_fill_color));
		}

		// LinearLayout skips onDraw by default, so drawing must be switched on for this custom
		// rendering.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = viewWidth;
		int h = viewHeight;

		// Null fields are treated as empty strings, so measureText and drawText always get a
		// value.
		String primaryText = teamInfo.name == null ? "" : teamInfo.name;
		String secondaryText = teamInfo.countText == null ? "" : teamInfo.countText;
		String tagText = teamInfo.badgeText == null ? "" : teamInfo.badgeText;

		int primaryWidth = (int) Math.ceil(primaryPaint.measureText(primaryText));
		int secondaryWidth = (int) Math.ceil(secondaryPaint
				.measureText(secondaryText));
		int tagWidth = 0;
		// tagWidth stays 0 for an empty badge, and every badge step below is skipped in that case.
		if (!StringUtils.isEmpty(tagText)) {
			tagWidth = (int) Math.ceil(tagPaint.measureText(tagText));
		}

		// Example: w 300, count 60 and badge 40 leave 200 for the name; for a 250-wide name and an
		// ellipsis of 12, breakText keeps the characters that fit in 188, and the ellipsis is
		// appended.
		if (primaryWidth > w - secondaryWidth - tagWidth) {
			int slicedWidth = w - secondaryWidth - tagWidth - ellipsisWidth;
			int endIndex = primaryPaint.breakText(primaryText, true,
					slicedWidth, null);

			primaryText = primaryText.substring(0, endIndex) + ellipsis;
			primaryWidth = (int) primaryPaint.measureText(primaryText);
		}

		// Example: h 60 and a glyph height of 20 give a top of (60-20)/2 = 20.
		primaryBounds.offsetTo(0, (h - primaryBounds.height()) / 2);
		secondaryBounds.offsetTo(primaryWidth, (h - secondaryBounds.height()) / 2);

		if (tagWidth > 0) {
			tagBounds.offsetTo(primaryWidth + secondaryWidth,
					(h - tagBounds.height()) / 2);
		}

		canvas.save();
		canvas.translate(primaryBounds.left, primaryBounds.top);
		// The baseline is drawn at the sample glyph height inside the translated box.
		canvas.drawText(primaryText, 0, primaryText.length(), 0,
				primaryBounds.height(), primaryPaint);
		canvas.restore();

		canvas.save();
		canvas.translate(secondaryBounds.left, secondaryBounds.top);
		canvas.drawText(secondaryText, 0, secondaryText.length(), 0,
				secondaryBounds.height(), secondaryPaint);
		canvas.restore();

		if (tagWidth > 0) {
			canvas.save();
			canvas.translate(tagBounds.left, tagBounds.top);
			tagPaint.getTextBounds(tagText, 0, tagText.length(), tagTextBounds);
			// Horizontal padding is half the badge text's height; vertical padding is
			// toPixelSize(5).
			int paddingHorizontal = tagTextBounds.height() / 2;
			int paddingVertical = DensityUtil.toPixelSize(5.0F);
			int minRight = paddingHorizontal + tagTextBounds.width()
					+ tagTextBounds.height();
			int minBottom = paddingVertical + tagTextBounds.height();
			int right = minRight;
			// 文字过窄时，背景保持最小宽度
			if (tagTextBounds.width() + tagTextBounds.height() < tagTextBounds
					.height() + DensityUtil.toPixelSize(5.0F)) {
				right = tagTextBounds.height() + paddingHorizontal
						+ DensityUtil.toPixelSize(5.0F);
			}
			int bottom = minBottom;

			// The background starts at paddingHorizontal rather than 0, so it sits that far to the
			// right of the badge's own origin.
			tagBackground.setBounds(paddingHorizontal, 0, right, bottom);
			tagBackground.draw(canvas);
			// The text's x is half the background height plus toPixelSize(2), and its baseline is
			// the sample glyph height.
			canvas.drawText(tagText, 0, tagText.length(),
					bottom / 2 + DensityUtil.toPixelSize(2.0F),
					tagBounds.height(), tagPaint);
			canvas.restore();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The size is kept here because onDraw reads only these fields, never getWidth or
		// getHeight.
		viewWidth = w;
		viewHeight = h;
	}

	private Paint primaryPaint;
	private Paint secondaryPaint;
	private Paint tagPaint;
	private int primaryColor;
	private int tagColor;
	private Rect primaryBounds;
	private Rect secondaryBounds;
	private Rect tagBounds;

	private Rect tagTextBounds = new Rect(0, 0, 0, 0);
	private NinePatchDrawable tagBackground = null;

	private int viewWidth;
	private int viewHeight;
	private String ellipsis;
	private int ellipsisWidth;
	private boolean showDebug = false;
	private Paint debugBorderPaint;
	private Paint debugFillPaint;
}
