package app.ui.alert;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

/**
 * Title and message are fixed texts supplied once at construction. Nothing in this class changes
 * them later.
 */
public final class AlertViewModel extends ViewModel {
    public final b0_2 message;
    public final b0_2 title;

    public AlertViewModel() {
        b0_2 titleLive = new b0_2();
        titleLive.h("Emergency Alert");
        this.title = titleLive;
        b0_2 messageLive = new b0_2();
        messageLive.h("Are you sure you want to send an emergency alert with your location?");
        this.message = messageLive;
    }
}
