/*
 * Shows the how-to text. onCreateView inflates a scroll view that holds one text view, wraps both
 * in a binding, and observes the content LiveData of HowToUseViewModel so that a TextHandler
 * updates the screen. The binding lives only between onCreateView and onDestroyView. The observer
 * is tied to the view lifecycle, so neither the binding nor the observer outlives the view.
 */
package com.pelnelio.ui.howToUse;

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

import binding.FragmentBinding;

import com.conduitworx.pelnelio.R;

import app.handlers.TextHandler;

import howto.HowToUseViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import observer.ObserverAdapter;

public final class HowToUseFragment extends Fragment {
    public FragmentBinding howToUseBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_how_to, container, false);
        TextView textView = (TextView) inflate.findViewById(R.id.howToTextView);
        // findViewById returns null when the layout lacks this id; failing here gives an error
        // that names the missing resource.
        if (textView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.howToTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // This cast assumes the layout's top element is a NestedScrollView; if it is not, the cast
        // throws ClassCastException.
        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
        this.howToUseBinding = new FragmentBinding(nestedScrollView, textView);
        Intrinsics.checkNotNullExpressionValue(nestedScrollView, "getRoot(...)");
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        // The provider uses the fragment's own store, factory and extras, so the ViewModel is kept
        // across configuration changes while this fragment exists.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(HowToUseViewModel.class);
        String canonicalName = viewModelClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key is the one ViewModelProvider.get(Class) builds, so any lookup of
        // HowToUseViewModel by class in this store returns the same instance.
        MutableLiveData content = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), HowToUseViewModel.class).content;
        LifecycleOwner owner = getViewLifecycleOwner();
        TextHandler textHandler = new TextHandler(this, 9);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed and
        // removes the observer at that point.
        content.observe(owner, new ObserverAdapter(textHandler, 4));
        return nestedScrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.howToUseBinding = null;
    }
}
