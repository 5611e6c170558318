package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.pb.common.view.CropImageView;

/**
 * Touch handling of a CropImageView: one finger drags the image under the crop frame, two fingers
 * pinch-zoom it (one zoom step per 6.7 % change of the finger spread), a quick touch without
 * moving is a tap / short click, a touch held past the long-press time without moving is a long
 * click. A gesture detector set on the view sees every event first; nothing moves while the view
 * is not operable.
 */
public class DefaultTouchListener implements View.OnTouchListener {
    private static final float ZOOM_STEP = 1.0666F;
    final CropImageView view;
    private float lastX;
    private float lastY;
    private float lastSpread;
    private final int touchSlop;

    public DefaultTouchListener(CropImageView view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    private static float spread(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (CropImageView.getGestureDetector(view) != null) {
            CropImageView.getGestureDetector(view).onTouchEvent(event);
        }
        OnTouchCallback callback = CropImageView.getTouchCallback(view);
        if (callback != null) {
            callback.onTouch(v, event);
        }
        if (!CropImageView.isEnableOperate(view)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.touching = true;
                lastX = event.getX();
                lastY = event.getY();
                CropImageView.setTouchDownX(view, lastX);
                CropImageView.setTouchDownY(view, lastY);
                CropImageView.setLastTouchTime(view, event.getEventTime());
                CropImageView.setPressedState(view, true);
                CropImageView.setDragging(view, false);
                CropImageView.setLongPressed(view, false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastSpread = spread(event);
                    CropImageView.setScaling(view, true);
                    CropImageView.setDragging(view, false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (CropImageView.isScaling(view) && event.getPointerCount() >= 2) {
                    float now = spread(event);
                    while (lastSpread > 0 && now > lastSpread * ZOOM_STEP) {
                        CropImageView.getZoomHandler(view).sendEmptyMessage(ZoomHandler.MSG_ZOOM_IN);
                        lastSpread *= ZOOM_STEP;
                    }
                    while (lastSpread > 0 && now < lastSpread / ZOOM_STEP) {
                        CropImageView.getZoomHandler(view).sendEmptyMessage(ZoomHandler.MSG_ZOOM_OUT);
                        lastSpread /= ZOOM_STEP;
                    }
                } else if (!CropImageView.isScaling(view)) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (!CropImageView.isDragging(view)
                            && (Math.abs(event.getX() - CropImageView.getTouchDownX(view)) > touchSlop
                            || Math.abs(event.getY() - CropImageView.getTouchDownY(view)) > touchSlop)) {
                        CropImageView.setDragging(view, true);
                    }
                    if (CropImageView.isDragging(view)) {
                        Matrix matrix = view.getImageMatrix();
                        matrix.postTranslate(dx, dy);
                        view.translationX += dx;
                        view.translationY += dy;
                        CropImageView.setOffsetX(view, CropImageView.getOffsetX(view) + dx);
                        CropImageView.setOffsetY(view, CropImageView.getOffsetY(view) + dy);
                        view.setImageBitmap(CropImageView.getOriginalBitmap(view));
                        view.invalidate();
                    } else if (!CropImageView.isLongPressed(view)
                            && event.getEventTime() - CropImageView.getLastTouchTime(view) > ViewConfiguration.getLongPressTimeout()) {
                        CropImageView.setLongPressed(view, true);
                        View.OnLongClickListener longClick = CropImageView.getLongClickListener(view);
                        if (longClick != null) {
                            longClick.onLongClick(v);
                        }
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() <= 2) {
                    CropImageView.setScaling(view, false);
                    CropImageView.setDragging(view, true);
                    // the finger left on the screen continues the drag from where it is
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                }
                break;
            case MotionEvent.ACTION_UP:
                view.touching = false;
                boolean quick = event.getEventTime() - CropImageView.getLastTouchTime(view) < ViewConfiguration.getLongPressTimeout();
                if (!CropImageView.isDragging(view) && !CropImageView.isScaling(view)
                        && !CropImageView.isLongPressed(view) && quick) {
                    OnTapListener tap = CropImageView.getTapListener(view);
                    if (tap != null) {
                        tap.onTap(v, event.getX(), event.getY());
                    }
                    ShortClickListener click = CropImageView.getShortClickListener(view);
                    if (click != null) {
                        click.onShortClick(v);
                    }
                }
                if (CropImageView.isDragging(view)) {
                    view.startReturnAnimation();
                }
                CropImageView.setPressedState(view, false);
                CropImageView.setDragging(view, false);
                CropImageView.setScaling(view, false);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.touching = false;
                CropImageView.setPressedState(view, false);
                CropImageView.setDragging(view, false);
                CropImageView.setScaling(view, false);
                break;
            default:
                break;
        }
        return true;
    }
}
