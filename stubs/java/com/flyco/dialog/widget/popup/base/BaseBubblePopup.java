/*
 * Plain stand-in for FlycoDialog's BaseBubblePopup (the library is not served here): a Dialog that
 * shows the subclass's bubble view below its anchor view on the bubble colour, lets the subclass
 * fill it in setUiBeforShow, and plays the enter and exit animations it is given.
 */
package com.flyco.dialog.widget.popup.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BounceEnter.BounceRightEnter;
import com.flyco.animation.SlideExit.SlideLeftExit;

public abstract class BaseBubblePopup<T extends BaseBubblePopup<T>> extends Dialog {

    protected Context mContext;
    private View anchorView;
    private int bubbleColor = Color.WHITE;
    private BounceRightEnter showAnim;
    private SlideLeftExit dismissAnim;
    private View bubbleView;

    public BaseBubblePopup(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateBubbleView();

    public void setUiBeforShow() {
    }

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T bubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BounceRightEnter showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(SlideLeftExit dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bubbleView = onCreateBubbleView();
        GradientDrawable background = new GradientDrawable();
        background.setColor(bubbleColor);
        background.setCornerRadius(8 * mContext.getResources().getDisplayMetrics().density);
        bubbleView.setBackground(background);
        setContentView(bubbleView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1] + anchorView.getHeight();
            getWindow().setAttributes(params);
        }
        setUiBeforShow();
        if (showAnim != null) {
            showAnim.start(bubbleView);
        }
    }

    @Override
    public void dismiss() {
        if (dismissAnim != null && bubbleView != null && isShowing()) {
            dismissAnim.start(bubbleView, () -> super.dismiss());
        } else {
            super.dismiss();
        }
    }
}
