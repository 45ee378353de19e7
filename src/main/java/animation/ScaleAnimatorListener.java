package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.pelnelio.LoadingActivity;

/**
 * The splash chain's scale steps, by kind: 2 (at the end of the grow) starts the two shrink
 * animators; 3 (at the end of the shrink) runs the whole animation again while the splash is shown.
 */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object first;
    public final Object second;

    public ScaleAnimatorListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 2:
                ((ObjectAnimator) this.first).start();
                ((ObjectAnimator) this.second).start();
                break;
            default:
                LoadingActivity activity = (LoadingActivity) this.first;
                if (!activity.isFinishing()) {
                    activity.startAnimation((View) this.second);
                }
                break;
        }
    }
}
