package com.pelnelio.ui.about;

import about.AboutViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.x0_2;

import callbacks.ErrorHandler;
import callbacks.ObserverAdapter;

import com.conduitworx.pelnelio.R;
import com.google.android.material.button.MaterialButton;

import d1.w_2;

import databinding.FragmentAboutBinding;

import h1.q0_2;
import h1.r_2;

import n1.d_2;

import p7.l_2;

import s6.o_2;

/**
 * Shows the about screen and observes the {@link AboutViewModel}.
 */
public final class AboutFragment extends r_2 {
    /**
     * binding is set in B and set to null in D, so it is non-null only while the view exists.
     */
    public FragmentAboutBinding binding;

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        s6.i.e(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_about, container, false);
        // i always holds the id currently being looked up. If a lookup fails, the exception below
        // names that view.
        int i = R.id.aboutinfoTextView;
        TextView textView = (TextView) l_2.v(inflate, R.id.aboutinfoTextView);
        if (textView != null) {
            i = R.id.acknowledgementsButton;
            MaterialButton materialButton = (MaterialButton) l_2.v(inflate, R.id.acknowledgementsButton);
            if (materialButton != null) {
                i = R.id.contactusTextView;
                MaterialButton materialButton2 = (MaterialButton) l_2.v(inflate, R.id.contactusTextView);
                if (materialButton2 != null) {
                    i = R.id.facebookButton;
                    MaterialButton materialButton3 = (MaterialButton) l_2.v(inflate, R.id.facebookButton);
                    if (materialButton3 != null) {
                        i = R.id.privacyButton;
                        MaterialButton materialButton4 = (MaterialButton) l_2.v(inflate, R.id.privacyButton);
                        if (materialButton4 != null) {
                            i = R.id.rateAppButton;
                            MaterialButton materialButton5 = (MaterialButton) l_2.v(inflate, R.id.rateAppButton);
                            if (materialButton5 != null) {
                                i = R.id.versionTextView;
                                TextView textView2 = (TextView) l_2.v(inflate, R.id.versionTextView);
                                if (textView2 != null) {
                                    NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                    // Only the root and the info text are kept. The buttons and
                                    // the version text are looked up solely to require that they
                                    // exist in the layout.
                                    this.binding = new FragmentAboutBinding(nestedScrollView, textView);
                                    s6.i.d(nestedScrollView, "getRoot(...)");
                                    // The view model comes from this fragment's own store, keyed
                                    // by "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus
                                    // the class name. Later lookups with the same key get the same
                                    // instance for as long as the store lives.
                                    a1_2 viewModelStore = f();
                                    x0_2 viewModelFactory = c();
                                    d_2 defaultViewModelCreationExtras = d();
                                    s6.i.e(viewModelFactory, "factory");
                                    w_2 viewModelProvider = new w_2(viewModelStore, viewModelFactory, defaultViewModelCreationExtras);
                                    s6.d_2 orCreateKotlinClass = o_2.a(AboutViewModel.class);
                                    String className = p7.d_2.p(orCreateKotlinClass);
                                    // A null name means a local or anonymous class, which has no
                                    // stable key.
                                    if (className == null) {
                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                    }
                                    b0_2 messages = ((AboutViewModel) viewModelProvider.o(orCreateKotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className)).messages;
                                    q0_2 viewLifecycleOwner = r();
                                    ErrorHandler errorHandler = new ErrorHandler(this, 7);
                                    // Each call to B adds a new observer on messages, bound to the
                                    // owner returned by r().
                                    messages.d(viewLifecycleOwner, new ObserverAdapter(errorHandler, 2));
                                    return nestedScrollView;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any lookup returns null. i still holds that view's id, so the
        // message shows its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void D() {
        J = true;
        // The binding is dropped so the inflated views are not held once D has run.
        this.binding = null;
    }
}
