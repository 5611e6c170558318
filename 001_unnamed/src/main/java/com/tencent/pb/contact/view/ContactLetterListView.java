package com.tencent.pb.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The letter index bar beside a contact list: the special sections first (invite, frequent, free,
 * group, favorite, search), then A to Z and '#'. Touching a letter reports it; the list's current
 * letter is drawn highlighted.
 */
public class ContactLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void updateLetterSelection(String letter);
    }

    private static final char INVITE = '\u9080', FREQUENT = '\u5e38', FREE = '\u514d', GROUP = '\u7ec4', STAR = '\u2606';

    private final ArrayList<Character> letters = new ArrayList<Character>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private char focusLetter;
    private int touchedIndex = -1;

    public ContactLetterListView(Context context) {
        this(context, null);
    }

    public ContactLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setfoucusLetterMode(false, false, false, false, false, false);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Chooses the special entries above A: favorites, invite, group, free, search ('^') and
     * frequent, in the order the list shows them.
     */
    public void setfoucusLetterMode(boolean favorite, boolean invite, boolean group, boolean free, boolean search, boolean frequent) {
        letters.clear();
        if (search) {
            letters.add('^');
        }
        if (invite) {
            letters.add(INVITE);
        }
        if (frequent) {
            letters.add(FREQUENT);
        }
        if (free) {
            letters.add(FREE);
        }
        if (group) {
            letters.add(GROUP);
        }
        if (favorite) {
            letters.add(STAR);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(c);
        }
        letters.add('#');
        invalidate();
    }

    public void setFocusLetter(char letter) {
        if (focusLetter != letter) {
            focusLetter = letter;
            invalidate();
        }
    }

    public void setCurrentLetter(char letter) {
        setFocusLetter(letter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.size();
        if (count == 0) {
            return;
        }
        float cell = (float) getHeight() / count;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < count; i++) {
            char c = letters.get(i);
            paint.setColor(c == focusLetter || i == touchedIndex ? Color.rgb(0x1a, 0x8c, 0xe8) : Color.GRAY);
            canvas.drawText(String.valueOf(c), getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = letters.size();
        if (count == 0 || getHeight() == 0) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * count);
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.updateLetterSelection(String.valueOf(letters.get(index)));
                    }
                    invalidate();
                }
                return true;
            default:
                touchedIndex = -1;
                invalidate();
                return true;
        }
    }
}
