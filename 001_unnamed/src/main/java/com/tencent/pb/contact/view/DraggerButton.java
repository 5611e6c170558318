/*
 * Hands every touch on this button to a GestureDetector driven by a DragGestureListener built
 * around the button. That listener reaches the DragListener set here through the static
 * getDragListener.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

import unnamed.DragGestureListener;
import unnamed.DragListener;

public class DraggerButton extends Button {

    public DraggerButton(Context context) {
        this(context, null);
    }

    public DraggerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context,
                new DragGestureListener(this));
    }

    /**
     * Static accessor that gives outside code the private listener of a given button; it returns
     * null until setOnDragListener is called.
     */
    public static DragListener getDragListener(DraggerButton view) {
        return view.dragListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning the detector's result bypasses Button's own onTouchEvent, so normal press and
        // click handling does not run here.
        return gestureDetector.onTouchEvent(event);
    }

    public void setOnDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    private GestureDetector gestureDetector;
    private DragListener dragListener;
}
