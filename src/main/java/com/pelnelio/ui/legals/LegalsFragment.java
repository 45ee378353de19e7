package com.pelnelio.ui.legals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.b0_2;

import com.conduitworx.pelnelio.R;

import extras.ViewModelExtras;

import fragment.BaseFragment;
import fragment.ViewLifecycleOwner;

import internal.Checks;
import internal.KClassRef;
import internal.Reflection;

import legal.LegalTextViewModel;

import observer.ErrorHandler;
import observer.ObserverAdapter;

import util.TextFieldUtils;
import util.ViewUtils;

import viewbinding.LegalsBinding;

import viewmodel.ViewModelResolver;

public final class LegalsFragment extends BaseFragment {
    public LegalsBinding legalsBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        // Not attached here; the host adds the returned root.
        View inflate = inflater.inflate(R.layout.fragment_legals, container, false);
        TextView textView = (TextView) ViewUtils.findView(inflate, R.id.legalsTextView);
        // Fails with a NullPointerException naming the legalsTextView resource if the layout lacks
        // that view.
        if (textView == null) {
            String resourceName = inflate.getResources().getResourceName(R.id.legalsTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // This cast assumes the fragment_legals root is a NestedScrollView; any other root throws
        // ClassCastException.
        NestedScrollView nestedScrollView = (NestedScrollView) inflate;
        this.legalsBinding = new LegalsBinding(nestedScrollView, textView);
        Checks.checkExpression(nestedScrollView, "getRoot(...)");
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModelExtras extras = getDefaultViewModelCreationExtras();
        Checks.checkParameter(factory, "factory");
        ViewModelResolver resolver = new ViewModelResolver(store, factory, extras);
        KClassRef viewModelClass = Reflection.kotlinClass(LegalTextViewModel.class);
        String canonicalName = TextFieldUtils.keyOf(viewModelClass);
        // Local and anonymous classes have no canonical name, so no key can be built for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches ViewModelProvider's default, so any other default lookup of
        // LegalTextViewModel in this store returns this same instance.
        b0_2 b0_2Var = ((LegalTextViewModel) resolver.resolve(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).html;
        ViewLifecycleOwner owner = getViewLifecycleOwner();
        ErrorHandler errorHandler = new ErrorHandler(this, 10);
        b0_2Var.d(owner, new ObserverAdapter(errorHandler, 5));
        return nestedScrollView;
    }

    @Override
    public void onDestroyView() {
        this.called = true;
        // Released on view teardown; the next onCreateView builds a new binding.
        this.legalsBinding = null;
    }
}
