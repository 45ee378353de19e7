/*
 * Supplies the factory for a lazily created view model. It resolves the store owner and uses that
 * owner's default factory when it offers one, and otherwise the fragment's own default factory.
 */
package producer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * The view-model factory: the store owner's default factory, else the fragment's.
 */
public final class FactoryProducer implements Function0 {
    public final Fragment fragment;
    public final Lazy owner;

    public FactoryProducer(Fragment fragment, Lazy owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // getValue forces the lazy, so the owner producer runs here on first use.
        Object storeOwner = owner.getValue();
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory();
        }
        return fragment.getDefaultViewModelProviderFactory();
    }
}
