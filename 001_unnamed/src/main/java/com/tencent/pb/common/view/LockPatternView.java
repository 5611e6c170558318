package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AttrIds;

/**
 * A 3x3 grid of dots the user joins by dragging; each dot joins at most once. The drawn cells go
 * to the OnPatternListener as the pattern grows and when the finger lifts. The display mode
 * colours the lines: Correct and Animate in the line colour, Wrong in the error colour.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart(LockPatternView view);

        void onPatternCleared(LockPatternView view);

        void onPatternCellAdded(LockPatternView view, List<Cell> pattern);

        void onPatternDetected(LockPatternView view, List<Cell> pattern);
    }

    /**
     * One dot of the grid, by row and column (0..2).
     */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    private final List<Cell> pattern = new ArrayList<Cell>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineColor = Color.rgb(0x1a, 0x9e, 0xf2);
    private int errorColor = Color.RED;
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    private float touchX = -1;
    private float touchY = -1;
    private boolean inProgress;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float lineWidth = 6 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.LockPatternView);
            lineColor = a.getColor(AttrIds.LockPatternView_lineColor, lineColor);
            errorColor = a.getColor(AttrIds.LockPatternView_errColor, errorColor);
            lineWidth = a.getDimension(AttrIds.LockPatternView_lineWidth, lineWidth);
            a.recycle();
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setColor(Color.GRAY);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setPattern(DisplayMode mode, List<Cell> cells) {
        resetPattern();
        for (Cell cell : cells) {
            pattern.add(cell);
            drawn[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(mode);
    }

    public void clearPattern() {
        resetPattern();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public List<Cell> getPattern() {
        return Collections.unmodifiableList(pattern);
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /** The cell whose inner circle holds the point, or null. */
    private Cell hit(float x, float y) {
        float size = cellSize();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= (size * 0.35f) * (size * 0.35f)) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                displayMode = DisplayMode.Correct;
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart(this);
                }
                addCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                touchX = touchY = -1;
                if (listener != null) {
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared(this);
                    } else {
                        listener.onPatternDetected(this, new ArrayList<Cell>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared(this);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void addCell(float x, float y) {
        touchX = x;
        touchY = y;
        Cell cell = hit(x, y);
        if (cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
            drawn[cell.getRow()][cell.getColumn()] = true;
            pattern.add(cell);
            if (listener != null) {
                listener.onPatternCellAdded(this, new ArrayList<Cell>(pattern));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        linePaint.setColor(displayMode == DisplayMode.Wrong ? errorColor : lineColor);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (inProgress && !pattern.isEmpty() && touchX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, linePaint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                dotPaint.setColor(drawn[r][c] ? linePaint.getColor() : Color.GRAY);
                canvas.drawCircle(centerX(c), centerY(r), size * (drawn[r][c] ? 0.12f : 0.08f), dotPaint);
            }
        }
    }
}
