/*
 * Shows an area's emergency numbers, grouped by department, on a card and lets users dial them.
 * onCreateView inflates the layout, checks every required view, builds the binding, gets the
 * fragment-scoped EmergencyNumbersViewModel and observes its area, message and call data. It then
 * fills the area list either from a SharedPreferences cache under a day old or from a network
 * request. showArea clears the card and rebuilds it row by row through addSection. onViewCreated
 * then creates the auth repository and location client and wires the emergency button, while an
 * AlertViewModel is available lazily through the viewModel field.
 */
package com.pelnelio.ui.emergencyNumbers;

import app.ui.alert.AlertViewModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.conduitworx.pelnelio.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.network.ApiClient;
import com.pelnelio.network.Contact;
import com.pelnelio.network.EmergencyArea;

import dialing.ContactClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import emergency.EmergencyNumbersCallback;
import emergency.EmergencyNumbersViewModel;
import emergency.alerts.AlertButtonClickListener;
import emergency.alerts.LocationResultHandler;

import function.Producer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.auth.BackgroundLayoutListener;

import app.session.AuthRepository;

import observer.ObserverAdapter;

import producer.FactoryProducer;
import producer.StoreProducer;

public final class EmergencyNumbersFragment extends Fragment {
    /**
     * Created on first access of its value, not when the fragment is constructed.
     */
    public final ViewModelLazy<AlertViewModel> viewModel;
    /**
     * Set in onCreateView and cleared in onDestroyView; showArea requires it to be non-null.
     */
    public FragmentEmNumBinding binding;
    public AuthRepository authRepository;
    public ImageButton emergencyButton;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Assigned in onCreateView from this fragment's ViewModelStore, so it is the same instance
     * across view recreations.
     */
    public EmergencyNumbersViewModel emergencyNumbersViewModel;

    /**
     * Only wires up producers; the AlertViewModel itself is built by ViewModelLazy when its value
     * is first read, using the store, factory and creation extras those producers return.
     */
    public EmergencyNumbersFragment() {
        Producer ownerProducer = new Producer(this, 3);
        Producer storeOwnerProducer = new Producer(ownerProducer, 4);
        // LazyThreadSafetyMode.NONE skips synchronization, so this owner lazy must first be read
        // on a single thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AlertViewModel.class);
        StoreProducer storeProducer = new StoreProducer(owner, 0);
        StoreProducer extrasProducer = new StoreProducer(owner, 1);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner);
        viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * Appends one row to layout: a fixed-width label reading the title plus a colon, and a column
     * with one TextView per item. An empty list adds nothing, so no row or label appears for it.
     */
    public final void addSection(String title, List contacts, LinearLayout layout, boolean dial) {
        if (contacts.isEmpty()) {
            return;
        }
        Context context = requireContext();
        Typeface typeface = ResourcesCompat.getFont(context, R.font.lato_regular);
        int labelColor = requireContext().getColor(R.color.text_secondary);
        int numberColor = requireContext().getColor(R.color.numberColor);

        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The 16 margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 16, 0, 16);
        row.setLayoutParams(rowParams);

        TextView label = new TextView(requireContext());
        label.setText(title + ":");
        label.setTypeface(typeface);
        label.setTextSize(18.0f);
        label.setTextColor(labelColor);
        // 120 dp converted to pixels, rounded by adding 0.5 before truncating: at density 2.75,
        // 120 * 2.75 = 330, plus 0.5 gives 330.5, stored as 330.
        ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams((int) ((getResources().getDisplayMetrics().density * 120) + 0.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same conversion for an 18 dp gap: at density 2.75, 49.5 + 0.5 = 50 pixels.
        labelParams.setMarginEnd((int) ((getResources().getDisplayMetrics().density * 18) + 0.5f));
        label.setLayoutParams(labelParams);

        LinearLayout valueBox = new LinearLayout(requireContext());
        valueBox.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 makes the column take all the width the label leaves.
        valueBox.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        for (Object item : contacts) {
            TextView numberText = new TextView(requireContext());
            // When dial is true and the item is a Contact, the text reads title, colon, telephone
            // and is underlined, and a click goes to a ContactClickListener holding that contact
            // and this fragment.
            if (dial && (item instanceof Contact)) {
                Contact contact = (Contact) item;
                numberText.setText(contact.getTitle() + ": " + contact.getTelephone());
                numberText.getPaint().setUnderlineText(true);
                numberText.setOnClickListener(new ContactClickListener(contact, this));
            } else if (item instanceof String) {
                numberText.setText((String) item);
            }
            // Styling and adding happen for every item, so an unmatched item still takes up an
            // empty styled line.
            numberText.setTypeface(typeface);
            numberText.setTextSize(18.0f);
            numberText.setTextColor(numberColor);
            valueBox.addView(numberText);
        }
        // The label goes in before the column so it sits at the start of the horizontal row.
        row.addView(label);
        row.addView(valueBox);
        layout.addView(row);
    }

    /**
     * The binding must be non-null, so this may only run between onCreateView and onDestroyView. removeAllViews makes
     * each call replace the previous list rather than append to it.
     */
    public final void showArea(EmergencyArea area) {
        FragmentEmNumBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        LinearLayout layout = currentBinding.cardContentLayout;
        layout.removeAllViews();
        Context context = requireContext();
        Typeface typeface = ResourcesCompat.getFont(context, R.font.lato_regular);
        // A null area shows only the no-results message; no Area row or footer is added.
        if (area == null) {
            TextView noResultView = new TextView(requireContext());
            noResultView.setText("No emergency numbers found for this area.");
            noResultView.setTypeface(typeface);
            noResultView.setTextSize(16.0f);
            noResultView.setTextColor(requireContext().getColor(R.color.text_tertiary));
            noResultView.setGravity(Gravity.CENTER);
            // These padding values are raw pixels.
            noResultView.setPadding(0, 24, 0, 0);
            layout.addView(noResultView);
            return;
        }
        // The area name is wrapped in a one-item list and passed with dial false, so a String name
        // shows as plain, non-clickable text.
        addSection("Area", CollectionsKt.listOf(area.getArea()), layout, false);
        Iterable contacts = area.getContacts();
        // LinkedHashMap keeps departments in the order they first appear: contacts from Police,
        // Fire, Police give a Police section with two numbers, then Fire with one.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object contactObj : contacts) {
            Object obj;
            // Every element is cast to Contact; a null department becomes its own group, which
            // addSection labels as null followed by a colon.
            String department = ((Contact) contactObj).getDepartment();
            obj = linkedHashMap.get(department);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(department, obj);
            }
            ((List) obj).add(contactObj);
        }
        // Each group holds at least one contact, so addSection never takes its empty-list return
        // here, and every number in these sections is dialable.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            addSection((String) entry.getKey(), (List) entry.getValue(), layout, true);
        }
        // The footer is added whenever area is non-null, even if it has no contacts.
        TextView footer = new TextView(requireContext());
        footer.setText("Tap on any number to dial directly");
        footer.setTypeface(typeface);
        footer.setTextSize(16.0f);
        footer.setTextColor(requireContext().getColor(R.color.text_tertiary));
        footer.setGravity(Gravity.CENTER_HORIZONTAL);
        footer.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        footer.setPadding(0, 24, 0, 0);
        layout.addView(footer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the fragment manager attaches the returned root.
        View inflate = inflater.inflate(R.layout.fragment_em_num, container, false);
        // id tracks the id being looked up, so the final exception names the first view that is
        // missing.
        int id = R.id.card_content_layout;
        LinearLayout cardContentLayout = (LinearLayout) inflate.findViewById(R.id.card_content_layout);
        if (cardContentLayout != null) {
            id = R.id.em_overline;
            TextView emOverline = (TextView) inflate.findViewById(R.id.em_overline);
            if (emOverline != null) {
                id = R.id.emTitleTextView;
                TextView emTitleTextView = (TextView) inflate.findViewById(R.id.emTitleTextView);
                if (emTitleTextView != null) {
                    id = R.id.emergency_btn_1;
                    ImageButton emergencyBtn1 = (ImageButton) inflate.findViewById(R.id.emergency_btn_1);
                    if (emergencyBtn1 != null) {
                        id = R.id.emergency_card;
                        CardView emergencyCard = (CardView) inflate.findViewById(R.id.emergency_card);
                        if (emergencyCard != null) {
                            id = R.id.emergency_container;
                            ConstraintLayout emergencyContainer = (ConstraintLayout) inflate.findViewById(R.id.emergency_container);
                            if (emergencyContainer != null) {
                                // The layout root must be a ScrollView or this cast throws
                                // ClassCastException.
                                ScrollView scrollView = (ScrollView) inflate;
                                id = R.id.search_container;
                                LinearLayout searchContainer = (LinearLayout) inflate.findViewById(R.id.search_container);
                                if (searchContainer != null) {
                                    id = R.id.search_edit_text;
                                    EditText searchEditText = (EditText) inflate.findViewById(R.id.search_edit_text);
                                    if (searchEditText != null) {
                                        id = R.id.search_icon;
                                        ImageView searchIcon = (ImageView) inflate.findViewById(R.id.search_icon);
                                        if (searchIcon != null) {
                                            id = R.id.shameless_footer;
                                            TextView shamelessFooter = (TextView) inflate.findViewById(R.id.shameless_footer);
                                            if (shamelessFooter != null) {
                                                // The binding keeps the root, card content, title,
                                                // card and search field; the other checked views are
                                                // not stored.
                                                this.binding = new FragmentEmNumBinding(scrollView, cardContentLayout, emTitleTextView, emergencyCard, searchEditText);
                                                Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");

                                                // Watch layout passes of the scrolling content
                                                FragmentEmNumBinding fragmentEmNumBinding = this.binding;
                                                Intrinsics.checkNotNull(fragmentEmNumBinding);
                                                ScrollView root = fragmentEmNumBinding.root;
                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                View secondLayout = root.findViewById(R.id.emergency_scroll);
                                                ViewTreeObserver viewTreeObserver = secondLayout.getViewTreeObserver();
                                                // A global layout listener fires on each layout pass
                                                // of that view's tree until it is removed; it
                                                // receives this fragment and the view.
                                                viewTreeObserver.addOnGlobalLayoutListener(new BackgroundLayoutListener(this,  secondLayout, 3));


                                                // Fragment-scoped provider: the same
                                                // EmergencyNumbersViewModel is returned for as long
                                                // as the fragment lives, under the default key that
                                                // get(Class) would build.
                                                ViewModelStore viewModelStore = getViewModelStore();
                                                ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
                                                CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
                                                Intrinsics.checkNotNullParameter(viewModelFactory, "factory");
                                                ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras);
                                                KClass viewModelClass = Reflection.getOrCreateKotlinClass(EmergencyNumbersViewModel.class);
                                                String className = viewModelClass.getQualifiedName();
                                                if (className == null) {
                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                }
                                                // The field is assigned inside the expression so
                                                // later steps and other methods reach the same view
                                                // model.
                                                MutableLiveData areaLiveData = (this.emergencyNumbersViewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, EmergencyNumbersViewModel.class)).areaLiveData;
                                                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                                LocationResultHandler areaHandler = new LocationResultHandler(this, 2);
                                                // All three observers use the view lifecycle owner,
                                                // so LiveData drops them when this view is destroyed
                                                // and each new view registers its own.
                                                areaLiveData.observe(viewLifecycleOwner, new ObserverAdapter(areaHandler, 0));
                                                EmergencyNumbersViewModel emergencyNumbersViewModel = this.emergencyNumbersViewModel;
                                                if (emergencyNumbersViewModel != null) {
                                                    MutableLiveData messageLiveData = emergencyNumbersViewModel.messageLiveData;
                                                    LocationResultHandler messageHandler = new LocationResultHandler(this, 3);
                                                    messageLiveData.observe(viewLifecycleOwner, new ObserverAdapter(messageHandler, 0));
                                                    MutableLiveData callLiveData = emergencyNumbersViewModel.callLiveData;
                                                    LocationResultHandler callHandler = new LocationResultHandler(this, 4);
                                                    callLiveData.observe(viewLifecycleOwner, new ObserverAdapter(callHandler, 0));
                                                    EmergencyNumbersViewModel emergencyNumbersViewModel2 = this.emergencyNumbersViewModel;
                                                    if (emergencyNumbersViewModel2 != null) {
                                                        Context context = requireContext();
                                                        // MODE_PRIVATE keeps the file to this app; this
                                                        // method only reads the cached JSON and its fetch
                                                        // time.
                                                        SharedPreferences sharedPreferences = context.getSharedPreferences("EmergencyNumbersCache", Context.MODE_PRIVATE);
                                                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                                                        Gson gson = new Gson();
                                                        String cachedJson = sharedPreferences.getString("emergency_data", null);
                                                        // A missing timestamp reads as 0, so with no stored
                                                        // time the data is treated as stale and the request
                                                        // is made.
                                                        long lastFetchTime = sharedPreferences.getLong("last_fetch_time", 0L);
                                                        // Stale means strictly more than 86,400,000 ms old:
                                                        // a fetch 25 hours ago (90,000,000 ms) is stale,
                                                        // while one exactly 24 hours ago is not.
                                                        boolean stale = System.currentTimeMillis() - lastFetchTime > TimeUnit.DAYS.toMillis(1L);
                                                        if (cachedJson == null || stale) {
                                                            // enqueue returns at once; the response is handled
                                                            // later by an EmergencyNumbersCallback given the
                                                            // view model and context, and nothing is put into
                                                            // mutableAreas at this point.
                                                            ApiClient.INSTANCE.getInstance().getEmergencyNumbers().enqueue(new EmergencyNumbersCallback(emergencyNumbersViewModel2, context));
                                                        } else {
                                                            // The TypeToken subclass carries the generic type
                                                            // List<EmergencyArea> so Gson builds EmergencyArea
                                                            // elements; malformed JSON makes Gson throw
                                                            // JsonSyntaxException out of onCreateView.
                                                            Object fromJson = gson.fromJson(cachedJson, TypeToken.get(new EmergencyAreaListType().getType()));
                                                            // If the stored JSON is the literal null, fromJson
                                                            // returns null and this check throws.
                                                            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
                                                            // setValue must run on the main thread, which holds
                                                            // here because onCreateView is called there.
                                                            emergencyNumbersViewModel2.mutableAreas.setValue((List) fromJson);
                                                        }
                                                        // Registered on both paths, whether the data came
                                                        // from the cache or is still being fetched.
                                                        fragmentEmNumBinding.searchEditText.addTextChangedListener(new AreaSearchWatcher(this));
                                                        return scrollView;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("emergencyNumbersViewModel");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("emergencyNumbersViewModel");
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
        // This is reached when any required view is missing. id names it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, showArea fails its non-null binding check until onCreateView runs again.
        this.binding = null;
    }

    /**
     * Runs after onCreateView for each new view, so the repository, location client and button
     * listener are rebuilt along with the view.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = requireContext();
        // authRepository is recreated on every call to onViewCreated, that is, once for each created view.
        this.authRepository = new AuthRepository(context, 25);

        this.emergencyButton = (ImageButton) view.findViewById(R.id.emergency_btn_1);

        FragmentActivity activity = requireActivity();
        // The location client is built from the hosting activity, which requireActivity demands be
        // attached.
        this.fusedLocationClient = new FusedLocationProviderClient(activity);
        // onCreateView already required emergency_btn_1, so the null branch is reached only if this view is
        // not the one onCreateView inflated.
        View button = this.emergencyButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emergencyButton");
            throw null;
        }
        // Set last, after authRepository and fusedLocationClient are assigned, so a click cannot
        // arrive before they exist.
        button.setOnClickListener(new AlertButtonClickListener(this));
    }
}
