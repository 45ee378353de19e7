/*
 * Displays the legal text. onCreateView inflates a scrolling layout with one text view, binds the
 * two, and observes the html LiveData of LegalTextViewModel, so that a TextHandler fills the view
 * each time the value changes. Observation follows the view lifecycle, and onDestroyView drops the
 * binding, so nothing here keeps the view after it is gone.
 */
package com.pelnelio.ui.legals;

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

import com.conduitworx.pelnelio.R;

import app.handlers.TextHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import legal.LegalTextViewModel;

import observer.ObserverAdapter;

import viewbinding.LegalsBinding;

public final class LegalsFragment extends Fragment {
    public LegalsBinding legalsBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_legals, container, false);
        TextView textView = (TextView) inflate.findViewById(R.id.legalsTextView);
        // The method fails at once, with the resource name, when legalsTextView is absent from the
        // layout.
        if (textView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.legalsTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
        this.legalsBinding = new LegalsBinding(nestedScrollView, textView);
        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "getRoot(...)");
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(LegalTextViewModel.class);
        String canonicalName = viewModelClass.getQualifiedName();
        if (canonicalName == null) {
            // getQualifiedName returns null for local or anonymous classes, which cannot give a
            // stable key.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the one ViewModelProvider.get(Class) builds, so the same
        // LegalTextViewModel comes back when the view is recreated, for as long as the fragment's
        // store lives.
        MutableLiveData html = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), LegalTextViewModel.class).html;
        LifecycleOwner owner = getViewLifecycleOwner();
        TextHandler textHandler = new TextHandler(this, 10);
        // LiveData sends its current value to a newly active observer, so text that is already
        // loaded appears without another fetch.
        html.observe(owner, new ObserverAdapter(textHandler, 5));
        return nestedScrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared because the fragment can outlive its view, and the binding would
        // otherwise keep the destroyed view hierarchy in memory.
        this.legalsBinding = null;
    }
}
