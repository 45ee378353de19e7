/*
 * Gives either the ViewModelStore or the default CreationExtras of a lazily resolved store owner,
 * as the store and extras producers of a view-model lazy need.
 */
package producer;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * From the lazily resolved store owner, by kind: 0 and 2 its ViewModelStore, 1 and 3 its default
 * creation extras (CreationExtras.Empty where it has none).
 */
public final class StoreProducer implements Function0 {
    public final Lazy owner;
    public final int kind;

    public StoreProducer(Lazy owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The cast runs for every kind, so the lazy must yield a ViewModelStoreOwner even when
        // only extras are asked for.
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) owner.getValue();
        switch (kind) {
            case 0:
            case 2:
                return storeOwner.getViewModelStore();
            default:
                // An owner without a default factory offers no default extras, so the empty extras
                // object stands in for them.
                if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
                    return ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
        }
    }
}
