/*
 * Inflates the settings layout around a dark-mode switch, obtains a SettingsViewModel from the
 * fragment's store, and sets the switch from the "nightMode" integer in the "MyAppPrefs" shared
 * preferences. The switch is given its starting state first, and only then a DarkModeListener
 * built on the same preferences object. The binding is held in a public field from onCreateView
 * until onDestroyView nulls it.
 */
package com.pelnelio.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.conduitworx.pelnelio.R;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import settings.DarkModeListener;
import settings.SettingsViewModel;

import settingsbinding.FragmentSettingsBinding;

public final class SettingsFragment extends Fragment {
    public FragmentSettingsBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        int id = R.id.switch_dark_mode;
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(id);
        // A layout without this ID fails here, before the binding, view model or preferences are
        // touched.
        if (switchCompat == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        FragmentSettingsBinding fragmentSettingsBinding =
            new FragmentSettingsBinding((NestedScrollView) view, switchCompat);
        this.binding = fragmentSettingsBinding;
        // The layout's root must be a NestedScrollView, or the cast in the binding constructor
        // above throws ClassCastException.
        final NestedScrollView root = (NestedScrollView) view;
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory defaultFactory =
            getDefaultViewModelProviderFactory();
        CreationExtras creationExtras =
            getDefaultViewModelCreationExtras();
        ViewModelProvider vmProvider = new ViewModelProvider(
            store, defaultFactory, creationExtras
        );
        KClass clazz = Reflection.getOrCreateKotlinClass(
            SettingsViewModel.class
        );
        String canonicalName = clazz.getQualifiedName();
        if (canonicalName != null) {
            // The key has the same form ViewModelProvider.get(Class) uses by default, so the
            // instance is shared across view re-creation in this fragment's store.
            SettingsViewModel settingsViewModel = vmProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, SettingsViewModel.class
            );

            // Reading through requireActivity throws IllegalStateException if the fragment is not
            // attached; a missing "nightMode" entry reads as MODE_NIGHT_FOLLOW_SYSTEM.
            SharedPreferences prefs = this.requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
            int nightMode = prefs.getInt("nightMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // Any stored value other than "no" or "yes" follows the system setting
            boolean isDarkMode = nightMode != AppCompatDelegate.MODE_NIGHT_NO &&
                (nightMode == AppCompatDelegate.MODE_NIGHT_YES ||
                    (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);

            // The checked state is set before the listener is attached, so this initial value is
            // not reported to the listener as a change.
            binding.switchDarkMode.setChecked(isDarkMode);

            // Set listener for dark mode switch
            binding.switchDarkMode.setOnCheckedChangeListener(new DarkModeListener(prefs));
            return root;
        } else {
            throw new IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels"
            );
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the destroyed views be released while the fragment lives on.
        this.binding = null;
    }
}
