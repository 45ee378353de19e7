/*
 * Builds the home screen: an AlertViewModel resolved lazily, three quick-action buttons, and an
 * emergency button that pulses without stopping. The constructor only prepares the ViewModelLazy.
 * onViewCreated looks up the views, creates the AuthRepository and the location client, and starts
 * the pulse. onResume then asks the repository to load the profile each time the screen resumes.
 * onDestroyView cancels the pulse that onViewCreated started, so the start and the cancel happen
 * once per view.
 */
package com.pelnelio.ui.home;

import com.google.android.gms.location.FusedLocationProviderClient;

import app.ui.alert.AlertViewModel;
import app.ui.alert.HomeClickListener;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import app.session.AuthRepository;

import com.conduitworx.pelnelio.R;

import function.Producer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import app.auth.BackgroundLayoutListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import producer.FactoryProducer;
import producer.StoreProducer;

import app.auth2.ResultMapper;

public final class HomeFragment extends Fragment {
    public AuthRepository authRepository;
    public FusedLocationProviderClient fusedLocationClient;
    public ImageButton emergencyButton;
    public ObjectAnimator pulseAnimator;
    /**
     * ViewModelLazy builds the AlertViewModel only when its value is first read, using the store,
     * factory and extras producers supplied in the constructor.
     */
    public final ViewModelLazy<AlertViewModel> viewModel;

    public HomeFragment() {
        super(R.layout.fragment_home);
        Producer ownerProducer = new Producer(this, 5);
        Producer storeOwnerProducer = new Producer(ownerProducer, 6);
        // One lazily resolved store owner is shared by all three producers.
        Lazy storeOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, storeOwnerProducer);
        // The lazy above uses NONE mode and takes no lock, so its first resolution has to happen
        // on a single thread.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(AlertViewModel.class);
        StoreProducer storeProducer = new StoreProducer(storeOwner, 2);
        StoreProducer extrasProducer = new StoreProducer(storeOwner, 3);
        FactoryProducer factoryProducer = new FactoryProducer(this, storeOwner);
        // Arguments are in the order ViewModelLazy takes them: class, store producer, factory
        // producer, extras producer.
        this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated sets this field, and the fragment lifecycle runs onViewCreated before
        // onResume.
        AuthRepository authRepository = this.authRepository;
        if (authRepository != null) {
            // Because this call sits in onResume, the profile is reloaded every time the screen
            // comes back, not only on the first display.
            authRepository.loadProfile(new ResultMapper(10), new ResultMapper(11));
        } else {
            // This Kotlin helper always throws; the throw null that follows only tells the Java
            // compiler that the branch ends.
            Intrinsics.throwUninitializedPropertyAccessException("authRepository");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulse never ends by itself, so it stops with the view it scales.
        this.pulseAnimator.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View homeLayout = view.findViewById(R.id.home_layout);
        // The listener runs after each layout pass of home_layout, when the view's size is known.
        homeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, homeLayout, 4));
        Context context = requireContext();
        this.authRepository = new AuthRepository(context, 25);
        this.emergencyButton = view.findViewById(R.id.emergency_btn_1);
        // Each button gets its own integer, from 0 to 3, so that one listener class serves all
        // four buttons.
        view.findViewById(R.id.qa_numbers).setOnClickListener(new HomeClickListener(this, 0));
        view.findViewById(R.id.qa_account).setOnClickListener(new HomeClickListener(this, 1));
        view.findViewById(R.id.qa_medical).setOnClickListener(new HomeClickListener(this, 2));
        ImageButton imageButton = this.emergencyButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emergencyButton");
            throw null;
        }
        // Pulse: scale goes from 1.0 to 1.06 over 900 ms. It repeats without end and reverses each
        // time, so one grow-and-shrink cycle takes 1800 ms.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(imageButton, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.06f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.06f));
        pulse.setDuration(900);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setInterpolator(new AccelerateDecelerateInterpolator());
        pulse.start();
        // The pulse is kept in a field so that onDestroyView can cancel it.
        this.pulseAnimator = pulse;
        FragmentActivity activity = requireActivity();
        this.fusedLocationClient = new FusedLocationProviderClient(activity);
        ImageButton imageButton2 = this.emergencyButton;
        if (imageButton2 != null) {
            imageButton2.setOnClickListener(new HomeClickListener(this, 3));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("emergencyButton");
            throw null;
        }
    }
}
