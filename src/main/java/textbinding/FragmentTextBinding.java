/*
 * Holds a scrolling root and the one text view that a single-text screen fills.
 */
package textbinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * Views of the one-text screens (fragment_partners, fragment_tips).
 */
public final class FragmentTextBinding {
    public final NestedScrollView root;
    public final TextView textView;

    public FragmentTextBinding(NestedScrollView root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }
}
