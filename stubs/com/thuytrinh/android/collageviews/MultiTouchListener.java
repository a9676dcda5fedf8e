/*
 * One finger moves the view by the change in raw position. With two or more fingers, it scales the
 * view evenly by the first two fingers' spread over their spread when the second went down, and
 * every event is consumed.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for the collage-views library's MultiTouchListener (not served by a
 * registry): one finger moves the touched view, two fingers pinch-scale it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX = Float.NaN, lastY;
    private float startSpan, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind takes over the move from where it is.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        float scale = startScale * span(event) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (!Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
