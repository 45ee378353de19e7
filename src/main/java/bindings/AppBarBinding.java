package bindings;

import androidx.appcompat.widget.Toolbar;

/**
 * Views of app_bar_main that MainActivity reads.
 */
public final class AppBarBinding {
    public final Toolbar toolbar;

    public AppBarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
