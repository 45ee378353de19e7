package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissCallbackTest {
    private View view(int width) {
        View view = new View(ApplicationProvider.getApplicationContext());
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
        assertEquals(0.5f, view.getAlpha(), 1e-4f);
        callback.onViewPositionChanged(view, -130, 0, -200, 0);
        assertEquals(0.0f, view.getAlpha(), 0f);
    }

    @Test
    public void clampsToEndSideAndRefusesOtherPointers() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.setSwipeDirection(0);
        SwipeDismissCallback callback = new SwipeDismissCallback(behavior);
        View view = view(300);
        assertTrue(callback.tryCaptureView(view, 1));
        callback.onViewCaptured(view, 1);
        assertEquals(0, callback.clampViewPositionHorizontal(view, -40, -40));
        assertEquals(300, callback.clampViewPositionHorizontal(view, 420, 420));
        assertFalse(callback.tryCaptureView(view, 2));
    }

    @Test
    public void accessibilityDismissMovesViewAwayInLtr() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.setSwipeDirection(1);
        View view = view(300);
        assertTrue(new CallbackAdapter(behavior, 0).perform(view, null));
        assertEquals(-300, view.getLeft());
        assertEquals(0.0f, view.getAlpha(), 0f);
    }
}
