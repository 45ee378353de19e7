/*
 * Inflates the partners layout, wraps its root scroll view and text view in a binding kept in a
 * public field, and subscribes to the text of a PartnersViewModel held in the fragment's
 * ViewModelStore. Each text update goes to an ObserverAdapter wrapping a ChangeHandler that is
 * given this fragment. The binding is non-null only between onCreateView and onDestroyView.
 */
package com.pelnelio.ui.partners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.conduitworx.pelnelio.R;

import observer.ObserverAdapter;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import partners.ChangeHandler;
import partners.PartnersViewModel;

import textbinding.FragmentTextBinding;

public final class PartnersFragment extends Fragment {
    public FragmentTextBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partners, container, false);
        int id = R.id.partnersTextView;
        TextView textView = (TextView) view.findViewById(id);
        // A layout without this ID fails here, before any binding or view model is created, and
        // the exception names the missing resource.
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        FragmentTextBinding fragmentTextBinding = new FragmentTextBinding(
            (NestedScrollView) view, textView
        );
        this.binding = fragmentTextBinding;
        // The layout's root must be a NestedScrollView; any other root type throws
        // ClassCastException at the binding constructor's cast above.
        NestedScrollView root = (NestedScrollView) view;
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider vmProvider = new ViewModelProvider(
            store, defaultFactory, creationExtras
        );
        KClass clazz = Reflection.getOrCreateKotlinClass(
            PartnersViewModel.class
        );

        // Kotlin reflection returns null here only for local or anonymous classes, which is the
        // case the exception at the end reports.
        String canonicalName = clazz.getQualifiedName();
        if (canonicalName != null) {
            // This key has the form ViewModelProvider.get(Class) uses by default, so the same
            // PartnersViewModel instance comes back each time the view is re-created for this
            // fragment's store.
            vmProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, PartnersViewModel.class
            ).text.observe(getViewLifecycleOwner(), new ObserverAdapter(new ChangeHandler(this, 0), 0));
            return root;
        }
        throw new IllegalArgumentException(
            "Local and anonymous classes can not be ViewModels"
        );
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        this.binding = null;
    }
}
