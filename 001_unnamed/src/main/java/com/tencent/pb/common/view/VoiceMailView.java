package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play button of a call's voice message: a round button with a ring that fills with the
 * playback progress (0-100) while playing, and a dot while the message is unheard.
 */
public class VoiceMailView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean newMark = false;
    private boolean playing = false;
    private int progress = 0;

    public VoiceMailView(Context context) {
        super(context);
    }

    public VoiceMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewMark(boolean newMark) {
        this.newMark = newMark;
        invalidate();
    }

    /** Playback starts at the given progress. */
    public void play(int startProgress) {
        playing = true;
        progress = clamp(startProgress);
        invalidate();
    }

    public void setProgress(int progress, int startOffset) {
        playing = true;
        this.progress = clamp(Math.max(progress, startOffset));
        invalidate();
    }

    public void stop() {
        playing = false;
        progress = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, paint);
        if (playing) {
            paint.setColor(Color.rgb(0x01, 0x60, 0xca));
            canvas.drawArc(bounds, -90f, progress * 3.6f, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(playing ? Color.rgb(0x01, 0x60, 0xca) : Color.DKGRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 6f, paint);
        if (newMark) {
            paint.setColor(Color.RED);
            canvas.drawCircle(size - stroke * 1.5f, stroke * 1.5f, stroke * 1.5f, paint);
        }
    }
}
