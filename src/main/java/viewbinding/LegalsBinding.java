/*
 * Holds the legals screen's two views kept after inflation: the scrolling root and its text view.
 */
package viewbinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * Views of fragment_legals.
 */
public final class LegalsBinding {
    public final NestedScrollView root;
    public final TextView legalsTextView;

    public LegalsBinding(NestedScrollView root, TextView legalsTextView) {
        this.root = root;
        this.legalsTextView = legalsTextView;
    }
}
