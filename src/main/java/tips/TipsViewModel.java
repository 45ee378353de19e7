/*
 * Holds the fixed safety tips text as the LiveData's initial value, so observers get it without
 * any load.
 */
package tips;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Safety tips text.
 */
public final class TipsViewModel extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>(
            "Keep your phone charged and location services on.\n\n"
                    + "Stay calm, and call if you are able to: the app is an extra route to help.");
}
