/*
 * Holds the Settings screen's two views kept after inflation: its scrolling root and the dark-mode
 * switch.
 */
package settingsbinding;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

/**
 * Views of fragment_settings.
 */
public final class FragmentSettingsBinding {
    public final NestedScrollView root;
    public final SwitchCompat switchDarkMode;

    public FragmentSettingsBinding(NestedScrollView root, SwitchCompat switchDarkMode) {
        this.root = root;
        this.switchDarkMode = switchDarkMode;
    }
}
