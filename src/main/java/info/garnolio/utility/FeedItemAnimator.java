/*
 * Item animator with one extra helper that plays a spin followed by a scale pop on an ImageView.
 * The new image is set when the pop starts, and a callback runs when it ends.
 */
package info.garnolio.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

public class FeedItemAnimator extends DefaultItemAnimator {
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * Tension 4 makes the scale run well past 1 before it settles back.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    public interface DoAction {
        void doSomeWork();
    }

    public void animateHeartButton(final ImageView btn, final DoAction doAction, final int imageRes) {
        final AnimatorSet animatorSet = new AnimatorSet();

        // One full turn in 300 ms, speeding up toward its end.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(btn, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        // The scale grows from 0.2 to 1, overshoots past 1 and then returns to 1.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(btn, "scaleX", 0.2f, 1f);
        scaleDownX.setDuration(300);
        scaleDownX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(btn, "scaleY", 0.2f, 1f);
        scaleDownY.setDuration(300);
        scaleDownY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        // The listener sits only on the Y animator; X starts and ends with it because both share
        // one start point and the same 300 ms duration.
        scaleDownY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Passing -1 keeps the current image while the animation still plays.
                if (imageRes != -1)
                    btn.setImageResource(imageRes);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the pop has finished; doAction must not be null or this call throws.
                doAction.doSomeWork();
            }
        });


        // The rotation runs from 0 to 300 ms, then both scales run from 300 to 600 ms, so the
        // whole effect lasts 600 ms.
        animatorSet.play(scaleDownX).with(scaleDownY).after(rotationAnim);

        animatorSet.start();
    }
}
