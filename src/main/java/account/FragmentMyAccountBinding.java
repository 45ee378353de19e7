/*
 * Holds direct references to the My Account views, so the fragment and its callbacks reach them
 * without looking them up again. It only stores what its constructor is given.
 */
package account;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of fragment_my_account that MyAccountFragment keeps.
 */
public final class FragmentMyAccountBinding {
    public final LinearLayout root;
    /**
     * Parent of the profile sections; AccountCallback empties it and fills it again on each
     * render.
     */
    public final LinearLayout containerLayout;
    /**
     * Shown after a failed profile load and hidden again by the next successful render.
     */
    public final TextView noInternetMessage;
    public final MaterialButton refreshBtn;
    public final MaterialButton updateBtn;

    public FragmentMyAccountBinding(LinearLayout root, LinearLayout containerLayout, TextView noInternetMessage,
            MaterialButton refreshBtn, MaterialButton updateBtn) {
        this.root = root;
        this.containerLayout = containerLayout;
        this.noInternetMessage = noInternetMessage;
        this.refreshBtn = refreshBtn;
        this.updateBtn = updateBtn;
    }
}
