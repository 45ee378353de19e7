package binding;

import android.view.View;
import android.widget.TextView;

/**
 * Views of fragment_how_to (root and text) and fragment_medical (root only).
 */
public final class FragmentBinding {
    public final View root;
    public final TextView textView;

    public FragmentBinding(View root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public FragmentBinding(View root) {
        this(root, null);
    }
}
