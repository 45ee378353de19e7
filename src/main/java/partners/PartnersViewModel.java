/*
 * Holds the Partners placeholder text as the LiveData's initial value.
 */
package partners;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Partners text.
 */
public final class PartnersViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>("Partner offers will be listed here.");
}
