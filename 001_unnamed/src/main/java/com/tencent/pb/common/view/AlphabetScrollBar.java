package com.tencent.pb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AlphabetTouchListener;

/**
 * A vertical bar of the letters A to Z and "#": touching or sliding over it reports the letter
 * under the finger; the current letter is drawn highlighted.
 */
public class AlphabetScrollBar extends View {
    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AlphabetTouchListener listener;
    private char currentLetter = 0;

    public AlphabetScrollBar(Context context) {
        this(context, null);
    }

    public AlphabetScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnScrollBarTouchListener(AlphabetTouchListener listener) {
        this.listener = listener;
    }

    public void setCurrentLetter(char letter) {
        if (currentLetter != letter) {
            currentLetter = letter;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.max(1f, cell * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i] == currentLetter ? Color.rgb(0x1a, 0xad, 0x19) : Color.GRAY);
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setCurrentLetter(LETTERS[index]);
                if (listener != null) {
                    listener.onLetterTouched(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchEnded();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
