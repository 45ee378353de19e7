/*
 * Shows the user's account screen. onCreateView checks that six views exist, builds a binding from
 * the root and four of those views, obtains MyAccountViewModel, creates an AuthRepository, wires
 * the update and refresh buttons, and observes the ViewModel's state. onResume loads the profile
 * through the repository on every resume, so onCreateView must have set the repository first.
 * addSection appends a header and a card of label and value rows to containerLayout. It works only
 * while the binding exists, that is, between onCreateView and onDestroyView.
 */
package com.pelnelio.ui.myAccount;

import account.AccountCallback;
import account.AccountClickListener;
import account.FragmentMyAccountBinding;
import account.MyAccountViewModel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.session.AuthRepository;

import com.conduitworx.pelnelio.R;
import com.google.android.material.button.MaterialButton;

import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.core.content.res.ResourcesCompat;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.auth.BackgroundLayoutListener;

import observer.ObserverAdapter;

import kotlin.text.StringsKt;


public final class MyAccountFragment extends Fragment {
    public MyAccountViewModel myAccountViewModel;
    public AuthRepository authRepository;
    public FragmentMyAccountBinding myAccountBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_my_account, container, false);
        // The root is cast before any check; the layout's top element must be a LinearLayout, or
        // this line throws ClassCastException.
        LinearLayout rootLayout = (LinearLayout) inflate;
        // id tracks the id being checked, so the final throw names the first view not found.
        int id = R.id.containerLayout;
        LinearLayout containerLayout = (LinearLayout) inflate.findViewById(R.id.containerLayout);
        if (containerLayout != null) {
            id = R.id.footerText;
            // footerText and scrollView are only checked for presence; neither is stored in the
            // binding.
            if (((TextView) inflate.findViewById(R.id.footerText)) != null) {
                id = R.id.noInternetMessage;
                TextView noInternetMessage = (TextView) inflate.findViewById(R.id.noInternetMessage);
                if (noInternetMessage != null) {
                    id = R.id.refreshBtn;
                    MaterialButton refreshBtn = (MaterialButton) inflate.findViewById(R.id.refreshBtn);
                    if (refreshBtn != null) {
                        id = R.id.scrollView;
                        if (((ScrollView) inflate.findViewById(R.id.scrollView)) != null) {
                            id = R.id.updateBtn;
                            MaterialButton updateBtn = (MaterialButton) inflate.findViewById(R.id.updateBtn);
                            if (updateBtn != null) {
                                this.myAccountBinding = new FragmentMyAccountBinding(rootLayout, containerLayout, noInternetMessage, refreshBtn, updateBtn);
                                Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
                                View accountsLayout = rootLayout.findViewById(R.id.accounts_layout);
                                // The listener runs after each layout pass of accounts_layout, a
                                // view that is looked up here but is not part of the binding.
                                accountsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, accountsLayout, 6));
                                ViewModelStore store = getViewModelStore();
                                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                                CreationExtras extras = getDefaultViewModelCreationExtras();
                                Intrinsics.checkNotNullParameter(factory, "factory");
                                // The provider is built on the fragment's own store, so the
                                // ViewModel is kept across configuration changes while this
                                // fragment lives.
                                ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                                KClass viewModelClass = Reflection.getOrCreateKotlinClass(MyAccountViewModel.class);
                                String canonicalName = viewModelClass.getQualifiedName();
                                if (canonicalName == null) {
                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                }
                                // The key is the same default key that get(Class) uses, so other
                                // lookups of MyAccountViewModel in this store share this instance.
                                this.myAccountViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), MyAccountViewModel.class);
                                // A new repository is made for each view; onResume reads this
                                // field and throws if it was never set.
                                this.authRepository = new AuthRepository(requireContext(), 25);
                                FragmentMyAccountBinding myAccountBinding = this.myAccountBinding;
                                Intrinsics.checkNotNull(myAccountBinding);
                                myAccountBinding.updateBtn.setText(getResources().getString(R.string.update_profile));
                                // The two buttons get the integers 0 and 1, so that one listener
                                // class serves both.
                                myAccountBinding.updateBtn.setOnClickListener(new AccountClickListener(this, 0));
                                // The button is made visible in code, whatever visibility the
                                // layout gives it at first.
                                myAccountBinding.refreshBtn.setVisibility(View.VISIBLE);
                                myAccountBinding.refreshBtn.setText(getResources().getString(R.string.refresh));
                                myAccountBinding.refreshBtn.setOnClickListener(new AccountClickListener(this, 1));
                                MyAccountViewModel myAccountViewModel = this.myAccountViewModel;
                                // This is null only if get returned null, since the field was
                                // assigned just above.
                                if (myAccountViewModel != null) {
                                    MutableLiveData state = myAccountViewModel.state;
                                    LifecycleOwner owner = getViewLifecycleOwner();
                                    AccountCallback accountCallback = new AccountCallback(this, 2);
                                    // The observer is bound to the view lifecycle, so state
                                    // updates stop reaching a destroyed view and start again with
                                    // the next one.
                                    state.observe(owner, new ObserverAdapter(accountCallback, 6));
                                    LinearLayout root = myAccountBinding.root;
                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                    return root;
                                }
                                // This helper always throws; throw null only satisfies the Java
                                // compiler.
                                Intrinsics.throwUninitializedPropertyAccessException("myAccountViewModel");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when one of the view lookups above failed.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the binding is cleared here, a call to addSection fails its non-null check.
        this.myAccountBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView sets this field, and onCreateView runs before onResume.
        AuthRepository authRepository = this.authRepository;
        if (authRepository != null) {
            // The profile is reloaded on every resume, and two separate AccountCallback instances,
            // tagged 0 and 1, are passed in.
            authRepository.loadProfile(new AccountCallback(this, 0), new AccountCallback(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("authRepository");
            throw null;
        }
    }

    // Adds a titled card listing every entry of the map whose value is not blank.
    public final void addSection(String title, Map entries) {
        // One inflater is reused for every row added below.
        LayoutInflater from = LayoutInflater.from(requireContext());
        TextView textView = new TextView(requireContext());
        // Locale.ROOT keeps the upper-casing the same whatever the device language is; for
        // example, Turkish rules would otherwise turn i into a dotted İ.
        String upperCase = title.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        textView.setText(upperCase);
        // The text size is in sp, the unit setTextSize(float) uses by default; the letter spacing
        // is in ems, and the padding is in pixels.
        textView.setTextSize(13.0f);
        textView.setLetterSpacing(0.1f);
        textView.setPadding(0, 28, 0, 10);
        // Gravity.START follows right-to-left layouts.
        textView.setGravity(Gravity.START);
        textView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.lato_medium));
        textView.setTextColor(requireContext().getColor(R.color.brand_gold_dark));
        FragmentMyAccountBinding myAccountBinding = this.myAccountBinding;
        Intrinsics.checkNotNull(myAccountBinding);
        // The header is added first so that it sits above its card in the container.
        myAccountBinding.containerLayout.addView(textView);
        CardView cardView = new CardView(requireContext());
        // The radius, the elevation and the content padding are all pixel values.
        cardView.setRadius(18.0f);
        cardView.setCardElevation(3.0f);
        // Compat padding leaves room for the card's shadow on every API level.
        cardView.setUseCompatPadding(true);
        cardView.setContentPadding(28, 24, 28, 24);
        cardView.setCardBackgroundColor(requireContext().getColor(R.color.card_background));
        LinearLayout linearLayout = new LinearLayout(requireContext());
        // One row per entry, stacked.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Rows appear in the map's iteration order. Keys and values must be Strings, or the casts
        // throw ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            String label = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Null and blank values are skipped: {"Blood type": "O+", "Allergies": "  "} gives one
            // row, "Blood type:" beside "O+". If every value is blank, the header and an empty
            // card are still added.
            if (value != null && !StringsKt.isBlank(value)) {
                // The row is inflated with linearLayout as its parent but with attachToRoot false,
                // so it gets LinearLayout parameters; addView below attaches it.
                View inflate = from.inflate(R.layout.item_label_value, (ViewGroup) linearLayout, false);
                TextView labelView = (TextView) inflate.findViewById(R.id.label);
                TextView valueView = (TextView) inflate.findViewById(R.id.value);
                labelView.setText(label + ":");
                valueView.setText(value);
                // The font is looked up again for each row.
                Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular);
                labelView.setTypeface(typeface);
                valueView.setTypeface(typeface);
                labelView.setTextColor(requireContext().getColor(R.color.text_secondary));
                valueView.setTextColor(requireContext().getColor(R.color.text_primary));
                linearLayout.addView(inflate);
            }
        }
        // The card receives the finished list of rows and is appended after the header.
        cardView.addView(linearLayout);
        myAccountBinding.containerLayout.addView(cardView);
    }
}
