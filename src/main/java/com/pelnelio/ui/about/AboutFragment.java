/*
 * Builds the about screen: onCreateView inflates the layout, confirms each required child view is
 * present, keeps a binding to the root and the info text, then fetches the fragment-scoped
 * AboutViewModel and observes its messages with the view's lifecycle. A missing view aborts
 * creation with a NullPointerException naming it. onDestroyView clears the binding, so code that
 * reads it must run only while the view exists.
 */
package com.pelnelio.ui.about;

import about.AboutViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.handlers.TextHandler;

import com.conduitworx.pelnelio.R;
import com.google.android.material.button.MaterialButton;

import databinding.FragmentAboutBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import observer.ObserverAdapter;

/**
 * Shows the about screen and observes the {@link AboutViewModel}.
 */
public final class AboutFragment extends Fragment {
    /**
     * binding is set in onCreateView and set to null in onDestroyView, so it is non-null only while
     * the view exists.
     */
    public FragmentAboutBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_about, container, false);
        // id always holds the id currently being looked up. If a lookup fails, the exception below
        // names that view.
        int id = R.id.aboutinfoTextView;
        // Each lookup runs only if the previous view was found, so the first missing view in this
        // order is the one reported.
        TextView aboutinfoTextView = (TextView) inflate.findViewById(R.id.aboutinfoTextView);
        if (aboutinfoTextView != null) {
            id = R.id.acknowledgementsButton;
            MaterialButton acknowledgementsButton = (MaterialButton) inflate.findViewById(R.id.acknowledgementsButton);
            if (acknowledgementsButton != null) {
                id = R.id.contactusTextView;
                MaterialButton contactusTextView = (MaterialButton) inflate.findViewById(R.id.contactusTextView);
                if (contactusTextView != null) {
                    id = R.id.facebookButton;
                    MaterialButton facebookButton = (MaterialButton) inflate.findViewById(R.id.facebookButton);
                    if (facebookButton != null) {
                        id = R.id.privacyButton;
                        MaterialButton privacyButton = (MaterialButton) inflate.findViewById(R.id.privacyButton);
                        if (privacyButton != null) {
                            id = R.id.rateAppButton;
                            MaterialButton rateAppButton = (MaterialButton) inflate.findViewById(R.id.rateAppButton);
                            if (rateAppButton != null) {
                                id = R.id.versionTextView;
                                TextView versionTextView = (TextView) inflate.findViewById(R.id.versionTextView);
                                if (versionTextView != null) {
                                    // The layout's root must be a NestedScrollView, otherwise this
                                    // cast throws ClassCastException.
                                    NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                    // Only the root and the info text are kept; the five buttons
                                    // and the version text are checked for presence but not
                                    // stored.
                                    this.binding = new FragmentAboutBinding(nestedScrollView, aboutinfoTextView);
                                    Intrinsics.checkNotNullExpressionValue(nestedScrollView, "getRoot(...)");
                                    // Using the fragment's own store scopes the view model to this
                                    // fragment, so a recreated view gets the same AboutViewModel
                                    // instance back instead of a new one.
                                    ViewModelStore viewModelStore = getViewModelStore();
                                    ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
                                    CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
                                    Intrinsics.checkNotNullParameter(viewModelFactory, "factory");
                                    ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras);
                                    // getQualifiedName is null for local and anonymous classes,
                                    // which cannot be keyed, hence the explicit check.
                                    KClass viewModelClass = Reflection.getOrCreateKotlinClass(AboutViewModel.class);
                                    String className = viewModelClass.getQualifiedName();
                                    if (className == null) {
                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                    }
                                    // The key is the same default key that
                                    // ViewModelProvider.get(Class) builds, so any other lookup of
                                    // AboutViewModel in this store shares this instance.
                                    MutableLiveData messages = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, AboutViewModel.class).messages;
                                    // LiveData removes observers tied to the view lifecycle owner
                                    // when that view is destroyed, so they do not outlive the
                                    // view.
                                    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                    TextHandler textHandler = new TextHandler(this, 7);
                                    // Each call to onCreateView adds a new observer on messages, bound to
                                    // the owner returned by getViewLifecycleOwner().
                                    messages.observe(viewLifecycleOwner, new ObserverAdapter(textHandler, 2));
                                    // Returning the root completes onCreateView; the binding now
                                    // stays set until onDestroyView.
                                    return nestedScrollView;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null. id still holds that view's id, so the
        // message shows its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped so the inflated views are not held once onDestroyView has run.
        this.binding = null;
    }
}
