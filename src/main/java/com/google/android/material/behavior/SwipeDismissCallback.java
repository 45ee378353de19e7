package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewParent;


import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.customview.widget.ViewDragHelper;

/**
 * Lets a view be dragged only sideways and fades it with distance from where it was captured. On
 * release it settles either back to that spot or one full width away.
 */
public final class SwipeDismissCallback extends ViewDragHelper.Callback {
    /**
     * INVALID_POINTER means no pointer holds the view, so tryCaptureView then accepts any pointer.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int startX;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
    }

    /**
     * Keeps the left edge within one view width of startX, on whichever side or sides
     * swipeDirection allows.
     */
    @Override // ViewDragHelper.Callback
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        int max;
        boolean isRtl = true;
        // A right-to-left layout mirrors the allowed side.
        if (view.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
            isRtl = false;
        }
        int swipeDirection = this.behavior.swipeDirection;
        int min;
        // START_TO_END allows only the end side (right in LTR), END_TO_START only the start side,
        // and any other value both sides. Example: startX 0, width 300, START_TO_END, LTR: left -40
        // becomes 0 and 420 becomes 300.
        if (swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                min = this.startX - view.getWidth();
                max = view.getWidth() + this.startX;
            } else if (isRtl) {
                min = this.startX;
                max = view.getWidth() + min;
            } else {
                min = this.startX - view.getWidth();
                max = this.startX;
            }
        } else if (isRtl) {
            min = this.startX - view.getWidth();
            max = this.startX;
        } else {
            min = this.startX;
            max = view.getWidth() + min;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override // ViewDragHelper.Callback
    public final int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top means vertical motion is always refused.
        return view.getTop();
    }

    @Override // ViewDragHelper.Callback
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override // ViewDragHelper.Callback
    public final void onViewCaptured(View view, int pointerId) {
        // Holding the pointer id makes tryCaptureView refuse other pointers until release. startX
        // is the base for clamping, fading and the release decision.
        this.activePointerId = pointerId;
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override // ViewDragHelper.Callback
    public final void onViewDragStateChanged(int state) {
    }

    /**
     * Alpha stays 1 up to width*alphaStartSwipeDistance from startX, falls linearly to 0 at width*alphaEndSwipeDistance, and stays 0 beyond
     * that. With width 200, start 0.1 and end 0.6, a distance of 70 gives 1 - 50/100 = 0.5.
     */
    @Override // ViewDragHelper.Callback
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        float alpha;
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float startDistance = width * swipeDismissBehavior.alphaStartSwipeDistance;
        float endFraction = swipeDismissBehavior.alphaEndSwipeDistance;
        float endDistance = view.getWidth() * endFraction;
        float distance = Math.abs(left - this.startX);
        // If both distances are equal, the two outer branches cover every distance, so the
        // division never runs with a zero divisor.
        if (distance <= startDistance) {
            alpha = 1.0f;
        } else if (distance >= endDistance) {
            alpha = 0.0f;
        } else {
            alpha = 1.0f - (distance - startDistance) / (endDistance - startDistance);
            // Keeps the interpolated alpha within 0..1.
            float clamped = 0.0f;
            if (alpha >= 0.0f) {
                clamped = alpha;
            }
            alpha = 1.0f;
            if (clamped <= 1.0f) {
                alpha = clamped;
            }
        }
        view.setAlpha(alpha);
    }

    @Override // ViewDragHelper.Callback
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        // Frees the view for the next capture by any pointer.
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
        int childWidth = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int targetLeft;
        decide: {
            // A fling counts only in an allowed direction: ANY any, START_TO_END toward the end
            // side, END_TO_START toward the start side, other values never.
            if (xVelocity != 0.0f) {
                boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int swipeDirection = swipeDismissBehavior.swipeDirection;
                boolean flung;
                if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                    flung = true;
                } else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                    flung = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
                } else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                    flung = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
                } else {
                    flung = false;
                }
                if (!flung) {
                    targetLeft = this.startX;
                    break decide;
                }
            } else {
                int distance = view.getLeft() - this.startX;
                // With no velocity, the drag must reach half the width, rounded; a width of 300
                // needs 150.
                int threshold = Math.round(view.getWidth() * 0.5f);
                if (Math.abs(distance) < threshold) {
                    targetLeft = this.startX;
                    break decide;
                }
            }
            // Slide the view off-screen in the direction of the fling or drag
            if (xVelocity < 0.0f) {
                targetLeft = this.startX - childWidth;
            } else if (view.getLeft() >= this.startX) {
                targetLeft = this.startX + childWidth;
            } else {
                targetLeft = this.startX - childWidth;
            }
            dismiss = true;
        }
        // The runnable carrying the dismiss outcome is posted only when this call returns true;
        // a view already at its target is dismissed at once.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            SettleRunnable settleRunnable = new SettleRunnable(swipeDismissBehavior, view, dismiss);
            view.postOnAnimation(settleRunnable);
        } else if (dismiss && swipeDismissBehavior.listener != null) {
            swipeDismissBehavior.listener.onDismiss(view);
        }
    }

    @Override // ViewDragHelper.Callback
    public final boolean tryCaptureView(View view, int pointerId) {
        boolean canCapture;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int currentPointerId = this.activePointerId;
        // Only the pointer already holding the view, or any pointer when none does, may capture,
        // and canSwipeDismissView must also accept the view.
        if (currentPointerId != ViewDragHelper.INVALID_POINTER && currentPointerId != pointerId) {
            canCapture = false;
        } else {
            canCapture = true;
        }
        if (canCapture && swipeDismissBehavior.canSwipeDismissView(view)) {
            return true;
        }
        return false;
    }
}
