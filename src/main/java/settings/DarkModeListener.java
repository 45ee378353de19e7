package settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The Settings dark-mode switch: saves the chosen mode as "nightMode" and applies it at once.
 */
public final class DarkModeListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;

    public DarkModeListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        this.prefs.edit().putInt("nightMode", mode).apply();
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
