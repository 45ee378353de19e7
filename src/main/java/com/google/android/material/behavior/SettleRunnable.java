package com.google.android.material.behavior;

import android.view.View;

/**
 * Collaborator for SwipeDismissCallback: SwipeDismissBehavior's own SettleRunnable is private. Keeps
 * settling the captured view each animation frame; once settled, a dismiss is reported to the
 * behavior's listener.
 */
final class SettleRunnable implements Runnable {
    private final SwipeDismissBehavior behavior;
    private final View view;
    private final boolean dismiss;

    SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
            view.postOnAnimation(this);
        } else if (dismiss && behavior.listener != null) {
            behavior.listener.onDismiss(view);
        }
    }
}
