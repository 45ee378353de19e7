/*
 * Builds a mostly static medical-aids screen. onCreateView inflates the layout and checks, one
 * after another, that nine views are present, stopping at the first one that is missing. Only the
 * root ScrollView goes into the binding; the other eight views are checked for presence and then
 * not kept. Once all checks pass, a layout listener is attached to medical_scroll and the root is
 * returned. onDestroyView drops the binding.
 */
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
import androidx.fragment.app.Fragment;

import binding.FragmentBinding;

import com.conduitworx.pelnelio.R;

import app.auth.BackgroundLayoutListener;

import kotlin.jvm.internal.Intrinsics;

public final class MedicalAidsFragment extends Fragment {
    public FragmentBinding medicalAidsBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_medical, container, false);
        // id always holds the id under test, so the throw at the end names the first missing view.
        // For example, it names R.id.search_icon when only that view is absent.
        int id = R.id.ads_card;
        if (((CardView) inflate.findViewById(R.id.ads_card)) != null) {
            id = R.id.comingSoonText;
            if (((TextView) inflate.findViewById(R.id.comingSoonText)) != null) {
                id = R.id.medical_container;
                if (((ConstraintLayout) inflate.findViewById(R.id.medical_container)) != null) {
                    id = R.id.medical_overline;
                    if (((TextView) inflate.findViewById(R.id.medical_overline)) != null) {
                        // This cast sits inside the checks, but it depends only on the layout's
                        // top element being a ScrollView.
                        ScrollView scrollView = (ScrollView) inflate;
                        id = R.id.medicalTitleTextView;
                        if (((TextView) inflate.findViewById(R.id.medicalTitleTextView)) != null) {
                            id = R.id.search_container;
                            if (((LinearLayout) inflate.findViewById(R.id.search_container)) != null) {
                                id = R.id.search_edit_text;
                                if (((EditText) inflate.findViewById(R.id.search_edit_text)) != null) {
                                    id = R.id.search_icon;
                                    if (((ImageView) inflate.findViewById(R.id.search_icon)) != null) {
                                        id = R.id.shameless_footer;
                                        if (((TextView) inflate.findViewById(R.id.shameless_footer)) != null) {
                                            // The binding holds only the root view.
                                            this.medicalAidsBinding = new FragmentBinding(scrollView);
                                            Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                                            FragmentBinding fragmentBinding = this.medicalAidsBinding;
                                            Intrinsics.checkNotNull(fragmentBinding);
                                            // This reads the root back through the binding, and it
                                            // is the same ScrollView as scrollView above.
                                            ScrollView scrollView2 = (ScrollView) fragmentBinding.root;
                                            Intrinsics.checkNotNullExpressionValue(scrollView2, "getRoot(...)");
                                            View medicalScroll = scrollView2.findViewById(R.id.medical_scroll);
                                            // The listener runs on each layout pass of
                                            // medical_scroll, once its size is known.
                                            medicalScroll.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, medicalScroll, 5));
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
        // Every path where all checks pass returns above, so this line is reached only after a
        // lookup fails.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.medicalAidsBinding = null;
    }
}
