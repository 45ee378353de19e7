package com.pelnelio.ui.emergencyNumbers;

import app.ui.alert.AlertViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.x0_2;

import com.conduitworx.pelnelio.R;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.network.ApiClient;
import com.pelnelio.network.Contact;
import com.pelnelio.network.EmergencyArea;

import d1.w_2;

import dialing.ContactClickListener;

import e6.c_2;
import e6.d_2;

import emergency.EmergencyNumbersViewModel;
import emergency.ExtrasProducer;
import emergency.alerts.LiveDataObserverAdapter;
import emergency.alerts.LocationResultHandler;
import emergency.ViewModelProducer;

import f5.m_2;

import h1.q0_2;
import h1.r_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k3.b_2;

import app.auth.BackgroundLayoutListener;

import n.g2_2;

import owners.OwnerFunction;

import p7.l_2;

import repositories.AuthRepository;

import s6.o_2;

/**
 * Shows emergency numbers for one area, grouped into sections by department. The data comes from a
 * one-day SharedPreferences cache or from the network.
 */
public final class EmergencyNumbersFragment extends r_2 {
    public final v0_2 viewModel;
    public v0_2 binding;
    public AuthRepository dialHelper;
    public ImageButton emergencyButton;
    public b_2 contactHelper;
    public EmergencyNumbersViewModel emergencyNumbersViewModel;

    public EmergencyNumbersFragment() {
        OwnerFunction ownerProducer = new OwnerFunction(this, 3);
        OwnerFunction storeOwnerProducer = new OwnerFunction(ownerProducer, 4);
        c_2 owner = l_2.V(d_2.NONE, storeOwnerProducer);
        s6.d_2 viewModelClass = o_2.a(AlertViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(owner, 0);
        ViewModelProducer extrasProducer = new ViewModelProducer(owner, 1);
        ExtrasProducer factoryProducer = new ExtrasProducer(this, owner, 0);
        // The constructor stores producers for an AlertViewModel's store, factory and extras
        // rather than an instance.
        viewModel = new v0_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * An empty list adds nothing, so no title appears without numbers. Items that are neither a
     * Contact with dial set nor a String still add a styled row with no text.
     */
    public final void addSection(String title, List contacts, LinearLayout layout, boolean dial) {
        if (contacts.isEmpty()) {
            return;
        }
        Context requireContext = P();
        Typeface typeface = j0.l_2.a(requireContext, R.font.lato_regular);
        int color = P().getColor(R.color.text_secondary);
        int color2 = P().getColor(R.color.numberColor);

        LinearLayout overlayLayout = new LinearLayout(P());
        overlayLayout.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The 16 margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams overlayParams = new LinearLayout.LayoutParams(-1, -2);
        overlayParams.setMargins(0, 16, 0, 16);
        overlayLayout.setLayoutParams(overlayParams);

        TextView label = new TextView(P());
        label.setText(title + ":");
        label.setTypeface(typeface);
        label.setTextSize(18.0f);
        label.setTextColor(color);
        // This converts dp to pixels with rounding. At density 2.0, 120 dp gives 240.5, stored as
        // 240 px, and the 18 dp margin gives 36 px.
        ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams((int) ((q().getDisplayMetrics().density * 120) + 0.5f), -2);
        labelParams.setMarginEnd((int) ((q().getDisplayMetrics().density * 18) + 0.5f));
        label.setLayoutParams(labelParams);

        LinearLayout valueBox = new LinearLayout(P());
        valueBox.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives valueBox all the width left after the label.
        valueBox.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

        for (Object item : contacts) {
            TextView numberText = new TextView(P());
            // Rows are tappable only when dial is true and the item is a Contact. The "Area"
            // section passes false.
            if (dial && (item instanceof Contact)) {
                Contact contact = (Contact) item;
                numberText.setText(contact.getTitle() + ": " + contact.getTelephone());
                numberText.getPaint().setUnderlineText(true);
                numberText.setOnClickListener(new ContactClickListener(1, contact, this));
            } else if (item instanceof String) {
                numberText.setText((String) item);
            }
            numberText.setTypeface(typeface);
            numberText.setTextSize(18.0f);
            numberText.setTextColor(color2);
            valueBox.addView(numberText);
        }
        overlayLayout.addView(label);
        overlayLayout.addView(valueBox);
        layout.addView(overlayLayout);
    }

    /**
     * The binding must be non-null, so this may only run between B and D. removeAllViews makes
     * each call replace the previous list rather than append to it.
     */
    public final void showArea(EmergencyArea area) {
        v0_2 currentBinding = binding;
        s6.i.b(currentBinding);
        LinearLayout layout = (LinearLayout) currentBinding.h;
        layout.removeAllViews();
        Context requireContext = P();
        Typeface typeface = j0.l_2.a(requireContext, R.font.lato_regular);
        int i = q().getConfiguration().uiMode;
        // A null area shows only the placeholder, with no sections and no footer.
        if (area == null) {
            TextView noResultView = new TextView(P());
            noResultView.setText("No emergency numbers found for this area.");
            noResultView.setTypeface(typeface);
            noResultView.setTextSize(16.0f);
            noResultView.setTextColor(P().getColor(R.color.text_tertiary));
            // 17 is Gravity.CENTER.
            noResultView.setGravity(17);
            noResultView.setPadding(0, 24, 0, 0);
            layout.addView(noResultView);
            return;
        }
        addSection("Area", p7.d_2.G(area.getArea()), layout, false);
        Iterable contacts = area.getContacts();
        // LinkedHashMap keeps departments in the order they first appear. Contacts of the same
        // department are merged even when they are not adjacent. A null department forms its own
        // group, titled "null:".
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object contactObj : contacts) {
            Object obj;
            String department = ((Contact) contactObj).getDepartment();
            obj = linkedHashMap.get(department);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(department, obj);
            }
            ((List) obj).add(contactObj);
        }
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            addSection((String) entry.getKey(), (List) entry.getValue(), layout, true);
        }
        TextView footerLayout = new TextView(P());
        footerLayout.setText("Tap on any number to dial directly");
        footerLayout.setTypeface(typeface);
        footerLayout.setTextSize(16.0f);
        footerLayout.setTextColor(P().getColor(R.color.text_tertiary));
        // 1 is Gravity.CENTER_HORIZONTAL, and text alignment 4 is TEXT_ALIGNMENT_CENTER.
        footerLayout.setGravity(1);
        footerLayout.setTextAlignment(4);
        footerLayout.setPadding(0, 24, 0, 0);
        layout.addView(footerLayout);
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        s6.i.e(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_em_num, container, false);
        // i tracks the id being looked up, so the final exception names the first view that is
        // missing.
        int i = R.id.card_content_layout;
        LinearLayout linearLayout = (LinearLayout) l_2.v(inflate, R.id.card_content_layout);
        if (linearLayout != null) {
            i = R.id.em_overline;
            TextView textView = (TextView) l_2.v(inflate, R.id.em_overline);
            if (textView != null) {
                i = R.id.emTitleTextView;
                TextView textView2 = (TextView) l_2.v(inflate, R.id.emTitleTextView);
                if (textView2 != null) {
                    i = R.id.emergency_btn_1;
                    ImageButton imageButton = (ImageButton) l_2.v(inflate, R.id.emergency_btn_1);
                    if (imageButton != null) {
                        i = R.id.emergency_card;
                        CardView cardView = (CardView) l_2.v(inflate, R.id.emergency_card);
                        if (cardView != null) {
                            i = R.id.emergency_container;
                            ConstraintLayout constraintLayout = (ConstraintLayout) l_2.v(inflate, R.id.emergency_container);
                            if (constraintLayout != null) {
                                ScrollView scrollView = (ScrollView) inflate;
                                i = R.id.search_container;
                                LinearLayout linearLayout2 = (LinearLayout) l_2.v(inflate, R.id.search_container);
                                if (linearLayout2 != null) {
                                    i = R.id.search_edit_text;
                                    EditText editText = (EditText) l_2.v(inflate, R.id.search_edit_text);
                                    if (editText != null) {
                                        i = R.id.search_icon;
                                        ImageView imageView = (ImageView) l_2.v(inflate, R.id.search_icon);
                                        if (imageView != null) {
                                            i = R.id.shameless_footer;
                                            TextView textView3 = (TextView) l_2.v(inflate, R.id.shameless_footer);
                                            if (textView3 != null) {
                                                // Only some views are kept in the binding. The rest
                                                // are looked up only to require that they exist.
                                                this.binding = new v0_2(scrollView, linearLayout, textView2, cardView, editText);
                                                s6.i.d(scrollView, "getRoot(...)");

                                                // Watch layout passes of the scrolling content
                                                v0_2 fragmentEmNumBinding = this.binding;
                                                s6.i.b(fragmentEmNumBinding);
                                                ScrollView root = (ScrollView) fragmentEmNumBinding.g;
                                                s6.i.d(root, "getRoot(...)");
                                                // emergency_scroll is found by findViewById, not
                                                // through the binding. If the layout lacks that id,
                                                // the next line throws on null.
                                                View secondLayout = root.findViewById(R.id.emergency_scroll);
                                                ViewTreeObserver viewTreeObserver = secondLayout.getViewTreeObserver();
                                                viewTreeObserver.addOnGlobalLayoutListener(new BackgroundLayoutListener(this,  secondLayout, 3));


                                                a1_2 viewModelStore = f();
                                                x0_2 viewModelFactory = c();
                                                n1.d_2 defaultViewModelCreationExtras = d();
                                                s6.i.e(viewModelFactory, "factory");
                                                w_2 viewModelProvider = new w_2(viewModelStore, viewModelFactory, defaultViewModelCreationExtras);
                                                s6.d_2 orCreateKotlinClass = o_2.a(EmergencyNumbersViewModel.class);
                                                String className = p7.d_2.p(orCreateKotlinClass);
                                                if (className == null) {
                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                }
                                                // The field is assigned within this expression, so
                                                // the checks below see the view model just obtained.
                                                b0_2 areaLiveData = (this.emergencyNumbersViewModel = (EmergencyNumbersViewModel) viewModelProvider.o(orCreateKotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className)).areaLiveData;
                                                q0_2 viewLifecycleOwner = r();
                                                LocationResultHandler locationResultHandler = new LocationResultHandler(this, 2);
                                                areaLiveData.d(viewLifecycleOwner, new LiveDataObserverAdapter(locationResultHandler, 0));
                                                EmergencyNumbersViewModel emergencyNumbersViewModel = this.emergencyNumbersViewModel;
                                                if (emergencyNumbersViewModel != null) {
                                                    b0_2 messageLiveData = emergencyNumbersViewModel.messageLiveData;
                                                    q0_2 viewLifecycleOwner2 = r();
                                                    LocationResultHandler locationResultHandler2 = new LocationResultHandler(this, 3);
                                                    messageLiveData.d(viewLifecycleOwner2, new LiveDataObserverAdapter(locationResultHandler2, 0));
                                                    b0_2 callLiveData = emergencyNumbersViewModel.callLiveData;
                                                    q0_2 viewLifecycleOwner3 = r();
                                                    LocationResultHandler locationResultHandler3 = new LocationResultHandler(this, 4);
                                                    callLiveData.d(viewLifecycleOwner3, new LiveDataObserverAdapter(locationResultHandler3, 0));
                                                    EmergencyNumbersViewModel emergencyNumbersViewModel2 = this.emergencyNumbersViewModel;
                                                    if (emergencyNumbersViewModel2 != null) {
                                                        Context requireContext = P();
                                                        // The cache keeps the JSON under "emergency_data"
                                                        // and the fetch time in milliseconds under
                                                        // "last_fetch_time".
                                                        SharedPreferences sharedPreferences = requireContext.getSharedPreferences("EmergencyNumbersCache", 0);
                                                        s6.i.d(sharedPreferences, "getSharedPreferences(...)");
                                                        m_2 gson = new m_2();
                                                        String string = sharedPreferences.getString("emergency_data", null);
                                                        long j = sharedPreferences.getLong("last_fetch_time", 0L);
                                                        // The cache is stale once it is older than one day,
                                                        // which is 86,400,000 ms. A missing time reads as 0,
                                                        // so the age equals the current epoch time and a
                                                        // fetch happens. Data exactly one day old is still
                                                        // used, because the test is strictly greater.
                                                        boolean z = System.currentTimeMillis() - j > TimeUnit.DAYS.toMillis(1L);
                                                        if (string == null || z) {
                                                            // When fetching, cached data is not shown first.
                                                            // Areas arrive only through the callback passed
                                                            // here.
                                                            ApiClient.INSTANCE.getInstance().getEmergencyNumbers().a(new r.a_2(3, emergencyNumbersViewModel2, requireContext));
                                                        } else {
                                                            // The full generic type lets the list elements come
                                                            // back as EmergencyArea objects instead of generic
                                                            // maps.
                                                            Object fromJson = gson.b(string, TypeToken.get(new EmergencyAreaListType().getType()));
                                                            s6.i.d(fromJson, "fromJson(...)");
                                                            emergencyNumbersViewModel2.mutableAreas.h((List) fromJson);
                                                        }
                                                        v0_2 fragmentEmNumBinding2 = this.binding;
                                                        s6.i.b(fragmentEmNumBinding2);
                                                        ((EditText) fragmentEmNumBinding2.k).addTextChangedListener(new g2_2(this, 2));
                                                        return scrollView;
                                                    }
                                                    s6.i.i("emergencyNumbersViewModel");
                                                    throw null;
                                                }
                                                s6.i.i("emergencyNumbersViewModel");
                                                throw null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached when any required view is missing. i names it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void D() {
        J = true;
        // After this, showArea fails its non-null binding check until B runs again.
        this.binding = null;
    }

    @Override
    public final void L(View view) {
        s6.i.e(view, "view");
        Context requireContext = P();
        // dialHelper is recreated on every call to L, that is, once for each created view.
        this.dialHelper = new AuthRepository(requireContext, 25);

        this.emergencyButton = (ImageButton) view.findViewById(R.id.emergency_btn_1);

        FragmentActivity activity = O();
        int requestCode = m3.b_2.a;
        v2.b_2 defaultImpl = v2.c_2.f;
        v2.f_2 looper = v2.f_2.c;
        r.a_2 launcher = b_2.k;
        b_2 helper = new b_2(activity, activity, launcher, defaultImpl, looper);
        this.contactHelper = helper;
        // B already required emergency_btn_1, so the null branch is reached only if this view is
        // not the one B inflated.
        View button = this.emergencyButton;
        if (button == null) {
            s6.i.i("emergencyButton");
            throw null;
        }
        button.setOnClickListener(new androidx.mediarouter.app.b_2(this, 7));
    }
}
