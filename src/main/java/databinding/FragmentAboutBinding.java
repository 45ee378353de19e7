/*
 * Holds the About screen's two views kept after inflation: its scrolling root and the aboutinfo
 * text view.
 */
package databinding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * Views of fragment_about that AboutFragment keeps.
 */
public final class FragmentAboutBinding {
    public final NestedScrollView root;
    public final TextView aboutinfoTextView;

    public FragmentAboutBinding(NestedScrollView root, TextView aboutinfoTextView) {
        this.root = root;
        this.aboutinfoTextView = aboutinfoTextView;
    }
}
