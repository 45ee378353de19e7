/*
 * Drives SwipeDismissCallback and the behavior's accessibility dismiss under Robolectric, using
 * plain views laid out 50 pixels high at a chosen width. The tests cover fading by distance from
 * the capture point, horizontal clamping, pointer capture, dismissal on release through a real
 * ViewDragHelper, and the accessibility action. The callback reads its settings from the behavior
 * passed in, so each test configures the behavior before building the callback.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissCallbackTest {
    private View view(int width) {
        View view = new View(ApplicationProvider.getApplicationContext());
        // Layout fixes left and width, which the clamping and fade distances are measured from.
        view.layout(0, 0, width, 50);
        return view;
    }

    @Test
    public void fadesWithDistanceFromCapture() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.setStartAlphaSwipeDistance(0.1f);
        behavior.setEndAlphaSwipeDistance(0.6f);
        SwipeDismissCallback callback = new SwipeDismissCallback(behavior);
        View view = view(200);
        callback.onViewCaptured(view, 3);
        callback.onViewPositionChanged(view, 70, 0, 70, 0);
        // The fade starts at 0.1 × 200 = 20 and ends at 0.6 × 200 = 120, so a left of 70 gives (70
        // - 20) / 100 = 0.5 faded and an alpha of 0.5.
        assertEquals(0.5f, view.getAlpha(), 1e-4f);
        callback.onViewPositionChanged(view, -130, 0, -200, 0);
        // A distance of 130 is past the end of 120, so alpha is held at 0 rather than going
        // negative.
        assertEquals(0.0f, view.getAlpha(), 0f);
    }

    @Test
    public void clampsToEndSideAndRefusesOtherPointers() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        // Direction 0 lets the view move only toward the end side, between 0 and its width of 300.
        behavior.setSwipeDirection(0);
        SwipeDismissCallback callback = new SwipeDismissCallback(behavior);
        View view = view(300);
        assertTrue(callback.tryCaptureView(view, 1));
        callback.onViewCaptured(view, 1);
        assertEquals(0, callback.clampViewPositionHorizontal(view, -40, -40));
        assertEquals(300, callback.clampViewPositionHorizontal(view, 420, 420));
        // Once pointer 1 holds the view, a different pointer id cannot capture it.
        assertFalse(callback.tryCaptureView(view, 2));
    }

    @Test
    public void releaseAtFullWidthWithNoVelocityDismisses() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        View[] dismissed = new View[1];
        behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                dismissed[0] = view;
            }

            @Override
            public void onDragStateChanged(int state) {
            }
        });
        FrameLayout parent = new FrameLayout(ApplicationProvider.getApplicationContext());
        View view = view(300);
        parent.addView(view);
        // The helper is set on the behavior's field directly so that touch events processed on it
        // reach this callback.
        behavior.viewDragHelper = ViewDragHelper.create(parent, new SwipeDismissCallback(behavior));
        behavior.viewDragHelper.captureChildView(view, 0);
        // Dragged to the clamp limit, so settling has nothing left to do.
        view.offsetLeftAndRight(300);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP with no velocity releases the view; with no distance left to settle, the
        // dismiss listener fires at once.
        behavior.viewDragHelper.processTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 450, 25, 0));
        assertSame(view, dismissed[0]);
    }

    @Test
    public void accessibilityDismissMovesViewAwayInLtr() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        // Direction 1 sends the view toward the start side, which is left in a left-to-right
        // layout.
        behavior.setSwipeDirection(1);
        View view = view(300);
        // A return of true means the dismiss action was carried out.
        assertTrue(new CallbackAdapter(behavior, 0).perform(view, null));
        // The view is moved by its full width of 300 and made fully transparent.
        assertEquals(-300, view.getLeft());
        assertEquals(0.0f, view.getAlpha(), 0f);
    }
}
