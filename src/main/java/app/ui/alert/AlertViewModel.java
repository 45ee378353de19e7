/*
 * Holds the title and message for an emergency-alert confirmation as observable LiveData, both
 * filled with default English strings when the ViewModel is created.
 */
package app.ui.alert;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class AlertViewModel extends ViewModel {
    public final MutableLiveData<String> message;
    public final MutableLiveData<String> title;

    public AlertViewModel() {
        MutableLiveData<String> titleLive = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread, so the ViewModel must be built there.
        titleLive.setValue("Emergency Alert");
        this.title = titleLive;
        MutableLiveData<String> messageLive = new MutableLiveData<>();
        messageLive.setValue("Are you sure you want to send an emergency alert with your location?");
        this.message = messageLive;
    }
}
