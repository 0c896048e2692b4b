/*
 * Plain stand-in for FlycoAnimation's BounceRightEnter (the library is not served here): the view
 * comes in from the right and overshoots a little before it settles.
 */
package com.flyco.animation.BounceEnter;

import android.view.View;
import android.view.animation.OvershootInterpolator;

public class BounceRightEnter {

    public void start(View view) {
        view.setTranslationX(250 * view.getResources().getDisplayMetrics().density);
        view.animate().translationX(0).setInterpolator(new OvershootInterpolator()).setDuration(500).start();
    }
}
