package motion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * The splash chain's spin step: at the end of the shrink the rotation runs again.
 */
public final class SpinAnimatorListener extends AnimatorListenerAdapter {
    public final ObjectAnimator rotate;

    public SpinAnimatorListener(ObjectAnimator rotate) {
        this.rotate = rotate;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.rotate.start();
    }
}
