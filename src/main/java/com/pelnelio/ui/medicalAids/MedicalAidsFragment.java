package com.pelnelio.ui.medicalAids;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.FragmentBinding;

import com.conduitworx.pelnelio.R;

import fragment.BaseFragment;

import internal.Checks;

import app.auth.BackgroundLayoutListener;

import util.ViewUtils;

/**
 * Medical screen. The required views are only checked for presence, and none is kept except the
 * root.
 */
public final class MedicalAidsFragment extends BaseFragment {
    public FragmentBinding medicalAidsBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_medical, container, false);
        // i always holds the id under test, so the throw at the end names the first missing view.
        // For example, it names R.id.search_icon when only that view is absent.
        int i = R.id.ads_card;
        if (((CardView) ViewUtils.findView(inflate, R.id.ads_card)) != null) {
            i = R.id.comingSoonText;
            if (((TextView) ViewUtils.findView(inflate, R.id.comingSoonText)) != null) {
                i = R.id.medical_container;
                if (((ConstraintLayout) ViewUtils.findView(inflate, R.id.medical_container)) != null) {
                    i = R.id.medical_overline;
                    if (((TextView) ViewUtils.findView(inflate, R.id.medical_overline)) != null) {
                        // The root must be a ScrollView; this cast is only reached after the first
                        // four views are found.
                        ScrollView scrollView = (ScrollView) inflate;
                        i = R.id.medicalTitleTextView;
                        if (((TextView) ViewUtils.findView(inflate, R.id.medicalTitleTextView)) != null) {
                            i = R.id.search_container;
                            if (((LinearLayout) ViewUtils.findView(inflate, R.id.search_container)) != null) {
                                i = R.id.search_edit_text;
                                if (((EditText) ViewUtils.findView(inflate, R.id.search_edit_text)) != null) {
                                    i = R.id.search_icon;
                                    if (((ImageView) ViewUtils.findView(inflate, R.id.search_icon)) != null) {
                                        i = R.id.shameless_footer;
                                        if (((TextView) ViewUtils.findView(inflate, R.id.shameless_footer)) != null) {
                                            this.medicalAidsBinding = new FragmentBinding(scrollView, 24);
                                            Checks.checkExpression(scrollView, "getRoot(...)");
                                            FragmentBinding fragmentBinding = this.medicalAidsBinding;
                                            Checks.checkNotNull(fragmentBinding);
                                            ScrollView scrollView2 = (ScrollView) fragmentBinding.root;
                                            Checks.checkExpression(scrollView2, "getRoot(...)");
                                            // medical_scroll is outside the checked chain, so it
                                            // must exist or getViewTreeObserver throws
                                            // NullPointerException.
                                            View findViewById = scrollView2.findViewById(R.id.medical_scroll);
                                            findViewById.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, findViewById, 5));
                                            return scrollView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        this.called = true;
        // Cleared so the destroyed view can be collected; onCreateView rebuilds the binding.
        this.medicalAidsBinding = null;
    }
}
