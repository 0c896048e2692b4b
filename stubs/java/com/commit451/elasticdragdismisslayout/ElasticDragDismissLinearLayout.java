/*
 * Plain stand-in for the elastic drag-dismiss LinearLayout (the library is not served here). A
 * vertical drag on the layout itself moves it and reports the offset to its listeners; let go past
 * 100dp it tells them the drag dismissed, otherwise it springs back. No elastic damping.
 */
package com.commit451.elasticdragdismisslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ElasticDragDismissLinearLayout extends LinearLayout {

    private final List<ElasticDragDismissListener> listeners = new ArrayList<>();
    private float downY;

    public ElasticDragDismissLinearLayout(Context context) {
        super(context);
    }

    public ElasticDragDismissLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(ElasticDragDismissListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dismissDistance = 100 * getResources().getDisplayMetrics().density;
        float offset = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(offset);
                for (ElasticDragDismissListener listener : listeners) {
                    listener.onDrag(offset / dismissDistance, offset, offset / dismissDistance, offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setTranslationY(0);
                if (Math.abs(offset) >= dismissDistance) {
                    for (ElasticDragDismissListener listener : listeners) {
                        listener.onDragDismissed();
                    }
                }
                return true;
            default:
                setTranslationY(0);
                return super.onTouchEvent(event);
        }
    }
}
