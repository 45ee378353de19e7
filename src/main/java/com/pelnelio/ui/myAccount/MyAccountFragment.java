package com.pelnelio.ui.myAccount;

import account.AccountCallback;
import account.AccountClickListener;
import account.MyAccountViewModel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.v0_2;

import auth.AuthRepository;

import com.conduitworx.pelnelio.R;
import com.google.android.material.button.MaterialButton;

import extras.ViewModelExtras;

import font.FontCompat;

import fragment.BaseFragment;
import fragment.ViewLifecycleOwner;

import internal.Checks;
import internal.KClassRef;
import internal.Reflection;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.auth.BackgroundLayoutListener;

import observer.ObserverAdapter;

import text.StringChecks;

import util.TextFieldUtils;
import util.ViewUtils;

import viewmodel.ViewModelResolver;

/**
 * Account screen with refresh and update buttons; addSection appends titled cards at runtime.
 */
public final class MyAccountFragment extends BaseFragment {
    public MyAccountViewModel myAccountViewModel;
    public AuthRepository authRepository;
    public v0_2 myAccountBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_my_account, container, false);
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException rather than the missing-view error.
        LinearLayout linearLayout = (LinearLayout) inflate;
        // i tracks the id being checked, so the final throw names the first view not found.
        int i = R.id.containerLayout;
        LinearLayout linearLayout2 = (LinearLayout) ViewUtils.findView(inflate, R.id.containerLayout);
        if (linearLayout2 != null) {
            i = R.id.footerText;
            // footerText and scrollView are required but not kept.
            if (((TextView) ViewUtils.findView(inflate, R.id.footerText)) != null) {
                i = R.id.noInternetMessage;
                TextView textView = (TextView) ViewUtils.findView(inflate, R.id.noInternetMessage);
                if (textView != null) {
                    i = R.id.refreshBtn;
                    MaterialButton materialButton = (MaterialButton) ViewUtils.findView(inflate, R.id.refreshBtn);
                    if (materialButton != null) {
                        i = R.id.scrollView;
                        if (((ScrollView) ViewUtils.findView(inflate, R.id.scrollView)) != null) {
                            i = R.id.updateBtn;
                            MaterialButton materialButton2 = (MaterialButton) ViewUtils.findView(inflate, R.id.updateBtn);
                            if (materialButton2 != null) {
                                this.myAccountBinding = new v0_2(linearLayout, linearLayout2, textView, materialButton, materialButton2);
                                Checks.checkExpression(linearLayout, "getRoot(...)");
                                // accounts_layout is not in the checked set; it must exist or
                                // getViewTreeObserver throws NullPointerException.
                                View findViewById = linearLayout.findViewById(R.id.accounts_layout);
                                findViewById.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, findViewById, 6));
                                ViewModelStore store = getViewModelStore();
                                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                ViewModelExtras extras = getDefaultViewModelCreationExtras();
                                Checks.checkParameter(factory, "factory");
                                ViewModelResolver resolver = new ViewModelResolver(store, factory, extras);
                                KClassRef viewModelClass = Reflection.kotlinClass(MyAccountViewModel.class);
                                String canonicalName = TextFieldUtils.keyOf(viewModelClass);
                                if (canonicalName == null) {
                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                }
                                // Resolved under ViewModelProvider's default key, so it is the
                                // same instance that any default lookup in this store returns.
                                this.myAccountViewModel = (MyAccountViewModel) resolver.resolve(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
                                // Created with the view; onResume depends on it and throws if it
                                // was never set.
                                this.authRepository = new AuthRepository(requireContext(), 25);
                                v0_2 myAccountBinding = this.myAccountBinding;
                                Checks.checkNotNull(myAccountBinding);
                                ((MaterialButton) myAccountBinding.k).setText(getResources().getString(R.string.update_profile));
                                v0_2 myAccountBinding2 = this.myAccountBinding;
                                Checks.checkNotNull(myAccountBinding2);
                                ((MaterialButton) myAccountBinding2.k).setOnClickListener(new AccountClickListener(this, 0));
                                v0_2 myAccountBinding3 = this.myAccountBinding;
                                Checks.checkNotNull(myAccountBinding3);
                                ((MaterialButton) myAccountBinding3.j).setVisibility(0);
                                v0_2 myAccountBinding4 = this.myAccountBinding;
                                Checks.checkNotNull(myAccountBinding4);
                                ((MaterialButton) myAccountBinding4.j).setText(getResources().getString(R.string.refresh));
                                v0_2 myAccountBinding5 = this.myAccountBinding;
                                Checks.checkNotNull(myAccountBinding5);
                                ((MaterialButton) myAccountBinding5.j).setOnClickListener(new AccountClickListener(this, 1));
                                MyAccountViewModel myAccountViewModel = this.myAccountViewModel;
                                // This is null only if resolve returned null, since the field was
                                // assigned just above.
                                if (myAccountViewModel != null) {
                                    b0_2 b0_2Var = myAccountViewModel.state;
                                    ViewLifecycleOwner owner = getViewLifecycleOwner();
                                    AccountCallback accountCallback = new AccountCallback(this, 2);
                                    // Registered against the view lifecycle owner, which is new
                                    // for each created view.
                                    b0_2Var.d(owner, new ObserverAdapter(accountCallback, 6));
                                    v0_2 myAccountBinding6 = this.myAccountBinding;
                                    Checks.checkNotNull(myAccountBinding6);
                                    LinearLayout linearLayout3 = (LinearLayout) myAccountBinding6.g;
                                    Checks.checkExpression(linearLayout3, "getRoot(...)");
                                    return linearLayout3;
                                }
                                Checks.throwUninitialized("myAccountViewModel");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        this.called = true;
        // After this, addSection fails in checkNotNull, so it must only run while the view exists.
        this.myAccountBinding = null;
    }

    @Override
    public void onResume() {
        this.called = true;
        AuthRepository authRepository = this.authRepository;
        if (authRepository != null) {
            // Registered on every resume, not once per view.
            authRepository.registerCallbacks(new AccountCallback(this, 0), new AccountCallback(this, 1));
        } else {
            Checks.throwUninitialized("authRepository");
            throw null;
        }
    }

    // Adds a titled card listing every entry of the map whose value is not blank.
    public final void addSection(String str, Map map) {
        // Needs an attached fragment, because requireContext throws otherwise, and it needs a live
        // binding.
        LayoutInflater from = LayoutInflater.from(requireContext());
        TextView textView = new TextView(requireContext());
        // Locale.ROOT keeps the header's case mapping independent of the device locale; "contact"
        // becomes "CONTACT".
        String upperCase = str.toUpperCase(Locale.ROOT);
        Checks.checkExpression(upperCase, "toUpperCase(...)");
        textView.setText(upperCase);
        // Text size is in sp; the padding, radius and elevation below are raw pixels.
        textView.setTextSize(13.0f);
        textView.setLetterSpacing(0.1f);
        textView.setPadding(0, 28, 0, 10);
        // 8388611 is Gravity.START, which follows right-to-left layouts.
        textView.setGravity(8388611);
        textView.setTypeface(FontCompat.getFont(requireContext(), R.font.lato_medium));
        textView.setTextColor(requireContext().getColor(R.color.brand_gold_dark));
        v0_2 myAccountBinding = this.myAccountBinding;
        Checks.checkNotNull(myAccountBinding);
        ((LinearLayout) myAccountBinding.h).addView(textView);
        CardView cardView = new CardView(requireContext());
        cardView.setRadius(18.0f);
        cardView.setCardElevation(3.0f);
        cardView.setUseCompatPadding(true);
        cardView.i.set(28, 24, 28, 24);
        CardView.m.r(cardView.k);
        cardView.setCardBackgroundColor(requireContext().getColor(R.color.card_background));
        LinearLayout linearLayout = new LinearLayout(requireContext());
        // 1 is LinearLayout.VERTICAL, stacking one row per entry.
        linearLayout.setOrientation(1);
        // Rows follow the map's own iteration order. If every value is null or blank, the card is
        // still added, empty, under its header.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Keys and values must be Strings, or these casts throw ClassCastException.
            String str2 = (String) entry.getKey();
            String str3 = (String) entry.getValue();
            if (str3 != null && !StringChecks.isBlank(str3)) {
                // Inflated against linearLayout for its layout params but not attached; addView
                // below adds it.
                View inflate = from.inflate(R.layout.item_label_value, (ViewGroup) linearLayout, false);
                TextView textView2 = (TextView) inflate.findViewById(R.id.label);
                TextView textView3 = (TextView) inflate.findViewById(R.id.value);
                // Each label gets a colon, so the key "Name" shows as "Name:".
                textView2.setText(str2 + ":");
                textView3.setText(str3);
                Typeface typeface = FontCompat.getFont(requireContext(), R.font.lato_regular);
                textView2.setTypeface(typeface);
                textView3.setTypeface(typeface);
                textView2.setTextColor(requireContext().getColor(R.color.text_secondary));
                textView3.setTextColor(requireContext().getColor(R.color.text_primary));
                linearLayout.addView(inflate);
            }
        }
        // The header was added first, so it sits above its card in the container.
        cardView.addView(linearLayout);
        v0_2 myAccountBinding2 = this.myAccountBinding;
        Checks.checkNotNull(myAccountBinding2);
        ((LinearLayout) myAccountBinding2.h).addView(cardView);
    }
}
