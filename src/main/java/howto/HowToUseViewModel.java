/*
 * Holds the fixed how-to-use text as the LiveData's initial value, so an observer gets it as soon
 * as it starts observing.
 */
package howto;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * How-to-use text.
 */
public final class HowToUseViewModel extends ViewModel {
    public final MutableLiveData<String> content = new MutableLiveData<>(
            "Press SOS on the Home screen to alert the control room. Your location and profile are sent with the alert.\n\n"
                    + "Keep your details up to date under My Account, and use Emergency Numbers to call for help directly.");
}
