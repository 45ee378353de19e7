package settings;

import androidx.lifecycle.ViewModel;

/**
 * View model of the Settings screen. It holds nothing: the screen reads the saved mode itself.
 */
public final class SettingsViewModel extends ViewModel {
}
