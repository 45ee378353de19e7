package com.pelnelio.ui.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.conduitworx.pelnelio.R;

import d1.w_2;

import h1.r_2;

import p7.l_2;

import partners.ChangeHandler;
import partners.ChangeObserver;

import textbinding.FragmentTextBinding;

import tips.TipsViewModel;

public final class TipsFragment extends r_2 {
    public FragmentTextBinding binding;
    @Override
    public final View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tips, container, false);
        int id = R.id.tipsTextView;
        TextView textView = (TextView) l_2.v(view, id);
        // Fails at once with the missing ID's resource name, so the binding never holds a null
        // view.
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // The layout root must be a NestedScrollView; any other root type throws
        // ClassCastException here.
        FragmentTextBinding fragmentTextBinding = new FragmentTextBinding(
            (NestedScrollView) view, textView
        );
        this.binding = fragmentTextBinding;
        NestedScrollView root = (NestedScrollView) view;
        ViewModelStore store = f();
        ViewModelProvider.Factory defaultFactory = c();
        n1.d_2 creationExtras = d();
        w_2 vmProvider = new w_2(
            store, defaultFactory, creationExtras
        );
        s6.d_2 clazz = s6.o_2.a(
            TipsViewModel.class
        );

        // The key matches the default key ViewModelProvider builds. Classes without a canonical
        // name, such as local or anonymous ones, take the exception below.
        String canonicalName = p7.d_2.p(clazz);
        // Same handler and observer types as PartnersFragment, with 1 where it passes 0.
        if (canonicalName != null) {
            ((TipsViewModel) vmProvider.o(
                clazz, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
            )).text.observe(r(), new ChangeObserver(new ChangeHandler(this, 1), 1));
            return root;
        }
        throw new IllegalArgumentException(
            "Local and anonymous classes can not be ViewModels"
        );
    }

    @Override
    public final void D() {
        this.J = true;
        // The binding is null after this runs, so later readers must check first.
        this.binding = null;
    }
}
