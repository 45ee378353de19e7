package com.pelnelio.ui.howToUse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.b0_2;

import binding.FragmentBinding;

import com.conduitworx.pelnelio.R;

import extras.ViewModelExtras;

import fragment.BaseFragment;
import fragment.ViewLifecycleOwner;

import howto.HowToUseViewModel;

import internal.Checks;
import internal.KClassRef;
import internal.Reflection;

import observer.ErrorHandler;
import observer.ObserverAdapter;

import util.TextFieldUtils;
import util.ViewUtils;

import viewmodel.ViewModelResolver;

public final class HowToUseFragment extends BaseFragment {
    public FragmentBinding howToUseBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        // attachToRoot is false: the container only supplies layout params, and the fragment host
        // attaches the returned view.
        View inflate = inflater.inflate(R.layout.fragment_how_to, container, false);
        TextView textView = (TextView) ViewUtils.findView(inflate, R.id.howToTextView);
        // A missing view fails here with a NullPointerException naming its resource, not later as
        // a bare null dereference.
        if (textView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.howToTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a NestedScrollView, or this cast throws ClassCastException.
        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
        this.howToUseBinding = new FragmentBinding(nestedScrollView, textView, 23);
        Checks.checkExpression(nestedScrollView, "getRoot(...)");
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModelExtras extras = getDefaultViewModelCreationExtras();
        Checks.checkParameter(factory, "factory");
        ViewModelResolver resolver = new ViewModelResolver(store, factory, extras);
        KClassRef viewModelClass = Reflection.kotlinClass(HowToUseViewModel.class);
        String canonicalName = TextFieldUtils.keyOf(viewModelClass);
        // Classes without a canonical name cannot form the key, so they are refused.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same default key as ViewModelProvider.get, so this instance is shared with any
        // other default lookup on this store.
        b0_2 b0_2Var = ((HowToUseViewModel) resolver.resolve(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).content;
        ViewLifecycleOwner owner = getViewLifecycleOwner();
        ErrorHandler errorHandler = new ErrorHandler(this, 9);
        b0_2Var.d(owner, new ObserverAdapter(errorHandler, 4));
        return nestedScrollView;
    }

    @Override
    public void onDestroyView() {
        this.called = true;
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        this.howToUseBinding = null;
    }
}
