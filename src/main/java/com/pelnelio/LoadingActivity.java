/*
 * onCreate attaches a global layout listener to the root, starts the pulse-and-spin animation,
 * asks AuthRepository to check the session with a ResultMapper, and posts NavigationRunnable to
 * run after one second. startAnimation runs a scale-up and a full rotation together for 1000 ms
 * each. It hands the scale-down animators and the rotation to animator listeners for the next
 * phases.
 */
package com.pelnelio;

import app.session.AuthRepository;
import common.NavigationRunnable;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.BackgroundLayoutListener;

import app.auth2.ResultMapper;

import motion.SpinAnimatorListener;

import com.conduitworx.pelnelio.R;

import animation.ScaleAnimatorListener;

/**
 * LoadingActivity — splash screen with spinning animation.
 */
public final class LoadingActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        View rootView = findViewById(R.id.loading_layout);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new BackgroundLayoutListener(rootView, this, 0));

        View spinView = findViewById(R.id.loading_anim_img);
        startAnimation(spinView);

        AuthRepository authRepository = new AuthRepository(this, 25);
        // The session check and the delayed navigation are started independently here; the
        // one-second delay does not wait on the check.
        authRepository.checkSession(new ResultMapper(0));

        // Handler with no looper argument binds to the current thread's looper, here the main
        // thread running onCreate.
        new android.os.Handler().postDelayed(new NavigationRunnable(this), 1000L);
    }

    public final void startAnimation(View view) {
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f);
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);

        rotate.setDuration(1000);
        scaleXUp.setDuration(1000);
        scaleYUp.setDuration(1000);
        scaleXDown.setDuration(1000);
        scaleYDown.setDuration(1000);

        scaleXUp.start();
        scaleYUp.start();
        rotate.start();

        // Listeners are added after start; they still receive end events because each animation
        // runs for a full second.
        scaleXUp.addListener(new ScaleAnimatorListener(2, scaleXDown, scaleYDown));

        // The scale-down listener also gets this activity and the view, so the follow-up phase can
        // act on both.
        scaleXDown.addListener(new ScaleAnimatorListener(3, this, view));

        scaleYDown.addListener(new SpinAnimatorListener(rotate));
    }
}
