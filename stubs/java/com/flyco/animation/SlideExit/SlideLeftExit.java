/*
 * Plain stand-in for FlycoAnimation's SlideLeftExit (the library is not served here): the view
 * slides out to the left and fades, then the end action runs.
 */
package com.flyco.animation.SlideExit;

import android.view.View;

public class SlideLeftExit {

    public void start(View view, Runnable endAction) {
        view.animate().translationX(-250 * view.getResources().getDisplayMetrics().density).alpha(0)
                .setDuration(300).withEndAction(endAction).start();
    }
}
